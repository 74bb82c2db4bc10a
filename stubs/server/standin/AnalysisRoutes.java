/*
 * Stand-in backend paths of the analysis area: learning analysis (student and teacher), the
 * student's and the class's error book with the release of a redo task, and points (detail and
 * ranking), a task's class rank, a student's detail and trend for the teacher, and reporting an error in a
 * question ("questionCorrections"). Records: studentReports (each student's rate in a task, from which the
 * class's rates and ranks are computed), scoreAnalyses, classStatistics, weakPoints, knowledgeRates,
 * teacherReports and wrongQuestions in data/analysis.json; points and classes from the school.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AnalysisRoutes {

    private static final String TASK = "/task/api/task/";
    private static final String BOOK = "subjectId,bookId,studyYear,studyPeriod";

    private AnalysisRoutes() {
    }

    static void register(Backend b) {
        b.route(TASK + "student/report/getTasks", form -> Backend.answer(Backend.OK, "",
                page(withClassFigures(b, matching(b, "studentReports", form, "studentId," + BOOK)), form.get("page"), form.get("rows"))));
        b.route(TASK + "student/report/getClassRank", form -> Backend.answer(Backend.OK, "", classRank(b, form)));
        b.route(TASK + "student/report/getClassStatistics", form -> {
            JsonArray found = matching(b, "classStatistics", form, "studentId,classId," + BOOK);
            return Backend.answer(Backend.OK, "", found.size() == 0 ? null : classStatistics(b, found.get(0).getAsJsonObject(), form));
        });
        b.route(TASK + "student/report/getWeakPointsAnalysis", form -> Backend.answer(Backend.OK, "",
                matching(b, "weakPoints", form, "studentId,classId," + BOOK)));
        b.route(TASK + "student/report/getScoreAnalysis", form -> {
            JsonArray found = matching(b, "scoreAnalyses", form, "studentId,taskId");
            if (found.size() == 0) {
                return Backend.answer("2002", "暂无分析数据", null);
            }
            // the student's rate, the class's and the rank, from the class's reports of the task
            JsonObject analysis = found.get(0).getAsJsonObject().deepCopy();
            for (JsonElement report : withClassFigures(b, matching(b, "studentReports", form, "studentId,taskId"))) {
                JsonObject mine = analysis.getAsJsonObject("myScoreInfo");
                mine.addProperty("myCorrectRate", Backend.text(report.getAsJsonObject(), "studentCorrectRate").replace("%", "")); // the screen adds %
                mine.add("classCorrectRate", report.getAsJsonObject().get("classCorrectRate"));
                mine.addProperty("scoreRank", report.getAsJsonObject().get("classRank").getAsString());
            }
            return Backend.answer(Backend.OK, "", analysis);
        });
        b.route(TASK + "teacher/report/getTasks", form -> {
            JsonArray tasks = new JsonArray();
            for (JsonElement element : matching(b, "teacherReports", form, "teacherId," + BOOK)) {
                JsonObject task = element.getAsJsonObject().deepCopy();
                task.addProperty("scoreRate", Math.round(classRate(ranked(b, Backend.text(task, "classId"), Backend.text(task, "taskId")))) + "%");
                tasks.add(task);
            }
            return Backend.answer(Backend.OK, "", page(tasks, form.get("page"), form.get("rows")));
        });
        b.route(TASK + "teacher/report/getStudentDetail", form -> Backend.answer(Backend.OK, "", studentDetail(b, form)));
        b.route(TASK + "teacher/report/getScoreRateTrend", form -> Backend.answer(Backend.OK, "", trend(b, form)));
        // the teacher's classes that are taught the book (teachClasses)
        b.route("/api/edu/getTeachClassByBook", form -> {
            List<String> taught = new ArrayList<>();
            for (JsonElement teach : matching(b, "teachClasses", form, "uid," + BOOK)) {
                taught.add(Backend.text(teach.getAsJsonObject(), "classId"));
            }
            JsonArray classes = new JsonArray();
            for (JsonElement grade : classesOf(b, form.get("uid"))) {
                if (taught.contains(Backend.text(grade.getAsJsonObject(), "classId"))) {
                    classes.add(grade);
                }
            }
            return Backend.answer(Backend.OK, "", classes);
        });
        b.route(TASK + "teacher/report/getStudentRate", form -> studentRates(b, form));
        b.route(TASK + "teacher/report/getChaptersAnalysis", form -> {
            Map<String, JsonObject> chapters = averages(matching(b, "knowledgeRates", form, "classId," + BOOK), "chapterId", "chapterName");
            return Backend.answer(Backend.OK, "", array(chapters));
        });
        b.route(TASK + "teacher/report/getPointAnalysis", form -> Backend.answer(Backend.OK, "",
                array(averages(matching(b, "knowledgeRates", form, "classId,chapterId," + BOOK), "knowledgeId", "knowledgeName"))));
        b.route(TASK + "teacher/wrongQuestion/selectClasses", form -> Backend.answer(Backend.OK, "",
                classesOf(b, form.get("teacherId"))));

        // the error book: one wrongQuestions record per question a student got wrong in a task
        b.route(TASK + "student/wrongQuestion/selectTasks", form -> Backend.answer(Backend.OK, "",
                page(byTask(b, matching(b, "wrongQuestions", form, "studentId," + BOOK)), form.get("page"), form.get("rows"))));
        b.route(TASK + "student/wrongQuestion/getWrongQuestions", form -> {
            form.put("packageId", form.get("packageIds"));
            return Backend.answer(Backend.OK, "", questions(matching(b, "wrongQuestions", form, "studentId,taskId,packageId," + BOOK)));
        });
        b.route(TASK + "student/wrongQuestion/publishWrongRedo", form -> {
            JsonArray wrong = wrongOf(b, form);
            if (wrong.size() == 0) {
                return Backend.answer("2002", "没有可重做的错题", null);
            }
            JsonObject redo = new JsonObject();
            redo.addProperty("taskId", "redo" + (b.records("redoTasks").size() + 1));
            redo.addProperty("studentId", form.get("studentId"));
            redo.addProperty("taskIds", form.get("taskIds"));
            redo.add("packageId", wrong.get(0).getAsJsonObject().get("packageId"));
            if (!b.data.has("redoTasks")) {
                b.data.add("redoTasks", new JsonArray());
            }
            b.data.getAsJsonArray("redoTasks").add(redo);
            JsonObject details = redo.deepCopy();
            details.add("questions", questions(wrong));
            return Backend.answer(Backend.OK, "", details);
        });
        b.route(TASK + "teacher/wrongQuestion/selectTasks", form -> Backend.answer(Backend.OK, "",
                page(byTask(b, matching(b, "wrongQuestions", form, "classId," + BOOK)), form.get("page"), form.get("rows"))));
        b.route(TASK + "teacher/wrongQuestion/getWrongQuestions", form -> {
            JsonArray found = new JsonArray();
            for (JsonElement record : matching(b, "wrongQuestions", form, BOOK)) {
                JsonObject question = record.getAsJsonObject();
                if (listed(form.get("classIds"), Backend.text(question, "classId"))
                        && listed(form.get("taskIds"), Backend.text(question, "taskId"))) {
                    found.add(question);
                }
            }
            return Backend.answer(Backend.OK, "", classStats(b, form.get("classIds"), found));
        });
        b.route(TASK + "teacher/wrongQuestion/publishWrongReDo", form -> publishRedo(b, form));

        // a teacher reports an error in a question (its stem, analysis or answer) with a note
        b.route("/question/external/addCorrect", form -> {
            if (first(b, "users", "uid", form.get("userId")) == null || form.get("questionId") == null) {
                return Backend.answer("2002", "参数不完整", null);
            }
            JsonObject correction = new JsonObject();
            for (String field : new String[]{"userId", "questionId", "stemError", "analysisError", "answerError", "memo"}) {
                correction.addProperty(field, form.get(field));
            }
            if (!b.data.has("questionCorrections")) {
                b.data.add("questionCorrections", new JsonArray());
            }
            b.data.getAsJsonArray("questionCorrections").add(correction);
            return Backend.answer(Backend.OK, "提交成功", null);
        });
        b.route("/api/UserPointRule/getUserPointItem.do", form -> pointItems(b, form));
        b.route("/api/UserPointRule/queryUserPointRank.do", form -> pointRank(b, form));
    }

    /** Records of list whose fields named in keys equal the form's values (a key the form lacks matches all). */
    static JsonArray matching(Backend b, String list, Map<String, String> form, String keys) {
        JsonArray found = new JsonArray();
        next:
        for (JsonElement element : b.records(list)) {
            for (String key : keys.split(",")) {
                String wanted = form.get(key);
                if (wanted != null && !wanted.equals(Backend.text(element.getAsJsonObject(), key))) {
                    continue next;
                }
            }
            found.add(element);
        }
        return found;
    }

    /** Page page (from 1) of rows records; all of them when no page is asked for. */
    static JsonArray page(JsonArray all, String page, String rows) {
        if (page == null || rows == null) {
            return all;
        }
        int size = Integer.parseInt(rows);
        int from = (Integer.parseInt(page) - 1) * size;
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            part.add(all.get(i));
        }
        return part;
    }

    /** The records of the student's (studentId) wrong questions of the book in the tasks of taskIds. */
    private static JsonArray wrongOf(Backend b, Map<String, String> form) {
        JsonArray wrong = new JsonArray();
        for (JsonElement record : matching(b, "wrongQuestions", form, "studentId," + BOOK)) {
            if (listed(form.get("taskIds"), Backend.text(record.getAsJsonObject(), "taskId"))) {
                wrong.add(record);
            }
        }
        return wrong;
    }

    private static boolean listed(String ids, String id) {
        return ids != null && id != null && Arrays.asList(ids.split(",")).contains(id);
    }

    private static JsonArray classesOf(Backend b, String teacherId) {
        JsonArray classes = new JsonArray();
        for (JsonElement element : b.records("classes")) {
            JsonObject schoolClass = element.getAsJsonObject();
            if (teacherId != null && schoolClass.getAsJsonArray("teachers").contains(new JsonPrimitive(teacherId))) {
                JsonObject grade = new JsonObject();
                grade.add("classId", schoolClass.get("classId"));
                grade.add("gradeClassName", schoolClass.get("gradeClassName"));
                classes.add(grade);
            }
        }
        return classes;
    }

    /**
     * One row per task: its package, the number of wrong questions, when it was set and the class's
     * correct rate in it (0 to 1).
     */
    private static JsonArray byTask(Backend b, JsonArray wrong) {
        Map<String, JsonObject> tasks = new LinkedHashMap<>();
        Map<String, List<String>> questions = new LinkedHashMap<>();
        for (JsonElement element : wrong) {
            JsonObject question = element.getAsJsonObject();
            String taskId = Backend.text(question, "taskId");
            JsonObject task = tasks.get(taskId);
            if (task == null) {
                task = new JsonObject();
                for (String field : new String[]{"taskId", "packageId", "packageName", "createTime"}) {
                    task.add(field, question.get(field));
                }
                task.addProperty("correctRate", classRate(ranked(b, Backend.text(question, "classId"), taskId)) / 100);
                tasks.put(taskId, task);
                questions.put(taskId, new ArrayList<>());
            }
            String id = question.getAsJsonObject("question").get("id").getAsString();
            if (!questions.get(taskId).contains(id)) {
                questions.get(taskId).add(id);
            }
            task.addProperty("errorNum", String.valueOf(questions.get(taskId).size()));
        }
        JsonArray rows = new JsonArray();
        tasks.values().forEach(rows::add);
        return rows;
    }

    /** The questions of the records, each once, by type, numbered in that order. */
    private static JsonArray questions(JsonArray wrong) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonElement element : wrong) {
            JsonObject question = element.getAsJsonObject().getAsJsonObject("question");
            found.putIfAbsent(Backend.text(question, "id"), question);
        }
        List<JsonObject> sorted = new ArrayList<>(found.values());
        sorted.sort((x, y) -> x.get("typeInt").getAsInt() - y.get("typeInt").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject question : sorted) {
            JsonObject numbered = question.deepCopy();
            numbered.addProperty("questionNum", String.valueOf(list.size() + 1));
            list.add(numbered);
        }
        return list;
    }

    /** The class's reports of the task, the best rate first. */
    private static List<JsonObject> ranked(Backend b, String classId, String taskId) {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement element : b.records("studentReports")) {
            JsonObject report = element.getAsJsonObject();
            if (Backend.text(report, "classId").equals(classId) && Backend.text(report, "taskId").equals(taskId)) {
                reports.add(report);
            }
        }
        reports.sort((x, y) -> Float.compare(rate(y), rate(x)));
        return reports;
    }

    private static float rate(JsonObject report) {
        return Float.parseFloat(Backend.text(report, "studentCorrectRate").replace("%", ""));
    }

    /** The mean correct rate (in percent) of the class's reports of the task, 0 with none. */
    private static float classRate(List<JsonObject> reports) {
        float sum = 0;
        for (JsonObject report : reports) {
            sum += rate(report);
        }
        return reports.isEmpty() ? 0 : sum / reports.size();
    }

    /**
     * The student's figures in the class and book from the class's reports: tasks done, the mean
     * rates of the student and of the class, the rank by mean rate, the share of classmates behind
     * and the best student.
     */
    private static JsonObject classStatistics(Backend b, JsonObject record, Map<String, String> form) {
        Map<String, float[]> students = new LinkedHashMap<>();
        float sum = 0;
        int count = 0;
        for (JsonElement element : matching(b, "studentReports", form, "classId," + BOOK)) {
            JsonObject report = element.getAsJsonObject();
            float[] student = students.computeIfAbsent(Backend.text(report, "studentId"), k -> new float[2]);
            student[0] += rate(report);
            student[1]++;
            sum += rate(report);
            count++;
        }
        float[] me = students.getOrDefault(Backend.text(record, "studentId"), new float[]{0, 1});
        int above = 0;
        int behind = 0;
        String best = null;
        for (Map.Entry<String, float[]> student : students.entrySet()) {
            float mean = student.getValue()[0] / student.getValue()[1];
            above += mean > me[0] / me[1] ? 1 : 0;
            behind += mean < me[0] / me[1] ? 1 : 0;
            if (best == null || mean > students.get(best)[0] / students.get(best)[1]) {
                best = student.getKey();
            }
        }
        JsonObject statistics = record.deepCopy();
        statistics.addProperty("exeCount", (int) me[1]);
        statistics.addProperty("personCorrectRate", Math.round(me[0] / me[1]) + "%");
        statistics.addProperty("classCorrectRate", Math.round(count == 0 ? 0 : sum / count) + "%");
        statistics.addProperty("scoreRank", above + 1);
        statistics.addProperty("beyondRate", Math.round(students.size() < 2 ? 0 : 100f * behind / (students.size() - 1)) + "%");
        statistics.add("studyKing", studentName(b, best));
        return statistics;
    }

    /** The student's reports, each with the class's rate, the student's rank in the class and the class's size. */
    private static JsonArray withClassFigures(Backend b, JsonArray mine) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : mine) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            List<JsonObject> reports = ranked(b, Backend.text(row, "classId"), Backend.text(row, "taskId"));
            int rank = 1;
            for (JsonObject report : reports) {
                rank += rate(report) > rate(row) ? 1 : 0;
            }
            row.addProperty("classCorrectRate", Math.round(classRate(reports)) + "%");
            row.addProperty("classRank", rank);
            row.addProperty("studentCount", reports.size());
            rows.add(row);
        }
        return rows;
    }

    /** Every student of the class in the task, the best first (the screen shows the top ten and the asking student). */
    private static JsonArray classRank(Backend b, Map<String, String> form) {
        JsonArray ranks = new JsonArray();
        for (JsonObject report : ranked(b, form.get("classId"), form.get("taskId"))) {
            JsonObject rank = new JsonObject();
            rank.add("studentId", report.get("studentId"));
            rank.add("studentName", studentName(b, Backend.text(report, "studentId")));
            rank.add("correctRate", report.get("studentCorrectRate"));
            ranks.add(rank);
        }
        return ranks;
    }

    private static JsonElement studentName(Backend b, String studentId) {
        JsonObject user = first(b, "users", "uid", studentId);
        JsonObject report = first(b, "studentReports", "studentId", studentId);
        return user != null ? user.get("realName") : report == null ? null : report.get("studentName");
    }

    /**
     * A student's knowledge points in the class and book (weakPoints): each with its exercises,
     * right answers and rate, and the totals of exercises and of tasks done (studentReports).
     */
    private static JsonObject studentDetail(Backend b, Map<String, String> form) {
        JsonArray points = new JsonArray();
        int exercises = 0;
        for (JsonElement element : matching(b, "weakPoints", form, "studentId,classId," + BOOK)) {
            JsonObject weak = element.getAsJsonObject();
            int count = Integer.parseInt(Backend.text(weak, "exeCount"));
            JsonObject point = new JsonObject();
            for (String field : new String[]{"studentId", "subjectId", "knowledgeId", "knowledgeName", "exeCount", "level"}) {
                point.add(field, weak.get(field));
            }
            point.add("correctRate", weak.get("studentCorrectRate"));
            point.addProperty("correctCount", String.valueOf(Math.round(count * rate(weak) / 100)));
            points.add(point);
            exercises += count;
        }
        JsonObject total = new JsonObject();
        total.addProperty("totalExeCount", exercises);
        total.addProperty("totalFrequency", matching(b, "studentReports", form, "studentId,classId," + BOOK).size());
        JsonObject detail = new JsonObject();
        detail.add("totalInfo", total);
        detail.add("list", points);
        return detail;
    }

    /** The student's correct rate in each task of the book, oldest first. */
    private static JsonArray trend(Backend b, Map<String, String> form) {
        List<JsonObject> reports = new ArrayList<>();
        matching(b, "studentReports", form, "studentId," + BOOK).forEach(report -> reports.add(report.getAsJsonObject()));
        reports.sort((x, y) -> Backend.text(x, "time").compareTo(Backend.text(y, "time")));
        JsonArray points = new JsonArray();
        for (JsonObject report : reports) {
            JsonObject point = new JsonObject();
            point.add("time", report.get("time"));
            point.add("scoreRate", report.get("studentCorrectRate"));
            points.add(point);
        }
        return points;
    }

    /**
     * The questions of the records, each once, with how the classes answered it: percent_x the share
     * of the classes' students who chose option x, percent_error the share who got it wrong.
     */
    private static JsonArray classStats(Backend b, String classIds, JsonArray wrong) {
        int students = 0;
        for (JsonElement element : b.records("classes")) {
            if (listed(classIds, Backend.text(element.getAsJsonObject(), "classId"))) {
                students += element.getAsJsonObject().getAsJsonArray("students").size();
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : questions(wrong)) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            int errors = 0;
            Map<String, Integer> chosen = new LinkedHashMap<>();
            for (JsonElement record : wrong) {
                JsonObject asked = record.getAsJsonObject().getAsJsonObject("question");
                if (asked.get("id").equals(question.get("id"))) {
                    errors++;
                    chosen.merge(Backend.text(asked, "studentAnswer"), 1, Integer::sum);
                }
            }
            for (JsonElement choice : question.getAsJsonArray("choiceList")) {
                String option = Backend.text(choice.getAsJsonObject(), "option");
                int right = option.equals(Backend.text(question, "answer")) ? students - errors : 0;
                question.addProperty("percent_" + option.toLowerCase(), students == 0 ? 0 : (double) (right + chosen.getOrDefault(option, 0)) / students);
            }
            question.addProperty("percent_error", String.valueOf(students == 0 ? 0 : (double) errors / students));
            found.add(question);
        }
        return found;
    }

    /** Each student of the class with the average of their tasks' correct rates, from studentReports. */
    private static JsonObject studentRates(Backend b, Map<String, String> form) {
        Map<String, JsonObject> students = averages(matching(b, "studentReports", form, "classId," + BOOK), "studentId", "studentCorrectRate");
        JsonArray rates = new JsonArray();
        for (JsonObject student : students.values()) {
            JsonObject rate = new JsonObject();
            rate.addProperty("classId", form.get("classId"));
            rate.addProperty("subjectId", form.get("subjectId"));
            rate.add("studenId", student.get("studentId"));
            rate.add("studentName", studentName(b, Backend.text(student, "studentId")));
            rate.add("avgRate", student.get("avgRate"));
            rate.addProperty("avgRateTwo", Math.round(Float.parseFloat(Backend.text(student, "avgRate").replace("%", ""))));
            rates.add(rate);
        }
        return Backend.answer(Backend.OK, "", rates);
    }

    /**
     * The records grouped by key (with its name field), each group with avgRate, the mean of the
     * records' rate (or of field rate where the records carry no rate), as "70%".
     */
    private static Map<String, JsonObject> averages(JsonArray records, String key, String name) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        Map<String, float[]> sums = new LinkedHashMap<>();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            String id = Backend.text(record, key);
            JsonObject group = groups.computeIfAbsent(id, k -> new JsonObject());
            group.addProperty(key, id);
            group.add(name, record.get(name));
            String rate = record.has("rate") ? Backend.text(record, "rate") : Backend.text(record, name);
            float[] sum = sums.computeIfAbsent(id, k -> new float[2]);
            sum[0] += Float.parseFloat(rate.replace("%", ""));
            sum[1]++;
            group.addProperty("avgRate", Math.round(sum[0] / sum[1]) + "%");
        }
        return groups;
    }

    private static JsonArray array(Map<String, JsonObject> groups) {
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return list;
    }

    /**
     * Publishes the redo of the chosen tasks' wrong questions to the classes as the teacher's task
     * (taskType 3, 错题重做); each student's copy holds his own, collected as his own redo does.
     */
    private static JsonObject publishRedo(Backend b, Map<String, String> form) {
        if (form.get("classIds") == null || form.get("taskIds") == null || form.get("endTime") == null) {
            return Backend.answer("2002", "参数不完整", null);
        }
        JsonArray classIds = new JsonArray();
        for (String classId : form.get("classIds").split(",")) {
            JsonObject sent = new JsonObject();
            sent.addProperty("classId", classId);
            classIds.add(sent);
        }
        form.put("classIds", classIds.toString()); // as homework sends them
        form.put("publisher", form.get("teacherId"));
        form.put("taskType", "3");
        form.put("title", "错题重做");
        form.put("resourceMap", "");
        return TaskTeacherRoutes.publishRedo(b, form, studentId -> {
            form.put("studentId", studentId);
            return questions(wrongOf(b, form));
        });
    }

    /** The user's points, newest first, a page of pageSize. */
    private static JsonObject pointItems(Backend b, Map<String, String> form) {
        List<JsonElement> items = new ArrayList<>();
        matching(b, "points", form, "userId").forEach(items::add);
        items.sort((x, y) -> Backend.text(y.getAsJsonObject(), "createTime").compareTo(Backend.text(x.getAsJsonObject(), "createTime")));
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        int size = Integer.parseInt(form.getOrDefault("pageSize", "10"));
        JsonObject list = new JsonObject();
        list.add("rows", page(all, form.getOrDefault("pageNum", "1"), String.valueOf(size)));
        list.addProperty("total", all.size());
        list.addProperty("pageNum", Integer.parseInt(form.getOrDefault("pageNum", "1")));
        list.addProperty("totalPage", (all.size() + size - 1) / size);
        return Backend.answer(Backend.OK, "", list);
    }

    /**
     * Users ranked by points: type 1 all their points, type 2 those of the last seven days; areaId 1
     * the asking user's school, 2 every school.
     */
    private static JsonObject pointRank(Backend b, Map<String, String> form) {
        JsonObject me = first(b, "users", "uid", form.get("userId"));
        if (me == null) {
            return Backend.answer("2002", "用户不存在", null);
        }
        String since = "2".equals(form.get("type"))
                ? LocalDateTime.now().minusDays(7).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) : "";
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonElement element : b.records("users")) {
            JsonObject user = element.getAsJsonObject();
            if ("1".equals(form.get("areaId")) && !Backend.text(me, "schoolId").equals(Backend.text(user, "schoolId"))) {
                continue;
            }
            int sum = 0;
            for (JsonElement point : b.records("points")) {
                JsonObject item = point.getAsJsonObject();
                if (Backend.text(user, "uid").equals(Backend.text(item, "userId")) && Backend.text(item, "createTime").compareTo(since) >= 0) {
                    sum += item.get("point").getAsInt();
                }
            }
            JsonObject school = first(b, "schools", "schoolId", Backend.text(user, "schoolId"));
            JsonObject rank = new JsonObject();
            rank.add("userId", user.get("uid"));
            rank.add("personName", user.get("realName"));
            rank.add("schoolName", school == null ? null : school.get("schoolName"));
            rank.add("areaName", school == null ? null : school.get("schoolName"));
            rank.addProperty("currPoint", sum);
            ranks.add(rank);
        }
        ranks.sort((x, y) -> y.get("currPoint").getAsInt() - x.get("currPoint").getAsInt());
        JsonArray rows = new JsonArray();
        JsonObject board = new JsonObject();
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).addProperty("rowNum", i + 1);
            rows.add(ranks.get(i));
            if (Backend.text(me, "uid").equals(Backend.text(ranks.get(i), "userId"))) {
                board.add("pointRanking", ranks.get(i));
                JsonObject user = new JsonObject();
                user.add("currPoint", ranks.get(i).get("currPoint"));
                board.add("user", user);
            }
        }
        board.add("pointRank", rows);
        return Backend.answer(Backend.OK, "", board);
    }

    private static JsonObject first(Backend b, String list, String field, String value) {
        for (JsonElement element : b.records(list)) {
            if (value != null && value.equals(Backend.text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
