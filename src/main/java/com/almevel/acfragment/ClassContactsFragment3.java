/*
 * Lists the teachers of a class, taken from the hosting ClassContactsActivity, and opens a
 * member's personal card when a row is tapped. onCreateView binds the views, takes the activity's
 * teachers list, builds the adapter over it and only then attaches the listeners, so allUsers must
 * be set before initViews runs. A text watcher on the search field recomputes filteredUsers and
 * hands it to the adapter. A click resolves the tapped row against allUsers or filteredUsers,
 * depending on whether the search text is empty.
 */
package com.almevel.acfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.activity.ClassContactsActivity;
import com.almevel.activity.PersonalCardActivity;
import com.almevel.adapter.ClassContactsAdapter;
import com.almevel.entity.TableUserInfo;
import com.yhxu.contact.PinyinHelper;
import com.yhxu.contact.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class ClassContactsFragment3 extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.listview_school)
    ListView mListviewSchool;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    private ClassContactsAdapter adapter;

    @Bind(R.id.edit_local)
    SearchEditText mEditLocal;
    @Bind(R.id.search_view)
    FrameLayout searchView;
    Intent intent=null;
    private PinyinHelper searchHelper;
    private List<TableUserInfo> allUsers = new ArrayList<>();
    private List<TableUserInfo> displayedUsers;
    private List<TableUserInfo> filteredUsers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View content = View.inflate(getActivity(), R.layout.fragment_classcontacts1, null);
        ButterKnife.bind(this, content);

        // Assigns the activity's list reference itself, so the adapter and the filtering work on
        // that same list object.
        allUsers = ((ClassContactsActivity) getActivity()).teachers;

        initViews();

        bindListeners();

        return content;
    }

    /**
     * With a non-empty search, adds the matching entries of result to users and returns users;
     * with a null or empty search, it returns result as it is. onSearchChanged passes a fresh list
     * as users and allUsers as result, so clearing the query shows everyone again.
     */
    private List<TableUserInfo> filterUsers(String search, List<TableUserInfo> users, List<TableUserInfo> result) {
        if (!TextUtils.isEmpty(search)) {
            matchUsers(search, users, result);
            return users;
        } else {
            return result;
        }
    }

    private void onSearchChanged(String searchString) {
        filteredUsers = new ArrayList<>();
        filteredUsers = filterUsers(searchString, filteredUsers, allUsers);
        adapter.setUsers(filteredUsers);
    }

    /**
     * Keeps a user when the search text occurs anywhere in the real name or when the pinyin of the
     * name starts with it. Both checks are case-sensitive, and matches keep the order they have in
     * result.
     */
    private void matchUsers(String search, List<TableUserInfo> users, List<TableUserInfo> result) {
        // 匹配联系人
        for (TableUserInfo user : result) {
            final String text = user.getRealName();
            if (text.indexOf(search.toString()) != -1 ||
                    searchHelper.toPinyin(text).startsWith(search.toString())) {
                users.add(user);
            }
        }
    }

    private void initViews() {
        searchView.setVisibility(View.GONE);
        mEditLocal.setVisibility(View.GONE);
        searchHelper = PinyinHelper.getInstance();
        adapter = new ClassContactsAdapter(getActivity(), allUsers);
        mListviewSchool.setAdapter(adapter);
        mListviewSchool.setEmptyView(mEmpty);
    }

    private void bindListeners() {
        mListviewSchool.setOnItemClickListener(this);

        mEditLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picks the list the adapter is showing before indexing it by position: allUsers when the
        // search text is empty, otherwise the filteredUsers that the text watcher set on the last
        // edit.
        updateDisplayedUsers();
        String userNo=displayedUsers.get(position).getUserNo();
        String name=displayedUsers.get(position).getRealName();
        String headpath=displayedUsers.get(position).getHead();
        PersonalCardActivity.start(getActivity(), userNo, name, headpath);
    }

    private void updateDisplayedUsers() {
        displayedUsers = new ArrayList<>();
        //如果输入框为空，显示所有用户
        if(mEditLocal.getText().toString().isEmpty())
            displayedUsers = allUsers;
        else
            displayedUsers = filteredUsers;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
