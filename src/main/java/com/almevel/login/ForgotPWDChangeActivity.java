/*
 * Final input step of the forgot-password flow: it shows the account number carried in the
 * incoming CheckBind and takes a new password typed twice. The submit button stays disabled until
 * both fields hold text. The click handler checks that the trimmed entries match and are 6 to 18
 * characters long, and only then is the signed reset request sent. On a successful reply the
 * password is stored on the same CheckBind, which is passed to the success screen, and this screen
 * closes.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.CheckBind;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.Map;

/**
 * 修改密码界面
 */
public class ForgotPWDChangeActivity extends BaseViewActivity implements TextWatcher {

    /**
     * Account data from the previous screen. The launching intent must carry it under "data",
     * because onCreate reads its user number without a check.
     */
    CheckBind checkBind;

    @Bind(R.id.userid_tv)
    TextView useridTv;
    @Bind(R.id.pwd_edit)
    EditText pwdEdit;
    @Bind(R.id.pwd2_edit)
    EditText confirmPwdEdit;
    @Bind(R.id.submit_btn)
    Button submitBtn;

    /**
     * 提交重设密码
     */
    private void submitPassword() {
        // Parameters go into a SortTreeMap and are passed through RequestSigner before the call.
        // The trimmed password is sent, the same value onClick validated.
        Map params = new SortTreeMap();
        params.put("userNo", checkBind.getUserNo());
        params.put("password", pwdEdit.getText().toString().trim());

        // The loading dialog is shown at once and handed to the handler. Only the business-success
        // callback is overridden here, so every other outcome is left to StringResponseHandler.
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "正在加载...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult info) {
                super.onBusinessSuccess(info);
                // The password is read from the field again when the reply arrives and stored, so
                // the success screen can display it next to the account.
                checkBind.setPwd(pwdEdit.getText().toString().trim());
                Intent intent = new Intent(ForgotPWDChangeActivity.this, ForgotPWDSuccessActivity.class);
                intent.putExtra("data", checkBind);
                ForgotPWDChangeActivity.this.startActivity(intent);
                // Finishing takes this screen off the back stack, so Back from the success screen
                // does not return here.
                ForgotPWDChangeActivity.this.finish();
            }
        };


        ApiRequests.resetPassword(ForgotPWDChangeActivity.this,
                RequestSigner.signParams(params), handler);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwdchange);
        ButterKnife.bind(this);
        setTitleText("重置密码");
        showBackButton(true);

        checkBind = (CheckBind) getIntent().getSerializableExtra("data");
        // Starts disabled; afterTextChanged enables it once both fields have content.
        submitBtn.setEnabled(false);
        pwdEdit.addTextChangedListener(this);
        confirmPwdEdit.addTextChangedListener(this);
        useridTv.setText(checkBind.getUserNo());
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        //  validate
        String pwd1 = pwdEdit.getText().toString().trim();
        String pwd2 = confirmPwdEdit.getText().toString().trim();
        // The comparison uses trimmed text, so "abc123 " and "abc123" count as equal.
        if (!pwd1.equals(pwd2)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The check uses the trimmed length: 5 characters is rejected, 6 and 18 are accepted, and
        // 19 is rejected.
        if (pwd1.length() < 6 || pwd1.length() > 18) {
            Toast.makeText(this, "密码长度为6-18位", Toast.LENGTH_SHORT).show();
            return;
        }

        submitPassword();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both password fields share this watcher. It checks raw, untrimmed text, so fields
        // holding only spaces enable the button; onClick then trims them to length 0 and the
        // length check rejects them.
        if (!TextUtils.isEmpty(pwdEdit.getText()) && !TextUtils.isEmpty(confirmPwdEdit.getText())) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

}
