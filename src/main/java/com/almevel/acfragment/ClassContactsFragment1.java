/*
 * Shows the class contact list owned by ClassContactsActivity and filters it while the search box
 * changes, matching a name by substring or by a pinyin prefix. onCreateView takes the activity's
 * students list itself (not a copy), then wires the adapter and the text watcher. Each text change
 * builds a new searchResults list and hands it to the adapter. A tap resolves its position through
 * updateDisplayList, which picks the full list or the results depending on whether the box is
 * empty, and then opens that person's card.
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

/**
 * 班级通讯录
 */
public class ClassContactsFragment1 extends BaseFragment implements AdapterView.OnItemClickListener {
    Intent intent = null;

    @Bind(R.id.listview_school)
    ListView mListviewSchool;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;
    @Bind(R.id.edit_local)
    SearchEditText mEditLocal;

    private ClassContactsAdapter adapter;
    private List<TableUserInfo> searchResults;
    private List<TableUserInfo> allContacts = new ArrayList<>();
    private List<TableUserInfo> displayList;
    private PinyinHelper contactHelper;

    /**
     * An empty phrase returns sourceList itself, unfiltered; otherwise the matches are added to
     * destinationList, which is returned. So "" gives allContacts, and "wang" gives only the
     * matching people.
     */
    private List<TableUserInfo> filterContacts(String phrase, List<TableUserInfo> destinationList, List<TableUserInfo> sourceList) {
        List<TableUserInfo> result = sourceList;
        if (!TextUtils.isEmpty(phrase)) {
            matchContacts(phrase, destinationList, sourceList);
            result = destinationList;
        }
        return result;
    }

    /**
     * 搜索
     */
    private void search(String filter) {
        // A new list for each search keeps earlier results from mixing into the new ones.
        searchResults = new ArrayList<>();
        searchResults = filterContacts(filter, searchResults, allContacts);
        adapter.setUsers(searchResults);
    }

    /**
     * 联系人匹配
     *
     * @param phrase
     * @param destinationList
     * @param sourceList
     */
    private void matchContacts(String phrase, List<TableUserInfo> destinationList, List<TableUserInfo> sourceList) {
        // A person matches when the phrase occurs anywhere in the real name, or when the name's
        // pinyin begins with the phrase. Both checks are case-sensitive, and source order is kept.
        for (TableUserInfo person : sourceList) {
            String name = person.getRealName();
            int nameIndex = name.indexOf(phrase.toString());
            boolean nameFound = nameIndex != -1;
            if (nameFound || contactHelper.getPinyin(name).startsWith(phrase.toString())) {
                destinationList.add(person);
            }
        }
    }

    private void initAdapter() {
        // The adapter starts on the full list, so everything shows until the first text change.
        contactHelper = PinyinHelper.getInstance();
        adapter = new ClassContactsAdapter(getActivity(), allContacts);
        mListviewSchool.setAdapter(adapter);
        mListviewSchool.setEmptyView(mEmpty);
    }

    private void bindListeners() {
        mListviewSchool.setOnItemClickListener(this);
        mEditLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the box, reruns the search; an empty box hands
                // allContacts back to the adapter.
                search(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * This mirrors what the adapter was last given: the full list for an empty box, otherwise the
     * latest search results.
     */
    private void updateDisplayList() {
        displayList = new ArrayList<>();
        if (mEditLocal.getText().toString().isEmpty()) {
            displayList = allContacts;
        } else {
            displayList = searchResults;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_classcontacts1, null);
        ButterKnife.bind(this, view);
        // The cast requires the host to be ClassContactsActivity; any other host throws
        // ClassCastException here.
        allContacts = ((ClassContactsActivity) getActivity()).students;

        initAdapter();
        bindListeners();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        updateDisplayList();
        // The position indexes the same list the adapter shows, because updateDisplayList just
        // chose it by the same empty-text test the search uses.
        String userNo = displayList.get(position).getUserNo();
        String realName = displayList.get(position).getRealName();
        String head = displayList.get(position).getHead();
        PersonalCardActivity.start(getActivity(), userNo, realName, head);
    }
}
