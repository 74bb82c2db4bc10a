/*
 * Moves an uploaded resource to another category, another chapter directory, or both. onCreate
 * reads the resource's DataBean, fills the category names and codes, and finds the index of the
 * current code. initListeners then fills the spinner and preselects that index. If a ResourceId
 * extra is present, its current directory is kept as the fallback and the chapter tree for its
 * book is fetched. Spinner and directory choices update targetDirId and decide whether submit is
 * enabled. Submit sends the chosen or original directory with the chosen category code, posts
 * UploadResInfo on EventBus and closes.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.dirandpointview.DirAndPointView;
import com.almevel.entity.DataBean;
import com.almevel.entity.DirOrPointBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;

public class ResMoveLocationActivity extends BaseViewActivity {

    @Bind(R.id.res_move_location_spinner)
    NiceSpinner mSpinner;
    @Bind(R.id.res_move_location_dir_view)
    DirAndPointView mDirView;
    @Bind(R.id.res_move_content_layout)
    LinearLayout linearLayout;
    @Bind(R.id.res_move_cancel)
    Button resMoveCancel;
    @Bind(R.id.res_move_submit)
    Button resMoveSubmit;

    private DataBean dataBean;
    private List<String> categoryNames;
    /**
     * Index-aligned with categoryNames, so one spinner index picks both a name and a code.
     */
    private String[] categoryCodes;
    /**
     * Stays 0, which is the first category, when the current code matches none of the codes.
     */
    private int selectedCategoryIndex = 0;
    /**
     * Empty or null means no leaf is chosen. A level change clears it, and submitMove then falls
     * back to defaultDirId.
     */
    private String targetDirId;
    // current directory, used when no new directory is chosen
    private String defaultDirId;
    private ResourceId resourceId;
    private List<DirOrPointBean> dirList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_move);
        ButterKnife.bind(this);
        dataBean = (DataBean) getIntent().getSerializableExtra("bean");
        showBackButton(true);
        setTitleText("移动到");
        categoryNames = new ArrayList<>();
        dirList = new ArrayList<>();
        // Must come before initListeners, which hands categoryNames and selectedCategoryIndex to
        // the spinner.
        loadCategories();
        initListeners();
        resourceId = (ResourceId) getIntent().getSerializableExtra("resourceId");
        if (resourceId != null) {
            // The original directory is kept here before dirId is blanked, because submitMove
            // needs it when no leaf is picked.
            defaultDirId = resourceId.getDirId();
            resourceId.setDirId("");
            loadDirectories(resourceId.getBookId());
        }
    }

    private void initListeners() {
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                updateSubmitState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpinner.a(categoryNames);
        mSpinner.setSelectedIndex(selectedCategoryIndex);
        mDirView.setOnChangListener(new DirAndPointView.DirChangeListener() {
            @Override
            public void onLevelChanged() {
                // Moving to another level drops any earlier leaf choice, so submit again depends
                // only on the category.
                targetDirId = "";
                updateSubmitState();
            }

            @Override
            public void onLeafSelected(DirOrPointBean dirOrPointBean) {
                // Only a leaf selection sets a target directory.
                targetDirId = dirOrPointBean.getNodeId();
                updateSubmitState();
            }
        });
        updateSubmitState();
    }

    private void loadCategories() {
        categoryNames.clear();
        categoryNames.add("微课");
        categoryNames.add("教案");
        categoryNames.add("学案");
        categoryNames.add("课件");
        categoryNames.add("素材");
        categoryNames.add("试卷");
        categoryNames.add("其他");
        // category codes, index-aligned with categoryNames
        categoryCodes = new String[]{"C001", "C002", "C009", "C003", "C004", "C006", "C008"};
        // No break, so the last match wins; the codes are distinct, so at most one matches.
        // Example: "C009" gives index 2, which is "学案".
        for (int i = 0; i < categoryCodes.length; i++) {
            if (dataBean.getCategory().equals(categoryCodes[i])) {
                selectedCategoryIndex = i;
            }
        }
    }

    private void loadDirectories(String bookId) {
        TreeMap<String, String> map = new SortTreeMap();
        map.put("bookId", bookId);
        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // The list is cleared before parsing, so an empty or null result leaves dirList
                // empty and the directory view untouched.
                dirList.clear();
                List<DirOrPointBean> list = JsonUtils.parseJsonArray(responseResult.getResult(), DirOrPointBean.class);
                if (list != null && list.size() > 0) {
                    dirList.addAll(list);
                    mDirView.setData(dirList);
                    // The tree is titled with the book name from the ResourceId extra.
                    mDirView.setTitle(resourceId.getBookName());
                }
            }
        };
        ApiRequests.getChapterTree(this, RequestSigner.signParams(map), handler);

    }


    private void updateSubmitState() {
        // nothing to submit while the category is unchanged and no new directory is chosen
        if (categoryNames.get(mSpinner.getSelectedIndex()).equals(dataBean.getCategoryName()) && (TextUtils.isEmpty(targetDirId))) {
            resMoveSubmit.setEnabled(false);
        } else {
            resMoveSubmit.setEnabled(true);
        }
    }

    private void submitMove() {
        Map<String, String> map = new TreeMap<>();
        map.put("userId", MyApplication.getUser(this).getUid());
        map.put("resId", dataBean.getUid());
        // Uses defaultDirId when no leaf is chosen; that value is null when no ResourceId extra
        // was given.
        map.put("dirId", TextUtils.isEmpty(targetDirId) ? defaultDirId : targetDirId);
        map.put("faId", dataBean.getFaId());
        // The spinner index selects the code through the index alignment with categoryNames.
        map.put("category", categoryCodes[mSpinner.getSelectedIndex()]);
        ApiRequests.moveFileResource(this, map, new ResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // Posts UploadResInfo so EventBus subscribers can refresh after the move, then
                // closes the screen.
                EventBus.getDefault().post(new UploadResInfo());
                finish();
            }
        });
    }

    @OnClick({R.id.res_move_cancel, R.id.res_move_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.res_move_cancel:
                finish();
                break;
            case R.id.res_move_submit:
                submitMove();
                break;
        }
    }
}
