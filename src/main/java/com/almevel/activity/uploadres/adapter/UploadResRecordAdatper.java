/*
 * Shows the upload queue as ListView rows, each with a file name, a destination label, a preview,
 * a progress bar and a start/pause button. getView reads each item's state to choose one of the
 * holder's three display modes, maps its location code to a label, and picks a preview by file
 * category. Tapping the button moves the item between uploading (1) and paused (2) through the
 * ResourceUploader singleton, then refreshes the list and saves the item with DbManager. Failed
 * (3) and unknown states restart when tapped.
 */
package com.almevel.activity.uploadres.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.DB.DbManager;
import com.almevel.activity.uploadres.ResourceUploader;
import com.almevel.entity.UploadResInfo;
import com.almevel.utils.ImageUtils2;
import com.almevel.views.ResChooseTypeView;

import java.io.File;
import java.util.List;

public class UploadResRecordAdatper extends BaseAdapter {

	private Context context;

	/**
	 * Shared with the caller by reference; the click handler changes entries' state in place.
	 */
	private List<UploadResInfo> items;

	public UploadResRecordAdatper(Context context, List<UploadResInfo> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Matching ignores case, so "PDF" gets the pdf icon; any other string, null included, gets the
	 * default icon.
	 */
	private int getTypeIcon(String fileType) {
		int resourceId;
		if ("word".equalsIgnoreCase(fileType)) {
			resourceId = R.drawable.icon_res_type2_word;
		} else if ("ppt".equalsIgnoreCase(fileType)) {
			resourceId = R.drawable.icon_res_type2_ppt;
		} else if ("excel".equalsIgnoreCase(fileType)) {
			resourceId = R.drawable.icon_res_type2_exl;
		} else if ("pdf".equalsIgnoreCase(fileType)) {
			resourceId = R.drawable.icon_res_type2_pdf;
		} else if ("txt".equalsIgnoreCase(fileType)) {
			resourceId = R.drawable.icon_res_type2_txt;
		} else {
			//默认显示无效的文件类型
			resourceId = R.drawable.icon_res_type2_deafult;
		}
		return resourceId;
	}

	private void bindPreview(UploadResInfo info, ImageView imageView) {

		String fileType = info.getFileType();
		int fileCategory = info.getFileCategory();

		// Category 0 uses a type icon, 1 loads from the thumbnail path, 2 uses a fixed mp3 icon,
		// and 3 loads from the file path itself. Any other code leaves the image that a recycled
		// row already held.
		switch (fileCategory) {
			case 1:
				File file = new File(info.getThumbnails());
				ImageUtils2.loadFileImageThumbnail(context, file, imageView, .5f);
				break;
			case 0:
				// 文档
				imageView.setImageResource(getTypeIcon(fileType));
				break;
			case 2:
				// mp3
				imageView.setImageResource(R.drawable.icon_res_type2_mp3);
				break;
			case 3:
				File videoFile = new File(info.getFilePath());
				ImageUtils2.loadFileImageThumbnail(context, videoFile, imageView, .1f);
				break;
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_res_record_list, null);
			holder = new ViewHolder(convertView, context);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UploadResInfo info = items.get(position);
		// Captured when the row is bound. Because each click calls notifyDataSetChanged, getView
		// runs again and attaches a fresh listener that sees the updated state.
		final int state = info.getState();

		holder.upload_res_record_name_tv.setText(info.getFileName());

		// State 1 shows live progress and 3 shows failure with an empty bar; 2 and every other
		// value show paused with the stored progress.
		if (state == 1) {
			holder.showProgress(info.getProgress());
		} else if (state == 2) {
			holder.showPaused(info.getProgress());
		} else if (state == 3) {
			holder.showFailed();
		} else {
			holder.showPaused(info.getProgress());
		}

		// typeValues and typeLabels are paired by index. getLocation must be non-null, because
		// equals is called on it. If nothing matches, the label keeps whatever the recycled row
		// showed before.
		for (int i = 0; i < ResChooseTypeView.typeValues.length; i++) {
			if (info.getLocation().equals(ResChooseTypeView.typeValues[i])) {
				holder.upload_res_record_location_tv.setText(ResChooseTypeView.typeLabels[i]);
				break;
			}
		}

		bindPreview(info, holder.upload_res_record_image);

		final ViewHolder clickHolder = holder;
		holder.upload_res_record_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 控制我们自己的上传状态
				if (state == 1) {
					clickHolder.showPaused(info.getProgress());
					ResourceUploader.getInstance().cancel(info);
					info.setState(2);
					UploadResRecordAdatper.this.notifyDataSetChanged();
				} else if (state == 2) {
					clickHolder.showProgress(info.getProgress());
					// Paused and failed items restart through the same upload call, with the
					// item's chapter id.
					ResourceUploader.getInstance().upload(info, 0, info.getChapterId());
					info.setState(1);
					UploadResRecordAdatper.this.notifyDataSetChanged();
				} else {
					clickHolder.showProgress(info.getProgress());
					ResourceUploader.getInstance().upload(info, 0, info.getChapterId());
					info.setState(1);
					UploadResRecordAdatper.this.notifyDataSetChanged();
				}
				// Runs after every branch, so the stored record always holds the state that was
				// just set.
				DbManager.getInstance().updateUploadResInfo(info);
			}
		});

		return convertView;
	}

	/**
	 * Keeps the Context for drawable lookups. Each show method resets the bar drawable, button
	 * icon, label and progress together, so a recycled row carries nothing over from its previous
	 * item.
	 */
	static class ViewHolder {
		@Bind(R.id.upload_res_record_name_tv)
		public TextView upload_res_record_name_tv;
		@Bind(R.id.upload_res_record_location_tv)
		public TextView upload_res_record_location_tv;
		@Bind(R.id.upload_res_record_pb_tv)
		public TextView upload_res_record_pb_tv;
		@Bind(R.id.upload_res_record_pb)
		public ProgressBar upload_res_record_pb;
		@Bind(R.id.upload_res_record_image)
		public ImageView upload_res_record_image;
		@Bind(R.id.upload_res_record_btn)
		public ImageView upload_res_record_btn;

		private Context context;

		ViewHolder(View view, Context context) {
			this.context = context;
			ButterKnife.bind(this, view);
		}

		/**
		 * Looks like the paused display (stop drawable, start icon) but with a fixed failure text
		 * and zero progress.
		 */
		public void showFailed() {
			upload_res_record_pb.setProgressDrawable(context.getResources().getDrawable(
					R.drawable.shape_progressbar_upload_res_stop));

			upload_res_record_btn.setImageResource(R.drawable.icon_upload_res_record_start);
			upload_res_record_pb_tv.setText("上传失败");
			upload_res_record_pb.setProgress(0);
		}

		public void showProgress(int progress) {
			upload_res_record_pb.setProgressDrawable(context.getResources().getDrawable(
					R.drawable.shape_progressbar_upload_res));

			upload_res_record_btn.setImageResource(R.drawable.icon_upload_res_record_stop);
			// For example, 42 is shown as "42%", and the same value is passed unchanged to
			// setProgress.
			upload_res_record_pb_tv.setText(progress + "%");
			upload_res_record_pb.setProgress(progress);
		}

		public void showPaused(int progress) {
			upload_res_record_pb.setProgressDrawable(context.getResources().getDrawable(
					R.drawable.shape_progressbar_upload_res_stop));

			upload_res_record_btn.setImageResource(R.drawable.icon_upload_res_record_start);
			upload_res_record_pb_tv.setText("暂停中");
			upload_res_record_pb.setProgress(progress);
		}
	}
}
