/*
 * A bottom-sheet dialog in which the user ticks any of four answer modes and confirms; by their
 * ids the checkboxes stand for text, voice, image and video. Entries 0 to 3 of the caller's
 * DataBean list seed the checkboxes. On submit, their checked flags are written back to that same
 * list object, and the chosen categories and names are joined into two strings for
 * onSelectionConfirmed.
 */
package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.entity.DataBean;
import com.almevel.utils.LogUtil;
import com.almevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择答题方式
 */

public class SelectAnswerModeDialog extends Dialog {

	private final CheckBox textAnswerCb;
	private final CheckBox voiceAnswerCb;
	private final CheckBox imgAnswerCb;
	private final CheckBox videoAnswerCb;
	private List<DataBean> dataBeans = new ArrayList<>();
	private final TextView submitView;
	private final ImageView finishView;
	private Context context;

	public SelectAnswerModeDialog(Context context, List<DataBean> dataBeans) {

		super(context, R.style.ActionSheetDialogStyle);

		this.context = context;

		this.dataBeans = dataBeans;
		setContentView(R.layout.dialog_select_answer_mode_layout);
		textAnswerCb = findViewById(R.id.select_text_answer_cb);
		voiceAnswerCb = findViewById(R.id.select_voice_answer_cb);
		imgAnswerCb = findViewById(R.id.select_img_answer_cb);
		videoAnswerCb = findViewById(R.id.select_video_answer_cb);
		submitView = findViewById(R.id.dialog_select_answer_mode_submit);
		finishView = findViewById(R.id.dialog_select_answer_mode_finish);
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		// The window sits at the bottom, spans the display width and is drawn at 90 percent
		// opacity.
		dialogWindow.setGravity(Gravity.BOTTOM);

		dialogWindow.setWindowAnimations(R.style.dialogstyle); 

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; 
		lp.y = -20; 
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		lp.width =d.widthPixels;
		lp.alpha = 0.9f; 

		dialogWindow.setAttributes(lp);
		submitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitSelection();

			}
		});
		finishView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				dismiss();
			}
		});
		// Entries are matched to checkboxes by index. A list shorter than four leaves the
		// remaining boxes as the layout defines them, and entries past index 3 are only logged.
		for (int i = 0; i < dataBeans.size(); i++) {
			DataBean dataBean = dataBeans.get(i);
			switch (i) {
			case 0:
				textAnswerCb.setChecked(dataBean.isChecked());
				break;
			case 1:
				voiceAnswerCb.setChecked(dataBean.isChecked());
				break;
			case 2:
				imgAnswerCb.setChecked(dataBean.isChecked());
				break;
			case 3:
				videoAnswerCb.setChecked(dataBean.isChecked());
				break;
			default:
				LogUtil.logDebug("DialogSelectAnswerMode");
				break;
			}

		}
	}

	private void submitSelection() {
		// With nothing ticked, a toast is shown and the dialog stays open, so at least one mode
		// always reaches the hook.
		if (!textAnswerCb.isChecked() && !voiceAnswerCb.isChecked() && !imgAnswerCb.isChecked()
				&& !videoAnswerCb.isChecked()) {
			ToastUtils.showToast(context, "至少选择一种答题方式");
			return;
		}

		List<DataBean> dataBeansMode = new ArrayList<>();
		// These steps index entries 0 to 3 directly, so the list must hold at least four entries.
		// The writes change the caller's objects, so the ticks carry into the next dialog built
		// from the same list.
		if (textAnswerCb.isChecked()) {
			dataBeansMode.add(dataBeans.get(0));
			dataBeans.get(0).setChecked(true);
		} else {
			dataBeans.get(0).setChecked(false);
		}
		if (voiceAnswerCb.isChecked()) {
			dataBeansMode.add(dataBeans.get(1));
			dataBeans.get(1).setChecked(true);
		} else {
			dataBeans.get(1).setChecked(false);
		}
		if (imgAnswerCb.isChecked()) {
			dataBeansMode.add(dataBeans.get(2));
			dataBeans.get(2).setChecked(true);
		} else {
			dataBeans.get(2).setChecked(false);
		}
		if (videoAnswerCb.isChecked()) {
			dataBeansMode.add(dataBeans.get(3));
			dataBeans.get(3).setChecked(true);
		} else {
			dataBeans.get(3).setChecked(false);
		}
		String answerModes = "";
		String answerMode = "";
		// Categories are comma-joined and names joined with 、 in checkbox order: ticking text and
		// image with categories A and C and names N0 and N2 gives A,C and N0、N2.
		for (int i = 0; i < dataBeansMode.size(); i++) {
			if (i != dataBeansMode.size() - 1) {
				answerModes = answerModes + dataBeansMode.get(i).getCategory() + ",";
				answerMode = answerMode + dataBeansMode.get(i).getCategoryName() + "、";
			} else {
				answerModes = answerModes + dataBeansMode.get(i).getCategory();
				answerMode = answerMode + dataBeansMode.get(i).getCategoryName();
			}
		}
		// The first argument is the joined names and the second the joined categories.
		onSelectionConfirmed(answerMode, answerModes);
		dismiss();
	}

	public void onSelectionConfirmed(String scoreId, String scoreName) {
		
	}

	@Override
	public void show() {
		super.show();
		// Once the window exists, its width is set again from the default display's width.
		WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = WM.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		getWindow().setAttributes(params);
	}
}
