package com.almevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.su.zhaorui.R;
import com.almevel.views.HeadView;

/**
 * 大头像：全屏显示用户（type 1）或群的头像，点击关闭
 */
public class BigHeadImgActivity extends Activity {

    public static void start(Context context, String userNo, String url, String nickName, int type) {
        Intent intent = new Intent(context, BigHeadImgActivity.class);
        intent.putExtra("userNo", userNo);
        intent.putExtra("url", url);
        intent.putExtra("nickName", nickName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_head_img);
        HeadView headView = findViewById(R.id.big_head);
        // 与打开它的界面共享的转场元素名
        ViewCompat.setTransitionName(headView, "userIcon");
        Intent intent = getIntent();
        if (intent.getIntExtra("type", 1) == 1) {
            headView.setUserInfo(intent.getStringExtra("userNo"), intent.getStringExtra("nickName"), intent.getStringExtra("url"));
        } else {
            headView.loadGroupAvatar(intent.getStringExtra("userNo"), intent.getStringExtra("nickName"), intent.getStringExtra("url"));
        }
        findViewById(R.id.big_head_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
