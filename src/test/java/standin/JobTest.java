package standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.almevel.activity.MyApplication;
import com.almevel.entity.User;
import com.almevel.im.ImManager;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Base of the job tests: for each test a fresh stand-in backend with the shipped school (and the
 * jobs' records in stubs/server/data), the app's bases pointed at it, and a way to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(new File("stubs/server/school.json"));
        backend.serveApp();
    }

    @After
    public void stopBackend() {
        shadowOf(Looper.getMainLooper()).idle(); // runs what the test left posted (ButterKnife re-enables clicks)
        backend.stop();
    }

    /** Leaves userNo signed in as the login screen does: the record it got stored and handed on. */
    protected User signIn(String userNo) {
        for (JsonElement element : backend.records("users")) {
            JsonObject record = element.getAsJsonObject().deepCopy();
            if (userNo.equals(Backend.text(record, "userNo"))) {
                record.remove("password");
                record.addProperty("token", "token-" + Backend.text(record, "uid"));
                boolean teacher = record.getAsJsonObject("identity").get("identity").getAsInt() == 1;
                record.add(teacher ? "teacherInfo" : "studentInfo", schoolOf(record, teacher ? "teachers" : "students"));
                PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setUser(record.toString());
                User user = JsonUtils.fromJson(record.toString(), User.class);
                MyApplication.setUser(user);
                ImManager.getInstance().login2(user.getUserNo(), user.getUsersig(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                return user;
            }
        }
        throw new IllegalArgumentException("no user " + userNo);
    }

    /** The user's school with the classes that list the user among members, as the login hands it. */
    private JsonObject schoolOf(JsonObject user, String members) {
        JsonObject school = new JsonObject();
        school.add("schoolId", user.get("schoolId"));
        JsonArray classes = new JsonArray();
        for (JsonElement element : backend.records("classes")) {
            if (element.getAsJsonObject().getAsJsonArray(members).contains(user.get("uid"))) {
                classes.add(element);
            }
        }
        school.add("classes", classes);
        return school;
    }

    /** Runs the main looper while the app's requests come back, until done holds (at most 20 s). */
    protected void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not reached in time", done.call());
    }
}
