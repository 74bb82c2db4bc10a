package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.almevel.activity.opentask.student.StudentOpenTaskAneserActivity;
import com.almevel.activity.opentask.student.StudentOpenTaskDetailActivity;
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
        assertEquals("sub02", Backend.text(task, "subjectId"));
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
        assertTrue(((RadioButton) screen.findViewById(R.id.open_task_completed_rb)).getText().toString().contains("1"));
        assertTrue(((RadioButton) screen.findViewById(R.id.open_task_uncompleted_rb)).getText().toString().contains("0"));
    }

    @Test
    public void studentAnswersWithText() throws Exception {
        signIn("200001");
        TaskStudentModel task = JsonUtils.fromJson(
                "{\"taskId\":\"ot02\",\"taskType\":\"9\",\"teacherName\":\"张老师\",\"subjectName\":\"数学\"}", TaskStudentModel.class);
        final StudentOpenTaskDetailActivity detail = Robolectric.buildActivity(StudentOpenTaskDetailActivity.class,
                new Intent().putExtra("task", task)).setup().get();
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
}
