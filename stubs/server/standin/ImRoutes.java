/*
 * The stand-in backend's paths for instant messaging (area im): person cards, friends and friend
 * requests, class members, and the IM groups the app creates. Records: users and classes of the
 * school, friends {userNo, friendNo}, friendRequests {userNo (receiver), friendNo, friendName,
 * friendHead, msg, state "1" waiting / "0" accepted}, imGroups {otherGroupId, groupName,
 * groupOwnerId, members [{memberId, memberName}]}, messageShields {classId, studentId} (students
 * the class's teacher has muted).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


class ImRoutes {

    static void register(Backend b) {
        b.route("/api/user/getPersonCard", form -> {
            JsonObject user = user(b, "userNo", form.get("personNo"));
            if (user == null) return Backend.answer("2002", "用户不存在", null);
            JsonObject card = new JsonObject();
            card.addProperty("userNo", Backend.text(user, "userNo"));
            card.addProperty("realName", Backend.text(user, "realName"));
            card.addProperty("headPath", Backend.text(user, "head"));
            return Backend.answer(Backend.OK, "", card);
        });
        // resultFlag "0": the student may talk; "1": muted in the class
        b.route("/api/edu/checkMessageShield", form -> {
            String flag = "0";
            for (JsonElement element : b.records("messageShields")) {
                JsonObject shield = element.getAsJsonObject();
                if (Backend.text(shield, "classId").equals(form.get("classId")) && Backend.text(shield, "studentId").equals(form.get("studentId"))) flag = "1";
            }
            JsonObject result = new JsonObject();
            result.addProperty("resultFlag", flag);
            return Backend.answer(Backend.OK, "", result);
        });
        b.route("/api/im/getFriends", form -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : b.records("friends")) {
                JsonObject friend = element.getAsJsonObject();
                JsonObject user = user(b, "userNo", Backend.text(friend, "friendNo"));
                if (user != null && Backend.text(friend, "userNo").equals(form.get("userNo"))) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("friendNo", Backend.text(user, "userNo"));
                    bean.addProperty("realName", Backend.text(user, "realName"));
                    bean.addProperty("head", Backend.text(user, "head"));
                    list.add(bean);
                }
            }
            return Backend.answer(Backend.OK, "", list);
        });
        b.route("/api/im/getAddFriendRequest", form -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : b.records("friendRequests")) {
                if (form.get("userNo").equals(Backend.text(element.getAsJsonObject(), "userNo"))) list.add(element);
            }
            return Backend.answer(Backend.OK, "", list);
        });
        // accepting a request: both become friends, the request is marked accepted
        b.route("/api/im/addFriend", form -> {
            String userNo = form.get("userNo");
            String friendNo = form.get("friendNo");
            if (user(b, "userNo", friendNo) == null) return Backend.answer("2002", "用户不存在", null);
            for (JsonElement element : b.records("friendRequests")) {
                JsonObject request = element.getAsJsonObject();
                if (userNo.equals(Backend.text(request, "userNo")) && friendNo.equals(Backend.text(request, "friendNo"))) {
                    request.addProperty("state", "0");
                }
            }
            addFriend(b, userNo, friendNo);
            addFriend(b, friendNo, userNo);
            return Backend.answer(Backend.OK, "添加好友成功", null);
        });
        b.route("/api/edu/getClassUserAndGroup", form -> {
            JsonObject found = null;
            for (JsonElement element : b.records("classes")) {
                if (element.getAsJsonObject().get("classId").getAsString().equals(form.get("classId"))) found = element.getAsJsonObject();
            }
            if (found == null) return Backend.answer("2002", "班级不存在", null);
            JsonObject members = new JsonObject();
            members.add("teachers", members(b, found.getAsJsonArray("teachers")));
            members.add("students", members(b, found.getAsJsonArray("students")));
            members.add("parents", new JsonArray());
            return Backend.answer(Backend.OK, "", members);
        });
        // groupInfo: {groupName, members: [{memberId, memberName}]}; the sender owns the group
        b.route("/api/im/createImGroup", form -> {
            JsonObject info = JsonParser.parseString(form.get("groupInfo")).getAsJsonObject();
            JsonArray groups = b.records("imGroups");
            JsonObject group = new JsonObject();
            group.addProperty("otherGroupId", "g" + (groups.size() + 1));
            group.addProperty("groupName", Backend.text(info, "groupName"));
            group.addProperty("groupOwnerId", form.get("userNo"));
            group.add("members", info.getAsJsonArray("members"));
            if (!b.data.has("imGroups")) b.data.add("imGroups", groups);
            groups.add(group);
            return Backend.answer(Backend.OK, "创建群组成功", group);
        });
        // the groups the user created and those the user was added to
        b.route("/api/im/getImGroups", form -> {
            JsonArray created = new JsonArray();
            JsonArray joined = new JsonArray();
            String userNo = form.get("userNo");
            for (JsonElement element : b.records("imGroups")) {
                JsonObject group = element.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.addProperty("otherGroupId", Backend.text(group, "otherGroupId"));
                bean.addProperty("groupName", Backend.text(group, "groupName"));
                bean.addProperty("memberCount", String.valueOf(group.getAsJsonArray("members").size()));
                if (userNo.equals(Backend.text(group, "groupOwnerId"))) {
                    created.add(bean);
                } else if (group.getAsJsonArray("members").toString().contains("\"" + userNo + "\"")) {
                    joined.add(bean);
                }
            }
            JsonObject all = new JsonObject();
            all.add("createGroup", created);
            all.add("addGroup", joined);
            return Backend.answer(Backend.OK, "", all);
        });
    }

    private static JsonObject user(Backend b, String field, String value) {
        for (JsonElement element : b.records("users")) {
            if (value != null && value.equals(Backend.text(element.getAsJsonObject(), field))) return element.getAsJsonObject();
        }
        return null;
    }

    private static void addFriend(Backend b, String userNo, String friendNo) {
        JsonArray friends = b.records("friends");
        for (JsonElement element : friends) {
            JsonObject friend = element.getAsJsonObject();
            if (userNo.equals(Backend.text(friend, "userNo")) && friendNo.equals(Backend.text(friend, "friendNo"))) return;
        }
        JsonObject friend = new JsonObject();
        friend.addProperty("userNo", userNo);
        friend.addProperty("friendNo", friendNo);
        if (!b.data.has("friends")) b.data.add("friends", friends);
        friends.add(friend);
    }

    /** The class members (uids) as TableUserInfo. */
    private static JsonArray members(Backend b, JsonArray uids) {
        JsonArray list = new JsonArray();
        for (JsonElement uid : uids) {
            JsonObject user = user(b, "uid", uid.getAsString());
            if (user == null) continue;
            JsonObject info = new JsonObject();
            info.addProperty("uid", Backend.text(user, "uid"));
            info.addProperty("userNo", Backend.text(user, "userNo"));
            info.addProperty("personName", Backend.text(user, "realName"));
            info.addProperty("userHead", Backend.text(user, "head"));
            list.add(info);
        }
        return list;
    }
}
