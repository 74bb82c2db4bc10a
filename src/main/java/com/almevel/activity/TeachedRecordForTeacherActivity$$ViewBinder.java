/*
 * Binds eight views from the inflated layout onto the package-private view fields of a
 * TeachedRecordForTeacherActivity target, and clears them again on unbind. The activity's
 * ButterKnife.bind call drives bind, which pairs each resource ID with the field named in its
 * description string. That string appears only in the error raised when a view is missing or has
 * the wrong type.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.su.zhaorui.R;

public class TeachedRecordForTeacherActivity$$ViewBinder<T extends TeachedRecordForTeacherActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each field takes two steps: findRequiredView fails at once if the layout lacks the ID,
        // then castView converts the view to the field's declared type, so a layout mismatch
        // surfaces during binding rather than later.
        view = finder.findRequiredView(source, R.id.radio1, "field 'byDateRadio'");
        target.byDateRadio = finder.castView(view, R.id.radio1, "field 'byDateRadio'");
        view = finder.findRequiredView(source, R.id.radio2, "field 'byChapterRadio'");
        target.byChapterRadio = finder.castView(view, R.id.radio2, "field 'byChapterRadio'");
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.layout_choice_unit, "field 'layoutChoiceUnit'");
        target.layoutChoiceUnit = finder.castView(view, R.id.layout_choice_unit, "field 'layoutChoiceUnit'");
        view = finder.findRequiredView(source, R.id.layout_choice_time, "field 'layoutChoiceTime'");
        target.layoutChoiceTime = finder.castView(view, R.id.layout_choice_time, "field 'layoutChoiceTime'");
        view = finder.findRequiredView(source, R.id.res_catalog_tv, "field 'res_catalog_tv'");
        target.res_catalog_tv = finder.castView(view, R.id.res_catalog_tv, "field 'res_catalog_tv'");
        view = finder.findRequiredView(source, R.id.time, "field 'time_tv'");
        target.time_tv = finder.castView(view, R.id.time, "field 'time_tv'");
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind(T target) {

        // Nulling every bound field releases the target's references to its views; the same eight
        // fields are cleared that bind set.
        target.byDateRadio = null;
        target.byChapterRadio = null;
        target.mListView = null;
        target.layoutChoiceUnit = null;
        target.layoutChoiceTime = null;
        target.res_catalog_tv = null;
        target.time_tv = null;
        target.empty = null;
    }
}
