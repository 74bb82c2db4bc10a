/*
 * Talks to a handwriting math recognition service over a WebSocket. connect opens the socket and
 * onOpen sends the application key. The service then answers with an HMAC challenge handled in
 * handleMessage, and an exact init-success message resets the retry count and calls onInitialized.
 * sendStrokes submits strokes, and a mathResult message hands its first value to onResult. Socket
 * errors and error messages reconnect until the retry limit and then call onRetryFailed; onResult,
 * onInitialized and onRetryFailed are empty hooks for subclasses and run on the socket's thread.
 */
package com.almevel.math;

import android.text.TextUtils;

import com.almevel.entity.MessageBean;
import com.almevel.entity.RequestBean;
import com.almevel.utils.JsonUtils;
import com.almevel.utils.ListUtils;
import com.almevel.utils.LogUtil;
import com.almevel.views.canvasview.SerializablePath;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class MathRecognizer {

    WebSocketClient socket;
    /**
     * One request object is reused; each sendStrokes call replaces its components.
     */
    RequestBean request = new RequestBean();
    /**
     * Set to 961 when the socket opens, 563 after init success, and back to 564 on an error, a
     * failed connect or disconnect.
     */
    private int connectionState = 564;
    /**
     * Counts connect calls since the last init success. With the greater-than-3 test, four
     * attempts in a row can fail before onRetryFailed is called: errors at counts 1, 2 and 3
     * retry, and the error at count 4 gives up.
     */
    private int retryCount = 0;

    /**
     * 处理服务返回的消息
     * @param messageBean
     */
    private void handleMessage(MessageBean messageBean) {

        if (messageBean == null)
            return;

        // Messages without a type are ignored, as are types that no branch below matches.
        if (TextUtils.isEmpty(messageBean.getType())) {
            return;
        }
        if ("hmacChallenge".equals(messageBean.getType())) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "hmac");
            map.put("applicationKey", "YOUR_APPLICATION_KEY");
            map.put("challenge", messageBean.getChallenge());
            // The reply echoes the challenge and signs it with computeHmac.
            map.put("hmac", computeHmac("YOUR_APPLICATION_KEY",
                    "YOUR_HMAC_KEY", messageBean.getChallenge()));
            sendText(JsonUtils.toJson(map));
        } else if ("mathResult".equals(messageBean.getType())) {
            // Only the first candidate's value is passed on.
            String result = messageBean.getResult().getResults().get(0).getValue();
            onResult(result);
        } else if ("error".equals(messageBean.getType())) {
            // Same limit as onError: the old socket is closed and a new one opened until
            // retryCount exceeds 3.
            if (retryCount > 3) {
                onRetryFailed();
            } else {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connect();
            }
        }
    }

    private void sendText(String text) {
        try {
            // Send failures, for example while the socket is not yet open, are only printed, so
            // the text is dropped rather than queued.
            socket.send(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configuration model
     */
    public static String cloudUrl = "wss://cloud.myscript.com"; // 识别服务的地址(协议://主机[:端口])，可改为指向本机
    private static final String APPLICATION_KEY = "YOUR_APPLICATION_KEY";
    private static final String HMAC_KEY = "YOUR_HMAC_KEY";


    @SuppressWarnings("deprecation")
    String computeHmac(String applicationKey, String hmacKey, String challenge) {

        // The MAC key is the bytes of both keys joined together, in the platform default charset;
        // the challenge is the data that gets signed.
        String dataString = applicationKey + hmacKey;
        String hmac = "";
        try {
            SecretKey key = new SecretKeySpec(dataString.getBytes(), "HmacSHA512");
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(key);
            byte[] bytes = mac.doFinal(challenge.getBytes());
            // HmacSHA512 gives 64 bytes, so the hex string is 128 lowercase characters.
            hmac = new String(Hex.encodeHex(bytes));
        } catch (Exception e) {
            // Any failure in the crypto calls reaches the caller as an unchecked exception.
            throw new RuntimeException(e);
        }
        return hmac;
    }


    public void connect() {
        try {

            // The URI is cloudUrl plus the fixed math endpoint path; no extra headers are sent and
            // the connect timeout is 10000 ms.
            socket = new WebSocketClient(new URI(cloudUrl + "/api/v3.0/recognition/ws/math"), new org.java_websocket.drafts.Draft_6455(), null, 10000) {
                /**
                 * Callback on session closed
                 */
                @Override
                public void onClose(int code, String reason, boolean remote) {
                    LogUtil.logDebug(code+"---"+reason+"---"+remote);
                }

                /**
                 * Use this method to manage websocket error
                 */
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    connectionState = 564;
                    if (retryCount > 3) {
                        onRetryFailed();
                    } else {
                        try {
                            socket.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        // Qualified so the outer connect builds a new client; a bare connect here
                        // would call WebSocketClient.connect on this same client.
                        MathRecognizer.this.connect();
                    }
                }

                /**
                 * Callback on text message
                 */
                @Override
                public void onMessage(String message) {
                    LogUtil.logDebug("message:" + message);
                    // Only this exact string counts as init success; any other spelling goes
                    // through JSON parsing and handleMessage.
                    if ("{\"type\":\"init\",\"result\":\"success\"}".equals(message)) {
                        connectionState = 563;
                        retryCount = 0;
                        onInitialized();
                    } else {
                        MessageBean m = JsonUtils.fromJson(message, MessageBean.class);
                        handleMessage(m);
                    }
                }

                /**
                 * Callback on session opened
                 */
                @Override
                public void onOpen(ServerHandshake handshake) {
                    connectionState = 961;
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "applicationKey");
                    map.put("applicationKey", APPLICATION_KEY);
                    // The key is sent first; the challenge reply follows only after the server's
                    // hmacChallenge message.
                    sendText(JsonUtils.toJson(map));
                }
            };
            // The client connects on its own thread, and the count rises once per attempt; a
            // malformed URI lands in the catch without any retry.
            socket.connect();
            retryCount++;
        } catch (Exception e) {
            e.printStackTrace();
            connectionState = 564;
        }
    }

    public void onResult(String result) {

    }

    public void sendStrokes(List<SerializablePath> list) {
        // Every call resets the service and then sends the full stroke set; a null or empty list
        // sends only the reset.
        sendText("{ \"type\":\"reset\" }");
        if (!ListUtils.isEmpty(list)) {
            List<RequestBean.ComponentsBean> components = new ArrayList<>();
            for (SerializablePath path : list) {
                RequestBean.ComponentsBean componentsBean = new RequestBean.ComponentsBean();
                for (float[] point : path.pathPoints) {
                    // Coordinates are truncated to int, so (12.7, 3.2) becomes (12, 3).
                    componentsBean.addPoint((int) point[0], (int) point[1]);
                }
                components.add(componentsBean);
            }
            request.setComponents(components);
            sendText(JsonUtils.toJson(request));
            LogUtil.logDebug(JsonUtils.toJson(request));
        }
    }

    public void onRetryFailed() {

    }

    public void onInitialized() {

    }

    /**
     * The state is reset even when closing fails, for example when connect never created a socket.
     */
    public void disconnect() {
        try {
            socket.close();
            connectionState = 564;
        } catch (Exception e) {
            e.printStackTrace();
            connectionState = 564;
        }
    }
}
