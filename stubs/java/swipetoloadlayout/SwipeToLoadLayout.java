// Stand-in for SwipeToLoadLayout (swipetoloadlayout.SwipeToLoadLayout), which no registry here serves:
// wraps its scrolling child (id swipe_target, else the first child); pulling down at the top past a
// threshold calls the refresh listener, pulling up at the end calls the load-more listener, each
// showing a line of text until setRefreshing(false) / setLoadingMore(false).
package swipetoloadlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float threshold;
    private b refreshListener;
    private a_2 loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int pulling; // 1 down at the top, -1 up at the end
    private float offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRefreshListener(b listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(a_2 listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing && refreshListener != null) {
            this.refreshing = true;
            moveTarget(threshold);
            refreshListener.c();
        } else if (!refreshing) {
            this.refreshing = false;
            moveTarget(0);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && !this.loadingMore && loadMoreListener != null) {
            this.loadingMore = true;
            moveTarget(-threshold);
            loadMoreListener.d();
        } else if (!loadingMore) {
            this.loadingMore = false;
            moveTarget(0);
        }
    }

    private View target() {
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View target = id != 0 ? findViewById(id) : null;
        return target != null ? target : getChildAt(0);
    }

    private void moveTarget(float y) {
        offset = y;
        View target = target();
        if (target != null) {
            target.setTranslationY(y);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (refreshing || loadingMore || target == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshEnabled && refreshListener != null && !target.canScrollVertically(-1)) {
                pulling = 1;
            } else if (-dy > touchSlop && loadMoreEnabled && loadMoreListener != null && !target.canScrollVertically(1)) {
                pulling = -1;
            }
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0) {
            return super.onTouchEvent(ev);
        }
        float distance = Math.max(0, pulling * (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTarget(pulling * distance);
                break;
            case MotionEvent.ACTION_UP:
                if (distance >= threshold) {
                    if (pulling > 0) {
                        setRefreshing(true);
                    } else {
                        setLoadingMore(true);
                    }
                } else {
                    moveTarget(0);
                }
                pulling = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                moveTarget(0);
                pulling = 0;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (offset > 0) {
            canvas.drawText(refreshing ? "正在刷新..." : offset >= threshold ? "松开刷新" : "下拉刷新", getWidth() / 2f, offset / 2 + paint.getTextSize() / 3, paint);
        } else if (offset < 0) {
            canvas.drawText(loadingMore ? "正在加载..." : -offset >= threshold ? "松开加载" : "上拉加载更多", getWidth() / 2f, getHeight() + offset / 2 + paint.getTextSize() / 3, paint);
        }
    }
}
