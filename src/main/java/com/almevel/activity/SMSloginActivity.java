/*
 * Logs a user in with a phone number and an SMS code. Text watchers on both inputs enable the
 * submit button only when both are non-empty, and onClick checks the phone number before either
 * request. The send button asks the server to text a code. Submit sends the number with the code
 * and, on success, saves the returned user JSON in PreferenceStore, parses it into a User for
 * MyApplication, opens MainActivity, returns result code 2 to the caller, finishes, and logs the
 * user into ImManager.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.im.ImManager;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import java.util.Map;

public class SMSloginActivity extends BaseViewActivity {
    private Context context;
    @Bind(R.id.new_phone)
    EditText newPhone;
    @Bind(R.id.number)
    EditText number_et;
    @Bind(R.id.submit_bt)
    Button submitBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smslogin);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("短信验证登录");
        context=this;
        bindInputWatchers();
    }

    /**
     * 监听输入内容，如果输入框都有内容，按钮设置可点击
     */

    private void bindInputWatchers() {
        // Both watchers act in onTextChanged, and their other hooks are empty. onCreate does not
        // call updateSubmitState, so the button keeps its layout state until the first edit.
        newPhone.addTextChangedListener(new TextWatcher() {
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
    /**
     * The drawable changes with the enabled state: un_click_bt when either field is empty,
     * select_maincolor_r4_bg when both have text.
     */
    private void updateSubmitState() {
        if (TextUtils.isEmpty(newPhone.getText()) || TextUtils.isEmpty(number_et.getText())) {
            submitBt.setEnabled(false);
            submitBt.setBackgroundResource(R.drawable.un_click_bt);
        } else {
            submitBt.setEnabled(true);
            submitBt.setBackgroundResource(R.drawable.select_maincolor_r4_bg);
        }
    }
    @OnClick({R.id.submit_bt, R.id.send_bt})
    public void onClick(View v) {
        // This check runs before the switch, so both buttons require exactly 11 characters after
        // trimming. A number padded with spaces passes once they are trimmed, while a 10-character
        // entry stops here with a toast.
        final String phoneNumber = newPhone.getText().toString().trim();
        if (phoneNumber.length() != 11) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.send_bt:
                // Requests a code for this number with type SMS01; the map is signed by
                // RequestSigner, and the handler shows a success toast.
                Map<String, String> map = new SortTreeMap<String, String>();
                map.put("mobile",phoneNumber);
                map.put("type","SMS01");

                ResponseHandler callback = new ResponseHandler(context, Loading.show(null, this, "正在发送")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult bean) {
                        super.onBusinessSuccess(bean);
                        Toast.makeText(SMSloginActivity.this.context, R.string.send_code_text, Toast.LENGTH_SHORT).show();
                    }
                };
                ApiRequests.sendSms(context, RequestSigner.signParams(map), callback);
                break;
            case R.id.submit_bt:
                String codeNumber = number_et.getText().toString().trim();
                // The code is checked again here because the button state comes from untrimmed
                // text, and input of only spaces becomes empty after trim.
                if (TextUtils.isEmpty(codeNumber)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new SortTreeMap<String, String>();
                params.put("mobile",phoneNumber);
                params.put("sms",codeNumber);
                ResponseHandler callback2 = new ResponseHandler(this, Loading.show(null, this, "正在登录")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult bean) {
                        super.onBusinessSuccess(bean);
                        // The raw result string is stored before parsing, and the parsed User then
                        // becomes the application's current user.
                        PreferenceStore.getInstance(SMSloginActivity.this.context).setUser(bean.getResult());
                        User result=JsonUtils.fromJson(bean.getResult(),User.class);
                        MyApplication.setUser(result);
                        //进入主页
                        Intent intent=new Intent(SMSloginActivity.this,MainActivity.class);
                        SMSloginActivity.this.startActivity(intent);
                        //返回登陆界面
                        Intent intent1=new Intent();
                        // MainActivity is started before this screen finishes with result code 2,
                        // and the IM login runs last with the user's number.
                        SMSloginActivity.this.setResult(2,intent1);
                        SMSloginActivity.this.finish();
                        ImManager.getInstance().login(result.getUserNo(), "IM_PASSWORD_PLACEHOLDER", null);
                    }
                };
                ApiRequests.login(this,RequestSigner.signParams(params),callback2);
                break;
            default:
                break;
        }
    }





}
