/*
 * Binds the seven row views of a resource-list ViewHolder to their layout ids through
 * ButterKnife's Finder, and clears them again on unbind. bind looks up each id in the source view,
 * casts the view to the field's declared type and stores it. unbind nulls the same seven fields,
 * so the holder keeps no view references afterwards.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class TeachingResListAdapter$ViewHolder$$ViewBinder<T extends TeachingResListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The "field 'titleText'" style strings only describe the field; ButterKnife puts them in
        // the exception it throws when the id is missing from the source or the cast fails.
        target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
        target.type = finder.castView((View) finder.findRequiredView(source, R.id.type, "field 'type'"), R.id.type, "field 'type'");
        target.size = finder.castView((View) finder.findRequiredView(source, R.id.size, "field 'size'"), R.id.size, "field 'size'");
        target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.menu = finder.castView((View) finder.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'");
        // R.id .rel is the same id as R.id.rel, because Java allows whitespace around the dot.
        target.rel = finder.castView((View) finder.findRequiredView(source, R.id.rel, "field 'rel'"), R.id .rel, "field 'rel'");
        target.xiti_text = finder.castView((View) finder.findRequiredView(source, R.id.xiti_text, "field 'xiti_text'"), R.id.xiti_text, "field 'xiti_text'");
    }

    @Override
    public void unbind(T target) {

        // This must clear exactly the fields bind assigned, in any order.
        target.titleText = null;
        target.type = null;
        target.size = null;
        target.time = null;
        target.menu = null;
        target.rel = null;
        target.xiti_text = null;
    }
}
