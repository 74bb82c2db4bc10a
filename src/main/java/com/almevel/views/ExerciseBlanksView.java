/*
 * Shows one fill-in-the-blank question. setQuestion inflates a fresh layout, binds its views,
 * renders the stem HTML in a WebView and fills in the standard answers, help text, points and
 * audio attachments, then adds the layout as a child. Later calls act on that bound layout. reset
 * fills in the student's answers and score, and setAnserEnable builds one edit box per blank, each
 * writing into the question's doing-answers array. setSelectCountVisibility shows the class
 * statistics, and the visibility setters toggle sections. setQuestion must come first, because
 * every other method reads question or the bound fields.
 */
package com.almevel.views;

import android.content.Context;
import android.os.Handler;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.entity.QustionsAnswers;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.utils.FormulaImageGetter;
import com.almevel.utils.ListUtils;

import java.util.List;

public class ExerciseBlanksView extends ExerciseBaseView {

    /**
     * The layout currently added as a child; setQuestion removes it and replaces it each time.
     */
    View blanksView;

    ResQuestionListBean question;

    @Bind(R.id.studentChoose_layout)
    LinearLayout studentChooseLayout;
    @Bind(R.id.yesOrNo_Layout)
    LinearLayout yesOrNoLayout;
    @Bind(R.id.answer_layout)
    LinearLayout answer_layout;
    @Bind(R.id.help_layout)
    LinearLayout helpLayout;
    @Bind(R.id.percent_ll)
    LinearLayout percent_ll;
    @Bind(R.id.right_layout)
    LinearLayout rightLayout;

    @Bind(R.id.percent_error_tv)
    TextView percentErrorTv;
    @Bind(R.id.percent_correct_tv)
    TextView percentCorrectTv;
    @Bind(R.id.blanks_exercises_score)
    TextView exercisesScore;
    @Bind(R.id.answer_help)
    HtmlTextView answerHelp;

    @Bind(R.id.student_select_num)
    LinearLayout student_select_num;
    @Bind(R.id.textView4)
    TextView answerLabel;
    @Bind(R.id.right_count)
    TextView rightCount;
    @Bind(R.id.right_str)
    TextView rightStr;
    @Bind(R.id.error_count)
    TextView errorCount;
    @Bind(R.id.error_str)
    TextView errorStr;

    @Bind(R.id.myAnswerLayout)
    LinearLayout myAnswerLayout;
    @Bind(R.id.rightAnswerLayout)
    LinearLayout rightAnswerLayout;

    @Bind(R.id.content_webview)
    WebView contentWebview;
    @Bind(R.id.attach_layout)
    LinearLayout attachLayout;
    @Bind(R.id.point_tv)
    TextView pointTv;

    ResQuestionListBean lastQuestion;

    Runnable clearFocusRunnable = new Runnable() {
        @Override
        public void run() {
            notifyFirstAction();
        }
    };
    /**
     * Blank count taken from the standard answer list; setAnserEnable recomputes it, and its text
     * listeners compare the saved array's length against it.
     */
    int answerCount = 0;

    @Override
    protected void notifyFirstAction() {
    }


    public ExerciseBlanksView(Context context) {
        this(context, null);
    }

    /**
     * Created when the view is built and bound to that thread's looper; onHide uses it to delay
     * the keyboard request.
     */
    Handler handler = new Handler();
    public ExerciseBlanksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This and the other visibility setters dereference bound fields, so they work only after
     * setQuestion has bound them.
     */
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
    public void setHelpVisibility(int visibility) {
        helpLayout.setVisibility(visibility);
    }

    /**
     * 显示文本对话框
     * @param text 要显示的文本内容
     */
    private void showTextDialog(String text) {
        // Used by the statistics name lists to show the full names when one is tapped.
        TextDialog textDialog = new TextDialog(context);
        textDialog.show();
        textDialog.setContent(text);
    }

    @Override
    public void setQuestion(ResQuestionListBean question, boolean mark) {
        this.question = question;
        // Each call replaces the layout with a new one, rebinds the fields to it and adds it as a
        // child.
        removeView(blanksView);
        // Inflated without a parent, so the layout joins the hierarchy only through the addView at
        // the end of this method.
        blanksView = View.inflate(context, R.layout.layout_exercise_blanks_view, null);
        // Binding to blanksView rather than to this is what points the fields into the new layout.
        ButterKnife.bind(this, blanksView);

        this.lastQuestion = question;
        String strID = question.getAnalysis();
        if (!TextUtils.isEmpty(strID)) {
            answerHelp.setHtml(strID, false);
            // Taps on images in the help text are enabled only when imageClickable is set.
            if (imageClickable) {
                answerHelp.enableImageClick();
            }
        } else {
            answerHelp.setHtml("", false);
        }
        pointTv.setText(question.getPointString());

        //填充标准答案
        fillRightAnswers();

//       配置题目文字
        String head= "";
        // The prefix is chosen in order: a non-zero total score with scoreVisible gives number,
        // type name and score, e.g. number 3 and score 5 give 3、(type,本题5分); otherwise enabled
        // gives number and type only; otherwise the prefix stays empty and the stem starts with
        // the content.
        if(question.getScoreTotal() != 0 && scoreVisible){
            head = String.format("%s、<font color='#02C7AF'>(%s,本题%s分) </font>",question.getQuestionNum(),question.getQuestionTypeName(),question.getScoreTotalStr());
        }else if(enabled){
            head = String.format("%s、<font color='#02C7AF'>(%s) </font>",question.getQuestionNum(),question.getQuestionTypeName());
        }
        StringBuilder content = new StringBuilder();
        content.append("<p style=\"word-break:break-all\">");

        content.append(head).append(question.getContent());
        content.append("</p>");
        // Only the exact inline style max-width:100% in single quotes gains height:auto, so those
        // images scale proportionally; other spellings pass through unchanged.
        String html =content.toString().replaceAll("style='max-width:100%'", "style='max-width:100%;height:auto;'");
        contentWebview.setVisibility(VISIBLE);
        // With a null base URL the page has no base for resolving relative paths in the content.
        contentWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        contentWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 关闭长按事件
        contentWebview.setOnLongClickListener(new OnLongClickListener() {



            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView never starts its own
                // long-press handling such as text selection.
                return true;
            }
        });


        //附件
        addAudioAttachments(attachLayout, question.getAttachments());
        // 百分比展示
        showErrorPercent(mark);

        // Added only after all content is filled, as the last step.
        addView(blanksView);

    }

    @Override
    public void reset() {
        // Does nothing before setQuestion. Identity 2 gets the label for the user's own answer;
        // every other identity gets the student-answer label.
        if(question != null){
            if(MyApplication.getUser(context).getIdentity().getIdentity() == 2){
                answerLabel.setText("我的答案");
            }else {
                answerLabel.setText("学生答案");
            }
            fillMyAnswers();
            String str = context.getResources().getString(R.string.tea_submit_number_tv);
            // The format receives the student score, formatted by ListUtils, and the total score,
            // each with 分 appended, e.g. 4 and 5 become 4分 and 5分.
            exercisesScore.setText(String.format(str,ListUtils.formatNumber(this.question.getStudentScore())+"分",this.question.getScoreTotalStr()+"分"));
        }
    }

    private void showErrorPercent(boolean mark) {
        // With mark false the percentage row is left exactly as inflated.
        if (mark){
            try {
                // The value is one minus percent_error, times 100; e.g. "0.25" gives 75 before
                // formatting and the % sign. A null or unparsable value throws, and the catch
                // hides the whole percentage row.
                percentErrorTv.setText(String.format(getResources().getString(R.string.error_percent),ListUtils.formatNumber((1-Float.parseFloat(question.getPercent_error()))*100)+"%"));
                // INVISIBLE rather than GONE, so the hidden correct-percent text still takes up
                // its space.
                percentCorrectTv.setVisibility(INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                percent_ll.setVisibility(GONE);
            }
        }
    }

    private void fillRightAnswers() {
        // 填充标准答案
        List<String> answerList = question.getAnswerList();
        // One row per standard answer, numbered from 1. A single answer hides its number, and the
        // correctness icon is INVISIBLE, so these rows keep the same layout as the student rows.
        for (int i = 0; i < ListUtils.getSize(answerList); i++) {
            View answerView = View.inflate(context, R.layout.layout_blank_answer, null);
            HtmlTextView blankAnswer = answerView.findViewById(R.id.answer_my);
            ImageView answer_YesOrNo = answerView.findViewById(R.id.answer_YesOrNo);
            TextView numberTv = answerView.findViewById(R.id.number);
            numberTv.setText(i + 1 + "");
            if(answerList.size()<=1){
                numberTv.setVisibility(GONE);
            }
            answer_YesOrNo.setVisibility(INVISIBLE);
            blankAnswer.setHtml(answerList.get(i),false);
            rightAnswerLayout.addView(answerView);
        }
    }

    private void fillMyAnswers() {
        // One row per student blank answer, numbered from 1; the number is hidden only when there
        // is exactly one blank.
        for (int i = 0; i < ListUtils.getSize(question.getStudentBlankAnswerVOs()); i++) {
            View answerView = View.inflate(context, R.layout.layout_blank_answer, null);
            HtmlTextView blankAnswer = answerView.findViewById(R.id.answer_my);
            ImageView answer_YesOrNo = answerView.findViewById(R.id.answer_YesOrNo);
            TextView numberTv = answerView.findViewById(R.id.number);
            numberTv.setText(i+1 + "");
            if(question.getStudentBlankAnswerVOs().size() == 1){
                numberTv.setVisibility(GONE);
            }else{
                numberTv.setVisibility(VISIBLE);
            }
            blankAnswer.setHtml(question.getStudentBlankAnswerVOs().get(i).getSingleAnswer(),false);
            // The literal unanswered marker is drawn in red so that empty blanks stand out.
            if ("未作答".equals(question.getStudentBlankAnswerVOs().get(i).getSingleAnswer())){
                blankAnswer.setTextColor(getResources().getColor(R.color.red_light));
            }
            // Status "0" shows the correct icon; any other status, including null, shows the error
            // icon.
            if ("0".equals(question.getStudentBlankAnswerVOs().get(i).getSingleStatus())) {//正确
                answer_YesOrNo.setImageResource(R.drawable.icon_answer_rigth);
            } else {//错误
                answer_YesOrNo.setImageResource(R.drawable.icon_answer_error);
            }
            myAnswerLayout.addView(answerView);
        }
    }

    private void bindStatistics() {
        // The texts and counts come from getFillAttribute; e.g. a success count of 12 shows 共12人.
        rightStr.setText(question.getFillAttribute().getSuccessStudent());
        rightCount.setText("共"+question.getFillAttribute().getSuccessCount()+"人");
        errorCount.setText("共"+question.getFillAttribute().getErrorCount()+"人");
        errorStr.setText(question.getFillAttribute().getErrorStudent());
        // A name list with empty text is hidden; a non-empty one is shown, so a rebind can bring
        // it back.
        if (TextUtils.isEmpty(errorStr.getText())) {
            errorStr.setVisibility(GONE);
        }else {
            errorStr.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(rightStr.getText())) {
            rightStr.setVisibility(GONE);
        }else {
            rightStr.setVisibility(VISIBLE);
        }
        rightStr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are read from question when the tap happens, not when the listener is
                // set.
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
    public void onHide() {
        // 聚焦第一个未填写的空并弹出软键盘
        for (int i = 0; i < answer_layout.getChildCount(); i++) {
            final TextInputEditText editText = answer_layout.getChildAt(i).findViewById(R.id.editText);
            // Filled blanks are skipped, so focus goes to the first empty box; if every box is
            // filled, nothing happens.
            if (!TextUtils.isEmpty(editText.getText())) continue;
            editText.setFocusable(true);
            // The box is empty here, so this puts the cursor at position 0.
            editText.setSelection(editText.getText().length());
            editText.requestFocus();
            // The keyboard request is posted 100 ms after the focus request instead of being made
            // in the same step.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }, 100);
            break;
        }
    }
    @Override
    public void setSelectCountVisibility(int visibility) {
        student_select_num.setVisibility(visibility);
        // Statistics are bound only when the panel is shown, so hiding it never reads
        // getFillAttribute.
        if(visibility == VISIBLE){
            bindStatistics();
        }
    }
    @Override
    public void setAnserEnable(boolean enable) {
        // The blank count is the size of the standard answer list when getAnswer is non-empty, and
        // 0 otherwise.
        answerCount = 0;
        if (!TextUtils.isEmpty(question.getAnswer())) {
            answerCount = question.getAnswerList().size();
        }
        // A missing array, or one of a different length, is replaced by empty strings, e.g. 3
        // blanks against a saved array of 2 discards those 2; a matching array keeps earlier input
        // for the prefill.
        if (question.getDoingAnswers() == null||question.getDoingAnswers().getBlankAnswers() == null||question.getDoingAnswers().getBlankAnswers().length != answerCount) {
            String[] answers = new String[answerCount];
            for (int j = 0; j < answers.length; j++) {
                answers[j] = "";
            }
            QustionsAnswers qa = new QustionsAnswers();
            qa.setQuestionType(question.getFilterType());
            qa.setQustionId(question.getQuestionId());
            qa.setBlankAnswers(answers);
            question.setDoingAnswers(qa);
        }
        if (enable) {
            answer_layout.setVisibility(VISIBLE);
            // One row per slot, hinted 第n空 from 1 and prefilled by parsing the stored HTML with
            // formula image loading.
            for (int i = 0; i < question.getDoingAnswers().getBlankAnswers().length; i++) {
                View rootView = View.inflate(context, R.layout.item_exercises_blanks_view, null);
                final TextInputLayout editLayout = rootView.findViewById(R.id.editLayout);
                final TextInputEditText editText = rootView.findViewById(R.id.editText);
                // Each listener captures its own index, so it writes only its blank's slot.
                final int position = i;
                editLayout.setHint("第" + (i + 1) + "空");
                //设置上传答案为HTML格式
                editText.setText(Html.fromHtml(question.getDoingAnswers().getBlankAnswers()[position],new FormulaImageGetter(editText, getContext()),new ImgTagRewriter(getContext())));
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // Fires only when a single uppercase character is typed into an empty,
                        // focused box, so deletions and longer edits never show the toast.
                        if (before == 0 && editText.isFocused() && charSequence.length() == 1 && Character.isUpperCase(charSequence.charAt(0))) {
                            Toast.makeText(context, "答案区分大小写,您首字母选择了大写哦", Toast.LENGTH_LONG).show();
                        }
                        // If the array was replaced elsewhere or no longer matches the count, a
                        // fresh one is made here whose other slots are null rather than empty
                        // strings.
                        if (question.getDoingAnswers() == null||question.getDoingAnswers().getBlankAnswers() == null||question.getDoingAnswers().getBlankAnswers().length != answerCount) {
                            String[] answers = new String[answerCount];
                            QustionsAnswers qa = new QustionsAnswers();
                            qa.setQuestionType(question.getFilterType());
                            qa.setQustionId(question.getQuestionId());
                            qa.setBlankAnswers(answers);
                            question.setDoingAnswers(qa);
                        }
                        // Stores the plain text of the box, not HTML, so any spans from the
                        // prefill are dropped.
                        question.getDoingAnswers().getBlankAnswers()[position] = charSequence.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                answer_layout.addView(rootView);
            }
        } else {
            // Disabling only hides the answer area; the rows already added stay in it.
            answer_layout.setVisibility(GONE);
        }
    }

    @Override
    public void setScoreVisible(int mVisibility) {
        exercisesScore.setVisibility(mVisibility);
    }

}
