/*
 * Binds the personal details screen's layout to the activity's fields and click handler, in the
 * form ButterKnife's ViewBinder interface expects. bind looks up each view by resource id, assigns
 * the widgets and the two row layouts to the target's fields, and routes clicks on six rows to the
 * single target.onClick. unbind clears the same fields afterwards, so the activity drops its view
 * references.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.views.HeadView;
import com.almevel.views.ListViewForExpand;
import com.almevel.views.NoScrollListView;

public class PersonalDetailsActivity$$ViewBinder<T extends PersonalDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind against the inflated layout. Every lookup uses findRequiredView, so each
   * listed id must exist in the layout, or binding fails at that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field in the error raised when the view is missing.
    // castView then converts the found view to the declared field type.
    view = finder.findRequiredView(source, R.id.person_iv, "field 'person_iv'");
    target.person_iv = finder.castView(view, R.id.person_iv, "field 'person_iv'");
    view = finder.findRequiredView(source, R.id.person_account_tv, "field 'person_account_tv'");
    target.person_account_tv = finder.castView(view, R.id.person_account_tv, "field 'person_account_tv'");
    view = finder.findRequiredView(source, R.id.person_login_name_tv, "field 'person_login_name_tv'");
    target.person_login_name_tv = finder.castView(view, R.id.person_login_name_tv, "field 'person_login_name_tv'");
    view = finder.findRequiredView(source, R.id.person_phone_tv, "field 'person_phone_tv'");
    target.person_phone_tv = finder.castView(view, R.id.person_phone_tv, "field 'person_phone_tv'");
    view = finder.findRequiredView(source, R.id.person_user_name_tv, "field 'person_user_name_tv'");
    target.person_user_name_tv = finder.castView(view, R.id.person_user_name_tv, "field 'person_user_name_tv'");
    view = finder.findRequiredView(source, R.id.person_sex_tv, "field 'person_sex_tv'");
    target.person_sex_tv = finder.castView(view, R.id.person_sex_tv, "field 'person_sex_tv'");
    view = finder.findRequiredView(source, R.id.person_birthday_tv, "field 'person_birthday_tv'");
    target.person_birthday_tv = finder.castView(view, R.id.person_birthday_tv, "field 'person_birthday_tv'");
    // The field name differs from its id: person_no_lv is stored in listView. The description
    // string uses the field name.
    view = finder.findRequiredView(source, R.id.person_no_lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.person_no_lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.exp_listview, "field 'exp_listview'");
    target.exp_listview = finder.castView(view, R.id.exp_listview, "field 'exp_listview'");
    // This row is stored in a field and also wired for clicks. The activity later enables or
    // disables it.
    view = finder.findRequiredView(source, R.id.person_user_name_ll, "field 'nameLayout' and method 'onClick'");
    target.nameLayout = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // Every row shares this wrapper, which calls the same onClick, so the activity tells rows
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.person_sex_ll, "field 'sexLayout' and method 'onClick'");
    target.sexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These rows are wired for clicks only, with no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.head_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.person_birthday_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.person_email_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.person_login_name_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only fields are nulled. The click listeners stay on the views, which still hold the target
   * through the anonymous classes.
   */
  @Override public void unbind(T target) {
    target.person_iv = null;
    target.person_account_tv = null;
    target.person_login_name_tv = null;
    target.person_phone_tv = null;
    target.person_user_name_tv = null;
    target.person_sex_tv = null;
    target.person_birthday_tv = null;
    target.listView = null;
    target.sl = null;
    target.exp_listview = null;
    target.nameLayout = null;
    target.sexLayout = null;
  }
}
