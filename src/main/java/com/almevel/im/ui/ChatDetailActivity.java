/*
 * Shows a one-to-one chat screen that sets only its title. It binds noTalkingTv through
 * ButterKnife and reads the userId, nickName and headUrl extras.
 */
package com.almevel.im.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;

/**
 * 单独聊天界面,适用于集体备课
 */
public class ChatDetailActivity extends BaseViewActivity {

    @Bind(R.id.noTalking_tv)
    TextView noTalkingTv;
    private String userId;
    private String nickName;
    private String headUrl;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chatdetail);
        ButterKnife.bind(this);
        userId=getIntent().getStringExtra("userId");
        nickName=getIntent().getStringExtra("nickName");
        headUrl=getIntent().getStringExtra("headUrl");


        // The title falls back to userId when the title view is still empty after the nickName
        // step. A userId of "6001" overrides both.
        if(!TextUtils.isEmpty(nickName)){
            setTitleText(nickName);
        }
        if(TextUtils.isEmpty(((TextView)findViewById(R.id.title)).getText())){
            setTitleText(userId);
        }
        if("6001".equals(userId)){
            setTitleText("集体备课");

        }
    }
}
