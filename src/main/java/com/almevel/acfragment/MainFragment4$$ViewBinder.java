/*
 * Connects a MainFragment4 instance to the views of its inflated layout. bind looks up each
 * required id in source, casts the view to the type of the matching field and stores it there. For
 * the clickable ids it also attaches a listener that forwards the click to target.onClick, so one
 * switch in the fragment handles every click. unbind only nulls the fields again, so bind has to
 * run on an inflated layout before any field is read.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class MainFragment4$$ViewBinder<T extends com.almevel.acfragment.MainFragment4> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView fails when an id is absent from the layout. The quoted string names the
	 * field or method that needed the id, and it goes into that error message. castView converts
	 * the view to the declared field type; a mismatch between the layout and the field type
	 * surfaces here.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
		target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
		view = finder.findRequiredView(source, R.id.user_location, "field 'userLocation'");
		target.userLocation = finder.castView(view, R.id.user_location, "field 'userLocation'");
		view = finder.findRequiredView(source, R.id.info_tv, "field 'infoTv'");
		target.infoTv = finder.castView(view, R.id.info_tv, "field 'infoTv'");
		view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
		target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
		// DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks and
		// then calls doClick. Every clickable view sends the same target.onClick(View), which
		// tells the views apart by id.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.setting, "field 'setting' and method 'onClick'");
		target.setting = finder.castView(view, R.id.setting, "field 'setting'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.headbg, "field 'headbg'");
		target.headbg = finder.castView(view, R.id.headbg, "field 'headbg'");
		view = finder.findRequiredView(source, R.id.info, "field 'info' and method 'onClick'");
		target.info = finder.castView(view, R.id.info, "field 'info'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.teaching_setting, "field 'teachingSetting' and method 'onClick'");
		target.teachingSetting = finder.castView(view, R.id.teaching_setting, "field 'teachingSetting'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.student_down_load, "field 'down_load_ll' and method 'onClick'");
		target.down_load_ll = finder.castView(view, R.id.student_down_load, "field 'down_load_ll'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.apps_layout, "field 'apps_layout' and method 'onClick'");
		target.apps_layout = finder.castView(view, R.id.apps_layout, "field 'apps_layout'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.user_score, "field 'user_score'");
		target.user_score = finder.castView(view, R.id.user_score, "field 'user_score'");
		view = finder.findRequiredView(source, R.id.user_score_layout, "field 'user_score_layout'");
		target.user_score_layout = finder.castView(view, R.id.user_score_layout, "field 'user_score_layout'");
		view = finder.findRequiredView(source, R.id.user_score_board_layout, "field 'user_score_board_layout'");
		target.user_score_board_layout = finder.castView(view, R.id.user_score_board_layout, "field 'user_score_board_layout'");
		view = finder.findRequiredView(source, R.id.user_score_exchange_layout, "field 'user_score_exchange_layout'");
		target.user_score_exchange_layout = finder.castView(view, R.id.user_score_exchange_layout, "field 'user_score_exchange_layout'");
		// two_code_ll has no field in the target, so only a click listener is attached and unbind
		// has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.two_code_ll, "method 'onClick'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override public void doClick(
				android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the fields are cleared here; the click listeners stay on the views themselves.
	 */
	@Override public void unbind(T target) {
		target.userName = null;
		target.userLocation = null;
		target.infoTv = null;
		target.userIcon = null;
		target.setting = null;
		target.headbg = null;
		target.info = null;
		target.teachingSetting = null;
		target.down_load_ll = null;
		target.apps_layout = null;
		target.user_score = null;
		target.user_score_layout = null;
		target.user_score_board_layout = null;
		target.user_score_exchange_layout = null;
	}
}
