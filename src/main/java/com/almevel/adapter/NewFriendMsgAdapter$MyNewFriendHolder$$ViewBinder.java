/*
 * Binds the five required views of a new-friend request row into
 * NewFriendMsgAdapter.MyNewFriendHolder: header, username, msg, add and textView. header is cast
 * to HeadView and add to Button. A missing id makes findRequiredView fail when the row is bound,
 * and unbind nulls all five fields so the holder drops its references to the row.
 */
package com.almevel.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.views.HeadView;

public class NewFriendMsgAdapter$MyNewFriendHolder$$ViewBinder<T extends NewFriendMsgAdapter.MyNewFriendHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.<HeadView>castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.msg, "field 'msg'");
    target.msg = finder.castView(view, R.id.msg, "field 'msg'");
    view = finder.findRequiredView(source, R.id.add, "field 'add'");
    target.add = finder.<Button>castView(view, R.id.add, "field 'add'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    // The adapter shows textView in place of add whenever the request's state is not 1.
    target.textView = finder.<TextView>castView(view, R.id.textView, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.username = null;
    target.msg = null;
    target.add = null;
    target.textView = null;
  }
}
