/*
 * Shows the students of one task in a pull-to-refresh list for a teacher and opens a student's
 * homework when a row is tapped. On first creation, onViewCreated runs initViews, reads taskId and
 * packageId from the host activity's intent and calls loadStudents. Later creations reload only
 * when the activity's static classChanged flag is set. Pull-down, the activity's refresh callback
 * and refreshWithSpinner all lead to loadStudents, whose handler refills the details list behind
 * the adapter and then updates the activity's review button. The spinner is stopped in the
 * handler's onComplete and in onStop.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.TaskListTeacherDetailsActivity;
import com.almevel.activity.TaskStudentHomeWorkDetailsActivity;
import com.almevel.adapter.TeaLookStudentAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TaskTeacherModelDetails;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeaLookStudentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        ,AdapterView.OnItemClickListener,TaskListTeacherDetailsActivity.RefreshListener{

    @Bind(R.id.listview)
    ListView listview;
    //内容布局
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    //下拉刷新
    @Bind(R.id.swipe_ly)
    SwipeRefreshLayout swipeLy;
    @Bind(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Host activity, captured in initViews and registered through setRefreshCallback so it can
     * call refresh().
     */
    private TaskListTeacherDetailsActivity activity;
    private TeaLookStudentAdapter adapter;

    private View rootView;
    /**
     * True after the first setup and load, so a recreated view does not read the intent and load
     * again; rootView is kept across recreation.
     */
    private boolean dataLoaded = false;
    /**
     * Backing list shared with the adapter, cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<TaskTeacherModelDetails> details = new ArrayList<>();

    private String taskId ,packageId;
    private boolean headerAdded = false;

    /**
     * 初始化界面
     */
    private void initViews(){
        headerAdded = false;
        activity= ((TaskListTeacherDetailsActivity) getActivity()) ;
        swipeLy.setOnRefreshListener(this);
        swipeLy.setColorSchemeResources(R.color.blue);
        // 24dp converted to pixels for this screen, e.g. 48px at density 2.0, used as the
        // spinner's end offset.
        int top =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeLy.setProgressViewOffset(false, 0, top);
        // The spinner shows before the first request and is cleared by stopRefreshing in the
        // handler's onComplete().
        swipeLy.setRefreshing(true);

        adapter = new TeaLookStudentAdapter(getActivity(),details);
        if (!headerAdded) {
            // The title row is added as a header, so it takes list position 0 and data rows start
            // at position 1.
            View view = View.inflate(getActivity(), R.layout.item_tea_look_student_title, null);
            listview.addHeaderView(view);
            headerAdded = true;
        }
        listview.setAdapter(adapter);
        listview.setEmptyView(mEmpty);
        listview.setOnItemClickListener(this);

        //listview 滚动到顶部为止
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no children the value is 0, so pull-down stays enabled on an empty list.
                // Otherwise refresh is allowed only while the first row is visible and its top is not
                // above the list top, so pulling down scrolls the list instead of refreshing.
                int topRowVerticalPosition = (listview == null || listview.getChildCount() == 0) ? 0 : listview.getChildAt(0).getTop();
                swipeLy.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
        });

    }

    /**
     * Clears the spinner only if it is showing; the null check covers calls after unbind has
     * cleared swipeLy.
     */
    private void stopRefreshing() {
        if (swipeLy != null && swipeLy.isRefreshing()) {
            swipeLy.setRefreshing(false);
        }
    }

    @Override
    public void refresh() {
        loadStudents();
    }

    /**
     * Turns the spinner on unless it is already showing, then reloads; onComplete turns it off.
     */
    public void refreshWithSpinner() {
        if (swipeLy != null && !swipeLy.isRefreshing()) {
            swipeLy.setRefreshing(true);
        }
        loadStudents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so the list, header and adapter
        // survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tea_look_student, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 老师查看作业
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 3, for example, maps to details.get(2) because the header holds position 0;
        // tapping the header does nothing.
        if (position == 0) {
            // 第一条是title

        } else {
            TaskTeacherModelDetails data = details.get(position - 1);

            // A student with a package id that is neither empty nor "0" but with no correct rate
            // has not submitted, so a toast is shown instead of opening the details screen.
            if(!TextUtils.isEmpty(data.getPackageId())&&!"0".equals(data.getPackageId())&&TextUtils.isEmpty(data.getCorrectRate())){
                Toast.makeText(getActivity(), "作业未提交", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent();
                intent.putExtra("details", data);
                TaskStudentHomeWorkDetailsActivity.launch(getContext(), intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadStudents();
    }

    /**
     * 老师-任务列表-详情-查看学生
     */
    private void loadStudents() {
        // taskId and packageId come from the intent read in onViewCreated, and classId from the
        // activity's static selected class; the map is signed before sending.
        final Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("packageId", packageId);
        params.put("classId", TaskListTeacherDetailsActivity.selectedClassId);
        ResponseHandler responseHandler = new ResponseHandler(getContext()) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // details is cleared before parsing, so a null or empty result leaves the list
                // empty and sets the empty text.
                details.clear();
                List<TaskTeacherModelDetails> result =
                        JsonUtils.parseJsonArray(responseResult.getResult(), TaskTeacherModelDetails.class);
                if (result != null && result.size() > 0) {
                    details.addAll(result);
                    adapter.notifyDataSetChanged();
                    updateReviewState();

                } else if (adapter!=null){
                    if (empty_tv != null) {
                        empty_tv.setText("暂无学生提交");
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                stopRefreshing();
            }
        };

        ApiRequests.getTeacherTaskDetail(getContext(), RequestSigner.signParams(params), responseHandler);
    }
    /**
     * Scans rows in order. The first row whose correct rate contains the awaiting-review text
     * shows the activity's correct button and returns. Each row before it sets the button to GONE,
     * so the button stays hidden when no row matches. An empty list or a detached fragment leaves
     * the button unchanged.
     */
    private void updateReviewState(){
        if(details!=null&&details.size()>0&&getActivity()!=null){
            for(int i = 0 ; i<details.size();i++){
                TaskTeacherModelDetails m =details.get(i);
                if(!TextUtils.isEmpty(m.getCorrectRate())&&m.getCorrectRate().contains("待批阅")){
                    ((TaskListTeacherDetailsActivity)getActivity()).setCorrectVisibility(View.VISIBLE);
                    return;
                }
                ((TaskListTeacherDetailsActivity)getActivity()).setCorrectVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the spinner when the fragment stops, so it is not left spinning if no response has
        // arrived.
        stopRefreshing();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        if(!dataLoaded) {
            super.onViewCreated(view, savedInstanceState);
            initViews();

            Intent intent = activity.getIntent();
            taskId = intent.getStringExtra("taskId");
            packageId = intent.getStringExtra("packageId");

            loadStudents();
            dataLoaded=true;
        }
        // Registered on every view creation so the activity's refresh calls reach this fragment.
        if(activity!=null){
            activity.setRefreshCallback(this);
        }
        // classChanged is static on the activity class. It is reset after reloading so one change
        // causes one reload.
        if(dataLoaded&&TaskListTeacherDetailsActivity.classChanged){
            swipeLy.setRefreshing(true);
            loadStudents();
            TaskListTeacherDetailsActivity.classChanged=false;
        }
    }
}
