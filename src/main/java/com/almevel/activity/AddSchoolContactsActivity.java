/*
 * Lets the user pick teachers and students of one school, loaded from the server. The picks are
 * then either added to an existing chat group or, otherwise, used to open a one-to-one chat for a
 * single pick or create a group for several. onCreate binds the views, builds the adapter over
 * allTeachers and allStudents, requests the school's users and then attaches the search and list
 * listeners; loadMembers refills those lists when the response arrives. Typing filters both lists
 * by name or pinyin prefix, and rows are toggled in onItemClick. Selections live in the static
 * ChoosingMemActivity.selectedMembers map keyed by user number, and its inType decides what
 * confirm does.
 */
package com.almevel.activity;

import android.content.Intent;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.su.zhaorui.R;
import com.almevel.adapter.StaffContactsAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.AddMemBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TableUserInfo;
import com.almevel.entity.User;
import com.almevel.im.ui.ChatActivity;
import com.almevel.utils.SortTreeMap;
import com.almevel.utils.ListUtils;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.tencent.imsdk.TIMConversationType;
import com.yhxu.contact.ContactHelper;
import com.yhxu.contact.PinyinHelper;
import com.yhxu.contact.SearchEditText;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddSchoolContactsActivity extends BaseViewActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @Bind(R.id.exp_listview_school)
    ListView mAddListView;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.tv_am_label)
    TextView mTvAmLabel;
    @Bind(R.id.cb_all)
    CheckBox mAll;
    @Bind(R.id.btn_sure)
    Button mBtnSure;
    @Bind(R.id.edit_local)
    SearchEditText mEditLocal;
    Intent pendingIntent = null;
    private String schoolId;
    private List<TableUserInfo> allStudents = new ArrayList<>();
    private List<TableUserInfo> allTeachers = new ArrayList<>();
    /**
     * Rows that select-all works on. It is refilled from teachers when select-all is checked and
     * reused unchanged when it is unchecked, and selectMember indexes into it.
     */
    private List<TableUserInfo> displayedMembers = new ArrayList<>();
    private List<TableUserInfo> matchedTeachers;
    private List<TableUserInfo> matchedStudents;
    /**
     * teachers and students are reset by refreshMatchedLists at the start of each scroll or click
     * callback, so row positions are mapped against the lists the adapter currently shows.
     */
    private List<TableUserInfo> teachers;
    private List<TableUserInfo> students;
    private User user;
    private PinyinHelper pinyinHelper;
    private ContactHelper contactIndex;
    private StaffContactsAdapter adapter;

    /**
     * Joins the chosen members' names with commas and drops the trailing comma. When the result is
     * longer than ten characters it keeps the first seven plus "...": "abc,def,ghi" (11
     * characters) becomes "abc,def...", while "abc,def" is kept whole. An empty map gives an empty
     * name.
     */
    private String buildMemberNames(Map<String, AddMemBean> memMap) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, AddMemBean> entry : memMap.entrySet()) {
            sb.append(entry.getValue().getMemberName() + ",");
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }

        String s = sb.toString();
        if (sb.length() > 10) {
            s = sb.delete(7, sb.length()).append("...").toString();
        }
        LogUtil.logErrorWithTag("members", s);
        return s;
    }

    /**
     * Puts the displayed member at position into the shared selection, keyed by user number, so
     * selecting the same person twice just replaces the entry.
     */
    private void selectMember(int position) {
        AddMemBean bean = new AddMemBean(displayedMembers.get(position).getUserNo(), displayedMembers.get(position).getRealName());
        ChoosingMemActivity.selectedMembers.put(displayedMembers.get(position).getUserNo(), bean);
    }

    //把教师和学生列表放到内存中
    private void loadMembers(ResponseResult result) {
        // The teacher and student arrays are read from the "101" and "104" fields of the result
        // JSON.
        List<TableUserInfo> tmpTeachers = JsonUtils.parseJsonArrayField(result.getResult(), TableUserInfo.class, "101");
        List<TableUserInfo> tmpStudents = JsonUtils.parseJsonArrayField(result.getResult(), TableUserInfo.class, "104");

        // The lists are cleared and refilled in place rather than replaced, because the adapter
        // was built over these same list objects and only needs notifyDataSetChanged to show them.
        allTeachers.clear();
        allStudents.clear();
        allTeachers.addAll(tmpTeachers);
        allStudents.addAll(tmpStudents);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends to localMatchedItems each member of checkList whose real name contains filterText or
     * whose pinyin starts with it, keeping checkList's order.
     */
    private void filterMembers(String filterText, List<TableUserInfo> localMatchedItems, List<TableUserInfo> checkList) {
        for (TableUserInfo memBean : checkList) {
            String text = memBean.getRealName();
            if (text.indexOf(filterText.toString()) != -1 || pinyinHelper.toPinyin(text).startsWith(filterText.toString())) {
                localMatchedItems.add(memBean);
            }
        }
    }

    //搜索关键字进行本地过滤
    private void onSearchTextChanged(String s) {
        matchedTeachers = new ArrayList<>();
        matchedStudents = new ArrayList<>();
        // An empty query shares allTeachers and allStudents themselves rather than copies.
        if (TextUtils.isEmpty(s)) {
            matchedTeachers = allTeachers;
            matchedStudents = allStudents;
        } else {
            filterMembers(s, matchedTeachers, allTeachers);
            filterMembers(s, matchedStudents, allStudents);
        }
        // The adapter switches to the matched lists; onScroll and onItemClick reach the same lists
        // through refreshMatchedLists.
        adapter.updateData(matchedTeachers, matchedStudents);
    }

    //加载学校联系人
    private void loadSchoolContacts() {
        // The adapter starts over the still-empty allTeachers and allStudents, and loadMembers
        // fills them when the response comes back.
        adapter = new StaffContactsAdapter(this, allTeachers, allStudents);
        mAddListView.setAdapter(adapter);

        user = MyApplication.getUser(this);
        SortTreeMap<String, String> map = new SortTreeMap<>();
        map.put("uid", user.getUid());
        map.put("token", user.getToken());
        map.put("schoolId", schoolId);

        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                // A missing or empty result leaves both lists as they were.
                if (result.getResult() != null && result.getResult().length() != 0) {
                    loadMembers(result);
                }
            }
        };
        ApiRequests.getSchoolUser(this, RequestSigner.signParams(map), responseHandler);
    }

    private void bindListeners() {
        mAddListView.setOnScrollListener(this);
        mAddListView.setOnItemClickListener(this);

        // Each edit refilters from the full lists, so deleting characters widens the results
        // again.
        mEditLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence input, int start, int before, int count) {
                AddSchoolContactsActivity.this.onSearchTextChanged(input.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取列表
     */
    private void refreshMatchedLists() {
        teachers = new ArrayList<>();
        // teachers and students follow whatever lists the adapter is showing: all members when the
        // search box is empty, otherwise the filtered ones.
        if (mEditLocal.getText().toString().isEmpty()) {
            teachers = allTeachers;
            students = allStudents;
        } else {
            teachers = matchedTeachers;
            students = matchedStudents;
        }
    }

    /**
     * The button is clickable only while the shared selection is non-empty, and its label shows
     * the count; three picks give "确定( 3 )".
     */
    private void updateSureButton() {
        //如果有选中，改变确定按钮状态
        if (ChoosingMemActivity.selectedMembers.size() != 0) {
            mBtnSure.setClickable(true);
            mBtnSure.setBackground(getResources().getDrawable(R.drawable.select_maincolor_r4_bg));
        } else {
            mBtnSure.setClickable(false);
            mBtnSure.setBackground(getResources().getDrawable(R.drawable.gray_shape_btns));
        }
        mBtnSure.setText("确定( " + ChoosingMemActivity.selectedMembers.size() + " )");
    }

    //添加成员到群组
    private void submitAddMembers() {
        // Sends the whole shared selection as JSON under addMembers, with the target group id read
        // from ChatConfigForGroupActivity.groupDetail, which must already be set.
        SortTreeMap<String, String> map = new SortTreeMap<>();
        map.put("uid", user.getUserNo());
        map.put("token", user.getToken());
        map.put("otherGroupId", ChatConfigForGroupActivity.groupDetail.getOtherGroupId());
        map.put("addMembers", JsonUtils.toJson(ChoosingMemActivity.selectedMembers.values()));

        StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, this, "正在提交...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult result) {
                super.onBusinessSuccess(result);
                Toast.makeText(AddSchoolContactsActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                // Sets result code 91 before closing so the calling screen receives it.
                AddSchoolContactsActivity.this.setResult(91);
                AddSchoolContactsActivity.this.finish();
            }
        };
        ApiRequests.addImGroupMember(this, RequestSigner.signParams(map), responseHandler);
    }

    //全选
    private void toggleSelectAll() {
        // Checking select-all copies only the current teachers list into displayedMembers and
        // marks each one checked. In ADD mode people already in the group are not added to the
        // selection; otherwise everyone but the current user is.
        if (mAll.isChecked()) {
            displayedMembers.clear();
            displayedMembers.addAll(teachers);
            for (int i = 0; i < displayedMembers.size(); ++i) {
                displayedMembers.get(i).isCheck = true;
                if (ChoosingMemActivity.inType.equals("ADD")) {

                    if (!ChoosingMemActivity.existingMembers.containsKey(displayedMembers.get(i).getUserNo())) {
                        selectMember(i);
                    }
                } else {
                    if (!displayedMembers.get(i).getUserNo().equals(user.getUserNo())) {
                        selectMember(i);
                    }
                }

            }
        } else {
            // Unchecking walks the displayedMembers left by the last check, clearing their flags
            // and removing them from the selection. In ADD mode, members already in the group are
            // left in the map.
            for (int i = 0; i < displayedMembers.size(); ++i) {
                displayedMembers.get(i).isCheck = false;
                if (ChoosingMemActivity.inType.equals("ADD")) {
                    if (!ChoosingMemActivity.existingMembers.containsKey(displayedMembers.get(i).getUserNo())) {
                        ChoosingMemActivity.selectedMembers.remove(displayedMembers.get(i).getUserNo());
                    }
                } else {
                    ChoosingMemActivity.selectedMembers.remove(displayedMembers.get(i).getUserNo());
                }
            }
        }
        updateSureButton();
        adapter.notifyDataSetChanged();

    }

    public void initData() {
        showBackButton(true);
        // The button starts disabled, and updateSureButton then sets its look and count from
        // whatever selection the shared map already holds.
        mBtnSure.setClickable(false);
        mAll.setChecked(false);
        updateSureButton();
        pinyinHelper = PinyinHelper.getInstance();
        contactIndex = new ContactHelper();
    }

    public void submitGroup() {
        // A single pick opens a one-to-one chat with that member, with no server request; its only
        // entry is read through the map's iterator.
        if (ChoosingMemActivity.selectedMembers.size() == 1) {
            Iterator iter = ChoosingMemActivity.selectedMembers.entrySet().iterator();
            Map.Entry entry = (Map.Entry) iter.next();
            AddMemBean addMemBean = (AddMemBean) entry.getValue();
            ChatActivity.start(AddSchoolContactsActivity.this, addMemBean.getMemberId(), addMemBean.getMemberName(), TIMConversationType.C2C);
            finish();
        } else {
            // The current user is put into the shared map before naming and sending, so the group
            // name and member list include them, and is taken out again once the request is built.
            ChoosingMemActivity.selectedMembers.put(user.getUserNo(), new AddMemBean(user.getUserNo(), user.getRealName()));
            Map<String, Object> groupInfo = new HashMap<>();
            groupInfo.put("groupName", buildMemberNames(ChoosingMemActivity.selectedMembers));
            groupInfo.put("members", ChoosingMemActivity.selectedMembers.values());
            SortTreeMap<String, String> map = new SortTreeMap<>();
            map.put("uid", user.getUid());
            map.put("token", user.getToken());
            map.put("userNo", user.getUserNo());
            map.put("groupInfo", JsonUtils.toJson(groupInfo));
            ChoosingMemActivity.selectedMembers.remove(user.getUserNo());

            StringResponseHandler responseHandler = new StringResponseHandler(this, Loading.show(null, this, "正在提交...")) {
                @Override
                protected void onBusinessSuccess(ResponseResult result) {
                    super.onBusinessSuccess(result);
                    Toast.makeText(AddSchoolContactsActivity.this, "创建群组成功", Toast.LENGTH_SHORT).show();
                    AddSchoolContactsActivity.this.setResult(91);
                    AddSchoolContactsActivity.this.finish();
                }
            };
            ApiRequests.createImGroup(this, RequestSigner.signParams(map), responseHandler);
        }
    }

    @OnClick({R.id.cb_all, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_all:
                toggleSelectAll();
                break;
            case R.id.btn_sure:


                // "ADD" adds the selection to the open group; any other inType goes through
                // submitGroup.
                if (ChoosingMemActivity.inType.equals("ADD")) {
                    submitAddMembers();
                } else {
                    submitGroup();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_school_contacts);
        // bind must follow setContentView so the ids resolve, and schoolId must be read before
        // loadSchoolContacts sends it. loadSchoolContacts must run before bindListeners because
        // the text watcher and list callbacks use the adapter it creates.
        ButterKnife.bind(this);
        schoolId = getIntent().getStringExtra("schoolId");
        setTitleText(getIntent().getStringExtra("schoolName"));
        initData();
        loadSchoolContacts();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The label shows the teacher count while the first visible row is the teacher header or a
        // teacher row; with 3 teachers, rows 0 to 3 qualify.
        refreshMatchedLists();
        if (firstVisibleItem < teachers.size() + 1) {
            mTvAmLabel.setText("教师(" + teachers.size() + ")");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        refreshMatchedLists();
        // Rows run teacher header, teachers, student header, students. With 3 teachers, positions
        // 0 and 4 are headers, 1 to 3 map to teachers 0 to 2, and 5 maps to student 0 (5 - 3 - 2).
        if (position == 0 || position == teachers.size() + 1) {
            return;
        }
        AppCompatCheckBox check = view.findViewById(R.id.check);
        TableUserInfo item;
        if (position < teachers.size() + 1) {
            item = teachers.get(position - 1);
        } else {
            if (ListUtils.isEmpty(students)) {
                return;
            }
            item = students.get(position - teachers.size() - 2);
        }
        // The current user and rows whose checkbox is hidden cannot be toggled. The item's isCheck
        // flag and the shared map change together so the adapter and the confirm button agree.
        if (!item.getUserNo().equals(user.getUserNo()) && check.getVisibility() != View.INVISIBLE && check.getVisibility() != View.GONE) {
            item.isCheck = !item.isCheck;
            if (item.isCheck) {
                AddMemBean bean = new AddMemBean(item.getUserNo(), item.getRealName());
                ChoosingMemActivity.selectedMembers.put(item.getUserNo(), bean);
            } else {
                ChoosingMemActivity.selectedMembers.remove(item.getUserNo());
            }
            updateSureButton();
            adapter.notifyDataSetChanged();
        }


    }

}
