/*
 * Wires PersonalCardActivity's view fields to the inflated layout for ButterKnife. bind looks up
 * each required view by resource id in the source, casts it to the field's declared type and
 * stores it on the target. For the buttons and header that route to onClick, it also attaches a
 * click listener that forwards to the activity's single onClick handler. unbind later nulls every
 * field that bind set, so bind must run before these fields are used.
 */
package com.almevel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.su.zhaorui.R;
import com.almevel.views.HeadView;

public class PersonalCardActivity$$ViewBinder<T extends PersonalCardActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted descriptions passed to findRequiredView and castView name the field and method
     * involved. They only appear in the error raised when an id is absent from the layout or its
     * view has the wrong type, so a missing view fails here at bind time rather than later as a
     * null field.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_add_friends, "field 'btnAddFriends' and method 'onClick'");
        target.btnAddFriends = finder.castView(view, R.id.btn_add_friends, "field 'btnAddFriends'");
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap on
        // this button reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_sendMsg, "field 'btnSendMsg' and method 'onClick'");
        target.btnSendMsg = finder.castView(view, R.id.btn_sendMsg, "field 'btnSendMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_del_friends, "field 'mBtnDelFriends' and method 'onClick'");
        target.mBtnDelFriends = finder.castView(view, R.id.btn_del_friends, "field 'mBtnDelFriends'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // title and add are bound as fields only; no click listener is attached to them here.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.add, "field 'add'");
        target.add = finder.castView(view, R.id.add, "field 'add'");
        view = finder.findRequiredView(source, R.id.personal_header, "field 'personalHeader' and method 'onClick'");
        target.personalHeader = finder.castView(view, R.id.personal_header, "field 'personalHeader'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.personal_name, "field 'personalName'");
        target.personalName = finder.castView(view, R.id.personal_name, "field 'personalName'");
        view = finder.findRequiredView(source, R.id.person_tabs, "field 'mPersonTabs'");
        target.mPersonTabs = finder.castView(view, R.id.person_tabs, "field 'mPersonTabs'");
        view = finder.findRequiredView(source, R.id.person_viewpager, "field 'mPersonViewpager'");
        target.mPersonViewpager = finder.castView(view, R.id.person_viewpager, "field 'mPersonViewpager'");
        // The field mBtnQrCode is bound to the id btn1, so onClick must switch on R.id.btn1 to
        // handle clicks on it.
        view = finder.findRequiredView(source, R.id.btn1, "field 'mBtnQrCode' and method 'onClick'");
        target.mBtnQrCode = finder.castView(view, R.id.btn1, "field 'mBtnQrCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_btn, "field 'mBottomBtn'");
        target.mBottomBtn = finder.castView(view, R.id.bottom_btn, "field 'mBottomBtn'");
        view = finder.findRequiredView(source, R.id.btn_wait, "field 'mBtnWaitAgree'");
        target.mBtnWaitAgree = finder.castView(view, R.id.btn_wait, "field 'mBtnWaitAgree'");
    }

    /**
     * Clears the twelve fields set in bind so the activity holds no references to the views after
     * unbinding; the listeners attached in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.btnAddFriends = null;
        target.btnSendMsg = null;
        target.mBtnDelFriends = null;
        target.title = null;
        target.add = null;
        target.personalHeader = null;
        target.personalName = null;
        target.mPersonTabs = null;
        target.mPersonViewpager = null;
        target.mBtnQrCode = null;
        target.mBottomBtn = null;
        target.mBtnWaitAgree = null;
    }
}
