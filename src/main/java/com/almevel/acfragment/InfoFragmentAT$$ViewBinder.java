/*
 * ButterKnife's binder for InfoFragmentAT: bind looks up six required views by id in the given
 * source and casts each to its field's type, and unbind resets those fields to null. A missing id
 * or a view of the wrong type makes the bind fail, with the quoted field name in the message.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class InfoFragmentAT$$ViewBinder<T extends com.almevel.acfragment.InfoFragmentAT>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_personal_identity, "field 'mIdentity'");
    target.mIdentity = finder.castView(view, R.id.tv_personal_identity, "field 'mIdentity'");
    // The tv_teach_info view becomes the teacher's subject field here; InfoFragmentS binds the
    // same id to its class field.
    view = finder.findRequiredView(source, R.id.tv_teach_info, "field 'mTvTeachInfo'");
    target.mTvTeachInfo = finder.castView(view, R.id.tv_teach_info, "field 'mTvTeachInfo'");
    view = finder.findRequiredView(source, R.id.tv_teach_grade, "field 'mTvTeachGrade'");
    target.mTvTeachGrade = finder.castView(view, R.id.tv_teach_grade, "field 'mTvTeachGrade'");
    view = finder.findRequiredView(source, R.id.tv_personal_sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.tv_personal_sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.tv_personal_birth, "field 'mBirth'");
    target.mBirth = finder.castView(view, R.id.tv_personal_birth, "field 'mBirth'");
    view = finder.findRequiredView(source, R.id.tv_personal_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.tv_personal_email, "field 'mEmail'");
  }

  @Override public void unbind(T target) {
    target.mIdentity = null;
    target.mTvTeachInfo = null;
    target.mTvTeachGrade = null;
    target.mSex = null;
    target.mBirth = null;
    target.mEmail = null;
  }
}
