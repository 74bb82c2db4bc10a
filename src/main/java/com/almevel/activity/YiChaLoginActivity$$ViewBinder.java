/*
 * Connects the login screen's views to the activity's fields. bind looks up each view by its
 * resource id in the given source and casts it to the field's type. unbind sets the same five
 * fields back to null. The activity triggers these through ButterKnife.bind in onCreate and
 * ButterKnife.unbind in onDestroy, so the fields hold views only between those two calls.
 */
package com.almevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.su.zhaorui.R;

public class YiChaLoginActivity$$ViewBinder<T extends YiChaLoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and the quoted
        // string names the field in that error; castView fails the same way if the view is not of
        // the field's type.
        view = (View) finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
        target.backIv = (ImageView) finder.castView(view, R.id.back_iv, "field 'backIv'");
        view = (View) finder.findRequiredView(source, R.id.user_et, "field 'userEt'");
        target.userEt = (EditText) finder.castView(view, R.id.user_et, "field 'userEt'");
        view = (View) finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
        target.passwordEt = (EditText) finder.castView(view, R.id.password_et, "field 'passwordEt'");
        view = (View) finder.findRequiredView(source, R.id.login_submit, "field 'loginSubmit'");
        target.loginSubmit = (Button) finder.castView(view, R.id.login_submit, "field 'loginSubmit'");
        view = (View) finder.findRequiredView(source, R.id.yicha_rg, "field 'yichaRg'");
        target.yichaRg = (RadioGroup) finder.castView(view, R.id.yicha_rg, "field 'yichaRg'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be collected once the activity is destroyed.
        target.backIv = null;
        target.userEt = null;
        target.passwordEt = null;
        target.loginSubmit = null;
        target.yichaRg = null;
    }
}
