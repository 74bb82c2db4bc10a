/*
 * Stand-in backend paths of the open tasks (area opentask): the teacher's subjects and classes,
 * publishing an open task (taskType "9", kept in "tasks"; its rows in the teacher's task list), the
 * teacher's view of who finished, reminders ("openReminders"), the
 * student's view and answer ("openAnswers") and the teacher's marks. Student status: "003" not
 * started, "005" answered, "007" past the end time.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class OpenTaskRoutes {

    private static final String TASK = "/task/api/task/";

    static void register(Backend b) {
        b.route("/api/edu/getTeachSubjectTreeByYearAndClass", form -> subjects(b, form));
        b.route("/api/edu/getTeachClassListBySubjectId", form -> teachClasses(b, form));
        b.route(TASK + "teacher/open/publishOfEmptyFile", form -> publish(b, form));
        b.route(TASK + "teacher/open/publishedOpen", form -> publish(b, form));
        b.route(TASK + "teacher/open/remind", form -> remind(b, form));
        b.route(TASK + "teacher/getTaskClasses", form -> taskClasses(b, form));
        b.route(TASK + "teacher/open/getTaskDetail", form -> teacherDetail(b, form));
        b.route(TASK + "teacher/open/getOpenTaskStudentDetail", form -> finished(b, form));
        b.route(TASK + "teacher/open/markByStudent", form -> mark(b, form));
        b.route(TASK + "student/open/studentOpenTaskDetail", form -> studentDetail(b, form));
        b.route(TASK + "student/open/saveAnswerOfEmptyFile", form -> saveAnswer(b, form));
        b.route(TASK + "student/open/saveAnswer", form -> saveAnswer(b, form));
    }

    /** The teacher's subjects (uid) in classes, each with its books, in the study year when one is sent. */
    private static JsonObject subjects(Backend b, Map<String, String> form) {
        return Backend.answer(Backend.OK, "", ResourceRoutes.subjectTree(b, ResourceRoutes.taught(b.records("teachClasses"), form.get("uid"), form.get("studyYear"))));
    }

    /** The classes where the teacher (uid) teaches the subject, with their student counts. */
    private static JsonObject teachClasses(Backend b, Map<String, String> form) {
        JsonArray result = new JsonArray();
        for (JsonObject teach : teaching(b, form.get("uid"), form.get("studyYear"), form.get("subjectId"))) {
            JsonObject schoolClass = find(b, "classes", "classId", Backend.text(teach, "classId"));
            if (schoolClass != null && !result.contains(classBean(schoolClass))) {
                result.add(classBean(schoolClass));
            }
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** Stores the task; vos holds its fields, classIds and resourceMap as JSON text (its files: see files). */
    private static JsonObject publish(Backend b, Map<String, String> form) {
        JsonObject vos = JsonParser.parseString(form.get("vos")).getAsJsonObject();
        List<JsonObject> taught = teaching(b, Backend.text(vos, "publisher"), null, Backend.text(vos, "subjectId"));
        JsonArray classIds = JsonParser.parseString(Backend.text(vos, "classIds")).getAsJsonArray();
        if (taught.isEmpty() || classIds.size() == 0) {
            return Backend.answer("2002", "请选择科目和班级", null);
        }
        JsonObject subject = taught.get(0);
        JsonObject task = new JsonObject();
        task.addProperty("taskId", UUID.randomUUID().toString());
        task.addProperty("taskType", Backend.text(vos, "taskType"));
        task.addProperty("title", Backend.text(subject, "subjectName") + "开放作业");
        task.add("subjectId", subject.get("subjectId"));
        task.add("subjectName", subject.get("subjectName"));
        task.addProperty("publisher", Backend.text(vos, "publisher"));
        task.addProperty("publishTime", now());
        task.addProperty("endTime", Backend.text(vos, "endTime"));
        task.addProperty("isStudentDo", Backend.text(vos, "isStudentDo"));
        task.addProperty("answerType", Backend.text(vos, "answerType"));
        task.addProperty("status", "003");
        task.add("classIds", classIds);
        JsonObject resources = JsonParser.parseString(Backend.text(vos, "resourceMap")).getAsJsonObject();
        task.addProperty("desc", text(resources));
        if (!files(b, form, resources, task)) {
            return Backend.answer("2003", "文件上传失败", null);
        }
        b.records("tasks").add(task);
        return Backend.answer(Backend.OK, "布置成功", null);
    }

    /** Marks the student (studentId), or with none every student of the class who hasn't answered, reminded. */
    private static JsonObject remind(Backend b, Map<String, String> form) {
        JsonObject task = find(b, "tasks", "taskId", form.get("taskId"));
        if (task == null) {
            return Backend.answer("2004", "作业不存在", null);
        }
        for (JsonElement student : students(b, task, form.get("classId"), false)) {
            String id = Backend.text(student.getAsJsonObject(), "studentId");
            if (form.get("studentId") == null || form.get("studentId").isEmpty() || form.get("studentId").equals(id)) {
                JsonObject reminded = new JsonObject();
                reminded.addProperty("taskId", form.get("taskId"));
                reminded.addProperty("studentId", id);
                b.records("openReminders").add(reminded);
            }
        }
        return Backend.answer(Backend.OK, "提醒成功", null);
    }

    /** The teacher's open tasks (closed: status "005", else the others) as rows of the teacher's task list. */
    static List<JsonObject> teacherRows(Backend b, String teacherId, boolean closed) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : b.records("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (!Backend.text(task, "publisher").equals(teacherId) || closed != "005".equals(Backend.text(task, "status"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"taskId", "taskType", "status", "publishTime", "endTime", "isStudentDo"}) {
                row.add(field, task.get(field));
            }
            row.add("chapterName", task.get("title"));
            row.add("describe", task.get("desc"));
            row.addProperty("formatterPublishTime", Backend.text(task, "publishTime").substring(5, 16));
            List<String> classNames = new ArrayList<>();
            int submitted = 0, waiting = 0, students = 0;
            for (JsonElement sent : task.getAsJsonArray("classIds")) {
                String classId = Backend.text(sent.getAsJsonObject(), "classId");
                classNames.add(Backend.text(find(b, "classes", "classId", classId), "className"));
                JsonArray finished = students(b, task, classId, true);
                submitted += finished.size();
                students += finished.size() + students(b, task, classId, false).size();
                for (JsonElement student : finished) {
                    waiting += "002".equals(Backend.text(student.getAsJsonObject(), "isChecked")) ? 1 : 0;
                }
            }
            row.addProperty("classInfo", String.join(",", classNames));
            row.addProperty("submit", submitted);
            row.addProperty("noSubmit", students - submitted);
            row.addProperty("noMarkCount", waiting);
            rows.add(row);
        }
        return rows;
    }

    /** The open tasks the student receives as rows of the student's task list: "005" answered, "007" past the end time, else "003". */
    static List<JsonObject> studentRows(Backend b, String studentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : b.records("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (!receives(b, task, studentId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"taskId", "taskType", "isStudentDo", "subjectId", "subjectName", "publishTime", "endTime"}) {
                row.add(field, task.get(field));
            }
            row.addProperty("studentId", studentId);
            row.addProperty("status", answer(b, Backend.text(task, "taskId"), studentId) != null ? "005" : expired(task) ? "007" : "003");
            row.add("resBookDirectory", task.get("title"));
            row.add("describe", task.get("desc"));
            row.addProperty("fomatterPublishTime", Backend.text(task, "publishTime").substring(5, 16));
            JsonObject teacher = find(b, "users", "uid", Backend.text(task, "publisher"));
            row.add("teacherName", teacher.get("realName"));
            row.add("teacherNo", teacher.get("userNo"));
            rows.add(row);
        }
        return rows;
    }

    /** The classes the task (taskId) was sent to. */
    private static JsonObject taskClasses(Backend b, Map<String, String> form) {
        JsonObject task = find(b, "tasks", "taskId", form.get("taskId"));
        JsonArray result = new JsonArray();
        for (JsonElement sent : task == null ? new JsonArray() : task.getAsJsonArray("classIds")) {
            JsonObject schoolClass = find(b, "classes", "classId", Backend.text(sent.getAsJsonObject(), "classId"));
            if (schoolClass != null) {
                result.add(classBean(schoolClass));
            }
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** The task with the students of the class (classId) who answered it and who didn't. */
    private static JsonObject teacherDetail(Backend b, Map<String, String> form) {
        JsonObject task = find(b, "tasks", "taskId", form.get("taskId"));
        if (task == null) {
            return Backend.answer("2004", "作业不存在", null);
        }
        JsonObject result = content(task);
        result.add("status", task.get("status"));
        result.add("finishedStudents", students(b, task, form.get("classId"), true));
        result.add("noFinishedStudent", students(b, task, form.get("classId"), false));
        return Backend.answer(Backend.OK, "", result);
    }

    /** The students of the class who answered, with their answers and the teacher's marks. */
    private static JsonObject finished(Backend b, Map<String, String> form) {
        JsonObject task = find(b, "tasks", "taskId", form.get("taskId"));
        JsonArray result = task == null ? new JsonArray() : students(b, task, form.get("classId"), true);
        return Backend.answer(Backend.OK, "", result);
    }

    /** Stores the teacher's comment (commentInfo: taskId, studentId, desc, score, voice) on the answer. */
    private static JsonObject mark(Backend b, Map<String, String> form) {
        JsonObject comment = JsonParser.parseString(form.get("commentInfo")).getAsJsonObject();
        JsonObject answer = answer(b, Backend.text(comment, "taskId"), Backend.text(comment, "studentId"));
        if (answer == null) {
            return Backend.answer("2004", "该学生未提交作业", null);
        }
        JsonObject teacherComment = new JsonObject();
        for (String field : new String[]{"desc", "score", "voice", "voiceTime"}) {
            teacherComment.add(field, comment.get(field));
        }
        teacherComment.add("voiceName", comment.get("voice"));
        answer.add("teacherComment", teacherComment);
        answer.addProperty("isChecked", "001");
        return Backend.answer(Backend.OK, "批改成功", null);
    }

    /** The task as the student (studentId) sees it, with the student's answer and its marks. */
    private static JsonObject studentDetail(Backend b, Map<String, String> form) {
        JsonObject task = find(b, "tasks", "taskId", form.get("taskId"));
        if (task == null) {
            return Backend.answer("2004", "作业不存在", null);
        }
        JsonObject result = content(task);
        result.add("answerType", task.get("answerType"));
        result.add("status", task.get("status"));
        JsonObject answer = answer(b, Backend.text(task, "taskId"), form.get("studentId"));
        result.addProperty("studentStatus", answer != null ? "005" : expired(task) ? "007" : "003");
        if (answer != null) {
            result.add("studentOpenAnswer", answer.get("studentOpenAnswer"));
            result.add("teacherComment", answer.get("teacherComment"));
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** Stores (or replaces) the student's answer; resourceMap's A001 is the text (its files: see files). */
    private static JsonObject saveAnswer(Backend b, Map<String, String> form) {
        JsonObject task = find(b, "tasks", "taskId", form.get("taskId"));
        String studentId = form.get("studentId");
        if (task == null || !receives(b, task, studentId)) {
            return Backend.answer("2004", "作业不存在", null);
        }
        if (expired(task)) {
            return Backend.answer("2005", "作业提交时间已截止", null);
        }
        JsonObject resources = JsonParser.parseString(form.get("resourceMap")).getAsJsonObject();
        JsonObject content = new JsonObject();
        content.addProperty("desc", text(resources));
        if (!files(b, form, resources, content)) {
            return Backend.answer("2003", "文件上传失败", null);
        }
        JsonObject answer = answer(b, form.get("taskId"), studentId);
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("taskId", form.get("taskId"));
            answer.addProperty("studentId", studentId);
            b.records("openAnswers").add(answer);
        }
        answer.add("studentOpenAnswer", content);
        answer.addProperty("submitTime", now());
        answer.addProperty("isChecked", "002");
        answer.remove("teacherComment");
        return Backend.answer(Backend.OK, "提交成功", null);
    }

    /**
     * Adds the resource map's files to record as its pictures, voices and videos, each {url,
     * voiceTime} at the file's address: the photos (A002) by their names among the multipart's
     * uploadFiles, the voices (A003) and videos (A004) by the keys of their Qiniu uploads. False
     * where one was not uploaded.
     */
    private static boolean files(Backend b, Map<String, String> form, JsonObject resources, JsonObject record) {
        Map<String, String> photos = new HashMap<>(); // the files sent, by name, to their addresses
        for (String address : form.getOrDefault("uploadFiles", "").split("\n")) {
            photos.put(Backend.fileName(address), address);
        }
        for (String[] list : new String[][]{{"A002", "pictures"}, {"A003", "voices"}, {"A004", "videos"}}) {
            JsonArray files = new JsonArray();
            for (JsonElement sent : resources.has(list[0]) ? resources.getAsJsonArray(list[0]) : new JsonArray()) {
                String content = Backend.text(sent.getAsJsonObject(), "content");
                String address = list[0].equals("A002") ? photos.get(content) : b.uploadKeys.get(content);
                if (address == null) {
                    return false;
                }
                JsonObject file = new JsonObject();
                file.addProperty("url", b.url() + address);
                file.add("voiceTime", sent.getAsJsonObject().get("voiceTime"));
                files.add(file);
            }
            record.add(list[1], files);
        }
        return true;
    }

    private static JsonObject content(JsonObject task) {
        JsonObject result = new JsonObject();
        for (String field : new String[]{"title", "desc", "subjectName", "publishTime", "endTime", "isStudentDo"}) {
            result.add(field, task.get(field));
        }
        for (String list : new String[]{"pictures", "voices", "videos", "resources"}) {
            result.add(list, task.has(list) ? task.get(list) : new JsonArray());
        }
        return result;
    }

    /** The students of the class that the task went to, who answered (finished) or not. */
    private static JsonArray students(Backend b, JsonObject task, String classId, boolean finished) {
        JsonArray result = new JsonArray();
        JsonObject schoolClass = find(b, "classes", "classId", classId);
        for (JsonElement id : schoolClass == null ? new JsonArray() : schoolClass.getAsJsonArray("students")) {
            JsonObject answer = answer(b, Backend.text(task, "taskId"), id.getAsString());
            if (!receives(b, task, id.getAsString()) || (answer != null) != finished) {
                continue;
            }
            JsonObject student = new JsonObject();
            student.addProperty("studentId", id.getAsString());
            student.add("studentName", find(b, "users", "uid", id.getAsString()).get("realName"));
            student.addProperty("isRemind", reminded(b, task, id.getAsString()) ? "001" : "002");
            if (answer != null) {
                for (String field : new String[]{"isChecked", "submitTime", "studentOpenAnswer", "teacherComment"}) {
                    student.add(field, answer.get(field));
                }
            }
            result.add(student);
        }
        return result;
    }

    /** True when the task went to the student's whole class or to the student in a group. */
    private static boolean receives(Backend b, JsonObject task, String studentId) {
        for (JsonElement sent : task.getAsJsonArray("classIds")) {
            JsonObject schoolClass = find(b, "classes", "classId", Backend.text(sent.getAsJsonObject(), "classId"));
            JsonElement groups = sent.getAsJsonObject().get("groupInfo");
            if (schoolClass == null || !schoolClass.getAsJsonArray("students").toString().contains("\"" + studentId + "\"")) {
                continue;
            }
            if (groups == null || groups.toString().contains("\"studentId\":\"" + studentId + "\"")) {
                return true;
            }
        }
        return false;
    }

    private static boolean expired(JsonObject task) {
        String end = Backend.text(task, "endTime");
        return end != null && !end.isEmpty() && end.compareTo(now()) < 0;
    }

    /** The teaching records of the teacher, in the year and subject when they are sent. */
    private static List<JsonObject> teaching(Backend b, String uid, String studyYear, String subjectId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : ResourceRoutes.taught(b.records("teachClasses"), uid, studyYear)) {
            JsonObject teach = element.getAsJsonObject();
            if (subjectId == null || subjectId.equals(Backend.text(teach, "subjectId"))) {
                result.add(teach);
            }
        }
        return result;
    }

    private static JsonObject classBean(JsonObject schoolClass) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"classId", "className", "gradeClassName", "gradeId"}) {
            bean.add(field, schoolClass.get(field));
        }
        bean.addProperty("studentCount", "" + schoolClass.getAsJsonArray("students").size());
        return bean;
    }

    /** The text entry (A001) of a resource map, or "". */
    private static String text(JsonObject resourceMap) {
        JsonArray text = resourceMap.getAsJsonArray("A001");
        return text == null || text.size() == 0 ? "" : Backend.text(text.get(0).getAsJsonObject(), "content");
    }

    private static boolean reminded(Backend b, JsonObject task, String studentId) {
        for (JsonElement element : b.records("openReminders")) {
            JsonObject reminded = element.getAsJsonObject();
            if (Backend.text(reminded, "taskId").equals(Backend.text(task, "taskId"))
                    && Backend.text(reminded, "studentId").equals(studentId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject answer(Backend b, String taskId, String studentId) {
        for (JsonElement element : b.records("openAnswers")) {
            JsonObject answer = element.getAsJsonObject();
            if (Backend.text(answer, "taskId").equals(taskId) && Backend.text(answer, "studentId").equals(studentId)) {
                return answer;
            }
        }
        return null;
    }

    private static JsonObject find(Backend b, String list, String field, String value) {
        for (JsonElement element : b.records(list)) {
            if (value != null && value.equals(Backend.text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
