package com.almevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.almevel.login.LoginActivity;
import com.su.zhaorui.R;
import com.zhaojin.myviews.TagViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.JobTest;

/** The start, and logging in, through the app's own screens and the stand-in backend with school.json. */
public class StartAndLoginTest extends JobTest {

    @Test
    public void firstStartGoesFromSplashThroughGuideToLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Activity guide = AppStart.next(splash, 5000);
        assertTrue(guide instanceof GuideActivity);
        assertTrue(splash.isFinishing());

        // swipes to the last page, whose button leads on
        TagViewPager pager = guide.findViewById(12); // the id GuideActivity gives it
        pager.setCurrentItem(3);
        assertTrue(pager.getPrimaryItem().findViewById(R.id.button).performClick());
        assertTrue(AppStart.next(guide, 1000) instanceof LoginActivity);
    }

    private Activity logIn(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_phone)).setText(user);
        ((EditText) login.findViewById(R.id.user_pass)).setText(password);
        tap(login.getWindow().getDecorView(), "登录");
        return AppStart.next(login, 5000);
    }

    @Test
    public void teacherLogsInToMainScreenWithItsFourTabs() throws Exception {
        Activity main = logIn("100001", "abc12345");

        assertTrue(main instanceof MainActivity);
        assertEquals(4, ((MainActivity) main).fragments.size());
        // the tab row, the school and its classes (contacts tab), and the points (my tab)
        List<String> shown = Arrays.asList("开始", "消息", "联系人", "我的", "实验中学", "七年级1班", "七年级2班", "张老师", "积分15");
        until(() -> AppStart.texts(main).containsAll(shown));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndNoMainScreen() throws Exception {
        assertNull(logIn("100001", "abc123456"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
