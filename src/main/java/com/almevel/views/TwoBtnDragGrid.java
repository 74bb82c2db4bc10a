/*
 * Lets the user long-press a grid cell, drag a translucent bitmap copy of it in its own window,
 * and reorder the adapter as the cells in between slide aside, while visible cells wobble in edit
 * mode. An ACTION_DOWN seen in onInterceptTouchEvent records the press and installs a long-click
 * listener. That listener fixes fromPosition and currentPosition, snapshots the cell and shows the
 * overlay, after which onTouchEvent moves the overlay and calls one of the two shift methods on
 * each move. The shift methods share fromPosition, currentPosition, targetPosition, animating and
 * lastAnimationTag, and the end of the target cell's animation commits the move to the adapter.
 * The adapter type the grid is cast to depends on whether PrepareLessonsDetailsActivity is in the
 * application's activity list.
 */
package com.almevel.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.su.zhaorui.R;
import com.almevel.activity.BaseViewActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.PrepareLessonsDetailsActivity;
import com.almevel.activity.WK_ImgSortActivity;
import com.almevel.adapter.CoursewareAdapter;
import com.almevel.adapter.PrepareLessonsAdapter;
import com.almevel.utils.DisplayUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 拖动GridView
 *
 */
public class TwoBtnDragGrid extends GridView {

	/**
	 * Set to true when a long press starts a drag.
	 */
	public boolean itemSelected = false;
	/**
	 * Adapter item id of the cell picked up by the current drag.
	 */
	private long dragItemId;

	private Context context;

	// 震动器
	private Vibrator mVibrator;

	// item的高和宽
	private int mItemHeight;
	private int mItemWidth;
	/**
	 * Press coordinates are relative to the grid and are stored on every ACTION_DOWN; lastX and
	 * lastY later give the finger's offset inside the pressed cell.
	 */
	public int pressX;
	public int pressY;
	public int lastX;
	public int lastY;

	/**
	 * Adapter position the dragged item currently occupies; onTouchEvent only runs drag handling
	 * when this is not -1 and an overlay exists.
	 */
	public int currentPosition;

	/**
	 * Row count is rounded up on each long press, e.g. 10 items in 3 columns gives 3 full rows,
	 * remainder 1, so rowCount 4.
	 */
	private int totalCount;
	private int rowCount;
	private int remainder;
	private int moveIndex;

	/**
	 * While true, each scroll callback starts a wobble on visible cells that are not yet wobbling.
	 */
	public boolean wobbleEnabled = false;
	public boolean dragActive = false;


	/**
	 * fromPosition is where the drag started or where the last committed move left the item;
	 * targetPosition is the cell under the finger.
	 */
	private int fromPosition;
	private int targetPosition;

	/**
	 * Raw screen coordinates minus grid-local ones for the long press, i.e. where the grid's
	 * origin sits on screen.
	 */
	int dragOffsetX;
	int dragOffsetY;

	private View dragView = null;
	private ViewGroup dragParent = null;
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams dragLayoutParams = null;
	/**
	 * Finger distance from the pressed cell's left and top edges, subtracted from raw coordinates
	 * so the overlay keeps the same point under the finger.
	 */
	private int grabOffsetX;
	private int grabOffsetY;
	/**
	 * Starts at 3 and is replaced by getNumColumns() on each long press.
	 */
	private int columns = 3;
	/**
	 * True from the start of a shift animation until the target cell's animation ends;
	 * onTouchEvent starts no new shift while it is set.
	 */
	private boolean animating = false;

	/**
	 * The overlay window is 1.2 times the snapshot, e.g. a 100x80 bitmap shows in a 120x96 window.
	 */
	private double scaleFactor = 1.2;
	/**
	 * gapX is converted from dp to pixels in init; gapY is used as given.
	 */
	private int gapX = 15;
	private int gapY = 15;

	/**
	 * Every started wobble animator is kept here so stopWobble can cancel them all and
	 * hasRunningWobble can look them up by target view.
	 */
	private List<ObjectAnimator> wobbleAnimators = new LinkedList<ObjectAnimator>();

	private boolean scrollLocked = false;
	private int scrollState = 0;

	/**
	 * Listener set from outside through setOnScrollListener; the internal listener forwards both
	 * callbacks to it.
	 */
	private AbsListView.OnScrollListener userScrollListener;

	/**
	 * toString() of the animation started on the target cell, used to pick which animation's end
	 * commits the move.
	 */
	private String lastAnimationTag;

	/**
	 * Installed through super.setOnScrollListener in init, so a caller's listener never replaces
	 * it.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			TwoBtnDragGrid.this.scrollState = scrollState;
			if (userScrollListener != null) {
				userScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (wobbleEnabled) {
				applyWobble(visibleItemCount);
			}
			if (userScrollListener != null) {
				userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}

		private void applyWobble(int visibleItemCount) {
			// Indexes are child indexes, and the last two visible children are left out of the
			// wobble.
			for (int i = 0; i < visibleItemCount - 2; i++) {
				View currView = getChildAt(i);
				if (currView != null) {
					// The tag marks views that are already wobbling, so repeated scroll callbacks
					// do not stack animators. A tagged view that is still rotated without a running
					// wobble gets reset and untagged instead.
					if (Boolean.TRUE != currView.getTag(R.id.dgv_wobble_tag)) {
						// even index => wobble, odd index => reverse wobble
						if (i % 2 == 0) {
							startWobble(currView);
						} else {
							startWobbleReverse(currView);
						}
						currView.setTag(R.id.dgv_wobble_tag, true);
					} else {
						// The tag stays set after a wobble is cancelled without a rotation reset,
						// so such a view is straightened and untagged here and picked up again on
						// a later scroll.
						if (currView.getRotation() != 0 && !hasRunningWobble(currView)) {
							currView.setRotation(0);
							currView.setTag(R.id.dgv_wobble_tag, false);
						}
					}
				}
			}
		}
	};

	public TwoBtnDragGrid(Context context) {
		super(context);
		init(context);
	}

	public TwoBtnDragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TwoBtnDragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Only the raw screen coordinates are used, since the overlay lives in its own window
	 * positioned from the screen's top-left corner.
	 */
	private void updateDragPosition(int x, int y, int rawX, int rawY) {
		if (dragView != null) {
			float alpha = 0.6f;
			dragLayoutParams.alpha = alpha;
			dragLayoutParams.x = rawX - grabOffsetX;
			dragLayoutParams.y = rawY - grabOffsetY;
			windowManager.updateViewLayout(dragView, dragLayoutParams);
		}
	}

	/**
	 * 使Item摇摆
	 */
	private void startWobble(View view) {
		ObjectAnimator anim = createWobbleAnimator(view);
		// Swings between -2 and 2 degrees, 180 ms per swing, reversing forever until cancelled.
		anim.setFloatValues(-2f, 2f);
		anim.start();
		wobbleAnimators.add(anim);
	}

	/**
	 * Clearing the tags lets the next scroll callback start fresh wobbles; with now set to true,
	 * rotations also snap back to zero.
	 */
	private void stopWobble(boolean now) {
		for (Animator anim : wobbleAnimators) {
			anim.cancel();
		}
		wobbleAnimators.clear();
		for (int i = 0; i < this.getChildCount(); i++) {
			View currView = getChildAt(i);
			if (currView != null) {
				if (now) {
					currView.setRotation(0);
				}
				currView.setTag(R.id.dgv_wobble_tag, false);
			}
		}
	}

	public static boolean isBelowJellyBean() {
		return Build.VERSION.SDK_INT < 16;
	}

	private boolean hasRunningWobble(View view) {
		for (ObjectAnimator anim : wobbleAnimators) {
			if (anim.getTarget() == view && anim.isRunning()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Resolves the component for the given class and reports whether any activity in
	 * MyApplication's list has that component name.
	 */
	private boolean isActivityOpen(Class<? extends BaseViewActivity> clazz) {// 判断该Activity是否已打开

		Intent activityN = new Intent(context, clazz);
		ComponentName nc = activityN.resolveActivity(context.getPackageManager());
		for (Activity a : MyApplication.getInstence().activitiyList) {
			if (a.getComponentName().equals(nc)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 使Item反向摇摆
	 */
	private void startWobbleReverse(View view) {
		ObjectAnimator anim = createWobbleAnimator(view);
		// Starts from the opposite angle so neighbouring cells swing against each other.
		anim.setFloatValues(2f, -2f);
		anim.start();
		wobbleAnimators.add(anim);
	}

	private ObjectAnimator createWobbleAnimator(final View view) {
		// On API 16 and above the view draws in a software layer while it wobbles, and the end
		// listener restores no layer when the animator ends or is cancelled.
		if (!isBelowJellyBean()) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		final ObjectAnimator oa = new ObjectAnimator();
		oa.setDuration(180);
		oa.setRepeatMode(ValueAnimator.REVERSE);
		oa.setRepeatCount(ValueAnimator.INFINITE);
		oa.setPropertyName("rotation");
		oa.setTarget(view);
		oa.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		});
		return oa;
	}

	/**
	 * Called on ACTION_UP: records the cell under the drop point (-1 if none) and marks the
	 * adapter as dragging before refreshing it.
	 */
	private void endDrag(int x, int y) {

		targetPosition = pointToPosition(x, y);


		if (isActivityOpen(PrepareLessonsDetailsActivity.class)) {
			final CoursewareAdapter coursewareAdapter = (CoursewareAdapter) getAdapter();
			coursewareAdapter.setDragging(true);
			coursewareAdapter.notifyDataSetChanged();
		} else {
			final PrepareLessonsAdapter prepareLessonsAdapter = (PrepareLessonsAdapter) getAdapter();
			prepareLessonsAdapter.setDragging(true);
			prepareLessonsAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * Nulls the reference after removal, so repeated calls do nothing.
	 */
	private void removeDragView() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	/**
	 * Clears the adapter's dragging flag without notifying it.
	 */
	private void clearAdapterDrag() {
		if(isActivityOpen(PrepareLessonsDetailsActivity.class)) {
			final CoursewareAdapter coursewareAdapter = (CoursewareAdapter) getAdapter();
			coursewareAdapter.setDragging(false);
		} else{
			final PrepareLessonsAdapter prepareLessonsAdapter = (PrepareLessonsAdapter) getAdapter();
			prepareLessonsAdapter.setDragging(false);
		}

	}
	/**
	 * @param x 负数向左移动
	 * @param y 负数向上移动
	 */
	public Animation createMoveAnimation(float x, float y) {
		// Offsets are fractions of the view's own size, so 1 moves one cell width; fillAfter keeps
		// the cell at its shifted place after the 300 ms.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, x ,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, y);
		anim.setFillAfter(true);
		anim.setDuration(300);
		return anim;
	}
	/**
	 * Gives up when the finger is off any cell, at or beyond CoursewareAdapter.contentCount, or
	 * still over the item's current position.
	 */
	public void shiftCoursewareItems(int x, int y) {
		int viewNumber = pointToPosition(x, y);
		if (viewNumber >= CoursewareAdapter.contentCount) {
			return;
		}
		if (viewNumber == -1) {
			return;
		}
		if (viewNumber == currentPosition) {
			return;
		}

        targetPosition = viewNumber;

		// Distances are measured from fromPosition, the position the adapter last committed.
		if (currentPosition != fromPosition) {
			currentPosition = fromPosition;
		}

		int distance;
		if (currentPosition == fromPosition || currentPosition != targetPosition) {
			distance = targetPosition - currentPosition;
		} else {
			distance = 0;
		}


		if (distance == 0) {
			return;
		}

		int absDistance = Math.abs(distance);

		if (viewNumber == currentPosition) {
			return;
		}

		// The cell at the drag origin is hidden, since the overlay stands in for it.
		ViewGroup gv = (ViewGroup) getChildAt(currentPosition);
		gv.setVisibility(View.INVISIBLE);

		// One cell plus the gap, as a fraction of the cell size, e.g. a 200 px wide cell with a 30
		// px gap gives 1.15.
		final float horizontalMoveFactor = ((float) gapX / mItemWidth) + 1;
		final float verticalMoveFactor = ((float) gapY / mItemHeight) + 1;

		// Each cell between origin and target moves one slot toward the origin; with 3 columns and
		// a drag from 1 to 4, cell 2 moves left, cell 3 (first column) wraps to the end of the row
		// above by +2 cells in x and -1 row in y, and cell 4 moves left.
		for (int i = 0; i < absDistance; i++) {
			final float xOffset;
			final float yOffset;
			if (distance > 0) {
				moveIndex = currentPosition + i + 1;
				if (currentPosition / columns == (moveIndex) / columns) {
					xOffset = -horizontalMoveFactor;
					yOffset = 0;
				} else if (((moveIndex) % columns) == 0) {


					xOffset = horizontalMoveFactor * (columns - 1);
					yOffset = -verticalMoveFactor;
				} else {
					xOffset = -horizontalMoveFactor;
					yOffset = 0;
				}
			} else {
				// Moving backward, cells shift one slot right, and a cell in the last column wraps
				// to the first column of the row below.
				moveIndex = currentPosition - i - 1;
				if (currentPosition / columns == (moveIndex) / columns) {
					xOffset = horizontalMoveFactor;
					yOffset = 0;
				} else if (((moveIndex + 1) % columns) == 0) {
					xOffset = -horizontalMoveFactor * (columns - 1);
					yOffset = verticalMoveFactor;
				} else {
					xOffset = horizontalMoveFactor;
					yOffset = 0;
				}
			}
			gv = (ViewGroup) getChildAt(moveIndex);

			final Animation moveAnimation = createMoveAnimation(xOffset, yOffset);

			gv.startAnimation(moveAnimation);
			// Only the target cell's animation is remembered, because each cell gets its own
			// listener.
			if(moveIndex == targetPosition){
				lastAnimationTag = moveAnimation.toString();
			}



			moveAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					animating = true;
				}

				@Override
				public void onAnimationEnd(Animation animation) {

					// When the target's animation ends, the adapter moves the item, and from and
					// current positions catch up, so the next shift is measured from the new slot.
					if(animation.toString().equalsIgnoreCase(lastAnimationTag)){
						final CoursewareAdapter coursewareAdapter = (CoursewareAdapter) getAdapter();
						coursewareAdapter.moveItem(fromPosition, targetPosition);
						fromPosition = targetPosition;
						currentPosition = targetPosition;

						animating = false;
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
	}
	/**
	 * Called by every constructor.
	 */
	public void init(Context context) {
		super.setOnScrollListener(scrollListener);
		this.context = context;
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		gapX = DisplayUtils.dp2px(context, gapX);
	}

	/**
	 * 在长按的位置创建item的镜像
	 */
	public void showDragImage(Bitmap bitmap, int x, int y) {
		// Any earlier overlay is removed first, so at most one overlay window exists.
		removeDragView();
		dragLayoutParams = new WindowManager.LayoutParams();
		// Top-left gravity makes x and y absolute screen coordinates.
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		dragLayoutParams.x = x - grabOffsetX;
		dragLayoutParams.y = y - grabOffsetY;

		dragLayoutParams.width = (int) (scaleFactor * bitmap.getWidth());
		dragLayoutParams.height = (int) (scaleFactor * bitmap.getHeight());

		// Not focusable and not touchable, so touch events keep reaching the grid underneath the
		// overlay.
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0;

		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(imageView, dragLayoutParams);
		dragView = imageView;
	}

	/**
	 * 打开抖动模式：可见的 item（末尾两个除外）开始摇摆
	 */
	public void startEditMode() {
		wobbleEnabled = true;
		// Runs the scroll handler once with the current child count so cells start wobbling
		// without waiting for a scroll.
		scrollListener.onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
	}

	/**
	 * 拖动开始时调用，默认不做处理
	 */
	public void onDragStart() {
	}


	/**
	 * 拖动变化时候处理
	 *
	 */
	public void shiftPrepareItems(int x, int y) {
		// Same flow as shiftCoursewareItems, bounded by PrepareLessonsAdapter.lastIndex instead.
		int viewNumber = pointToPosition(x, y);
		if (viewNumber >= PrepareLessonsAdapter.lastIndex) {
			return;
		}
		if (viewNumber == -1) {
			return;
		}
		if (viewNumber == currentPosition) {
			return;
		}

        targetPosition = viewNumber;

		if (currentPosition != fromPosition) {
			currentPosition = fromPosition;
		}

		int distance;
		if (currentPosition == fromPosition || currentPosition != targetPosition) {
			distance = targetPosition - currentPosition;
		} else {
			distance = 0;
		}


		if (distance == 0) {
			return;
		}

		int absDistance = Math.abs(distance);

		if (viewNumber == currentPosition) {
			return;
		}

		ViewGroup gv = (ViewGroup) getChildAt(currentPosition);
		gv.setVisibility(View.INVISIBLE);

		final float horizontalMoveFactor = ((float) gapX / mItemWidth) + 1;
		final float verticalMoveFactor = ((float) gapY / mItemHeight) + 1;

		for (int i = 0; i < absDistance; i++) {
			final float xOffset;
			final float yOffset;
			if (distance > 0) {
				moveIndex = currentPosition + i + 1;
				if (currentPosition / columns == (moveIndex) / columns) {
					xOffset = -horizontalMoveFactor;
					yOffset = 0;
				} else if (((moveIndex) % 4) == 0) {


					xOffset = horizontalMoveFactor * 3;
					yOffset = -verticalMoveFactor;
				} else {
					xOffset = -horizontalMoveFactor;
					yOffset = 0;
				}
			} else {
				moveIndex = currentPosition - i - 1;
				if (currentPosition / columns == (moveIndex) / columns) {
					xOffset = horizontalMoveFactor;
					yOffset = 0;
				} else if (((moveIndex + 1) % 4) == 0) {
					xOffset = -horizontalMoveFactor * 3;
					yOffset = verticalMoveFactor;
				} else {
					xOffset = horizontalMoveFactor;
					yOffset = 0;
				}
			}
			gv = (ViewGroup) getChildAt(moveIndex);

			final Animation moveAnimation = createMoveAnimation(xOffset, yOffset);

			gv.startAnimation(moveAnimation);
			if(moveIndex == targetPosition){
				lastAnimationTag = moveAnimation.toString();
			}



			moveAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					animating = true;
				}

				@Override
				public void onAnimationEnd(Animation animation) {

					if(animation.toString().equalsIgnoreCase(lastAnimationTag)){
						final PrepareLessonsAdapter prepareLessonsAdapter = (PrepareLessonsAdapter) getAdapter();
						prepareLessonsAdapter.moveItem(fromPosition, targetPosition);
						fromPosition = targetPosition;
						currentPosition = targetPosition;

						animating = false;
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
	}

	/**
	 * 强制停止拖动事件
	 *
	 */
	public void stopDrag() {
		// Ends the drag and, if wobbling, leaves delete or edit mode and straightens every cell.
		dragActive = false;
		removeDragView();
		requestDisallowInterceptTouchEvent(false);

		if (wobbleEnabled) {
			// Here the adapter type is chosen by whether the grid's own context is that activity,
			// not by the activity list.
			if (context instanceof PrepareLessonsDetailsActivity) {
				final CoursewareAdapter coursewareAdapter = (CoursewareAdapter) getAdapter();
				coursewareAdapter.setDeleteMode(false);
				coursewareAdapter.notifyDataSetChanged();
				final CoursewareAdapter adapter = (CoursewareAdapter) getAdapter();
				adapter.setDragging(false);
			} else {
				final PrepareLessonsAdapter prepareLessonsAdapter = (PrepareLessonsAdapter) getAdapter();
				prepareLessonsAdapter.setEditMode(false);
				prepareLessonsAdapter.notifyDataSetChanged();
			}

			stopWobble(true);
		}
	}
	/**
	 * 绘制网格分隔线
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Columns are derived from widths, e.g. a 900 px grid with 300 px cells gives 3; nothing
		// is drawn while the grid has no children.
		View localView = getChildAt(0);
		if (localView != null) {
			int num = getWidth() / localView.getWidth();// 每行列数
			int count = getChildCount();
			Paint localPaint = new Paint();
			localPaint.setStyle(Paint.Style.STROKE);
			// The separator paint colour is transparent.
			localPaint.setColor(Color.TRANSPARENT);
			for (int i = 0; i < count; i++) {
				View cellView = getChildAt(i);
				// Cells in the last column get a bottom line, cells in an incomplete last row get
				// only a right line, and all others get both.
				if ((i + 1) % num == 0) {
					canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), localPaint);
				} else if ((i + 1) > (count - (count % num))) {
					canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint);
				} else {
					canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(), localPaint);
					canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), localPaint);
				}
			}

			// For each empty slot in a short last row, the right edge of the last child is drawn
			// again.
			if (count % num != 0) {
				for (int j = 0; j < (num - (count % num)); j++) {
					View cellView = getChildAt(count - 1);
					canvas.drawLine(cellView.getRight() + 0, cellView.getTop(), cellView.getRight() + 0, cellView.getBottom(), localPaint);
				}
			}

		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Each new press installs a fresh long-click listener that captures this press's
		// coordinates.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			pressX = (int) ev.getX();
			pressY = (int) ev.getY();
			lastX = (int) ev.getX();
			lastY = (int) ev.getY();

			/** 拖拽处理 */
			setOnItemClickListener(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {// 设置不拉伸属性
		// An AT_MOST spec with a very large height lets the grid measure to its full content
		// height; the shift by 2 keeps the value clear of the mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Without an overlay, or with no valid position, touches get plain GridView behaviour.
		if (dragView == null || currentPosition == -1) {
			return super.onTouchEvent(ev);
		}
		boolean handled = super.onTouchEvent(ev);
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressX = (int) ev.getX();
			lastX = (int) ev.getX();
			pressY = (int) ev.getY();
			lastY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The overlay follows the finger, but cells shift only when no shift animation is
			// still running.
			updateDragPosition(x, y, (int) ev.getRawX(), (int) ev.getRawY());
			if (!animating) {
				if(isActivityOpen(PrepareLessonsDetailsActivity.class)) {
					shiftCoursewareItems(x, y);
				} else {
					shiftPrepareItems(x, y);
				}
			}
			int viewNumber = this.pointToPosition(x, y);
			if (viewNumber != -1) {
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture drops the overlay without calling endDrag.
			removeDragView();
			requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_UP:
			// On release the overlay goes away, the adapter is refreshed, and parents may
			// intercept touches again.
			removeDragView();
			endDrag(x, y);
			requestDisallowInterceptTouchEvent(false);
			break;
		}
		return handled;
	}


	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Only the caller's listener is stored; the internal listener stays registered and
		// forwards to it.
		userScrollListener = listener;
	}

	/**
	 * @param wobbleInEditMode
	 *            the wobbleInEditMode to set
	 */
	public void setWobbleInEditMode(boolean wobbleInEditMode) {
		this.wobbleEnabled = wobbleInEditMode;
	}

	/**
	 * Installs an item long-click listener that captures the coordinates of the given down event.
	 */
	public void setOnItemClickListener(final MotionEvent ev) {
		final float downX = ev.getX();
		final float downY = ev.getY();
		final float downRawX = ev.getRawX();
		final float downRawY = ev.getRawY();

		setOnItemLongClickListener(new OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

				// In PrepareLessonsDetailsActivity a long press starts no drag unless that
				// activity is in edit mode.
				if (isActivityOpen(PrepareLessonsDetailsActivity.class) && (!PrepareLessonsDetailsActivity.isEditMode)) {
					return false;
				}

				final int x = (int) downX;
				final int y = (int) downY;

				fromPosition = position;
				currentPosition = position;

				// The last two adapter items cannot be dragged.
				if (fromPosition >= getAdapter().getCount() - 2) {
					// 拖动添加按钮的情况
					return false;
				}
				if (isActivityOpen(PrepareLessonsDetailsActivity.class)) {
					PrepareLessonsDetailsActivity.isWobbleMode = true;

				}

				if (isActivityOpen(WK_ImgSortActivity.class)) {
					WK_ImgSortActivity.isWobbling = true;
					WK_ImgSortActivity.isEditMode = true;

				}

				// Stops parents from intercepting the following move events.
				requestDisallowInterceptTouchEvent(true);

				// 1 .通知监听者，拖动开始了
				onDragStart();

				dragActive = true;
				wobbleEnabled = true;

				// 拖拽模式
				ViewGroup itemView = (ViewGroup) getChildAt(currentPosition - getFirstVisiblePosition());
				// The pressed view is found by subtracting the first visible position, since child
				// indexes count only visible cells.
				dragItemId = getAdapter().getItemId(position);
				itemSelected = true;
				final TextView textViewAppsName1 = itemView.findViewById(R.id.tvAppsName);
				textViewAppsName1.setSelected(true);
				textViewAppsName1.setEnabled(false);

				// The adapter is switched into delete or edit mode and redrawn.
				if (isActivityOpen(PrepareLessonsDetailsActivity.class)) {
					CoursewareAdapter coursewareAdapter = (CoursewareAdapter) getAdapter();
					coursewareAdapter.setDeleteMode(true);
					coursewareAdapter.notifyDataSetChanged();
				} else {
					PrepareLessonsAdapter prepareLessonsAdapter = (PrepareLessonsAdapter) getAdapter();
					prepareLessonsAdapter.setEditMode(true);
					prepareLessonsAdapter.notifyDataSetChanged();
				}

				/**** Hide Cancel button. ****/
				ImageView itemCancelImage = itemView.findViewById(R.id.ivCancel);
				// The cancel icon on the pressed cell is hidden.
				itemCancelImage.setVisibility(View.INVISIBLE);

				// 2.获取我们手指按到在Item的高度和宽度
				mItemHeight = itemView.getHeight();
				// Cell size is used by the shift methods to turn the pixel gap into a fraction of
				// a cell.
				mItemWidth = itemView.getWidth();
				totalCount = getCount();
				columns = getNumColumns();
				rowCount = totalCount / columns;
				remainder = totalCount % columns;
				if (remainder != 0) {
					rowCount = rowCount + 1;
				}

				if (currentPosition != -1) {
					// 手指距离item左边和上边的距离
					grabOffsetX = lastX - itemView.getLeft();
					grabOffsetY = lastY - itemView.getTop();
					dragOffsetX = (int) (downRawX - x);
					dragOffsetY = (int) (downRawY -y);

					/**** Clone the pressed drag view ****/
					dragParent = itemView;
					// Rebuilding the drawing cache gives a current snapshot of the cell for the
					// overlay.
					itemView.destroyDrawingCache();
					itemView.setDrawingCacheEnabled(true);

					Bitmap bm = Bitmap.createBitmap(itemView.getDrawingCache());

					// 震动一下开始拖动
					mVibrator.vibrate(50);
					// The overlay appears at the long press's raw position, offset by the finger's
					// grip inside the cell.
					showDragImage(bm, (int) downRawX, (int) downRawY);

					// 清掉adapter的drag标记
					clearAdapterDrag();

					// The original cell is hidden while its copy is dragged.
					itemView.setVisibility(View.INVISIBLE);

					// 拖拽开始
					animating = false;
					requestDisallowInterceptTouchEvent(true);

					// Returning true marks the long press as handled.
					return true;
				}

				// Returning false leaves the long press unhandled, and no drag starts.
				return false;

			}
		});
	}


}
