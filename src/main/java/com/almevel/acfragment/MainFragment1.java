/*
 * Shows the user's IM conversation list and keeps it current. Three paths refill the shared
 * conversations list through ImManager.collectConversations, refresh the adapter and toggle the
 * empty view: the sendMsg broadcast, the getMsg broadcast, and MessageEvent notifications with a
 * non-null argument. Taps route by peer id to the friend message list, to a task list chosen by
 * the user's identity, or to a chat screen. Long presses open a menu that deletes a conversation
 * or makes it top, with make-top times kept in the static readTimes map and saved per user through
 * PreferenceStore.
 */
package com.almevel.acfragment;

import animation.recycler.item.animators.ListItemAnimator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.MainActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.NewFriendMsgListActivity;
import com.almevel.activity.TaskListStudentActivity;
import com.almevel.activity.TaskListTeacherActivity;
import com.almevel.adapter.ChatListAdapter;
import com.almevel.im.ImManager;
import com.almevel.im.ui.ChatActivity;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.OnItemClickListener;
import com.almevel.utils.OnItemLongClickListener;
import com.almevel.utils.PreferenceStore;
import com.almevel.views.MsgMenuDialog;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息
 */
public class MainFragment1 extends BaseFragment implements OnItemClickListener,OnItemLongClickListener,Observer {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.empty)
    View empty;
    @Bind(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Maps a peer id to the time it was made top, in milliseconds as text. onCreateView loads it
     * from PreferenceStore, each change writes it back as JSON, and onDestroy clears and nulls it;
     * being static, it is shared by every instance.
     */
    public static Map<String, String> readTimes;
    private LinearLayoutManager layoutManager;
    private ChatListAdapter adapter;
    /**
     * Refilled in place by collectConversations. The adapter holds this same list, so it must be
     * refilled before adapter.refresh is called.
     */
    private List<TIMConversation> conversations = new ArrayList<>();

    private void initView() {
        empty_tv.setText("暂无消息");
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation((LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChatListAdapter(getActivity(), conversations);
        adapter.setOnItemClickListener((OnItemClickListener) this);
        adapter.setOnItemLongClickListener((OnItemLongClickListener)this);
        // Sorts the list that onCreateView already collected before it is first shown.
        adapter.sortConversations();
        recyclerView.setAdapter(adapter);
        updateEmptyState();

        recyclerView.setItemAnimator(new ListItemAnimator());//条目动画

    }
    /**
     * When there are no conversations it shows the empty view and hides the list, and the reverse
     * otherwise. The null check skips the update once unbind has cleared the views.
     */
    private void updateEmptyState() {
        if(empty != null) {
            empty.setVisibility(ListUtils.isEmpty(conversations) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(conversations) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Both receivers do the same work for their action: refill the list for the user's identity,
     * refresh the adapter and update the empty state.
     */
    private BroadcastReceiver sendMsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ImManager.getInstance().collectConversations(conversations,  MyApplication.getUser(getActivity()).getIdentity().getIdentity());
            adapter.refresh();
            updateEmptyState();
        }
    };
    private BroadcastReceiver getMsgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ImManager.getInstance().collectConversations(conversations, MyApplication.getUser(getActivity()).getIdentity().getIdentity());
            adapter.refresh();
            updateEmptyState();
        }
    };

    @Override
    public void onItemClick(int position, View view) {
        // A position of -1 does not point to a row, so the click is ignored.
        if (position != -1) {
        TIMConversationExt conversationExt = new TIMConversationExt(conversations.get(position));
            switch (conversations.get(position).getPeer()){
                case "2000":
                    // Marks the conversation read only when it has unread messages, then sends the
                    // new total unread count to MainActivity and redraws just this row.
                    if(conversationExt.getUnreadMessageNum()>0) {
                        conversationExt.setReadMessage(null,null);
                        ((MainActivity) getActivity()).updateMsgCount((int) ImManager.getInstance().getUnreadCount());
                        adapter.notifyItemChanged(position);
                    }
                    startActivity(new Intent(getActivity(),NewFriendMsgListActivity.class));
                    break;
                case "3000":
                case "3001":
                    if(conversationExt.getUnreadMessageNum()>0) {
                        conversationExt.setReadMessage(null,null);
                        ((MainActivity) getActivity()).updateMsgCount((int) ImManager.getInstance().getUnreadCount());
                        adapter.notifyItemChanged(position);
                    }
                    // Identity 1 opens the teacher task list; any other identity opens the student
                    // one.
                    if (MyApplication.getUser(getActivity()).getIdentity().getIdentity() == 1) {
                        startActivity(new Intent(getActivity(), TaskListTeacherActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), TaskListStudentActivity.class));
                    }
                    break;
                default:
                    // The chat title is read from the clicked row's username view, not from the
                    // conversation object.
                    String username = ((TextView) view.findViewById(R.id.username)).getText().toString();
                    ChatActivity.start(getActivity(), conversations.get(position).getPeer(), username,conversations.get(position).getType());
                    break;
            }


        }
    }

    @Override
    public void onItemLongClick(final int position, View view) {
        if(position != -1) {
            final TIMConversation target = conversations.get(position);
            MsgMenuDialog dialog = new MsgMenuDialog(getActivity(),target) {
                @Override
                public void onDelete() {

                    TIMConversationExt conversationExt = new TIMConversationExt(target);
                    conversationExt.setReadMessage(null,null);
                    ImManager.getInstance().deleteConversation(target.getType(), target.getPeer());
                    // The list may have been refilled while the dialog was open, so the row is
                    // looked up again by peer and type.
                    for (int i = 0; i < conversations.size(); i++) {
                        if (conversations.get(i).getPeer().equals(target.getPeer()) && conversations.get(i).getType() == target.getType()) {
                            conversations.remove(i);
                            adapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                    ((MainActivity) MainFragment1.this.getActivity()).updateMsgCount((int) ImManager.getInstance().getUnreadCount());
                    // The empty view is toggled only when the last row is gone; otherwise
                    // notifyItemRemoved has already updated the list.
                    if (conversations.isEmpty()) updateEmptyState();
                }

                @Override
                public void onMakeTop(int read) {
                    // A read value of 0 stores the current time for this peer, and any other value
                    // removes the entry. In both cases the whole map is saved as JSON under the
                    // user's uid and the adapter is refreshed.
                    if(read == 0) {
                        readTimes.put(target.getPeer(), System.currentTimeMillis()+"");
                        PreferenceStore.getInstance(MyApplication.getContext()).setImMakeTopMap(MyApplication.getUser(MainFragment1.this.getActivity()).getUid(),JsonUtils.toJson(readTimes));
                        adapter.refresh();
                    }else {
                        readTimes.remove(target.getPeer());
                        PreferenceStore.getInstance(MyApplication.getContext()).setImMakeTopMap(MyApplication.getUser(MainFragment1.this.getActivity()).getUid(),JsonUtils.toJson(readTimes));
                        adapter.refresh();
                    }

                }
            };
            dialog.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two receiver registrations made in onCreateView.
        getActivity().unregisterReceiver(sendMsgReceiver);
        getActivity().unregisterReceiver(getMsgReceiver);
        // Because readTimes is static, it is emptied and dropped here; the next onCreateView loads
        // it again from PreferenceStore.
        if(readTimes!=null){
            readTimes.clear();
            readTimes=null;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only a non-null argument triggers a refill; a null notification is ignored.
        if(arg!=null){
            //有新消息
            ImManager.getInstance().collectConversations(conversations, MyApplication.getUser(getActivity()).getIdentity().getIdentity());
            adapter.refresh();
            updateEmptyState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MessageEvent.getInstance().addObserver(this);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main1, null);
        ButterKnife.bind(this, inflate);

        IntentFilter sendMsgFilter = new IntentFilter("sendMsg");
        getActivity().registerReceiver(sendMsgReceiver,sendMsgFilter);
        IntentFilter getMsgFilter = new IntentFilter("getMsg");
        getActivity().registerReceiver(getMsgReceiver, getMsgFilter);

        // Loads this user's saved make-top map into the static readTimes before the list is built.
        String makeTopMap = PreferenceStore.getInstance(MyApplication.getContext()).getImMakeTopMap(MyApplication.getUser(getActivity()).getUid());
        readTimes = JsonUtils.parseStringMap(makeTopMap);

        // Conversations are collected before initView, so sortConversations and the first
        // empty-state check see the filled list.
        ImManager.getInstance().collectConversations(conversations, MyApplication.getUser(getActivity()).getIdentity().getIdentity());
        initView();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observer removal is paired with the addObserver call at the start of onCreateView.
        MessageEvent.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

}
