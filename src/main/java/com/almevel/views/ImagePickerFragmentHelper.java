/*
 * Shows a picker dialog as soon as it is built, offering either a camera capture or a pick from
 * the in-app image grid, with both launched through the hosting Fragment. The constructor fixes
 * the camera's target file in the cache folder before the dialog opens. The fragment must pass its
 * onActivityResult calls to this helper. A picked image or a captured photo then goes through
 * startCrop, which opens a square UCrop session that writes to a new file under the cache's small
 * folder. A successful crop ends in onCropResult, which is empty here, so the handling comes from
 * an override.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.entity.ImageData;
import com.almevel.testpic.ImageGridActivity;
import com.almevel.utils.FileUtils;
import com.almevel.utils.PermissionDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerFragmentHelper {

	ImageView imageView;
	/**
	 * photoFile is chosen once per helper, so every camera launch from this instance writes to the
	 * same path. cropFile is replaced on each startCrop and read back when the crop result
	 * arrives.
	 */
	File photoFile, cropFile;
	/**
	 * These codes are compared in onActivityResult, so they must stay different from each other
	 * and from the crop code 69.
	 */
	public final int REQUEST_CAMERA = 2;
	public final int REQUEST_SELECT = 3;

	Activity activity;
	Fragment fragment;

	public ImagePickerFragmentHelper(final Fragment fragment, ImageView view) {
		this.fragment = fragment;
		this.imageView = view;
		// The activity is taken once here, so the fragment must already be attached, because the
		// dialog and every later call use this activity.
		this.activity = fragment.getActivity();
		String path = MyApplication.CACHEPATH;

		File file = new File(path);
		// mkdir creates only the last folder of the path, so the parent of CACHEPATH must already
		// exist.
		if (!file.exists())
			file.mkdir();
		photoFile = new File(path, System.currentTimeMillis() + ".jpg");
		final Dialog dialog = new Dialog(this.activity, R.style.Transparent2);
		dialog.setCanceledOnTouchOutside(true);
		View contentView = View.inflate(this.activity, R.layout.layout_selectheader, null);
		// A tap on the backdrop dismisses the picker, and so does a tap outside the dialog.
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
					// When permission is missing, the permission dialog is shown and the early
					// return skips dismiss, so the picker stays open behind it.
					if (!PermissionDialog.hasPermission()) {
						new PermissionDialog(activity, activity.getResources().getString(R.string.permission_capture));
						return;
					}
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
					// Starting from the fragment routes the result to the fragment's
					// onActivityResult, which must forward it here.
					fragment.startActivityForResult(intent, REQUEST_CAMERA);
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
				Intent intent = new Intent(activity, ImageGridActivity.class);
				// onActivityResult reads only the first entry of the returned list.
				intent.putExtra("isSingle", true);
				fragment.startActivityForResult(intent, REQUEST_SELECT);
				dialog.dismiss();
				dialog.dismiss();
			}
		});

		dialog.setContentView(contentView);

		// The slide-in animation starts on the inner layout before show, so it plays as the dialog
		// appears.
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in);
		contentView.findViewById(R.id.linearLayout).startAnimation(animation);

		dialog.show();
	}

	private void startCrop(Uri source) {

		cropFile = new File(MyApplication.CACHEPATH + "small/", System.currentTimeMillis() + ".jpg");
		Uri outUri = Uri.fromFile(cropFile);
		UCrop uCrop = UCrop.of(source, outUri);
		UCrop.Options options = new UCrop.Options();

		options.setAllowedGestures(1, 2, 0);

		options.a(ActivityCompat.getColor(activity, R.color.black));
		options.c(ActivityCompat.getColor(activity, R.color.white));
		options.b(ActivityCompat.getColor(activity, R.color.black));

		options.a(true);
		options.b(true);
		options.setToolbarTitle("裁剪");

		// The crop output is limited to 1920 by 1920 and kept at a 1:1 ratio, so the result is
		// always square.
		uCrop.withOptions(options).withMaxResultSize(1920, 1920);
		uCrop.withAspectRatio(1.0F, 1.0F);
		if (fragment != null) {
			// The fragment form of start delivers the crop result back to the fragment, and from
			// there to the crop branch below.
			uCrop.start(activity, fragment);
		}


	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked here. A cancelled pick with null data or an empty list throws
		// inside the try, and the exception is only printed.
		if (requestCode == REQUEST_SELECT) {
			try {
				List<ImageData> list = (ArrayList<ImageData>) data.getSerializableExtra("list");

				Uri imageFile = Uri.fromFile(new File(list.get(0).getBigUri()));
				if (imageFile != null) {
					startCrop(imageFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == REQUEST_CAMERA) {
			// resultCode is not checked here either. A photoFile longer than zero bytes is what
			// shows that the camera wrote an image. The media scan runs whether or not a crop
			// starts.
			Uri uri = Uri.fromFile(photoFile);
			if (photoFile.length() > 0 && uri != null) {
				startCrop(Uri.fromFile(photoFile));
			}
			try {
				FileUtils.scanFile((Context) activity, photoFile.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 69) {
			// 69 is the crop activity's request code
			onCropResult(cropFile);
		}
	}


	public void onCropResult(File file) {

	}
}
