/*
 * Shows a class's wrong-question list for the textbook the teacher picks. The book chooser reports
 * a pick or a clear back through OnBookSelectListener, and the chosen ResourceId is kept in a
 * static field that other screens read through getCurrentResource. The list fragment is created
 * once and is reloaded on later picks, and error_view covers the content until a resource is set.
 * A link to past years' wrong questions is shown only for a history study year.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.TeaClassErExFragment;
import com.almevel.entity.ResourceId;
import com.almevel.utils.ListUtils;
import com.almevel.views.ChooseBookTextView;
import com.almevel.views.ErrorView;
import com.almevel.views.SemesterTypeView;

/**
 * 依照教材列表显示的 错题列表
 */

public class TeaErrorExercisesActivity extends BaseViewActivity implements ChooseBookTextView.OnBookSelectListener{
    @Bind(R.id.bookchange)
    ChooseBookTextView bookchange;
    @Bind(R.id.improve_error_view)
    ErrorView error_view;
    @Bind(R.id.content_fl)
    FrameLayout content_fl;


    /**
     * Static and shared with other screens, which read it through getCurrentResource. It is reset
     * to null in onDestroy, so readers that run after that get null.
     */
    public static ResourceId currentResource;
    private TeaClassErExFragment classFragment;

    public static ResourceId getCurrentResource() {
        return currentResource;
    }

    /**
     * Copies every extra from the given intent, if there is one, onto the launch intent.
     */
    public static void start(Context context, Intent intent) {
        Intent intent1 = new Intent(context, TeaErrorExercisesActivity.class);
        if (null != intent) {
            intent1.putExtras(intent);
        }
        context.startActivity(intent1);
    }

    private void initBookView() {
        // Stays visible until a pick delivers a non-null resource.
        error_view.setVisibility(View.VISIBLE);
        bookchange.setBookSelectListener(this,SemesterTypeView.typeFive);
        bookchange.getStuYear();
    }

    /**
     * Reuses one fragment instance and replaces whatever content_fl currently holds.
     */
    private void showFragment() {
        if (null == classFragment) {
            classFragment = new TeaClassErExFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_fl, classFragment);
        transaction.commit();

    }

    @Override
    public void onBookSelected(ResourceId resourceId) {
        currentResource = resourceId;
        if (null != currentResource) {
            error_view.setVisibility(View.GONE);
        }

        if (null != classFragment) {
            classFragment.reload();
        } else {
            showFragment();
        }
        updateHisYearVisibility(resourceId);  //是否显示历年错题
    }

    @Override
    public void onBookCleared(ResourceId resourceId) {
        currentResource = resourceId;
        showFragment();
        if (null != currentResource) {
            error_view.setVisibility(View.GONE);
        } else {
            error_view.setVisibility(View.VISIBLE);
        }
        updateHisYearVisibility(resourceId);  //是否显示历年错题
    }

    //是否显示跳转历年
    public void updateHisYearVisibility(ResourceId mResourceId) {
        // Looked up by id on every call instead of being bound.
        TextView tvHisYear= findViewById(R.id.hisYear_error);
        if (null!=mResourceId && ListUtils.isHistoryYear(mResourceId.getStudyYear(),this)) {
            tvHisYear.setVisibility(View.VISIBLE);
        }else{
            tvHisYear.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK leaves for the teacher task list and closes this screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, TaskListTeacherActivity.class);
            startActivity(intent);
            finish();
        }
        // Every result is also passed to the chooser, so it can handle the result of its own book
        // picker.
        bookchange.onBookPicked(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_exercises);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("班级错题本");
        initBookView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Clears the shared static so other screens do not read a resource from a destroyed
        // session.
        currentResource=null;
        if (null != classFragment) {
            classFragment = null;
        }
    }
}
