/*
 * Shows the students who have submitted an open task and lets the teacher open one student's
 * details. The list, class id and mode flag come from the arguments the first time the view is
 * created, and the task id comes from the hosting activity's intent. studentBeans feeds the
 * adapter, so updateStudents and the EventBus handler change it in place and then notify the
 * adapter. Tapping a row fetches the detail list from the server and starts the details activity
 * at that position. EventBus registration in onCreateView is paired with unregistration in
 * onDestroyView.
 */
package com.almevel.acfragment.opentask.teacher;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.opentask.teacher.adapter.OpenTaskTeacherDetailsAdapter;
import com.almevel.activity.opentask.teacher.OpenTaskTeacherLookStudentsDetailsActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.OpenTaskFinishedStudentBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.EbagListView;
import com.almevel.views.ErrorView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已完成列表
 *
 */
public class OpenTaskTeacherLookCompletedFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private final String completedStatus = "005";
    @Bind(R.id.open_task_teacher_completed_lv)
    EbagListView mListview;
    @Bind(R.id.open_task_teacher_completed_errorview)
    ErrorView mErrorView;

    /**
     * Every writer clears and refills this list rather than replacing it, and initListView hands
     * it to the adapter, so in-place changes are what the adapter is notified about.
     */
    private List<OpenTaskFinishedStudentBean> studentBeans = new ArrayList<>();
    private OpenTaskTeacherDetailsAdapter adapter;
    private String classId;
    private String taskId;
    /**
     * Mode flag read from the arguments. When it equals "002", row taps do nothing. It is also
     * passed to the adapter through setViewMode.
     */
    private String isStudentDo;
    /**
     * Kept across view recreation, so onCreateView inflates the layout only once and later rebinds
     * onto the same root.
     */
    private View rootView;
    /**
     * Makes the argument read and list setup in onViewCreated run once. Later view creations only
     * refresh the adapter.
     */
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_open_task_teacher_look_completed, container, false);
        }
        ButterKnife.bind(this, rootView);
        // Unregistered in onDestroyView, so onMessageEvent is only delivered while the view
        // exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null flag also passes this check, so the detail screen opens unless the flag is
        // exactly "002".
        if (!"002".equals(isStudentDo)) {
            openStudentDetail(position);
        }
    }

    /**
     * Sends a signed request for taskId, classId and completedStatus, with a loading dialog handed
     * to the handler. On business success it parses the result array and starts the details
     * activity with that whole list. The tapped position is passed as the start index into the
     * server's list, not into studentBeans.
     */
    private void openStudentDetail(final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("classId", classId);
        params.put("status", completedStatus);
        Loading loading = Loading.show(null, getContext(), "加载中...");
        StringResponseHandler handler = new StringResponseHandler(getContext(), loading) {

            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                List<OpenTaskFinishedStudentBean> list = JsonUtils.parseJsonArray(
                        responseResult.getResult(), OpenTaskFinishedStudentBean.class);
                OpenTaskTeacherLookStudentsDetailsActivity.start(OpenTaskTeacherLookCompletedFragment.this.getContext(),
                        list, taskId, classId, position);
            }
        };
        // Signing happens after every key is in place, and the signed map replaces the original
        // before it is sent.
        params = RequestSigner.signParams(params);
        ApiRequests.getOpenTaskStudentDetail(getContext(), params, handler);
    }

    /**
     * Needs taskId, classId and isStudentDo already set, which is why onViewCreated reads them
     * first. The error view becomes the list's empty view, so it appears whenever studentBeans is
     * empty.
     */
    private void initListView() {
        adapter = new OpenTaskTeacherDetailsAdapter(getContext(), studentBeans, taskId, classId, OpenTaskTeacherDetailsAdapter.FOR_LOOK_MODE);
        adapter.setViewMode(isStudentDo);
        mListview.setAdapter(adapter);
        mErrorView.setErrorMsg("         暂无学生提交作业\n您可以去未完成列表进行提醒");
        mListview.setEmptyView(mErrorView);
        mListview.setOnItemClickListener(this);
    }


    /**
     * Lets the host replace the list and class. Before the adapter exists, only the data is
     * stored. If this runs before the first onViewCreated, that method's argument load overwrites
     * both the list and classId.
     */
    public void updateStudents(List<OpenTaskFinishedStudentBean> studentBeans, String classId) {
        this.studentBeans.clear();
        this.studentBeans.addAll(studentBeans);
        this.classId = classId;
        if (adapter != null) {
            adapter.setClassId(classId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the bean that the details fragment posts after a successful comment. It marks the
     * first row whose studentId matches as "001" and redraws the list. A bean with no match only
     * triggers the redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenTaskFinishedStudentBean event) {
        for (int i = 0; i < studentBeans.size(); i++) {
            if (event.getStudentId().equals(studentBeans.get(i).getStudentId())) {
                studentBeans.get(i).setIsChecked("001");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!dataLoaded) {
            super.onViewCreated(view, savedInstanceState);
            // Unchecked cast: the "beans" argument must hold a serializable List of these beans.
            List<OpenTaskFinishedStudentBean> beans = (List<OpenTaskFinishedStudentBean>) getArguments().getSerializable("beans");
            studentBeans.clear();
            studentBeans.addAll(beans);
            classId = getArguments().getString("classId");
            isStudentDo = getArguments().getString("isStudentDo");

            // The task id comes from the activity intent, not from the fragment arguments.
            taskId = getActivity().getIntent().getStringExtra("taskId");
            initListView();
            dataLoaded = true;
        }
        // Runs on every view creation, so a retained fragment shows a classId that updateStudents
        // set while the view was gone.
        if (adapter != null) {
            adapter.setClassId(classId);
            adapter.notifyDataSetChanged();
        }
    }
}
