/*
 * Connects the group settings screen's layout to its fields and click handling through
 * ButterKnife. bind finds each view by id in the source, casts it to the field's type and stores
 * it on the target. For the clickable rows it also attaches a listener that passes the tapped view
 * to the target's single onClick. unbind clears the same fields later. Binding must run after the
 * layout is set, because every lookup is required.
 */
package com.almevel.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.su.zhaorui.R;
import com.almevel.views.GroupTypeImg;
import com.almevel.views.HeadView;

public class ChatConfigForGroupActivity$$ViewBinder<T extends ChatConfigForGroupActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per target after its content view exists. findRequiredView throws if the id is
     * absent from the hierarchy, and the description string passed with each id is used in that
     * error to name the field or method that needed the view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same found view is used for the cast and for the listener, so the field and the
        // click handler refer to one object.
        view = finder.findRequiredView(source, R.id.exit_group, "field 'mExitGroup' and method 'onClick'");
        target.mExitGroup = finder.castView(view, R.id.exit_group, "field 'mExitGroup'");
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handed off, so a quick double tap is handled once. Every handler here forwards to
        // target.onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in one expression. castView throws if the
        // layout holds a view whose type does not match the field.
        target.mRelUsers = finder.castView(finder.findRequiredView(source, R.id.rel_users, "field 'mRelUsers'"), R.id.rel_users, "field 'mRelUsers'");
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onClick'");
        target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.groupNameTxt = finder.castView(finder.findRequiredView(source, R.id.groupName_txt, "field 'groupNameTxt'"), R.id.groupName_txt, "field 'groupNameTxt'");
        target.headGroupNameTxt = finder.castView(finder.findRequiredView(source, R.id.group_name1, "field 'headGroupNameTxt'"), R.id.group_name1, "field 'headGroupNameTxt'");
        target.switchMaketop = finder.castView(finder.findRequiredView(source, R.id.switch_maketop, "field 'switchMaketop'"), R.id.switch_maketop, "field 'switchMaketop'");
        target.switchNotice = finder.castView(finder.findRequiredView(source, R.id.switch_notice, "field 'switchNotice'"), R.id.switch_notice, "field 'switchNotice'");
        view = finder.findRequiredView(source, R.id.clear_layout, "field 'clearLayout' and method 'onClick'");
        target.clearLayout = finder.castView(view, R.id.clear_layout, "field 'clearLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.group_imgs, "field 'groupImgs' and method 'onClick'");
        target.groupImgs = finder.castView(view, R.id.group_imgs, "field 'groupImgs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.group_file, "field 'groupFile' and method 'onClick'");
        target.groupFile = finder.castView(view, R.id.group_file, "field 'groupFile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.countTxt = finder.castView(finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'"), R.id.count_txt, "field 'countTxt'");
        target.headLayout = finder.castView(finder.findRequiredView(source, R.id.headLayout, "field 'headLayout'"), R.id.headLayout, "field 'headLayout'");
        view = finder.findRequiredView(source, R.id.group_qr, "field 'mGroupQr' and method 'onClick'");
        target.mGroupQr = finder.castView(view, R.id.group_qr, "field 'mGroupQr'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mGroupType = finder.castView(finder.findRequiredView(source, R.id.group_type, "field 'mGroupType'"), R.id.group_type, "field 'mGroupType'");
        // The group name row gets only a click listener and no field, which is why unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rl_group_name, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are dropped here. The click listeners stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mExitGroup = null;
        target.mRelUsers = null;
        target.headImg = null;
        target.groupNameTxt = null;
        target.headGroupNameTxt = null;
        target.switchMaketop = null;
        target.switchNotice = null;
        target.clearLayout = null;
        target.groupImgs = null;
        target.groupFile = null;
        target.countTxt = null;
        target.headLayout = null;
        target.mGroupQr = null;
        target.mGroupType = null;
    }
}
