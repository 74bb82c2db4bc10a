package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevel.activity.ChoosingExercisesLookDetailsActivity;
import com.almevel.activity.PreviewExercisesActivity;
import com.almevel.activity.TeaCreateExercisesActivity;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.activity.TaskListStudentDetailActivity;
import com.almevel.activity.TeaCorrectingHomeWorkActivity;
import com.google.gson.JsonObject;
import com.su.zhaorui.R;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** More homework jobs: a subjective question answered with a photo; previewing a question pack. */
public class TaskMoreJobsTest extends JobTest {


    @Test
    public void studentAnswersSubjectiveQuestionWithPhoto() throws Exception {
        signIn("200001");
        StudentTaskResPreviewActivity preview = questionsOf("第四章 作图", 5);
        answerWithPhoto(preview);
        assertEquals(1, ((LinearLayout) preview.findViewById(R.id.imageLayout)).getChildCount());

        preview.findViewById(R.id.start_btn).performClick(); // 提交
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请仔细检查作业，是否确认提交？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString()); // the photo counts as an answer
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the stand-in sets the task's status after it stores the answer
        until(() -> backend.records("studentAnswers").size() == 1 && !"003".equals(find("studentTasks", "taskId", "tks04").get("status").getAsString()));
        assertEquals("009", find("studentTasks", "taskId", "tks04").get("status").getAsString());

        // the homework, done: its question shows the photo, loaded from where it was stored
        TaskListStudentDetailActivity done = next(preview, TaskListStudentDetailActivity.class);
        until(() -> done.findViewById(R.id.pager_answer_ex_egv) != null);
        tapItem(done.findViewById(R.id.pager_answer_ex_egv), "1");
        StudentTaskResPreviewActivity review = Robolectric.buildActivity(StudentTaskResPreviewActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        until(() -> review.findViewById(R.id.imageView_answer) != null
                && ((ImageView) review.findViewById(R.id.imageView_answer)).getDrawable() != null);

        // the teacher marking the task sees the photo
        signIn("100001");
        TeaCorrectingHomeWorkActivity marking = Robolectric.buildActivity(TeaCorrectingHomeWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeaCorrectingHomeWorkActivity.class).putExtra("taskId", "tks04")).setup().get();
        until(() -> marking.findViewById(1001) != null && ((ImageView) marking.findViewById(1001)).getDrawable() != null);
    }

    @Test
    public void teacherPreviewsQuestionPackDropsOneAndSavesIt() throws Exception {
        PreviewExercisesActivity preview = previewOfTwoChosen();
        assertEquals("共2题，总分7分", ((TextView) preview.findViewById(R.id.title)).getText().toString());

        ExpandableListView list = preview.findViewById(R.id.preview_mListView);
        ResQuestionListBean first = PreviewExercisesActivity.beans.get(0).getmDatas().get(0);
        preview.onChildClick(list, null, 0, 0, 0); // the first question's detail
        Intent look = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(first.getId(), ((ResQuestionListBean) look.getSerializableExtra("bean")).getId());
        ChoosingExercisesLookDetailsActivity details = Robolectric.buildActivity(ChoosingExercisesLookDetailsActivity.class, look).setup().get();
        TextView select = details.findViewById(R.id.choosing_exercises_select);
        assertEquals("移除", select.getText().toString());
        select.performClick(); // out of the basket
        assertEquals("选入", select.getText().toString());
        details.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click

        preview.findViewById(R.id.preview_submit_bt).performClick(); // 保存题包
        until(preview::isFinishing);
        JsonObject pack = backend.records("questionPacks").get(3).getAsJsonObject();
        assertEquals(1, pack.get("questionCount").getAsInt());
        assertEquals(Backend.text(pack, "packId"), shadowOf(preview).getResultIntent().getStringExtra("packageId"));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }

    /** The teacher's preview of a basket with the chapter's two bank questions chosen. */
    private PreviewExercisesActivity previewOfTwoChosen() throws Exception {
        signIn("100001");
        TeaCreateExercisesActivity create = Robolectric.buildActivity(TeaCreateExercisesActivity.class).setup().get();
        pick(create, "七年级数学上册  2026学年", "第一章 有理数");
        RecyclerView bank = create.findViewById(R.id.swipe_target);
        until(() -> bank.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            bank.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            bank.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_consolidate_joined).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        create.findViewById(R.id.btn_exerpackage).performClick(); // 预览
        return Robolectric.buildActivity(PreviewExercisesActivity.class,
                shadowOf(create).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void clearedBasketInPreviewEmptiesTheCreateScreensAndSavesNothing() throws Exception {
        PreviewExercisesActivity preview = previewOfTwoChosen();
        preview.findViewById(R.id.preview_all_remove_bt).performClick(); // 清空
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, TeaCreateExercisesActivity.questionMap.size());
        assertEquals("当前共0题,合计0分", ((TextView) preview.findViewById(R.id.title)).getText().toString());
        preview.findViewById(R.id.preview_submit_bt).performClick();
        assertEquals("试题篮不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.records("questionPacks").size());
    }

}
