/*
 * Plain stand-in for the outside handwriting recognition service that MathRecognizer talks to (a
 * WebSocket service that can't be had here), and for the outside page that draws a recognised
 * formula as a picture (MathCanvasView.formulaImageUrl). On 127.0.0.1 it speaks the part of the
 * protocol the recognizer uses: the application key, the HMAC challenge and its check, then
 * recognition requests (strokes as lists of x and y) answered with a LaTeX result. It tells apart
 * only five shapes by their strokes' extents: a closed loop "0", an upright stroke "1", a flat
 * stroke "-", an upright and a flat stroke crossing "+", two flat strokes one above the other "=";
 * strokes read left to right. Anything else is "?". The picture is the LaTeX text drawn in black.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class MathService extends WebSocketServer {

    private final String applicationKey;
    private final String hmacKey;
    /** Each connection's challenge until it is answered, then "ok". */
    private final Map<WebSocket, String> sessions = new HashMap<>();
    private final HttpServer pictures;

    /** Starts on free ports; accepts the one application key, checked with hmacKey. */
    public MathService(String applicationKey, String hmacKey) throws Exception {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.applicationKey = applicationKey;
        this.hmacKey = hmacKey;
        start();
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/", exchange -> {
            String latex = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            BufferedImage image = new BufferedImage(20 + 12 * latex.length(), 30, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.BLACK);
            g.drawString(latex, 10, 20);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        pictures.start();
    }

    /** The address of the formula pictures, as MathCanvasView.formulaImageUrl takes it (%s the LaTeX). */
    public String pictureUrl() {
        return "http://127.0.0.1:" + pictures.getAddress().getPort() + "/png.latex?%s";
    }

    public void close() throws Exception {
        pictures.stop(0);
        stop();
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        sessions.remove(socket);
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String type = Backend.text(message, "type");
        if ("applicationKey".equals(type) && applicationKey.equals(Backend.text(message, "applicationKey"))) {
            String challenge = UUID.randomUUID().toString();
            sessions.put(socket, challenge);
            socket.send("{\"type\":\"hmacChallenge\",\"challenge\":\"" + challenge + "\"}");
        } else if ("hmac".equals(type) && sessions.containsKey(socket)
                && hmac(sessions.get(socket)).equals(Backend.text(message, "hmac"))) {
            sessions.put(socket, "ok");
            socket.send("{\"type\":\"init\",\"result\":\"success\"}");
        } else if ("reset".equals(type) && "ok".equals(sessions.get(socket))) {
            return;
        } else if ("start".equals(type) && "ok".equals(sessions.get(socket))) {
            JsonObject value = new JsonObject();
            value.addProperty("type", "LATEX");
            value.addProperty("value", recognise(message.getAsJsonArray("components")));
            JsonArray results = new JsonArray();
            results.add(value);
            JsonObject result = new JsonObject();
            result.add("results", results);
            JsonObject answer = new JsonObject();
            answer.addProperty("type", "mathResult");
            answer.add("result", result);
            socket.send(answer.toString());
        } else {
            socket.send("{\"type\":\"error\",\"message\":\"refused\"}");
        }
    }

    private String hmac(String challenge) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec((applicationKey + hmacKey).getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(challenge.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The strokes' symbols, left to right (each stroke's box: left, top, right, bottom, and whether it closes). */
    static String recognise(JsonArray components) {
        List<int[]> strokes = new ArrayList<>();
        for (JsonElement element : components) {
            JsonArray xs = element.getAsJsonObject().getAsJsonArray("x");
            JsonArray ys = element.getAsJsonObject().getAsJsonArray("y");
            int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, 0};
            for (int i = 0; i < xs.size(); i++) {
                box[0] = Math.min(box[0], xs.get(i).getAsInt());
                box[1] = Math.min(box[1], ys.get(i).getAsInt());
                box[2] = Math.max(box[2], xs.get(i).getAsInt());
                box[3] = Math.max(box[3], ys.get(i).getAsInt());
            }
            int size = Math.max(box[2] - box[0], box[3] - box[1]);
            int gap = Math.abs(xs.get(0).getAsInt() - xs.get(xs.size() - 1).getAsInt())
                    + Math.abs(ys.get(0).getAsInt() - ys.get(ys.size() - 1).getAsInt());
            box[4] = xs.size() > 2 && gap * 4 < size ? 1 : 0;
            strokes.add(box);
        }
        strokes.sort((a, b) -> a[0] - b[0]);
        StringBuilder latex = new StringBuilder();
        for (int i = 0; i < strokes.size(); i++) {
            int[] box = strokes.get(i);
            int[] next = i + 1 < strokes.size() ? strokes.get(i + 1) : null;
            boolean overlaps = next != null && next[0] <= box[2];
            if (overlaps && shape(box).equals("-") && shape(next).equals("-")) {
                latex.append('=');
                i++;
            } else if (overlaps && (shape(box) + shape(next)).matches("-1|1-")) {
                latex.append('+');
                i++;
            } else {
                latex.append(shape(box));
            }
        }
        return latex.toString();
    }

    private static String shape(int[] box) {
        int width = box[2] - box[0];
        int height = box[3] - box[1];
        if (box[4] == 1) {
            return "0";
        }
        return height > 2 * width ? "1" : width > 2 * height ? "-" : "?";
    }
}
