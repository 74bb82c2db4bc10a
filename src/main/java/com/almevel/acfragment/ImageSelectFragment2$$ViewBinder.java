/*
 * ButterKnife.bind uses this class to fill ImageSelectFragment2's three view fields from the
 * inflated layout, and ButterKnife.unbind uses it to set them back to null. Each field is looked
 * up by id as a required view and cast to the field's type, so a layout without that id, or with a
 * view of another type, fails the bind with an error naming the field.
 */
package com.almevel.acfragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.su.zhaorui.R;
import com.almevel.views.DirView;

public class ImageSelectFragment2$$ViewBinder<T extends com.almevel.acfragment.ImageSelectFragment2>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.gridview_imageselect2, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview_imageselect2, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.new_res_dir_view, "field 'newResDirView'");
    target.newResDirView = finder.castView(view, R.id.new_res_dir_view, "field 'newResDirView'");
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.gridview = null;
    target.newResDirView = null;
  }
}
