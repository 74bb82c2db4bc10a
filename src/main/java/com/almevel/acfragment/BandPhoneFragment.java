/*
 * Form fragment with phone, number, new-password and repeat-password fields plus a radio group.
 * Four text watchers keep the submit button disabled, with a greyed background, until all four
 * text fields are non-empty. Clicks on send and submit show a toast, and submit then calls the
 * empty onSubmitDone hook, which a subclass can override. The inflated view is cached in rootView,
 * so a re-created view reuses the same widgets and watchers.
 */
package com.almevel.acfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;

public class BandPhoneFragment extends Fragment {
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.number)
    EditText numberEt;
    @Bind(R.id.send_bt)
    Button sendBt;
    @Bind(R.id.newpassword_et)
    EditText newpasswordEt;
    @Bind(R.id.rePassword_et)
    EditText rePasswordEt;
    @Bind(R.id.identity_rg)
    RadioGroup identityRg;
    @Bind(R.id.submit_bt)
    Button submitBt;
    /**
     * Cached root view; it survives onDestroyView, so onCreateView can return the same hierarchy
     * instead of inflating a new one.
     */
    private View rootView;

    /**
     * Empty hook run after the submit toast; overriding it is how outside code reacts to a submit.
     */
    public void onSubmitDone(){}

    public BandPhoneFragment() {
    }

    /**
     * Checks the first radio button as the default choice. Runs only on the first inflate, because
     * the listeners stay on the same EditText objects across view re-creation and adding them
     * again would stack duplicate watchers.
     */
    private void setupInputWatchers() {
        ((RadioButton )identityRg.getChildAt(0)).setChecked(true);

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        newpasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rePasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enabled only when every one of the four fields has at least one character. For example,
     * phone, number and new password filled but the repeat field empty keeps it disabled; only
     * emptiness is checked here.
     */
    public void updateSubmitButton() {
        if (TextUtils.isEmpty(phoneEt.getText().toString()) || TextUtils.isEmpty(numberEt.getText().toString()) || TextUtils.isEmpty(newpasswordEt.getText().toString())
                || TextUtils.isEmpty(rePasswordEt.getText().toString())) {
            submitBt.setEnabled(false);
            submitBt.setBackgroundResource(R.drawable.un_click_bt);
        } else {
            submitBt.setEnabled(true);
            submitBt.setBackgroundResource(R.drawable.select_maincolor_r4_bg);
        }
    }

    /**
     * Shared handler for both buttons, dispatched by view id; the send branch only shows a toast.
     */
    @OnClick({R.id.send_bt, R.id.submit_bt}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_bt:
                Toast.makeText(getActivity() , "短信已发送" , Toast.LENGTH_SHORT).show();
                break;

            case R.id.submit_bt:
                Toast.makeText(getActivity() , "已提交绑定" , Toast.LENGTH_SHORT).show();
                onSubmitDone();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the layout is inflated. Later calls after onDestroyView reuse
        // rootView, but ButterKnife.bind must still run each time because unbind nulled the
        // fields.
        boolean firstInflate = rootView == null;
        if (firstInflate) {
            rootView = inflater.inflate(R.layout.fragment_band_phone, container, false);
        }
        ButterKnife.bind(this, rootView);
        // Watchers are attached after bind, since setupInputWatchers reads the bound fields.
        if (firstInflate) {
            setupInputWatchers();
        }
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
