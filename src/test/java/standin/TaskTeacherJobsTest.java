package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almevel.activity.ChoosingResActivity;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.activity.TaskCreateActivity;
import com.almevel.activity.TaskCreateExercisesListActivity;
import com.almevel.activity.TaskListStudentActivity;
import com.almevel.activity.TaskListStudentDetailActivity;
import com.almevel.activity.TaskListTeacherActivity;
import com.almevel.activity.TaskListTeacherDetailsActivity;
import com.almevel.activity.TaskStudentHomeWorkDetailsActivity;
import com.almevel.activity.TeaCorrectingHomeWorkActivity;
import com.almevel.activity.TeaCreateExercisesActivity;
import com.almevel.activity.TeaCreateExercisesListActivity;
import com.almevel.entity.DataBean;
import com.google.gson.JsonArray;
import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The teacher's homework jobs: question packs, assigning, the homework list and progress, marking. */
public class TaskTeacherJobsTest extends JobTest {

    /** The maths book as the teacher's book picker shows it. */
    private static final String BOOK = "七年级数学上册  2026学年";


    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void teacherBuildsQuestionPack() throws Exception {
        signIn("100001");
        TeaCreateExercisesActivity activity = Robolectric.buildActivity(TeaCreateExercisesActivity.class).setup().get();
        pick(activity, BOOK, "第一章 有理数");
        RecyclerView questions = activity.findViewById(R.id.swipe_target);
        until(() -> questions.getAdapter().getItemCount() == 2);

        row(questions, 0).findViewById(R.id.btn_consolidate_joined).performClick();
        row(questions, 1).findViewById(R.id.btn_consolidate_joined).performClick();
        idle();
        activity.findViewById(R.id.btn_submit).performClick();

        until(() -> shadowOf(activity).peekNextStartedActivity() != null // the pack list, once the pack is saved
                && TeaCreateExercisesListActivity.class.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
        JsonArray packs = backend.records("questionPacks");
        assertEquals(4, packs.size());
        JsonObject pack = packs.get(3).getAsJsonObject();
        assertEquals("t001", Backend.text(pack, "userId"));
        assertEquals("b701", Backend.text(pack, "bookId"));
        assertEquals(2, pack.get("questionCount").getAsInt());
        assertEquals(7f, pack.get("totalScore").getAsFloat(), 0);
    }

    private static ListView listOf(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    private static TextView textOf(View view, int id) {
        return view.findViewById(id);
    }

    @Test
    public void teacherListsAndDeletesPacks() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeaCreateExercisesListActivity.class)
                .putExtra("subjectId", "sx");
        TeaCreateExercisesListActivity activity = Robolectric.buildActivity(TeaCreateExercisesListActivity.class, intent)
                .setup().get();
        ListView list = listOf(activity, R.id.tea_create_ex_listview);
        until(() -> list.getCount() == 4);
        assertEquals("数学题包（有理数）", ((DataBean) list.getItemAtPosition(1)).getPackName());
        assertEquals("数学题包（整式）", ((DataBean) list.getItemAtPosition(2)).getPackName());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        until(() -> list.getCount() == 3);
        assertEquals(2, backend.records("questionPacks").size());
        assertEquals("tp01", Backend.text(backend.records("questionPacks").get(0).getAsJsonObject(), "packId"));
    }

    @Test
    public void teacherAssignsHomeworkToClass() throws Exception {
        signIn("100001");
        ActivityController<TaskCreateActivity> controller = Robolectric.buildActivity(TaskCreateActivity.class).setup();
        TaskCreateActivity activity = controller.get();
        pick(activity, BOOK); // nothing chosen before: the screen opens its book picker
        assertEquals("七年级数学上册", ((TextView) activity.findViewById(R.id.bookchange_tv)).getText().toString());
        until(() -> "发送对象(1人)".equals(textOf(activity.getWindow().getDecorView(), R.id.receiver_count).getText().toString()));

        // the pack picker lists this month's packs of the book: tp01 made today
        JsonObject tp01 = backend.records("questionPacks").get(0).getAsJsonObject();
        tp01.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        activity.findViewById(R.id.exercise_choose).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        TaskCreateExercisesListActivity picker = Robolectric.buildActivity(TaskCreateExercisesListActivity.class, pick)
                .setup().get();
        ListView packs = listOf(picker, R.id.task_create_ex_listview);
        until(() -> packs.getCount() == 2);
        CheckBox box = packs.getAdapter().getView(1, null, packs).findViewById(R.id.checkbox);
        box.setPressed(true);
        box.performClick();
        picker.findViewById(R.id.task_create_ex_yes).performClick();
        assertTrue(picker.isFinishing());
        controller.pause().resume();
        idle();

        activity.findViewById(R.id.res_choose).performClick(); // the teacher's own resources of a chapter of the book
        ChoosingResActivity chooser = Robolectric.buildActivity(ChoosingResActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        pick(chooser, BOOK, "第一章 有理数"); // nothing stored: the chooser opens its book picker, then the chapters
        until(() -> chooser.findViewById(R.id.res_choose_listView) != null && listOf(chooser, R.id.res_choose_listView).getCount() == 2);
        ListView own = listOf(chooser, R.id.res_choose_listView);
        CheckBox handout = own.getAdapter().getView(1, null, own).findViewById(R.id.checkbox); // 有理数讲义
        handout.setPressed(true);
        handout.performClick();
        chooser.findViewById(R.id.next).performClick();
        assertTrue(chooser.isFinishing());
        controller.pause().resume();
        idle();

        ((EditText) activity.findViewById(R.id.memo_text)).setText("做完题包再订正");
        activity.findViewById(R.id.submit).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        JsonArray tasks = backend.records("teacherTasks");
        assertEquals(4, tasks.size());
        JsonObject task = tasks.get(3).getAsJsonObject();
        assertEquals("t001", Backend.text(task, "teacherId"));
        assertEquals("[\"c701\"]", task.get("classIds").toString());
        assertEquals("tp01", Backend.text(task, "packageId"));
        assertEquals("1", Backend.text(task, "resourceCount"));
        assertTrue(task.get("resources").toString().contains("{\"resourceId\":\"tr01\",\"category\":\"C003\"}"));
        assertEquals("做完题包再订正", Backend.text(task, "describe"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskListTeacherActivity.class.getName(), sent.getComponent().getClassName());

        // the class's student finds it in his 作业 list and answers: A (right, 2 of the pack's scores), then a photo
        signIn("200001");
        StudentTaskResPreviewActivity preview = questionsOf("学习任务", 6);
        until(() -> find(preview.getWindow().getDecorView(), "A:") != null);
        tap(preview.getWindow().getDecorView(), "A:");
        tap(preview.getWindow().getDecorView(), "下一题");
        answerWithPhoto(preview);
        preview.findViewById(R.id.start_btn).performClick(); // 提交
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> backend.records("taskAnswers").size() == 4);
        assertEquals(2f, backend.records("taskAnswers").get(2).getAsJsonObject().get("score").getAsFloat(), 0);
        // back on the homework's detail he reads the handout, the last of it; its 已完成 detail: his photo awaits marking
        TaskListStudentDetailActivity detail = next(preview, TaskListStudentDetailActivity.class);
        until(() -> find(detail.getWindow().getDecorView(), "有理数讲义") != null);
        tap(detail.getWindow().getDecorView(), "有理数讲义");
        next(detail, StudentTaskResPreviewActivity.class);
        until(() -> "005".equals(Backend.text(find("studentTaskResources", "resourceId", "tr01"), "status")));
        TaskListStudentDetailActivity waiting = done("学习任务", "待批改");
        assertEquals("待批改", words(waiting.findViewById(R.id.chart_view)));
        assertEquals(R.drawable.icon_status_dpg, stamp(waiting));

        // the teacher's progress shows him submitted, his photo waiting; marking (批阅) shows it
        signIn("100001");
        TaskListTeacherDetailsActivity progress = progressOf(sent, "学习任务", "李小明");
        assertEquals("待批阅", textOf(((View) find(progress.findViewById(R.id.listview), "李小明").getParent()), R.id.rate).getText().toString());
        tap(progress.getWindow().getDecorView(), "批阅");
        TeaCorrectingHomeWorkActivity marking = next(progress, TeaCorrectingHomeWorkActivity.class);
        until(() -> marking.findViewById(1001) != null && ((ImageView) marking.findViewById(1001)).getDrawable() != null);
        tap(marking.getWindow().getDecorView(), "全对(5分)");
        until(marking::isFinishing);
        assertEquals("批改完成", ShadowToast.getTextOfLatestToast());

        // the student's detail reads the teacher's score: A (2 of 2) and the photo (5 of 5), 7 of the pack's 7
        signIn("200001");
        TaskListStudentDetailActivity marked = done("学习任务", "已完成");
        assertEquals("100.0% 得分率", words(marked.findViewById(R.id.chart_view)));
        assertEquals(R.drawable.icon_status_ywc, stamp(marked));
    }

    /** The student's tap on the task titled title under 作业 → 已完成, whose row reads status: its detail, once his answers have come. */
    private TaskListStudentDetailActivity done(String title, String status) throws Exception {
        TaskListStudentActivity homework = Robolectric.buildActivity(TaskListStudentActivity.class).setup().get();
        tap(homework.getWindow().getDecorView(), "已完成");
        until(() -> homework.fragments.get(1).getView() != null && find(homework.fragments.get(1).getView(), title) != null);
        assertEquals(status, textOf((View) find(homework.fragments.get(1).getView(), title).getParent().getParent(), R.id.status_text).getText().toString());
        tapItem(homework.fragments.get(1).getView().findViewById(android.R.id.list), title);
        TaskListStudentDetailActivity detail = next(homework, TaskListStudentDetailActivity.class);
        until(() -> ((PieChart) detail.findViewById(R.id.chart_view)).getData() != null);
        return detail;
    }

    /** The drawable of the detail's status stamp. */
    private static int stamp(TaskListStudentDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.expired_text)).getDrawable()).getCreatedFromResId();
    }

    /** The words view draws, in turn. */
    private static String words(View view) {
        StringBuilder words = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                words.append(text.isEmpty() || words.length() == 0 ? "" : " ").append(text);
            }
        });
        return words.toString();
    }

    @Test
    public void teacherSeesHomeworkList() throws Exception {
        signIn("100001");
        TaskListTeacherActivity activity = Robolectric.buildActivity(TaskListTeacherActivity.class).setup().get();
        until(() -> activity.fragments.get(0).getView() != null);
        ListView list = ((PullToRefreshListView) activity.fragments.get(0).getView().findViewById(R.id.mListView))
                .getRefreshableView();
        until(() -> list.getCount() == 6); // the header, three tasks and two open tasks
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("有理数练习", textOf(row, R.id.title_tv).getText().toString());
        assertEquals("1人待批阅", textOf(row, R.id.task_piyue_tv).getText().toString());

        list.performItemClick(row, 1, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskListTeacherDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("tt01", details.getStringExtra("taskId"));
        assertEquals("tp01", details.getStringExtra("packageId"));
    }

    @Test
    public void teacherSeesHomeworkProgress() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListTeacherDetailsActivity.class)
                .putExtra("taskId", "tt01").putExtra("packageId", "tp01").putExtra("type", "003")
                .putExtra("taskType", "1").putExtra("status_003", 0).putExtra("status_008", 0);
        TaskListTeacherDetailsActivity activity = Robolectric.buildActivity(TaskListTeacherDetailsActivity.class, intent)
                .setup().get();
        until(() -> activity.findViewById(R.id.listview) != null
                && ((ListView) activity.findViewById(R.id.listview)).getCount() == 2);
        assertEquals("七年级1班", textOf(activity.getWindow().getDecorView(), R.id.title).getText().toString());
        ListView students = activity.findViewById(R.id.listview);
        View row = students.getAdapter().getView(1, null, students);
        assertEquals("李小明", textOf(row, R.id.name).getText().toString());
        assertEquals("待批阅", textOf(row, R.id.rate).getText().toString());
        assertTrue(activity.findViewById(R.id.task_correct_tv).isShown());
        ((RadioButton) activity.findViewById(R.id.task_list_right_rb)).setChecked(true);
        until(() -> activity.findViewById(R.id.rate_tv) != null
                && "待批阅".equals(textOf(activity.getWindow().getDecorView(), R.id.rate_tv).getText().toString()));

        activity.findViewById(R.id.task_correct_tv).performClick();
        Intent marking = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeaCorrectingHomeWorkActivity.class.getName(), marking.getComponent().getClassName());
        assertEquals("tt01", marking.getStringExtra("taskId"));
    }

    @Test
    public void teacherCollectsHomework() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListTeacherDetailsActivity.class)
                .putExtra("taskId", "tt02").putExtra("packageId", "0").putExtra("type", "003").putExtra("taskType", "1")
                .putExtra("status_003", 1).putExtra("status_008", 0);
        TaskListTeacherDetailsActivity activity = Robolectric.buildActivity(TaskListTeacherDetailsActivity.class, intent)
                .setup().get();
        until(() -> activity.findViewById(R.id.task_collect_tv).isShown());
        activity.findViewById(R.id.task_collect_tv).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        until(activity::isFinishing);
        assertEquals("005", Backend.text(backend.records("teacherTasks").get(1).getAsJsonObject(), "status"));
    }

    @Test
    public void teacherSeesStudentsHomework() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskListTeacherDetailsActivity.class)
                .putExtra("taskId", "tt01").putExtra("packageId", "tp01").putExtra("type", "003").putExtra("taskType", "1");
        TaskListTeacherDetailsActivity progress = Robolectric.buildActivity(TaskListTeacherDetailsActivity.class, intent)
                .setup().get();
        until(() -> progress.findViewById(R.id.listview) != null
                && ((ListView) progress.findViewById(R.id.listview)).getCount() == 2);
        ListView students = progress.findViewById(R.id.listview);
        students.performItemClick(students.getAdapter().getView(1, null, students), 1, 0);

        Intent details = shadowOf(progress).getNextStartedActivity();
        TaskStudentHomeWorkDetailsActivity activity = Robolectric.buildActivity(TaskStudentHomeWorkDetailsActivity.class, details)
                .setup().get();
        // the score summary and the student's answers, question by question
        until(() -> ((ViewGroup) activity.findViewById(R.id.student_content_fl)).getChildCount() == 1);
        assertEquals("作业详情-李小明", textOf(activity.getWindow().getDecorView(), R.id.title).getText().toString());
        assertTrue(activity.findViewById(R.id.lin_ll).isShown());
    }

    @Test
    public void teacherMarksStudentsAnswers() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeaCorrectingHomeWorkActivity.class)
                .putExtra("taskId", "tt01");
        TeaCorrectingHomeWorkActivity activity = Robolectric.buildActivity(TeaCorrectingHomeWorkActivity.class, intent)
                .setup().get();
        // the question tab opens on the one question the teacher marks
        until(() -> "第2题".equals(textOf(activity.getWindow().getDecorView(), R.id.exercises_number).getText().toString()));
        ((RadioButton) activity.findViewById(R.id.lll_right)).setChecked(true);
        // the student tab: the first student with answers to mark, and those answers
        until(() -> activity.findViewById(R.id.correcting_student_listView) != null
                && ((RecyclerView) activity.findViewById(R.id.correcting_student_listView)).getAdapter().getItemCount() == 1);
        assertEquals("学生：李小明", textOf(activity.getWindow().getDecorView(), R.id.correcting_studnet_name).getText().toString());

        activity.findViewById(R.id.tea_correcting_correct_bt).performClick();
        until(activity::isFinishing);
        JsonObject answer = backend.records("taskAnswers").get(1).getAsJsonObject();
        assertEquals(5f, answer.get("score").getAsFloat(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void teacherMarksQuestionForAllStudents() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeaCorrectingHomeWorkActivity.class)
                .putExtra("taskId", "tt01");
        TeaCorrectingHomeWorkActivity activity = Robolectric.buildActivity(TeaCorrectingHomeWorkActivity.class, intent)
                .setup().get();
        until(() -> ((RecyclerView) activity.findViewById(R.id.correcting_exercises_listView)).getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.tea_correcting_error_bt).performClick();
        until(activity::isFinishing);
        assertEquals("0", Backend.text(backend.records("taskAnswers").get(1).getAsJsonObject(), "score"));
    }

    /** Rules the jobs rest on: a pack already sent as homework stays; homework closing before it is sent is not sent. */
    @Test
    public void usedPackAndBadTimesAreRefused() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeaCreateExercisesListActivity.class);
        TeaCreateExercisesListActivity packList = Robolectric.buildActivity(TeaCreateExercisesListActivity.class, intent)
                .setup().get();
        ListView list = listOf(packList, R.id.tea_create_ex_listview);
        until(() -> list.getCount() == 4);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        idle();
        assertEquals("该题包发过作业，不能删除", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.records("questionPacks").size());

        TaskCreateActivity assign = Robolectric.buildActivity(TaskCreateActivity.class).setup().get();
        pick(assign, BOOK);
        TextView receivers = assign.findViewById(R.id.receiver_count);
        until(() -> "发送对象(1人)".equals(receivers.getText().toString()));
        TaskCreateActivity.selectedExercises.put("1", (DataBean) list.getItemAtPosition(2));
        ((TextView) assign.findViewById(R.id.send_time)).setText("2030-01-02 08:00");
        ((TextView) assign.findViewById(R.id.close_time)).setText("2030-01-01 08:00");
        assign.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("截至时间不能小于发送时间", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.records("teacherTasks").size());
    }
}
