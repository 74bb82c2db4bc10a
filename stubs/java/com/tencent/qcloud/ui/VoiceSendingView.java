// Stand-in for the Tencent IM chat kit's ui module (com.tencent.qcloud.ui): the notice shown over
// the chat while a voice message is being recorded.
package com.tencent.qcloud.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class VoiceSendingView extends TextView {
    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void showRecording() {
        setText("正在录音，松开发送");
    }

    public void release() {
        setText("");
    }
}
