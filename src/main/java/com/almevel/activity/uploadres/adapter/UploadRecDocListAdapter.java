/*
 * Feeds an expandable list in which each group is a heading string and its children are document
 * entries. groups and children are parallel lists: the group at index i owns children.get(i), so
 * both lists need matching length and order. Group rows show the heading with a down or right
 * arrow depending on whether the group is expanded. Child rows show name, size, date, an icon
 * chosen by iconForFileType and a selection marker. Taps on a child's marker go to
 * DocSelectListener as group and child indexes, and the listener owns any change to the selection.
 */
package com.almevel.activity.uploadres.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.UploadResInfo;

import java.util.List;

/**
 * Implementation of a custom BaseExpandableListAdapter
 *
 */
public class UploadRecDocListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    private List<List<UploadResInfo>> children;
    /**
     * Null until setListener; a child row drawn while it is null gets no new click handler on its
     * marker.
     */
    private DocSelectListener listener;

    public UploadRecDocListAdapter(Context context, List<String> groups, List<List<UploadResInfo>> children) {
        this.children = children;
        this.context = context;
        this.groups = groups;
    }

    /**
     * Maps a type name to an icon, ignoring case: "PDF" and "pdf" both give the pdf icon. Any
     * other value, null included, reaches the default icon, because equalsIgnoreCase called on the
     * literal returns false for null.
     */
    private int iconForFileType(String fileType) {
        if ("word".equalsIgnoreCase(fileType))
            return R.drawable.icon_res_type2_word;
        else if ("ppt".equalsIgnoreCase(fileType))
            return R.drawable.icon_res_type2_ppt;
        else if ("excel".equalsIgnoreCase(fileType))
            return R.drawable.icon_res_type2_exl;
        else if ("pdf".equalsIgnoreCase(fileType))
            return R.drawable.icon_res_type2_pdf;
        else if ("txt".equalsIgnoreCase(fileType))
            return R.drawable.icon_res_type2_txt;
        return R.drawable.icon_res_type2_deafult;
    }

    /**
     * Only child rows drawn after this call get click handlers, so set it before the list is shown
     * or redraw the list afterwards.
     */
    public void setListener(DocSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; child 0 of every group has id 0.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_upload_res_doc_child_list, null);
            viewHolder = new ChildViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // The holder is stored in the row's tag, so a reused row skips the view lookups.
            viewHolder = (ChildViewHolder) view.getTag();
        }
        // Looks up the entry by both indexes; an index with no entry throws.
        UploadResInfo info = children.get(groupPosition).get(childPosition);

        viewHolder.upload_res_doc_child_name_tv.setText(info.getFileName());
        viewHolder.upload_res_doc_child_size_tv.setText(info.getFileSize());
        viewHolder.upload_res_doc_child_time_tv.setText(info.getDate());
        viewHolder.upload_res_doc_child_image.setImageResource(iconForFileType(info.getFileType()));

        // This marker has no separate icon for a non-selectable state. An unselected entry always
        // shows non_selected.
        if (info.isSelected())
            viewHolder.upload_res_doc_child_selected_image.setImageResource(R.drawable.icon_upload_res_selected);
        else
            viewHolder.upload_res_doc_child_selected_image.setImageResource(R.drawable.icon_upload_res_doc_non_selected);

        // The handler captures this call's group and child indexes and replaces the handler left
        // over from the row's previous position.
        if (listener != null) {
            viewHolder.upload_res_doc_child_selected_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onChildSelect(groupPosition, childPosition);
                }
            });
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws when children has no list at groupPosition, for example when children is shorter
        // than groups.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_upload_res_doc_group_list, null);
            viewHolder = new GroupViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag();
        }
        // The heading is read from groups by index; getGroupCount uses the size of groups, so
        // every index passed here is within it.
        viewHolder.upload_res_doc_group_tv.setText(groups.get(groupPosition));
        // Down arrow when expanded, right arrow when collapsed. The arrow is set on every call
        // because recycled group rows may have shown the other state.
        if (isExpanded)
            viewHolder.upload_res_doc_group_image.setImageResource(R.drawable.icon_upload_res_doc_down);
        else
            viewHolder.upload_res_doc_group_image.setImageResource(R.drawable.icon_upload_res_doc_right);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions rather than stable keys, so the list cannot match rows by id after the
        // data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, so the list delivers child clicks for all rows.
        return true;
    }

    static class ChildViewHolder {
        @Bind(R.id.upload_res_doc_child_selected_image)
        public ImageView upload_res_doc_child_selected_image;

        @Bind(R.id.upload_res_doc_child_image)
        public ImageView upload_res_doc_child_image;

        @Bind(R.id.upload_res_doc_child_name_tv)
        public TextView upload_res_doc_child_name_tv;

        @Bind(R.id.upload_res_doc_child_size_tv)
        public TextView upload_res_doc_child_size_tv;

        @Bind(R.id.upload_res_doc_child_time_tv)
        public TextView upload_res_doc_child_time_tv;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the arrow image and heading text of a group row.
     */
    static class GroupViewHolder {
        @Bind(R.id.upload_res_doc_group_image)
        public ImageView upload_res_doc_group_image;

        @Bind(R.id.upload_res_doc_group_tv)
        public TextView upload_res_doc_group_tv;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the group index and the index of the child within that group.
     */
    public interface DocSelectListener {
        void onChildSelect(int groupId, int childId);
    }
}
