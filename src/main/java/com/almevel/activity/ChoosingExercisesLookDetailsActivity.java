/*
 * Shows one question read-only and lets the teacher add it to or remove it from a shared question
 * basket, or report an error in it. onCreate binds the views, loadIntentData reads the extras and
 * points selectedQuestions at the static map of whichever basket activity is running, and
 * showDetail renders the question. Selection changes go straight into that shared map and, when
 * the preview screen is open, into PreviewExercisesActivity.beans. Reporting an error goes through
 * request 513; a successful report sets hasError, which blocks further selection and is returned
 * to the caller when the user leaves.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResQuestionListBeans;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.ListUtils;
import com.almevel.utils.QuestionScoreConfig;
import com.almevel.views.ExerciseBaseView;

import java.util.Map;

/**
 * 试题篮查看题目详情
 */
public class ChoosingExercisesLookDetailsActivity extends BaseViewActivity {

    @Bind(R.id.look_details_content)
    FrameLayout lookDetailsContent;
    @Bind(R.id.exercises_type_tv)
    TextView exercisesTypeTv;
    @Bind(R.id.choosing_exercises_select)
    TextView selectTv;
    @Bind(R.id.start_error_tv)
    TextView startErrorTv;
    @Bind(R.id.tv_issubjective)
    TextView tvIssubjective;
    private ResQuestionListBean question;
    private String subjectName;
    private String subjectId;
    /**
     * Set only by a successful error report; it blocks the select button and makes onBackPressed
     * return a result.
     */
    private boolean hasError = false;
    private String bookId = "";
    private String type = "";
    /**
     * Keyed by question id and shared by reference with another activity's static map, so every
     * change here is visible there; it stays null when neither basket activity is running.
     */
    private Map<String, ResQuestionListBean> selectedQuestions;


    /**
     * Must run after ButterKnife.bind because it writes to bound views, and it requires the "bean"
     * extra to be present.
     */
    private void loadIntentData() {
        question = (ResQuestionListBean) getIntent().getSerializableExtra("bean");
        subjectName = (String) getIntent().getSerializableExtra("subjectName");
        subjectId = (String) getIntent().getSerializableExtra("subjectId");
        bookId = (String) getIntent().getSerializableExtra("bookId");
        type = (String) getIntent().getSerializableExtra("type");
        question.setScoreTotal(0);
        if (TextUtils.isEmpty(question.getQuestionTypeName())) {
            exercisesTypeTv.setText(ListUtils.getQuestionTypeName(question));
        } else {
            exercisesTypeTv.setText(question.getQuestionTypeName());
        }
        // PreResCreatePackageActivity is checked first, so if both basket activities are running
        // its map is the one used.
        if (isActivityRunning(PreResCreatePackageActivity.class)) {
            selectedQuestions = PreResCreatePackageActivity.selectedQuestions;
            selectTv.setVisibility(View.VISIBLE);
            startErrorTv.setVisibility(View.VISIBLE);
        } else if (isActivityRunning(TeaCreateExercisesActivity.class)) {
            selectedQuestions = TeaCreateExercisesActivity.questionMap;
            selectTv.setVisibility(View.VISIBLE);
            startErrorTv.setVisibility(View.VISIBLE);
        } else {
            selectTv.setVisibility(View.GONE);
            startErrorTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only "bean" is passed, so subjectName, subjectId, bookId and type arrive null; both id
     * checks then return true and the subject check is the one used.
     */
    public static void launch(Context context, ResQuestionListBean question) {
        Intent intent = new Intent(context, ChoosingExercisesLookDetailsActivity.class);
        intent.putExtra("bean", question);
        context.startActivity(intent);
    }



    /**
     * Appends to the first group whose title equals the question's type string and stops there; if
     * no title matches, the preview is left unchanged.
     */
    private void addToPreview(ResQuestionListBean bean) {
        for (int i = 0; i < PreviewExercisesActivity.beans.size(); i++) {
            ResQuestionListBeans temp = PreviewExercisesActivity.beans.get(i);
            if (temp.getTitle().equals(bean.getTypeString())) {
                temp.getmDatas().add(bean);
                break;
            }
        }

    }

    private void showDetail() {
        // This runs after loadIntentData and overrides the error button's visibility from there,
        // based only on the question's source.
        if (!TextUtils.isEmpty(question.getSource()) && !"3".equals(question.getSource())) {
            startErrorTv.setVisibility(View.VISIBLE);
        } else {
            startErrorTv.setVisibility(View.GONE);
        }
        updateSelectButton(question);
        // Read-only rendering: input and answer disabled; help, marks and right answer shown; student
        // choice, error rate and selection count hidden.
        ExerciseBaseView questionView = ExerciseBaseView.createView(context, question.getFilterType());
        questionView.enabled = false;
        questionView.setImageClick(true);
        questionView.setQuestion(question, false);
        questionView.setHelpVisibility(View.VISIBLE);
        questionView.setMarkVisibility(View.VISIBLE);
        questionView.setRightLayoutVisibility(View.VISIBLE);
        questionView.setStudentChoiceVisibility(View.GONE);
        questionView.setPercentVisibility(View.GONE);
        questionView.setAnserEnable(false);
        questionView.setSelectCountVisibility(View.GONE);
        questionView.onShow();
        lookDetailsContent.addView(questionView);
        // The subjective marker is shown only for questions that need correcting.
        if (!question.isCorrecting()) {
            tvIssubjective.setVisibility(View.GONE);
        } else {
            tvIssubjective.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches by uid, not by id, in every group; the break leaves only the inner loop, so at most
     * one match is removed per group, but matches in several groups are all removed.
     */
    private void removeFromPreview(ResQuestionListBean bean) {
        for (int i = 0; i < PreviewExercisesActivity.beans.size(); i++) {
            ResQuestionListBeans temp = PreviewExercisesActivity.beans.get(i);
            for (int j = 0; j < temp.getmDatas().size(); j++) {
                ResQuestionListBean tempBean = temp.getmDatas().get(j);
                if (tempBean.getUid().equals(bean.getUid())) {
                    temp.getmDatas().remove(tempBean);
                    break;
                }
            }
        }
    }

    /**
     * Only reachable through the select button, which is visible only when selectedQuestions was
     * set. After the map changes, the button and the preview are brought in line with the new
     * state.
     */
    private void toggleSelection() {
        if (selectedQuestions.containsKey(question.getId())) {
            selectedQuestions.remove(question.getId());
        } else {
            // The basket holds at most 100 questions: with 100 already chosen, size 100 > 99
            // refuses the add; with 99, the add goes through and the count becomes 100.
            if (selectedQuestions.size() > 99) {
                Toast.makeText(context, "习题数量不能超过100", Toast.LENGTH_SHORT).show();
                return;
            }
            // The default score is applied before the question enters the shared map, so the
            // basket only ever sees it already scored.
            QuestionScoreConfig.getInstance().applyDefaultScore(question);
            selectedQuestions.put(question.getId(), question);
        }
        updateSelectButton(question);
        if (isActivityRunning(PreviewExercisesActivity.class)) {
            if (selectedQuestions.containsKey(question.getId())) {
                addToPreview(question);
            } else {
                removeFromPreview(question);
            }
        }
    }


    private void updateSelectButton(ResQuestionListBean bean) {
        // With no basket, the button is left alone; loadIntentData has hidden it in that case.
        if (selectedQuestions != null) {
            if (selectedQuestions.containsKey(bean.getId())) {
                selectTv.setText("移除");
                selectTv.setTextColor(context.getResources().getColor(R.color.red));
                selectTv.setBackground(context.getResources().getDrawable(R.drawable.shape_transbutton_red));
            } else {
                selectTv.setText("选入");
                selectTv.setTextColor(context.getResources().getColor(R.color.blue));
                selectTv.setBackground(context.getResources().getDrawable(R.drawable.shape_transbutton_blue));
            }
        }
    }

    /**
     * TeaCreateExercisesActivity.chapterName holds the subject id here. If no chapter is recorded
     * yet or TeaCreateExercisesActivity.questionMap is empty, this page's subject is adopted and
     * the result is true. Otherwise an id mismatch returns false: for example, a recorded "A", a
     * non-empty map and subjectId "B" give false, which opens the clear-basket dialog.
     */
    private boolean checkSubjectId() {
        boolean same = true;
        if (!TextUtils.isEmpty(subjectId)) {
            if (TextUtils.isEmpty(TeaCreateExercisesActivity.chapterName) || TeaCreateExercisesActivity.questionMap.size() == 0) {
                TeaCreateExercisesActivity.subjectName = subjectName;
                TeaCreateExercisesActivity.chapterName = subjectId;
            } else if (!TeaCreateExercisesActivity.chapterName.equals(subjectId)) {
                same = false;
            }
        }
        return same;
    }

    /**
     * Works like checkSubjectId but compares book ids, and on adoption it also records the subject
     * name and chapter.
     */
    private boolean checkBookId() {
        boolean same = true;
        if (!TextUtils.isEmpty(bookId)) {
            if (TextUtils.isEmpty(TeaCreateExercisesActivity.bookId) || TeaCreateExercisesActivity.questionMap.size() == 0) {
                TeaCreateExercisesActivity.subjectName = subjectName;
                TeaCreateExercisesActivity.chapterName = subjectId;
                TeaCreateExercisesActivity.bookId = bookId;
            } else if (!TeaCreateExercisesActivity.bookId.equals(bookId)) {
                same = false;
            }
        }
        return same;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 513 is the request code the error button uses; RESULT_OK from the correction screen
        // means the report went through.
        if (requestCode == 513
                && resultCode == RESULT_OK) {
            hasError = true;
            // no basket is open when the page was launched from elsewhere
            if (selectedQuestions != null) {
                // A reported question is taken out of the basket at once, so it cannot stay
                // selected.
                selectedQuestions.remove(question.getId());
            }
            // Hiding the button stops the same question from being reported twice.
            startErrorTv.setVisibility(View.GONE);
            updateSelectButton(question);
            if (isActivityRunning(PreviewExercisesActivity.class)) {
                removeFromPreview(question);
            }
        }
    }

    @OnClick({R.id.menu_back, R.id.start_error_tv, R.id.choosing_exercises_select})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.menu_back:
                onBackPressed();
                break;
            case R.id.start_error_tv:
                Intent intent = new Intent(context, TeaErrorCorrectionActivity.class);
                intent.putExtra("questionId", question.getId());
                startActivityForResult(intent, 513);
                break;
            case R.id.choosing_exercises_select:
                // Once an error has been reported, both adding and removing are blocked here.
                if (hasError) {
                    Toast.makeText(context, "该题存在错误，无法添加到试题篮", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isSucess = false;
                    // The "dir" type is matched by book; every other type, null included, is
                    // matched by subject.
                    if ("dir".equals(type)) {
                        isSucess = checkBookId();
                    } else {
                        isSucess = checkSubjectId();
                    }
                    if (isSucess) {
                        toggleSelection();
                    } else {
                        CountdownDialog.showChoiceDialog("提示",
                                "与试题篮的所选题目的课本不统一,是否清空试题篮再进行添加",
                                "确定", "取消", (Activity) context, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The preview entries are removed before the map is
                                        // cleared, because the loop reads the map's values. After
                                        // clearing, this page's subject and book are recorded so
                                        // toggleSelection adds the question to an empty basket.
                                        if (isActivityRunning(PreviewExercisesActivity.class)) {
                                            for (ResQuestionListBean selected : selectedQuestions.values()) {
                                                removeFromPreview(selected);
                                            }
                                        }
                                        selectedQuestions.clear();
                                        TeaCreateExercisesActivity.subjectName = subjectName;
                                        TeaCreateExercisesActivity.chapterName = subjectId;
                                        if ("dir".equals(type)) {
                                            TeaCreateExercisesActivity.bookId = bookId;
                                        }
                                        toggleSelection();
                                    }
                                }, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A result is set only after an error report; otherwise the caller gets no data back.
     */
    @Override
    public void onBackPressed() {
        if (hasError) {
            Intent data = new Intent();
            data.putExtra("questionId", question.getId());
            setResult(RESULT_OK, data);
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choosing_exercises_look_details);
        ButterKnife.bind(this);
        setTitleText("题目详情");

        loadIntentData();

        showDetail();
    }

    /**
     * Another screen may have changed the shared map while this one was stopped, so isChecked and
     * the button are recomputed from the map's current keys.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            if (selectedQuestions != null) {
                question.isChecked = false;
                for (String key : selectedQuestions.keySet()) {
                    if (question.getId().equals(key)) {
                        question.isChecked = true;
                    }

                }
                updateSelectButton(question);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }
}
