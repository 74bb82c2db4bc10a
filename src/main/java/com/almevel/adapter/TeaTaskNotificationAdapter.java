/*
 * Lists task notifications, one row per TeaTaskMsgDetails, with a title, a time, a student count,
 * a completed count and the most recent submission. getView inflates a new row or reuses a
 * recycled one through the holder in its tag, then fills the count lines from string resource
 * formats.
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
import com.almevel.entity.TeaTaskMsgDetails;

import java.util.List;

public class TeaTaskNotificationAdapter extends BaseAdapter {

	private Context context;
	private List<TeaTaskMsgDetails> messages;

	public TeaTaskNotificationAdapter(Context context,List<TeaTaskMsgDetails> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_tea_task_notification, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeaTaskMsgDetails data = messages.get(position);
		holder.taskTile.setText(data.getTaskTile());
		holder.formatTime.setText(data.getFormatTime());

		// The three formats are read from resources on every bind. Each count is passed in as a
		// String, so the placeholders receive text such as "30".
		String studentCountFormat = context.getResources().getString(R.string.student_count_text);
		String completedCountFormat = context.getResources().getString(R.string.completed_count_text);
		String recentSubmitFormat = context.getResources().getString(R.string.recent_submit_text);

		holder.studentCount.setText(String.format(studentCountFormat,data.getStudentCount()+""));
		// Zero completions use a fixed sentence instead of the format.
		if(data.getCompletedCount() == 0){
			holder.completedCount.setText("目前还没有人提交");
		}else{
			holder.completedCount.setText(String.format(completedCountFormat,data.getCompletedCount()+""));
		}
		holder.recentSubmit.setText(String.format(recentSubmitFormat,data.getRecentSubmit()+""));

		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.task_tile)TextView taskTile;
		@Bind(R.id.format_time) TextView formatTime;
		@Bind(R.id.student_count) TextView studentCount;
		@Bind(R.id.recent_submit) TextView recentSubmit;
		@Bind(R.id.completed_count) TextView completedCount;
		/**
		 * Storing the holder as the tag is what lets getView skip the view lookups on recycled
		 * rows.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			view.setTag(this);
		}
	}
}
