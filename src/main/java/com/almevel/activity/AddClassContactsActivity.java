/*
 * Lists a class's teachers, students and parents, lets the user tick members, and then either adds
 * the ticked members to an existing chat group or creates a new group, opening a one-to-one chat
 * instead when only one member is ticked. onCreate reads the class from the intent, binds an
 * adapter to three member lists and requests the class members; a successful response refills
 * those lists in place. Typing in the search box rebuilds filtered lists and hands them to the
 * adapter, while the scroll and click handlers map list positions back to teachers and students.
 * Ticked members live in the static ChoosingMemActivity.selectedMembers map, and
 * ChoosingMemActivity.inType equal to "ADD" chooses the add path over the create path.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Intent;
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
import com.almevel.adapter.ContactsAdapter;
import com.almevel.api.ApiRequests;
import com.almevel.entity.AddMemBean;
import com.almevel.entity.ClassUserAndGroupBean;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TableUserInfo;
import com.almevel.entity.User;
import com.almevel.im.ui.ChatActivity;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.LogUtil;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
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
import java.util.Set;

public class AddClassContactsActivity extends BaseViewActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Section label above the list, rewritten in onScroll to name the section at the top of the
     * list and its size.
     */
    @Bind(R.id.tv_am_labels)
    TextView mTvAmLabels;
    @Bind(R.id.exp_listview_class)
    ListView mListviewClass;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.cb_all)
    CheckBox mAll;
    @Bind(R.id.btn_sure)
    Button mSure;
    @Bind(R.id.edit_local)
    SearchEditText mEditLocal;
    Intent intent = null;

    private PinyinHelper contactHelper;
    private ContactHelper searchHelper;
    private ContactsAdapter memberAdapter;

    /**
     * These three lists are handed to the adapter once and refilled in place by showClassMembers,
     * so they must be cleared and added to rather than reassigned, or the adapter would keep
     * showing the old objects.
     */
    private List<TableUserInfo> students = new ArrayList<>();
    private List<TableUserInfo> teachers = new ArrayList<>();
    private List<TableUserInfo> parents = new ArrayList<>();
    /**
     * Holds the rows the last select-all tick covered; unticking walks this same list, so it
     * undoes that selection even if the search text has changed since. It stays empty until the
     * box is first ticked.
     */
    private List<TableUserInfo> allMembers = new ArrayList<>();

    private String className;
    private String classId;
    private User user;

    /**
     * Null until the search text first changes; for empty text applyFilter points them at the full
     * lists instead of copying.
     */
    private List<TableUserInfo> filteredTeachers;
    private List<TableUserInfo> filteredStudents;
    private List<TableUserInfo> filteredParents;

    //所有可见的老师成员
    private List<TableUserInfo> visibleTeachers;
    /**
     * Set by refreshVisibleLists, which onScroll and onItemClick call before using them; the
     * select-all branch of onClick reads whatever those calls last left here.
     */
    private List<TableUserInfo> visibleStudents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class_contacts);
        ButterKnife.bind(this);

        // className becomes the screen title and classId is sent with the member request.
        className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");
        initData();
        fetchClassMembers();
        // Listeners are attached after fetchClassMembers has created memberAdapter, because a text
        // change calls applyFilter, which uses the adapter.
        setListeners();
    }

    private void initData() {
        showBackButton(true);
        setTitleText(className);
        mAll.setChecked(false);
        // The selection map is static and may already hold members, so the button state and count
        // are taken from it at start rather than assumed empty.
        updateSureButton();
        contactHelper = PinyinHelper.getInstance();
        searchHelper = new ContactHelper();
    }

    private void setListeners() {
        mListviewClass.setOnScrollListener(this);
        mListviewClass.setOnItemClickListener(this);
        mEditLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every change filters again from the full lists using the whole current text, so
                // deleting characters widens the result again.
                applyFilter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void applyFilter(String filterText) {
        filteredTeachers = new ArrayList<>();
        filteredStudents = new ArrayList<>();
        filteredParents = new ArrayList<>();

        // Empty text shows everyone: the filtered lists alias the full lists, so the adapter gets
        // the same objects it started with.
        if (TextUtils.isEmpty(filterText)) {

            filteredTeachers = teachers;
            filteredStudents = students;
            filteredParents = parents;

        } else {
            filterMembers(filterText, filteredTeachers, teachers);
            filterMembers(filterText, filteredStudents, students);
            filterMembers(filterText, filteredParents, parents);
        }

        memberAdapter.updateData(filteredTeachers, filteredStudents, filteredParents);
    }

    /**
     * Appends, in original order, each member whose real name contains the text anywhere or whose
     * contactHelper.toSpelling form starts with it; both tests are case-sensitive. For example,
     * the text "nn" keeps a member named "Anna" through the first test.
     */
    private void filterMembers(String filterText, List<TableUserInfo> filteredMembers, List<TableUserInfo> members) {
        for (TableUserInfo bean : members) {
            String realName = bean.getRealName();
            if (realName.indexOf(filterText.toString()) != -1 || contactHelper.toSpelling(realName).startsWith(filterText.toString())) {
                filteredMembers.add(bean);
            }
        }
    }

    /**
     * Picks the lists the list view is showing: the full teacher and student lists when the search
     * box is empty, otherwise the ones built by the last applyFilter. Parents get no visible list
     * here, so position mapping covers only teachers and students.
     */
    private void refreshVisibleLists() {
        visibleTeachers = new ArrayList<>();
        visibleStudents = new ArrayList<>();

        String searchText = mEditLocal.getText().toString();
        if (searchText.isEmpty()) {
            visibleTeachers = teachers;
            visibleStudents = students;
        } else {
            visibleTeachers = filteredTeachers;
            visibleStudents = filteredStudents;
        }
    }

    /**
     * Enables the button and switches its background only when something is selected; with three
     * selected the label reads "确定( 3 )".
     */
    private void updateSureButton() {
        if (ChoosingMemActivity.selectedMembers.size() != 0) {
            mSure.setClickable(true);
            mSure.setBackground(getResources().getDrawable(R.drawable.select_maincolor_r4_bg));
        } else {
            mSure.setClickable(false);
            mSure.setBackground(getResources().getDrawable(R.drawable.gray_shape_btns));
        }
        mSure.setText("确定" + "( " + ChoosingMemActivity.selectedMembers.size() + " )");
    }

    private void fetchClassMembers() {
        // The adapter receives the same list objects that showClassMembers later refills, so
        // notifyDataSetChanged is enough to show the loaded members.
        memberAdapter = new ContactsAdapter(AddClassContactsActivity.this, teachers, students, parents);
        mListviewClass.setAdapter(memberAdapter);
        user = MyApplication.getUser(this);
        Map<String, String> params = new SortTreeMap<>();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("identity", user.getIdentity().getIdentity() + "");
        params.put("classId", classId);

        // The loading dialog is created here and given to the handler; members are shown only when
        // the result string is non-null and non-empty, otherwise the lists stay empty.
        ResponseHandler responseHandler = new ResponseHandler(AddClassContactsActivity.this, Loading.show(null, this, "正在加载")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);
                if (responseResult.getResult() != null && responseResult.getResult().length() != 0){
                    showClassMembers(responseResult);
                }
            }
        };

        ApiRequests.getClassUserAndGroup(this, RequestSigner.signParams(params), responseHandler);
    }

    private void showClassMembers(ResponseResult responseResult) {
        ClassUserAndGroupBean classUserAndGroupBean = JsonUtils.fromJson(responseResult.getResult(), ClassUserAndGroupBean.class);
        // Clearing before adding keeps a repeated response from duplicating members.
        students.clear();
        teachers.clear();
        parents.clear();

        students.addAll(classUserAndGroupBean.getStudents());
        teachers.addAll(classUserAndGroupBean.getTeachers());
        parents.addAll(classUserAndGroupBean.getParents());

        memberAdapter.notifyDataSetChanged();

        // The empty view is attached only after a successful load, so it is not shown while the
        // request is still running.
        mListviewClass.setEmptyView(mEmpty);
    }

    @OnClick({R.id.cb_all, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // A CheckBox toggles its state before its click listener runs, so isChecked here
                // is the state the user just chose.
                if (mAll.isChecked()) {
                    allMembers.clear();
                    // Only teachers and students are covered; parents are never bulk-selected.
                    allMembers.addAll(visibleTeachers);
                    allMembers.addAll(visibleStudents);
                    for (int i = 0; i < allMembers.size(); i++) {
                        allMembers.get(i).isCheck = true;
                        // Every row is marked ticked, but in ADD mode members already in the group
                        // (keyed by user number in existingMembers) stay out of the selection, and
                        // in the other mode the current user does.
                        if (ChoosingMemActivity.inType.equals("ADD")) {
                            if (!ChoosingMemActivity.existingMembers.containsKey(allMembers.get(i).getUserNo())) {
                                selectMember(i);
                            }
                        } else {
                            if (!allMembers.get(i).getUserNo().equals(user.getUserNo()))
                                selectMember(i);
                        }
                    }
                } else {
                    // Unticking mirrors the ticking rules: in ADD mode entries for existing
                    // members are left alone, otherwise each row's user number is removed from the
                    // selection.
                    for (int i = 0; i < allMembers.size(); i++) {
                        allMembers.get(i).isCheck = false;
                        if (ChoosingMemActivity.inType.equals("ADD")) {
                            if (!ChoosingMemActivity.existingMembers.containsKey(allMembers.get(i).getUserNo())) {
                                ChoosingMemActivity.selectedMembers.remove(allMembers.get(i).getUserNo());
                            }
                        } else {
                            ChoosingMemActivity.selectedMembers.remove(allMembers.get(i).getUserNo());
                        }
                    }
                }
                updateSureButton();
                memberAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_sure:
                // Any inType other than "ADD" creates a new group.
                if (ChoosingMemActivity.inType.equals("ADD")) {
                    submitAddMembers();
                } else {
                    submitNewGroup();
                }
                break;
        }
    }

    /**
     * Keys by user number, so ticking the same member again replaces the entry instead of
     * duplicating it.
     */
    private void selectMember(int position) {
        AddMemBean addMemBean = new AddMemBean(allMembers.get(position).getUserNo(), allMembers.get(position).getRealName());
        ChoosingMemActivity.selectedMembers.put(allMembers.get(position).getUserNo(), addMemBean);
    }

    public void submitNewGroup() {
        // A single selection opens a one-to-one chat with that member and sends no request.
        if (ChoosingMemActivity.selectedMembers.size() == 1) {

            AddMemBean memBean = ChoosingMemActivity.selectedMembers.entrySet().iterator().next().getValue();
            ChatActivity.start(this, memBean.getMemberId(), memBean.getMemberName(), TIMConversationType.C2C);
            finish();
        } else {

            // The current user is added first so both the group name and the member list include
            // them.
            ChoosingMemActivity.selectedMembers.put(user.getUserNo(), new AddMemBean(user.getUserNo(), user.getRealName()));
            Map<String, Object> params = new HashMap<>();
            params.put("groupName", buildGroupName(ChoosingMemActivity.selectedMembers));
            params.put("members", ChoosingMemActivity.selectedMembers.values());
            Map<String, String> signParams = new SortTreeMap<>();
            signParams.put("uid", user.getUid());
            signParams.put("token", user.getToken());
            signParams.put("userNo", user.getUserNo());
            // params holds the map's live values() view, so the JSON must be produced here while
            // the current user is still in the map; removing them before this line would leave
            // them out of the request.
            signParams.put("groupInfo", JsonUtils.toJson(params));
            // The current user goes only into this request, so a retry after a failure does not count them.
            ChoosingMemActivity.selectedMembers.remove(user.getUserNo());
            ResponseHandler responseHandler = new ResponseHandler(this, Loading.show(null, this, "正在提交...")) {
                @Override
                protected void onBusinessSuccess(ResponseResult responseResult) {
                    super.onBusinessSuccess(responseResult);
                    Toast.makeText(AddClassContactsActivity.this, "创建群组成功", Toast.LENGTH_SHORT).show();
                    // Both submit paths set the same result code, 172, before finishing.
                    AddClassContactsActivity.this.setResult(172);
                    AddClassContactsActivity.this.finish();
                }

            };

            ApiRequests.createImGroup(this, RequestSigner.signParams(signParams), responseHandler);
        }
    }

    /**
     * Joins the members' names with commas in the map's iteration order and drops the final comma;
     * a result longer than 10 characters keeps its first 7 and gains "...". For "Ann", "Bob" and
     * "Cid" the joined "Ann,Bob,Cid" has 11 characters and becomes "Ann,Bob...", while an empty
     * map gives an empty name.
     */
    private String buildGroupName(Map<String, AddMemBean> selectedMembers) {

        StringBuffer stringBuffer = new StringBuffer();
        Set<Map.Entry<String, AddMemBean>> memberSet = selectedMembers.entrySet();
        Iterator<Map.Entry<String, AddMemBean>> iterator = memberSet.iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, AddMemBean> next = iterator.next();
            stringBuffer.append(next.getValue().getMemberName() + ",");
        }
        String name = "";
        if (stringBuffer.length() > 0) {
            stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        }
        if (stringBuffer.length() > 10) {
            name = stringBuffer.delete(7, stringBuffer.length()).append("...").toString();
        } else {
            name = stringBuffer.toString();
        }
        LogUtil.logErrorWithTag("members", name);
        return name;
    }

    /**
     * The target group comes from the static ChatConfigForGroupActivity.groupDetail, so that
     * screen must have set it before this one runs in ADD mode. The selected members are sent as
     * JSON, and the current user is not added on this path.
     */
    private void submitAddMembers() {

        Map<String, String> params = new SortTreeMap<>();
        params.put("uid", user.getUserNo());
        params.put("token", user.getToken());
        params.put("otherGroupId", ChatConfigForGroupActivity.groupDetail.getOtherGroupId());
        params.put("addMembers", JsonUtils.toJson(ChoosingMemActivity.selectedMembers.values()));

        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "正在提交...")) {
            @Override
            protected void onBusinessSuccess(ResponseResult responseResult) {
                super.onBusinessSuccess(responseResult);

                Toast.makeText(AddClassContactsActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                AddClassContactsActivity.this.setResult(172);
                AddClassContactsActivity.this.finish();
            }
        };
        ApiRequests.addImGroupMember(this, RequestSigner.signParams(params), handler);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Rows run teacher header at 0, teachers at 1 to T, student header at T+1, then students. With
     * 3 teachers and 5 students, first visible rows 0 to 3 show "教师(3)", 4 to 9 show "学生(5)", and
     * from 10 on the label is left unchanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshVisibleLists();
        if (firstVisibleItem < visibleTeachers.size() + 1) {
            mTvAmLabels.setText("教师" + "(" + visibleTeachers.size() + ")");
        } else if (firstVisibleItem < visibleTeachers.size() + visibleStudents.size() + 2) {
            mTvAmLabels.setText("学生" + "(" + visibleStudents.size() + ")");
        }

    }

    /**
     * Header rows at 0, T+1 and T+S+2 are ignored. Other positions map to teacher position-1 or
     * student position-T-2; with 3 teachers, position 2 is the second teacher and position 6 the
     * second student.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        refreshVisibleLists();
        if (position == 0 || position == visibleTeachers.size() + 1 || position == visibleStudents.size() + visibleTeachers.size() + 2) {
            return;
        }

        AppCompatCheckBox isCheck = view.findViewById(R.id.check);

        TableUserInfo userInfo;
        if (position < visibleTeachers.size() + 1) {
            userInfo = visibleTeachers.get(position - 1);
        } else {
            userInfo = visibleStudents.get(position - visibleTeachers.size() - 2);
        }
        // The current user and rows whose checkbox the adapter hid cannot be toggled.
        if (userInfo.getUserNo().equals(user.getUserNo()) || isCheck.getVisibility() == View.INVISIBLE || isCheck.getVisibility() == View.GONE) {
            return;
        }

        // The tick flag lives on the TableUserInfo object itself, which the filtered lists also
        // hold, so it survives changes to the search text.
        userInfo.isCheck = !userInfo.isCheck;
        if (userInfo.isCheck) {
            AddMemBean addMemBean = new AddMemBean(userInfo.getUserNo(), userInfo.getRealName());
            ChoosingMemActivity.selectedMembers.put(userInfo.getUserNo(), addMemBean);
        } else {
            ChoosingMemActivity.selectedMembers.remove(userInfo.getUserNo());
        }
        updateSureButton();
        memberAdapter.notifyDataSetChanged();
    }

}
