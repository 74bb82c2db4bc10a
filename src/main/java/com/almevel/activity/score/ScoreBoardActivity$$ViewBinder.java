/*
 * Connects ScoreBoardActivity's annotated view fields to the views in its layout and wires click
 * handling. bind looks up each view by resource id, casts it to the field's type and stores it on
 * the target. Four of the views also get a debouncing click listener that forwards to
 * target.onClick: the two title tabs and the two period tabs. target.onClick then branches on the
 * clicked view's id. unbind clears every field that bind set. bind must run after the layout is in
 * place, because every lookup is required.
 */
package com.almevel.activity.score;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class ScoreBoardActivity$$ViewBinder<T extends com.almevel.activity.score.ScoreBoardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent. The quoted text
    // names the field, and the method where one is bound, for that error message.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = finder.findRequiredView(source, R.id.title_left_tv, "field 'title_left_tv' and method 'onClick'");
    target.title_left_tv = finder.castView(view, R.id.title_left_tv, "field 'title_left_tv'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on a
    // tab produces one onClick and so one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'title_right_tv' and method 'onClick'");
    target.title_right_tv = finder.castView(view, R.id.title_right_tv, "field 'title_right_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields pair with ids by number: score_tv2 and score_img2 belong to the seven-day tab, and
    // score_tv1 and score_img1 to the current tab.
    target.seven_day_score_tv = finder.castView(finder.findRequiredView(source, R.id.score_tv2, "field 'seven_day_score_tv'"), R.id.score_tv2, "field 'seven_day_score_tv'");
    target.current_score_tv = finder.castView(finder.findRequiredView(source, R.id.score_tv1, "field 'current_score_tv'"), R.id.score_tv1, "field 'current_score_tv'");
    target.current_score_img = finder.castView(finder.findRequiredView(source, R.id.score_img1, "field 'current_score_img'"), R.id.score_img1, "field 'current_score_img'");
    target.seven_day_score_img = finder.castView(finder.findRequiredView(source, R.id.score_img2, "field 'seven_day_score_img'"), R.id.score_img2, "field 'seven_day_score_img'");
    view = finder.findRequiredView(source, R.id.score_board_seven_day_layout, "field 'score_board_seven_day_layout' and method 'onClick'");
    target.score_board_seven_day_layout = finder.castView(view, R.id.score_board_seven_day_layout, "field 'score_board_seven_day_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.score_board_current_layout, "field 'score_board_current_layout' and method 'onClick'");
    target.score_board_current_layout = finder.castView(view, R.id.score_board_current_layout, "field 'score_board_current_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.score_board_my_score_tv = finder.castView(finder.findRequiredView(source, R.id.score_board_my_score_tv, "field 'score_board_my_score_tv'"), R.id.score_board_my_score_tv, "field 'score_board_my_score_tv'");
    target.score_board_my_board_tv = finder.castView(finder.findRequiredView(source, R.id.score_board_my_board_tv, "field 'score_board_my_board_tv'"), R.id.score_board_my_board_tv, "field 'score_board_my_board_tv'");
    target.score_board_listview = finder.castView(finder.findRequiredView(source, R.id.score_board_listview, "field 'score_board_listview'"), R.id.score_board_listview, "field 'score_board_listview'");
    target.score_board_layout = finder.castView(finder.findRequiredView(source, R.id.score_board_layout, "field 'score_board_layout'"), R.id.score_board_layout, "field 'score_board_layout'");
  }

  /**
   * Clears the same thirteen fields that bind assigned. The click listeners set on the views are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.title_layout = null;
    target.title_left_tv = null;
    target.title_right_tv = null;
    target.seven_day_score_tv = null;
    target.current_score_tv = null;
    target.current_score_img = null;
    target.seven_day_score_img = null;
    target.score_board_seven_day_layout = null;
    target.score_board_current_layout = null;
    target.score_board_my_score_tv = null;
    target.score_board_my_board_tv = null;
    target.score_board_listview = null;
    target.score_board_layout = null;
  }
}
