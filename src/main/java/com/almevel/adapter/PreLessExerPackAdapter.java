/*
 * A list adapter of exercise packages in which each row shows the package name, its question
 * count, its total score when positive, and a checkbox. The checkbox reflects and edits the static
 * addedResources and removedResources maps on PrepareLessonsDetailsActivity, which are keyed by
 * uid. The host context must be a PrepareLessonsResActivity, because its updateCount is called
 * after changes. setTargetUid marks one package to be auto-selected the next time its row binds.
 */
package com.almevel.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.PrepareLessonsDetailsActivity;
import com.almevel.activity.PrepareLessonsResActivity;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourseInfo;

import java.util.List;

public class PreLessExerPackAdapter extends HolderListAdapter<String> {
    private Context context;
    private List<DataBean> packs;

    /**
     * The same raw list goes to the superclass and into packs. Its items arrive in bindView as
     * DataBean.
     */
    public PreLessExerPackAdapter(Context context, List list) {
        super(list);
        this.context = context;
        this.packs = list;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    class MyHold extends BaseViewHolder<DataBean> {
        @Bind(R.id.title_text)
        TextView titleText;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.exercises_socres_tv)
        TextView time;
        @Bind(R.id.checkbox)
        AppCompatCheckBox checkbox;


        @Override
        public View createView() {
            // Fields are bound right after inflation, so bindView can use them on the returned
            // view.
            View view = View.inflate(context, R.layout.item_exercisepackage_choose_list, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(final DataBean bean, int position) {
            titleText.setText(bean.getName());
            count.setText(bean.getQuestionCount() + "道题目");
            String string = context.getResources().getString(R.string.exercises_scores_text);
            // A score of 30, for example, is formatted into the exercises_scores_text string and
            // shown. A score of 0 or less hides the view.
            if (bean.getTotalScore() > 0) {
                time.setVisibility(View.VISIBLE);
                time.setText(String.format(string,"" + bean.getTotalScore()));
            }else {
                time.setVisibility(View.GONE);
            }

            // This is a programmatic change, so the listener still attached from an earlier bind
            // does not touch the maps, because those updates require isPressed. It still triggers
            // updateCount.
            checkbox.setChecked(PrepareLessonsDetailsActivity.addedResources.containsKey(bean.getUid()));

            // The target is cleared on its first match, so the auto-selection happens only once.
            // The package is then checked, added to addedResources and the count refreshed.
            if (!TextUtils.isEmpty(targetUid)  && bean.getUid().equals(targetUid)) {
                targetUid = "";
                checkbox.setChecked(true);
                PrepareLessonsDetailsActivity.addedResources.put(bean.getUid(), bean);
                ((PrepareLessonsResActivity)context).updateCount();
            }

            setCheckListener(bean);
        }

        /**
         * Only user presses change the maps. Checking tags the bean as an exercise package and
         * moves its uid from removedResources to addedResources, and unchecking does the reverse.
         * In both cases notifyDataSetChanged rebinds every row. updateCount runs on every change,
         * pressed or not.
         */
        private void setCheckListener(final DataBean data) {
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                    if (compoundButton.isPressed() && check) {
                        data.setFileType(ResourseInfo.OTHER);
                        data.setCategory(ResourseInfo.EXERCISEPACHEG);
                        PrepareLessonsDetailsActivity.addedResources.put(data.getUid(), data);
                        PrepareLessonsDetailsActivity.removedResources.remove(data.getUid());
                        PreLessExerPackAdapter.this.notifyDataSetChanged();

                    } else if (compoundButton.isPressed() && !check) {
                        PrepareLessonsDetailsActivity.addedResources.remove(data.getUid());
                        PrepareLessonsDetailsActivity.removedResources.put(data.getUid(), data);
                        PreLessExerPackAdapter.this.notifyDataSetChanged();
                    }
                    ((PrepareLessonsResActivity)context).updateCount();
                }
            });
        }
    }
    
    /**
     * Null or empty means no pending selection. It is reset to empty after the matching row binds.
     */
    private String targetUid;

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }
}
