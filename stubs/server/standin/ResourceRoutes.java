/*
 * The stand-in backend's paths for the resource area: the resource library's lists (mine, official,
 * shared, school and region), comments, favourites and likes, uploads, lesson periods and the teacher's
 * subjects and classes, lesson plans, the Qiniu upload, and the book pickers. Records: "resources", "chapters",
 * "comments", "favorites", "likes", "periods" (with their "resources"), "teachSubjects", "teachClasses", "books"
 * (data/resources.json).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

class ResourceRoutes {

    static void register(Backend b) {
        registerClassChoices(b);
        registerSubjectChoices(b);
        registerBookChoices(b);
        registerMyResources(b);
        registerLessonPlans(b);
        registerQiniu(b);
        b.route("/api/resource/findResourceFilePage", form -> page(b, form, r -> same(r, "creator", form.get("userId"))));
        b.route("/api/resource/findSystemFilePage", form -> page(b, form, r -> same(r, "library", "system")));
        b.route("/api/resource/findSharedFilePage", form -> page(b, form, r -> inLibrary(r, "shared", "COMMON")));
        b.route("/api/resource/findSchoolFilePage", form -> page(b, form, r -> inLibrary(r, "school", "JIAOBEN")));
        b.route("/api/resource/findAreaFilePage", form -> page(b, form, r -> inLibrary(r, "area", "QUYU")));
        // lesson preparation's resource tab: my resources but lesson plans (教案, C002)
        b.route("/api/resource/findResourceFileWithoutJiaoAnPage", form -> page(b, form,
                r -> same(r, "creator", form.get("userId")) && !same(r, "category", "C002")));
        b.route("/api/resource/getMyCommentMsg", form -> {
            JsonObject info = new JsonObject();
            info.addProperty("favorites", "0");
            for (JsonElement favorite : b.records("favorites")) {
                if (same(favorite, "userId", form.get("userId")) && same(favorite, "sharedId", form.get("sharedId"))) {
                    info.addProperty("favorites", "1");
                    info.addProperty("faId", Backend.text(favorite.getAsJsonObject(), "faId"));
                }
            }
            for (JsonElement like : b.records("likes")) {
                if (same(like, "userId", form.get("userId")) && same(like, "sharedId", form.get("sharedId"))) {
                    info.addProperty("likeTime", 1);
                }
            }
            for (JsonElement comment : b.records("comments")) {
                if (same(comment, "creator", form.get("userId")) && same(comment, "shareId", form.get("sharedId"))) {
                    info.add("myComment", comment);
                }
            }
            return Backend.answer(Backend.OK, "", info);
        });
        b.route("/api/resource/editComment", form -> {
            JsonObject data = JsonParser.parseString(form.get("commentDataJson")).getAsJsonObject();
            JsonArray comments = b.records("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (same(comments.get(i), "id", Backend.text(data, "commentId"))) {
                    comments.remove(i);
                }
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", UUID.randomUUID().toString());
            comment.addProperty("creator", form.get("userId"));
            comment.addProperty("shareId", form.get("sharedId"));
            comment.addProperty("content", Backend.text(data, "content"));
            comment.addProperty("qualityLevel", Integer.parseInt(Backend.text(data, "starZL")));
            comment.addProperty("likeTime", Integer.parseInt(Backend.text(data, "like")));
            comment.addProperty("createTime", System.currentTimeMillis());
            comments.add(comment);
            return Backend.answer(Backend.OK, "评价成功", null);
        });
        b.route("/api/resource/addFavorites", form -> {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("faId", UUID.randomUUID().toString());
            favorite.addProperty("userId", form.get("userId"));
            favorite.addProperty("sharedId", form.get("sharedId"));
            b.records("favorites").add(favorite);
            return Backend.answer(Backend.OK, "收藏成功", favorite);
        });
        b.route("/api/resource/deleteFaveriteResource", form -> remove(b.records("favorites"), "faId", form.get("faId"))
                ? Backend.answer(Backend.OK, "取消收藏成功", null) : Backend.answer("2002", "收藏不存在", null));
        // like "1" likes the shared resource once per user, "0" takes the like back
        b.route("/api/resource/praiseSharedFile", form -> {
            JsonArray likes = b.records("likes");
            for (int i = likes.size() - 1; i >= 0; i--) {
                if (same(likes.get(i), "userId", form.get("userId")) && same(likes.get(i), "sharedId", form.get("sharedId"))) {
                    likes.remove(i);
                }
            }
            if ("1".equals(form.get("like"))) {
                JsonObject like = new JsonObject();
                like.addProperty("userId", form.get("userId"));
                like.addProperty("sharedId", form.get("sharedId"));
                like.addProperty("resId", form.get("resId"));
                likes.add(like);
            }
            return Backend.answer(Backend.OK, "", null);
        });
        // a book's chapter tree: its chapters, each with its sections (subTreeList)
        b.route("/question/external/chapterTree", form -> Backend.answer(Backend.OK, "", where(b.records("chapters"), "bookId", form.get("bookId"))));
        // the owner's resource goes to the directory dirId under category
        b.route("/api/resource/moveFileResource", form -> {
            for (JsonElement resource : where(b.records("resources"), "uid", form.get("resId"))) {
                if (same(resource, "creator", form.get("userId"))) {
                    resource.getAsJsonObject().addProperty("dirId", form.get("dirId"));
                    resource.getAsJsonObject().addProperty("category", form.get("category"));
                    return Backend.answer(Backend.OK, "移动成功", null);
                }
            }
            return Backend.answer("2002", "资源不存在", null);
        });
        // points for downloading a shared resource (type "download")
        b.route("/api/resource/sendPointMsg", form -> {
            JsonObject point = new JsonObject();
            point.addProperty("userId", form.get("userId"));
            point.addProperty("event", "download".equals(form.get("type")) ? "下载资源" : form.get("type"));
            point.addProperty("resId", form.get("resId"));
            point.addProperty("point", 1);
            b.records("points").add(point);
            return Backend.answer(Backend.OK, "", null);
        });
        // multipart: userId, dirId, category and the file parts uploadFile, each stored as a resource
        b.route("/api/resource/uploadResourceFile", form -> {
            if (form.get("uploadFile") == null || form.get("userId") == null) {
                return Backend.answer("2002", "没有上传文件", null);
            }
            JsonArray uploaded = new JsonArray(); // the callers read a list of the uploaded files
            for (String address : form.get("uploadFile").split("\n")) {
                uploaded.add(served(b, addResource(b, Backend.fileName(address), address, form.get("userId"), form.get("dirId"),
                        form.get("category")).deepCopy()));
            }
            return Backend.answer(Backend.OK, "上传成功", uploaded);
        });
        b.route("/api/edu/2/findPeriodPage", form -> {
            JsonArray list = new JsonArray();
            for (JsonElement period : b.records("periods")) {
                if (same(period, "PCREATOR", form.get("uid")) && same(period, "dirId", form.get("dirId"))) {
                    list.add(period);
                }
            }
            return Backend.answer(Backend.OK, "", list);
        });
        b.route("/api/edu/2/addPeriod", form -> {
            JsonObject period = new JsonObject();
            period.addProperty("PID", UUID.randomUUID().toString());
            period.addProperty("LID", UUID.randomUUID().toString());
            period.addProperty("PNAME", form.get("periodName"));
            period.addProperty("PCREATOR", form.get("uid"));
            period.addProperty("dirId", form.get("dirId"));
            period.addProperty("bookId", form.get("bookId"));
            b.records("periods").add(period);
            return Backend.answer(Backend.OK, "添加成功", null);
        });
        // "true" when lesson plans hang under the period's lesson
        b.route("/api/edu/isLessplanEdited", form -> Backend.answer(Backend.OK, "",
                new JsonPrimitive(String.valueOf(has(b.records("lessonPlans"), "LID", form.get("lid"))))));
        b.route("/api/edu/delPeriod", form -> remove(b.records("periods"), "PID", form.get("pId"))
                ? Backend.answer(Backend.OK, "删除成功", null) : Backend.answer("2002", "课时不存在", null));
        // the years of the teacher's subjects, as the school's years list them (isCurrent)
        b.route("/api/edu/getTeachStudyYear", form -> Backend.answer(Backend.OK, "",
                studyYears(b, taught(b.records("teachSubjects"), form.get("teacherId"), null))));
        b.route("/api/edu/teachingset/getTeachSubjectList", form -> {
            JsonArray list = new JsonArray();
            for (JsonElement subject : b.records("teachSubjects")) {
                if (same(subject, "uid", form.get("uid")) && same(subject, "studyYear", form.get("studyYear"))) {
                    list.add(subject);
                }
            }
            return Backend.answer(Backend.OK, "", list);
        });
        // the teacher's one major subject
        b.route("/api/edu/teachingset/doSetMajorSubject", form -> {
            if (!has(b.records("teachSubjects"), "teachSubjectId", form.get("teachSubjectId"))) {
                return Backend.answer("2002", "授课科目不存在", null);
            }
            for (JsonElement subject : where(b.records("teachSubjects"), "uid", form.get("uid"))) {
                subject.getAsJsonObject().addProperty("isMajor", same(subject, "teachSubjectId", form.get("teachSubjectId")) ? "1" : "0");
            }
            return Backend.answer(Backend.OK, "设置成功", null);
        });
        b.route("/api/edu/teachingset/getTeachClassList", form -> Backend.answer(Backend.OK, "",
                where(where(b.records("teachClasses"), "uid", form.get("uid")), "studyYear", form.get("studyYear"))));
        b.route("/api/edu/teachingset/deleteTeachClass", form -> remove(b.records("teachClasses"), "teachClassId", form.get("teachClassId"))
                ? Backend.answer(Backend.OK, "删除成功", null) : Backend.answer("2002", "授课班级不存在", null));
        b.route("/api/edu/teachingset/deleteTeachSubject", form -> remove(b.records("teachSubjects"), "teachSubjectId", form.get("teachSubjectId"))
                ? Backend.answer(Backend.OK, "删除成功", null) : Backend.answer("2002", "授课科目不存在", null));
    }

    /** The owner's resource whose uid is resId (the owner sent as userId, or uid), or null. */
    private static JsonObject mine(Backend b, Map<String, String> form) {
        String owner = form.containsKey("userId") ? form.get("userId") : form.get("uid");
        for (JsonElement resource : where(b.records("resources"), "uid", form.get("resId"))) {
            if (same(resource, "creator", owner)) {
                return resource.getAsJsonObject();
            }
        }
        return null;
    }

    /** Renaming, pinning, sharing, unsharing and deleting one's own resource; a shared resource's comments. */
    private static void registerMyResources(Backend b) {
        b.route("/api/resource/renameFileResource", form -> change(b, form, "name", form.get("name"), "重命名成功"));
        // flag "1" pins, "0" unpins
        b.route("/api/resource/topFileResource", form -> change(b, form, "top", form.get("flag"), "操作成功"));
        // shareType: the libraries' codes, comma-separated (COMMON shared, JIAOBEN school, QUYU region)
        b.route("/api/resource/sharedUserResource", form -> {
            JsonObject answer = change(b, form, "shareTypes", form.get("shareType"), "分享成功");
            if (Backend.OK.equals(Backend.text(answer, "code"))) {
                mine(b, form).addProperty("sharedId", UUID.randomUUID().toString());
            }
            return answer;
        });
        b.route("/api/resource/cancelUserSharedResource", form -> {
            JsonObject resource = mine(b, form);
            if (resource == null) {
                return Backend.answer("2002", "资源不存在", null);
            }
            resource.remove("shareTypes");
            resource.remove("sharedId");
            return Backend.answer(Backend.OK, "取消成功", null);
        });
        b.route("/api/resource/deleteResource", form -> {
            JsonObject resource = mine(b, form);
            return resource != null && b.records("resources").remove(resource)
                    ? Backend.answer(Backend.OK, "删除成功", null) : Backend.answer("2002", "资源不存在", null);
        });
        // one page of the shared resource's comments, each with its writer's name, and the asker's own
        b.route("/api/resource/getSharedFileComment", form -> {
            JsonArray comments = where(b.records("comments"), "shareId", form.get("sharedId"));
            int size = Integer.parseInt(form.get("pageSize"));
            int from = (Integer.parseInt(form.get("page")) - 1) * size;
            if (from >= comments.size()) {
                return Backend.answer(Backend.OK, "", null);
            }
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(comments.size(), from + size); i++) {
                JsonObject comment = comments.get(i).getAsJsonObject().deepCopy();
                JsonObject writer = b.first("users", "uid", Backend.text(comment, "creator"));
                comment.addProperty("personName", writer == null ? "" : Backend.text(writer, "realName"));
                list.add(comment);
            }
            for (JsonElement comment : where(comments, "creator", form.get("userId"))) {
                result.add("myComment", comment);
            }
            result.add("commentList", list);
            return Backend.answer(Backend.OK, "", result);
        });
    }

    /** Sets field to value on the owner's resource (resId). */
    private static JsonObject change(Backend b, Map<String, String> form, String field, String value, String done) {
        JsonObject resource = mine(b, form);
        if (resource == null || value == null) {
            return Backend.answer("2002", "资源不存在", null);
        }
        resource.addProperty(field, value);
        return Backend.answer(Backend.OK, done, null);
    }

    /**
     * The Qiniu upload of videos and audio: a token, the upload itself (a form POST to the upload
     * host's root: token, key and the file part "file"; answered with the key and Qiniu's hash of
     * the bytes) and the recording of the uploaded key as a resource (resContent: fileKey, fileName,
     * fileSize, category, dirId, userId).
     */
    private static void registerQiniu(Backend b) {
        Set<String> tokens = new HashSet<>();
        b.route("/api/qiniu/getToken", form -> {
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "resources");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String token = "standin:" + UUID.randomUUID() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            tokens.add(token);
            return Backend.answer(Backend.OK, "", new JsonPrimitive(token));
        });
        b.route("/", form -> {
            if (!tokens.contains(form.get("token")) || form.get("key") == null || form.get("file") == null) {
                return null;
            }
            b.uploadKeys.put(form.get("key"), form.get("file"));
            JsonObject answer = new JsonObject();
            answer.addProperty("key", form.get("key"));
            answer.addProperty("hash", etag(b.uploads.get("/" + form.get("file"))));
            return answer;
        });
        b.route("/api/qiniu/handleQiniuUploadFile", form -> {
            JsonObject content = JsonParser.parseString(form.get("resContent")).getAsJsonObject();
            String address = b.uploadKeys.get(Backend.text(content, "fileKey"));
            if (address == null) {
                return Backend.answer("2002", "文件未上传", null);
            }
            addResource(b, Backend.text(content, "fileName"), address, Backend.text(content, "userId"), Backend.text(content, "dirId"),
                    Backend.text(content, "category")).addProperty("fileKey", Backend.text(content, "fileKey"));
            return Backend.answer(Backend.OK, "上传成功", null);
        });
    }

    /** Qiniu's hash of a file (its etag): 0x16 and the SHA-1 of its one 4 MB block, or 0x96 and the SHA-1 of its blocks' SHA-1s; URL-safe Base64. */
    private static String etag(byte[] bytes) {
        try {
            MessageDigest blocks = MessageDigest.getInstance("SHA-1");
            byte[] digest = null;
            int block = 4 << 20;
            int count = 0;
            for (int at = 0; at == 0 || at < bytes.length; at += block, count++) {
                digest = MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(bytes, at, Math.min(bytes.length, at + block)));
                blocks.update(digest);
            }
            byte[] tag = new byte[21];
            tag[0] = (byte) (count == 1 ? 0x16 : 0x96);
            System.arraycopy(count == 1 ? digest : blocks.digest(), 0, tag, 1, 20);
            return Base64.getUrlEncoder().encodeToString(tag);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file types of the library (T006: any other file), with the suffixes of each. */
    private static final String[] FILE_TYPES = {"T001 ppt pptx", "T002 doc docx", "T003 mp4 avi mov 3gp", "T004 mp3 wav amr",
            "T005 jpg jpeg png gif bmp", "T007 pdf", "T008 txt", "T009 xls xlsx"};

    /**
     * Stores an uploaded file (its name, the address it is served at) as the user's resource of the
     * type its suffix tells, uploaded today (as the data file's records).
     */
    static JsonObject addResource(Backend b, String name, String address, String creator, String dirId, String category) {
        JsonObject resource = new JsonObject();
        resource.addProperty("uid", UUID.randomUUID().toString());
        resource.addProperty("name", name);
        resource.addProperty("fileName", name);
        resource.addProperty("fileType", "T006");
        for (String type : FILE_TYPES) {
            if (Arrays.asList(type.split(" ")).indexOf(name.substring(name.lastIndexOf('.') + 1).toLowerCase()) > 0) {
                resource.addProperty("fileType", type.substring(0, 4));
            }
        }
        resource.addProperty("fileLocation", address);
        resource.addProperty("creator", creator);
        resource.addProperty("dirId", dirId);
        resource.addProperty("category", category);
        resource.addProperty("uploadTime", java.time.LocalDate.now().toString());
        b.records("resources").add(resource);
        return resource;
    }

    /** A lesson period's resources (the period's "resources": uid, name, category, fileType, resInternalFileId, sort). */
    private static void registerLessonPlans(Backend b) {
        b.route("/api/edu/getResByPrepare", form -> {
            JsonObject period = b.first("periods", "PID", form.get("pId"));
            return period == null ? Backend.answer("2002", "课时不存在", null)
                    : Backend.answer(Backend.OK, "", period.has("resources") ? period.get("resources") : new JsonArray());
        });
        // datas: the resources in order, "id<@_@>category<@_@>sort<@_@>name<@_@>fileType" joined by ","
        b.route("/api/edu/savePrepare", form -> {
            JsonObject period = b.first("periods", "PID", form.get("pid"));
            if (period == null || !same(period, "PCREATOR", form.get("userId"))) {
                return Backend.answer("2002", "课时不存在", null);
            }
            JsonArray resources = new JsonArray();
            for (String data : form.get("datas").split(",")) {
                String[] fields = data.split("<@_@>", -1);
                JsonObject resource = new JsonObject();
                resource.addProperty("uid", fields[0]);
                resource.addProperty("resInternalFileId", fields[0]);
                resource.addProperty("category", fields[1]);
                resource.addProperty("sort", Integer.parseInt(fields[2]));
                resource.addProperty("name", fields[3]);
                resource.addProperty("fileType", fields[4]);
                resources.add(resource);
            }
            period.add("resources", resources);
            return Backend.answer(Backend.OK, "保存成功", null);
        });
        b.route("/api/resource/loadResourceFile", form -> {
            JsonObject resource = b.first("resources", "uid", form.get("resId"));
            return resource == null ? Backend.answer("2002", "资源不存在", null) : Backend.answer(Backend.OK, "", served(b, resource.deepCopy()));
        });
    }

    /** The choices for adding a teaching subject (phase, subject, edition, book, school year, semester) and the adding. */
    private static void registerSubjectChoices(Backend b) {
        b.route("/api/edu/teachingset/getAllPhaseList", form -> Backend.answer(Backend.OK, "", b.records("phases")));
        b.route("/api/edu/teachingset/getSubjectByPhase", form -> Backend.answer(Backend.OK, "", where(b.records("subjects"), "phaseCode", form.get("phaseCode"))));
        b.route("/api/edu/teachingset/getEditionByPhaseSubject", form -> Backend.answer(Backend.OK, "",
                where(where(b.records("editions"), "phaseCode", form.get("phaseCode")), "subjectId", form.get("subjectId"))));
        b.route("/api/edu/teachingset/getBookByPhaseSubjectEdition", form -> Backend.answer(Backend.OK, "",
                where(where(b.records("books"), "subjectId", form.get("subjectId")), "editionId", form.get("editionId"))));
        b.route("/api/edu/getCurrentNextStudyYearList", form -> Backend.answer(Backend.OK, "", b.records("schoolYears")));
        b.route("/api/edu/getStudyPeriodListByYear", form -> Backend.answer(Backend.OK, "", where(b.records("semesters"), "studyYear", form.get("studyYear"))));
        b.route("/api/edu/teachingset/addTeachSubject", form -> {
            JsonObject subject = new JsonObject();
            subject.addProperty("teachSubjectId", UUID.randomUUID().toString());
            for (String field : new String[]{"uid", "subjectId", "subjectName", "editionId", "editionName", "bookId", "bookName", "phaseCode", "studyYear", "studyPeriod"}) {
                subject.addProperty(field, form.get(field));
            }
            subject.addProperty("studyPeriodName", periodName(b, form.get("studyYear"), form.get("studyPeriod")));
            subject.addProperty("isMajor", "0");
            b.records("teachSubjects").add(subject);
            return Backend.answer(Backend.OK, "保存成功", null);
        });
    }

    /**
     * The book pickers: the subjects the user teaches in a subject group ("teachSubjects") or in a
     * class ("teachClasses"), or learns in a class, each with its books, and the study years of them.
     */
    private static void registerBookChoices(Backend b) {
        b.route("/api/edu/getTeachSubjectTree", form -> Backend.answer(Backend.OK, "",
                subjectTree(b, taught(b.records("teachSubjects"), form.get("uid"), null))));
        b.route("/question/external/teachSubjectDetailHistory", form -> Backend.answer(Backend.OK, "",
                subjectTree(b, taught(b.records("teachSubjects"), form.get("userId"), null))));
        b.route("/api/edu/getTeachSubjectTreeByYear", form -> Backend.answer(Backend.OK, "",
                subjectTree(b, taught(b.records("teachSubjects"), form.get("uid"), form.get("studyYear")))));
        b.route("/api/edu/getTeachStudyYearBySubject", form -> Backend.answer(Backend.OK, "",
                studyYears(b, taught(b.records("teachSubjects"), form.get("teacherId"), null))));
        b.route("/api/edu/getTeachStudyYearByClass", form -> Backend.answer(Backend.OK, "",
                studyYears(b, taught(b.records("teachClasses"), form.get("teacherId"), null))));
        b.route("/api/edu/getStudentStudyYear", form -> Backend.answer(Backend.OK, "",
                studyYears(b, learnt(b, form.get("uid"), null))));
        b.route("/api/edu/getStudentStudySubjectTree", form -> Backend.answer(Backend.OK, "",
                subjectTree(b, learnt(b, form.get("uid"), form.get("studyYear")))));
    }

    /** The records of what the user (uid) teaches, in the study year when one is sent. */
    static JsonArray taught(JsonArray records, String uid, String studyYear) {
        JsonArray list = new JsonArray();
        for (JsonElement record : where(records, "uid", uid)) {
            if (studyYear == null || studyYear.isEmpty() || same(record, "studyYear", studyYear)) {
                list.add(record);
            }
        }
        return list;
    }

    /** What is taught in the classes of the student (uid), in the study year when one is sent. */
    private static JsonArray learnt(Backend b, String uid, String studyYear) {
        JsonArray list = new JsonArray();
        for (JsonElement record : b.records("teachClasses")) {
            JsonObject schoolClass = b.first("classes", "classId", Backend.text(record.getAsJsonObject(), "classId"));
            if (schoolClass != null && schoolClass.getAsJsonArray("students").contains(new JsonPrimitive(uid))
                    && (studyYear == null || studyYear.isEmpty() || same(record, "studyYear", studyYear))) {
                list.add(record);
            }
        }
        return list;
    }

    /** The subjects of the teaching records, each with its study phase and its books (teachingMaterial). */
    static JsonArray subjectTree(Backend b, JsonArray teachings) {
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonElement element : teachings) {
            JsonObject teach = element.getAsJsonObject();
            JsonObject subject = subjects.get(Backend.text(teach, "subjectId"));
            if (subject == null) {
                subject = new JsonObject();
                subject.add("subjectId", teach.get("subjectId"));
                subject.add("subjectName", teach.get("subjectName"));
                JsonObject book = b.first("books", "bookId", Backend.text(teach, "bookId"));
                JsonObject phase = book == null ? null : b.first("phases", "phaseCode", Backend.text(book, "phaseCode"));
                if (phase != null) {
                    subject.add("studyPhase", phase.get("phaseCode"));
                    subject.add("studyPhaseName", phase.get("phaseName"));
                }
                subject.add("teachingMaterial", new JsonArray());
                subjects.put(Backend.text(teach, "subjectId"), subject);
            }
            JsonObject book = new JsonObject();
            for (String field : new String[]{"bookId", "bookName", "studyYear", "studyPeriod"}) {
                book.add(field, teach.get(field));
            }
            JsonObject record = b.first("books", "bookId", Backend.text(teach, "bookId"));
            book.add("isWholeBook", record == null ? null : record.get("isWholeBook"));
            if (!subject.getAsJsonArray("teachingMaterial").contains(book)) {
                subject.getAsJsonArray("teachingMaterial").add(book);
            }
        }
        JsonArray list = new JsonArray();
        subjects.values().forEach(list::add);
        return list;
    }

    /** The study years of the teaching records, as the school's years list them. */
    private static JsonArray studyYears(Backend b, JsonArray teachings) {
        JsonArray list = new JsonArray();
        for (JsonElement year : b.records("schoolYears")) {
            if (has(teachings, "studyYear", Backend.text(year.getAsJsonObject(), "studyYear"))) {
                list.add(year);
            }
        }
        return list;
    }

    /** The choices for adding a teaching class: the school's grades, a grade's classes, subjects and books, a book's years. */
    private static void registerClassChoices(Backend b) {
        b.route("/api/edu/teachingset/getSchoolGradeList", form -> Backend.answer(Backend.OK, "", b.records("grades")));
        b.route("/api/edu/teachingset/getGradeClassList", form -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : b.records("classes")) {
                if (same(element, "gradeId", form.get("gradeId"))) {
                    JsonObject one = new JsonObject();
                    one.addProperty("classId", Backend.text(element.getAsJsonObject(), "classId"));
                    one.addProperty("className", Backend.text(element.getAsJsonObject(), "className"));
                    list.add(one);
                }
            }
            return Backend.answer(Backend.OK, "", list);
        });
        b.route("/api/edu/teachingset/getSubjectListBySet", form -> Backend.answer(Backend.OK, "", where(b.records("subjects"), "gradeId", form.get("gradeId"))));
        b.route("/api/edu/teachingset/getBookListBySet", form -> {
            JsonArray list = new JsonArray();
            for (JsonElement book : where(b.records("books"), "gradeId", form.get("gradeId"))) {
                if (same(book, "subjectId", form.get("subjectId"))) {
                    list.add(book);
                }
            }
            return Backend.answer(Backend.OK, "", list);
        });
        b.route("/api/edu/teachingset/getStudyYearListByBook", form -> {
            JsonArray books = where(b.records("books"), "bookId", form.get("bookId"));
            return Backend.answer(Backend.OK, "", books.size() == 0 ? new JsonArray() : books.get(0).getAsJsonObject().get("studyYears"));
        });
        // classListStr: [{"classId", "className"}, ...], each stored as a class the teacher teaches, in the
        // period the teacher teaches the book that year (teachSubjects)
        b.route("/api/edu/teachingset/addTeachClassList", form -> {
            String period = null;
            for (JsonElement subject : where(taught(b.records("teachSubjects"), form.get("uid"), form.get("studyYear")), "bookId", form.get("bookId"))) {
                period = Backend.text(subject.getAsJsonObject(), "studyPeriod");
            }
            for (JsonElement chosen : JsonParser.parseString(form.get("classListStr")).getAsJsonArray()) {
                JsonObject teachClass = chosen.getAsJsonObject().deepCopy();
                teachClass.addProperty("teachClassId", UUID.randomUUID().toString());
                for (String field : new String[]{"uid", "gradeId", "subjectId", "subjectName", "bookId", "bookName", "studyYear"}) {
                    teachClass.addProperty(field, form.get(field));
                }
                teachClass.addProperty("studyPeriod", period);
                teachClass.addProperty("studyPeriodName", periodName(b, form.get("studyYear"), period));
                b.records("teachClasses").add(teachClass);
            }
            return Backend.answer(Backend.OK, "保存成功", null);
        });
    }

    /** The name of the study year's period (its semester's studyPeriodDesc), or null. */
    private static String periodName(Backend b, String studyYear, String studyPeriod) {
        for (JsonElement semester : where(b.records("semesters"), "studyYear", studyYear)) {
            if (same(semester, "studyPeriod", studyPeriod)) {
                return Backend.text(semester.getAsJsonObject(), "studyPeriodDesc");
            }
        }
        return null;
    }

    private static JsonArray where(JsonArray records, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement record : records) {
            if (same(record, field, value)) {
                list.add(record);
            }
        }
        return list;
    }

    /** In the library's own records, or shared to it (shareTypes holds its code). */
    private static boolean inLibrary(JsonElement record, String library, String shareType) {
        String shared = Backend.text(record.getAsJsonObject(), "shareTypes");
        return same(record, "library", library) || shared != null && Arrays.asList(shared.split(",")).contains(shareType);
    }

    /**
     * One page (page, pageSize) of the resources in dirId that pass the filter, of category when one
     * is sent; pinned ones first, then in the order orderBy asks: "2" most liked, "3" most favourited,
     * "1" newest, "0" only the asker's own.
     */
    private static JsonObject page(Backend b, Map<String, String> form, Predicate<JsonElement> filter) {
        List<JsonObject> found = new ArrayList<>();
        String category = form.get("category");
        String orderBy = form.get("orderBy");
        for (JsonElement element : b.records("resources")) {
            if (filter.test(element) && same(element, "dirId", form.get("dirId"))
                    && (category == null || category.isEmpty() || same(element, "category", category))
                    && (!"0".equals(orderBy) || same(element, "creator", form.get("userId")))) {
                JsonObject resource = element.getAsJsonObject().deepCopy();
                resource.addProperty("likeTime", count(b.records("likes"), "resId", Backend.text(resource, "uid")));
                resource.addProperty("favoriteTime", count(b.records("favorites"), "sharedId", Backend.text(resource, "sharedId")));
                found.add(served(b, resource));
            }
        }
        Comparator<JsonObject> order = Comparator.comparing(r -> !"1".equals(Backend.text(r, "top")));
        if ("2".equals(orderBy) || "3".equals(orderBy)) {
            String field = "2".equals(orderBy) ? "likeTime" : "favoriteTime";
            order = order.thenComparing(r -> -r.get(field).getAsInt());
        } else if ("1".equals(orderBy)) {
            order = order.thenComparing(r -> Backend.text(r, "uploadTime"), Comparator.reverseOrder());
        }
        found.sort(order);
        int size = Integer.parseInt(form.get("pageSize"));
        int from = Math.min(found.size(), (Integer.parseInt(form.get("page")) - 1) * size);
        JsonArray list = new JsonArray();
        found.subList(from, Math.min(found.size(), from + size)).forEach(list::add);
        return Backend.answer(Backend.OK, "", list);
    }

    /** The categories with their names, as the app lists them (ResMoveLocationActivity). */
    private static final String[] CATEGORIES = {"C001 微课", "C002 教案", "C009 学案", "C003 课件", "C004 素材", "C006 试卷", "C008 其他"};

    /** resource with its file's address on this server, and the name of its category. */
    static JsonObject served(Backend b, JsonObject resource) {
        for (String category : CATEGORIES) {
            if (category.startsWith(Backend.text(resource, "category") + " ")) {
                resource.addProperty("categoryName", category.substring(5));
            }
        }
        if (resource.has("fileLocation")) {
            resource.addProperty("fileLocation", b.url() + Backend.text(resource, "fileLocation"));
            JsonArray urls = new JsonArray();
            urls.add(Backend.text(resource, "fileLocation"));
            resource.add("locationUrl", urls);
        }
        return resource;
    }

    private static int count(JsonArray records, String field, String value) {
        return where(records, field, value).size();
    }

    private static boolean same(JsonElement record, String field, String value) {
        return value != null && value.equals(Backend.text(record.getAsJsonObject(), field));
    }

    private static boolean has(JsonArray records, String field, String value) {
        for (JsonElement record : records) {
            if (same(record, field, value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean remove(JsonArray records, String field, String value) {
        for (int i = 0; i < records.size(); i++) {
            if (same(records.get(i), field, value)) {
                records.remove(i);
                return true;
            }
        }
        return false;
    }
}
