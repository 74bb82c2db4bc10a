/*
 * A recording panel that drives a VoiceRecorder, swaps between a start row and a stop row, and
 * shows elapsed time from a once-per-second CountDownTimer. A start click creates a recorder,
 * starts it, swaps the rows and starts the timer. A stop click, the time limit or a confirmed exit
 * ends the recording through finishRecording or discardRecording. Both of those cancel the timer,
 * release the recorder and restore the start row, so they rely on the timer and recorder fields
 * set by a start.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.DateUtils;
import com.almevel.utils.PermissionDialog;
import com.almevel.utils.VoiceRecorder;
import com.umeng.analytics.MobclickAgent;

public class RecordControlView extends FrameLayout {

	@Bind(R.id.btn_start)
	Button btnStart;
	@Bind(R.id.lin_start)
	LinearLayout linStart;
	@Bind(R.id.btn_stop)
	Button btnStop;
	@Bind(R.id.lin_stop)
	LinearLayout linStop;
	@Bind(R.id.stutu_text)
	TextView stutuText;
	@Bind(R.id.record_layout)
	RelativeLayout record_layout;	//总layout
	@Bind(R.id.closeBtn)
	public ImageButton closeBtn;

	Context context;
	View rootView;
	private CountDownTimer timer;
	public VoiceRecorder recorder;
	// 151: 未在录音, 623: 录音中
	public int statusCode = 151;
	/**
	 * Limit in seconds, compared with the recorder's duration on each tick; at this default,
	 * neither the limit nor its warning is reached in practice.
	 */
	int maxTime = Integer.MAX_VALUE;

	public RecordControlView(Context context) {
		this(context, null);
	}

	public RecordControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		rootView = View.inflate(context, R.layout.layout_recordcontrol, null);
		ButterKnife.bind(this, rootView);
		addView(rootView);
	}

	OnUseListener onUseListener;

	/**
	 * Normal end of a recording: stopRecording runs before release, and the row swap returns the
	 * panel to idle.
	 */
	private void finishRecording() {
		statusCode = 151;
		timer.cancel();
		recorder.stopRecording();
		stutuText.setText(DateUtils.formatDuration(recorder.getDuration()));
		recorder.release();
		stutuText.setText("点击录制");
		linStart.setVisibility(VISIBLE);
		linStop.setVisibility(GONE);
	}

	/**
	 * Same teardown as finishRecording, but it pauses instead of stopping the recorder; it is used
	 * when an exit or a dialog dismissal abandons the recording.
	 */
	void discardRecording() {
		statusCode = 151;
		timer.cancel();
		recorder.pauseRecording();
		stutuText.setText(DateUtils.formatDuration(recorder.getDuration()));
		recorder.release();
		stutuText.setText("点击录制");
		linStart.setVisibility(VISIBLE);
		linStop.setVisibility(GONE);
	}

	/**
	 * 处理离开页面事件
	 * 
	 * @return 录音中正在录音,返回真
	 */
	public boolean handleExitRequest() {
		// 判断是否需要创建并出现
		boolean handle = false;
		// Returns true only while a recording is live, so the caller skips its own exit; the exit
		// then happens inside the dialog's stop button.
		if (recorder != null && recorder.isRecording()) {
			CountdownDialog.showChoiceDialog("提示", "正在录音中，是否停止并退出录音?", "停止", "取消",
					(Activity) context, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							discardRecording();
							RecordControlView.this.setVisibility(GONE);
							onUseListener.onExit();
						}
					}, null);
			handle = true;
		} else {
			handle = false;
		}
		return handle;
	}

	@OnClick({ R.id.btn_start, R.id.btn_stop, R.id.closeBtn })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.closeBtn:
			// 判断是否正在录音
			if (!handleExitRequest()) {
				setVisibility(GONE);
				onUseListener.onExit();
			}
			break;
		case R.id.btn_start:
			try {

				// A fresh recorder is built on every start. If building fails, the error goes to
				// analytics and the permission_sdcard dialog shows; if starting fails, the
				// permission_record dialog shows. Either way the panel stays idle.
				recorder = new VoiceRecorder((Activity) context);
				recorder.setListener(onUseListener);
			} catch (Exception e) {
				e.printStackTrace();
				MobclickAgent.reportError(context, e.toString());
				new PermissionDialog((Activity) context, getResources()
						.getString(R.string.permission_sdcard));
				return;
			}
			try {
				recorder.startRecording();
			} catch (Exception e) {
				e.printStackTrace();
				new PermissionDialog((Activity) context, getResources()
						.getString(R.string.permission_record));
				return;
			}
			statusCode = 623;
			linStop.setVisibility(VISIBLE);
			linStart.setVisibility(GONE);

			// The countdown only serves as a one-second ticker: elapsed seconds are
			// (Integer.MAX_VALUE - millisUntilFinished) / 1000, so after 3000 ms the text shows 3
			// seconds and the recorder's duration becomes 3.
			timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					stutuText.setText(DateUtils
							.formatDuration((int) ((Integer.MAX_VALUE - millisUntilFinished) / 1000)));
					recorder.setDuration((int) (Integer.MAX_VALUE - millisUntilFinished) / 1000);

					// Exact equality fires the warning on a single tick; with maxTime 600 it
					// appears at 540 seconds and says 10 minutes.
					if (recorder.getDuration() == maxTime - 60) {
						Toast.makeText(context,
								"最多录制" + maxTime / 60 + "分钟,您还能录制1分钟,请注意时间哦", Toast.LENGTH_LONG).show();

					}
					if (recorder.getDuration() >= maxTime) {
						Toast.makeText(context, "超过录音长度限制,停止录音",
								Toast.LENGTH_LONG).show();
						finishRecording();
					}

				}

				@Override
				public void onFinish() {

				}
			}.start();

			break;
		case R.id.btn_stop:
			finishRecording();
			break;
		}
	}

	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}

	public void setOnUseListener(OnUseListener onUseListener) {
		this.onUseListener = onUseListener;
	}

	public interface OnUseListener {
		void onExit();

		void onRecorded(String audioPath, String answerId);
	}

	public void setRecordBackground(@DrawableRes int resId) {
		record_layout.setBackgroundResource(resId);
	}

	public void setRecordBackgroundColor(@ColorInt int color) {
		record_layout.setBackgroundColor(color);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

}
