package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almevel.activity.opentask.student.StudentOpenTaskAneserActivity;
import com.almevel.activity.opentask.student.StudentOpenTaskDetailActivity;
import com.almevel.activity.opentask.student.StudentOpenTaskDetailOfCheckedActivity;
import com.almevel.activity.opentask.teacher.OpenTaskTeacherDetailsActivity;
import com.almevel.activity.opentask.teacher.OpenTaskTeacherLookStudentsDetailsActivity;
import com.almevel.activity.opentask.teacher.TeacherCreateOpenTaskActivity;
import com.almevel.entity.OpenTaskFinishedStudentBean;
import com.almevel.entity.TaskStudentModel;
import com.almevel.utils.JsonUtils;
import com.almevel.views.RatingBar;
import com.google.gson.JsonObject;
import com.su.zhaorui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The open task jobs: the teacher publishes, sees who finished and marks; the student answers. */
public class OpenTaskJobsTest extends JobTest {

    @Test
    public void teacherPublishesTextTaskToClass() throws Exception {
        signIn("100001");
        final TeacherCreateOpenTaskActivity screen = Robolectric.buildActivity(TeacherCreateOpenTaskActivity.class).setup().get();
        final ListView classes = (ListView) screen.findViewById(R.id.open_task_classListView);
        until(() -> classes.getAdapter().getCount() == 2);

        ((CheckBox) classes.getAdapter().getView(0, null, classes).findViewById(R.id.class_check_cb)).performClick();
        ((EditText) screen.findViewById(R.id.memo_text)).setText("观察月相变化并记录");
        screen.findViewById(R.id.textbtn).performClick();
        until(screen::isFinishing);

        JsonObject task = backend.records("tasks").get(2).getAsJsonObject();
        assertEquals("观察月相变化并记录", Backend.text(task, "desc"));
        assertEquals("[{\"classId\":\"c701\"}]", task.get("classIds").toString());
        assertEquals("sx", Backend.text(task, "subjectId"));
        assertEquals("t001", Backend.text(task, "publisher"));
    }

    @Test
    public void teacherSeesWhoFinished() throws Exception {
        signIn("100001");
        final OpenTaskTeacherDetailsActivity screen = Robolectric.buildActivity(OpenTaskTeacherDetailsActivity.class,
                new Intent().putExtra("taskId", "ot01")).setup().get();
        until(() -> screen.findViewById(R.id.open_task_teacher_completed_lv) != null
                && ((ListView) screen.findViewById(R.id.open_task_teacher_completed_lv)).getAdapter().getCount() == 1);

        ListView finished = (ListView) screen.findViewById(R.id.open_task_teacher_completed_lv);
        assertEquals("李小明", ((OpenTaskFinishedStudentBean) finished.getAdapter().getItem(0)).getStudentName());
        assertEquals("已完成(1人)", ((RadioButton) screen.findViewById(R.id.open_task_completed_rb)).getText().toString());
        assertEquals("未完成(0人)", ((RadioButton) screen.findViewById(R.id.open_task_uncompleted_rb)).getText().toString());
    }

    @Test
    public void studentAnswersWithText() throws Exception {
        signIn("200001");
        final StudentOpenTaskDetailActivity detail = openAsStudent("ot02");
        until(() -> detail.findViewById(R.id.stu_open_task_to_work_btn).isShown());
        detail.findViewById(R.id.stu_open_task_to_work_btn).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(StudentOpenTaskAneserActivity.class.getName(), next.getComponent().getClassName());
        StudentOpenTaskAneserActivity answer = Robolectric.buildActivity(StudentOpenTaskAneserActivity.class, next).setup().get();
        ((EditText) answer.findViewById(R.id.memo_text)).setText("门框的斜撑是三角形");
        answer.findViewById(R.id.submit_bt).performClick();
        until(answer::isFinishing);

        JsonObject stored = backend.records("openAnswers").get(1).getAsJsonObject();
        assertEquals("ot02", Backend.text(stored, "taskId"));
        assertEquals("s001", Backend.text(stored, "studentId"));
        assertEquals("门框的斜撑是三角形", Backend.text(stored.getAsJsonObject("studentOpenAnswer"), "desc"));
    }

    @Test
    public void teacherMarksAnAnswer() throws Exception {
        signIn("100001");
        final OpenTaskTeacherDetailsActivity detail = Robolectric.buildActivity(OpenTaskTeacherDetailsActivity.class,
                new Intent().putExtra("taskId", "ot01")).setup().get();
        until(() -> detail.findViewById(R.id.open_task_teacher_completed_lv) != null
                && ((ListView) detail.findViewById(R.id.open_task_teacher_completed_lv)).getAdapter().getCount() == 1);
        ListView finished = (ListView) detail.findViewById(R.id.open_task_teacher_completed_lv);
        finished.performItemClick(finished.getAdapter().getView(0, null, finished), 0, 0);
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);

        OpenTaskTeacherLookStudentsDetailsActivity marking = Robolectric.buildActivity(
                OpenTaskTeacherLookStudentsDetailsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ((RatingBar) marking.findViewById(R.id.home_work_comment_star)).setStar(4);
        ((EditText) marking.findViewById(R.id.memo_text)).setText("测量认真");
        marking.findViewById(R.id.submit_bt).performClick();
        until(marking::isFinishing);
        JsonObject answer = backend.records("openAnswers").get(0).getAsJsonObject();

        assertEquals("4", Backend.text(answer.getAsJsonObject("teacherComment"), "score"));
        assertEquals("测量认真", Backend.text(answer.getAsJsonObject("teacherComment"), "desc"));
        assertEquals("001", Backend.text(answer, "isChecked"));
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

    private StudentOpenTaskDetailActivity openAsStudent(String taskId) {
        TaskStudentModel task = JsonUtils.fromJson("{\"taskId\":\"" + taskId
                + "\",\"taskType\":\"9\",\"teacherName\":\"张老师\",\"subjectName\":\"数学\"}", TaskStudentModel.class);
        return Robolectric.buildActivity(StudentOpenTaskDetailActivity.class, new Intent().putExtra("task", task)).setup().get();
    }
}
