package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.almevel.activity.AllyLoginActivity;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.SMSloginActivity;
import com.almevel.login.ForgotPWDChangeActivity;
import com.almevel.login.ForgotPWDMainActivity;
import com.almevel.login.ForgotPWDModeChooseActivity;
import com.almevel.login.ForgotPWDSuccessActivity;
import com.almevel.login.ForgotPWDVerificationActivity;
import com.almevel.login.LoginActivity;
import com.almevel.utils.PreferenceStore;
import com.almevel.views.DownLoadVersionDialog;
import com.google.gson.JsonObject;
import com.su.zhaorui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** More account jobs: logging in by SMS code, a forgotten password by SMS code, the update check. */
public class ShellMoreJobsTest extends JobTest {

    /** The code the backend sent to the mobile, as the phone receives it. */
    private String codeSentTo(String mobile) throws Exception {
        until(() -> backend.first("smsCodes", "mobile", mobile) != null);
        return Backend.text(backend.first("smsCodes", "mobile", mobile), "code");
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void studentLogsInWithSmsCode() throws Exception {
        SMSloginActivity screen = Robolectric.buildActivity(SMSloginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.new_phone)).setText("13800000002");
        screen.findViewById(R.id.send_bt).performClick();
        ((EditText) screen.findViewById(R.id.number)).setText(codeSentTo("13800000002"));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.submit_bt).performClick();

        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("200001", MyApplication.getUser(screen).getUserNo());
        assertTrue(PreferenceStore.getInstance(screen).getUser().contains("200001"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void smsLoginIsRefusedForAShortNumberOrAWrongCode() throws Exception {
        SMSloginActivity screen = Robolectric.buildActivity(SMSloginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.new_phone)).setText("1380000000");
        screen.findViewById(R.id.send_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.records("smsCodes").size());

        ((EditText) screen.findViewById(R.id.new_phone)).setText("13800000002");
        screen.findViewById(R.id.send_bt).performClick();
        ((EditText) screen.findViewById(R.id.number)).setText(codeSentTo("13800000002") + "9");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.submit_bt).performClick();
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
        mode.findViewById(R.id.submit_phone).performClick();
        ForgotPWDVerificationActivity verify = next(mode, ForgotPWDVerificationActivity.class);
        assertEquals("138****0001", ((TextView) verify.findViewById(R.id.phone_tv)).getText().toString());

        verify.findViewById(R.id.code_btn).performClick();
        ((EditText) verify.findViewById(R.id.code_edit)).setText(codeSentTo("13800000001"));
        shadowOf(Looper.getMainLooper()).idle();
        verify.findViewById(R.id.submit_btn).performClick();
        ForgotPWDChangeActivity change = next(verify, ForgotPWDChangeActivity.class);
        ((EditText) change.findViewById(R.id.pwd_edit)).setText("654321");
        ((EditText) change.findViewById(R.id.pwd2_edit)).setText("654321");
        change.findViewById(R.id.submit_btn).performClick();
        next(change, ForgotPWDSuccessActivity.class);

        assertEquals(ShellRoutes.md5("654321"), Backend.text(backend.first("users", "uid", "t001"), "password"));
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
        byPhone.findViewById(R.id.submit_bt).performClick();
        assertEquals("已提交绑定", ShadowToast.getTextOfLatestToast());
        assertTrue(byPhone.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click

        login.findViewById(R.id.ally_login).performClick();
        AllyLoginActivity byUser = next(login, AllyLoginActivity.class);
        byUser.findViewById(R.id.banded_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) byUser.findViewById(R.id.user_et)).setText("100001");
        ((EditText) byUser.findViewById(R.id.password_et)).setText("abc12345");
        byUser.findViewById(R.id.confirm).performClick();
        assertTrue(byUser.isFinishing());
    }
}
