/*
 * Binds the fragment's eleven view fields to views found by resource id under the given source,
 * and clears the same fields again on unbind. Every lookup uses findRequiredView, so all eleven
 * ids must exist in the inflated layout.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeaCreateExFromPointFragment$$ViewBinder<T extends TeaCreateExFromPointFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each assignment finds the view, then casts it to the field's declared type. The quoted field
     * name is passed with the id so that a failed lookup or cast can name the field it was meant
     * for.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // The list and filter handlers in the fragment read these fields, so bind has to run
        // before any of them.
        target.mPointView = finder.castView((View)finder.findRequiredView(source,
                R.id.tea_ex_dir_view, "field 'mPointView'"), R.id.tea_ex_dir_view, "field 'mPointView'");
        target.fromView = finder.castView((View)finder.findRequiredView(source,
                R.id.tea_ex_from_pop, "field 'fromView'"), R.id.tea_ex_from_pop, "field 'fromView'");
        target.typeView = finder.castView((View)finder.findRequiredView(source,
                R.id.tea_ex_type_pop, "field 'typeView'"), R.id.tea_ex_type_pop, "field 'typeView'");
        target.difficultView = finder.castView((View)finder.findRequiredView(source,
                R.id.tea_ex_difficult_pop, "field 'difficultView'"), R.id.tea_ex_difficult_pop, "field 'difficultView'");
        target.mRecyclerView = finder.castView((View)finder.findRequiredView(source,
                R.id.swipe_target, "field 'mRecyclerView'"), R.id.swipe_target, "field 'mRecyclerView'");
        target.mExerciseCount = finder.castView((View)finder.findRequiredView(source,
                R.id.exercise_count, "field 'mExerciseCount'"), R.id.exercise_count, "field 'mExerciseCount'");
        target.swipeToLoadLayout = finder.castView((View)finder.findRequiredView(source,
                R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.mEmpty = finder.castView((View)finder.findRequiredView(source,
                R.id.error_view, "field 'mEmpty'"), R.id.error_view, "field 'mEmpty'");
        target.mCoordinatorLayout = finder.castView((View)finder.findRequiredView(source,
                R.id.ex_coordinator_layout, "field 'mCoordinatorLayout'"), R.id.ex_coordinator_layout, "field 'mCoordinatorLayout'");
        target.appBarLayout = finder.castView((View)finder.findRequiredView(source,
                R.id.app_bar_layout, "field 'appBarLayout'"), R.id.app_bar_layout, "field 'appBarLayout'");
        target.type_layout = finder.castView((View)finder.findRequiredView(source,
                R.id.type_layout, "field 'type_layout'"), R.id.type_layout, "field 'type_layout'");
    }

    /**
     * Resets each field bound above to null so the fragment holds no references to the old view
     * tree. Any field bound later must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.mPointView = null;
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
