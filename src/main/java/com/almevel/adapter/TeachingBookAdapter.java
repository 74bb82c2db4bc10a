package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.TeaGiveLessons;

import java.util.List;

/**
 * 选择教材：每个授课科目一组，组下是它的教材；当前选中的教材（书和学年都相同）高亮
 */
public class TeachingBookAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TeaGiveLessons> lessons;
    /** 1 为老师，教材后显示学年 */
    private int identity;
    private String selectedBookId;
    private String selectedStudyYear;

    public TeachingBookAdapter(Context context, List<TeaGiveLessons> lessons, ExpandableListView listView, int identity) {
        this.context = context;
        this.lessons = lessons;
        this.identity = identity;
    }

    public void setSelectedBook(String bookId, String studyYear) {
        this.selectedBookId = bookId;
        this.selectedStudyYear = studyYear;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TeaGiveLessons.TeachingMaterialBean> books = lessons.get(groupPosition).getTeachingMaterial();
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lessons.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lessons.get(groupPosition).getTeachingMaterial().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_expandable_list_item_1, null);
        }
        TeaGiveLessons lesson = lessons.get(groupPosition);
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(String.format("%s(%s)", lesson.getSubjectName(), lesson.getStudyPhaseName()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        TeaGiveLessons.TeachingMaterialBean book = lessons.get(groupPosition).getTeachingMaterial().get(childPosition);
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(identity == 1 ? String.format("%s  %s学年", book.getBookName(), book.getStudyYear()) : book.getBookName());
        boolean selected = book.getBookId() != null && book.getBookId().equals(selectedBookId)
                && (selectedStudyYear == null || selectedStudyYear.equals(book.getStudyYear()));
        textView.setTextColor(context.getResources().getColor(selected ? R.color.maincolor : R.color.black_87));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
