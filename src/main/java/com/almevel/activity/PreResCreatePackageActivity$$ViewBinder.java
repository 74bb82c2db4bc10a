/*
 * Binds the activity's eleven view fields from the inflated layout and wires its two buttons to
 * the activity's click handler. bind looks each view up by id, casts it to the field's declared
 * type and assigns it straight into the target. unbind sets the same fields back to null. The
 * fields are written directly rather than through setters, so they must stay visible to this
 * package.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;
import com.almevel.views.ExerciseDifficultyPop;
import com.almevel.views.ExerciseFromPop;
import com.almevel.views.ExerciseTypePop;

public class PreResCreatePackageActivity$$ViewBinder<T extends com.almevel.activity.PreResCreatePackageActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for the two views that need both a field assignment and a click
        // listener; the other views are looked up and assigned in a single expression.
        View view;
        // findRequiredView throws when the id is absent from the layout, and the quoted
        // description names the field and method in that error message, so a layout edit that
        // drops an id fails here at bind time.
        view = finder.findRequiredView(source, R.id.btn_exerpackage, "field 'mBtnExerpackage' and method 'onClick'");
        target.mBtnExerpackage = finder.castView(view, R.id.btn_exerpackage, "field 'mBtnExerpackage'");
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks, then forwards
        // the view to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        target.mTvChooseCount = finder.castView(finder.findRequiredView(source, R.id.choose_count_tv, "field 'mTvChooseCount'"), R.id.choose_count_tv, "field 'mTvChooseCount'");
        target.mExerciseCount = finder.castView(finder.findRequiredView(source, R.id.exercise_count, "field 'mExerciseCount'"), R.id.exercise_count, "field 'mExerciseCount'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // Both buttons call the same onClick, which switches on the view id to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        target.mEmptyTv = finder.castView(finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv'"), R.id.empty_tv, "field 'mEmptyTv'");
        target.mEmpty = finder.castView(finder.findRequiredView(source, R.id.empty, "field 'mEmpty'"), R.id.empty, "field 'mEmpty'");
        target.mListview = finder.castView(finder.findRequiredView(source, R.id.rv_choosing_exercise, "field 'mListview'"), R.id.rv_choosing_exercise, "field 'mListview'");
        target.exerciseFromView = finder.castView(finder.findRequiredView(source, R.id.exerciseFromView, "field 'exerciseFromView'"), R.id.exerciseFromView, "field 'exerciseFromView'");
        target.exerciseTypeView = finder.castView(finder.findRequiredView(source, R.id.exerciseTypeView, "field 'exerciseTypeView'"), R.id.exerciseTypeView, "field 'exerciseTypeView'");
        // The field name differs from the id it binds, so renaming either side means updating this
        // line and the @Bind on the field.
        target.difficultView = finder.castView(finder.findRequiredView(source, R.id.tea_create_ex_difficult_pop, "field 'difficultView'"), R.id.tea_create_ex_difficult_pop, "field 'difficultView'");
        target.task_dir = finder.castView(finder.findRequiredView(source, R.id.task_dir, "field 'task_dir'"), R.id.task_dir, "field 'task_dir'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, every view field is null, so callbacks that run later in the activity must
        // check for null before touching a view.
        target.mBtnExerpackage = null;
        target.mTvChooseCount = null;
        target.mExerciseCount = null;
        target.mBtnSubmit = null;
        target.mEmptyTv = null;
        target.mEmpty = null;
        target.mListview = null;
        target.exerciseFromView = null;
        target.exerciseTypeView = null;
        target.difficultView = null;
        target.task_dir = null;
    }
}
