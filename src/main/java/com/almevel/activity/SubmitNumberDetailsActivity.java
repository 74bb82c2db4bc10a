/*
 * Shows which students submitted an exercise and which did not. onCreate reads a SubmitExList from
 * the 'info' extra. When it is present, bindCounts writes the two counts into format strings,
 * hides a label whose list is empty and gives each grid its own MyAdapter. MyAdapter renders one
 * name per cell and keeps each cell's views in a ViewHolder stored as the view's tag.
 */
package com.almevel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.SubmitExList;

import java.util.List;

public class SubmitNumberDetailsActivity extends BaseViewActivity {

    @Bind(R.id.unsubmit_gv)
    GridView unsubmit_gv;

    @Bind(R.id.submit_gv)
    GridView submit_gv;

    @Bind(R.id.submit_number_sv)
    ScrollView scrollView;

    @Bind(R.id.tea_un_submit_tv)
    TextView teaUnSubmitTv;

    @Bind(R.id.tea_submit_tv)
    TextView teaSubmitTv;

    private SubmitExList submitList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_number_details);

        ButterKnife.bind(this);

        showBackButton(true);
        setTitleText("提交详情");
        scrollView.fullScroll(ScrollView.FOCUS_UP);

        submitList = (SubmitExList) getIntent().getSerializableExtra("info");

        // Without the extra, bindCounts is skipped and neither grid gets an adapter.
        if (submitList != null) {
            bindCounts();
        }
    }

    private void bindCounts() {
        List<SubmitExList.CommitStudentsBean> commitStudents = submitList.getCommitStudents();
        List<SubmitExList.CommitStudentsBean> notCommitStudents = submitList.getNotCommitStudents();
        // A label is hidden for an empty list; otherwise its count fills the format string, so 12
        // submitted students puts 12 into the string.
        if (commitStudents.size() == 0) {
            teaSubmitTv.setVisibility(View.GONE);
        } else {
            String teaSubmit = getResources().getString(R.string.tea_submit_ex_bj_number);
            teaSubmitTv.setText(String.format(teaSubmit, commitStudents.size()));
        }


        if (notCommitStudents.size() == 0) {
            teaUnSubmitTv.setVisibility(View.GONE);
        } else {
            String teaUnSubmit = getResources().getString(R.string.tea_un_submit_ex_bj_number);
            teaUnSubmitTv.setText(String.format(teaUnSubmit, notCommitStudents.size()));
        }


        // The list of students who did not submit feeds unsubmit_gv and the submitted list feeds
        // submit_gv; an empty list still gets an adapter, giving an empty grid.
        MyAdapter commitAdapter = new MyAdapter(this, commitStudents);
        MyAdapter notCommitAdapter = new MyAdapter(this, notCommitStudents);
        unsubmit_gv.setAdapter(notCommitAdapter);
        submit_gv.setAdapter(commitAdapter);
    }

    class MyAdapter extends BaseAdapter {
        private Context context;
        List<SubmitExList.CommitStudentsBean> students;

        MyAdapter(Context context, List<SubmitExList.CommitStudentsBean> students) {
            this.context = context;
            this.students = students;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return students == null ? 0 : students.size();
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
            ViewHolder holder;
            // Only a new cell is inflated; a recycled one already carries its holder as its tag.
            if (convertView == null) {
                convertView = View.inflate(context,R.layout.item_roundness_tv, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SubmitExList.CommitStudentsBean bean = students.get(position);
            // A blank student name is shown as a fixed default text instead.
            holder.exercisesNumber.setText(TextUtils.isEmpty(bean.getStudentName()) ? "张三" : bean.getStudentName());
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.exercises_number)
            TextView exercisesNumber;

            /**
             * Binding and tagging in the constructor is what lets getView recover the holder from
             * a recycled view.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                view.setTag(this);
            }
        }
    }


}
