package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.activity.AnalyDetailActivity;
import com.almevel.activity.StuErrorExercisesActivity;
import com.almevel.activity.StudentAnalysisActivity;
import com.almevel.activity.StudentErExercisesDetailActivity;
import com.almevel.activity.TeaErrorExercisesActivity;
import com.almevel.activity.TeaLookErExListActivity;
import com.almevel.activity.TeaReleaseErExActivity;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.activity.TeacherAnalysisActivity;
import com.almevel.activity.score.ScoreBoardActivity;
import com.almevel.activity.score.ScoreDetailActivity;
import com.almevel.entity.StuErExData;
import com.almevel.utils.DateUtils;
import com.almevel.views.AlertStuErrorExercisesDialog;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;



/** The analysis area's jobs: learning analysis, error books, releasing a redo task, points. */
public class AnalysisJobsTest extends JobTest {

    /** LitePal keeps its database in a static, which outlives a test. */
    @Before
    public void forgetRedoneTasks() {
        DataSupport.deleteAll(StuErExData.class);
    }

    private static final String BOOK = "七年级数学上册";
    /** The book as the teacher's book picker shows it (with its study year). */
    private static final String TEACHERS_BOOK = "七年级数学上册  2026学年";

    /** The items of a list (a pull-to-refresh list's header left out). */
    private static ListAdapter items(View view) {
        ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** All text a list's row shows. */
    private static String row(View list, int position) {
        return text(items(list).getView(position, null, (ViewGroup) list));
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(text(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString();
    }

    private static int count(View list) {
        ListAdapter adapter = items(list);
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void studentSeesHisTasksAndClassRank() throws Exception {
        signIn("200001");
        StudentAnalysisActivity screen = Robolectric.buildActivity(StudentAnalysisActivity.class).setup().get();
        pick(screen, BOOK);
        assertEquals(BOOK, ((TextView) screen.findViewById(R.id.bookchange)).getText().toString());
        View tasks = screen.fragments.get(0).getView().findViewById(R.id.lv_con);
        until(() -> count(tasks) == 2);
        assertTrue(row(tasks, 0).contains("有理数练习"));
        TextView rank = screen.fragments.get(1).getView().findViewById(R.id.tv_class_rank);
        until(() -> "8".equals(rank.getText().toString()));
        ExpandableListView weak = screen.fragments.get(2).getView().findViewById(R.id.lv_knowledge);
        until(() -> weak.getExpandableListAdapter().getGroupCount() == 1);
        // a task's analysis
        ((PullToRefreshListView) tasks).getRefreshableView().performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        AnalyDetailActivity detail = Robolectric.buildActivity(AnalyDetailActivity.class, next).setup().get();
        until(() -> "80%".equals(((TextView) detail.findViewById(R.id.tv02)).getText().toString()));
    }

    @Test
    public void teacherSeesClassTasksAndClasses() throws Exception {
        signIn("100001");
        TeacherAnalysisActivity screen = Robolectric.buildActivity(TeacherAnalysisActivity.class).setup().get();
        pick(screen, TEACHERS_BOOK);
        View tasks = screen.fragments.get(0).getView().findViewById(R.id.lv_cons);
        until(() -> count(tasks) == 1);
        assertTrue(row(tasks, 0).contains("有理数练习"));
        ViewPager classes = screen.fragments.get(2).getView().findViewById(R.id.tea_viewpager);
        until(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2);
        assertEquals("七年级1班", classes.getAdapter().getPageTitle(0));
        // each class's students by their average rate; each class's chapters, a chapter's knowledge points
        until(() -> classes.findViewById(R.id.pull_listView) != null && count(classes.findViewById(R.id.pull_listView)) == 1);
        assertTrue(row(classes.findViewById(R.id.pull_listView), 0).contains("李小明"));
        View chapters = screen.fragments.get(1).getView();
        until(() -> chapters.findViewById(R.id.chapter_list) != null && count(chapters.findViewById(R.id.chapter_list)) == 1);
        ListView chapterList = chapters.findViewById(R.id.chapter_list);
        assertTrue(row(chapterList, 0).contains("70%"));
        chapterList.performItemClick(null, 0, 0);
        until(() -> count(chapters.findViewById(R.id.point_list)) == 2);
        assertTrue(row(chapters.findViewById(R.id.point_list), 1).contains("有理数的乘法"));
    }

    @Test
    public void studentOpensWrongQuestionsOfATask() throws Exception {
        signIn("200001");
        StuErrorExercisesActivity book = Robolectric.buildActivity(StuErrorExercisesActivity.class).setup().get();
        pick(book, BOOK);
        View tasks = book.findViewById(R.id.mListView);
        until(() -> count(tasks) == 1);
        View row = items(tasks).getView(0, null, (ViewGroup) tasks);
        assertTrue(text(row).contains("有理数练习"));
        row.findViewById(R.id.stu_er_ex_look_tv).performClick();
        // not redone yet: the screen suggests redoing first; the student looks at the answers
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(StudentErExercisesDetailActivity.class.getName(), next.getComponent().getClassName());
        StudentErExercisesDetailActivity detail = Robolectric.buildActivity(StudentErExercisesDetailActivity.class, next).setup().get();
        until(() -> detail.getSupportFragmentManager().findFragmentById(R.id.content) != null);
    }

    /** The teacher's error book of the picked book: a class's wrong questions of its first task. */
    private TeaLookErExListActivity lookAtAClassesWrongQuestions() throws Exception {
        signIn("100001");
        TeaErrorExercisesActivity book = Robolectric.buildActivity(TeaErrorExercisesActivity.class).setup().get();
        pick(book, TEACHERS_BOOK);
        until(() -> book.findViewById(R.id.lv_con) != null && count(book.findViewById(R.id.lv_con)) == 1);
        PullToRefreshListView tasks = book.findViewById(R.id.lv_con);
        assertTrue(row(tasks, 0).contains("有理数练习"));
        ListView list = tasks.getRefreshableView();
        list.performItemClick(null, 1, 1);
        book.findViewById(R.id.look_error_tv).performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(TeaLookErExListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Collections.singletonList("k101"), next.getStringArrayListExtra("taskIdList"));
        return Robolectric.buildActivity(TeaLookErExListActivity.class, next).setup().get();
    }

    @Test
    public void teacherLooksAtAClassesWrongQuestions() throws Exception {
        TeaLookErExListActivity look = lookAtAClassesWrongQuestions();
        until(() -> look.getSupportFragmentManager().findFragmentById(R.id.content) != null);
    }

    /** The release of a redo of the wrong questions, from the class's wrong questions. */
    private TeaReleaseErExActivity releaseARedo() throws Exception {
        TeaLookErExListActivity look = lookAtAClassesWrongQuestions();
        look.findViewById(R.id.again_bt).performClick();
        Intent next = shadowOf(look).getNextStartedActivity();
        return Robolectric.buildActivity(TeaReleaseErExActivity.class, next).setup().get();
    }

    @Test
    public void teacherReleasesARedoOfWrongQuestions() throws Exception {
        TeaReleaseErExActivity release = releaseARedo();
        release.findViewById(R.id.submit).performClick();
        until(release::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
        JsonObject task = backend.records("redoTasks").get(0).getAsJsonObject();
        assertEquals("c701", task.get("classIds").getAsString());
        assertEquals("k101", task.get("taskIds").getAsString());
        assertEquals("t001", task.get("teacherId").getAsString());
    }

    @Test
    public void userSeesPointItems() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreDetailActivity.class).putExtra("score", "15");
        ScoreDetailActivity screen = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
        View items = screen.findViewById(R.id.score_detail_listview);
        until(() -> count(items) == 2);
        assertTrue(row(items, 0).contains("布置作业"));
        assertTrue(row(items, 0).contains("+10"));
    }

    @Test
    public void userSeesPointRanking() throws Exception {
        signIn("100001");
        ScoreBoardActivity screen = Robolectric.buildActivity(ScoreBoardActivity.class).setup().get();
        View ranks = screen.findViewById(R.id.score_board_listview);
        until(() -> count(ranks) == backend.records("users").size());
        assertTrue(row(ranks, 0).contains("张老师"));
        assertTrue(row(ranks, 0).contains("15"));
        assertTrue(((TextView) screen.findViewById(R.id.score_board_my_board_tv)).getText().toString().contains("第1名"));
    }

    @Test
    public void releaseRefusesAnEndBeforeTheStartAndAsksFirstWhenItIsNear() throws Exception {
        TeaReleaseErExActivity release = releaseARedo();
        TextView close = release.findViewById(R.id.close_time);
        // the screen's clock: the open time it starts with is now
        long now = DateUtils.DISPLAY_FORMAT.parse(((TextView) release.findViewById(R.id.open_time)).getText().toString()).getTime();
        close.setText(DateUtils.DISPLAY_FORMAT.format(new Date(now - 60000)));
        release.findViewById(R.id.submit).performClick();
        assertEquals("截至时间不能小于发送时间", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        close.setText(DateUtils.DISPLAY_FORMAT.format(new Date(now + 5 * 60000)));
        release.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backend.records("redoTasks").size());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(release::isFinishing);
        assertEquals(1, backend.records("redoTasks").size());
    }

    @Test
    public void studentRedoesWrongQuestionsAndThenSeesAnswersDirectly() throws Exception {
        signIn("200001");
        StuErrorExercisesActivity book = Robolectric.buildActivity(StuErrorExercisesActivity.class).setup().get();
        pick(book, BOOK);
        View tasks = book.findViewById(R.id.mListView);
        until(() -> count(tasks) == 1);
        View row = items(tasks).getView(0, null, (ViewGroup) tasks);
        row.findViewById(R.id.stu_er_ex_again_tv).performClick();
        // a hint first; closing it starts the redo
        ((AlertStuErrorExercisesDialog) ShadowDialog.getLatestDialog()).close.performClick();
        until(() -> shadowOf(book).peekNextStartedActivity() != null);
        assertEquals(StudentTaskResPreviewActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        assertEquals("k101", backend.records("redoTasks").get(0).getAsJsonObject().get("taskIds").getAsString());
        // redone: the answers open without suggesting a redo
        row.findViewById(R.id.stu_er_ex_look_tv).performClick();
        assertEquals(StudentErExercisesDetailActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }
}
