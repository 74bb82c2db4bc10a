/*
 * Launches the system camera from a fragment as soon as it is constructed, asking it to write the
 * picture into a new JPEG file under the application's cache directory. If the permission check
 * fails, or starting the camera throws, a permission dialog is shown instead of the camera. The
 * hosting fragment must forward its onActivityResult to handleActivityResult, which reacts only to
 * the capture request code and passes the file on once the camera has written bytes to it.
 */
package com.almevel.views;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.utils.PermissionDialog;

import java.io.File;

public class PhotoCapture {
    Fragment fragment;
    ImageView imageView;
    File photoFile;
    /**
     * Passed to startActivityForResult and matched again in handleActivityResult to recognise the
     * camera's reply.
     */
    public final int captureRequestCode = 2;
    public final int pickRequestCode = 3;

    public PhotoCapture(Fragment fragment, ImageView imageView) {
        this.imageView = imageView;
        this.fragment = fragment;
        captureImage();
    }

    private void captureImage() {
        String intentPath = MyApplication.CACHEPATH;

        File file = new File(intentPath);
        if (!file.exists()) {
            file.mkdir();
        }
        // Naming by the current millisecond gives each capture its own path, so repeated captures
        // do not overwrite one another.
        photoFile = new File(intentPath, System.currentTimeMillis() + ".jpg");

        boolean isPermission = PermissionDialog.hasPermission();
        if (!isPermission) {
            new PermissionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.permission_capture));
            return;
        } else {
            try {
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                fragment.startActivityForResult(it, captureRequestCode);
            } catch (Exception ex) {
                ex.printStackTrace();
                new PermissionDialog(fragment.getActivity(), fragment.getResources().getString(R.string.permission_capture));
            }
        }
    }

    public void displayPhoto(File file) {
        if (imageView != null) {
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == captureRequestCode) {
            Uri photoUri = Uri.fromFile(photoFile);
            // A zero length means the camera wrote nothing, for example when the user backed out,
            // so nothing is displayed; resultCode is not consulted.
            if (photoFile.length() > 0 && photoUri != null) {
                displayPhoto(photoFile);
            }
        }
    }
}
