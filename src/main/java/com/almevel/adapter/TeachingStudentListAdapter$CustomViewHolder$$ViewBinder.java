/*
 * Binds the count text and the head view of a student-row holder to their layout ids through
 * ButterKnife's Finder, and nulls both fields on unbind.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.HeadView;

public class TeachingStudentListAdapter$CustomViewHolder$$ViewBinder<T extends TeachingStudentListAdapter.CustomViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.count = finder.castView((View) finder.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
        // castView converts the found view to the field's declared type, HeadView here.
        target.head = finder.castView((View) finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
    }

    @Override
    public void unbind(T target) {

        target.count = null;
        target.head = null;
    }
}
