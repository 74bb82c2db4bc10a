/*
 * Adapts a list of UploadResInfo video entries to ListView rows, each showing a thumbnail, name,
 * size, date and a selection icon. getView reuses recycled rows through a ViewHolder stored as the
 * row's tag. It picks the icon from the item's selected flag together with the adapter's
 * selectMode, and sends taps on that icon to an OnItemClickListener by position. The adapter never
 * changes an item's selected flag, so the click handler's owner must update it and refresh the
 * list.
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
import com.almevel.utils.ImageUtils2;

import java.io.File;
import java.util.List;

public class UploadRecVideoListAdapter extends BaseAdapter {

	/**
	 * Null until setListener is called; the click handler skips the callback in that case.
	 */
	@NonNull
	private OnItemClickListener listener;
	private Context context;
	/**
	 * Kept by reference rather than copied, so changes to the caller's list appear after
	 * notifyDataSetChanged.
	 */
	private List<UploadResInfo> items;
	/**
	 * When true, unselected rows show the "non_selected" icon instead of "no_selected"; selected
	 * rows look the same in both modes.
	 */
	private boolean selectMode;

	public UploadRecVideoListAdapter(Context context, List<UploadResInfo> items, boolean selectMode) {
		this.context = context;
		this.items = items;
		this.selectMode = selectMode;
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Redraws the visible rows, because getView's icon choice depends on this flag.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so view lookups happen only
		// once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_res_video_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UploadResInfo info = items.get(position);

		int drawableResID;
		// Example: a selected item gets the selected icon in either mode, while an unselected item
		// gets non_selected in select mode and no_selected otherwise.
		if (info.isSelected()) {
			drawableResID = R.drawable.icon_upload_res_selected;
		} else {
			if (selectMode) {
				drawableResID = R.drawable.icon_upload_res_doc_non_selected;
			} else {
				drawableResID = R.drawable.icon_upload_res_doc_no_selected;
			}
		}

		holder.upload_res_pic_selected_img.setImageResource(drawableResID);
		// The image is loaded from the item's thumbnail path, not from the video file.
		ImageUtils2.loadFileImageThumbnail(context, new File(info.getThumbnails()), holder.upload_res_pic_image, .1f);
		holder.upload_res_video_name_tv.setText(info.getFileName());
		holder.upload_res_video_size_tv.setText(info.getFileSize());
		holder.upload_res_video_date_tv.setText(info.getDate());

		// A new listener is attached on every bind, so a recycled row reports the position it
		// shows now. Only the icon is clickable, not the whole row.
		holder.upload_res_pic_selected_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Fields are public so that the binder class in the same package can assign them.
	 */
	static class ViewHolder {
		@Bind(R.id.upload_res_video_image)
		public ImageView upload_res_pic_image;
		@Bind(R.id.upload_res_video_selected_img)
		public ImageView upload_res_pic_selected_img;
		@Bind(R.id.upload_res_video_size_tv)
		public TextView upload_res_video_size_tv;
		@Bind(R.id.upload_res_video_date_tv)
		public TextView upload_res_video_date_tv;
		@Bind(R.id.upload_res_video_name_tv)
		public TextView upload_res_video_name_tv;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Receives the adapter position of the row whose selection icon was tapped.
	 */
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
