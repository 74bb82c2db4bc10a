/*
 * Drives a horizontal RecyclerView of StudentAnswerBean items, each a selectable circle labeled by
 * question number or student name, plus a badge chosen by the bean's question count. The display
 * mode is fixed at construction. The selected index is a public field the caller updates before
 * notifying the adapter, and taps go to the optional OnItemClickListener with the layout position.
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
import com.almevel.entity.StudentAnswerBean;
import com.almevel.utils.OnItemClickListener;

import java.util.List;

public class HorizontalStringListViewAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private List<StudentAnswerBean> items;
    private OnItemClickListener clickListener;
    public int selectedPosition = 0;


    /**
     * Label modes; any other value leaves a recycled circle's earlier label in place.
     */
    public static final int DISPLAY_MODE_QUE_NUMBER = 1;
    public static final int DISPLAY_MODE_STU_NAME = 2;
    private int displayMode;

    /**
     * The raw List is stored as List<StudentAnswerBean>, so elements of another type fail with a
     * ClassCastException only when a row is bound.
     */
    public HorizontalStringListViewAdapter(Context context, List items, int displayMode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.displayMode = displayMode;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_circle)
        TextView mTvCircle;
        @Bind(R.id.ex_result_iv)
        TextView imageView;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(getLayoutPosition(), view);
            }
        }
    }

    public CustomViewHolder createCustomHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.horizontal_string_listview_item, null);
        return new CustomViewHolder(view);
    }

    public void bindCustomHolder(CustomViewHolder holder, int position) {

        // Selection is set again on every bind, so recycled holders do not keep an old selected
        // state.
        if (selectedPosition == position) {
            holder.mTvCircle.setSelected(true);
        } else {
            holder.mTvCircle.setSelected(false);
        }


        StudentAnswerBean bean = items.get(position);

        switch (displayMode) {
            case DISPLAY_MODE_QUE_NUMBER:
                holder.mTvCircle.setText(bean.getQuestionNum());
                break;
            case DISPLAY_MODE_STU_NAME:

                holder.mTvCircle.setText(bean.getStudentName());
                break;
            default:
                break;
        }


        // 0 hides the badge but keeps its space, 1 shows the score on select_score_dialog_bg, 2
        // and 3 show right_img or error_img with no text, and other values leave a recycled badge
        // unchanged.
        switch (bean.getQuestionCount()) {
            case 0:
                holder.imageView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundResource(R.drawable.select_score_dialog_bg);
                holder.imageView.setText(bean.getScore());
                break;
            case 2:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundResource(R.drawable.right_img);
                holder.imageView.setText("");
                break;
            case 3:
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setBackgroundResource(R.drawable.error_img);
                holder.imageView.setText("");
                break;
            default:
                break;
        }

    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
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
