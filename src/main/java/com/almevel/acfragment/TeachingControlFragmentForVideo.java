/*
 * Shows playback controls for a video during a class session and sends each button press as a
 * command. onClick builds a WebSocketMsgContentBase carrying the session id from
 * TeachingNewActivity.teachingInfo and the ids of the inherited task, then hands it to
 * TeachingNewActivity.sendInstruct. As in the presentation controls, setDisplayName keeps the
 * title in a field and writes it only while name_text is bound, and onCreateView writes it once
 * binding is done. This variant adds no touch handling.
 */
package com.almevel.acfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.activity.TeachingNewActivity;
import com.almevel.entity.WebSocketMsgContentBase;

/**
 * 上课控制界面，有视频时
 */
public class TeachingControlFragmentForVideo extends TeachingControlFragmentBase {

    /**
     * Holds the title between setDisplayName and the next showTitle, so a name set before
     * inflation still appears.
     */
    String title;

    @Bind(R.id.name)
    TextView name_text;
    @Bind(R.id.play)
    ImageButton play;
    @Bind(R.id.stop)
    ImageButton stop;
    @Bind(R.id.close)
    ImageButton close;
    @Bind(R.id.last)
    ImageButton last;
    @Bind(R.id.next)
    ImageButton next;
    @Bind(R.id.screenfull)
    Button screenfull;
    private void showTitle() {
        name_text.setText(title);
    }

    @Override
    public void setDisplayName(String taskname) {
        title = taskname;
        // name_text is null until onCreateView binds it and again after onDestroyView unbinds it.
        if (null != (name_text)) {
            showTitle();
        }
    }


    @OnClick({R.id.close, R.id.stop, R.id.play, R.id.last, R.id.next, R.id.screenfull})
    public void onClick(View view) {


        WebSocketMsgContentBase taskBase = new WebSocketMsgContentBase();
        // Only close adds the file type. play, stop, last and next send their command with the
        // session, task and third ids, and here last and next send the backward and forward
        // commands instead of the page commands the presentation controls use.
        switch (view.getId()) {
            case R.id.close:
                taskBase.setInstructContent(4);///关闭资源
                taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                taskBase.setTaskId(task.getId());
                taskBase.setThirdId(task.getThirdId());
                taskBase.setFileType(task.getFileType());
                TeachingNewActivity.sendInstruct(taskBase);
                break;
            case R.id.play:
                taskBase.setInstructContent(WebSocketMsgContentBase.CONTROL_PLAY);///播放资源
                taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                taskBase.setTaskId(task.getId());
                taskBase.setThirdId(task.getThirdId());
                TeachingNewActivity.sendInstruct(taskBase);
                break;
            case R.id.stop:
                taskBase.setInstructContent(9);///停止资源
                taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                taskBase.setTaskId(task.getId());
                taskBase.setThirdId(task.getThirdId());
                TeachingNewActivity.sendInstruct(taskBase);
                break;
            case R.id.last:
                taskBase.setInstructContent(WebSocketMsgContentBase.CONTROL_BACKWARD);///快退
                taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                taskBase.setTaskId(task.getId());
                taskBase.setThirdId(task.getThirdId());
                TeachingNewActivity.sendInstruct(taskBase);
                break;
            case R.id.next:
                taskBase.setInstructContent(WebSocketMsgContentBase.CONTROL_FORWARD);///快进
                taskBase.setHistoryId(TeachingNewActivity.teachingInfo.getId());
                taskBase.setTaskId(task.getId());
                taskBase.setThirdId(task.getThirdId());
                TeachingNewActivity.sendInstruct(taskBase);
                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myFragmentView;
        myFragmentView = inflater.inflate(R.layout.fragment_teaching_control_video, null);
        // Binding has to come before showTitle, which writes into name_text.
        ButterKnife.bind(this, myFragmentView);
        showTitle();
        return myFragmentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so later setDisplayName calls only store the title.
        ButterKnife.unbind(this);
    }
}
