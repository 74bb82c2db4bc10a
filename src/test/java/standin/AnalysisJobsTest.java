package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.almevel.activity.AnalyDetailActivity;
import com.almevel.activity.ChoosingExercisesLookDetailsActivity;
import com.almevel.activity.ClassRankActivity;
import com.almevel.activity.PersonalHomeWorkDetailActivity;
import com.almevel.activity.StuErrorExercisesActivity;
import com.almevel.activity.StudentAnalysisActivity;
import com.almevel.activity.StudentErExercisesDetailActivity;
import com.almevel.activity.TeaCorrectingHomeWorkActivity;
import com.almevel.activity.TeaErrorCorrectionActivity;
import com.almevel.activity.TeaErrorExercisesActivity;
import com.almevel.activity.TeaLookErExListActivity;
import com.almevel.activity.TeaReleaseErExActivity;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.activity.TaskListStudentActivity;
import com.almevel.activity.TaskListStudentDetailActivity;
import com.almevel.activity.TaskListTeacherDetailsActivity;
import com.almevel.activity.TeacherAnalysisActivity;
import com.almevel.activity.score.ScoreBoardActivity;
import com.almevel.activity.score.ScoreDetailActivity;
import com.almevel.math.MathCanvasView;
import com.almevel.math.MathInputDialog;
import com.almevel.math.MathRecognizer;
import com.almevel.utils.DateUtils;
import com.almevel.utils.FormulaImageGetter;
import com.almevel.views.AlertStuErrorExercisesDialog;
import com.almevel.views.HtmlTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;



/** The analysis area's jobs: learning analysis, error books (redoing with maths input), releasing a redo task, points. */
public class AnalysisJobsTest extends JobTest {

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
        // the class's rate and my rank among the class's twelve reports of the task
        assertTrue(row(tasks, 0), row(tasks, 0).contains("班级得分率 90%") && row(tasks, 0).contains("排名  12/12"));
        TextView rank = screen.fragments.get(1).getView().findViewById(R.id.tv_class_rank);
        until(() -> "12".equals(rank.getText().toString())); // by mean rate, of the class's twelve
        ExpandableListView weak = screen.fragments.get(2).getView().findViewById(R.id.lv_knowledge);
        until(() -> weak.getExpandableListAdapter().getGroupCount() == 1);
        // a task's analysis
        ((PullToRefreshListView) tasks).getRefreshableView().performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        AnalyDetailActivity detail = Robolectric.buildActivity(AnalyDetailActivity.class, next).setup().get();
        TextView mine = detail.findViewById(R.id.tv02);
        until(() -> mine.getText().length() > 0);
        assertEquals("我的正确率 80 % 作业详情 ", text((View) mine.getParent())); // the screen adds the %
        assertEquals("90%", ((TextView) detail.findViewById(R.id.tv31)).getText().toString());
        View decor = detail.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        assertTrue(mine.getWidth() > 0 && detail.findViewById(R.id.tv03).getWidth() > 0); // shown beside 我的正确率
        View perQuestion = detail.findViewById(R.id.layout_detail_above).findViewById(R.id.a_topic_list);
        assertTrue(row(perQuestion, 0), row(perQuestion, 0).contains("100% ") && row(perQuestion, 0).contains("80% "));
        // the class rank: the top ten, then me (twelfth)
        tap(decor, "查看班级排名");
        ClassRankActivity ranks = Robolectric.buildActivity(ClassRankActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View board = ranks.findViewById(R.id.lv_rank_class);
        until(() -> count(board) == 11);
        assertTrue(row(board, 0), row(board, 0).contains("王小红") && row(board, 0).contains("100%"));
        assertTrue(row(board, 10), row(board, 10).contains("李小明") && row(board, 10).contains("80%") && row(board, 10).contains("12"));
    }

    @Test
    public void teacherSeesClassTasksAndClasses() throws Exception {
        backend.records("teachClasses").remove(find("teachClasses", "teachClassId", "tc02")); // 七年级2班 is not taught the book
        signIn("100001");
        TeacherAnalysisActivity screen = Robolectric.buildActivity(TeacherAnalysisActivity.class).setup().get();
        pick(screen, TEACHERS_BOOK);
        View tasks = screen.fragments.get(0).getView().findViewById(R.id.lv_cons);
        until(() -> count(tasks) == 1);
        assertTrue(row(tasks, 0).contains("有理数练习"));
        ViewPager classes = screen.fragments.get(2).getView().findViewById(R.id.tea_viewpager);
        until(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 1); // the classes taught the book
        assertEquals("七年级1班", classes.getAdapter().getPageTitle(0));
        // each class's students by their average rate; each class's chapters, a chapter's knowledge points
        until(() -> classes.findViewById(R.id.pull_listView) != null && count(classes.findViewById(R.id.pull_listView)) == 12);
        PullToRefreshListView students = classes.findViewById(R.id.pull_listView);
        // the best average first: 李小明 (70%) last
        assertTrue(row(students, 0), row(students, 0).contains("第1名") && row(students, 0).contains("100%"));
        assertTrue(row(students, 11), row(students, 11).contains("李小明"));
        // a student's detail: knowledge points and totals, and the trend of the rates
        students.getRefreshableView().performItemClick(null, 12, 12);
        PersonalHomeWorkDetailActivity student = Robolectric.buildActivity(PersonalHomeWorkDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        until(() -> "2次".equals(((TextView) student.findViewById(R.id.tv_count)).getText().toString()));
        assertEquals("6道", ((TextView) student.findViewById(R.id.tv_exercise_count)).getText().toString());
        String point = row(student.findViewById(R.id.point_listView), 0);
        assertTrue(point, point.contains("有理数的加法") && point.contains("50%") && point.contains("3 "));
        LineChart trend = student.findViewById(R.id.chart_line);
        until(() -> trend.getData() != null && trend.getData().getEntryCount() == 2);
        assertEquals(Arrays.asList("2026-11-20 10:00", "2026-11-27 10:00"), trend.getData().getXVals());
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
        ActivityController<StudentErExercisesDetailActivity> shown = Robolectric.buildActivity(StudentErExercisesDetailActivity.class, next).setup();
        StudentErExercisesDetailActivity detail = shown.get();
        until(() -> detail.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        until(() -> "1 / 2".equals(((TextView) detail.findViewById(R.id.count_txt)).getText().toString()));
        shown.recreate(); // the tablet turns: the questions show again
        until(() -> "1 / 2".equals(((TextView) shown.get().findViewById(R.id.count_txt)).getText().toString()));
    }

    /** The teacher's error book of the picked book: a class's wrong questions of its first task. */
    private TeaLookErExListActivity lookAtAClassesWrongQuestions() throws Exception {
        signIn("100001");
        TeaErrorExercisesActivity book = Robolectric.buildActivity(TeaErrorExercisesActivity.class).setup().get();
        pick(book, TEACHERS_BOOK);
        until(() -> book.findViewById(R.id.lv_con) != null && count(book.findViewById(R.id.lv_con)) == 1);
        PullToRefreshListView tasks = book.findViewById(R.id.lv_con);
        assertTrue(row(tasks, 0), row(tasks, 0).contains("有理数练习") && row(tasks, 0).contains("班级正确率:90.0%"));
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
        until(() -> "1 / 2".equals(((TextView) look.findViewById(R.id.count_txt)).getText().toString()));
        assertTrue(text(look.findViewById(R.id.content)).contains("总分：5分"));
    }

    /** The release of a redo of the wrong questions, from the class's wrong questions. */
    private TeaReleaseErExActivity releaseARedo() throws Exception {
        TeaLookErExListActivity look = lookAtAClassesWrongQuestions();
        look.findViewById(R.id.again_bt).performClick();
        Intent next = shadowOf(look).getNextStartedActivity();
        return Robolectric.buildActivity(TeaReleaseErExActivity.class, next).setup().get();
    }

    @Test
    public void teacherAssignsARedoThatReachesTheClass() throws Exception {
        TeaReleaseErExActivity release = releaseARedo();
        tap(release.getWindow().getDecorView(), "发布");
        until(release::isFinishing);
        assertEquals("布置成功", ShadowToast.getTextOfLatestToast());

        // 李小明 finds it in his 作业 list without a resources row; it holds his two wrong questions of k101, and he answers one
        signIn("200001");
        TaskListStudentActivity homework = Robolectric.buildActivity(TaskListStudentActivity.class).setup().get();
        AbsListView list = homework.fragments.get(0).getView().findViewById(android.R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        tapItem(list, "错题重做");
        assertFalse(find(list, "资源(0)\t\t习题(2)道").isShown());
        TaskListStudentDetailActivity detail = next(homework, TaskListStudentDetailActivity.class);
        until(() -> ((ViewGroup) detail.findViewById(R.id.gridView_layout)).getChildCount() > 0);
        tap(detail.getWindow().getDecorView(), "共2道题");
        StudentTaskResPreviewActivity redo = next(detail, StudentTaskResPreviewActivity.class);
        until(() -> find(redo.getWindow().getDecorView(), "A:") != null);
        assertTrue(find(redo.getWindow().getDecorView(), "1 / 2") != null && find(redo.getWindow().getDecorView(), "-2") != null); // -3 + 5 = ? (A: 2, B: -2)
        tap(redo.getWindow().getDecorView(), "A:");
        redo.findViewById(R.id.start_btn).performClick(); // 提交
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> backend.records("taskAnswers").size() == 4);

        // the teacher's 作业 list shows the redo; its progress, the students' tab only, shows him submitted
        signIn("100001");
        TaskListTeacherDetailsActivity progress = progressOf(null, "错题重做", "李小明");
        assertTrue(text(progress.findViewById(R.id.listview)).contains("李小明 无学习资源 50%"));
        assertFalse(progress.findViewById(R.id.task_list_right_rb).isShown());
    }

    @Test
    public void userSeesPointItems() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreDetailActivity.class).putExtra("score", "15");
        ScoreDetailActivity screen = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
        View items = screen.findViewById(R.id.score_detail_listview);
        until(() -> count(items) == 2);
        assertFalse(find(screen.getWindow().getDecorView(), "暂无数据").isShown()); // not over the rows
        assertTrue(row(items, 0).contains("布置作业"));
        assertTrue(row(items, 0).contains("+10"));
    }

    @Test
    public void userSeesPointRanking() throws Exception {
        signIn("100001");
        ScoreBoardActivity screen = Robolectric.buildActivity(ScoreBoardActivity.class).setup().get();
        View ranks = screen.findViewById(R.id.score_board_listview);
        until(() -> count(ranks) == backend.records("users").size());
        assertFalse(find(screen.getWindow().getDecorView(), "暂无数据").isShown()); // not over the rows
        assertTrue(row(ranks, 0).contains("张老师"));
        assertTrue(row(ranks, 0).contains("15"));
        assertTrue(((TextView) screen.findViewById(R.id.score_board_my_board_tv)).getText().toString().contains("第1名"));
    }

    @Test
    public void releaseRefusesAnEndBeforeTheStartAndAsksFirstWhenItIsNear() throws Exception {
        TeaReleaseErExActivity release = releaseARedo();
        // the 发送时间 row opens the date picker (the teacher leaves it)
        release.findViewById(R.id.sendTime_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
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
        assertEquals(3, backend.records("teacherTasks").size());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(release::isFinishing);
        assertEquals(4, backend.records("teacherTasks").size());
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

    @Test
    public void teacherReportsAnErrorInAQuestionWhileMarking() throws Exception {
        signIn("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeaCorrectingHomeWorkActivity.class).putExtra("taskId", "tt01");
        TeaCorrectingHomeWorkActivity marking = Robolectric.buildActivity(TeaCorrectingHomeWorkActivity.class, intent).setup().get();
        until(() -> find(marking.getWindow().getDecorView(), "第2题") != null); // the question tab has loaded
        ((RadioButton) marking.findViewById(R.id.lll_right)).setChecked(true); // the student tab
        until(() -> marking.findViewById(R.id.tea_correcting_student_look_tv) != null
                && ((RecyclerView) marking.findViewById(R.id.correcting_student_listView)).getAdapter().getItemCount() == 1);
        marking.findViewById(R.id.tea_correcting_student_look_tv).performClick(); // 查看习题
        ChoosingExercisesLookDetailsActivity question = Robolectric.buildActivity(ChoosingExercisesLookDetailsActivity.class,
                shadowOf(marking).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        question.findViewById(R.id.start_error_tv).performClick(); // 纠错
        ShadowActivity.IntentForResult report = shadowOf(question).getNextStartedActivityForResult();
        TeaErrorCorrectionActivity correction = Robolectric.buildActivity(TeaErrorCorrectionActivity.class, report.intent).setup().get();
        assertFalse(correction.findViewById(R.id.error_correction_submit_bt).isEnabled());
        ((CheckBox) correction.findViewById(R.id.error_daan)).setChecked(true);
        ((EditText) correction.findViewById(R.id.error_correction_et)).setText("答案应为 B");
        correction.findViewById(R.id.error_correction_submit_bt).performClick();
        until(correction::isFinishing);
        JsonObject stored = backend.records("questionCorrections").get(0).getAsJsonObject();
        assertEquals(report.intent.getStringExtra("questionId"), stored.get("questionId").getAsString());
        assertEquals("t001|0|0|1|答案应为 B", String.join("|", Backend.text(stored, "userId"), Backend.text(stored, "stemError"),
                Backend.text(stored, "analysisError"), Backend.text(stored, "answerError"), Backend.text(stored, "memo")));
        // reported: the question can't be reported again
        shadowOf(question).receiveResult(report.intent, shadowOf(correction).getResultCode(), null);
        assertFalse(question.findViewById(R.id.start_error_tv).isShown());
    }

    @Test
    public void studentWritesAFormulaByHandIntoABlankWhenRedoingWrongQuestions() throws Exception {
        MathService service = new MathService("YOUR_APPLICATION_KEY", "YOUR_HMAC_KEY");
        until(() -> service.getPort() > 0); // -1 until bound
        MathRecognizer.cloudUrl = "ws://127.0.0.1:" + service.getPort();
        MathCanvasView.formulaImageUrl = service.pictureUrl();
        try {
            signIn("200001");
            StuErrorExercisesActivity book = Robolectric.buildActivity(StuErrorExercisesActivity.class).setup().get();
            pick(book, BOOK);
            ListView tasks = ((PullToRefreshListView) book.findViewById(R.id.mListView)).getRefreshableView();
            until(() -> tasks.getCount() - tasks.getHeaderViewsCount() == 1);
            tasks.getAdapter().getView(tasks.getHeaderViewsCount(), null, tasks).findViewById(R.id.stu_er_ex_again_tv).performClick();
            ((AlertStuErrorExercisesDialog) ShadowDialog.getLatestDialog()).close.performClick();
            StudentTaskResPreviewActivity redo = next(book, StudentTaskResPreviewActivity.class);
            until(() -> redo.findViewById(R.id.next) != null);
            redo.findViewById(R.id.next).performClick(); // the blank
            shadowOf(Looper.getMainLooper()).idle();
            EditText blank = null;
            for (View view : redo.getWindow().getDecorView().getTouchables()) {
                blank = view instanceof EditText && view.isShown() ? (EditText) view : blank;
            }
            blank.requestFocus();
            shadowOf(redo).setCurrentFocus(blank); // the blank tapped (Robolectric's activity keeps its focus apart)
            redo.findViewById(R.id.math_input).performClick();
            MathInputDialog dialog = (MathInputDialog) ShadowDialog.getLatestDialog();
            // a loop drawn by hand, read as 0
            long time = 0;
            dialog.canvas.paintView.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, 300, 200, 0));
            for (int degree = 20; degree <= 360; degree += 20) {
                double angle = Math.toRadians(degree);
                dialog.canvas.paintView.dispatchTouchEvent(MotionEvent.obtain(0, time += 20, MotionEvent.ACTION_MOVE,
                        (float) (250 + 50 * Math.cos(angle)), (float) (200 + 80 * Math.sin(angle)), 0));
            }
            dialog.canvas.paintView.dispatchTouchEvent(MotionEvent.obtain(0, time + 20, MotionEvent.ACTION_UP, 300, 200, 0));
            FormulaImageGetter picture = (FormulaImageGetter) ((HtmlTextView) dialog.findViewById(R.id.mathView)).imageGetter;
            until(() -> picture.image != null);
            dialog.canvas.btnSave.performClick();
            assertFalse(dialog.isShowing());
            assertTrue(blank.getText().toString(), blank.getText().toString().contains("png.latex?0\""));
        } finally {
            service.close();
        }
    }
}
