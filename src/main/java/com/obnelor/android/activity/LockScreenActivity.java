package com.obnelor.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obnelor.comm.ClassState;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;

public class LockScreenActivity extends BaseViewActivity {

	View lockView;

	@Override
	public void finish() {
		// Hides the overlay before finishing; hide() does nothing once detached, so the second
		// call from onDestroy has no effect.
		runOnUiThread(new Runnable() {
			public void run() {
				LockScreenOverlay.getInstance(LockScreenActivity.this).hide();
			}
		});
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		lockView = View.inflate(this,R.layout.activity_lockscreen, null);
		
		ClassState.getInstance().putActivity(999, this);

		TextView classNum = lockView.findViewById(R.id.class_num);
		classNum.setText(ClassState.getInstance().getClassCode());
		// The lock view is shown in the overlay window, not as this activity's content.
		LockScreenOverlay.getInstance(this).setOverlayView(lockView);
		LockScreenOverlay.getInstance(this).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		runOnUiThread(new Runnable() {

			public void run() {
				LockScreenOverlay.getInstance(LockScreenActivity.this).hide();
			}
		});

		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


}
