/*
 * Drives a teacher's grading screen for one task: it loads the students not yet marked, then one
 * student's answers, shows each answer as a pager page with a horizontal strip of question
 * numbers, and records a score per answer from the three buttons or a score dialog. Grading moves
 * forward through moveToNextQuestion and checkBeforeSubmit, submitMarking posts the student's
 * scores, and moveToNextStudent loads the next student until the last one finishes the activity.
 * currentIndex, studentIndex, answers and the adapter's selectedPosition are shared state that the
 * strip, the pager callback onSelected and the buttons keep in step. Scores given but not yet
 * submitted are cached locally with LitePal and restored when that student's answers load again.
 */
package com.almevel.acfragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.model.FormFile;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.su.zhaorui.R;
import com.almevel.activity.ChoosingExercisesLookDetailsActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TeaCorrectingHomeWorkActivity;
import com.almevel.adapter.HorizontalStringListViewAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.StudentAnswerBean;
import com.almevel.entity.TeaCorrectedCache;
import com.almevel.entity.TeaCorrectingBean;
import com.almevel.pager.BasePager;
import com.almevel.pager.PagerFactory;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.FlyAnimationHelper;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.OnItemClickListener;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.ScoreDialog;
import com.almevel.views.canvasview.MarkingCanvasDialog;
import com.almevel.views.canvasview.MyCanvasView;
import com.zhaojin.myviews.Loading;
import com.zhaojin.myviews.TagViewPagerPhotos;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * function: 老师批改界面，选择学生后
 */
public class TeaCorrectingStudentFragment extends BaseFragment implements TagViewPagerPhotos.OnSelectedListoner {
    private View rootView;
    @Bind(R.id.correcting_studnet_name)
    TextView studentName;//学生姓名
    @Bind(R.id.tea_correcting_student_look_tv)
    TextView lookEx;//查看习题
    @Bind(R.id.correcting_student_tagViewPager)
    TagViewPagerPhotos mViewPager;
    @Bind(R.id.correcting_student_listView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tea_correcting_correct_bt)
    Button correctBt;//批改按钮
    @Bind(R.id.tea_correcting_half_correct_bt)
    Button halfCorrectBt;//批改按钮
    @Bind(R.id.tea_correcting_error_bt)
    Button errorBt;//批改按钮
    @Bind(R.id.tea_correcting_pizhu)
    TextView teaCorrectingPizhu;//批注区域

    /**
     * Index into answers of the question the scoring buttons act on; set by strip taps, onSelected
     * and moveToNextQuestion.
     */
    private int currentIndex = 0;//当前哪一道题
    /**
     * Index into students of the student being graded; reset to 0 in onCreateView and incremented
     * only by moveToNextStudent.
     */
    private int studentIndex = 0;//当前哪一个学生
    private String taskId;
    private HorizontalStringListViewAdapter stringListAdapter;
    private LinearLayoutManager layoutManager;
    private String studentNameFormat;
    private List<StudentAnswerBean> students;
    private MarkingCanvasDialog markingDialog;

    /**
     * The same list object is handed to the strip adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<StudentAnswerBean> answers;//当前学生的答案
    private String fullScoreFormat;
    private String halfScoreFormat;
    /**
     * Live pager pages keyed by position: filled when the pager builds a page and emptied when it
     * destroys one, so a lookup can find nothing for positions that are not built.
     */
    private Map<Integer, BasePager> answerViews = new HashMap<>();
    /**
     * Set only after the last student's submission succeeds; saveProgressOnExit then clears the
     * task's cache instead of saving to it.
     */
    private boolean allStudentsMarked = false;

    /**
     * Only moves the pager; positions at or beyond the answer count are ignored. currentIndex and
     * the strip selection are updated by the callers or by onSelected.
     */
    public void showQuestion(int position) {
        if (position < answers.size()) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Stores the upload result as the url of every answer whose question type is "QT007", and
     * passes the local file to every live page, not just the current one.
     */
    public void applyUploadedFile(String result, File file) {
        for (int i = 0; i < ListUtils.size(answers); i++) {
            if("QT007".equals(answers.get(i).getQuestionType()))
                answers.get(i).setUrl(result);
        }
        for (BasePager pagers : answerViews.values()) {
            pagers.onFileReady(file);
        }
    }

    /**
     * Uploads an annotated image saved by the canvas dialog for the answer selected in the strip.
     * The local index is read from selectedPosition when the upload starts, and answer and mFile
     * are captured so the response updates that answer even if the selection changes meanwhile.
     */
    public void uploadMarkingImage(String path) {
        final int currentIndex = stringListAdapter.selectedPosition;
        final StudentAnswerBean answer = answers.get(currentIndex);
        final File mFile = new File(path);
        FormFile[] files = new FormFile[]{new FormFile(mFile.getName(), mFile, "uploadFile", null)};
        Map map = new SortTreeMap();
        map.put("studentId", answer.getStudentId());
        map.put("taskId", taskId);
        map.put("questionId", answer.getQuestionId());
        // On success with a non-empty result, "QT007" answers go through applyUploadedFile; any
        // other answer gets the result as its url, and only the page at the strip's current
        // selection is told the file is ready.
        StringResponseHandler saveCommentsHandler = new StringResponseHandler(getActivity(), Loading.show(null, getActivity(), "正在保存")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                if (!TextUtils.isEmpty(response.getResult())) {
                    if ("QT007".equals(answer.getQuestionType()))
                        applyUploadedFile(response.getResult(), mFile);
                    else {
                        answer.setUrl(response.getResult());
                        // If no page is stored at that position, the lookup gives null and the
                        // resulting exception is caught and printed, leaving only the url updated.
                        try {
                            BasePager basePager = answerViews.get(stringListAdapter.selectedPosition);
                            basePager.onFileReady(mFile);
                        } catch (Exception pe) {
                            pe.printStackTrace();
                        }
                    }
                }
            }
        };

        ApiRequests.saveComments(getActivity(), map, files, saveCommentsHandler);
    }

    /**
     * 初始化数据
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tea_correcting_student, container, false);
        // Binding must come first because the init methods below use the bound views.
        ButterKnife.bind(this, rootView);
        currentIndex = 0;
        studentIndex = 0;
        studentNameFormat = getResources().getString(R.string.tea_correcting_student_name);
        students = new ArrayList<>();
        answers = new ArrayList<>();
        fullScoreFormat = getResources().getString(R.string.tea_correcting_ex_max);
        halfScoreFormat = getResources().getString(R.string.tea_correcting_ex_other);

        // Order matters: the strip and pager are wired to the still-empty answers list before
        // loadStudents starts the requests that fill it.
        initListView();
        initViewPager();
        loadStudents();
        //刷新数据
        if (students.size() == 0) {
            studentName.setText("暂无学生");
        } else {
            studentName.setText(String.format(studentNameFormat, students.get(studentIndex).getStudentName()));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Scores are persisted before the views are unbound; saveProgressOnExit reads only the
        // answers list, not the views.
        saveProgressOnExit();
        ButterKnife.unbind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving here as well as in onDestroyView is harmless because saveCorrectedCache updates
        // an existing row per task, question and student instead of adding a second one.
        saveProgressOnExit();
    }

    private void initListView() {
        // The adapter shows question numbers for the shared answers list; its selectedPosition
        // field is read and written directly throughout this class as the strip's highlighted
        // item.
        stringListAdapter = new HorizontalStringListViewAdapter(getActivity(), answers, HorizontalStringListViewAdapter.DISPLAY_MODE_QUE_NUMBER);
        stringListAdapter.notifyDataSetChanged();
        //进度条
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(stringListAdapter);

        // A strip tap makes that question current, pages to it and highlights it.
        stringListAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                currentIndex = position;
                showQuestion(position);
                stringListAdapter.selectedPosition = position;
                stringListAdapter.notifyDataSetChanged();
            }
        });
        //查看习题
        lookEx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the empty list, e.g. before any answers have loaded.
                if (currentIndex >= answers.size()) return;
                String questionId = answers.get(currentIndex).getQuestionId();
                // Looks up the full question by id in the host activity's questionList, so this
                // fragment must be hosted by TeaCorrectingHomeWorkActivity; the first match opens
                // the details screen, and nothing happens if none matches.
                for (int i = 0; i < ((TeaCorrectingHomeWorkActivity) getActivity()).questionList.size(); i++) {
                    ResQuestionListBean question = ((TeaCorrectingHomeWorkActivity) getActivity()).questionList.get(i);
                    if (questionId.equals(question.getUid())) {
                        ChoosingExercisesLookDetailsActivity.launch(getContext(), question);
                        break;
                    }
                }
            }
        });
    }

    private void initViewPager() {
        mViewPager.setAutoNext(false, 0);
        mViewPager.init(R.drawable.shape_photo_tag_select, R.drawable.shape_photo_tag_nomal, 0, 4, 2, 100);
        // Each page is built on demand by PagerFactory from the answer at that position and
        // recorded in answerViews so uploads can notify it; destroyed pages are removed again.
        mViewPager.setOnGetView(new TagViewPagerPhotos.OnGetView() {
            @Override
            public View getView(ViewGroup container, int position) {
                BasePager basePager = PagerFactory.createPager(getContext(), answers.get(position));
                View view = basePager.getView();
                container.addView(view);
                answerViews.put(position, basePager);
                return view;
            }
        });

        mViewPager.setOnDestroyItem(new TagViewPagerPhotos.OnDestroyItem() {
            @Override
            public void destroyItem(ViewGroup container, int position) {
                answerViews.remove(position);
            }
        });

        // Starts with zero pages while answers is still empty; loadAnswers resets the page count
        // after each load.
        mViewPager.setAdapter(answers.size(), 0);
        // Page changes come back through onSelected, which keeps currentIndex, the strip and the
        // buttons in step.
        mViewPager.setOnSelectedListoner(this);
    }

    // 获取学生列表
    private void loadStudents() {
        // taskId comes from the host activity's intent and is reused by every later request and
        // cache query.
        taskId = getActivity().getIntent().getStringExtra("taskId");
        Map<String, String> maps = new HashMap<>();
        maps.put("taskId", taskId);
        StringResponseHandler handler = new StringResponseHandler(getContext(),
                Loading.show(null, getContext(), "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                // The list is cleared before parsing, so an empty or unparsable reply leaves no
                // students, and no answers are requested.
                students.clear();
                List<StudentAnswerBean> temp = JsonUtils.parseJsonArray(response.getResult(), StudentAnswerBean.class);
                if (temp == null || temp.size() == 0) {
                    LogUtil.logDebug("没学生列表");
                } else {
                    students.addAll(temp);
                    if (students.size() == 0) {
                        studentName.setText("暂无学生");
                    } else {
                        studentName.setText(String.format(studentNameFormat, students.get(studentIndex).getStudentName()));
                    }
                    // Answers are fetched only after students exist because loadAnswers reads
                    // students.get(studentIndex).
                    loadAnswers();
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
            }
        };
        // Parameters are signed just before sending, after all entries have been added.
        maps = RequestSigner.signParams(maps);
        ApiRequests.getNotMarkingStudents(getContext(), maps, handler);
    }

    // 获取学生答案
    private void loadAnswers() {
        Map<String, String> maps = new HashMap<>();
        maps.put("taskId", taskId);
        maps.put("studentId", students.get(studentIndex).getStudentId());
        // Buttons stay disabled until onSelected(0) re-enables them from the first question's
        // total score; if the student has no answers they stay disabled.
        setButtonsEnabled(false);
        StringResponseHandler handler = new StringResponseHandler(getContext(),
                Loading.show(null, getContext(), "正在加载学生答案...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                // Answers and the page map are cleared in place so the strip adapter and pager see
                // the new student's data; the pager is reset to the new count before anything is
                // selected.
                answers.clear();
                answerViews.clear();
                List<StudentAnswerBean> temp = JsonUtils.parseJsonArray(response.getResult(), StudentAnswerBean.class);
                if (temp == null || temp.size() == 0) {
                    LogUtil.logDebug("没学生回答列表");
                    mViewPager.setAdapter(answers.size(), 0);
                    stringListAdapter.notifyDataSetChanged();
                } else {
                    answers.addAll(temp);
                    mViewPager.setAdapter(answers.size(), 0);
                    mRecyclerView.smoothScrollToPosition(0);
                    // Selecting page 0 first sets currentIndex to 0 and updates the buttons;
                    // applyCachedScores then restores saved scores and may jump to the first
                    // ungraded question.
                    onSelected(0);

                    updateScoreButtons();
                    applyCachedScores();

                    stringListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
            }
        };
        maps = RequestSigner.signParams(maps);
        ApiRequests.getQuestionByStudentIdOfMarking(getContext(), maps, handler);
    }

    // 检查是否缓存了分数，有就直接替换
    private void applyCachedScores() {
        // Reads the locally cached scores for this task and the current student, the rows
        // saveCorrectedCache writes.
        List<TeaCorrectedCache> cachedScores =
                DataSupport.where("taskId = ? and studentId = ?", taskId, students.get(studentIndex).getStudentId()).find(TeaCorrectedCache.class);

        for (int i = 0; i < answers.size(); i++) {
            StudentAnswerBean answer = answers.get(i);
            for (int j = 0; j < cachedScores.size(); j++) {
                TeaCorrectedCache temp = cachedScores.get(j);
                // Each answer takes the first cached row with the same question id. The status
                // code follows the buttons: "0" gives 3 as the wrong button does, a score equal to
                // "" + getTotalScore() gives 2 as the full button does, and anything else gives 1.
                if (answer.getQuestionId().equals(temp.getQuestionId())) {
                    answer.setScore(temp.getStuScore());
                    if (temp.getStuScore().equals("0"))
                        answer.setQuestionCount(3);
                    else if (temp.getStuScore().equals("" + answer.getTotalScore()))
                        answer.setQuestionCount(2);
                    else
                        answer.setQuestionCount(1);
                    break;
                }
            }
        }

        selectFirstUngraded();
    }

    //以下是onclick
    @OnClick({R.id.tea_correcting_pizhu, R.id.tea_correcting_correct_bt, R.id.tea_correcting_half_correct_bt, R.id.tea_correcting_error_bt})
    public void onClick(View view) {
        // Each scoring branch writes both the status code and the score text on the answer at
        // currentIndex, refreshes that strip item, then calls moveToNextQuestion; the annotation
        // branch returns without advancing.
        switch (view.getId()) {
            case R.id.tea_correcting_pizhu:
                openMarkingCanvas();
                return;
            case R.id.tea_correcting_correct_bt:
                answers.get(currentIndex).setQuestionCount(2);
                answers.get(currentIndex).setScore("" + answers.get(currentIndex).getTotalScore());
                stringListAdapter.notifyItemChanged(currentIndex);
                break;
            case R.id.tea_correcting_half_correct_bt:
                // Totals above 2 need a choice, so the dialog sets the score and advances itself;
                // with a total of 2 the only partial score is 1, which is set directly. A total of
                // 5 opens the dialog, a total of 2 records "1".
                if ((int) answers.get(currentIndex).getTotalScore() > 2) {
                    showScoreDialog();
                    return;
                }
                answers.get(currentIndex).setScore("1");
                answers.get(currentIndex).setQuestionCount(1);
                stringListAdapter.notifyItemChanged(currentIndex);
                moveToNextQuestion();
                return;
            case R.id.tea_correcting_error_bt:
                answers.get(currentIndex).setQuestionCount(3);
                answers.get(currentIndex).setScore("0");
                stringListAdapter.notifyItemChanged(currentIndex);
                break;
        }
        moveToNextQuestion();
    }

    /* 弹出打分对话框 */
    private void showScoreDialog() {
        // The dialog gets totalScore - 1 (4 for a total of 5) and the value from
        // getInitialDialogScore; the chosen score is stored as text with status code 1, then
        // grading moves on.
        ScoreDialog scoreDialog = new ScoreDialog(getContext(), (int) (answers.get(currentIndex).getTotalScore() - 1), getInitialDialogScore()) {
            @Override
            public void onScoreSelected(int score) {
                answers.get(currentIndex).setScore(score + "");
                answers.get(currentIndex).setQuestionCount(1);
                stringListAdapter.notifyItemChanged(currentIndex);
                moveToNextQuestion();
            }
        };
        scoreDialog.toggleFullScreen(getContext());
    }

    /**
     * 是否是最后一题，不是则进入下一道题
     * <p>
     * 当前位置是最后一题，或者最后一道题已打分时，检查并提交
     */
    private void moveToNextQuestion() {
        // Goes to checkBeforeSubmit when on the last question or when the last answer already has
        // a score other than "empty"; otherwise steps to the next question. With 5 answers and
        // currentIndex 2, it moves to 3 unless answer 4 is already scored.
        if (currentIndex == answers.size() -1
                || !answers.get(answers.size() -1).getScore().equals("empty")){
            checkBeforeSubmit();
        }else {
            currentIndex++;
            showQuestion(currentIndex);
            stringListAdapter.selectedPosition = currentIndex;
            stringListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes the first answer whose score is "empty" current; if every answer is scored,
     * currentIndex keeps its value. The pager and strip are moved only when the result is not 0,
     * since page 0 is already selected after loading.
     */
    private void selectFirstUngraded() {
        if (answers != null && answers.size() > 0) {
            for (int i = 0; i < answers.size(); i++) {
                StudentAnswerBean answer = answers.get(i);
                if ("empty".equals(answer.getScore())) {
                    currentIndex = i;
                    break;
                }
            }
        }
        if (currentIndex != 0) {
            showQuestion(currentIndex);
            stringListAdapter.selectedPosition = currentIndex;
        }
    }

    /**
     * 按当前题目的总分刷新打分按钮
     **/
    private void updateScoreButtons() {
        // The total is truncated to int. A total of 5 labels the full button with 5 and the
        // partial button with the range 1-4; a total of 1 leaves only full and wrong enabled; a
        // total of 0 or less disables all three.
        int maxScore = (int) answers.get(currentIndex).getTotalScore();
        if (maxScore <= 0) {
            setButtonsEnabled(false);
            correctBt.setText("满分");
            halfCorrectBt.setText("打分");
        } else {
            setButtonsEnabled(true);
            correctBt.setText(String.format(fullScoreFormat, "" + maxScore));
            if (maxScore <= 1) {
                halfCorrectBt.setEnabled(false);
                halfCorrectBt.setText("打分");
                halfCorrectBt.setBackgroundColor(getResources().getColor(R.color.black_12));
            } else {
                halfCorrectBt.setEnabled(true);
                halfCorrectBt.setText(String.format(halfScoreFormat, "" + 1 + "-" + (maxScore - 1)));
                halfCorrectBt.setBackground(getResources().getDrawable(R.drawable.select_button_orenge));
            }
        }
    }

    /**
     * Enabled buttons get their colored selector backgrounds and disabled ones a flat grey, so
     * enabling resets the backgrounds as well as the flag.
     */
    private void setButtonsEnabled(boolean enabled) {
        correctBt.setEnabled(enabled);
        halfCorrectBt.setEnabled(enabled);
        errorBt.setEnabled(enabled);
        if (enabled) {
            correctBt.setBackground(getResources().getDrawable(R.drawable.select_button_green));
            halfCorrectBt.setBackground(getResources().getDrawable(R.drawable.select_button_orenge));
            errorBt.setBackground(getResources().getDrawable(R.drawable.select_button_red));
        } else {
            correctBt.setBackgroundColor(getResources().getColor(R.color.black_12));
            halfCorrectBt.setBackgroundColor(getResources().getColor(R.color.black_12));
            errorBt.setBackgroundColor(getResources().getColor(R.color.black_12));
        }

    }

    /* 未打分时返回 -1，已打分时返回 当前分-1 */
    private int getInitialDialogScore() {
        // "empty" gives -1; otherwise the score minus one, with decimal text truncated first, e.g.
        // "3.5" gives 2 and "4" gives 3.
        return answers.get(currentIndex).getScore().equals("empty") ? -1 :
                answers.get(currentIndex).getScore().contains(".")
                        ? Float.valueOf(answers.get(currentIndex).getScore()).intValue() - 1
                        : Integer.valueOf(answers.get(currentIndex).getScore()) - 1;
    }

    /**
     * 检查是不是所有题目都打过分
     * 如果没有，跳过去，并提示
     * 如果都打过分，直接提交
     */
    private void checkBeforeSubmit() {
        // Finds the first answer still scored "empty". If the strip is on the last question the
        // teacher is asked to submit anyway or jump to that answer; otherwise the pager jumps
        // there with no prompt. Only when no answer is unscored does it submit directly.
        for (int i = 0; i < answers.size(); i++) {
            StudentAnswerBean answer = answers.get(i);
            if (!answer.getScore().equals("empty") ) continue;
            final int unmarkedIndex = i;
            if (stringListAdapter.selectedPosition == answers.size() - 1) {
                CountdownDialog.showChoiceDialog("提示", "您还有题目未进行批改，确认提交？", "确认提交", "继续批改"
                        , getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitMarking();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showQuestion(unmarkedIndex);
                    }
                });
            } else {
                showQuestion(i);
            }
            return;
        }

        // 提交当前学生， 提交成功之后，显示下一名学生
        // 所有学生提交完成，关闭页面
        submitMarking();
    }

    /**
     * 提交批改
     */
    private void submitMarking() {
        // The request carries only the signed markingJson built from the current student's scored
        // answers.
        Map<String, String> maps = new HashMap<>();
        maps.put("markingJson", buildMarkingJson());

        StringResponseHandler handler = new StringResponseHandler(getContext(), Loading.show(null, getContext(), "进入下一个学生...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult response) {
                super.onBusinessSuccess(response);
                // After the last student, the flag is set so the exit path clears the cache, and
                // the activity finishes with RESULT_OK and type 0; otherwise this student's cache
                // rows are deleted and the next student is loaded.
                if (studentIndex == students.size() - 1) {
                    allStudentsMarked = true;
                    Toast.makeText(getContext(), "批改完成", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent();
                    i.putExtra("type", 0);
                    getActivity().setResult(Activity.RESULT_OK, i);
                    getActivity().finish();
                    return;
                } else {
                    DataSupport.deleteAll(TeaCorrectedCache.class, "taskId = ? and studentId= ?"
                            , taskId, students.get(studentIndex).getStudentId());
                    moveToNextStudent();
                }
            }
        };

        maps = RequestSigner.signParams(maps);
        ApiRequests.markingByStudent(getActivity(), maps, handler);
    }

    private void openMarkingCanvas() {
        // Reads the image view with a fixed id from the current page; when it has no drawable
        // there is nothing to annotate. The drawable is cast to GlideBitmapDrawable to get the
        // bitmap the canvas edits.
        ImageView imageView = mViewPager.getPrimaryItem().findViewById(1001);
        if (null == imageView.getDrawable()) return;
        Bitmap bitmap = ((GlideBitmapDrawable) imageView.getDrawable()).getBitmap();

        // When the canvas is saved, the resulting image path is uploaded for the selected answer
        // via uploadMarkingImage.
        markingDialog = new MarkingCanvasDialog(getActivity(), bitmap, MyCanvasView.MODE_EDIT) {
            @Override
            public void onSaved(String path) {
                super.onSaved(path);
                uploadMarkingImage(path);
            }
        };
        markingDialog.setBackgroundColor(Color.WHITE);
        markingDialog.show();
        markingDialog.setPenColor(Color.RED);
    }

    // 下一个学生
    private void moveToNextStudent() {
        // The answers arrive in loadAnswers' handler, so the strip selection and the name label
        // are reset here without waiting for them.
        studentIndex++;
        currentIndex = 0;
        loadAnswers();

        stringListAdapter.selectedPosition = currentIndex;
        stringListAdapter.notifyDataSetChanged();
        studentName.setText(String.format(studentNameFormat, students.get(studentIndex).getStudentName()));
        FlyAnimationHelper.scaleView(studentName);
    }

    // 放弃批改，离开当前同学时候
    private void saveProgressOnExit() {
        // Until all students are done the given scores are cached; once the last submission has
        // succeeded, every cached row for the task is removed.
        if (!allStudentsMarked) {
            saveCorrectedCache();
        } else {
            DataSupport.deleteAll(TeaCorrectedCache.class, "taskId = ?", taskId);
        }
    }

    private void saveCorrectedCache() {
        // 将已打的分数存入数据库
        for (int i = 0; i < answers.size(); i++)  {
            StudentAnswerBean answer = answers.get(i);
            if (answer.getScore().equals("empty")) continue;
            List<TeaCorrectedCache> scores = DataSupport.where("taskId = ? and questionId=? and studentId = ?"
                    , taskId, answer.getQuestionId(), answer.getStudentId()).find(TeaCorrectedCache.class);
            if (null != scores && scores.size() > 0) {
                TeaCorrectedCache score = scores.get(0);
                score.setStuScore(answer.getScore());
                score.save();
            } else {
                TeaCorrectedCache score = new TeaCorrectedCache();
                score.setTaskId(taskId);
                score.setQuestionId(answer.getQuestionId());
                score.setStudentId(answer.getStudentId());
                score.setStuScore(answer.getScore());
                score.save();
            }
        }
    }

    /**
     * 生成当前学生的批改结果 json
     */
    public String buildMarkingJson() {
        // Produces an object with taskId, studentId, teacherId and scoreList, where scoreList
        // holds question id and score text for each answer not scored "empty"; unscored answers
        // are left out rather than sent as zero.
        StudentAnswerBean student = students.get(studentIndex);
        Map<String, Object> maps = new HashMap<>();
        maps.put("taskId", taskId);
        maps.put("studentId", student.getStudentId());
        maps.put("teacherId", MyApplication.getUser(getContext()).getUid());
        List<TeaCorrectingBean> list = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            StudentAnswerBean answer = answers.get(i);
            if (answer.getScore().equals("empty")) continue;
            TeaCorrectingBean score = new TeaCorrectingBean();
            score.setQuestionId(answer.getQuestionId());
            score.setScore(answer.getScore());
            list.add(score);
        }
        maps.put("scoreList", list);
        return JsonUtils.toJson(maps);
    }

    @Override
    public void onSelected(int position) {
        // Called by the pager on page change and by loadAnswers for page 0; it makes position
        // current in the strip, the index field and the buttons.
        stringListAdapter.selectedPosition = position;
        mRecyclerView.smoothScrollToPosition(position);
        currentIndex = position;
        updateScoreButtons();

        String url = answers.get(position).getUrl();
        // The annotation area is hidden for answers whose url ends in .mp3 or .wav,
        // case-insensitively, and shown for all others.
        if (!(url.toLowerCase().endsWith(".mp3") || url.toLowerCase().endsWith(".wav"))) {
            teaCorrectingPizhu.setVisibility(View.VISIBLE);
        } else {
            teaCorrectingPizhu.setVisibility(View.GONE);
        }
        stringListAdapter.notifyDataSetChanged();
    }
}
