/*
 * Stand-in backend paths of the teacher's homework jobs: the question bank and question packs
 * (questionApiUrl external/...), the teacher's classes for a book, publishing a task, the
 * teacher's task list and progress, and marking (taskApiUrl task/teacher/...). Records:
 * bankQuestions, questionPacks, teacherTasks, taskAnswers (data/tasks-teacher.json), with the
 * school's users and classes; publishing (and the class redo, AnalysisRoutes) also writes each student's
 * copy (TaskStudentRoutes' records).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

class TaskTeacherRoutes {

    static final int PAGE_SIZE = 10;

    private final Backend b;

    private TaskTeacherRoutes(Backend b) {
        this.b = b;
    }

    static void register(Backend b) {
        TaskTeacherRoutes r = new TaskTeacherRoutes(b);
        b.route("/question/external/queryQuestion", r::queryQuestion);
        b.route("/question/external/savePack", r::savePack);
        b.route("/question/external/queryPack", r::queryPack);
        b.route("/question/external/delPack", r::deletePack);
        b.route("/api/edu/getTeachClassListByBookId", r::teachClasses);
        b.route("/task/api/task/teacher/published", form -> r.publish(form, null));
        b.route("/task/api/task/teacher/list", r::taskList);
        b.route("/task/api/task/getListByChapterId", r::chapterTasks);
        b.route("/task/api/task/teacher/getTaskClasses", r::taskClasses);
        b.route("/task/api/task/teacher/getTaskDetail", r::taskDetail);
        b.route("/task/api/task/teacher/finishTask", r::finishTask);
        b.route("/task/api/task/teacher/getTaskRate", r::taskRate);
        b.route("/task/api/task/teacher/getStudentAnswer", r::studentAnswers);
        b.route("/task/api/task/teacher/getStudentResourceStatus", r::studentResources);
        b.route("/task/api/task/teacher/getQuestionforMarkingView", r::markingQuestions);
        b.route("/task/api/task/teacher/getStudentByQuestionIdOfMarking", r::answersOfQuestion);
        b.route("/task/api/task/teacher/getNotMarkingStudents", r::unmarkedStudents);
        b.route("/task/api/task/teacher/getQuestionByStudentIdOfMarking", r::answersOfStudent);
        b.route("/task/api/task/teacher/markingByQuestion", r::mark);
        b.route("/task/api/task/teacher/markingByStudent", r::mark);
    }

    /** Bank questions of the chapter (or point), filtered by source, type and difficulty, a page at a time. */
    private JsonObject queryQuestion(Map<String, String> form) {
        List<JsonObject> found = select("bankQuestions", q -> matches(q, "chapterId", form.get("chapterId"))
                && matches(q, "pointId", form.get("pointId")) && matches(q, "source", form.get("source"))
                && matches(q, "filterType", form.get("qt"))
                && ("*".equals(form.get("difficult")) || matches(q, "difficult", form.get("difficult"))));
        return Backend.answer(Backend.OK, "", page(found, form.get("pageNum")));
    }

    /** Stores the teacher's pack of chosen questions with its total score; answers its new id. */
    private JsonObject savePack(Map<String, String> form) {
        JsonArray questions = JsonParser.parseString(form.get("questions")).getAsJsonArray();
        if (questions.size() == 0) {
            return Backend.answer("2001", "试题篮不能为空", null);
        }
        float total = 0;
        for (JsonElement classify : JsonParser.parseString(form.get("classify")).getAsJsonArray()) {
            total += classify.getAsJsonObject().get("totalScore").getAsFloat();
        }
        String id = "tp" + System.nanoTime();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject pack = new JsonObject();
        pack.addProperty("packId", id);
        pack.addProperty("uid", id);
        pack.addProperty("userId", form.get("userId"));
        pack.addProperty("packName", form.get("packName"));
        pack.addProperty("name", form.get("packName"));
        pack.addProperty("subjectId", Backend.text(questions.get(0).getAsJsonObject(), "subjectId"));
        pack.addProperty("bookId", form.get("bookId"));
        pack.addProperty("category", "C007");
        pack.addProperty("questionCount", questions.size());
        pack.addProperty("totalScore", total);
        pack.addProperty("useTime", 0);
        pack.addProperty("createTime", now);
        pack.addProperty("itemTime", now.substring(0, 10));
        pack.add("questions", questions);
        b.records("questionPacks").add(pack);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        return Backend.answer(Backend.OK, "保存成功", result);
    }

    /** The user's packs, newest first, by subject, book and month range (yyyyMM), a page at a time. */
    private JsonObject queryPack(Map<String, String> form) {
        String begin = form.get("beginDate");
        String end = form.get("endDate");
        List<JsonObject> found = select("questionPacks", p -> matches(p, "userId", form.get("userId"))
                && matches(p, "subjectId", form.get("subjectId")) && matches(p, "bookId", form.get("bookId"))
                && (empty(begin) || month(p).compareTo(begin) >= 0) && (empty(end) || month(p).compareTo(end) <= 0));
        found.sort((x, y) -> Backend.text(y, "createTime").compareTo(Backend.text(x, "createTime")));
        return Backend.answer(Backend.OK, "", page(found, form.get("pageNum")));
    }

    private JsonObject deletePack(Map<String, String> form) {
        JsonObject pack = first("questionPacks", p -> matches(p, "packId", form.get("packId")));
        if (pack == null || pack.get("useTime").getAsInt() > 0) {
            return Backend.answer("2001", pack == null ? "题包不存在" : "该题包发过作业，不能删除", null);
        }
        b.records("questionPacks").remove(pack);
        return Backend.answer(Backend.OK, "删除成功", null);
    }

    /** The classes the user teaches, each with its number of students. */
    private JsonObject teachClasses(Map<String, String> form) {
        JsonArray result = new JsonArray();
        for (JsonObject c : select("classes", c -> c.getAsJsonArray("teachers").toString().contains("\"" + form.get("uid") + "\""))) {
            JsonObject bean = classBean(c);
            bean.addProperty("gradeId", Backend.text(c, "gradeId"));
            bean.addProperty("gradeClassName", Backend.text(c, "gradeClassName"));
            bean.addProperty("studentCount", String.valueOf(c.getAsJsonArray("students").size()));
            result.add(bean);
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** The class redo (taskType 3) published as a task: each student's copy holds his questions (questionsOf). */
    static JsonObject publishRedo(Backend b, Map<String, String> form, Function<String, JsonArray> questionsOf) {
        return new TaskTeacherRoutes(b).publish(form, questionsOf);
    }

    /** Publishes a task to the classes sent, with the resources and pack of resourceMap (uid-category@@...), or a redo. */
    private JsonObject publish(Map<String, String> form, Function<String, JsonArray> questionsOf) {
        JsonArray classIds = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement sent : JsonParser.parseString(form.get("classIds")).getAsJsonArray()) {
            String classId = Backend.text(sent.getAsJsonObject(), "classId");
            JsonObject c = first("classes", x -> matches(x, "classId", classId));
            if (c == null) {
                return Backend.answer("2001", "班级不存在", null);
            }
            classIds.add(classId);
            names.add(Backend.text(c, "className"));
        }
        String packageId = "0";
        int resources = 0;
        JsonArray resourceList = new JsonArray();
        for (String item : form.get("resourceMap").split("@@")) {
            if (!item.isEmpty()) {
                JsonObject resource = new JsonObject();
                resource.addProperty("resourceId", item.substring(0, item.lastIndexOf('-')));
                resource.addProperty("category", item.substring(item.lastIndexOf('-') + 1));
                resourceList.add(resource);
            }
            if (item.endsWith("-C007")) {
                packageId = item.substring(0, item.length() - 5);
            } else if (!item.isEmpty()) {
                resources++;
            }
        }
        String packId = packageId;
        JsonObject pack = first("questionPacks", p -> packId.equals(Backend.text(p, "packId")));
        if (classIds.size() == 0 || (resources == 0 && pack == null && questionsOf == null)) {
            return Backend.answer("2001", "请选择资源和发送对象", null);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        String publishTime = empty(form.get("publishTime")) ? now : form.get("publishTime");
        JsonObject task = new JsonObject();
        task.addProperty("taskId", "tt" + System.nanoTime());
        task.addProperty("teacherId", form.get("publisher"));
        task.addProperty("status", publishTime.substring(0, 16).compareTo(now) > 0 ? "001" : "003");
        task.addProperty("taskType", form.get("taskType"));
        task.addProperty("packageId", packageId);
        task.addProperty("chapterName", form.get("title"));
        task.add("classIds", classIds);
        task.addProperty("classInfo", String.join(",", names));
        task.addProperty("describe", form.get("description"));
        task.addProperty("subjectId", form.get("subjectId"));
        task.addProperty("bookId", form.get("bookId"));
        task.addProperty("publishTime", publishTime);
        task.addProperty("formatterPublishTime", publishTime.substring(5, 16));
        task.addProperty("endTime", form.get("endTime").length() == 16 ? form.get("endTime") + ":00" : form.get("endTime"));
        task.addProperty("questionCount", pack == null ? "0" : Backend.text(pack, "questionCount"));
        task.addProperty("resourceCount", String.valueOf(resources));
        task.add("resources", resourceList);
        task.addProperty("collected", false);
        b.records("teacherTasks").add(task);
        if (pack != null) {
            pack.addProperty("useTime", pack.get("useTime").getAsInt() + 1);
        }
        if (questionsOf != null) {
            sendRedo(task, questionsOf);
        } else {
            sendToStudents(task, pack);
        }
        return Backend.answer(Backend.OK, "发送成功", null);
    }

    /**
     * Each student of the task's classes gets his copy, 未完成 (studentTasks, and its resources in
     * studentTaskResources, the pack as C007); the pack's questions with their scores go once to
     * packageQuestions.
     */
    private void sendToStudents(JsonObject task, JsonObject pack) {
        for (JsonElement classId : task.getAsJsonArray("classIds")) {
            for (String studentId : students(task, classId.getAsString())) {
                sendTo(task, classId.getAsString(), studentId, pack);
            }
        }
        if (pack == null || first("packageQuestions", q -> matches(q, "packageId", Backend.text(pack, "packId"))) != null) {
            return;
        }
        JsonArray items = pack.getAsJsonArray("questions");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject question = first("bankQuestions", q -> matches(q, "id", Backend.text(item, "questionId"))).deepCopy();
            question.addProperty("packageId", Backend.text(pack, "packId"));
            question.addProperty("type", Backend.text(question, "filterType"));
            question.addProperty("questionNum", String.valueOf(i + 1));
            question.addProperty("scoreTotal", item.getAsJsonArray("score").get(0).getAsBigDecimal());
            question.addProperty("scoreTotalStr", item.getAsJsonArray("score").get(0).getAsString());
            b.records("packageQuestions").add(question);
        }
    }

    /**
     * The redo's copies: each student of its classes with questions to redo (questionsOf) gets his
     * copy as sendToStudents makes it, with those questions in a pack of his own (packageQuestions).
     */
    private void sendRedo(JsonObject task, Function<String, JsonArray> questionsOf) {
        Set<String> all = new HashSet<>();
        for (JsonElement classId : task.getAsJsonArray("classIds")) {
            for (String studentId : students(task, classId.getAsString())) {
                JsonArray questions = questionsOf.apply(studentId);
                if (questions.size() == 0) {
                    continue;
                }
                String packId = Backend.text(task, "taskId") + "-" + studentId;
                JsonObject resource = new JsonObject();
                resource.addProperty("resourceId", packId);
                resource.addProperty("category", "C007");
                JsonObject mine = task.deepCopy();
                mine.addProperty("packageId", packId);
                mine.addProperty("questionCount", String.valueOf(questions.size()));
                mine.getAsJsonArray("resources").add(resource);
                JsonObject pack = new JsonObject();
                pack.add("packName", task.get("chapterName"));
                sendTo(mine, classId.getAsString(), studentId, pack);
                for (JsonElement question : questions) {
                    question.getAsJsonObject().addProperty("packageId", packId);
                    question.getAsJsonObject().remove("studentAnswer"); // the wrong answer he gave before
                    all.add(Backend.text(question.getAsJsonObject(), "questionId"));
                    b.records("packageQuestions").add(question);
                }
            }
        }
        task.addProperty("questionCount", String.valueOf(all.size()));
    }

    /** The student's copy of the task, 未完成 (studentTasks), and its resources (studentTaskResources, the pack as C007). */
    private void sendTo(JsonObject task, String classId, String studentId, JsonObject pack) {
        JsonObject teacher = user(Backend.text(task, "teacherId"));
        JsonObject subject = first("subjects", s -> matches(s, "subjectId", Backend.text(task, "subjectId")));
        String publishTime = Backend.text(task, "publishTime");
        JsonObject copy = new JsonObject();
        copy.addProperty("taskId", Backend.text(task, "taskId"));
        copy.addProperty("studentId", studentId);
        copy.addProperty("classId", classId);
        copy.addProperty("taskType", Backend.text(task, "taskType"));
        copy.addProperty("status", "003");
        copy.addProperty("statusName", "未完成");
        copy.addProperty("subjectId", Backend.text(task, "subjectId"));
        copy.addProperty("subjectName", subject == null ? "" : Backend.text(subject, "subjectName"));
        copy.addProperty("resBookDirectory", Backend.text(task, "chapterName"));
        copy.addProperty("teacherNo", Backend.text(teacher, "userNo"));
        copy.addProperty("teacherName", Backend.text(teacher, "realName"));
        copy.addProperty("teacherHead", Backend.text(teacher, "head"));
        copy.addProperty("packageId", Backend.text(task, "packageId"));
        copy.addProperty("questionCount", Integer.parseInt(Backend.text(task, "questionCount")));
        copy.addProperty("resCount", Integer.parseInt(Backend.text(task, "resourceCount")));
        copy.addProperty("publishTime", publishTime.length() == 16 ? publishTime + ":00" : publishTime);
        copy.addProperty("fomatterPublishTime", publishTime.substring(5, 16));
        copy.addProperty("endTime", Backend.text(task, "endTime"));
        copy.addProperty("describe", Backend.text(task, "describe"));
        b.records("studentTasks").add(copy);
        for (JsonElement element : task.getAsJsonArray("resources")) {
            String resourceId = Backend.text(element.getAsJsonObject(), "resourceId");
            JsonObject resource = first("resources", r -> resourceId.equals(Backend.text(r, "uid")));
            JsonObject row = new JsonObject();
            row.addProperty("taskId", Backend.text(task, "taskId"));
            row.addProperty("studentId", studentId);
            row.addProperty("resourceId", resourceId);
            row.add("resourceName", resource != null ? resource.get("name") : pack.get("packName")); // else it is the pack
            row.addProperty("category", Backend.text(element.getAsJsonObject(), "category"));
            row.addProperty("resourceType", resource == null ? "" : Backend.text(resource, "fileType"));
            row.addProperty("status", "003");
            if (resource != null) {
                row.add("resourceInfo", ResourceRoutes.served(b, resource.deepCopy()));
            }
            b.records("studentTaskResources").add(row);
        }
    }

    /** The teacher's tasks and open tasks of a tab ("005": collected ones, else the others), newest first, with progress. */
    private JsonObject taskList(Map<String, String> form) {
        boolean closed = "005".equals(form.get("status"));
        List<JsonObject> found = select("teacherTasks", t -> matches(t, "teacherId", form.get("teacherId"))
                && closed == "005".equals(Backend.text(t, "status")));
        found.addAll(OpenTaskRoutes.teacherRows(b, form.get("teacherId"), closed)); // the open tasks (taskType 9) with their own progress
        found.sort((x, y) -> Backend.text(y, "publishTime").compareTo(Backend.text(x, "publishTime")));
        int rows = Integer.parseInt(form.get("rows"));
        int from = (Integer.parseInt(form.get("page")) - 1) * rows;
        JsonArray result = new JsonArray();
        for (JsonObject task : found.subList(Math.min(from, found.size()), Math.min(from + rows, found.size()))) {
            result.add("9".equals(Backend.text(task, "taskType")) ? task : progress(task));
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** The teacher's tasks of the chapter (chapterId), newest first, with progress. */
    private JsonObject chapterTasks(Map<String, String> form) {
        String chapterId = form.get("chapterId");
        List<JsonObject> found = select("teacherTasks", t -> matches(t, "teacherId", form.get("teacherId")) && !empty(chapterId) && inChapter(t, chapterId));
        found.sort((x, y) -> Backend.text(y, "publishTime").compareTo(Backend.text(x, "publishTime")));
        JsonArray result = new JsonArray();
        for (JsonObject task : found) {
            result.add(progress(task));
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** Whether a question of the task's pack, or one of its resources, is in the chapter. */
    private boolean inChapter(JsonObject task, String chapterId) {
        JsonObject pack = first("questionPacks", p -> Backend.text(task, "packageId").equals(Backend.text(p, "packId")));
        for (JsonElement item : pack == null ? new JsonArray() : pack.getAsJsonArray("questions")) {
            String questionId = Backend.text(item.getAsJsonObject(), "questionId");
            if (first("bankQuestions", q -> questionId.equals(Backend.text(q, "id")) && chapterId.equals(Backend.text(q, "chapterId"))) != null) {
                return true;
            }
        }
        for (JsonElement resource : task.getAsJsonArray("resources")) {
            String resourceId = Backend.text(resource.getAsJsonObject(), "resourceId");
            if (first("resources", r -> resourceId.equals(Backend.text(r, "uid")) && chapterId.equals(Backend.text(r, "dirId"))) != null) {
                return true;
            }
        }
        return false;
    }

    /** The task as a row of the teacher's lists: with the students who submitted, those still to mark, and all. */
    private JsonObject progress(JsonObject task) {
        JsonObject row = task.deepCopy();
        int submitted = 0, unmarked = 0, students = 0;
        for (String studentId : students(task, "")) {
            students++;
            List<JsonObject> answers = answers(task, studentId);
            submitted += answers.isEmpty() ? 0 : 1;
            unmarked += answers.stream().anyMatch(a -> !a.has("score")) ? 1 : 0;
        }
        JsonObject status = new JsonObject();
        status.addProperty("status_003", students - submitted);
        status.addProperty("status_005", submitted);
        status.addProperty("status_008", task.get("collected").getAsBoolean() ? students : 0);
        status.addProperty("count", students);
        row.add("statusList", new JsonArray());
        row.getAsJsonArray("statusList").add(status);
        row.addProperty("submit", submitted);
        row.addProperty("noSubmit", students - submitted);
        row.addProperty("noMarkCount", unmarked);
        return row;
    }

    private JsonObject taskClasses(Map<String, String> form) {
        JsonObject task = task(form);
        if (task == null) {
            return null; // another area's task
        }
        JsonArray result = new JsonArray();
        for (JsonElement classId : task.getAsJsonArray("classIds")) {
            result.add(classBean(first("classes", c -> matches(c, "classId", classId.getAsString()))));
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** Each student of the task (in classId, or all its classes): not submitted, waiting for marking, or the score rate. */
    private JsonObject taskDetail(Map<String, String> form) {
        JsonObject task = task(form);
        JsonArray result = new JsonArray();
        for (String studentId : students(task, form.get("classId"))) {
            List<JsonObject> answers = answers(task, studentId);
            float score = 0, total = 0;
            for (JsonObject answer : answers) {
                score += answer.has("score") ? answer.get("score").getAsFloat() : 0;
                total += answer.get("totalScore").getAsFloat();
            }
            JsonObject row = new JsonObject();
            row.addProperty("taskId", Backend.text(task, "taskId"));
            JsonObject copy = copyOf(Backend.text(task, "taskId"), studentId);
            row.addProperty("packageId", Backend.text(copy != null ? copy : task, "packageId")); // his own pack where his copy has one (a redo)
            row.addProperty("studentId", studentId);
            row.addProperty("studentName", Backend.text(user(studentId), "realName"));
            row.addProperty("correctRate", answers.isEmpty() ? ""
                    : answers.stream().anyMatch(a -> !a.has("score")) ? "待批阅" : Math.round(100 * score / total) + "%");
            JsonObject info = new JsonObject();
            info.addProperty("resourceCount", Integer.parseInt(Backend.text(task, "resourceCount")));
            info.addProperty("notFinished", answers.isEmpty() ? Integer.parseInt(Backend.text(task, "resourceCount")) : 0);
            row.add("resourceInfo", info);
            result.add(row);
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** Score rate of each question of the task's pack over the students (in classId) who answered, and the average. */
    private JsonObject taskRate(Map<String, String> form) {
        JsonObject task = task(form);
        JsonObject pack = first("questionPacks", p -> matches(p, "packId", Backend.text(task, "packageId")));
        List<String> students = students(task, form.get("classId"));
        JsonArray subList = new JsonArray();
        float score = 0, total = 0;
        boolean unmarked = false;
        for (JsonElement item : pack == null ? new JsonArray() : pack.getAsJsonArray("questions")) {
            String questionId = Backend.text(item.getAsJsonObject(), "questionId");
            float questionScore = 0, questionTotal = 0;
            boolean waiting = false;
            for (JsonObject answer : select("taskAnswers", a -> matches(a, "taskId", Backend.text(task, "taskId"))
                    && questionId.equals(Backend.text(a, "questionId")) && students.contains(Backend.text(a, "studentId")))) {
                waiting |= !answer.has("score");
                questionScore += answer.has("score") ? answer.get("score").getAsFloat() : 0;
                questionTotal += answer.get("totalScore").getAsFloat();
            }
            JsonObject row = new JsonObject();
            row.addProperty("subTitle", String.valueOf(subList.size() + 1));
            row.addProperty("questionId", questionId);
            row.addProperty("questionType", Backend.text(first("bankQuestions", q -> questionId.equals(Backend.text(q, "id"))), "filterType"));
            row.addProperty("subAvgRate", waiting ? "待批阅" : questionTotal == 0 ? "" : Math.round(100 * questionScore / questionTotal) + "%");
            subList.add(row);
            unmarked |= waiting;
            score += questionScore;
            total += questionTotal;
        }
        JsonObject result = new JsonObject();
        result.addProperty("avgRate", unmarked ? "待批阅" : total == 0 ? "0%" : Math.round(100 * score / total) + "%");
        result.add("subList", subList);
        return Backend.answer(Backend.OK, "", result);
    }

    /** The task's questions with the student's answer and score ("待批阅" while the teacher has not marked it). */
    private JsonObject studentAnswers(Map<String, String> form) {
        JsonObject task = studentsCopyAnswers(form) ? null : task(form);
        if (task == null) {
            return null; // another area's task, or one the student's own copy answers (TaskStudentRoutes)
        }
        JsonObject pack = first("questionPacks", p -> matches(p, "packId", Backend.text(task, "packageId")));
        JsonArray result = new JsonArray();
        for (JsonElement item : pack == null ? new JsonArray() : pack.getAsJsonArray("questions")) {
            String questionId = Backend.text(item.getAsJsonObject(), "questionId");
            JsonObject answer = first("taskAnswers", a -> matches(a, "taskId", Backend.text(task, "taskId"))
                    && questionId.equals(Backend.text(a, "questionId")) && matches(a, "studentId", form.get("studentId")));
            JsonObject row = first("bankQuestions", q -> questionId.equals(Backend.text(q, "id"))).deepCopy();
            row.addProperty("questionNum", String.valueOf(result.size() + 1));
            row.addProperty("scoreTotal", item.getAsJsonObject().getAsJsonArray("score").get(0).getAsFloat());
            row.addProperty("studentScore", answer != null && answer.has("score") ? answer.get("score").getAsFloat() : 0);
            row.addProperty("studentAnswer", answer == null ? "" : answer.has("score") ? Backend.text(answer, "url") : "待批阅");
            row.addProperty("url", answer == null ? "" : Backend.text(answer, "url"));
            result.add(row);
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** The task's resources (its pack as C007), each done ("005") once the student has handed in. */
    private JsonObject studentResources(Map<String, String> form) {
        JsonObject task = studentsCopyAnswers(form) ? null : task(form);
        if (task == null) {
            return null; // another area's task, or one the student's own copy answers (TaskStudentRoutes)
        }
        boolean done = !answers(task, form.get("studentId")).isEmpty();
        JsonArray result = new JsonArray();
        for (JsonElement element : task.getAsJsonArray("resources")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            JsonObject pack = first("questionPacks", p -> Backend.text(row, "resourceId").equals(Backend.text(p, "packId")));
            row.addProperty("resourceName", pack == null ? Backend.text(row, "resourceId") : Backend.text(pack, "packName"));
            row.addProperty("status", done ? "005" : "003");
            result.add(row);
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** Collects the task: it is closed for the students and moves to the teacher's closed tab. */
    private JsonObject finishTask(Map<String, String> form) {
        JsonObject task = task(form);
        task.addProperty("status", "005");
        task.addProperty("collected", true);
        return Backend.answer(Backend.OK, "已收取作业", null);
    }

    /** The task's questions that the teacher marks (those not marked by the machine), in pack order. */
    private JsonObject markingQuestions(Map<String, String> form) {
        JsonObject task = task(form);
        JsonObject pack = first("questionPacks", p -> matches(p, "packId", Backend.text(task, "packageId")));
        JsonArray result = new JsonArray();
        int number = 0;
        for (JsonElement item : pack == null ? new JsonArray() : pack.getAsJsonArray("questions")) {
            number++;
            JsonObject question = first("bankQuestions", q -> matches(q, "id", Backend.text(item.getAsJsonObject(), "questionId")));
            if (question != null && question.get("correcting").getAsBoolean()) {
                JsonObject row = question.deepCopy();
                row.addProperty("questionNum", String.valueOf(number));
                result.add(row);
            }
        }
        return Backend.answer(Backend.OK, "", result);
    }

    private JsonObject answersOfQuestion(Map<String, String> form) {
        return Backend.answer(Backend.OK, "", named(select("taskAnswers", a -> matches(a, "taskId", form.get("taskId"))
                && matches(a, "questionId", form.get("questionId")))));
    }

    /** Students of the task with answers still to be marked. */
    private JsonObject unmarkedStudents(Map<String, String> form) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject answer : select("taskAnswers", a -> matches(a, "taskId", form.get("taskId")) && !a.has("score"))) {
            if (students.stream().noneMatch(s -> matches(s, "studentId", Backend.text(answer, "studentId")))) {
                JsonObject student = new JsonObject();
                student.addProperty("studentId", Backend.text(answer, "studentId"));
                students.add(student);
            }
        }
        return Backend.answer(Backend.OK, "", named(students));
    }

    /** The student's answers to the questions the teacher marks. */
    private JsonObject answersOfStudent(Map<String, String> form) {
        return Backend.answer(Backend.OK, "", named(select("taskAnswers", a -> matches(a, "taskId", form.get("taskId"))
                && matches(a, "studentId", form.get("studentId")) && first("bankQuestions",
                q -> matches(q, "id", Backend.text(a, "questionId")) && q.get("correcting").getAsBoolean()) != null)));
    }

    /** markingJson: taskId, the question or the student, and scoreList of the other with score. */
    private JsonObject mark(Map<String, String> form) {
        JsonObject marking = JsonParser.parseString(form.get("markingJson")).getAsJsonObject();
        for (JsonElement element : marking.getAsJsonArray("scoreList")) {
            JsonObject score = element.getAsJsonObject();
            JsonObject answer = first("taskAnswers", a -> matches(a, "taskId", Backend.text(marking, "taskId"))
                    && Backend.text(a, "questionId").equals(Backend.text(score.has("questionId") ? score : marking, "questionId"))
                    && Backend.text(a, "studentId").equals(Backend.text(score.has("studentId") ? score : marking, "studentId")));
            if (answer == null || score.get("score").getAsFloat() > answer.get("totalScore").getAsFloat()) {
                return Backend.answer("2001", "分数无效", null);
            }
            answer.addProperty("score", Backend.text(score, "score"));
            JsonObject copy = copyOf(Backend.text(answer, "taskId"), Backend.text(answer, "studentId"));
            if (copy != null && "009".equals(Backend.text(copy, "status"))) {
                TaskStudentRoutes.finishIfDone(b, copy); // his copy 待批改 is done once nothing of his awaits marking
            }
        }
        return Backend.answer(Backend.OK, "批改成功", null);
    }

    /** Whether the student has his own copy of the task, which TaskStudentRoutes answers from. */
    private boolean studentsCopyAnswers(Map<String, String> form) {
        return copyOf(form.get("taskId"), form.get("studentId")) != null;
    }

    /** The student's own copy of the task (studentTasks), or null. */
    private JsonObject copyOf(String taskId, String studentId) {
        return first("studentTasks", t -> matches(t, "taskId", taskId) && matches(t, "studentId", studentId));
    }

    private JsonObject task(Map<String, String> form) {
        return first("teacherTasks", t -> matches(t, "taskId", form.get("taskId")));
    }

    /** Student ids of the task's classes, or of classId only when it is given. */
    private List<String> students(JsonObject task, String classId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : task.getAsJsonArray("classIds")) {
            if (empty(classId) || classId.equals(id.getAsString())) {
                for (JsonElement student : first("classes", c -> matches(c, "classId", id.getAsString())).getAsJsonArray("students")) {
                    ids.add(student.getAsString());
                }
            }
        }
        return ids;
    }

    private List<JsonObject> answers(JsonObject task, String studentId) {
        return select("taskAnswers", a -> matches(a, "taskId", Backend.text(task, "taskId")) && matches(a, "studentId", studentId));
    }

    private JsonObject user(String uid) {
        return first("users", u -> matches(u, "uid", uid));
    }

    /** Copies of the rows with the student's name beside the id. */
    private JsonArray named(List<JsonObject> rows) {
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("studentName", Backend.text(user(Backend.text(row, "studentId")), "realName"));
            result.add(copy);
        }
        return result;
    }

    private static JsonObject classBean(JsonObject c) {
        JsonObject bean = new JsonObject();
        bean.addProperty("classId", Backend.text(c, "classId"));
        bean.addProperty("className", Backend.text(c, "className"));
        return bean;
    }

    private static JsonObject page(List<JsonObject> all, String pageNum) {
        int page = empty(pageNum) ? 1 : Integer.parseInt(pageNum);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, all.size()); i++) {
            rows.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("curPage", page);
        result.addProperty("recordsPerpage", PAGE_SIZE);
        result.addProperty("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("totalRecords", all.size());
        result.add("dataList", rows);
        return result;
    }

    private static String month(JsonObject pack) {
        return Backend.text(pack, "createTime").substring(0, 7).replace("-", "");
    }

    /** An empty or missing value sent matches every record. */
    private static boolean matches(JsonObject record, String field, String sent) {
        return empty(sent) || sent.equals(Backend.text(record, field));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private List<JsonObject> select(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : b.records(name)) {
            if (test.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private JsonObject first(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = select(name, test);
        return found.isEmpty() ? null : found.get(0);
    }
}
