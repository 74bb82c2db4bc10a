/*
 * Shows the presentation controls for a class session and turns taps and swipes into paging
 * commands. Button clicks arrive through onClick, and horizontal swipes on touchLayout arrive
 * through the listener installed by setupTouchListener. Both build a WebSocketMsgContentBase
 * tagged with the session id from TeachingNewActivity.teachingInfo and hand it to
 * TeachingNewActivity.sendInstruct. The title can be set before or after the view exists:
 * setDisplayName stores it and writes it only while name_text is bound, and onCreateView writes
 * the stored value once binding is done.
 */
package com.almevel.acfragment;

import android.content.Context;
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
import com.almevel.entity.WebSocketMsgContentBase;

/**
 * 上课控制界面，有ppt等资源时
 */
public class TeachingControlFragmentForPPT extends TeachingControlFragmentBase {

    /**
     * Last name passed to setDisplayName, kept so that onCreateView can show a name that was set
     * before the view was inflated.
     */
    String title;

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
    float scale = 0f;

    /**
     * touchStartX and touchStartTime hold the position and time of the latest ACTION_DOWN;
     * ACTION_UP reads them to measure the swipe.
     */
    int touchStartX;
    long touchStartTime;

    private Context context;

    public TeachingControlFragmentForPPT() {
        super();
    }

    public TeachingControlFragmentForPPT(Context context) {
        super();
        this.context = context;
    }


    private void showTitle() {
        name_text.setText(title);
    }

    private void setupTouchListener() {
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下到抬起不超过1秒且横向滑动超过100像素时翻页
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartX = (int) event.getX();
                    touchStartTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int touchCurrentX = (int) event.getX();
                    // Example: down at x=300 and up at x=450 within 800 ms is a 150 px move to the
                    // right and sends the previous-page command. Up at x=180 is a 120 px move to
                    // the left and sends next page. A move of exactly 100 px, or any release after
                    // more than 1000 ms, sends nothing.
                    if (System.currentTimeMillis() - touchStartTime <= 1000) {
                        if (touchCurrentX - touchStartX > 100) {
                            WebSocketMsgContentBase taskBase = new WebSocketMsgContentBase();
                            taskBase.setInstructContent(WebSocketMsgContentBase.CONTROL_LAST);///上一页
                            taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                            TeachingNewActivity.sendInstruct(taskBase);
                        } else if (touchStartX - touchCurrentX > 100) {
                            WebSocketMsgContentBase taskBase = new WebSocketMsgContentBase();
                            taskBase.setInstructContent(WebSocketMsgContentBase.CONTROL_NEXT);///下一页
                            taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                            TeachingNewActivity.sendInstruct(taskBase);
                        }
                    }
                }
                // Returning true consumes ACTION_DOWN, which is what lets the view keep receiving
                // the rest of the gesture, including the ACTION_UP that triggers paging.
                return true;
            }
        });
    }

    @Override
    public void setDisplayName(String taskname) {
        title = taskname;
        // name_text is null before onCreateView binds it and again after onDestroyView unbinds it;
        // in those windows only title is updated.
        if (null != (name_text)) {
            showTitle();
        }
    }

    @OnClick({R.id.close, R.id.last, R.id.next, R.id.jian, R.id.jia})
    public void onClick(View view) {
        WebSocketMsgContentBase taskBase = new WebSocketMsgContentBase();
        // close also copies the inherited task's id, third id and file type next to the session
        // id, while last and next carry only the paging command and the session id.
        switch (view.getId()) {
            case R.id.close:
                taskBase.setInstructContent(4);///关闭资源
                taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                taskBase.setTaskId(task.getId());
                taskBase.setThirdId(task.getThirdId());
                taskBase.setFileType(task.getFileType());
                TeachingNewActivity.sendInstruct(taskBase);
                break;
            case R.id.last:
                taskBase.setInstructContent(WebSocketMsgContentBase.CONTROL_LAST);///上一页
                taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                TeachingNewActivity.sendInstruct(taskBase);
                break;
            case R.id.next:
                taskBase.setInstructContent(WebSocketMsgContentBase.CONTROL_NEXT);///下一页
                taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                TeachingNewActivity.sendInstruct(taskBase);
                break;
            case R.id.jian:
                break;
            case R.id.jia:
                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myFragmentView;
        // Binding has to happen before showTitle and setupTouchListener, because both use bound
        // fields.
        myFragmentView = inflater.inflate(R.layout.fragment_teaching_control, null);
        ButterKnife.bind(this, myFragmentView);
        showTitle();
        setupTouchListener();
        return myFragmentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, which is what makes setDisplayName skip showTitle
        // once the view is gone.
        ButterKnife.unbind(this);
    }
}
