// Stand-in for the classic ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry here serves: a hub connection speaking the classic protocol over server-sent events.
// start: GET negotiate (token and timeouts), GET connect (the event stream; "initialized" opens it),
// GET start; hub calls are POSTed to send; a broken stream is retried with GET reconnect until the
// disconnect timeout, then the connection closes; stop POSTs abort.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public class HubConnection {
    private static final String PROTOCOL = "1.5";

    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, HubProxy> proxies = new LinkedHashMap<>();
    private final Map<String, SignalRFuture<Void>> pending = new HashMap<>();
    private Credentials credentials;
    private ErrorCallback onError;
    private Runnable onConnected, onClosed, onReconnected, onReconnecting;
    private MessageReceivedHandler onReceived;
    private StateChangedCallback onStateChanged;
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private ServerSentEventsTransport transport;
    private SignalRFuture<Void> startFuture;
    private HttpURLConnection stream;
    private String connectionToken, messageId, groupsToken;
    private int disconnectTimeout = 30000;
    private int invocationId;

    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String base = url.endsWith("/") ? url : url + "/";
        this.url = useDefaultUrl ? base + "signalr/" : base;
        this.queryString = queryString;
        this.logger = logger;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(this, hubName);
        proxies.put(hubName.toLowerCase(), proxy);
        return proxy;
    }

    public void error(ErrorCallback callback) { onError = callback; }
    public void connected(Runnable callback) { onConnected = callback; }
    public void closed(Runnable callback) { onClosed = callback; }
    public void reconnected(Runnable callback) { onReconnected = callback; }
    public void reconnecting(Runnable callback) { onReconnecting = callback; }
    public void received(MessageReceivedHandler handler) { onReceived = handler; }
    public void stateChanged(StateChangedCallback callback) { onStateChanged = callback; }

    public ConnectionState getState() {
        return state;
    }

    public SignalRFuture<Void> start(ServerSentEventsTransport sseTransport) {
        transport = sseTransport;
        startFuture = new SignalRFuture<>();
        setState(ConnectionState.Connecting);
        new Thread("signalr-sse") {
            @Override
            public void run() {
                runConnection();
            }
        }.start();
        return startFuture;
    }

    public void stop() {
        if (state == ConnectionState.Disconnected) {
            return;
        }
        try {
            if (connectionToken != null) {
                request("POST", command("abort"), "");
            }
        } catch (IOException e) {
            logger.log("abort failed: " + e, LogLevel.Verbose);
        }
        disconnect();
    }

    private void runConnection() {
        try {
            JsonObject negotiation = new JsonParser().parse(request("GET", url + "negotiate?clientProtocol=" + PROTOCOL
                    + "&connectionData=" + encode(connectionData()) + extraQuery(), null)).getAsJsonObject();
            connectionToken = negotiation.get("ConnectionToken").getAsString();
            if (negotiation.has("DisconnectTimeout")) {
                disconnectTimeout = (int) (negotiation.get("DisconnectTimeout").getAsDouble() * 1000);
            }
        } catch (Exception e) {
            fail(new Exception("NegotiationException: " + e, e));
            return;
        }
        long lostAt = 0;
        while (state != ConnectionState.Disconnected) {
            boolean reconnect = state == ConnectionState.Reconnecting;
            try {
                String path = command(reconnect ? "reconnect" : "connect")
                        + (messageId != null ? "&messageId=" + encode(messageId) : "")
                        + (groupsToken != null ? "&groupsToken=" + encode(groupsToken) : "");
                stream = open("GET", path);
                stream.setReadTimeout(disconnectTimeout);
                transport.receive(stream, new ServerSentEventsTransport.DataReceiver() {
                    @Override
                    public void onData(String data) {
                        handleData(data);
                    }
                });
            } catch (Exception e) {
                if (state == ConnectionState.Connecting) {
                    fail(e);
                    return;
                }
            }
            if (state == ConnectionState.Connected) {
                lostAt = System.currentTimeMillis();
                setState(ConnectionState.Reconnecting);
                run(onReconnecting);
            } else if (state == ConnectionState.Connecting) {
                fail(new IOException("the stream ended before it was initialized"));
                return;
            } else if (state == ConnectionState.Reconnecting) {
                if (System.currentTimeMillis() - lostAt > disconnectTimeout) {
                    disconnect();
                    return;
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    disconnect();
                    return;
                }
            }
        }
    }

    private void handleData(String data) {
        if ("initialized".equals(data)) {
            if (state == ConnectionState.Reconnecting) {
                setState(ConnectionState.Connected);
                run(onReconnected);
            } else if (state == ConnectionState.Connecting) {
                try {
                    request("GET", command("start"), null);
                } catch (IOException e) {
                    fail(e);
                    return;
                }
                setState(ConnectionState.Connected);
                run(onConnected);
                startFuture.setResult(null);
            }
            return;
        }
        JsonObject message;
        try {
            message = new JsonParser().parse(data).getAsJsonObject();
        } catch (RuntimeException e) {
            logger.log("unreadable message: " + data, LogLevel.Critical);
            return;
        }
        if (message.has("I")) {
            onInvocationResult(message);
            return;
        }
        if (message.has("C")) {
            messageId = message.get("C").getAsString();
        }
        if (message.has("G")) {
            groupsToken = message.get("G").getAsString();
        }
        if (message.has("M")) {
            for (JsonElement item : message.getAsJsonArray("M")) {
                if (onReceived != null) {
                    onReceived.onMessageReceived(item);
                }
                JsonObject call = item.isJsonObject() ? item.getAsJsonObject() : null;
                if (call != null && call.has("H") && call.has("M")) {
                    HubProxy proxy = proxies.get(call.get("H").getAsString().toLowerCase());
                    if (proxy != null) {
                        proxy.invokeEvent(call.get("M").getAsString(),
                                call.has("A") ? call.getAsJsonArray("A") : new JsonArray());
                    }
                }
            }
        }
        if (message.has("D")) {
            disconnect();
        }
    }

    SignalRFuture<Void> invoke(String hubName, String method, Object[] args) {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        final JsonObject call = new JsonObject();
        call.addProperty("H", hubName);
        call.addProperty("M", method);
        call.add("A", new Gson().toJsonTree(args == null ? new Object[0] : args));
        synchronized (pending) {
            String id = String.valueOf(invocationId++);
            call.addProperty("I", id);
            pending.put(id, future);
        }
        new Thread("signalr-send") {
            @Override
            public void run() {
                try {
                    String response = request("POST", command("send"), "data=" + encode(call.toString()));
                    JsonElement result = new JsonParser().parse(response);
                    if (result.isJsonObject() && result.getAsJsonObject().has("I")) {
                        onInvocationResult(result.getAsJsonObject());
                    }
                } catch (Exception e) {
                    synchronized (pending) {
                        pending.remove(call.get("I").getAsString());
                    }
                    reportError(e);
                }
            }
        }.start();
        return future;
    }

    private void onInvocationResult(JsonObject result) {
        SignalRFuture<Void> future;
        synchronized (pending) {
            future = pending.remove(result.get("I").getAsString());
        }
        if (future == null) {
            return;
        }
        if (result.has("E")) {
            reportError(new Exception(result.get("E").getAsString()));
        } else {
            future.setResult(null);
        }
    }

    private void fail(Throwable error) {
        reportError(error);
        disconnect();
    }

    private void reportError(Throwable error) {
        logger.log(error.toString(), LogLevel.Critical);
        if (onError != null) {
            onError.onError(error);
        }
    }

    private void disconnect() {
        if (state == ConnectionState.Disconnected) {
            return;
        }
        setState(ConnectionState.Disconnected);
        HttpURLConnection current = stream;
        if (current != null) {
            current.disconnect();
        }
        run(onClosed);
    }

    private void setState(ConnectionState newState) {
        ConnectionState oldState = state;
        state = newState;
        if (onStateChanged != null && oldState != newState) {
            onStateChanged.stateChanged(oldState, newState);
        }
    }

    private static void run(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    private String connectionData() {
        JsonArray hubs = new JsonArray();
        for (String name : proxies.keySet()) {
            JsonObject hub = new JsonObject();
            hub.addProperty("name", name);
            hubs.add(hub);
        }
        return hubs.toString();
    }

    private String command(String name) throws IOException {
        return url + name + "?transport=" + transport.getName() + "&clientProtocol=" + PROTOCOL
                + "&connectionToken=" + encode(connectionToken) + "&connectionData=" + encode(connectionData())
                + extraQuery();
    }

    private String extraQuery() {
        return queryString == null || queryString.isEmpty() ? "" : "&" + queryString;
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private HttpURLConnection open(String method, String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(15000);
        Request request = new Request();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        if (credentials != null) {
            credentials.prepareRequest(request);
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return connection;
    }

    /** One plain request; returns the body, fails on a status other than 200. */
    private String request(String method, String address, String form) throws IOException {
        HttpURLConnection connection = open(method, address);
        connection.setReadTimeout(15000);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        int status = connection.getResponseCode();
        if (status != 200) {
            throw new IOException("HTTP " + status + " for " + address);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return body.toString("UTF-8");
    }
}
