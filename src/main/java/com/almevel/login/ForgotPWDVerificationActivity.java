/*
 * Verifies a user who forgot their password, either by SMS code or by security-question answer,
 * before the password-change screen. onCreate reads the account data and the mode from the intent
 * extras "data" and "type", and showVerifyMode shows only the matching input area. The submit
 * button starts disabled and is switched on by afterTextChanged once the field being edited holds
 * text. Submitting sends signed parameters to the server; on business success the same CheckBind
 * is passed to ForgotPWDChangeActivity and this screen finishes. Asking for a code starts a
 * 60-second countdown that locks the code button.
 */
package com.almevel.login;

import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.CheckBind;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.Map;

public class ForgotPWDVerificationActivity extends BaseViewActivity implements TextWatcher {

    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.code_btn)
    Button codeBtn;
    @Bind(R.id.code_edit)
    EditText codeEdit;
    @Bind(R.id.phone_code_layout)
    LinearLayout phoneCodeLayout;
    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.answer_edit)
    EditText answerEdit;
    @Bind(R.id.question_answer_layout)
    LinearLayout questionAnswerLayout;
    @Bind(R.id.submit_btn)
    Button submitBtn;

    /**
     * Only 0 is tested, in showVerifyMode and onClick, so any other value, not just 1, takes the
     * security-answer path.
     */
    private int verifyType = 0;//0=手机验证码，1=密保答案
    /**
     * Read once in onCreate from the "data" extra; each request method takes the mobile, userNo or
     * question from it, and showVerifyMode uses it at once, so the extra must be present.
     */
    CheckBind checkBind;
    /**
     * Null until the first successful code request; onDestroy cancels it so ticks stop updating
     * codeBtn once the activity is gone.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd_verification);
        ButterKnife.bind(this);
        setTitleText("账号验证");
        showBackButton(true);

            checkBind = (CheckBind) getIntent().getSerializableExtra("data");
            verifyType = getIntent().getIntExtra("type",0);

        //初始化按钮状态
            submitBtn.setEnabled(false);
        //添加密保答案输入框监听器
            answerEdit.addTextChangedListener(this);
            // Both inputs share this activity as watcher, so the submit state follows whichever
            // field changed last; the hidden one is never typed into.
            codeEdit.addTextChangedListener(this);

            // Must run after the extras are read, because it branches on verifyType and reads
            // checkBind.
            showVerifyMode();

    }

    private void showVerifyMode() {
        if (verifyType == 0) {
            phoneCodeLayout.setVisibility(View.VISIBLE);
            questionAnswerLayout.setVisibility(View.GONE);
            phoneTv.setText(checkBind.getShowMobile());
        } else {
            phoneCodeLayout.setVisibility(View.GONE);
            questionAnswerLayout.setVisibility(View.VISIBLE);
            questionTv.setText(checkBind.getQuestion());
        }
    }

    @OnClick({R.id.submit_btn, R.id.code_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                if (verifyType == 0) {
                    submitSmsCode();
                } else {
                    submitSecurityAnswer();
                }
                break;
            case R.id.code_btn:
                requestSmsCode();
                break;
        }
    }

    private void requestSmsCode() {
        // The parameters go through RequestSigner.signParams before being sent, as in every
        // request on this screen.
        Map<String, String> params = new SortTreeMap<>();
        params.put("mobile", checkBind.getMobile());

        Loading loading = Loading.show(null,this, "正在加载...");
        StringResponseHandler handler = new StringResponseHandler(this, loading) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // The countdown starts only on business success, so a failed request leaves the
                // code button usable for another try.
                startCodeCountdown();
            }
        };

        ApiRequests.sendForgetPasswordMobileCode(this, RequestSigner.signParams(params), handler);
    }

    private void submitSmsCode() {
        Map<String, String> params = new SortTreeMap<>();
        params.put("mobile",checkBind.getMobile());
        // The code is trimmed before sending, while the security answer below is sent exactly as
        // typed.
        params.put("code",codeEdit.getText().toString().trim());

        Loading loading = Loading.show(null,this, "正在加载...");
        StringResponseHandler handler = new StringResponseHandler(this, loading) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                // Both verification paths end the same way: the unchanged checkBind moves on to
                // the change screen and this activity leaves the back stack.
                Intent intent = new Intent(ForgotPWDVerificationActivity.this, ForgotPWDChangeActivity.class);
                intent.putExtra("data",checkBind);
                startActivity(intent);
                finish();
            }
        };

        ApiRequests.validateMobileCode(this, RequestSigner.signParams(params), handler);
    }


    /**
     * 验证密保答案
     */
    private void submitSecurityAnswer() {
        Map<String, String> params = new SortTreeMap<>();
        params.put("userNo", checkBind.getUserNo());
        params.put("question", checkBind.getQuestion());
        // The question sent is the one stored in checkBind and shown in questionTv, paired with
        // the typed answer.
        params.put("answer", answerEdit.getText().toString());

        Loading loading = Loading.show(null,this, "正在加载...");
        StringResponseHandler handler = new StringResponseHandler(this, loading) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                Intent intent = new Intent(ForgotPWDVerificationActivity.this, ForgotPWDChangeActivity.class);
                intent.putExtra("data",checkBind);
                startActivity(intent);
                finish();
            }
        };

        ApiRequests.validateQuestionAnswer(this, RequestSigner.signParams(params), handler);
    }

    private void startCodeCountdown() {
        codeBtn.setEnabled(false);
        // 60000 ms in total with a tick each 1000 ms; onTick shows whole seconds by integer
        // division, e.g. 45300 ms left shows 45.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setText(millisUntilFinished / 1000 + "秒后再次获取");
            }

            @Override
            public void onFinish() {
                // On finish the label returns to the string resource and the button is enabled
                // again for a new request.
                codeBtn.setText(R.string.sms_code);
                codeBtn.setEnabled(true);
            }
        };

        timer.start();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 当输入框中有内容时，激活“提交验证”按钮
     */
    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty counts only null or zero length as empty, so text made of spaces still
        // enables submit.
        if (TextUtils.isEmpty(s)) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }
    }


}
