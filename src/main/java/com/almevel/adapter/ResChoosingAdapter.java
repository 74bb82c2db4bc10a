/*
 * Lists resources a teacher can pick, each row showing name, category, file icon, upload date and
 * a checkbox. The constructor points selectedItems at a map held in a static field of another
 * activity, chosen by the hosting activity, so checked state is shared with that screen. Binding
 * checks a row when its uid is in that map; a user tap on a checkbox goes to the fragment's
 * onBeanAdded, capped at ChoosingResActivity.maxChoose selections, and then redraws the list.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.ChooseingResFragment01;
import com.almevel.activity.ChoosingResActivity;
import com.almevel.activity.PrepareLessonsDetailsActivity;
import com.almevel.activity.PrepareLessonsResActivity;
import com.almevel.activity.TaskCreateActivity;
import com.almevel.activity.opentask.teacher.TeacherCreateOpenTaskActivity;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourseInfo;
import com.almevel.utils.ListUtils;

import java.util.List;
import java.util.Map;

public class ResChoosingAdapter extends HolderListAdapter<DataBean> {
    private Context context;
    private ChooseingResFragment01 fragment;
    private List<DataBean> data;
    /**
     * Keyed by resource uid; it is the same map object held by the chosen activity, not a copy.
     */
    public Map<String, DataBean> selectedItems;

    public ResChoosingAdapter(ChooseingResFragment01 fragment, List data) {
        super(data);
        this.fragment = fragment;
        context = fragment.getActivity();
        this.data = data;
        // For ChoosingResActivity, TaskCreateActivity.selectedResources wins when it is non-null,
        // otherwise TeacherCreateOpenTaskActivity.categoryDataMap is used; for any other host no
        // map is assigned.
        if (context instanceof ChoosingResActivity) {
            if (TaskCreateActivity.selectedResources != null) {
                selectedItems = TaskCreateActivity.selectedResources;
            } else {
                selectedItems = TeacherCreateOpenTaskActivity.categoryDataMap;
            }
        } else if (context instanceof PrepareLessonsResActivity) {
            selectedItems = PrepareLessonsDetailsActivity.addedResources;
        }

    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyViewHolder();
    }

    class MyViewHolder extends BaseViewHolder<DataBean> {
        @Bind(R.id.title_text)
        TextView mTitleText;
        @Bind(R.id.type_iv)
        ImageView type_iv;
        @Bind(R.id.type)
        TextView mType;
        @Bind(R.id.time)
        TextView mTime;

        @Bind(R.id.checkbox)
        AppCompatCheckBox mCheckbox;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_res_choose_list, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(final DataBean bean, int i) {
            // With a null or empty list nothing is bound and the row keeps whatever it showed
            // before.
            if (ListUtils.isEmpty(ResChoosingAdapter.this.data)) {
                return;
            }
            // Title, category and time come from the adapter's list at index i, while the file
            // icon uses the bean passed in.
            final DataBean item = ResChoosingAdapter.this.data.get(i);
            // The listener is attached before setChecked; the change made by setChecked reaches it
            // but is ignored there because the button is not pressed, so rebinding a row never
            // adds or removes a selection.
            bindCheckListener(item);

            mCheckbox.setChecked(selectedItems.containsKey(item.getUid()));

            mTitleText.setText(item.getName());
            if (ResourseInfo.EXERCISEPACHEG.equals(item.getCategory())) {
                mType.setText(item.getCategoryName());
            } else {
                mType.setText(item.getCategoryName());
            }
            type_iv.setImageResource(EClassResListAdapter.getFileIcon(bean.getFileType()));
            String uploadTime = item.getUploadTime();
            if (!TextUtils.isEmpty(uploadTime)) {
                // Only the part before the first space is kept, e.g. "yyyy-MM-dd HH:mm" becomes
                // "yyyy-MM-dd".
                mTime.setText(uploadTime.split(" ")[0]);
            } else {
                mTime.setText("");
            }
        }

        private void bindCheckListener(final DataBean bean) {

            mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed separates a user tap from programmatic setChecked calls, which
                    // must not change the selection.
                    if (buttonView.isPressed() && isChecked) {
                        // 必须点击
                        int size = selectedItems.size();
                        // With maxChoose at 5 and 5 already selected, a sixth tick shows a toast
                        // and unticks the box, and the bean is not passed to the fragment.
                        if (size >= ChoosingResActivity.maxChoose) {
                            Toast.makeText(context,
                                    String.format("最多选取%d个资源", ChoosingResActivity.maxChoose),
                                    Toast.LENGTH_SHORT).show();
                            buttonView.setChecked(false);
                        } else {
                            fragment.onBeanAdded(bean, true);
                            notifyDataSetChanged();
                        }
                    } else if (buttonView.isPressed() && !isChecked) {
                        fragment.onBeanAdded(bean, false);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
