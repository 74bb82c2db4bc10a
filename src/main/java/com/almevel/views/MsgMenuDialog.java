/*
 * Builds a menu dialog for one TIMConversation with two entries, makeTop and delete. The
 * constructor inflates and binds the layout and creates the AlertDialog. It chooses the makeTop
 * label by whether the peer is a key in MainFragment1.readTimes. show displays the dialog at six
 * sevenths of the screen width. A tap dismisses it and calls onMakeTop or onDelete; these have no
 * body here, so only a subclass that overrides them receives the choice.
 */
package com.almevel.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.MainFragment1;
import com.almevel.activity.MainActivity;
import com.tencent.imsdk.TIMConversation;

public class MsgMenuDialog {

    private Context context;
    private AlertDialog dialog;
    private View view;
    /**
     * 1 when readTimes contains the peer, otherwise 0; passed unchanged to onMakeTop.
     */
    private int topState;
    private TIMConversation conversation;

    @Bind(R.id.makeTop)
    TextView makeTop;
    @Bind(R.id.delete)
    TextView delete;

    public MsgMenuDialog(Context context, TIMConversation conversation) {
        this.context = context;
        this.conversation = conversation;

        this.view = View.inflate(context, R.layout.dialog_msgmenu, null);

        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context).setView(view).create();
        topState = MainFragment1.readTimes.containsKey(conversation.getPeer()) ? 1 : 0;
        if (topState == 0) {
            makeTop.setText("置顶聊天");
        } else if (topState == 1) {
            makeTop.setText("取消置顶");
        }
    }

    public void onDelete() {
    }

    public void onMakeTop(int mode) {
    }


    public void show() {
        dialog.setCancelable(true);
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is six sevenths of the screen: 1080 px gives 925 after truncation. The context
        // must be an Activity for this cast.
        params.width = (int)(6.0f*MainActivity.getScreenWidth((Activity) context)/7.0f);
        dialog.getWindow().setAttributes(params);
    }

    @OnClick({R.id.makeTop, R.id.delete})
    public void onClick(View view) {
        // Dismissed before dispatch, so the hooks run with the dialog already closed.
        dialog.dismiss();
        switch (view.getId()) {
            case R.id.makeTop:
                onMakeTop(topState);
                break;
            case R.id.delete:
                onDelete();
                break;
        }
    }
}
