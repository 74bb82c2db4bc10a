/*
 * Shows one row per student with the name, a summary of resource study and either a correct rate
 * or a status text. getView fills a new or recycled row and picks texts and colors from the
 * student's resource counts, package id and correct rate.
 */
package com.almevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.TaskTeacherModelDetails;

import java.util.List;

public class TeaLookStudentAdapter extends BaseAdapter {

	private Context context;
	private List<TaskTeacherModelDetails> students;

	public TeaLookStudentAdapter(Context context,List<TaskTeacherModelDetails> students) {
		this.context = context;
		this.students = students;
	}

	@Override
	public int getCount() {
		return students == null ? 0 : students.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_tea_look_student, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TaskTeacherModelDetails entity = students.get(position);
		holder.name.setText(entity.getStudentName());
		// getResourceInfo must not return null here. With resources present, zero unfinished shows
		// 全部学习, and 2 unfinished, for example, shows "2未学习".
		if(0 == entity.getResourceInfo()
				.getResourceCount()){
			holder.content.setText(R.string.not_resource_text);
		}else{
			if(0 == entity.getResourceInfo().getNotFinished()){
				holder.content.setText("全部学习");
			}else{
				holder.content.setText(entity.getResourceInfo().getNotFinished()+"未学习");
			}
		}
		// An empty id or "0" counts as no package sent. With a package, an empty correct rate
		// counts as not submitted and turns both the rate and the name red.
		if(TextUtils.isEmpty(entity.getPackageId()) || "0".equals(entity.getPackageId())){
			holder.rate.setText("未发题包");
			holder.rate.setTextColor(Color.parseColor("#5695E2"));//蓝色
			// The name color is set on every path because a recycled row may still be red from
			// another student.
			holder.name.setTextColor(context.getResources().getColor(R.color.black_87));
		}
		else{//有题包
			if(TextUtils.isEmpty(entity.getCorrectRate())){
				holder.rate.setText("未提交");
				holder.rate.setTextColor(Color.RED);
				holder.name.setTextColor(Color.RED);//设置学生姓名颜色
			}
			else{
				holder.rate.setText(entity.getCorrectRate());
				holder.rate.setTextColor(Color.parseColor("#5695E2"));
				holder.name.setTextColor(context.getResources().getColor(R.color.black_87));
			}
		}
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.name) TextView name;
		@Bind(R.id.content) TextView content;
		@Bind(R.id.rate) TextView rate;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			view.setTag(this);
		}
	}
}
