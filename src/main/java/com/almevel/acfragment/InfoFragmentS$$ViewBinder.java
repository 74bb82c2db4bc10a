/*
 * ButterKnife's binder for InfoFragmentS: bind finds seven required views by id in the source,
 * casts each to its field's type and assigns it, and unbind sets all seven back to null. A layout
 * missing any id, or holding a view of another type, fails the bind with an error naming the
 * field.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.ListViewForScollView;

public class InfoFragmentS$$ViewBinder<T extends com.almevel.acfragment.InfoFragmentS>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_personal_identity, "field 'mIdentity'");
    target.mIdentity = finder.castView(view, R.id.tv_personal_identity, "field 'mIdentity'");
    // The tv_teach_info id feeds the student's class field here, whereas InfoFragmentAT uses it
    // for subjects.
    view = finder.findRequiredView(source, R.id.tv_teach_info, "field 'mTvClassInfo'");
    target.mTvClassInfo = finder.castView(view, R.id.tv_teach_info, "field 'mTvClassInfo'");
    view = finder.findRequiredView(source, R.id.tv_personal_sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.tv_personal_sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.tv_personal_birth, "field 'mBirth'");
    target.mBirth = finder.castView(view, R.id.tv_personal_birth, "field 'mBirth'");
    view = finder.findRequiredView(source, R.id.tv_personal_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.tv_personal_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.groupList, "field 'groupList'");
    target.groupList = finder.castView(view, R.id.groupList, "field 'groupList'");
    // groupLayout is the container the fragment hides when the student has no class groups.
    view = finder.findRequiredView(source, R.id.groupLayout, "field 'groupLayout'");
    target.groupLayout = finder.castView(view, R.id.groupLayout, "field 'groupLayout'");
  }

  @Override public void unbind(T target) {
    target.mIdentity = null;
    target.mTvClassInfo = null;
    target.mSex = null;
    target.mBirth = null;
    target.mEmail = null;
    target.groupList = null;
    target.groupLayout = null;
  }
}
