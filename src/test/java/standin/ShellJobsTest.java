package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.almevel.acfragment.ResPreviewHtmlFragment;
import com.almevel.activity.ConfigChangePWDActivity;
import com.almevel.activity.ConfigMainActivity;
import com.almevel.activity.ConfigNotifyActivity;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.NewResActivity;
import com.almevel.activity.PersonalDetailsActivity;
import com.almevel.activity.ResPreviewActivity;
import com.almevel.activity.SelectImgActivity;
import com.almevel.activity.TeachedRecordForTeacherActivity;
import com.almevel.activity.WK_ImageSelectActivity1;
import com.almevel.activity.WK_MainActivity;
import com.almevel.activity.WK_MusicListActivity;
import com.almevel.activity.WK_PreviewActivity;
import com.almevel.activity.WK_SettingActivity;
import com.almevel.entity.ImageData;
import com.almevel.entity.TeachingListInfo;
import com.almevel.entity.UploadResInfo;
import com.almevel.login.ForgotPWDChangeActivity;
import com.almevel.login.ForgotPWDMainActivity;
import com.almevel.login.ForgotPWDModeChooseActivity;
import com.almevel.login.ForgotPWDSuccessActivity;
import com.almevel.login.ForgotPWDVerificationActivity;
import com.almevel.login.LoginActivity;
import com.almevel.testpic.ImageGridActivity;
import com.almevel.utils.PreferenceStore;
import com.almevel.views.InputDialog;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The account jobs of the settings (password, notifications, personal details, logging out, a
 * forgotten password) and the micro-lesson ones (making a lesson from album pictures, picking
 * pictures, the teaching records).
 */
public class ShellJobsTest extends JobTest {

    /** Taps the control of from that shows word and opens the screen it starts. */
    private <T extends Activity> T tapTo(Activity from, String word, Class<T> screen) throws Exception {
        tap(from.getWindow().getDecorView(), word);
        return next(from, screen);
    }

    /** On the main screen's 我的 tab, taps the row that shows word and opens the screen it starts. */
    private <T extends Activity> T fromMine(String word, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.getWindow().getDecorView(), "我的");
        return tapTo(main, word, screen);
    }

    /** Taps the row of the settings screen that shows word and opens the screen it starts. */
    private <T extends Activity> T fromSettings(String word, Class<T> screen) throws Exception {
        return tapTo(Robolectric.buildActivity(ConfigMainActivity.class).setup().get(), word, screen);
    }

    @Test
    public void teacherChangesPasswordAndIsSentToLogin() throws Exception {
        signIn("100001");
        ConfigChangePWDActivity screen = fromSettings("修改密码", ConfigChangePWDActivity.class);
        ((EditText) screen.findViewById(R.id.oldPassword)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.newPassword)).setText("xyz67890");
        ((EditText) screen.findViewById(R.id.rePassword)).setText("xyz67890");
        screen.findViewById(R.id.confirm).performClick();

        until(() -> ShellRoutes.md5("xyz67890").equals(Backend.text(user("t001"), "password")));
        next(screen, LoginActivity.class);
        assertEquals("", PreferenceStore.getInstance(screen).getUser());
    }

    private void changePassword(ConfigChangePWDActivity screen, String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.oldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.newPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.rePassword)).setText(again);
        screen.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordChangeIsRefusedOnMismatchSameOrWrongOldPassword() throws Exception {
        signIn("100001");
        String stored = Backend.text(user("t001"), "password");
        ConfigChangePWDActivity screen = Robolectric.buildActivity(ConfigChangePWDActivity.class).setup().get();
        changePassword(screen, "abc12345", "xyz67890", "xyz67891");
        assertEquals("两次输入新密码不一致", ShadowToast.getTextOfLatestToast());
        changePassword(screen, "abc12345", "abc12345", "abc12345");
        assertEquals("新密码不能与原密码相同", ShadowToast.getTextOfLatestToast());
        changePassword(screen, "abc99999", "xyz67890", "xyz67890");
        until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(stored, Backend.text(user("t001"), "password"));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void notificationSwitchIsKept() throws Exception {
        signIn("100001");
        ConfigNotifyActivity screen = tapTo(fromMine("设置", ConfigMainActivity.class), "消息通知", ConfigNotifyActivity.class);
        assertTrue(((SwitchCompat) screen.findViewById(R.id.switch_2)).isChecked());
        screen.findViewById(R.id.switch_2).performClick();

        MyApplication.setNoticeConfig(null); // as in a new process: read back from the stored settings
        ConfigNotifyActivity again = Robolectric.buildActivity(ConfigNotifyActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_2)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_1)).isChecked());
    }

    @Test
    public void teacherSeesDetailsAndChangesName() throws Exception {
        signIn("100001");
        user("t001").addProperty("gender", "2");
        user("t001").addProperty("birthday", "2001-03-05");
        PersonalDetailsActivity screen = fromMine("个人信息", PersonalDetailsActivity.class);
        TextView gender = screen.findViewById(R.id.person_sex_tv);
        until(() -> "女".equals(gender.getText().toString()));
        assertEquals("2001-03-05", ((TextView) screen.findViewById(R.id.person_birthday_tv)).getText().toString());

        tap(screen.getWindow().getDecorView(), "姓名");
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.editText.setText("王老师");
        ((ViewGroup) ((ViewGroup) dialog.editText.getParent()).getChildAt(1)).getChildAt(1).performClick();
        until(() -> "王老师".equals(Backend.text(user("t001"), "realName")));
        until(() -> "王老师".equals(((TextView) screen.findViewById(R.id.person_user_name_tv)).getText().toString()));
        assertTrue(PreferenceStore.getInstance(screen).getUser().contains("王老师"));
    }

    @Test
    public void logoutFromSettingsGoesToLoginAndForgetsTheUser() throws Exception {
        signIn("100001");
        fromSettings("退出登录", LoginActivity.class);

        assertEquals("", PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getUser());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(MyApplication.getUser(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void studentResetsForgottenPasswordWithSecurityQuestion() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), "忘记密码?");
        ForgotPWDMainActivity account = next(login, ForgotPWDMainActivity.class);
        ((EditText) account.findViewById(R.id.name_edit)).setText("200001");
        account.findViewById(R.id.submit_btn).performClick();
        ForgotPWDModeChooseActivity mode = next(account, ForgotPWDModeChooseActivity.class);
        assertEquals("我的小学叫什么名字？", ((TextView) mode.findViewById(R.id.question_tv)).getText().toString());
        assertEquals("138****0002", ((TextView) mode.findViewById(R.id.phone_tv)).getText().toString());

        tap(mode.getWindow().getDecorView(), "通过密保问题找回");
        ForgotPWDVerificationActivity verify = next(mode, ForgotPWDVerificationActivity.class);
        ((EditText) verify.findViewById(R.id.answer_edit)).setText("城南小学");
        tap(verify.getWindow().getDecorView(), "提交验证");
        ForgotPWDChangeActivity change = next(verify, ForgotPWDChangeActivity.class);
        ((EditText) change.findViewById(R.id.pwd_edit)).setText("654321");
        ((EditText) change.findViewById(R.id.pwd2_edit)).setText("654321");
        change.findViewById(R.id.submit_btn).performClick();
        ForgotPWDSuccessActivity done = next(change, ForgotPWDSuccessActivity.class);

        assertEquals(ShellRoutes.md5("654321"), Backend.text(user("s001"), "password"));
        assertTrue(((TextView) done.findViewById(R.id.id_pwd_tv)).getText().toString().contains("200001"));
    }

    @Test
    public void teacherMakesMicroLessonFromAlbumPicturePreviewsSavesItAndPreviewsItAmongHisResources() throws Exception {
        signIn("100001");
        File picture = galleryPicture("lesson.png");
        WK_ImageSelectActivity1 select = Robolectric.buildActivity(WK_ImageSelectActivity1.class,
                new Intent().putExtra("type", 1)).setup().get();
        GridView album = select.findViewById(R.id.gridView);
        assertEquals(2, album.getAdapter().getCount()); // the camera tile and the picture
        album.getAdapter().getView(1, null, album).findViewById(R.id.isselected).performClick();
        assertTrue(select.findViewById(R.id.submit_btn).isEnabled());
        select.findViewById(R.id.submit_btn).performClick();

        WK_MainActivity maker = next(select, WK_MainActivity.class);
        assertEquals("微课(1/1)", ((TextView) maker.findViewById(R.id.title)).getText().toString());
        assertEquals(picture.getAbsolutePath(), WK_MainActivity.mainModels.get(0).getFilePath());
        maker.findViewById(R.id.textbtn).performClick();
        WK_PreviewActivity preview = next(maker, WK_PreviewActivity.class);
        assertTrue(new File(WK_MainActivity.mainModels.get(0).getSavaFilePath()).isFile());

        preview.findViewById(R.id.textbtn).performClick();
        WK_SettingActivity setting = next(preview, WK_SettingActivity.class);
        // no chapter chosen yet: the settings open the pickers, the teacher picks book and chapter
        pick(setting, "七年级数学上册  2026学年", "第一章 有理数");
        assertTrue(find(setting.findViewById(R.id.new_res_dir_view), "第一章 有理数") != null);
        ((EditText) setting.findViewById(R.id.title_text)).setText("有理数");
        // background music: the list (with 无音乐 first), a piece tapped, then 确定
        setting.findViewById(R.id.music_text).performClick();
        ShadowActivity.IntentForResult musicPicker = shadowOf(setting).getNextStartedActivityForResult();
        WK_MusicListActivity music = Robolectric.buildActivity(WK_MusicListActivity.class, musicPicker.intent).setup().get();
        ListView pieces = music.findViewById(R.id.mListView);
        until(() -> pieces.getAdapter() != null && pieces.getAdapter().getCount() == 3);
        pieces.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        music.findViewById(R.id.textbtn).performClick();
        shadowOf(setting).receiveResult(musicPicker.intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals("轻快钢琴", ((TextView) setting.findViewById(R.id.music_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click
        setting.findViewById(R.id.textbtn).performClick();
        until(() -> backend.records("microLessons").size() == 1);
        JsonObject lesson = backend.records("microLessons").get(0).getAsJsonObject();
        assertEquals("有理数", Backend.text(lesson, "name"));
        assertEquals("ch01", Backend.text(lesson, "dirId"));
        assertEquals("轻快钢琴", Backend.text(lesson, "backMusicName"));
        try (Scanner served = new Scanner(new URL(Backend.text(lesson, "backMusicUrl")).openStream(), "UTF-8")) {
            assertTrue(served.nextLine().startsWith("轻快钢琴"));
        }
        assertEquals(1, lesson.getAsJsonArray("dataList").size());
        // its page's picture is kept and served at the address the lesson lists
        try (InputStream page = new URL(lesson.getAsJsonArray("files").get(0).getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(WK_MainActivity.mainModels.get(0).getSavaFilePath()).toPath()), page.readAllBytes());
        }
        // the share board: 复制链接, and on to 资源 at that chapter, where his own list shows it as 微课 with 分享
        until(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接") != null);
        shadowOf(setting).clearNextStartedActivities();
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "复制链接");
        NewResActivity library = next(setting, NewResActivity.class);
        assertNull(shadowOf(setting).getNextStartedActivity()); // and only once
        until(() -> library.findViewById(R.id.res_mine_lv) != null);
        ListView mine = ((PullToRefreshListView) library.findViewById(R.id.res_mine_lv)).getRefreshableView();
        until(() -> find(mine, "有理数") != null);
        View row = find(mine, "有理数");
        while (row.getParent() != mine) {
            row = (View) row.getParent();
        }
        assertEquals("微课", ((TextView) row.findViewById(R.id.res_mine_type_name_tv)).getText().toString());
        row.findViewById(R.id.menu_iv).performClick();
        assertTrue(find(row, "分享").isShown());
        // tapped, it previews as the page at its address, which shows the page's picture from where it is served
        tapItem(mine, "有理数");
        ResPreviewActivity shown = next(library, ResPreviewActivity.class);
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ResPreviewHtmlFragment);
        String address = shadowOf((WebView) shown.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(backend.url() + "wk/" + Backend.text(lesson, "resId"), address);
        try (Scanner served = new Scanner(new URL(address).openStream(), "UTF-8")) {
            assertTrue(served.useDelimiter("\\A").next().contains("<img src=\"" + lesson.getAsJsonArray("files").get(0).getAsString() + "\">"));
        }
    }

    @Test
    public void picturePickedFromGalleryIsHandedBack() throws Exception {
        signIn("100001");
        File picture = galleryPicture("board.png");
        SelectImgActivity screen = Robolectric.buildActivity(SelectImgActivity.class,
                new Intent().putExtra("datas", new ArrayList<UploadResInfo>())).setup().get();
        GridView grid = screen.findViewById(R.id.select_img_list);
        until(() -> grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.upload_res_pic_selected_img).performClick();
        assertEquals("(1/9)张", ((TextView) screen.findViewById(R.id.select_img_count_tv)).getText().toString());
        screen.findViewById(R.id.select_img_layout).performClick();

        List<UploadResInfo> picked = (List<UploadResInfo>) shadowOf(screen).getResultIntent().getSerializableExtra("imgs");
        assertEquals(picture.getAbsolutePath(), picked.get(0).getFilePath());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void teacherSeesThisMonthsTeachingRecords() throws Exception {
        signIn("100001");
        JsonObject record = backend.records("teachingRecords").get(0).getAsJsonObject().deepCopy();
        record.addProperty("createDate", System.currentTimeMillis());
        record.addProperty("theme", "一元一次方程");
        backend.records("teachingRecords").add(record);
        TeachedRecordForTeacherActivity screen = Robolectric.buildActivity(TeachedRecordForTeacherActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.mListView)).getRefreshableView();
        until(() -> list.getCount() - list.getHeaderViewsCount() == 1);
        assertEquals("一元一次方程", ((TeachingListInfo) list.getItemAtPosition(list.getHeaderViewsCount())).getTheme());
    }

    @Test
    public void singlePictureTappedInPickerIsHandedBack() throws Exception {
        File picture = galleryPicture("head.png");
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class,
                new Intent().putExtra("isSingle", true)).setup().get();
        GridView grid = picker.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        assertEquals(834, shadowOf(picker).getResultCode());
        List<ImageData> picked = (List<ImageData>) shadowOf(picker).getResultIntent().getSerializableExtra("list");
        assertEquals(picture.getAbsolutePath(), picked.get(0).getBigUri());
        assertTrue(picker.isFinishing());
    }
}
