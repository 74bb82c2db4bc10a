/*
 * Loads the signed-in student's subject groups for the stored study year and shows them in an
 * expandable list, where each group opens to its members. onCreateView binds the views and creates
 * the adapter over the shared groups list before the request goes out. The response handler
 * refills that list and notifies the adapter. Tapping a member opens their personal card.
 */
package com.almevel.acfragment;

import android.network.ResponseHandler;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.activity.PersonalCardActivity;
import com.almevel.adapter.ClassContactsGroupStuAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassGroupBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 班级通讯录-学科分组
 */
public class ClassContactsFragment2_stu extends BaseFragment implements ExpandableListView.OnChildClickListener {
    @Bind(R.id.exp_listview)
    ExpandableListView expListview;
    @Bind(R.id.empty)
    RelativeLayout empty;

    ClassContactsGroupStuAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged instead of being reassigned.
     */
    List<ClassGroupBean> groups = new ArrayList<>();

    private void initAdapter() {
        adapter = new ClassContactsGroupStuAdapter(getActivity(), groups);
        expListview.setAdapter(adapter);
        expListview.setOnChildClickListener(this);

    }

    /**
     * Loads the student's subject groups for the stored study year. Results replace the contents of
     * groups, so each call shows only the latest response.
     */
    private void loadGroups() {
        Map<String, String> params = new SortTreeMap();
        User user = MyApplication.getUser(getActivity());
        params.put("studentId", user.getUid());//学生UID
        params.put("studyYear", PreferenceStore.getInstance(getActivity()).getStudyYear());
        ResponseHandler handler = new ResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // If the response is empty, the result is an empty list and the empty view
                // appears.
                List<ClassGroupBean> groupBean = JsonUtils.parseJsonArray(responseResult.getResult(), ClassGroupBean.class);
                groups.clear();
                groups.addAll(groupBean);
                adapter.notifyDataSetChanged();
                // The empty view is attached only after a successful response, so nothing shows
                // while loading. The null check covers a response that lands after onDestroyView.
                if (expListview != null) {
                    expListview.setEmptyView(empty);
                }
            }
        };
        ApiRequests.findClassSubjectGroupsByStudent(getActivity(), RequestSigner.signParams(params), handler);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_classcontacts2_stu, null);
        ButterKnife.bind(this, view);
        initAdapter();
        loadGroups();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group and child positions index groups and then that group's members list directly.
        String userNo = groups.get(groupPosition).getMembers().get(childPosition).getUserNo();
        String realName = groups.get(groupPosition).getMembers().get(childPosition).getPersonName();
        String head_url = groups.get(groupPosition).getMembers().get(childPosition).getUserHead();
        PersonalCardActivity.start(getActivity(), userNo, realName, head_url);
        // Returning false reports the click as not consumed, so the ExpandableListView still runs
        // its default child-click handling.
        return false;
    }
}
