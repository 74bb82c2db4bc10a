/*
 * Shows a group of subjective blank questions as HTML in a WebView and lets the student answer
 * with up to three images or a single audio recording. setQuestion inflates a fresh layout, binds
 * its widgets and renders the question text. setAnserEnable then shows or hides the answer buttons
 * and, when enabled, rebuilds the answer thumbnails from the saved paths. The shared state is the
 * path list in questionBean's doing answers: loadSubjectiveAnswers, setImages, the record callback
 * and the delete handlers add to it or remove from it. updateAddButtons derives button visibility
 * from the children of imageLayout, and the record, image and pen buttons check the path list
 * before starting a new answer.
 */
package com.almevel.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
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
import com.almevel.entity.ImageData;
import com.almevel.entity.QustionsAnswers;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.utils.ClickThrottle;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExerciseSubjectiveBlankListView extends ExerciseBaseView {

    @Bind(R.id.btn_record)
    ImageButton btnRecord;
    @Bind(R.id.btn_image)
    ImageButton btnImage;
    @Bind(R.id.btn_layout)
    LinearLayout btnLayout;
    @Bind(R.id.imageLayout)
    LinearLayout imageLayout;
    @Bind(R.id.textView_count)
    TextView textViewCount;
    @Bind(R.id.memo_layout)
    LinearLayout memoLayout;

    @Bind(R.id.btn_pen)
    ImageButton btnPen;
    @Bind(R.id.content_webview)
    WebView contentWebview;
    /**
     * Context used to inflate layouts, build answer widgets and show toasts.
     */
    Context context;
    /**
     * setQuestion sets this to the same bean as questionBean; showQuestionInfo reads the question
     * list from it.
     */
    ResQuestionListBean displayedQuestion;
    /**
     * Owns the doing answers whose path list records each attached answer file. setQuestion must
     * set it before setAnserEnable, setImages or any button click runs.
     */
    ResQuestionListBean questionBean;
    /**
     * Holds the most recent preview dialog, built when an answer thumbnail is tapped.
     */
    private ImagePreviewDialog imagePreview;

    protected ExerciseSubjectiveBlankListView(Context context) {
        super(context, null);
        this.context = context;
    }

    /**
     * Layout inflated by the latest setQuestion, kept so that the next call can remove it before
     * adding a new one.
     */
    View rootView;

    /**
     * This visibility hook and the other empty overrides below do nothing in this view.
     */
    @Override
    public void setRightLayoutVisibility(int visibility) {
    }

    @Override
    public void setStudentChoiceVisibility(int visibility) {
    }

    @Override
    public void setPercentVisibility(int visibility) {
    }

    @Override
    public void setMarkVisibility(int visibility) {

    }

    @Override
    public void setQuestion(ResQuestionListBean question, boolean isExercise) {
        this.questionBean = question;
        // Replacing the layout instead of reusing it drops any thumbnails and players left from
        // the previous question along with the old root.
        removeView(rootView);
        rootView = inflate(context, R.layout.layout_exercise_subjective_blank_list_view, null);
        // Binding has to happen before showQuestionInfo, which writes to textViewCount and
        // contentWebview.
        ButterKnife.bind(this, rootView);
        displayedQuestion = question;
        addView(rootView);
        showQuestionInfo();
    }

    @Override
    public void setAnserEnable(boolean isEnable) {
        // Disabling hides the whole button row but leaves any thumbnails already shown in place.
        if (isEnable == false) {
            btnLayout.setVisibility(GONE);
        } else {
            btnLayout.setVisibility(VISIBLE);
            // A bean without doing answers gets a new one that carries its filter type and
            // question id, so that the add and delete handlers have a path list to work on.
            if (questionBean.getDoingAnswers() == null) {
                List<String> subjectiveAnswerPath = new ArrayList<>();
                QustionsAnswers doingAnswers = new QustionsAnswers();
                doingAnswers.setQuestionType(questionBean.getFilterType());
                doingAnswers.setQustionId(questionBean.getQuestionId());
                questionBean.setDoingAnswers(doingAnswers);
            }
            loadSubjectiveAnswers();
        }
    }

    /**
     * 加载主观题答案
     */
    private void loadSubjectiveAnswers() {
        // Paths to missing or empty files are collected here and removed after the loop, because
        // removing them while the for-each walks the list would throw
        // ConcurrentModificationException.
        List<String> nexitPaths = new ArrayList<>();
        for (final String p : questionBean.getDoingAnswers().getSubjectiveAnswerPath()) {
            final File f = new File(p);
            if (!f.exists() || f.length() == 0) {
                nexitPaths.add(p);
                continue;
            }
            // An .mp3 or .wav path becomes an audio player. Its removeAnswer clears the whole path
            // list, because an audio answer stands alone in that list.
            if (p.endsWith(".mp3") || p.endsWith(".wav")) {//语音
                Mp3Player mp3Player = new Mp3Player(context) {
                    @Override
                    public void removeAnswer() {
                        super.removeAnswer();
                        imageLayout.removeView(this);
                        updateAddButtons();
                        questionBean.getDoingAnswers().getSubjectiveAnswerPath().clear();
                    }
                };
                mp3Player.setAudioPath(f.getAbsolutePath());
                imageLayout.addView(mp3Player);
                updateAddButtons();
                continue;
            }


            // Any other path is shown as an image thumbnail with a delete icon. The thumbnail is
            // added before updateAddButtons runs, so the child count that method reads already
            // includes it.
            final View itemView = inflate(context, R.layout.item_subjective_answer, null);

            imageLayout.addView(itemView);
            updateAddButtons();
            final ImageView imageView = itemView.findViewById(R.id.imageView_answer);
            final ImageView deleteView = itemView.findViewById(R.id.delete_answer);
            ImageUtils2.loadFileImage(context, f, imageView);
            deleteView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    imageLayout.removeView(itemView);
                    updateAddButtons();
                    questionBean.getDoingAnswers().getSubjectiveAnswerPath().remove(f.getAbsolutePath());

                }
            });
            // Tapping the thumbnail builds a one-item preview list with this file as its large
            // image and selects index 0.
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArrayList<ImageData> list = new ArrayList<ImageData>();
                    ImageData data = new ImageData();
                    data.setBigUri(f.getAbsolutePath());
                    list.add(data);
                    imagePreview = new ImagePreviewDialog(context, false, false,
                            list);
                    imagePreview.setCurrentItem(0);
                }
            });

        }
        questionBean.getDoingAnswers().getSubjectiveAnswerPath().removeAll(nexitPaths);

    }

    @Override
    protected void notifyFirstAction() {

    }

    /**
     * 更新拍照和录音按钮
     */
    private void updateAddButtons() {
        // Visibility follows imageLayout's children. With none, all three buttons show; with three
        // or more, all hide. With one or two children whose first child is an audio player, all
        // hide. With one or two images, the image and pen buttons stay visible and only record
        // hides.
        if (imageLayout.getChildCount() == 0) {
            btnImage.setVisibility(VISIBLE);
            btnRecord.setVisibility(VISIBLE);
            btnPen.setVisibility(VISIBLE);
        } else if (imageLayout.getChildCount() >= 3) {
            btnImage.setVisibility(GONE);
            btnRecord.setVisibility(GONE);
            btnPen.setVisibility(GONE);
        } else if (imageLayout.getChildAt(0) != null && imageLayout.getChildAt(0) instanceof Mp3Player) {
            btnImage.setVisibility(GONE);
            btnRecord.setVisibility(GONE);
            btnPen.setVisibility(GONE);
        } else {
            btnImage.setVisibility(VISIBLE);
            btnPen.setVisibility(VISIBLE);
            btnRecord.setVisibility(GONE);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void setHelpVisibility(int visibility) {
    }

    @Override
    public void setImages(List<File> files) {

        super.setImages(files);
        // Files are handled in order. A missing or empty file is skipped with a toast, and once
        // the path list holds three entries the loop stops with a toast. For example, with two
        // saved images and three new valid files, the first file is added, the second hits the
        // limit, and the third is never checked.
        for (File f : files) {
            LogUtil.logDebug("files=" + f.getAbsolutePath());
            if (!f.exists() || f.length() == 0) {
                Toast.makeText(context, "图片解析失败，请重新上传图片", Toast.LENGTH_SHORT).show();
                continue;
            }
            if (ListUtils.size(questionBean.getDoingAnswers().getSubjectiveAnswerPath()) >= 3) {
                Toast.makeText(context, "最多选择3张照片", Toast.LENGTH_LONG).show();
                break;
            }
            // Each thumbnail is wired the same way as in loadSubjectiveAnswers. Its absolute path
            // is appended last, so the delete handler's remove by absolute path matches the stored
            // string.
            final View itemView = inflate(context, R.layout.item_subjective_answer, null);

            imageLayout.addView(itemView);
            updateAddButtons();
            final ImageView imageView = itemView.findViewById(R.id.imageView_answer);
            final ImageView deleteView = itemView.findViewById(R.id.delete_answer);

            ImageUtils2.loadFileImage(context, f, imageView);

            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageLayout.removeView(itemView);
                    updateAddButtons();
                    questionBean.getDoingAnswers().getSubjectiveAnswerPath().remove(f.getAbsolutePath());
                }
            });
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ArrayList<ImageData> list = new ArrayList<>();
                    ImageData data = new ImageData();
                    data.setBigUri(f.getAbsolutePath());
                    list.add(data);
                    imagePreview = new ImagePreviewDialog(context, false, false, list);
                    imagePreview.setCurrentItem(0);
                }
            });

            questionBean.getDoingAnswers().getSubjectiveAnswerPath().add(f.getAbsolutePath());
        }
    }

    @Override
    public void setSelectCountVisibility(int visibility) {

    }

    @Override
    public void notifySecondAction() {
        super.notifySecondAction();

    }


    public void showQuestionInfo() {
        // The count label shows the first and last question numbers joined by two dashes; for
        // example, questions 4 through 9 give 4--9. With no questions the label is left unchanged.
        if (!ListUtils.isEmpty(displayedQuestion.getQuestionList())) {
            textViewCount.setText(displayedQuestion.getQuestionList().get(0).getQuestionNum() + "--"
                    + displayedQuestion.getQuestionList().get(displayedQuestion
                    .getQuestionList().size() - 1).getQuestionNum());
        }

        StringBuilder content = new StringBuilder();
        String questionStr;
        for (ResQuestionListBean question : displayedQuestion.getQuestionList()) {
            questionStr = "";
            // A zero-score question gets its number and coloured type name only when the inherited
            // enabled flag is set, and no prefix otherwise. A scored question also shows its total
            // score inside the brackets.
            if (question.getScoreTotal() == 0) {
                if (enabled) {
                    questionStr = String.format("%s<font color='#02C7AF'>(%s) </font>",
                            question.getQuestionNum(), question.getQuestionTypeName());
                }
            } else {
                questionStr = String.format("%s、<font color='#02C7AF'>(%s,本题%s分) </font>",
                        question.getQuestionNum(), question.getQuestionTypeName(),
                        question.getScoreTotalStr());
            }
            content.append(questionStr + question.getContent());
            // Each attachment becomes an HTML audio element. Its URL is HTML-encoded so that
            // quotes or ampersands in it cannot break out of the src attribute.
            for (int i = 0; i < ListUtils.size(question.getAttachments()); i++) {
                content.append("<p>" +
                        "<audio controls=\"controls\">" +
                        "<source src=\"" +
                        TextUtils.htmlEncode(question.getAttachments().get(i).getUrl()) +
                        "\" ></audio>" +
                        "</p>");
            }
            // Two line breaks separate one question from the next.
            content.append("<br>");
            content.append("<br>");
        }

        // The wrapping paragraph forces long unbroken text to wrap. The replace adds height:auto
        // to images styled with max-width:100%, so they scale in proportion.
        String data = "<p style=\"word-break:break-all\">" + content.toString() + "</p>";
        data = data.replaceAll("style='max-width:100%'", "style='max-width:100%;height:auto;'");
        contentWebview.setVisibility(View.VISIBLE);
        // With a null base URL the page loads as about:blank, so relative links in the content
        // have no server base to resolve against.
        contentWebview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        contentWebview.getSettings().setJavaScriptEnabled(true);
        contentWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as text selection, never starts.
        contentWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    public Bitmap getBitmap() {
        Bitmap bmp;
        // Takes a snapshot of the question WebView at its current size. Before layout its height
        // is 0 and null is returned. RGB_565 uses two bytes per pixel and has no transparency.
        if (contentWebview.getHeight() == 0) {
            bmp = null;
        } else {
            bmp = Bitmap.createBitmap(contentWebview.getWidth(), contentWebview.getHeight(), Bitmap
                    .Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            contentWebview.draw(canvas);
        }
        return bmp;
    }


    @OnClick({R.id.btn_pen, R.id.btn_record, R.id.btn_image})
    public void onClick(View view) {
        // Each branch first ignores the click when ClickThrottle reports it as too fast.
        switch (view.getId()) {
            case R.id.btn_record:
                if (!ClickThrottle.isFastClick()) {
                    // Recording is allowed only when no answer exists. Otherwise the extension of
                    // the first path picks the message: one for a second audio file, one for
                    // mixing audio with images.
                    final List<String> audioPath = questionBean.getDoingAnswers().getSubjectiveAnswerPath();
                    if (!ListUtils.isEmpty(audioPath)) {
                        if (audioPath.get(0).endsWith(".mp3") || audioPath.get(0).endsWith(".wav")) {
                            Toast.makeText(context, "不支持上传多个音频文件", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "不支持图片和音频同时作答", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        final RecordDialog recordDialog = new RecordDialog(context);
                        recordDialog.setUseListener(new RecordControlView.OnUseListener() {
                            @Override
                            public void onRecorded(String path, String time) {
                                recordDialog.dismiss();
                                Mp3Player mp3Player;
                                mp3Player = new Mp3Player(context) {
                                    @Override
                                    public void removeAnswer() {
                                        super.removeAnswer();
                                        imageLayout.removeView(this);
                                        questionBean.getDoingAnswers().getSubjectiveAnswerPath().clear();
                                        updateAddButtons();
                                    }
                                };
                                mp3Player.setAudioPath(path);
                                imageLayout.addView(mp3Player);
                                updateAddButtons();
                                questionBean.getDoingAnswers().getSubjectiveAnswerPath().add(path);
                            }

                            @Override
                            public void onExit() {

                            }
                        });
                        recordDialog.show();
                    }
                }
                break;
            case R.id.btn_image:
                if (!ClickThrottle.isFastClick()) {
                    List<String> imagePahs = questionBean.getDoingAnswers().getSubjectiveAnswerPath();
                    // Images are refused when the first path is audio or when three paths already
                    // exist. Otherwise the request passes to the base view's second action.
                    if (!ListUtils.isEmpty(imagePahs) && (imagePahs.get(0).endsWith(".mp3") || imagePahs.get(0).endsWith(".wav"))) {
                        Toast.makeText(context, "不支持图片和音频同时作答", Toast.LENGTH_SHORT).show();
                    } else if (!ListUtils.isEmpty(imagePahs) && (ListUtils.size(imagePahs) >= 3)) {
                        Toast.makeText(context, "最多选择3张照片", Toast.LENGTH_SHORT).show();
                    } else {
                        notifySecondAction();
                    }
                }
                break;
            case R.id.btn_pen:
                if (!ClickThrottle.isFastClick()) {
                    List<String> imagePahs = questionBean.getDoingAnswers().getSubjectiveAnswerPath();
                    // Same checks as the image button; a click that passes them triggers the third
                    // action instead.
                    if (!ListUtils.isEmpty(imagePahs) && (imagePahs.get(0).endsWith(".mp3") || imagePahs.get(0).endsWith(".wav"))) {
                        Toast.makeText(context, "不支持图片和音频同时作答", Toast.LENGTH_SHORT).show();
                    } else if (!ListUtils.isEmpty(imagePahs) && (ListUtils.size(imagePahs) >= 3)) {
                        Toast.makeText(context, "最多选择3张照片", Toast.LENGTH_SHORT).show();
                    } else {
                        notifyThirdAction();
                    }
                }
                break;
        }
    }
}
