/*
 * First screen of the forgot-password flow: the user enters an account name, which is signed and
 * sent to the bind-check API. The reply's result is parsed into a CheckBind and forwarded to the
 * mode-selection screen, and this screen then closes. The submit button is enabled only while the
 * name field is non-empty. Each tap sends a request with no further local checks.
 */
package com.almevel.login;

import android.content.Intent;
import android.os.Bundle;
import android.network.StringResponseHandler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.CheckBind;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.Map;

/**
 * 输入账号名
 */
public class ForgotPWDMainActivity extends BaseViewActivity {

    @Bind(R.id.name_edit)
    EditText nameEdit;
    @Bind(R.id.submit_btn)
    Button submitBtn;

    /**
     * 校验账号
     */
    private void submitAccount() {
        // The trimmed account is the only parameter, and it is signed by RequestSigner before the
        // call.
        Map params = new SortTreeMap();
        params.put("account", nameEdit.getText().toString().trim());
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult info) {
                super.onBusinessSuccess(info);
                // If parsing yields null nothing more happens, so the user stays on this screen
                // without navigation.
                CheckBind data = JsonUtils.fromJson(info.getResult(), CheckBind.class);
                if (data != null) {
                    Intent intent = new Intent(ForgotPWDMainActivity.this, ForgotPWDModeChooseActivity.class);
                    intent.putExtra("data", data);
                    ForgotPWDMainActivity.this.startActivity(intent);
                    ForgotPWDMainActivity.this.finish();
                }
            }
        };


        ApiRequests.checkForgetPasswordBind(ForgotPWDMainActivity.this,
                RequestSigner.signParams(params), handler);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwdmain);
        ButterKnife.bind(this);
        setTitleText("找回密码");
        showBackButton(true);

        // Stays disabled until the watcher below sees text.
        submitBtn.setEnabled(false);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This tests untrimmed text, so a name made only of spaces enables the button; it
                // is then sent as an empty string after trimming.
                if (TextUtils.isEmpty(s)) {
                    submitBtn.setEnabled(false);
                } else {
                    submitBtn.setEnabled(true);
                }
            }
        });

    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        submitAccount();
    }
}
