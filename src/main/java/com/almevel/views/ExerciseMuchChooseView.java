/*
 * Shows one multiple-choice question. setQuestion inflates a fresh layout, binds the widget fields
 * to it, renders the question text as HTML in a WebView, and adds one checkbox row per choice to
 * answer_layout, keeping those rows in choiceViews. setAnserEnable makes the rows clickable. Each
 * click rebuilds the selection as a string of option labels and stores it on question as its doing
 * answers. reset shows the submitted answer and a right, partly right or wrong mark based on the
 * scores. setSelectCountVisibility fills in the per-question student statistics. The other methods
 * all read fields that setQuestion binds, so setQuestion must run first.
 */
package com.almevel.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.QustionsAnswers;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResQuestionListBean.ChoiceListBean;
import com.almevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 题型:多选题
 */
public class ExerciseMuchChooseView extends ExerciseBaseView {

    /**
     * Holds the layout inflated by the latest setQuestion call, which removes and replaces it on
     * every call.
     */
    View rootView;
    @Bind(R.id.answer_layout)
    LinearLayout answer_layout;
    @Bind(R.id.answer_right)
    TextView answerRight;
    @Bind(R.id.answer_my)
    TextView answerMy;
    @Bind(R.id.answer_YesOrNo)
    ImageView answerYesOrNo;
    @Bind(R.id.yesOrNo_Layout)
    LinearLayout yesOrNoLayout;
    @Bind(R.id.answer_help)
    HtmlTextView answerHelp;
    @Bind(R.id.help_layout)
    LinearLayout helpLayout;
    @Bind(R.id.right_layout)
    LinearLayout rightLayout;
    @Bind(R.id.studentChoose_layout)
    LinearLayout studentChooseLayout;
    @Bind(R.id.choose_exercises_score)
    TextView exercisesScore;
    @Bind(R.id.content_webview)
    WebView contentWebview;
    @Bind(R.id.attach_layout)
    LinearLayout attachLayout;
    @Bind(R.id.percent_error_tv)
    TextView percentErrorTv;
    @Bind(R.id.percent_correct_tv)
    TextView percentCorrectTv;
    @Bind(R.id.percent_ll)
    LinearLayout percent_ll;
    @Bind(R.id.point_tv)
    TextView pointTv;
    @Bind(R.id.student_select_num)
    LinearLayout student_select_num;
    @Bind(R.id.right_count)
    TextView rightCount;
    @Bind(R.id.right_str)
    TextView rightStr;
    @Bind(R.id.error_count)
    TextView errorCount;
    @Bind(R.id.error_str)
    TextView errorStr;

    /**
     * Holds one row per choice in the same order as question.getChoiceList(), so the row at index
     * i matches list entry i in setAnserEnable.
     */
    private List<View> choiceViews = new ArrayList<>();
    Context ctx;
    ResQuestionListBean question;
    /**
     * Set to the same object as question in setQuestion; reset reads the submitted student answer
     * from it.
     */
    ResQuestionListBean boundQuestion;

    public ExerciseMuchChooseView(Context context) {
        this(context, null);
    }

    public ExerciseMuchChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
    }

    /**
     * Shows the dialog first and sets its text afterwards; used to display the student name lists
     * from the statistics.
     */
    private void showTextDialog(String text){
        TextDialog textDialog = new TextDialog(ctx);
        textDialog.show();
        textDialog.setMessage(text);
    }

    /**
     * When isShow is false, nothing changes. Otherwise the error text uses one minus the parsed
     * percent_error, times 100, so "0.25" gives 75 before ListUtils.formatNumber formats it and
     * "%" is appended. The correct-rate text is hidden but keeps its space. If the value is
     * missing or not a number, the whole percent row is hidden instead.
     */
    private void showPercentError(boolean isShow) {
        if (isShow) {
            try {
                percentErrorTv.setText(String.format(getResources().getString(R.string.error_percent), ListUtils.formatNumber((1 - Float.parseFloat(question.getPercent_error())) * 100) + "%"));
                percentCorrectTv.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                percent_ll.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fills the right and wrong counts, each shown as 共N人, and the matching student names from
     * question.getFillAttribute(). Name lines whose text is empty are removed with GONE. Tapping a
     * visible name line opens the same text in a dialog.
     */
    private void bindFillStatistics() {
        rightStr.setText(question.getFillAttribute().getSuccessStudent());
        rightCount.setText("共" + question.getFillAttribute().getSuccessCount() + "人");

        errorCount.setText("共" + question.getFillAttribute().getErrorCount() + "人");
        errorStr.setText(question.getFillAttribute().getErrorStudent());

        if(TextUtils.isEmpty(errorStr.getText())){
            errorStr.setVisibility(View.GONE);
        }else{
            errorStr.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(rightStr.getText())){
            rightStr.setVisibility(View.GONE);
        }else{
            rightStr.setVisibility(View.VISIBLE);
        }

        rightStr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog(question.getFillAttribute().getSuccessStudent());
            }
        });

        errorStr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog(question.getFillAttribute().getErrorStudent());
            }
        });

    }


    @Override
    public void reset() {
        // Does nothing until setQuestion has stored a question.
        if (question != null) {
            String studentAnswer = "";
            // A non-empty student answer is used first; otherwise the select answer is used, and
            // when both are empty the text reads 未作答.
            if (!TextUtils.isEmpty(question.getStudentAnswer())) {
                studentAnswer = boundQuestion.getStudentAnswer();
            } else {
                studentAnswer = question.getSelect_answer();
            }

            if (TextUtils.isEmpty(studentAnswer)) {
                answerMy.setText("未作答");
            } else {
                answerMy.setText(studentAnswer);
            }

            String str = ctx.getResources().getString(R.string.tea_submit_number_tv);
            exercisesScore.setText(String.format(str, ListUtils.formatNumber(question.getStudentScore()) + "分", question.getScoreTotalStr() + "分"));
            try {
                // Full marks need a nonzero total. With a total of 4, a score of 4 shows the right
                // icon, 2 shows the partly right icon and 0 shows the wrong icon. A total of 0
                // always leads to the wrong icon, since no score is both below 0 and above 0. If
                // reading the scores throws, the right icon is shown.
                if (question.getScoreTotal() !=0 && question.getStudentScore()==question.getScoreTotal()) {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth);
                } else {
                    if (question.getScoreTotal() > question.getStudentScore() && question.getStudentScore() > 0) {
                        answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth_error);
                    } else {
                        answerYesOrNo.setImageResource(R.drawable.icon_answer_error);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth);
            }
        }
    }

    @Override
    public void setHelpVisibility(int visibility) {
        helpLayout.setVisibility(visibility);
    }

    @Override
    public void setQuestion(final ResQuestionListBean question, boolean isShow) {
        this.question = question;
        // Each call replaces the root and the choice rows with fresh ones, and ButterKnife.bind
        // points every field at the new root. So binding must come before any field is touched.
        removeView(rootView);
        choiceViews.clear();
        rootView = View.inflate(ctx, R.layout.layout_exercise_muchchoose_view, null);
        ButterKnife.bind(this, rootView);
        boundQuestion = question;

        String analysis = question.getAnalysis();
        if (!TextUtils.isEmpty(analysis)) {
            answerHelp.setHtml(analysis, false);
            if (imageClickable) {
                answerHelp.enableClick();
            }
        } else {
            answerHelp.setHtml("", false);
        }

        pointTv.setText(question.getPointString());
        answerRight.setText(question.getAnswer());
        String typeString = "";
        // With no total score, or with scores hidden, the header shows only the number and type,
        // and only when enabled is set; otherwise it stays empty. With scores shown it also states
        // the points, for example number 3 and total 2 give 3、(type,本题2分).
        if (this.question.getScoreTotal() == 0 || !scoreVisible) {
            if (enabled)
                typeString = String.format("%s、<font color='#02C7AF'>(%s) </font>", this.question.getQuestionNum(), this.question.getQuestionTypeName());
        } else {
            typeString = String.format("%s、<font color='#02C7AF'>(%s,本题%s分) </font>", this.question.getQuestionNum(), this.question.getQuestionTypeName(), this.question.getScoreTotalStr());
        }
        // 先处理下英文连在一起就不换行了的问题: word-break
        StringBuilder sb = new StringBuilder();
        sb.append("<p style=\"word-break:break-all\">");
        sb.append(typeString).append(this.question.getContent());
        sb.append("</p>");
        String htmlData = sb.toString();

        // Only that exact single-quoted style is rewritten: images limited to the view width also
        // get height:auto, so their height scales along with the width.
        htmlData = htmlData.replaceAll("style='max-width:100%'", "style='max-width:100%;height:auto;'");

        contentWebview.setVisibility(View.VISIBLE);
        contentWebview.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        // SINGLE_COLUMN lays the content out to fit the width of the view.
        contentWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Returning true consumes the long click, which stops the default long-press handling of
        // the WebView, such as text selection.
        contentWebview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        addAudioAttachments(attachLayout, this.question.getAttachments());

        List<ChoiceListBean> mList = this.question.getChoiceList();
        for (int i = 0; i < ListUtils.size(mList); i++) {
            View view = View.inflate(ctx, R.layout.item_exercises_choose_view, null);
            AppCompatCheckBox chackbox = view.findViewById(R.id.select_checkbox);
            HtmlTextView tvCotent = view.findViewById(R.id.answer_content);
            ChoiceListBean bean = mList.get(i);
            tvCotent.setHtml(bean.getValue(), false);
            if (imageClickable)
                tvCotent.enableClick();
            chackbox.setText(String.format("%s:", bean.getOption()));
            // A row starts checked if its choice is flagged as checked, or if its index equals
            // question.getPosition(); a position that matches no index checks no row by that rule.
            chackbox.setChecked(bean.getIsChecked());
            if (question.getPosition() == i) {
                chackbox.setChecked(true);
            }
            // The row is kept in choiceViews as well as added to the layout, so setAnserEnable can
            // find its checkbox later.
            choiceViews.add(view);
            answer_layout.addView(view);
        }

        showPercentError(isShow);
        // The root is attached only after all texts and rows are filled in.
        addView(rootView);
    }

    @Override
    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    @Override
    public void setStudentChoiceVisibility(int visibility) {
        studentChooseLayout.setVisibility(visibility);
    }

    @Override
    public void setMarkVisibility(int visibility) {
        yesOrNoLayout.setVisibility(visibility);
    }

    @Override
    public void setPercentVisibility(int visibility) {
        percent_ll.setVisibility(visibility);
    }

    @Override
    public void setSelectCountVisibility(int visibility) {
        // Statistics are filled in only when the block is shown; hiding it leaves the previous
        // texts as they were.
        student_select_num.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            bindFillStatistics();
        }

    }

    @Override
    public void setAnserEnable(boolean isAbel) {
        // Passing false changes nothing and removes no listeners set by an earlier call.
        if (isAbel) {
            for (int i = 0; i < choiceViews.size(); i++) {
                final int index = i;
                View view = choiceViews.get(index);
                final AppCompatCheckBox checkBox = view.findViewById(R.id.select_checkbox);

                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum size first.
                Drawable checkboxButtonDrawable = ctx.getResources().getDrawable(R.drawable.select_chackbox_button);
                checkboxButtonDrawable.setBounds(0, 0, checkboxButtonDrawable.getMinimumWidth(), checkboxButtonDrawable.getMinimumHeight());
                checkBox.setCompoundDrawables(checkboxButtonDrawable, null, null, null);

                // Restores a previous selection. A row is checked when its option appears anywhere
                // in the stored string, so "AC" checks A and C and clears B. With no stored
                // answer, or an empty one, the rows keep their current state.
                if (question.getDoingAnswers() != null) {
                    if (!TextUtils.isEmpty(question.getDoingAnswers().getChooseAnswer())) {
                        if (question.getDoingAnswers().getChooseAnswer().contains(question.getChoiceList().get(index).getOption())) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (checkBox.isChecked()) {
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                        }

                        // On every click the answer is rebuilt from all rows in list order, not
                        // only from the clicked row. Ticking C then A gives "AC", and unticking A
                        // afterwards gives "C". Each click stores a new QustionsAnswers on
                        // question, replacing the previous one, and unchecking every row stores an
                        // empty string.
                        StringBuilder buffer = new StringBuilder();
                        for (int i = 0; i < choiceViews.size(); i++) {
                            AppCompatCheckBox chackbox = choiceViews.get(i).findViewById(R.id.select_checkbox);
                            if (chackbox.isChecked()) {
                                buffer.append(question.getChoiceList().get(i).getOption());
                            }
                        }

                        QustionsAnswers answer = new QustionsAnswers();
                        answer.setQustionId(question.getQuestionId());
                        answer.setQuestionType(question.getFilterType());
                        answer.setChooseAnswer(buffer.toString());
                        question.setDoingAnswers(answer);
                    }
                });
            }
        }
    }

    @Override
    public void setScoreVisible(int isVisible) {
        // Shows or hides the score line that reset fills in.
        exercisesScore.setVisibility(isVisible);
    }


}
