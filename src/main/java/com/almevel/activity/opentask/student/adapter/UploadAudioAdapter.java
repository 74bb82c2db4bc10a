package com.almevel.activity.opentask.student.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.almevel.entity.UploadResInfo;
import com.almevel.views.Mp3PlayerNoSeek;

import java.util.ArrayList;
import java.util.List;

/**
 * 开放作业语音展示适配器（只读），每项是一个 Mp3PlayerNoSeek，不显示删除按钮。
 */
public class UploadAudioAdapter extends BaseAdapter {
    private List<UploadResInfo> resList;
    private List<Mp3PlayerNoSeek> players = new ArrayList<>();

    public UploadAudioAdapter(List<UploadResInfo> resList) {
        this.resList = resList;
    }

    /**
     * false 停止本适配器里所有正在播放的语音。
     */
    public void setPlaying(boolean playing) {
        if (!playing) {
            for (Mp3PlayerNoSeek player : players) {
                player.stopPlayback();
            }
        }
    }

    @Override
    public int getCount() {
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return resList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadResInfo resInfo = resList.get(position);
        Mp3PlayerNoSeek player = (Mp3PlayerNoSeek) convertView;
        if (player == null) {
            player = new Mp3PlayerNoSeek(parent.getContext());
            players.add(player);
        }
        // 同一路径的播放器不再重复加载
        if (!resInfo.getFilePath().equals(player.path)) {
            if (TextUtils.isEmpty(resInfo.getDate())) {
                player.setVoicePath(resInfo.getFilePath());
            } else {
                player.setVoiceWithDuration(resInfo.getFilePath(), resInfo.getDate());
            }
            player.setDelete(false);
        }
        return player;
    }
}
