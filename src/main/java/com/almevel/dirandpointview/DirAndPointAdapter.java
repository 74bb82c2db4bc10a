/*
 * Fills a ListView with one row per DirOrPointBean, showing its name, its child count and a
 * selection mark. A row is highlighted either by a selected list position or by a selected node
 * id. When a node id is set, it decides the highlight of every row. The list is held by reference,
 * so changes the caller makes to it appear after notifyDataSetChanged.
 */
package com.almevel.dirandpointview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.DirOrPointBean;

import java.util.List;

public class DirAndPointAdapter extends BaseAdapter {
    private Context context;
    private List<DirOrPointBean> items;
    /**
     * INVALID_POSITION means no row is marked by position. setSelectedPosition redraws at once,
     * while a node id set through setSelectedNodeId only shows on the next redraw.
     */
    private int selectedPosition = AdapterView.INVALID_POSITION;
    private String selectedNodeId;

    public DirAndPointAdapter(Context context, List<DirOrPointBean> items) {
        this.context = context;
        this.items = items;
    }


    public DirOrPointBean getBean(int position) {
        return items.get(position);
    }

    static class ItemViewHolder {
        public TextView titleView;
        public TextView numView;
        public ImageView selectIcon;

        public ItemViewHolder(View itemView) {
            titleView = itemView.findViewById(R.id.item_title_tv);
            numView = itemView.findViewById(R.id.item_title_num);
            selectIcon = itemView.findViewById(R.id.image_select);
            itemView.setTag(this);
        }
    }

    public void setSelectedNodeId(String selectedNodeId) {
        this.selectedNodeId = selectedNodeId;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // A row and its holder are inflated only when no view is recycled. The holder stores
        // itself as the row's tag, and the else branch reads it back from there.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dir_and_point_view_layout, null);
            itemViewHolder = new ItemViewHolder(convertView);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        itemViewHolder.titleView.setText(items.get(position).getNodeName());
        // getSubTreeList must be non-null here. A node with 3 children shows "3", and a node with
        // none hides the count.
        if (items.get(position).getSubTreeList().size() > 0) {
            itemViewHolder.numView.setVisibility(View.VISIBLE);
            itemViewHolder.numView.setText("" + items.get(position).getSubTreeList().size());
        } else {
            itemViewHolder.numView.setVisibility(View.GONE);
        }

        // The row at the selected position gets the main color and the icon. Every other row is
        // reset, because recycled views may still carry an earlier highlight.
        if (selectedPosition != AdapterView.INVALID_POSITION && selectedPosition == position) {
            itemViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.maincolor));
            itemViewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black_87));
            itemViewHolder.selectIcon.setVisibility(View.GONE);
        }

        // When a node id is set, this block runs for every row and overwrites the position colors
        // above. Only a row whose getNodeId equals selectedNodeId turns red with the icon, so
        // getNodeId must be non-null.
        if (!TextUtils.isEmpty(selectedNodeId)) {
            if (items.get(position).getNodeId().equals(selectedNodeId)) {
                itemViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.red));
                itemViewHolder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black_87));
                itemViewHolder.selectIcon.setVisibility(View.GONE);
            }
        }


        return convertView;
    }
}
