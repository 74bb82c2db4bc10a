/*
 * A list of resource categories with a row of radio buttons, one per group, kept in step with the
 * list. bindData stores the groups, sets the adapter, expands every group and builds the buttons.
 * A delayed task then adds a blank footer so the last group can scroll to the top. Scrolling
 * checks the button of the topmost group, and tapping a button jumps the list to its group; both
 * directions map a group to the button id position plus one.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.entity.ResourseInfo;
import com.almevel.utils.ListUtils;

import java.util.List;

public class ResIphoneTreeView extends FrameLayout implements
		AbsListView.OnScrollListener {
	public IphoneTreeView treeView;

	private Context context;
	private View rootView;

	private View footer;

	private List<ResourseInfo> data;

	private RadioGroup radioGroup;

	private View emptyView;

	public ResIphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		rootView = View.inflate(context, R.layout.layout_res_list, null);
		addView(rootView);
		ButterKnife.bind(this, rootView);
		treeView = rootView.findViewById(R.id.iphoneTreeView);
		radioGroup = rootView.findViewById(R.id.rg_container);
		emptyView = rootView.findViewById(R.id.empty);
		treeView.setOnScrollListener(this);
	}

	/**
	 * The exercise type and C006 keep icon_res_xt, while C008 and any unknown code get
	 * icon_res_qt; a null category throws NullPointerException from the string switch.
	 */
	private int getCategoryIcon(ResourseInfo info) {
		int iconResId = R.drawable.icon_res_xt;
		switch (info.getCategory()) {
		case "C001":
			iconResId = R.drawable.icon_res_wk;
			break;
		case "C002":
			iconResId = R.drawable.icon_res_ja;
			break;
		case "C003":
			iconResId = R.drawable.icon_res_kj;
			break;
		case "C004":
			iconResId = R.drawable.icon_res_sc;
			break;
		case ResourseInfo.EXERCISE:
			break;
		case "C006":// 试卷
			break;
		case ResourseInfo.EXERCISEPACHEG:
			iconResId = R.drawable.icon_res_tb;

			break;

		case "C008":
			iconResId = R.drawable.icon_res_qt;
			break;

		default:
			iconResId = R.drawable.icon_res_qt;

			break;
		}
		return iconResId;
	}

	/**
	 * 给导航按钮赋值
	 */
	private void buildCategoryButtons() {
		radioGroup.removeAllViews();

		for (int i = 0; i < ListUtils.size(data); i++) {

			RadioButton radioButton = (RadioButton) View.inflate(context,
					R.layout.layout_radiobutton, null);
			if (i == 0) {

				radioButton.setChecked(true);
			}
			radioButton.setText(data.get(i).getCategoryName());
			// The id is the group position plus one, which onScroll uses to find the button for
			// the top group.
			radioButton.setId(i + 1);

			Drawable icon = context.getResources().getDrawable(
					getCategoryIcon(data.get(i)));
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size.
			icon.setBounds(0, 0, icon.getMinimumWidth(),
					icon.getMinimumHeight());

			radioButton.setCompoundDrawables(null, icon, null, null);

			radioGroup.addView(radioButton);

			final int position = i;
			radioButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// After the jump to the group, a synthetic ACTION_CANCEL ends any touch
					// sequence the list is still handling.
					treeView.setSelectedGroup(position);
					long now = SystemClock.uptimeMillis();
					treeView.dispatchTouchEvent(MotionEvent.obtain(now, now,
							MotionEvent.ACTION_CANCEL, 0, 0, 0));

				}
			});
		}
	}

	/**
	 * If the footer exists, only a data refresh is needed; otherwise footer creation is scheduled
	 * as in bindData. Either way the buttons are rebuilt from the stored data and every group is
	 * expanded.
	 */
	public void applyAdapter(final BaseExpandableListAdapter adapter) {

		if (footer != null) {

			adapter.notifyDataSetChanged();

			for (int i = 0; i < ListUtils.size(data); i++) {
				treeView.expandGroup(i);
			}
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					// getHeight大于0的时候,计算虚拟尾部高度,底部留白 100dp
					if (getHeight() > 0 && footer == null) {
						footer = new View(context);
						AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
								3, (int) (getHeight() - 100
										* BaseViewActivity
												.getScaledDensity((Activity) context)));
						footer.setLayoutParams(layoutParams);
						treeView.addFooterView(footer);
						treeView.setAdapter(adapter);

						for (int i = 0; i < ListUtils.size(data); i++) {
							treeView.expandGroup(i);
						}
					}
				}
			}, 500);

		}
		buildCategoryButtons();

		// 默认展开每一项
		for (int i = 0; i < ListUtils.size(data); i++) {
			this.treeView.expandGroup(i);
		}
	}

	public void bindData(final ExpandableListAdapter adapter,
			final List<ResourseInfo> data) {
		this.data = data;

		// Runs after 500 ms so the view has a height; if the height is still 0 then, this call
		// adds no footer. The footer is the height minus 100 times the scaled density, so 1200 px
		// at density 3 gives 900 px. The adapter is set again after addFooterView because older
		// ListView versions accept footers only before setAdapter.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getHeight() > 0 && footer == null) {
					footer = new View(context);
					AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
							3, (int) (getHeight() - 100
									* BaseViewActivity
											.getScaledDensity((Activity) context)));
					footer.setLayoutParams(layoutParams);
					treeView.addFooterView(footer);
					treeView.setAdapter(adapter);

					// 默认展开每一项
					for (int i = 0; i < ListUtils.size(data); i++) {

						treeView.expandGroup(i);

					}

				}
			}
		}, 500);

		// Set now so content shows at once; the delayed task sets it again once it has added the
		// footer.
		treeView.setAdapter(adapter);

		treeView.setEmptyView(emptyView);

		// 拦截分组点击,使分组保持展开
		treeView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				return true;
			}
		});

		// With no groups, the buttons left from an earlier bind are removed.
		if (data != null && data.size() != 0) {
			buildCategoryButtons();
			// 默认展开每一项
			for (int i = 0; i < ListUtils.size(data); i++) {
				this.treeView.expandGroup(i);
			}
		} else {
			radioGroup.removeAllViews();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The flat position of the first visible row is unpacked into a group and a child, so the
		// pinned header and the checked button follow the topmost group.
		long flatPos = treeView.getExpandableListPosition(firstVisibleItem);
		int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
		int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
		treeView.updateHeader(groupPosition, childPosition);

		if (radioGroup.findViewById(groupPosition + 1) != null) {
			((RadioButton) radioGroup.findViewById(groupPosition + 1))
					.setChecked(true);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Unlike bindData, this adds no footer and stores no data; the buttons are rebuilt from the
	 * groups of the last bindData.
	 */
	public void setAdapter(ExpandableListAdapter adapter) {

		treeView.setAdapter(adapter);
		treeView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				return true;
			}
		});
		buildCategoryButtons();
	}

	public void setHeaderView(int headerResId) {
		// Inflated with the list as parent but not attached, so the list's layout params apply;
		// the group indicator is then removed.
		treeView.setHeaderView(((Activity) context).getLayoutInflater()
				.inflate(headerResId, this.treeView, false));
		treeView.setGroupIndicator(null);
	}

	public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
		treeView.setOnChildClickListener(listener);
	}

}
