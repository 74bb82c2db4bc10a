package com.obnelor.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelor.android.fragment.HandwriteFragment;
import com.obnelor.comm.ClassState;
import com.obnelor.comm.DownloadDialog;
import com.obnelor.comm.FileUploader;
import com.obnelor.comm.MessageHandler;
import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class KzScreenshotInteractActivity extends BaseViewActivity {

	private String screenshotPath;

	private RelativeLayout rushLayout;
	private Button rushButton;
	TextView downloadButton;

	/**
	 * -1 means no image is loaded, 0 means a download is running, 1 means the image is loaded and
	 * answers may be submitted.
	 */
	private int stateCode = -1;
	static public boolean running = false;
	private Activity context;
	private String subjectId = ClassState.getInstance().getServerIp();
	private String bussId = "";
	private String needReply;
	private String questionType;
	private String buzzerStatus;
	private String sourceUrl = "";
	private String path = FileUtils.getStorageDir() + "/temp.jpg-bat";
	private int teacherCmd = 0;
	private HandwriteFragment handwriteFragment;
	private boolean submitPending;

	private void initViews() {
		// 获取对象
		handwriteFragment = (HandwriteFragment) getSupportFragmentManager()
				.findFragmentById(R.id.handwrite_fragment);
		rushLayout = findViewById(R.id.rush_layout);
		rushButton = findViewById(R.id.btn_rush);
		downloadButton = findViewById(R.id.textbtn);
		handwriteFragment.setSubmitListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting is allowed only after the question image has loaded.
				if (1 == stateCode) {
					submitPending = true;
					CountdownDialog.showChoiceDialog("提醒", "是否要提交答案？", "确认",
							"取消", context, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									File file = handwriteFragment
											.recordScreenshot(bussId, subjectId,
													"0000", questionType, 1);
									FileUploader.upload(KzScreenshotInteractActivity.this,
											file, uploadListener);
								}
							}, null);
				} else {
					Toast.makeText(context, "请先下载题目!", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				// arg1 holds the value last shown, so each tick shows one less; starting from 5,
				// the button is enabled after five ticks, about five seconds.
				case 257:
					int state = message.arg1;
					state -= 1;
					showRushState(state);
					break;

				default:
					break;
			}
		}
	};

	// Counts the rush button down once per second until it becomes clickable
	private void showRushState(int state) {
		int resId = R.drawable.screenshot_btn_rush_5;
		rushLayout.setVisibility(View.VISIBLE);

		// state must be 0 to 5; only nonzero values queue the next tick, so 0 ends the countdown.
		if (state == 0) {
			rushButton.setEnabled(true);
			rushButton.setBackgroundResource(R.drawable.screenshot_btn_rush);
			rushButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The buzz is sent once, then the button is disabled so it cannot be sent
					// again from this screen.
					MessageHandler.getInstance().sendToTeacher(214,
							null);
					rushButton.setEnabled(false);
					rushButton.setBackgroundResource(R.drawable.screenshot_btn_rush_watting);
				}
			});
		} else {
			rushButton.setEnabled(false);
			switch (state) {
				case 1:
					resId = R.drawable.screenshot_btn_rush_1;
					break;
				case 2:
					resId = R.drawable.screenshot_btn_rush_2;
					break;
				case 3:
					resId = R.drawable.screenshot_btn_rush_3;
					break;
				case 4:
					resId = R.drawable.screenshot_btn_rush_4;
					break;
				case 5:
					resId = R.drawable.screenshot_btn_rush_5;
					break;
			}
			rushButton.setBackgroundResource(resId);
			Message msg = new Message();
			msg.what = 257;
			msg.arg1 = state;
			handler.sendMessageDelayed(msg, 1000);
		}
	}

	private void showStatus(String student, String optType) {

		// bussId "-1" marks the shared-screen mode set when TeacherCmd is 2.
		if (bussId.equals("-1")) {
			setTitleText("教师同屏");
		} else if (needReply != null && !needReply.equals("1") && optType != null && optType.equals("0")) {
			setTitleText(student + "正在作答");
		} else {
			setTitleText("截屏答题");
		}

	}

	private void initDownloadButton() {
		// The manual download button shows only while no image is loaded.
		if (-1 == stateCode) {
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setText("下载题目");
			downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(sourceUrl)) {
						stateCode = 0;
						DownloadDialog.startDownload(context, sourceUrl, path, false,
								false, downloadListener);
					} else {
						reportDownloadState(-1);
					}
				}
			});
		} else {
			downloadButton.setVisibility(View.INVISIBLE);
		}
	}

	private void reportDownloadState(int state) {
		JSONObject json = new JSONObject();
		try {
			json.put("busId", bussId);
			json.put("state", state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any TeacherCmd other than 0 and 2 reports with 204; 0 and 2 use 206.
		if (teacherCmd != 0
				&& teacherCmd != 2) {
			MessageHandler.getInstance().sendToTeacher(204,
					json);
		} else {
			MessageHandler.getInstance().sendToTeacher(206,
					json);
		}
	}

	private FileUploader.UploadListener uploadListener = new FileUploader.UploadListener() {
		@Override
		public void onResult(String result) {
			JSONObject json = new JSONObject();
			try {
				json.put("busId", bussId);
				json.put("studentid", ClassState.getInstance().getUser()
						.getUid());
				json.put("source", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			MessageHandler.getInstance().sendToTeacher(207,
					json);
			Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
			// The screen closes once the answer is uploaded and reported.
			finish();
		}

	};

	private void handleCommand(String sbj) {

		try {
			// If type, optType or sourceName is missing, this throws, so the whole command is
			// ignored and the title stays as it was.
			JSONObject obj = new JSONObject(sbj);
			String cmdType = obj.getString("type");
			String optType = obj.getString("optType");
			String sourceName = obj.getString("sourceName");

			if (cmdType.equals("0")) { // 操作允许／禁止
				boolean optEnable = optType.equals("1");
				handwriteFragment.setInteractive(optEnable);
			}
			if (cmdType.equals("1")) { // 停止作答
				// Stopping closes shared-screen mode entirely, but for an answered question it
				// only locks drawing.
				if (bussId.equals("-1")) {
					running = false;
					finish();
				} else {
					handwriteFragment.disableOperate();
				}
			}
			showStatus(sourceName, optType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// Runs on every resume, so these fields are re-read each time.
		teacherCmd = intent.getIntExtra("TeacherCmd", 0);
		if (teacherCmd == 0) {
			subjectId = intent.getStringExtra("SubjectId");
			bussId = intent.getStringExtra("BusId");
			sourceUrl = intent.getStringExtra("FileSorceUrl");
			questionType = intent.getStringExtra("type");
			needReply = intent.getStringExtra("needReply");
			if (needReply == null) {
				needReply = "1";
			}
			if (questionType.equals("4")) { // 抢答题
				buzzerStatus = intent.getStringExtra("buzzerStatus");
				if (TextUtils.isEmpty(buzzerStatus)) {
					buzzerStatus = "0";
				}
			}
			ClassState.getInstance().putActivity(106, context);
		} else if (teacherCmd == 1) {
			subjectId = intent.getStringExtra("SubjectId");
			bussId = intent.getStringExtra("BusId");
			sourceUrl = intent.getStringExtra("FileSorceUrl");
			ClassState.getInstance().putActivity(108, context);

		} else if (teacherCmd == 2) {
			bussId = "-1";
			sourceUrl = intent.getStringExtra("FileSorceUrl");
			questionType = "5";
			needReply = "0";
			ClassState.getInstance().putActivity(106, context);
			handwriteFragment.setToolsHidden(true);
		}

		// A running or finished download leaves stateCode above -1, so repeated resumes do not
		// start a second one.
		if (-1 == stateCode) {
			stateCode = 0;
			DownloadDialog.startDownload(context, sourceUrl, path, false,
					false, downloadListener);
		}

		showStatus(null, null);

	}

	private void onScreenshotReady(String path) {
		if (handwriteFragment.loadImage(path)) {
			stateCode = 1;
			boolean toolsVisible = false;
			if (teacherCmd == 0) {
				if (questionType.equals("4")) {
					if (buzzerStatus.equals("0")) {
						showRushState(5);
					} else if (buzzerStatus.equals("1")) {
						rushLayout.setVisibility(View.GONE);
						if (needReply.equals("1")) {
							toolsVisible = true;
						}
					} else {
						rushLayout.setVisibility(View.VISIBLE);
						rushButton.setEnabled(false);
						rushButton.setBackgroundResource(R.drawable.screenshot_btn_rush_watting);
					}
				} else {
					Log.e("--------------",
							"########################--->" + needReply);
					if (needReply.equals("1")) {
						toolsVisible = true;
					}
				}
				// Removing first keeps at most one 258 message queued.
				handler.removeMessages(258);
				handler.sendEmptyMessage(258);
			} else if (teacherCmd == 1) {
				toolsVisible = true;
			} else if (teacherCmd == 2) {
				
			}
			handwriteFragment.setToolsVisible(toolsVisible);

			// A command received before the screenshot was ready is applied now
			if (!TextUtils.isEmpty(ClassState.getInstance().getSubject())) {
				handleCommand(ClassState.getInstance().getSubject());
				ClassState.getInstance().setSubject(null);
			}
		} else {
			stateCode = -1;
		}

		// Reports 1 after a successful load or -1 when loadImage failed.
		reportDownloadState(stateCode);
		initDownloadButton();
	
	}

	private DownloadDialog.DownloadListener downloadListener = new DownloadDialog.DownloadListener() {

		@Override
		public void onProgress(int progress) {
		}

		@Override
		public void onFinish(File file) {
			// Drops the -bat suffix from the path, e.g. temp.jpg-bat becomes temp.jpg.
			screenshotPath = file.getPath().replaceAll("-bat", "");
			// While paused the path is only stored; onResume loads it because stateCode is still
			// not 1.
			if (isPaused()) {
				return;
			}
			onScreenshotReady(screenshotPath);
		}

	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	private MessageHandler.MessageListener cmdListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kz_screenshot_interact);
		setTitleText("截屏答题");
		showStatus(null, null);
		showBackButton(false);
		initViews();
		initDownloadButton();
		// Paired with setPendingLock(false) in onDestroy.
		ClassState.getInstance().setPendingLock(true);

		context = this;

		cmdListener = new MessageHandler.MessageListener() {};
		MessageHandler.getInstance().addListener(cmdListener);
	}

	@Override
	public void finish() {
		super.finish();
		// Undoes the putActivity(106 or 108, ...) from readIntentExtras.
		ClassState.getInstance().getActivities().remove(Integer.valueOf(106));
		ClassState.getInstance().getActivities().remove(Integer.valueOf(108));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageHandler.getInstance().removeListener(cmdListener);
		ClassState.getInstance().setPendingLock(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Returning false without calling super drops these keys, so Back does not leave the
			// screen.
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACKSLASH:
				return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("截屏答题 - 答题页面");
	}

	@Override
	protected void onResume() {
		super.onResume();

		readIntentExtras();

		// Loads an image whose download finished while the activity was paused.
		if (screenshotPath != null && stateCode != 1) {
			onScreenshotReady(screenshotPath);
		}

		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("截屏答题 - 答题页面");

		handler.sendEmptyMessageDelayed(258, 15000);
		
	}

}
