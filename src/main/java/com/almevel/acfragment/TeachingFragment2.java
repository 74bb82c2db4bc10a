/*
 * Shows the teacher's tasks for the current chapter in a dialog anchored to the bottom of the
 * screen, and lets one task's overall-completion report be pushed to the class. onCreateView
 * builds the view only once, binds it, sets up the list and starts loadTasks. The request's
 * success handler refills the taskList shared with the adapter and switches the empty text.
 * Tapping an item opens a menu whose first entry sends an instruction message for that task
 * through TeachingNewActivity. The activity field must be set, by the constructor or in onCreate,
 * before setupListView runs.
 */
package com.almevel.acfragment;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TeachingNewActivity;
import com.almevel.adapter.TeachingTaskListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskTeacherModel;
import com.almevel.entity.WebSocketMsgContentBase;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.PublicMenuDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发送任务
 */
public class TeachingFragment2 extends DialogFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.mListView)
    PullToRefreshListView mListView;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.empty_tv)
    TextView emptyTv;
    View rootView;

    private TeachingTaskListAdapter adapter;
    /**
     * The adapter is built over this same list object, so loadTasks refills it in place rather
     * than replacing it.
     */
    private List<TaskTeacherModel> taskList = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set by the one-argument constructor, or taken from the host in onCreate when the fragment
     * was created without one.
     */
    TeachingNewActivity activity;

    public TeachingFragment2() {
    }

    public TeachingFragment2(TeachingNewActivity activity) {
        this.activity = activity;
    }

    private void setupListView() {
        // Height is half the screen plus 200 px; for example, a 1920 px tall screen gives 960 +
        // 200 = 1160 px for the content block.
        RelativeLayout.LayoutParams paramsLL = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseViewActivity.getScreenHeight(activity) / 2 + 200);
        paramsLL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.findViewById(R.id.rel).setLayoutParams(paramsLL);
        adapter = new TeachingTaskListAdapter(activity, taskList);
        //去掉上拉加载更多
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        //取消黄色边框
        mListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置空白
        mListView.setEmptyView(empty);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 加载作业列表
     */
    private void loadTasks() {
        SortTreeMap params = new SortTreeMap();
        // The request uses the logged-in user's id and the chapter from the static teachingInfo,
        // which must already be set when the dialog opens.
        params.put("teacherId", MyApplication.getUser(getActivity()).getUid());
        params.put("chapterId", TeachingNewActivity.teachingInfo.getChapterId());

        StringResponseHandler handler = new StringResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                List<TaskTeacherModel> data = JsonUtils.parseJsonArray(result.getResult(), TaskTeacherModel.class);

                // Clearing and then adding keeps the adapter's list reference valid, and an empty
                // result leaves the list empty so the empty view shows.
                taskList.clear();
                taskList.addAll(data);
                adapter.notifyDataSetChanged();

                // The empty view shows the loading text until a success arrives, and only then
                // switches to the no-data text.
                // Read from the kept rootView, since emptyTv is unbound once the dialog is
                // dismissed and the next show returns the same view.
                ((TextView) rootView.findViewById(R.id.empty_tv)).setText("暂无数据");

            }
        };
        // Parameters are signed before sending, and the handler runs later when the response
        // arrives.
        ApiRequests.getListByChapterId(getActivity(), RequestSigner.signParams(params), handler);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Transparent3);
        // The cast throws ClassCastException if the host is not a TeachingNewActivity.
        if (activity == null) {
            activity = (TeachingNewActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later show reuses the view built the first time. It is detached from its old parent so
        // it can be attached again, and no new load starts, so the list keeps its earlier data.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeAllViews();
            return rootView;
        }

        // Inflated without a parent, so the dialog attaches it itself.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_teaching2, null);
        ButterKnife.bind(this, rootView);

        emptyTv.setText("正在加载...");
        setupListView();

        loadTasks();//获取发送列表
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound fields are cleared, while rootView is kept for reuse by the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.root)
    public void onClick() {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The pull-to-refresh list counts a header row before the tasks, so the first task is
        // reported at position 1 and read from index 0.
        final TaskTeacherModel task = taskList.get(position - 1);
        new PublicMenuDialog(activity, "整体完成情况") {
            @Override
            public void onItemSelected(int position) {
                super.onItemSelected(position);
                switch (position) {
                    // A task without a package id only gets a toast and the dialog stays open.
                    case 0://统计
                        if (TextUtils.isEmpty(task.getPackageId())) {
                            Toast.makeText(TeachingFragment2.this.activity, "任务无习题包资源", Toast.LENGTH_SHORT).show();
                        } else {
                            WebSocketMsgContentBase msg = new WebSocketMsgContentBase();
                            msg.setNew(false);
                            msg.setBeginDate(new Date());
                            msg.setInstructContent(WebSocketMsgContentBase.CONTROL_TASKDETAIL);
                            msg.setClassId(TeachingNewActivity.teachingInfo.getClassId());
                            msg.setPackageId(task.getPackageId());
                            msg.setTaskId(task.getTaskId());
                            // The task id serves both as the task and as the report task, and the
                            // chapter name becomes the report's name.
                            msg.setReportTaskId(task.getTaskId());
                            msg.setReportTaskName(task.getChapterName());
                            msg.setType("C991");
                            msg.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                            // Sent through the activity's static sender, and the dialog closes
                            // only after a send.
                            TeachingNewActivity.sendInstruct(msg);

                            TeachingFragment2.this.dismiss();
                        }
                        break;
                    case 1:
                        // The second entry only shows a toast and closes the dialog.
                        Toast.makeText(TeachingFragment2.this.activity, "学生完成情况", Toast.LENGTH_SHORT).show();
                        TeachingFragment2.this.dismiss();
                        break;
                }
            }
        }.show();
    }
}
