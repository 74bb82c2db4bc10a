/*
 * Offers a camera capture or a pick from the image grid in a dialog shown by the constructor, with
 * results returned to an Activity instead of a Fragment and no crop step. The activity must pass
 * its onActivityResult calls here. Grid results become a list of Files for onImagesSelected. A
 * captured photo goes to saveImage, which media-scans it. A third branch resolves a content URI to
 * a file path and a micro thumbnail for onThumbnailReady. The callback methods are hooks that
 * callers override.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.entity.ImageData;
import com.almevel.testpic.ImageGridActivity;
import com.almevel.utils.FileUtils;
import com.almevel.utils.PermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerHelper {

	ImageView imageView;
	/**
	 * Fixed at construction, so repeated captures from one helper reuse this path.
	 */
	File photoFile;
	public final int REQUEST_CAMERA = 2;
	public final int REQUEST_SELECT = 3;

	Activity activity;

	public ImagePickerHelper(final Activity context, ImageView view) {
		this.imageView = view;
		// context and activity refer to the same object.
		this.activity = context;
		String path = MyApplication.CACHEPATH;

		File file = new File(path);
		if (!file.exists())
			file.mkdir();
		photoFile = new File(path, System.currentTimeMillis() + ".jpg");
		final Dialog dialog = new Dialog(context, R.style.Transparent2);
		dialog.setCanceledOnTouchOutside(true);
		View contentView = View.inflate(context, R.layout.layout_selectheader, null);
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();

			}
		});
		contentView.findViewById(R.id.camare).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// When permission is missing, the early return leaves the picker dialog
					// showing behind the permission dialog.
					if (!PermissionDialog.hasPermission()) {
						new PermissionDialog(activity, activity.getResources().getString(R.string.permission_capture));
						return;
					}
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
					activity.startActivityForResult(intent, REQUEST_CAMERA);
				} catch (Exception e) {
					e.printStackTrace();
					new PermissionDialog(activity, activity.getResources().getString(R.string.permission_capture));
				}
				dialog.dismiss();
			}
		});

		contentView.findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImageGridActivity.class);
				// No isSingle extra is sent here, and the result branch converts every returned
				// entry.
				activity.startActivityForResult(intent, REQUEST_SELECT);
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView);
		dialog.show();
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 834 is the result code returned by the image grid picker on success
		if (requestCode == REQUEST_SELECT && resultCode == 834) {
			List<ImageData> list = (ArrayList<ImageData>) data.getSerializableExtra("list");
			List<File> imageFiles = new ArrayList<>();
			// Each entry's big-image path becomes a File, in the order the grid returned them.
			for (ImageData img : list) {
				imageFiles.add(new File(img.getBigUri()));
			}
			onImagesSelected(imageFiles);
		} else if (requestCode == REQUEST_CAMERA) {
			Uri uri = Uri.fromFile(photoFile);
			// resultCode is not checked. A non-empty photoFile is taken as proof that the camera
			// wrote an image.
			if (photoFile.length() > 0 && uri != null) {
				saveImage(photoFile);
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 156) {
			Uri uri = data.getData();
			// Only the first row of the returned URI is used. Its _ID selects the micro thumbnail,
			// and its DATA column gives the file path.
			final Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
			try {
				if (cursor != null && cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
					Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), id,
							MediaStore.Images.Thumbnails.MICRO_KIND, null);
					// The cursor is closed before the callback. The isClosed check in finally
					// still closes it when moveToNext is false or a read throws.
					cursor.close();
					onThumbnailReady(new File(path), bitmap);
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * Registers the file with the media scanner. A failed scan is printed and does not reach the
	 * caller.
	 */
	public void saveImage(File file) {
		try {
			FileUtils.scanFile((Context) activity, file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (imageView != null) {
		}
	}

	/**
	 * By default this only media-scans the file, and the thumbnail bitmap is unused unless an
	 * override uses it.
	 */
	public void onThumbnailReady(final File file, Bitmap bitmap) {
		try {
			FileUtils.scanFile((Context) activity, file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onImagesSelected(List<File> imageFiles) {

	}
}
