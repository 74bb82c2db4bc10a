/*
 * A transparent dialog that hosts a RecordControlView and slides it in from the bottom at screen
 * width when shown. Tapping the content closes the dialog unless a recording is live. Any
 * dismissal of the dialog discards a live recording through the panel's discardRecording.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;

public class RecordDialog extends Dialog {

	@Bind(R.id.record_layout)
	public RecordControlView recordLayout;

	public RecordDialog(Context context) {
		this(context, R.style.Transparent2);
		this.context = context;
	}

	Context context;

	public RecordDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		initView();
	}

	private void initView() {
		View view = View.inflate(context, R.layout.layout_record_pop, null);
		ButterKnife.bind(this, view);
		// While the recorder is recording a tap does nothing; otherwise it closes the dialog.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (recordLayout.recorder != null
						&& recordLayout.recorder.isRecording()) {

				} else {
					dismiss();
				}
			}
		});
		setContentView(view);
		// Dismissing while recording discards the recording: its clock stops and the recorder is
		// released.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (recordLayout.recorder != null
						&& recordLayout.recorder.isRecording()) {
					recordLayout.discardRecording();
				}
			}
		});
	}

	public void setUseListener(RecordControlView.OnUseListener useListener) {
		recordLayout.setOnUseListener(useListener);
	}

	@Override
	public void show() {
		super.show();
		// The width is set to the screen width on every show, after super.show(), and then the
		// panel plays push_bottom_in.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = MainActivity.getScreenWidth((Activity) context);
		getWindow().setAttributes(attributes);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.push_bottom_in);
		recordLayout.startAnimation(animation);
	}

}
