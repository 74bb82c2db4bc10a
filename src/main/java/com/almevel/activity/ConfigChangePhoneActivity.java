/*
 * Lets the signed-in user change or bind a mobile number in two steps: request an SMS code for the
 * new number, then submit that code. Text watchers enable the send and submit buttons only when
 * the inputs allow it. A 60-second countdown, tracked in countDownTimer, blocks repeat code
 * requests. Both buttons share onClick, which checks the number before it sends a signed request;
 * a successful change saves the updated user as JSON to preferences and closes the screen.
 * showOldPhone must run before any click, because it loads the user that onClick reads.
 */
package com.almevel.activity;

import android.network.StringResponseHandler;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

/**
 * 更换手机号
 */
public class ConfigChangePhoneActivity extends BaseViewActivity {


    @Bind(R.id.new_phone)
    EditText newPhone;
    @Bind(R.id.number)
    EditText number_et;
    @Bind(R.id.send_bt)
    Button sendBt;
    @Bind(R.id.submit_bt)
    Button submitBt;
    @Bind(R.id.old_phone)
    TextView oldPhone;

    /**
     * Loaded by showOldPhone and read by onClick; a successful change overwrites its mobile
     * number.
     */
    private User user;
    /**
     * Non-null only while a countdown runs; the phone watcher reads it to keep the send button
     * disabled for that time.
     */
    private CountDownTimer countDownTimer;

    private void showOldPhone() {

        user = MyApplication.getUser(this);
        // A null mobile shows a placeholder message in place of the number inside the formatted
        // text.
        oldPhone.setText(String.format(getResources().getString(R.string.old_phone_text),
                user.getMobile() == null?"您还没有绑定手机号":user.getMobile()));

        // TextUtils.isEmpty also treats an empty string as blank, so a blank number retitles the
        // screen for binding; this replaces the title that onCreate set just before.
        if (TextUtils.isEmpty(user.getMobile())) {
            setTitleText("绑定手机号");
        }
    }

    private void addTextWatchers() {

        newPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
                // This check uses the raw text length, so an entry of exactly 11 characters
                // enables sending unless a countdown is still running.
                if(newPhone.getText().length()!=11)
                {
                    sendBt.setEnabled(false);
                }else
                {
                    sendBt.setEnabled(countDownTimer == null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        number_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateSubmitState() {
        // Submit needs both the new number and a code, and its background drawable is swapped to
        // match the enabled state.
        if (!TextUtils.isEmpty(newPhone.getText().toString()) && !TextUtils.isEmpty(number_et.getText().toString())) {
            submitBt.setEnabled(true);
            submitBt.setBackgroundResource(R.drawable.select_maincolor_r4_bg);
        } else {
            submitBt.setEnabled(false);
            submitBt.setBackgroundResource(R.drawable.un_click_bt);
        }
    }

    private void startCountDown() {
        sendBt.setEnabled(false);

        // The countdown runs 60000 ms in total with a tick every 1000 ms; integer division turns,
        // for example, 59000 ms left into "59秒后再次获取".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendBt.setText(millisUntilFinished / 1000 + "秒后再次获取");
            }

            @Override
            public void onFinish() {
                // Clearing the field here lets the phone watcher enable the send button again on
                // later edits.
                countDownTimer = null;
                sendBt.setText(R.string.sms_code);
                sendBt.setEnabled(true);
            }
        }.start();

    }

    @OnClick({R.id.send_bt, R.id.submit_bt})
    public void onClick(View view) {

        // The number is trimmed before the length check, so surrounding spaces don't count toward
        // the 11 characters.
        final String phone = newPhone.getText().toString().trim();

        if (phone.length() != 11) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Comparing with the stored mobile stops a request for the number that is already bound.
        if (phone.equals(user.getMobile())) {
            Toast.makeText(context, "新手机号和原手机号不能相同", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {
            case R.id.send_bt:
                SortTreeMap paramsSMS = new SortTreeMap();
                paramsSMS.put("uid", user.getUid());
                paramsSMS.put("token", user.getToken());
                paramsSMS.put("mobile", phone);

                paramsSMS.put("type", "SMS02");

                StringResponseHandler r = new StringResponseHandler(context, Loading
                        .show(null, this, "正在发送")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult response) {
                        super.onBusinessSuccess(response);
                        Toast.makeText(context,R.string.send_code_text, Toast.LENGTH_SHORT).show();

                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button as it was.
                        startCountDown();

                    }
                };
                ApiRequests.sendSms(context, RequestSigner.signParams(paramsSMS), r);


                break;
            case R.id.submit_bt:
                final String check = number_et.getText().toString().trim();

                // Repeats the watcher's rule on the click path, so an empty code is never sent.
                if (TextUtils.isEmpty(check)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                SortTreeMap paramsCheck = new SortTreeMap();
                paramsCheck.put("uid", user.getUid());
                paramsCheck.put("token", user.getToken());
                paramsCheck.put("sms", check);
                paramsCheck.put("mobile", phone);


                StringResponseHandler response = new StringResponseHandler(context, Loading
                        .show(null, this, "正在修改")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult response) {
                        super.onBusinessSuccess(response);
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        // The in-memory user is updated and written back as JSON, so the stored
                        // copy matches the change before the screen finishes.
                        user.setMobile(phone);
                        String json = JsonUtils.toJson(user);
                        PreferenceStore.getInstance(context).setUser(json);
                        finish();
                    }
                };
                ApiRequests.modifyMobile(context, RequestSigner.signParams(paramsCheck), response);

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_change_phone);
        ButterKnife.bind(this);

        showBackButton(true);
        setTitleText("更换手机号");

        addTextWatchers();
        showOldPhone();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating a button on a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
