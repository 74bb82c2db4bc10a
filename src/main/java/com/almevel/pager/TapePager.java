/*
 * Plays the recording at a student answer's URL, with a play/pause button, a seek bar, and labels
 * for elapsed and total time. Pressing play sets the data source and prepares the player
 * asynchronously. Once it is prepared, playback starts at the last seek position, a handler
 * refreshes the labels and bar every 500 ms, and a one-second timer stops playback when the button
 * leaves the screen horizontally. Pausing keeps seekPosition, so play resumes there; completion
 * sets it to 0. Both reset the player, so the next play prepares the source again.
 */
package com.almevel.pager;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.entity.StudentAnswerBean;

/**
 * 磁带类型pager，播放学生答案的录音
 */

public class TapePager extends BasePager implements View.OnClickListener{

    private StudentAnswerBean answerBean;
    private Context context;
    private final View rootView;
    private final SeekBar seekBar;
    private final TextView totalTimeView;
    private final TextView currentTimeView;
    /**
     * Last seek-bar progress in milliseconds, set by a user drag or by the refresh handler.
     * onPrepared seeks to it.
     */
    private int seekPosition;
    /**
     * Created in onPrepared, so it stays null until playback has been prepared once.
     */
    CountDownTimer timer;

    final MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Message 0 re-sends itself every 500 ms until removeMessages(0) runs on pause, on completion,
     * or when the button leaves the screen.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int currPosition = mediaPlayer.getCurrentPosition();
                int totalDuration = mediaPlayer.getDuration();
                showTime(currentTimeView, currPosition);
                showTime(totalTimeView, totalDuration);
                seekBar.setMax(totalDuration);
                // This call reaches onProgressChanged with fromUser false, which only records the
                // position in seekPosition.
                seekBar.setProgress(currPosition);
                progressHandler.sendEmptyMessageDelayed(0, 500);
            }

        }
    };


    public TapePager(Context context, StudentAnswerBean answerBean) {
        super(context, answerBean);
        this.context = context;
        this.answerBean = answerBean;
        rootView = View.inflate(context, R.layout.layout_tape_pager,null);
        ImageView imageView = ((ImageView) rootView.findViewById(R.id.tape_pager_stop_iv));
        currentTimeView = ((TextView) rootView.findViewById(R.id.time_current_tv));
        totalTimeView = ((TextView) rootView.findViewById(R.id.time_total_tv));
        seekBar = ((SeekBar) rootView.findViewById(R.id.tape_pager_seek_bar));
        imageView.setTag(0);// 0暂停，1播放
        imageView.setOnClickListener(this);
        setupSeekBar();
    }

    /**
     * Converts milliseconds to whole seconds and shows hours only when they are non-zero. For
     * example, 3725000 gives 01:02:05 and 65000 gives 01:05.
     */
    private void showTime(TextView view,int time){
        int MIllis = time / 1000;
        int hh = MIllis / 3600;
        int mm = MIllis % 3600 / 60;
        int ss = MIllis % 60;
        String strTemp;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }
        view.setText(strTemp);
    }


    private void setupSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag during playback moves the player and restarts the timer; at other
                // times the position is just kept for the next play.
                if (fromUser) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo(progress);
                        timer.cancel();
                        timer.start();
                    }
                }
                seekPosition = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        final ImageView button = (ImageView) view;
        Integer tag = (Integer) button.getTag();
        // Tag 0 starts playback and any other tag pauses it.
        if (tag == 0) {
            button.setImageResource(R.drawable.icon_pause);
            button.setTag(1);
            //播放
            try {
                // setDataSource needs a fresh or reset player, which the pause and completion
                // paths provide by calling reset.
                mediaPlayer.setDataSource(answerBean.getUrl());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        seekBar.setMax(mp.getDuration());
                        mediaPlayer.start();
                        // Seeking after start resumes from the position left by a pause or by a
                        // drag while stopped.
                        mediaPlayer.seekTo(seekPosition);
                        progressHandler.sendEmptyMessage(0);
                        // Runs for the track's length and checks the button's on-screen x every
                        // second. At or left of 0, or at or past the screen width, it behaves like
                        // a pause. If the player is playing, it also stops and resets the player
                        // and sets seekPosition to 0.
                        timer = new CountDownTimer(mediaPlayer.getDuration(), 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int[] location = new int[2];
                                button.getLocationOnScreen(location);
                                // The button's context must be an Activity for this cast.
                                if (location[0] <= 0 || location[0] >= BaseViewActivity.getScreenWidth((Activity) button.getContext())) {
                                    cancel();
                                    button.setTag(0);
                                    button.setImageResource(R.drawable.icon_play);
                                    progressHandler.removeMessages(0);
                                    try {
                                        if (mediaPlayer.isPlaying()) {
                                            mediaPlayer.stop();
                                            mediaPlayer.reset();
                                            seekPosition = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        }.start();
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // At the end of the track the button returns to play, updates stop, the
                        // player is reset and the next play starts from 0.
                        if (button != null) {
                            button.setTag(0);
                            button.setImageResource(R.drawable.icon_play);
                            progressHandler.removeMessages(0);
                            mediaPlayer.reset();
                            seekPosition = 0;
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Pausing stops and resets the player but keeps seekPosition, so the next play
            // prepares the URL again and starts there.
            button.setTag(0);
            button.setImageResource(R.drawable.icon_play);
            progressHandler.removeMessages(0);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                if (timer != null) {
                    timer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
