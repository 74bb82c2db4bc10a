/*
 * Lets the user pick images from two tabs, an album fragment and a "my materials" fragment, and
 * turns the picks into a list of WK_MainModel. Two radio buttons swap which fragment fills the
 * frame, and both fragments report changes back through onPhotoAdded, which enables or disables
 * the submit button. The intent extra "type" decides where the result goes. With 1 it fills the
 * static WK_MainActivity.mainModels and opens WK_MainActivity; otherwise it returns the list as
 * the "datas" result. Going back in type 1 clears and nulls that shared static list.
 */
package com.almevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.ImageSelectFragment1;
import com.almevel.acfragment.ImageSelectFragment2;
import com.almevel.entity.DataBean;
import com.almevel.entity.ImageData;
import com.almevel.entity.WK_MainModel;
import com.almevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

//相册与素材选择
public class WK_ImageSelectActivity1 extends BaseViewActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ImageSelectFragment1.OnPhotoAddedListener {

    @Bind(R.id.radio1)
    RadioButton albumRadio;
    @Bind(R.id.radio2)
    RadioButton myMaterialRadio;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;

    @Bind(R.id.submit_btn)
    Button submitBtn;
    @Bind(R.id.radio_group_title)
    RadioGroup mRadioGroup;
    FragmentManager fragmentManager;
    ImageSelectFragment1 albumFragment;
    ImageSelectFragment2 materialFragment;
    /**
     * Set from the intent in onCreate and read by the button label, by finishWithSelection and by
     * handleBackPress.
     */
    private int type = 0; // type 0;上传文件  1：制作文件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wk__image_select1);

        ButterKnife.bind(this);
        showBackButton(true);
        albumRadio.setText("相册");
        myMaterialRadio.setText("我的素材");

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPress();
            }
        });

        albumRadio.setOnCheckedChangeListener(this);
        myMaterialRadio.setOnCheckedChangeListener(this);

        // Both instances are kept for the activity's lifetime, so onClick and finishWithSelection
        // can query either fragment even while it is not the one attached.
        albumFragment = new ImageSelectFragment1();
        materialFragment = new ImageSelectFragment2();

        albumFragment.setListener(this);
        materialFragment.setListener(this);

        fragmentManager = getSupportFragmentManager();
        // The album tab is what the user sees first; the materials fragment is only attached when
        // the second radio is checked.
        fragmentManager.beginTransaction().add(R.id.frameLayout, albumFragment).commit();

        type = getIntent().getIntExtra("type", 0);
        submitBtn.setText(type == 1 ? "开始创建" : "确定");
        // Type 1 starts a fresh shared list here, which finishWithSelection fills and
        // handleBackPress clears.
        if (type == 1) {
            WK_MainActivity.mainModels = new ArrayList<>();
        }
        submitBtn.setOnClickListener(this);
        // Stays disabled until a fragment reports a selection through onPhotoAdded.
        submitBtn.setEnabled(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching tabs fires this for the radio being unchecked as well, so only the newly
        // checked one swaps the fragment.
        if (!isChecked) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.radio1:
                fragmentManager.beginTransaction().replace(R.id.frameLayout, albumFragment).commit();
                break;
            case R.id.radio2:
                fragmentManager.beginTransaction().replace(R.id.frameLayout, materialFragment).commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Checked again on click, so an empty selection shows a toast instead of returning an
        // empty list.
        if (albumFragment.getImages().isEmpty() && materialFragment.getSelectedImages().isEmpty()) {
            Toast.makeText(this, "请至少选择一个素材", Toast.LENGTH_SHORT).show();
        } else {
            finishWithSelection();
            finish();
        }
    }

    /**
     * 返回结果
     */
    private void finishWithSelection() {
        // Each album image becomes one model holding its file path. Each selected material becomes
        // one model per location URL, copying its name, type and category. For example, two album
        // images plus one material with three URLs give five models, and a material whose URL list
        // is null adds nothing.
        List<WK_MainModel> datas = new ArrayList<>();

        for (ImageData imageData : albumFragment.getImages()) {
            WK_MainModel dataBean = new WK_MainModel();
            dataBean.setFilePath(imageData.getBigUri());
            datas.add(dataBean);
            if (type == 1) {
                WK_MainActivity.mainModels.add(dataBean);
            }
        }

        for (DataBean imageData : materialFragment.getSelectedImages().values()) {
            if (imageData.getLocationUrl() != null) {
                for (String url : imageData.getLocationUrl()) {
                    WK_MainModel dataBean = new WK_MainModel();
                    dataBean.setName(imageData.getName());
                    dataBean.setFileType(imageData.getFileType());
                    dataBean.setCategory(imageData.getCategory());
                    dataBean.setHttpUrl(url);
                    datas.add(dataBean);
                    if (type == 1) {
                        WK_MainActivity.mainModels.add(dataBean);
                    }
                }
            }
        }


        // In type 1 the shared static list already holds every model, so WK_MainActivity is
        // started without extras. Otherwise the list is returned as a serializable ArrayList under
        // "datas".
        if (type == 1) {
            Intent mainIntent = new Intent(this, WK_MainActivity.class);
            startActivity(mainIntent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("datas", (ArrayList<WK_MainModel>) datas);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void handleBackPress() {
        if (type == 1) {
            // The list may already be null, so it is checked before it is cleared and dropped.
            if (WK_MainActivity.mainModels != null) {
                WK_MainActivity.mainModels.clear();
                WK_MainActivity.mainModels = null;
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the materials tab is checked; with the album tab
        // showing, the materials fragment never sees them.
        if (myMaterialRadio.isChecked()) {
            materialFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPhotoAdded() {
        // Recomputed on every report from either fragment, so the button turns off again once both
        // selections are empty.
        if (ListUtils.isEmpty(albumFragment.getImages()) && materialFragment.getSelectedImages().isEmpty()) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }
    }
}
