/*
 * Stand-in backend, the student's homework: his task list, a task's resources and questions with
 * his answers, marking a resource studied, submitting answers, and practice of his own. Records: studentTasks (one per
 * task and student), studentTaskResources, packageQuestions, studentAnswers (written on submit; an
 * answer to a task of the teacher's also goes to his marking, taskAnswers).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class TaskStudentRoutes {

    private static final String BASE = "/task/api/task/";

    static void register(Backend b) {
        b.route(BASE + "student/list", form -> list(b, form));
        b.route(BASE + "teacher/getStudentResourceStatus", form -> Backend.answer(Backend.OK, "",
                select(b.records("studentTaskResources"), "taskId", form.get("taskId"), "studentId", form.get("studentId"))));
        b.route(BASE + "teacher/getStudentAnswer", form -> answers(b, form));
        b.route(BASE + "student/changeTaskStatus", form -> changeStatus(b, form));
        b.route(BASE + "student/saveAnswerOfEmptyFile", form -> saveAnswers(b, form));
        b.route(BASE + "student/saveAnswer", form -> saveAnswers(b, form));
        b.route(BASE + "student/wrongQuestion/publishExercises", form -> publishPractice(b, form));
        // practice: the bank's objective questions of the subject on the knowledge points chosen
        b.route("/task/api/wrongQuestion/getQuestionForExercisesStudyYear", form -> {
            JsonArray list = new JsonArray();
            for (JsonElement question : select(b.records("bankQuestions"), "subjectId", form.get("subjectId"))) {
                String type = Backend.text(question.getAsJsonObject(), "filterType");
                if (Arrays.asList(form.get("knowledgeIds").split(",")).contains(Backend.text(question.getAsJsonObject(), "pointId"))
                        && Arrays.asList("QT001", "QT002", "QT003", "QT004").contains(type)) {
                    list.add(question);
                }
            }
            return Backend.answer(Backend.OK, "", list);
        });
    }

    /**
     * A practice task of the student's own over questionIds (comma-separated uids of
     * packageQuestions or bankQuestions), in a package of its own; answered like homework.
     */
    private static JsonObject publishPractice(Backend b, Map<String, String> form) {
        String taskId = "tkp" + (b.records("studentTasks").size() + 1);
        String packageId = "pkp" + (b.records("studentTasks").size() + 1);
        JsonArray questions = new JsonArray();
        for (String uid : form.getOrDefault("questionIds", "").split(",")) {
            JsonArray found = select(b.records("packageQuestions"), "uid", uid);
            found.addAll(select(b.records("bankQuestions"), "uid", uid)); // practice on weak points takes the bank's
            if (found.size() > 0) {
                JsonObject question = found.get(0).getAsJsonObject().deepCopy();
                question.addProperty("packageId", packageId);
                questions.add(question);
            }
        }
        if (questions.size() == 0) {
            return Backend.answer("2002", "没有可练习的题目", null);
        }
        b.records("packageQuestions").addAll(questions);
        JsonObject resource = new JsonObject();
        resource.addProperty("taskId", taskId);
        resource.addProperty("studentId", form.get("studentId"));
        resource.addProperty("resourceId", packageId);
        resource.addProperty("category", "C007");
        resource.addProperty("status", "003");
        b.records("studentTaskResources").add(resource);
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("studentId", form.get("studentId"));
        task.addProperty("taskType", "6");
        task.addProperty("status", "003");
        task.addProperty("subjectId", form.get("subjectId"));
        task.addProperty("packageId", packageId);
        task.addProperty("questionCount", questions.size());
        b.records("studentTasks").add(task);
        JsonObject result = task.deepCopy();
        result.add("questions", questions);
        return Backend.answer(Backend.OK, "", result);
    }

    /**
     * status "003" lists the tasks not done yet (003, 004), any other the rest; paged by page and
     * rows; each task with its resources (resList), the open tasks after the others. A task timed
     * for later is listed from its publishTime.
     */
    private static JsonObject list(Backend b, Map<String, String> form) {
        boolean undone = "003".equals(form.get("status"));
        int rows = Integer.parseInt(form.getOrDefault("rows", "10"));
        int skip = (Integer.parseInt(form.getOrDefault("page", "1")) - 1) * rows;
        JsonArray page = new JsonArray();
        String now = OpenTaskRoutes.now();
        JsonArray tasks = new JsonArray();
        for (JsonElement task : select(b.records("studentTasks"), "studentId", form.get("studentId"))) {
            String publishTime = Backend.text(task.getAsJsonObject(), "publishTime");
            if (publishTime == null || publishTime.compareTo(now) <= 0) { // practice has none
                tasks.add(task);
            }
        }
        OpenTaskRoutes.studentRows(b, form.get("studentId")).forEach(tasks::add); // and the open tasks (taskType 9)
        for (JsonElement element : tasks) {
            String status = Backend.text(element.getAsJsonObject(), "status");
            if (undone == ("003".equals(status) || "004".equals(status)) && skip-- <= 0 && page.size() < rows) {
                JsonObject task = element.getAsJsonObject().deepCopy();
                task.add("resList", resources(b, Backend.text(task, "taskId"), Backend.text(task, "studentId")));
                page.add(task);
            }
        }
        return Backend.answer(Backend.OK, "", page);
    }

    /**
     * The package's questions, each with the student's answer, its files and score for the task; the
     * answer to a task of the teacher's as his marking holds it ("待批阅" while he has not marked it).
     */
    private static JsonObject answers(Backend b, Map<String, String> form) {
        JsonArray result = new JsonArray();
        for (JsonElement element : select(b.records("packageQuestions"), "packageId", form.get("packageId"))) {
            JsonObject question = element.getAsJsonObject().deepCopy();
            String[] which = {"taskId", form.get("taskId"), "studentId", form.get("studentId"), "questionId", Backend.text(question, "questionId")};
            JsonArray answers = select(b.records("taskAnswers"), which);
            for (JsonElement answer : answers.size() > 0 ? answers : select(b.records("studentAnswers"), which)) {
                question.addProperty("studentAnswer", answer.getAsJsonObject().has("score") ? Backend.text(answer.getAsJsonObject(), "answer") : "待批阅");
                question.add("studentScore", answer.getAsJsonObject().get("score"));
                question.add("url", answer.getAsJsonObject().get("url"));
            }
            result.add(question);
        }
        return Backend.answer(Backend.OK, "", result);
    }

    /** Marks resourceId studied (without one, the whole task); the task is done when all its resources are. */
    private static JsonObject changeStatus(Backend b, Map<String, String> form) {
        JsonArray tasks = select(b.records("studentTasks"), "taskId", form.get("taskId"), "studentId", form.get("studentId"));
        if (tasks.size() == 0) {
            return Backend.answer("2002", "作业不存在", null);
        }
        JsonObject task = tasks.get(0).getAsJsonObject();
        for (JsonElement resource : resources(b, form.get("taskId"), form.get("studentId"))) {
            String id = Backend.text(resource.getAsJsonObject(), "resourceId");
            if (form.get("resourceId") == null || form.get("resourceId").equals(id)) {
                resource.getAsJsonObject().addProperty("status", "005");
            }
        }
        finishIfDone(b, task);
        JsonObject result = new JsonObject();
        result.add("taskStatus", task.get("status"));
        return Backend.answer(Backend.OK, "", result);
    }

    /**
     * answerJson: taskId, packageId, studentId and answerList; choices are scored against the key;
     * the files sent (uploadFile, each named by its question: "<questionId>.jpg" or ".mp3") are the
     * question's answer, their addresses as the app reads them (url, ";" between).
     */
    private static JsonObject saveAnswers(Backend b, Map<String, String> form) {
        JsonObject sent = JsonParser.parseString(form.get("answerJson")).getAsJsonObject();
        String taskId = Backend.text(sent, "taskId");
        String studentId = Backend.text(sent, "studentId");
        JsonArray tasks = select(b.records("studentTasks"), "taskId", taskId, "studentId", studentId);
        if (tasks.size() == 0) {
            return Backend.answer("2002", "作业不存在", null);
        }
        JsonArray stored = b.records("studentAnswers");
        b.data.add("studentAnswers", stored);
        for (JsonElement element : sent.getAsJsonArray("answerList")) {
            JsonObject sentAnswer = element.getAsJsonObject();
            String questionId = Backend.text(sentAnswer, "qustionId");
            String text = Backend.text(sentAnswer, "chooseAnswer") != null ? Backend.text(sentAnswer, "chooseAnswer")
                    : Backend.text(sentAnswer, "choiceAnswer");
            JsonObject answer = new JsonObject();
            answer.addProperty("taskId", taskId);
            answer.addProperty("studentId", studentId);
            answer.addProperty("questionId", questionId);
            answer.addProperty("answer", text == null ? "" : text);
            List<String> files = new ArrayList<>();
            for (String address : form.getOrDefault("uploadFile", "").split("\n")) {
                if (!address.isEmpty() && Backend.fileName(address).startsWith(questionId + ".")) {
                    files.add(b.url() + address);
                }
            }
            answer.addProperty("url", String.join(";", files));
            float score = 0;
            for (JsonElement question : select(b.records("packageQuestions"), "packageId", Backend.text(sent, "packageId"), "questionId", questionId)) {
                if (text != null && text.equals(Backend.text(question.getAsJsonObject(), "answer"))) {
                    score = question.getAsJsonObject().get("scoreTotal").getAsFloat();
                }
            }
            answer.addProperty("score", score);
            replace(stored, answer);
            if (b.first("teacherTasks", "taskId", taskId) != null) {
                markable(b, answer, Backend.text(sent, "packageId"));
            }
        }
        for (JsonElement resource : select(resources(b, taskId, studentId), "category", "C007")) {
            resource.getAsJsonObject().addProperty("status", "005");
        }
        finishIfDone(b, tasks.get(0).getAsJsonObject());
        return Backend.answer(Backend.OK, "提交成功", null);
    }

    /**
     * The answer as the teacher's marking of his task reads it (taskAnswers): with the question's
     * number, type and full score; one the teacher marks himself (correcting) waits without a score.
     */
    private static void markable(Backend b, JsonObject answer, String packageId) {
        JsonObject row = answer.deepCopy();
        for (JsonElement element : select(b.records("packageQuestions"), "packageId", packageId, "questionId", Backend.text(answer, "questionId"))) {
            row.add("questionNum", element.getAsJsonObject().get("questionNum"));
            row.add("questionType", element.getAsJsonObject().get("questionType"));
            row.add("totalScore", element.getAsJsonObject().get("scoreTotal"));
        }
        JsonObject question = b.first("bankQuestions", "id", Backend.text(answer, "questionId"));
        if (question != null && question.get("correcting").getAsBoolean()) {
            row.remove("score");
        }
        replace(b.records("taskAnswers"), row);
    }

    /** Puts answer in records in place of the student's earlier answer to that question of the task. */
    private static void replace(JsonArray records, JsonObject answer) {
        for (JsonElement old : select(records, "taskId", Backend.text(answer, "taskId"), "studentId", Backend.text(answer, "studentId"),
                "questionId", Backend.text(answer, "questionId"))) {
            records.remove(old);
        }
        records.add(answer);
    }

    private static JsonArray resources(Backend b, String taskId, String studentId) {
        return select(b.records("studentTaskResources"), "taskId", taskId, "studentId", studentId);
    }

    /** The task is done once all its resources are: 待批改 (009) while an answer of his with files awaits the teacher's marking, else 已完成 (005). */
    static void finishIfDone(Backend b, JsonObject task) {
        for (JsonElement resource : resources(b, Backend.text(task, "taskId"), Backend.text(task, "studentId"))) {
            if (!"005".equals(Backend.text(resource.getAsJsonObject(), "status"))) {
                return;
            }
        }
        boolean marking = false;
        for (JsonElement answer : select(b.records("taskAnswers"), "taskId", Backend.text(task, "taskId"), "studentId", Backend.text(task, "studentId"))) {
            marking |= !answer.getAsJsonObject().has("score") && !Backend.text(answer.getAsJsonObject(), "url").isEmpty();
        }
        task.addProperty("status", marking ? "009" : "005");
        task.addProperty("statusName", marking ? "待批改" : "已完成");
    }

    /** The records whose fields equal the given values (name, value, name, value ...). */
    private static JsonArray select(JsonArray records, String... fieldsAndValues) {
        JsonArray found = new JsonArray();
        for (JsonElement element : records) {
            boolean match = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                match &= fieldsAndValues[i + 1] != null && fieldsAndValues[i + 1].equals(Backend.text(element.getAsJsonObject(), fieldsAndValues[i]));
            }
            if (match) {
                found.add(element);
            }
        }
        return found;
    }
}
