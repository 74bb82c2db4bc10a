/*
 * Drives a group chat's settings screen. onCreate binds views, reads the group id from the
 * "userName" extra, sets the pin and mute switches from local state and fetches the group detail.
 * The reply is stored in the static groupDetail, and the header, name, member count, type and
 * avatar row are redrawn from it. Switch changes write local state and broadcast "getMsg". Row
 * clicks open other screens, clear history, quit the group, or let the owner rename the group or
 * change its avatar. Results from launched screens come back through onActivityResult.
 */
package com.almevel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.model.FormFile;
import com.su.zhaorui.R;
import com.almevel.acfragment.MainFragment1;
import com.almevel.api.ApiRequests;
import android.network.StringResponseHandler;
import com.almevel.entity.EventBusMsg;
import com.almevel.entity.GroupDetail;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TableNoticeFilter;
import com.almevel.entity.User;
import com.almevel.utils.CountdownDialog;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ToastUtils;
import com.almevel.views.GroupTypeImg;
import com.almevel.views.HeadView;
import com.almevel.views.HeaderPicker;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.zhaojin.myviews.Loading;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 群聊设置
 */

public class ChatConfigForGroupActivity extends BaseViewActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.exit_group)
    RelativeLayout mExitGroup;
    @Bind(R.id.rel_users)
    RelativeLayout mRelUsers;
    @Bind(R.id.head_img)
    HeadView headImg;
    @Bind(R.id.groupName_txt)
    TextView groupNameTxt;
    @Bind(R.id.group_name1)
    TextView headGroupNameTxt;
    @Bind(R.id.switch_maketop)
    SwitchCompat switchMaketop;
    @Bind(R.id.switch_notice)
    SwitchCompat switchNotice;
    @Bind(R.id.clear_layout)
    RelativeLayout clearLayout;
    @Bind(R.id.group_imgs)
    TextView groupImgs;
    @Bind(R.id.group_file)
    TextView groupFile;
    @Bind(R.id.count_txt)
    TextView countTxt;
    @Bind(R.id.headLayout)
    LinearLayout headLayout;
    @Bind(R.id.group_qr)
    TextView mGroupQr;
    @Bind(R.id.group_type)
    GroupTypeImg mGroupType;

    /**
     * Held at class level, not per instance. It stays null until the first detail reply arrives
     * and is reset to null in onDestroy.
     */
    public static GroupDetail groupDetail;
    private User currentUser;
    /**
     * The IM group id, taken from the "userName" extra. It is the key for every server request,
     * the pin map and the notice filter rows.
     */
    private String groupId;

    /**
     * Stays null until the owner taps the avatar. onActivityResult forwards results to it only
     * once it exists.
     */
    private HeaderPicker headUploader;

    /**
     * Order matters: ButterKnife.bind must fill the fields before initSwitches touches them, and
     * currentUser and groupId must be set before initSwitches and loadGroupDetail read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_group);
        ButterKnife.bind(this);
        showBackButton(true);
        currentUser = MyApplication.getUser(this);
        groupId = getIntent().getStringExtra("userName");
        setTitleText(getResources().getString(R.string.config_for_group));
        initSwitches();
        loadGroupDetail();

    }

    /**
     * Clearing the static detail here means anything reading it after this screen is destroyed
     * sees null rather than this group.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        groupDetail = null;
    }

    /**
     * Checked states are set before the listeners are attached, so restoring them does not fire
     * onCheckedChanged and rewrite the stored state. The group counts as pinned when readTimes
     * holds its id. It counts as muted when at least one TableNoticeFilter row has its id as
     * userId.
     */
    private void initSwitches() {
        switchMaketop.setChecked(MainFragment1.readTimes.containsKey(groupId));
        switchNotice.setChecked(DataSupport.where("userId = ?", groupId).count(TableNoticeFilter.class) != 0);

        // For exit_group this replaces the debounced listener set by the binder. rel_users is not
        // in the @OnClick list, so this is its only click route.
        mExitGroup.setOnClickListener(this);
        mRelUsers.setOnClickListener(this);
        switchMaketop.setOnCheckedChangeListener(this);
        switchNotice.setOnCheckedChangeListener(this);
    }

    /**
     * Builds a picker over the avatar's inner image view. When the picker hands back a file,
     * showImage uploads it as the multipart part "groupHead" with uid, token and group id. It
     * reads groupDetail, which the head_img click checks for null before calling here.
     */
    private void initHeadUploader() {
        headUploader = new HeaderPicker(this, headImg.head) {
            @Override
            public void showImage(File file) {
                super.showImage(file);
                FormFile[] files = {new FormFile("groupHead", file, "groupHead", null)};

                // All entries are added before signParams runs, so the signature covers the full
                // set.
                Map<String, String> params = new SortTreeMap<>();
                User user = MyApplication.getUser(ChatConfigForGroupActivity.this);
                params.put("uid", user.getUserNo());
                params.put("token", user.getToken());
                params.put("otherGroupId", groupDetail.getOtherGroupId());

                StringResponseHandler handler = new StringResponseHandler(ChatConfigForGroupActivity.this,
                        Loading.show(null, ChatConfigForGroupActivity.this, "正在提交...")) {
                    @Override
                    protected void onBusinessSuccess(ResponseResult result) {
                        super.onBusinessSuccess(result);
                        // On success the returned "newHeadPath" is written into groupDetail so
                        // later screens get the new icon. A JSON error is only printed, and the
                        // avatar then keeps whatever showImage drew.
                        try {
                            JSONObject jsonObject = new JSONObject(result.getResult());
                            String newHeadPath = jsonObject.getString("newHeadPath");
                            groupDetail.setGroupIcon(newHeadPath);
                            headImg.loadGroupAvatar(groupDetail.getOtherGroupId(), groupDetail.getGroupNickName(), newHeadPath);
                            Toast.makeText(ChatConfigForGroupActivity.this, "群头像修改成功", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                };
                ApiRequests.modifyGroupHead(ChatConfigForGroupActivity.this, RequestSigner.signParams(params), files, handler);
            }
        };
    }

    /**
     * Called from onCreate and again after member add or delete results. SortTreeMap is a TreeMap,
     * so the keys are kept in sorted order.
     */
    private void loadGroupDetail() {
        TreeMap<String, String> params = new SortTreeMap<>();
        params.put("userNo", currentUser.getUserNo());
        params.put("otherGroupId", groupId);//tim的群 id
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this)) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // An empty result leaves groupDetail and the screen unchanged.
                if (!result.getResult().isEmpty()) {
                    groupDetail = JsonUtils.fromJson(result.getResult(), GroupDetail.class);
                    refreshGroupInfo();
                }
            }
        };
        ApiRequests.getImGroupDetail(this, RequestSigner.signParams(params), handler);
    }

    /**
     * Does nothing while the detail is null. The count text is the member list size plus "人", for
     * example 12 members gives "12人".
     */
    private void refreshGroupInfo() {
        if (groupDetail != null) {
            headImg.loadGroupAvatar(groupDetail.getOtherGroupId(), groupDetail.getGroupNickName(), groupDetail.getGroupIcon());
            headGroupNameTxt.setText(groupDetail.getGroupName());
            groupNameTxt.setText(groupDetail.getGroupName());
            countTxt.setText(groupDetail.getMembers().size() + "人");
            mGroupType.setType(groupDetail.getGroupType());
            refreshMembers();
        }
    }

    /**
     * Rebuilds the avatar row with up to five members followed by add and delete tiles. It needs a
     * non-null groupDetail whose member list and owner id are present.
     */
    private void refreshMembers() {
        // Clearing first keeps a reload from appending a second set of tiles.
        headLayout.removeAllViews();
        // Caps the avatars at five. For example, 8 members shows the first 5, and 3 members shows
        // all 3.
        int showSize = groupDetail.getMembers().size() > 5 ? 5 : groupDetail.getMembers().size();
        // Splits the width left after 128 scaled units into seven equal squares, for five avatars
        // plus add and delete. For example, 1080 px at scaled density 3 gives (1080 − 384) / 7 =
        // 99 px.
        int width = (int) ((getScreenWidth(this) - 128 * getScaledDensity(this)) / 7);

        for (int i = 0; i < showSize; i++) {
            GroupDetail.MembersBean membersBean = groupDetail.getMembers().get(i);
            HeadView headView = new HeadView(this);
            headView.setLayoutParams(new ViewGroup.LayoutParams(width, width));
            headView.setUserInfo(membersBean.getMemberId(), membersBean.getMemberName(), membersBean.getMemberHead());
            headView.setTextSize(12);
            headLayout.addView(headView);
        }

        HeadView addV = new HeadView(this);
        addV.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        addV.setImageResource(R.drawable.icon_group_mem_add);
        HeadView delV = new HeadView(this);
        delV.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        delV.setImageResource(R.drawable.icon_group_mem_delete);


        addV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatConfigForGroupActivity.this, ChoosingMemActivity.class);
                intent.putExtra("in_type", "ADD");
                // Request code 72 marks the add flow.
                startActivityForResult(intent, 72);
            }
        });

        delV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatConfigForGroupActivity.this, GroupMemberListActivity.class);
                intent.putExtra("type", "DELETE");
                // Request code 93 marks the delete flow.
                startActivityForResult(intent, 93);
            }
        });

        headLayout.addView(addV);
        headLayout.addView(delV);

        // Both tiles are always added, but they are shown only when the current user owns the
        // group. GONE also removes the space they would take.
        if (groupDetail.getGroupOwnerId().equals(MyApplication.getUser(this).getUserNo())) {
            addV.setVisibility(View.VISIBLE);
            delV.setVisibility(View.VISIBLE);
        } else {
            addV.setVisibility(View.GONE);
            delV.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to remove the current user from the group. Only on business success does it
     * drop the local conversation and close the screen.
     */
    private void exitGroup() {
        Map<String, String> params = new SortTreeMap<>();
        params.put("uid", currentUser.getUid());
        params.put("token", currentUser.getToken());
        params.put("otherGroupId", groupId);
        params.put("userNo", currentUser.getUserNo());

        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // The local deletion result is only logged and does not affect what follows.
                boolean flag = TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.Group, groupId);
                LogUtil.logDebug(flag + "");
                sendBroadcast(new Intent("getMsg"));
                // Result code 492 is set before finish so the launching screen receives it.
                setResult(492);
                finish();
            }
        };

        ApiRequests.quitGroup(this, RequestSigner.signParams(params), handler);
    }

    /**
     * Branches on resultCode, not requestCode. Codes 93 and 72 reload the whole detail.
     * RESULT_RENAMED updates only the two name labels and then falls through to the default break.
     * Every result is also forwarded to headUploader when one exists, so it can pick out its own
     * image results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 93:
            case 72:
                loadGroupDetail();
                break;
            case ChangeGroupNameActivity.RESULT_RENAMED:
                // Expects data to carry a "bundle" extra holding "newName".
                Bundle bundle = data.getBundleExtra("bundle");
                String newNmae = bundle.getString("newName");
                headGroupNameTxt.setText(newNmae);
                groupNameTxt.setText(newNmae);
            default:
                break;
        }

        if (headUploader != null)
            headUploader.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Fires only on user toggles, because initSwitches restores the states before attaching this
     * listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switch_notice:
                // Each check saves one filter row. Unchecking deletes every row for this group, so
                // any duplicates go too.
                if (isChecked) {//屏蔽
                    TableNoticeFilter tableNoticeFilter = new TableNoticeFilter();
                    tableNoticeFilter.setUserId(groupId);
                    tableNoticeFilter.save();
                } else {//取消屏蔽
                    DataSupport.deleteAll(TableNoticeFilter.class, "userId = ?", groupId);
                }
                break;
            case R.id.switch_maketop:
                // Pinning stores the current time in milliseconds as a string under the group id.
                // The whole map is then serialized to JSON and saved under the user's uid,
                // replacing the previously stored map.
                if (isChecked) {//程序制造一个访问时间便于置顶
                    MainFragment1.readTimes.put(groupId, System.currentTimeMillis() + "");
                    PreferenceStore.getInstance(MyApplication.getContext()).setImMakeTopMap(MyApplication.getUser(this).getUid(), JsonUtils.toJson(MainFragment1.readTimes));
                } else {
                    MainFragment1.readTimes.remove(groupId);
                    PreferenceStore.getInstance(MyApplication.getContext()).setImMakeTopMap(MyApplication.getUser(this).getUid(), JsonUtils.toJson(MainFragment1.readTimes));
                }
                // Sent after either pin change.
                sendBroadcast(new Intent("getMsg"));
                break;
        }
    }

    /**
     * Single entry point for the rows bound by the binder and the two rows wired in initSwitches.
     * Actions that need the group detail do nothing until it has loaded.
     */
    @Override
    @OnClick({R.id.head_img, R.id.rl_group_name, R.id.group_imgs, R.id.group_file, R.id.clear_layout, R.id.exit_group, R.id.group_qr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_group:
                exitGroup();
                break;
            case R.id.clear_layout:
                // The history is deleted only after the user confirms the dialog.
                CountdownDialog.showChoiceDialog("", "确定删除该群的聊天记录吗?", "清空", "取消", this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        TIMConversation conver = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
                        TIMConversationExt conversationExt = new TIMConversationExt(conver);
                        // Local deletion runs asynchronously. The broadcast, the ClearImMsg event
                        // and the toast happen only in onSuccess, and errors are ignored.
                        conversationExt.deleteLocalMessage(new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onSuccess() {
                                sendBroadcast(new Intent("getMsg"));
                                EventBus.getDefault().post(new EventBusMsg.ClearImMsg());
                                Toast.makeText(ChatConfigForGroupActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Runs right after the deletion is started, without waiting for its
                        // callback.
                        TIMManagerExt.getInstance().deleteConversation(TIMConversationType.Group, groupId);
                    }
                }, null);
                break;
            case R.id.group_imgs:
                startActivity(new Intent(this, ChatImageListActivity.class));
                break;
            case R.id.group_file:
                startActivity(new Intent(this, ChatFileListActivity.class));
                break;
            case R.id.rel_users:
                if (groupDetail != null)
                    GroupMemberListActivity.start(this, "LOOK");
                break;
            case R.id.head_img:
                // Only the owner gets a picker built. The chosen image later reaches it through
                // onActivityResult.
                if (groupDetail != null && currentUser != null && currentUser.getUserNo().equals(groupDetail.getGroupOwnerId())) {
                    initHeadUploader();
                }
                break;
            case R.id.group_qr:
                if (groupDetail != null)
                    TwoCodeActivity.start2(this, groupDetail.getOtherGroupId(), groupDetail.getGroupIcon(), groupDetail.getGroupName(), 2);
                break;
            case R.id.rl_group_name:
                // A non-owner only sees a toast. Nothing happens until the detail, user and group
                // id are all present.
                if (groupDetail != null && currentUser != null && groupId != null) {
                    if (currentUser.getUserNo().equals(groupDetail.getGroupOwnerId())) {
                        Intent intent = new Intent(this, ChangeGroupNameActivity.class);
                        intent.putExtra("groupId", groupId);
                        // Request code 321. A successful rename returns RESULT_RENAMED, which
                        // onActivityResult handles.
                        startActivityForResult(intent, 321);
                    } else {
                        ToastUtils.show(context, "群主才能修改群名称");
                    }
                }
                break;
        }
    }

}
