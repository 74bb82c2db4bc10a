/*
 * Shows a teacher's class contacts as an expandable list of groups under subjects, fetched from
 * the server. onCreateView binds the views, sends the request and then builds the adapter over the
 * shared groups list. The response handler flattens every subject's groups into that list and
 * refreshes the adapter, and a child click opens the chosen member's personal card. onDestroyView
 * unbinds the views, which nulls expListview, and the handler uses that to ignore a response that
 * arrives after the view is gone.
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
import com.almevel.activity.ClassContactsActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.PersonalCardActivity;
import com.almevel.adapter.ClassContactsGroupTeaAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassGroupBean;
import com.almevel.entity.ClassGroupTeaBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassContactsFragment2_tea extends BaseFragment{

    @Bind(R.id.exp_listview)
    ExpandableListView expListview;
    @Bind(R.id.empty)
    RelativeLayout empty;
    /**
     * Flat list of groups across all subjects. The same object is handed to the adapter and is
     * only cleared and refilled by the response handler, never reassigned.
     */
    List<ClassGroupBean> groups=new ArrayList<>();
    ClassContactsGroupTeaAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View content=View.inflate(getActivity(), R.layout.fragment_classcontacts2_tea, null);
        ButterKnife.bind(this, content);
        loadGroups();
        initListView();
        return content;
    }

    private void initListView() {

        adapter=new ClassContactsGroupTeaAdapter(getActivity(),groups);
        expListview.setAdapter(adapter);
        expListview.setEmptyView(empty);
        expListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads groups[groupPosition].members[childPosition], so this list's order must
                // match what the adapter displays. Returning false reports the click as not
                // consumed.
                String userNo=groups.get(groupPosition).getMembers().get(childPosition).getUserNo();
                String name=groups.get(groupPosition).getMembers().get(childPosition).getPersonName();
                String headpath=groups.get(groupPosition).getMembers().get(childPosition).getUserHead();
                PersonalCardActivity.start(getActivity(), userNo, name, headpath);
                return false;
            }
        });
    }

    private void loadGroups() {
        // The class id comes from the hosting ClassContactsActivity, so the fragment must be
        // attached to that activity or the cast fails. The teacher id is the logged-in user's uid
        // and the study year is the stored one, and the map is signed before it is sent.
        Map<String, String> params = new SortTreeMap<>();
        params.put("classId", ((ClassContactsActivity) getActivity()).classId);
        params.put("teacherId", MyApplication.getUser(getActivity()).getUid());
        params.put("studyYear", PreferenceStore.getInstance(getActivity()).getStudyYear());

        ResponseHandler handler=new ResponseHandler(getActivity())
        {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                if (expListview == null) return;
                String json=responseResult.getResult();
                List<ClassGroupTeaBean> classgroups= JsonUtils.parseJsonArray(json,ClassGroupTeaBean.class);
                groups.clear();

                for (int i=0;i<ListUtils.size(classgroups);i++)//分组科目进行循环
                {
                    for (int j=0;j<ListUtils.size(classgroups.get(i).getGroups());j++)
                    {
                        // The first group of each subject is flagged and given the subject name,
                        // which marks where a new subject starts in the flat list. Example:
                        // subject A with groups a1 and a2, and subject B with b1, gives [a1
                        // (first, A), a2, b1 (first, B)].
                        if (j==0)
                        {
                            classgroups.get(i).getGroups().get(j).setFirst(true);
                            classgroups.get(i).getGroups().get(j).setSubjectName(classgroups.get(i).getSubjectName());
                        }
                        // Entries are appended to groups, which is cleared before the loop.
                        groups.add(classgroups.get(i).getGroups().get(j));

                    }
                }

                adapter.notifyDataSetChanged();
                expListview.setEmptyView(empty);

            }
        };

        ApiRequests.findSubjectsByClassTeacherWithGroupMembers(getActivity(), RequestSigner.signParams(params),handler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
