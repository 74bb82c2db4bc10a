package com.almevel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.almevel.adapter.ResourceSelectAdapter;

/**
 * 布置任务时已选资源的表格：长按一项后拖到另一格松开，即把该资源移到那里。
 */
public class TaskDragGrid extends GridView {

    private int dragPosition = INVALID_POSITION;

    public TaskDragGrid(Context context) {
        this(context, null);
    }

    public TaskDragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ResourceSelectAdapter adapter = (ResourceSelectAdapter) getAdapter();
                dragPosition = position;
                // 拖动期间不让外层 ScrollView 抢走触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                adapter.setDragging(true);
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ResourceSelectAdapter adapter = (ResourceSelectAdapter) getAdapter();
            int target = pointToPosition((int) ev.getX(), (int) ev.getY());
            adapter.setDragging(false);
            adapter.selectedPosition = -1;
            if (action == MotionEvent.ACTION_UP && target != INVALID_POSITION && target != dragPosition) {
                adapter.moveItem(dragPosition, target);
            } else {
                adapter.notifyDataSetChanged();
            }
            dragPosition = INVALID_POSITION;
        }
        return true;
    }
}
