package android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.almevel.entity.ResponseResult;
import com.almevel.utils.Md5Util;
import com.zhaojin.myviews.Loading;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import standin.Backend;

/**
 * A login request built as ApiRequests.login builds it, sent through the real queue to the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

    private Backend backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(new File("stubs/server/school.json"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Outcome of one request: which callbacks ran, with what. */
    private static class Outcome {
        ResponseResult success;
        ResponseResult error;
        boolean failed;
        boolean complete;
    }

    private Outcome login(String userKey, String password, Loading loading) throws Exception {
        Outcome outcome = send("login", userKey, password, loading);
        assertFalse(outcome.failed);
        return outcome;
    }

    private Outcome send(String path, String userKey, String password, Loading loading) throws Exception {
        final Outcome outcome = new Outcome();
        StringResponseHandler handler = new StringResponseHandler(activity, loading) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                outcome.success = result;
            }

            @Override
            protected void onBusinessError(ResponseResult result) {
                super.onBusinessError(result);
                outcome.error = result;
            }

            @Override
            protected void onRequestFailed() {
                super.onRequestFailed();
                outcome.failed = true;
            }

            @Override
            protected void onComplete() {
                outcome.complete = true;
            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userPassword", Md5Util.md5(password));
        RequestQueues.get(activity).add(new FormRequest(backend.url() + "api/", path, params, handler));
        long end = System.currentTimeMillis() + 20000;
        while (!outcome.complete && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("request did not complete", outcome.complete);
        return outcome;
    }

    @Test
    public void storedUserLogsInAndGetsOwnRecord() throws Exception {
        Loading loading = Loading.show(null, activity, "正在登录");
        assertTrue(loading.isShowing());

        Outcome outcome = login("100001", "abc12345", loading);

        assertNull(outcome.error);
        assertNotNull(outcome.success);
        JSONObject user = new JSONObject(outcome.success.getResult());
        assertEquals("t001", user.getString("uid"));
        assertEquals("张老师", user.getString("realName"));
        assertFalse(user.has("password"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void wrongPasswordOrUnknownUserReachesErrorPath() throws Exception {
        Loading loading = Loading.show(null, activity, "正在登录");

        Outcome outcome = login("13800000001", "abc123456", loading);

        assertNull(outcome.success);
        assertEquals("2001", outcome.error.getCode());
        assertEquals("用户名或密码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());

        assertEquals("2001", login("13800000009", "abc12345", null).error.getCode());
    }

    @Test
    public void unansweredRequestReachesFailurePath() throws Exception {
        Loading loading = Loading.show(null, activity, "正在登录");

        Outcome outcome = send("noSuchPath", "100001", "abc12345", loading);

        assertTrue(outcome.failed);
        assertNull(outcome.success);
        assertNull(outcome.error);
        assertEquals("网络连接失败，请稍后重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }
}
