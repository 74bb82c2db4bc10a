/*
 * Shows exercise type names and marks one position as selected through the TextView's selected
 * state. setSelectedPosition only stores the index, so the caller must refresh the list, for
 * example with notifyDataSetChanged, before the highlight moves.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;

import java.util.List;

/**
 * 习题类型列表，标记当前选中项
 */
public class ExercisesTypeAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Starts at 0, so the first row is marked. An index outside the list marks no row.
     */
    private int selectedPosition=0;

    public ExercisesTypeAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }
    
    public void setSelectedPosition(int selectedPosition) {
    	this.selectedPosition = selectedPosition;
	}

    public String getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_exercises_type_layout, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(getItemAt(position));
        
        // Both branches set the state, so a recycled row never keeps a previous row's highlight.
        if (selectedPosition==position) {
        	holder.mTextView.setSelected(true);
		}else{
			holder.mTextView.setSelected(false);
		}
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.item_exercises_tye_tv)
        TextView mTextView;

        /**
         * Binds the field and tags the view so getView can reuse this holder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
