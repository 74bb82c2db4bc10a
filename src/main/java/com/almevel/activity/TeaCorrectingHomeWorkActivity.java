/*
 * Hosts two tabs for correcting homework, an exercises fragment and a student fragment, switched
 * by a radio group. initTabs creates both fragments once, registers the activity as the group's
 * listener and then checks the first button. That check triggers onCheckedChanged, which places
 * the first fragment in tea_correcting_content. Each later tab change replaces the container's
 * fragment with the one at the checked button's position.
 */
package com.almevel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.TeaCorrectingExercisesFragment;
import com.almevel.acfragment.TeaCorrectingStudentFragment;
import com.almevel.entity.ResQuestionListBean;

import java.util.ArrayList;
import java.util.List;

public class TeaCorrectingHomeWorkActivity extends BaseViewActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.lll_left)
    RadioButton lllLeft;
    @Bind(R.id.lll_right)
    RadioButton lllRight;
    @Bind(R.id.radio_group_green)
    RadioGroup radioGroupGreen;
    public List<ResQuestionListBean> questionList = new ArrayList<>();
    /**
     * Indexed by the radio buttons' child positions, 0 for exercises and 1 for students, so the
     * order must match the buttons in the layout.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tea_correcting_home_work);
        ButterKnife.bind(this);
        context = this;
        fragmentManager = getSupportFragmentManager();
        initTabs();
    }

    private void initTabs() {
        fragments.clear();
        fragments.add(new TeaCorrectingExercisesFragment());
        fragments.add(new TeaCorrectingStudentFragment());
        // The listener is registered before the first button is checked, so checking it shows the
        // first fragment.
        radioGroupGreen.setOnCheckedChangeListener(this);
        RadioButton rb = (RadioButton) radioGroupGreen.getChildAt(0);
        rb.setChecked(true);

    }

    @OnClick(R.id.correcting_menu_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.correcting_menu_back:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 获取用户选择的按钮
        int checkedID = group.indexOfChild(group.findViewById(checkedId));
        // 获取事物管理器
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //替换布局
        transaction.replace(R.id.tea_correcting_content, fragments.get(checkedID));
        transaction.commit();
    }

}
