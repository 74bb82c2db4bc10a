/*
 * Shows one item per entry of an int color array and fills each item's rl view with that color.
 * Taps are reported to an optional OnItemClickListener together with the item's layout position.
 * The item count is the array's length, and the array is fixed at construction.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.utils.OnItemClickListener;

public class ColorsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private int[] colors;

    public ColorsAdapter(Context context,int []colors) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.colors = colors;
    }


    public CustomViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the RecyclerView does not lay out item_colors' root width
        // and height against itself.
        View v = inflater.inflate(R.layout.item_colors, null);
        return new CustomViewHolder(v);
    }

    public void bindCustomViewHolder(CustomViewHolder holder, int position) {
        // Each entry is used directly as a color int, and position runs from 0 to colors.length -
        // 1.
        holder.rl.setBackgroundColor(colors[position]);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.rl)
        View rl;


        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole item is clickable. onClick passes on getLayoutPosition and the clicked
            // view, and does nothing while no listener is set.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null){
                listener.onItemClick(getLayoutPosition(),v);
            }
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCustomViewHolder((CustomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createCustomViewHolder(parent, viewType);
    }

}
