/*
 * Shows one item from a list of DataBean resources at a time inside the content frame and lets the
 * user step backwards and forwards through the list. onCreate reads the list, the starting index
 * and the mode from the Intent, optionally sets up the more button through setupActions, then
 * calls openResource for the current index and updateNavButtons. openResource picks a fragment by
 * file type or category (image pager, HTML viewer, video player or exercise page), and uses a
 * network request through loadExercises when no page info was passed in. The position field is the
 * shared cursor that onClick moves and that openResource and updateNavButtons read. resPreviewBean
 * is filled asynchronously by loadResourceInfo for the dialog behind the more button.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.ResPreviewExercisesPageFragment;
import com.almevel.acfragment.ResPreviewHtmlFragment;
import com.almevel.acfragment.ResPreviewImgPagerFragment;
import com.almevel.acfragment.ResPreviewVideoFragment;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ExercisesNewDetail;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResPreviewBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.service.DownLoadService;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.FileUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ResPreviewDialog;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ResPreviewActivity extends BaseViewActivity implements View.OnClickListener {
    private Context context;
    FragmentManager fragmentManager;
    /**
     * The resources being browsed, read from the Intent in onCreate; position indexes into this
     * list.
     */
    private List<DataBean> dataBeans;
    @Bind(R.id.content)
    FrameLayout content;
    /**
     * The fragment most recently placed into the content frame by openResource or loadExercises.
     */
    BaseFragment currentFragment;
    private ResPreviewBean resPreviewBean;

    /**
     * Mode from the Intent; 0 skips setupActions, while 16 and 32 can enable the more button as
     * described there.
     */
    private int type;
    private String resName;
    @Bind(R.id.last_tv)
    TextView lastTv;
    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.rel)
    RelativeLayout rel;
    @Bind(R.id.start_btn)
    Button startBtn;
    @Bind(R.id.btn3)
    ImageButton moreBtn;
    /**
     * Index of the shown item in dataBeans; onClick moves it by one and relies on updateNavButtons
     * hiding the arrows at either end to keep it in range.
     */
    private int position = 0;
    /**
     * Optional exercise page from the caller; when set, an exercise-pack item is shown from it
     * without a network request.
     */
    ExercisesPageInfo pageInfo;

    /**
     * Opens the preview at the clicked resource index, while navPosition is stored under the
     * "position" key. The list is cast to ArrayList so it can be put as a Serializable extra, so
     * callers must pass an ArrayList or the cast throws ClassCastException.
     */
    public static void startWithPosition(Context context, int position, int navPosition, List<DataBean> dataBeans, int type, ExercisesPageInfo info) {
        Intent i = new Intent(context, ResPreviewActivity.class);
        i.putExtra("position", navPosition);
        i.putExtra("resPosition", position);         //点击的是哪个资源
        i.putExtra("dataBeans", (ArrayList<DataBean>) dataBeans);
        i.putExtra("type", type);
        i.putExtra("info", info);
        context.startActivity(i);
    }
    /**
     * Stores no "resPosition" extra, so onCreate starts at index 0, and no page info is passed for
     * exercise items.
     */
    public static void start(Context context, int position, List<DataBean> dataBeans, int type) {
        Intent i = new Intent(context, ResPreviewActivity.class);
        i.putExtra("position", position);
        i.putExtra("dataBeans", (ArrayList<DataBean>) dataBeans);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    /**
     * Same extras as startWithPosition plus a name, which openResource appends to the exercise
     * page title.
     */
    public static void startWithName(Context context, String name, int position, int navPosition,
                                     List<DataBean> dataBeans, int type, ExercisesPageInfo info) {
        Intent i = new Intent(context, ResPreviewActivity.class);
        i.putExtra("position", navPosition);
        i.putExtra("name", name);
        i.putExtra("resPosition", position);         //点击的是哪个资源
        i.putExtra("dataBeans", (ArrayList<DataBean>) dataBeans);
        i.putExtra("type", type);
        i.putExtra("info", info);
        context.startActivity(i);
    }

    /**
     * For T003/T004 with at least one URL, the first URL is copied into fileLocation. Type 16
     * fetches resource info and shows the "more" button. Type 32 shows it unless the first
     * resource is T010, and any other type hides moreBtn.
     */
    private void setupActions(DataBean dataBean) {
        if ((ResourseInfo.VADIO.equals(dataBean.getFileType())||ResourseInfo.SOUND.equals(dataBean.getFileType()) )&& !ListUtils.isEmpty(dataBean.getLocationUrl())) {
            dataBean.setFileLocation(dataBean.getLocationUrl().get(0));
        }

        if (16 == type) {
            loadResourceInfo();

            setupImageButton(R.id.btn3, R.drawable.icon_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreDialog();
                }
            });
        } else if (32 == type &&!dataBeans.get(0).getFileType().equals(ResourseInfo.WKJ)) {
            setupImageButton(R.id.btn3, R.drawable.icon_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMoreDialog();
                }
            });
        } else {
            moreBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes the first resource, not the current one, together with resPreviewBean, which stays
     * null until a loadResourceInfo response arrives. The window is resized only after show(), to
     * the full screen width and height reported by MainActivity.
     */
    private void showMoreDialog() {
        Dialog dia = new ResPreviewDialog(this, resPreviewBean, dataBeans.get(0), type);
        dia.show();
        WindowManager.LayoutParams lp = dia.getWindow().getAttributes();
        lp.width = MainActivity.getScreenWidth(this);
        lp.height = MainActivity.getScreenHeight(this);
        dia.getWindow().setAttributes(lp);
    }

    /**
     * The title is set to the item's name first, and the exercise branch may replace it. The
     * transaction is committed only in branches that install a fragment, so a missing URL or an
     * unpreviewable file leaves the current fragment in place.
     */
    private void openResource(DataBean dataBean) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        setTitleText(dataBean.getName());


        // Images: the pager receives every URL, but only the first one is checked with
        // isPreviewable.
        if (ResourseInfo.IMG.equals(dataBean.getFileType())) {
            if (ListUtils.isEmpty(dataBean.getLocationUrl())) {
                Toast.makeText(this, "获取资源失败", Toast.LENGTH_SHORT).show();
            } else if(isPreviewable(dataBean.getLocationUrl().get(0))){
                currentFragment = new ResPreviewImgPagerFragment(dataBean.getLocationUrl());
                ft.replace(R.id.content, currentFragment);
                ft.commit();
            }
        } else if (!TextUtils.isEmpty(dataBean.getCategory()) && ResourseInfo.EXERCISEPACHEG.equals(dataBean.getCategory())) {
            if (pageInfo == null) {
                loadExercises(dataBean);
            } else {
                // For example, resName "U1" gives 答题详情-U1, and a null or empty resName gives the
                // prefix alone. Mode 2 shows the passed-in page, while loadExercises uses mode 3.
                setTitleText(String.format("答题详情%s", TextUtils.isEmpty(resName) ? "" : "-" + resName));
                currentFragment = new ResPreviewExercisesPageFragment(2, pageInfo);
                ft.replace(R.id.content, currentFragment);
                ft.commit();
            }
        } else if(ResourseInfo.WORD.equals(dataBean.getFileType()) || ResourseInfo.PPT.equals(dataBean.getFileType())||
                ResourseInfo.PDF.equals(dataBean.getFileType()) || ResourseInfo.ECXEL.equals(dataBean.getFileType())
                ||ResourseInfo.WKJ.equals(dataBean.getFileType()) ||  ResourseInfo.TXT.equals(dataBean.getFileType())){

            if (ListUtils.isEmpty(dataBean.getLocationUrl())) {
                Toast.makeText(this, "获取资源失败", Toast.LENGTH_SHORT).show();
            } else {
                // Every document type in this group is shown from its first URL in the HTML
                // fragment, without an isPreviewable check.
                final String url = dataBean.getLocationUrl().get(0);
                    currentFragment = new ResPreviewHtmlFragment(url);
                    ft.replace(R.id.content, currentFragment);
                    ft.commit();

            }

        }
        else if (ResourseInfo.VADIO.equals(dataBean.getFileType())||ResourseInfo.SOUND.equals(dataBean.getFileType())) {
            if (ListUtils.isEmpty(dataBean.getLocationUrl())) {
                Toast.makeText(this, "获取资源失败", Toast.LENGTH_SHORT).show();
            } else {

                // A file already saved under DownLoadService.DOWNLOAD_PATH with this file name is
                // played locally instead of streamed.
                if (!FileUtils.exists(DownLoadService.DOWNLOAD_PATH + dataBean.getFileName())){
                    int urlCount = ListUtils.size(dataBean.getLocationUrl());
                    String url = null;
                    // With exactly two URLs the second is streamed; with one, or with three or
                    // more, the first is used.
                    if (urlCount == 2){
                        url = dataBean.getLocationUrl().get(1);
                    } else {
                        url = dataBean.getLocationUrl().get(0);
                    }
                    currentFragment = new ResPreviewVideoFragment(url);
                }else{
                    currentFragment = new ResPreviewVideoFragment(DownLoadService.DOWNLOAD_PATH + dataBean.getFileName());
                }
                ft.replace(R.id.content, currentFragment);
                ft.commit();
            }
        }else if (ListUtils.isEmpty(dataBean.getLocationUrl())) {
            Toast.makeText(this, "获取资源失败", Toast.LENGTH_SHORT).show();
        } else {
             if(isPreviewable(dataBean.getLocationUrl().get(0))){

            }
        }

    }

    /**
     * Returns true when ListUtils accepts the URL for online preview. Otherwise it shows the view
     * with id text, a toast, and a choice dialog whose confirm button hands the URL to an app that
     * handles ACTION_VIEW. Returning false keeps openResource from installing a fragment.
     */
    private boolean isPreviewable(final String url) {
        if(ListUtils.canPreviewOnline(url)){
            return true;
        }else {
            findViewById(R.id.text).setVisibility(View.VISIBLE);
            Toast.makeText(ResPreviewActivity.this,"不支持此类型文件在线预览",Toast.LENGTH_SHORT).show();
            CountdownDialog.showChoiceDialog("提示", "不支持在线预览的类型，是否用外部应用打开？", "确定", "取消", this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);

                        }
                    }, null
            );
            return false;
        }

    }

    /**
     * Requests details of the first resource with the current user's uid and that resource's
     * sharedId and uid, signed by RequestSigner. A response that does not parse leaves the
     * previous resPreviewBean in place instead of clearing it.
     */
    private void loadResourceInfo() {
        DataBean bean = dataBeans.get(0);
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.getUser(context).getUid());
        params.put("sharedId", bean.getSharedId());
        params.put("resId", bean.getUid());
        LogUtil.logDebug(bean.getUid() + "---" + bean.getSharedId());
        ResponseHandler handler = new ResponseHandler(context, null) {
            @Override
            protected void onBusinessSuccess(ResponseResult bean) {
                super.onBusinessSuccess(bean);
                ResPreviewBean previewBean = JsonUtils.fromJson(bean.getResult(), ResPreviewBean.class);
                if (previewBean != null) {
                    resPreviewBean = previewBean;
                }
            }
        };
        ApiRequests.getMyCommentMsg(context, RequestSigner.signParams(params), handler);
    }

    /**
     * The pack is requested by the bean's uid. At least one question is needed to show the
     * fragment. The title counts questions and truncates the total score, e.g. 10 questions and
     * 95.5 points gives "name(共10题,95分)". The name is taken from the requested bean.
     */
    private void loadExercises(final DataBean bean) {
        // SortTreeMap keeps the keys in order; only the pack id is sent.
        TreeMap<String, String> map = new SortTreeMap<>();
        map.put("packId", bean.getUid());

        // The Loading dialog is created before the request and handed to the handler together with
        // this activity.
        ResponseHandler callback = new ResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                ExercisesNewDetail packDetail = JsonUtils.fromJson(result.getResult(), ExercisesNewDetail.class);
                if (packDetail != null && packDetail.getQuestions() != null && packDetail.getQuestions().size() > 0) {
                    ExercisesPageInfo packInfo = new ExercisesPageInfo();

                    packInfo.setResQuestionList(packDetail.getQuestions());
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    currentFragment = new ResPreviewExercisesPageFragment(3, packInfo);
                    ft.replace(R.id.content, currentFragment);
                    ft.commit();
                    // The title is set after the fragment is committed; a null or empty question
                    // list goes to the toast branch instead.
                    setTitleText(bean.getName() + "(共" + ListUtils.size(packInfo.getResQuestionList()) + "题," + (int) packDetail.getTotalScore() + "分)");
                } else {
                    Toast.makeText(ResPreviewActivity.this, "获取习题失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        ApiRequests.getPackDetail(this, map, callback);
    }

    /**
     * A result for request code 0 with RESULT_OK reloads the resource details, so the more dialog
     * gets fresh data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && Activity.RESULT_OK == resultCode) {
            loadResourceInfo();
        }
    }

    /**
     * Moves position before calling updateNavButtons and openResource so both see the new index.
     * Example with three items at index 1: next moves to 2, the next arrow is hidden and
     * dataBeans.get(2) is opened.
     */
    @Override
    @OnClick({R.id.last_tv, R.id.next_tv, R.id.start_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_tv:
                --position;
                updateNavButtons();
                openResource(dataBeans.get(position));
                break;
            case R.id.next_tv:
                ++position;
                updateNavButtons();
                openResource(dataBeans.get(position));
                break;
            default:
                break;
        }
    }

    /**
     * The previous arrow shows for any index above 0, and the next arrow shows while a following
     * item exists; its label depends on whether that following item is an exercise pack. For a
     * list of three, index 0 hides previous and index 2 hides next.
     */
    private void updateNavButtons() {
        if (position != 0) {
            lastTv.setVisibility(View.VISIBLE);
        } else {
            lastTv.setVisibility(View.GONE);
        }

        if (position < dataBeans.size() - 1) {
            final String category = dataBeans.get(position + 1).getCategory();
            if (ResourseInfo.EXERCISEPACHEG.equals(category)) {
                nextTv.setText("查看习题");
            } else {
                nextTv.setText("下一个资源");
            }
            nextTv.setVisibility(View.VISIBLE);
        } else {
            nextTv.setVisibility(View.GONE);
        }
    }

    /**
     * On non-tablets, landscape hides the nav bar and the arrow row so the content gets the whole
     * screen. Returning to portrait shows the nav bar again but restores the row only if lastTv,
     * nextTv or startBtn is visible.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!ListUtils.isTablet(this)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                findViewById(R.id.nav_bar).setVisibility(View.GONE);
                rel.setVisibility(View.GONE);
            } else {
                findViewById(R.id.nav_bar).setVisibility(View.VISIBLE);
                if (lastTv.getVisibility() == View.VISIBLE || nextTv.getVisibility() == View.VISIBLE || startBtn.getVisibility() == View.VISIBLE) {
                    rel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows the sensor so the layout can switch between portrait and landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.activity_res_preview);
        // Binding must come before any access to the @Bind fields below.
        ButterKnife.bind(this);
        showBackButton(true);
        context = this;

        // Missing extras fall back to index 0 and type 0, while resName and pageInfo may be null.
        position = getIntent().getIntExtra("resPosition",0);
        dataBeans = (List<DataBean>) getIntent().getSerializableExtra("dataBeans");
        type = getIntent().getIntExtra("type", 0);
        resName = getIntent().getStringExtra("name");
        pageInfo = (ExercisesPageInfo) getIntent().getSerializableExtra("info");

        // setupActions receives the first item, whatever the starting index is.
        if (type != 0) {
            setupActions(dataBeans.get(0));
        }
        // With a single item there is nothing to step through, so the arrow row is hidden.
        if (dataBeans.size() <= 1) {
            rel.setVisibility(View.GONE);
        }
        // fragmentManager has to be set before openResource, which begins a transaction on it.
        fragmentManager = getSupportFragmentManager();

        // dataBeans must hold an item at position, or get throws IndexOutOfBoundsException.
        openResource(dataBeans.get(position));
        updateNavButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
