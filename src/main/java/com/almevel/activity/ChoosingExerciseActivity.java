/*
 * Screen for choosing exercises for a task, built around a ResourceId read from the "resouceId"
 * extra. The selection lives in the static TaskCreateActivity.selectedExercises map, which this
 * screen reads but does not write. The embedded ExerciseFragment calls updateNextButton on every
 * selection change, and the next button is enabled only while the map is non-empty. The create
 * button opens PreResCreatePackageActivity with request code 0x201, and this screen closes when
 * that returns RESULT_OK. Without a resource, neither the title nor the tabs are set up.
 */
package com.almevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.ChooseingExerciseFragment1;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourceId;
import com.zhaojin.myviews.MyFragmentLayout_line;

import java.util.ArrayList;
import java.util.List;

public class ChoosingExerciseActivity extends BaseViewActivity {
    @Bind(R.id.myFragmentLayout)
    MyFragmentLayout_line myFragmentLayout;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.chooseCount)
    public TextView chooseCount;

    /**
     * Null when the extra is missing; onCreate then skips initFragmentLayout.
     */
    private ResourceId resource;
    /**
     * Holds the single ExerciseFragment that is handed to the tab layout's adapter.
     */
    public List<Fragment> fragments = new ArrayList<>();

    private void initFragmentLayout() {
        updateNextButton();
        //已选题数量
        if (!TaskCreateActivity.selectedExercises.isEmpty()) {
            // The label shows the question count summed over all selected entries.
            int total = 0;
            // For example, two entries with 5 and 3 questions give a total of 8 and the label
            // 已选习题8道.
            for (DataBean bean : TaskCreateActivity.selectedExercises.values()) {
                total += bean.getQuestionCount();
            }
            chooseCount.setText("已选习题" + total + "道");
        } else {
            chooseCount.setText("已选习题0道");
        }

        // Declared final so the anonymous tab listener below can read them.
        final int blueColor = getResources().getColor(R.color.btn_blue_normal);
        final int blackColor = getResources().getColor(R.color.black_54);
        fragments.add(new ExerciseFragment(resource));

        //设置点击tab可滑动
        myFragmentLayout.setScorllToNext(true);
        //设置滑动功能
        myFragmentLayout.setScorll(true);
        //默认启动的页面tab的位置
        myFragmentLayout.setWhereTab(1);
        //设置底部tab的高度
        myFragmentLayout.setTabHeight(8, getResources().getColor(R.color.btn_blue_normal), true);
        //监听切换tab页面
        myFragmentLayout.setOnChangeFragmentListener(new MyFragmentLayout_line.ChangeFragmentListener() {
            // Recolors the tab text: the tab being left turns black_54 and the new one turns
            // btn_blue_normal.
            @Override
            public void change(int oldPosition, int newPosition, View oldItemLayout,
                               View newItemLayout) {
                ((TextView) oldItemLayout.findViewById(R.id.tab_text)).setTextColor(blackColor);
                ((TextView) newItemLayout.findViewById(R.id.tab_text)).setTextColor(blueColor);
            }
        });
        //设置adapter,包括添加fragment和fragment的xml布局
        myFragmentLayout.setAdapter(fragments, R.layout.tablayout_exercise_res,
                514);
    }

    /**
     * Public so the fragment can call it. It reads the static map each time, so it reflects
     * selections made anywhere.
     */
    public void updateNextButton() {
        //下一步
        if (TaskCreateActivity.selectedExercises.isEmpty()) {
            next.setEnabled(false);
        } else
            next.setEnabled(true);
    }


    @OnClick({R.id.exercises_choosing_new_select_ex_tv, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exercises_choosing_new_select_ex_tv:
                //创建试卷
                Intent intent = new Intent(this, PreResCreatePackageActivity.class);
                intent.putExtra("newTitle", resource.getContent());
                intent.putExtra("resourceId", resource);
                // The request code must match the check in onActivityResult for this screen to
                // close afterwards.
                startActivityForResult(intent, 0x201);
                break;
            case R.id.next:
                if (TaskCreateActivity.selectedExercises.isEmpty()) {
                    super.finish();
                } else {
                    super.finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a result other than RESULT_OK, leave this screen open.
        if (requestCode == 0x201) {
            if (resultCode == RESULT_OK) {
                //创建试卷返回 结束
                finish();
            }
        }
    }

    /** Named, as the support library adds no anonymous fragment. */
    public static class ExerciseFragment extends ChooseingExerciseFragment1 {
        /**
         * Passes the resource up to ChooseingExerciseFragment1 unchanged.
         */
        public ExerciseFragment(ResourceId resource) {
            super(resource);
        }

        /**
         * The cast assumes the fragment is hosted by ChoosingExerciseActivity and is still
         * attached when the selection changes.
         */
        @Override
        public void onSelectionChanged() {
            ((ChoosingExerciseActivity) getActivity()).updateNextButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_choosing_new);
        ButterKnife.bind(this);
        showBackButton(true);
        // Read under the key "resouceId" as spelled here. A null result leaves the title and the
        // tabs unset.
        resource = (ResourceId) getIntent().getSerializableExtra("resouceId");
        if (resource != null)
            setTitleText(resource.getContent());
        if (resource != null)
            initFragmentLayout();
    }
}
