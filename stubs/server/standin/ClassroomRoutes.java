/*
 * The stand-in backend's paths for the live classroom (the teacher's remote control): the
 * teacher's open lesson, its tasks, the students of its class and the points they are awarded in
 * class (awards {classId, historyId, studentId, award, reason}). Records: data/classroom.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ClassroomRoutes {

    private ClassroomRoutes() {
    }

    static void register(Backend b) {
        // the lesson the teacher (userId) holds now; none: an empty result
        b.route("/api/teachingTask/getTeachingInfo", form -> {
            JsonObject found = null;
            for (JsonElement teaching : b.records("teachings")) {
                if (Backend.text(teaching.getAsJsonObject(), "userId").equals(form.get("userId"))) {
                    found = teaching.getAsJsonObject();
                }
            }
            return Backend.answer(Backend.OK, "", found);
        });
        // the tasks of the lesson (historyId)
        b.route("/api/teachingTask/getTask", form -> {
            JsonArray tasks = new JsonArray();
            for (JsonElement task : b.records("teachingTasks")) {
                if (Backend.text(task.getAsJsonObject(), "historyId").equals(form.get("historyId"))) {
                    tasks.add(task);
                }
            }
            return Backend.answer(Backend.OK, "", tasks);
        });
        // the students of the class (classId); count > 0 picks that many of them (random call)
        b.route("/api/teachingTask/getStudentInfos", form -> {
            JsonArray students = new JsonArray();
            for (JsonElement schoolClass : b.records("classes")) {
                if (!Backend.text(schoolClass.getAsJsonObject(), "classId").equals(form.get("classId"))) {
                    continue;
                }
                for (JsonElement uid : schoolClass.getAsJsonObject().getAsJsonArray("students")) {
                    for (JsonElement user : b.records("users")) {
                        JsonObject record = user.getAsJsonObject();
                        if (uid.getAsString().equals(Backend.text(record, "uid"))) {
                            JsonObject student = new JsonObject();
                            student.addProperty("userId", uid.getAsString());
                            student.addProperty("personName", Backend.text(record, "realName"));
                            student.addProperty("userNo", Backend.text(record, "userNo"));
                            student.addProperty("userHead", Backend.text(record, "head"));
                            student.addProperty("award", awarded(b, form.get("classId"), uid.getAsString()));
                            students.add(student);
                        }
                    }
                }
            }
            int count = form.get("count") == null ? 0 : Integer.parseInt(form.get("count"));
            while (count > 0 && students.size() > count) {
                students.remove((int) (Math.random() * students.size()));
            }
            return Backend.answer(Backend.OK, "", students);
        });
        // stuId: the students' uids, each followed by a comma; each gets award points
        b.route("/api/teachingTask/addScore", form -> {
            JsonArray awards = b.records("awards");
            if (!b.data.has("awards")) {
                b.data.add("awards", awards);
            }
            for (String studentId : form.get("stuId").split(",")) {
                if (studentId.isEmpty()) {
                    continue;
                }
                JsonObject award = new JsonObject();
                award.addProperty("classId", form.get("classId"));
                award.addProperty("historyId", form.get("historyId"));
                award.addProperty("studentId", studentId);
                award.addProperty("award", Integer.parseInt(form.get("award")));
                award.addProperty("reason", form.get("reason"));
                awards.add(award);
            }
            return Backend.answer(Backend.OK, "加分成功", null);
        });
    }

    /** The points the student was awarded in the class. */
    private static int awarded(Backend b, String classId, String studentId) {
        int sum = 0;
        for (JsonElement award : b.records("awards")) {
            JsonObject record = award.getAsJsonObject();
            if (Backend.text(record, "classId").equals(classId) && Backend.text(record, "studentId").equals(studentId)) {
                sum += record.get("award").getAsInt();
            }
        }
        return sum;
    }
}
