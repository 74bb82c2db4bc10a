/*
 * The stand-in backend's paths for instant messaging (area im): person cards, friends and friend
 * requests, class members, and the IM groups the app creates, renames, joins and adds to or
 * removes from. Records: users and classes of the school, friends {userNo, friendNo},
 * friendRequests {userNo (receiver), friendNo, friendName, friendHead, msg, state "1" waiting /
 * "0" accepted}, imGroups {otherGroupId, groupName, groupOwnerId, members [{memberId,
 * memberName}]}, messageShields {classId, studentId} (students the class's teacher has muted),
 * classGroups {groupId, groupName, classId, subjectName, studyYear, teacherId, members [student
 * uids]} (a class's subject groups).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;


class ImRoutes {

    static void register(Backend b) {
        b.route("/api/user/getPersonCard", form -> {
            JsonObject user = user(b, "userNo", form.get("personNo"));
            if (user == null) return Backend.answer("2002", "用户不存在", null);
            JsonObject card = new JsonObject();
            card.addProperty("userNo", Backend.text(user, "userNo"));
            card.addProperty("realName", Backend.text(user, "realName"));
            card.addProperty("headPath", Backend.text(user, "head"));
            card.addProperty("userId", Backend.text(user, "uid"));
            // a student's card: the classes the student is in
            JsonArray stuClass = new JsonArray();
            for (JsonElement element : b.records("classes")) {
                JsonObject schoolClass = element.getAsJsonObject();
                if (!schoolClass.getAsJsonArray("students").contains(user.get("uid"))) continue;
                JsonObject bean = new JsonObject();
                bean.addProperty("classId", Backend.text(schoolClass, "classId"));
                bean.addProperty("className", Backend.text(schoolClass, "className"));
                stuClass.add(bean);
            }
            if (stuClass.size() > 0) card.add("stuClass", stuClass);
            // isFriend: "1" friends, "2" a request waits for the person, "0" strangers
            String isFriend = "0";
            for (JsonElement element : b.records("friendRequests")) {
                JsonObject request = element.getAsJsonObject();
                if (form.get("personNo").equals(Backend.text(request, "userNo")) && form.get("userNo").equals(Backend.text(request, "friendNo"))
                        && "1".equals(Backend.text(request, "state"))) isFriend = "2";
            }
            for (JsonElement element : b.records("friends")) {
                JsonObject friend = element.getAsJsonObject();
                if (form.get("userNo").equals(Backend.text(friend, "userNo")) && form.get("personNo").equals(Backend.text(friend, "friendNo"))) isFriend = "1";
            }
            card.addProperty("isFriend", isFriend);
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
        registerGroups(b);
        registerContacts(b);
    }

    /** Removing friends and requests, the school's staff and the classes' subject groups. */
    private static void registerContacts(Backend b) {
        b.route("/api/im/removeFriend", form -> {
            JsonArray friends = b.records("friends");
            for (int i = friends.size() - 1; i >= 0; i--) {
                JsonObject friend = friends.get(i).getAsJsonObject();
                String userNo = Backend.text(friend, "userNo");
                String friendNo = Backend.text(friend, "friendNo");
                if (userNo.equals(form.get("userNo")) && friendNo.equals(form.get("friendNo"))
                        || userNo.equals(form.get("friendNo")) && friendNo.equals(form.get("userNo"))) friends.remove(i);
            }
            return Backend.answer(Backend.OK, "解除好友关系成功", null);
        });
        b.route("/api/im/deleteAddFriendRequest", form -> {
            JsonArray requests = b.records("friendRequests");
            for (int i = requests.size() - 1; i >= 0; i--) {
                JsonObject request = requests.get(i).getAsJsonObject();
                if (form.get("userNo").equals(Backend.text(request, "userNo")) && form.get("friendNo").equals(Backend.text(request, "friendNo"))) requests.remove(i);
            }
            return Backend.answer(Backend.OK, "删除成功", null);
        });
        // the school's users by identity: "101" teachers, "104" administrators
        b.route("/api/edu/getSchoolUser", form -> {
            JsonObject staff = new JsonObject();
            staff.add("101", new JsonArray());
            staff.add("104", new JsonArray());
            for (JsonElement element : b.records("users")) {
                JsonObject user = element.getAsJsonObject();
                String identity = Backend.text(user.getAsJsonObject("identity"), "identityString");
                if (Backend.text(user, "schoolId").equals(form.get("schoolId")) && staff.has(identity)) staff.getAsJsonArray(identity).add(info(user));
            }
            return Backend.answer(Backend.OK, "", staff);
        });
        // the subject groups of the class (classId) that the teacher (teacherId) leads, by subject
        b.route("/api/class/group/findSubjectsByClassTeacherWithGroupMembers", form -> {
            JsonObject subjects = new JsonObject();
            for (JsonElement element : b.records("classGroups")) {
                JsonObject group = element.getAsJsonObject();
                if (!Backend.text(group, "classId").equals(form.get("classId")) || !Backend.text(group, "teacherId").equals(form.get("teacherId"))
                        || !Backend.text(group, "studyYear").equals(form.get("studyYear"))) continue;
                String subject = Backend.text(group, "subjectName");
                if (!subjects.has(subject)) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("subjectName", subject);
                    bean.add("groups", new JsonArray());
                    subjects.add(subject, bean);
                }
                subjects.getAsJsonObject(subject).getAsJsonArray("groups").add(subjectGroup(b, group));
            }
            JsonArray list = new JsonArray();
            for (String subject : subjects.keySet()) list.add(subjects.get(subject));
            return Backend.answer(Backend.OK, "", list);
        });
        // the subject groups the student (studentId, a uid) is in
        b.route("/api/class/group/findClassSubjectGroupsByStudent", form -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : b.records("classGroups")) {
                JsonObject group = element.getAsJsonObject();
                if (group.getAsJsonArray("members").contains(new JsonPrimitive(form.get("studentId")))
                        && Backend.text(group, "studyYear").equals(form.get("studyYear"))) list.add(subjectGroup(b, group));
            }
            return Backend.answer(Backend.OK, "", list);
        });
    }

    /** A subject group as ClassGroupBean: its members with name, number and head. */
    private static JsonObject subjectGroup(Backend b, JsonObject group) {
        JsonObject bean = new JsonObject();
        bean.addProperty("groupId", Backend.text(group, "groupId"));
        bean.addProperty("groupName", Backend.text(group, "groupName"));
        bean.addProperty("subjectName", Backend.text(group, "subjectName"));
        JsonArray members = members(b, group.getAsJsonArray("members"));
        for (JsonElement member : members) {
            member.getAsJsonObject().add("studentId", member.getAsJsonObject().remove("uid"));
        }
        bean.add("members", members);
        return bean;
    }

    /** The group settings, joining and members of IM groups. */
    private static void registerGroups(Backend b) {
        b.route("/api/im/getImGroupDetail", form -> {
            JsonObject group = group(b, form.get("otherGroupId"));
            if (group == null) return Backend.answer("2002", "群不存在", null);
            JsonObject detail = group.deepCopy();
            detail.addProperty("groupId", Backend.text(group, "otherGroupId"));
            detail.addProperty("memberCount", group.getAsJsonArray("members").size());
            return Backend.answer(Backend.OK, "", detail);
        });
        b.route("/api/im/modifyGroupName", form -> {
            JsonObject group = group(b, form.get("otherGroupId"));
            if (group == null) return Backend.answer("2002", "群不存在", null);
            if (!Backend.text(group, "groupOwnerId").equals(form.get("userNo"))) return Backend.answer("2003", "群主才能修改群名称", null);
            group.addProperty("groupName", form.get("groupName"));
            return Backend.answer(Backend.OK, "修改成功", null);
        });
        // addMembers: [{memberId, memberName}]; those already in the group stay once
        b.route("/api/im/addImGroupMember", form -> {
            JsonObject group = group(b, form.get("otherGroupId"));
            if (group == null) return Backend.answer("2002", "群不存在", null);
            for (JsonElement member : JsonParser.parseString(form.get("addMembers")).getAsJsonArray()) {
                if (member(group, Backend.text(member.getAsJsonObject(), "memberId")) == null) group.getAsJsonArray("members").add(member);
            }
            return Backend.answer(Backend.OK, "添加成功", null);
        });
        // deleteMembers: [{"memberId":"a"}, ...]
        b.route("/api/im/deleteImGroupMember", form -> {
            JsonObject group = group(b, form.get("otherGroupId"));
            if (group == null) return Backend.answer("2002", "群不存在", null);
            for (JsonElement member : JsonParser.parseString(form.get("deleteMembers")).getAsJsonArray()) {
                group.getAsJsonArray("members").remove(member(group, Backend.text(member.getAsJsonObject(), "memberId")));
            }
            return Backend.answer(Backend.OK, "删除成功", null);
        });
        b.route("/api/im/quitGroup", form -> {
            JsonObject group = group(b, form.get("otherGroupId"));
            if (group == null || member(group, form.get("userNo")) == null) return Backend.answer("2002", "不在群中", null);
            group.getAsJsonArray("members").remove(member(group, form.get("userNo")));
            return Backend.answer(Backend.OK, "已退出群组", null);
        });
        // multipart: otherGroupId and the picture (groupHead), served at its upload's address
        b.route("/api/im/modifyGroupHead", form -> {
            JsonObject group = group(b, form.get("otherGroupId"));
            if (group == null || form.get("groupHead") == null) return Backend.answer("2002", "群不存在", null);
            group.addProperty("groupIcon", b.url() + form.get("groupHead"));
            JsonObject result = new JsonObject();
            result.addProperty("newHeadPath", Backend.text(group, "groupIcon"));
            return Backend.answer(Backend.OK, "修改成功", result);
        });
        // "2002": already a member (the app then opens the chat all the same)
        b.route("/api/im/joinGroup", form -> {
            JsonObject group = group(b, form.get("otherGroupId"));
            JsonObject user = user(b, "userNo", form.get("userNo"));
            if (group == null || user == null) return Backend.answer("2003", "群不存在", null);
            if (member(group, form.get("userNo")) != null) return Backend.answer("2002", "已在群中", null);
            JsonObject member = new JsonObject();
            member.addProperty("memberId", form.get("userNo"));
            member.addProperty("memberName", Backend.text(user, "realName"));
            group.getAsJsonArray("members").add(member);
            return Backend.answer(Backend.OK, "加群成功", null);
        });
        // the request waits with the person asked (friendNo) until accepted
        b.route("/api/im/sendAddFriendReques", form -> {
            JsonObject sender = user(b, "userNo", form.get("userNo"));
            if (sender == null || user(b, "userNo", form.get("friendNo")) == null) return Backend.answer("2002", "用户不存在", null);
            JsonObject request = new JsonObject();
            request.addProperty("userNo", form.get("friendNo"));
            request.addProperty("friendNo", form.get("userNo"));
            request.addProperty("friendName", form.get("personName"));
            request.addProperty("friendHead", Backend.text(sender, "head"));
            request.addProperty("msg", form.get("msg"));
            request.addProperty("state", "1");
            JsonArray requests = b.records("friendRequests");
            if (!b.data.has("friendRequests")) b.data.add("friendRequests", requests);
            requests.add(request);
            return Backend.answer(Backend.OK, "发送成功", null);
        });
    }

    private static JsonObject group(Backend b, String otherGroupId) {
        for (JsonElement element : b.records("imGroups")) {
            if (Backend.text(element.getAsJsonObject(), "otherGroupId").equals(otherGroupId)) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement member(JsonObject group, String memberId) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (Backend.text(member.getAsJsonObject(), "memberId").equals(memberId)) return member;
        }
        return null;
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
            if (user != null) list.add(info(user));
        }
        return list;
    }

    /** A user as TableUserInfo. */
    private static JsonObject info(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("uid", Backend.text(user, "uid"));
        info.addProperty("userNo", Backend.text(user, "userNo"));
        info.addProperty("personName", Backend.text(user, "realName"));
        info.addProperty("userHead", Backend.text(user, "head"));
        return info;
    }
}
