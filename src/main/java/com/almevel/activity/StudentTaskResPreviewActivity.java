/*
 * Shows a task's resources one at a time from a list passed in the launching intent. For each file
 * type it picks a fragment (image pager, web page, video, exercise page or answer game) and caches
 * it by resource uid, so returning to a resource reuses the same instance. The previous and next
 * buttons move resIndex and run showResource again, and updateNavButtons sets their visibility and
 * labels. For an exercise package, checkAndSubmit gathers the answers and asks for confirmation,
 * then uploadAnswers prepares the files on a worker thread and sends the request from the UI
 * thread; onSubmitSuccess records progress and moves on. In class mode (classType 1), a local
 * broadcast, or onResume with isOver set, forces submission through submitCurrent, and finish or
 * closePage undo the receiver registration and the ClassState entry 102.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.model.FormFile;
import com.obnelor.comm.ClassState;
import com.obnelor.comm.signalR.SignalrClient;
import com.almevel.acfragment.AnswerGameFragment;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.ResPreviewExercisesPageFragment;
import com.almevel.acfragment.ResPreviewHtmlFragment;
import com.almevel.acfragment.ResPreviewImgPagerFragment;
import com.almevel.acfragment.ResPreviewVideoFragment;
import com.almevel.api.ApiRequests;
import com.almevel.entity.DataBean;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.entity.QustionsAnswers;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TableExerciseChooseRecord;
import com.almevel.entity.TaskStudentModel;
import com.almevel.service.DownLoadService;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.FileUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.ResourceOpenUtils;
import com.almevel.utils.SortTreeMap;
import com.su.zhaorui.R;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * resIndex selects the shown entry of dataBeans, currentFragment is the fragment last put in the
 * content frame, and classType 1 marks the in-class mode that adds the broadcast receiver and
 * changes where finishing leads.
 */
public class StudentTaskResPreviewActivity extends BaseViewActivity {

    /**
     * Container used as the navigation bar. It is hidden when there is at most one resource and
     * shown on the last question in answering mode.
     */
    @Bind(R.id.rel)
    public RelativeLayout rel;
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.last_tv)
    TextView lastTv;
    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.start_btn)
    Button startBtn;

    /**
     * Assigned in onCreate before the first showResource call, which needs it for every
     * transaction.
     */
    FragmentManager fragmentManager;
    /**
     * Null until the first fragment is shown. checkAndSubmit and the continue-answering dialog
     * cast it to ResPreviewExercisesPageFragment, so they expect an exercise page to be showing.
     */
    BaseFragment currentFragment;

    /**通知Activity结束预览广播*/
    private OverExerciseReceiver overReceiver;
    /**
     * Non-null only after onCreate registers the receiver in class mode. finish and closePage
     * check it before unregistering.
     */
    private LocalBroadcastManager localBroadcastManager;
    private IntentFilter receiverFilter;

    /**
     * Read from the dataBeans extra. onCreate calls size() on it without a null check, so the
     * extra must be present.
     */
    private List<DataBean> dataBeans;

    /**
     * Starts from the resPosition extra. updateNavButtons hides the previous button at 0 and the
     * next button on the last entry.
     */
    private int resIndex = 0;

    private TaskStudentModel task;
    /**
     * onCreate resets its question count to the question list size. showExercises shows nothing
     * when it is null or has no questions.
     */
    ExercisesPageInfo pageInfo;

    /**  1 做题 2看解析   */
    int exerciseMode;
    /**
     * -1 means no unanswered question has been recorded. It is recomputed on every submit check and
     * cleared when the user picks "继续做题".
     */
    int firstUnansweredIndex = -1;

    private int position= 0;
    /**
     * Set only by launchOver. When true and the class is still in progress, onResume submits at
     * once. It also stops onCreate from registering the receiver.
     */
    private boolean isOver;
    /**
     * 1 selects in-class behaviour. launchOver always passes 1, and launchGonggu passes no value,
     * so it stays 0.
     */
    private int classType = 0;

    /**
     * Keyed by DataBean uid. A cached fragment is put back into the content frame instead of being
     * built again, so moving back and forth reuses the same instance.
     */
    private HashMap<String,BaseFragment> fragmentCache =new HashMap<>();
    /**
     * When false, onKeyDown swallows the back key, and showBackButton gets the same value in
     * onCreate.
     */
    private boolean canBack =true;
    /*记录跳转静态方法Start*/

    public static void launch(Context context, int resIndex, List<DataBean> dataBeanList, ExercisesPageInfo info, int position,TaskStudentModel task,int classType) {
        // Packs the resource list, start index, exercise page, task and class type into the extras
        // that onCreate reads back. The list is cast to ArrayList, so the caller must pass one,
        // otherwise the cast throws ClassCastException.
        Intent intent = new Intent(context, StudentTaskResPreviewActivity.class);
        intent.putExtra("resPosition", resIndex);
        intent.putExtra("dataBeans", (ArrayList) dataBeanList);
        intent.putExtra("pageInfo", info);
        intent.putExtra("task",task);
        intent.putExtra("position",position);
        intent.putExtra("classType", classType);
        context.startActivity(intent);
    }

    public static void launchGonggu(Context context, int resIndex, List<DataBean> dataBeanList, ExercisesPageInfo info,int position,TaskStudentModel task,boolean groupCollective) {
        // Same extras as launch, but with isStudentGonggu in place of classType. When that flag is
        // true, finish does not open the task detail list.
        Intent intent = new Intent(context, StudentTaskResPreviewActivity.class);
        intent.putExtra("resPosition", resIndex);
        intent.putExtra("dataBeans", (ArrayList) dataBeanList);
        intent.putExtra("pageInfo", info);
        intent.putExtra("task",task);
        intent.putExtra("position",position);
        intent.putExtra("isStudentGonggu", groupCollective);
        context.startActivity(intent);
    }

    /**
     * 进入结束做题页面Activity
     */
    public static void launchOver(Context context, ExercisesPageInfo info, TaskStudentModel task, boolean isfinish,boolean isOver) {

        // Sets both question counts to the list size before packing. The question list must not be
        // null.
        info.setQuestionCount( info.getResQuestionList().size());
        task.setQuestionCount(info.getResQuestionList().size());

        // Builds a one-item list holding a synthetic exercise-package bean with status 003.
        // isUnstarted accepts 003, so the new page opens the package through showExercises in
        // answering mode.
        List<DataBean> beanList=new ArrayList<>();
        DataBean dataBean=new DataBean();
        dataBean.setStatus("003");
        dataBean.setCategory(ResourseInfo.EXERCISEPACHEG);
        dataBean.setUid(task.getPackageId());
        beanList.add(dataBean);
        Intent intent = new Intent(context, StudentTaskResPreviewActivity.class);
        intent.putExtra("resPosition", 0);
        intent.putExtra("dataBeans", (ArrayList) beanList);
        intent.putExtra("pageInfo", info);
        intent.putExtra("task", task);
        intent.putExtra("isOver", isOver);
        intent.putExtra("position",0);
        // isfinish becomes isCanBack, which controls both the back button and the back key.
        intent.putExtra("isCanBack",isfinish);
        intent.putExtra("classType", 1);
        // If an instance of this activity is already in the task, CLEAR_TOP removes the activities
        // above it. The cast below requires context to be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity)context).startActivity(intent);

    }

    /*-----------页面业务API调用start---------*/

    private void reportResourceViewed(final DataBean entity, final boolean reportViewed) {//上报阅读资源，正常完成任务
        // Only unstarted (003 or 004) resources that are not exercise packages are reported.
        // Anything else skips the request, and when reportViewed is true the page just closes.
        if (isUnstarted(entity)&&!ResourseInfo.EXERCISEPACHEG.equals(entity.getCategory())) {
            Map<String, String> params = new SortTreeMap<>();
            params.put("studentId", MyApplication.getUser(this).getUid());
            params.put("taskId", task.getTaskId());
            params.put("resourceId", entity.getUid());
            params.put("resourceType", entity.getCategory());//资源or习题包的类型
            StringResponseHandler handler = new StringResponseHandler(this) {

                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    super.onBusinessSuccess(result);

                    // The result is read as a string map. The resource is marked 005 whatever
                    // comes back, but only taskStatus 005, meaning the whole task is now complete,
                    // is broadcast and copied into the task.
                    Map<String, String> verifyMap = JsonUtils.parseStringMap(result.getResult());
                    String status= verifyMap.get("taskStatus");
                    entity.setStatus("005");
                    if ("005".equals(status)){//完成
                        sendBroadcast(new Intent("taskStatusChange"));
                    }
                    task.setStatus("005".equals(status)?"005":task.getStatus());

                }

                @Override
                protected void onComplete() {
                    super.onComplete();
                    // With reportViewed set, the task is posted on the EventBus and the page
                    // closes from this completion hook, not from onBusinessSuccess.
                    if (reportViewed) {
                        EventBus.getDefault().post(task);
                        closePage();
                    }
                }
            };

            ApiRequests.changeTaskStatus(this, RequestSigner.signParams(params), handler);
        } else {//习题页面预览
            if (reportViewed) {
                closePage();
            }
        }
    }

    /**
     * 检查和提交
     */
    private void checkAndSubmit(ExercisesPageInfo pageInfo, boolean isTimeOut) {

        // useTime is the mean time per question in milliseconds: time elapsed since the fragment's
        // chronometer base divided by the question count, which is taken as at least 1. For
        // example, 300000 ms over 10 questions gives 30000 ms, stored below as 30 seconds on every
        // answer. The cast requires an exercise page to be current.
        long useTime = 0;
        if (currentFragment!=null&&((ResPreviewExercisesPageFragment)currentFragment).tvTime!=null) {
            useTime = (SystemClock.elapsedRealtime() - ((ResPreviewExercisesPageFragment) currentFragment).tvTime.getBase()) / (pageInfo.getQuestionCount() <= 0 ? 1 : (pageInfo.getQuestionCount()));
        }

        // Reset so the index always comes from this pass.
        firstUnansweredIndex = -1;
        boolean anyOneEmpty = false;
        final List<QustionsAnswers> answers = new ArrayList<>();
        final Map<String, List<File>> files = new HashMap<>();
        for (int i = 0; i < ListUtils.size(pageInfo.getResQuestionList()); i++) {
            ResQuestionListBean question  = pageInfo.getResQuestionList().get(i);
            // A question counts as unanswered when it has no answer object, or when its choose,
            // choice, blank and subjective-path fields are all empty.
            if (question.getDoingAnswers() == null || (TextUtils.isEmpty(question.getDoingAnswers().getChooseAnswer()) && TextUtils.isEmpty(question.getDoingAnswers().getChoiceAnswer())
                    && question.getDoingAnswers().blanksIsEmpty() && ListUtils.isEmpty(question.getDoingAnswers().getSubjectiveAnswerPath()))) {
                anyOneEmpty = true;
                if (firstUnansweredIndex == -1) firstUnansweredIndex = i;//未作答的第一项
                // Attaches an empty answer carrying the question id and type, so every question,
                // answered or not, is sent in answers and the lines below never see a null.
                if (question.getDoingAnswers() == null) {
                    QustionsAnswers answer = new QustionsAnswers();
                    answer.setQustionId(question.getQuestionId());
                    answer.setQuestionType(question.getFilterType());
                    question.setDoingAnswers(answer);
                }
            }

            // Only files that exist on the listed paths are kept. The list is stored under the
            // question's id even if none exist, and uploadAnswers then handles it.
            if (!ListUtils.isEmpty(question.getDoingAnswers().getSubjectiveAnswerPath())) {
                List<File> list = new ArrayList<>();
                for (int j = 0; j < question.getDoingAnswers().getSubjectiveAnswerPath().size(); j++) {
                    File filei = new File(question.getDoingAnswers().getSubjectiveAnswerPath().get(j));
                    if (filei.exists()) {
                        list.add(filei);
                    }
                }
                files.put(question.getId(), list);
            }
            // Rounded up to whole seconds, so 30001 ms becomes 31 and 30000 ms becomes 30.
            pageInfo.getResQuestionList().get(i).getDoingAnswers().setUsedTime((int) Math.ceil(useTime / 1000f));
            answers.add(pageInfo.getResQuestionList().get(i).getDoingAnswers());
        }

        // On a manual submit the user confirms first. When some questions are unanswered, the
        // second button jumps to the first of them instead. On time-out, the countdown dialog
        // uploads when it is dismissed and offers no choice.
        if (!isTimeOut) {
            if (anyOneEmpty) {
                CountdownDialog.showChoiceDialog("提示", "您还有未作答的题目，确认提交？", "确认提交", "继续做题", this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadAnswers(answers, files);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((ResPreviewExercisesPageFragment) currentFragment).goToQuestion(firstUnansweredIndex);
                                // Cleared after the jump; the next check computes it again.
                                firstUnansweredIndex = -1;
                            }
                        });
            } else {
                CountdownDialog.showChoiceDialog("提示", "请仔细检查作业，是否确认提交？", "确认", "取消", this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadAnswers(answers, files);
                    }
                }, null);
            }
        } else {
            CountdownDialog.showCountdownDialog(this, new CountdownDialog.DismissCallback() {
                @Override
                public void onDismissed() {
                    uploadAnswers(answers, files);
                }
            });
        }
    }

    /**
     * Statuses 003 and 004 count as not started. Every other value, null included, counts as
     * started, which showExercises treats as review mode.
     */
    private boolean isUnstarted(DataBean entity) {
        return "003".equals(entity.getStatus()) || "004".equals(entity.getStatus());
    }

    private void closePage() {
        // Calls super.finish directly, which bypasses this class's finish: no detail list
        // relaunch. The receiver and ClassState are still cleaned up here.
        super.finish();
        if (classType == 1 && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(overReceiver);
            ClassState.getInstance().setInClass(false);
        }
        // Removes key 102, the entry onCreate adds in class mode. This runs in every mode.
        ClassState.getInstance().getActivities().remove(Integer.valueOf(102));
    }

    /*----------逻辑处理---------------*/

    private void showResource(DataBean entity, Bundle savedInstanceState) {//显示资源，先判断是否已查看/做题(未完成状态)，然后展示对应资源内容
        // Hidden on every switch. Only the exercise page listener shows it again, on the last
        // question.
        startBtn.setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // When the resource has no name, the task's book directory is used as the title.
        if (!TextUtils.isEmpty(entity.getName())) setTitleText(entity.getName());
        else setTitleText(task.getResBookDirectory());
        //已下载且能用本地应用打开的文件：上报后关闭页面
        if ((ResourseInfo.PPT.equals(entity.getFileType()) || ResourseInfo.PDF.equals(entity.getFileType()) || ResourseInfo.WORD.equals(entity.getFileType())
                || ResourseInfo.TXT.equals(entity.getFileType()) || ResourseInfo.ECXEL.equals(entity.getFileType()))
                && new File(DownLoadService.DOWNLOAD_PATH + entity.getFileName()).exists()
                && ResourceOpenUtils.openWithWps(this, DownLoadService.DOWNLOAD_PATH + entity.getFileName())) {
            // Reporting with true closes this page after the request, or at once for an already
            // viewed resource, because the document is now open in the external app.
            reportResourceViewed(entity, true);
        } else {
            // Reported without closing, so the resource is marked viewed while it is shown here.
            reportResourceViewed(entity, false);
            if (ResourseInfo.IMG.equals(entity.getFileType())) {//图片
                if (ListUtils.isEmpty(entity.getLocationUrl())) {
                    Toast.makeText(this, "获取资源失败", Toast.LENGTH_SHORT).show();
                } else {
                    // An image is shown only when its first URL passes the online preview check.
                    // Otherwise isPreviewable offers an external viewer and nothing is committed.
                    if (isPreviewable(entity.getLocationUrl().get(0))) {
                        if (fragmentCache.get(entity.getUid())!=null)currentFragment =fragmentCache.get(entity.getUid());
                        else {
                            currentFragment = new ResPreviewImgPagerFragment(entity.getLocationUrl());
                            fragmentCache.put(entity.getUid(),currentFragment);
                        }
                        transaction.replace(R.id.content, currentFragment);
                        transaction.commit();
                    }
                }

            } else if (ResourseInfo.WKJ.equals(entity.getFileType()) || ResourseInfo.PPT.equals(entity.getFileType())||ResourseInfo.PDF.equals(entity.getFileType()) || ResourseInfo.TXT.equals(entity.getFileType())
                    ||ResourseInfo.WORD.equals(entity.getFileType())||ResourseInfo.ECXEL.equals(entity.getFileType())) {//文档类文件
                // PPT, PDF, TXT, WORD and ECXEL reach this branch when the local copy is missing
                // or the external open failed. Like WKJ, they are shown as a web page of their
                // first URL.
                if (ListUtils.isEmpty(entity.getLocationUrl())) {
                    Toast.makeText(this, "获取资源失败", Toast.LENGTH_SHORT).show();
                } else {//用网页打开对应地址
                    if (fragmentCache.get(entity.getUid())!=null)currentFragment =fragmentCache.get(entity.getUid());
                    else {
                        currentFragment = new ResPreviewHtmlFragment(entity.getLocationUrl().get(0));
                        fragmentCache.put(entity.getUid(),currentFragment);
                    }
                    transaction.replace(R.id.content, currentFragment);
                    transaction.commit();
                }
            } else if (ResourseInfo.VADIO.equals(entity.getFileType()) || ResourseInfo.SOUND.equals(entity.getFileType())) {//音视频文件
                // A local file path is preferred over the URLs.
                if (!TextUtils.isEmpty(entity.getLocalPath())) {//本地视频
                    if (fragmentCache.get(entity.getUid())!=null)currentFragment =fragmentCache.get(entity.getUid());
                    else {
                        currentFragment = new ResPreviewVideoFragment(entity.getLocalPath());
                        fragmentCache.put(entity.getUid(),currentFragment);
                    }
                    transaction.replace(R.id.content, currentFragment);
                    transaction.commit();
                } else {
                    if (ListUtils.isEmpty(entity.getLocationUrl())) {
                        Toast.makeText(this, "获取资源失败", Toast.LENGTH_SHORT).show();
                    } else {
                        if (fragmentCache.get(entity.getUid())!=null)currentFragment =fragmentCache.get(entity.getUid());
                        else {
                            // With exactly two URLs the second one is played, otherwise the first.
                            // For example, [a, b] plays b and [a, b, c] plays a.
                            currentFragment = new ResPreviewVideoFragment((ListUtils.size(entity.getLocationUrl()) == 2) ?
                                    (entity.getLocationUrl().get(1)) : (entity.getLocationUrl().get(0)));
                            fragmentCache.put(entity.getUid(),currentFragment);
                        }
                        transaction.replace(R.id.content, currentFragment);
                        transaction.commit();
                    }
                }
            } else {
                // Exercise packages go through showExercises with the saved state, so a recreated
                // activity can reuse the restored page fragment.
                if (ResourseInfo.EXERCISEPACHEG.equals(entity.getCategory())) {//习题包
                    showExercises(entity, savedInstanceState);
                } else {//暂时不支持的预览类型
                    if (ListUtils.isEmpty(entity.getLocationUrl())) {
                        Toast.makeText(this, "获取资源失败", Toast.LENGTH_SHORT).show();
                    } else {
                        // The return value is ignored. This call only shows the unsupported-type
                        // notice and the external-open dialog, or does nothing if the URL can be
                        // previewed.
                        isPreviewable(entity.getLocationUrl().get(0));
                    }
                }
            }
        }
    }

    /**
     * 显示习题
     */
    private void showExercises(DataBean entity, Bundle savedInstanceState) {
        if (isUnstarted(entity)) {
            exerciseMode = 1;//做题模式
        } else {
            exerciseMode = 2;//看解析
        }
        // This local copy is what the listener below reads. A cached fragment keeps the listener
        // it was created with, and so keeps that call's mode.
        final int exerciseMode=this.exerciseMode;
        // Task type 8 in answering mode shows the answer game instead. The navigation container is
        // hidden and nothing is cached.
        if (exerciseMode == 1 && "8".equals(task.getTaskType())) {
            rel.setVisibility(View.GONE);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.content, new AnswerGameFragment(task.getTaskId(),task.getPackageId()));
            ft.commit();
        } else {
            //习题包
            if (pageInfo == null || pageInfo.getQuestionCount() <= 0) {
                // A missing or empty package shows nothing and leaves the content frame as it was.
                return;
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            findViewById(R.id.nav_bar).setVisibility(View.VISIBLE);//默认显示导航栏
            // A cached fragment is reused with the listener it was created with, and no new
            // listener is set.
            if (fragmentCache.get(entity.getUid())!=null) {//直接用
                currentFragment = fragmentCache.get(entity.getUid());
                ft.replace(R.id.content, currentFragment,"exersiceFragment");
                ft.commit();
            } else {
                ResPreviewExercisesPageFragment.OnPageActionListener listener = new ResPreviewExercisesPageFragment.OnPageActionListener() {
                    @Override
                    public void onSubmit() {
                        submitPage(pageInfo);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // On the last question in answering mode, the submit button appears, and
                        // so does the navigation container unless the question is QT003 on a
                        // tablet. On any other question the submit button hides, and the container
                        // also hides when there is at most one resource.
                        if (position == pageInfo.getResQuestionList().size() - 1) {
                            //最后一个
                            if (exerciseMode == 1) {
                                startBtn.setVisibility(View.VISIBLE);
                                if (!"QT003".equals(pageInfo.getResQuestionList().get(position).getFilterType()) || !ListUtils.isTablet(StudentTaskResPreviewActivity.this)) {//判断填空题是否为最后一题然后再设置为visible
                                    rel.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {//不是最后一个
                            if (dataBeans.size()<=1)rel.setVisibility(View.GONE);
                            startBtn.setVisibility(View.GONE);
                        }
                    }
                };
                // On a fresh start, or when no fragment was restored under the tag, a new fragment
                // is created. After recreation, the fragment restored under the tag is reused and
                // given the new listener and pageInfo. The tag must match at every replace.
                if (savedInstanceState == null || getSupportFragmentManager().findFragmentByTag("exersiceFragment") == null) {
                    currentFragment = new ResPreviewExercisesPageFragment(task.getTaskId(), exerciseMode, pageInfo);
                    ((ResPreviewExercisesPageFragment) currentFragment).setPageListener(listener);
                    fragmentCache.put(entity.getUid(), currentFragment);
                    ft.replace(R.id.content, currentFragment,"exersiceFragment");
                    ft.commit();
                } else {
                    currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag("exersiceFragment");
                    ((ResPreviewExercisesPageFragment) currentFragment).setPageListener(listener);
                    fragmentCache.put(entity.getUid(), currentFragment);
                    ((ResPreviewExercisesPageFragment) currentFragment).setPageInfo(pageInfo);
                    ft.replace(R.id.content, currentFragment,"exersiceFragment");
                    ft.commit();
                }
            }
        }
    }

    /**
     * Returns true when ListUtils accepts the URL. Otherwise it shows the placeholder text,
     * removes the current fragment, offers to open the URL in another app, and returns false.
     */
    private boolean isPreviewable(final String url) {//是否支持在线预览，不支持时提示用外部应用打开
        boolean result = false;
        if (ListUtils.canPreviewOnline(url)) {
            result = true;
        } else {
            findViewById(R.id.text).setVisibility(View.VISIBLE);
            Toast.makeText(this, "不支持此类型文件在线预览", Toast.LENGTH_SHORT).show();
            if (currentFragment != null) {
                fragmentManager.beginTransaction().remove(currentFragment).commit();
            }
            CountdownDialog.showChoiceDialog("提示", "不支持在线预览的类型，是否用外部应用打开？", "确定", "取消", this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the URI.
                    startActivity(intent);
                }
            }, null);
        }
        return result;
    }

    /**
     * 提交活动习题：提交当前页面
     */
    private void submitCurrent() {
        // Used for forced submission. A resource that is not a package only sends the cmd 207
        // message and opens the class task detail. A package goes through the time-out path of
        // checkAndSubmit, with no confirmation.
        if (dataBeans.size() > 0) {
            if (!ResourseInfo.EXERCISEPACHEG.equals(dataBeans.get(resIndex).getCategory())) {

                SignalrClient.getInstance().sendMessage("{\"cmd\": 207,\"msg\": \"已提交\"}");
                openTaskDetail(true);
            } else {
                checkAndSubmit(pageInfo, true);
            }
        }
    }

    /**
     * 跳转到任务详情,正在上课/课堂模式
     */
    private void openTaskDetail(boolean isOver) {
        // Records this task id as the last finished exercise before leaving.
        PreferenceStore.getInstance(this).setLastOverExerciseId(task.getTaskId());
        Intent intent = new Intent(StudentTaskResPreviewActivity.this, EClassTaskDetailActivity.class);
        intent.putExtra("status", 57);
        if (isOver) {
            intent.putExtra("over", true);
        }
        startActivity(intent);
        // finish is this class's override, so with classType 1 it unregisters the receiver and
        // clears the in-class flag.
        finish();
    }

    /**
     * 确认提示退出
     */
    private void confirmExit() {
        // Asks for confirmation only when an exercise page is open in answering mode. The second
        // button's listener does nothing else.
        if (currentFragment instanceof ResPreviewExercisesPageFragment && exerciseMode==1) {
            CountdownDialog.showChoiceDialog("提示", "作业未提交,退出会暂时保存做过的题目，确定退出?", "确定退出", "继续做题",this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {
            finish();
        }

    }

    /*-----------------外部调用/事件处理-------------------*/

    public void submitPage(ExercisesPageInfo pageInfo) {//提交题目
        // Manual submit, from the fragment listener and the submit button. It goes through the
        // confirmation dialogs.
        checkAndSubmit(pageInfo, false);
    }

    /**
     * 上传题目答案
     */
    public void uploadAnswers(final List<QustionsAnswers> answers, final Map<String, List<File>> files) {//提交答案
        // This first Loading covers file preparation on the worker thread. It is dismissed on the
        // UI thread before the request, which shows its own Loading.
        final Loading loading = Loading.show(null, this, "正在提交");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FormFile> formFiles = new ArrayList<>();
                // For each question, a list whose first file ends in .mp3 uploads only that file,
                // and any other list is merged into one image by FileUtils.mergeImages. A result
                // that is null or does not exist is skipped.
                for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                    File file = null;
                    if (!entry.getValue().isEmpty() && entry.getValue().get(0).getAbsolutePath().endsWith(".mp3")) {
                        file = entry.getValue().get(0);
                    } else {
                        file = FileUtils.mergeImages(entry.getValue());
                    }
                    if (file != null && file.exists()) {
                        if (file.getName().endsWith(".mp3")) {
                            // Audio is named by the question key plus the last four characters of
                            // the file name, so key q1 with rec.mp3 gives q1.mp3. Images are named
                            // key.jpg.
                            formFiles.add(new FormFile(entry.getKey() + file.getName().substring(file.getName().length() - 4, file.getName().length()), file, "uploadFile", null));
                            continue;
                        }
                        formFiles.add(new FormFile(String.format("%s.jpg", entry.getKey()), file, "uploadFile", null));
                    }

                }
                final FormFile[] files=new FormFile[formFiles.size()];
                formFiles.toArray(files);
                // The signed request and its handler are built and sent on the UI thread.
                StudentTaskResPreviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            loading.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Map<String, Object> params = new SortTreeMap<>();
                        params.put("taskId", task.getTaskId());
                        params.put("packageId", task.getPackageId());
                        params.put("studentId", MyApplication.getUser(StudentTaskResPreviewActivity.this).getUid());
                        params.put("answerList", answers);
                        Map<String, String> paramsDetail = new SortTreeMap<>();
                        // The answers are serialized to JSON, with every two-character ellipsis ……
                        // replaced by six ASCII dots, before signing.
                        paramsDetail.put("answerJson", JsonUtils.toJson(params).replaceAll("……", "......"));
                        StringResponseHandler handler = new StringResponseHandler(StudentTaskResPreviewActivity.this, Loading.show(null, StudentTaskResPreviewActivity.this, "正在提交")) {
                            @Override
                            protected void onBusinessSuccess(ResponseResult result) {
                                super.onBusinessSuccess(result);
                                onSubmitSuccess(files);
                            }

                            @Override
                            protected void onBusinessError(ResponseResult result) {
                                super.onBusinessError(result);
                                // On a business error, only class mode leaves for the class task
                                // detail. In other modes the user stays on the page.
                                if (classType == 1) {
                                    openTaskDetail(true);//跳转到详情
                                }
                            }
                        };
                        // When there are no files, the answers go to a separate endpoint that
                        // takes no uploads.
                        if (files.length == 0) {
                            ApiRequests.saveAnswerOfEmptyFile(StudentTaskResPreviewActivity.this, RequestSigner.signParams(paramsDetail), handler);
                        } else {
                            ApiRequests.saveStudentAnswer(StudentTaskResPreviewActivity.this, RequestSigner.signParams(paramsDetail), files, handler);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 上传题目答案成功
     */
    public void onSubmitSuccess(FormFile[] files) {
        // Deletes this user's locally saved choice records for the task from the LitePal database.
        DataSupport.deleteAll(TableExerciseChooseRecord.class, "taskId=? and userId=?", task.getTaskId(), MyApplication.getUser(this).getUid());
        // Marks the current bean done. The loop below then checks whether every bean is now 005.
        dataBeans.get(resIndex).setStatus("005");
        getIntent().putExtra("isStudentGonggu", false);
        // super.finish skips this class's finish, so the task detail list is opened below with the
        // updated task instead.
        super.finish();
        if (classType != 1) {//非课堂模式跳转到任务详情列表，课堂模式跳转到课堂任务详情
            Intent intent = new Intent(this, TaskListStudentDetailActivity.class);
            String status = "005";
            // status ends as 005 only if every bean is 005, because the loop stops at the first
            // other status. For example, statuses 005, 003, 005 leave 003.
            for (int i = 0; i < dataBeans.size(); i++) {
                status = dataBeans.get(i).getStatus();
                if (!"005".equals(status)) {
                    break;
                }
            }
            if ("005".equals(status)) sendBroadcast(new Intent("taskStatusChange"));
            task.setStatus("005".equals(status) ? "005" : task.getStatus());
            if ("005".equals(status)) {
                // A completed task becomes 005 when no files were uploaded and 009 when some were.
                status = files.length == 0 ? "005" : "009";
                task.setStatus(status);
            }
            intent.putExtra("task", task);
            intent.putExtra("model", task);
            intent.putExtra("classType", classType);
            startActivity(intent);
        } else {
            // Class mode tells the class over SignalR that the work was submitted, then opens the
            // class task detail.
            SignalrClient.getInstance().sendMessage("{\"cmd\": 207,\"msg\": \"已提交\"}");
            openTaskDetail(isOver);//跳转到详情
        }
    }

    /**
     * true always hides the container. false shows it on the last question of a page whose type is
     * 1; otherwise it is shown only when there are at least two resources.
     */
    public void setRelVisible(boolean gone) {//导航栏控制
        if (gone) rel.setVisibility(View.GONE);
        else {
            if (currentFragment instanceof ResPreviewExercisesPageFragment&&((ResPreviewExercisesPageFragment)currentFragment).type==1&&
                    ((ResPreviewExercisesPageFragment) currentFragment).isLastQuestion()){
                rel.setVisibility(View.VISIBLE);
            }else{
                if (dataBeans.size() <= 1) {
                    rel.setVisibility(View.GONE);
                } else {
                    rel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Outside class mode, unless isStudentGonggu is set, finishing also opens the task detail
        // list with the current task. openTaskDetail and confirmExit come through here, while
        // closePage and onSubmitSuccess call super.finish to avoid it.
        super.finish();
        if (classType == 1) {//上课模式
            if (localBroadcastManager != null) {
                localBroadcastManager.unregisterReceiver(overReceiver);
                ClassState.getInstance().setInClass(false);
            }
        } else {
            if (!getIntent().getBooleanExtra("isStudentGonggu",false)) {
                Intent intent = new Intent(this, TaskListStudentDetailActivity.class);
                intent.putExtra("task", task);
                intent.putExtra("model", task);
                startActivity(intent);
            }
        }
        ClassState.getInstance().getActivities().remove(Integer.valueOf(102));
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Previous asks first only on an exercise page in answering mode, then keeps the index at 0 or
     * more. The direct branch needs no such check because updateNavButtons hides lastTv at index
     * 0.
     */
    @OnClick({R.id.last_tv, R.id.next_tv, R.id.start_btn})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.last_tv://上一个资源/习题包
                if (currentFragment instanceof ResPreviewExercisesPageFragment && exerciseMode==1) {
                    CountdownDialog.showChoiceDialog("提示", "作业未提交,退出会暂时保存做过的题目，确定退出?", "确定", "继续做题",this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resIndex--;
                                    if (resIndex < 0) resIndex = 0;
                                    updateNavButtons();
                                    showResource(dataBeans.get(resIndex), null);
                                }
                            },
                            null);
                }else {
                    resIndex--;
                    updateNavButtons();
                    showResource(dataBeans.get(resIndex), null);
                }
                break;
            case R.id.next_tv://下一个资源/习题包
                // Next only shows the entry when the index is still in range. updateNavButtons
                // hides nextTv on the last entry.
                resIndex++;
                updateNavButtons();
                if (resIndex < dataBeans.size()) showResource(dataBeans.get(resIndex), null);
                break;
            case R.id.start_btn://提交
                // The submit button only appears on the last question in answering mode, where
                // pageInfo is the package being answered.
                submitPage(pageInfo);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {//屏幕方向变化时显示/隐藏导航栏
        super.onConfigurationChanged(newConfig);
        // Phones only: landscape hides the nav bar unless an exercise page is showing, and
        // portrait always shows it. Tablets are left as they are.
        if (!ListUtils.isTablet(this)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (currentFragment instanceof ResPreviewExercisesPageFragment) {
                    findViewById(R.id.nav_bar).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.nav_bar).setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.nav_bar).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows the device sensor, so onConfigurationChanged may see either orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setContentView(R.layout.activity_res_preview);
        ButterKnife.bind(this);
        resIndex=getIntent().getIntExtra("resPosition", 0);
        dataBeans = (List<DataBean>) getIntent().getSerializableExtra("dataBeans");
        pageInfo=(ExercisesPageInfo)getIntent().getSerializableExtra("pageInfo");
        if (pageInfo!=null) {
            // Question count is taken from the list size, because showExercises and checkAndSubmit
            // rely on it.
            pageInfo.setQuestionCount( pageInfo.getResQuestionList().size());
        }

        isOver=getIntent().getBooleanExtra("isOver",false);
        task=(TaskStudentModel)getIntent().getSerializableExtra("task");
        classType=getIntent().getIntExtra("classType", 0);
        canBack=getIntent().getBooleanExtra("isCanBack",true);
        showBackButton(canBack);
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        // The over-exercise receiver and activity key 102 are set up only in class mode, and only
        // for a page not opened by launchOver.
        if (classType == 1 && !isOver) {//即时课点
            receiverFilter = new IntentFilter();//收到监听事件时，提交当前做题activity
            receiverFilter.addAction("com.obnelor.receiver.over_exercise");
            overReceiver = new OverExerciseReceiver();
            localBroadcastManager = LocalBroadcastManager.getInstance(this); // 获取实例
            localBroadcastManager.registerReceiver(overReceiver, receiverFilter);
            ClassState.getInstance().putActivity(102, this);
        }
        position=getIntent().getIntExtra("position",position);

        if (dataBeans.size()<=1) rel.setVisibility(View.GONE);
        fragmentManager=getSupportFragmentManager();
        // An empty list shows nothing, but updateNavButtons still runs and hides both buttons.
        if (dataBeans.size()>0){
            showResource(dataBeans.get(resIndex),savedInstanceState);
        }
        updateNavButtons();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//即时页面无法back
        // Returning true without calling super for the back key also keeps onBackPressed, and so
        // confirmExit, from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && !canBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page opened by launchOver submits at once on every resume while ClassState reports the
        // class in progress.
        if (isOver && ClassState.getInstance().isInClass()) submitCurrent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * 更新导航按钮状态
     */
    private void updateNavButtons() {
        // nextTv is labelled by the following entry: an exercise package reads "start answering"
        // when unstarted and "view exercises" otherwise, and any other resource reads "next
        // resource". It is hidden on the last entry.
        if (resIndex != 0) lastTv.setVisibility(View.VISIBLE);
        else lastTv.setVisibility(View.GONE);
        if (resIndex < dataBeans.size() - 1) {
            if (ResourseInfo.EXERCISEPACHEG.equals(dataBeans.get(resIndex + 1).getCategory())) {
                if (isUnstarted(dataBeans.get(resIndex + 1))) {
                    nextTv.setText("开始做题");
                } else {
                    nextTv.setText("查看习题");
                }
            } else {
                nextTv.setText("下一个资源");
            }
            nextTv.setVisibility(View.VISIBLE);
        } else {
            nextTv.setVisibility(View.GONE);
        }
    }

    /**
     * Receives com.obnelor.receiver.over_exercise through LocalBroadcastManager and forces
     * submission only when ClassState no longer reports the class in progress.
     */
    class OverExerciseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ClassState.getInstance().isInClass()) {
                submitCurrent();
            }
        }
    }
}
