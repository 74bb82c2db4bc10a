// Stand-in for com.yhxu.contact.ContactsActivity (a contacts library no registry here serves): the
// phone's contacts, name and number, sorted by the pinyin of the name, with a box that filters them by
// name or pinyin. Shows an empty list when contacts can't be read.
package com.yhxu.contact;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsActivity extends Activity {
    private final List<String> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("手机联系人");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        SearchEditText search = new SearchEditText(this);
        search.setHint("搜索");
        final ListView list = new ListView(this);
        root.addView(search);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        load();
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(contacts)));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim().toLowerCase();
                List<String> shown = new ArrayList<>();
                for (String c : contacts) {
                    if (c.contains(query) || PinyinConverter.toPinyin(c).contains(query)) {
                        shown.add(c);
                    }
                }
                list.setAdapter(new ArrayAdapter<>(ContactsActivity.this, android.R.layout.simple_list_item_1, shown));
            }
        });
    }

    private void load() {
        try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (c != null && c.moveToNext()) {
                contacts.add(c.getString(0) + "  " + c.getString(1));
            }
        } catch (RuntimeException e) {
            // no permission or no contacts provider: the list stays empty
        }
        Collections.sort(contacts, new java.util.Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return PinyinConverter.toPinyin(a).compareTo(PinyinConverter.toPinyin(b));
            }
        });
    }
}
