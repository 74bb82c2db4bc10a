/*
 * Last screen of the forgot-password flow: it shows the account and the new password that the
 * change screen stored on the CheckBind. It closes itself after a ten-second countdown or when the
 * confirm button is tapped. The timer is kept in a field so onDestroy can cancel it if the screen
 * closes early.
 */
package com.almevel.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.entity.CheckBind;

/**
 * 重设成功
 */
public class ForgotPWDSuccessActivity extends BaseViewActivity {

    CheckBind checkBind;

    private CountDownTimer countDownTimer;

    @Bind(R.id.submit_btn)
    Button submitBtn;
    @Bind(R.id.id_pwd_tv)
    TextView idPwdTv;
    @Bind(R.id.time_count)
    TextView timeCount;


    /**
     * 开始页面倒计时
     */
    private void startCountdown() {
        // 10000 ms in total with 1000 ms ticks. Each tick shows the whole seconds left by integer
        // division, so 9500 ms left displays as 9. onFinish closes the screen.
        countDownTimer = new CountDownTimer(1000 * 10, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeCount.setText(String.format("页面将在 %s 秒后跳转到", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_success);
        ButterKnife.bind(this);
        setTitleText("找回密码");
        showBackButton(true);

        checkBind = (CheckBind) getIntent().getSerializableExtra("data");
        // The password is set only by the change screen after a successful reset, so this screen
        // expects to be launched from there.
        idPwdTv.setText(String.format("请记住账号（%s），密码（%s）",
                checkBind.getUserNo(), checkBind.getPwd()));

        startCountdown();
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further text updates and keeps onFinish from calling finish after the
        // activity is already destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
