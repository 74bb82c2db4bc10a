/*
 * Plain stand-in for the teacher's classroom PC, a host program that commands the students'
 * tablets and can't be had. It speaks just the classic SignalR over server-sent events that
 * SignalrClient uses, on 127.0.0.1 (free port) under /signalr/: negotiate hands a connection token,
 * connect keeps the event stream open (it says "initialized" first), start and abort answer, send
 * keeps what a student sends. command(json) pushes one classroom command (the JSON the app's
 * ClassSignalHandler reads) to every open stream as a call of the hub CommandHub.
 * The older TCP path: startTcp() listens on 127.0.0.1 for one student's tablet (or, with a multicast
 * group, where announcements to it leave this machine from; announce() sends one, kept on this
 * machine, as the tablets' search receives it); each packet either
 * way is "**_", the body's length (4 bytes, low byte first) and the body, the command JSON in
 * Base64. tell(json) sends one command; what the student sends goes to received too. Over HTTP it
 * also hands out question files (share) and takes the students' answer uploads (LANServer.aspx,
 * a multipart form; the answer is the uploaded file's address).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class ClassroomPc {

    private final HttpServer server;
    private final List<OutputStream> streams = new CopyOnWriteArrayList<>();
    /** Connection token -> the student's headers (userId, classId) at negotiate. */
    final Map<String, String> students = new ConcurrentHashMap<>();
    /** What the students sent (each hub call's first argument). */
    final List<String> received = new CopyOnWriteArrayList<>();
    private int messageId;

    public ClassroomPc() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/signalr/", this::handle);
        server.createContext("/files/", exchange -> {
            byte[] file = files.get(exchange.getRequestURI().getPath());
            if (file == null) {
                reply(exchange, 404, "");
                return;
            }
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
        });
        server.createContext("/LANServer.aspx", exchange -> {
            String name = "/files/answer" + files.size() + ".png";
            files.put(name, readAll(exchange.getRequestBody()));
            reply(exchange, 200, "http://127.0.0.1:" + port() + name);
        });
        server.start();
    }

    /** The files handed out and uploaded, by path. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Hands out file at /files/name; returns its address. */
    public String share(String name, File file) throws IOException {
        files.put("/files/" + name, Files.readAllBytes(file.toPath()));
        return "http://127.0.0.1:" + port() + "/files/" + name;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private ServerSocket tcp;
    private volatile Socket student;

    /** Listens for the student's TCP connection; returns the port. */
    public int startTcp() throws IOException {
        return startTcp(InetAddress.getByName("127.0.0.1"));
    }

    /** Listens for the student's TCP connection where the announcements to the multicast group come from; returns the port. */
    public int startTcp(InetSocketAddress group) throws IOException {
        try (DatagramSocket route = new DatagramSocket()) {
            route.connect(group);
            return startTcp(route.getLocalAddress());
        }
    }

    /** Announces the class to the multicast group, from the TCP path's address: "KZ:1:class:address:port". It stays on this machine. */
    public void announce(String classId, InetSocketAddress group) throws IOException {
        try (MulticastSocket socket = new MulticastSocket(new InetSocketAddress(tcp.getInetAddress(), 0))) {
            socket.setTimeToLive(0);
            byte[] text = ("KZ:1:" + classId + ":" + tcp.getInetAddress().getHostAddress() + ":" + tcp.getLocalPort()).getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(text, text.length, group));
        }
    }

    private int startTcp(InetAddress address) throws IOException {
        tcp = new ServerSocket(0, 1, address);
        new Thread(() -> {
            try {
                Socket socket = tcp.accept();
                student = socket;
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[7];
                while (true) {
                    in.readFully(header);
                    byte[] body = new byte[ByteBuffer.wrap(header, 3, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                    in.readFully(body);
                    received.add(new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8));
                }
            } catch (IOException closed) {
                // the student or the test ended the connection
            }
        }).start();
        return tcp.getLocalPort();
    }

    public boolean hasTcpStudent() {
        return student != null;
    }

    /** Sends one command over TCP. */
    public void tell(String json) throws IOException {
        byte[] body = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
        ByteBuffer packet = ByteBuffer.allocate(7 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        packet.put("**_".getBytes(StandardCharsets.UTF_8)).putInt(body.length).put(body);
        student.getOutputStream().write(packet.array());
        student.getOutputStream().flush();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public boolean hasStream() {
        return !streams.isEmpty();
    }

    /** Pushes one command to the connected students. */
    public synchronized void command(String json) {
        JsonObject call = new JsonObject();
        call.addProperty("H", "CommandHub");
        call.addProperty("M", "receive");
        JsonArray arguments = new JsonArray();
        arguments.add(json);
        call.add("A", arguments);
        JsonObject message = new JsonObject();
        message.addProperty("C", String.valueOf(++messageId));
        JsonArray calls = new JsonArray();
        calls.add(call);
        message.add("M", calls);
        for (OutputStream stream : streams) {
            try {
                event(stream, message.toString());
            } catch (IOException gone) {
                streams.remove(stream);
            }
        }
    }

    public void stop() {
        for (OutputStream stream : streams) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        server.stop(0);
        try {
            if (tcp != null) {
                tcp.close();
            }
            if (student != null) {
                student.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/signalr/".length());
        String token = field(exchange.getRequestURI().getRawQuery(), "connectionToken");
        if ("negotiate".equals(name)) {
            token = UUID.randomUUID().toString();
            students.put(token, exchange.getRequestHeaders().getFirst("userId") + "/"
                    + exchange.getRequestHeaders().getFirst("classId"));
            reply(exchange, 200, "{\"ConnectionToken\":\"" + token + "\",\"ConnectionId\":\"" + token
                    + "\",\"DisconnectTimeout\":30,\"ProtocolVersion\":\"1.5\"}");
        } else if (token == null || !students.containsKey(token)) {
            reply(exchange, 400, "");
        } else if ("connect".equals(name) || "reconnect".equals(name)) {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
            exchange.sendResponseHeaders(200, 0);
            OutputStream stream = exchange.getResponseBody();
            event(stream, "initialized");
            streams.add(stream);
        } else if ("start".equals(name)) {
            reply(exchange, 200, "{\"Response\":\"started\"}");
        } else if ("send".equals(name)) {
            String form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            JsonObject call = JsonParser.parseString(field(form, "data")).getAsJsonObject();
            received.add(call.getAsJsonArray("A").get(0).getAsString());
            reply(exchange, 200, "{\"I\":\"" + call.get("I").getAsString() + "\"}");
        } else {
            // abort: the student leaves
            students.remove(token);
            reply(exchange, 200, "");
        }
    }

    private static void event(OutputStream stream, String data) throws IOException {
        stream.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        stream.flush();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String field(String encoded, String name) throws IOException {
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }
}
