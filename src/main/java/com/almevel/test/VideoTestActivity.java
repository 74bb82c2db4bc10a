/*
 * Test screen that plays one fixed video URL in the JZ video player, showing a placeholder
 * thumbnail until a frame from the same video is extracted in the background. Views are injected
 * by ButterKnife in onCreate, which then sets the title and link text and starts loading.
 */
package com.almevel.test;

import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.utils.VideoFrameLoader;
import com.almevel.views.LinkTextView;

public class VideoTestActivity extends BaseViewActivity {

    @Bind(R.id.videoplayer)
    JZVideoPlayerStandard jzVideoPlayerStandard;

    @Bind(R.id.linkTextView)
    LinkTextView linkTextView;

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, such as by leaving full
        // screen; only otherwise does the activity handle back itself.
        if (!JZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players here stops playback whenever the screen leaves the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        // Must follow setContentView so the bound views exist, since loadVideo dereferences them
        // right after.
        ButterKnife.bind(this);

        showBackButton(true);
        setTitleText("播放视屏测试");
        linkTextView.setText("你好你好www.baidu.com");
        loadVideo();

    }

    private void loadVideo() {

        jzVideoPlayerStandard.setUp("http://www.w3school.com.cn/i/movie.mp4"
                , 0, "视频名字");
        // This shape drawable stays as the thumbnail until a frame arrives, and stays permanently
        // if extraction yields null.
        jzVideoPlayerStandard.thumbImageView.setImageResource(R.drawable.shape_video_bg);

        // Use a frame of the video as thumbnail once it is loaded
        VideoFrameLoader frameLoader = new VideoFrameLoader() {
            @Override
            protected void onFrameLoaded(Bitmap bitmap) {
                super.onFrameLoaded(bitmap);
                if (bitmap != null) {
                    jzVideoPlayerStandard.thumbImageView.setImageBitmap(bitmap);
                }
            }
        };
        frameLoader.extractFrameAsync(this, "http://www.w3school.com.cn/i/movie.mp4");
    }
}
