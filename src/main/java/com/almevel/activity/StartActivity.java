/*
 * Shows a full-screen splash with an ad, then routes the user onward. The SplashAD built in
 * onCreate reports back through the listener methods here. When the ad is dismissed or none is
 * available, navigateAfterDelay waits until at least two seconds have passed since this instance
 * was created. goToNextScreen then opens the guide, the login screen or the main screen.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.su.zhaorui.R;
import com.almevel.entity.User;
import com.almevel.login.LoginActivity;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;

public class StartActivity extends BaseViewActivity implements SplashADListener {
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.textView)
    TextView textView;
    private SplashAD splashAd;

    private void initSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        splashAd = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    /**
     * First-run state leads to GuideActivity. Otherwise a stored user string that is empty or
     * fails to parse leads to login, and a parsed user is set on MyApplication before MainActivity
     * opens.
     */
    private void goToNextScreen() {
        if (PreferenceStore.getInstance(getApplicationContext()).isOnce()) {
            Intent intent = new Intent();
            intent.setClass(StartActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            String userStr = PreferenceStore.getInstance(StartActivity.this).getUser();
            if (TextUtils.isEmpty(userStr)) {
                LoginActivity.startLogin(StartActivity.this, null);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                finish();
            } else {
                User user = JsonUtils.fromJson(userStr, User.class);
                if (user == null) {
                    LoginActivity.startLogin(StartActivity.this, null);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    finish();
                } else {
                    MyApplication.setUser(user);
                    MainActivity.start(StartActivity.this, null);
                    finish();
                }
            }
        }
    }

    /**
     * Taken when the instance is constructed, so the two-second minimum counts from then, not from
     * when the ad started.
     */
    private long startTime = System.currentTimeMillis();
    boolean navigationDone = false;

    /**
     * If the ad ends at 700 ms, the jump is posted for the remaining 1300 ms; at 2000 ms or later
     * it happens at once.
     */
    public void navigateAfterDelay() {
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime >= 2000) {
            goToNextScreen();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // navigationDone is set in onDestroy, so a delayed jump does not run for an
                    // activity that is already destroyed.
                    if (!StartActivity.this.navigationDone) {
                        goToNextScreen();
                    }
                }
            }, 2000L - elapsedTime);
        }
    }

    @Override
    public void onADDismissed() {
        navigateAfterDelay();
    }

    @Override
    public void onNoAD(AdError error) {
        navigateAfterDelay();
    }

    /**
     * INVISIBLE hides the logo icon while the ad shows but keeps its layout space.
     */
    @Override
    public void onADPresent() {
        icon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long l) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_logo);
        ButterKnife.bind(this);
        // The ad fills content and uses textView as its skip area, with this activity as its
        // listener.
        initSplashAd(this, content, textView, "YOUR_AD_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
    }

    @Override
    protected void onDestroy() {
        navigationDone = true;
        super.onDestroy();
    }
}
