/*
 * Middle step of the forgot-password flow: it reads the CheckBind from the account screen and
 * reveals the recovery options it allows. The options are a bound mobile number, a security
 * question, or a no-option section when neither is bound. Choosing phone or question opens the
 * verification screen with the same CheckBind and a type flag of 0 or 1, then closes this screen;
 * the no-option button only closes it. Views must be bound before showAvailableModes runs, because
 * that method writes into them.
 */
package com.almevel.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.entity.CheckBind;

/**
 * 验证方式选择
 */
public class ForgotPWDModeChooseActivity extends BaseViewActivity {
    /**
     * Required in the launching intent under "data", and passed on unchanged to the verification
     * screen.
     */
    CheckBind checkBind;


    @Bind(R.id.forgorpwe_phone)
    ImageView forgorpwePhone;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.submit_phone)
    Button submitPhone;
    @Bind(R.id.phone_layout)
    LinearLayout phoneLayout;
    @Bind(R.id.forgorpwe_answer)
    ImageView forgorpweAnswer;
    @Bind(R.id.question_tv)
    TextView questionTv;
    @Bind(R.id.submit_question)
    Button submitQuestion;
    @Bind(R.id.question_layout)
    LinearLayout questionLayout;
    @Bind(R.id.forgorpwe_noway)
    ImageView forgorpweNoway;
    @Bind(R.id.qq_tv)
    TextView qqTv;
    @Bind(R.id.submit_nowey)
    Button submitNowey;
    @Bind(R.id.noway_layout)
    LinearLayout nowayLayout;
    @Bind(R.id.activity_forgot_pwdmain)
    LinearLayout activityForgotPwdmain;

    /**
     * 设置可用的验证方式
     */
    private void showAvailableModes() {
        // This method only switches sections to visible; it never hides any.
        if (checkBind.isHasBandMobile()) {
            phoneLayout.setVisibility(View.VISIBLE);
            phoneTv.setText(checkBind.getShowMobile());
        }
        if (checkBind.isHasBandQuestion()) {
            questionLayout.setVisibility(View.VISIBLE);
            questionTv.setText(checkBind.getQuestion());
        }

        // Worked case: with no mobile and no question bound, only the no-option section is shown.
        // If either one is bound, this section is left untouched.
        if (!checkBind.isHasBandMobile() && !checkBind.isHasBandQuestion()) {
            nowayLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwdmode_choose);
        ButterKnife.bind(this);
        setTitleText("找回密码");
        showBackButton(true);

        checkBind = (CheckBind) getIntent().getSerializableExtra("data");

        showAvailableModes();
    }

    @OnClick({R.id.submit_phone, R.id.submit_question, R.id.qq_tv, R.id.submit_nowey})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_phone:
                // Type 0 marks the phone route. The intent variable declared here is reused in the
                // next case, since all cases of a switch share one scope.
                Intent intent = new Intent(ForgotPWDModeChooseActivity.this, ForgotPWDVerificationActivity.class);
                intent.putExtra("data", checkBind);
                intent.putExtra("type", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.submit_question:
                intent = new Intent(ForgotPWDModeChooseActivity.this, ForgotPWDVerificationActivity.class);
                intent.putExtra("data", checkBind);
                // Type 1 marks the security-question route.
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();


                break;
            // Ends the flow without opening another screen.
            case R.id.submit_nowey:
                finish();
                break;
        }
    }

}
