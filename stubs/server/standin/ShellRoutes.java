/*
 * Stand-in backend paths of the account screens and the teaching records (areas shell and
 * microlesson): the user's details and their changes, changing the password, finding a forgotten
 * one through the security question ("passwordQuestions"), and the teacher's teaching records
 * ("teachingRecords", dates in milliseconds) by month or chapter, saving a micro-lesson
 * ("microLessons", and a "resources" record whose page is served) and the music it can play ("backgroundMusic", each served as a "files" record), and
 * the SMS codes sent to a user's mobile ("smsCodes": mobile, type, code) for
 * logging in and for a forgotten password, or to a new mobile to change to; the login name and head
 * picture, the school's apps ("apps", their files in "files") and confirming a web login by its
 * scanned code ("webLogins"). Passwords are kept as MD5.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

class ShellRoutes {

    static void register(Backend b) {
        b.route("/api/user/getUserInfo", form -> details(b, form));
        b.route("/api/user/modifyUser", form -> modifyUser(b, form));
        b.route("/api/user/modifyPassword", form -> modifyPassword(b, form));
        b.route("/api/forgetPassword/check/bind", form -> checkBind(b, form));
        b.route("/api/forgetPassword/validate/question/answer", form -> checkAnswer(b, form));
        b.route("/api/forgetPassword/reset/password", form -> resetPassword(b, form));
        b.route("/api/teachingTask/getTeachingList", form -> teachingList(b, form));
        b.route("/api/resource/uploadMicroCourseware", form -> saveMicroLesson(b, form));
        b.route("/api/resource/getBackgroundMusic", form -> backgroundMusic(b));
        b.route("/api/sms/sendSms", form -> sendCode(b, form.get("mobile"), form.get("type")));
        b.route("/api/login", form -> form.get("sms") == null ? null : smsLogin(b, form));
        b.route("/api/forgetPassword/send/mobile/code", form -> sendCode(b, form.get("mobile"), "forgetPassword"));
        b.route("/api/user/checkPassword", form -> {
            JsonObject user = b.first("users", "uid", form.get("uid"));
            return user != null && Backend.text(user, "password").equalsIgnoreCase(form.get("password"))
                    ? Backend.answer(Backend.OK, "", null) : Backend.answer("2003", "密码错误", null);
        });
        b.route("/api/user/modifyMobile", form -> modifyMobile(b, form));
        b.route("/api/user/modifyUserName", form -> modifyUserName(b, form));
        b.route("/api/user/modifyUserHead", form -> modifyUserHead(b, form));
        b.route("/api/securitypolicy/getAppList", form -> appList(b, form));
        b.route("/api/login", form -> form.get("qrcodeId") == null ? null : webLogin(b, form));
        b.route("/api/forgetPassword/validate/mobile/code", form -> useCode(b, form.get("mobile"), "forgetPassword", form.get("code"))
                ? Backend.answer(Backend.OK, "", null) : Backend.answer("2005", "验证码错误", null));
    }

    /** The user's (uid) details that the personal screen shows. */
    private static JsonObject details(Backend b, Map<String, String> form) {
        JsonObject user = b.first("users", "uid", form.get("uid"));
        if (user == null) {
            return Backend.answer("2004", "用户不存在", null);
        }
        JsonObject details = new JsonObject();
        for (String field : new String[]{"userNo", "userName", "realName", "mobile", "birthday", "gender"}) {
            details.add(field, user.get(field));
        }
        return Backend.answer(Backend.OK, "", details);
    }

    /** Stores what is sent of the name (personName), gender and birthday. */
    private static JsonObject modifyUser(Backend b, Map<String, String> form) {
        JsonObject user = b.first("users", "uid", form.get("uid"));
        if (user == null) {
            return Backend.answer("2004", "用户不存在", null);
        }
        String[][] fields = {{"personName", "realName"}, {"gender", "gender"}, {"birthday", "birthday"}};
        for (String[] field : fields) {
            if (form.get(field[0]) != null) {
                user.addProperty(field[1], form.get(field[0]));
            }
        }
        return Backend.answer(Backend.OK, "修改成功", null);
    }

    /** oldPassword and newPassword come as MD5; the old one must match. */
    private static JsonObject modifyPassword(Backend b, Map<String, String> form) {
        JsonObject user = b.first("users", "uid", form.get("uid"));
        if (user == null || !Backend.text(user, "password").equalsIgnoreCase(form.get("oldPassword"))) {
            return Backend.answer("2003", "原密码错误", null);
        }
        user.addProperty("password", form.get("newPassword").toLowerCase());
        return Backend.answer(Backend.OK, "修改成功", null);
    }

    private static JsonObject userByAccount(Backend b, String account) {
        for (String field : new String[]{"userNo", "mobile", "userName"}) {
            JsonObject user = b.first("users", field, account);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    /** How the account can be verified: its mobile (shown masked) and its security question. */
    private static JsonObject checkBind(Backend b, Map<String, String> form) {
        JsonObject user = userByAccount(b, form.get("account"));
        if (user == null) {
            return Backend.answer("2004", "账号不存在", null);
        }
        JsonObject bind = new JsonObject();
        bind.add("userNo", user.get("userNo"));
        String mobile = Backend.text(user, "mobile");
        bind.addProperty("hasBandMobile", mobile != null && mobile.length() == 11);
        if (mobile != null && mobile.length() == 11) {
            bind.addProperty("mobile", mobile);
            bind.addProperty("showMobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
        }
        JsonObject question = b.first("passwordQuestions", "uid", Backend.text(user, "uid"));
        bind.addProperty("hasBandQuestion", question != null);
        if (question != null) {
            bind.add("question", question.get("question"));
        }
        return Backend.answer(Backend.OK, "", bind);
    }

    private static JsonObject checkAnswer(Backend b, Map<String, String> form) {
        JsonObject user = b.first("users", "userNo", form.get("userNo"));
        JsonObject question = user == null ? null : b.first("passwordQuestions", "uid", Backend.text(user, "uid"));
        if (question == null || !Backend.text(question, "answer").equals(form.get("answer"))) {
            return Backend.answer("2005", "答案不正确", null);
        }
        return Backend.answer(Backend.OK, "", null);
    }

    /** The new password comes in plain text. */
    private static JsonObject resetPassword(Backend b, Map<String, String> form) {
        JsonObject user = b.first("users", "userNo", form.get("userNo"));
        if (user == null) {
            return Backend.answer("2004", "账号不存在", null);
        }
        user.addProperty("password", md5(form.get("password")));
        return Backend.answer(Backend.OK, "重置成功", null);
    }

    /** The teacher's (userId) records of the month (time, "yyyy-MM") or of the chapter (chapterId). */
    private static JsonObject teachingList(Backend b, Map<String, String> form) {
        String month = form.get("time");
        String chapter = form.get("chapterId");
        JsonArray result = new JsonArray();
        for (JsonElement element : b.records("teachingRecords")) {
            JsonObject record = element.getAsJsonObject();
            String created = new SimpleDateFormat("yyyy-MM").format(new Date(record.get("createDate").getAsLong()));
            if (Backend.text(record, "userId").equals(form.get("userId"))
                    && (month == null || month.isEmpty() || month.equals(created))
                    && (chapter == null || chapter.isEmpty() || chapter.equals(Backend.text(record, "chapterId")))) {
                result.add(record);
            }
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /**
     * Stores the lesson (msgJson: name, memo, music and pages) in the user's folder (dirId), with
     * the addresses of its files (the pages' pictures and voices, uploadFile parts), and as his
     * resource (微课, C001, of type T010) at its address, "wk/<id>", where its page is served; answers that address.
     */
    private static JsonObject saveMicroLesson(Backend b, Map<String, String> form) {
        if (b.first("users", "uid", form.get("userId")) == null || form.get("msgJson") == null) {
            return Backend.answer("2004", "用户不存在", null);
        }
        JsonObject lesson = JsonParser.parseString(form.get("msgJson")).getAsJsonObject();
        String id = UUID.randomUUID().toString();
        lesson.addProperty("resId", id);
        lesson.addProperty("userId", form.get("userId"));
        lesson.addProperty("dirId", form.get("dirId"));
        JsonArray files = new JsonArray();
        for (String address : form.containsKey("uploadFile") ? form.get("uploadFile").split("\n") : new String[0]) {
            files.add(b.url() + address);
        }
        lesson.add("files", files);
        b.records("microLessons").add(lesson);
        JsonObject resource = ResourceRoutes.addResource(b, Backend.text(lesson, "name"), "wk/" + id, form.get("userId"), form.get("dirId"), "C001");
        resource.addProperty("uid", id);
        resource.addProperty("fileType", "T010");
        b.uploads.put("/wk/" + id, page(lesson).getBytes(StandardCharsets.UTF_8));
        return Backend.answer(Backend.OK, "保存成功", new JsonPrimitive(b.url() + "wk/" + id));
    }

    /** The lesson as a plain HTML page: its name and memo, each page's picture and voice (from files), its music. */
    private static String page(JsonObject lesson) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Backend.text(lesson, "name")
                + "</title></head><body><h1>" + Backend.text(lesson, "name") + "</h1><p>" + Backend.text(lesson, "memo") + "</p>");
        for (JsonElement data : lesson.getAsJsonArray("dataList")) {
            for (JsonElement file : lesson.getAsJsonArray("files")) {
                String name = Backend.fileName(file.getAsString());
                if (name.equals(Backend.text(data.getAsJsonObject(), "imgName"))) {
                    page.append("<p><img src=\"").append(file.getAsString()).append("\"></p>");
                } else if (name.equals(Backend.text(data.getAsJsonObject(), "voiceName"))) {
                    page.append("<audio controls src=\"").append(file.getAsString()).append("\"></audio>");
                }
            }
        }
        if (lesson.has("backMusicUrl")) {
            page.append("<audio autoplay loop src=\"").append(Backend.text(lesson, "backMusicUrl")).append("\"></audio>");
        }
        return page.append("</body></html>").toString();
    }

    /** The pieces a micro-lesson can play under its pages, each at the address its "files" record is served at. */
    private static JsonObject backgroundMusic(Backend b) {
        JsonArray music = new JsonArray();
        for (JsonElement element : b.records("backgroundMusic")) {
            JsonObject piece = new JsonObject();
            piece.add("musicName", element.getAsJsonObject().get("musicName"));
            piece.addProperty("musicUrl", b.url() + Backend.text(element.getAsJsonObject(), "path").substring(1));
            music.add(piece);
        }
        return Backend.answer(Backend.OK, "", music);
    }

    /**
     * Makes a new code of the type for the mobile (what the phone would receive) and keeps it: a
     * user's mobile, or for changing the mobile (SMS02) a number that no user has.
     */
    private static JsonObject sendCode(Backend b, String mobile, String type) {
        boolean registered = mobile != null && b.first("users", "mobile", mobile) != null;
        if (mobile == null || registered == "SMS02".equals(type)) {
            return Backend.answer("2004", registered ? "该手机号已被绑定" : "手机号未注册", null);
        }
        useCode(b, mobile, type, null);
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("type", type);
        code.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
        b.records("smsCodes").add(code);
        return Backend.answer(Backend.OK, "发送成功", null);
    }

    /** Whether the mobile's code of the type is the one sent (null: none matches); the code goes either way. */
    private static boolean useCode(Backend b, String mobile, String type, String sent) {
        JsonArray codes = b.records("smsCodes");
        for (int i = 0; i < codes.size(); i++) {
            JsonObject code = codes.get(i).getAsJsonObject();
            if (Backend.text(code, "mobile").equals(mobile) && Backend.text(code, "type").equals(type)) {
                codes.remove(i);
                return Backend.text(code, "code").equals(sent);
            }
        }
        return false;
    }

    /** The user's (uid) new mobile, with the code (sms) sent to it for the change. */
    private static JsonObject modifyMobile(Backend b, Map<String, String> form) {
        JsonObject user = b.first("users", "uid", form.get("uid"));
        if (user == null || !useCode(b, form.get("mobile"), "SMS02", form.get("sms"))) {
            return Backend.answer("2005", "验证码错误", null);
        }
        user.addProperty("mobile", form.get("mobile"));
        return Backend.answer(Backend.OK, "修改成功", null);
    }

    /** The user's (uid) login name (newUserName), which no other user may have. */
    private static JsonObject modifyUserName(Backend b, Map<String, String> form) {
        JsonObject user = b.first("users", "uid", form.get("uid"));
        JsonObject holder = b.first("users", "userName", form.get("newUserName"));
        if (user == null || holder != null && holder != user) {
            return Backend.answer("2003", "该登录名已被使用", null);
        }
        user.addProperty("userName", form.get("newUserName"));
        return Backend.answer(Backend.OK, "修改成功", null);
    }

    /** The user's (uid) head picture, uploaded as headFile; answers the address it is served at (newHeadPath). */
    private static JsonObject modifyUserHead(Backend b, Map<String, String> form) {
        JsonObject user = b.first("users", "uid", form.get("uid"));
        if (user == null || form.get("headFile") == null) {
            return Backend.answer("2004", "用户不存在", null);
        }
        user.addProperty("head", b.url() + form.get("headFile"));
        JsonObject result = new JsonObject();
        result.add("newHeadPath", user.get("head"));
        return Backend.answer(Backend.OK, "修改成功", result);
    }

    /**
     * The apps of the school ("apps": schoolId, appName, packeName, appSize, iconUrl, file) by page
     * (page from 1, pageSize), each with the address of its file; a page with none has no result.
     */
    private static JsonObject appList(Backend b, Map<String, String> form) {
        JsonArray apps = new JsonArray();
        for (JsonElement element : b.records("apps")) {
            if (Backend.text(element.getAsJsonObject(), "schoolId").equals(form.get("schoolId"))) {
                apps.add(element.getAsJsonObject().deepCopy());
            }
        }
        int size = Integer.parseInt(form.get("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = (Integer.parseInt(form.get("page")) - 1) * size; i >= 0 && i < apps.size() && page.size() < size; i++) {
            JsonObject app = apps.get(i).getAsJsonObject();
            app.addProperty("downloadUrl", b.url() + Backend.text(app, "file").substring(1));
            page.add(app);
        }
        JsonObject result = new JsonObject();
        result.add("datas", page);
        return Backend.answer(Backend.OK, "", page.size() == 0 ? null : result);
    }

    /** Confirms the web login waiting under the scanned code ("webLogins": qrcodeId) for the user (uid). */
    private static JsonObject webLogin(Backend b, Map<String, String> form) {
        JsonObject login = b.first("webLogins", "qrcodeId", form.get("qrcodeId"));
        if (login == null || login.has("uid")) {
            return Backend.answer("2005", "二维码已失效", null);
        }
        login.addProperty("uid", form.get("uid"));
        return Backend.answer(Backend.OK, "登录成功", null);
    }

    /** Logging in with the mobile and the login code (sms) sent to it. */
    private static JsonObject smsLogin(Backend b, Map<String, String> form) {
        JsonObject user = b.first("users", "mobile", form.get("mobile"));
        if (user == null || !useCode(b, form.get("mobile"), "SMS01", form.get("sms"))) {
            return Backend.answer(Backend.LOGIN_FAILED, "验证码错误", null);
        }
        return Backend.answer(Backend.OK, "登录成功", b.signedIn(user));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
