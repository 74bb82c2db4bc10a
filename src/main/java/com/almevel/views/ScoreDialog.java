/*
 * Shows a grid of numbered score cells from DialogScoreAdapter. Tapping a cell reports its
 * one-based score through onScoreSelected and then dismisses the dialog. The column count follows
 * orientation and is capped by the number of scores. toggleFullScreen either shows the dialog
 * sized to the screen or dismisses it.
 */
package com.almevel.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MainActivity;
import com.almevel.adapter.DialogScoreAdapter;

public class ScoreDialog extends Dialog {

	private View contentView;
	private GridView gridView;

	private DialogScoreAdapter adapter;

	/**
	 * context must be an Activity, because it is cast to Activity for the density and screen-size
	 * lookups, and the cast throws otherwise.
	 */
	public ScoreDialog(Context context, int scoreCount, int currentScore) {
		super(context, R.style.Transparent);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.dialog_score_layout, null);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Converts 64 scaled units to pixels, truncated to int, for the bottom padding. For
		// example, a scaled density of 2.5 gives 160.
		int scaledDensity = (int) (64 * BaseViewActivity.getScaledDensity((Activity) context));
		contentView.setPadding(0, 0, 0, scaledDensity);
		gridView = contentView.findViewById(R.id.dialog_score_gv);
		// Ten columns when the screen is wider than tall, six otherwise. For example, 4 scores in
		// portrait give 4 columns, and 15 scores in landscape give 10 columns in two rows.
		int numColumns = BaseViewActivity.getScreenWidth((Activity) context) > BaseViewActivity
				.getScreenHeight((Activity) context) ? 10 : 6;
		if (scoreCount >= numColumns) {
			gridView.setNumColumns(numColumns);
		} else {
			gridView.setNumColumns(scoreCount);
		}

		adapter = new DialogScoreAdapter(context, scoreCount, currentScore);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions start at 0, so the first cell reports score 1.
				onScoreSelected(position + 1);
				dismiss();
			}
		});
		setContentView(contentView);
	}

	public void onScoreSelected(int score) {

	}

	public void toggleFullScreen(Context context) {
		if (!isShowing()) {
			show();
			// Window attributes are changed after show, so the dialog is resized to the full
			// screen width and height once it is visible.
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.width = MainActivity.getScreenWidth((Activity) context);
			attributes.height = MainActivity.getScreenHeight((Activity) context);
			getWindow().setAttributes(attributes);
		} else {
			dismiss();
		}
	}

}
