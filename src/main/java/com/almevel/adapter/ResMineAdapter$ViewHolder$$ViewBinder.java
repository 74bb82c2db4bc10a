/*
 * Connects the row views of the personal resource list to the fields of ResMineAdapter.ViewHolder
 * through ButterKnife, and releases them again. bind looks up each view by its id in the row and
 * stores it in the matching holder field. unbind sets those same sixteen fields back to null, so
 * the two methods must be kept in step whenever a field is added or removed.
 */
package com.almevel.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class ResMineAdapter$ViewHolder$$ViewBinder<T extends ResMineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails, naming the
   * quoted field, if the row lacks it. castView then converts the found view to the field's
   * declared type. Every id listed here must therefore exist in the row passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.res_mine_resname_tv, "field 'resnameTv'");
    target.resnameTv = finder.castView(view, R.id.res_mine_resname_tv, "field 'resnameTv'");
    view = finder.findRequiredView(source, R.id.res_mine_type_iv, "field 'typeIv'");
    target.typeIv = finder.castView(view, R.id.res_mine_type_iv, "field 'typeIv'");
    view = finder.findRequiredView(source, R.id.res_mine_type_name_tv, "field 'typeNameTv'");
    target.typeNameTv = finder.castView(view, R.id.res_mine_type_name_tv, "field 'typeNameTv'");
    view = finder.findRequiredView(source, R.id.res_mine_date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.res_mine_date_tv, "field 'dateTv'");
    // The menu icon and the menu panel it opens; the adapter shows or hides the panel from the
    // icon's click handler.
    view = finder.findRequiredView(source, R.id.menu_iv, "field 'menu_iv'");
    target.menu_iv = finder.castView(view, R.id.menu_iv, "field 'menu_iv'");
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'menu_layout'");
    target.menu_layout = finder.castView(view, R.id.menu_layout, "field 'menu_layout'");
    view = finder.findRequiredView(source, R.id.shere_layout, "field 'shereLayout'");
    target.shereLayout = finder.castView(view, R.id.shere_layout, "field 'shereLayout'");
    view = finder.findRequiredView(source, R.id.shere_tv, "field 'shereTv'");
    target.shereTv = finder.castView(view, R.id.shere_tv, "field 'shereTv'");
    view = finder.findRequiredView(source, R.id.move_layout, "field 'moveLayout'");
    target.moveLayout = finder.castView(view, R.id.move_layout, "field 'moveLayout'");
    view = finder.findRequiredView(source, R.id.up_layout, "field 'upLayout'");
    target.upLayout = finder.castView(view, R.id.up_layout, "field 'upLayout'");
    view = finder.findRequiredView(source, R.id.up_text, "field 'upText'");
    target.upText = finder.castView(view, R.id.up_text, "field 'upText'");
    view = finder.findRequiredView(source, R.id.rename_layout, "field 'renameLayout'");
    target.renameLayout = finder.castView(view, R.id.rename_layout, "field 'renameLayout'");
    view = finder.findRequiredView(source, R.id.delete_layout, "field 'deleteLayout'");
    target.deleteLayout = finder.castView(view, R.id.delete_layout, "field 'deleteLayout'");
    view = finder.findRequiredView(source, R.id.collect_iv, "field 'collectIv'");
    target.collectIv = finder.castView(view, R.id.collect_iv, "field 'collectIv'");
    view = finder.findRequiredView(source, R.id.collect_tv, "field 'collectTv'");
    target.collectTv = finder.castView(view, R.id.collect_tv, "field 'collectTv'");
    view = finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout'");
    target.collectLayout = finder.castView(view, R.id.collect_layout, "field 'collectLayout'");
  }

  /**
   * Clears every reference that bind stored, the same sixteen fields, so a released holder no
   * longer keeps its row views alive.
   */
  @Override public void unbind(T target) {
    target.resnameTv = null;
    target.typeIv = null;
    target.typeNameTv = null;
    target.dateTv = null;
    target.menu_iv = null;
    target.menu_layout = null;
    target.shereLayout = null;
    target.shereTv = null;
    target.moveLayout = null;
    target.upLayout = null;
    target.upText = null;
    target.renameLayout = null;
    target.deleteLayout = null;
    target.collectIv = null;
    target.collectTv = null;
    target.collectLayout = null;
  }
}
