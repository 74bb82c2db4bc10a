package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.acfragment.TaskListStudentFragment1;
import com.almevel.activity.MyApplication;
import com.almevel.activity.ResChoiceBookActivity;
import com.almevel.activity.ResChoiceUnitActivity;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.activity.TaskListStudentActivity;
import com.almevel.activity.TaskListStudentDetailActivity;
import com.almevel.activity.TaskListTeacherActivity;
import com.almevel.activity.TaskListTeacherDetailsActivity;
import com.almevel.download.DownloadHelper;
import com.almevel.entity.User;
import com.almevel.im.ImManager;
import com.almevel.service.DownLoadService;
import com.almevel.testpic.ImageGridActivity;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.su.zhaorui.R;
import com.tencent.imsdk.TIMCallBack;
import com.yalantis.ucrop.UCropActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
        // as in a new process: the app's static caches go (Robolectric keeps classes between tests)
        for (String cache : new String[]{"instance", "prefs"}) {
            Field field = PreferenceStore.class.getDeclaredField(cache);
            field.setAccessible(true);
            field.set(null, null);
        }
        MyApplication.setUser(null);
        // screens of earlier tests stay subscribed to the app's event bus: a new bus, as in a new process
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // a test that ends right after a click leaves ButterKnife's debounce off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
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
            if (userNo.equals(Backend.text(element.getAsJsonObject(), "userNo"))) {
                JsonObject record = backend.signedIn(element.getAsJsonObject());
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

    /** Runs the screen started next by from, which must be of class screen. */
    protected <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The user record of uid. */
    protected JsonObject user(String uid) {
        return backend.first("users", "uid", uid);
    }

    /** The last picture put in the gallery, as the picker hands it back. */
    protected Uri pictureUri;

    /** A picture file in the device's gallery (the MediaStore), as the camera or a download leaves it. */
    protected File galleryPicture(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        pictureUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = resolver.query(pictureUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File file = new File(cursor.getString(0));
        cursor.close();
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The record of the list records whose field is value. */
    protected JsonObject find(String records, String field, String value) {
        for (JsonElement element : backend.records(records)) {
            if (value.equals(Backend.text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + value);
    }

    /** Taps the view showing text (or the clickable row holding it) under root; a disabled one takes no tap. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The user's steps on the pickers that screen opened: on the book picker a tap on book, then,
     * where it goes on to the chapter picker, a tap on each chapter of path in turn. Each picker's
     * result goes back to the screen that opened it, as Android hands it.
     */
    protected void pick(Activity screen, String book, String... path) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the screens open their picker after a moment
        until(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = null;
        // what the screen opened: the book or chapter picker, and pickers of other kinds, passed over
        for (ShadowActivity.IntentForResult opened; (opened = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            if (opened.intent.filterEquals(shadowOf(screen).peekNextStartedActivity())) {
                shadowOf(screen).getNextStartedActivity(); // the same start, in the list of all starts
            }
            String name = opened.intent.getComponent().getClassName();
            if (name.equals(ResChoiceBookActivity.class.getName()) || name.equals(ResChoiceUnitActivity.class.getName())) {
                request = opened;
            }
        }
        assertTrue("no book or chapter picker opened", request != null);
        Activity picker;
        if (request.intent.getComponent().getClassName().equals(ResChoiceUnitActivity.class.getName())) {
            picker = pickChapter(Robolectric.buildActivity(ResChoiceUnitActivity.class, request.intent).setup().get(), path);
        } else {
            picker = Robolectric.buildActivity(ResChoiceBookActivity.class, request.intent).setup().get();
            AbsListView books = picker.findViewById(R.id.expandListView);
            until(() -> find(books, book) != null);
            tapItem(books, book);
            if (!picker.isFinishing()) { // on to the book's chapters
                ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
                shadowOf(picker).getNextStartedActivity(); // the same start, in the list of all starts
                Activity units = pickChapter(Robolectric.buildActivity(ResChoiceUnitActivity.class, next.intent).setup().get(), path);
                shadowOf(picker).receiveResult(next.intent, shadowOf(units).getResultCode(), shadowOf(units).getResultIntent());
            }
        }
        assertTrue("the picker is still open", picker.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The teacher, on screen, picks the section d701 of the maths book, as the screen asks first. */
    protected <T extends Activity> T openWithChapter(Class<T> screen) throws Exception {
        signIn("100001");
        T opened = Robolectric.buildActivity(screen).setup().get();
        pick(opened, "七年级数学上册  2026学年", "第三章 一元一次方程", "3.1 从算式到方程");
        return opened;
    }

    private ResChoiceUnitActivity pickChapter(ResChoiceUnitActivity units, String... path) throws Exception {
        for (String chapter : path) { // the list shows once the chapters have come
            until(() -> units.findViewById(R.id.dir_and_point_listview) != null && find(units.findViewById(R.id.dir_and_point_listview), chapter) != null);
            tapItem(units.findViewById(R.id.dir_and_point_listview), chapter);
        }
        return units;
    }

    /** The student's 作业 list, once it has rows (the header too), his tap on the task title and on its questions: their screen. */
    protected StudentTaskResPreviewActivity questionsOf(String title, int rows) throws Exception {
        TaskListStudentActivity homework = Robolectric.buildActivity(TaskListStudentActivity.class).setup().get();
        AbsListView list = ((TaskListStudentFragment1) homework.fragments.get(0)).getView().findViewById(android.R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        tapItem(list, title);
        TaskListStudentDetailActivity detail = next(homework, TaskListStudentDetailActivity.class);
        until(() -> ((ViewGroup) detail.findViewById(R.id.gridView_layout)).getChildCount() > 0);
        detail.findViewById(R.id.tv_count).performClick(); // to the questions
        return next(detail, StudentTaskResPreviewActivity.class);
    }

    /** The teacher's 作业 list (started by start), his tap on the task titled title: its progress, once it lists student. */
    protected TaskListTeacherDetailsActivity progressOf(Intent start, String title, String student) throws Exception {
        TaskListTeacherActivity list = Robolectric.buildActivity(TaskListTeacherActivity.class, start).setup().get();
        until(() -> list.fragments.get(0).getView() != null);
        ListView rows = ((PullToRefreshListView) list.fragments.get(0).getView().findViewById(R.id.mListView)).getRefreshableView();
        until(() -> find(rows, title) != null);
        tapItem(rows, title);
        TaskListTeacherDetailsActivity progress = next(list, TaskListTeacherDetailsActivity.class);
        until(() -> progress.findViewById(R.id.listview) != null && find(progress.findViewById(R.id.listview), student) != null);
        return progress;
    }

    /** The student's photo answer to the question shown: 图片作答, 相册, a picture of the gallery, cropped. */
    protected void answerWithPhoto(Activity preview) throws Exception {
        galleryPicture("drawing.png");
        until(() -> preview.findViewById(R.id.btn_image) != null);
        preview.findViewById(R.id.btn_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(preview).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, picking.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(preview).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(preview).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(preview).clearNextStartedActivities(); // the picker and the cropper are done with, so next() waits for the screen after them
    }

    /** Taps the row of list that shows text, scrolled to as a user does. */
    protected static void tapItem(AbsListView list, String text) {
        for (int i = 0; find(list, text) == null && i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = find(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The type label of the row of 我的资源 that shows name. */
    protected static String typeOf(AbsListView list, String name) {
        View row = list.getChildAt(list.getPositionForView(find(list, name)) - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.res_mine_type_name_tv)).getText().toString();
    }

    /** Downloads the previewed resource uid from the preview's open menu (下载, then 确定); the saved file name, as text. */
    protected String download(String uid, String name) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.lin5).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // FileDownloader hands its callbacks to the main thread in batches, 10 ms apart
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return DownloadHelper.findFileInfo(uid) != null && DownloadHelper.findFileInfo(uid).getFinishedCode() == 3;
        });
        return new String(Files.readAllBytes(new File(DownLoadService.DOWNLOAD_PATH, name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * What Android's binding does: FileDownloader's service (its own process in the app) answers the
     * bind, and the app's process keeps hearing the service's messages through its own flow.
     */
    protected static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /**
     * intent as Android hands it to the activity it starts: through a parcel, so that its extras are
     * copies (an activity that changes its extras leaves the starter's objects alone).
     */
    protected static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(JobTest.class.getClassLoader());
        return copy;
    }
}
