/*
 * Wraps the sound element of an IM message as a chat list item, either building a new outgoing
 * message from a recorded file path and duration or adopting a received one. bindView builds a
 * horizontal row holding an animated speaker icon and a duration label, sized by the duration. It
 * adds that row to the holder's content container between bindHeader and bindStatus. A click on
 * the container calls playVoice, which downloads the sound to a temp file and plays it through the
 * shared MediaUtil instance. The icon animates until the player reports a stop. Every read uses
 * element 0, so the sound element must be the message's first element.
 */
package com.almevel.im.model;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.im.ui.MessageAdapter;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.qcloud.timchat.MyApplication;
import com.tencent.qcloud.timchat.utils.FileUtil;
import com.tencent.qcloud.timchat.utils.MediaUtil;

import java.io.File;
import java.io.FileInputStream;

public class VoiceMessage extends ChatMessage {

    /**
     * Creates a new message with a single sound element. The duration is stored exactly as passed;
     * ChatActivity passes recorder.getTimeInterval().
     */
    public VoiceMessage(long duration,String path){
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    public VoiceMessage(TIMMessage message){
        this.message = message;
    }

    @Override
    public void bindView(MessageAdapter.ViewHolder holder, Context context){
        // When isBound(holder) is true, nothing is built, so the row is never appended a second
        // time to the same content container.
        if (isBound(holder)){
            return;
        }
        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams relayoutParam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置动画
        final ImageView imageView = new ImageView(MyApplication.getContext());
        imageView.setBackgroundResource(message.isSelf() ? R.drawable.right_voice : R.drawable.left_voice);
        // The background is cast to AnimationDrawable, so both right_voice and left_voice must be
        // animation drawables or this line throws ClassCastException.
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();

        TextView  textView = new TextView(MyApplication.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        // The label turns white when the item is highlighted and is black otherwise.
        textView.setTextColor(MyApplication.getContext().getResources().getColor(isHighlighted()?R.color.white:R.color.black));

        // The label is the raw duration value followed by a ’ mark, e.g. a duration of 7 shows as
        // 7’.
        textView.setText(String.valueOf(((TIMSoundElem)message.getElement(0)).getDuration())+"’");

        //分别计算出声音播放时，显示语音图片和时间文字所占的宽度值
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        // The icon box is 14dp wide and 18dp tall, converted to pixels for the current screen
        // density.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());


        // Weight 1 lets the label absorb any spare row width, which keeps the icon pushed to one
        // end.
        LinearLayout.LayoutParams textView_LayoutParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
        LinearLayout.LayoutParams imageView_LayoutParam=new LinearLayout.LayoutParams(width, height);
        //根据当前音频长度来动态更新显示的长度值
        relayoutParam.width= (int) ((TIMSoundElem)message.getElement(0)).getDuration()*8+(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        // Own messages place the label before the icon, so the icon sits at the outer edge, with a
        // 20px gap to its left. Received messages place the icon first and the label after it with
        // the same 20px gap. Margins are raw pixels.
        if(message.isSelf()){
            linearLayout.addView(textView);
            imageView_LayoutParam.setMargins(20,0,0,0);
            imageView.setLayoutParams(imageView_LayoutParam);
            linearLayout.addView(imageView);
            textView.setGravity(Gravity.RIGHT);
            textView.setLayoutParams(textView_LayoutParam);
        }else {
            imageView.setLayoutParams(imageView_LayoutParam);
            linearLayout.addView(imageView);
            textView_LayoutParam.setMargins(20,0,0,0);
            textView.setLayoutParams(textView_LayoutParam);
            linearLayout.addView(textView);
        }
        linearLayout.setLayoutParams(relayoutParam);
        // The header is bound before the content is added and the status after, matching the order
        // the holder's container is filled.
        bindHeader(holder);
        getContentContainer(holder).addView(linearLayout);
        // The listener is set on the whole content container, so tapping anywhere on the bubble
        // plays the sound.
        getContentContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后播放语音并显示动画
                playVoice(animationDrawable);
            }
        });
        bindStatus(holder);
    }

    @Override
    public String getSummary(){
        String result = getTextContent();
        if (result == null){
            return MyApplication.getContext().getString(R.string.summary_voice);
        }
        return result;
    }

    @Override
    public void onSelected() {

    }
    /**
     * 开始播放语音动画
     * @param animationDrawable 动画对象
     * */
    private void playVoice(final AnimationDrawable animationDrawable) {
        TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        // A fresh temp audio file is requested on every tap, and the sound is downloaded into it
        // before playback.
        final File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);

        // Playback starts only in onSuccess. If the download fails, onError does nothing: the icon
        // stays still and nothing is played.
        elem.getSoundToFile(file.getAbsolutePath(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }
            @Override
            public void onSuccess() {
                try {
                    FileInputStream fis = new FileInputStream(file);
                    MediaUtil.getInstance().play(fis);
                    // The animation is started after play() returns.
                    animationDrawable.start();
                    // onStop halts the animation and selects frame 0, so the icon goes back to its
                    // idle frame when playback ends.
                    MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                        @Override
                        public void onStop() {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                    });
                } catch (Exception e) {
                    // A failure to open the downloaded file or to start playback is logged here,
                    // and the icon is left as it was.
                    Log.e("VoiceMessage", "play voice failed", e);
                }
            }
        });
    }
}
