/*
 * Changes the user's password. Text watchers on the three fields enable the confirm button only
 * while all three are filled and both new entries reach six characters. On confirm, the trimmed
 * inputs are checked; if they pass, both passwords are MD5-hashed and sent in a signed request. On
 * success the stored user and password are cleared, the global user is reset, the login screen is
 * started and open activities are cleared, so the user must sign in again.
 */
package com.almevel.activity;

import android.network.StringResponseHandler;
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
import com.almevel.login.LoginActivity;
import com.almevel.utils.Md5Util;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zhaojin.myviews.Loading;

import java.util.Map;

public class ConfigChangePWDActivity extends BaseViewActivity {


    @Bind(R.id.oldPassword)
    EditText oldPassword;
    @Bind(R.id.newPassword)
    EditText newPassword;
    @Bind(R.id.rePassword)
    EditText rePassword;
    @Bind(R.id.confirm)
    Button confirm;

    @OnClick(R.id.confirm)
    public void onClick(View view) {
        // The switch handles only confirm, the one view bound to this method.
        switch (view.getId()) {
            case R.id.confirm:

                String oldPwd = oldPassword.getText().toString().trim();
                String pwd = newPassword.getText().toString().trim();
                String rePwd = rePassword.getText().toString().trim();

                // Checks run in this order and stop at the first failure with a toast: the two
                // entries match, the length is 6 to 18 after trimming, and the new password
                // differs from the old. For example, new "abc123" with repeat "abc124" reports
                // only the mismatch.
                if (!pwd.equals(rePwd)) {
                    Toast.makeText(this, "两次输入新密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Trimming makes this stricter than the button check: "  abc  " enables the button
                // at length 7 but trims to 3 and is rejected here.
                if (pwd.length() < 6|| pwd.length()>18) {
                    Toast.makeText(this, "密码长度为6-18位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (oldPwd.equals(pwd)) {
                    Toast.makeText(this, "新密码不能与原密码相同", Toast.LENGTH_SHORT).show();
                    return;
                }

                changePassword(oldPwd, pwd);

                break;
        }
    }

    /**
     * All three fields get the same watcher logic; only onTextChanged does work, re-evaluating the
     * button on every edit.
     */
    private void addInputWatchers() {
        //添加监听器

        oldPassword.addTextChangedListener(new TextWatcher() {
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
        newPassword.addTextChangedListener(new TextWatcher() {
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
        rePassword.addTextChangedListener(new TextWatcher() {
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
     * The first argument is the old password and the second the new one, matching the oldPassword
     * and newPassword keys; only their MD5 digests are sent.
     */
    private void changePassword(String pwd, String newPwd) {
        User user = MyApplication.getUser(this);
        Map map = new SortTreeMap<>();
        map.put("uid", user.getUid());
        map.put("token", user.getToken());
        map.put("oldPassword", Md5Util.md5(pwd));
        map.put("newPassword", Md5Util.md5(newPwd));
        StringResponseHandler psignListHandler = new StringResponseHandler(this, Loading.show(null, this, "正在修改")) {

            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // The saved user and password are blanked first; then the login screen is started
                // before the in-memory user is nulled and the other activities are closed.
                PreferenceStore.getInstance(context).setUser("");//清除
                PreferenceStore.getInstance(getApplication()).setPwd("");
                Toast.makeText(context,"修改成功",Toast.LENGTH_SHORT).show();
                LoginActivity.startLogin(context, null);
                MyApplication.setUser(null);
                MyApplication.getInstence().clearActivities();
            }
        };
        ApiRequests.modifyPassword(this, RequestSigner.signParams(map), psignListHandler);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_change_pwd);
        ButterKnife.bind(this);
        showBackButton(true);
        setTitleText("修改密码");
        addInputWatchers();
    }

    /**
     * Disables the button while any field is empty or either new entry is under six characters.
     * The 18-character limit, the match check and the difference from the old password are left to
     * onClick; for example, old "x" with new and repeat "123456" enables the button.
     */
    private void updateConfirmButton() {
        //判断文本框内容是否修改完毕
        if (TextUtils.isEmpty(oldPassword.getText().toString())
                || TextUtils.isEmpty(newPassword.getText().toString())
                || TextUtils.isEmpty(rePassword.getText().toString())
                || newPassword.getText().toString().length() < 6
                || rePassword.getText().toString().length() < 6
                ) {
            confirm.setEnabled(false);
            confirm.setBackgroundResource(R.drawable.un_click_bt);
        } else {
            confirm.setEnabled(true);
            confirm.setBackgroundResource(R.drawable.select_maincolor_r4_bg);
        }
    }


}
