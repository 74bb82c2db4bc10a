/*
 * Shows a single practice fragment for the book a student picks. The book chooser set up in
 * onCreate drives everything through onBookSelected and onBookCleared. Both store the ResourceId,
 * switch the empty-state view and update the past-year notice. The fragment is created lazily by
 * showFragment and afterwards receives new books through setResource, and getResourceId lets other
 * code read the current book.
 */
package com.almevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.acfragment.AnalyFragmentStu3;
import com.almevel.entity.ResourceId;
import com.almevel.utils.ListUtils;
import com.almevel.views.ChooseBookTextView;
import com.almevel.views.SemesterTypeView;

public class StudentConsolidateActivity extends BaseViewActivity implements ChooseBookTextView.OnBookSelectListener {

    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    @Bind(R.id.bookchange)
    ChooseBookTextView bookchange;
    /**
     * Created once by showFragment and then reused, so each replace puts the same instance into
     * the container.
     */
    private AnalyFragmentStu3 fragment;
    private ResourceId resourceId;


    private void showFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (fragment == null) {
            fragment = new AnalyFragmentStu3();
        }
        manager.beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }


    public ResourceId getResourceId() {
        return resourceId;
    }

    @Override
    public void onBookSelected(ResourceId resource) {
        resourceId = resource;
        if (resourceId != null) {
            empty.setVisibility(View.GONE);
        }
        // Before the fragment exists, a selection shows it; once it exists, only the resource is
        // passed on, so the fragment is not replaced on each pick.
        if (fragment == null) {
            showFragment();
        } else {
            fragment.setResource(resourceId);
        }
        updateYearError(resource);
    }

    @Override
    public void onBookCleared(ResourceId resource) {
        // Unlike a selection, a cleared book with a non-null resource always runs showFragment,
        // which replaces the container with the same instance; a null resource only shows the
        // empty view.
        resourceId = resource;
        if (resourceId != null) {
            empty.setVisibility(View.GONE);
            showFragment();
        } else {
            empty.setVisibility(View.VISIBLE);
        }
        updateYearError(resource);
    }

    public void updateYearError(ResourceId resource) {
        TextView errorText = findViewById(R.id.hisYear_error);
        if (resource != null
                && ListUtils.isHistoryYear(resource.getStudyYear(), this)) {
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bookchange.onBookPicked(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_student_consolidate);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("巩固练习");
        // The listener must be set before getStuYear so the chooser has a target for its
        // callbacks.
        bookchange.setBookSelectListener(this, SemesterTypeView.typeOne);
        bookchange.getStuYear();
    }
}
