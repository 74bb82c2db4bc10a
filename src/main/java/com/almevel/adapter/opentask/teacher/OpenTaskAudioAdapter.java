/*
 * Shows each recorded audio item as a player view built in code and reused through convertView.
 * The player gets the item's file path, plus getDate as the duration when that is non-empty. Its
 * delete taps reach the registered OnVoiceDeleteListener with the row position captured at bind
 * time.
 */
package com.almevel.adapter.opentask.teacher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.almevel.entity.UploadResInfo;
import com.almevel.views.Mp3PlayerNoSeek;

import java.util.List;

/**
 * 公开课制做音频添加适配器
 *
 */

public class OpenTaskAudioAdapter extends BaseAdapter {
    private Context context;
    private List<UploadResInfo> resList;

    /**
     * Read only when a row is bound, so a change shows once rows are rebound, for example after
     * notifyDataSetChanged.
     */
    private boolean deleteVisible;

    public interface OnVoiceDeleteListener {
        void onDelete(int position);
    }

    /**
     * Must be set before any delete tap, since Mp3PlyerListener calls it without a null check.
     */
    private OnVoiceDeleteListener listener;

    public OpenTaskAudioAdapter(Context context, List<UploadResInfo> resList) {
        this.context = context;
        this.resList = resList;
    }

    public UploadResInfo getResInfo(int position) {
        return resList.get(position);
    }

    public void setOnDeleteListener(OnVoiceDeleteListener listener) {
        this.listener = listener;
    }

    public void setDeleteVisible(boolean visible) {
        this.deleteVisible = visible;
    }

    @Override
    public int getCount() {
        return resList == null ? 0 : resList.size();
    }

    @Override
    public Object getItem(int position) {
        return getResInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        UploadResInfo resInfo = resList.get(position);
        if (convertView == null) {
            // A fresh player needs its audio, delete flag and listener all set.
            convertView  = new Mp3PlayerNoSeek(context);
            Mp3PlayerNoSeek player = (Mp3PlayerNoSeek) convertView;

            // An empty getDate loads the path alone; otherwise getDate is passed as the second
            // argument to setVoiceWithDuration.
            if(TextUtils.isEmpty(resInfo.getDate())){
                player.setVoicePath(resInfo.getFilePath());
            }else{
                player.setVoiceWithDuration(resInfo.getFilePath(),resInfo.getDate());
            }
            player.setDelete(deleteVisible);
            player.setDeleteVoiceListener(new Mp3PlyerListener(position));
        }else{
            Mp3PlayerNoSeek player = (Mp3PlayerNoSeek) convertView;
            String path = resInfo.getFilePath();
            // getFilePath must be non-null. When the recycled player already holds this path, its
            // audio is kept and only the delete flag and listener are refreshed.
            if(path.equals(player.path)){
                player.setDelete(deleteVisible);
                player.setDeleteVoiceListener(new Mp3PlyerListener(position));
                return convertView;
            }else{
                // A different item reuses the player but loads the new path, or the path together
                // with getDate.
                if(TextUtils.isEmpty(resInfo.getDate())){
                    player.setVoicePath(resInfo.getFilePath());
                }else{
                    player.setVoiceWithDuration(resInfo.getFilePath(),resInfo.getDate());
                }
                player.setDelete(deleteVisible);
                player.setDeleteVoiceListener(new Mp3PlyerListener(position));
            }

        }
        return convertView;
    }

    /**
     * Holds the position of the row it was bound to; a recycled player gets a new instance on
     * every bind.
     */
    class Mp3PlyerListener implements Mp3PlayerNoSeek.DeleteVoiceListener{
        private int position;

        public Mp3PlyerListener(int postion){
            this.position = postion;
        }

        @Override
        public void onDelete() {
            listener.onDelete(position);
        }

    }


}
