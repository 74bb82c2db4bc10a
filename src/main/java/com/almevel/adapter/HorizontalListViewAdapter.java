/*
 * Feeds a RecyclerView with one numbered circle per list entry, labeled 1 to n by position rather
 * than by the integer values. onCreateViewHolder and onBindViewHolder forward to
 * createCustomHolder and bindCustomHolder. Each holder reports taps to the optional click
 * listener, and the public selectedPosition marks one circle as selected.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.utils.OnItemClickListener;

import java.util.List;

public class HorizontalListViewAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<Integer> items;
    private OnItemClickListener clickListener;
    /**
     * Starts at 0, so the first circle is selected until a caller changes this and notifies the
     * adapter.
     */
    public int selectedPosition = 0;

    public HorizontalListViewAdapter(Context context, List<Integer> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_circle)
        TextView mTvCircle;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getLayoutPosition is the position as currently laid out, which can differ from
                // the adapter position while updates are pending.
                clickListener.onItemClick(getLayoutPosition(), view);
            }
        }
    }

    public CustomViewHolder createCustomHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the item root's XML layout parameters unapplied.
        View view = inflater.inflate(R.layout.horizontallistview_item, null);
        return new CustomViewHolder(view);
    }

    public void bindCustomHolder(CustomViewHolder holder, int position) {

        if (selectedPosition == position) {
            holder.mTvCircle.setSelected(true);
        } else {
            holder.mTvCircle.setSelected(false);
        }

        // Labels are one-based: position 0 shows 1.
        holder.mTvCircle.setText((position+1) + "");
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCustomHolder((CustomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCustomHolder(parent, viewType);
    }
}
