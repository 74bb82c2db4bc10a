/*
 * Grid view that lets the user long-press an item, lift a scaled snapshot of it into a floating
 * window, and drop it on another slot while the other cells wobble and slide aside. A down event
 * in onInterceptTouchEvent installs a long-press listener that holds that event; the long press
 * shows the overlay, switches the adapter to delete or edit mode and hides the original cell.
 * onTouchEvent then moves the overlay and calls a reorder method, which animates the cells between
 * the start and hover slots and calls the adapter's moveItem when the hover slot's animation ends.
 * Which adapter type is cast depends on whether PrepareLessonsDetailsActivity is in the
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
import com.almevel.utils.LogUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义拖拽gridview
 */

public class DragGrid extends GridView {
    /**
     * Public flags set true by the long-press handler; endDrag clears dragStarted, while
     * wobbleInEditMode is cleared only through setWobbleInEditMode and decides whether endDrag
     * leaves edit mode.
     */
    public boolean dragging = false;
    public boolean wobbleInEditMode = false;
    public boolean dragStarted = false;

    /**
     * Grid-local coordinates of the latest ACTION_DOWN, written in both onInterceptTouchEvent and
     * onTouchEvent; touchLastX/Y feed the grab offset computed on long press.
     */
    public int touchLastX;
    public int touchLastY;
    public int touchDownX;
    public int touchDownY;
    /**
     * 分别代表：开始拖动的item位置，悬停的位置（down之后的位置），拖动的位置
     */
    private int startPosition, hoverPosition;
    /**
     * Adapter position of the slot the dragged item occupies; onTouchEvent treats -1 as no drag,
     * and the reorder methods reset it to startPosition before each shift pass.
     */
    public int dragPosition;
    /**
     * Difference between the screen and grid coordinates of the down event, recorded on long
     * press.
     */
    int rawOffsetX;
    int rawOffsetY;
    /**
     * 移位量，列数，行数，总数
     */
    private int shiftPosition, columnCount = 3, rowCount, itemCount, lastRowItemCount;
    /**
     * 正在拖动的item
     */
    private ViewGroup dragItem = null;
    /**
     * 正在拖动的view
     */
    private View dragView = null;
    /**
     * itemHeight,itemWidth
     */
    private int itemHeight, itemWidth;
    /**
     * True from the start of a shift animation until the hover slot's animation ends; while it is
     * set, ACTION_MOVE only moves the overlay and skips reordering, so shift passes never overlap.
     */
    private boolean animating = false;
    /**
     * toString() of the animation started on the hover slot's child; onAnimationEnd compares
     * against it so that only this one animation commits the adapter move.
     */
    private String animToken;
    /**
     * Obtained in showDragView; the floating drag image lives in this window manager, outside the
     * grid's own view tree.
     */
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragLayoutParams = null;
    /**
     * Where inside the item the finger grabbed it, in pixels; subtracted from raw touch
     * coordinates so the overlay keeps that grab point under the finger.
     */
    private int touchOffsetX;
    private int touchOffsetY;
    /**
     * The overlay is sized 1.2 times the snapshot, e.g. a 200x150 snapshot becomes a 240x180
     * window.
     */
    private double scaleFactor = 1.2;
    /**
     * Gaps between cells, added to the item size when one-cell shift distances are computed;
     * horGap is converted from dp to pixels in initView.
     */
    private int horGap = 15;
    private int verGap = 15;
    /**
     * Every started wobble animator, kept so stopWobble and cancelWobble can cancel them; each
     * repeats indefinitely until cancelled.
     */
    private List<ObjectAnimator> pendingAnimators = new LinkedList<ObjectAnimator>();
    /**
     * Listener given by callers through setOnScrollListener; the internal listener forwards every
     * callback to it after doing its own work.
     */
    private AbsListView.OnScrollListener externalScrollListener;

    /**
     * Adapter id of the item picked up on long press.
     */
    private long draggedItemId;
    /**
     * 震动
     **/
    private Vibrator vibrator;
    /**
     * 触摸是否被处理
     **/
    private boolean touchHandled = false;
    /**
     * Latest scroll state reported to the internal listener.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Every constructor ends in initView, which installs the internal scroll listener, gets the
     * vibrator and converts the horizontal gap to pixels.
     */
    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DragGrid(Context context) {
        super(context);
        initView(context);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 更新拖动时的view位置
     *
     * @param x
     * @param y
     * @param rawX
     * @param rawY
     */
    private void updateDragViewPosition(int x, int y, int rawX, int rawY) {
        // Does nothing before showDragView or after removeDragView; x and y are not used, because
        // only the raw screen coordinates place the overlay window, and the 0.6 alpha is applied
        // on every move.
        if (dragView != null) {
            dragLayoutParams.alpha = 0.6f;
            dragLayoutParams.x = rawX - touchOffsetX;
            dragLayoutParams.y = rawY - touchOffsetY;
            windowManager.updateViewLayout(dragView, dragLayoutParams);
        }
    }

    /**
     * 让view开始抖动（正向）
     *
     * @param wobblingView 要抖动的view
     */
    private void startWobble(View wobblingView) {
        // Swings from -2 to 2 degrees and back; adding it to pendingAnimators is what lets
        // stopWobble or cancelWobble end the repeating animation.
        ObjectAnimator anim = createWobbleAnimator(wobblingView);
        anim.setFloatValues(-2, 2);
        anim.start();
        pendingAnimators.add(anim);
    }

    /**
     * @param reset if true then revert all children as if they never wobbled,
     *              else only stop animations.
     */
    private void stopWobble(boolean reset) {
        // Cancels first and then clears, so no animator is left running without a reference;
        // cancelling also fires onAnimationEnd, which returns each view to no layer type.
        for (Animator a : pendingAnimators) {
            a.cancel();
        }
        pendingAnimators.clear();
        // Clearing the wobble tag lets startWobbleAll or the scroll listener start the child
        // again; without reset the child keeps whatever rotation it had when cancelled.
        for (int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);
            if (v != null) {
                if (reset){
                    v.setRotation(0);
                }
                v.setTag(R.id.dgv_wobble_tag, false);
            }
        }
    }

    //用于判断当前是在那个界面，实现拖动的传递
    private boolean isActivityOpen(Class<? extends BaseViewActivity> cls) {
        //创建要判断的Activity的ComponentName
        ComponentName cn = new Intent(context, cls).resolveActivity(context.getPackageManager());
        // The activity counts as open if any entry in the application's activity list has the same
        // component. This check picks CoursewareAdapter or PrepareLessonsAdapter throughout the
        // class, and the cast throws ClassCastException if the grid actually holds the other type.
        Iterator<Activity> iterator = MyApplication.getInstence() .activitiyList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getComponentName().equals(cn)) return true;
        }
        return false;
    }

    private void startReverseWobble(View wobblingView) {
        // Mirror of startWobble, rotating from 2 to -2 degrees, so children started on odd indices
        // tilt opposite to their even neighbours.
        ObjectAnimator anim = createWobbleAnimator(wobblingView);
        anim.setFloatValues(2, -2);
        anim.start();
        pendingAnimators.add(anim);

    }

    /**
     * 构建一个view抖动属性动画
     *
     * @param wobblingView 要抖动的view
     * @return 属性动画
     */
    private ObjectAnimator createWobbleAnimator(View wobblingView) {
        // On API 16 and later the view is drawn in a software layer while it wobbles; the end
        // listener resets it to LAYER_TYPE_NONE, and that listener also runs on cancel.
        if (!isPreJellyBean()) {
            wobblingView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ObjectAnimator anim = new ObjectAnimator();
        // 180 ms per half swing, reversing without end; only cancel stops it.
        anim.setDuration(180);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setPropertyName("rotation");
        anim.setTarget(wobblingView);
        final View target = wobblingView;
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        return anim;
    }

    /**
     * 松手时记录悬停位置，并让适配器进入拖动状态后刷新
     */
    private void handleDrop(int x, int y) {
        // Records the slot under the release point (INVALID_POSITION if there is none) and puts
        // the adapter back into dragging state, which endDragMode cleared when the drag began.
        hoverPosition = pointToPosition(x, y);
      if (isActivityOpen(PrepareLessonsDetailsActivity.class)){
          ((CoursewareAdapter)this.getAdapter()).setDragging(true);
          ((CoursewareAdapter)this.getAdapter()).notifyDataSetChanged();
      } else {
          ((PrepareLessonsAdapter)this.getAdapter()).setDragging(true);
          ((PrepareLessonsAdapter)this.getAdapter()).notifyDataSetChanged();
      }
    }

    /**
     * True only below API 16, where createWobbleAnimator skips the software layer.
     */
    public static boolean isPreJellyBean() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        return false;
    }

    /**
     * Removing the overlay and nulling dragView also makes onTouchEvent fall back to plain
     * GridView handling.
     */
    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * Called right after the overlay appears, so the adapter is not in dragging state while the
     * item is carried; handleDrop turns it back on at release.
     */
    private void endDragMode() {
        if (isActivityOpen(PrepareLessonsDetailsActivity.class)){
            ((CoursewareAdapter)this.getAdapter()).setDragging(false);
        } else {
            ((PrepareLessonsAdapter)this.getAdapter()).setDragging(false);
        }

    }

    /**
     * Translation is relative to the view's own size, so a toXValue of 1.15 moves a view by 1.15
     * of its width; fillAfter keeps the cell at the end point once the 300 ms run is over.
     */
    public Animation createShiftAnimation(float toXValue, float toYValue) {
        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toXValue,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, toYValue);                 // Y轴滑动
        anim.setFillAfter(true);
        anim.setDuration(300);
        return anim;
    }

    /**
     * 让当前所有尚未抖动的子view开始抖动
     */
    public void startWobbleAll() {

        // The parity of the child index picks the direction; children already tagged true are
        // skipped, so calling this again does not stack a second animator on the same view.
        for (int i = 0; i < getChildCount(); i++) {
            final View v = getChildAt(i);
            if (v != null) {

                if (Boolean.TRUE != (Boolean) v.getTag(R.id.dgv_wobble_tag)) {
                    // Key the rotation symmetry off the position of the view rather than creation order.
                    if (i % 2 == 0) {
                        startWobble(v);
                    } else {
                        startReverseWobble(v);
                    }
                    // Keep track of which items have been wobbled.
                    v.setTag(R.id.dgv_wobble_tag, true);
                }
            }
        }
    }

    public void reorderDragItemsForDragAdapter(int x, int y) {

        // Only slots below CoursewareAdapter.contentCount accept the item, so later items are
        // never displaced; a point off every cell, or on the current slot, does nothing.
        int newPosition = pointToPosition(x, y);
        LogUtil.logDebug("DragAdapter.lastOne:" + CoursewareAdapter.contentCount);

        if (newPosition < CoursewareAdapter.contentCount && newPosition != INVALID_POSITION && newPosition != dragPosition) {
            hoverPosition = newPosition;

            // Each pass measures from startPosition, the slot the item holds in the adapter after
            // the last committed move.
            if (dragPosition != startPosition) {
                dragPosition = startPosition;
            }
            // Because dragPosition now equals startPosition, the else branch is taken and
            // movingDelta is hoverPosition - startPosition: dragging from 1 to 4 gives 3, from 4
            // to 1 gives -3.
            int movingDelta = 0;
            if (dragPosition != startPosition && dragPosition == hoverPosition) {
                hoverPosition = startPosition;
            } else {
                movingDelta = hoverPosition - dragPosition;
            }
            if (movingDelta != 0) {
                int spaceMoved = Math.abs(movingDelta);

                if (newPosition != dragPosition) {
                    // Child indices are used as adapter positions here; the item's own cell is
                    // hidden while the overlay stands in for it.
                    ViewGroup recentDraggedView = (ViewGroup) getChildAt(dragPosition);
                    recentDraggedView.setVisibility(View.INVISIBLE);

                    // One cell step as a fraction of the item's own size, gap included: with
                    // itemWidth 200 and horGap 30 px, inc is 1.15, i.e. 230 px.
                    float inc = (float) horGap / itemWidth + 1;
                    float verInc = (float) verGap / itemHeight + 1;
                    // Each slot between the drag slot and the hover slot moves one cell toward the
                    // drag slot; columnCount is fixed at 3, so the row math is right only for a
                    // 3-column grid.
                    for (int i = 0; i < spaceMoved; ++i) {
                        float toXValue = 0;
                        float toYValue = 0;
                        if (movingDelta > 0) {
                            // Example with 3 columns, 1 to 4: slot 2 shares row 0 and slides left
                            // by inc; slot 3 starts row 1 and moves by (2*inc, -verInc) into the
                            // last column above; slot 4 slides left.
                            shiftPosition = dragPosition + i + 1;
                            // Same row as the dragged slot: slide one cell left. An index
                            // that starts a row moves up one row to the last column; the rest
                            // slide left.
                            if (dragPosition / columnCount == shiftPosition / columnCount) {
                                toXValue = -inc;
                            } else if (shiftPosition % columnCount == 0) {
                                toXValue = (columnCount - 1) * inc;
                                toYValue = -verInc;
                            } else {
                                toXValue = -inc;
                            }
                        } else {
                            // Moving backward mirrors this: same row slides right; an index that
                            // ends a row moves down one row to the first column.
                            shiftPosition = dragPosition - i - 1;
                            // Example with 3 columns, 4 to 1: slot 3 shares row 1 and slides
                            // right; slot 2 ends row 0 and moves by (-2*inc, +verInc) into the
                            // first column below; slot 1 slides right.
                            if (dragPosition / columnCount == shiftPosition / columnCount) {
                                toXValue = inc;
                            } else if ((shiftPosition + 1) % columnCount == 0) {
                                toYValue = verInc;
                                toXValue = -(columnCount - 1) * inc;
                            } else {
                                toXValue = inc;
                            }
                        }

                        final ViewGroup shiftedView = (ViewGroup) getChildAt(shiftPosition);

                        Animation animation = createShiftAnimation(toXValue, toYValue);
                        // Load the animation token for the last element to be animated so we can attach a listener to it.
                        shiftedView.startAnimation(animation);
                        // The hover slot is the farthest one shifted and is animated last in the
                        // loop, so its animation marks the end of the whole pass.
                        if (shiftPosition == hoverPosition) {
                            animToken = animation.toString();
                        }


                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Only the hover slot's animation commits: the adapter moves the
                                // item from startPosition to hoverPosition, both trackers advance
                                // to the new slot, and reordering is unblocked.
                                if (animation.toString().equalsIgnoreCase(animToken)) {
                                     ((CoursewareAdapter) DragGrid.this.getAdapter()).moveItem(startPosition, hoverPosition);
                                    startPosition = hoverPosition;
                                    dragPosition = hoverPosition;
                                    animating = false;
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Any shift starting blocks further reorder passes from
                                // ACTION_MOVE.
                                animating = true;
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Registers through super because this class's setOnScrollListener only stores an external
     * listener; internalScrollListener is already assigned, since field initializers run before
     * constructor bodies.
     */
    public void initView(Context context) {
        super.setOnScrollListener(internalScrollListener);
        // Kept for isActivityOpen, which needs a context to resolve activity components.
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // horGap becomes pixels here, e.g. 15 dp is 30 px at density 2.
        horGap = DisplayUtils.dp2px(context, horGap);

    }

    private Context context;

    public void showDragView(Bitmap bitmap, int rawX, int rawY) {
        // Any earlier overlay is removed first, so at most one floating image exists at a time.
        removeDragView();
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = rawX - touchOffsetX;
        dragLayoutParams.y = rawY - touchOffsetY;
        dragLayoutParams.width = (int) (scaleFactor * bitmap.getWidth());
        dragLayoutParams.height = (int) (scaleFactor * bitmap.getHeight());
        // Not touchable and not focusable, so touches keep reaching the grid underneath and drive
        // the drag; layout in screen lets raw screen coordinates place the window directly.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;
        Context context = getContext();
        ImageView v = new ImageView(context);
        v.setImageBitmap(bitmap);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(v, dragLayoutParams);
        dragView = v;
    }

    /**
     * Public exit from editing: it lets the parent intercept again and, if edit-mode wobbling is
     * on, takes the adapter out of delete or edit mode, refreshes it and stops every wobble with
     * the rotation reset.
     */
    public void endDrag() {
        dragStarted = false;
        requestDisallowInterceptTouchEvent(false);
        if (wobbleInEditMode) {
            if (isActivityOpen(PrepareLessonsDetailsActivity.class)){
                ((CoursewareAdapter)this.getAdapter()).setDeleteMode(false);
                ((CoursewareAdapter)this.getAdapter()).notifyDataSetChanged();
                ((CoursewareAdapter)this.getAdapter()).setDragging(false);
            } else {
                ((PrepareLessonsAdapter)this.getAdapter()).setEditMode(false);
                ((PrepareLessonsAdapter)this.getAdapter()).notifyDataSetChanged();
            }
            stopWobble(true);
        }
    }

    /**
     * 拖动PrepareLessonsAdapter中的时候会用到的
     *
     * @param x
     * @param y
     */
    public void reorderDragItemsForGridAdapter(int x, int y) {

        // Same shift logic as reorderDragItemsForDragAdapter, bounded by
        // PrepareLessonsAdapter.lastIndex instead of CoursewareAdapter.contentCount.
        int newPosition = pointToPosition(x, y);

        if (newPosition < PrepareLessonsAdapter.lastIndex && newPosition != INVALID_POSITION && newPosition != dragPosition) {
            hoverPosition = newPosition;

            if (dragPosition != startPosition) {
                dragPosition = startPosition;
            }
            int movingDelta = 0;
            if (dragPosition != startPosition && dragPosition == hoverPosition) {
                hoverPosition = startPosition;
            } else {
                movingDelta = hoverPosition - dragPosition;
            }
            if (movingDelta != 0) {
                int spaceMoved = Math.abs(movingDelta);

                if (newPosition != dragPosition) {

                    ViewGroup recentDraggedView = (ViewGroup) getChildAt(dragPosition);
                    recentDraggedView.setVisibility(View.INVISIBLE);

                    // Shift distances come from the item size recorded on long press, so the
                    // reorder methods depend on a long press having run first.
                    float inc = (float) horGap / itemWidth + 1;
                    float verInc = (float) verGap / itemHeight + 1;
                    for (int i = 0; i < spaceMoved; ++i) {
                        float toXValue = 0;
                        float toYValue = 0;
                        if (movingDelta > 0) {
                            shiftPosition = dragPosition + i + 1;
                            if (dragPosition / columnCount == shiftPosition / columnCount) {
                                toXValue = -inc;
                            } else if (shiftPosition % columnCount == 0) {
                                toXValue = (columnCount - 1) * inc;
                                toYValue = -verInc;
                            } else {
                                toXValue = -inc;
                            }
                        } else {
                            shiftPosition = dragPosition - i - 1;
                            if (dragPosition / columnCount == shiftPosition / columnCount) {
                                toXValue = inc;
                            } else if ((shiftPosition + 1) % columnCount == 0) {
                                toYValue = verInc;
                                toXValue = -(columnCount - 1) * inc;
                            } else {
                                toXValue = inc;
                            }
                        }

                        final ViewGroup shiftedView = (ViewGroup) getChildAt(shiftPosition);

                        Animation animation = createShiftAnimation(toXValue, toYValue);
                        // Load the animation token for the last element to be animated so we can attach a listener to it.
                        shiftedView.startAnimation(animation);
                        if (shiftPosition == hoverPosition) {
                            animToken = animation.toString();
                        }

                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Commits through PrepareLessonsAdapter once the hover slot's
                                // animation ends, then advances startPosition and dragPosition to
                                // the new slot.
                                if (animation.toString().equalsIgnoreCase(animToken)) {
                                     ((PrepareLessonsAdapter)DragGrid.this.getAdapter()).moveItem(startPosition, hoverPosition);
                                    startPosition = hoverPosition;
                                    dragPosition = hoverPosition;
                                    animating = false;
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                                animating = true;
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Grid lines are drawn over the children after they paint; the column count comes from the
        // first child's width, e.g. 900 / 300 = 3.
        super.dispatchDraw(canvas);
        View localView = getChildAt(0);
        if (localView != null) {
            int column = getWidth() / localView.getWidth();// 列数
            int childCount = getChildCount();
            Paint localPaint = new Paint();
            localPaint.setStyle(Paint.Style.STROKE);
            localPaint.setColor(00000000);// 背景线
            int i = 0;
            View cellView = null;
            while (i < childCount) {
                cellView = getChildAt(i);
                // Last column: bottom edge only; incomplete last row: right edge only; any other
                // cell: right and bottom edges. With 7 children in 3 columns, child 6 is in the
                // incomplete row because 7 > 7 - 1.
                if ((i + 1) % column == 0) {
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(),
                            localPaint);
                } else if ((i + 1) > (childCount - childCount % column)) {
                    canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(),
                            localPaint);
                } else {
                    canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(), cellView.getBottom(),
                            localPaint);
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(),
                            localPaint);
                }
                i++;
            }
            // When the last row is short, a vertical line is drawn at the right edge of the last
            // child.
            if (childCount % column != 0) {
                for (int j = 0; j < (column - childCount % column); j++) {
                    View lastView = getChildAt(childCount - 1);
                    canvas.drawLine(lastView.getRight() + 0, lastView.getTop(), lastView.getRight() + 0,
                            lastView.getBottom(), localPaint);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On down, records coordinates and installs a long-press listener bound to a copy of this
        // event, whose raw coordinates later place the overlay; obtain makes the copy because the
        // framework recycles the original.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) ev.getX();
            touchDownY = (int) ev.getY();
            touchLastX = (int) ev.getX();
            touchLastY = (int) ev.getY();
            setOnItemClickListener(MotionEvent.obtain(ev));
        }
        // Interception itself is left to GridView.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid measure all its rows, so it shows at full height
        // inside a scrolling parent; the >> 2 keeps the size clear of MeasureSpec's two mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an overlay, or with no drag slot, touches are plain GridView touches.
        if (dragView == null || dragPosition == -1) {
            return super.onTouchEvent(ev);
        }
        // GridView still processes every drag event before the drag handling below.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchLastX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                touchLastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the overlay without committing a drop.
                removeDragView();
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                removeDragView();
                // The overlay is removed before handleDrop refreshes the adapter; the parent may
                // intercept again afterwards.
                handleDrop(x, y);
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // The overlay follows the finger on every move, while reordering waits as long as
                // a shift animation runs.
                updateDragViewPosition(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                if (!animating) {
                    if (isActivityOpen(PrepareLessonsDetailsActivity.class)){
                        reorderDragItemsForDragAdapter(x, y);
                    } else {
                        reorderDragItemsForGridAdapter(x, y);
                    }
                }
                if (pointToPosition(x, y) != -1) {
                }
                break;
            default:
                break;
        }
        return handled;
    }


    /**
     * Replaces the long-click listener on every down, so each press works with its own down event.
     */
    public void setOnItemClickListener(final MotionEvent event) {
        this.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In PrepareLessonsDetailsActivity a long press starts a drag only in edit mode;
                // returning false leaves the press unconsumed.
                if (isActivityOpen(PrepareLessonsDetailsActivity.class) && !PrepareLessonsDetailsActivity.isEditMode){
                    return false;
                }
                int x = (int) event.getX();
                int y = (int) event.getY();
                startPosition = position;
                dragPosition = startPosition;

                // The last adapter item never starts a drag: with 6 items, positions 0 to 4 can be
                // picked up and position 5 cannot.
                if (startPosition >= DragGrid.this.getAdapter().getCount()-1) return false;
                if (isActivityOpen(PrepareLessonsDetailsActivity.class)){
                    PrepareLessonsDetailsActivity.isWobbleMode = true;
                }
                if (isActivityOpen(WK_ImgSortActivity.class)) {
                    WK_ImgSortActivity.isWobbling = true;
                    WK_ImgSortActivity.isEditMode = true;
                }
                // From here the parent may not intercept, so the moves that follow reach this
                // grid.
                DragGrid.this.requestDisallowInterceptTouchEvent(true);
                startWobbleAll();
                dragStarted = true;
                wobbleInEditMode = true;
                // Adapter position minus first visible position gives the child index.
                final ViewGroup item = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
                draggedItemId = getAdapter().getItemId(position);
                dragging = true;
                TextView item_icon = item.findViewById(R.id.tvAppsName);

                item_icon.setSelected(true);
                item_icon.setEnabled(false);

                // The adapter enters delete or edit mode and redraws before the item's delete icon
                // is hidden.
                if (isActivityOpen(PrepareLessonsDetailsActivity.class)){
                    ((CoursewareAdapter)DragGrid.this.getAdapter()).setDeleteMode(true);
                    ((CoursewareAdapter)DragGrid.this.getAdapter()).notifyDataSetChanged();
                } else {
                    ((PrepareLessonsAdapter)DragGrid.this.getAdapter()).setEditMode(true);
                    ((PrepareLessonsAdapter)DragGrid.this.getAdapter()).notifyDataSetChanged();
                }
                ImageView item_del = item.findViewById(R.id.ivCancel);
                item_del.setVisibility(INVISIBLE);

                // This item size sets the shift distances used by the reorder methods.
                itemHeight = item.getHeight();
                itemWidth = item.getWidth();

                // The row count rounds up: 7 items in 3 columns give 2 full rows plus a partial
                // one, so 3.
                itemCount = DragGrid.this.getCount();
                rowCount = itemCount / columnCount;
                lastRowItemCount = itemCount % columnCount;
                if (lastRowItemCount != 0) {
                    rowCount++;
                }

                if (dragPosition != INVALID_POSITION) {
                    // Grab offset inside the item: the down point relative to the item's left and
                    // top edges.
                    touchOffsetX = touchLastX - item.getLeft();
                    touchOffsetY = touchLastY - item.getTop();
                    rawOffsetX = (int) (event.getRawX() - x);
                    rawOffsetY = (int) (event.getRawY() - y);
                    dragItem = item;
                    // Rebuilds the drawing cache so the snapshot shows the item as it looks now.
                    item.destroyDrawingCache();
                    item.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());

                    vibrator.vibrate(50);
                    // The overlay appears, the adapter leaves dragging state and the real cell is
                    // hidden, so only the floating copy is seen; animating is cleared so the first
                    // move can reorder.
                    showDragView(bitmap, (int) event.getRawX(), (int) event.getRawY());
                    endDragMode();
                    item.setVisibility(INVISIBLE);
                    animating = false;
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        externalScrollListener = l;
    }

    private OnScrollListener internalScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Recorded, then forwarded unchanged.
            DragGrid.this.scrollState = scrollState;
            if (externalScrollListener != null) {
                externalScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // In edit mode each scroll callback toggles the visible children: untagged ones start
            // wobbling by index parity, and tagged ones with nonzero rotation have their animator
            // cancelled, rotation zeroed and tag cleared.
            if (wobbleInEditMode) {
                // existing on screen
                for (int i = 0; i < visibleItemCount - 1; i++) {
                    final View v = getChildAt(i);
                    if (v != null) {
                        if (Boolean.TRUE != (Boolean) v.getTag(R.id.dgv_wobble_tag)) {
                            // Key the rotation symmetry off the position of the view rather than creation order.
                            if (i % 2 == 0) {
                                startWobble(v);
                            } else {
                                startReverseWobble(v);
                            }
                            // Keep track of which items have been wobbled.
                            v.setTag(R.id.dgv_wobble_tag, true);
                        } else {
                            // scroll on
                            if(v.getRotation() != 0){
                                cancelWobble(v);
                                v.setRotation(0);
                                v.setTag(R.id.dgv_wobble_tag, false); // scroll off
                            }
                        }
                    }
                }

            }
            // The external listener sees every callback, whatever the mode.
            if (externalScrollListener != null) {
                externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    private void cancelWobble(View v) {
        // Iterator.remove drops matching animators during iteration without a
        // ConcurrentModificationException.
        Iterator<ObjectAnimator> it = pendingAnimators.iterator();
        while (it.hasNext()) {
            ObjectAnimator a = it.next();
            if (a.getTarget() == v) {
                a.cancel();
                it.remove();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The overlay belongs to the window manager, not to this view tree, so it is removed here
        // when the grid leaves its window.
        removeDragView();
        super.onDetachedFromWindow();
    }

    /**
     * The only way to clear wobbleInEditMode; endDrag reads it but never resets it.
     */
    public void setWobbleInEditMode(boolean wobbleInEditMode) {
        this.wobbleInEditMode = wobbleInEditMode;
    }
}
