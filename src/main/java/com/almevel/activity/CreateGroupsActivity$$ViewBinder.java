/*
 * Fills the six annotated view fields of a CreateGroupsActivity from its layout and clears them
 * again. bind looks up each id in source through the Finder, casts the view to the field's type
 * and assigns it. unbind sets the same six fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate runs bind, so it must follow setContentView for the ids to be found.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class CreateGroupsActivity$$ViewBinder<T extends CreateGroupsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing, and the quoted field
    // name goes into that error, so a layout without textbtn stops binding here.
    view = finder.findRequiredView(source, R.id.textbtn, "field 'mTextbtn'");
    target.mTextbtn = (TextView) finder.castView(view, R.id.textbtn, "field 'mTextbtn'");
    view = finder.findRequiredView(source, R.id.edit_group_name, "field 'mEditGroupName'");
    target.mEditGroupName = (EditText) finder.castView(view, R.id.edit_group_name, "field 'mEditGroupName'");
    view = finder.findRequiredView(source, R.id.edit_group_introduction, "field 'mEditGroupIntroduction'");
    target.mEditGroupIntroduction = (EditText) finder.castView(view, R.id.edit_group_introduction, "field 'mEditGroupIntroduction'");
    view = finder.findRequiredView(source, R.id.cb_public, "field 'mCbPublic'");
    target.mCbPublic = (CheckBox) finder.castView(view, R.id.cb_public, "field 'mCbPublic'");
    view = finder.findRequiredView(source, R.id.cb_member_inviter, "field 'mCbMemberInviter'");
    target.mCbMemberInviter = (CheckBox) finder.castView(view, R.id.cb_member_inviter, "field 'mCbMemberInviter'");
    view = finder.findRequiredView(source, R.id.second_desc, "field 'mSecondDesc'");
    target.mSecondDesc = (TextView) finder.castView(view, R.id.second_desc, "field 'mSecondDesc'");
  }

  @Override public void unbind(T target) {
    target.mTextbtn = null;
    target.mEditGroupName = null;
    target.mEditGroupIntroduction = null;
    target.mCbPublic = null;
    target.mCbMemberInviter = null;
    target.mSecondDesc = null;
  }
}
