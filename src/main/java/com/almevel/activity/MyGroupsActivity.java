/*
 * Shows the signed-in user's IM groups in one list that switches between groups the user joined
 * and groups the user created, and opens a group chat when a row is tapped. initData first fills
 * the lists from a cached response and then requests fresh data. Both strings go through
 * parseGroups, which refills joinedGroups and createdGroups and copies the tab named by
 * showingJoined into groups, the list the adapter draws. onRestart requests the groups again, so
 * coming back to the screen refreshes both tabs.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.GroupAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.AllGroupBean;
import com.almevel.entity.GroupBean;
import com.almevel.entity.ResponseResult;
import com.almevel.im.ui.ChatActivity;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyGroupsActivity extends BaseViewActivity implements AdapterView.OnItemClickListener {
  @Bind(R.id.group_listView) ListView mGroupListView;
  @Bind(R.id.lll_left) RadioButton mLllLeft;
  @Bind(R.id.lll_right) RadioButton mLllRight;
  @Bind(R.id.empty) RelativeLayout mEmpty;
  @Bind(R.id.btn1) ImageButton mBtnCreateGroup;
    /**
     * 适配器
     * */
    private GroupAdapter groupAdapter;
    /**
     * This is the list handed to GroupAdapter, and its contents are replaced in place. It holds
     * the rows of the tab shown last, and row clicks index into it.
     */
    private ArrayList<GroupBean> groups=new ArrayList<>();
    /** 我加入的群组*/
    private List<GroupBean> joinedGroups=new ArrayList<>();
    /**我创建的群组*/
    private List<GroupBean> createdGroups=new ArrayList<>();
    /**当前选中的列表是不是我加入的群组列表*/
    private boolean showingJoined=true;
    private void initView() {
        showBackButton(true);
        setTitleText(getResources().getString(R.string.my_groups));
        mBtnCreateGroup.setImageResource(R.drawable.icon_group_create);
        // An identity value of 2 hides the create-group button; a missing identity or any other
        // value shows it.
        if(MyApplication.getUser(this).getIdentity()!=null&&MyApplication.getUser(this).getIdentity().getIdentity()==2) {
            mBtnCreateGroup.setVisibility(View.GONE);
        }else{
            mBtnCreateGroup.setVisibility(View.VISIBLE);
        }
        mLllLeft.setText(getResources().getString(R.string.group_join));
        mLllRight.setText(getResources().getString(R.string.group_my_create));
    }
    /**
     * Clears and refills groups instead of swapping the reference, because the adapter was built
     * around this list object; the empty view appears when the list ends up empty.
     */
    private void showGroups(List<GroupBean> list){
      groups.clear();
      groups.addAll(list);
      groupAdapter.notifyDataSetChanged();
    }
    private void initData() {
      // The adapter must exist before loadCachedGroups runs, because parseGroups ends in
      // showGroups, which calls notifyDataSetChanged on it.
      initAdapter();
      //先从缓存中获取群组列表数据
      loadCachedGroups();
      //再从网络获取群组列表数据
      requestGroups();
    }

  private void parseGroups(String result) {
    AllGroupBean bean= JsonUtils.fromJson(result, AllGroupBean.class);
    // Both lists are cleared first, so the network result replaces the cached one instead of being
    // added to it.
    joinedGroups.clear();
    createdGroups.clear();
    joinedGroups.addAll(bean.getAddGroup());
    createdGroups.addAll(bean.getCreateGroup());
    if(showingJoined){
      showGroups(joinedGroups);
    }else{
      showGroups(createdGroups);
    }
  }

  private void initAdapter() {
        groupAdapter = new GroupAdapter(groups,this);
      mGroupListView.setAdapter(groupAdapter);
        mGroupListView.setEmptyView(mEmpty);
    }

  private void requestGroups() {
    Map<String,String> params=new SortTreeMap<>();
    params.put("uid", MyApplication.getUser(this).getUid());
    params.put("token", MyApplication.getUser(this).getToken());
    params.put("userNo", MyApplication.getUser(this).getUserNo());
    ResponseHandler responseHandler=new ResponseHandler(this){
    @Override
    protected void onBusinessSuccess(ResponseResult result) {
      super.onBusinessSuccess(result);
      // Stores the raw response string so the next start can show it from cache before its request
      // returns, then parses it.
      PreferenceStore.getInstance(MyGroupsActivity.this).setImGroups(result.getResult());
      parseGroups(result.getResult());
    }
    };
    ApiRequests.getImGroups(this, RequestSigner.signParams(params),responseHandler);
    }

  private void loadCachedGroups() {
    // Reads the stored response by user id. Nothing is parsed when it is null or empty, so the
    // lists stay empty until the request returns.
    String result=PreferenceStore.getInstance(this).getImGroups(MyApplication.getUser(this).getUid());
      if (!TextUtils.isEmpty(result)) {
        LogUtil.logErrorWithTag("从缓存中获取数据",result.toString());
        parseGroups(result);
      }
    }

    private void bindListeners() {
        mGroupListView.setOnItemClickListener(this);
    }
    @OnClick({R.id.lll_left, R.id.lll_right,R.id.btn1})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.lll_left:
              showGroups(joinedGroups);
              // Records the tab so that a later parseGroups keeps showing it when a response
              // arrives.
              showingJoined=true;
                break;
            case R.id.lll_right:
              showGroups(createdGroups);
              showingJoined=false;
                break;
            case R.id.btn1:
                Intent intent = new Intent();
                // Opens ChoosingMemActivity with in_type CREATE. When this activity comes back
                // from being stopped, onRestart's request refreshes the lists.
                intent.putExtra("in_type", "CREATE");
                intent.setClass(this, ChoosingMemActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygroups);
        ButterKnife.bind(this);
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

  /**
   * 进入群聊天
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Reads from groups, so the position refers to the tab currently shown. The group's
    // getOtherGroupId value is passed as the id of a group conversation.
    ChatActivity.start(this, groups.get(position).getOtherGroupId(),groups.get(position).getGroupName(),TIMConversationType.Group);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    //每次重新启动之后需要重新设置我创建的和我加入的列表
    requestGroups();
  }
}
