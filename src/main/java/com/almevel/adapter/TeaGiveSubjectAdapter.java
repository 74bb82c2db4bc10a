/*
 * Lists subject names from a list of TeaGiveSubject entries, one TextView per row. getView
 * inflates a new row or reuses a recycled one, reaching its holder through the view tag, and
 * writes the subject name for that position.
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

public class TeaGiveSubjectAdapter extends BaseAdapter {

	private List<TeaGiveSubject> subjects;
	private Context  context;

	/**
	 * Leaves context and subjects null. getCount then returns 0, so getView, which needs both, is
	 * not reached.
	 */
	public TeaGiveSubjectAdapter() {
	}

	public TeaGiveSubjectAdapter(Context context, List<TeaGiveSubject> subjects) {
		this.context = context;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return subjects==null ? 0 :subjects.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so the chosen subject has to be read from the list
		// given to the constructor.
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
		holder.subjectNameTv.setText(subjects.get(position).getSubjectName());
		return convertView;
	}



	static class ViewHolder {
		@Bind(R.id.subject_name_tv) TextView subjectNameTv;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			view.setTag(this);
		}
	}
}
