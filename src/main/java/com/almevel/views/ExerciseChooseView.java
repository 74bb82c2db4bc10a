/*
 * Shows one choice-type exercise question and its answer sections. setQuestion inflates a fresh
 * layout, binds its widgets, renders the stem as HTML in a WebView along with the analysis, the
 * correct answer and one checkbox row per choice, and can add per-option percentage cells. The
 * base-class visibility setters toggle sections of that layout, and setSelectCountVisibility
 * builds per-option student counts. setAnserEnable installs single-choice click handlers that
 * store the pick on the question as a QustionsAnswers and call notifyFirstAction 200 ms later.
 * Every method that reads a bound field or the question needs setQuestion to have run first.
 */
package com.almevel.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.almevel.utils.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExerciseChooseView extends ExerciseBaseView {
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
    /**
     * Layout inflated by the most recent setQuestion; it is removed and replaced on each call.
     */
    View rootView;
    /**
     * setQuestion assigns the same object to both fields, so reset reading lastQuestion reads the
     * current question.
     */
    ResQuestionListBean lastQuestion, question;
    @Bind(R.id.answer_help)
    HtmlTextView answerHelp;
    @Bind(R.id.help_layout)
    LinearLayout helpLayout;
    @Bind(R.id.percent_ll)
    LinearLayout percent_ll;
    @Bind(R.id.right_layout)
    LinearLayout rightLayout;
    @Bind(R.id.studentChoose_layout)
    LinearLayout studentChooseLayout;
    @Bind(R.id.percent_error_tv)
    TextView percentErrorTv;
    @Bind(R.id.percent_correct_tv)
    TextView percentCorrectTv;
    @Bind(R.id.choose_exercises_score)
    TextView exercisesScore;
    @Bind(R.id.exercise_percent_ll)
    LinearLayout exercise_percent_ll;
    @Bind(R.id.student_select_num)
    LinearLayout student_select_num;
    /**
     * Row views of the current question in choice-list order; a row's index here is the choice
     * index the click handler records as the position.
     */
    private List<View> choiceViews = new ArrayList<>();
    /**
     * A Handler created with no Looper argument posts to the Looper of the thread that constructs
     * this view.
     */
    Handler handler = new Handler();
    /**
     * One Runnable instance is reused by every choice click.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            notifyFirstAction();
        }
    };
    @Bind(R.id.content_webview)
    WebView contentWebview;
    @Bind(R.id.attach_layout)
    LinearLayout attachLayout;
    @Bind(R.id.point_tv)
    TextView pointTv;

    public ExerciseChooseView(Context context) {
        this(context, null);
    }

    public ExerciseChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    /**
     * The fraction is scaled to a percentage before formatting, for example 0.25 becomes
     * formatNumber(25.0) followed by "%". The resource string takes the option name first and that
     * text second.
     */
    private void setPercentText(int stringResId, String name, BigDecimal percent, TextView textView) {
        String percentStr = ListUtils.formatNumber(percent.doubleValue() * 100) + "%";
        String textFormat = context.getResources().getString(stringResId);
        textView.setText(String.format(textFormat, name, percentStr));
    }

    @Override
    public void setHelpVisibility(int visibility) {
        helpLayout.setVisibility(visibility);
    }

    /**
     * refreshTask calls this override, so the delayed click follow-up runs the base-class
     * behaviour.
     */
    @Override
    protected void notifyFirstAction() {
        super.notifyFirstAction();
    }

    @Override
    public void reset() {
        // With no question set, reset does nothing.
        if (question != null) {
            // The question's own student answer takes precedence; only when it is empty is
            // select_answer used instead.
            String selectAnswer = TextUtils.isEmpty(question.getStudentAnswer()) ? question.getSelect_answer() :
                    lastQuestion.getStudentAnswer();
            // "未作答" is shown when neither source holds an answer.
            answerMy.setText(TextUtils.isEmpty(selectAnswer) ? "未作答" : selectAnswer);

            // The format gets two arguments: the student score and the total score, each followed
            // by "分".
            String scoreFormat = context.getResources().getString(R.string.tea_submit_number_tv);
            exercisesScore.setText(String.format(scoreFormat, ListUtils.formatNumber(question.getStudentScore()) + "分",
                    question.getScoreTotalStr() + "分"));

            try {
                // Full marks on a nonzero total shows the right icon, and a score strictly between
                // 0 and the total shows the partial icon. Everything else shows the error icon.
                // For example, with a total of 5: a score of 5 is right, 2 is partial and 0 is
                // error. A total of 0 with a score of 0 also ends in error.
                if (question.getScoreTotal() != 0 && question.getStudentScore() == question.getScoreTotal()) {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth);
                } else if (question.getScoreTotal() > question.getStudentScore() && question.getStudentScore() > 0) {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth_error);
                } else {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If anything above throws, the right icon is shown.
                answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth);
            }
        }
    }

    @Override
    public void setQuestion(ResQuestionListBean question, boolean showPercent) {
        this.question = question;
        // The previous layout is removed before a new one is inflated, so only one root is
        // attached after addView at the end.
        removeView(rootView);
        // Each call replaces the root with a new one and rebinds it, so every bound field points
        // into the newest layout.
        rootView = View.inflate(context, R.layout.layout_exercise_choose_view, null);
        // Each call replaces the root with a new one and rebinds, so every @Bind field points into
        // the newest layout. The visibility setters and reset need setQuestion to have run first,
        // or those fields are still null.
        ButterKnife.bind(this, rootView);
        lastQuestion = question;
        String answerDetail = question.getAnalysis();
        if (!TextUtils.isEmpty(answerDetail)) {
            answerHelp.setHtml(answerDetail, false);
            if (imageClickable)
                answerHelp.enableImageClick();
        } else answerHelp.setHtml("", false);
        pointTv.setText(question.getPointString());
        answerRight.setText(question.getAnswer());
        String stemPrefix = "";
        // With a nonzero total and scoreVisible, the prefix includes the score. For example,
        // number 3 of type T worth 5 gives "3、<font color='#02C7AF'>(T,本题5分) </font>". Otherwise,
        // when enabled is set, the prefix is just the number and type, and if neither applies
        // there is no prefix.
        if (this.question.getScoreTotal() != 0 && scoreVisible) {
            stemPrefix = String.format("%s、<font color='#02C7AF'>(%s,本题%s分) </font>",
                    this.question.getQuestionNum(), this.question.getQuestionTypeName(), this.question.getScoreTotalStr());
        } else if (enabled) {
            stemPrefix = String.format("%s、<font color='#02C7AF'>(%s) </font>",
                    this.question.getQuestionNum(), this.question.getQuestionTypeName());
        }
        String html = "<p style=\"word-break:break-all\">" + stemPrefix + this.question.getContent() + "</p>";
        // The pattern contains no regex metacharacters, so it matches literally and adds
        // height:auto to those inline image styles so the images scale in proportion.
        html = html.replaceAll("style='max-width:100%'", "style='max-width:100%;height:auto;'");

        contentWebview.setVisibility(VISIBLE);
        // The page is loaded from an in-memory HTML string with no base URL, encoded as UTF-8.
        contentWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        WebSettings settings = contentWebview.getSettings();
        // SINGLE_COLUMN lays the content out to fit the view's width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //WebView长按
        contentWebview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });

        // Audio attachments go into attachLayout of the new layout via the base-class helper.
        addAudioAttachments(attachLayout, this.question.getAttachments());

        // Old rows belong to the discarded layout, so the list is emptied before the new rows are
        // collected.
        choiceViews.clear();
        List<ResQuestionListBean.ChoiceListBean> choiceList = this.question.getChoiceList();
        for (int i = 0; i < ListUtils.getSize(choiceList); i++) {
            View choiceSelectionView = View.inflate(context, R.layout.item_exercises_choose_view, null);
            AppCompatCheckBox selectCheckbox = choiceSelectionView.findViewById(R.id
                    .select_checkbox);
            HtmlTextView answerContent = choiceSelectionView.findViewById(R.id.answer_content);
            final ResQuestionListBean.ChoiceListBean choiceListBean = choiceList.get(i);
            answerContent.setHtml(choiceListBean.getValue(), false);
            if (imageClickable)
                answerContent.enableImageClick();
            selectCheckbox.setText(String.format("%s:", choiceListBean.getOption()));
            // The stored isChecked flag sets the initial state. The row at question.getPosition()
            // is then forced on, which restores a pick made earlier through setAnserEnable.
            selectCheckbox.setChecked(choiceListBean.getIsChecked());
            if (question.getPosition() == i) {
                selectCheckbox.setChecked(true);
            }
            choiceViews.add(choiceSelectionView);
            answer_layout.addView(choiceSelectionView);
        }
        // Percentage cells are built before the root is attached, on the already-bound percent
        // layout.
        showPercentStats(showPercent);
        addView(rootView);
    }

    /**
     * Adds one equally weighted cell per choice (width 0, weight 1) showing that option's
     * selection rate, then the overall figure in percentErrorTv. Nothing happens when showPercent
     * is false.
     */
    private void showPercentStats(boolean showPercent) {
        if (showPercent) {
            for (int i = 0; i < question.getChoiceList().size(); i++) {
                String name = question.getChoiceList().get(i).getOption();
                View view = View.inflate(context, R.layout.item_exercise_percent_view, null);
                TextView textView = view.findViewById(R.id.percent_a);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                // Option letters a to e are matched case-insensitively to their getters, so "B"
                // reads getPercent_b(). Any other letter, or a null value from a getter, falls
                // back to 0.
                BigDecimal percent = new BigDecimal(0);
                if (name.equalsIgnoreCase("a")) {
                    percent = question.getPercent_a();
                } else if (name.equalsIgnoreCase("b")) {
                    percent = question.getPercent_b();
                } else if (name.equalsIgnoreCase("c")) {
                    percent = question.getPercent_c();
                } else if (name.equalsIgnoreCase("d")) {
                    percent = question.getPercent_d();
                } else if (name.equalsIgnoreCase("e")) {
                    percent = question.getPercent_e();
                }
                if (percent == null) percent = new BigDecimal(0);
                setPercentText(R.string.select_text, name, percent, textView);
                exercise_percent_ll.addView(view);
            }
            // The value is 100 minus the error fraction as a percentage, for example 0.3 gives 70.
            // percentCorrectTv is made INVISIBLE, so it still keeps its space in the row.
            Float percent = 100 - Float.valueOf(question.getPercent_error()) * 100;
            String percentStr = ListUtils.formatNumber(percent) + "%";
            percentErrorTv.setText(String.format(getResources().getString(R.string.error_percent), percentStr));
            percentCorrectTv.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setSelectCountVisibility(int visibility) {
        student_select_num.setVisibility(visibility);
        // Rows are rebuilt only when the section is being shown; hiding leaves the existing rows
        // in place.
        if (visibility == VISIBLE) {
            showStudentSelectNum();
        }
    }

    private void showStudentSelectNum() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        student_select_num.removeAllViews();
        for (int i = 0; i < question.getChoiceList().size(); i++) {
            LinearLayout item = (LinearLayout) View.inflate(context, R.layout.item_stu_num, null);
            TextView textView = item.findViewById(R.id.tv);
            final ResQuestionListBean.ChoiceListBean choice = question.getChoiceList().get(i);
            // A choice nobody picked shows "A 共0人:" and is not clickable. Otherwise the row gets a
            // background, shows, for example, "A 共3人:" followed by the names, and opens a dialog
            // with the names when tapped.
            if (choice.getCheckedCount() == 0) {
                String text = choice.getOption() + " 共0人:";
                textView.setText(text);
            } else {
                item.setBackgroundResource(R.drawable.select_white_bg);
                String text = choice.getOption() + " 共" + choice.getCheckedCount() + "人:" + choice.getCheckedStudent();
                textView.setText(text);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCheckedStudents(choice);
                    }
                });
            }
            student_select_num.addView(item);
        }
    }

    private void showCheckedStudents(ResQuestionListBean.ChoiceListBean choice) {
        // The content is set after show() has been called on the dialog.
        TextDialog dialog = new TextDialog(context);
        dialog.show();
        dialog.setContent(choice.getCheckedStudent());
    }


    @Override
    public void setAnserEnable(boolean enable) {
        // Passing false does nothing, so listeners installed by an earlier call stay active.
        if (enable) {
            for (int k = 0; k < choiceViews.size(); k++) {
                View view = choiceViews.get(k);
                // The loop index is copied into a final local so each listener remembers its own
                // row.
                final int position = k;
                AppCompatCheckBox selectCheckbox = view.findViewById(R.id.select_checkbox);
                Drawable drawable_dui = context.getResources().getDrawable(R.drawable.select_chackbox_button);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
                // minimum size here; without bounds it would draw at zero size.
                drawable_dui.setBounds(0, 0, drawable_dui.getMinimumWidth(), drawable_dui.getMinimumHeight());
                selectCheckbox.setCompoundDrawables(drawable_dui, null, null, null);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single choice: every checkbox is cleared and only the tapped row is
                        // checked. That row's index becomes the question's position, and a new
                        // QustionsAnswers with the question id, filter type and option letter is
                        // stored on the question.
                        for (int i = 0; i < choiceViews.size(); i++) {
                            View choiceItem = choiceViews.get(i);
                            AppCompatCheckBox checkbox = choiceItem.findViewById(R.id
                                    .select_checkbox);
                            checkbox.setChecked(false);
                            //设置选中
                            if (i == position) {
                                checkbox.setChecked(true);
                                question.setPosition(i);
                                QustionsAnswers qustionsAnswers = new QustionsAnswers();
                                qustionsAnswers.setQustionId(question.getQuestionId());
                                qustionsAnswers.setQuestionType(question.getFilterType());
                                qustionsAnswers.setChooseAnswer(question.getChoiceList().get(i).getOption());
                                question.setDoingAnswers(qustionsAnswers);
                            }
                        }
                        // The follow-up runs 200 ms after the tap through the shared refreshTask.
                        handler.postDelayed(refreshTask, 200);
                    }
                });
            }
        }
    }

    @Override
    public void setScoreVisible(int visibile) {
        this.exercisesScore.setVisibility(visibile);
    }
}
