/*
 * Shows the homework tasks the current teacher has for one chapter and opens a task's detail
 * screen when a row is tapped. The chapter comes from the static
 * PrepareLessonsActivity.currentResourceId. onCreateView binds the views, builds the adapter over
 * taskList, requests the tasks and then sets the click listener. Each successful response replaces
 * taskList's contents and refreshes the adapter.
 */
package com.almevel.acfragment;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.PrepareLessonsActivity;
import com.almevel.activity.PrepareLessonsResActivity;
import com.almevel.activity.TaskListTeacherDetailsActivity;
import com.almevel.adapter.PeriodHomeworkAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskTeacherModel;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LessonResFragment4 extends BaseFragment {

    @Bind(R.id.lv_home_work)
    ListView mHomeWorkListView;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    /**
     * Read once when the fragment instance is created, so later changes to the static field are
     * not seen here. When it is null, loadTasks sends no request.
     */
    private ResourceId resourceId = PrepareLessonsActivity.currentResourceId;
    private PeriodHomeworkAdapter adapter;
    private List<TaskTeacherModel> taskList = new ArrayList<TaskTeacherModel>();

    private void initAdapter() {
        // The count handed to the adapter comes from the host activity, which must be a
        // PrepareLessonsResActivity because of the cast.
        adapter = new PeriodHomeworkAdapter(getActivity(), taskList, ((PrepareLessonsResActivity) getActivity()).mCount);
        mHomeWorkListView.setAdapter(adapter);
        mHomeWorkListView.setEmptyView(mEmpty);
    }


    private void loadTasks() {
        if (resourceId != null) {
            // Teacher uid and chapter id go through RequestSigner.signParams before the call.
            Map map = new SortTreeMap();
            map.put("teacherId", MyApplication.getUser(getActivity()).getUid());
            map.put("chapterId", resourceId.getDirId());
            StringResponseHandler handler = new StringResponseHandler(getActivity()) {
                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    super.onBusinessSuccess(result);
                    List<TaskTeacherModel> taskTeacherModels = JsonUtils.parseJsonArray(result.getResult(),
                            TaskTeacherModel.class);
                    // Clears the list and then refills it, so each response replaces the tasks
                    // instead of adding to them; the adapter shares this list.
                    taskList.clear();
                    taskList.addAll(taskTeacherModels);
                    adapter.notifyDataSetChanged();
                }
            };
            ApiRequests.getListByChapterId(getActivity(), RequestSigner.signParams(map), handler);
        }
    }


    private void setItemClickListener() {
        mHomeWorkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes taskList directly, and the task's id, package id and
                // type are passed on to the detail screen.
                TaskTeacherModel taskTeacherModel = taskList.get(position);
                TaskListTeacherDetailsActivity.launch(getActivity(), taskTeacherModel.getTaskId(),
                        taskTeacherModel.getPackageId(), "005",
                        taskTeacherModel.getTaskType(), -1);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_prelesson4, null);
        ButterKnife.bind(this, inflate);
        initAdapter();
        loadTasks();
        setItemClickListener();
        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
