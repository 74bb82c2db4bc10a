/*
 * Shows incoming friend requests, each with the sender's avatar, name and message, and an add
 * button only for requests whose state is 1. Pressing add sends a request built from the logged-in
 * user's and the friend's details. On success the item's state becomes 0 and the list is redrawn,
 * so the button gives way to the text label. The adapter keeps its own reference to the list so it
 * can look items up by position.
 */
package com.almevel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MyApplication;
import com.almevel.adapter2.BaseViewHolder;
import com.almevel.adapter2.HolderListAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.NewFriendMsgBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.HeadView;

import java.util.List;
import java.util.Map;

public class NewFriendMsgAdapter extends HolderListAdapter<NewFriendMsgBean> {

    private List<NewFriendMsgBean> messages;
    private Context context;

    public NewFriendMsgAdapter(Context context, List messages) {
        super(messages);
        this.context = context;
        this.messages = messages;
    }

    @Override
    public BaseViewHolder createHolder() {
        return new MyNewFriendHolder();
    }

    class MyNewFriendHolder extends BaseViewHolder<NewFriendMsgBean> {
        @Bind(R.id.header)
        HeadView header;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.msg)
        TextView msg;
        @Bind(R.id.add)
        Button add;
        @Bind(R.id.textView)
        TextView textView;

        @Override
        public View createView() {
            View view = View.inflate(context, R.layout.item_newfriend_msg_list, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void bindView(NewFriendMsgBean mData, final int position) {
            username.setText(mData.getFriendName());
            msg.setText(mData.getMsg());
            // The state is compared as a string from the literal side, so a null state counts as
            // not pending and shows the label.
            if ("1".equals(mData.getState())) {
                add.setVisibility(View.VISIBLE);
                textView.setVisibility(View.INVISIBLE);
            } else {
                add.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.VISIBLE);
            }
            header.setUserInfo(mData.getFriendNo(), mData.getFriendName(), mData.getFriendHead());
            // A new listener is set on each bind, so a recycled button acts on this row's position
            // and not on the one it was first bound to.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFriend(position);
                }
            });
        }
    }

    private void addFriend(final int position) {
        // The item is looked up by the position captured when the row was bound.
        final NewFriendMsgBean friend = messages.get(position);
        User user = MyApplication.getUser(context);                // 当前登录用户信息
        // Every field goes into a SortTreeMap, and that map passes through
        // RequestSigner.signParams before ApiRequests.addFriend sends it.
        Map params = new SortTreeMap();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("userNo", user.getUserNo());
        params.put("userPersonName", user.getRealName());
        params.put("friendNo", friend.getFriendNo());
        params.put("friendName", friend.getFriendName());
        android.network.ResponseHandler responseHandler = new android.network.ResponseHandler(context) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                Toast.makeText(NewFriendMsgAdapter.this.context, "添加好友成功", Toast.LENGTH_SHORT).show();
                // Setting state to 0 makes the next bindView hide add and show the label, and
                // notifyDataSetChanged triggers that rebind.
                friend.setState("0");
                NewFriendMsgAdapter.this.notifyDataSetChanged();
            }
        };
        ApiRequests.addFriend(context, RequestSigner.signParams(params), responseHandler);
    }
}
