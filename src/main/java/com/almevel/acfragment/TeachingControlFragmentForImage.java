/*
 * Remote control for an image being taught. Clicks on last and next, and horizontal swipes on
 * touchLayout, build a WebSocketMsgContentBase carrying a control instruction and the session id
 * from TeachingNewActivity.teachingInfo, and pass it to TeachingNewActivity.sendInstruct. Close
 * sends instruction 4 with the current task's ids and file type. setTask and setDisplayName store
 * into this class's own fields, currentTask and taskName, and onCreateView shows taskName, so a
 * name set before the view exists still appears.
 */
package com.almevel.acfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.TeachingNewActivity;
import com.almevel.entity.TeachingTask;
import com.almevel.entity.WebSocketMsgContentBase;

public class TeachingControlFragmentForImage extends TeachingControlFragmentBase {

    @Bind(R.id.name)
    TextView name_text;
    @Bind(R.id.close)
    ImageButton close;
    @Bind(R.id.last)
    ImageButton last;
    @Bind(R.id.next)
    ImageButton next;
    @Bind(R.id.jian)
    ImageButton jian;
    @Bind(R.id.jia)
    ImageButton jia;

    @Bind(R.id.touch_layout)
    RelativeLayout touchLayout;
    @Bind(R.id.rel)
    RelativeLayout rel;

    /**
     * Written by setDisplayName and shown by updateNameView when the view is created.
     */
    String taskName;


    /**
     * Must be set through setTask before close is clicked, because that branch reads the task's
     * id, third id and file type.
     */
    TeachingTask currentTask;

    /**
     * touchDownX and touchDownTime are recorded on ACTION_DOWN and compared on ACTION_UP to detect
     * a swipe.
     */
    int touchDownX;
    long touchDownTime;


    /** 更新文件名称 */
    private void updateNameView() {
        name_text.setText(taskName);
        rel.setVisibility(View.GONE);
    }

    // 添加触屏监听事件,当手指从左向右或者从右向左移动手指翻页
    private void setupTouchListener() {

        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = (int) event.getX();
                    touchDownTime = System.currentTimeMillis();

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // getX is truncated to whole pixels before it is compared with touchDownX.
                    int moveX = (int) event.getX();
                    long upTime = System.currentTimeMillis();

                    // 单次移动在1秒内
                    boolean isClick = (upTime - touchDownTime) <= 1000;

                    if (isClick) {

                        // 从左到右
                        if (moveX - touchDownX > 100) {
                            WebSocketMsgContentBase msg = new WebSocketMsgContentBase();
                            msg.setInstructContent(WebSocketMsgContentBase.CONTROL_LAST);
                            msg.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                            TeachingNewActivity.sendInstruct(msg);
                        }
                        // 从右到左
                        else if (touchDownX - moveX > 100) {
                            WebSocketMsgContentBase msg = new WebSocketMsgContentBase();
                            msg.setInstructContent(WebSocketMsgContentBase.CONTROL_NEXT);
                            msg.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                            TeachingNewActivity.sendInstruct(msg);
                        }
                    }

                }

                // Returning true consumes ACTION_DOWN, which Android requires for the listener to
                // keep receiving the ACTION_UP of the same gesture.
                return true;
            }
        });
    }


    @Override
    public void setTask(TeachingTask task) {
        this.currentTask = task;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.taskName = displayName;

        if (name_text != null) {
            name_text.setText(displayName);
        }
    }

    @OnClick({R.id.last, R.id.next, R.id.close, R.id.jia, R.id.jian})
    public void onClick(View view) {
        // A fresh message is built on each click, so fields from an earlier instruction never
        // carry over.
        WebSocketMsgContentBase msg = new WebSocketMsgContentBase();
        switch (view.getId()) {
            case R.id.last:
                msg.setInstructContent(WebSocketMsgContentBase.CONTROL_LAST);
                msg.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                TeachingNewActivity.sendInstruct(msg);
                break;
            case R.id.next:

                msg.setInstructContent(WebSocketMsgContentBase.CONTROL_NEXT);
                msg.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                TeachingNewActivity.sendInstruct(msg);
                break;

            case R.id.close:
                // Besides the session id, close carries the current task's id, third id and file
                // type.
                msg.setInstructContent(4);
                msg.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                msg.setTaskId(currentTask.getId());
                msg.setThirdId(currentTask.getThirdId());
                msg.setFileType(currentTask.getFileType());

                TeachingNewActivity.sendInstruct(msg);
                break;

            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound here rather than in onViewCreated because updateNameView and
        // setupTouchListener, called next, need them.
        View view = inflater.inflate(R.layout.fragment_teaching_control, null);
        ButterKnife.bind(this, view);

        updateNameView();

        setupTouchListener();

        return view;
    }

    /**
     * Unbinding nulls the fields, which is why setDisplayName checks name_text for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
