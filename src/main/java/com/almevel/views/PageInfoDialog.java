/*
 * Wraps a ScantronPager for an ExercisesPageInfo in a dialog. The pager's question selection is
 * sent to onScoreSelected and its submit to onSubmit, both empty hooks here, and its close action
 * dismisses the dialog.
 */
package com.almevel.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.su.zhaorui.R;
import com.almevel.entity.ExercisesPageInfo;
import com.almevel.pager.ScantronPager;

public class PageInfoDialog extends Dialog {

	public PageInfoDialog(Context context, final ExercisesPageInfo pageInfo) {
		super(context, R.style.Transparent4);
		ScantronPager mScantronPager = new ScantronPager(context, pageInfo) {
			@Override
			public void onQuestionSelected(int currentQuestion) {
				PageInfoDialog.this.onScoreSelected(currentQuestion);
			}

			@Override
			public void onSubmit() {
				PageInfoDialog.this.onSubmit();
			}

			@Override
			public void onClose() {
				PageInfoDialog.this.dismiss();
			}
		};
		View contentView = mScantronPager.getView();
		// The top inset of the title height plus one pixel keeps the pager below the title bar.
		// Taps in that padding reach the root click listener and dismiss the dialog.
		contentView.setPadding(0, (int) context.getResources().getDimension(R.dimen.title_height) + 1, 0, 0);
		setContentView(contentView);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void onScoreSelected(int currentQuestion) {

	}

	public void onSubmit() {

	}

}
