/*
 * A card for a subjective question, where the answer is either up to three pictures or one audio
 * recording. setQuestion must come first: it stores the question, inflates a new layout, binds
 * every view field to it and renders the text, reference answer and analysis. setAnserEnable(true)
 * makes sure an answer object exists and rebuilds the answer views from the file paths stored in
 * question.getDoingAnswers(). The image, record and pen handlers, setImages and the delete buttons
 * all edit that same path list together with the child views of imageLayout.
 * updateButtonVisibility works out which add buttons to show from those child views. reset shows
 * the submitted answer from question.getUrl(), along with the score and a right, partial or wrong
 * icon.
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
import com.almevel.utils.ClickThrottle;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The flags imageClickable, scoreVisible and enabled that setQuestion reads are not declared here,
 * so they come from ExerciseBaseView.
 */
public class ExerciseSubjectiveView extends ExerciseBaseView {
    /**
     * Set by setQuestion. reset checks it for null, but every other method here dereferences it
     * straight away.
     */
    ResQuestionListBean question;
    /**
     * Each view field is package-private so the binder can assign it. Each setQuestion call
     * rebinds them all to a new layout.
     */
    @Bind(R.id.right_layout)
    LinearLayout rightLayout;
    @Bind(R.id.studentChoose_layout)
    LinearLayout studentChooseLayout;
    @Bind(R.id.answer_right)
    HtmlTextView answerRight;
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
    @Bind(R.id.content_webview)
    WebView contentWebview;
    @Bind(R.id.attach_layout)
    LinearLayout attachLayout;
    @Bind(R.id.memo_layout)
    LinearLayout memo_layout;
    @Bind(R.id.point_tv)
    TextView pointTv;
    /**
     * The content currently attached to this view. setQuestion removes it and replaces it, and
     * getBitmap searches inside it.
     */
    View layoutView;
    ResQuestionListBean boundQuestion;
    Context context;
    /**
     * Holds the latest preview dialog created by tapping a thumbnail. Each tap replaces it.
     */
    private ImagePreviewDialog imageViewer;

    public ExerciseSubjectiveView(Context context) {
        this(context, null);
    }

    public ExerciseSubjectiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Does nothing unless showPercent is true. getPercent_error is parsed as a fraction and shown
     * as (1 − value) × 100 followed by "%". For example, "0.25" gives formatScore(75.0) + "%". A
     * null or non-numeric value throws inside the try, and the whole percent row is hidden. The
     * correct-percent text is made INVISIBLE, so it still takes its space in the layout.
     */
    private void showErrorPercent(boolean showPercent) {
        if (showPercent) {
            try {
                percentErrorTv.setText(String.format(getResources().getString(R.string.error_percent), ListUtils.formatScore((1 - Float.parseFloat(question.getPercent_error())) * 100) + "%"));
                percentCorrectTv.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                percent_ll.setVisibility(View.GONE);
            }
        }
    }

    private void updateMarkingCounts() {
        // Both counts get the 人 suffix. They are refreshed only when setSelectCountVisibility
        // makes the row visible.
        markingCount.setText(String.format("%d人", question.getSubjectiveAttribute().getMarkingCount()));
        noMarkingCount.setText(String.format("%d人", question.getSubjectiveAttribute().getNoMarkingCount()));
    }

    /**
     * Rebuilds the in-progress answer views from the stored path list. Paths whose file is missing
     * or empty go into temps and are removed only after the loop, because removing them during the
     * for-each would throw ConcurrentModificationException.
     */
    private void loadSubjectiveAnswers() {

        List<String> temps = new ArrayList<>();
        for (String pathName : question.getDoingAnswers().getSubjectiveAnswerPath()) {
            File imageFile = new File(pathName);
            if (imageFile.exists() && imageFile.length() != 0) {
                // Audio is recognised by a case-sensitive .mp3 or .wav suffix here. showMyAnswers,
                // by contrast, lowercases the path first.
                if (pathName.endsWith(".mp3") || pathName.endsWith(".wav")) {

                    Mp3Player mp3Player = new Mp3Player(context) {
                        @Override
                        public void removeAnswer() {
                            super.removeAnswer();
                            imageLayout.removeView(this);
                            question.getDoingAnswers().getSubjectiveAnswerPath().clear();
                            updateButtonVisibility();
                        }
                    };
                    mp3Player.setAudioPath(imageFile.getAbsolutePath());
                    imageLayout.addView(mp3Player);
                    updateButtonVisibility();
                } else {
                    // Any other surviving file is treated as a picture. It gets a thumbnail row
                    // with a delete button and tap-to-preview.
                    final View itemView = View.inflate(context, R.layout.item_subjective_answer, null);
                    imageLayout.addView(itemView);
                    ImageView answer = itemView.findViewById(R.id.imageView_answer);
                    ImageView delete = itemView.findViewById(R.id.delete_answer);

                    ImageUtils2.loadFileImage(context, imageFile, answer);

                    // Removes this thumbnail and its path, then recomputes the buttons, which
                    // reappear once there are fewer than three pictures.
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageLayout.removeView(itemView);
                            question.getDoingAnswers().getSubjectiveAnswerPath().remove(imageFile.getAbsolutePath());
                            updateButtonVisibility();
                        }
                    });
                    // Builds a one-item list holding the local file as its big URI and creates a
                    // preview dialog at index 0.
                    answer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ArrayList<ImageData> datas = new ArrayList<ImageData>();
                            ImageData imageData = new ImageData();
                            imageData.setBigUri(imageFile.getAbsolutePath());

                            datas.add(imageData);
                            imageViewer = new ImagePreviewDialog(context, false, false, datas);
                            imageViewer.setCurrentIndex(0);
                        }
                    });

                    updateButtonVisibility();
                }
            } else {
                temps.add(pathName);
            }


        }
        question.getDoingAnswers().getSubjectiveAnswerPath().removeAll(temps);
    }

    /**
     * The buttons follow from the number and kind of children in imageLayout. With none, all three
     * add buttons show. With three or more, all are hidden. With one or two, the first child
     * decides: an audio player hides everything, while pictures keep the image and pen buttons and
     * hide record. For example, two thumbnails leave image and pen visible, and a third thumbnail
     * hides all three.
     */
    private void updateButtonVisibility() {
        if (imageLayout.getChildCount() == 0) {
            btnImage.setVisibility(VISIBLE);
            btnRecord.setVisibility(VISIBLE);
            btnPen.setVisibility(View.VISIBLE);


        } else if (imageLayout.getChildCount() >= 3) {
            btnImage.setVisibility(View.GONE);
            btnRecord.setVisibility(View.GONE);
            btnPen.setVisibility(View.GONE);

        } else {
            // 第一个是录音时不能再添加任何答案；第一个是图片时就不能添加录音了
            if (imageLayout.getChildAt(0) != null && (imageLayout.getChildAt(0) instanceof Mp3Player)) {
                btnImage.setVisibility(View.GONE);
                btnRecord.setVisibility(View.GONE);
                btnPen.setVisibility(View.GONE);
            } else {
                btnImage.setVisibility(View.VISIBLE);
                btnPen.setVisibility(View.VISIBLE);
                btnRecord.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls notifyFirstAction, which this class overrides with an empty body.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            notifyFirstAction();
        }
    };

    /**
     * Only has an effect once a question is set. showMyAnswers appends the submitted answer views
     * to myAnswerLayout. answerMy reads "未作答" when there is no submitted url, and "待批阅" when the
     * student answer equals that string; in that case the result icon and score are hidden.
     */
    @Override
    public void reset() {
        if (question != null) {
            showMyAnswers();
            // An identity value of 2 gets the first caption, and every other value gets the
            // second.
            if (MyApplication.getUser(context).getIdentity().getIdentity() == 2) {
                answerLabel.setText("我的答案");
            } else {
                answerLabel.setText("学生答案");
            }
            answerMy.setText(TextUtils.isEmpty(question.getUrl()) ? "未作答" : "");
            if ("待批阅".equals(question.getStudentAnswer())) {
                answerMy.setText("待批阅");
                answerYesOrNo.setVisibility(View.GONE);
                exercisesScore.setVisibility(View.GONE);
            } else {
                answerYesOrNo.setVisibility(View.VISIBLE);
            }
            String strFormat = context.getResources().getString(R.string.tea_submit_number_tv);
            // Fills the tea_submit_number_tv format with the formatted student score and the total
            // score, each followed by 分.
            exercisesScore.setText(String.format(strFormat, ListUtils.formatScore(question.getStudentScore()) + "分", question.getScoreTotalStr() + "分"));
            try {
                // The icon is chosen as follows. It shows right when the total is nonzero and the
                // score equals it, partial when the score is above 0 and below the total, and
                // wrong otherwise. For example, 10/10 gives right, 4/10 gives partial, and 0/10 or
                // 0/0 gives wrong. Any exception also falls back to wrong.
                if (question.getScoreTotal() != 0 && question.getStudentScore() == question.getScoreTotal()) {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth);
                } else if (question.getScoreTotal() > question.getStudentScore() && question.getStudentScore() > 0) {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_rigth_error);
                } else {
                    answerYesOrNo.setImageResource(R.drawable.icon_answer_error);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                answerYesOrNo.setImageResource(R.drawable.icon_answer_error);
            }

        }

    }

    @Override
    public void setHelpVisibility(int visibility) {
        helpLayout.setVisibility(visibility);
    }

    /**
     * Order matters. The old layout is removed and a new one inflated and bound first, so every
     * field points at fresh views and earlier answer views are discarded. Only after the content
     * is filled is the layout added to this view.
     */
    @Override
    public void setQuestion(ResQuestionListBean question, boolean showPercent) {
        this.question = question;
        removeView(layoutView);
        layoutView = View.inflate(context, R.layout.layout_exercise_subjective_view, null);
        ButterKnife.bind(this, layoutView);
        boundQuestion = question;

        String help = question.getAnalysis();
        if (!TextUtils.isEmpty(help)) {
            answerHelp.setHtml(help, false);
            // Images inside the analysis become tappable only when the inherited imageClickable
            // flag is set. The reference answer below follows the same rule.
            if (imageClickable) {
                answerHelp.enableImageClick();
            }
        } else {
            answerHelp.setHtml("", false);
        }
        pointTv.setText(question.getPointString());
        answerRight.setHtml(question.getAnswer(), false);
        if (imageClickable) {
            answerRight.enableImageClick();
        }
        String questionTypeNum = "";
        // With a zero total or hidden scores, the number and type prefix appears only when enabled
        // is true. Otherwise the score is included as well: number 3, type X and total "5" give
        // "3、<font color='#02C7AF'>(X,本题5分) </font>".
        if ((this.question.getScoreTotal() == 0) || !scoreVisible) {
            if (enabled) {
                questionTypeNum = String.format("%s、<font color='#02C7AF'>(%s) </font>", this.question.getQuestionNum(), this.question.getQuestionTypeName());
            }
        } else {
            questionTypeNum = String.format("%s、<font color='#02C7AF'>(%s,本题%s分) </font>", this.question.getQuestionNum(),
                    this.question.getQuestionTypeName(), this.question.getScoreTotalStr());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<p style=\"word-break:break-all\">");
        sb.append(questionTypeNum);
        sb.append(this.question.getContent());
        sb.append("</p>");
        // Only images carrying exactly this inline style string get height:auto, so they keep
        // their aspect ratio when width-capped. Other spellings are left unchanged.
        String htmlData = sb.toString().replaceAll("style='max-width:100%'", "style='max-width:100%;height:auto;'");
        contentWebview.setVisibility(View.VISIBLE);
        // A null base URL is passed, so the HTML is rendered as UTF-8 data with no base URL.
        contentWebview.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        WebSettings webSettings = contentWebview.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Consuming the long press, by returning true, stops the WebView's default long-press
        // handling from running.
        contentWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;  //禁止长按
            }
        });
        addAudioAttachments(attachLayout, this.question.getAttachments());
        showErrorPercent(showPercent);
        addView(layoutView);
    }


    /**
     * Appends newly picked pictures. Missing or empty files get a toast and are skipped. Once the
     * list already holds three paths, the loop stops, so later files are never examined. For
     * example, with 2 stored paths and 3 new files, the first is added, the second hits the limit,
     * and the third is ignored. Each accepted file is added to the views and then to the path
     * list, and the buttons are recomputed.
     */
    @Override
    public void setImages(final List<File> images) {
        super.setImages(images);
        for (File imageFile : images) {
            if (!imageFile.exists() || imageFile.length() == 0) {
                Toast.makeText(context, "图片解析失败，请重新上传图片", Toast.LENGTH_SHORT).show();
                continue;
            }
            if (question.getDoingAnswers().getSubjectiveAnswerPath() != null && question.getDoingAnswers().getSubjectiveAnswerPath().size() >= 3) {
                Toast.makeText(context, "最多选择3张照片", Toast.LENGTH_LONG).show();
                break;
            }
            final View itemView = View.inflate(context, R.layout.item_subjective_answer, null);
            imageLayout.addView(itemView);

            ImageView answer = itemView.findViewById(R.id.imageView_answer);
            ImageView delete = itemView.findViewById(R.id.delete_answer);

            ImageUtils2.loadFileImage(context, imageFile, answer);

            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageLayout.removeView(itemView);
                    question.getDoingAnswers().getSubjectiveAnswerPath().remove(imageFile.getAbsolutePath());
                    updateButtonVisibility();
                }
            });
            answer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<ImageData> datas = new ArrayList<ImageData>();
                    ImageData imageData = new ImageData();
                    imageData.setBigUri(imageFile.getAbsolutePath());

                    datas.add(imageData);
                    imageViewer = new ImagePreviewDialog(context, false, false, datas);
                    imageViewer.setCurrentIndex(0);
                }
            });
            question.getDoingAnswers().getSubjectiveAnswerPath().add(imageFile.getAbsolutePath());
            updateButtonVisibility();
        }
    }

    /**
     * Left empty, so neither the first action nor refreshTask does anything for this question
     * type.
     */
    @Override
    protected void notifyFirstAction() {

    }

    @Override
    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    /**
     * Reached from the image button once its checks pass.
     */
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
     * Hides the memo area whenever the view is shown.
     */
    @Override
    public void onShow() {
        memo_layout.setVisibility(View.GONE);
    }

    @Override
    public void setPercentVisibility(int visibility) {
        percent_ll.setVisibility(visibility);
    }

    /**
     * Counts are reloaded only when the row becomes VISIBLE. Hiding it leaves the texts as they
     * are.
     */
    @Override
    public void setSelectCountVisibility(int visibility) {
        studentSelectNum.setVisibility(visibility);
        if (visibility == VISIBLE)
            updateMarkingCounts();
    }

    /**
     * The submitted url holds paths separated by semicolons. Paths ending in .jpg (any case)
     * become thumbnails with the delete button hidden. Paths ending in .mp3 or .wav become
     * players. Any other suffix is skipped. For example, "a.JPG;b.mp3" yields one thumbnail and
     * one player.
     */
    public void showMyAnswers() {
        String url = question.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String[] imageUrls = url.split(";");

        for (String path : imageUrls) {
            if (path.toLowerCase().endsWith(".jpg")) {
                View item = View.inflate(context, R.layout.item_subjective_answer, null);
                myAnswerLayout.addView(item);
                ImageView answer = item.findViewById(R.id.imageView_answer);
                ImageView delete = item.findViewById(R.id.delete_answer);
                delete.setVisibility(View.GONE);
                ImageUtils2.loadImage(context, answer, path);
                answer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArrayList<ImageData> datas = new ArrayList<>();
                        ImageData imageData = new ImageData();
                        imageData.setUrl(path);

                        datas.add(imageData);
                        imageViewer = new ImagePreviewDialog(context, false, false, datas);
                        imageViewer.setCurrentIndex(0);
                    }
                });
            } else if (path.toLowerCase().endsWith(".mp3") || path.toLowerCase().endsWith(".wav")) {
                Mp3Player player = new Mp3Player(context) {
                    @Override
                    public void removeAnswer() {
                        super.removeAnswer();
                        imageLayout.removeView(this);
                        question.getDoingAnswers().getSubjectiveAnswerPath().clear();
                    }
                };
                player.setAudioPath(path);
                // Hides the player's delete control, so the submitted recording is shown
                // read-only.
                player.deleteAnswer.setVisibility(View.GONE);
                myAnswerLayout.addView(player);
            }
        }

    }

    /**
     * Draws the WebView at its current size into an RGB_565 bitmap, which has no alpha and uses 2
     * bytes per pixel, so a 1080×600 view takes about 1.3 MB. Before layout, when the width or
     * height is 0, it returns null.
     */
    @Override
    public Bitmap getBitmap() {
        View view = layoutView.findViewById(R.id.content_webview);
        Bitmap bitmap = null;
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);

            view.draw(canvas);
        }
        return bitmap;

    }

    /**
     * Every branch first drops clicks flagged by ClickThrottle. The first stored path decides the
     * answer kind, because the add rules never allow mixing kinds. Image and pen are refused after
     * an audio answer or at three pictures. Record is refused whenever any answer already exists,
     * with a message that depends on that first entry.
     */
    @OnClick({R.id.btn_pen, R.id.btn_record, R.id.btn_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_image:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (!ListUtils.isEmpty(question.getDoingAnswers().getSubjectiveAnswerPath())) {
                    if (question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".mp3") || question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".wav")) {
                        Toast.makeText(context, "不支持图片和音频同时作答", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (ListUtils.countItems(question.getDoingAnswers().getSubjectiveAnswerPath()) >= 3) {
                        Toast.makeText(context, "最多选择3张照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                notifySecondAction();

                break;

            case R.id.btn_record:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (!ListUtils.isEmpty(question.getDoingAnswers().getSubjectiveAnswerPath())) {
                    if (question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".mp3") || question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".wav")) {
                        Toast.makeText(context, "不支持上传多个音频文件", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(context, "不支持图片和音频同时作答", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The recording dialog is shown only when no answer is stored yet. A finished
                // recording therefore becomes the only entry in the list.
                final RecordDialog dialog = new RecordDialog(context);
                dialog.setUseListener(new RecordControlView.OnUseListener() {
                    @Override
                    public void onRecorded(String filePath, String time) {
                        dialog.dismiss();
                        Mp3Player mp3Player = new Mp3Player(context) {
                            @Override
                            public void removeAnswer() {
                                super.removeAnswer();
                                imageLayout.removeView(this);
                                question.getDoingAnswers().getSubjectiveAnswerPath().clear();
                                updateButtonVisibility();
                            }
                        };
                        mp3Player.setAudioPath(filePath);
                        imageLayout.addView(mp3Player);
                        question.getDoingAnswers().getSubjectiveAnswerPath().add(filePath);
                        updateButtonVisibility();
                    }

                    @Override
                    public void onExit() {

                    }
                });
                dialog.show();


                break;
            case R.id.btn_pen:
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (!ListUtils.isEmpty(question.getDoingAnswers().getSubjectiveAnswerPath())) {
                    if (question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".mp3") || question.getDoingAnswers().getSubjectiveAnswerPath().get(0).endsWith(".wav")) {
                        Toast.makeText(context, "不支持图片和音频同时作答", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (ListUtils.countItems(question.getDoingAnswers().getSubjectiveAnswerPath()) >= 3) {
                        Toast.makeText(context, "最多选择3张照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                notifyThirdAction();
                break;
        }
    }

    /**
     * Disabling only hides the button row and leaves stored answers untouched. Enabling creates an
     * answer object carrying the question's type and id if none exists, then rebuilds the answer
     * views from the stored paths.
     */
    @Override
    public void setAnserEnable(boolean anserEnable) {
        if (!anserEnable) {
            btnLayout.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            if (question.getDoingAnswers() == null) {
                List<String> paths = new ArrayList<>();
                QustionsAnswers doingAnswers = new QustionsAnswers();
                doingAnswers.setQuestionType(question.getFilterType());
                doingAnswers.setQustionId(question.getQuestionId());
                question.setDoingAnswers(doingAnswers);
            }
            loadSubjectiveAnswers();
        }
    }

    /**
     * Shows or hides the score text directly, using the visibility value passed in.
     */
    @Override
    public void setScoreVisible(int visible) {
        exercisesScore.setVisibility(visible);
    }

}
