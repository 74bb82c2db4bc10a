/*
 * Shows the current user's friend list, first from a locally cached JSON string and then from a
 * signed network request whose result replaces the list and refreshes the cache. onCreate binds
 * the views and sets up the header with a scan button. initData then creates the adapter, loads
 * the cache (which also sets currentUser) and sends the request, in that order. Tapping a friend
 * opens their card with request code 103, and a result code of 103 triggers a new fetch. The scan
 * button starts the barcode scanner and passes its result to MainActivity.openScanned.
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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.MyFriendsAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.FriendsBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.zsitech.oncon.barcode.core.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的好友
 */
public class MyFriendsActivity extends BaseViewActivity implements AdapterView.OnItemClickListener {

    // 我的好友列表视图
    @Bind(R.id.myFriends_listView)
    ListView mMyFriendsListView;

    @Bind(R.id.btn1)
    ImageButton scanButton;

    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    // (适配器)我的好友数据源
    private MyFriendsAdapter friendsAdapter;
    // 扫二维码扫后的activity跳转
    Intent scanIntent = null;

    /**
     * Set in loadCachedFriends; requestFriends reads its uid, token and userNo, so the cache load
     * must come first.
     */
    private User currentUser;
    /** 显示的好友列表 */
    private List<FriendsBean> friendsList = new ArrayList<>();

    /**
     * 初始化头部
     */
    private void initHeader() {
        // 设置标题
        showBackButton(true);
        setTitleText(getResources().getString(R.string.my_friends));
        // 赋值添加扫一扫
        scanButton.setImageResource(R.drawable.scan_qr_code);
        // 显示添加扫一扫
        scanButton.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        //初始化adapter
        initAdapter();

        // Runs after initAdapter because showFriends notifies the adapter, and before
        // requestFriends because it sets currentUser.
        loadCachedFriends();

        // 获取好友列表的Http请求
        requestFriends();
    }

    /**
     * 显示好友列表
     * @param result
     */
    private void showFriends(String result){
        // Refills the list in place because the adapter holds this same list object; an empty JSON
        // array leaves the screen showing the empty view.
        friendsList.clear();
        List<FriendsBean> beans = JsonUtils.parseJsonArray(result, FriendsBean.class);
        friendsList.addAll(beans);
        friendsAdapter.notifyDataSetChanged();
    }

    /**
     * 获取好友列表的Http请求
     */
    private void requestFriends() {
        System.out.println("222");
        // Parameters go into a SortTreeMap and are passed through RequestSigner.signParams before
        // the request is sent.
        Map paramsMap = new SortTreeMap();
        paramsMap.put("uid", currentUser.getUid());
        paramsMap.put("token", currentUser.getToken());
        paramsMap.put("userNo", currentUser.getUserNo());

        // 请求回调
        ResponseHandler handler = new ResponseHandler(this) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);

                // The raw result string is stored as the new cache before it is parsed, so the
                // next visit can show it before the network answers.
                PreferenceStore.getInstance(MyFriendsActivity.this).setFriends(result.getResult());

                showFriends(result.getResult());
            }
        };
        ApiRequests.getFriends(this, RequestSigner.signParams(paramsMap), handler);
    }

    private void loadCachedFriends(){
        currentUser = MyApplication.getUser(this);
        String cacheFriends = PreferenceStore.getInstance(this).getFriends(currentUser.getUid());

        if (!TextUtils.isEmpty(cacheFriends)) {
            showFriends(cacheFriends);
        }
    }
    /**
     * 初始化适配器
     */
    private void initAdapter() {
        friendsList.clear();
        friendsAdapter = new MyFriendsAdapter(this, friendsList);
        mMyFriendsListView.setAdapter(friendsAdapter);
        mMyFriendsListView.setEmptyView(mEmpty);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        mMyFriendsListView.setOnItemClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick(R.id.btn1)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                scanIntent = new Intent(this, CaptureActivity.class);
                startActivityForResult(scanIntent, MainActivity.REQUEST_SCAN);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Friend cards are opened with request code 103; a result code of 103 triggers a fresh
        // fetch of the list.
        if (resultCode == 103) {
            requestFriends();
        }
        if (requestCode == MainActivity.REQUEST_SCAN && resultCode == RESULT_OK) {
            MainActivity.openScanned(this, data.getStringExtra(CaptureActivity.SCAN_RESULT));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriends);
        //butterknife框架
        ButterKnife.bind(this);
        initHeader();
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    // 点击好友进入个人名片界面
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MyFriendsActivity.this, PersonalCardActivity.class);

        // Row data is passed under extras named userId (the friend number), nickName and headUrl,
        // and the card is started for a result with code 103.
        intent.putExtra("userId", friendsList.get(position).getFriendNo());

        intent.putExtra("nickName", friendsList.get(position).getRealName());
        intent.putExtra("headUrl", friendsList.get(position).getHead());
        startActivityForResult(intent, 103);

    }
}
