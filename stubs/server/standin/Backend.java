/*
 * Stand-in for the app's backend (the servers behind ApiRequests' mainApiUrl, questionApiUrl,
 * taskApiUrl and pointsApiUrl), which can't be had. A small HTTP server on the JDK's built-in
 * server, bound to 127.0.0.1 on a free port. It holds its records in memory, loaded from the JSON
 * data file it is started with, keeps the files uploaded to it and serves them, and answers the
 * paths the app's jobs call in the envelope that ResponseResult parses: {"code": "2000" on success,
 * "msg": text shown to the user, "result": data}.
 * serveApp() points ApiRequests' bases at it. Each area's paths are registered by a class of its
 * own (XxxRoutes.register(this)); its records are in data/*.json beside the main data file.
 */
package standin;

import com.almevel.api.ApiRequests;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** One path's work: the form (query and body fields) in, the answer envelope out. */
    public interface Route {
        JsonObject answer(Map<String, String> form);
    }

    static final String OK = "2000";
    static final String LOGIN_FAILED = "2001";
    /** A token this server did not hand out, or one a newer login of the same user replaced. */
    static final String TOKEN_INVALID = "4001";

    private final HttpServer server;
    final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    /** Tokens handed out at login, to their user's uid. */
    private final Map<String, String> tokens = new HashMap<>();
    /** The bytes of each uploaded file (a multipart file part) and saved micro-lesson's page (ShellRoutes), by the path they are served at. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** The keys of the files uploaded to the Qiniu host (ResourceRoutes), to their addresses. */
    final Map<String, String> uploadKeys = new HashMap<>();

    private Backend(JsonObject data) throws IOException {
        this.data = data;
        route("/api/login", this::login);
        route("/api/version/getAndroidVersion", form -> answer(OK, "", first("versions", "channel", form.get("channel"))));
        route("/api/edu/getStudyDate", this::studyDate);
        route("/api/activity/list", this::activities);
        route("/api/edu/getTeachSchoolGradeClass", form -> schoolOf(form, "teachers"));
        route("/api/edu/getStudentSchool", form -> schoolOf(form, "students"));
        route("/api/UserPointRule/getUserPoint.do", this::userPoint);
        OpenTaskRoutes.register(this);
        ImRoutes.register(this);
        TaskStudentRoutes.register(this);
        AnalysisRoutes.register(this);
        ClassroomRoutes.register(this);
        TaskTeacherRoutes.register(this);
        ResourceRoutes.register(this);
        ShellRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Loads dataFile, then every *.json of the folder data/ beside it (the records of the jobs),
     * adding their lists to those of the same name.
     */
    public static Backend start(File dataFile) throws IOException {
        JsonObject data = read(dataFile);
        File[] more = new File(dataFile.getParentFile(), "data").listFiles((dir, name) -> name.endsWith(".json"));
        if (more != null) {
            Arrays.sort(more);
            for (File file : more) {
                for (Map.Entry<String, JsonElement> list : read(file).entrySet()) {
                    if (!data.has(list.getKey())) {
                        data.add(list.getKey(), new JsonArray());
                    }
                    data.getAsJsonArray(list.getKey()).addAll(list.getValue().getAsJsonArray());
                }
            }
        }
        return new Backend(data);
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }


    /**
     * Answers path (e.g. "/api/login") with route. Where two areas answer one path, the later
     * route answers first, and an earlier one answers what it leaves (returns null for).
     */
    public void route(String path, Route route) {
        Route earlier = routes.get(path);
        routes.put(path, earlier == null ? route : form -> {
            JsonObject answer = route.answer(form);
            return answer != null ? answer : earlier.answer(form);
        });
    }

    /** Root address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's four bases (ApiRequests) and its upload host at this server. */
    public void serveApp() {
        ApiRequests.mainApiUrl = url() + "api/";
        ApiRequests.questionApiUrl = url() + "question/";
        ApiRequests.taskApiUrl = url() + "task/api/";
        ApiRequests.pointsApiUrl = url();
        com.almevel.activity.uploadres.UploadManager.uploadUrl = url(); // the Qiniu uploads (ResourceRoutes)
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(new File(args[0]));
        System.out.println("mainApiUrl=" + backend.url() + "api/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), form);
        byte[] sent = readAll(exchange.getRequestBody());
        String request = new String(sent, StandardCharsets.UTF_8);
        if (request.startsWith("--")) {
            readParts(new String(sent, StandardCharsets.ISO_8859_1), form);
        } else {
            readForm(request, form);
        }
        if (request.startsWith("{")) {
            // a JSON body: its top-level fields, primitives as text and the rest as JSON
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(request).getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                form.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        Route route = routes.get(exchange.getRequestURI().getPath());
        // the root is the upload host (ResourceRoutes): its token is the upload's, not a login's
        String token = exchange.getRequestURI().getPath().equals("/") ? null : form.get("token");
        JsonObject answer = route == null ? null : token != null && !token.isEmpty() && !tokens.containsKey(token)
                ? answer(TOKEN_INVALID, "登录已失效，请重新登录", null) : route.answer(form);
        // an uploaded file, or a file of the records (e.g. a resource to download): {"path": "/files/...", "text": ...}
        byte[] file = route == null ? uploads.get(exchange.getRequestURI().getRawPath()) : null;
        for (JsonElement record : route == null ? records("files") : new JsonArray()) {
            if (exchange.getRequestURI().getPath().equals(text(record.getAsJsonObject(), "path"))) {
                file = text(record.getAsJsonObject(), "text").getBytes(StandardCharsets.UTF_8);
            }
        }
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** userKey is the mobile, user number or user name; userPassword the MD5 of the password. */
    private JsonObject login(Map<String, String> form) {
        String key = form.get("userKey");
        String password = form.get("userPassword");
        for (JsonElement element : records("users")) {
            JsonObject user = element.getAsJsonObject();
            if (key != null && (key.equals(text(user, "mobile")) || key.equals(text(user, "userNo"))
                    || key.equals(text(user, "userName")))) {
                if (password == null || !password.equalsIgnoreCase(text(user, "password"))) {
                    break;
                }
                return answer(OK, "登录成功", signedIn(user));
            }
        }
        return answer(LOGIN_FAILED, "用户名或密码错误", null);
    }

    /** What login answers: the user without the password, a new token, and the school with the user's classes. */
    JsonObject signedIn(JsonObject user) {
        JsonObject record = user.deepCopy();
        record.remove("password");
        String token = UUID.randomUUID().toString();
        tokens.values().remove(text(user, "uid")); // a newer login replaces the user's token
        tokens.put(token, text(user, "uid"));
        record.addProperty("token", token);
        int identity = user.getAsJsonObject("identity").get("identity").getAsInt();
        if (identity == 1) {
            record.add("teacherInfo", school(user, "teachers"));
        } else if (identity == 2) {
            record.add("studentInfo", school(user, "students"));
        }
        return record;
    }

    /** The school of the user whose uid and login token are sent, with the classes that list the user among members. */
    private JsonObject schoolOf(Map<String, String> form, String members) {
        String uid = form.get("uid");
        JsonObject user = first("users", "uid", uid);
        if (user == null || !uid.equals(tokens.get(form.get("token")))) {
            return answer(LOGIN_FAILED, "登录已失效，请重新登录", null);
        }
        return answer(OK, "", school(user, members));
    }

    private JsonObject school(JsonObject user, String members) {
        JsonObject school = first("schools", "schoolId", text(user, "schoolId")).deepCopy();
        JsonArray classes = new JsonArray();
        for (JsonElement element : records("classes")) {
            JsonObject schoolClass = element.getAsJsonObject();
            if (schoolClass.getAsJsonArray(members).contains(user.get("uid"))) {
                JsonObject copy = schoolClass.deepCopy();
                copy.remove("teachers");
                copy.remove("students");
                copy.addProperty("studentCount", String.valueOf(schoolClass.getAsJsonArray("students").size()));
                classes.add(copy);
            }
        }
        school.add("classes", classes);
        return school;
    }

    /** The study year and period that today falls in. */
    private JsonObject studyDate(Map<String, String> form) {
        String today = LocalDate.now().toString();
        JsonObject current = null;
        for (JsonElement element : records("studyDates")) {
            JsonObject period = element.getAsJsonObject();
            if (text(period, "start").compareTo(today) <= 0) {
                current = period;
            }
        }
        return current == null ? answer("2002", "暂无学年信息", null) : answer(OK, "", current);
    }

    /** Banners for the device type (activityType) and the user's identity. */
    private JsonObject activities(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (JsonElement element : records("activities")) {
            JsonObject activity = element.getAsJsonObject();
            if (text(activity, "activityType").equals(form.get("activityType"))
                    && text(activity, "userIdentity").equals(form.get("userIdentity"))) {
                list.add(activity);
            }
        }
        return answer(OK, "", list);
    }

    /** The sum of the user's points. */
    private JsonObject userPoint(Map<String, String> form) {
        int point = 0;
        for (JsonElement element : records("points")) {
            JsonObject record = element.getAsJsonObject();
            if (text(record, "userId").equals(form.get("userId"))) {
                point += record.get("point").getAsInt();
            }
        }
        JsonObject score = new JsonObject();
        score.addProperty("point", point);
        return answer(OK, "", score);
    }

    /** The first record in list name whose field equals value, or null. */
    JsonObject first(String name, String field, String value) {
        for (JsonElement element : records(name)) {
            if (value != null && value.equals(text(element.getAsJsonObject(), field))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray records(String name) {
        JsonArray array = data.getAsJsonArray(name);
        return array == null ? new JsonArray() : array;
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static JsonObject answer(String code, String msg, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("result", result);
        return answer;
    }

    private static void readForm(String encoded, Map<String, String> form) throws IOException {
        if (encoded == null || encoded.isEmpty() || encoded.startsWith("{")) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * A multipart body, one char a byte: each field's text; each file part's bytes kept in uploads,
     * the field holding the address they are served at, relative to url() ("files/<id>/<file
     * name>"); several files under one field name: their addresses, a line each.
     */
    private void readParts(String body, Map<String, String> form) throws IOException {
        String boundary = "\r\n" + body.substring(0, body.indexOf("\r\n"));
        for (String part : ("\r\n" + body).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?")
                    .matcher(end < 0 ? "" : new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (!m.find()) {
                continue;
            }
            byte[] content = part.substring(end + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (m.group(3) == null) {
                form.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            } else {
                String address = "files/" + UUID.randomUUID() + "/" + URLEncoder.encode(m.group(3), "UTF-8").replace("+", "%20");
                uploads.put("/" + address, content);
                form.merge(m.group(1), address, (earlier, later) -> earlier + "\n" + later);
            }
        }
    }

    /** The file name at the end of an upload's address. */
    static String fileName(String address) {
        try {
            return URLDecoder.decode(address.substring(address.lastIndexOf('/') + 1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
