package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almevel.acfragment.TaskListStudentFragment1;
import com.almevel.activity.CameraActivity;
import com.almevel.activity.SelectImgActivity;
import com.almevel.activity.TaskListStudentActivity;
import com.almevel.activity.TaskListTeacherActivity;
import com.almevel.activity.opentask.student.StudentOpenTaskAneserActivity;
import com.almevel.activity.opentask.student.StudentOpenTaskDetailActivity;
import com.almevel.activity.opentask.student.StudentOpenTaskDetailOfCheckedActivity;
import com.almevel.activity.opentask.teacher.OpenTaskTeacherDetailsActivity;
import com.almevel.activity.opentask.teacher.OpenTaskTeacherLookStudentsDetailsActivity;
import com.almevel.activity.opentask.teacher.TeacherCreateOpenTaskActivity;
import com.almevel.activity.opentask.teacher.TeacherShareOpenTaskActivity;
import com.almevel.entity.TaskStudentModel;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.views.Mp3PlayerNoSeek;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

/** The open task jobs: the teacher publishes, sees who finished and marks; the student answers. */
public class OpenTaskJobsTest extends JobTest {

    @Test
    public void teacherPublishesTaskWithPhotoAndVoiceFromHomeworkList() throws Exception {
        signIn("100001");
        galleryPicture("moon.png");
        TaskListTeacherActivity homework = Robolectric.buildActivity(TaskListTeacherActivity.class).setup().get();
        ListView tasks = tasksOf(homework);
        until(() -> tasks.getCount() == 6); // the header, three tasks and two open tasks
        homework.findViewById(R.id.task_create_open_task).performClick();
        Intent creating = shadowOf(homework).getNextStartedActivityForResult().intent;
        TeacherCreateOpenTaskActivity screen = Robolectric.buildActivity(TeacherCreateOpenTaskActivity.class, creating).setup().get();
        final ListView classes = (ListView) screen.findViewById(R.id.open_task_classListView);
        until(() -> classes.getAdapter().getCount() == 2);
        ((CheckBox) classes.getAdapter().getView(0, null, classes).findViewById(R.id.class_check_cb)).performClick();
        ((EditText) screen.findViewById(R.id.memo_text)).setText("观察月相变化并记录");

        screen.findViewById(R.id.bt_img).performClick(); // 图片: 拍照 or 相册
        ShadowDialog.getLatestDialog().findViewById(R.id.select).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(screen).getNextStartedActivityForResult();
        SelectImgActivity album = Robolectric.buildActivity(SelectImgActivity.class, picking.intent).setup().get();
        GridView grid = album.findViewById(R.id.select_img_list);
        until(() -> grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.upload_res_pic_selected_img).performClick();
        album.findViewById(R.id.select_img_layout).performClick();
        shadowOf(screen).receiveResult(picking.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        record(screen);
        screen.findViewById(R.id.textbtn).performClick();
        until(screen::isFinishing);

        JsonObject task = backend.records("tasks").get(2).getAsJsonObject();
        assertEquals("观察月相变化并记录", Backend.text(task, "desc"));
        assertEquals("[{\"classId\":\"c701\"}]", task.get("classIds").toString());
        assertEquals("sx", Backend.text(task, "subjectId"));
        assertEquals("t001", Backend.text(task, "publisher"));
        shadowOf(homework).receiveResult(creating, shadowOf(screen).getResultCode(), null);
        until(() -> tasks.getCount() == 7);
        String voice = served(task, "voices");
        assertTrue(shownFiles(openTask(homework, tasks, "观察月相变化并记录", Backend.text(task, "taskId")).getWindow().getDecorView()).contains(voice));

        // the student's screen of the task shows its picture, loaded from where it was stored, and its voice
        signIn("200001");
        StudentOpenTaskDetailActivity detail = openAsStudent(Backend.text(task, "taskId"));
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the list is laid out as the screen is drawn
            AbsListView pictures = detail.findViewById(R.id.stu_open_task_pic_one_listView); // there once the task has come
            return pictures != null && pictures.getChildCount() == 1 && ((ImageView) pictures.getChildAt(0)).getDrawable() != null;
        });
        assertTrue(shownFiles(detail.getWindow().getDecorView()).contains(voice));
    }

    @Test
    public void studentAnswersWithTextPhotoAndVoiceThatTheTeacherSees() throws Exception {
        signIn("200001");
        TaskListStudentActivity homework = Robolectric.buildActivity(TaskListStudentActivity.class).setup().get();
        ListView list = ((TaskListStudentFragment1) homework.fragments.get(0)).getView().findViewById(android.R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5); // three tasks, then the open task ot02
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        final StudentOpenTaskDetailActivity detail = Robolectric.buildActivity(StudentOpenTaskDetailActivity.class,
                shadowOf(homework).getNextStartedActivity()).setup().get();
        until(() -> detail.findViewById(R.id.stu_open_task_to_work_btn).isShown());
        detail.findViewById(R.id.stu_open_task_to_work_btn).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(StudentOpenTaskAneserActivity.class.getName(), next.getComponent().getClassName());
        StudentOpenTaskAneserActivity answer = Robolectric.buildActivity(StudentOpenTaskAneserActivity.class, next).setup().get();
        Signals signals = new Signals(); // what each tap posts to stop the voices that play
        EventBus.getDefault().register(signals);
        ((EditText) answer.findViewById(R.id.memo_text)).setText("门框的斜撑是三角形");
        galleryPicture("door.png");
        tap(answer.getWindow().getDecorView(), "拍照");
        Intent shooting = shadowOf(answer).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shooting).setup().get();
        // the device's camera app hands back the picture it took
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(pictureUri));
        shadowOf(answer).receiveResult(shooting, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // a recording left by closing its dialog ends there: no clock runs on to the time limit
        startRecording(answer);
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(ShadowToast.showedToast("超过录音长度限制,停止录音"));
        record(answer);
        record(answer);
        ViewGroup voices = answer.findViewById(R.id.open_task_voice_list);
        shadowOf(Looper.getMainLooper()).idle();
        voices.getChildAt(0).findViewById(R.id.voice_delete_iv).performClick(); // the first voice goes again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, voices.getChildCount());
        assertEquals(1, ((ViewGroup) voices.getChildAt(0)).getChildCount()); // the row shows the second voice alone
        EventBus.getDefault().unregister(signals);
        assertFalse(signals.posted.isEmpty());
        for (Mp3PlayerNoSeek signal : signals.posted) { // a signal never plays: its player is released
            assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) ReflectionHelpers.getField(signal, "player")).getState());
        }
        answer.findViewById(R.id.submit_bt).performClick();
        until(answer::isFinishing);

        JsonObject stored = backend.records("openAnswers").get(1).getAsJsonObject();
        assertEquals("ot02", Backend.text(stored, "taskId"));
        assertEquals("s001", Backend.text(stored, "studentId"));
        JsonObject sent = stored.getAsJsonObject("studentOpenAnswer");
        assertEquals("门框的斜撑是三角形", Backend.text(sent, "desc"));
        Set<String> files = new HashSet<>(Arrays.asList(served(sent, "pictures"), served(sent, "voices")));

        // the teacher's 查看详情 of 李小明 shows the photo and the voice, and so does the student's 已完成 view
        signIn("100001");
        TaskListTeacherActivity teachersList = Robolectric.buildActivity(TaskListTeacherActivity.class).setup().get();
        ListView tasks = tasksOf(teachersList);
        until(() -> tasks.getCount() == 6);
        OpenTaskTeacherDetailsActivity answers = openTask(teachersList, tasks, "找一找生活中的三角形", "ot02");
        ListView finished = (ListView) answers.findViewById(R.id.open_task_teacher_completed_lv);
        finished.performItemClick(finished.getAdapter().getView(0, null, finished), 0, 0); // 李小明
        assertEquals(files, shownFiles(next(answers, OpenTaskTeacherLookStudentsDetailsActivity.class).getWindow().getDecorView()));
        signIn("200001");
        StudentOpenTaskDetailActivity done = openAsStudent("ot02");
        until(done::isFinishing);
        assertEquals(files, shownFiles(next(done, StudentOpenTaskDetailOfCheckedActivity.class).findViewById(R.id.stu_open_task_checked_question_layout)));
    }

    @Test
    public void teacherGradesSharesAndRemindsFromHomeworkList() throws Exception {
        signIn("100001");
        TaskListTeacherActivity homework = Robolectric.buildActivity(TaskListTeacherActivity.class).setup().get();
        ListView tasks = tasksOf(homework);
        until(() -> tasks.getCount() == 6); // tt01, ot02, ot01, tt02, tks04 under the header
        OpenTaskTeacherDetailsActivity detail = openTask(homework, tasks, "量一量教室的长和宽，算出面积", "ot01");
        ListView finished = (ListView) detail.findViewById(R.id.open_task_teacher_completed_lv);
        assertEquals("已完成(1人)", ((RadioButton) detail.findViewById(R.id.open_task_completed_rb)).getText().toString());
        assertEquals("未完成(0人)", ((RadioButton) detail.findViewById(R.id.open_task_uncompleted_rb)).getText().toString());
        finished.performItemClick(finished.getAdapter().getView(0, null, finished), 0, 0); // 李小明
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        OpenTaskTeacherLookStudentsDetailsActivity marking = Robolectric.buildActivity(
                OpenTaskTeacherLookStudentsDetailsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View stars = marking.findViewById(R.id.home_work_comment_star);
        laidOut(marking);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a touch on the fourth of five stars
            stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, stars.getWidth() * 0.7f, stars.getHeight() / 2f, 0));
        }
        ((EditText) marking.findViewById(R.id.memo_text)).setText("测量认真");
        tap(marking.getWindow().getDecorView(), "完成");
        until(marking::isFinishing);
        JsonObject answer = backend.records("openAnswers").get(0).getAsJsonObject();
        assertEquals("4", Backend.text(answer.getAsJsonObject("teacherComment"), "score"));
        assertEquals("测量认真", Backend.text(answer.getAsJsonObject("teacherComment"), "desc"));
        assertEquals("001", Backend.text(answer, "isChecked"));
        shadowOf(Looper.getMainLooper()).idle();
        tap(detail.getWindow().getDecorView(), "分享报告");
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeacherShareOpenTaskActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("c701", share.getStringExtra("classId"));

        OpenTaskTeacherDetailsActivity undone = openTask(homework, tasks, "找一找生活中的三角形", "ot02");
        tap(undone.getWindow().getDecorView(), "未完成(1人)");
        tap(undone.getWindow().getDecorView(), "一键提醒");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> backend.records("openReminders").size() == 1);
        assertEquals("ot02", Backend.text(backend.records("openReminders").get(0).getAsJsonObject(), "taskId"));
        assertEquals("s001", Backend.text(backend.records("openReminders").get(0).getAsJsonObject(), "studentId"));
        until(() -> !undone.findViewById(R.id.submit_bt).isEnabled());
    }

    @Test
    public void studentDetailFollowsTheAnswerState() throws Exception {
        signIn("200001");
        JsonObject comment = new JsonObject();
        comment.addProperty("score", "5");
        comment.addProperty("desc", "很有创意");
        backend.records("openAnswers").get(0).getAsJsonObject().add("teacherComment", comment);
        final StudentOpenTaskDetailActivity answered = openAsStudent("ot01");
        until(answered::isFinishing);
        Intent checked = shadowOf(answered).getNextStartedActivity();
        assertEquals(StudentOpenTaskDetailOfCheckedActivity.class.getName(), checked.getComponent().getClassName());
        StudentOpenTaskDetailOfCheckedActivity marks = Robolectric.buildActivity(StudentOpenTaskDetailOfCheckedActivity.class, checked).setup().get();
        assertEquals("很有创意", ((TextView) marks.findViewById(R.id.stu_open_task_checked_comment_tv)).getText().toString());
        View answer = marks.findViewById(R.id.stu_open_task_checked_question_layout);
        assertEquals("长9米，宽7米，面积63平方米", ((TextView) answer.findViewById(R.id.stu_open_task_content_tv)).getText().toString());

        backend.records("tasks").get(1).getAsJsonObject().addProperty("endTime", "2026-01-01 00:00:00");
        final StudentOpenTaskDetailActivity late = openAsStudent("ot02");
        final Button toWork = (Button) late.findViewById(R.id.stu_open_task_to_work_btn);
        until(toWork::isShown);
        assertEquals("作业提交时间已截止", toWork.getText().toString());
        assertFalse(toWork.isClickable());
    }

    @Test
    public void emptyTaskAndAnswerAreRefused() throws Exception {
        signIn("100001");
        final TeacherCreateOpenTaskActivity create = Robolectric.buildActivity(TeacherCreateOpenTaskActivity.class).setup().get();
        final ListView classes = (ListView) create.findViewById(R.id.open_task_classListView);
        until(() -> classes.getAdapter().getCount() == 2);
        ((EditText) create.findViewById(R.id.memo_text)).setText("没有班级的作业");
        create.findViewById(R.id.textbtn).performClick();
        assertEquals("请选择发送班级", ShadowToast.getTextOfLatestToast());
        ((CheckBox) classes.getAdapter().getView(0, null, classes).findViewById(R.id.class_check_cb)).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        ((EditText) create.findViewById(R.id.memo_text)).setText(" ");
        create.findViewById(R.id.textbtn).performClick();
        assertEquals("请输入作业内容", ShadowToast.getTextOfLatestToast());

        signIn("200001");
        StudentOpenTaskAneserActivity answer = Robolectric.buildActivity(StudentOpenTaskAneserActivity.class,
                new Intent().putExtra("model", JsonUtils.fromJson("{\"taskId\":\"ot02\"}", TaskStudentModel.class))).setup().get();
        answer.findViewById(R.id.submit_bt).performClick();
        assertEquals("作答内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.records("tasks").size());
        assertEquals(1, backend.records("openAnswers").size());
    }

    public static class Signals {
        final List<Mp3PlayerNoSeek> posted = new ArrayList<>();

        @Subscribe
        public void onSignal(Mp3PlayerNoSeek signal) {
            posted.add(signal);
        }
    }

    private StudentOpenTaskDetailActivity openAsStudent(String taskId) {
        TaskStudentModel task = JsonUtils.fromJson("{\"taskId\":\"" + taskId
                + "\",\"taskType\":\"9\",\"teacherName\":\"张老师\",\"subjectName\":\"数学\"}", TaskStudentModel.class);
        return Robolectric.buildActivity(StudentOpenTaskDetailActivity.class, new Intent().putExtra("task", task)).setup().get();
    }

    /** Records a voice on screen as a user does (语音, 开始录音, 停止录音 a few seconds on), until the screen lists it. */
    private void record(Activity screen) throws Exception {
        AbsListView voices = screen.findViewById(R.id.open_task_voice_list);
        int listed = voices.getAdapter().getCount();
        View recorder = startRecording(screen);
        Thread.sleep(1500); // the sound, written as it comes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the recording's clock
        tap(recorder, "停止录音");
        until(() -> voices.getAdapter().getCount() == listed + 1);
    }

    /** 语音, 开始录音 on screen: the recorder's dialog, recording. */
    private View startRecording(Activity screen) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() { // the microphone: 8000 samples a second
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                LockSupport.parkNanos(sizeInShorts * 125000L);
                return sizeInShorts;
            }
        });
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        tap(screen.getWindow().getDecorView(), "语音");
        shadowOf(Looper.getMainLooper()).idle();
        View recorder = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(recorder, "开始录音");
        return recorder;
    }

    /** The address of the first file of the record's list, which the backend serves. */
    private String served(JsonObject record, String list) throws Exception {
        String address = Backend.text(record.getAsJsonArray(list).get(0).getAsJsonObject(), "url");
        try (InputStream file = new URL(address).openStream()) {
            assertTrue(file.read() != -1);
        }
        return address;
    }

    /** The addresses of the files (photos, voices) in the lists shown under view. */
    private static Set<String> shownFiles(View view) {
        Set<String> files = new HashSet<>();
        Adapter adapter = view instanceof AdapterView && view.isShown() ? ((AdapterView<?>) view).getAdapter() : null;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof UploadResInfo) {
                files.add(((UploadResInfo) adapter.getItem(i)).getFilePath());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            files.addAll(shownFiles(((ViewGroup) view).getChildAt(i)));
        }
        return files;
    }

    private static ListView tasksOf(TaskListTeacherActivity homework) {
        return ((PullToRefreshListView) homework.fragments.get(0).getView().findViewById(R.id.mListView)).getRefreshableView();
    }

    /** Lays out screen's views on the screen, as a frame does. */
    private static void laidOut(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }

    /** Taps the open task's row that shows text in the homework list and opens its detail as the tap asks. */
    private OpenTaskTeacherDetailsActivity openTask(TaskListTeacherActivity homework, ListView tasks, String text, String taskId) throws Exception {
        laidOut(homework);
        for (int row = 1; find(tasks, text) == null && row < tasks.getCount(); row++) { // scrolled down to it
            tasks.setSelection(row);
            laidOut(homework);
        }
        View shown = find(tasks, text);
        assertTrue(text + " not shown", shown.isShown() && shown.getHeight() > 0);
        tapItem(tasks, text);
        Intent intent = shadowOf(homework).getNextStartedActivity();
        assertEquals(taskId, intent.getStringExtra("taskId"));
        OpenTaskTeacherDetailsActivity detail = Robolectric.buildActivity(OpenTaskTeacherDetailsActivity.class, intent).setup().get();
        until(() -> detail.findViewById(R.id.open_task_teacher_completed_lv) != null);
        return detail;
    }
}
