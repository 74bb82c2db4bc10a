/*
 * Shows one group, identified by the "groupId" extra, and lets the current user join it. On
 * create, the group detail is fetched with a signed request and drawn into the bound views. The
 * join button then sends a second signed request. Success opens the group chat, the server code
 * "2002" also opens it, and the screen closes after either business response.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.GroupDetail;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.im.ui.ChatActivity;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.HeadView;
import com.tencent.imsdk.TIMConversationType;
import com.zhaojin.myviews.Loading;

import java.util.Map;
import java.util.TreeMap;

/**
 * 加入指定的群组
 */
public class JoinGroupActivity extends BaseViewActivity {
    /**
     * Set from the intent in onCreate, before loadGroupDetail uses it in the request.
     */
    private String groupId;
    private User currentUser;
    /**
     * Null until the detail request succeeds with a non-empty result. onClick uses that to ignore
     * taps made before loading.
     */
    private GroupDetail groupDetail;

    /**
     * Also caches the current user in currentUser, which onClick needs in order to run.
     */
    private void loadGroupDetail(){
        currentUser = MyApplication.getUser(this);
        TreeMap treeMap = new SortTreeMap();
        treeMap.put("userNo",currentUser.getUserNo());
        treeMap.put("otherGroupId", groupId);
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this)) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // An empty result leaves groupDetail null and the views unfilled.
                if(!result.getResult().isEmpty()){
                    groupDetail = JsonUtils.fromJson(result.getResult(), GroupDetail.class);
                    showGroupInfo();
                }
            }
        };
        ApiRequests.getImGroupDetail(this, RequestSigner.signParams(treeMap), handler);
    }

    public static void start(Context context, String groupId){
        Intent intent = new Intent(context, JoinGroupActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    private void showGroupInfo() {
        // After onDestroy ButterKnife.unbind nulls the views, so a detail response arriving after
        // the screen closes is dropped here.
        if (mGroupIcon == null) {
            return;
        }
        mGroupIcon.loadGroupAvatar(groupDetail.getGroupId(), groupDetail.getGroupNickName(), groupDetail.getGroupIcon());
        mGroupName.setText(groupDetail.getGroupName());
        // The num_joined_group string is formatted with the member count.
        mGroupNum.setText(String.format(getResources().getString(R.string.num_joined_group), groupDetail.getMemberCount()));
    }

    @OnClick(R.id.btn_join)
    public void onClick(View view) {
        // Both values are set only by loadGroupDetail and its response, so a tap before the detail
        // arrives does nothing.
        if (currentUser == null || groupDetail == null) {
            return;
        }
        Map treeMap = new SortTreeMap();
        treeMap.put("uid",currentUser.getUid());
        treeMap.put("token", currentUser.getToken());
        treeMap.put("otherGroupId", groupId);
        treeMap.put("userNo", currentUser.getUserNo());
        StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this)) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                Toast.makeText(JoinGroupActivity.this, "加群成功", Toast.LENGTH_SHORT).show();
                // The chat is opened with the name shown on screen, taken from mGroupName.
                ChatActivity.start(JoinGroupActivity.this, groupId, mGroupName.getText().toString(), TIMConversationType.Group);
                JoinGroupActivity.this.finish();
            }

            @Override
            protected void onBusinessError(ResponseResult result) {
                super.onBusinessError(result);
                // Code "2002" is handled by opening the group chat, as on success. Any other
                // business error only closes the screen.
                if ("2002".equals(result.getCode())) {
                    ChatActivity.start(JoinGroupActivity.this, groupId, mGroupName.getText().toString(), TIMConversationType.Group);
                }
                // The screen closes on every business error, whether or not the chat was opened.
                JoinGroupActivity.this.finish();
            }
        };
        ApiRequests.joinGroup(this, RequestSigner.signParams(treeMap), handler);
    }

    @Bind(R.id.group_icon)
    HeadView mGroupIcon;
    @Bind(R.id.group_name)
    TextView mGroupName;
    @Bind(R.id.group_num)
    TextView mGroupNum;
    @Bind(R.id.btn_join)
    Button mBtnJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("groupId");

        loadGroupDetail();

        showBackButton(true);
        setTitleText(getResources().getString(R.string.join_group));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views. This is why showGroupInfo checks mGroupIcon for null.
        ButterKnife.unbind(this);
    }
}
