/*
 * Shows a contacts screen with a list of recent contacts, read from the local LitePal table, and
 * an expandable list of the user's school with its classes. onCreateView binds the views,
 * registers a receiver for the "getSchoolInfo" broadcast, sets up pull-to-refresh and puts a
 * ContactFragment into fl_contact. It then fills both lists. A refresh or the broadcast requests
 * school info from the server by identity, and the response is stored on the shared application
 * user, persisted, and copied into schoolList, which SchoolClassAdapter reads. Tapping a class
 * opens its contacts, tapping a recent contact opens a personal card, and a long press removes the
 * contact from the recent list.
 */
package com.almevel.acfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.ClassContactsActivity;
import com.almevel.activity.MyApplication;
import com.almevel.activity.PersonalCardActivity;
import com.almevel.adapter.LatelyFriendAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TableNickAndHead;
import com.almevel.entity.UserInfoBean;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.ListViewForExpand;
import com.almevel.views.ListViewForScollView;
import com.almevel.views.PublicMenuDialog;
import com.zhaojin.myviews.MySwipeRefashLayout;

import android.network.ResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * The fragment is its own click listener for both lists, so bindListeners can only run after
 * ButterKnife.bind has filled the view fields.
 */
public class MainFragment3 extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    @Bind(R.id.latest_contact_listview)
    ListViewForScollView mLatestContactListview;
    @Bind(R.id.scroll_listView)
    ScrollView mScrollListView;
    @Bind(R.id.exp_listview)
    ListViewForExpand mExpListview;
    @Bind(R.id.tv_recent_contacts)
    TextView mTvRecentContacts;

    Intent classIntent;
    int selectedPosition = -1;

    /**
     * Replaced on every loadRecentContacts call. Its indexes match the rows of recentAdapter, so
     * the click handlers read a position straight from this list.
     */
    private List<TableNickAndHead> recentContacts;
    private LatelyFriendAdapter recentAdapter;
    private SchoolClassAdapter classAdapter;
    /**
     * Holds the groups of the expandable list. refreshClassList keeps exactly one entry here, and
     * each entry's getClasses() supplies that group's children.
     */
    private List<UserInfoBean> schoolList = new ArrayList<>();
    @Bind(R.id.swipe_layout)
    MySwipeRefashLayout swipeLayout;


    //更新老师信息&&刷新老师信息
    private BroadcastReceiver schoolInfoReceiver = new BroadcastReceiver() {
        // Fires for the "getSchoolInfo" broadcast registered in onCreateView, and fetches the
        // school info from the server again.
        @Override
        public void onReceive(Context context, Intent intent) {
            requestSchoolInfo();
        }
    };

    /**
     * The parsed result is stored as student info for identity 2 and as teacher info otherwise. The whole user is
     * then persisted as JSON before the list is rebuilt.
     */
    private void saveTeacherInfo(String result) {
        UserInfoBean userInfoBean = JsonUtils.fromJson(result, UserInfoBean.class);
        if (MyApplication.getUser(getActivity()).getIdentity() != null && MyApplication.getUser(getActivity()).getIdentity().getIdentity() == 2) {
            MyApplication.getUser(getActivity()).setStudentInfo(userInfoBean);
        } else {
            MyApplication.getUser(getActivity()).setTeacherInfo(userInfoBean);
        }
        PreferenceStore.getInstance(getActivity()).setUser(JsonUtils.toJson(MyApplication.getUser(getActivity())));
        // refreshClassList reads the info just stored on the same user object, so the list shows
        // the new school and classes.
        refreshClassList();
    }

    /**
     * A pull-to-refresh reloads the recent contacts from the database and requests school info
     * again. loadRecentContacts also turns the refresh indicator off. commitAllowingStateLoss lets
     * the ContactFragment be placed even after the activity has saved its state.
     */
    private void setupSwipeAndContacts() {
        swipeLayout.init();
        swipeLayout.setListener(new MySwipeRefashLayout.MyOnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecentContacts();
                requestSchoolInfo();
            }
        });

        ContactFragment contactFragment = new ContactFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_contact,contactFragment).commitAllowingStateLoss();
    }

    /**
     * The adapter has to exist before refreshClassList runs, because that method calls
     * notifyDataSetChanged on it.
     */
    private void setupUserViews() {
        if (MyApplication.getUser(getActivity()) != null) {
            setupExpandAdapter();
            refreshClassList();
        }
    }

    private void loadRecentContacts() {
        if (MyApplication.getUser(getActivity()) != null) {
            //(用户账号下 type = 2)
            recentContacts = DataSupport.where("myUid = ?  and type = 2", MyApplication.getUser(getActivity()).getUid()).limit(20).order("upDateTime desc").find(TableNickAndHead.class);
            recentAdapter = new LatelyFriendAdapter(getActivity(), recentContacts);
            mLatestContactListview.setAdapter(recentAdapter);
            // Turns the indicator off whether this call came from onCreateView or from a
            // pull-to-refresh.
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Expects a current user with an identity set. The uid and token are signed into the request.
     * Identity 1 calls the teacher school/grade/class endpoint with "101", identity 2 calls the
     * student school endpoint with "102", and any other identity sends no request.
     */
    private void requestSchoolInfo() {
        //  用户身份 (1:教师 2:学生)
        int identity = MyApplication.getUser(getActivity()).getIdentity().getIdentity();
        Map<String, String> params = new SortTreeMap<>();
        params.put("uid", MyApplication.getUser(getActivity()).getUid());
        params.put("token", MyApplication.getUser(getActivity()).getToken());
        //初始化回调方法
        ResponseHandler handle;
        handle = createSchoolInfoCallback();
        if (identity == 1) {
            params.put("identity", "101");
            ApiRequests.getTeachSchoolGradeClass(getActivity(), RequestSigner.signParams(params), handle);
        } else if (identity == 2) {
            params.put("identity", "102");
            ApiRequests.getStudentSchool(getActivity(), RequestSigner.signParams(params), handle);
        }
    }

    @NonNull
    private ResponseHandler createSchoolInfoCallback() {
        return new ResponseHandler(getActivity()) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                // super.onBusinessSuccess runs first, then the result is logged and saved.
                super.onBusinessSuccess(responseResult);
                LogUtil.logErrorWithTag("从服务器获取数据成功",responseResult.getResult());
                saveTeacherInfo(responseResult.getResult());
            }
        };
    }

    /**
     * schoolList may still be empty here, so this loop can expand nothing. refreshClassList
     * expands the groups again once it has filled the list.
     */
    private void setupExpandAdapter() {
        classAdapter = new SchoolClassAdapter();
        mExpListview.setAdapter(classAdapter);
        // 初始化时展开列表
        for (int i = 0; i < classAdapter.getGroupCount(); i++) {
            mExpListview.expandGroup(i);
        }
    }

    private void bindListeners() {
        mExpListview.setOnGroupClickListener(this);
        mExpListview.setOnChildClickListener(this);
        mLatestContactListview.setOnItemClickListener(this);
        mLatestContactListview.setOnItemLongClickListener(this);
    }

    /**
     * Returns early when the user has no identity. Teacher info is the default, and identity 2
     * switches to student info. schoolList is cleared and given that single object, so one school
     * with three classes gives one header and three children. Every group is then expanded.
     */
    public void refreshClassList() {
        if (MyApplication.getUser(getActivity()).getIdentity() == null) {
            return;
        }
        int identity = MyApplication.getUser(getActivity()).getIdentity().getIdentity();
        UserInfoBean userInfoBean = MyApplication.getUser(getActivity()).getTeacherInfo();
        if (identity == 1) {
            userInfoBean = MyApplication.getUser(getActivity()).getTeacherInfo();
        } else if (identity == 2) {
            userInfoBean = MyApplication.getUser(getActivity()).getStudentInfo();
        }
        schoolList.clear();
        schoolList.add(userInfoBean);
        classAdapter.notifyDataSetChanged();
        // After onDestroyView the binder has set mExpListview to null, and in that case the
        // expansion is skipped.
        if (mExpListview == null) {
            return;
        }
        for (int i = 0; i < classAdapter.getGroupCount(); i++) {
            mExpListview.expandGroup(i);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        classIntent = new Intent(getActivity(), ClassContactsActivity.class);
        // groupPosition picks the entry in schoolList and childPosition picks its class, the same
        // lookup getChildView uses to draw the row.
        ClassesBean classesBean = schoolList.get(groupPosition).getClasses().get(childPosition);

        classIntent.putExtra("className", classesBean.getClassName());
        classIntent.putExtra("classId", classesBean.getClassId());
        startActivity(classIntent);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout params from the XML are not resolved against the
        // container.
        View mainLayout = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main3, null);
        ButterKnife.bind(this, mainLayout);

        mTvRecentContacts.getPaint().setAntiAlias(true);
        // The receiver is registered on the activity and stays registered until onDestroy, so a
        // broadcast can refresh school info while the fragment exists.
        IntentFilter intentFilter = new IntentFilter("getSchoolInfo");
        getActivity().registerReceiver(schoolInfoReceiver, intentFilter);
        // Every call below uses views bound by ButterKnife.bind above. setupUserViews creates the
        // class adapter before anything refreshes it.
        setupSwipeAndContacts();
        bindListeners();
        setupUserViews();
        loadRecentContacts();
        return mainLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(schoolInfoReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the generated binder's unbind, which nulls the five bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so tapping a header never collapses the group.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes recentContacts directly, because recentAdapter was built from that same
        // list.
        PersonalCardActivity.start(getActivity(), recentContacts.get(position).getUserId(), recentContacts.get(position).getNickName(), recentContacts.get(position).getHeadUrl());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The dialog shows one entry. Choosing it sets type 1 and saves the row, so it no longer
        // matches the type-2 query in loadRecentContacts. Removing it from the in-memory list
        // updates the shown rows without reading the database again.
        new PublicMenuDialog(getActivity(), "从最近联系人中删除") {
            @Override
            public void onItemSelected(int pos) {
                recentContacts.get(position).setType(1);
                recentContacts.get(position).save();
                recentContacts.remove(position);
                recentAdapter.notifyDataSetChanged();
            }
        }.show();
        // Returning true consumes the long press, so onItemClick does not also fire for the same
        // touch.
        return true;
    }

    /**
     * Draws schoolList, with each UserInfoBean as a group showing its school name and its classes
     * as children. getChild and getGroup return null and the ids return 0, because the views read
     * schoolList directly.
     */
    class SchoolClassAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main3_child, null);
            }
            TextView textView = convertView.findViewById(R.id.tv_child);
            View view = convertView.findViewById(R.id.v_line);
            ClassesBean classesBean = schoolList.get(groupPosition).getClasses().get(childPosition);
            textView.setText(classesBean.getClassName());
            // Hides the divider only under the final class of the final group. With one group of
            // three classes, child 2 hides it and children 0 and 1 show it. The VISIBLE branch is
            // needed because a recycled convertView may come from that last row.
            if (groupPosition == (schoolList.size() - 1) && childPosition == (schoolList.get(groupPosition).getClasses().size() - 1)) {
                //最后一个班级
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return ListUtils.size(schoolList.get(groupPosition).getClasses());
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            return schoolList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Group rows are inflated only when no convertView is given to reuse, and the
                // school name is set on each call.
                convertView = View.inflate(getActivity(), R.layout.item_schoolandclass_school, null);
            }

            TextView tvName = convertView.findViewById(R.id.name);

            UserInfoBean userInfoBean = schoolList.get(groupPosition);
            tvName.setText(userInfoBean.getSchoolName());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
