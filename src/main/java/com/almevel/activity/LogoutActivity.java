/*
 * Shows a full-screen logout prompt that the back key cannot dismiss. Creating the screen already
 * wipes the stored user name and password and logs out of the IM layer. Tapping logout_yes then
 * finishes every tracked activity, opens the login screen and drops the cached user half a second
 * later. onResume also stops any recording still held in VoiceRecorder's shared recorder.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.im.ImManager;
import com.almevel.login.LoginActivity;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.VoiceRecorder;
import com.umeng.analytics.MobclickAgent;

/**
 * 注销弹出界面
 */
public class LogoutActivity extends Activity {

    /**
     * Set in onDestroy and read by isDestroyed only below API 17, where the platform method is not
     * used.
     */
    private boolean destroyed;

    /**
     * 启动注销界面
     */
    public static void start(Context context, Intent data) {
        Intent intent = new Intent(context, LogoutActivity.class);
        // Callers may pass a non-Activity context, which cannot start an activity unless it is
        // given a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isDestroyed() {
        return Build.VERSION.SDK_INT >= 17 ? super.isDestroyed() : destroyed;
    }


    @OnClick(R.id.logout_yes)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logout_yes:
                // Finishes every activity in the application's list and stops the SignalR
                // connection before the login screen opens.
                MyApplication.getInstence().clearActivities();
                LoginActivity.startLogin(LogoutActivity.this, null);
                finish();
                //延迟清除当前用户
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Until this runs, MyApplication.getUser still returns the cached user.
                        // After it, getUser reads again from PreferenceStore, whose user value
                        // onCreate already emptied.
                        MyApplication.setUser(null);
                    }
                }, 500);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_logout);
        ButterKnife.bind(this);
        PreferenceStore.getInstance(LogoutActivity.this).setUser("");
        PreferenceStore.getInstance(LogoutActivity.this).setPwd("");
        ImManager.getInstance().logout2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            // Consuming the back-key press keeps the prompt on screen, so logout_yes is the only
            // way out.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A recording still running when this screen resumes is stopped and released. The shared
        // reference is cleared even if stop or release throws.
        if (VoiceRecorder.recorder != null 
        		&& VoiceRecorder.recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
			try {
				VoiceRecorder.recorder.stop();
				VoiceRecorder.recorder.release();
				VoiceRecorder.recording = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			VoiceRecorder.recorder = null;
		}
    }
}
