/*
 * Login screen: it takes a user key and password, logs in against the server, and opens the other
 * entry points (SMS login, two alternate logins, password recovery, and a hidden admin dialog).
 * onCreate fixes the orientation, initViews finds the views and pre-fills saved credentials, and
 * setListeners attaches click, text and focus listeners; a keyboard listener hides the
 * forgot-password link while the soft keyboard is up. Each text change calls
 * updateLoginButtonState, which enables login only for a filled user key and a password that
 * ListUtils.isValidPassword accepts. On success attemptLogin stores the server URLs, user JSON and
 * credentials, opens MainActivity, then logs in to the IM service.
 */
package com.almevel.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelor.comm.signalR.SignalrClient;
import com.su.zhaorui.R;
import com.almevel.activity.AllyLoginActivity;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.SMSloginActivity;
import com.almevel.activity.YiChaLoginActivity;
import com.almevel.android.samsung.mdm.DeviceManagerPolicy;
import com.almevel.android.samsung.setting.KnoxActivity;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.im.ImManager;
import com.almevel.im.MessageNotifier;
import com.almevel.im.model.IMModelCache;
import com.almevel.utils.AppInfo;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.KeyboardHeightProvider;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.Md5Util;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.tencent.imsdk.TIMCallBack;
import com.zhaojin.myviews.Loading;

import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {
    private EditText userPhoneEdit;
    private ImageView userPhoneClear;
    private EditText userPassEdit;
    private ImageView userPassClear;

    private Button loginButton;
    private TextView forgotPwdTv;
    private Context context;
    /**
     * Millisecond timestamps of the latest and previous logo taps, used to decide whether a tap
     * continues the quick sequence.
     */
    private long currentTapTime, lastTapTime;
    /**
     * Static, so the tap count is shared by all instances of this activity and outlives a single
     * one.
     */
    private static int adminTapCount;
    private Dialog adminDialog;
    private Button loginSubmitBtn;
    private ImageButton allyLoginBtn;
    private ImageButton yichaLoginBtn;
    private ImageView passHintIcon;
    private TextView versionTv;
    private View iconView;
    private ImageView loginIconImg;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; both calls are needed so
     * the layout listener does not outlive the screen.
     */
    private KeyboardHeightProvider keyboardHelper;


    /**
     * Only the extras of the given intent are copied onto a fresh intent for this activity; with a
     * null intent the screen starts with no extras.
     */
    public static void startLogin(Context context, Intent intent) {
        Intent starter = new Intent(context, LoginActivity.class);
        if (intent != null) {
            starter.putExtras(intent);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets may follow the sensor; other devices are held in portrait.
        if (ListUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_login1);

        context = this;

        initViews();
        setListeners();
        PreferenceStore.getInstance(getApplicationContext()).setOnce(false);

        keyboardHelper = new KeyboardHeightProvider(this);
        keyboardHelper.setOnKeyboardStateListener(new KeyboardHeightProvider.OnKeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean show, int height) {
                if (show) {  //软件盘弹起来，登录相关按钮隐藏
                    forgotPwdTv.setVisibility(View.GONE);
                } else {
                    forgotPwdTv.setVisibility(View.VISIBLE);
                }
            }
        });
        keyboardHelper.addLayoutListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardHelper.removeLayoutListener();
    }

    private void initViews() {
        iconView = findViewById(R.id.icon_imageview);
        loginIconImg = findViewById(R.id.login_icon_img);
        // The root content view is clickable so that a tap outside the inputs reaches onClick,
        // which hides the soft keyboard.
        findViewById(R.id.content).setOnClickListener(this);
        loginSubmitBtn = findViewById(R.id.login_submit);
        userPhoneEdit = findViewById(R.id.user_phone);
        userPhoneClear = findViewById(R.id.user_phone_clear);
        userPassEdit = findViewById(R.id.user_pass);
        userPassClear = findViewById(R.id.user_pass_clear);
        // loginSubmitBtn and loginButton look up the same id and so refer to one button: this
        // field gets the click listener, the other is restyled by updateLoginButtonState.
        loginButton = findViewById(R.id.login_submit);
        forgotPwdTv = findViewById(R.id.wjmm_tv);
        allyLoginBtn = findViewById(R.id.ally_login);
        yichaLoginBtn = findViewById(R.id.yicha_login);
        passHintIcon = findViewById(R.id.user_pass_hint_iv);

        String phone = PreferenceStore.getInstance(getApplication()).getPhone();
        String pwd = PreferenceStore.getInstance(getApplication()).getPwd();
        // The saved password is filled in only together with a saved phone; only the phone's clear
        // icon is shown, as the fields are not focused yet.
        if (!ListUtils.isEmpty(phone)) {
            userPhoneEdit.setText(phone);
            userPassEdit.setText(pwd);
            userPhoneClear.setVisibility(View.VISIBLE);
        }

        versionTv = findViewById(R.id.tv_version);
        // Only set when the layout has a version label; the text is the fixed prefix followed by
        // the app's version name.
        if (versionTv != null) {
            versionTv.setText("教育信息平台V" + AppInfo.getVersionName(this));
        }

    }

    private void setListeners() {
        setupSecretTapListener();
        userPhoneClear.setOnClickListener(this);
        userPassClear.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPwdTv.setOnClickListener(this);
        allyLoginBtn.setOnClickListener(this);
        yichaLoginBtn.setOnClickListener(this);
        passHintIcon.setOnClickListener(this);
        findViewById(R.id.sms_login_tv).setOnClickListener(this);

        userPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only for a focused, non-empty field, so text set while the
                // field lacks focus, as from onActivityResult, leaves it hidden.
                if (!TextUtils.isEmpty(userPhoneEdit.getText()) && userPhoneEdit.isFocused()) {
                    userPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    userPhoneClear.setVisibility(View.INVISIBLE);
                }

                // Called on each change of either field, so the login button always reflects both
                // inputs together.
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        userPassEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(userPassEdit.getText()) && userPassEdit.isFocused()) {
                    userPassClear.setVisibility(View.VISIBLE);
                } else {
                    userPassClear.setVisibility(View.INVISIBLE);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // On focus the clear icon follows whether the field has text; losing focus always hides
        // it, so at most the focused field shows one.
        userPassEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(userPassEdit.getText())) {
                        userPassClear.setVisibility(View.VISIBLE);

                    } else {
                        userPassClear.setVisibility(View.INVISIBLE);
                    }
                } else {
                    userPassClear.setVisibility(View.INVISIBLE);
                }

            }
        });
        userPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!TextUtils.isEmpty(userPhoneEdit.getText())) {

                        userPhoneClear.setVisibility(View.VISIBLE);
                    } else {
                        userPhoneClear.setVisibility(View.INVISIBLE);
                    }
                } else {
                    userPhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        });

    }


    /**
     * 更新登陆按钮的状态
     */
    private void updateLoginButtonState() {
        // Emptiness is checked on the raw text, while isValidPassword gets the trimmed password,
        // the same form attemptLogin checks and sends.
        if (!TextUtils.isEmpty(userPhoneEdit.getText().toString()) && !TextUtils.isEmpty(userPassEdit.getText().toString())
                && ListUtils.isValidPassword(userPassEdit.getText().toString().trim())) {
            loginSubmitBtn.setEnabled(true);
            // Each state sets the enabled flag, background and text color together, so the look
            // never disagrees with whether the button works.
            loginSubmitBtn.setBackgroundResource(R.drawable.select_login_bt);
            loginSubmitBtn.setTextColor(getResources().getColor(R.color.maincolor));
        } else {
            loginSubmitBtn.setEnabled(false);
            loginSubmitBtn.setBackgroundResource(R.drawable.un_show_login_bt);
            loginSubmitBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     */
    private void attemptLogin() {

        String phone = userPhoneEdit.getText().toString().trim();
        final String pass = userPassEdit.getText().toString().trim();
        // Only the first failing check gets an error message; the user key is only checked for
        // being non-empty.
        if (TextUtils.isEmpty(phone)) {
            userPhoneEdit.setError("请输入正确的用户名");
        } else if (!ListUtils.isValidPassword(pass)) {
            userPassEdit.setError("请输入正确的密码");
        } else {

            // A final copy is kept so the anonymous handler below can use the key after this
            // method returns.
            final String phoneUser = phone;

            Map<String, String> params = new SortTreeMap<>();
            params.put("userKey", phone);
            // The server receives the MD5 of the trimmed password, while on success the plain
            // trimmed password is what gets saved for pre-filling.
            params.put("userPassword", Md5Util.md5(pass));

            Loading loading = Loading.show(null, this, "正在登录");
            StringResponseHandler handler = new StringResponseHandler(this, loading) {
                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    super.onBusinessSuccess(result);
                    // The API URLs in use at login time are stored next to the raw user JSON,
                    // which is also parsed into a User for MyApplication.
                    PreferenceStore.getInstance(getApplication()).setUrl(ApiRequests.mainApiUrl);
                    PreferenceStore.getInstance(getApplication()).setUrlExersice(ApiRequests.questionApiUrl);
                    PreferenceStore.getInstance(context).setUser(result.getResult());

                    final User user = JsonUtils.fromJson(result.getResult(), User.class);
                    MyApplication.setUser(user);
                    PreferenceStore.getInstance(getApplication()).setPhone(phoneUser);
                    PreferenceStore.getInstance(getApplication()).setPwd(pass);
                    // MainActivity is opened and this screen finished before the IM login starts;
                    // the IM callbacks only log, broadcast and set up the IM manager, and touch no
                    // views here.
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                    // The IM login uses the user number and signature from the login response.
                    ImManager.getInstance().login2(user.getUserNo(), user.getUsersig(), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            LogUtil.logDebug(s);
                        }

                        @Override
                        public void onSuccess() {
                            LogUtil.logDebug("IM登陆成功");
                            // The "getMsg" broadcast is sent only after the IM login succeeds,
                            // followed by push setup and creation of the notifier and model cache
                            // singletons.
                            sendBroadcast(new Intent("getMsg"));
                            ImManager.getInstance().enableOfflinePush();
                            ImManager.getInstance().registerPush(getApplicationContext());
                            MessageNotifier.getInstance();
                            IMModelCache.getInstance();
                            // The avatar is set only when the user has a head image; the nickname
                            // is always set from the real name.
                            if (!TextUtils.isEmpty(user.getHead())) {
                                ImManager.getInstance().setAvatarUrl(user.getHead());
                            }
                            ImManager.getInstance().setNickname(user.getRealName());
                        }
                    });
                }
            };
            ApiRequests.login(this, RequestSigner.signParams(params), handler);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the SMS login screen started in onClick: result 1 must carry a "phone"
        // extra, which fills the user field, and result 2 closes this screen as well.
        if (requestCode == 1) {
            if (resultCode == 1) {
                userPhoneEdit.setText(data.getStringExtra("phone"));
            }
        }
        if (requestCode == 1) {
            if (resultCode == 2) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_phone_clear:
                // Clearing the text also fires the text watcher, which disables the login button.
                userPhoneEdit.setText(null);
                userPhoneClear.setVisibility(View.INVISIBLE);
                break;
            case R.id.user_pass_clear:
                userPassEdit.setText(null);
                userPassClear.setVisibility(View.INVISIBLE);
                break;
            case R.id.login_submit:
                attemptLogin();
                break;
            case R.id.yicha_login:
                YiChaLoginActivity.start(this);
                break;
            case R.id.ally_login:
                AllyLoginActivity.start((Context) this);
                break;
            // Hides the soft keyboard using the tapped root view's window token.
            case R.id.content:
                ((InputMethodManager)
                        context.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.user_pass_hint_iv:
                // The selected state means the password is shown; after each switch of
                // transformation the cursor is moved to the end of the text.
                passHintIcon.setSelected(!passHintIcon.isSelected());
                if (passHintIcon.isSelected()) {
                    passHintIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_pass_show));
                    userPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    userPassEdit.setSelection(userPassEdit.getText().toString().length());
                } else {
                    passHintIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_pass_hint));
                    userPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    userPassEdit.setSelection(userPassEdit.getText().toString().length());
                }
                break;
            case R.id.wjmm_tv:
                // Opens password recovery without waiting for a result, unlike SMS login below.
                startActivity(new Intent(this, ForgotPWDMainActivity.class));
                break;
            case R.id.sms_login_tv:
                startActivityForResult(new Intent(this, SMSloginActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the SignalR client's manual-stop flag, stops it and finishes, consuming the
        // key instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SignalrClient.getInstance().setManualStop(true);
            SignalrClient.getInstance().stop();
            finish();
            return true;
        }
        // Key code 160 also calls attemptLogin, even while the button is disabled; attemptLogin
        // runs its own checks on the inputs.
        if (keyCode == 160) {
            attemptLogin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void setupSecretTapListener() {
        loginIconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTapTime = System.currentTimeMillis();
                // A tap more than 2000 ms after the previous one resets the count to 0 and each
                // quicker tap adds one, so the eleventh tap in a quick run reaches 10; later taps
                // go past 10 and do not reopen the dialog until a slow tap or a cancel resets the
                // count.
                if (currentTapTime - lastTapTime > 2000) {
                    adminTapCount = 0;
                } else {
                    adminTapCount++;
                }
                lastTapTime = currentTapTime;
                if (10 == adminTapCount) {// 连续快速点击达到次数后，出现dialog.
                    // On devices without Knox support the count reaches 10 and nothing is shown.
                    if (DeviceManagerPolicy.isSystemSupportKnox()) {
                        showAdminDialog();
                    }
                }
            }
        });
    }

    private void showAdminDialog() {

        // A new dialog is built on each trigger; the field keeps the latest one for the button and
        // cancel handlers.
        adminDialog = new Dialog(context, R.style.myDialogTheme);
        adminDialog.setCanceledOnTouchOutside(false);
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_layout_admin_pwd, null);
        adminDialog.setContentView(itemView);

        Button loginOkBtn = itemView.findViewById(R.id.login_ok);
        Button loginCancelBtn = itemView.findViewById(R.id.login_cancel);
        final EditText pwdEdit = itemView.findViewById(R.id.login_pwd_et);

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int startIndex, int before, int count) {
                // More than six characters only shows a toast; the input itself is not limited.
                if (s.length() > 6) {
                    Toast.makeText(context, "密码为6位的字符", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        loginOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the admin password's MD5 is kept in the app.
                if ("c7bd3814ce111af091b2dba3c7acd5b3".equals(Md5Util.md5(pwdEdit.getText().toString().trim()))) {
                    // Reached only when the MD5 of the trimmed input matches the stored digest; a
                    // mismatch leaves the dialog open with no message.
                    Intent intent = new Intent(LoginActivity.this, KnoxActivity.class);
                    startActivity(intent);
                    adminDialog.dismiss();
                }
            }
        });
        loginCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adminDialog.dismiss();
            }
        });
        try {
            // The width is set after show, at two fifths of the display width, e.g. 432 px on a
            // 1080 px display.
            if (context != null && !adminDialog.isShowing()) {
                adminDialog.show();
                WindowManager.LayoutParams params = adminDialog.getWindow().getAttributes();
                if (params != null) {
                    params.width = getWindowManager().getDefaultDisplay().getWidth() * 2 / 5;
                    adminDialog.getWindow().setAttributes(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cancel listener resets the tap count, but the Cancel button calls dismiss, which
        // does not run it, so after Cancel the count stays at 10.
        adminDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                adminTapCount = 0;
            }
        });
    }

}
