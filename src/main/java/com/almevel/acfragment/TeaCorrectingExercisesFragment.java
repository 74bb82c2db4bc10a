/*
 * Drives question-by-question marking of a homework task for a teacher: it loads the task's
 * questions, then the student answers for the current question, and shows one answer per pager
 * page alongside a horizontal list of student names. The teacher scores each answer with full,
 * partial or zero buttons or an annotation canvas; the code then advances to the next unscored
 * student and, when the question is done, submits its scores and loads the next question.
 * studentAnswers and the two indexes are state shared by the pager, the name list and the network
 * callbacks. Unsubmitted scores are written to a local cache when the view is torn down and
 * restored when the same question's answers load again.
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
import com.almevel.pager.PagerFactory;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.FlyAnimationHelper;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.OnItemClickListener;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.canvasview.MarkingCanvasDialog;
import com.almevel.views.canvasview.MyCanvasView;
import com.almevel.views.ScoreDialog;
import com.zhaojin.myviews.Loading;
import com.zhaojin.myviews.TagViewPagerPhotos;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class TeaCorrectingExercisesFragment extends BaseFragment implements TagViewPagerPhotos.OnSelectedListoner {


    @Bind(R.id.exercises_number)
    TextView exercisesNumber;
    @Bind(R.id.correcting_exercises_tagViewPager)
    TagViewPagerPhotos mViewPager;
    @Bind(R.id.correcting_exercises_listView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tea_correcting_correct_bt)
    Button correctBt;
    @Bind(R.id.tea_correcting_half_correct_bt)
    Button halfCorrectBt;
    @Bind(R.id.tea_correcting_error_bt)
    Button errorBt;
    @Bind(R.id.tea_correcting_look_tv)
    TextView lookEx;
    @Bind(R.id.tea_correcting_pizhu)
    TextView teaCorrectingPizhu;
    /**
     * Held so the canvas dialog outlives the click that opened it; its onSaved callback triggers
     * the upload.
     */
    private MarkingCanvasDialog drawingDialog;
    private HorizontalStringListViewAdapter itemAdapter;
    private LinearLayoutManager layoutManager;
    private View rootView;
    private List<ResQuestionListBean> questions;
    private String taskId;
    /**
     * Index into studentAnswers of the answer being scored; kept in step with the pager page and
     * itemAdapter.selectedPosition by onSelected, onItemClick and the advance methods.
     */
    private int currentStudentIndex = 0;
    /**
     * Index into questions; only increases, in moveToNextQuestion, and reaching questions.size() -
     * 1 on a successful submit ends the task.
     */
    private int currentQuestionIndex = 0;
    /**
     * Created once in onCreateView and only ever cleared and refilled, because the adapter and the
     * pager factory read this same list instance.
     */
    private List<StudentAnswerBean> studentAnswers;
    /**
     * Set only after the last question is submitted; it switches saveOrClearCache from saving
     * scores to deleting the task's cache.
     */
    private boolean allMarked = false;
    /**
     * Resource format strings, read in onCreateView and used by updateScoreViews for the question
     * number and button labels.
     */
    private String exercisesNumberFormat;
    private String correctScoreFormat;
    private String otherScoreFormat;

    /**
     * Toggles all three score buttons together; enabled buttons get coloured selector drawables,
     * disabled ones a flat grey colour.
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

    /**
     * The adapter is given the shared studentAnswers list, so later clear/addAll calls only need a
     * notify to show up.
     */
    private void initRecyclerView() {
        itemAdapter = new HorizontalStringListViewAdapter(getActivity(), studentAnswers, HorizontalStringListViewAdapter.DISPLAY_MODE_STU_NAME);
        itemAdapter.notifyDataSetChanged();
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(itemAdapter);
        // Tapping a name selects that student and moves the pager to the same position.
        itemAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                currentStudentIndex = position;
                setCurrentPage(position);
                itemAdapter.selectedPosition = position;
                itemAdapter.notifyDataSetChanged();
            }
        });

        // Opens the current question's details; the size check avoids an index error before
        // questions have loaded.
        lookEx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questions.size() != 0)
                    ChoosingExercisesLookDetailsActivity.launch(getContext(), questions.get(currentQuestionIndex));
            }
        });
    }

    /**
     * Pages are built lazily: each position asks PagerFactory for a view for that student's answer
     * and adds it to the container.
     */
    private void initViewPager() {
        mViewPager.setAutoNext(false, 0);
        mViewPager.init(R.drawable.shape_photo_tag_select,
                R.drawable.shape_photo_tag_nomal,
                0, 4, 2, 100);
        mViewPager.setOnGetView(new TagViewPagerPhotos.OnGetView() {
            @Override
            public View getView(ViewGroup container, int position) {
                View pageView = PagerFactory.createPager(getContext(), studentAnswers.get(position)).getView();
                container.addView(pageView);
                return pageView;
            }
        });
        // The page count is taken from the list at this moment, so every later change to
        // studentAnswers must call setAdapter again, as loadStudentAnswers does.
        mViewPager.setAdapter(studentAnswers.size(), 0);
        mViewPager.setOnSelectedListoner(this);
    }

    /**
     * Reads taskId from the hosting activity's intent; every later request and cache query is
     * keyed by it.
     */
    private void loadQuestions() {
        taskId = getActivity().getIntent().getStringExtra("taskId");
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        StringResponseHandler handler = new StringResponseHandler(getContext(), Loading.show(null, getContext(), "正在加载...")) {

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // questions is nulled in onDestroy, so a response arriving after the fragment is
                // destroyed is ignored here.
                if (questions == null) {
                    return;
                }
                questions.clear();
                // An empty or unparseable result leaves questions cleared and loads no answers.
                List<ResQuestionListBean> result = JsonUtils.parseJsonArray(responseResult.getResult(), ResQuestionListBean.class);
                if (result == null || result.size() == 0) {
                    LogUtil.logDebug("题目批阅无题目");
                    return;
                }
                // Also copied into the host activity's list, which requires the host to be a
                // TeaCorrectingHomeWorkActivity.
                questions.addAll(result);
                ((TeaCorrectingHomeWorkActivity) getActivity()).questionList.clear();
                ((TeaCorrectingHomeWorkActivity) getActivity()).questionList.addAll(result);
                // Answers are fetched for the first question only after the question list has
                // arrived.
                loadStudentAnswers();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
            }
        };
        ApiRequests.getQuestionforMarkingView(getContext(), RequestSigner.signParams(params), handler);
    }

    /**
     * Requests the answers for questions[currentQuestionIndex]; the buttons stay disabled until
     * updateScoreViews re-enables them for a question with a positive total score.
     */
    private void loadStudentAnswers() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("questionId", questions.get(currentQuestionIndex).getId());
        setButtonsEnabled(false);
        StringResponseHandler handler = new StringResponseHandler(getContext(), Loading.show(null, getContext(), "正在加载题目...")) {

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                studentAnswers.clear();

                List<StudentAnswerBean> result = JsonUtils.parseJsonArray(responseResult.getResult(), StudentAnswerBean.class);
                // With no answers the pager is reset to zero pages and the buttons remain
                // disabled.
                if (result == null || result.size() == 0) {
                    mViewPager.setAdapter(studentAnswers.size(), 0);
                    itemAdapter.notifyDataSetChanged();
                    return;
                }
                studentAnswers.addAll(result);


                // Order matters: the pager is rebuilt for the new list before the labels, the
                // selection and the cache restore use index 0 and later indexes.
                mViewPager.setAdapter(studentAnswers.size(), 0);

                mRecyclerView.smoothScrollToPosition(0);
                updateScoreViews();
                onSelected(0);
                restoreCachedScores();
                itemAdapter.notifyDataSetChanged();

            }

            @Override
            protected void onComplete() {
                super.onComplete();
            }
        };
        ApiRequests.getStudentByQuestionIdOfMarking(getContext(), RequestSigner.signParams(params), handler);
    }

    /**
     * 从缓存中恢复打分结果
     */
    private void restoreCachedScores() {
        // Finds this question's cached scores, then copies each one onto the answer with the same
        // studentId; the first matching cache row wins.
        List<TeaCorrectedCache> caches = DataSupport.where("taskId = ? " +
                        "and questionId = ?", taskId,
                questions.get(currentQuestionIndex).getId()).find(TeaCorrectedCache.class);
        for (int i = 0; i < studentAnswers.size(); i++) {
            StudentAnswerBean studentAnswerBean = studentAnswers.get(i);
            for (int k = 0; k < caches.size(); k++) {
                TeaCorrectedCache teaCorrectedCache = caches.get(k);
                if (studentAnswerBean.getStudentId().equals(teaCorrectedCache.getStudentId())) {
                    studentAnswerBean.setScore(teaCorrectedCache.getStuScore());
                    //对属性标注一下
                    if (teaCorrectedCache.getStuScore().equals("0"))
                        studentAnswerBean.setQuestionCount(3);
                    else if (teaCorrectedCache.getStuScore().equals(studentAnswerBean.getTotalScore() + ""))
                        studentAnswerBean.setQuestionCount(2);
                    else
                        studentAnswerBean.setQuestionCount(1);
                    break;
                }
            }
        }
        // After restoring, the selection jumps to the first answer still scored "empty", so
        // marking resumes where it stopped.
        selectFirstUnmarked();
    }

    /**
     * 更新题号和打分按钮
     */
    private void updateScoreViews() {
        // The button limits come from the current student's total score, truncated to int.
        exercisesNumber.setText(String.format(exercisesNumberFormat, questions.get(currentQuestionIndex).getQuestionNum()));
        FlyAnimationHelper.scaleView(exercisesNumber);
        int maxScore = (int) studentAnswers.get(currentStudentIndex).getTotalScore();
        // A total of 0 or less disables all scoring buttons.
        if (maxScore <= 0) {
            setButtonsEnabled(false);
            correctBt.setText("满分");
            halfCorrectBt.setText("打分");

        } else {
            setButtonsEnabled(true);
            correctBt.setText(String.format(correctScoreFormat, maxScore + ""));
            // A total of 1 leaves no value between zero and full, so partial scoring is disabled;
            // e.g. total 5 labels the partial button "1-4".
            if (maxScore <= 1) {
                halfCorrectBt.setEnabled(false);
                halfCorrectBt.setText("打分");
                halfCorrectBt.setBackgroundColor(getResources().getColor(R.color.black_12));

            } else {
                halfCorrectBt.setEnabled(true);
                halfCorrectBt.setText(String.format(otherScoreFormat, "1-" + (maxScore - 1)));
                halfCorrectBt.setBackground(getResources().getDrawable(R.drawable.select_button_orenge));

            }
        }

    }

    /**
     * The score string "empty" marks an unscored answer throughout this class.
     */
    private void advanceToNextUnmarked() {
        //已经打完分了
        if (currentStudentIndex == studentAnswers.size() - 1 || !studentAnswers.get(studentAnswers.size() - 1).getScore().equals("empty")) {
            checkAllMarked();
        } else {
            currentStudentIndex++;
            setCurrentPage(currentStudentIndex);
            itemAdapter.selectedPosition = currentStudentIndex;
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The annotation and three scoring buttons share this handler; each scoring case records a
     * score and its marker, refreshes that row, then advances.
     */
    @OnClick({R.id.tea_correcting_pizhu,R.id.tea_correcting_correct_bt, R.id.tea_correcting_half_correct_bt, R.id.tea_correcting_error_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tea_correcting_pizhu:
                openDrawingCanvas();
                break;
            case R.id.tea_correcting_correct_bt:
                // Full marks store the total score's string form, the format restoreCachedScores
                // compares against.
                studentAnswers.get(currentStudentIndex).setScore(studentAnswers.get(currentStudentIndex).getTotalScore() + "");
                studentAnswers.get(currentStudentIndex).setQuestionCount(2);
                itemAdapter.notifyItemChanged(currentStudentIndex);
                advanceToNextUnmarked();
                break;
            case R.id.tea_correcting_half_correct_bt:
                // Totals above 2 open a picker; with a total of 2 the only partial value is 1, so
                // it is stored directly.
                if ((int) studentAnswers.get(currentStudentIndex).getTotalScore() > 2) {
                    showHalfScoreDialog();
                    return;
                } else {
                    studentAnswers.get(currentStudentIndex).setScore(1 + "");
                    studentAnswers.get(currentStudentIndex).setQuestionCount(1);
                    itemAdapter.notifyItemChanged(currentStudentIndex);
                    advanceToNextUnmarked();
                }
                break;
            case R.id.tea_correcting_error_bt:
                studentAnswers.get(currentStudentIndex).setScore(0 + "");
                studentAnswers.get(currentStudentIndex).setQuestionCount(3);
                itemAdapter.notifyItemChanged(currentStudentIndex);
                advanceToNextUnmarked();
                break;
            default:
                advanceToNextUnmarked();
        }
    }

    /**
     * The picker is given totalScore - 1 values and a preselection from getDialogInitialScore; the
     * chosen score is stored with marker 1.
     */
    private void showHalfScoreDialog() {
        new ScoreDialog(getContext(), (int) (studentAnswers.get(currentStudentIndex).getTotalScore() - 1), getDialogInitialScore()) {
            @Override
            public void onScoreSelected(int score) {
                studentAnswers.get(currentStudentIndex).setScore(score + "");
                studentAnswers.get(currentStudentIndex).setQuestionCount(1);
                itemAdapter.notifyItemChanged(currentStudentIndex);
                advanceToNextUnmarked();
            }
        }.toggleFullScreen(getContext());
    }

    /**
     * 返回要打分
     * 如果已经被打了分，默认之前的分数
     * 如果有.的情况
     */
    private int getDialogInitialScore() {
        // Returns the existing score minus one, or -1 when unscored; e.g. "3" gives 2, and "2.5"
        // is truncated to 2 and gives 1.
        if (studentAnswers.get(currentStudentIndex).getScore().equals("empty")) {
            return -1;
        } else if (studentAnswers.get(currentStudentIndex).getScore().contains(".")) {
            return Float.valueOf(studentAnswers.get(currentStudentIndex).getScore()).intValue() - 1;
        } else {
            return Integer.valueOf(studentAnswers.get(currentStudentIndex).getScore()) - 1;
        }
    }

    /**
     * Stops at the first unscored answer; only if none is found are the scores submitted.
     */
    private void checkAllMarked() {
        for (int i = 0; i < studentAnswers.size(); i++) {
            if (studentAnswers.get(i).getScore().equals("empty")) {
                // When the last student is selected, the teacher chooses between submitting anyway
                // and jumping back to the first unscored answer; otherwise the pager jumps there
                // without asking.
                if (itemAdapter.selectedPosition == studentAnswers.size() - 1) {
                    // Copied into a local for use in the anonymous listener below.
                    int finalI = i;
                    CountdownDialog.showChoiceDialog("提示",
                            "您还有学生未进行批改，确认提交？",
                            "确认提交",
                            "继续批改",
                            getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitMarking();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setCurrentPage(finalI);
                                }
                            });
                } else {
                    setCurrentPage(i);
                }
                return;
            }
        }

        submitMarking();
    }

    /**
     * Sends only the scored answers of the current question; the next step runs only on business
     * success.
     */
    private void submitMarking() {
        Map<String, String> params = new HashMap<>();
        params.put("markingJson", buildMarkingJson());
        StringResponseHandler handler = new StringResponseHandler(getContext(), Loading.show(null, getContext(), "进入下一题...")) {

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // After the last question the activity returns RESULT_OK with type 1 and closes;
                // allMarked is set first so the teardown clears the cache instead of saving it.
                if (currentQuestionIndex == questions.size() - 1) {
                    allMarked = true;
                    Toast.makeText(getContext(), "批改完成", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();

                } else {
                    // The submitted question's cache rows are no longer needed and are deleted
                    // before moving on.
                    DataSupport.deleteAll(TeaCorrectedCache.class, "taskId = ? and questionId= ?", taskId,
                            questions.get(currentQuestionIndex).getId());
                    moveToNextQuestion();
                }
            }

        };
        ApiRequests.markingByQuestion(getActivity(), RequestSigner.signParams(params), handler);

    }

    /**
     * Resets to the first student and starts the asynchronous load of the next question's answers.
     */
    private void moveToNextQuestion() {
        currentQuestionIndex++;
        currentStudentIndex = 0;
        loadStudentAnswers();
        setCurrentPage(currentStudentIndex);
        itemAdapter.selectedPosition = currentStudentIndex;
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * If every answer is scored, currentStudentIndex keeps its previous value.
     */
    private void selectFirstUnmarked() {
        if (studentAnswers != null && studentAnswers.size() > 0) {
            for (int i = 0; i < studentAnswers.size(); i++) {
                if ("empty".equals(studentAnswers.get(i).getScore())) {
                    currentStudentIndex = i;
                    break;
                }
            }
        }
        // Index 0 is already shown after a load, so the pager is only moved for a later index.
        if (currentStudentIndex != 0) {
            setCurrentPage(currentStudentIndex);
            itemAdapter.selectedPosition = currentStudentIndex;
        }
    }

    /**
     * Upserts one cache row per scored answer, keyed by taskId, the answer's questionId and
     * studentId; unscored answers are not written.
     */
    private void saveMarkingCache() {
        for (int i = 0; i < studentAnswers.size(); i++) {
            StudentAnswerBean answerBean = studentAnswers.get(i);
            if (!answerBean.getScore().equals("empty")) {
                List<TeaCorrectedCache> caches = DataSupport.where("taskId = ? and " +
                                "questionId=? and studentId = ?", taskId, answerBean.getQuestionId(),
                        answerBean.getStudentId()).find(TeaCorrectedCache.class);
                if (caches != null && caches.size() > 0) {
                    TeaCorrectedCache cache = caches.get(0);
                    cache.setStuScore(answerBean.getScore());
                    cache.save();
                } else {
                    TeaCorrectedCache cache = new TeaCorrectedCache();
                    cache.setTaskId(taskId);
                    cache.setQuestionId(answerBean.getQuestionId());
                    cache.setStudentId(answerBean.getStudentId());
                    cache.setStuScore(answerBean.getScore());
                    cache.save();
                }
            }
        }
    }

    /**
     * Called on view teardown and state saving, so scores survive leaving the screen until the
     * task is completed.
     */
    private void saveOrClearCache() {
        if (!allMarked) {
            saveMarkingCache();
        } else {
            DataSupport.deleteAll(TeaCorrectedCache.class, "taskId = ?", taskId);
        }
    }

    /**
     * Takes the bitmap from the current page's ImageView with id 1001, which must already hold an
     * image.
     */
    private void openDrawingCanvas() {
        ImageView canvasView = mViewPager.getPrimaryItem().findViewById(1001);
        if (canvasView.getDrawable() != null) {
            Bitmap bitmap=null;
            // Only Glide bitmap drawables, either direct or wrapped in a SquaringDrawable, are
            // handled; any other drawable type opens no canvas.
            if(canvasView.getDrawable() instanceof GlideBitmapDrawable){

                bitmap= ((GlideBitmapDrawable)canvasView.getDrawable()).getBitmap();
            }else if(canvasView.getDrawable() instanceof com.bumptech.glide.request.target.SquaringDrawable){

                bitmap=((GlideBitmapDrawable)((com.bumptech.glide.request.target.SquaringDrawable)canvasView.getDrawable()).getCurrent()).getBitmap();


            }else
                return;
            // When the drawing is saved locally, the file at that path is uploaded as the
            // annotation for the selected student.
            drawingDialog = new MarkingCanvasDialog(getActivity(), bitmap, MyCanvasView.MODE_EDIT) {
                @Override
                public void onSaved(String local) {
                    super.onSaved(local);
                    uploadMarkedImage(local);
                }
            };
            drawingDialog.setBackgroundColor(Color.WHITE);
            drawingDialog.show();
            // The paint colour is set after show().
            drawingDialog.setPaintColor(Color.RED);

        }
    }

    /**
     * 跳到mViewPager指定的index
     *
     * @param index 页面下标
     */
    public void setCurrentPage(int index) {
        // Indexes past the end of the list are ignored, so callers can pass a position from a list
        // that is being reloaded.
        if (index < studentAnswers.size())
            mViewPager.setCurrentItem(index);
    }

    /**
     * 上传批注
     *
     * @param path ，文件的路径
     */
    public void uploadMarkedImage(final String path) {
        // Uploads the annotated image as a single multipart file under the field name
        // "uploadFile", tagged with the selected student, task and question.
        final ResQuestionListBean questionBean = questions.get(currentQuestionIndex);
        final File file = new File(path);
        FormFile[] formFiles = new FormFile[1];
        final FormFile formFile = new FormFile(file.getName(), file, "uploadFile", null);
        formFiles[0] = formFile;

        Map<String, String> map = new SortTreeMap();
        // The student comes from the list's selection, which onSelected keeps equal to the pager
        // page.
        map.put("studentId", studentAnswers.get(itemAdapter.selectedPosition).getStudentId());
        map.put("taskId", taskId);
        map.put("questionId", questionBean.getId());
        StringResponseHandler groupHandler = new StringResponseHandler(getActivity(),
                Loading.show(null, getActivity(), "正在保存")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);

                // On a non-empty result the returned value becomes the answer's url, and the local
                // file is shown on the current page.
                if (!TextUtils.isEmpty(responseResult.getResult())) {
                    studentAnswers.get(itemAdapter.selectedPosition).setUrl(responseResult.getResult());
                    ImageView canvas = mViewPager.getPrimaryItem().findViewById(1001);
                    ImageUtils2.loadScaledFile(file, canvas, getActivity());
                }
            }

        };
        ApiRequests.saveComments(getActivity(), map, formFiles, groupHandler);
    }

    /**
     * Produces one JSON object with taskId, questionId, teacherId and a scoreList; unscored
     * answers are left out of the list.
     */
    public String buildMarkingJson() {
        ResQuestionListBean question = questions.get(currentQuestionIndex);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("taskId", taskId);
        map.put("questionId", question.getId());
        map.put("teacherId", MyApplication.getUser(getContext()).getUid());
        List<TeaCorrectingBean> scoreList = new ArrayList<TeaCorrectingBean>();
        for (int i = 0; i < studentAnswers.size(); i++) {
            StudentAnswerBean stuAnswer = studentAnswers.get(i);
            if (!stuAnswer.getScore().equals("empty")) {
                TeaCorrectingBean scoreBean = new TeaCorrectingBean();
                scoreBean.setStudentId(stuAnswer.getStudentId());
                scoreBean.setScore(stuAnswer.getScore());
                scoreList.add(scoreBean);
            }
        }
        map.put("scoreList", scoreList);
        return JsonUtils.toJson(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tea_correcting_exercise, container, false);
        // Views are bound before the init methods touch them, and both lists are created before
        // the adapter and the pager capture studentAnswers.
        ButterKnife.bind(this, rootView);
        currentStudentIndex = 0;
        currentQuestionIndex = 0;
        questions = new ArrayList<>();
        studentAnswers = new ArrayList<>();
        initRecyclerView();
        initViewPager();
        loadQuestions();
        exercisesNumberFormat = getResources().getString(R.string.tea_correcting_exercises_num);
        correctScoreFormat = getResources().getString(R.string.tea_correcting_ex_max);
        otherScoreFormat = getResources().getString(R.string.tea_correcting_ex_other);
        return rootView;
    }

    /**
     * Nulling questions makes a late loadQuestions response return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        questions = null;
        studentAnswers = null;
    }

    /**
     * The cache is written while the lists still exist, before the views are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveOrClearCache();
        ButterKnife.unbind(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveOrClearCache();
    }

    /**
     * Pager callback: keeps the list highlight and currentStudentIndex on the visible page.
     */
    @Override
    public void onSelected(int i) {
        itemAdapter.selectedPosition = i;
        currentStudentIndex = i;
        mRecyclerView.smoothScrollToPosition(i);

        // Answers whose url ends in .mp3 or .wav (in any letter case) hide the annotation button,
        // since there is no image to draw on.
        if (studentAnswers.get(i).getUrl().toLowerCase().endsWith(".mp3") ||
                studentAnswers.get(i).getUrl().toLowerCase().endsWith(".wav")) {
            teaCorrectingPizhu.setVisibility(View.GONE);
        } else {
            teaCorrectingPizhu.setVisibility(View.VISIBLE);

        }
        itemAdapter.notifyDataSetChanged();
    }
}
