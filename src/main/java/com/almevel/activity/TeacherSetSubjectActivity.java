/*
 * Lets a teacher switch between a subject page and a class page with two radio buttons that swap
 * fragments in one container, with a SemesterTypeView on top. onCreate binds the views, wires the
 * back button and sets up the semester view. Only when that view reports onDataLoaded are the
 * radio listener, the fragment manager and the fragment list created and the first button checked,
 * which makes onCheckedChanged show the first fragment. A year change reloads the fragment of the
 * checked button. onCheckedChanged depends on state that exists only after onDataLoaded.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.BaseFragment;
import com.almevel.acfragment.TeacherSetClassFragment;
import com.almevel.acfragment.TeacherSetSubjectFragment;
import com.almevel.views.SemesterTypeView;

import java.util.ArrayList;

public class TeacherSetSubjectActivity extends BaseViewActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.radio_group_title)
    RadioGroup radioGroupGreen;
    @Bind(R.id.semester_type_view)
    public SemesterTypeView mTypeView;

    @Bind(R.id.tea_set_subject_left)
    RadioButton setSubjectRb;
    @Bind(R.id.tea_set_subject_right)
    RadioButton setClassRb;


    /**
     * Positions must follow the order of the radio buttons in radioGroupGreen: the subject
     * fragment at 0 and the class fragment at 1. Both listeners map the checked child's index into
     * this list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;

    private void goBack() {
        super.onBackPressed();
    }

    /**
     * Copies the extras of the given Intent into a new Intent that targets this activity; null
     * extras simply start it with none.
     */
    public static void start(Context context, Intent extras) {
        Intent starter = new Intent(context, TeacherSetSubjectActivity.class);
        if (extras != null)
            starter.putExtras(extras);

        context.startActivity(starter);
    }

    private void initFragments() {
        fragments.clear();
        fragments.add(new TeacherSetSubjectFragment());
        fragments.add(new TeacherSetClassFragment());
    }

    private void setupSemesterView() {
        mTypeView.loadByType(SemesterTypeView.typeOne);
        {
            // The margin is 84 scaled by getScaledDensity; for example, a scaled density of 3
            // gives 252 pixels.
            mTypeView.setMagin((int) (84.0F * getScaledDensity(this)));
        }
        mTypeView.setOnChangeListener(new SemesterTypeView.OnChangeListener() {
            @Override
            public void onYearChanged(String year) {
                // Turns the checked button id into its child position. Until onDataLoaded fills
                // the list it is empty, and the size check skips the reload.
                int currentIndex = radioGroupGreen.indexOfChild(radioGroupGreen.findViewById(radioGroupGreen.getCheckedRadioButtonId()));
                if (fragments != null && fragments.size() > 0) {
                    BaseFragment fragment = fragments.get(currentIndex);
                    fragment.reload();
                }
            }

            @Override
            public void onDataLoaded() {
                // The listener, fragmentManager and fragments are set before setChecked, so
                // checking the first button fires onCheckedChanged with everything it needs and
                // shows fragment 0.
                radioGroupGreen.setOnCheckedChangeListener(TeacherSetSubjectActivity.this);
                fragmentManager = getSupportFragmentManager();
                initFragments();
                RadioButton rb = (RadioButton) radioGroupGreen.getChildAt(0);
                rb.setChecked(true);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_set_subject);
        ButterKnife.bind(TeacherSetSubjectActivity.this);
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        setupSemesterView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The same index mapping: checking the first button replaces the container's content with
        // fragments.get(0), and the second button with fragments.get(1).
        int currentIndex = group.indexOfChild(group.findViewById(checkedId));
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.tea_set_subject_fl, fragments.get(currentIndex));
        fragmentTransaction.commit();
    }
}
