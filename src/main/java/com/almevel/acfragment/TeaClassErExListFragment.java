/*
 * Shows one class's error exercises in a paged pull-to-refresh list, ten rows per page. Tapping a
 * row toggles it in selectedItems, and the adapter reads that same map. The button's background
 * and the hasSelection flag follow whether anything is selected. The button opens a screen for all
 * selected task ids. Each load reads the activity's current resource and the user again. A page-1
 * response replaces the list and clears the selection.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.TeaErrorExercisesActivity;
import com.almevel.activity.TeaLookErExListActivity;
import com.almevel.adapter.GradeErrorExercisesAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ErExList;
import com.almevel.entity.GradeExErList;
import com.almevel.entity.ResourceId;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.views.ErrorView;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeaClassErExListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.look_error_tv)
    TextView lookErrorTv;

    @Bind(R.id.lv_con)
    PullToRefreshListView mLvCon;
    private GradeErrorExercisesAdapter adapter;
    /**
     * Keyed by task id, so each task is selected at most once. The same map is passed to the
     * adapter, which is redrawn after every toggle.
     */
    Map<String, ErExList> selectedItems = new HashMap<>(); //用来存放被选中的item

    private ResourceId resourceId;
    private User user;

    @Bind(R.id.error_view)
    ErrorView errorView;

    private GradeExErList gradeClass;
    int clickState = 0;
    private List<ErExList> exercises = new ArrayList<>();
    /**
     * True exactly when selectedItems is non-empty. onItemClick and page-1 loads keep it in step
     * with the button background.
     */
    private boolean hasSelection = false;
    private int page = 1;
    private int rows = 10;

    public TeaClassErExListFragment(GradeExErList gradeClass) {
        this.gradeClass = gradeClass;
    }

    public TeaClassErExListFragment() {
    }

    /**
     * The adapter wraps the exercises list itself, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    private void setupList(List<ErExList> exercises) {
        mLvCon.setMode(PullToRefreshBase.Mode.BOTH);
        mLvCon.getRefreshableView().setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        adapter = new GradeErrorExercisesAdapter(getActivity(), exercises, selectedItems);
        mLvCon.setAdapter(adapter);
        mLvCon.setOnItemClickListener(this);
        mLvCon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadExercises(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page += 1;
                loadExercises(false);
            }
        });

    }

    /**
     * Without a resource, a class or a user it returns before sending a request.
     */
    private void loadExercises(boolean showLoading) {
        TeaErrorExercisesActivity activity = (TeaErrorExercisesActivity) getActivity();
        resourceId = TeaErrorExercisesActivity.currentResource;
        user = MyApplication.getUser(getActivity());
        if (resourceId == null || gradeClass == null || user == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", resourceId.getSubjectId());
        params.put("classId", gradeClass.getClassId());
        params.put("bookId", resourceId.getBookId());
        params.put("studyYear", resourceId.getStudyYear());
        params.put("studyPeriod", resourceId.getStudyPeriod());
        params.put("isWholeBook", resourceId.getIsWholeBook());
        params.put("teacherId", user.getUid());
        params.put("page", page + "");
        params.put("rows", rows + "");
        final Loading loading;
        if (showLoading) {
            loading = Loading.show(null, getActivity(), "正在加载");
        } else {
            loading = null;
        }
        ResponseHandler handler = new ResponseHandler(getActivity(), loading) {
            private boolean gotData;

            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                List<ErExList> list = JsonUtils.parseJsonArray(result.getResult(), ErExList.class);
                gotData = !ListUtils.isEmpty(list);
                // The handler reads the current page value, not one captured when the request was
                // sent.
                if (page == 1) {
                    exercises.clear();
                    // A page-1 reload drops all selections, because the selected rows may no
                    // longer be in the new list.
                    selectedItems.clear();
                    lookErrorTv.setBackgroundResource(R.drawable.un_click_bt);
                    hasSelection = false;
                } else if (ListUtils.isEmpty(list)) {
                    Toast.makeText(getActivity(), "没有更多数据啦", Toast.LENGTH_SHORT).show();
                }
                exercises.addAll(list);
                adapter.notifyDataSetChanged();
                // The "no errors" message depends on the whole list, not the last page. An empty
                // later page keeps the rows already loaded visible.
                if (ListUtils.isEmpty(exercises)) {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setErrorMsg("暂无错题");
                } else {
                    errorView.setVisibility(View.GONE);

                }
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                // A later page that returned nothing, or failed, steps page back. For example, an
                // empty page 4 resets page to 3, so the next pull-up asks for 4 again.
                if (!gotData && page > 1) {
                    page--;
                }
                mLvCon.onRefreshComplete();
            }
        };
        ApiRequests.selectTeacherWrongTasks(getActivity(), RequestSigner.signParams(params), handler);
    }

    @OnClick({R.id.look_error_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_error_tv:
                clickState = 0;
                // Nothing happens while nothing has been selected. The toast only appears if
                // hasSelection is set while the map is empty.
                if (hasSelection) {
                    if (selectedItems.size() != 0) {
                        ArrayList<String> taskIdList = new ArrayList<>();
                        for (ErExList item : selectedItems.values()) {
                            taskIdList.add(item.getTaskId());
                        }
                        Intent intent = new Intent(getActivity(), TeaLookErExListActivity.class);
                        intent.putStringArrayListExtra("taskIdList", taskIdList);
                        intent.putExtra("GradeExErList", gradeClass);
                        // The activity starts the screen with request code 1, so the result goes
                        // to the activity rather than to this fragment.
                        getActivity().startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(getActivity(), "请勾选您需要查看的错题", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each call inflates a new view and starts a load with a loading dialog. Because exercises
        // is a field, rows already loaded survive view recreation until the page-1 response
        // replaces them.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_error_exercises_grade, null);
        ButterKnife.bind(this, rootView);
        setupList(exercises);
        loadExercises(true);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one because the click position includes the list's header row. Tapping the
        // same row twice selects it and then deselects it.
        if (!selectedItems.containsKey(exercises.get(position - 1).getTaskId())) {
            selectedItems.put(exercises.get(position - 1).getTaskId(), exercises.get(position - 1));
        } else {
            selectedItems.remove(exercises.get(position - 1).getTaskId());
        }
        adapter.notifyDataSetChanged();

        if (selectedItems.size() == 0) {
            lookErrorTv.setBackgroundResource(R.drawable.un_click_bt);
            hasSelection = false;
        } else {
            hasSelection = true;
            lookErrorTv.setBackgroundResource(R.drawable.select_maincolor_r4_bg);
        }
    }
}
