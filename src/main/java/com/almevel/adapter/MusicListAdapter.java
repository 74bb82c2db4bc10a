/*
 * Lists music items by name and marks the one whose URL equals playingUrl with a visible icon.
 * createHolder returns a new MyHold each time. That holder inflates item_music in createView and
 * fills it per item in bindView.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.entity.MusicBean;

import java.util.List;

public class MusicListAdapter extends HolderListAdapter<MusicBean> {
    private List<MusicBean> musics;
    public String label;
    /**
     * Public and read on every bind, so rows reflect a new value only once they are bound again.
     */
    public String playingUrl;
    private Context context;

    public MusicListAdapter(Context context, List musics, String playingUrl) {
        super(musics);
        this.context = context;
        this.musics = musics;
        this.playingUrl = playingUrl;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyHold();
    }

    class MyHold extends BaseViewHolder<MusicBean> {

        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.imageView)
        ImageView imageView;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_music, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(MusicBean mData, int position) {
            name.setText(mData.getMusicName());
            // A null playingUrl matches no row, since equals(null) is false, so every icon is
            // hidden.
            if (mData.getMusicUrl().equals(playingUrl)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
