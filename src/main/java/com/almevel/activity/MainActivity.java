/*
 * Hosts the home screen: four swipeable tabs whose title, icon and colour change together, a scan
 * button, and the unread-message badge. When a user is stored, onCreate names the second tab after
 * the school, re-enables the classroom search, and sets up the Knox helper and the screen
 * receiver. It also requests the study dates and the app version; their replies may show tips or
 * an update dialog. onResume sends anyone without a user back to LoginActivity, and otherwise
 * refreshes the badge and applies the Knox device policy. Two back presses within 2000 ms leave
 * the app and disconnect SignalR.
 */
package com.almevel.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnelor.comm.ScreenStatusReceiver;
import com.obnelor.comm.signalR.SignalrClient;
import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.MainFragment1;
import com.almevel.acfragment.MainFragment2;
import com.almevel.acfragment.MainFragment3;
import com.almevel.acfragment.MainFragment4;
import com.almevel.android.knoxlibray.MainHolder;
import com.almevel.android.knoxlibray.MainLogic;
import com.almevel.android.samsung.mdm.DeviceManagerPolicy;
import com.almevel.android.samsung.util.SPUtils;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.entity.VersionBean;
import com.almevel.im.ImManager;
import com.almevel.login.LoginActivity;
import com.almevel.service.KnoxPolicyIntentService;
import com.almevel.utils.AppInfo;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.NickAndHeadCache;
import com.almevel.utils.PermissionDialog;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.ToastUtils;
import com.almevel.utils.UpdateDialog;
import com.zhaojin.myviews.MyFragmentLayout;
import com.zsitech.oncon.barcode.core.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class MainActivity extends BaseViewActivity {


    /**
     * Static so other classes can reach the tab layout. onDestroy nulls it, and after that
     * updateMsgCount does nothing.
     */
    public static MyFragmentLayout fragmentLayout;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Row i belongs to tab i in fragment order. Column 0 holds the selected icon and column 1 the
     * unselected one.
     */
    private int[][] iconRes = new int[][]{
            {R.drawable.icon_2_select_new, R.drawable.icon_2_unselect_new},//开始
            {R.drawable.icon_1_select_new, R.drawable.icon_1_unselect_new},//消息
            {R.drawable.icon_3_select_new, R.drawable.icon_3_unselect_new},//联系人
            {R.drawable.icon_4_select_new, R.drawable.icon_4_unselect_new},//我的
    };
    /**
     * The index matches fragment order. Entry 1 is replaced by the school name in onCreate when
     * one is found.
     */
    private String[] tabTitles = new String[]{"开始", "消息", "联系人", "我的"};
    public LinearLayout mineLayout;

    ScreenStatusReceiver screenReceiver;
    private MainActivity activity;

    private MainLogic knoxLogic;

    private Handler handler = new Handler();

    /**
     * Cleared in onCreate and set only by the double-back exit in onKeyDown.
     */
    public static boolean exiting;

    /**
     * 启动首页
     */
    public static void start(Context context, Intent data) {
        Intent intent = new Intent(context, MainActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);

        initTabs();


        showBackButton(false);


        // Tab 0 is the one shown first, so the title starts as its entry.
        setTitleText(tabTitles[0]);

        activity = this;

        exiting = false;

        final ImageButton ewmBt = findViewById(R.id.ewm_bt);

        mineLayout = findViewById(R.id.ll_mine);
        setScanButton(ewmBt);

        // Everything in this block runs only when a user is stored. Without one, onResume
        // redirects to login instead.
        User loginUser = MyApplication.getUser(this);
        if (loginUser != null) {
            int identity = loginUser.getIdentity().getIdentity();
            // Identity 1 takes the teacher's school name and 2 the student's. Any other identity
            // keeps the default title, and any exception while reading the school falls back to
            // "开始".
            try {
                switch (identity) {
                    case 1:
                        tabTitles[1] = MyApplication.getUser(this).getTeacherInfo().getSchoolName();
                        break;
                    case 2:
                        tabTitles[1] = MyApplication.getUser(this).getStudentInfo().getSchoolName();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                tabTitles[1] = "开始";
            }
            MainHolder.instance().setAdminCount(0);
            // a logout stopped the classroom search; this login may search again, as the first one
            SignalrClient.getInstance().setManualStop(false);

            // knoxLogic is created only when a user is found here, and onResume uses it in the
            // Knox branch.
            knoxLogic = new MainLogic(this);
            registerScreenReceiver();
            // requestStudyInfo runs once right away and again after 200 ms. Each reply compares
            // and stores the study year and period.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestStudyInfo();
                }
            }, 200);
            requestStudyInfo();
            //检验是否绑定手机号
            checkMobileBinding();
            //检验缓存目录
            checkCacheDir();
            requestVersion();
            String resourceId = PreferenceStore.getInstance(this).getResourceId();
            // A stored resource id that does not contain "studyPhase" is discarded together with
            // its history. Only ids carrying that marker carry over into this session.
            if (!TextUtils.isEmpty(resourceId) && !resourceId.contains("studyPhase")) {
                PreferenceStore.getInstance(this).setResourceId("");
                PreferenceStore.getInstance(this).setResourceIdHistory("");
            }

            // A "sendMsg" broadcast goes out two seconds after creation, and onRestart sends the
            // same one each time the activity comes back.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent("sendMsg"));
                }
            }, 2000);
        }
    }


    private void checkMobileBinding(){
        // Only called when a user exists. An empty mobile number offers a dialog: confirming opens
        // ConfigChangePhoneActivity, and cancelling does nothing.
        if(TextUtils.isEmpty(MyApplication.getUser(this).getMobile())){
            CountdownDialog.showChoiceDialog("提示","检测到您未绑定手机号,绑定之后可以直接用手机号登录","去绑定",
                    "取消",this,new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.startActivity(new Intent(activity, ConfigChangePhoneActivity.class));
                        }
                    },null);
        }
    }

    /**
     * Below versionMixno the update is forced (MODE_FORCE). Below versionNo it is optional (MODE_OPTIONAL)
     * and shown at most once per 2 days (172,800,000 ms). The time is saved only when the dialog
     * is shown.
     */
    private void checkVersion(VersionBean versionBean) {
        // Example: with code 10 and a minimum of 12, the update is forced. With code 10, a minimum
        // of 8 and a latest version of 11, the update is offered only if it was last shown more
        // than two days ago. With code 11 or higher, nothing happens.
        int currentVersion = AppInfo.getVersionCode(this);
        //强制更新
        if (currentVersion < versionBean.getVersionMixno()) {
            UpdateDialog dialog = new UpdateDialog(this);
            dialog.show(UpdateDialog.MODE_FORCE, versionBean);

        } else if (currentVersion < versionBean.getVersionNo()) {
            //选择更新 2天检查一次
            if (System.currentTimeMillis() - PreferenceStore.getInstance(this).getCheckVersionTime() > 2 * 24 * 60 * 60 * 1000) {
                UpdateDialog dialog = new UpdateDialog(this);
                dialog.show(UpdateDialog.MODE_OPTIONAL, versionBean);

                PreferenceStore.getInstance(this).setCheckVersionTime(System.currentTimeMillis());
            }
        }
    }

    private void requestVersion() {
        Map<String, String> params = new HashMap<>();
        // The channel is sent as "0", and the map is signed by RequestSigner before the request
        // goes out.
        params.put("channel", "0");
        StringResponseHandler handler = new StringResponseHandler(this, null) {
            @Override
            protected void onBusinessSuccess(ResponseResult res) {
                super.onBusinessSuccess(res);
                // A reply that does not parse into a VersionBean leaves the version unchecked.
                VersionBean versionBean = JsonUtils.fromJson(res.getResult(), VersionBean.class);
                if (versionBean != null) {
                    checkVersion(versionBean);
                }
            }
        };
        ApiRequests.getAndroidVersion(this, RequestSigner.signParams(params), handler);
    }

    //注册screen状态广播
    private void registerScreenReceiver() {
        // Registered only for a logged-in user. onDestroy unregisters it only when this field was
        // set, which keeps the two calls paired.
        screenReceiver = new ScreenStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(screenReceiver, filter);
    }


    /**
     * 更新消息数目
     */
    public void updateMsgCount(int count) {
        // Example: a count of 0 hides the badge, 42 shows "42" and 150 shows "99+". A negative
        // count is shown as its number.
        if (fragmentLayout != null) {
            TextView msgCountText = fragmentLayout.findViewById(R.id.msg_count);
            msgCountText.setText(count + "");
            if (count == 0) {
                msgCountText.setVisibility(View.GONE);
            } else if (count > 99) {
                msgCountText.setText("99+");
                msgCountText.setVisibility(View.VISIBLE);
            } else {
                msgCountText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentLayout = null;
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    /**
     * 扫二维码
     */
    public void setScanButton(ImageButton ewmBt) {
        // Called again on every tab change, so the scan button stays visible on all tabs.
        ewmBt.setVisibility(View.VISIBLE);
        ewmBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击扫一扫
                startActivityForResult(new Intent(MainActivity.this, CaptureActivity.class), REQUEST_SCAN);
            }
        });
    }

    public static final int REQUEST_SCAN = 105;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is handled, and the scanned text is read from
        // CaptureActivity.SCAN_RESULT.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            openScanned(this, data.getStringExtra(CaptureActivity.SCAN_RESULT));
        }
    }

    /**
     * Hands a scanned text on: a person's card or a group to join (the codes TwoCodeActivity
     * makes), anything else is a web login to confirm.
     */
    public static void openScanned(Context context, String text) {
        // Example: ".../user/getPersonCard?userNo=abc" yields "abc", because "userNo=" is 7
        // characters long; "otherGroupId=" is 13. Everything after the marker, up to the end of
        // the text, is passed on.
        if (text.contains("user/getPersonCard?userNo=")) {
            PersonalCardActivity.start(context, text.substring(text.indexOf("userNo=") + 7), "", "");
        } else if (text.contains("im/joinGroup?otherGroupId=")) {
            JoinGroupActivity.start(context, text.substring(text.indexOf("otherGroupId=") + 13));
        } else {
            TDCloginActivity.launch(context, new Intent().putExtra("code", text));
        }
    }

    /**
     * 几个页面
     */
    private void initTabs() {

        final int selectColor = getResources().getColor(R.color.maincolor);
        final int unselectColor = getResources().getColor(R.color.black_26);

        // The order here fixes the tab order: MainFragment2 is tab 0, matching tabTitles[0] and
        // iconRes row 0.
        fragments.add(new MainFragment2());
        fragments.add(new MainFragment1());
        fragments.add(new MainFragment3());
        fragments.add(new MainFragment4());

        fragmentLayout = findViewById(R.id.myFragmentLayout);
        fragmentLayout.setScorllToNext(true);
        fragmentLayout.setScorll(true);


        fragmentLayout.setWhereTab(0);
        fragmentLayout
                .setOnChangeFragmentListener(new MyFragmentLayout.ChangeFragmentListener() {
                    // On each switch the title, the scan button and both tabs' colours and icons
                    // are updated, and then the target fragment's loadData runs. The cast means
                    // every fragment in the list must be a BaseFragment.
                    @Override
                    public void change(int formPosition, int toPosition, View from, View to) {
                        ((TextView) findViewById(R.id.title)).setText(tabTitles[toPosition]);
                        ImageButton ewmBt = findViewById(R.id.ewm_bt);
                        setScanButton(ewmBt);

                        //其他修改状态
                        TextView fromTv = from.findViewById(R.id.tab_text);
                        fromTv.setTextColor(unselectColor);
                        ImageView fromImg = from.findViewById(R.id.tab_img);
                        fromImg.setImageResource(iconRes[formPosition][1]);//未选中图片

                        //当前修改
                        TextView toTv = to.findViewById(R.id.tab_text);
                        toTv.setTextColor(selectColor);
                        ImageView toImg = to.findViewById(R.id.tab_img);
                        toImg.setImageResource(iconRes[toPosition][0]);//选中图片
                        ((BaseFragment) fragments.get(toPosition)).loadData();

                    }
                });
        fragmentLayout.setAdapter(fragments, R.layout.tablayout, 257);

        // With four pages, a limit of 4 keeps every tab's page alive instead of rebuilding it
        // after it is swiped away.
        fragmentLayout.getViewPager().setOffscreenPageLimit(4);
        // An extra "type" of 1 opens the second tab. Any other value, or no extra, leaves the
        // first tab showing.
        int type = getIntent().getIntExtra("type", 0);
        if (1 == type) {
            fragmentLayout.setCurrenItem(1);
        }
    }

    // 再点退出
    long lastBackTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // lastBackTime starts at 0, so the first press always shows the toast. Example: two
            // presses 1500 ms apart exit, while presses 2500 ms apart show the toast again and
            // restart the window.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                lastBackTime = System.currentTimeMillis();
                ToastUtils.show(getResources().getString(R.string.exit_destroy_app), this);
            } else {
                // Before finishing, this clears the nickname cache, sets exiting for other code to
                // read and disconnects SignalR.
                NickAndHeadCache.nickCache.clear();
                exiting = true;
                SignalrClient.getInstance().disconnect();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same "type" rule as in initTabs, for an instance that is already running.
        int type = intent.getIntExtra("type", 0);
        if (1 == type) {
            fragmentLayout.setCurrenItem(1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sendBroadcast(new Intent("sendMsg"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // All of this app's notifications are cancelled whenever the home screen comes to the
        // front.
        mNotificationManager.cancelAll();

        // Without a stored user, the login screen opens and this screen closes, so nothing below
        // runs.
        if (MyApplication.getUser(this) == null) {
            LoginActivity.startLogin(this, null);
            finish();
        } else {
            //刷新未读消息数
            updateMsgCount((int) ImManager.getInstance().getUnreadCount());
            MyApplication.getUser(this).getIdentity().getIdentity();
            // On systems with Knox support, an active device admin plus a stored LICENSE_CODE flag
            // starts KnoxPolicyIntentService; otherwise knoxLogic sets up the admin and registers
            // Knox. On systems without Knox support, the default policy is applied only when both
            // conditions hold.
            boolean adminActive = DeviceManagerPolicy.isAdminActive(this);
            boolean info = SPUtils.getSharedBooleanData(activity, "LICENSE_CODE");
            if (DeviceManagerPolicy.isSystemSupportKnox()) {
                if (adminActive && info) {
                    Intent intent = new Intent(activity, KnoxPolicyIntentService.class);
                    activity.startService(intent);
                } else {
                    knoxLogic.initAdmin();
                    knoxLogic.registerKnox();
                }
            } else {
                if (info && adminActive) {
                    DeviceManagerPolicy.setDefaultKnoxPolicy(this);
                }
            }
        }

    }

    private void checkCacheDir() {
        // MyApplication.onCreate already tries to create this directory, so if it is missing here
        // the storage permission dialog is shown.
        File file = new File(MyApplication.CACHEPATH);
        if(!file.exists()){
            new PermissionDialog(this,getResources().getString(R.string.permission_sdcard));
        }
    }

    private void showStudyChangeTip(String tip){
        // Only identity 1 sees the tip. For other users the stored values are still updated
        // without any message.
        if(MyApplication.getUser(this).getIdentity().getIdentity()==1){
            CountdownDialog.showMessageDialog("提示",tip,"我知道了",MainActivity.this);
        }
    }

    private void requestStudyInfo(){
        HashMap<String, String> params = new HashMap<>();
        StringResponseHandler handler = new StringResponseHandler(activity) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                Map<String,String> map = JsonUtils.parseStringMap(responseResult.getResult());
                String studyYear = map.get("studyYear");
                String studyPeriod = map.get("studyPeriod");
                String currentYear = PreferenceStore.getInstance(activity).getStudyYear();
                String currentPeriod = PreferenceStore.getInstance(activity).getStudyPeriod();
                // Example: with stored year A and server year B, and A not empty, the resource ids
                // are cleared and the year tip is shown. With an empty stored year nothing is
                // cleared or shown. With the same year and a different, non-empty stored period,
                // only the period tip is shown.
                if(!(studyYear.equals(currentYear))){
                    if(!TextUtils.isEmpty(currentYear)){
                        PreferenceStore.getInstance(activity).setResourceId("");
                        PreferenceStore.getInstance(activity).setResourceIdHistory("");
                        showStudyChangeTip("学年发生变化,可以到授课设置界面设置新的课本哦!");
                    }

                } else {
                    if(!(studyPeriod.equals(currentPeriod))&&!TextUtils.isEmpty(currentPeriod)){
                        showStudyChangeTip("学期发生变化,可以到授课设置界面设置新的课本哦!");
                    }
                }
                // The server values are saved in every case, so the next reply is compared against
                // them.
                PreferenceStore.getInstance(activity).setStudyYear(studyYear);
                PreferenceStore.getInstance(activity).setStudyPeriod(studyPeriod);
            }
        };
        ApiRequests.getStudyDate(activity, RequestSigner.signParams(params), handler);
    }
}
