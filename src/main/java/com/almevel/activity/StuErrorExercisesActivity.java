/*
 * Hosts a list fragment for a textbook chosen in a ChooseBookTextView. The view reports selection
 * and clearing back to this activity. The activity keeps the choice in the public currentResource
 * field and attaches or reloads the fragment. It also shows a past-year label when the book's
 * study year has passed.
 */
package com.almevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.StudentErExListFragment;
import com.almevel.entity.ResourceId;
import com.almevel.utils.ListUtils;
import com.almevel.views.ChooseBookTextView;
import com.almevel.views.SemesterTypeView;

public class StuErrorExercisesActivity extends BaseViewActivity implements ChooseBookTextView.OnBookSelectListener {

    @Bind(R.id.bookchange)
    ChooseBookTextView bookchange;
    public ResourceId currentResource;
    private StudentErExListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_exercises);
        ButterKnife.bind(this);
        setTitleText("错题本");
        showBackButton(true);
        initBookSelector();
    }

    private void initBookSelector() {
        bookchange.setBookSelectListener(this, SemesterTypeView.typeOne);
        bookchange.getStuYear();
    }

    /**
     * Reuses one fragment instance, creating it only on first use, and replaces whatever the
     * container holds with it.
     */
    private void showListFragment() {
        if (listFragment == null) {
            listFragment = new StudentErExListFragment();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.stu_er_ex_content_ll, listFragment);
        transaction.commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the selector together with its request code.
        bookchange.onBookPicked(requestCode, resultCode, data);
    }

    @Override
    public void onBookSelected(ResourceId resourceId) {
        currentResource = resourceId;
        if (listFragment != null) {
            listFragment.reload();
        } else {
           listFragment = new StudentErExListFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.stu_er_ex_content_ll, listFragment);
            transaction.commit();
        }
        updateYearLabel(currentResource);
    }

    @Override
    public void onBookCleared(ResourceId resourceId) {
        currentResource = resourceId;
        showListFragment();
        updateYearLabel(resourceId);
    }

    /**
     * The label is shown only for a non-null resource whose study year ListUtils.isPastStudyYear
     * reports as past; otherwise it is hidden.
     */
    public void updateYearLabel(ResourceId resId) {
        TextView hisYear = findViewById(R.id.hisYear_error);
        if (resId != null && ListUtils.isPastStudyYear(resId.getStudyYear(), this)) {
            hisYear.setVisibility(View.VISIBLE);
        } else {
            hisYear.setVisibility(View.GONE);
        }
    }
}
