/*
 * Lets the user tick groups and members of a class subject and hands the selection back to the
 * caller. Groups come from the "groups" extra or, when that is empty, from a signed request; in
 * both paths the isChecked extra can pre-tick everything. The adapter and this activity share the
 * groups list, so changes to it followed by notifyDataSetChanged redraw the list. finish packs the
 * groups and the count text into a result with code 100, so any path that calls finish, submit
 * included, returns the selection.
 */
package com.almevel.activity;

import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.ClassGroupChooseAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassGroupBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassGroupChooseActivity extends BaseViewActivity implements ExpandableListView.OnChildClickListener {


    @Bind(R.id.exp_listview)
    ExpandableListView expListview;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.submit)
    RelativeLayout submit;


    public String className;
    public String classId;
    private String subjectId;
    private String subjectName;
    private String studyYear;
    private boolean isChecked;
    /**
     * The adapter receives the count TextView as well as the list; finish later reads the number
     * back from that view.
     */
    ClassGroupChooseAdapter adapter;
    List<ClassGroupBean> groups = new ArrayList<>();

    /**
     * Must run before either data path in onCreate, since both call adapter.notifyDataSetChanged.
     */
    private void setupList() {
        adapter = new ClassGroupChooseAdapter(this, groups, count);
        expListview.setAdapter(adapter);
        expListview.setOnChildClickListener(this);
    }

    private void requestGroups() {
        Map params = new SortTreeMap<>();
        params.put("classId", classId);
        params.put("subjectId", subjectId);
        params.put("studyYear", studyYear);
        StringResponseHandler msgHandler = new StringResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                List<ClassGroupBean> list = JsonUtils.parseJsonArray(result.getResult(), ClassGroupBean.class);
                // Each fetched group is stamped with the subject name from the intent and appended
                // to the shared list.
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setSubjectName(subjectName);
                    groups.add(list.get(j));
                }
                applyChecked();
                adapter.notifyDataSetChanged();
                // The empty view is attached only after a reply, so a fetched empty list shows it;
                // the intent-supplied path never sets it.
                expListview.setEmptyView(empty);
            }
        };
        ApiRequests.findClassSubjectGroups(this, RequestSigner.signParams(params), msgHandler);
    }

    /**
     * When isChecked is true, every group and every member of each group is marked checked. When
     * it is false, existing flags are left as they are, not cleared.
     */
    private void applyChecked() {
        if (isChecked)
            for (int j = 0; j < groups.size(); j++) {
                groups.get(j).setChecked(true);
                for (int k = 0; k < ListUtils.size(groups.get(j).getMembers()); k++) {
                    groups.get(j).getMembers().get(k).setChecked(true);
                }
            }
    }

    @Override
    public void finish() {
        Intent mIntent = new Intent();
        // The cast to ArrayList lets the list travel as a Serializable extra; the count text must
        // parse as an integer.
        mIntent.putExtra("groups", (ArrayList) groups);
        mIntent.putExtra("count", Integer.parseInt(count.getText().toString()));
        // 设置结果，并进行传送
        setResult(100, mIntent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Flips the tapped member's flag (unchecked becomes checked and vice versa), then passes
        // the new value to the adapter. Returning false reports the click as not handled.
        groups.get(groupPosition).getMembers().get(childPosition).setChecked(!groups.get(groupPosition).getMembers().get(childPosition).isChecked());
        adapter.setMemberChecked(groupPosition, childPosition, groups.get(groupPosition).getMembers().get(childPosition).isChecked());
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_group_choose);
        ButterKnife.bind(this);
        className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");
        subjectId = getIntent().getStringExtra("subjectId");
        subjectName = getIntent().getStringExtra("subjectName");
        studyYear = getIntent().getStringExtra("studyYear");
        isChecked = getIntent().getBooleanExtra("isChecked", false);
        List<ClassGroupBean> listData = (ArrayList) getIntent().getSerializableExtra("groups");
        setTitleText(className);
        showBackButton(true);
        setupList();
        if (ListUtils.isEmpty(listData)) {
            requestGroups();
        } else {
            groups.addAll(listData);
            applyChecked();
            adapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.submit)
    public void onClick() {
        finish();
    }
}
