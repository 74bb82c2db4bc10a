/*
 * Connects MainFragment2's view fields to the inflated layout and detaches them again. bind
 * resolves each resource id against source through the ButterKnife Finder and casts the result
 * into the matching target field. For the four clickable views it also installs a listener that
 * forwards to target.onClick. unbind clears the same thirteen fields. bind must run after
 * inflation and before the fragment touches any field, and after unbind every field is null, so
 * code running later has to check before using one.
 */
package com.almevel.acfragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;

public class MainFragment2$$ViewBinder<T extends MainFragment2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the local view: findRequiredView fails with the quoted description
   * when the id is absent from source, then castView assigns the view to the field as typed in
   * MainFragment2.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menuGrid, "field 'menuGrid'");
    target.menuGrid = finder.castView(view, R.id.menuGrid, "field 'menuGrid'");
    view = finder.findRequiredView(source, R.id.layout_connect, "field 'layoutConnect'");
    target.layoutConnect = finder.castView(view, R.id.layout_connect, "field 'layoutConnect'");
    view = finder.findRequiredView(source, R.id.layout_craeateTask, "field 'layoutCraeateTask' and method 'onClick'");
    target.layoutCraeateTask = finder.castView(view, R.id.layout_craeateTask, "field 'layoutCraeateTask'");
    // The debouncing listener collapses rapid repeated taps so that target.onClick runs once. The
    // create-open-task view, the connect text and the connected panel repeat this pattern, and all
    // four share one onClick that branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_craeateOpenTask, "field 'layoutCraeateOpenTask' and method 'onClick'");
    target.layoutCraeateOpenTask = finder.castView(view, R.id.layout_craeateOpenTask, "field 'layoutCraeateOpenTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_name_tv, "field 'school_name_tv'");
    target.school_name_tv = finder.castView(view, R.id.school_name_tv, "field 'school_name_tv'");
    view = finder.findRequiredView(source, R.id.tagViewPager, "field 'tagViewPager'");
    target.tagViewPager = finder.castView(view, R.id.tagViewPager, "field 'tagViewPager'");
    view = finder.findRequiredView(source, R.id.techer_layout, "field 'techerLayout'");
    target.techerLayout = finder.castView(view, R.id.techer_layout, "field 'techerLayout'");
    view = finder.findRequiredView(source, R.id.tv_buzhizuoye, "field 'tvBuzhizuoye'");
    target.tvBuzhizuoye = finder.castView(view, R.id.tv_buzhizuoye, "field 'tvBuzhizuoye'");
    view = finder.findRequiredView(source, R.id.eclass_class_connect_tv, "field 'connectTv' and method 'onClick'");
    target.connectTv = finder.castView(view, R.id.eclass_class_connect_tv, "field 'connectTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.eclass_class_connected_ll, "field 'classConnectedLl' and method 'onClick'");
    target.classConnectedLl = finder.castView(view, R.id.eclass_class_connected_ll, "field 'classConnectedLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.eclass_teacher_name, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.eclass_teacher_name, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.eclass_class_num, "field 'classNum'");
    target.classNum = finder.castView(view, R.id.eclass_class_num, "field 'classNum'");
    view = finder.findRequiredView(source, R.id.ad_layout, "field 'ad_layout'");
    target.ad_layout = finder.castView(view, R.id.ad_layout, "field 'ad_layout'");
  }

  /**
   * Clears exactly the fields set in bind, in the same order, so the fragment holds no views after
   * its view is torn down; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.menuGrid = null;
    target.layoutConnect = null;
    target.layoutCraeateTask = null;
    target.layoutCraeateOpenTask = null;
    target.school_name_tv = null;
    target.tagViewPager = null;
    target.techerLayout = null;
    target.tvBuzhizuoye = null;
    target.connectTv = null;
    target.classConnectedLl = null;
    target.teacherName = null;
    target.classNum = null;
    target.ad_layout = null;
  }
}
