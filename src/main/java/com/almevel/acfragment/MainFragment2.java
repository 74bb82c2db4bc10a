/*
 * Builds the home screen, whose shortcut grid, task buttons, banner carousel and
 * classroom-connection panel change with the user's identity: 1 means teacher, and any other value
 * is handled as student. onCreateView binds the views and reads the user, then applyIdentityLayout
 * swaps the parallel menu arrays and rebuilds the grid. loadBannerData fetches server banners and
 * falls back to bundled images when the result is empty, the request fails or an exception is
 * thrown. Grid tiles use their icon drawable id as their view id, so one id switch in onClick
 * handles both tile taps and bound-button taps. Connection changes arrive through the static
 * handler, which updates the panel views.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnelor.comm.ClassState;
import com.obnelor.comm.JoinClassDialog;
import com.obnelor.comm.signalR.SignalrClient;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.PrepareLessonsActivity;
import com.almevel.activity.StuErrorExercisesActivity;
import com.almevel.activity.StudentAnalysisActivity;
import com.almevel.activity.StudentConsolidateActivity;
import com.almevel.activity.TaskCreateActivity;
import com.almevel.activity.TaskListStudentActivity;
import com.almevel.activity.TaskListTeacherActivity;
import com.almevel.activity.TeaCreateExercisesActivity;
import com.almevel.activity.TeaErrorExercisesActivity;
import com.almevel.activity.TeachedRecordForStudentActivity;
import com.almevel.activity.TeachedRecordForTeacherActivity;
import com.almevel.activity.TeacherAnalysisActivity;
import com.almevel.activity.TeachingNewActivity;
import com.almevel.activity.WK_ImageSelectActivity1;
import com.almevel.activity.WebActivity;
import com.almevel.activity.opentask.teacher.TeacherCreateOpenTaskActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ImageMainBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TeachingInfo;
import com.almevel.entity.User;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.Md5Util;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;
import com.zhaojin.myviews.TagViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import microsoft.aspnet.signalr.client.ConnectionState;

import uk.co.a.a.e;
import uk.co.a.a.f;

/**
 * 首页，含快捷方式菜单
 */
public class MainFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Static so that outside code can post connection messages to the fragment that created it
     * last; onCreateView assigns it and onDestroy sets it back to null, so senders must check it
     * before use.
     */
    public static MainHandler handler;

    @Bind(R.id.menuGrid)GridLayout menuGrid;
    @Bind(R.id.layout_connect)LinearLayout layoutConnect;
    @Bind(R.id.layout_craeateTask)LinearLayout layoutCraeateTask;
    @Bind(R.id.layout_craeateOpenTask)LinearLayout layoutCraeateOpenTask;
    @Bind(R.id.school_name_tv)TextView school_name_tv;

    @Bind(R.id.tagViewPager)com.zhaojin.myviews.TagViewPager tagViewPager;
    @Bind(R.id.techer_layout)LinearLayout techerLayout;
    @Bind(R.id.tv_buzhizuoye)TextView tvBuzhizuoye;
    /**连接教室相关UI**/
    @Bind(R.id.eclass_class_connect_tv)TextView connectTv;
    @Bind(R.id.eclass_class_connected_ll)LinearLayout classConnectedLl;
    @Bind(R.id.eclass_teacher_name)TextView teacherName;
    @Bind(R.id.eclass_class_num)TextView classNum;
    /**广告布局**/
    @Bind(R.id.ad_layout)RelativeLayout ad_layout;


    private User user;
    private JoinClassDialog classDialog;
    /**
     * Parallel arrays read by index in refreshMenuGrid: entry i of menuIcons is both the tile
     * image and the tile's view id, so the two arrays must stay the same length and the icons must
     * be distinct; applyIdentityLayout replaces these defaults once a user exists.
     */
    private int [] menuIcons = {R.drawable.icon_start_tbjx,R.drawable.icon_start_tf,R.drawable.icon_start_zy,R.drawable.icon_start_tea_xqfx, R.drawable.icon_start_bk};
    private String[] menuTitles = {"作业","错题本","资源","学情分析","备课"};
    /**
     * bannerImages holds the bundled fallback images; bannerItems keeps the server banners so the
     * click listener can map the current page to its link.
     */
    private int[]bannerImages;
    private List<ImageMainBean> bannerItems;

    /**
     * Returns without changes when no user is loaded, leaving the default arrays in place and the
     * grid unbuilt. Identity 1 shows both create buttons, hides layoutConnect, uses the
     * seven-entry teacher menu and runs showGuideTips; any other value hides the create buttons
     * and uses the five-entry student menu. The grid is rebuilt at the end because the arrays were
     * just replaced.
     */
    private void applyIdentityLayout(View view) {
        if (user == null) {
            return;
        }
        int identity = user.getIdentity().getIdentity();
        switch (identity) {
            case 1:
                //教师
                techerLayout.setVisibility(View.VISIBLE);
                layoutCraeateTask.setVisibility(View.VISIBLE);
                layoutCraeateOpenTask.setVisibility(View.VISIBLE);
                layoutConnect.setVisibility(View.GONE);
                tvBuzhizuoye.setText("布置作业");
                menuTitles = new String[]{"资源", "出题组卷", "备课", "作业", "错题本", "学情分析","微课件"};
                menuIcons = new int[]{R.drawable.icon_start_zy, R.drawable.icon_start_tea_ctzj, R.drawable.icon_start_bk, R.drawable.icon_start_tbjx, R.drawable.icon_start_tf, R.drawable.icon_start_tea_xqfx, R.drawable.icon_start_tea_wkj};
                // showGuideTips casts the host activity to MainActivity, so this branch requires
                // the fragment to be hosted by that activity.
                showGuideTips();
                break;
            case 2:
            default:
                //学生
                techerLayout.setVisibility(View.VISIBLE);
                tvBuzhizuoye.setText("作业");
                layoutCraeateTask.setVisibility(View.GONE);
                layoutCraeateOpenTask.setVisibility(View.GONE);
                menuTitles = new String[]{"作业", "错题本", "学情分析", "巩固练习", "易查"};
                menuIcons = new int[]{R.drawable.icon_start_xxrw, R.drawable.icon_start_ctb, R.drawable.icon_start_xqfx, R.drawable.icon_start_gglx, R.drawable.icon_start_yc};
                break;
        }
        refreshMenuGrid();
    }

    /**
     * Holds the fragment only weakly so that a pending message does not keep a destroyed fragment
     * alive; a message that arrives after the fragment has been collected is dropped.
     */
    public static class MainHandler extends Handler {
        WeakReference<MainFragment2> fragmentRef;
        MainHandler(MainFragment2 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            MainFragment2 fragment = fragmentRef.get();
            if(fragment != null) {
                // Code 2184 first stores msg.obj as the school name, which updateConnectState then
                // reads back from ClassState; 2185 and 2192 only toggle the panel, and 8483 hands
                // the text of msg.obj to onConnectionStateChanged.
                if(msg.what == 2184) {
                    String schoolName = (String) msg.obj;
                    ClassState.getInstance().setSchoolName(schoolName);
                    fragment.updateConnectState(true);
                } else if(msg.what == 2185) {
                    fragment.updateConnectState(true);
                }else if(msg.what == 2192) {
                    fragment.updateConnectState(false);
                }else if(msg.what == 8483) {
                    fragment.onConnectionStateChanged(true,msg.obj.toString());
                }
            }
        }
    }

    public void updateConnectState(boolean isConnected) {
        // connectTv is null once ButterKnife.unbind has run in onDestroyView, so a late handler
        // message leaves the unbound views alone; unbind clears all these fields together, so
        // checking one covers the rest.
        if(connectTv != null) {
            if(isConnected) {
                connectTv.setVisibility(View.GONE);
                classConnectedLl.setVisibility(View.VISIBLE);
                String schoolName = ClassState.getInstance().getSchoolName();
                // A null school name shows an empty string; otherwise the name gets the 老师 suffix,
                // so 城南 becomes 城南老师.
                teacherName.setText(schoolName==null?"":schoolName+"老师");
                classNum.setText(ClassState.getInstance().getClassCode());
            } else {
                connectTv.setVisibility(View.VISIBLE);
                classConnectedLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 轮播图点击
     */
    View.OnClickListener bannerClickListener =new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(bannerItems==null || bannerItems.size()>0){
                // The pager's current item is reduced modulo the banner count, so with 3 banners
                // item 7 maps to banner 1; when that banner's link is empty, no web page opens.
                int realIndex = tagViewPager.getCurrentItem() % bannerItems.size();
                if (bannerItems != null && bannerItems.size() > realIndex) {
                    if (!TextUtils.isEmpty(bannerItems.get(realIndex).getActivityImgUrl())) {
                        WebActivity.start(getContext(), "", bannerItems.get(realIndex).getActivityImgUrl());
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before applyIdentityLayout and the banner code, because both write to
        // bound fields.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main2, null);
        ButterKnife.bind(this, view);
        user = MyApplication.getUser(getActivity());
        classDialog = new JoinClassDialog(getActivity());
        // The static field now points at this instance's handler, so handlers made by earlier
        // instances are no longer reachable through it.
        handler = new MainHandler(this);
        applyIdentityLayout(view);

        // Only student tablets open the SignalR connection here; other students connect when they
        // tap the connect text.
        if(user.getIdentity().getIdentity() == 2) {
            if(ListUtils.isTablet((Context) getActivity())){
                SignalrClient.getInstance().init(false);
                SignalrClient.getInstance().connect();
            }
        }

        //根据用户身份更新轮播图
        try {
            // A synchronous exception while preparing or sending the request shows the bundled
            // banner instead; failures reported later go through onRequestFailed.
            loadBannerData();
        }catch (Exception e){
            e.printStackTrace();
            showLocalBanner();
        }

        //显示广告
        showAdBanner();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference so senders stop reaching this fragment; onDestroyView has
        // already cleared the view fields by this point.
        handler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound field is null, which is why updateConnectState and the
        // banner callbacks test for null before touching views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @OnClick({R.id.layout_craeateTask,R.id.layout_craeateOpenTask,R.id.eclass_class_connect_tv,R.id.eclass_class_connected_ll})
    public void onClick(View view) {
        // identity is read once for the create-task and connect cases. Grid cases switch on
        // drawable ids because refreshMenuGrid gives each tile its icon id as its view id, while
        // the four bound views switch on their layout ids.
        int identity = user.getIdentity().getIdentity();
        switch (view.getId()) {
            case R.drawable.icon_start_tbjx:
                startActivity(new Intent(getActivity(), TaskListTeacherActivity.class));
                break;
            case R.drawable.icon_start_xxrw:
                startActivity(new Intent(getActivity(), TaskListStudentActivity.class));
                break;
            case R.drawable.icon_start_xqfx://学生
                startActivity(new Intent(getActivity(), StudentAnalysisActivity.class));
                break;
            case R.drawable.icon_start_tea_xqfx://老师
                startActivity(new Intent(getActivity(), TeacherAnalysisActivity.class));
                break;
            case R.drawable.icon_start_ctb:
                startActivity(new Intent(getActivity(), StuErrorExercisesActivity.class));
                break;
            case R.drawable.icon_start_zy:
                NewResActivity.start(getContext());
                break;
            case R.drawable.icon_start_bk:
                startActivity(new Intent(getActivity(), PrepareLessonsActivity.class));
                break;
            case R.drawable.icon_start_yc:
                StringBuffer url = new StringBuffer();
                // Builds the lookup page URL from the user number and an MD5 signature computed
                // over it and the pay flag 1, then opens it in WebActivity titled 易查.
                url.append("http://auth.service.example/zypt/User/OpenAuth?Flag=EBag&userCode=");
                url.append(MyApplication.getUser(getActivity()).getUserNo());
                url.append("&&IsPay=1&&PaySign=");
                url.append(Md5Util.md5("YOUR_SIGN_SECRET" + MyApplication.getUser(getActivity()).getUserNo() + "1"));
                WebActivity.start(getActivity(), "易查", url.toString());
                break;
            case R.drawable.icon_start_tf:
                TeaErrorExercisesActivity.start(getActivity(),null);
                break;
            case R.drawable.icon_start_tea_ctzj:
                TeaCreateExercisesActivity.start((Context) getActivity());
                break;
            case R.drawable.icon_start_skjl:
                if (user.getIdentity().getIdentity() == 1) {//老师授课记录
                    startActivity(new Intent(getActivity(), TeachedRecordForTeacherActivity.class));
                } else {//学生授课记录
                    startActivity(new Intent(getActivity(), TeachedRecordForStudentActivity.class));
                }
                break;
            case R.drawable.icon_start_tea_wkj:
                Intent wkjIntent = new Intent(getActivity(), WK_ImageSelectActivity1.class);
                wkjIntent.putExtra("type", 1);
                startActivity(wkjIntent);
                break;
            case R.drawable.icon_start_gglx:
                startActivity(new Intent(getActivity(), StudentConsolidateActivity.class));
                break;
            case R.id.eclass_class_connect_tv:
                // Teachers fetch classroom info instead of connecting; students start the SignalR
                // connection and get a fresh join dialog, which is shown only if it is not already
                // showing.
                if (identity == 1) {
                    openTeachingInfo();
                } else if (identity == 2) {
                    SignalrClient.getInstance().connect();
                    classDialog = new JoinClassDialog(getActivity());
                    if (!classDialog.isShowing()) {
                        classDialog.show();
                    }

                }
                break;
            case R.id.layout_craeateTask:
                // Teachers open task creation with isOpenRes set to true; for students the same
                // button is a shortcut to their task list.
                if (identity == 1) {
                    Intent intent = new Intent(getActivity(), TaskCreateActivity.class);
                    intent.putExtra("isOpenRes", true);
                    startActivity(intent);
                } else if (identity == 2) {
                    startActivity(new Intent(getActivity(), TaskListStudentActivity.class));
                }
                break;
            case R.id.layout_craeateOpenTask:
                Intent intent = new Intent(getActivity(),TeacherCreateOpenTaskActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // start here is paired with stop in onStop, so the pager runs only between these two
        // callbacks.
        tagViewPager.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        tagViewPager.stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation can swap screen width and height, so the grid is rebuilt with the matching
        // column count and cell size.
        refreshMenuGrid();
    }

    public void refreshMenuGrid() {
        menuGrid.removeAllViews();
        // Portrait, where width is less than height, gets 4 columns and landscape gets 5; each
        // tile is a square whose side is the screen width divided by the column count, so a 1080
        // px wide portrait screen gives 270 by 270 tiles.
        if(BaseViewActivity.getScreenWidth(getActivity()) < BaseViewActivity.getScreenHeight(getActivity())) {
            menuGrid.setColumnCount(4);
        } else {
            menuGrid.setColumnCount(5);
        }

        int width = BaseViewActivity.getScreenWidth(getActivity())/menuGrid.getColumnCount();
        // count comes from menuTitles, so menuIcons needs at least as many entries or the loop
        // throws ArrayIndexOutOfBoundsException.
        int count = menuTitles.length;
        for(int i = 0; i < count; i++) {
            View item = View.inflate(getActivity(), R.layout.item_home_gridlayout,null);
            // The drawable id doubles as the view id; onClick relies on this to tell the tiles
            // apart.
            item.setId(menuIcons[i]);
            TextView text = item.findViewById(R.id.itemText);
            ImageView imageview = item.findViewById(R.id.menuIcon);
            imageview.setImageResource(menuIcons[i]);
            text.setText(menuTitles[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            item.setLayoutParams(params);

            menuGrid.addView(item);
            // Every tile routes to this fragment's onClick, the same method the bound buttons use.
            item.setOnClickListener(this);
        }
    }

    public void openTeachingInfo() {
        // The parameters go into a TreeMap subtype, and RequestSigner.signParams builds the signed
        // set that is sent to the API.
        TreeMap<String, String> map = new SortTreeMap<>();
        map.put("userId", MyApplication.getUser(getActivity()).getUid());
        // The loading indicator is passed to the handler. On success, a result that parses to null
        // shows a toast; otherwise TeachingNewActivity opens with the parsed info.
        ResponseHandler listenner = new ResponseHandler(getActivity(), Loading.show(null, getActivity(), "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                TeachingInfo info = JsonUtils.fromJson(result.getResult(), TeachingInfo.class);
                if (info == null) {
                    Toast.makeText(getActivity(), "暂无课堂信息", Toast.LENGTH_SHORT).show();
                } else {
                    TeachingNewActivity.start(getActivity(), info);
                }
            }
        };
        ApiRequests.getTeachingInfo(getActivity(), RequestSigner.signParams(map), listenner);
    }
    //初始化本地轮播图
    private void showLocalBanner(){
        // Does nothing without a user. Identity 1 gets three teacher images, and any other value
        // gets two student images.
        if(user!=null){
            int identity = user.getIdentity().getIdentity();
            bannerImages = new int[]{R.drawable.icon_stu_banner1,R.drawable.icon_stu_banner2};
            switch (identity) {
                case 1:
                    //教师
                    bannerImages = new int[]{R.drawable.icon_tea_banner1,R.drawable.icon_tea_banner3,R.drawable.icon_tea_banner2};
                    break;
                case 2:
                default:
                    //学生
                    bannerImages = new int[]{R.drawable.icon_stu_banner1,R.drawable.icon_stu_banner2};
                    break;
            }

            // Uses the same pager setup as setupBanner, but the pages come from bundled drawables
            // and get no click listener, so local banners cannot be tapped.
            tagViewPager.init(R.drawable.shape_photo_tag_select, R.drawable.shape_photo_tag_nomal, 16, 8, 2, 20);
            tagViewPager.setAutoNext(true, 4000);
            tagViewPager.setId(-1);
            tagViewPager.setOnGetView(new TagViewPager.OnGetView() {
                @Override
                public View getView(ViewGroup group, int position) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(bannerImages[position]);
                    group.addView(imageView);
                    return imageView;
                }
            });
            // The page count equals bannerImages.length, which keeps getView's position within the
            // array.
            tagViewPager.setAdapter(bannerImages.length, 0);

        }
    }
    //初始化轮播图
    private void loadBannerData(){
        TreeMap<String, String> map = new SortTreeMap<>();
        // Tablets request activityType 2 and other devices request 1; the user's identity string
        // is sent along with it.
        if(ListUtils.isTablet((Context) getActivity())){
            map.put("activityType","2");
        }else{
            map.put("activityType","1");
        }
        map.put("userIdentity",MyApplication.getUser(getActivity()).getIdentity().getIdentityString());
        ResponseHandler listenner = new ResponseHandler(getActivity()){
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // The response can arrive after onDestroyView has cleared the bound fields, so a
                // null pager means the view is gone and nothing is shown.
                if (tagViewPager == null) {
                    return;
                }
                List<ImageMainBean> banners = JsonUtils.parseJsonArray(result.getResult(), ImageMainBean.class);
                if(banners!=null && banners.size()>0){
                    // bannerItems gets a copy of the list for the click listener, while the pages
                    // built by setupBanner read the same banners directly.
                    bannerItems = new ArrayList<>();
                    bannerItems.addAll(banners);
                    setupBanner(banners);
                }else{
                   //初始化本地轮播图
                    showLocalBanner();
                }
            }

            @Override
            protected void onRequestFailed() {
                if (tagViewPager == null) {
                    return;
                }
                //初始化本地轮播图
                showLocalBanner();
            }
        };
        // setShowError(false) is used here because a failure already falls back to the bundled
        // banner.
        listenner.setShowError(false);
        ApiRequests.getActivityList(getActivity(), RequestSigner.signParams(map), listenner);
    }

    private void setupBanner(final List<ImageMainBean> banners){
        // The init arguments match those in showLocalBanner; each page loads the image path of the
        // banner at its position and opens that banner's link through bannerClickListener.
        tagViewPager.init(R.drawable.shape_photo_tag_select, R.drawable.shape_photo_tag_nomal, 16, 8, 2, 20);
        tagViewPager.setAutoNext(true, 4000);
        tagViewPager.setId(-1);
        tagViewPager.setOnGetView(new TagViewPager.OnGetView() {
            @Override
            public View getView(ViewGroup group, int position) {
                ImageView imageView = new ImageView(getActivity());
                ImageUtils2.loadImage(getContext(), imageView, banners.get(position).getActivityImgPath());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(bannerClickListener);
                group.addView(imageView);
                return imageView;
            }
        });
        // The page count is banners.size(), so getView positions stay within the list.
        tagViewPager.setAdapter(banners.size(), 0);
    }

    private void showGuideTips() {
        // The stored study year acts as the switch. When it is empty, three tips built on the
        // activity's mineLayout, the create-task button and the create-open-task button are added
        // to one e instance keyed opentask, which is then started with b(). Otherwise a single f
        // is built on the open-task button.
        String localRecord = PreferenceStore.getInstance(getActivity()).getStudyYear();
        if (TextUtils.isEmpty(localRecord)) {
            uk.co.a.a.i option = new uk.co.a.a.i();
            option.b(getResources().getColor(R.color.white));
            option.a(getResources().getColor(R.color.black_70));
            option.a(200L);

            e guide = new e(getActivity(), "opentask");
            guide.a(option);

            // mineLayout is read from the host cast to MainActivity, so any other host throws
            // ClassCastException here.
            f tips1 = new f.a(getActivity())
                    .a(((MainActivity) getActivity()).mineLayout)
                    .a((CharSequence) "点击这里进行授课设置")
                    .a(false)
                    .c(true)
                    .d(0)
                    .a(getResources().getColor(R.color.black_70))
                    .b(true)
                    .d(false)
                    .b();

            f tips2 = new f.a(getActivity())
                    .a(layoutCraeateTask)
                    .a((CharSequence) "老师布置题库作业,系统自动批改,省时省力")
                    .a(false)
                    .a(getResources().getColor(R.color.black_70))
                    .c(true)
                    .d(0)
                    .b(false)
                    .d(false)
                    .b();

            f tips3 = new f.a(getActivity())
                    .a(layoutCraeateOpenTask)
                    .a((CharSequence) "老师快速布置作业，学生作答仅限移动端")
                    .a(false)
                    .a(getResources().getColor(R.color.black_70))
                    .c(true)
                    .d(0)
                    .b(true)
                    .d(false)
                    .b();

            guide.a(tips1);
            guide.a(tips2);
            guide.a(tips3);

            guide.b();
        } else {
            new f.a(getActivity())
                    .a(layoutCraeateOpenTask)
                    .a((CharSequence) "老师快速布置作业，无需选题和录题，学生作答仅限移动端")
                    .b(getResources().getColor(R.color.white))
                    .a(getResources().getColor(R.color.black_70))
                    .c(true)
                    .a(true)
                    .d(0)
                    .c(200)
                    .a("opentask")
                    .a(true)
                    .a()
                    .c();
        }
    }

    private void showAdBanner() {
        // The banner view is added to ad_layout before loading; setRefresh is given 30, and the
        // listener only logs receipt or the no-ad error code.
        BannerView bv = new BannerView(getActivity(), ADSize.BANNER, "YOUR_AD_APP_ID", "YOUR_AD_POS_ID");
        ad_layout.addView(bv);
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }

            @Override
            public void onNoAD(AdError arg0) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + arg0.getErrorCode());
            }
        });
        /* 发起广告请求，收到广告数据后会展示数据   */
        bv.loadAD();
    }

    public void onConnectionStateChanged(boolean closed, String state){
        // Only the exact text of ConnectionState.Connected counts as connected; every other state,
        // such as Reconnecting or Disconnected, shows the connect text again.
        if(state.equals(ConnectionState.Connected.toString())){
            updateConnectState(true);
        }else{
            updateConnectState(false);
        }

    }
}
