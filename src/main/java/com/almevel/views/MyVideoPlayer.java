/*
 * Plays a video inside an overlay of controls, with a cover image, a play icon, a pause toggle, a
 * seek bar and time labels. Playback starts through play, which asks for confirmation first on
 * URIs starting with "http", and then through startPlayback. When the player reports it is
 * prepared, the prepared flag is set and progressTask begins polling once a second. Two handler
 * tasks share the prepared, controlsHidden and pausedPosition state: one updates progress and one
 * hides the controls. reset, run on completion or error, stops both tasks and restores the idle
 * cover. The context must be an Activity, and setType chooses between playerType 1 and 2
 * behaviour.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.utils.ConfirmDialog;
import com.almevel.utils.DateUtils;
import com.almevel.utils.ListUtils;

/**
 * 播放视频的view
 */
public class MyVideoPlayer extends RelativeLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    public ReflectiveVideoView videoView;// videoView播放器
    boolean enabled = false;
    private int pausedPosition = 0;// 暂停时播放的位置
    private Handler handler = new Handler();
    private View controlsView;
    private ImageButton pauseButton;// 暂停按钮
    private ImageView playIcon;// 播放图标
    private SeekBar progressBar;
    /**
     * Delay before the controls hide once playback is moving; a touch uses its own 4000 ms delay
     * instead.
     */
    private int hideDelayMs = 2000;
    private TextView titleView;// 标题
    private View progressLayout;// 进度条
    private TextView currentTimeView;// 当前播放时常
    private TextView totalTimeView;// 视频总时常
    private Uri videoUri;// 目标资源的地址
    private ImageView defaultImage;// 默认的背景图
    private boolean pausedByUser = false;// 用户没有暂停播放
    private Activity activity;
    private ImageView screenButton;
    private boolean prepared;
    /**
     * True once an auto-hide of the controls has been scheduled, so progressTask does not
     * reschedule it on every tick; reset clears it.
     */
    private boolean controlsHidden;
    /**
     * 隐藏控制面板的任务
     */
    private Runnable hideControlsTask = new Runnable() {

        @Override
        public void run() {
            controlsView.setVisibility(View.GONE);
        }
    };
    /**
     * Set by setType. Type 1 hides the seek bar and times, and resume restarts it through play.
     * Type 2 shows them, resume only seeks, and the play icon starts playback.
     */
    private int playerType;

    /**
     * 上次记录的播放位置
     */
    private int lastPosition;

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException unless the view is inflated with an Activity context.
        activity = (Activity) context;
        initViews();
    }

    /**
     * Hiding the play icon here matters, because onPrepared only sets prepared and starts progress
     * polling while that icon is GONE.
     */
    private void startPlayback(Uri uri) {
        if (ListUtils.isEmpty((Object) uri.toString())) {
            Toast.makeText(videoView.getContext(), "无法播放", Toast.LENGTH_SHORT).show();
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            videoUri = uri;
            defaultImage.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            pauseButton.setSelected(true);
            videoView.setVideoURI(videoUri);
            // With a saved position, playback starts and then jumps to it. Without one, it plays
            // from the start.
            if (pausedPosition != 0) {
                videoView.start();

                videoView.seekTo(pausedPosition);
            } else {
                videoView.start();
            }
        }
    }

    public void initViews() {
        videoView = new ReflectiveVideoView(getContext());
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        videoView.setLayoutParams(p);
        addView(videoView);
        // The overlay is added after the video view, so it draws on top of it.
        controlsView = View.inflate(getContext(), R.layout.media_controller_portrait, null);
        addView(controlsView);
        pauseButton = controlsView.findViewById(R.id.mediacontroller_pause);
        playIcon = controlsView.findViewById(R.id.video_fragment_media_play_icon);
        progressBar = controlsView.findViewById(R.id.mediacontroller_progress);
        currentTimeView = controlsView.findViewById(R.id.mediacontroller_time_current);
        totalTimeView = controlsView.findViewById(R.id.mediacontroller_time_total);
        titleView = controlsView.findViewById(R.id.textView_title);
        progressLayout = controlsView.findViewById(R.id.mediacontroller_progress_layout);
        defaultImage = controlsView.findViewById(R.id.mediacontroller_deafultImage);

        screenButton = controlsView.findViewById(R.id.btn_sceen);
        screenButton.setOnClickListener(this);
        videoView.requestFocus();
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);

        pauseButton.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Shows a toast when ListUtils.isEmpty reports the URI string empty. URIs beginning with
     * "http", including https, are wrapped in a ConfirmDialog, and playback starts only when
     * onConfirm receives true. All other URIs start at once.
     */
    public void play(final Uri uri) {
        if (ListUtils.isEmpty((Object) uri.toString())) {
            Toast.makeText(videoView.getContext(), "无法播放", Toast.LENGTH_SHORT).show();
        } else {
            if (uri.toString().startsWith("http")) {
                new ConfirmDialog(activity, "观看") {
                    @Override
                    public void onConfirm(boolean confirm) {
                        if (confirm) {
                            startPlayback(uri);
                        }
                    }
                };
            } else {
                startPlayback(uri);
            }
        }

    }

    /**
     * Does nothing before the player is prepared. Otherwise it records the current position so
     * later resumes can seek back to it.
     */
    public void pause() {
        if (!prepared)
            return;
        pausedByUser = true;
        pausedPosition = videoView.getCurrentPosition();
        pauseButton.setSelected(false);
        videoView.pause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 当播放器默认图片消失时才会显示控制面板
            if (defaultImage.getVisibility() != View.GONE) {
                return super.dispatchTouchEvent(ev);
            }

            // Removing the pending hide first leaves a single hide scheduled, 4000 ms after the
            // latest touch-down. The event always reaches super either way.
            handler.removeCallbacks(hideControlsTask);
            controlsView.setVisibility(View.VISIBLE);
            handler.postDelayed(hideControlsTask, 4000);
            controlsHidden = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing unless prepared and a paused position exists. Type 1 replays through play,
     * where startPlayback seeks to the saved position. Type 2 only seeks and does not restart
     * playback.
     */
    public void resume() {
        if (!prepared)
            return;
        if (playerType == 1 && pausedPosition != 0) {
            play(videoUri);
        } else if (playerType == 2 && pausedPosition != 0) {
            videoView.seekTo(pausedPosition);
        }
    }

    /**
     * 视频播放完成回调
     */
    public void onCompletion(MediaPlayer mp) {
        reset();
    }

    /**
     * Returns the view to its idle state: cover image, play icon and controls visible, and no
     * pending tasks. Clearing prepared ends the progress loop and lets the next onPrepared start
     * it again.
     */
    public void reset() {
        videoView.setVideoURI(null);
        pausedPosition = 0;
        controlsView.setVisibility(View.VISIBLE);
        defaultImage.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        videoView.stopPlayback();
        handler.removeCallbacks(hideControlsTask);
        controlsHidden = false;
        handler.removeCallbacks(progressTask);
        prepared = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape turns on fullscreen and shows the shrink icon. Any other orientation clears
        // fullscreen and the no-limits layout flag and shows the expand icon.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 全屏
            ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            screenButton.setImageResource(R.drawable.icon_sceensmall);

        } else {
            // 取消全屏
            WindowManager.LayoutParams attr = ((Activity) getContext()).getWindow().getAttributes();
            // Clears only the fullscreen bit and keeps the other window flags.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) getContext()).getWindow().setAttributes(attr);
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            screenButton.setImageResource(R.drawable.icon_screenfull);
        }
    }

    public void onHidden() {

    }

    public int getmPositionWhenPaused() {
        return pausedPosition;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sceen:
                // Requests the opposite orientation, so the icon and fullscreen state follow in
                // onConfigurationChanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 全屏
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.video_fragment_media_play_icon:
                // The play icon only starts playback for type 2.
                if (playerType == 2) {
                    play(videoUri);
                }
                break;
            case R.id.mediacontroller_pause:
                // The selected state is flipped first, and selected means playing. Deselecting
                // pauses. Before the player is prepared, pause() returns early, so the flag and
                // the pause are applied here directly.
                pauseButton.setSelected(!pauseButton.isSelected());
                if (!pauseButton.isSelected()) {
                    pause();
                    if (!prepared) {
                        pausedByUser = true;
                        videoView.pause();
                    }
                } else {
                    pausedByUser = false;
                    // Resuming seeks to the saved position. With none saved it goes through play,
                    // which may ask for confirmation again.
                    if (pausedPosition != 0) {
                        videoView.seekTo(pausedPosition);
                        videoView.start();
                    } else {
                        play(videoUri);
                    }
                }
                break;
        }

    }

    /**
     * 刷新播放进度的task
     */
    private Runnable progressTask = new Runnable() {
        int position;
        int duration;
        int percent;
        int bufferPercent;

        @Override
        public void run() {
            if (prepared) {
                position = videoView.getCurrentPosition();
                duration = videoView.getDuration();
                try {
                    // The percent is whole-number math. For example, 30000 ms of 120000 ms gives
                    // 25. A zero duration throws ArithmeticException, which is caught here, so the
                    // previous percent is kept.
                    percent = (position * 100) / duration;
                } catch (Exception ex) {
                }
                currentTimeView.setText(DateUtils.formatDuration((long) position));
                totalTimeView.setText(DateUtils.formatDuration((long) duration));
                // Once playback is moving, the progress layout is hidden and a single control hide
                // is scheduled.
                if (position != 0 && videoView.isPlaying()) {
                    progressLayout.setVisibility(View.GONE);
                    if (!controlsHidden) {
                        handler.removeCallbacks(hideControlsTask);
                        handler.postDelayed(hideControlsTask, hideDelayMs);
                        controlsHidden = true;
                    }
                }
                // A position equal to the last tick means there was no progress in that second.
                // The controls are shown again, and the progress layout too unless the user
                // paused.
                if (position == lastPosition) {
                    controlsView.setVisibility(View.VISIBLE);
                    if (!pausedByUser)
                        progressLayout.setVisibility(View.VISIBLE);
                }

                progressBar.setProgress(percent);
                bufferPercent = videoView.getBufferPercentage();
                progressBar.setSecondaryProgress(bufferPercent);

                lastPosition = position;
                // Posts itself again only while prepared, so reset ends the loop.
                if (prepared) {
                    handler.postDelayed(this, 1000);
                }
            }

        }
    };

    /**
     * 视频播放无效回调
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(videoUri, "video/*");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无法播放", Toast.LENGTH_SHORT).show();
        }

        progressLayout.setVisibility(View.GONE);
        reset();

        return true;
    }

    /**
     * 资源准备好了
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Polling starts only on the first prepare after startPlayback has hidden the play icon.
        if (!prepared) {
            if (playIcon.getVisibility() == View.GONE) {
                handler.post(progressTask);
                prepared = true;
            }
        }
        // Fits the video to the screen while keeping its aspect ratio. For a 1280x720 video on a
        // 1080x1920 screen, the ratio 0.5625 is below 1.78, so the width fills the screen and the
        // height is 1080*0.5625=607. A 720x1280 video on a 1080x1800 screen has a ratio of 1.78,
        // which is above 1.67, so the height fills the screen and the width is 1800/1.78≈1012.
        if (mp != null && activity != null) {
            // A zero height is skipped, so no zero ratio is applied to the layout.
            if (mp.getVideoHeight() == 0)
                return;
            float ratio = ((float) mp.getVideoHeight()) / mp.getVideoWidth();
            int w = BaseViewActivity.getScreenWidth(activity);
            int h = BaseViewActivity.getScreenHeight(activity);
            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            if (ratio > ((float) h / w)) {
                p.height = LayoutParams.MATCH_PARENT;
                p.width = (int) (h / ratio);
            } else {
                p.width = LayoutParams.MATCH_PARENT;
                p.height = (int) (w * ratio);
            }
            videoView.setLayoutParams(p);
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts the percent into milliseconds: 25 of 120000 gives 30000. Only drags by the user
        // seek, so setProgress calls from progressTask do not feed back into seeking.
        if (fromUser) {
            int dest = videoView.getDuration() * progress / 100;
            videoView.seekTo(dest);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setDeafultImageId(int resId) {
        this.defaultImage.setImageResource(resId);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setType(int i) {// 类型
        this.playerType = i;
        if (i == 1) {
            this.progressBar.setVisibility(View.GONE);
            this.currentTimeView.setVisibility(View.GONE);
            this.totalTimeView.setVisibility(View.GONE);

        } else {
            this.progressBar.setVisibility(View.VISIBLE);
            this.currentTimeView.setVisibility(View.VISIBLE);
            this.totalTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the URI that the play icon, pause toggle and resume use; it does not start
     * playback.
     */
    public void setUrl(String url) {
        this.videoUri = Uri.parse(url);
    }

    public void setmPositionWhenPaused(int pausedPosition) {
        this.pausedPosition = pausedPosition;
    }

}
