/*
 * Shows a grid of resources, each cell with its name, its first location image and a selection
 * toggle. The selection lives in the public selectedItems map keyed by uid, and callers read it
 * from there. Clicking a toggle flips it, updates the map, redraws the grid and then tells the
 * optional listener.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.ImageSelectFragment1;
import com.almevel.entity.DataBean;
import com.almevel.utils.ImageUtils2;
import com.almevel.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WK_ResGridViewAdapter extends BaseAdapter {

    /**
     * Keyed by uid, so beans with the same uid share one entry, and deselecting one removes it for
     * all.
     */
    public Map<String, DataBean> selectedItems = new HashMap<String, DataBean>();

    private Context context;
    private ArrayList<DataBean> dataList;
    private ImageSelectFragment1.OnPhotoAddedListener selectListener;

    public WK_ResGridViewAdapter(Context context, ArrayList<DataBean> dataList, ImageSelectFragment1.OnPhotoAddedListener listener) {
        this.context = context;
        this.dataList = dataList;
        selectListener = listener;
    }

    @Override
    public int getCount() {
        // dataList is used directly and must not be null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wk_res, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DataBean bean = dataList.get(position);
        holder.tvAppsName.setText(bean.getName());

        // Only the first URL is shown. A bean with no URLs goes to the loader without calling
        // get(0) on an empty list, with the error drawable as placeholder.
        if (ListUtils.isListEmpty(bean.getLocationUrl())) {
            ImageUtils2.loadImageWithPlaceholder(context, holder.imageView, "", R.drawable.icon_error_image);
        } else {
            ImageUtils2.loadImageWithPlaceholder(context, holder.imageView, bean.getLocationUrl().get(0), R.drawable.icon_error_image);
        }

        // The selected state is worked out from the map on each bind, so a recycled cell does not
        // keep another item's state.
        if (selectedItems.containsKey(bean.getUid())) {
            holder.choosed.setSelected(true);
        } else {
            holder.choosed.setSelected(false);
        }
        // A new listener per bind captures this cell's current position. A recycled view's old
        // listener is replaced.
        holder.choosed.setOnClickListener(new CheckClickListener(position));


        return convertView;
    }

    class CheckClickListener implements View.OnClickListener {
        int position;

        public CheckClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The view is toggled first, and the map then follows the view's new state.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                selectedItems.put(dataList.get(position).getUid(), dataList.get(position));
            } else {
                selectedItems.remove(dataList.get(position).getUid());
            }
            // The grid is refreshed before the listener runs, so the listener sees selectedItems
            // already updated.
            notifyDataSetChanged();
            if (selectListener != null)
                selectListener.onPhotoAdded();
        }
    }

    /**
     * ButterKnife fills these fields from the inflated cell by id when the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.ivAppsIcon)
        LinearLayout ivAppsIcon;
        @Bind(R.id.tvAppsName)
        TextView tvAppsName;
        @Bind(R.id.choosed)
        ImageView choosed;
        @Bind(R.id.imageView)
        ImageView imageView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
