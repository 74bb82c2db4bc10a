package com.almevel.acfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 音视频资源预览：播放本地路径或网络地址，带播放控制条
 */
public class ResPreviewVideoFragment extends BaseFragment {

    private String url;
    private VideoView videoView;

    public ResPreviewVideoFragment() {}

    /**
     * 重建时用空构造，地址在onSaveInstanceState中保存
     */
    public ResPreviewVideoFragment(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
        videoView = new VideoView(getActivity());
        MediaController controller = new MediaController(getActivity());
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        if (url != null) {
            videoView.setVideoPath(url);
            videoView.start();
        }
        return videoView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) videoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) videoView.stopPlayback();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }
}
