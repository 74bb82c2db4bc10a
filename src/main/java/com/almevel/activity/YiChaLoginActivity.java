/*
 * Shows a login screen with a back icon, user and password fields, a submit button and a radio
 * group. It keeps the submit button enabled only while the user field holds text and the password
 * is at least six characters long. onCreate inflates the layout, binds the views and then attaches
 * the text watchers. Each edit in either field calls updateLoginButton, which recomputes the
 * button's state from both fields. The static start method opens the screen from a Context.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;

/**
 * 易查登录页
 */

public class YiChaLoginActivity extends Activity {
    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.user_et)
    EditText userEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.login_submit)
    Button loginSubmit;
    @Bind(R.id.yicha_rg)
    RadioGroup yichaRg;


    /**
     * Only onTextChanged does any work in either watcher, so the button state is rechecked after
     * every change to either field, whichever field changed.
     */
    private void initTextWatchers() {
        //用户名输入框
        userEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置登录按钮是否可用
                updateLoginButton();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //密码输入框
        passwordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置登录按钮是否可用
                updateLoginButton();
            }
        });
    }

    /**
     * Disables the button and shows the greyed background when the user name is empty or the
     * password is empty or shorter than six characters. For example, user "a" with password
     * "12345" stays disabled, and typing a sixth character enables it with the selector
     * background.
     */
    private void updateLoginButton() {
        // Both fields are read fresh on each call, so the result never depends on which field
        // triggered it.
        if (TextUtils.isEmpty(userEt.getText().toString()) || TextUtils.isEmpty(passwordEt.getText().toString()) || passwordEt.getText().toString().length() < 6) {
            loginSubmit.setEnabled(false);
            loginSubmit.setBackgroundResource(R.drawable.un_show_login_bt);
        } else {
            loginSubmit.setEnabled(true);
            loginSubmit.setBackgroundResource(R.drawable.select_yicha_login_bt);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_cha_login);
        // Must run after setContentView and before initTextWatchers, because the watchers
        // dereference userEt and passwordEt, which are null until bound.
        ButterKnife.bind(this);
        // The button is not updated here, so until the first edit its look and enabled state come
        // from the layout.
        initTextWatchers();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is going away.
        ButterKnife.unbind(this);
    }


    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, YiChaLoginActivity.class);
        context.startActivity(intent);
    }
}
