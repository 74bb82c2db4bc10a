/*
 * Last step of building a courseware: the user sets title, memo, cover, background music and
 * directory, then saves and shares. The form edits a copy of WK_MainActivity.request, which is
 * written back only when save is pressed with a title. submit uploads every page image and voice
 * file with the request JSON, stores the server result and opens sharing. After that the button
 * only shares, and back goes to NewResActivity while broadcasting wk_finish.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.model.FormFile;
import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.WK_MainModel;
import com.almevel.entity.WK_RequestModel;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.views.DirView;
import com.almevel.views.HeaderPicker;
import com.almevel.views.SemesterTypeView;
import com.almevel.views.ShareUtils;
import com.umeng.socialize.UMShareAPI;
import com.zhaojin.myviews.Loading;

import android.network.StringResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WK_SettingActivity extends BaseViewActivity {

    @Bind(R.id.textbtn)
    TextView mTextView;
    @Bind(R.id.main_img_iv)
    ImageView mImageView;
    @Bind(R.id.title_text)
    EditText titleText;
    @Bind(R.id.memo_text)
    EditText memoText;
    @Bind(R.id.music_text)
    TextView musicText;
    @Bind(R.id.new_res_dir_view)
    DirView newResDirView;

    private HeaderPicker imagePicker;
    private WK_MainModel dataModel;
    private Context mContext;
    private WK_RequestModel requestModel;
    /**
     * Empty until an upload succeeds. A non-empty value marks the saved state: the button then
     * shares, and back is allowed to leave.
     */
    String savedResult = "";

    private void fillForm() {
        titleText.setText(requestModel.getName());
        memoText.setText(requestModel.getMemo());
        musicText.setText(requestModel.getBackMusicName());
        // Cover source order: a chosen cover file in the request, else the page's http URL, else
        // the page's local file.
        if (TextUtils.isEmpty(requestModel.getCoverPath())) {
            if (!TextUtils.isEmpty(dataModel.getHttpUrl())) {
                ImageUtils2.loadImage(this, mImageView, dataModel.getHttpUrl());
            } else {
                ImageUtils2.loadFileImage(this, new File(dataModel.getFilePath()), mImageView);
            }
        } else {
            ImageUtils2.loadFileImage(this, new File(requestModel.getCoverPath()), mImageView);
        }

    }

    @Override
    public void finish() {
        super.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker exists only after the cover row was tapped, hence the null check.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 368 is the code WK_MusicListActivity sets on confirm. Its name and url extras update the
        // copy and the music label.
        if (resultCode == 368) {
            requestModel.setBackMusicName(data.getStringExtra("name"));
            requestModel.setBackMusicUrl(data.getStringExtra("url"));
            musicText.setText(requestModel.getBackMusicName());
        }
        if (newResDirView != null) {
            newResDirView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen once the courseware has been saved
        if (!TextUtils.isEmpty(savedResult)) {
            // The wk_finish broadcast also closes WK_PreviewActivity, so both screens leave
            // together.
            NewResActivity.start(mContext);
            mContext.sendBroadcast(new Intent("wk_finish"));
            finish();
        }
    }

    @OnClick({R.id.textbtn, R.id.wk_setting_select_img_rl, R.id.music_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textbtn:
                // The first press validates and uploads. Any press after a successful save just
                // shares the stored result.
                if (TextUtils.isEmpty(savedResult)) {
                    if (TextUtils.isEmpty(titleText.getText())) {
                        titleText.requestFocus();
                        Toast.makeText(mContext, "请输入课件标题", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestModel.setName(titleText.getText().toString());
                    requestModel.setMemo(memoText.getText().toString());
                    // Putting the edited copy back into the shared field makes submit and share
                    // read the form values.
                    WK_MainActivity.request = requestModel;
                    submit();
                } else {
                    share();
                }
                break;
            case R.id.wk_setting_select_img_rl:
                // showImage loads the chosen file and records its name and path as the cover,
                // which fillForm then prefers over page images.
                imagePicker = new HeaderPicker(this, null) {
                    @Override
                    public void showImage(File imageFile) {
                        super.showImage(imageFile);
                        ImageUtils2.loadFileImage(WK_SettingActivity.this.mContext, imageFile, mImageView);
                        requestModel.setCoverName(imageFile.getName());
                        requestModel.setCoverPath(imageFile.getAbsolutePath());
                    }
                };
                break;
            case R.id.music_text:
                WK_MusicListActivity.start(this, requestModel.getBackMusicUrl());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wk_setting);
        mContext = this;
        ButterKnife.bind(this);

        showBackButton(true);
        setTitleText("微课设置");
        mTextView.setText("保存/分享");
        mTextView.setVisibility(View.VISIBLE);
        dataModel = (WK_MainModel) getIntent().getSerializableExtra("data");
        // A JSON round trip makes an independent copy, so edits before saving leave the shared
        // request untouched.
        requestModel = JsonUtils.fromJson(JsonUtils.toJson(WK_MainActivity.request), WK_RequestModel.class);
        newResDirView.setup(new DirView.OnChangedListener() {
            @Override
            public void onChanged() {
                requestModel.setDirId(newResDirView.getResourceId().getDirId());
            }
        }, SemesterTypeView.typeThree);
        fillForm();
    }

    private void submit() {
        // Collect the page images and voice files for upload and list them in the request json
        List<FormFile> formFileList = new ArrayList<>();
        // dataList is rebuilt on each submit, so a repeated upload does not list pages twice.
        WK_MainActivity.request.dataList.clear();
        for (WK_MainModel mainModel : WK_MainActivity.mainModels) {
            WK_RequestModel.Data data = new WK_RequestModel.Data(mainModel.getSavaFileName(), mainModel.getVoiceName());
            WK_MainActivity.request.dataList.add(data);
            // Each page adds its image, and adds a voice file only when it has a voice path, all
            // under the part name uploadFile. For example, three pages with one recording upload
            // four files.
            FormFile imageFormFile = new FormFile(mainModel.getSavaFileName(), new File(mainModel.getSavaFilePath()), "uploadFile", null);
            formFileList.add(imageFormFile);
            if (!TextUtils.isEmpty(mainModel.getVoicePath())) {
                FormFile voiceFormFile = new FormFile(mainModel.getVoiceName(), new File(mainModel.getVoicePath()), "uploadFile", null);
                formFileList.add(voiceFormFile);
            }
        }

        FormFile[] formFiles = new FormFile[formFileList.size()];
        formFileList.toArray(formFiles);

        LogUtil.logDebug(JsonUtils.toJson(WK_MainActivity.request));

        Map<String, String> params = new HashMap<>();
        // msgJson is serialized after dataList is filled, so it lists every page.
        params.put("msgJson", JsonUtils.toJson(WK_MainActivity.request));
        params.put("userId", MyApplication.getUser(this).getUid());
        params.put("dirId", WK_MainActivity.request.getDirId());

        //网络请求
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "正在保存", false)) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                // Storing the result first lets share build its link and last argument from it.
                savedResult = result.getResult();
                Toast.makeText(WK_SettingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                share();
            }
        };
        ApiRequests.uploadMicroCourseware(this, RequestSigner.signParams(params),
                formFiles, handler);
    }

    private void share() {
        String coverPath = WK_MainActivity.request.getCoverPath();
        if(TextUtils.isEmpty(coverPath)){
            // Without a chosen cover, the first page's image is used for the share.
            coverPath = WK_MainActivity.mainModels.get(0).getSavaFilePath();
        }
        // The last path segment of the saved result is the final share argument, so "a/b/42" gives
        // "42". A result with no '/' passes whole.
        String[] split = savedResult.split("/");
        ShareUtils.shareAndFinish(this, "微课件分享",
                WK_MainActivity.request.getMemo(), coverPath, savedResult, 0, split[split.length-1]);
    }
}
