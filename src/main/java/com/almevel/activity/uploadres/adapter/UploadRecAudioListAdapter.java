/*
 * Supplies rows for a flat list of audio entries, each showing name, size, date, a fixed audio
 * icon and a selection marker. The entry list and a selectable flag are held as state; setItems
 * and setSelectable replace them and call notifyDataSetChanged so the list redraws its rows.
 * getView reuses a recycled row's holder from its tag, fills it from the entry at that position,
 * and reports marker taps through AudioSelectListener. The adapter never changes an entry's
 * selected state itself.
 */
package com.almevel.activity.uploadres.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.entity.UploadResInfo;

import java.util.List;

public class UploadRecAudioListAdapter extends BaseAdapter {
    private Context context;
    private List<UploadResInfo> items;
    /**
     * Only affects unselected rows: it chooses between two unselected marker icons.
     */
    private boolean selectable;
    /**
     * Null until setListener is called; the click handler checks for null before using it.
     */
    @NonNull
    private AudioSelectListener listener;

    public UploadRecAudioListAdapter(Context context, List<UploadResInfo> items, boolean selectable) {
        this.context = context;
        this.items = items;
        this.selectable = selectable;
    }

    public void setListener(@NonNull AudioSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<UploadResInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getView index the list directly and rely on
        // positions staying below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id changes when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ChildViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_upload_res_doc_child_list, null);
            viewHolder = new ChildViewHolder(view);
            // The holder is stored in the row's tag, so a recycled row skips the id lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) view.getTag();
        }
        UploadResInfo info = items.get(position);
        viewHolder.upload_res_doc_child_name_tv.setText(info.getFileName());
        viewHolder.upload_res_doc_child_size_tv.setText(info.getFileSize());
        viewHolder.upload_res_doc_child_time_tv.setText(info.getDate());
        viewHolder.upload_res_doc_child_image.setImageResource(R.drawable.icon_res_type2_mp3);
        // Selection wins over the flag. isSelected true gives the selected icon whatever
        // selectable is; unselected with selectable true gives non_selected; unselected with
        // selectable false gives no_selected.
        int resId = info.isSelected() ? R.drawable.icon_upload_res_selected : selectable ? R.drawable.icon_upload_res_doc_non_selected :
                R.drawable.icon_upload_res_doc_no_selected;
        viewHolder.upload_res_doc_child_selected_image.setImageResource(resId);
        // A new handler is set on every bind because a recycled row may now show another position.
        // The captured position is the one this call drew.
        viewHolder.upload_res_doc_child_selected_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onSelect(position);
            }
        });
        return view;
    }

    static class ChildViewHolder {
        @Bind(R.id.upload_res_doc_child_selected_image)
        public ImageView upload_res_doc_child_selected_image;

        @Bind(R.id.upload_res_doc_child_image)
        public ImageView upload_res_doc_child_image;

        @Bind(R.id.upload_res_doc_child_name_tv)
        public TextView upload_res_doc_child_name_tv;

        @Bind(R.id.upload_res_doc_child_size_tv)
        public TextView upload_res_doc_child_size_tv;

        @Bind(R.id.upload_res_doc_child_time_tv)
        public TextView upload_res_doc_child_time_tv;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the list position of the row whose marker was tapped.
     */
    public interface AudioSelectListener {
        void onSelect(int i);
    }
}
