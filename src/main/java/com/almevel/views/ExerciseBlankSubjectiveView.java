/*
 * Shows one subjective fill-in exercise: the question stem in a WebView, the reference answers and
 * analysis, the student's submitted image or audio answers, and buttons for adding new image,
 * drawing or audio answers. setQuestion has to run first: it stores the question, inflates the
 * layout and binds every view field, and all other methods read those fields or the question. New
 * answers appear in imageLayout while their file paths are kept in the question's subjective
 * answer path list, and updateButtonVisibility derives the add buttons from imageLayout's
 * children. onClick checks that path list before handing off to notifySecondAction,
 * notifyThirdAction or a RecordDialog.
 */
package com.almevel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.entity.ImageData;
import com.almevel.entity.QustionsAnswers;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExerciseBlankSubjectiveView extends ExerciseBaseView {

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
    @Bind(R.id.textView4)
    TextView answerLabel;
    @Bind(R.id.btn_record)
    ImageButton btnRecord;
    @Bind(R.id.btn_image)
    ImageButton btnImage;
    @Bind(R.id.btn_layout)
    LinearLayout btnLayout;
    @Bind(R.id.myAnswerLayout)
    LinearLayout myAnswerLayout;

    @Bind(R.id.imageLayout)
    LinearLayout imageLayout;
    @Bind(R.id.markingCount)
    TextView markingCount;
    @Bind(R.id.noMarkingCount)
    TextView noMarkingCount;
    @Bind(R.id.subjective_exercises_score)
    TextView exercisesScore;
    @Bind(R.id.student_select_num)
    LinearLayout studentSelectNum;
    @Bind(R.id.btn_pen)
    ImageButton btnPen;
    @Bind(R.id.rightAnswerLayout)
    LinearLayout rightAnswerLayout;
    @Bind(R.id.content_webview)
    WebView contentWebview;
    @Bind(R.id.attach_layout)
    LinearLayout attachLayout;
    @Bind(R.id.memo_layout)
    LinearLayout memoLayout;
    @Bind(R.id.point_tv)
    TextView pointTv;

    /**
     * The layout inflated by the latest setQuestion call; it is removed before a new one is
     * inflated, so repeated calls replace the content instead of stacking it.
     */
    View contentView;
    /**
     * The question currently shown; almost every method dereferences it, so they must not run
     * before setQuestion.
     */
    ResQuestionListBean question;
    ResQuestionListBean boundQuestion;
    /**
     * Holds the most recent preview dialog; each tap on an answer image replaces it with a new
     * one.
     */
    private ImagePreviewDialog imagePreview;


    /**
     * Delegates with null attributes, for creation from code rather than from XML.
     */
    public ExerciseBlankSubjectiveView(Context context) {
        this(context, null);
    }

    public ExerciseBlankSubjectiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示错误率
     */
    private void showErrorPercent(boolean visible) {
        // A false argument leaves percent_ll as it is, so the row keeps whatever visibility
        // setPercentVisibility gave it.
        if (visible) {
            // Float.parseFloat fails on a missing or non-numeric percent value; the catch then
            // hides the whole percent row instead of showing a broken figure.
            try {
                // Example: a percent_error of "0.25" gives (1 - 0.25) * 100 = 75, which
                // ListUtils.formatNumber renders, followed by "%", inside the error_percent format
                // string.
                percentErrorTv.setText(String.format(getResources().getString(
                        R.string.error_percent), ListUtils.formatNumber((1.0f - Float.parseFloat(question.getPercent_error())) * 100f) + "%"));
                // INVISIBLE rather than GONE, so the hidden correct-rate text still takes up its
                // space in the row.
                percentCorrectTv.setVisibility(INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                percent_ll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 填空题右侧答案布局填充
     */
    private void fillRightAnswers() {
        List<String> answerList = question.getAnswerList();


        // Adds one row per reference answer. Rows are appended and never cleared here, so a fresh
        // layout from setQuestion is what keeps them from repeating.
        for (int i = 0; i < ListUtils.sizeOf(answerList); i++) {
            View view = View.inflate(context, R.layout.layout_blank_answer, null);
            HtmlTextView answerMy = view.findViewById(R.id.answer_my);
            ImageView answerYesOrNo = view.findViewById(R.id.answer_YesOrNo);
            TextView number = view.findViewById(R.id.number);

            number.setText("" + (i + 1));
            // A lone answer shows no number; with two answers the rows are numbered 1 and 2.
            if (answerList.size() <= 1) {
                number.setVisibility(View.GONE);
            }
            // The right/wrong mark has no meaning for a reference answer, so it is hidden but
            // keeps its space.
            answerYesOrNo.setVisibility(View.INVISIBLE);
            answerMy.setHtmlText(answerList.get(i), false);
            rightAnswerLayout.addView(view);
        }

    }

    /**
     * Called only when the select-count row is made visible. The %d patterns require the two
     * counts to be integer values.
     */
    private void showMarkingCounts() {
        markingCount.setText(String.format("%d人", question.getSubjectiveAttribute().getMarkingCount()));
        noMarkingCount.setText(String.format("%d人", question.getSubjectiveAttribute().getNoMarkingCount()));
    }

    /**
     * Rebuilds imageLayout from the saved answer paths. An audio path becomes a player and any
     * other path becomes an image thumbnail; after each item is added the add buttons are
     * recomputed.
     */
    private void loadSubjectiveAnswers() {
        List<String> badPath = new ArrayList<>();
        for (String path : question.getDoingAnswers().getSubjectiveAnswerPath()) {
            final File file = new File(path);
            // Missing or empty files are collected rather than removed on the spot, because
            // removing from the list during the for-each loop would throw
            // ConcurrentModificationException.
            if (!file.exists() || file.length() == 0) {
                badPath.add(path);
                continue;
            }
            // The extension check is case-sensitive here, so a path ending in ".MP3" takes the
            // image branch.
            if (path.endsWith(".mp3") || path.endsWith(".wav")) {
                Mp3Player mp3Player = new Mp3Player(context) {
                    @Override
                    public void removeAnswer() {
                        // An audio answer is the only answer allowed, so deleting it clears the
                        // whole path list instead of removing one entry.
                        super.removeAnswer();
                        imageLayout.removeView(this);
                        question.getDoingAnswers().getSubjectiveAnswerPath()
                                .clear();
                        updateButtonVisibility();
                    }
                };
                mp3Player.setAudioPath(file.getAbsolutePath());

                imageLayout.addView(mp3Player);
                updateButtonVisibility();
            } else {
                final View itemView = View.inflate(context, R.layout.item_subjective_answer, null);
                imageLayout.addView(itemView);
                ImageView imageView = itemView.findViewById(R.id.imageView_answer);
                ImageView deleteAnswer = itemView.findViewById(R.id.delete_answer);
                ImageUtils2.loadFileImage(context, file, imageView);
                deleteAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the thumbnail and its path together; the list entry is matched
                        // by the file's absolute path.
                        imageLayout.removeView(itemView);
                        question.getDoingAnswers().getSubjectiveAnswerPath().remove(file.getAbsolutePath());
                        updateButtonVisibility();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a preview of this single image as a one-item list at index 0.
                        ArrayList<ImageData> dataList = new ArrayList<ImageData>();
                        ImageData data = new ImageData();
                        data.setBigUri(file.getAbsolutePath());
                        dataList.add(data);
                        imagePreview = new ImagePreviewDialog(context, false, false, dataList);
                        imagePreview.setCurrentIndex(0);
                    }
                });
                updateButtonVisibility();
            }
        }
        // Drops the unusable paths, so later size checks count only files that were shown.
        question.getDoingAnswers().getSubjectiveAnswerPath().removeAll(badPath);
    }


    /**
     * Rules: no children shows all three add buttons; three or more children hides them all; an
     * audio player as first child also hides them all, since audio stands alone; otherwise (one or
     * two images) only image and pen stay visible. Example: two images means image and pen are
     * visible and record is hidden.
     */
    private void updateButtonVisibility() {
        if (imageLayout.getChildCount() == 0) {
            btnImage.setVisibility(View.VISIBLE);
            btnRecord.setVisibility(View.VISIBLE);
            btnPen.setVisibility(View.VISIBLE);
        } else if (imageLayout.getChildCount() >= 3) {
            btnImage.setVisibility(View.GONE);
            btnRecord.setVisibility(View.GONE);
            btnPen.setVisibility(View.GONE);
        } else if (imageLayout.getChildAt(0) != null && imageLayout.getChildAt(0) instanceof Mp3Player) {
            btnImage.setVisibility(View.GONE);
            btnRecord.setVisibility(View.GONE);
            btnPen.setVisibility(View.GONE);
        } else {
            btnImage.setVisibility(View.VISIBLE);
            btnPen.setVisibility(View.VISIBLE);
            btnRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void reset() {
        // Does nothing until setQuestion has supplied a question.
        if (this.question != null) {

            // Appends the submitted answers to myAnswerLayout without clearing it first.
            fillMyAnswers();

            // Identity code 2 picks the first label; any other code picks the second.
            if (MyApplication.getUser(context).getIdentity().getIdentity() == 2) {
                answerLabel.setText("我的答案");
            } else {
                answerLabel.setText("学生答案");
            }
            // The placeholder shows only when no answer URL exists; otherwise the text is blank
            // because fillMyAnswers draws the answers instead.
            answerMy.setText(TextUtils.isEmpty(question.getUrl()) ? "未作答" : "");

            // A pending-review answer overrides the text just set and hides both the mark and the
            // score.
            if ("待批阅".equals(question.getStudentAnswer())) {
                answerMy.setText("待批阅");
                answerYesOrNo.setVisibility(View.GONE);
                exercisesScore.setVisibility(View.GONE);
            } else {
                answerYesOrNo.setVisibility(View.VISIBLE);
            }

            String scoreString = context.getResources().getString(R.string.tea_submit_number_tv);
            // The score text is filled even when it was hidden just above, so a later
            // setScoreVisible call shows correct values.
            exercisesScore.setText(String.format(scoreString, ListUtils.formatNumber(question.getStudentScore()) + "分",
                    question.getScoreTotalStr() + "分"));
            try {
                // Example: with a total of 10, a score of 10 gives the right icon, 4 gives the
                // partial icon, and 0 gives the error icon. A total of 0 always falls through to
                // the error icon.
                if (question.getScoreTotal() != 0 && question.getStudentScore() == question
                        .getScoreTotal()) {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth);
                } else if (question.getScoreTotal() > question.getStudentScore() && question
                        .getStudentScore() > 0) {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth_error);
                } else {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while choosing the icon falls back to the error icon.
                answerYesOrNo.setImageResource(R.drawable.icon_answer_error);
            }
        }

    }


    @Override
    public void setHelpVisibility(int visibility) {
        helpLayout.setVisibility(visibility);
    }

    @Override
    public void setQuestion(ResQuestionListBean question, boolean showErrorPercent) {
        // The question is stored before anything else because fillRightAnswers, showErrorPercent
        // and the HTML header all read the field.
        this.question = question;
        //填空题
        removeView(contentView);
        contentView = inflate(context, R.layout.layout_exercise_blank_subjective_view, null);
        // From here on every bound field points into the new contentView, so field access must
        // come after this call.
        ButterKnife.bind(this, contentView);
        boundQuestion = question;

        //填空题-答案
        String analysis = question.getAnalysis();
        if (!TextUtils.isEmpty(analysis)) {
            answerHelp.setHtmlText(analysis, false);
            if (imageClickable) {
                answerHelp.enableImageClick();
            }

        } else {
            // Clears any text left over when the question has no analysis.
            answerHelp.setHtmlText("", false);
        }

        pointTv.setText(question.getPointString());
        fillRightAnswers();


        String content = "";
        // The header shows number, type name and total score when the total is non-zero and scores
        // are visible; otherwise number and type name only when enabled; else it is empty.
        if (question.getScoreTotal() != 0 &&  scoreVisible) {
            content = String.format("%s、<font color='#02C7AF'>(%s,本题%s分) </font>",
                    this.question.getQuestionNum(), this.question.getQuestionTypeName(), this.question.getScoreTotalStr());
        } else {
            if (enabled) {
                content = String.format("%s、<font color='#02C7AF'>(%s) </font>", this.question.getQuestionNum(),
                        this.question.getQuestionTypeName());
            }
        }
        StringBuilder sb = new StringBuilder();
        // word-break lets long unbroken text wrap inside the WebView instead of widening it.
        sb.append("<p style=\"word-break:break-all\">");
        sb.append(content).append(this.question.getContent());
        sb.append("</p>");

        // Only this exact single-quoted style attribute is rewritten, adding height:auto so images
        // keep their aspect ratio when narrowed.
        String html = sb.toString().replaceAll("style='max-width:100%'", "style='max-width:100%;height:auto;'");

        contentWebview.setVisibility(VISIBLE);
        // With no base URL, relative paths in the content do not resolve against any server.
        contentWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        contentWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long click suppresses the WebView's default text selection.
                return true;
            }
        });


        addAudioAttachments(attachLayout, question.getAttachments());

        // Runs after the fields are bound because it writes into the percent row.
        showErrorPercent(showErrorPercent);

        // The layout is attached last, once it is fully populated.
        this.addView(contentView);
    }

    @Override
    public void setImages(List<File> images) {
        super.setImages(images);


        // Each file that cannot be read shows a toast and is skipped. Example: with 2 paths stored
        // and 3 good files incoming, the first is added, the second triggers the limit toast and
        // stops the loop, and the third is never looked at.
        for (final File file : images) {
            if (!file.exists() || file.length() == 0) {
                Toast.makeText(context, "图片解析失败，请重新上传图片", Toast.LENGTH_SHORT).show();
                continue;
            }
            // The limit counts stored paths, not imageLayout children.
            if (question.getDoingAnswers().getSubjectiveAnswerPath() != null && question.getDoingAnswers().getSubjectiveAnswerPath().size() >= 3) {
                Toast.makeText(context, "最多选择3张照片", Toast.LENGTH_LONG).show();
                break;
            } else {
                final View itemView = View.inflate(context, R.layout.item_subjective_answer, null);
                imageLayout.addView(itemView);
                ImageView imageView = itemView.findViewById(R.id.imageView_answer);
                ImageView deleteAnswer = itemView.findViewById(R.id.delete_answer);
                ImageUtils2.loadFileImage(context, file, imageView);
                deleteAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imageLayout.removeView(itemView);
                        question.getDoingAnswers().getSubjectiveAnswerPath().remove(file.getAbsolutePath());
                        updateButtonVisibility();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<ImageData> dataList = new ArrayList<ImageData>();
                        ImageData data = new ImageData();
                        data.setBigUri(file.getAbsolutePath());
                        dataList.add(data);
                        imagePreview = new ImagePreviewDialog(context, false, false, dataList);
                        imagePreview.setCurrentIndex(0);
                    }
                });

                // The path is recorded only after the thumbnail is added, so the next iteration's
                // limit check sees it.
                question.getDoingAnswers().getSubjectiveAnswerPath().add(file.getAbsolutePath());
                updateButtonVisibility();

            }

        }
    }

    /**
     * Posting this task runs notifyFirstAction, which does nothing in this view.
     */
    Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            notifyFirstAction();
        }
    };

    @Override
    protected void notifyFirstAction() {
    }

    @Override
    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    @Override
    public void notifySecondAction() {

        super.notifySecondAction();

    }

    @Override
    public void setStudentChoiceVisibility(int visibility) {
        studentChooseLayout.setVisibility(visibility);
    }

    @Override
    public void setMarkVisibility(int visibility) {
        yesOrNoLayout.setVisibility(visibility);
    }

    /**
     * The memo section is always hidden when the view is shown.
     */
    @Override
    public void onShow() {
        memoLayout.setVisibility(GONE);
    }

    @Override
    public void setPercentVisibility(int visibility) {
        // Only sets visibility; showErrorPercent may still hide the row if the percent value does
        // not parse.
        percent_ll.setVisibility(visibility); //显示错误率

    }

    @Override
    public void setSelectCountVisibility(int visibility) {
        studentSelectNum.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // The counts are filled only when the row becomes visible, so hidden rows never read
            // the subjective attributes.
            showMarkingCounts();
        }
    }

    public void fillMyAnswers() {

        // The URL holds ";"-separated parts. Example: "a.jpg;b.wav" gives one image and one audio
        // player; a part with any other extension, such as ".png", adds nothing.
        String url = question.getUrl();
        if (!TextUtils.isEmpty(url)) {
            String[] urlArr = url.split(";");
            for (final String part : urlArr) {
                if (part.toLowerCase().endsWith(".jpg")) {

                    View itemView = View.inflate(context, R.layout.item_subjective_answer, null);
                    myAnswerLayout.addView(itemView);
                    ImageView imageView = itemView.findViewById(R.id.imageView_answer);
                    ImageView deleteAnswer = itemView.findViewById(R.id.delete_answer);
                    // Submitted answers are display-only, so their delete control is hidden.
                    deleteAnswer.setVisibility(View.GONE);
                    ImageUtils2.loadImage(context, imageView, part);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<ImageData> dataList = new ArrayList<ImageData>();
                            ImageData data = new ImageData();
                            // Stores the part as a URL, where local answers use setBigUri.
                            data.setUrl(part);
                            dataList.add(data);
                            imagePreview = new ImagePreviewDialog(context, false, false, dataList);
                            imagePreview.setCurrentIndex(0);
                        }
                    });

                } else if (part.toLowerCase().endsWith(".mp3") || part.toLowerCase().endsWith(".wav")) {
                    Mp3Player mp3Player = new Mp3Player(context) {
                        @Override
                        public void removeAnswer() {
                            super.removeAnswer();
                            imageLayout.removeView(this);
                            question.getDoingAnswers().getSubjectiveAnswerPath()
                                    .clear();
                        }
                    };
                    mp3Player.setAudioPath(part);
                    // Hides the player's delete control so a submitted audio answer cannot be
                    // removed.
                    mp3Player.deleteAnswer.setVisibility(View.GONE);

                    myAnswerLayout.addView(mp3Player);
                }
            }
        }
    }

    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        View view = contentView.findViewById(R.id.content_webview);
        // An unmeasured WebView has zero size, and null is returned then. Example: a 1080x600 view
        // gives an RGB_565 bitmap of 1080*600*2 = 1,296,000 bytes, with no alpha channel.
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            view.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    @OnClick({R.id.btn_record, R.id.btn_image, R.id.btn_pen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pen:
                // Pen and image share these rules: an empty list passes; a first path that is
                // audio blocks mixing; three stored paths block any more images.
                if (!ListUtils.isEmpty(question.getDoingAnswers().getSubjectiveAnswerPath())) {
                    if (question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".mp3")
                            || question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".wav")) {
                        Toast.makeText(context, "不支持图片和音频同时作答", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (ListUtils.sizeOf(question.getDoingAnswers().getSubjectiveAnswerPath()) >= 3) {
                        Toast.makeText(context, "最多选择3张照片", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // Drawing input is handed off through notifyThirdAction; its result is expected to
                // come back through setImages.
                notifyThirdAction();

                break;
            case R.id.btn_image:
                if (!ListUtils.isEmpty(question.getDoingAnswers().getSubjectiveAnswerPath())) {
                    if (question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".mp3")
                            || question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".wav")) {
                        Toast.makeText(context, "不支持图片和音频同时作答", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (ListUtils.sizeOf(question.getDoingAnswers().getSubjectiveAnswerPath()) >= 3) {
                        Toast.makeText(context, "最多选择3张照片", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                notifySecondAction();

                break;
            case R.id.btn_record:
                // Recording is allowed only when no answer exists yet; the message depends on
                // whether the existing answer is audio.
                if (!ListUtils.isEmpty(question.getDoingAnswers().getSubjectiveAnswerPath())) {
                    if (question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".mp3")
                            || question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".wav")) {
                        Toast.makeText(context, "不支持上传多个音频文件", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        Toast.makeText(context, "不支持图片和音频同时作答", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                final RecordDialog dialog = new RecordDialog(context);
                dialog.setUseListener(new RecordControlView.OnUseListener() {
                    @Override
                    public void onExit() {

                    }

                    @Override
                    public void onRecorded(String path, String length) {
                        // The dialog is dismissed first, then the recording becomes the single
                        // answer in both imageLayout and the path list.
                        dialog.dismiss();
                        Mp3Player mp3Player = new Mp3Player(context) {
                            @Override
                            public void removeAnswer() {
                                super.removeAnswer();
                                imageLayout.removeView(this);
                                question.getDoingAnswers().getSubjectiveAnswerPath()
                                        .clear();
                                updateButtonVisibility();
                            }
                        };
                        mp3Player.setAudioPath(path);
                        imageLayout.addView(mp3Player);
                        question.getDoingAnswers().getSubjectiveAnswerPath().add(path);
                        updateButtonVisibility();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void setAnserEnable(boolean isTrue) {
        if (!isTrue) {
            btnLayout.setVisibility(GONE);
        } else {
            btnLayout.setVisibility(VISIBLE);
            // A missing answer holder is created with the question's type and id before
            // loadSubjectiveAnswers reads it.
            if (question.getDoingAnswers() == null) {
                new ArrayList<>();
                QustionsAnswers qustionsAnswers = new QustionsAnswers();
                qustionsAnswers.setQuestionType(question.getFilterType());
                qustionsAnswers.setQustionId(question.getQuestionId());
                question.setDoingAnswers(qustionsAnswers);
            }
            loadSubjectiveAnswers();
        }
    }

    @Override
    public void setScoreVisible(int visibility) {
        exercisesScore.setVisibility(visibility);
    }
}
