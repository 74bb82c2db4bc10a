package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.activity.AllyLoginActivity;
import com.almevel.activity.AppListActivity;
import com.almevel.activity.ConfigChangePhoneActivity;
import com.almevel.activity.ConfigMainActivity;
import com.almevel.activity.JoinGroupActivity;
import com.almevel.activity.LogoutActivity;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.MyFriendsActivity;
import com.almevel.activity.PersonalCardActivity;
import com.almevel.activity.PersonalDetailsActivity;
import com.almevel.activity.SMSloginActivity;
import com.almevel.activity.TDCloginActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.applist.AppBean;
import com.almevel.login.ForgotPWDChangeActivity;
import com.almevel.login.ForgotPWDMainActivity;
import com.almevel.login.ForgotPWDModeChooseActivity;
import com.almevel.login.ForgotPWDSuccessActivity;
import com.almevel.login.ForgotPWDVerificationActivity;
import com.almevel.login.LoginActivity;
import com.almevel.service.DownloadApkService;
import com.almevel.utils.PreferenceStore;
import com.almevel.views.DownLoadVersionDialog;
import com.almevel.views.HeadView;
import com.almevel.views.InputDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.zsitech.oncon.barcode.core.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * More account jobs: logging in by SMS code, a forgotten password by SMS code, the update check and
 * download, changing the phone, login name, gender and head picture, the app list, scanning a code
 * (a card, a group, a web login) and the forced logout.
 */
public class ShellMoreJobsTest extends JobTest {

    /** The code the backend sent to the mobile, as the phone receives it. */
    private String codeSentTo(String mobile) throws Exception {
        until(() -> backend.first("smsCodes", "mobile", mobile) != null);
        return Backend.text(backend.first("smsCodes", "mobile", mobile), "code");
    }

    @Test
    public void studentLogsInWithSmsCodeFromTheLoginScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), "短信验证码登录");
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SMSloginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SMSloginActivity screen = Robolectric.buildActivity(SMSloginActivity.class, request).setup().get();
        ((EditText) screen.findViewById(R.id.new_phone)).setText("13800000002");
        tap(screen.getWindow().getDecorView(), "获取验证码");
        ((EditText) screen.findViewById(R.id.number)).setText(codeSentTo("13800000002"));
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.getWindow().getDecorView(), "提交");

        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("200001", MyApplication.getUser(screen).getUserNo());
        assertTrue(PreferenceStore.getInstance(screen).getUser().contains("200001"));
        assertTrue(screen.isFinishing());
        shadowOf(login).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginIsRefusedForAShortNumberOrAWrongCode() throws Exception {
        SMSloginActivity screen = Robolectric.buildActivity(SMSloginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.new_phone)).setText("1380000000");
        tap(screen.getWindow().getDecorView(), "获取验证码");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.records("smsCodes").size());

        ((EditText) screen.findViewById(R.id.new_phone)).setText("13800000002");
        tap(screen.getWindow().getDecorView(), "获取验证码");
        ((EditText) screen.findViewById(R.id.number)).setText(codeSentTo("13800000002") + "9");
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.getWindow().getDecorView(), "提交");
        until(() -> ShadowToast.showedToast("验证码错误"));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNull(MyApplication.getUser(screen));
    }

    @Test
    public void teacherResetsForgottenPasswordWithSmsCode() throws Exception {
        ForgotPWDMainActivity account = Robolectric.buildActivity(ForgotPWDMainActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.name_edit)).setText("100001");
        account.findViewById(R.id.submit_btn).performClick();
        ForgotPWDModeChooseActivity mode = next(account, ForgotPWDModeChooseActivity.class);
        tap(mode.getWindow().getDecorView(), "通过手机验证码找回");
        ForgotPWDVerificationActivity verify = next(mode, ForgotPWDVerificationActivity.class);
        assertEquals("138****0001", ((TextView) verify.findViewById(R.id.phone_tv)).getText().toString());

        tap(verify.getWindow().getDecorView(), "获取验证码");
        ((EditText) verify.findViewById(R.id.code_edit)).setText(codeSentTo("13800000001"));
        shadowOf(Looper.getMainLooper()).idle();
        tap(verify.getWindow().getDecorView(), "提交验证");
        ForgotPWDChangeActivity change = next(verify, ForgotPWDChangeActivity.class);
        ((EditText) change.findViewById(R.id.pwd_edit)).setText("654321");
        ((EditText) change.findViewById(R.id.pwd2_edit)).setText("654321");
        change.findViewById(R.id.submit_btn).performClick();
        next(change, ForgotPWDSuccessActivity.class);

        assertEquals(ShellRoutes.md5("654321"), Backend.text(user("t001"), "password"));
    }

    @Test
    public void mainScreenOffersTheNewerVersion() throws Exception {
        JsonObject version = backend.first("versions", "channel", "0");
        version.addProperty("versionNo", 2);
        version.addProperty("description", "修复了若干问题");
        signIn("100001");
        Robolectric.buildActivity(MainActivity.class).setup();

        until(() -> ShadowDialog.getLatestDialog() instanceof DownLoadVersionDialog);
        DownLoadVersionDialog dialog = (DownLoadVersionDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复了若干问题", dialog.message.getText().toString());
        assertTrue(dialog.isShowing());
        assertTrue(dialog.left_btn.isShown()); // optional: it can be put off
    }

    @Test
    public void updateIsForcedBelowTheLeastVersionAndOfferedAtMostEveryTwoDays() throws Exception {
        JsonObject version = backend.first("versions", "channel", "0");
        version.addProperty("versionNo", 2);
        signIn("100001");
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setCheckVersionTime(System.currentTimeMillis());
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int turn = 0; turn < 100; turn++) { // 2 s for the main screen's requests to come back
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownLoadVersionDialog);

        version.addProperty("versionMixno", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> ShadowDialog.getLatestDialog() instanceof DownLoadVersionDialog);
        DownLoadVersionDialog dialog = (DownLoadVersionDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.left_btn.isShown());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void bindingByPhoneOrByUserFromTheLoginScreenClosesTheBindingScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ally_login).performClick();
        AllyLoginActivity byPhone = next(login, AllyLoginActivity.class);
        ((EditText) byPhone.findViewById(R.id.phone_et)).setText("13800000009");
        ((EditText) byPhone.findViewById(R.id.number)).setText("1234");
        ((EditText) byPhone.findViewById(R.id.newpassword_et)).setText("abc12345");
        ((EditText) byPhone.findViewById(R.id.rePassword_et)).setText("abc12345");
        tap(byPhone.getWindow().getDecorView(), "提交");
        assertEquals("已提交绑定", ShadowToast.getTextOfLatestToast());
        assertTrue(byPhone.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click

        login.findViewById(R.id.ally_login).performClick();
        AllyLoginActivity byUser = next(login, AllyLoginActivity.class);
        tap(byUser.getWindow().getDecorView(), "账号绑定");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) byUser.findViewById(R.id.user_et)).setText("100001");
        ((EditText) byUser.findViewById(R.id.password_et)).setText("abc12345");
        tap(byUser.getWindow().getDecorView(), "确定");
        assertTrue(byUser.isFinishing());
    }

    /** The scanner that from started for its result reads text, as the camera would, and hands it back. */
    private void scan(Activity from, String text) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(request).putExtra(CaptureActivity.SCAN_RESULT, text)).setup().get();
        shadowOf(from).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void teacherChangesPhoneToANewNumberWithTheCodeSentToIt() throws Exception {
        signIn("100001");
        ConfigMainActivity settings = Robolectric.buildActivity(ConfigMainActivity.class).setup().get();
        tap(settings.getWindow().getDecorView(), "更换手机号");
        InputDialog password = (InputDialog) ShadowDialog.getLatestDialog();
        password.editText.setText("abc12345");
        tap(password.getWindow().getDecorView(), "确定");
        ConfigChangePhoneActivity screen = next(settings, ConfigChangePhoneActivity.class);
        ((EditText) screen.findViewById(R.id.new_phone)).setText("13900000009");
        screen.findViewById(R.id.send_bt).performClick();
        ((EditText) screen.findViewById(R.id.number)).setText(codeSentTo("13900000009"));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.submit_bt).performClick();

        until(screen::isFinishing);
        assertEquals("13900000009", Backend.text(user("t001"), "mobile"));
        assertTrue(PreferenceStore.getInstance(screen).getUser().contains("13900000009"));
    }

    @Test
    public void teacherChangesLoginName() throws Exception {
        signIn("100001");
        PersonalDetailsActivity screen = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        tap(screen.getWindow().getDecorView(), "登录名");
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.editText.setText("zhangsir");
        tap(dialog.getWindow().getDecorView(), "确定");

        until(() -> "zhangsir".equals(Backend.text(user("t001"), "userName")));
        until(() -> PreferenceStore.getInstance(screen).getUser().contains("zhangsir"));
        assertEquals("zhangsir", ((TextView) screen.findViewById(R.id.person_login_name_tv)).getText().toString());
    }

    @Test
    public void teacherChangesGenderToFemale() throws Exception {
        signIn("100001");
        PersonalDetailsActivity screen = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.getWindow().getDecorView(), "性别");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), "女");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        until(() -> "2".equals(Backend.text(user("t001"), "gender")));
        until(() -> "女".equals(((TextView) screen.findViewById(R.id.person_sex_tv)).getText().toString()));
    }

    @Test
    public void teacherChangesHeadPictureFromTheAlbum() throws Exception {
        signIn("100001");
        File picture = galleryPicture("me.png");
        PersonalDetailsActivity screen = Robolectric.buildActivity(PersonalDetailsActivity.class).setup().get();
        tap(screen.getWindow().getDecorView(), "头像");
        ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureUri));
        // the device's crop screen writes the cropped picture where it is asked to
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        Files.copy(picture.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);

        until(() -> !Backend.text(user("t001"), "head").isEmpty());
        String head = Backend.text(user("t001"), "head");
        until(() -> PreferenceStore.getInstance(screen).getUser().contains(head));
        HeadView shown = screen.findViewById(R.id.person_iv);
        until(() -> shown.name.getVisibility() == View.GONE); // the picture loaded from its address replaces the name
    }

    @Test
    public void updateIsSavedInTheCacheFolder() throws Exception {
        JsonObject version = backend.first("versions", "channel", "0");
        version.addProperty("versionNo", 2);
        version.addProperty("downloadUrl", backend.url() + "files/update.apk");
        backend.records("files").add(JsonParser.parseString("{path: '/files/update.apk', text: '新版本安装包'}"));
        signIn("100001");
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> ShadowDialog.getLatestDialog() instanceof DownLoadVersionDialog);
        DownLoadVersionDialog dialog = (DownLoadVersionDialog) ShadowDialog.getLatestDialog();
        // what Android's binding does: it creates the download service first and hands the app its binder
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DownloadApkService> service = Robolectric.buildService(DownloadApkService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadApkService.class),
                service.get().new DownloadBinder());
        dialog.right_btn.performClick();
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(service::create);

        until(() -> !dialog.isShowing());
        assertEquals("新版本安装包", new String(Files.readAllBytes(new File(DownloadApkService.templateApkPath).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void appListIsPagedAndAnAppIsDownloaded() throws Exception {
        bindDownloadService();
        JsonArray apps = backend.records("apps");
        for (int n = 1; n <= 10; n++) {
            JsonObject more = apps.get(1).getAsJsonObject().deepCopy();
            more.addProperty("appName", "口算练习" + n);
            apps.add(more);
        }
        signIn("100001");
        AppListActivity screen = Robolectric.buildActivity(AppListActivity.class).setup().get();
        PullToRefreshListView pull = screen.findViewById(R.id.mListView);
        ListView list = pull.getRefreshableView();
        until(() -> list.getCount() - list.getHeaderViewsCount() == 10);
        // scrolled to the end and pulled up: the next page
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
        until(() -> list.getCount() - list.getHeaderViewsCount() == 12);

        TextView install = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.app_install_btn);
        install.performClick();
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return "打开".equals(install.getText().toString());
        });
        File apk = new File(((AppBean) list.getItemAtPosition(list.getHeaderViewsCount())).getLocalPath());
        assertEquals("单词听写安装包", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void cardCodeScannedOnTheMainScreenOpensThePersonsCard() throws Exception {
        signIn("100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ewm_bt).performClick();
        scan(main, ApiRequests.mainApiUrl + "user/getPersonCard?userNo=200001");

        PersonalCardActivity card = next(main, PersonalCardActivity.class);
        until(() -> "李小明".equals(((TextView) card.findViewById(R.id.personal_name)).getText().toString()));
    }

    @Test
    public void groupCodeScannedAmongFriendsJoinsTheGroup() throws Exception {
        JsonArray groups = new JsonArray();
        groups.add(JsonParser.parseString("{otherGroupId: 'g1', groupName: '数学兴趣小组', groupOwnerId: '100001', members: [{memberId: '100001', memberName: '张老师'}]}"));
        backend.data.add("imGroups", groups);
        signIn("200001");
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        friends.findViewById(R.id.btn1).performClick();
        scan(friends, ApiRequests.mainApiUrl + "im/joinGroup?otherGroupId=g1");

        JoinGroupActivity join = next(friends, JoinGroupActivity.class);
        until(() -> "数学兴趣小组".equals(((TextView) join.findViewById(R.id.group_name)).getText().toString()));
        join.findViewById(R.id.btn_join).performClick();
        until(join::isFinishing);
        assertTrue(groups.toString().contains("\"memberId\":\"200001\""));
    }

    @Test
    public void webLoginCodeScannedOnTheMainScreenIsConfirmed() throws Exception {
        signIn("100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ewm_bt).performClick();
        scan(main, "web-7c41d2");

        TDCloginActivity confirm = next(main, TDCloginActivity.class);
        tap(confirm.getWindow().getDecorView(), "确认登录");
        until(confirm::isFinishing);
        assertEquals("t001", Backend.text(backend.first("webLogins", "qrcodeId", "web-7c41d2"), "uid"));
    }

    @Test
    public void aNewerLoginOfTheSameUserLogsThisOneOut() throws Exception {
        signIn("100001");
        backend.signedIn(user("t001")); // the teacher logs in on another device
        Robolectric.buildActivity(PersonalDetailsActivity.class).setup();

        Application app = RuntimeEnvironment.getApplication();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), next.getComponent().getClassName());
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, next).setup().get();
        assertEquals("", PreferenceStore.getInstance(logout).getUser());
        tap(logout.getWindow().getDecorView(), "重新登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
    }
}
