/*
 * Binds the five row views of an EClassResListAdapter.MyHold for ButterKnife. bind looks up each
 * view by id inside source and casts it into the matching holder field, and unbind clears those
 * same fields.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class EClassResListAdapter$MyHold$$ViewBinder<T extends EClassResListAdapter.MyHold> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated row lacks this id, and the quoted field name goes
    // into the error message. castView fails the same way when the view is not the field's type,
    // so the layout and the holder fields must agree.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.loadStatus_tv, "field 'loadStatusTv'");
    target.loadStatusTv = (TextView) finder.castView(view, R.id.loadStatus_tv, "field 'loadStatusTv'");
    view = finder.findRequiredView(source, R.id.studyStatus_tv, "field 'studyStatusTv'");
    target.studyStatusTv = (TextView) finder.castView(view, R.id.studyStatus_tv, "field 'studyStatusTv'");
    view = finder.findRequiredView(source, R.id.studyStatus_iv, "field 'studyStatusIv'");
    target.studyStatusIv = (ImageView) finder.castView(view, R.id.studyStatus_iv, "field 'studyStatusIv'");
  }

  @Override
  public void unbind(T target) {
    // Releases the row views that bind stored, so the holder no longer refers to them.
    target.image = null;
    target.nameTv = null;
    target.loadStatusTv = null;
    target.studyStatusTv = null;
    target.studyStatusIv = null;
  }
}
