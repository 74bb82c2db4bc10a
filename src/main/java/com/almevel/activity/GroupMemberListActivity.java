/*
 * Shows the members of the group held in ChatConfigForGroupActivity.groupDetail as a list split
 * into letter sections, either for opening member cards or for picking members to remove. On
 * create, the shared member list gets sort keys and is sorted in place. It is then wrapped in an
 * adapter whose constructor also rebuilds the letter-to-position index that the side letter bar
 * and the floating overlay letter read. Typing in the search box rebuilds the adapter over a
 * filtered list. Item clicks, select-all and the delete button all act on currentList, which
 * updateCurrentList points at either the full list or the search results. Checked state lives on
 * the shared member beans, so onDestroy clears it.
 */
package com.almevel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.network.StringResponseHandler;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.su.zhaorui.R;
import com.almevel.api.ApiRequests;
import com.almevel.entity.GroupDetail;
import com.almevel.entity.ResponseResult;
import com.almevel.entity.User;
import com.almevel.utils.ListUtils;
import com.almevel.utils.RequestSigner;
import com.almevel.utils.SortTreeMap;
import com.almevel.views.HeadView;
import com.yhxu.contact.MyLetterListView;
import com.yhxu.contact.SearchEditText;
import com.zhaojin.myviews.Loading;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class GroupMemberListActivity  extends BaseViewActivity implements AdapterView.OnItemClickListener {

    Context context = null;
    MyLetterListView letterListView = null;
    ListView listView = null;
    /**
     * Maps each section key to the index of its first row in the list the adapter currently shows.
     * The adapter constructor replaces it on every showMembers call, so after a search it indexes
     * the filtered list.
     */
    private HashMap<String, Integer> sectionPositions;
    /**
     * Sized to the adapter's list and filled only at indexes where a new section starts. Other
     * slots stay null.
     */
    private String[] sectionLetters;

    private MemberAdapter adapter;
    private WindowManager windowManager;
    private TextView overlayText;
    private CheckBox selectAllCheckBox;
    private Button sureButton;
    private HideOverlayTask hideOverlayTask;
    private Handler handler;

    /**
     * The same list object as groupDetail's members, so sorting and checked flags made through it
     * are visible to every holder of groupDetail.
     */
    List<GroupDetail.MembersBean> members;
    List<GroupDetail.MembersBean> selectedMembers;
    /**
     * Read from the "type" extra. "LOOK" opens member cards on click, "DELETE" shows checkboxes
     * and the delete bar, and any other value does neither.
     */
    private String mode;
    private String lookType = "LOOK";
    private String deleteType = "DELETE";
    private View checkboxBottom;

    /**
     * Holds the last filter result. When the query is empty it is the members list itself, not a
     * copy.
     */
    private List<GroupDetail.MembersBean> searchResults;
    private com.yhxu.contact.ContactHelper helper;
    private com.yhxu.contact.PinyinHelper pinyin;
    /**
     * The list that row positions refer to. It must be refreshed through updateCurrentList before
     * positions are used, so it matches what the adapter shows.
     */
    private List<GroupDetail.MembersBean> currentList;

    /**
     * The type argument becomes mode and decides between viewing and deleting.
     */
    public static void start(Context context, String type){
        Intent i = new Intent(context, GroupMemberListActivity.class);
        i.putExtra("type",type);
        context.startActivity(i);
    }

    @Bind(R.id.edit_local)
    SearchEditText mEditLocal;
    @Bind(R.id.empty)
    RelativeLayout mEmpty;

    /**
     * A null list is ignored, leaving the previous adapter and section index in place.
     */
    private void showMembers(List<GroupDetail.MembersBean> members) {
        if (members == null) {
            return;
        }
        adapter = new MemberAdapter(this, members);
        listView.setAdapter(adapter);
    }

    /**
     * Gives each member a one-character sort key and then sorts groupDetail's member list in
     * place. Because members points at the same list, it must run before showMembers so the
     * adapter's sections follow the sorted order.
     */
    private void sortMembers() {
        for(GroupDetail.MembersBean m : ChatConfigForGroupActivity.groupDetail.getMembers()) {
            String firstLetter = ""; // 文本转拼音
            // 将联系人的昵称转为拼音
            if(TextUtils.isEmpty(m.getMemberName())){
                // An empty name becomes a single space and files under "#". The name is then
                // non-empty for the filter and the row text.
                m.setMemberName(" ");
                firstLetter = "#";
            }else{
                firstLetter =(com.yhxu.contact.PinyinConverter.toPinyin(m.getMemberName())).toUpperCase().substring(0, 1);
            }

            // =============将群主排在第一个位置
            if(ChatConfigForGroupActivity.groupDetail.getGroupOwnerId().equals(m.getMemberId())){
                // The owner's key is a single space rather than a letter. The adapter treats that
                // as matching the row before the first one, so the owner never opens a letter
                // section or shows a header.
                firstLetter = " ";
            }
            // A converted name that starts with a digit, for example one whose converted form
            // begins with "8", is filed under "#" along with empty names.
            if (firstLetter.equals("0") || firstLetter.equals("1") || firstLetter.equals("2")|| firstLetter.equals("3")
                    || firstLetter.equals("4") || firstLetter.equals("5") || firstLetter.equals("6") || firstLetter.equals("7")
                    || firstLetter.equals("8") || firstLetter.equals("9")) {
                firstLetter = "#";
            }
            m.setSort(firstLetter);
        }
        SortComparator com = new SortComparator();
        // Collections.sort is stable, so members with equal keys keep their previous relative
        // order.
        Collections.sort(ChatConfigForGroupActivity.groupDetail.getMembers(), com);
    }

    /**
     * Keeps members whose name contains the query as typed, or whose converted name starts with
     * it. The adapter is then rebuilt over the result.
     */
    private void filterMembers(String query) {
        searchResults = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            searchResults = members;
        } else {
            for (GroupDetail.MembersBean contact : members) {
                String nickName = contact.getMemberName();
                // Both tests are case-sensitive, and the second uses PinyinHelper.getPinyin, not
                // the converter that built the sort keys.
                if (nickName.indexOf(query.toString()) != -1 || pinyin.getPinyin(nickName).startsWith(query.toString())) {
                    searchResults.add(contact);
                }
            }
        }
        showMembers(searchResults);
    }

    private void initHelpers() {
        pinyin = com.yhxu.contact.PinyinHelper.getInstance();
        helper = new com.yhxu.contact.ContactHelper();
    }

    /**
     * 初始化显示在中间的首字母Toast
     */
    private void initOverlay() {
        // The overlay is a separate window, not part of the layout, so it floats over the list. It
        // must be removed in onDestroy.
        LayoutInflater inflater = LayoutInflater.from(this);
        overlayText = (TextView) inflater.inflate(R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // Not focusable and not touchable, so touches pass through to the list and letter bar
        // underneath.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedMembers = new ArrayList<>();
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.contact_list);
        ButterKnife.bind(this);
        setTitleText(getResources().getString(R.string.group_members));
        showBackButton(true);
        // Mode must be known before the first adapter is built, because getView reads it to show
        // or hide checkboxes.
        mode = getIntent().getStringExtra("type");
        initHelpers();
        listView = findViewById(R.id.contact_list);
        selectAllCheckBox = this.findViewById(R.id.cb_all);
        sureButton = this.findViewById(R.id.btn_sure);
        sureButton.setText("删除");
        checkboxBottom =  this.findViewById(R.id.checkbox_bottom);
        if(lookType.equals(mode)){
            checkboxBottom.setVisibility(View.GONE);
        }else if(deleteType.equals(mode)){
            checkboxBottom.setVisibility(View.VISIBLE);
        }
        letterListView = findViewById(R.id.ContactLetterListView);
        // Sorting happens before members is read and shown below, so the list and its sections
        // come out in sorted order.
        sortMembers();
        letterListView
                .setOnTouchingLetterChangedListener(new LetterTouchListener());
        sectionPositions = new HashMap<String, Integer>();
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();

        // The overlay is created before any letter touch can reach LetterTouchListener, which
        // writes to overlayText.
        initOverlay();

        members = ChatConfigForGroupActivity.groupDetail.getMembers();
        showMembers(members);

        listView.setEmptyView(mEmpty);
        listView.setOnItemClickListener(this);

        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all affects only the rows currently shown, so during a search it checks
                // or unchecks just the matches. The current user's own row is always skipped.
                updateCurrentList();
                for(int i = 0;i< currentList.size();i++){
                    if(currentList.get(i).getMemberId().equals(MyApplication.getUser(GroupMemberListActivity.this).getUserNo())){
                         continue;
                     }
                    currentList.get(i).setChecked(isChecked);
                    adapter.notifyDataSetChanged();
                }
                updateSureButton();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedMembers is rebuilt on each press from the checked flags in currentList,
                // leaving out the current user. A checked member hidden by the active search is
                // therefore not deleted.
                selectedMembers.clear();
                for(int i = 0 ; i< ListUtils.sizeOf(currentList);i++){
                    if(currentList.get(i).getChecked()){
                        if(currentList.get(i).getMemberId().equals(MyApplication.getUser(GroupMemberListActivity.this).getUserNo())){
                            continue;
                        }
                        selectedMembers.add(currentList.get(i));
                    }
                }
                if(selectedMembers.size() == 0) {
                    Toast.makeText(GroupMemberListActivity.this,"请选择要删除的群成员",Toast.LENGTH_SHORT).show();
                }else{
                    ArrayList<String> deleteMembers = new ArrayList<String>();
                    for(int k = 0 ; k < selectedMembers.size() ; k++) {
                        // Each id becomes a small JSON object string. ArrayList.toString then
                        // joins them, so ids u1 and u2 give [{"memberId":"u1"}, {"memberId":"u2"}]
                        // as the deleteMembers value.
                        deleteMembers.add("{\"memberId\":\"" + selectedMembers.get(k).getMemberId() +"\"}");
                    }
                    // The parameters go into a SortTreeMap and are passed through
                    // RequestSigner.signParams before the delete request is sent.
                    TreeMap treeMap = new SortTreeMap();
                    User user = MyApplication.getUser(GroupMemberListActivity.this);
                    treeMap.put("uid",user.getUid());
                    treeMap.put("token",user.getToken());
                    treeMap.put("otherGroupId", ChatConfigForGroupActivity.groupDetail.getOtherGroupId());
                    treeMap.put("deleteMembers", deleteMembers.toString());
                    StringResponseHandler handler = new StringResponseHandler(GroupMemberListActivity.this, Loading.show(null, GroupMemberListActivity.this,"加载中")) {
                        @Override
                        protected void onBusinessSuccess(ResponseResult result) {
                            super.onBusinessSuccess(result);
                            // Result code 93 tells the caller that members were removed. The
                            // screen closes only on business success.
                            GroupMemberListActivity.this.setResult(93);
                            GroupMemberListActivity.this.finish();
                        }
                    };
                    ApiRequests.deleteImGroupMember(GroupMemberListActivity.this, RequestSigner.signParams(treeMap), handler);
                }


            }
        });

        mEditLocal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the filter and replaces the adapter, which also rebuilds
                // the section index for the new list.
                filterMembers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the initial enabled state, before any row has been clicked.
        updateSureButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay was added straight to the WindowManager, so it is removed here with the
        // activity.
        windowManager.removeViewImmediate(overlayText);
        // Checked flags sit on the shared group member beans. Clearing them stops ticks from
        // carrying over to the next time this screen opens.
        for(int i = 0 ; i < members.size() ; i++){
            members.get(i).setChecked(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions from the list view refer to whichever list the adapter holds. Refreshing
        // currentList first keeps position pointing at the same member.
        updateCurrentList();
        CheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.cb_choosing);
        if(deleteType.equals(mode)) {
            if (currentList.get(position).getChecked()) {
                currentList.get(position).setChecked(false);
            } else {
                currentList.get(position).setChecked(true);
            }
            checkBox.setChecked(currentList.get(position).getChecked());
            // The current user's row is toggled like any other and then forced back to unchecked,
            // so it can never stay selected.
            if(currentList.get(position).getMemberId().equals(MyApplication.getUser(GroupMemberListActivity.this).getUserNo())){
                currentList.get(position).setChecked(false);
                checkBox.setChecked(false);
            }
            updateSureButton();
        }else if(lookType.equals(mode)){
            PersonalCardActivity.start(this, currentList.get(position).getMemberId(),
                    currentList.get(position).getMemberName(),currentList.get(position).getMemberHead());

        }
    }

    /**
     * An empty search box means the full list is shown. Otherwise the last filter result is shown,
     * which filterMembers also passed to the adapter.
     */
    private void updateCurrentList(){
        currentList = new ArrayList<>();
        if (mEditLocal.getText().toString().isEmpty()) {
            currentList = members;
        }else{
            currentList = searchResults;
        }
    }

    /**
     * Enables the delete button only if currentList has at least one checked member other than the
     * current user. With no such member, for example only the user's own row checked, it stays
     * disabled.
     */
    public void updateSureButton(){
        boolean isSelected = false;
        for(int i = 0 ;i < ListUtils.sizeOf(currentList);i++){
            if(currentList.get(i).getChecked()&&!currentList.get(i).getMemberId().equals(MyApplication.getUser(this).getUserNo())){
                isSelected = true;
                break;
            }
        }
        if(isSelected){
            sureButton.setEnabled(true);
        }else{
            sureButton.setEnabled(false);
        }
    }

    private class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no section in the shown list are ignored, so touching a letter absent
            // after filtering does nothing.
            if (sectionPositions.get(s) != null) {
                int position = sectionPositions.get(s);
                listView.setSelection(position);
                // position is a section start, so sectionLetters holds that section's key there.
                overlayText.setText(sectionLetters[position]);
                overlayText.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting a new one restarts the 1500 ms timer on
                // each new letter, so the overlay stays up while the finger moves.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1500);
            }
        }
    }

    /**
     * 中间显示的首字母放大携程任务
     */
    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            overlayText.setVisibility(View.GONE);
        }
    }

    /**
     * Besides supplying rows, building this adapter rewrites the outer sectionPositions and
     * sectionLetters for its list.
     */
    private class MemberAdapter extends BaseAdapter {
        private List<GroupDetail.MembersBean> members;
        private LayoutInflater inflater;

        public MemberAdapter(Context context, List<GroupDetail.MembersBean> members) {
            inflater = LayoutInflater.from(context);
            this.members = members;

            // 初始化是首字母所在的位置
            sectionPositions = new HashMap<>();
            // For keys [" ", "A", "A", "B"], index 0 matches the preceding " " and is skipped. The
            // result is sectionPositions {A:1, B:3} and sectionLetters [null, "A", null, "B"].
            sectionLetters = new String[members.size()];
            for (int i = 0; i < members.size(); i++) {
                String firstLetter = members.get(i).getSort();
                String letters="";
                if(i-1>=0){
                    letters = members.get(i - 1).getSort();
                }else{
                    letters = " ";
                }

                if (!letters.equals(firstLetter)) {
                    firstLetter = members.get(i).getSort();
                    sectionPositions.put(firstLetter, i);
                    sectionLetters[i] = firstLetter;
                }
            }
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_group_members, null);
                holder = new ViewHolder();
                holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
                holder.headView = (HeadView) convertView.findViewById(R.id.image);
                holder.nameText = (TextView)convertView.findViewById(R.id.memeber_name);
                holder.ownerText = (TextView) convertView.findViewById(R.id.memeber_owner);
                holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.cb_choosing);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are recycled, so checkbox visibility is reset from mode on every bind, before
            // the current user's row hides its own.
            if(lookType.equals(mode)){
                holder.checkBox.setVisibility(View.GONE);
            }else if(deleteType.equals(mode)){
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            GroupDetail.MembersBean groupMember = members.get(position);
            User user = MyApplication.getUser(GroupMemberListActivity.this);
            if(groupMember.getMemberId().equals(user.getUserNo())) {
                holder.checkBox.setVisibility(View.GONE);
            }
            // The checkbox always mirrors the bean's flag, so a recycled row never keeps another
            // member's tick.
            holder.checkBox.setChecked(members.get(position).getChecked());
            holder.headView.setUserInfo(groupMember.getMemberId(),groupMember.getMemberName(),
                    groupMember.getMemberHead());
            holder.headView.setTextSize(12);

            holder.nameText.setText(members.get(position).getMemberName());
            if(ChatConfigForGroupActivity.groupDetail != null
                    && groupMember.getMemberId().equals(ChatConfigForGroupActivity.groupDetail.getGroupOwnerId())){
                holder.ownerText.setText("(群主)");
            }else{
                // The text is cleared for non-owners, so a recycled owner row does not leave its
                // label behind.
                holder.ownerText.setText("");
            }

            // 获取成员对象中存放的首字母
            String currentLetter = groupMember.getSort().toString();
            // 上一个内容的首字母
            String previousLetter = "";
            if(position-1>=0){
                previousLetter = members.get(position - 1).getSort().toString();
            }else{
                previousLetter = " ";
            }
            // A row shows a letter header only when its key differs from the row above. Row 0 is
            // compared with a space, so an owner at the top gets no header, matching the
            // sectionPositions rule.
            if (!previousLetter.equals(currentLetter)) {// 首字母不存在，也就是不是相同的
                holder.alphaText.setVisibility(View.VISIBLE);
                holder.alphaText.setText(currentLetter);
            } else {
                holder.alphaText.setVisibility(View.GONE);
            }
            return convertView;
        }
        private class ViewHolder {
            TextView alphaText;
            HeadView headView;
            TextView nameText;
            TextView ownerText;
            AppCompatCheckBox checkBox;
        }
    }

    /**
     * Orders members by sort key with an English-locale Collator, returning only -1, 0 or 1.
     */
    public class SortComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            GroupDetail.MembersBean m1 = (GroupDetail.MembersBean) o1;
            GroupDetail.MembersBean m2 = (GroupDetail.MembersBean) o2;
            if (Collator.getInstance(Locale.ENGLISH).compare((Object)m1.getSort(),(Object) m2.getSort()) < 0) {
                return -1;
            } else if (Collator.getInstance(Locale.ENGLISH).compare((Object)m1.getSort(), (Object)m2.getSort()) > 0) {
                return 1;
            } else {
                return 0;
            }

        }
    }
}
