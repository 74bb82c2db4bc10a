/*
 * Settings screen for a one-to-one chat with the peer whose id arrives in the "userName" extra.
 * onCreate asks the Tencent IM friendship manager for the peer's profile. Either callback then
 * calls refreshUserInfo, which sets the pin and mute switches from stored state and only
 * afterwards attaches their listeners. Pinning is kept in the MainFragment1.readTimes map and
 * persisted as JSON under the current user's uid. Muting is kept as TableNoticeFilter rows.
 * Clearing history asks for confirmation first, then deletes the local messages and the
 * conversation.
 */
package com.almevel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.acfragment.MainFragment1;
import com.almevel.entity.EventBusMsg;
import com.almevel.entity.TableNoticeFilter;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.views.HeadView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class ChatConfigForSingleActivity extends BaseViewActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.img_header)
    HeadView imgHeader;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_images)
    TextView textImages;
    @Bind(R.id.text_files)
    TextView textFiles;
    @Bind(R.id.switch_maketop)
    SwitchCompat switchMaketop;
    @Bind(R.id.switch_notice)
    SwitchCompat switchNotice;
    @Bind(R.id.clear_layout)
    RelativeLayout clearLayout;


    /**
     * Peer id used as the conversation key, the readTimes key and the TableNoticeFilter userId.
     */
    private String peerUserName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_single);
        ButterKnife.bind(this);
        showBackButton(true);
        // Must be read before loadUserProfile, which builds its request list from it.
        peerUserName = getIntent().getStringExtra("userName");
        setTitleText(getResources().getString(R.string.config_for_single));
        loadUserProfile();
    }

    /**
     * Runs from the profile callbacks. The name and avatar are filled in only when userProfile
     * is set.
     */
    private void refreshUserInfo() {
        switchMaketop.setChecked(MainFragment1.readTimes.containsKey(peerUserName));
        // Any count above zero shows as muted, so duplicate rows still give one switch state.
        int noticeFilterCount = DataSupport.where("userId = ?", peerUserName).count(TableNoticeFilter.class);
        switchNotice.setChecked(noticeFilterCount != 0);
        // Listeners are attached after setChecked, so loading the stored state is not written back
        // as if the user had toggled it.
        switchMaketop.setOnCheckedChangeListener(this);
        switchNotice.setOnCheckedChangeListener(this);
        if (userProfile != null) {
            textName.setText(userProfile.getNickName());
            imgHeader.setUserInfo(peerUserName, userProfile.getNickName(), userProfile.getFaceUrl());
        }
    }

    @OnClick({R.id.clear_layout, R.id.text_images, R.id.text_files, R.id.text_qr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_layout:
                //清空聊天记录
                CountdownDialog.showChoiceDialog("提醒", "确定删除和" + (userProfile != null ? userProfile.getNickName() : peerUserName) + "的聊天记录吗?", "清空", "取消",
                        this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // C2C conversation keyed by the peer id, the same key used by
                                // deleteConversation below.
                                TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerUserName);
                                TIMConversationExt ext = new TIMConversationExt(timConversation);
                                ext.deleteLocalMessage(new TIMCallBack() {//全部删除
                                    @Override
                                    public void onError(int i, String s) {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // Both the "getMsg" broadcast and the ClearImMsg event let
                                        // other screens reload their message lists.
                                        sendBroadcast(new Intent("getMsg"));
                                        EventBus.getDefault().post(new EventBusMsg.ClearImMsg());
                                        Toast.makeText(ChatConfigForSingleActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // Runs right after deleteLocalMessage is started rather than in
                                // its callback, so the two do not wait for each other. A failed
                                // message delete shows nothing, because onError is empty.
                                TIMManagerExt.getInstance().deleteConversation(TIMConversationType.C2C, peerUserName);
                            }
                        }, null);
                break;
            case R.id.text_images:
                //图片列表
                startActivity(new Intent(this, ChatImageListActivity.class));
                break;
            case R.id.text_files:
                //文件列表
                startActivity(new Intent(this, ChatFileListActivity.class));
                break;
            case R.id.text_qr:
                //二维码
                if (userProfile != null)
                    TwoCodeActivity.start2(this, peerUserName, userProfile.getFaceUrl(), userProfile.getNickName(), 1);
                break;
        }
    }

    /**
     * Stays null until onSuccess. refreshUserInfo and onClick check it before reading the nickname
     * or avatar.
     */
    TIMUserProfile userProfile;

    /**
     * Asks for the profile of exactly one user, the peer. On error it logs and still gives the
     * switches their stored state and listeners.
     */
    private void loadUserProfile() {
        List<String> list = new ArrayList<>();
        list.add(peerUserName);
        TIMFriendshipManager.getInstance().getUsersProfile(list, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
                LogUtil.logDebug("获取用户信息失败");
                refreshUserInfo();
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // Only the first entry is read, since the request list held exactly one id.
                userProfile = timUserProfiles.get(0);
                refreshUserInfo();
            }
        });
    }

    public void jumpTo(View view) {
        // Reads the extra again rather than using peerUserName; both hold the same value.
        PersonalCardActivity.start(this, getIntent().getStringExtra("userName"), "", "");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_maketop:
                if (isChecked) {
                    // The stored value is the current time in milliseconds as text. What marks a
                    // chat as pinned is the key's presence, which refreshUserInfo tests with
                    // containsKey. The whole map is serialized and saved each time.
                    MainFragment1.readTimes.put(peerUserName, System.currentTimeMillis() + "");
                    PreferenceStore.getInstance(MyApplication.getContext()).setImMakeTopMap(MyApplication.getUser(this).getUid(), JsonUtils.toJson(MainFragment1.readTimes));
                } else {
                    MainFragment1.readTimes.remove(peerUserName);
                    PreferenceStore.getInstance(MyApplication.getContext()).setImMakeTopMap(MyApplication.getUser(this).getUid(), JsonUtils.toJson(MainFragment1.readTimes));
                }
                // Sent in both branches, so the message list re-sorts after pinning and unpinning
                // alike.
                sendBroadcast(new Intent("getMsg"));
                break;
            case R.id.switch_notice:
                if (isChecked) {
                    //添加到消息过滤列表中
                    TableNoticeFilter filter = new TableNoticeFilter();
                    filter.setUserId(peerUserName);
                    // Each check adds a new row. Unchecking deletes every row for the peer, so
                    // duplicates go together.
                    filter.save();
                } else {
                    //从消息过滤列表中移除
                    DataSupport.deleteAll(TableNoticeFilter.class, "userId = ?", peerUserName);
                }
                break;
        }
    }
}
