/*
 * Connects the views of the comment form to a ResCommentActivity and wires up its submit button.
 * bind finds each required view by id in source, casts it to the field's type and stores it on the
 * target. The submit button also gets a click listener that calls target.onClick. unbind sets the
 * same five fields back to null, so the activity stops holding the views after unbinding.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ResCommentActivity$$ViewBinder<T extends ResCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a renamed id
    // surfaces at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.res_comment_rg, "field 'commentRg'");
    target.commentRg = finder.castView(view, R.id.res_comment_rg, "field 'commentRg'");
    view = finder.findRequiredView(source, R.id.res_comment_star, "field 'commentStar'");
    target.commentStar = finder.castView(view, R.id.res_comment_star, "field 'commentStar'");
    view = finder.findRequiredView(source, R.id.res_comment_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.res_comment_content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.res_comment_submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.res_comment_submit, "field 'submit'");
    // The debouncing listener ignores repeat taps in quick succession, so a double tap does not
    // send two comment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; a new bound field must be added in both methods.
   */
  @Override public void unbind(T target) {
    target.nameTv = null;
    target.commentRg = null;
    target.commentStar = null;
    target.commentContent = null;
    target.submit = null;
  }
}
