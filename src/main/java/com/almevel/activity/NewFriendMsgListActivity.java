/*
 * Lists the signed-in user's friend-request messages, opens a one-to-one chat on tap and deletes a
 * message on long press. onCreate binds the views and starts requestFriendMsgs. Its success
 * handler parses the response into friendMsgs and installs a new adapter over that list. A long
 * press shows a one-item menu; choosing it sends the delete request and removes the row locally at
 * once, without waiting for the server.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.NewFriendMsgAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.NewFriendMsgBean;
import com.almevel.entity.ResponseResult;
import com.almevel.im.ui.ChatActivity;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.PublicMenuDialog;
import com.tencent.imsdk.TIMConversationType;
import com.zhaojin.myviews.Loading;

import java.util.List;
import java.util.Map;

public class NewFriendMsgListActivity extends BaseViewActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
private   NewFriendMsgAdapter msgAdapter;
@Bind(R.id.mListView)
ListView mListView;
private List<NewFriendMsgBean> friendMsgs;
@Bind(R.id.empty)
RelativeLayout empty;

    /**
     * 请求好友消息
     */
    private void requestFriendMsgs() {
        Map<String,String> maps=new SortTreeMap<>();
        maps.put("uid", MyApplication.getUser(this).getUid());
        maps.put("token", MyApplication.getUser(this).getToken());
        maps.put("userNo", MyApplication.getUser(this).getUserNo());
        // Unlike deleteFriendMsg, this request's handler is given a Loading indicator created by
        // Loading.show.
        ResponseHandler responseHandler=new ResponseHandler(this, Loading.show(null, this, "正在加载")){
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                friendMsgs= JsonUtils.parseJsonArray(result.getResult(),NewFriendMsgBean.class);
                // The long-click code edits friendMsgs and notifies this adapter, so the adapter
                // must be built around this same list object.
                msgAdapter=new NewFriendMsgAdapter(NewFriendMsgListActivity.this,friendMsgs);
                mListView.setAdapter(msgAdapter);
                // The empty layout is tied to the list only once a response has been parsed.
                mListView.setEmptyView(empty);
            }
        };
        ApiRequests.getAddFriendRequest(this, RequestSigner.signParams(maps),responseHandler);
    }

    /**
     * 删除好友请求消息
     *
     * @param position 要删除的消息在列表中的位置
     */
    private void deleteFriendMsg(int position) {
        Map<String,String> params=new SortTreeMap<>();
        params.put("uid", MyApplication.getUser(this).getUid());
        params.put("token", MyApplication.getUser(this).getToken());
        params.put("userNo", MyApplication.getUser(this).getUserNo());
        // friendNo is read at the position now, so this must run before the row is removed from
        // friendMsgs.
        params.put("friendNo", friendMsgs.get(position).getFriendNo());
        ResponseHandler responseHandler=new ResponseHandler(this){
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
            }
        };
        ApiRequests.deleteAddFriendRequest(this,RequestSigner.signParams(params),responseHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_msg_list);
        ButterKnife.bind(this);
        setTitleText("新的好友");
        showBackButton(true);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        requestFriendMsgs();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens a C2C conversation with the sender, passing the message's friendNo and friendName
        // to ChatActivity.
        ChatActivity.start(this,friendMsgs.get(position).getFriendNo(),friendMsgs.get(position).getFriendName(),TIMConversationType.C2C);
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        new PublicMenuDialog(this,"删除"){
            @Override
            public void onItemSelected(int which) {
                // The order matters because deleteFriendMsg reads friendMsgs.get(position) before
                // remove shifts later rows up by one. For example, deleting row 2 of 5 must send
                // row 2's friendNo, not the one from what was row 3.
                deleteFriendMsg(position);
                friendMsgs.remove(position);
                msgAdapter.notifyDataSetChanged();
            }
        }.show();
        // Returning true consumes the long press, so onItemClick does not also open a chat.
        return true;
    }
}
