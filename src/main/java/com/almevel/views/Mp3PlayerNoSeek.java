/*
 * Shows a voice clip as an animated icon with a length label and an optional delete icon, and
 * plays the clip with a MediaPlayer on tap. setVoicePath or setVoiceWithDuration must run first:
 * each inflates item_voice, binds the views and sets the icon's tag to 0. setVoicePath also
 * prepares the player to read the clip's length. Tapping the content runs togglePlay, which posts
 * this instance on the default EventBus so other registered instances stop, then registers itself.
 * Completion, a second tap or the delete icon stop playback and unregister, and postPlayer lets
 * other code silence any registered instance.
 */
package com.almevel.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mp3PlayerNoSeek extends RelativeLayout {

    @Bind(R.id.voice_img)
    ImageView voiceImg;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.voice_delete_iv)
    ImageView voiceDeleteIv;
    public String path;
    final MediaPlayer player = new MediaPlayer();
    /**
     * Clip length in milliseconds, taken from the last preparation that prepare started; 0 until
     * then.
     */
    int duration = 0;
    Context context;
    boolean prepared;
    DeleteVoiceListener deleteListener;

    public Mp3PlayerNoSeek(Context context) {

        this(context, null);
    }

    public Mp3PlayerNoSeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Posts a fresh instance that equals no registered one. Every registered player that is
     * playing stops. The posted instance never plays, so its own player is released.
     */
    public static void postPlayer(Context context) {
        Mp3PlayerNoSeek signal = new Mp3PlayerNoSeek(context);
        EventBus.getDefault().post(signal);
        signal.player.release();
    }

    /**
     * Resets first so that a repeated call begins from the idle state setDataSource needs. The
     * listener acts only when mp is this player, and fills duration and the label. togglePlay
     * later installs its own listener, which only starts playback.
     */
    private void prepare() {
        try {
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(mp==player)
                    {
                        prepared=true;
                        duration=mp.getDuration();
                        time.setText(formatTime(mp.getDuration()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void togglePlay() {
        // Tag 0 means idle and 1 means started. One of the path setters must have set the tag,
        // since it is unboxed to int.
        if ((int) voiceImg.getTag() == 0) {
//            开始播放
            voiceImg.setImageResource(R.drawable.voice_play);

            // voice_play must be an animation drawable for this cast to succeed. The animation
            // runs until the icon is replaced with icon_voice3.
            AnimationDrawable anim = (AnimationDrawable) voiceImg.getDrawable();
            anim.start();

            voiceImg.setTag(1);

            try {
                player.reset();
                player.setDataSource(path);
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                    }
                });

                // Other registered instances receive the post and stop, while this one is not yet
                // subscribed. Registration happens before preparation ends, so the stop paths
                // unregister even when the player is not yet playing.
                EventBus.getDefault().post(this);
                EventBus.getDefault().register(this);
                player.setVolume(1, 1);

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        if (voiceImg != null) {
                            voiceImg.setTag(0);
                            voiceImg.setImageResource(R.drawable.icon_voice3);
                            player.reset();
                            unregisterEventBus();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                voiceImg.setTag(0);
                voiceImg.setImageResource(R.drawable.icon_voice3);
            }
        } else {
//            停止播放
            voiceImg.setTag(0);
            voiceImg.setImageResource(R.drawable.icon_voice3);
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                unregisterEventBus();
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Converts milliseconds to minutes'seconds" with two digits each; hours are computed but left
     * out of the text. 65,000 ms gives minute 1, second 5, so 01'05". 3,725,000 ms gives hour 1,
     * minute 2, second 5, so 02'05".
     */
    public String formatTime(long time) {

        long hour = 0;
        long minute = 0;
        long second = 0;
        hour = time / (1000 * 3600);
        minute = (time - hour * 60 * 60 * 1000) / (1000 * 60);
        second = ((time - hour * 60 * 60 * 1000) - minute * 60 * 1000) / 1000;

        if (second >= 60) {
            minute += second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour += minute / 60;
            minute = minute % 60;
        }

        String hourStr = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
        String minuteStr = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        String secondStr = second < 10 ? "0" + String.valueOf(second) : String.valueOf(second);

        return String.format("%s'%s\"", minuteStr, secondStr);
    }

    /**
     * Stops the player if it is playing, then unregisters, resets and tells the delete listener.
     * An exception in any step is printed and the listener is not called.
     */
    public void stopPlayback() {
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            unregisterEventBus();
            player.reset();
            if(deleteListener!=null)
                deleteListener.onDelete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A repeat of the same non-empty path is ignored. Any other path, including an empty one,
     * replaces the item_voice layout.
     */
    public void setVoicePath(String path) {
        if (!TextUtils.isEmpty(path) && path.equals(this.path))
            return;
        this.path = path;

        View view = View.inflate(context, R.layout.item_voice, null);

        this.removeAllViews();
        this.addView(view);
        ButterKnife.bind(this, view);

        voiceImg.setTag(0);

        prepare();
    }

    /**
     * Same layout setup as setVoicePath, but the label comes from duration, a count of seconds as
     * text, and the player is not prepared until the first tap. For example, "65.7" parses,
     * truncates to 65 and shows 01'05". A non-numeric string throws NumberFormatException.
     */
    public void setVoiceWithDuration(String path, String duration) {
        if (!TextUtils.isEmpty(path) && path.equals(this.path))
            return;
        this.path = path;

        View view = View.inflate(context, R.layout.item_voice, null);

        this.removeAllViews();
        this.addView(view);
        ButterKnife.bind(this, view);

        voiceImg.setTag(0);
        time.setText(formatSeconds((long) Double.parseDouble(duration)));
    }

    //秒转换为时分秒
    public String formatSeconds(long time) {

        long hour = 0;
        long minute = 0;
        long second = 0;
        hour = time / (3600);
        minute = (time - hour * 60 * 60) / (60);
        second = ((time - hour * 60 * 60) - minute * 60);

        if (second >= 60) {
            minute += second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour += minute / 60;
            minute = minute % 60;
        }

        String hourStr = hour < 10 ? "0" + String.valueOf(hour) : String.valueOf(hour);
        String minuteStr = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        String secondStr = second < 10 ? "0" + String.valueOf(second) : String.valueOf(second);

        return String.format("%s'%s\"", minuteStr, secondStr);
    }

    @OnClick({R.id.content, R.id.voice_delete_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_delete_iv:
                stopPlayback();
                break;
            case R.id.content:
                togglePlay();
                break;
        }
    }

    /**
     * Stops this instance, also while it is still preparing, and restores the idle icon and tag,
     * so only the newest player sounds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Mp3PlayerNoSeek msg) {
        if (msg != this)
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                unregisterEventBus();
                player.reset();
                voiceImg.setImageResource(R.drawable.icon_voice3);
                voiceImg.setTag(0);
            }
    }

    /**
     * Shows or removes the delete icon; the views must be bound first.
     */
    public void setDelete(boolean show) {
        voiceDeleteIv.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Called by stopPlayback after the player has been reset.
     */
    public interface DeleteVoiceListener
    {
        void onDelete();
    }

    public void setDeleteVoiceListener(DeleteVoiceListener listener)
    {
        deleteListener=listener;
    }

}
