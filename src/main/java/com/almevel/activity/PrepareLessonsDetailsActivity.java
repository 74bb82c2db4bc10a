/*
 * Shows the courseware attached to one lesson plan as a grid and lets the user reorder, add,
 * upload and save it. loadCoursewareList fetches the items and then appends an "add" tile and a
 * "camera" tile, so every count below is the list size minus two. The edit/done button switches
 * between a preview click listener and an edit click listener. Uploads and picks set
 * resourcesChanged, and leaving edit mode then posts the ordered list through saveCoursewareList.
 * The static addedResources and removedResources maps are created in initViews, seeded before the
 * resource picker starts for request 257, reconciled in onActivityResult and dropped in onDestroy.
 */
package com.almevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.model.FormFile;
import com.su.zhaorui.R;
import com.almevel.adapter.CoursewareAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.CoursewareBean;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.ImageUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ErrorView;
import com.almevel.views.ImagePickerHelper;
import com.almevel.views.TwoBtnDragGrid;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @description 备课资源列表详情页面
 */
public class PrepareLessonsDetailsActivity extends BaseViewActivity {

    @Bind(R.id.userGridView)
    TwoBtnDragGrid mGridView;

    @Bind(R.id.textbtn)
    TextView compiled_tv;//编辑页面的完成和导航条上的编辑
    @Bind(R.id.courseware_num)
    TextView courseware_num;
    @Bind(R.id.error_ev)
    ErrorView errorView;


    /**
     * Replaced by a new instance on each load and after each picker result. It stays null until
     * the first load succeeds, which is why toggleEditMode does nothing before then.
     */
    private CoursewareAdapter adapter;
    /**
     * Real items come first and the two placeholder tiles take the last two positions; inserts use
     * size() - 2 to stay ahead of them.
     */
    private List<CoursewareBean> coursewareList = new ArrayList<>();

    private String title;
    private ResourceId resourceInfo;
    private ImagePickerHelper filePickDialog;
    /**
     * Keyed by resource id. These maps are public and static, so they outlive this instance and
     * other classes can reach them; they are null before initViews and after onDestroy.
     */
    public static Map<String, DataBean> addedResources;//添加的资源列表
    public static Map<String, DataBean> removedResources;//移除的资源列表

    /**
     * Set when the user uploads or picks resources. Leaving edit mode sends a save only while this
     * is true, and a successful save clears it.
     */
    public static boolean resourcesChanged = false;
    /**
     * Static, so a value left by an earlier instance survives; onCreate resets it to false.
     */
    public static boolean isEditMode = false;//是否处于编辑状态
    public static boolean isLoading = false;
    /**
     * Stops a second preview from opening on repeated taps while a preview request or launch is
     * still pending.
     */
    private boolean isPreviewing = false;
    public static boolean isWobbleMode = false;//用于编辑模式时gridview的抖动

    /**
     * @description 设置编辑按钮的显示
     */
    private void updateEditButtonVisibility() {
        // With no resourceId extra, the button keeps the visibility set by the layout.
        if (resourceInfo != null) {
            // a past year's lesson is read-only, as the period list adds none to it
            if (ListUtils.isHistoryYear(resourceInfo.getStudyYear(), context)) {
                compiled_tv.setVisibility(View.GONE);

            } else {
                compiled_tv.setVisibility(View.VISIBLE);
            }

        }
    }

    @OnClick({R.id.menu_back, R.id.textbtn})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.menu_back:
                closeActivity();
                break;
            case R.id.textbtn:
                toggleEditMode();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before any method that touches the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_lessons_details);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");
        resourceInfo = (ResourceId) getIntent().getSerializableExtra("resourceId");
        setTitleText(title);
        isEditMode = false;
        updateEditButtonVisibility();
        // initViews creates the static maps, so it must run before any tap can reach the add tile,
        // whose handler writes into them.
        initViews();
        loadCoursewareList();
        // Preview mode is the default until the edit button is pressed.
        this.setPreviewItemClickListener();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing and nulling the static maps releases the entries kept since initViews;
        // onActivityResult checks addedResources for null before using it.
        addedResources.clear();
        addedResources = null;

        removedResources.clear();
        removedResources = null;

        // Stops any drag and wobble and resets the static flag, so the next instance starts still.
        mGridView.stopDrag();
        mGridView.setWobbleInEditMode(false);
        isWobbleMode = false;
    }

    /**
     * @description 资源预览
     */
    private void previewResource(CoursewareBean bean) {
        // Exercise packages are previewed straight from the bean's own fields. Every other
        // category first asks the server for the full resource record by id.
        if (ResourseInfo.EXERCISEPACHEG.equals(bean.getCategory())) {
            List<DataBean> dataList = new ArrayList<>();
            dataList.add(new DataBean(bean.getCategory(), bean.getFileType(), bean.getName(), bean.getResInternalFileId(), null, ""));
            ResPreviewActivity.start(context, 0, dataList, 0);
            // Released 200 ms after the preview starts, as for the other resources below.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isPreviewing = false;
                }
            }, 200);
        } else {
            User user = MyApplication.getUser(this);

            Map<String, String> map = new HashMap<>();
            map.put("userId", user.getUid());
            map.put("resId", bean.getResInternalFileId());
            android.network.ResponseHandler loadHander = new android.network.ResponseHandler(this, Loading.show(null, context, "加载中...")) {
                @Override
                protected void onBusinessSuccess(ResponseResult responseResult) {
                    super.onBusinessSuccess(responseResult);
                    DataBean source = JsonUtils.fromJson(responseResult.getResult(), DataBean.class);
                    // A reply that does not parse ends the attempt and frees isPreviewing at once,
                    // so the item can be tapped again.
                    if (source == null) {
                        LogUtil.logDebug("资源预览失败");
                        isPreviewing = false;
                    } else {
                        List<DataBean> list = new ArrayList<>();
                        list.add(source);
                        ResPreviewActivity.start(context, 0, list, 0);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isPreviewing = false;
                            }
                        }, 200);
                    }
                }
            };

            ApiRequests.loadResourceFile(this, RequestSigner.signParams(map), loadHander);
        }
    }

    /**
     * @param list 相机拍摄的图片
     * @description 将本地图片上传至服务器
     */
    private void uploadFiles(List<File> list) {
        User user = MyApplication.getUser(this);

        FormFile[] formFiles = new FormFile[list.size()];
        String sizeStr = "";
        for (int i = 0; i < list.size(); i++) {
            File tempFile = list.get(i);
            // Each image is compressed before upload. The form part keeps the original file's name
            // but carries the compressed file, and the compressed length is what goes into
            // fileSizeStr.
            tempFile = ImageUtils.compressImage(tempFile);
            formFiles[i] = new FormFile(list.get(i).getName(), tempFile, "uploadFile", null);
            // Sizes are joined by commas with none after the last one, e.g. two compressed files
            // of 1200 and 800 bytes give "1200,800".
            if (i == (list.size() - 1)) {
                sizeStr = sizeStr + tempFile.length();
            } else {
                sizeStr = sizeStr + tempFile.length() + ",";

            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUid());
        // resourceInfo must be non-null here, since its dirId names the folder the files go to.
        map.put("dirId", resourceInfo.getDirId());
        map.put("category", "C004");//资源类别 课件
        map.put("fileSizeStr", sizeStr);

        android.network.ResponseHandler uploadHandler = new android.network.ResponseHandler(this, Loading.show(null, this, "正在上传，请稍等。")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<DataBean> list = JsonUtils.parseJsonArray(responseResult.getResult(), DataBean.class);
                for (DataBean bean : list) {
                    CoursewareBean bean1 = new CoursewareBean(bean.getUid(), bean.getName(), bean.getCategory(), bean.getFileType(), bean.getUid());

                    // Each returned item goes just before the add and camera tiles. With three
                    // real items the list has size 5, so the insert lands at index 3, and
                    // successive inserts keep the server's order.
                    int position = coursewareList.size() - 2;
                    coursewareList.add(position, bean1);
                }

                adapter.notifyDataSetChanged();
                // Re-enables the edit button, which onActivityResult disables when only the two
                // tiles remain.
                setEditButtonEnabled(true);
            }
        };

        ApiRequests.uploadResourceFile(this, RequestSigner.signParams(map), formFiles, uploadHandler);
    }

    private void initViews() {
        addedResources = new HashMap<>();
        removedResources = new HashMap<>();

        compiled_tv.setText("编辑");
        /*把dp转为PX*/
        int paddingDp = 5;
        // Converts 5 dp to pixels for the screen density, e.g. 10 px at density 2.0; the cast
        // drops any fraction.
        int paddingPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, getResources().getDisplayMetrics());
        mGridView.setHorizontalSpacing(paddingPixel);
        mGridView.setVerticalSpacing(paddingPixel);
    }

    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            errorView.setErrorMsg("暂无课件");
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * @description 加载资源数据
     */
    private void loadCoursewareList() {
        Map<String, String> map = new HashMap<>();
        map.put("pId", getIntent().getStringExtra("pId"));

        android.network.ResponseHandler string = new android.network.ResponseHandler(this, Loading.show(null, this, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<CoursewareBean> list = JsonUtils.parseJsonArray(responseResult.getResult(), CoursewareBean.class);
                // A null or empty reply shows the empty view, and the count label is still set
                // further down.
                if (null == list || list.size() == 0) {
                    showEmptyView(true);
                } else {
                    courseware_num.setText("课件内容    " + list.size());
                    showEmptyView(false);
                }

                coursewareList.clear();
                if (list != null) {
                    coursewareList.addAll(list);
                }
                // 添加添加按钮,照相按钮

                coursewareList.add(new CoursewareBean("add", "add"));
                coursewareList.add(new CoursewareBean("camera", "camera"));

                adapter = new CoursewareAdapter(context, coursewareList, courseware_num) {
                };

                mGridView.setAdapter(adapter);
                // For a non-empty reply this rewrites the label above with the same number; for an
                // empty one it writes 0.
                courseware_num.setText("课件内容    " + (coursewareList.size() - 2));

            }
        };

        ApiRequests.getResByPrepare(this, RequestSigner.signParams(map), string);
    }

    /**
     * @param isEnabled 按钮是否可用
     * @description 按钮点击事件生效
     * isEnabled 布尔值
     */
    private void setEditButtonEnabled(boolean isEnabled) {
        compiled_tv.setEnabled(isEnabled);
        if (isEnabled) {
            // The text color follows the enabled state, so a disabled button looks inactive.
            compiled_tv.setTextColor(getResources().getColor(R.color.white));
        } else {
            compiled_tv.setTextColor(getResources().getColor(R.color.white_54));
        }
    }

    /**
     * @description 编辑状态-设置item的点击事件（添加/拍照）
     */
    private void setEditItemClickListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Tapping add first records every current item that has an id in addedResources,
                // so the result handler can tell new picks from items already shown.
                if (coursewareList.get(position).getName().equals("add")) {
                    for (CoursewareBean bean : coursewareList) {
                        if (!TextUtils.isEmpty(bean.getResInternalFileId())) {
                            DataBean bean1 = new DataBean();
                            bean1.setUid(bean.getResInternalFileId());
                            addedResources.put(bean.getResInternalFileId(), bean1);
                        }
                    }

                    Intent intent = new Intent(context, PrepareLessonsResActivity.class);
                    intent.putExtra("newTitle", title);
                    intent.putExtra("resourceId", resourceInfo);
                    // 257 is the request code that onActivityResult matches to run the merge.
                    startActivityForResult(intent, 257);
                } else if (coursewareList.get(position).getName().equals("camera")) {
                    openCameraPicker();
                }
            }
        });
    }

    /**
     * @description 常态-设置item的点击事件（预览）
     */
    private void setPreviewItemClickListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Placeholder tiles are ignored in preview mode, and only one preview may start
                // until isPreviewing is released.
                if (!coursewareList.get(position).getName().equals("add") && !coursewareList.get(position).getName().equals("camera")) {
                    CoursewareBean bean = coursewareList.get(position);

                    if (!isPreviewing) {
                        isPreviewing = true;
                        previewResource(bean);
                    }

                }
            }
        });
    }

    /**
     * @description 启动相机，并上传到服务器
     */
    private void openCameraPicker() {
        // 弹出提示框,上传照相的文件
        filePickDialog = new ImagePickerHelper(this, null) {
            @Override
            public void saveImage(File file) {
                // saveImage handles one captured photo and onImagesSelected a list. Both flag the
                // list as changed and upload what was chosen; the helper is kept in a field so
                // onActivityResult can forward results to it.
                super.saveImage(file);
                resourcesChanged = true;
                LogUtil.logDebug(file.getAbsolutePath());
                List<File> list = new ArrayList<>();
                list.add(file);
                uploadFiles(list);
            }

            @Override
            public void onImagesSelected(List<File> imgFilePaths) {
                super.onImagesSelected(imgFilePaths);
                resourcesChanged = true;
                LogUtil.logDebug(imgFilePaths.toString());
                uploadFiles(imgFilePaths);
            }
        };
    }

    private void closeActivity() {
        finish();
    }

    /**
     * 切换编辑模式
     * 1.如果当前为编辑模式 则切换为普通模式,有修改时保存修改
     * 2.如果当前为普通模式 则切换为编辑模式并进入抖动模式
     * 3.刷新 GridView
     */
    private void toggleEditMode() {
        // Does nothing until a successful load has created the adapter.
        if (adapter != null) {
            if (!isEditMode) {//若处于普通模式,则切换到编辑模式
                adapter.setDeleteMode(true);
                adapter.notifyDataSetChanged();
                isWobbleMode = true;
                mGridView.wobbleEnabled = true;
                mGridView.startEditMode();//打开抖动模式
                isEditMode = true;
                compiled_tv.setText("完成");

                setEditItemClickListener();
                // Hides the empty message so the add and camera tiles stay usable even with no
                // courseware.
                showEmptyView(false);
            } else {
                compiled_tv.setText("编辑");
                isEditMode = false;
                setPreviewItemClickListener();

                mGridView.stopDrag();
                mGridView.setWobbleInEditMode(false);
                isWobbleMode = false;
                // A save is sent only if something was uploaded or picked since the last
                // successful save.
                if (resourcesChanged) {
                    saveCoursewareList();
                }

                // A size of 2 means only the placeholder tiles remain.
                if (coursewareList.size() == 2) {
                    showEmptyView(true);
                }

            }
        }
    }

    /**
     * @description 保存修改后的数据
     */
    private void saveCoursewareList() {
        // With only the two tiles left, nothing is sent and the user is told to keep at least one
        // resource. resourcesChanged stays true, so the next exit from edit mode tries again.
        if (coursewareList.size() == 2) {
            Toast.makeText(context, "至少保留一个资源", Toast.LENGTH_SHORT).show();
        } else {
            StringBuffer buffer = new StringBuffer();

            // IdentityHashMap compares keys by reference; each key here is a distinct literal, so
            // each put adds one entry.
            Map<String, String> map = new IdentityHashMap<>();
            // Only real items are sent, and each gets a 1-based sort value from its grid position.
            for (int i = 0; i < coursewareList.size() - 2; i++) {
                CoursewareBean bean = coursewareList.get(i);
                bean.setSort(i + 1);

                // Each record is id, category, sort, name and file type separated by "<@_@>", and
                // records are joined by commas. i == size() - 3 marks the last real item: with two
                // real items the size is 4, so a comma follows item 0 and item 1 ends the string.
                buffer.append(bean.getResInternalFileId() + "<@_@>");//文件id
                buffer.append(bean.getCategory() + "<@_@>");//文件类别
                buffer.append(bean.getSort() + "<@_@>");//排序
                buffer.append(bean.getName() + "<@_@>");
                if (i != coursewareList.size() - 3) {
                    buffer.append(bean.getFileType() + ",");
                } else {
                    buffer.append(bean.getFileType());
                }
            }

            map.put("userId", MyApplication.getUser(this).getUid());
            map.put("datas", buffer.toString());
            map.put("pid", getIntent().getStringExtra("pId"));

            // No loading dialog is shown for the save.
            android.network.ResponseHandler string = new android.network.ResponseHandler(this, null) {
                @Override
                protected void onBusinessSuccess(ResponseResult responseResult) {
                    super.onBusinessSuccess(responseResult);
                    // Clearing the flag makes later exits from edit mode skip saving until
                    // something changes again.
                    resourcesChanged = false;
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

                    if (coursewareList != null && coursewareList.size() - 2 != 0) {
                        courseware_num.setText("课件内容    " + (coursewareList.size() - 2));
                        showEmptyView(false);
                    } else {
                        courseware_num.setText("课件内容");
                        showEmptyView(true);
                    }
                }
            };
            ApiRequests.savePrepare(this, RequestSigner.signParams(map), string);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded first, so camera and gallery results reach the image helper whatever the
        // request code.
        if (filePickDialog != null) {
            filePickDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 257 && resultCode == RESULT_OK) {

            if (addedResources == null) {
                LogUtil.logDebug("map为空");
                return;
            }

            // Removes grid items whose ids appear in removedResources.
            if (removedResources.size() != 0) {
                Iterator<CoursewareBean> iterator = coursewareList.iterator();
                while (iterator.hasNext()) {
                    CoursewareBean bean = iterator.next();
                    if (removedResources.containsKey(bean.getResInternalFileId())) {
                        iterator.remove();
                    }
                }
            }

            // Ids already in the grid are dropped from addedResources, leaving only new picks. For
            // example, a grid of A and B with added A, B and C leaves C, which is inserted at
            // index 2 to give A, B, C, add, camera and a count of 3.
            int firstList = coursewareList.size() - 2;
            for (int i = 0; i < firstList; i++) {
                String temp = coursewareList.get(i).getResInternalFileId();
                addedResources.remove(temp);
            }

            Set<Map.Entry<String, DataBean>> entries = addedResources.entrySet();
            Iterator<Map.Entry<String, DataBean>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                DataBean bean = iterator.next().getValue();
                CoursewareBean bean1 = new CoursewareBean(bean.getUid(), bean.getName(), bean.getCategory(), bean.getFileType(), bean.getUid());
                coursewareList.add(coursewareList.size() - 2, bean1);
            }

            resourcesChanged = true;
            // A fresh adapter in delete mode is set because the screen is still in edit mode.
            adapter = new CoursewareAdapter(context, coursewareList, courseware_num) {
            };

            // The edit/done button is disabled when only the placeholder tiles remain.
            setEditButtonEnabled(coursewareList.size() > 2);

            adapter.setDeleteMode(true);
            mGridView.setAdapter(adapter);
            courseware_num.setText("课件内容    " + (coursewareList.size() - 2));

        }
        // Except after the early return above, both maps are emptied after every result, so each
        // trip to the picker starts from the seeding done by the add tap.
        addedResources.clear();
        removedResources.clear();
    }
}
