/*
 * Shows a set of exercise questions in a pager, with a horizontal strip of question cells above
 * it, and for types 1 and 7 a running timer and answers that are kept between visits. onCreateView
 * restores saved state, binds views, sets per-type visibility flags in applyTypeLayout, rebuilds
 * answers from student data and stored records when the type is 1 or 7, then builds the strip and
 * the pager and picks the start page. onSelected runs on each page change: it switches keyboard
 * tracking, closes the canvas, stamps per-question start and end times, updates the counter and
 * the navigation buttons, and scrolls the strip. For type 1, answers are written to LitePal, keyed
 * by task and user, from onDestroyView and onSaveInstanceState. The host hears of submits and page
 * changes through OnPageActionListener.
 */
package com.almevel.acfragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.StudentTaskResPreviewActivity;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.QustionsAnswers;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.TableExerciseChooseRecord;
import com.almevel.entity.User;
import com.almevel.math.MathInputDialog;
import com.almevel.test.RecyclerViewTestAdapter;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.KeyboardHeightProvider;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.OnItemClickListener;
import com.almevel.utils.ScrollSpeedLinearLayoutManger;
import com.almevel.views.ExerciseBaseView;
import com.almevel.views.ImagePickerFragmentHelper;
import com.almevel.views.PageInfoDialog;
import com.almevel.views.canvasview.MarkingCanvasDialog;
import com.almevel.views.canvasview.MyCanvasView;
import com.zhaojin.myviews.TagViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ResPreviewExercisesPageFragment extends BaseFragment implements AdapterView.OnItemClickListener, TagViewPager.OnPrimaryItemListener, TagViewPager.OnSelectedListoner {
    @Bind(R.id.tagViewPager)
    public TagViewPager myViewPager;
    @Bind(R.id.hori_listView)
    RecyclerView mRecyclerView;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.head)
    TextView head;
    @Bind(R.id.layout_tab)
    LinearLayout layoutTab;
    @Bind(R.id.count_txt)
    TextView countTxt;
    @Bind(R.id.count_layout)
    RelativeLayout countLayout;
    @Bind(R.id.linlayout_color_info)
    LinearLayout linlayoutColorInfo;
    @Bind(R.id.btn_canvas)
    ImageButton btnCanvas;
    @Bind(R.id.btn_card)
    ImageButton btnCard;
    @Bind(R.id.math_input)
    Button mathInput;

    /**
     * Posts refreshRunnable on a delay from onSelected.
     */
    Handler handler = new Handler();
    private RecyclerViewTestAdapter adapter;
    private User user;
    /**
     * The pager's touch listener returns !touchLocked. Every type sets this to true, so the
     * listener returns false and leaves each touch to the pager's own handling.
     */
    private boolean touchLocked = true;
    /**
     * Applied to the submit button only when the last page is selected. On every other page submit
     * is hidden.
     */
    private int submitVisibility = View.VISIBLE;
    private boolean timedMode = true;
    /**
     * These flags reach each page in getView: contentVisibility goes to setMarkVisibility,
     * answerVisibility to setHelpVisibility, analysisVisibility to setRightLayoutVisibility,
     * hintVisibility to setStudentChoiceVisibility and explainVisibility to setPercentVisibility.
     * contentVisibility also decides whether the page is reset.
     */
    int contentVisibility = View.VISIBLE;
    int answerVisibility = View.VISIBLE;
    int analysisVisibility = View.VISIBLE;
    int hintVisibility = View.VISIBLE;
    int explainVisibility = View.VISIBLE;
    /**
     * Passed to setAnserEnable. Types 2 to 6 set it to false; types 1 and 7 keep the default true.
     */
    boolean answerEnabled = true;
    /**
     * A View visibility constant passed to setSelectCountVisibility. It is VISIBLE only for type
     * 6.
     */
    int scoreMode = View.GONE;
    private boolean tabVisible = true;
    /**
     * Passed to setScoreVisible and set to GONE only for type 5.
     */
    int scoreVisible = View.VISIBLE;

    /**
     * Redraws the strip after onSelected has changed the adapter's selectedPosition and
     * currentType. It is posted 300 ms later rather than run at once.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };
    /**
     * Page index restored from the "savePosition" key. Only type 1 writes that key, so the other
     * types start at the intent position or the first unanswered question after recreation.
     */
    private int savedPosition = 0;
    /**
     * Set by findFirstUnanswered for types 1 and 7; for every other type it stays 0.
     */
    private int firstUnanswered = 0;

    /**
     * pageInfo must be non-null here. questionCount comes from getQuestionCount(), while
     * setPageInfo takes the list size instead.
     */
    public ResPreviewExercisesPageFragment(String taskId, int type, ExercisesPageInfo pageInfo) {
        questionCount = pageInfo.getQuestionCount();
        this.taskId = taskId;
        this.type = type;
        this.pageInfo = pageInfo;
    }

    /**
     * Read from the activity intent extra "position" (default 0) in onCreateView, after
     * initViewPager has already passed the field to setAdapter. The jump to that page therefore
     * happens through the later goToQuestion call.
     */
    private int intentPosition;

    /**
     * With an empty taskId, saveDoingAnswers skips saving altogether.
     */
    public ResPreviewExercisesPageFragment(int type, ExercisesPageInfo pageInfo) {
        this("", type, pageInfo);
    }

    /**
     * Used when the fragment is recreated; onCreateView then refills taskId, type, position,
     * questionCount and pageInfo from the saved Bundle.
     */
    public ResPreviewExercisesPageFragment() {
    }

    /**
     * Sets the flags from type. An unlisted type keeps the field defaults: every flag VISIBLE,
     * answering enabled, scoreMode GONE. Types 1 and 7 hide the content panels and keep submit.
     * Types 2 to 6 show content, hide submit and disable answering. getView and onSelected read
     * these flags, so this must run before initViewPager.
     */
    private void applyTypeLayout() {
        switch (type) {
            case 1:
                touchLocked = true;
                submitVisibility = View.VISIBLE;
                timedMode = true;
                contentVisibility = View.GONE;
                answerVisibility = View.GONE;
                analysisVisibility = View.GONE;
                hintVisibility = View.GONE;
                explainVisibility = View.GONE;
                scoreMode = View.GONE;
                break;
            case 2:
                touchLocked = true;
                submitVisibility = View.GONE;
                timedMode = false;

                contentVisibility = View.VISIBLE;
                analysisVisibility = View.VISIBLE;
                answerVisibility = View.VISIBLE;
                hintVisibility = View.VISIBLE;
                explainVisibility = View.GONE;
                answerEnabled = false;
                scoreMode = View.GONE;
                break;
            case 3:
                touchLocked = true;
                submitVisibility = View.GONE;
                timedMode = false;

                contentVisibility = View.VISIBLE;
                analysisVisibility = View.VISIBLE;
                answerVisibility = View.VISIBLE;
                hintVisibility = View.GONE;
                explainVisibility = View.GONE;
                answerEnabled = false;
                scoreMode = View.GONE;
                break;
            case 4:
                touchLocked = true;
                submitVisibility = View.GONE;
                timedMode = false;

                contentVisibility = View.VISIBLE;
                analysisVisibility = View.VISIBLE;
                answerVisibility = View.VISIBLE;
                hintVisibility = View.GONE;
                explainVisibility = View.VISIBLE;
                answerEnabled = false;
                scoreMode = View.GONE;
                tabVisible = false;
                break;
            case 5:

                scoreVisible=View.GONE;//点评隐藏
                touchLocked = true;
                submitVisibility = View.GONE;
                timedMode = false;

                contentVisibility = View.VISIBLE;
                analysisVisibility = View.VISIBLE;
                answerVisibility = View.VISIBLE;
                hintVisibility = View.VISIBLE;
                explainVisibility = View.GONE;
                answerEnabled = false;
                scoreMode = View.GONE;
                // extraVisibility goes to setScoreTotalVisibility; only types 5 and 7 set it to
                // GONE.
                extraVisibility = View.GONE;
                break;
            case 6:
                touchLocked = true;
                submitVisibility = View.GONE;
                timedMode = false;

                contentVisibility = View.VISIBLE;
                analysisVisibility = View.VISIBLE;
                answerVisibility = View.VISIBLE;
                hintVisibility = View.GONE;
                explainVisibility = View.GONE;
                answerEnabled = false;
                scoreMode = View.VISIBLE;
                break;
            case 7:
                touchLocked = true;
                submitVisibility = View.VISIBLE;
                timedMode = true;

                contentVisibility = View.GONE;
                answerVisibility = View.GONE;
                analysisVisibility = View.GONE;
                hintVisibility = View.GONE;
                explainVisibility = View.GONE;
                scoreMode = View.GONE;
                extraVisibility = View.GONE;
                break;

        }
    }

    /**
     * Does nothing when the question list is empty, which leaves adapter and layoutManager null.
     * onSelected uses both, and onCreateView calls it only for a non-empty list. The adapter's
     * third argument is false for types 3, 4 and 6 and true otherwise.
     */
    private void initRecyclerView() {
        List<ResQuestionListBean> resQuestionList = pageInfo.getResQuestionList();

        if (!ListUtils.isEmpty(resQuestionList)) {
            if (type == 3 || type == 4 || type == 6) {

                adapter = new RecyclerViewTestAdapter(getActivity(), resQuestionList, false);
            } else {
                adapter = new RecyclerViewTestAdapter(getActivity(), resQuestionList, true);
            }

            adapter.notifyDataSetChanged();
            mRecyclerView.setHasFixedSize(true);
            // Kept in a field because the scroll listener and onSelected both ask it for the first
            // and last visible positions.
            layoutManager = new ScrollSpeedLinearLayoutManger(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            layoutManager.applyScrollSpeed();
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final int position, View v) {
                    goToQuestion(position);
                }
            });
            head.setText(adapter.getTypeName(adapter.currentType));

            // Keeps head acting as a sticky category label. When the item one or two places after
            // the first visible one begins a category (a value in typeFirstIndex), head is pushed
            // left so that its right edge touches that item. Example: item x = 40, head width 100,
            // head x = -60. The clamp below then resets head to 0 once x reaches -100 or goes to 0
            // or more: item x = 120 gives 20, which becomes 0.
            mRecyclerView.addOnScrollListener(new

                            RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                }

                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);

                                    ResQuestionListBean bean = pageInfo.getResQuestionList().get(layoutManager.findFirstVisibleItemPosition());
                                    if (adapter.typeFirstIndex.containsValue(layoutManager.findFirstVisibleItemPosition() + 1)) {//如果下一个元素是分类
                                        View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition() + 1);
                                        LogUtil.logDebug(view.getX() + "");
                                        head.setX(view.getX() - head.getWidth());

                                    } else if (adapter.typeFirstIndex.containsValue(layoutManager.findFirstVisibleItemPosition() + 2)) {//如果下下个元素是分类
                                        View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition() + 2);
                                        LogUtil.logDebug(view.getX() + "");
                                        head.setX(view.getX() - head.getWidth());
                                    } else {
                                        head.setX(0);
                                    }
                                    if (head.getX() <= -head.getWidth() || head.getX() >= 0) {
                                        head.setX(0);
                                    }
                                    // Relabels head with the first visible item's type whenever
                                    // that type has an entry in typeFirstIndex. The label is
                                    // highlighted when it matches the type of the selected page
                                    // and outlined otherwise.
                                    if (adapter.typeFirstIndex.containsKey(bean.getType())) {//如果是分类的第一个元素
                                        head.setText(adapter.getTypeName(bean.getType()));
                                        if (adapter.currentType.equals(bean.getType())) {
                                            head.setTextColor(getActivity().getResources().getColor(R.color.white));
                                            head.setBackgroundColor(getActivity().getResources().getColor(R.color.maincolor));
                                        } else {
                                            head.setTextColor(getActivity().getResources().getColor(R.color.black_54));
                                            head.setBackgroundResource(R.drawable.shape_black12_stoke);
                                        }
                                    }

                                }
                            });
        }
    }

    ImagePickerFragmentHelper photoSelector;

    /**
     * This dialog's submit, like the submit button, goes to pageListener.onSubmit. Picking an
     * entry jumps the pager to that index.
     */
    private void showCardDialog() {
        new PageInfoDialog(getActivity(), pageInfo) {

            @Override
            public void onSubmit() {
                if (pageListener != null) {
                    pageListener.onSubmit();
                }
                dismiss();

            }

            @Override
            public void onScoreSelected(int positon) {
                myViewPager.setCurrentItem(positon);
                dismiss();
            }
        }.show();
    }

    /**
     * Copies stored answers for this task and user back onto the questions. A record matches a
     * question when getExerciseId() equals its getUid(). The first match wins and records with
     * no match are skipped. Each record has its own try, so one unreadable answer does not stop
     * the rest.
     */
    private void loadSavedRecords() {
        if (pageInfo == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        // user must already be loaded, which onCreateView does before calling this.
        List<TableExerciseChooseRecord> records = DataSupport.where("taskId=? and userId=?", taskId, user.getUid()).find(TableExerciseChooseRecord.class);
        if (records != null && records.size() > 0) {
            for (TableExerciseChooseRecord record : records) {

                try {
                    ResQuestionListBean questionListBean = null;
                    for (int i = 0; i < pageInfo.getResQuestionList().size(); i++) {
                        if (record.getExerciseId().equals(pageInfo.getResQuestionList().get(i).getUid())) {
                            questionListBean = pageInfo.getResQuestionList().get(i);
                            break;
                        }
                    }

                    if (questionListBean != null) {
                        // The stored choice index goes back onto the question together with the
                        // parsed answer. Because every matching record is applied in turn, a later
                        // record for the same exercise replaces an earlier one.
                        questionListBean.setPosition(record.getChoosePosotion());
                        QustionsAnswers qustionsAnswers = JsonUtils.fromJson(record.getAnswer(), QustionsAnswers.class);
                        questionListBean.setDoingAnswers(qustionsAnswers);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the upper bound is checked. Example: onFirstAction on the last page asks for index
     * size, which is dropped, so the pager stays where it is.
     */
    public void goToQuestion(int position) {
        if (position < pageInfo.getResQuestionList().size()) {
            myViewPager.setCurrentItem(position);
        }
    }

    /**
     * onSubmit comes from both the submit button and the card dialog. onPageSelected is the last
     * step of each onSelected.
     */
    public interface OnPageActionListener {
        void onSubmit();

        void onPageSelected(int position);
    }

    private OnPageActionListener pageListener;

    public void setPageListener(OnPageActionListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * An empty hook that the submit button calls with the current pageInfo just before
     * pageListener.onSubmit.
     */
    public void onPageInfoReady(ExercisesPageInfo pageInfo) {
    }

    /**
     * questionCount is taken from the list size here, so the counter's total follows the new list.
     * The list must be non-null.
     */
    public void setPageInfo(ExercisesPageInfo pageInfo) {
        this.pageInfo = pageInfo;
        questionCount = pageInfo.getResQuestionList().size();
    }

    int extraVisibility = View.VISIBLE;
    /**
     * -1 until the first onSelected. After that it holds the previous page, so timing can be
     * closed on the question being left.
     */
    private int currentIndex = -1;

    public void initViewPager() {

        myViewPager.setAutoNext(false, 0);
        myViewPager.init(R.drawable.shape_photo_tag_select, R.drawable.shape_photo_tag_nomal, 0, 4, 2, 100);
        // Returning false lets the inner ViewPager handle touches, including swipes.
        myViewPager.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !touchLocked;
            }
        });

        // Builds each page on demand from the question at that position. The page type comes from
        // getFilterType(), and the page's callbacks capture position and the page itself.
        myViewPager.setOnGetView(new TagViewPager.OnGetView() {

            @Override
            public View getView(ViewGroup viewGroup, final int position) {
                ResQuestionListBean questionListBean = null;
                List<ResQuestionListBean> beans = pageInfo.getResQuestionList();
                if (beans != null && beans.size() > 0) {
                    questionListBean = beans.get(position);
                }
                final ExerciseBaseView exerciseView = ExerciseBaseView.createView(getActivity(), questionListBean.getFilterType());
                exerciseView.setImageClick(true);
                exerciseView.setCallBack(new ExerciseBaseView.Callback() {
                    @Override
                    public void onFirstAction() {
                        goToQuestion(position + 1);
                    }

                    @Override
                    public void onSecondAction() {
                        // Kept in photoSelector and activeDialog so that onActivityResult sends
                        // the picker's result here. The cropped file replaces the page's images as
                        // a one-item list.
                        photoSelector = new ImagePickerFragmentHelper(ResPreviewExercisesPageFragment.this, null) {
                            @Override
                            public void onCropResult(File croppedFile) {
                                super.onCropResult(croppedFile);
                                List<File> newImages = new ArrayList<File>();
                                newImages.add(croppedFile);
                                exerciseView.setImages(newImages);
                            }
                        };
                        activeDialog = photoSelector;
                    }

                    @Override
                    public void onThirdAction() {
                        showCanvas(MyCanvasView.MODE_ANSWER);
                    }
                });
                // Only type 4 passes true to setQuestion.
                if (type == 4) {
                    exerciseView.setQuestion(questionListBean, true);
                } else {

                    exerciseView.setQuestion(questionListBean, false);
                }

                exerciseView.setScoreTotalVisibility(extraVisibility);
                exerciseView.setHelpVisibility(answerVisibility);
                exerciseView.setMarkVisibility(contentVisibility);
                exerciseView.setRightLayoutVisibility(analysisVisibility);
                exerciseView.setStudentChoiceVisibility(hintVisibility);
                exerciseView.setPercentVisibility(explainVisibility);
                exerciseView.setAnserEnable(answerEnabled);
                exerciseView.setSelectCountVisibility(scoreMode);
                exerciseView.setScoreVisible(scoreVisible);

                // onShow runs for every type except 1.
                if (type != 1) {
                    exerciseView.onShow();
                }

                // reset() runs only when contentVisibility is VISIBLE, that is for types 2 to 6
                // and for unlisted types.
                if (contentVisibility == View.VISIBLE) {
                    exerciseView.reset();
                }
                // showCanvas compares this tag with the current page.
                exerciseView.setTag(position);
                viewGroup.addView(exerciseView);
                return exerciseView;
            }
        });

        // The page count is the list size, and intentPosition is still 0 on a fresh instance at
        // this point.
        myViewPager.setAdapter(ListUtils.size(pageInfo.getResQuestionList()), intentPosition);
        // This fragment receives selection callbacks in onSelected and primary-item callbacks in
        // onPrimaryItem.
        myViewPager.setOnSelectedListoner(this);
        myViewPager.setOnPrimaryItemListener(this);
    }

    /**
     * Replaces every stored record for this task and user: deleteAll runs first, then one record
     * is written for each question with at least one filled part (choose, blanks, choice or
     * subjective paths). Example: a question with only a subjective image path is saved; one with
     * nothing filled loses its old record. The question's used time is copied into the answer
     * before it is serialised to JSON. The method does nothing when taskId is empty.
     */
    public void saveDoingAnswers() {
        if (pageInfo != null && !TextUtils.isEmpty(taskId)) {
            DataSupport.deleteAll(TableExerciseChooseRecord.class, " taskId=? and userId=?", taskId, user.getUid());
            for (ResQuestionListBean bean : pageInfo.getResQuestionList()) {
                if (bean.getDoingAnswers() != null && !(TextUtils.isEmpty(bean.getDoingAnswers().getChooseAnswer()) && bean.getDoingAnswers().blanksIsEmpty() && TextUtils.isEmpty(bean.getDoingAnswers().getChoiceAnswer()) && ListUtils.isEmpty(bean.getDoingAnswers().getSubjectiveAnswerPath()))

                        ) {
                    TableExerciseChooseRecord record = new TableExerciseChooseRecord();
                    record.setChoosePosotion(bean.getPosition());
                    record.setExerciseId(bean.getUid());
                    record.setUserId(user.getUid());
                    record.setPosotion(pageInfo.getResQuestionList().indexOf(bean));
                    record.setTaskId(taskId);
                    bean.getDoingAnswers().setUsedTime(bean.getUsedTime());
                    String recordContent = JsonUtils.toJson(bean.getDoingAnswers());
                    record.setAnswer(recordContent);
                    record.save();
                }
            }
        }
    }

    //把题目中的学生答案转存为作答记录
    public void convertStudentAnswers() {
        // Records are only added here, with nothing deleted first. loadSavedRecords, which runs
        // right after in onCreateView, reads them back together with any saved earlier.
        try {
            if (pageInfo != null) {
                for (ResQuestionListBean bean : pageInfo.getResQuestionList()) {

                    if (!TextUtils.isEmpty(bean.getStudentAnswer())) {
                        // When no option equals the student answer, no record is written for the
                        // question.
                        if ("QT001".equals(bean.getFilterType())) {//需要匹配选项
                            for (int i = 0; i < ListUtils.size(bean.getChoiceList()); i++) {
                                if (bean.getStudentAnswer().equals(bean.getChoiceList().get(i).getOption())) {//匹配下标
                                    QustionsAnswers answers = new QustionsAnswers();
                                    answers.setQustionId(bean.getQuestionId());
                                    answers.setQuestionType(bean.getFilterType());
                                    answers.setChooseAnswer(bean.getChoiceList().get(i).getOption());

                                    TableExerciseChooseRecord record = new TableExerciseChooseRecord();
                                    record.setChoosePosotion(i);
                                    record.setExerciseId(bean.getUid());
                                    record.setUserId(user.getUid());
                                    record.setPosotion(pageInfo.getResQuestionList().indexOf(bean));
                                    record.setTaskId(taskId);
                                    record.setAnswer(JsonUtils.toJson(answers));
                                    record.save();
                                    break;//只记录第一个匹配的选项
                                }
                            }
                        } else if ("QT002".equals(bean.getFilterType()) || "QT004".equals(bean.getFilterType())) {
                            QustionsAnswers answers = new QustionsAnswers();
                            answers.setQustionId(bean.getQuestionId());
                            answers.setQuestionType(bean.getFilterType());

                            if ("QT002".equals(bean.getFilterType())) {
                                answers.setChooseAnswer(bean.getStudentAnswer());
                            } else {
                                answers.setChoiceAnswer(bean.getStudentAnswer());
                            }

                            TableExerciseChooseRecord record = new TableExerciseChooseRecord();
                            record.setExerciseId(bean.getUid());
                            record.setUserId(user.getUid());
                            record.setPosotion(pageInfo.getResQuestionList().indexOf(bean));
                            record.setTaskId(taskId);
                            record.setAnswer(JsonUtils.toJson(answers));
                            record.save();
                        } else if ("QT003".equals(bean.getFilterType())) {//按照"/separator"拆分
                            // Padding keeps a trailing empty blank, which split would otherwise
                            // drop. Example: "a/separator" becomes "a /separator ", which splits
                            // to ["a ", " "] and trims to ["a", ""]. Without the padding it would
                            // split to ["a"].
                            String temp = bean.getStudentAnswer().replaceAll("/separator", " /separator ");
                            String answers[] = temp.split("/separator");
                            for (int i = 0; i < answers.length; i++) {
                                answers[i] = answers[i].trim();//去除空格
                            }

                            QustionsAnswers qustionsAnswers = new QustionsAnswers();
                            qustionsAnswers.setQuestionType(bean.getFilterType());
                            qustionsAnswers.setQustionId(bean.getQuestionId());
                            qustionsAnswers.setBlankAnswers(answers);

                            TableExerciseChooseRecord record = new TableExerciseChooseRecord();
                            record.setExerciseId(bean.getUid());
                            record.setUserId(user.getUid());
                            record.setPosotion(pageInfo.getResQuestionList().indexOf(bean));
                            record.setTaskId(taskId);
                            record.setAnswer(JsonUtils.toJson(qustionsAnswers));
                            record.save();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the index of the first question with no answers or with no filled part, where blanks
     * count as filled when hasBlankNoDoing() is false. It returns 0 when every question is
     * answered or the list is empty, the same value as when question 0 is unanswered.
     */
    public int findFirstUnanswered() {
        for (int i = 0; i < ListUtils.size(pageInfo.getResQuestionList()); i++) {
            ResQuestionListBean questionListBean = pageInfo.getResQuestionList().get(i);
            if (questionListBean.getDoingAnswers() == null) {
                return i;
            }
            boolean hasAnswer =
                    false;
            if (!TextUtils.isEmpty(questionListBean.getDoingAnswers().getChooseAnswer()) || !questionListBean.getDoingAnswers().hasBlankNoDoing() || !TextUtils.isEmpty(questionListBean.getDoingAnswers().getChoiceAnswer())
                    || !ListUtils.isEmpty(questionListBean.getDoingAnswers().getSubjectiveAnswerPath())) {
                hasAnswer=true;//是否有答案
            }
            if (!hasAnswer) {
                return i;
            }
        }
        return 0;

    }


    /**
     * A new dialog is built on each call. onInsert puts the formula at the focused EditText's
     * cursor, or appends it when the cursor is -1 or at the end. Example: length 5 with cursor 2
     * inserts at 2; cursor 5 appends. When focus is not an EditText, nothing happens.
     */
    public void showMathInput() {
        mathInputDialog = new MathInputDialog(getActivity()) {
            @Override
            public void onClose() {
                super.onClose();
            }

            @Override
            public void onInsert(SpannableString latex) {
                super.onInsert(latex);
                if (getActivity().getCurrentFocus() instanceof EditText) {
                    EditText editText = (EditText) getActivity().getCurrentFocus();
                    if (latex != null) {
                        Editable editable = editText.getEditableText();
                        int start = editText.getSelectionStart();
                        if (start >= 0 && start < editable.length()) {
                            editable.insert(start, latex);
                        } else {
                            editable.append(latex);
                        }
                    }
                }
            }
        };
        mathInputDialog.show();

    }

    /**
     * 是否是末尾的题
     */
    public boolean isLastQuestion() {
        // With an empty list this compares the current item with -1.
        return myViewPager.getCurrentItem() == ListUtils.size(pageInfo.getResQuestionList()) - 1;
    }

    /**
     * Holds whichever of photoSelector or canvasDialog was opened last, so onActivityResult knows
     * where to forward.
     */
    Object activeDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logDebug("onActivityResult=");
        if (activeDialog != null && activeDialog instanceof ImagePickerFragmentHelper) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        } else if (activeDialog != null && activeDialog instanceof MarkingCanvasDialog) {
            canvasDialog.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Ignored while the list is empty. next and last add or subtract one page; onSelected hides
     * them at the ends of the list.
     */
    @OnClick({R.id.submit, R.id.next, R.id.last, R.id.btn_canvas, R.id.btn_card, R.id.math_input})
    public void onClick(View v) {
        if (ListUtils.isEmpty(pageInfo.getResQuestionList())) {
            return;
        }
        switch (v.getId()) {
            case R.id.submit:
                onPageInfoReady(pageInfo);
                if (pageListener != null) {
                    pageListener.onSubmit();
                }
                break;
            case R.id.next:
                myViewPager.setCurrentItem(myViewPager.getCurrentItem() + 1);
                break;
            case R.id.last:
                myViewPager.setCurrentItem(myViewPager.getCurrentItem() - 1);
                break;
            case R.id.btn_canvas:
                showCanvas(MyCanvasView.MODE_DRAFT);
                break;
            case R.id.btn_card:
                showCardDialog();
                break;
            case R.id.math_input:
                showMathInput();
                break;
        }
    }

    /**
     * Created in each onCreateView. Its listener shows mathInput, and tells a
     * StudentTaskResPreviewActivity host, while the keyboard is up. onSelected adds its layout
     * listener only on QT003 pages.
     */
    private KeyboardHeightProvider keyboardHelper;
    private MathInputDialog mathInputDialog;

    /**
     * Lets the keyboard helper recompute the full window height after rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (keyboardHelper != null) {
            keyboardHelper.updateFullHeight(newConfig);
        }
    }

    /**
     * The total shown in countTxt. It comes from the constructor, setPageInfo or the saved Bundle.
     */
    private int questionCount;

    /**
     * Steps run in an order that later steps rely on: restore state, inflate, bind, load user, set
     * up keyboard tracking, apply type flags, rebuild answers, build the strip and the pager, then
     * select the start page.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // taskId, type, position, questionCount and the questions survive recreation, because a
        // recreated instance uses the empty constructor. The keys must match those in
        // onSaveInstanceState, and a host that sets new page info keeps it.
        if (savedInstanceState != null) {//重建恢复数据
            taskId = savedInstanceState.getString("taskId");
            type = savedInstanceState.getInt("type");
            savedPosition = savedInstanceState.getInt("savePosition");
            questionCount = savedInstanceState.getInt("questionCount");
            if (pageInfo == null) pageInfo = (ExercisesPageInfo) savedInstanceState.getSerializable("pageInfo");
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent, so the container's layout params are not applied to root.
        View root = layoutInflater.inflate(R.layout.fragment_respreview_exercisespage, null);
        ButterKnife.bind(this, root);
        // Must precede the answer steps below, which use user.getUid().
        user = MyApplication.getUser(getActivity());

        keyboardHelper = new KeyboardHeightProvider(getActivity());
        keyboardHelper.setOnKeyboardStateListener(new KeyboardHeightProvider.OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isShow, int height) {
                if (mathInput != null) {
                    mathInput.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    if (getActivity() instanceof StudentTaskResPreviewActivity) {
                        ((StudentTaskResPreviewActivity) getActivity()).setRelVisible(isShow);
                    }
                }
            }
        });
        // Must precede initViewPager, because getView reads these flags.
        applyTypeLayout();

        // Conversion runs before loading so that answers converted from student data are copied
        // back onto the questions. The first unanswered question is then found from the result.
        if (type == 1 || type == 7) {
            convertStudentAnswers();
            loadSavedRecords();
            firstUnanswered = findFirstUnanswered();
        }

        // The strip comes first because onSelected below uses the adapter and the layout manager.
        initRecyclerView();
        initViewPager();
        intentPosition = getActivity().getIntent().getIntExtra("position", 0);
        if (!ListUtils.isEmpty(pageInfo.getResQuestionList())) {
            // Priority is saved position, then intent position, then first unanswered. Example:
            // savePosition 4 and intent 2 open page 4. A saved 0 cannot be told from none, so it
            // falls through to the intent position. onSelected is called directly so the counter
            // and buttons are set.
            if (savedPosition != 0) {//重建时还原位置
                goToQuestion(savedPosition);
                onSelected(savedPosition);
            } else if (intentPosition != 0) {
                goToQuestion(intentPosition);
                onSelected(intentPosition);
            } else {
                goToQuestion(firstUnanswered);
                onSelected(firstUnanswered);
            }
        }

        if (ListUtils.isEmpty(pageInfo.getResQuestionList())) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }

        // The timer starts from zero on every view creation. Types 1 and 7 swap the tab row for
        // the counter.
        if (type == 1 || type == 7) {
            tvTime.setBase(SystemClock.elapsedRealtime());
            tvTime.start();

            layoutTab.setVisibility(View.GONE);
            countLayout.setVisibility(View.VISIBLE);
        } else {
            if (type == 3 || type == 4 || type == 6) {
                linlayoutColorInfo.setVisibility(View.GONE);
            }
        }
        return root;
    }

    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    /**
     * Each resume acquires a new screen-bright wake lock, and onPause releases it.
     * ON_AFTER_RELEASE keeps the screen lit briefly after the release.
     */
    @Override
    public void onResume() {
        super.onResume();
        powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyTag");
        wakeLock.acquire();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The timer is stopped and type 1 answers are saved before unbind, which nulls tvTime.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvTime.stop();
        if (type == 1) {

            saveDoingAnswers();
        }
        if (keyboardHelper != null) {
            keyboardHelper.removeLayoutListener();
        }
        ButterKnife.unbind(this);
    }

    private MarkingCanvasDialog canvasDialog;

    /**
     * Acts only when the primary page's tag (its position, set in getView) equals the current
     * item, meaning the pager has settled. The open dialog is reused when it already has this
     * mode; otherwise a new one is built. Answer mode gets a bitmap of the page, draft mode gets
     * none. Example: draft open, then answer gives a new dialog with a bitmap.
     */
    private void showCanvas(final int mode) {
        if (((Integer) myViewPager.getPrimaryItem().getTag()) == myViewPager.getCurrentItem()) {
            if (canvasDialog == null || canvasDialog.canvas.getDrawbleMode() != mode) {
                Bitmap bmp = null;
                if (mode != MyCanvasView.MODE_DRAFT) {
                    bmp = ((ExerciseBaseView) myViewPager.getPrimaryItem()).getBitmap();
                }

                canvasDialog = new MarkingCanvasDialog(getActivity(), bmp, mode) {
                    @Override
                    public void onSaved(String url) {
                        super.onSaved(url);
                        List<File> files = new ArrayList<File>();
                        files.add(new File(url));
                        ((ExerciseBaseView) myViewPager.getPrimaryItem()).setImages(files);

                        // Clearing the field makes the next open build a fresh dialog.
                        canvasDialog = null;
                    }
                };

            }

            canvasDialog.show();
            activeDialog = canvasDialog;
            canvasDialog.setFragment(this);
        }
    }


    /**
     * Must be set by a constructor, setPageInfo or the saved Bundle before onCreateView, which
     * dereferences it.
     */
    ExercisesPageInfo pageInfo;
    public String taskId;
    /** 页面标题，由宿主页面设置 */
    public String title;
    public int type;
    private ScrollSpeedLinearLayoutManger layoutManager;
    @Bind(R.id.tv_time)
    public Chronometer tvTime;
    @Bind(R.id.last)
    Button last;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.submit)
    Button submit;


    /**
     * Keys must match those read in onCreateView. The whole pageInfo is serialised. Type 1 also
     * writes its answers to the database and saves the current page.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("taskId", taskId);
        outState.putInt("type", type);
        outState.putInt("questionCount", questionCount);
        outState.putSerializable("pageInfo", pageInfo);
        if (type == 1) {
            saveDoingAnswers();
            outState.putInt("savePosition", myViewPager.getCurrentItem());
        }
    }

    /**
     * The cast means every page must be an ExerciseBaseView, which getView guarantees.
     */
    @Override
    public void onPrimaryItem(int position, View view) {
        ((ExerciseBaseView) view).onHide();
    }

    /**
     * Jumps and highlights the cell, but does not call onSelected itself.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        goToQuestion(position);
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * Requires a non-empty list and a built adapter, because it indexes the list and uses the
     * adapter directly.
     */
    @Override
    public void onSelected(int position) {

        // Keyboard tracking runs only on QT003 pages. Any other page stops tracking, hides the
        // soft keyboard and the math button.
        if ("QT003".equals(pageInfo.getResQuestionList().get(position).getFilterType())) {
            LogUtil.logDebug(myViewPager.getPrimaryItem() + "");
            keyboardHelper.addLayoutListener();
        } else {
            keyboardHelper.removeLayoutListener();
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            mathInput.setVisibility(View.GONE);
        }
        if (canvasDialog != null) {//切换的时候需要关闭画板
            canvasDialog.onFinish();
            canvasDialog = null;
        }
        // Timing changes only when the index moves. The new question gets a start stamp if it has
        // neither a start nor a used time. The previous one gets a start stamp if it has none,
        // otherwise an end stamp. Example: moving from 0 (start t0) to 1 stamps start for 1 and
        // end for 0.
        if (position != currentIndex) {//索引变化触发
            if(pageInfo.getResQuestionList().get(position).getStartTime()==0&&((pageInfo.getResQuestionList().get(position).getDoingAnswers()==null||pageInfo.getResQuestionList().get(position).getDoingAnswers().getUsedTime()==0))) {
                pageInfo.getResQuestionList().get(position).setStartTime(System.currentTimeMillis());
            }
            if (currentIndex!=-1&&pageInfo.getResQuestionList().get(currentIndex).getEndTime() == 0&&(pageInfo.getResQuestionList().get(currentIndex).getDoingAnswers()==null||pageInfo.getResQuestionList().get(currentIndex).getDoingAnswers().getUsedTime()==0)) {//没有设置结束时间的话设置一个
                if ( pageInfo.getResQuestionList().get(currentIndex).getStartTime() == 0) {
                    pageInfo.getResQuestionList().get(currentIndex).setStartTime(System.currentTimeMillis());
                } else {//存在开始时间的更新结束时间
                    pageInfo.getResQuestionList().get(currentIndex).setEndTime(System.currentTimeMillis());
                }
            }
        }
        currentIndex = position;
        // Example: question number 3 of 10 reads "3 / 10".
        countTxt.setText(pageInfo.getResQuestionList().get(position).getQuestionNum() + " / " + questionCount);

        // On the last page submit shows according to submitVisibility, VISIBLE for types 1 and 7.
        if (position == pageInfo.getResQuestionList().size() - 1) {
            next.setVisibility(View.GONE);
            submit.setVisibility(submitVisibility);
        } else {
            submit.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            last.setVisibility(View.GONE);
        } else {
            last.setVisibility(View.VISIBLE);
        }
        adapter.selectedPosition = position;

        adapter.currentType = pageInfo.getResQuestionList().get(position).getType();

        if (head.getText().toString().equals(adapter.getTypeName(adapter.currentType))) {
            head.setTextColor(getActivity().getResources().getColor(R.color.white));
            head.setBackgroundColor(getActivity().getResources().getColor(R.color.maincolor));
        } else {
            head.setTextColor(getActivity().getResources().getColor(R.color.black_54));
            head.setBackgroundResource(R.drawable.shape_black12_stoke);
        }
        handler.postDelayed(refreshRunnable, 300);

        // After scrolling to the page, a page within 3 of the first visible cell also scrolls back
        // to position - 3, or to the nearest index of 0 or more. Example: position 5 with first
        // visible 4 scrolls to 2; position 1 scrolls to 0. A page at the right edge scrolls one
        // further, except on the last page.
        mRecyclerView.smoothScrollToPosition(position);
        if (position - layoutManager.findFirstVisibleItemPosition() < 3) {
            for (int i = 3; i > 0; i--) {
                if (position-i>=0) {
                    mRecyclerView.smoothScrollToPosition(position-i);
                    break;
                }
            }
        } else if(layoutManager.findLastVisibleItemPosition()-position<1){
            if ((position+1)<pageInfo.getResQuestionList().size()) {//最后一个题目时不再滚动
                mRecyclerView.smoothScrollToPosition(position + 1);
            }
        }
        // The host is told last, after the counter and the buttons are updated.
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }
}
