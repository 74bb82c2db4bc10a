/*
 * Copies each view that the fragment's layout must contain into the matching field of a
 * TeaCreateExFromDirFragment, and clears those fields again. bind looks up eleven ids in the given
 * source and casts each found view to its field's type. unbind sets the same eleven fields back to
 * null. The fragment triggers this through ButterKnife.bind(this, rootView), so bind must run
 * before any code reads these fields, and fields read after unbind are null.
 */
package com.almevel.acfragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.DirView;
import com.almevel.views.EmptyRecyclerView;
import com.almevel.views.ErrorView;
import com.almevel.views.ExerciseDifficultyPop;
import com.almevel.views.ExerciseFromPop;
import com.almevel.views.ExerciseTypePop;

import swipetoloadlayout.SwipeToLoadLayout;

public class TeaCreateExFromDirFragment$$ViewBinder<T extends com.almevel.acfragment.TeaCreateExFromDirFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each pair of lines below finds one required view by id and then casts it to the field's
        // type. The quoted field text only serves to describe the field if the lookup or cast
        // fails. With findRequiredView, a layout that lacks any one of these ids fails the bind
        // instead of leaving a null field.
        View view;
        view = finder.findRequiredView(source, R.id.tea_ex_dir_view, "field 'mDirView'");
        target.mDirView = finder.castView(view, R.id.tea_ex_dir_view, "field 'mDirView'");
        view = finder.findRequiredView(source, R.id.tea_ex_from_pop, "field 'fromView'");
        target.fromView = finder.castView(view, R.id.tea_ex_from_pop, "field 'fromView'");
        view = finder.findRequiredView(source, R.id.tea_ex_type_pop, "field 'typeView'");
        target.typeView = finder.castView(view, R.id.tea_ex_type_pop, "field 'typeView'");
        view = finder.findRequiredView(source, R.id.tea_ex_difficult_pop, "field 'difficultView'");
        target.difficultView = finder.castView(view, R.id.tea_ex_difficult_pop, "field 'difficultView'");
        // The list field is bound from the swipe_target id, not from an id named after the list.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.swipe_target, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.exercise_count, "field 'mExerciseCount'");
        target.mExerciseCount = finder.castView(view, R.id.exercise_count, "field 'mExerciseCount'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.error_view, "field 'mEmpty'");
        target.mEmpty = finder.castView(view, R.id.error_view, "field 'mEmpty'");
        view = finder.findRequiredView(source, R.id.ex_coordinator_layout, "field 'mCoordinatorLayout'");
        target.mCoordinatorLayout = finder.castView(view, R.id.ex_coordinator_layout, "field 'mCoordinatorLayout'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.type_layout, "field 'type_layout'");
        target.type_layout = finder.castView(view, R.id.type_layout, "field 'type_layout'");
    }

    @Override
    public void unbind(T target) {
        // Drops the references to all eleven views so the fragment no longer holds the view tree;
        // the views themselves are not changed.
        target.mDirView = null;
        target.fromView = null;
        target.typeView = null;
        target.difficultView = null;
        target.mRecyclerView = null;
        target.mExerciseCount = null;
        target.swipeToLoadLayout = null;
        target.mEmpty = null;
        target.mCoordinatorLayout = null;
        target.appBarLayout = null;
        target.type_layout = null;
    }
}
