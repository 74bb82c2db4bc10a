/*
 * Registration screen where the user enters a phone number, a password twice, an SMS code and a
 * referrer phone, and ticks the agreement box. Commit runs a chain of checks before
 * submitRegister, while the send-code button checks only the phone number before sendVerifyCode.
 * An SmsObserver built around the code field watches the SMS content URI from onCreate until
 * onDestroy.
 */
package com.almevel.login;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.utils.ListUtils;
import com.almevel.utils.SmsObserver;
import com.almevel.utils.ToastUtils;

public class NewRegisterActivity extends BaseViewActivity implements  View.OnClickListener {
    /**
     * 输入手机号
     */
    private EditText phoneEdit;
    /**
     * 输入密码
     */
    private EditText pwdEdit;
    /**
     * 重复输入密码
     */
    private EditText rePwdEdit;
    /**
     * EditText
     * 输入验证码
     */
    private EditText codeEdit;
    /**
     * 注册协议
     */
    private TextView xieyiText;
    /**
     * 推荐人
     */
    private EditText recoPhoneEdit;
    /**
     * 提交
     */
    private Button commitButton;
    /**
     * 同意注册协议
     */
    private CheckBox agreeCheckBox;
    /**
     * 发送验证码按钮
     */
    private Button sendCodeButton;
    /**
     * 短信监听
     */
    private SmsObserver smsObserver;

    /**
     * 初始化布局
     */
    private void initViews() {
        phoneEdit = findViewById(R.id.userPhone);
        pwdEdit = findViewById(R.id.userPwd);
        rePwdEdit = findViewById(R.id.reUserPwd);
        codeEdit = findViewById(R.id.number);
        xieyiText = findViewById(R.id.register_xieyi);
        recoPhoneEdit = findViewById(R.id.recophone);
        PackageManager pm=getPackageManager();
        // The agreement label is built from the application's own label, so it follows whatever
        // name the package manager reports for this app.
        String appName= getApplicationInfo().loadLabel(pm).toString();
        xieyiText.setText("《" + appName + "服务条款协议》");
        xieyiText.setOnClickListener(this);
        commitButton = findViewById(R.id.commit);
        commitButton.setOnClickListener(this);
        sendCodeButton = findViewById(R.id.button1);
        sendCodeButton.setOnClickListener(this);
        // The checkbox gets no listener; its state is read only when commit is clicked.
        agreeCheckBox = findViewById(R.id.reigister_xieyi_ty);
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and only the first failure is shown: empty password or
        // repeat, mismatch, empty code, unticked agreement, and only then the phone format. For
        // example, an empty password with a malformed phone shows just the password message.
        if (v.getId() == R.id.commit) {
            final String phone = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(pwdEdit.getText().toString())
                    || TextUtils.isEmpty(rePwdEdit.getText().toString())) {
                ToastUtils.show("请输入密码", getApplicationContext());
            } else if (!pwdEdit.getText().toString()
                    .equals(rePwdEdit.getText().toString())) {
                ToastUtils.show("两次输入密码不一致", getApplicationContext());
            } else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                ToastUtils.show("请输入验证码", getApplicationContext());
            } else if (!agreeCheckBox.isChecked()) {
                ToastUtils.show("请同意注册协议", getApplicationContext());
            } else {
                if (ListUtils.isMobileNumber(phone)) {
                    submitRegister();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_LONG).show();
                }
            }
        } else if (v.getId() == R.id.button1) {
            // Sending a code needs only a well-formed phone number; password, code and agreement
            // are not checked here.
            String phone = phoneEdit.getText().toString();
            if (ListUtils.isMobileNumber(phone)) {
                sendVerifyCode();
            } else {
                Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendVerifyCode() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the content view is set, so this call has to
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setContentView(R.layout.activity_rigester);
        showBackButton(true);
        setTitleText("注册");
        // initViews must run before the observer is built, otherwise codeEdit would still be null
        // when passed to it.
        initViews();
        smsObserver = new SmsObserver(this,
                new Handler(), codeEdit);
        // With notifyForDescendants true, changes anywhere under the SMS URI reach the observer.
        // It is registered on the application's resolver, which outlives this activity, so
        // onDestroy must unregister it.
        getApplication().getContentResolver().registerContentObserver(
                Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
    protected void onDestroy() {
        if (smsObserver != null) {
            getApplication().getContentResolver().unregisterContentObserver(smsObserver);
            // Clearing the field makes a repeated onDestroy skip the unregister.
            smsObserver = null;
        }
        super.onDestroy();
    }
}
