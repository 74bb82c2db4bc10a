/*
 * Lets the user pick background music. It fetches the user's music list from the server, puts a
 * "no music" entry with an empty URL in front, and plays a tapped track on a looping MediaPlayer
 * as a preview. The adapter's playingUrl and label hold the current choice. The confirm button
 * copies that choice into WK_MainActivity.request and returns it to the caller with result code
 * 368.
 */
package com.almevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.MusicListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.MusicBean;
import com.almevel.entity.ResponseResult;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.zhaojin.myviews.Loading;

import android.network.StringResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WK_MusicListActivity extends BaseViewActivity implements MediaPlayer.OnPreparedListener,
        AdapterView.OnItemClickListener {

    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.textbtn)
    TextView textbtn;

    private MediaPlayer mediaPlayer;
    private List<MusicBean> musicList;
    private MusicListAdapter adapter;
    private String musicUrl;

    /**
     * The context must be an Activity, or the cast throws. The screen starts for a result with
     * request code 1, and the caller reads the choice from the 368 result.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WK_MusicListActivity.class);
        intent.putExtra("url", url);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    private void loadMusicList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getUser(this).getUid());
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                // Inserting the no-music entry at index 0 shifts the server items down by one. The
                // adapter gets this same list, so list positions index musicList directly in
                // onItemClick.
                musicList = JsonUtils.parseJsonArray(result.getResult(), MusicBean.class);
                MusicBean musicBean = new MusicBean();
                musicBean.setMusicName("无音乐");
                musicBean.setMusicUrl("");
                musicList.add(0, musicBean);
                adapter = new MusicListAdapter(WK_MusicListActivity.this, musicList, musicUrl);
                mListView.setAdapter(adapter);
            }
        };

        ApiRequests.getBackgroundMusic(this, RequestSigner.signParams(params), handler);
    }

    public void playMusic(String url) {
        // reset returns the player to idle, so a new source can be set even while a track plays.
        // Preparation is async, and onPrepared starts playback.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(this, Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.textbtn)
    public void onClick() {

        WK_MainActivity.request.setBackMusicUrl(adapter.playingUrl);
        WK_MainActivity.request.setBackMusicName(adapter.label);
        // The choice goes into the shared request and also into the result intent, which
        // WK_SettingActivity reads under code 368.
        setResult(368, new Intent().putExtra("name", adapter.label).putExtra("url", adapter.playingUrl));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wk__music_list);
        ButterKnife.bind(this);
        textbtn.setVisibility(View.VISIBLE);
        textbtn.setText("确定");
        musicUrl = getIntent().getStringExtra("url");
        // A missing extra becomes an empty string, the same URL as the no-music entry.
        if (musicUrl == null) {
            musicUrl = "";
        }
        showBackButton(true);
        setTitleText("选择背景音乐");

        loadMusicList();

        mListView.setOnItemClickListener(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mediaPlayer.isPlaying()) {
            if (adapter.playingUrl.equals(musicList.get(position).getMusicUrl())) {
                mediaPlayer.pause();
            } else {
                playMusic(musicList.get(position).getMusicUrl());
            }
        } else {
            // After a pause, isLooping is still true from onPrepared. A tap on the same track then
            // resumes it where it stopped instead of preparing it again.
            if (mediaPlayer.isLooping() && adapter.playingUrl.equals(musicList.get(position).getMusicUrl())) {
                mediaPlayer.start();
            } else {
                playMusic(musicList.get(position).getMusicUrl());
            }
        }
        adapter.playingUrl = musicList.get(position).getMusicUrl();
        adapter.label = musicList.get(position).getMusicName();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // onDestroy may release and null the player before async preparation finishes. This check
        // then skips starting it.
        if (mediaPlayer != null) {
            mp.setLooping(true);
            mp.start();
        }
    }
}
