package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.acfragment.MainFragment2;
import com.almevel.acfragment.TeachingFragment2;
import com.almevel.acfragment.TeachingFragment3;
import com.almevel.activity.ConfigMainActivity;
import com.almevel.activity.EClassTaskDetailActivity;
import com.almevel.activity.MainActivity;
import com.almevel.activity.RandomCallActivity;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.activity.TeachingNewActivity;
import com.almevel.entity.TaskDetailModel;
import com.almevel.login.LoginActivity;
import com.almevel.utils.FileUtils;
import com.almevel.utils.PreferenceStore;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnelor.android.activity.KzScreenshotInteractActivity;
import com.obnelor.android.activity.LockScreenActivity;
import com.obnelor.comm.ClassState;
import com.obnelor.comm.FileUploader;
import com.obnelor.comm.JoinClassDialog;
import com.obnelor.comm.MessageHandler;
import com.obnelor.comm.MulticastServer;
import com.obnelor.comm.ServerConfig;
import com.obnelor.comm.SocketClient;
import com.obnelor.comm.signalR.ClassSignalHandler;
import com.obnelor.comm.signalR.SignalrClient;
import com.obnelor.comm.signalR.StartUDPService;
import com.su.zhaorui.R;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The live classroom: the student joins the teacher PC's class and obeys its commands; the teacher's remote control. */
public class ClassroomJobsTest extends JobTest {

    private ClassroomPc pc;
    private Application app;

    @Before
    public void startClassroomPc() throws Exception {
        app = RuntimeEnvironment.getApplication();
        pc = new ClassroomPc();
        JoinClassDialog.signalrPort = String.valueOf(pc.port());
        ServerConfig.getInstance().setHost("127.0.0.1"); // no multicast group joined in tests
        // these singletons hold the previous test's application and connection
        for (Class<?> type : new Class<?>[]{ClassState.class, SignalrClient.class, ClassSignalHandler.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // on the school's WiFi as 127.0.0.1: class code 000001 is then the teacher PC on 127.0.0.1
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
    }

    @After
    public void stopClassroomPc() {
        SignalrClient.getInstance().disconnect();
        pc.stop();
    }

    private FragmentActivity home() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment2()).commitNow();
        return home;
    }

    /** The student's tablet connects to the teacher PC as joining by code does. */
    private void joinClass() throws Exception {
        signIn("200001");
        SignalrClient.getInstance().init("127.0.0.1", JoinClassDialog.signalrPort, ClassState.getInstance().getUser(),
                ClassSignalHandler.getInstance(Looper.getMainLooper()));
        SignalrClient.getInstance().connect();
        until(() -> pc.hasStream() && SignalrClient.getInstance().isConnected());
    }

    private Activity opened(Class<? extends Activity> type) throws Exception {
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void studentJoinsClassByCode() throws Exception {
        signIn("200001");
        FragmentActivity home = home();
        tap(home.getWindow().getDecorView(), "进入课堂");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_class_number)).setText("000001");
        dialog.findViewById(R.id.confirm_btn).performClick();

        until(() -> pc.hasStream());
        assertTrue(pc.students.containsValue("s001/c701"));
        pc.command("{\"cmd\":101,\"msg\":{\"name\":\"张\"}}");
        TextView classNum = home.findViewById(R.id.eclass_class_num);
        until(() -> "000001".equals(classNum.getText().toString()));
    }

    /** The teacher PC locks and unlocks the screen; the student's open in-class question stays as it was. */
    @Test
    public void teacherPcLocksAndUnlocksTheScreen() throws Exception {
        joinClass();
        JsonObject msg = new JsonObject();
        msg.addProperty("exercise", "{\"taskId\":\"k01\",\"describe\":\"练习\",\"questionPackage\":{\"packId\":\"pks01\","
                + "\"packName\":\"有理数\",\"packQueList\":[{\"questionId\":\"qs01\",\"filterType\":\"QT001\",\"content\":\"-3 的相反数是？\"}]}}");
        pc.command("{\"cmd\":106,\"msg\":" + msg + "}");
        Activity question = next(opened(EClassTaskDetailActivity.class), StudentTaskResPreviewActivity.class); // it opens the questions itself

        pc.command("{\"cmd\":102,\"msg\":{\"state\":1}}");
        Activity lock = opened(LockScreenActivity.class);

        pc.command("{\"cmd\":102,\"msg\":{\"state\":0}}");
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return lock.isFinishing();
        });
        assertFalse(question.isFinishing());
    }

    /** The teacher PC's command that pushes the exercise taskId. */
    private String exercise(String taskId, String describe) {
        JsonObject msg = new JsonObject();
        msg.addProperty("exercise", "{\"taskId\":\"" + taskId + "\",\"describe\":\"" + describe + "\","
                + "\"questionPackage\":{\"packId\":\"p01\",\"packName\":\"有理数\"}}");
        return "{\"cmd\":106,\"msg\":" + msg + "}";
    }

    @Test
    public void teacherPcPushesAnExercise() throws Exception {
        joinClass();
        pc.command(exercise("k01", "有理数课堂练习"));

        Activity detail = opened(EClassTaskDetailActivity.class);
        assertEquals("有理数课堂练习", ((TextView) detail.findViewById(R.id.memo_text)).getText().toString());
        until(() -> pc.received.contains("{\"cmd\": 206,\"msg\": \"已收到\"}"));
    }

    /** An exercise opens once; once its answers are published it doesn't open again. */
    @Test
    public void pushedExerciseOpensOnceUntilItsAnswersArePublished() throws Exception {
        joinClass();
        for (String taskId : new String[]{"k01", "k01", null, "k02", "k01", "k03"}) {
            pc.command(taskId == null ? "{\"cmd\":107,\"msg\":{\"exercise\":\"k01\"}}" : exercise(taskId, "练习"));
        }
        // k03 comes last: once it opened, all were handled
        until(() -> shadowOf(app).peekNextStartedActivity() != null
                && "k03".equals(((TaskDetailModel) shadowOf(app).peekNextStartedActivity().getSerializableExtra("task")).getTaskId()));
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(((TaskDetailModel) next.getSerializableExtra("task")).getTaskId());
        }
        Collections.sort(opened);
        assertEquals(Arrays.asList("k01", "k02", "k03"), opened);
    }

    /** The older TCP path's singletons made anew (they keep the application of the test that first loaded them); the multicast search on the group that ServerConfig names. */
    private void freshTcpPath() throws Exception {
        for (Class<?> type : new Class<?>[]{MessageHandler.class, SocketClient.class, MulticastServer.class}) {
            Constructor<?> make = type.getDeclaredConstructor();
            make.setAccessible(true);
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, make.newInstance());
        }
    }

    /** The older TCP path: the teacher PC announces the class, the tablet connects, loads the question, and the answer is uploaded and reported; a later pushed exercise opens. */
    @Test
    public void studentAnswersByScreenshotOverTcp() throws Exception {
        freshTcpPath();
        int port = pc.startTcp();
        ServerConfig.getInstance().setPort(port);
        try {
            joinClass();
            home();
            // the announcement (…:class:server address:port) as the tablet receives it from the multicast group
            MulticastServer.getInstance().handleAnnouncement("127.0.0.1", ("KZ:1:c701:127.0.0.1:" + port).split(":"));
            until(() -> pc.received.stream().anyMatch(m -> m.contains("\"cmd\":201") && m.contains("\"sid\":\"s001\"")));
            String question = pc.share("question.png", new File("src/main/res/drawable/add_img.png"));
            pc.tell("{\"cmd\":106,\"msg\":{\"busId\":\"b01\",\"source\":\"" + question + "\",\"needReply\":\"1\",\"type\":\"1\"}}");
            Activity answering = opened(KzScreenshotInteractActivity.class);
            // the question loaded, from where the screen reads it: the teacher PC is told so (206, state 1)
            until(() -> pc.received.stream().anyMatch(m -> m.contains("\"cmd\":206") && m.contains("\"state\":1")));
            assertTrue(new File(FileUtils.getStorageDir(), "temp.jpg").exists());

            // the answer is uploaded to the teacher PC and its address reported (207)
            FileUploader.uploadUrl = "http://127.0.0.1:" + pc.port() + "/LANServer.aspx";
            answering.findViewById(R.id.btn_submit).performClick();
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            until(() -> pc.received.stream().anyMatch(m -> m.contains("\"cmd\":207") && m.contains("answer1.png")));
            assertTrue(answering.isFinishing());

            // an exercise pushed afterwards opens in place of the closed screen
            pc.command(exercise("k01", "有理数课堂练习"));
            opened(EClassTaskDetailActivity.class);
            until(() -> pc.received.contains("{\"cmd\": 206,\"msg\": \"已收到\"}"));
        } finally {
            SocketClient.getInstance().disconnect();
        }
    }

    /** Logs in with the typed number and password, as the login screen is used; the main screen opens. */
    private MainActivity logIn(Intent intent, String userNo, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.user_phone)).setText(userNo);
        ((EditText) login.findViewById(R.id.user_pass)).setText(password);
        tap(login.getWindow().getDecorView(), "登录");
        return (MainActivity) opened(MainActivity.class);
    }

    /** After a logout, a fresh login on a phone searches for the teacher PC again: its announcement starts the TCP path (hello, 201). */
    @Test
    public void aFreshLoginOnAPhoneSearchesForTheTeacherPcAgain() throws Exception {
        InetSocketAddress group;
        try (java.net.DatagramSocket free = new java.net.DatagramSocket()) {
            group = new InetSocketAddress("239.255.0.26", free.getLocalPort());
        }
        ServerConfig.getInstance().setHost(group.getHostString());
        ServerConfig.getInstance().setSecondaryPort(group.getPort());
        freshTcpPath();
        ServerConfig.getInstance().setPort(pc.startTcp(group));
        try {
            logIn(null, "200001", "123456");
            long settled = android.os.SystemClock.uptimeMillis() + 5000; // the main screen's requests, some delayed, came back
            until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return android.os.SystemClock.uptimeMillis() > settled;
            });
            ConfigMainActivity settings = Robolectric.buildActivity(ConfigMainActivity.class).setup().get();
            tap(settings.getWindow().getDecorView(), "退出登录");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            MainActivity main = logIn(shadowOf(app).getNextStartedActivity(), "200001", "123456");

            tap(main.getWindow().getDecorView(), "进入课堂");
            Robolectric.buildIntentService(StartUDPService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            long[] next = {0};
            until(() -> {
                if (!pc.hasTcpStudent() && System.currentTimeMillis() > next[0]) { // the teacher PC announces its class now and then
                    pc.announce("c701", group);
                    next[0] = System.currentTimeMillis() + 300;
                }
                return pc.received.stream().anyMatch(m -> m.contains("\"cmd\":201") && m.contains("\"sid\":\"s001\""));
            });
        } finally {
            SocketClient.getInstance().disconnect();
            MulticastServer.getInstance().stop();
            Field socket = MulticastServer.class.getDeclaredField("socket");
            socket.setAccessible(true);
            ((java.net.MulticastSocket) socket.get(MulticastServer.getInstance())).close();
        }
    }

    /** Ending the class releases a locked tablet and drops the connection. */
    @Test
    public void teacherPcEndsTheClass() throws Exception {
        joinClass();
        pc.command("{\"cmd\":102,\"msg\":{\"state\":1}}");
        Activity lock = opened(LockScreenActivity.class);

        pc.command("{\"cmd\":110}");
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return lock.isFinishing() && !SignalrClient.getInstance().isConnected();
        });
    }

    /** Without WiFi, or with a code that isn't six digits, the tablet doesn't call any teacher PC. */
    @Test
    public void joiningNeedsWifiAndASixDigitCode() throws Exception {
        signIn("200001");
        FragmentActivity home = home();
        for (String code : new String[]{"00001", "00a001"}) {
            tap(home.getWindow().getDecorView(), "进入课堂");
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_class_number)).setText(code);
            dialog.findViewById(R.id.confirm_btn).performClick();
            assertEquals("请输入正确的6位课堂码！", ShadowToast.getTextOfLatestToast());
        }
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap(home.getWindow().getDecorView(), "进入课堂");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_class_number)).setText("000001");
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertEquals("您尚未连接WiFi", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        assertTrue(pc.students.isEmpty());
    }

    /** A teacher with no lesson open is told so, and no remote control opens. */
    @Test
    public void remoteControlNeedsAnOpenLesson() throws Exception {
        backend.records("teachings").remove(0);
        signIn("100001");
        PreferenceStore.getInstance(app).setStudyYear("2026");
        tap(home().getWindow().getDecorView(), "进入课堂");
        until(() -> "暂无课堂信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The classroom server of the remote control on 127.0.0.1 (the app pointed at it); what it receives goes to instructs. */
    private WebSocketServer classroom(List<String> instructs) throws Exception {
        WebSocketServer classroom = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            public void onOpen(WebSocket socket, ClientHandshake handshake) {
            }

            public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            }

            public void onMessage(WebSocket socket, String message) {
                instructs.add(message);
            }

            public void onError(WebSocket socket, Exception e) {
            }

            public void onStart() {
            }
        };
        classroom.start();
        until(() -> classroom.getPort() > 0); // -1 until bound
        TeachingNewActivity.webSocketBaseUrl = "ws://127.0.0.1:" + classroom.getPort();
        return classroom;
    }

    /** The teacher's remote control, opened from the home screen and connected, with the lesson's tasks in the menu. */
    private TeachingNewActivity teaching() throws Exception {
        signIn("100001");
        // the home screen's study year is known (MainActivity fetched it): no first-run tour
        PreferenceStore.getInstance(app).setStudyYear("2026");
        tap(home().getWindow().getDecorView(), "进入课堂");
        TeachingNewActivity teaching = (TeachingNewActivity) opened(TeachingNewActivity.class);
        ListView menu = teaching.findViewById(R.id.mListView);
        until(() -> "已连接".equals(((TextView) teaching.findViewById(R.id.status_text)).getText().toString())
                && menu.getCount() == 2);
        return teaching;
    }

    @Test
    public void teacherOpensATaskFromTheMenuDrawer() throws Exception {
        List<String> instructs = new CopyOnWriteArrayList<>();
        WebSocketServer classroom = classroom(instructs);
        try {
            TeachingNewActivity teaching = teaching();
            teaching.findViewById(R.id.iv_menu).performClick();
            // the drawer slides in while the screen is drawn
            Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
            until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                teaching.getWindow().getDecorView().draw(screen);
                return ((DrawerLayout) teaching.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.RIGHT);
            });
            View row = ((ListView) teaching.findViewById(R.id.mListView)).getChildAt(1);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                teaching.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 20, at[1] + 10, 0));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list clicks once the pressed state shows
            until(() -> !instructs.isEmpty());
            JsonObject instruct = com.google.gson.JsonParser.parseString(instructs.get(0)).getAsJsonObject();
            assertEquals("th01", instruct.get("historyId").getAsString());
            assertTrue(instruct.get("instructContent").getAsString().contains("\"taskId\":\"tk02\""));

            // 教学任务: the teacher's homework of the lesson's chapter; its 统计 goes to the classroom (22)
            teaching.findViewById(R.id.iv_jxrw).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView chapterTasks = ((PullToRefreshListView) teaching.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof TeachingFragment2).findFirst().get().getView().findViewById(R.id.mListView)).getRefreshableView();
            until(() -> chapterTasks.getCount() == 2); // the header and tt01, with questions of 第一章
            tapItem(chapterTasks, "有理数练习");
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "整体完成情况");
            until(() -> instructs.size() == 2);
            String statistics = com.google.gson.JsonParser.parseString(instructs.get(1)).getAsJsonObject().get("instructContent").getAsString();
            assertTrue(statistics.contains("\"instrucr\":22,") && statistics.contains("\"packageId\":\"tp01\",\"taskId\":\"tt01\""));
        } finally {
            classroom.stop();
        }
    }

    @Test
    public void randomCallGivesTheCalledStudentAPoint() throws Exception {
        WebSocketServer classroom = classroom(new CopyOnWriteArrayList<>());
        try {
            TeachingNewActivity teaching = teaching();
            teaching.findViewById(R.id.iv_ktgl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View wheel = teaching.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TeachingFragment3)
                    .findFirst().get().getView().findViewById(R.id.loopview);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
            }
            Activity called = opened(RandomCallActivity.class);
            ListView students = called.findViewById(R.id.random_call_lv);
            assertEquals("李小明", ((TextView) students.getAdapter().getView(0, null, students).findViewById(R.id.student_name_tv)).getText().toString());

            called.findViewById(R.id.increase_bt).performClick();
            assertEquals("1", ((TextView) students.getAdapter().getView(0, null, students).findViewById(R.id.starCount)).getText().toString());
            until(() -> backend.records("awards").size() == 1);
            JsonObject award = backend.records("awards").get(0).getAsJsonObject();
            assertEquals("s001", award.get("studentId").getAsString());
            assertEquals("th01", award.get("historyId").getAsString());
            assertEquals(1, award.get("award").getAsInt());
        } finally {
            classroom.stop();
        }
    }
}
