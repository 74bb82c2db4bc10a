/*
 * Shows each knowledge entry as an expandable group. The group row shows its name, the student
 * score rate and a checkbox. Four fixed child rows show the exercise count, student score rate,
 * class score rate and mastery level. Toggling a checkbox writes the state back to the entry and
 * calls onCheckChanged, which is empty here, so any reaction has to come from overriding it.
 * setCheckBoxVisible decides whether checkboxes appear on group rows built afterwards.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.AnalyKonwStudentInfo;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeListAdapter extends BaseExpandableListAdapter {

    private List<AnalyKonwStudentInfo> knowledgeList;
    private List<AnalyKonwStudentInfo> pendingItems = new ArrayList<AnalyKonwStudentInfo>();
    Context context;
    private boolean showCheckBox = true;

    /**
     * Child rows only display values and cannot be selected.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public KnowledgeListAdapter(Context context, List<AnalyKonwStudentInfo> knowledgeList) {
        this.context = context;
        this.knowledgeList = knowledgeList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and ignores convertView, so no state from another row
        // carries over.
        View childView = LayoutInflater.from(context).inflate(R.layout.fragment_analy_know_child, null);
        TextView descText = childView.findViewById(R.id.tv_point_desc);
        View descLayout = childView.findViewById(R.id.child_view);
        TextView descExpandText = childView.findViewById(R.id.child_know_expand);
        // childPosition picks the label and field. Only the mastery row (3) shows descLayout. An
        // empty value leaves the expand text as the layout set it.
        if (childPosition == 0) {
            descText.setText("答题的数量");
            descLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(knowledgeList.get(groupPosition).getExeCount())) {
                descExpandText.setText(knowledgeList.get(groupPosition).getExeCount());
            }
        } else if (childPosition == 1) {
            descText.setText("得分率");
            descLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(knowledgeList.get(groupPosition).getStudentCorrectRate())) {
                descExpandText.setText(knowledgeList.get(groupPosition).getStudentCorrectRate());
            }
        } else if (childPosition == 2) {
            descText.setText("班级得分率");
            descLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(knowledgeList.get(groupPosition).getClassCorrectRate())) {
                descExpandText.setText(knowledgeList.get(groupPosition).getClassCorrectRate());
            }
        } else if (childPosition == 3) {
            descText.setText("知识点掌握程度");
            if (!TextUtils.isEmpty(knowledgeList.get(groupPosition).getLevel())) {
                descExpandText.setText(knowledgeList.get(groupPosition).getLevel());
            }
            descLayout.setVisibility(View.VISIBLE);
        }
        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Must stay equal to the number of childPosition branches in getChildView.
        return 4;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // knowledgeList is used directly, so it must not be null.
        return knowledgeList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each group view is built fresh, so the listener attached below is the only one on this
        // checkbox.
        View groupView = LayoutInflater.from(context).inflate(R.layout.fragment_analy_know_group, null);
        TextView pointName = groupView.findViewById(R.id.tv_point);
        AppCompatCheckBox checkBox = groupView.findViewById(R.id.cb_check);
        TextView pointPower = groupView.findViewById(R.id.group_tv_know);
        pointName.setText(knowledgeList.get(groupPosition).getKnowledgeName());
        pointPower.setText("得分率: " + knowledgeList.get(groupPosition).getStudentCorrectRate());
        // The initial state is set before the listener is attached, so binding does not fire
        // onCheckChanged.
        checkBox.setChecked(knowledgeList.get(groupPosition).isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                // Updates the entry at the captured groupPosition, so the checked state survives
                // the view being rebuilt.
                knowledgeList.get(groupPosition).setChecked(state);
                onCheckChanged();
            }
        });
        // showCheckBox is read only when a group view is built. After setCheckBoxVisible, rows
        // already shown change only after the adapter is refreshed.
        if (showCheckBox)
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);
        return groupView;
    }

    public void onCheckChanged() {

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void setCheckBoxVisible(boolean state) {
        // Does not notify the list itself; callers must refresh it.
        showCheckBox = state;
    }
}
