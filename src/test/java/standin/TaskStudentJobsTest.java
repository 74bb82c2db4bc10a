package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.acfragment.ResPreviewExercisesPageFragment;
import com.almevel.acfragment.TaskListStudentFragment1;
import com.almevel.activity.StudentConsolidateActivity;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.activity.TaskListStudentActivity;
import com.almevel.activity.TaskListStudentDetailActivity;
import com.almevel.activity.GongGuPreviewExercisesActivity;
import com.almevel.entity.DataBean;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.TaskStudentModel;
import com.almevel.utils.JsonUtils;
import com.almevel.views.canvasview.MarkingCanvasDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.su.zhaorui.R;
import com.zhaojin.myviews.TagViewPager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The student's homework: the list, a homework's detail, doing its questions and submitting them. */
public class TaskStudentJobsTest extends JobTest {

    /** ButterKnife takes clicks again only once a runnable posted by the last click has run. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void studentSeesHomeworkListsAndOpensOne() throws Exception {
        signIn("200001");
        task("tks03").addProperty("publishTime", "2099-01-01 08:00:00"); // timed for later: not listed yet
        TaskListStudentActivity activity = Robolectric.buildActivity(TaskListStudentActivity.class).setup().get();
        final ListView list = (ListView) ((TaskListStudentFragment1) activity.fragments.get(0)).getView().findViewById(android.R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // the header, tks01, tks04 and the open task ot02

        View row = list.getAdapter().getView(1, null, list);
        assertEquals("第一章 有理数", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskListStudentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tks01", ((TaskStudentModel) next.getSerializableExtra("model")).getTaskId());

        ArrayList<View> tabs = new ArrayList<>();
        activity.findViewById(R.id.myFragmentLayout).findViewsWithText(tabs, "已完成", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        final ListView done = (ListView) ((TaskListStudentFragment1) activity.fragments.get(1)).getView().findViewById(android.R.id.list);
        until(() -> done.getAdapter() != null && done.getAdapter().getCount() == 3); // the header, the done task and the answered open task ot01
        assertEquals("第二章 整式", ((TextView) done.getAdapter().getView(1, null, done).findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void studentSeesHomeworkDetailAndStartsIt() throws Exception {
        signIn("200001");
        TaskListStudentDetailActivity activity = openDetail();
        LinearLayout resources = (LinearLayout) activity.findViewById(R.id.res_content_layout);
        assertEquals(1, resources.getChildCount());
        assertEquals("有理数讲义", ((TextView) resources.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("共2道题", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        activity.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentTaskResPreviewActivity.class.getName(), next.getComponent().getClassName());
        List<DataBean> shown = (List<DataBean>) next.getSerializableExtra("dataBeans");
        assertEquals("有理数讲义", shown.get(0).getName());
        assertEquals("C007", shown.get(1).getCategory());
    }

    @Test
    public void studentDoesHomeworkAndSubmitsIt() throws Exception {
        signIn("200001");
        TaskListStudentDetailActivity detail = openDetail();
        detail.findViewById(R.id.submit).performClick();
        final StudentTaskResPreviewActivity preview = Robolectric.buildActivity(StudentTaskResPreviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        until(() -> "005".equals(resource("rs01").get("status").getAsString())); // the handout counts as read

        ((TextView) preview.findViewById(R.id.next_tv)).performClick(); // 开始做题
        until(() -> options(preview, "B:").size() == 2);
        preview.findViewById(R.id.btn_canvas).performClick(); // 草稿: a sheet to work on
        assertTrue(ShadowDialog.getLatestDialog() instanceof MarkingCanvasDialog);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        ((View) options(preview, "B:").get(0).getParent()).performClick(); // question 1: B, right
        ((View) options(preview, "B:").get(1).getParent()).performClick(); // question 2: B, wrong
        preview.findViewById(R.id.start_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(preview).peekNextStartedActivity() != null);

        assertEquals("005", task("tks01").get("status").getAsString());
        assertEquals("已完成", task("tks01").get("statusName").getAsString()); // no file handed in: nothing awaits marking
        assertEquals(5f, answer("qs01").get("score").getAsFloat(), 0);
        assertEquals("B", answer("qs02").get("answer").getAsString());
        assertEquals(0f, answer("qs02").get("score").getAsFloat(), 0);
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(TaskListStudentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("005", ((TaskStudentModel) next.getSerializableExtra("model")).getStatus());
    }

    @Test
    public void studentFindsHisChoiceKeptWhenHeReopensHomework() throws Exception {
        signIn("200001");
        TaskListStudentDetailActivity detail = openDetail();
        detail.findViewById(R.id.tv_count).performClick(); // to the questions
        ActivityController<StudentTaskResPreviewActivity> opened = Robolectric.buildActivity(StudentTaskResPreviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        StudentTaskResPreviewActivity preview = opened.get();
        until(() -> options(preview, "B:").size() == 2);
        ((View) options(preview, "B:").get(0).getParent()).performClick(); // question 1: B
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the pager moves on to question 2
        preview.onBackPressed(); // not submitted: he leaves, the choice kept
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        opened.pause().stop().destroy();

        TaskListStudentDetailActivity again = next(preview, TaskListStudentDetailActivity.class);
        until(() -> ((LinearLayout) again.findViewById(R.id.gridView_layout)).getChildCount() > 0);
        again.findViewById(R.id.tv_count).performClick();
        StudentTaskResPreviewActivity reopened = next(again, StudentTaskResPreviewActivity.class);
        until(() -> options(reopened, "B:").size() == 2);
        TagViewPager pager = ((ResPreviewExercisesPageFragment) reopened.getSupportFragmentManager().findFragmentByTag("exersiceFragment")).myViewPager;
        pager.setCurrentItem(0); // back to question 1
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) find(pager.getPrimaryItem(), "B:")).isChecked());
    }

    @Test
    public void studentStartsPracticeOfChosenQuestions() throws Exception {
        signIn("200001");
        StudentConsolidateActivity screen = Robolectric.buildActivity(StudentConsolidateActivity.class).setup().get();
        pick(screen, "七年级数学上册");
        until(() -> screen.findViewById(R.id.lv_knowledge) != null
                && ((ExpandableListView) screen.findViewById(R.id.lv_knowledge)).getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListView weak = screen.findViewById(R.id.lv_knowledge);
        View point = weak.getExpandableListAdapter().getGroupView(0, false, null, weak);
        assertEquals("有理数的加法", ((TextView) point.findViewById(R.id.tv_point)).getText().toString());
        point.findViewById(R.id.cb_check).performClick(); // the weak point to practise
        screen.findViewById(R.id.btn_improve).performClick();
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        final GongGuPreviewExercisesActivity basket = Robolectric.buildActivity(GongGuPreviewExercisesActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();

        basket.findViewById(R.id.preview_submit_bt).performClick(); // 开始做题
        until(() -> shadowOf(basket).peekNextStartedActivity() != null);
        Intent next = shadowOf(basket).getNextStartedActivity();
        assertEquals(StudentTaskResPreviewActivity.class.getName(), next.getComponent().getClassName());
        TaskStudentModel practice = (TaskStudentModel) next.getSerializableExtra("task");
        assertEquals("003", task(practice.getTaskId()).get("status").getAsString());
        List<ResQuestionListBean> questions = ((ExercisesPageInfo) next.getSerializableExtra("pageInfo")).getResQuestionList();
        assertEquals(1, questions.size());
        assertEquals("tq01", questions.get(0).getUid()); // the bank's objective question on the point
    }

    @Test
    public void submittingWithAnUnansweredQuestionAsksAndGoesBackToIt() throws Exception {
        signIn("200001");
        TaskListStudentDetailActivity detail = openDetail();
        detail.findViewById(R.id.tv_count).performClick(); // straight to the questions
        final StudentTaskResPreviewActivity preview = Robolectric.buildActivity(StudentTaskResPreviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        until(() -> options(preview, "B:").size() == 2);
        TagViewPager pager = ((ResPreviewExercisesPageFragment) preview.getSupportFragmentManager().findFragmentByTag("exersiceFragment")).myViewPager;
        pager.setCurrentItem(1);
        ((View) options(preview, "B:").get(1).getParent()).performClick(); // only question 2 answered
        View pageSubmit = preview.findViewById(R.id.submit); // the last question's own 提交 asks too
        assertEquals(View.VISIBLE, pageSubmit.getVisibility());
        pageSubmit.performClick();
        assertEquals("您还有未作答的题目，确认提交？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        preview.findViewById(R.id.start_btn).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还有未作答的题目，确认提交？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 继续做题
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, backend.records("studentAnswers").size());
    }

    @Test
    public void homeworkWithoutResourcesCountsAsDoneOnceOpened() throws Exception {
        signIn("200001");
        TaskStudentModel model = JsonUtils.fromJson(task("tks03").toString(), TaskStudentModel.class);
        final TaskListStudentDetailActivity activity = Robolectric.buildActivity(TaskListStudentDetailActivity.class,
                new Intent().putExtra("model", model)).setup().get();
        until(() -> activity.findViewById(R.id.submit).getVisibility() == View.GONE);
        assertEquals("005", task("tks03").get("status").getAsString());
    }

    private static List<View> options(StudentTaskResPreviewActivity activity, String option) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private TaskListStudentDetailActivity openDetail() throws Exception {
        JsonObject record = task("tks01").deepCopy();
        JsonArray resources = new JsonArray();
        resources.add(resource("rs01"));
        resources.add(resource("pks01"));
        record.add("resList", resources); // as the list hands it on
        TaskStudentModel model = JsonUtils.fromJson(record.toString(), TaskStudentModel.class);
        final TaskListStudentDetailActivity activity = Robolectric.buildActivity(TaskListStudentDetailActivity.class,
                new Intent().putExtra("model", model)).setup().get();
        until(() -> ((LinearLayout) activity.findViewById(R.id.gridView_layout)).getChildCount() > 0);
        return activity;
    }

    private JsonObject task(String taskId) {
        return find("studentTasks", "taskId", taskId);
    }

    private JsonObject resource(String resourceId) {
        return find("studentTaskResources", "resourceId", resourceId);
    }

    private JsonObject answer(String questionId) {
        return find("studentAnswers", "questionId", questionId);
    }

}
