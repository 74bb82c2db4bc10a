/*
 * Shows a school's contacts in a teacher section and an administrator section, with a search box
 * that narrows both. onCreate reads the school id and name from the intent, builds the adapter,
 * then requests the school's users. A successful response is split into the two full lists by JSON
 * field and copied into the lists the adapter was built on. Typing re-filters both full lists into
 * new lists handed to the adapter. The scroll and click handlers first repoint their lists at the
 * full or filtered ones, so their position arithmetic matches what is shown.
 */
package com.almevel.activity;

import android.network.ResponseHandler;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.adapter.ContactsAdapter2;
import com.almevel.api.ApiRequests;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.TableUserInfo;
import com.almevel.entity.User;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.PreferenceStore;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.yhxu.contact.ContactHelper;
import com.yhxu.contact.PinyinHelper;
import com.yhxu.contact.SearchEditText;
import com.zhaojin.myviews.Loading;

import java.util.ArrayList;
import java.util.List;

public class SchoolContactsActivity extends BaseViewActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {


    @Bind(R.id.listview_school)
    ListView mListviewSchool;

    Intent intent = null;
    /**
     * teachers and admins are the list objects given to the adapter at construction. loadContacts
     * refills them in place, while syncDisplayLists later repoints these fields at the full or
     * filtered lists.
     */
    private List<TableUserInfo> admins = new ArrayList<>();
    private List<TableUserInfo> teachers = new ArrayList<>();
    private String schoolId;
    @Bind(R.id.textbtn)
    TextView mTextbtn;
    @Bind(R.id.tv_am_label)
    android.widget.TextView mTvAmLabel;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    private ContactsAdapter2 contactAdapter;
    @Bind(R.id.edit_local)
    SearchEditText mEditLocal;
    private PinyinHelper pinyinHelper ;
    private ContactHelper contactSorter;
    /**
     * Full lists parsed from the server response; they stay empty until a request succeeds with a
     * non-empty result.
     */
    private List<TableUserInfo> allTeachers = new ArrayList<>();
    private List<TableUserInfo> allAdmins = new ArrayList<>();
    /**
     * Outputs of the latest applyFilter call; when the search text is empty they are the full
     * lists themselves, not copies.
     */
    private List<TableUserInfo> filteredTeachers;
    private List<TableUserInfo> filteredAdmins;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_contacts);
        ButterKnife.bind(this);
        schoolId = getIntent().getStringExtra("schoolId");
        setTitleText(getIntent().getStringExtra("schoolName"));
        initHelpers();
        fetchContacts();
        setListeners();
    }

    private void initHelpers() {
        showBackButton(true);
        pinyinHelper = PinyinHelper.getInstance();
        contactSorter = new ContactHelper();
    }

    private void loadContacts(ResponseResult responseResult) {
        // Field "101" of the result supplies teachers and "104" administrators; the full lists are
        // reassigned to the parsed results.
        allTeachers = JsonUtils.parseJsonArrayField(responseResult.getResult(), TableUserInfo.class,"101");
        allAdmins = JsonUtils.parseJsonArrayField(responseResult.getResult(), TableUserInfo.class,"104");
        teachers.clear();
        admins.clear();
        teachers.addAll(allTeachers);
        admins.addAll(allAdmins);
        contactAdapter.notifyDataSetChanged();
        mListviewSchool.setEmptyView(mEmpty);
    }

    /**
     * Adds to result each user whose real name contains searchText anywhere, or whose pinyin form
     * starts with it. A pinyin match must be a prefix, while a match on the name itself may fall
     * anywhere in it.
     */
    private void filterContacts(String searchText, List<TableUserInfo> result, List<TableUserInfo> sourceList) {
        for (TableUserInfo user : sourceList) {
            String userName = user.getRealName();
            boolean matchesChinese = userName.indexOf(searchText.toString()) != -1;
            // pinyin is only computed when the name itself does not match
            if (matchesChinese || pinyinHelper.toPinyin(userName).startsWith(searchText.toString())) {
                result.add(user);
            }
        }
    }

    private void fetchContacts() {
        // The adapter is built on the teachers and admins list objects, which loadContacts later
        // refills in place before notifying it.
        contactAdapter = new ContactsAdapter2(this, teachers, admins);
        mListviewSchool.setAdapter(contactAdapter);
        // Runs once before any data exists, so the adapter starts out with the empty full lists.
        applyFilter();

        User currentUser = MyApplication.getUser(this);
        SortTreeMap params = new SortTreeMap();
        params.put("uid", currentUser.getUid());
        params.put("token", currentUser.getToken());
        params.put("schoolId", schoolId);

        ResponseHandler handler = new ResponseHandler(this, Loading.show(null, this, "正在加载")) {

            @Override
            protected void onBusinessSuccess(ResponseResult rr) {
                super.onBusinessSuccess(rr);
                // A null or empty result is ignored: nothing is stored and the lists stay as they
                // were.
                if (rr.getResult() != null && rr.getResult().length() != 0) {
                    PreferenceStore.getInstance(SchoolContactsActivity.this).setSchoolInfo(rr.getResult());
                    loadContacts(rr);
                }
            }
        };
        ApiRequests.getSchoolUser(this, RequestSigner.signParams(params), handler);
    }

    private void setListeners() {
        mListviewSchool.setOnScrollListener(this);
        mListviewSchool.setOnItemClickListener(this);
        mEditLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-filters on every text change. The text is trimmed, so spaces alone count as
                // an empty search.
                applyFilter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void applyFilter() {
        filteredTeachers = new ArrayList<>();
        filteredAdmins = new ArrayList<>();
        String searchText = mEditLocal.getText().toString().trim();
        if (searchText.isEmpty()) {
            filteredTeachers = allTeachers;
            filteredAdmins = allAdmins;
        } else {
            filterContacts(searchText, filteredTeachers, allTeachers);
            filterContacts(searchText, filteredAdmins, allAdmins);
        }
        contactAdapter.setUsers(filteredTeachers, filteredAdmins);
    }

    /**
     * Points teachers and admins at the lists currently shown, so onScroll and onItemClick index
     * the same data the adapter was last given.
     */
    private void syncDisplayLists() {
        if (mEditLocal.getText().toString().isEmpty()) {
            teachers = allTeachers;
            admins = allAdmins;
        } else {
            teachers = filteredTeachers;
            admins = filteredAdmins;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        syncDisplayLists();
        // Row 0 holds no user and rows 1 to n are teachers, so a first visible row below n+1 is
        // still in the teacher section. With 3 teachers, rows 0 to 3 show the teacher label and
        // row 4 onward shows the administrator label.
        if (firstVisibleItem < teachers.size()+1) {
            mTvAmLabel.setText("教师(" + teachers.size() + ")");
        } else {
            mTvAmLabel.setText("学校管理员(" + admins.size() + ")");
        }
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        syncDisplayLists();
        String userNo;
        String name;
        String imageHead;
        // Positions 0 and teachers.size()+1 hold no user and open nothing. With 3 teachers,
        // position 2 maps to teachers index 1, and position 6 maps to admins index 6-3-2 = 1.
        if (position == 0 || position == teachers.size() + 1) {

        } else {
            if (position < teachers.size() + 1) {
                userNo = teachers.get(position - 1).getUserNo();
                name = teachers.get(position - 1).getRealName();
                imageHead = teachers.get(position - 1).getHead();
            } else {
                userNo = admins.get(position - teachers.size() - 2).getUserNo();
                name = admins.get(position - teachers.size() - 2).getRealName();
                imageHead = admins.get(position - teachers.size() - 2).getHead();
            }
            PersonalCardActivity.start(this, userNo, name, imageHead);
        }
    }
}
