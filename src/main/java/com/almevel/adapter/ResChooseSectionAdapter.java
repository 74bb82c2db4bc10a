/*
 * Shows one row per lesson, labelled with its study phase and subject, and outlines the row whose
 * label equals the selected section. setSelectedSection stores the choice and redraws the list;
 * getView then picks each row's background by comparing its displayed label with that string.
 */
package com.almevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.TeaGiveLessons;

import java.util.List;

/**
 * 章节
 */
public class ResChooseSectionAdapter extends BaseAdapter {

    private Context context;
    private List<TeaGiveLessons> lessons;
    /**
     * Holds the label text of the chosen row, not a position, so it must match the
     * phase-plus-subject concatenation exactly.
     */
    private String selectedSection;

    public ResChooseSectionAdapter(Context context, List<TeaGiveLessons> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    public TeaGiveLessons getLesson(int posi) {
        return lessons.get(posi);
    }

    public void setSelectedSection(String selectedSection) {
        this.selectedSection = selectedSection;
        // Redraws all rows so the outline moves to the newly chosen label.
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null lesson list is shown as an empty list.
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public Object getItem(int posi) {
        return getLesson(posi);
    }

    @Override
    public long getItemId(int posi) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_choosebook_section, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TeaGiveLessons lesson = getLesson(position);

        // Phase and subject are joined with no separator, e.g. "Grade 7" and "Math" give "Grade
        // 7Math".
        holder.subjectName.setText(lesson.getStudyPhaseName() + lesson.getSubjectName());

        // A null or empty selection outlines every row white.
        if (TextUtils.isEmpty(selectedSection)) {
            holder.contentlayout.setBackground(context.getResources().getDrawable(
                    R.drawable.radio_shape_stroke_white));
        } else {
            // Each branch sets a background because a recycled row may still carry the highlighted
            // one from its previous position.
            boolean equals = holder.subjectName.getText().toString().equals(selectedSection);
            if (equals) {
                holder.contentlayout.setBackground(context.getResources().getDrawable(
                        R.drawable.radio_shape_stroke_maincolor));
            } else {
                holder.contentlayout.setBackground(context.getResources().getDrawable(
                        R.drawable.radio_shape_stroke_white));
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_child)
        TextView subjectName;

        @Bind(R.id.choose_book_content)
        LinearLayout contentlayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
