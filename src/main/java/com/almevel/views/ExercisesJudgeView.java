/*
 * Shows one true/false question and, depending on flags set by the caller, the student's answer
 * and score, the analysis, an error-rate line and per-answer student statistics. setQuestion must
 * come first: it stores the question bean, inflates the layout into this view, binds the fields,
 * then fills content, analysis and percent. The setXxxVisibility methods only toggle sections,
 * except setSelectCountVisibility, which also loads the statistics when showing them. reset writes
 * the student's answer, score and result icon. setAnserEnable(true) wires the yes/no buttons: a
 * tap records "1" or "0" into the bean's doing answers and posts submitRunnable, which calls
 * notifyFirstAction 200 ms later.
 */
package com.almevel.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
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

public class ExercisesJudgeView extends ExerciseBaseView {
    /**
     * The question on display. setQuestion sets it. The answer buttons write the student's choice
     * back into it through getDoingAnswers.
     */
    private ResQuestionListBean questionBean;

    /**
     * Delays submitRunnable by 200 ms after each yes/no tap.
     */
    Handler handler = new Handler();


    @Bind(R.id.answer_help)
    HtmlTextView answerHelp;
    @Bind(R.id.help_layout)
    LinearLayout helpLayout;
    @Bind(R.id.right_layout)
    LinearLayout rightLayout;
    @Bind(R.id.studentChoose_layout)
    LinearLayout studentChooseLayout;
    @Bind(R.id.yesOrNo_Layout)
    LinearLayout yesOrNoLayout;
    @Bind(R.id.percent_ll)
    LinearLayout percent_ll;
    @Bind(R.id.percent_error_tv)
    TextView percentErrorTv;
    @Bind(R.id.percent_correct_tv)
    TextView percentCorrectTv;
    @Bind(R.id.content_webview)
    WebView contentWebview;
    @Bind(R.id.answer_layout)
    LinearLayout answerLayout;
    @Bind(R.id.answer_right)
    TextView answerRight;
    @Bind(R.id.answer_my)
    TextView answerMy;
    @Bind(R.id.answer_YesOrNo)
    ImageView answerYesOrNo;
    @Bind(R.id.exercises_score)
    TextView exercisesScore;
    @Bind(R.id.attach_layout)
    LinearLayout attachLayout;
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
     * View.inflate with this as parent attaches the layout and returns this view, so rootView is
     * this view itself. setAnserEnable searches it for the yes/no buttons.
     */
    private View rootView;
    private Context context;

    /**
     * Delegates with no attributes. Nothing is inflated here; that waits for setQuestion.
     */
    public ExercisesJudgeView(Context context) {
        this(context, null);

    }

    /**
     * Keeps the context for inflating, reading string resources and creating dialogs.
     */
    public ExercisesJudgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Shows the dialog first and then sets its text. Used to display the full list of student
     * names behind the statistics row.
     */
    private void showTextDialog(String content) {
       TextDialog textDialog = new TextDialog(context);
        textDialog.show();
        textDialog.setText(content);
    }

    /**
     * With show false, nothing changes. The number shown is (1 - percent_error) * 100: for "0.25"
     * that is 75.0, formatted by ListUtils.formatNumber with "%" appended and placed into the
     * error_percent string. A null or non-numeric value throws, and the catch hides the whole
     * percent row. The correct-percent view becomes INVISIBLE, so it keeps its space.
     */
    private void showErrorPercent( boolean show) {
        if (show) {
            try {
                //错误百分比
                percentErrorTv.setText(String.format(getResources().getString(R.string.error_percent), ListUtils.formatNumber(
                        (1 - Float.parseFloat(questionBean.getPercent_error())) * 100
                ) + "%"));
                percentCorrectTv.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                percent_ll.setVisibility(GONE);
            }
        }
    }

    /**
     * Picks the header. With a nonzero score total and scoreVisible, it shows number, type name
     * and score, e.g. number 3 and score "5" give "3、(typeName,本题5分)". Otherwise, if enabled, it
     * shows number and type name only. In any other case the header is empty.
     */
    private void loadContent() {
        String qcontent = "";
        if (questionBean.getScoreTotal() != 0 && scoreVisible == true) {
            qcontent = String.format("%s、<font color='#02C7AF'>(%s,本题%s分) </font>", questionBean.getQuestionNum(), questionBean.getQuestionTypeName(), questionBean.getScoreTotalStr());
        } else {
            if (enabled) {
                qcontent = String.format("%s、<font color='#02C7AF'>(%s) </font>", questionBean.getQuestionNum(), questionBean.getQuestionTypeName());
            }
        }

        StringBuilder sb = new StringBuilder();
        // break-all lets long unbroken text wrap inside the WebView width instead of widening the
        // page.
        sb.append("<p style=\"word-break:break-all\">");
        sb.append(qcontent);
        sb.append(questionBean.getContent());
        sb.append("</p>");
        // 图片自适应
        String result = sb.toString().replaceAll("style='max-width:100%'", "style='max-width:100%;height:auto;'");
        contentWebview.setVisibility(View.VISIBLE);
        contentWebview.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
        WebSettings webSettings = contentWebview.getSettings();
        // SINGLE_COLUMN fits content to the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Returning true consumes the long press, so the WebView's own long-press handling does
        // not run.
        contentWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        addAudioAttachments(attachLayout, questionBean.getAttachments());

        // An answer of "0" shows 错误. Any other value, including null, shows 正确.
        answerRight.setText("0".equals(questionBean.getAnswer()) ? "错误" : "正确");
    }

    /**
     * The empty-string branch clears text left from an earlier question. Image taps are enabled
     * only when the inherited imageClickable flag is set.
     */
    private void loadAnalysis() {
        String analysis = questionBean.getAnalysis();
        if (!TextUtils.isEmpty(analysis)) {
            answerHelp.setHtmlText(analysis, false);
            if (imageClickable) {
                answerHelp.enableImageClick();
            }
        } else {
            answerHelp.setHtmlText("", false); // 没有解析时置空
        }

        pointTv.setText(questionBean.getPointString());
    }


    /**
     * Runs only when setSelectCountVisibility makes the stats row visible.
     */
    private void loadFillStats() {
        // Requires getFillAttribute() to be non-null; the counts are shown as "共N人".
        rightStr.setText(questionBean.getFillAttribute().getSuccessStudent());
        rightCount.setText("共" + questionBean.getFillAttribute().getSuccessCount() + "人");
        errorCount.setText("共" + questionBean.getFillAttribute().getErrorCount() + "人");
        errorStr.setText(questionBean.getFillAttribute().getErrorStudent());

        // Empty name lists are hidden with GONE, so they take no space in the row.
        if (TextUtils.isEmpty(errorStr.getText())) {
            errorStr.setVisibility(GONE);
        } else {
            errorStr.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(rightStr.getText())) {
            rightStr.setVisibility(GONE);
        } else {
            rightStr.setVisibility(VISIBLE);
        }
        // The click handlers read the bean again when tapped, so they show the names current at
        // that moment.
        rightStr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog(questionBean.getFillAttribute().getSuccessStudent());
            }
        });
        errorStr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog(questionBean.getFillAttribute().getErrorStudent());
            }
        });
    }

    /**
     * Does nothing before setQuestion. The student answer "0" shows 错误, "1" shows 正确, and anything
     * else shows 未作答. Icon choice, e.g. total 10: score 10 gives the right icon, 4 gives the
     * partial icon, and 0 gives the error icon. A total of 0 always falls to the error icon. If
     * any comparison throws, the right icon is shown.
     */
    @Override
    public void reset() {
        if (questionBean != null) {
            String ETitle = "";
            if ("0".equals(questionBean.getStudentAnswer())) {
                ETitle = "错误";
            } else if ("1".equals(questionBean.getStudentAnswer())) {
                ETitle = "正确";
            }
            answerMy.setText(TextUtils.isEmpty(ETitle) ? "未作答" : ETitle);

            String titleString = context.getResources().getString(R.string.tea_submit_number_tv);
            exercisesScore.setText(String.format(titleString, ListUtils.formatNumber(questionBean.getStudentScore()) + "分", questionBean.getScoreTotalStr() + "分"));

            try {
                if (questionBean.getScoreTotal() != 0 && questionBean.getStudentScore() == questionBean.getScoreTotal()) {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth);
                } else if (questionBean.getScoreTotal() > questionBean.getStudentScore() && questionBean.getStudentScore() > 0) {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth_error);
                } else {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_error);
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

    /**
     * Must run before the other setters and before setAnserEnable, which need the bound fields,
     * rootView and questionBean.
     */
    @Override
    public void setQuestion(ResQuestionListBean questionBean, boolean showPercent) {
        this.questionBean = questionBean;
        rootView = View.inflate(context, R.layout.layout_exercise_judge_view, this);
        ButterKnife.bind(this, rootView);
        loadContent();
        loadAnalysis();
        showErrorPercent(showPercent);
    }

    /**
     * One shared instance, posted after every yes/no tap.
     */
    Runnable submitRunnable = new Runnable() {
        @Override
        public void run() {
            notifyFirstAction();
        }
    };

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void notifyFirstAction() {
        super.notifyFirstAction();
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
     * Statistics are loaded only on VISIBLE, and again on each VISIBLE call. Hiding the row does
     * not clear them.
     */
    @Override
    public void setSelectCountVisibility(int visibility) {
        student_select_num.setVisibility(visibility);
        if (visibility == VISIBLE) {
            loadFillStats();
        }
    }

    /**
     * The selected button is disabled with white text, and the other is enabled in #33cccc, so the
     * same choice cannot be tapped twice in a row. Yes stores "1" and no stores "0". A saved
     * choice restores that state. With no saved answers, a new QustionsAnswers carrying the
     * question id and filter type is attached first, because the click handlers call
     * getDoingAnswers without a null check. With false, the whole answer area is hidden.
     */
    @Override
    public void setAnserEnable(boolean anserEnable) {
        if (anserEnable == true) {
            final TextView yesView = rootView.findViewById(R.id.exercises_judge_yes);
            final TextView noView  = rootView.findViewById(R.id.exercises_judge_no);

            if(questionBean.getDoingAnswers()!= null) {
                QustionsAnswers doingAnswers = questionBean.getDoingAnswers();
                if("0".equals(doingAnswers.getChoiceAnswer())) {
                    yesView.setEnabled(true); noView.setEnabled(false);
                    noView.setTextColor(Color.WHITE);
                    yesView.setTextColor(Color.parseColor("#33cccc"));
                } else if("1".equals(doingAnswers.getChoiceAnswer())) {
                    yesView.setEnabled(false); noView.setEnabled(true);
                    noView.setTextColor(Color.parseColor("#33cccc"));
                    yesView.setTextColor(Color.WHITE);
                }
            } else {
                QustionsAnswers doingAnswers = new QustionsAnswers();
                doingAnswers.setQustionId(questionBean.getQuestionId());
                doingAnswers.setQuestionType(questionBean.getFilterType());
                questionBean.setDoingAnswers(doingAnswers);
            }

            yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    yesView.setEnabled(false); noView.setEnabled(true);
                    yesView.setTextColor(Color.WHITE);
                    noView.setTextColor(Color.parseColor("#33cccc"));
                    questionBean.getDoingAnswers().setChoiceAnswer("1");
                    handler.postDelayed(submitRunnable, 200);
                }
            });
            noView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    yesView.setEnabled(true); noView.setEnabled(false);
                    yesView.setTextColor(Color.parseColor("#33cccc"));
                    noView.setTextColor(Color.WHITE);
                    questionBean.getDoingAnswers().setChoiceAnswer("0");
                     handler.postDelayed(submitRunnable, 200);
                }
            });
        } else {
            answerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScoreVisible(int visible) {
        exercisesScore.setVisibility(visible);
    }
}
