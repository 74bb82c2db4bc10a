/*
 * Reads the phone entries from the device contacts provider and turns each into a map of name,
 * number, photo bitmap and a one-character sort key. It then sorts the entries by that key and
 * shows them in a list with a letter header at the start of each key group. onCreateView binds the
 * list and calls loadContacts, which fills the contacts field, sorts it and passes it to
 * ContactAdapter; the adapter's constructor also records where each group starts, in sectionIndex
 * and sectionTitles. All loading, photo decoding included, runs synchronously inside onCreateView.
 */
package com.almevel.acfragment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.yhxu.contact.PinyinConverter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import java.text.Collator;

public class SchoolAdminFragment extends BaseFragment {
    /**
     * queryContacts reads these columns by position: 0 is the name, 1 the number, 2 the photo id
     * and 3 the contact id, so the order here must not change.
     */
    private static final String[] PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };

    /**
     * Filled by queryContacts and sorted in place; the adapter is given this same list.
     */
    private ArrayList<Map<String, Object>> contacts = new ArrayList<>();

    private ContactAdapter       adapter;
    /**
     * Maps each sort key to the index of its first row; the ContactAdapter constructor rebuilds
     * it.
     */
    private HashMap<String, Integer> sectionIndex;
    /**
     * Has one slot per row; only the first row of each key group gets a title, and the other slots
     * stay null.
     */
    private String[]             sectionTitles;
    @Bind(R.id.list_contacts)
    ListView                     mListContacts;

    /**
     * The adapter is replaced only when a list is given; a null list leaves the list view
     * unchanged.
     */
    private void showContacts(List<Map<String, Object>> contacts) {
        if (contacts != null) {
            adapter = new ContactAdapter(getActivity(), contacts);
            mListContacts.setAdapter(adapter);
        }
    }



    private void setupViews() {

    }

    private void loadContacts() {
        // Cleared first, so loading a second time does not append duplicate entries.
        contacts.clear();
        queryContacts();

        // 使用Collator来对String类型排序
        Comparator<Object> cmp = new SortComparator();
        // Collections.sort is stable, so entries with the same key keep the order in which the
        // provider returned them.
        Collections.sort(contacts, cmp);

        showContacts(contacts);
    }

    private void queryContacts() {
        ContentResolver resolver = getActivity().getContentResolver();
        Cursor          query    = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
        if (query != null) {
            while (query.moveToNext()) {
                Map<String, Object> map = new HashMap<>();

                String Name = query.getString(0);
                // The key is the first character of the converted name, upper-cased, so a name
                // that converts to "zhang" gets the key "Z".
                String Sort = PinyinConverter.convert(Name).toUpperCase().substring(0,1);
                // All ten digit keys fold into one "#" group, so a name whose conversion starts
                // with "7" goes under "#".
                if (Sort.equals("0") || Sort.equals("1") || Sort.equals("2") ||
                        Sort.equals("3") || Sort.equals("4") || Sort.equals("5") ||
                        Sort.equals("6") || Sort.equals("7") || Sort.equals("8") ||
                        Sort.equals("9")) {
                    Sort = "#";
                }
                String  phoneNumber = query.getString(1);
                // Rows with no phone number are skipped entirely and never reach the list.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    Long id = query.getLong(3);
                    // 查询并设置联系人头像
                    // photo_id 大于0表示联系人有头像 如果没有给此人设置头像则给他一个默认的
                    Bitmap bitmap = null;
                    // 取出联系人的photo_id
                    Long photo_id = query.getLong(2);
                    // A positive photo id means the contact has its own photo, which is read
                    // through the contact id; otherwise the bundled default drawable is used.
                    if (photo_id > 0) {
                        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
                        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                        bitmap = BitmapFactory.decodeStream(input);
                        // The stream is closed after decoding, and a failure to close is ignored
                        // because the bitmap has already been read.
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                // ignore close failure
                            }
                        }
                    } else {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.contact_photo);
                    }

                    map.put("Name", Name);
                    map.put("phoneNumber", phoneNumber);
                    map.put("contactPhoto", bitmap);
                    map.put("Sort", Sort);
                    contacts.add(map);
                }
            }
            query.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle instanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_contact, null);
        ButterKnife.bind(this, view);
        setupViews();
        loadContacts();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Compares only the Sort values, using an English Collator; this is a raw Comparator, so each
     * argument is cast to the entry map.
     */
    public class SortComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            Map<String, Object> mapFirst = (Map<String, Object>) first;
            Map<String, Object> mapNext  = (Map<String, Object>) second;
            return Collator.getInstance(Locale.ENGLISH).compare(mapFirst.get("Sort"), mapNext.get("Sort"));
        }
    }

    private class ContactAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Map<String, Object>> items;

        public ContactAdapter(Context context, List<Map<String, Object>> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
            sectionIndex = new HashMap<>();
            // For the keys A, A, B, sectionIndex becomes {A:0, B:2} and sectionTitles becomes [A,
            // null, B].
            sectionTitles = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                String before = items.get(i).get("Sort").toString();
                // For the first row the previous key is taken to be a space, so that row starts a
                // group.
                String after = " ";
                if(i-1 >= 0){
                    after = items.get(i-1).get("Sort").toString();
                }
                if (!after.equals(before)) {
                    String currentStr = items.get(i).get("Sort").toString();
                    sectionIndex.put(currentStr, i);
                    sectionTitles[i] = currentStr;
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and keep their child views in a ViewHolder tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_contacts, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alphas);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.icon.setImageBitmap((Bitmap)items.get(position).get("contactPhoto"));
            holder.name.setText(items.get(position).get("Name").toString());

            String currentStr = items.get(position).get("Sort").toString();
            String previewStr = " ";
            if (position-1 >= 0) {
                previewStr = items.get(position - 1).get("Sort").toString();
            }
            // The header shows only on the first row of a key group; the GONE branch is needed
            // because a recycled row may still show a header from its earlier position.
            if (!previewStr.equals(currentStr)){
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(currentStr);
            }
            else{
                holder.alpha.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView  alpha;
            ImageView icon;
            TextView  name;
        }
    }
}
