/*
 * Shows a teacher's subjects, one TeaGiveSubject per row, writing each subject name into the
 * item_subject_list layout. Rows are inflated only when none is offered for reuse, and the
 * ViewHolder kept in the row's tag holds the text view.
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
import com.almevel.entity.TeaGiveSubject;

import java.util.List;

public class SubjectListAdapter extends BaseAdapter {
    private Context context;
    private List<TeaGiveSubject> subjectList;

    /**
     * With this constructor both fields stay null, so getCount reports 0 rows.
     */
    public SubjectListAdapter() {
    }

    public SubjectListAdapter(Context context, List<TeaGiveSubject> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    @Override
    public int getCount() {
        return subjectList == null ? 0 : subjectList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; a row's subject can be reached only through the list
        // passed to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_subject_list, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Writes the subject name at this position over whatever text a recycled row held.
        holder.subjectNameTv.setText(subjectList.get(position).getSubjectName());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.subject_name_tv)
        TextView subjectNameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
