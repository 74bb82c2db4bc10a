/*
 * Plays one audio file with a play/stop button, a seek bar and a time label. setAudioPath must run
 * first: it stores the path, inflates the layout that theme selects, binds the views and wires the
 * seek bar. Each tap on the button runs togglePlay, which prepares the MediaPlayer asynchronously.
 * Once the player is prepared, it posts itself on the default EventBus so other registered
 * instances stop, then registers for such posts. A one-second CountDownTimer then advances
 * progress, updates the bar and label, and stops playback when the button leaves the screen.
 * Completion, a second tap or another instance's post return the button to idle.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Mp3Player extends RelativeLayout {

    /**
     * Passed to setDataSource on each start; setAudioPath sets it before any tap can happen.
     */
    String path;

    @Bind(R.id.delete_answer)
    public
    ImageView deleteAnswer;
    @Bind(R.id.mediacontroller_pause)
    ImageButton mediacontrollerPause;
    @Bind(R.id.mediacontroller_progress)
    SeekBar mediacontrollerProgress;
    @Bind(R.id.mediacontroller_time)
    TextView mediacontrollerTime;
    @Bind(R.id.mediacontroller_bar)
    LinearLayout mediacontrollerBar;
    final MediaPlayer player = new MediaPlayer();
    /**
     * 0 picks the item_subjective_answer_mp3 layout and the plain icons; any other value picks
     * item_attachs__mp3 and the black icons.
     */
    int theme = 0;
    /**
     * Position in milliseconds as this view counts it. Each timer tick adds 1000, a user seek
     * overwrites it, and every start seeks the player to it.
     */
    int progress = 0;
    /**
     * Created anew in each onPrepared, so it is null until the first preparation finishes.
     */
    CountDownTimer progressTimer;
    Context context;

    public Mp3Player(Context context) {

        this(context, null, 0);
    }

    public Mp3Player(Context context, int theme) {

        this(context, null, theme);
    }

    /**
     * The shorter constructors end here. theme must be set before setAudioPath, because
     * setAudioPath reads it to choose the layout.
     */
    public Mp3Player(Context context, AttributeSet attrs, int theme) {
        super(context, attrs);
        this.context = context;
        this.theme = theme;
    }

    /**
     * Needs the bound seek bar, so it runs only after ButterKnife.bind in setAudioPath.
     */
    private void setupSeekBar() {
        mediacontrollerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {

                // Only user drags made while sound plays cause a seek. The setProgress calls in
                // onTick arrive with fromUser false and are ignored, so the bar does not feed back
                // into the player.
                if (fromUser && player != null && player.isPlaying()) {
                    player.seekTo(position);

                    progress = position;

                    // Restarting the timer continues ticking from the new position. For example,
                    // after a drag to 30000, the next tick shows 30000 and moves progress to
                    // 31000.
                    progressTimer.cancel();
                    progressTimer.start();

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The button's tag holds the state: 0 means idle, 1 means started or preparing. The tag is
     * unboxed to int, so setAudioPath must have set it.
     */
    private void togglePlay() {
        if ((int) mediacontrollerPause.getTag() == 0) {
//            开始播放
            mediacontrollerPause.setImageResource(R.drawable.icon_media_pause);
            if (theme == 0) {
                mediacontrollerPause.setImageResource(R.drawable.icon_media_pause);
            } else {
                mediacontrollerPause.setImageResource(R.drawable.icon_media_pause_black);

            }
            // The tag turns 1 before preparation ends. A second tap during prepareAsync takes the
            // stop branch, where isPlaying is still false but the player is reset all the same.
            mediacontrollerPause.setTag(1);

            try {
                player.setDataSource(path);
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The bar's range is the duration in milliseconds, the same unit as
                        // progress and seekTo.
                        mediacontrollerProgress.setMax(mp.getDuration());
                        player.start();

                        // Posting before registering means this instance is not yet a subscriber
                        // when the post is delivered. Every other registered Mp3Player receives
                        // the post and stops.
                        EventBus.getDefault().post(Mp3Player.this);
                        EventBus.getDefault().register(Mp3Player.this);
                        player.setVolume(1, 1);
                        // progress is 0 after completion or an off-screen stop, but a stop tap
                        // leaves it unchanged.
                        player.seekTo(progress);
                        mediacontrollerTime.setText("00:00" + "/" + DateUtils.formatDuration((long) mp.getDuration()));

                        // Runs for the track's duration with a tick every 1000 ms. onTick counts
                        // progress itself instead of asking the player for its position.
                        progressTimer = new CountDownTimer(player.getDuration(), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mediacontrollerProgress.setProgress(progress);
                                mediacontrollerTime.setText(DateUtils.formatDuration((long) progress) + "/" + DateUtils.formatDuration((long) mp.getDuration()));
                                progress += 1000;
                                //判断是否滚动到不可见区域停止播放

                                int[] location = new int[2];
                                // The button's x position on screen decides visibility: 0 or less,
                                // or at or past the screen width, counts as scrolled out. The cast
                                // requires the view's context to be an Activity.
                                mediacontrollerPause.getLocationOnScreen(location);

                                if (location[0] <= 0 || location[0] >= BaseViewActivity.getScreenWidth
                                        ((Activity) mediacontrollerPause.getContext())) {
                                    //不可见
                                    this.cancel();
                                    //按钮回复未播放状态
                                    mediacontrollerPause.setTag(0);
                                    if (theme == 0) {
                                        mediacontrollerPause.setImageResource(R.drawable.icon_media_play);
                                    } else {
                                        mediacontrollerPause.setImageResource(R.drawable.icon_media_play_black);
                                    }
                                    try {
                                        // Stop, unregister, reset and the return of progress to 0
                                        // happen only while sound is playing.
                                        if (player.isPlaying()) {
                                            player.stop();
                                            unregisterEventBus();
                                            player.reset();

                                            progress = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }


                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        progressTimer.start();
                    }
                });
                // Completion restores the idle state and clears progress and the timer, so the
                // next tap starts from 0.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // Skips all of this when the pause field is null, as it is after unbind
                        // clears it.
                        if (mediacontrollerPause != null) {
                            mediacontrollerProgress.setProgress(mediacontrollerProgress.getMax());
                            mediacontrollerPause.setTag(0);
                            if (theme == 0) {
                                mediacontrollerPause.setImageResource(R.drawable.icon_media_play);
                            } else {
                                mediacontrollerPause.setImageResource(R.drawable.icon_media_play_black);
                            }
                            player.reset();

                            progress = 0;
                            unregisterEventBus();
                            if (progressTimer != null) {
                                progressTimer.cancel();
                            }
                        }

                    }
                });

            } catch (Exception e) {
                // setDataSource or prepareAsync threw. The button returns to idle, and reset puts
                // the player back in the state where it accepts a new data source.
                e.printStackTrace();
                mediacontrollerPause.setTag(0);
                if (theme == 0) {
                    mediacontrollerPause.setImageResource(R.drawable.icon_media_play);
                } else {
                    mediacontrollerPause.setImageResource(R.drawable.icon_media_play_black);
                }
                player.reset();
            }
        } else {
//            停止播放
            mediacontrollerPause.setTag(0);
            if (theme == 0) {
                mediacontrollerPause.setImageResource(R.drawable.icon_media_play);
            } else {
                mediacontrollerPause.setImageResource(R.drawable.icon_media_play_black);
            }

            // Unregister and the timer cancel happen only while sound plays. progress is kept, and
            // onPrepared seeks back to it on the next start.
            try {
                if (player.isPlaying()) {
                    player.stop();
                    unregisterEventBus();
                    progressTimer.cancel();
                }
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void removeAnswer() {

    }

    /**
     * Each call adds one more inflated layout to this view and rebinds the fields to it. The tag
     * is set to 0 because togglePlay unboxes it.
     */
    public void setAudioPath(String path) {
        this.path = path;

        View view;

        if (theme == 0)
            view = View.inflate(context, R.layout.item_subjective_answer_mp3, null);
        else
            view = View.inflate(context, R.layout.item_attachs__mp3, null);

        this.addView(view);
        ButterKnife.bind(this, view);
        mediacontrollerPause.setTag(0);

        setupSeekBar();
    }

    /**
     * Routes the two bound buttons. Any other id falls through without effect.
     */
    @OnClick({R.id.mediacontroller_pause, R.id.delete_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_answer:
                removeAnswer();
                break;
            case R.id.mediacontroller_pause:

                togglePlay();

                break;
        }
    }

    /**
     * Runs on the main thread when another instance starts. If this one is playing, it stops,
     * unregisters and resets, and its button and progress go back to the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Mp3Player msg) {
        if (msg != this)
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    unregisterEventBus();
                    player.reset();
                    progressTimer.cancel();
                    mediacontrollerPause.setTag(0);
                    if (theme == 0) {
                        mediacontrollerPause.setImageResource(R.drawable.icon_media_play);
                    } else {
                        mediacontrollerPause.setImageResource(R.drawable.icon_media_play_black);
                    }
                    progress = 0;
                }
            }
    }

}
