package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.almevel.acfragment.MainFragment1;
import com.almevel.activity.ChangeGroupNameActivity;
import com.almevel.activity.ChatConfigForGroupActivity;
import com.almevel.activity.ChoosingMemActivity;
import com.almevel.activity.GroupMemberListActivity;
import com.almevel.activity.JoinGroupActivity;
import com.almevel.activity.NewFriendMsgListActivity;
import com.almevel.activity.PersonalCardActivity;
import com.almevel.im.model.ChatMessage;
import com.almevel.im.model.ImageMessage;
import com.almevel.im.ui.ChatActivity;
import com.almevel.views.HeadView;
import com.almevel.views.IphoneTreeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.su.zhaorui.R;
import com.tencent.imsdk.TIMImageElem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** More jobs of instant messaging: group settings, joining a group, asking for a friend, pictures. */
public class ImMoreJobsTest extends JobTest {

    @Test
    public void ownerSeesTheMembersAndRenamesTheGroup() throws Exception {
        JsonObject group = teachersGroup();
        signIn("100001");
        ChatConfigForGroupActivity config = openSettingsOfG1();
        TextView count = config.findViewById(R.id.count_txt);
        until(() -> "2人".equals(count.getText().toString()));
        assertEquals("七年级1班群", ((TextView) config.findViewById(R.id.groupName_txt)).getText().toString());

        config.findViewById(R.id.rl_group_name).performClick();
        Intent renameIntent = shadowOf(config).getNextStartedActivity();
        ChangeGroupNameActivity rename = Robolectric.buildActivity(ChangeGroupNameActivity.class, renameIntent).setup().get();
        ((EditText) rename.findViewById(R.id.edit_group_name)).setText("数学兴趣小组");
        rename.findViewById(R.id.textbtn).performClick();
        until(rename::isFinishing);
        assertEquals("数学兴趣小组", group.get("groupName").getAsString());
        shadowOf(config).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("数学兴趣小组", ((TextView) config.findViewById(R.id.groupName_txt)).getText().toString());
    }

    @Test
    public void ownerAddsAFriendToTheGroupAndRemovesAStudent() throws Exception {
        JsonObject group = teachersGroup();
        signIn("100001");
        ChatConfigForGroupActivity config = openSettingsOfG1();
        ViewGroup heads = config.findViewById(R.id.headLayout);
        until(() -> heads.getChildCount() == 4); // two members, then the add and delete tiles

        heads.getChildAt(2).performClick();
        Intent addIntent = shadowOf(config).getNextStartedActivity();
        ChoosingMemActivity choosing = Robolectric.buildActivity(ChoosingMemActivity.class, addIntent).setup().get();
        IphoneTreeView tree = choosing.findViewById(R.id.phone_listView);
        until(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
        // rows: 0 the school, 1 class c701, 2 class c702, 3 my friends, 4 王老师
        tree.performItemClick(tree.getExpandableListAdapter().getChildView(1, 0, false, null, tree), 4, 0);
        choosing.findViewById(R.id.btn_sure).performClick();
        until(choosing::isFinishing);
        assertTrue(group.getAsJsonArray("members").toString().contains("\"100002\""));
        shadowOf(config).receiveResult(addIntent, shadowOf(choosing).getResultCode(), null);
        TextView count = config.findViewById(R.id.count_txt);
        until(() -> "3人".equals(count.getText().toString()));

        heads.getChildAt(4).performClick();
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();
        ListView list = members.findViewById(R.id.contact_list);
        int student = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.memeber_name)).getText().toString().equals("李小明")) student = i;
        }
        list.performItemClick(list.getAdapter().getView(student, null, list), student, student);
        members.findViewById(R.id.btn_sure).performClick();
        until(members::isFinishing);
        assertEquals(2, group.getAsJsonArray("members").size());
        assertTrue(!group.getAsJsonArray("members").toString().contains("\"200001\""));
    }

    @Test
    public void studentJoinsAGroupAndItsChatOpens() throws Exception {
        JsonObject group = teachersGroup();
        group.getAsJsonArray("members").remove(1);
        signIn("200001");
        JoinGroupActivity join = Robolectric.buildActivity(JoinGroupActivity.class, new Intent().putExtra("groupId", "g1")).setup().get();
        TextView name = join.findViewById(R.id.group_name);
        until(() -> "七年级1班群".equals(name.getText().toString()));
        join.findViewById(R.id.btn_join).performClick();
        until(join::isFinishing);
        assertTrue(group.getAsJsonArray("members").toString().contains("\"200001\""));
        Intent chat = shadowOf(join).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", chat.getStringExtra("identify"));
    }

    @Test
    public void studentAsksATeacherForFriendshipFromTheCard() throws Exception {
        signIn("200001");
        PersonalCardActivity card = Robolectric.buildActivity(PersonalCardActivity.class,
                new Intent().putExtra("userId", "100002").putExtra("nickName", "王老师")).setup().get();
        until(() -> card.findViewById(R.id.btn_add_friends).isShown());
        card.findViewById(R.id.btn_add_friends).performClick();
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        findText(dialog, "确定").performClick();
        until(card::isFinishing);
        JsonArray requests = backend.records("friendRequests");
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        assertEquals("100002", request.get("userNo").getAsString());
        assertEquals("200001", request.get("friendNo").getAsString());
        assertEquals("我是李小明", request.get("msg").getAsString());
    }

    @Test
    public void aMemberWhoDoesNotOwnTheGroupCannotChangeItAndJoiningAgainOpensTheChat() throws Exception {
        JsonObject group = teachersGroup();
        signIn("200001");
        ChatConfigForGroupActivity config = openSettingsOfG1();
        ViewGroup heads = config.findViewById(R.id.headLayout);
        until(() -> heads.getChildCount() == 4);
        assertEquals(View.GONE, heads.getChildAt(2).getVisibility());
        assertEquals(View.GONE, heads.getChildAt(3).getVisibility());
        config.findViewById(R.id.rl_group_name).performClick();
        assertNull(shadowOf(config).getNextStartedActivity());
        assertEquals("群主才能修改群名称", ShadowToast.getTextOfLatestToast());

        JoinGroupActivity join = Robolectric.buildActivity(JoinGroupActivity.class, new Intent().putExtra("groupId", "g1")).setup().get();
        TextView name = join.findViewById(R.id.group_name);
        until(() -> "七年级1班群".equals(name.getText().toString()));
        join.findViewById(R.id.btn_join).performClick();
        until(join::isFinishing);
        assertEquals(2, group.getAsJsonArray("members").size());
        assertEquals("g1", shadowOf(join).getNextStartedActivity().getStringExtra("identify"));
    }

    @Test
    public void teacherRemovesAFriendFromTheCardAndAPendingRequestWaits() throws Exception {
        signIn("100001");
        PersonalCardActivity friend = Robolectric.buildActivity(PersonalCardActivity.class, new Intent().putExtra("userId", "100002")).setup().get();
        until(() -> friend.findViewById(R.id.btn_del_friends).isShown());
        assertFalse(friend.findViewById(R.id.btn_add_friends).isShown());
        friend.findViewById(R.id.btn_del_friends).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "确定");
        until(friend::isFinishing);
        assertEquals(103, shadowOf(friend).getResultCode());
        assertEquals(0, backend.records("friends").size());

        signIn("200001"); // its request to 张老师 waits
        PersonalCardActivity asked = Robolectric.buildActivity(PersonalCardActivity.class, new Intent().putExtra("userId", "100001")).setup().get();
        until(() -> asked.findViewById(R.id.btn_wait).isShown());
        assertFalse(asked.findViewById(R.id.btn_add_friends).isShown());
    }

    @Test
    public void teachersPictureFromThePickerArrivesInStudentsChat() throws Exception {
        File picture = galleryPicture("board.png");
        signIn("100001");
        ChatActivity teacherChat = Robolectric.buildActivity(ChatActivity.class, ImJobsTest.chatWith("200001", "李小明")).setup().get();
        ViewGroup input = teacherChat.findViewById(R.id.input_panel);
        ((ViewGroup) input.getChildAt(0)).getChildAt(3).performClick(); // more
        ((ViewGroup) input.getChildAt(1)).getChildAt(0).performClick(); // image
        Intent pick = shadowOf(teacherChat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(teacherChat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureUri));

        signIn("200001");
        ChatActivity studentChat = Robolectric.buildActivity(ChatActivity.class, ImJobsTest.chatWith("100001", "张老师")).setup().get();
        ListView messages = studentChat.findViewById(R.id.list);
        until(() -> messages.getAdapter().getCount() > 0);
        ChatMessage last = (ChatMessage) messages.getAdapter().getItem(messages.getAdapter().getCount() - 1);
        assertTrue(last instanceof ImageMessage);
        assertEquals(picture.getAbsolutePath(), ((TIMImageElem) last.getMessage().getElement(0)).getPath());
    }

    /** The settings of group g1, reached from the chat over the main screen's conversation list. */
    private static ChatConfigForGroupActivity openSettingsOfG1() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment1()).commitNow();
        return Robolectric.buildActivity(ChatConfigForGroupActivity.class, new Intent().putExtra("userName", "g1")).setup().get();
    }

    /** Group g1 of 张老师 (its owner) with 李小明, stored in the backend. */
    private JsonObject teachersGroup() {
        JsonObject group = JsonParser.parseString("{otherGroupId: 'g1', groupName: '七年级1班群', groupOwnerId: '100001', members: ["
                + "{memberId: '100001', memberName: '张老师'}, {memberId: '200001', memberName: '李小明'}]}").getAsJsonObject();
        JsonArray groups = new JsonArray();
        groups.add(group);
        backend.data.add("imGroups", groups);
        return group;
    }

    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void memberQuitsTheGroupFromItsSettings() throws Exception {
        JsonObject group = teachersGroup();
        signIn("200001");
        ChatConfigForGroupActivity config = openSettingsOfG1();
        until(() -> "2人".equals(((TextView) config.findViewById(R.id.count_txt)).getText().toString()));
        config.findViewById(R.id.exit_group).performClick();
        until(config::isFinishing);
        assertEquals(492, shadowOf(config).getResultCode());
        assertEquals(1, group.getAsJsonArray("members").size());
        assertFalse(group.getAsJsonArray("members").toString().contains("\"200001\""));
    }

    @Test
    public void ownerPicksAndCropsANewGroupPicture() throws Exception {
        teachersGroup();
        galleryPicture("class.png");
        signIn("100001");
        ChatConfigForGroupActivity config = openSettingsOfG1();
        until(() -> "2人".equals(((TextView) config.findViewById(R.id.count_txt)).getText().toString()));
        config.findViewById(R.id.head_img).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "从相册选择");
        Intent pick = shadowOf(config).getNextStartedActivity();
        shadowOf(config).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pictureUri));
        // the system's crop writes its square picture where it is asked to
        Intent crop = shadowOf(config).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", cropped);
        shadowOf(config).receiveResult(crop, Activity.RESULT_OK, null);

        until(() -> "群头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // the picture, loaded from the address the group now has
        until(() -> ((HeadView) config.findViewById(R.id.head_img)).head.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void teacherDeletesAFriendRequest() throws Exception {
        signIn("100001");
        NewFriendMsgListActivity requests = Robolectric.buildActivity(NewFriendMsgListActivity.class).setup().get();
        ListView list = requests.findViewById(R.id.mListView);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "删除");
        assertEquals(0, list.getAdapter().getCount());
        until(() -> backend.records("friendRequests").size() == 0);
    }
}
