/*
 * Lets the user pick friends or recent contacts. In ADD mode (the in_type extra) it adds them to
 * an existing chat group; otherwise it opens a one-to-one chat or creates a new group. Picks live
 * in the static selectedMembers map keyed by member number: the toggle methods fill it, and
 * updateSureButton reads it for the count and clickability. onCreate must run initData before
 * initView, and result codes 91 or 172 from a launched screen close this one too.
 */
package com.almevel.activity;

import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.ContactsExpandableAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.AddMemBean;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.FriendsBean;
import com.almevel.entity.GroupDetail;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TableNickAndHead;
import com.almevel.entity.User;
import com.almevel.entity.UserInfoBean;
import com.almevel.im.ui.ChatActivity;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ListUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.views.IphoneTreeView;
import com.tencent.imsdk.TIMConversationType;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 选择成员界面
 */

public class ChoosingMemActivity extends BaseViewActivity implements ExpandableListView.OnChildClickListener {

  @Bind( R.id.phone_listView)
  IphoneTreeView mPhoneListView;
  @Bind( R.id.cb_all)
  CheckBox mCbAll;
  @Bind( R.id.btn_sure )
  Button mBtnSure;
  @Bind( R.id.empty )
  RelativeLayout mEmpty;
  private ContactsExpandableAdapter adapter;    // 适配器
  private User currentUser;                            // 用户实体
  private List<UserInfoBean> identityUsers;            // 用于显示的数据
  private List<FriendsBean> friends;            // 用于显示的数据
  private List<TableNickAndHead> recentContacts;            // 用于显示的数据
  /**
   * Public and static. Keyed by member number (friendNo or a recent contact's userId), so picking
   * the same person from both lists keeps a single entry.
   */
  public static Map<String, AddMemBean> selectedMembers;            // 选中的成员
  /**
   * Filled only in ADD mode with the current group's members, keyed by member id.
   */
  public static Map<String, AddMemBean> existingMembers;            // 已有的成员
  private List<GroupDetail.MembersBean> groupMembers;            // 已有的成员
  int selectType = -1;


  /**
   * Holds the in_type extra; the value ADD selects add-to-group mode in initData, onClick and
   * onActivityResult.
   */
  public static String inType;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choosing_mem);
    ButterKnife.bind(this);
    // The extra must be present, because later code calls equals on it.
    inType = getIntent().getStringExtra("in_type");
    // initData must come first: it sets currentUser and creates selectedMembers, and loadFriends
    // and updateSureButton both use them.
    initData();
    initView();

  }


  // 初始化数据
  private void initData() {
    setTitleText(getResources().getString(R.string.choosing_group_members));
    showBackButton(true);

    currentUser = MyApplication.getUser(this);
    mCbAll.setVisibility(View.INVISIBLE);
    friends = new ArrayList<>();
    // Fresh maps for each instance replace whatever an earlier instance left in the statics.
    selectedMembers = new HashMap<>();
    existingMembers = new HashMap<>();
    // Runs against the empty map, so the button starts gray, unclickable and labelled with a count
    // of 0.
    updateSureButton();
    if (inType.equals("ADD")) {
      // In ADD mode this needs the static ChatConfigForGroupActivity.groupDetail to be non-null.
      groupMembers = ChatConfigForGroupActivity.groupDetail.getMembers();
      for (int i = 0; i < groupMembers.size(); i++) {
        AddMemBean addMemBean = new AddMemBean(groupMembers.get(i).getMemberId(), groupMembers.get(i).getMemberName());
        existingMembers.put(groupMembers.get(i).getMemberId(), addMemBean);
      }
    }

  }

  // 初始化view
  private void initView() {
    // loadFriends only starts a request, so friends is still empty here. loadRecentContacts runs
    // synchronously and fills identityUsers and recentContacts before the adapter is built.
    loadFriends();
    loadRecentContacts();
    // The adapter receives the same friends list that loadFriends later refills in place and
    // passes again through setFriends.
    adapter = new ContactsExpandableAdapter(this, mPhoneListView, identityUsers, friends, recentContacts);
    mPhoneListView.setHeaderView(getLayoutInflater().inflate(
            R.layout.list_res_unit_head,
            mPhoneListView, false));
    TextView groupNameTv = findViewById(R.id.group_name);
    mPhoneListView.setGroupIndicator(null);
    mPhoneListView.setAdapter(adapter);
    // The ExpandableListView shows mEmpty while the adapter reports no items.
    mPhoneListView.setEmptyView(mEmpty);
    mPhoneListView.setOnChildClickListener(this);
    // 禁止点击分组折叠
    mPhoneListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true consumes the click, so groups never collapse or expand on tap; they are
        // expanded in code after friends load.
        return true;
      }
    });

  }

  // 加载好友数据
  private void loadFriends() {
    // The params are signed by RequestSigner.signParams before the request is sent.
    Map<String, String> params = new SortTreeMap();
    params.put("uid", currentUser.getUid());
    params.put("token", currentUser.getToken());
    params.put("userNo", currentUser.getUserNo());
    StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "加载中...")) {
      @Override
      protected void onBusinessSuccess(ResponseResult result) {
        super.onBusinessSuccess(result);
        // A null parse result is ignored, which leaves the previous list and the group expansion
        // as they were.
        List<FriendsBean> data = JsonUtils.parseJsonArray(result.getResult(), FriendsBean.class);
        if (data != null) {
          friends.clear();
          friends.addAll(data);
          adapter.setFriends(friends);
          // 展开
          for (int i = 0; i < adapter.getGroupCount(); i++) {
            mPhoneListView.expandGroup(i);
          }
        }
      }
    };
    ApiRequests.getFriends(this, RequestSigner.signParams(params), handler);
  }

  // 加载身份信息与最近联系人数据
  private void loadRecentContacts() {
    // Identity 1 adds the teacher info and 2 adds the student info; any other value leaves
    // identityUsers null, which onChildClick treats as zero identity groups.
    if (currentUser.getIdentity().getIdentity() == 1) {
      identityUsers = new ArrayList<>();
      identityUsers.add(currentUser.getTeacherInfo());
    } else if (currentUser.getIdentity().getIdentity() == 2) {
      identityUsers = new ArrayList<>();
      identityUsers.add(currentUser.getStudentInfo());
    }
    // Reads at most 20 stored rows of type 2 for this user through LitePal, newest upDateTime
    // first.
    recentContacts = DataSupport.where("myUid = ? and type = 2", currentUser.getUid())
            .limit(20).order("upDateTime desc")
            .find(TableNickAndHead.class);
  }


  /**
   * Maps groupPosition to a section. The first identityCount groups are class lists, the next
   * group holds friends (or recent contacts when friends is empty), and later groups hold recent
   * contacts. Example with one identity entry: group 0 opens the class picker, group 1 toggles a
   * friend and group 2 toggles a recent contact. Every path returns false.
   */
  @Override
  public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long flatPos) {
    AppCompatCheckBox checkBox = view.findViewById(R.id.cb_choice);
    int identityCount = identityUsers == null ? 0 : identityUsers.size();
    if (groupPosition < identityCount) {
      // Class members are chosen on another screen under request code 13; onActivityResult handles
      // the outcome by result code only.
      Intent intent = new Intent(ChoosingMemActivity.this, AddClassContactsActivity.class);
      ClassesBean classesBean = identityUsers.get(groupPosition).getClasses().get(childPosition);
      intent.putExtra("className", classesBean.getClassName());    // 班级名称
      intent.putExtra("classId", classesBean.getClassId());        // 班级id
      startActivityForResult(intent, 13);
    } else if (groupPosition == identityCount) { // 好友
      // When friends is empty, the group at identityCount is taken to be the recent contacts
      // group.
      if (!ListUtils.isEmpty(friends)) {
        if (!toggleFriend(childPosition, checkBox)) {
          return false;
        }
      } else if (!ListUtils.isEmpty(recentContacts)) { // 最近联系人
        if (!toggleRecentContact(childPosition, checkBox)) {
          return false;
        }
      }
    } else if (groupPosition > identityCount) { // 最近联系人
      if (!ListUtils.isEmpty(recentContacts)) {
        if (!toggleRecentContact(childPosition, checkBox)) {
          return false;
        }
      }
    }
    return false;
  }

  // 切换好友的选中状态，已切换时返回false
  private boolean toggleFriend(int childPosition, AppCompatCheckBox checkBox) {
    FriendsBean contacts = friends.get(childPosition);
    // 自己不能选
    if (!contacts.getFriendNo().equals(currentUser.getUserNo())) {
      // 禁用和灰化的不能选
      if (checkBox.getVisibility() != View.INVISIBLE && checkBox.getVisibility() != View.GONE) {
        // The check state is stored on the bean itself, and selectedMembers mirrors it under
        // friendNo with the friend's real name.
        if (contacts.isCheck) {
          contacts.isCheck = false;
        } else {
          contacts.isCheck = true;
        }
        if (contacts.isCheck) {
          AddMemBean addMemBean = new AddMemBean(contacts.getFriendNo(), contacts.getRealName());
          selectedMembers.put(contacts.getFriendNo(), addMemBean);
        } else {
          selectedMembers.remove(contacts.getFriendNo());
        }
        // Refreshes the count label, then redraws the rows from the updated bean flags.
        updateSureButton();
        adapter.notifyDataSetChanged();
        return false;
      }
    }
    return true;
  }

  // 切换最近联系人的选中状态，已切换时返回false
  private boolean toggleRecentContact(int childPosition, AppCompatCheckBox checkBox) {
    TableNickAndHead contact = recentContacts.get(childPosition);
    // 自己不能选
    if (!contact.getUserId().equals(currentUser.getUserNo())) {
      // 禁用和灰化的不能选
      if (checkBox.getVisibility() != View.INVISIBLE && checkBox.getVisibility() != View.GONE) {
        if (contact.isCheck) {
          contact.isCheck = false;
        } else {
          contact.isCheck = true;
        }
        if (contact.isCheck) {
          AddMemBean addMemBean = new AddMemBean(contact.getUserId(), contact.getNickName());
          selectedMembers.put(contact.getUserId(), addMemBean);
        } else {
          selectedMembers.remove(contact.getUserId());
        }
        updateSureButton();
        adapter.notifyDataSetChanged();
        return false;
      }
    }
    return true;
  }


  @OnClick( { R.id.btn_sure} )
  public void onClick(View view) {
    switch (view.getId()) {
      // 确定
      case R.id.btn_sure:
        // ADD posts the picks to the existing group; any other in_type opens a chat or creates a
        // group.
        if (inType.equals("ADD")) {
          submitAddMembers();
        } else {
          confirmSelection();
        }
        break;
    }
  }

  // 添加成员
  private void submitAddMembers() {
    Map<String, String> params = new SortTreeMap();
    // Here uid carries the userNo, whereas loadFriends and confirmSelection send getUid.
    params.put("uid", currentUser.getUserNo());
    params.put("token", currentUser.getToken());
    params.put("otherGroupId", ChatConfigForGroupActivity.groupDetail.getOtherGroupId());
    // The selected beans are serialized to JSON as the addMembers value.
    params.put("addMembers", JsonUtils.toJson(selectedMembers.values()));
    StringResponseHandler mStringResponseHandler = new StringResponseHandler(this, Loading.show(null, this, "正在提交...")) {
      @Override
      protected void onBusinessSuccess(ResponseResult result) {
        super.onBusinessSuccess(result);
        Toast.makeText(ChoosingMemActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
        // Result code 72 reports added members; onActivityResult passes the same code up in ADD
        // mode.
        setResult(72);
        finish();
      }
    };
    ApiRequests.addImGroupMember(this, RequestSigner.signParams(params), mStringResponseHandler);
  }

  // 更新确定按钮的个数与是否可点击
  private void updateSureButton() {
    // Clickable only with at least one pick, and the label shows the count; for example, 3 picks
    // gives 确定( 3 ).
    if (selectedMembers.size() != 0) {
      mBtnSure.setClickable(true);
      mBtnSure.setBackground(getResources().getDrawable(R.drawable.select_maincolor_r4_bg));
    } else {
      mBtnSure.setBackground(getResources().getDrawable(R.drawable.gray_shape_btns));
      mBtnSure.setClickable(false);
    }
    mBtnSure.setText("确定( " + selectedMembers.size() + " )");
  }

  // 确定选择成员
  public void confirmSelection() {
    // Exactly one pick opens a C2C chat with that member instead of creating a group.
    if (selectedMembers.size() == 1) {
      Map.Entry<String, AddMemBean> memEntry = selectedMembers.entrySet().iterator().next();
      AddMemBean addMemBean = memEntry.getValue();
      ChatActivity.start(ChoosingMemActivity.this, addMemBean.getMemberId(),addMemBean.getMemberName(), TIMConversationType.C2C);
      finish();
    } else {
      // 添加组长
      selectedMembers.put(currentUser.getUserNo(), new AddMemBean(currentUser.getUserNo(), currentUser.getRealName()));
      Map<String, Object> map = new HashMap<>();
      // Built after the current user is put in the map, so their name is part of the group name.
      map.put("groupName", buildMemberNames(selectedMembers));
      // values() is a live view of selectedMembers, so it must be serialized before the removal
      // below, which it is.
      map.put("members", selectedMembers.values());
      Map<String, String> params = new SortTreeMap();
      params.put("uid", currentUser.getUid());
      params.put("token", currentUser.getToken());
      params.put("userNo", currentUser.getUserNo());
      params.put("groupInfo", JsonUtils.toJson(map));
      // The current user goes only into this request, so a retry after a failure does not count them.
      selectedMembers.remove(currentUser.getUserNo());
      StringResponseHandler handler = new StringResponseHandler(this, Loading.show(null, this, "正在提交...")) {
        @Override
        protected void onBusinessSuccess(ResponseResult result) {
          super.onBusinessSuccess(result);
          Toast.makeText(ChoosingMemActivity.this, "创建群组成功", Toast.LENGTH_SHORT).show();
          // Result code 32 reports that a group was created.
          setResult(32);
          finish();
        }
      };
      ApiRequests.createImGroup(this, RequestSigner.signParams(params), handler);
    }
  }

  // 将选择的成员组合起来
  private String buildMemberNames(Map<String, AddMemBean> selectedMembers) {
    StringBuffer stringBuffer = new StringBuffer();
    Iterator<Map.Entry<String, AddMemBean>> iterator = selectedMembers.entrySet().iterator();
    while (iterator.hasNext()) {
      AddMemBean key = iterator.next().getValue();
      stringBuffer.append(key.getMemberName() + ",");
    }
    // Guards the empty map, where there is no trailing comma to remove.
    if (stringBuffer.length() > 0) {
      stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
    }
    String resultbuffer = "";
    if (stringBuffer.length() > 10) {
      resultbuffer = stringBuffer.delete(7, stringBuffer.length()).append("...").toString();
    } else {
      resultbuffer = stringBuffer.toString();
    }
    LogUtil.logErrorWithTag("members", resultbuffer);
    return resultbuffer;

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Switches on result code alone, ignoring the request code. A result of 91 or 172 closes this
    // screen and passes 72 up in ADD mode.
    switch (resultCode) {
      // 完成选择  或  完成添加
      case 91:
      case 172:
        if (inType.equals("ADD")) {
          setResult(72);
          finish();
        } else {
          finish();
        }
        break;

    }
  }

  @Override
  protected void onRestart() {
    // Redraws the button and list from the static selectedMembers and the bean flags when the
    // activity returns to the foreground.
    super.onRestart();
    updateSureButton();
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears and then nulls both static maps, so any later read of them sees null.
    selectedMembers.clear();
    existingMembers.clear();
    existingMembers = null;
    selectedMembers = null;
  }
}
