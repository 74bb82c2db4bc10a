/*
 * Form fragment with a user field and a password field. Its confirm button is enabled only while
 * the user field is non-empty and the password has at least six characters. Text watchers re-check
 * that rule on every edit, and a confirm click shows a toast and calls the empty onSubmitDone
 * hook. The root view is cached, so re-created views keep their widgets and watchers.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;

public class BandUserFragment extends Fragment {
    @Bind(R.id.user_et)
    EditText userEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.confirm)
    Button confirm;
    private View rootView;

    public void onSubmitDone(){}

    public BandUserFragment() {
    }

    /**
     * Called only on the first inflate; the cached EditTexts keep these listeners, so re-adding
     * them would duplicate them.
     */
    private void setupInputWatchers() {
        userEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Length is counted in chars: "abc12" (5) keeps confirm disabled, while "abc123" (6) enables
     * it, provided the user field is not empty.
     */
    private void updateConfirmButton(){
        if (TextUtils.isEmpty(userEt.getText().toString()) || TextUtils.isEmpty(passwordEt.getText().toString())
                || passwordEt.getText().toString().length()<6
                ) {
            confirm.setEnabled(false);
            confirm.setBackgroundResource(R.drawable.un_click_bt);
        } else {
            confirm.setEnabled(true);
            confirm.setBackgroundResource(R.drawable.select_maincolor_r4_bg);
        }
    }

    @OnClick({R.id.confirm}) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                Toast.makeText(getActivity() , "已提交绑定" , Toast.LENGTH_SHORT).show();
                onSubmitDone();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate once, then rebind on every call, since onDestroyView's unbind cleared the fields
        // even though rootView survives.
        boolean firstCreate = rootView == null;
        if (firstCreate) {
            rootView = inflater.inflate(R.layout.fragment_band_user, container, false);
        }
        ButterKnife.bind(this, rootView);
        if (firstCreate) {
            setupInputWatchers();
        }
        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
