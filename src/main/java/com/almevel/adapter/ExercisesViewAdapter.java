/*
 * Backs a list of answer choices for one question: each row shows a choice's option label on a
 * checkbox and its value as HTML text. Rows are inflated once and reused through a ViewHolder kept
 * in the row's tag. Each getView call rebinds text, check state and, when the constructor flag is
 * set, a left-hand drawable.
 */
package com.almevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.ResQuestionListBean;
import com.almevel.views.HtmlTextView;

import java.util.List;

public class ExercisesViewAdapter extends BaseAdapter {
    private Context context;
    private List<ResQuestionListBean.ChoiceListBean> choices;
    private boolean useCheckDrawable;
    private ResQuestionListBean question;

    public ExercisesViewAdapter(Context context, List<ResQuestionListBean.ChoiceListBean> choices,
                                ResQuestionListBean question, boolean useCheckDrawable) {
        this.context = context;
        this.choices = choices;
        this.question = question;
        this.useCheckDrawable = useCheckDrawable;
    }

    @Override
    public int getCount() {
        // A null choice list is treated as empty, so the list shows no rows.
        return choices == null ? 0 : choices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        @Bind(R.id.select_checkbox)
        AppCompatCheckBox selectCheckbox;
        @Bind(R.id.answer_content)
        HtmlTextView answerContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_exercises_choose_view, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        ResQuestionListBean.ChoiceListBean choice = choices.get(position);
        String content = choice.getValue();
        holder.answerContent.setHtmlText(content, false);

        // The drawable is set again on each bind; bounds are set because setCompoundDrawables
        // draws using the drawable's own bounds.
        if (useCheckDrawable) {
            Drawable sel = context.getResources().getDrawable(R.drawable.select_chackbox_button);
            sel.setBounds(0, 0, sel.getMinimumWidth(), sel.getMinimumHeight());
            holder.selectCheckbox.setCompoundDrawables(sel, null, null, null);
        }

        holder.selectCheckbox.setText(choice.getOption());
        holder.selectCheckbox.setChecked(choice.getIsChecked());
        // This only ever adds a check: with getPosition() returning 2, row 2 is checked even if
        // its choice flag is false, while the other rows keep their own flag.
        if (question.getPosition() == position) {
            holder.selectCheckbox.setChecked(true);
        }

        // A non-clickable, non-focusable text view leaves touches and focus to the list row.
        holder.answerContent.setClickable(false);
        holder.answerContent.setFocusable(false);

        return convertView;
    }
}
