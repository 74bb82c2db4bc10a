/*
 * Stand-in for the app's backend (the servers behind ApiRequests' mainApiUrl, questionApiUrl,
 * taskApiUrl and pointsApiUrl), which can't be had. A small HTTP server on the JDK's built-in
 * server, bound to 127.0.0.1 on a free port. It holds its records in memory, loaded from the JSON
 * data file it is started with, and answers the paths the app's jobs call in the envelope that
 * ResponseResult parses: {"code": "2000" on success, "msg": text shown to the user, "result": data}.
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    /** One path's work: the form (query and body fields) in, the answer envelope out. */
    public interface Route {
        JsonObject answer(Map<String, String> form);
    }

    static final String OK = "2000";
    static final String LOGIN_FAILED = "2001";

    private final HttpServer server;
    final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();

    private Backend(JsonObject data) throws IOException {
        this.data = data;
        route("/api/login", this::login);
        ResourceRoutes.register(this);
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


    /** Answers path (e.g. "/api/login") with route. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Root address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Points the app's four bases (ApiRequests) at this server. */
    public void serveApp() {
        ApiRequests.mainApiUrl = url() + "api/";
        ApiRequests.questionApiUrl = url() + "question/";
        ApiRequests.taskApiUrl = url() + "task/api/";
        ApiRequests.pointsApiUrl = url();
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
        String request = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        readForm(request, form);
        if (request.startsWith("{")) {
            // a JSON body: its top-level fields, primitives as text and the rest as JSON
            for (Map.Entry<String, JsonElement> field : JsonParser.parseString(request).getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                form.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        Route route = routes.get(exchange.getRequestURI().getPath());
        for (JsonElement file : route == null ? records("files") : new JsonArray()) {
            // a file of the records (e.g. a resource to download): {"path": "/files/...", "text": ...}
            if (exchange.getRequestURI().getPath().equals(text(file.getAsJsonObject(), "path"))) {
                byte[] bytes = text(file.getAsJsonObject(), "text").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
        }
        if (route == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject answer = route.answer(form);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** userKey is the phone, user number or user name; userPassword the MD5 of the password. */
    private JsonObject login(Map<String, String> form) {
        String key = form.get("userKey");
        String password = form.get("userPassword");
        for (JsonElement element : records("users")) {
            JsonObject user = element.getAsJsonObject();
            if (key != null && (key.equals(text(user, "phone")) || key.equals(text(user, "userNo"))
                    || key.equals(text(user, "userName")))) {
                if (password == null || !password.equalsIgnoreCase(text(user, "password"))) {
                    break;
                }
                JsonObject record = user.deepCopy();
                record.remove("password");
                return answer(OK, "登录成功", record);
            }
        }
        return answer(LOGIN_FAILED, "用户名或密码错误", null);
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
        if (encoded != null && encoded.startsWith("--")) {
            // multipart: each part's field, a file part as its file name
            for (String part : encoded.split("\r\n--")) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (head > 0 && m.find() && m.start() < head) {
                    form.put(m.group(1), m.group(3) != null ? m.group(3) : part.substring(head + 4));
                }
            }
        }
        if (encoded == null || encoded.isEmpty() || encoded.startsWith("{") || encoded.startsWith("--")) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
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
