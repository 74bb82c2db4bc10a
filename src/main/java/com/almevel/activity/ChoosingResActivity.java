/*
 * Lets the user pick resources in one fragment tab and keeps the picks in a map shared with
 * another activity. For yearType typeThree that map is
 * TeacherCreateOpenTaskActivity.categoryDataMap; otherwise it is
 * TaskCreateActivity.selectedResources. The directory view drives setup: its first change builds
 * the fragment, and later dirId changes pass the new ResourceId to it. The fragment's listener
 * adds or removes beans by uid, and the count label and next button follow the map size.
 */
package com.almevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.ChooseingResFragment01;
import com.almevel.activity.opentask.teacher.TeacherCreateOpenTaskActivity;
import com.almevel.entity.DataBean;
import com.almevel.entity.ResourceId;
import com.almevel.views.DirView;
import com.almevel.views.SemesterTypeView;
import com.zhaojin.myviews.MyFragmentLayout_line;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoosingResActivity extends BaseViewActivity {
    /**
     * A static cap that onDestroy resets to Integer.MAX_VALUE, so no limit outlives this activity.
     */
    public static int maxChoose = Integer.MAX_VALUE;
    @Bind( R.id.chooseCount)
    public TextView chooseCount;
    @Bind( R.id.dirView)
    public DirView dirView;
    @Bind( R.id.next)
    Button next;
    public List<Fragment> fragments = new ArrayList<>();
    @Bind( R.id.myFragmentLayout)
    MyFragmentLayout_line myFragmentLayout;
    private ResourceId resourceId;
    private int yearType;
    /**
     * Refers to the other activity's map rather than a copy, so puts and removes here show up
     * there.
     */
    private Map<String, DataBean> selectedResources;

    @SuppressWarnings( "unchecked" )
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_choosing_new);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("选择资源");
        // A missing extra yields -1, which takes the TaskCreateActivity branch.
        yearType = getIntent().getIntExtra("yearType", -1);
        if (yearType == SemesterTypeView.typeThree) {
            selectedResources = TeacherCreateOpenTaskActivity.categoryDataMap;
        } else {
            selectedResources = TaskCreateActivity.selectedResources;
        }
        initDirView();
    }

    private void initDirView() {
        dirView.setup(new DirView.OnChangedListener() {
            @Override
            public void onChanged() {
                // The first change builds the fragment. resourceId stays non-null afterwards, so
                // initFragments runs only once.
                if (resourceId == null) {
                    resourceId = dirView.getResourceId();
                    initFragments();
                } else {
                    // Later changes act only when the stored dirId is null or differs from the
                    // view's current dirId.
                    if (resourceId == null || resourceId.getDirId() == null
                            || !resourceId.getDirId().equals(dirView.getResourceId().getDirId())) {
                        resourceId = dirView.getResourceId();
                        if (!fragments.isEmpty()) {
                            ((ChooseingResFragment01) fragments.get(0)).setResourceId(resourceId);
                        }
                    }
                }
            }
        }, yearType);
    }

    private void initFragments() {
        updateNextButton();
        chooseCount.setText("已选择" + selectedResources.size() + "个");
        final int selectedColor = getResources().getColor(R.color.btn_blue_normal);
        final int unselectedColor = getResources().getColor(R.color.black_54);
        // A null bean skips the map and the label, but the next button is still refreshed.
        fragments.add(new ChooseingResFragment01.WithListener(resourceId, new ChooseingResFragment01.Listener() {
            @Override
            public void onBeanAdded(DataBean dataBean, boolean increase) {
                if (dataBean != null) {
                    if (increase) {
                        selectedResources.put(dataBean.getUid(), dataBean);
                    } else {
                        selectedResources.remove(dataBean.getUid());
                    }
                    chooseCount.setText("已选择" + selectedResources.size() + "个");
                }
                updateNextButton();
            }
        }));
        myFragmentLayout.setScorllToNext(true);
        myFragmentLayout.setScorll(true);
        myFragmentLayout.setWhereTab(1);
        myFragmentLayout.setTabHeight(8, getResources().getColor(R.color.btn_blue_normal), true);
        // On each tab switch, recolors the old tab's text as unselected and the new tab's text as
        // selected.
        myFragmentLayout.setOnChangeFragmentListener(new MyFragmentLayout_line.ChangeFragmentListener() {
            @Override
            public void change(int oldPos, int newPos, View oldView, View newView) {
                ((TextView) oldView.findViewById(R.id.tab_text)).setTextColor(unselectedColor);
                ((TextView) newView.findViewById(R.id.tab_text)).setTextColor(selectedColor);
            }
        });
        myFragmentLayout.setAdapter(fragments, R.layout.tablayout_choose_res, 513);
        ((FrameLayout) findViewById(R.id.root)).setVisibility(View.GONE);
    }

    public void updateNextButton() {
        // Next is enabled only while at least one resource is picked.
        if (selectedResources.isEmpty()) {
            next.setEnabled(false);
        } else {
            next.setEnabled(true);
        }
    }

    public void updateCount() {
        chooseCount.setText("已选择" + selectedResources.size() + "个");
        updateNextButton();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments.size() > 0) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
        dirView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        maxChoose = Integer.MAX_VALUE;
    }

    @OnClick( { R.id.next} )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // For typeThree the activity returns RESULT_OK even with nothing picked. Otherwise
                // an empty map shows a toast and keeps the screen open; super.finish() acts like
                // finish(), since the override only calls super.
                if (yearType == SemesterTypeView.typeThree) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (selectedResources.isEmpty()) {
                        Toast.makeText(this, "请至少选择一个资源", Toast.LENGTH_SHORT).show();
                    } else {
                        super.finish();
                    }
                }
                break;
        }
    }
}
