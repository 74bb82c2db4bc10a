/*
 * Lists homework tasks with checkboxes that add them to or remove them from the chosen resources.
 * These are kept in the static addedResources and removedResources maps of
 * PrepareLessonsDetailsActivity, keyed by task id. Each bind shows whether the task is in
 * addedResources, and a user's tap moves the task between the two maps but refuses to remove the
 * last chosen one. The caller's countView shows how many resources are chosen.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.PrepareLessonsDetailsActivity;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.entity.TaskTeacherModel;

import java.util.List;

public class PeriodHomeworkAdapter extends HolderListAdapter<TaskTeacherModel> {

    private List<TaskTeacherModel> items2;
    private Context context;
    private TextView countView;

    public PeriodHomeworkAdapter(Context context, List items2, TextView countView) {
        super(items2);
        this.context = context;
        this.items2 = items2;
        this.countView = countView;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    class MyHold extends BaseViewHolder<TaskTeacherModel> {
        @Bind(R.id.title_text)
        TextView mTitleText;
        @Bind(R.id.count)
        TextView mCount;

        @Bind(R.id.exercises_socres_tv)
        TextView mTime;

        @Bind(R.id.checkbox)
        AppCompatCheckBox mCheckbox;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_exercisepackage_choose_list, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(final TaskTeacherModel mData, int position) {
            final TaskTeacherModel model = items2.get(position);
            mTitleText.setText(model.getTaskTypeName());
            mCount.setText(model.getClassInfo());
            mTime.setVisibility(TextView.INVISIBLE);
            // Replacing the listener before the setChecked below means a recycled row's state
            // change runs this item's listener and not the previous item's. That change is not a
            // press, so the maps are left alone and only the count text updates.
            mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Describes this task as a resource with a fixed category and file type. It is
                    // built on every change, even when it goes unused.
                    DataBean data = new DataBean();
                    data.setUid(mData.getTaskId());
                    data.setName(mData.getTaskTypeName());
                    data.setCategory("C009");
                    data.setFileType(ResourseInfo.OTHER);
                    // 手动选中
                    if (buttonView.isPressed() && isChecked) {
                        // 添加已选
                        PrepareLessonsDetailsActivity.addedResources.put(mData.getTaskId(), data);
                        // 从已删除列表中删除
                        PrepareLessonsDetailsActivity.removedResources.remove(mData.getTaskId());
                        // Rebinds the rows so every checkbox reflects the updated maps.
                        notifyDataSetChanged();
                        // 手动取消选中
                    } else if (buttonView.isPressed() && !isChecked) {
                        // 必须保留至少一个资源
                        if (PrepareLessonsDetailsActivity.addedResources.size() == 1) {
                            // The check counts all of addedResources. With 1 entry the tap is
                            // undone and the return skips the count update, and with 2 or more the
                            // removal goes ahead.
                            buttonView.setChecked(true);
                            Toast.makeText(context, "请至少保留一个资源", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 已选中的删除
                        PrepareLessonsDetailsActivity.addedResources.remove(mData.getTaskId());
                        // 加入到已删除列表
                        PrepareLessonsDetailsActivity.removedResources.put(mData.getTaskId(), data);
                        notifyDataSetChanged();
                    }
                    // 更新已选文本
                    countView.setText("已选内容: " + PrepareLessonsDetailsActivity.addedResources.size());
                }
            });
            // Checked only when this task id is already in addedResources, so a recycled row shows
            // the shared map's state and not its previous item's.
            mCheckbox.setChecked(PrepareLessonsDetailsActivity.addedResources.containsKey(model.getTaskId()));
        }
    }
}
