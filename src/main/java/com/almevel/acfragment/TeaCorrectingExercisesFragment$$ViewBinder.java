/*
 * Generated view binding for the teacher marking fragment: bind looks up each required view in the
 * inflated layout, casts it into the matching fragment field, and routes clicks on the four
 * scoring and annotation controls to the fragment's single onClick. unbind clears the same eight
 * fields so the fragment holds no view references once its layout is gone.
 */
package com.almevel.acfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.zhaojin.myviews.TagViewPagerPhotos;

/**
 * The type bound lets the binder write the fragment's package-private view fields directly, so it
 * must stay in the fragment's package.
 */
public class TeaCorrectingExercisesFragment$$ViewBinder<T extends TeaCorrectingExercisesFragment> implements ButterKnife.ViewBinder<T> {


    /**
     * findRequiredView fails for a missing id, naming the field in the message, so a layout change
     * that drops one of these ids breaks here rather than later with a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.exercisesNumber = finder.castView((View) finder.findRequiredView(source, R.id.exercises_number, "field 'exercisesNumber'"), R.id.exercises_number, "field 'exercisesNumber'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.correcting_exercises_tagViewPager, "field 'mViewPager'"), R.id.correcting_exercises_tagViewPager, "field 'mViewPager'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.correcting_exercises_listView, "field 'mRecyclerView'"), R.id.correcting_exercises_listView, "field 'mRecyclerView'");

        // The lookup result is kept in a local so the same view can get both the field assignment
        // and the click listener.
        View view = (View) finder.findRequiredView(source, R.id.tea_correcting_correct_bt, "field 'correctBt' and method 'onClick'");
        target.correctBt = finder.castView(view, R.id.tea_correcting_correct_bt, "field 'correctBt'");
        // The debouncing listener drops rapid repeat taps, so one tap cannot record a score twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Button half = finder.castView((View) finder.findRequiredView(source, R.id.tea_correcting_half_correct_bt, "field 'halfCorrectBt' and method 'onClick'"), R.id.tea_correcting_half_correct_bt, "field 'halfCorrectBt'");
        target.halfCorrectBt = half;
        half.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Button error = finder.castView((View) finder.findRequiredView(source, R.id.tea_correcting_error_bt, "field 'errorBt' and method 'onClick'"), R.id.tea_correcting_error_bt, "field 'errorBt'");
        target.errorBt = error;
        error.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lookEx gets no listener here; the fragment attaches its own in initRecyclerView.
        target.lookEx = finder.castView((View) finder.findRequiredView(source, R.id.tea_correcting_look_tv, "field 'lookEx'"), R.id.tea_correcting_look_tv, "field 'lookEx'");

        View pizhu = (View) finder.findRequiredView(source, R.id.tea_correcting_pizhu, "field 'teaCorrectingPizhu' and method 'onClick'");
        target.teaCorrectingPizhu = finder.castView(pizhu, R.id.tea_correcting_pizhu, "field 'teaCorrectingPizhu'");

        pizhu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Every field assigned in bind is cleared here, including the four with listeners; the
     * listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.exercisesNumber = null;
        target.mViewPager = null;
        target.mRecyclerView = null;
        target.correctBt = null;
        target.halfCorrectBt = null;
        target.errorBt = null;
        target.lookEx = null;
        target.teaCorrectingPizhu = null;
    }
}
