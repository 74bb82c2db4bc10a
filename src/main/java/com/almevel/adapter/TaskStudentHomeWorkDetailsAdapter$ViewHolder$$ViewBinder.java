/*
 * Fills the five @Bind fields of a TaskStudentHomeWorkDetailsAdapter.ViewHolder from a resource
 * row, and nulls them again in unbind. findRequiredView fails with the quoted field name if an id
 * is absent from the layout, and castView gives each view its field's type.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.su.zhaorui.R;

public class TaskStudentHomeWorkDetailsAdapter$ViewHolder$$ViewBinder<T extends TaskStudentHomeWorkDetailsAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    // loadStatus_tv must exist in the inflated layout even though getView always hides it, because
    // this lookup is required.
    view = finder.findRequiredView(source, R.id.loadStatus_tv, "field 'loadStatusTv'");
    target.loadStatusTv = finder.castView(view, R.id.loadStatus_tv, "field 'loadStatusTv'");
    view = finder.findRequiredView(source, R.id.studyStatus_tv, "field 'studyStatusTv'");
    target.studyStatusTv = finder.castView(view, R.id.studyStatus_tv, "field 'studyStatusTv'");
    view = finder.findRequiredView(source, R.id.studyStatus_iv, "field 'studyStatusIv'");
    target.studyStatusIv = finder.castView(view, R.id.studyStatus_iv, "field 'studyStatusIv'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.nameTv = null;
    target.loadStatusTv = null;
    target.studyStatusTv = null;
    target.studyStatusIv = null;
  }
}
