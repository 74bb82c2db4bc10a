/*
 * Adapter for a horizontal strip of numbered question items, where the first item of each type
 * group also shows a type label. The constructor fills blank question numbers and builds
 * typeFirstIndex, mapping each type to its first position. It also starts currentType at the first
 * item's type. bindHolder reads selectedPosition, currentType and markingMode to style each row.
 * The owning screen may write these public fields and then call notifyDataSetChanged. Row clicks
 * are forwarded with the layout position to an optional OnItemClickListener.
 */
package com.almevel.test;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.utils.ListUtils;
import com.almevel.utils.OnItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewTestAdapter extends RecyclerView.Adapter
{
    private List<ResQuestionListBean> questions;
    private Context context;
    /**
     * Starts at 0, so the first item shows the indicator before any click.
     */
    public   int      selectedPosition = 0;
    /**
     * Only the first index per type is kept; later items of the same type never overwrite it.
     */
    public Map<String, Integer> typeFirstIndex;
    private OnItemClickListener itemClickListener;
    public           String     currentType;
    /**
     * Replaced in every constructor; the two-argument form passes true.
     */
    private boolean markingMode = true;

    public RecyclerViewTestAdapter(Context context, List<ResQuestionListBean> questions) {
        this(context, questions, true);
    }

    /**
     * Requires a non-empty list because element 0 is read. Types [A, B, B, C] give {A:0, B:1,
     * C:3}, and an empty question number at index 2 becomes "3".
     */
    public RecyclerViewTestAdapter(Context context, List<ResQuestionListBean> questions, boolean markingMode) {
        typeFirstIndex = new HashMap<>();
        this.markingMode = markingMode;
        this.context = context;
        this.questions = questions;
        currentType = questions.get(0).getType();
        for (int i = 0; i < ListUtils.getSize(questions); i++) {
            if (TextUtils.isEmpty(questions.get(i).getQuestionNum())) {
                questions.get(i).setQuestionNum("" + (i + 1));
            }
            if (!typeFirstIndex.containsKey(questions.get(i).getType())) {
                typeFirstIndex.put(questions.get(i).getType(), i);
            }
        }

    }

    /**
     * The position argument is ignored; every row inflates the same layout with no parent.
     */
    public CustomViewHolder createHolder(ViewGroup parent, int position) {
        View view = View.inflate(context, R.layout.test_horizontallistview_item, null);


        return new CustomViewHolder(view);

    }

    /**
     * Returns the display label for a type code; any code not listed falls back to the QT001
     * label. Type must not be null, because switching on a String dereferences it.
     */
    public String getTypeName(String type) {
        String typeName = "单选题";
        switch (type) {
            case "QT003":
                typeName = "客观\n填空题";
                break;
            case "QT007":
                typeName = "主观\n填空题";
                break;
            case "QT001":
                typeName = "单选题";
                break;
            case "QT002":
                typeName = "多选题";
                break;
            case "QT005":
                typeName = "解答题";
                break;
            case "QT004":
                typeName = "判断题";
                break;
        }
        return typeName;
    }

    public void bindHolder(CustomViewHolder holder, final int position) {
        if (selectedPosition == position) {
            holder.index.setVisibility(View.VISIBLE);
        } else {
            holder.index.setVisibility(View.INVISIBLE);
        }

        ResQuestionListBean question = questions.get(position);
        String type = question.getType();
        // Without marking mode, the circle turns blue only when a subjective attribute exists and
        // its no-marking count is nonzero; otherwise it is white with dark text.
        if (!markingMode) {
            if (question.getSubjectiveAttribute() == null || question.getSubjectiveAttribute().getNoMarkingCount() == 0) {
                holder.tvCircle.setBackgroundResource(R.drawable.shape_circle_ex_white);
                holder.tvCircle.setTextColor(context.getResources().getColor(R.color.black_87));
            } else {
                holder.tvCircle.setBackgroundResource(R.drawable.shape_circle_ex_blue);
                holder.tvCircle.setTextColor(context.getResources().getColor(R.color.white));
            }

        } else {
            holder.tvCircle.setBackgroundResource(question.getBgResouseId());
            holder.tvCircle.setTextColor(context.getResources().getColor(R.color.white));
        }


        // The label appears only on the item whose position equals its type's first index, and is
        // highlighted when that type is current.
        if (typeFirstIndex.get(type) == position) {
            holder.testExType.setVisibility(View.VISIBLE);
            holder.testExType.setText(getTypeName(type));
            if (currentType.equals(type)) {
                holder.testExType.setTextColor(context.getResources().getColor(R.color.white));
                holder.testExType.setBackgroundColor(context.getResources().getColor(R.color.maincolor));
            } else {
                holder.testExType.setTextColor(context.getResources().getColor(R.color.black_54));
                holder.testExType.setBackgroundResource(R.drawable.shape_black12_stoke);
            }

        } else {
            holder.testExType.setVisibility(View.GONE);
        }

        // Falls back to the 1-based position when the question number is empty.
        if (TextUtils.isEmpty(question.getQuestionNum())) {
            holder.tvCircle.setText("" + (position + 1));
        } else {
            holder.tvCircle.setText("" + questions.get(position).getQuestionNum());

        }

    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.tv_circle) TextView tvCircle;
        @Bind(R.id.test_ex_type) TextView testExType;
        @Bind(R.id.view) View index;
        @Bind(R.id.textView_dai) TextView dai;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Reports getLayoutPosition and does nothing if no listener is set.
         */
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((CustomViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed as createHolder's position argument, which ignores it.
        return createHolder(parent, viewType);
    }


}
