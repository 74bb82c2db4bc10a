package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.acfragment.MainFragment1;
import com.almevel.acfragment.MainFragment3;
import com.almevel.activity.AddClassContactsActivity;
import com.almevel.activity.AddSchoolContactsActivity;
import com.almevel.activity.ChoosingMemActivity;
import com.almevel.activity.ClassContactsActivity;
import com.almevel.activity.MyFriendsActivity;
import com.almevel.activity.MyGroupsActivity;
import com.almevel.activity.NewFriendMsgListActivity;
import com.almevel.activity.PersonalCardActivity;
import com.almevel.im.ui.ChatActivity;
import com.almevel.utils.PreferenceStore;
import com.almevel.views.IphoneTreeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.su.zhaorui.R;
import com.tencent.imsdk.TIMConversationType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The jobs of instant messaging: chatting, groups, friends and class contacts. */
public class ImJobsTest extends JobTest {

    @Test
    public void teachersTextArrivesInStudentsConversationListAndChat() throws Exception {
        signIn("100001");
        ChatActivity teacherChat = Robolectric.buildActivity(ChatActivity.class, chatWith("200001", "李小明")).setup().get();
        ViewGroup bar = (ViewGroup) ((ViewGroup) teacherChat.findViewById(R.id.input_panel)).getChildAt(0);
        ((EditText) bar.getChildAt(1)).setText("明天交数学作业");
        bar.getChildAt(4).performClick();

        signIn("200001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment1()).commitNow();
        RecyclerView conversations = host.findViewById(R.id.recyclerView);
        until(() -> conversations.getChildCount() == 1 && texts(conversations.getChildAt(0)).contains("张老师"));
        assertEquals("1", ((TextView) conversations.getChildAt(0).findViewById(R.id.unread_num)).getText().toString());

        conversations.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        ChatActivity studentChat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        ListView messages = studentChat.findViewById(R.id.list);
        assertEquals(1, messages.getAdapter().getCount());
        assertTrue(texts(messages.getAdapter().getView(0, null, messages)).contains("明天交数学作业"));
    }

    @Test
    public void teacherCreatesGroupFromFriendAndClassAndStudentSeesIt() throws Exception {
        signIn("100001");
        ChoosingMemActivity choosing = Robolectric.buildActivity(ChoosingMemActivity.class,
                new Intent().putExtra("in_type", "CREATE")).setup().get();
        IphoneTreeView tree = choosing.findViewById(R.id.phone_listView);
        until(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
        // rows: 0 the school, 1 class c701, 2 class c702, 3 my friends, 4 王老师
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(1, 0, false, null, tree), 4, 0);
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree), 1, 0);
        Intent classIntent = shadowOf(choosing).getNextStartedActivity();
        assertEquals("c701", classIntent.getStringExtra("classId"));

        AddClassContactsActivity classContacts = Robolectric.buildActivity(AddClassContactsActivity.class, classIntent).setup().get();
        ListView members = classContacts.findViewById(R.id.exp_listview_class);
        until(() -> members.getAdapter().getCount() > 3 && texts(members.getAdapter().getView(3, null, members)).contains("李小明"));
        classContacts.findViewById(R.id.cb_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per turn of the looper
        classContacts.findViewById(R.id.btn_sure).performClick();
        until(() -> backend.records("imGroups").size() == 1);
        assertEquals(3, backend.records("imGroups").get(0).getAsJsonObject().getAsJsonArray("members").size());

        signIn("200001");
        MyGroupsActivity groups = Robolectric.buildActivity(MyGroupsActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.group_listView);
        until(() -> list.getAdapter().getCount() == 1);
        String name = backend.records("imGroups").get(0).getAsJsonObject().get("groupName").getAsString();
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains(name));
    }

    @Test
    public void pickingOneClassmateOpensAChatInsteadOfAGroup() throws Exception {
        signIn("100001");
        ChoosingMemActivity choosing = Robolectric.buildActivity(ChoosingMemActivity.class,
                new Intent().putExtra("in_type", "CREATE")).setup().get();
        IphoneTreeView tree = choosing.findViewById(R.id.phone_listView);
        until(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree), 1, 0);
        AddClassContactsActivity classContacts = Robolectric.buildActivity(AddClassContactsActivity.class,
                shadowOf(choosing).getNextStartedActivity()).setup().get();
        ListView members = classContacts.findViewById(R.id.exp_listview_class);
        until(() -> members.getAdapter().getCount() > 3 && texts(members.getAdapter().getView(3, null, members)).contains("李小明"));
        members.performItemClick(members.getAdapter().getView(3, null, members), 3, 3);
        classContacts.findViewById(R.id.btn_sure).performClick();
        Intent next = shadowOf(classContacts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("200001", next.getStringExtra("identify"));
        assertEquals(0, backend.records("imGroups").size());
    }

    @Test
    public void teacherAcceptsFriendRequestAndFindsTheStudentAmongFriends() throws Exception {
        signIn("100001");
        NewFriendMsgListActivity requests = Robolectric.buildActivity(NewFriendMsgListActivity.class).setup().get();
        ListView list = requests.findViewById(R.id.mListView);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.add).performClick();
        until(() -> "0".equals(backend.records("friendRequests").get(0).getAsJsonObject().get("state").getAsString()));

        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        ListView friendList = friends.findViewById(R.id.myFriends_listView);
        until(() -> friendList.getAdapter().getCount() == 2);
        assertTrue(texts(friendList.getAdapter().getView(1, null, friendList)).contains("李小明"));
    }

    @Test
    public void classContactsListTheClassesStudentsAndTeachers() throws Exception {
        signIn("100001");
        ClassContactsActivity contacts = Robolectric.buildActivity(ClassContactsActivity.class,
                new Intent().putExtra("classId", "c701").putExtra("className", "七年级1班")).setup().get();
        until(() -> contacts.findViewById(R.id.tab_text1) != null);
        assertEquals("学生(1人)", ((TextView) contacts.findViewById(R.id.tab_text1)).getText().toString());
        assertEquals("老师(1人)", ((TextView) contacts.findViewById(R.id.tab_text3)).getText().toString());
        until(() -> contacts.fragments.get(0).getView() != null);
        ListView students = contacts.fragments.get(0).getView().findViewById(R.id.listview_school);
        until(() -> students.getAdapter().getCount() == 1);
        assertTrue(texts(students.getAdapter().getView(0, null, students)).contains("李小明"));
    }

    @Test
    public void studentMutedInTheClassGetsNoInput() throws Exception {
        JsonObject shield = new JsonObject();
        shield.addProperty("classId", "c701");
        shield.addProperty("studentId", "s001");
        JsonArray shields = new JsonArray();
        shields.add(shield);
        backend.data.add("messageShields", shields);
        signIn("200001");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith("100001", "张老师")).setup().get();
        until(() -> chat.findViewById(R.id.noTalking_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.input_panel).getVisibility());
    }

    @Test
    public void aStudentChattedWithBecomesARecentContact() throws Exception {
        signIn("100001");
        PersonalCardActivity card = Robolectric.buildActivity(PersonalCardActivity.class,
                new Intent().putExtra("userId", "200001").putExtra("nickName", "李小明")).setup().get();
        until(() -> card.findViewById(R.id.btn_sendMsg).isShown());
        card.findViewById(R.id.btn_sendMsg).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        until(() -> "李小明".equals(((TextView) chat.findViewById(R.id.title)).getText().toString()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment3()).commitNow();
        ListView recent = host.findViewById(R.id.latest_contact_listview);
        assertEquals(1, recent.getAdapter().getCount());
        assertTrue(texts(recent.getAdapter().getView(0, null, recent)).contains("李小明"));
        ChoosingMemActivity choosing = Robolectric.buildActivity(ChoosingMemActivity.class,
                new Intent().putExtra("in_type", "CREATE")).setup().get();
        IphoneTreeView tree = choosing.findViewById(R.id.phone_listView);
        until(() -> tree.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("最近联系人", tree.getExpandableListAdapter().getGroup(2));
    }

    @Test
    public void teacherPicksColleaguesFromTheSchoolStaff() throws Exception {
        signIn("100001");
        ChoosingMemActivity choosing = Robolectric.buildActivity(ChoosingMemActivity.class,
                new Intent().putExtra("in_type", "CREATE")).setup().get();
        IphoneTreeView tree = choosing.findViewById(R.id.phone_listView);
        until(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
        // the school's pinned header, tapped
        tree.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        tree.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
        Intent schoolIntent = shadowOf(choosing).getNextStartedActivity();
        assertEquals("sc01", schoolIntent.getStringExtra("schoolId"));
        AddSchoolContactsActivity school = Robolectric.buildActivity(AddSchoolContactsActivity.class, schoolIntent).setup().get();
        ListView staff = school.findViewById(R.id.exp_listview_school);
        until(() -> staff.getAdapter().getCount() > 2 && texts(staff.getAdapter().getView(2, null, staff)).contains("王老师"));
        assertTrue(texts(staff.getAdapter().getView(1, null, staff)).contains("张老师"));
    }

    /** The subject-group tab of class c701's contacts, as userNo sees it, once its one group came. */
    private ExpandableListView subjectGroupsOfC701(String userNo) throws Exception {
        signIn(userNo);
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setStudyYear("2026"); // as MainActivity fetched it
        ClassContactsActivity contacts = Robolectric.buildActivity(ClassContactsActivity.class,
                new Intent().putExtra("classId", "c701").putExtra("className", "七年级1班")).setup().get();
        until(() -> contacts.fragments.size() > 1 && contacts.fragments.get(1).getView() != null);
        ExpandableListView groups = contacts.fragments.get(1).getView().findViewById(R.id.exp_listview);
        until(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        return groups;
    }

    @Test
    public void teacherSeesTheClassesSubjectGroups() throws Exception {
        ExpandableListView groups = subjectGroupsOfC701("100001");
        assertTrue(texts(groups.getExpandableListAdapter().getGroupView(0, true, null, groups)).contains("【数学】第一组 (1人)"));
        assertTrue(texts(groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups)).contains("李小明"));
    }

    @Test
    public void theStudentsSubjectGroupsShowInTheClassContactsAndOnTheCard() throws Exception {
        ExpandableListView groups = subjectGroupsOfC701("200001");
        assertTrue(texts(groups.getExpandableListAdapter().getGroupView(0, true, null, groups)).contains("(数学) 第一组 (1人)"));

        signIn("100001");
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setStudyYear("2026");
        PersonalCardActivity card = Robolectric.buildActivity(PersonalCardActivity.class, new Intent().putExtra("userId", "200001")).setup().get();
        until(() -> card.findViewById(R.id.groupList) != null);
        ListView cardGroups = card.findViewById(R.id.groupList);
        until(() -> cardGroups.getAdapter().getCount() == 1);
        assertTrue(texts(cardGroups.getAdapter().getView(0, null, cardGroups)).contains("第一组"));
    }

    static Intent chatWith(String identify, String nickName) {
        return new Intent().putExtra("identify", identify).putExtra("type", TIMConversationType.C2C).putExtra("nickName", nickName);
    }

    /** All texts a view shows, itself and its children. */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
