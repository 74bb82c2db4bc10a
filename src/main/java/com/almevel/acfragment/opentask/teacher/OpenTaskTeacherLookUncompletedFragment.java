/*
 * Shows the students who have not submitted an open task, with a remind action on each row.
 * Students arrive either from the fragment arguments on the first view creation or earlier through
 * updateStudents. Both paths fill one list that the adapter shares, and the list is redrawn on
 * notifyDataSetChanged. Setup runs once, guarded by initialized, while the inflated root view is
 * kept and reused when the view is recreated.
 */
package com.almevel.acfragment.opentask.teacher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.opentask.teacher.adapter.OpenTaskTeacherDetailsAdapter;
import com.almevel.entity.OpenTaskFinishedStudentBean;
import com.almevel.views.EbagListView;
import com.almevel.views.ErrorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看未完成界面
 */
public class OpenTaskTeacherLookUncompletedFragment extends BaseFragment {
    @Bind(R.id.open_task_teacher_uncompleted_lv)
    EbagListView mListview;
    @Bind(R.id.open_task_teacher_uncompleted_errorview)
    ErrorView mErrorView;
    // 列表数据集对象
    private List<OpenTaskFinishedStudentBean> students = new ArrayList<>();
    //适配器对象
    private OpenTaskTeacherDetailsAdapter adapter;
    /**
     * initialized marks that the one-time setup in onViewCreated has run; dataLoaded marks that
     * students already holds data, so the arguments do not overwrite it.
     */
    private boolean initialized;
    private boolean dataLoaded;
    private View rootView;
    // 类型
    private String status;
    // 任务ID
    private String taskId;
    // 班级ID
    private String classId;

    /**
     * 初始化数据
     */
    private void initView() {
        // The adapter gets this same students list object, so clearing and refilling it here and
        // in updateStudents changes what the list shows.
        adapter = new OpenTaskTeacherDetailsAdapter(getContext(), students, taskId, classId, OpenTaskTeacherDetailsAdapter.REMIND_MODE) {
            @Override
            public void onAllStudentsRemind() {
                // Posts a plain string event on the default EventBus when the adapter reports that
                // all students have been reminded.
                EventBus.getDefault().post("OPEN_TASK_REFRESH");
            }
        };
        adapter.setTaskStatus(status);
        mListview.setAdapter(adapter);
        mErrorView.setErrorMsg("所有学生都已提交作业");
        // With an empty student list the error view takes the list's place and shows the
        // all-submitted message.
        mListview.setEmptyView(mErrorView);
    }

    /**
     * 更新
     *
     * @param beans
     * @param classId
     */
    public void updateStudents(List<OpenTaskFinishedStudentBean> beans, String classId) {
        students.clear();
        students.addAll(beans);
        this.classId = classId;
        dataLoaded = true;
        // Before onViewCreated the adapter is still null, so the data waits in students and
        // dataLoaded keeps the arguments from replacing it.
        if (adapter != null) {
            adapter.setClassId(classId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 一键提醒时  将本地数据全部变为提醒状态
     */
    public void markAllRemind(){
        for (int i = 0; i < students.size(); i++) {
            students.get(i).setIsRemind("001");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and returned again on later calls, so rows and state
        // survive a recreated view.
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_open_task_teacher_look_uncompleted, container, false);
        }
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!initialized) {
            super.onViewCreated(view, savedInstanceState);
            //获取传递过来的数据集
            List<OpenTaskFinishedStudentBean> beans = (List<OpenTaskFinishedStudentBean>) getArguments().getSerializable("unbeans");
            if (!dataLoaded) {
                students.clear();
                students.addAll(beans);
                classId = getArguments().getString("classId");
                dataLoaded = true;
            }
            //获取跳转前页面传递过来的任务类型
            status = getArguments().getString("status");
            //获取跳转前页面传递过来的任务ID
            taskId = getActivity().getIntent().getStringExtra("taskId");
            //初始化View
            initView();
            initialized = true;
        }
        if (adapter != null) {
            adapter.setClassId(classId);
            adapter.notifyDataSetChanged();
        }

    }
}
