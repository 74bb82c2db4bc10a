package com.obnelor.comm.signalR;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obnelor.comm.ClassState;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.almevel.acfragment.MainFragment2;
import com.almevel.activity.MyApplication;
import com.almevel.android.samsung.util.LogHelper;
import com.almevel.entity.ClassesBean;
import com.almevel.entity.User;
import com.almevel.utils.LogUtil;

import java.util.List;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public class SignalrClient {
    private User user;

    private static SignalrClient instance;

    /**
     * Every callback posts to this handler, so one of the init methods must set it before connect.
     */
    private Handler handler;

    private HubConnection connection;
    private HubProxy hubProxy;

    /**
     * init(boolean) does not set host or port, so a later connect reuses the previous values.
     */
    private String host;
    private String port;

    /**
     * 手动停止后不再自动搜索教师机
     */
    private boolean manualStop;

    /**
     * Called by the SignalR library for its log lines and by this class. Each call sends the
     * current state string to MainFragment2 with code 8483. It posts SIGNALR_DISCONNECTED only on
     * a transition into Disconnected, so a run of log lines in that state yields a single message.
     */
    Logger logger = new Logger() {
        private String lastState;

        @Override
        @SuppressLint("LongLogTag")
        public void log(String message, LogLevel level) {
            //将连接状态发送到主页面显示
            if (MainFragment2.handler != null) {
                Message msg = new Message();
                msg.what = 8483;
                msg.obj = getState();
                MainFragment2.handler.sendMessage(msg);
            }

            if (getState().equals("Disconnected") && !"Disconnected".equals(lastState)) {
                Message msg = new Message();
                msg.what = ClassSignalHandler.SIGNALR_DISCONNECTED;
                msg.obj = "DISCONNECTED!";
                handler.sendMessage(msg);
                ClassState.getInstance().setPracticeUrl("");
            } else if (getState().equals("Connected")) {
            }
            lastState = getState();
        }
    };

    private SignalrClient() {
    }

    public final static SignalrClient getInstance() {
        if (null == instance) {
            synchronized (SignalrClient.class) {
                if (null == instance) {
                    instance = new SignalrClient();
                }
            }
        }
        return instance;
    }

    /**
     * Hands the raw command JSON to ClassSignalHandler as SIGNALR_RECEIVER, to be parsed on the
     * handler's thread.
     */
    private void dispatchCommand(String argument) {
        Message msg = new Message();
        msg.what = ClassSignalHandler.SIGNALR_RECEIVER;
        msg.obj = argument;
        handler.sendMessage(msg);
    }

    private void subscribeHub() {
        LogUtil.logDebugWithTag("signalr", "注册订阅方法");

        hubProxy.subscribe(new Object() {
        });
    }

    public void sendMessage(String message) {
        // Does nothing until connect has created the proxy. A successful invoke posts
        // SIGNALR_SEND; no failure callback is attached here.
        if (hubProxy != null) {
            hubProxy.invoke("send", message).done(new Action<Void>() {
                @Override
                public void run(Void result) {
                    logger.log("SEND", LogLevel.Information);
                    Message msg = new Message();
                    msg.what = ClassSignalHandler.SIGNALR_SEND;
                    msg.obj = "SEND!";
                    handler.sendMessage(msg);
                }
            });
        }
    }

    public void init(String host, String port, User user, Handler handler) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.handler = handler;
    }

    /**
     * 以当前用户准备连接课堂（教师机地址沿用上次的）
     */
    public void init(boolean manualStop) {
        // Creates ClassSignalHandler on the main looper if it does not yet exist, so command
        // handling runs on the UI thread; host and port keep their earlier values.
        this.manualStop = manualStop;
        this.user = ClassState.getInstance().getUser();
        this.handler = ClassSignalHandler.getInstance(Looper.getMainLooper());
    }

    public void setManualStop(boolean manualStop) {
        this.manualStop = manualStop;
    }

    public boolean isManualStop() {
        return manualStop;
    }

    /**
     * 开启UDP搜索教师机（未连上课堂时）
     */
    public void startService() {
        StartUDPService.start(MyApplication.getContext());
    }

    public void stopService() {
        UdpClient.getInstance().disconnect();
    }

    public void stop() {
        stopService();
        disconnect();
    }

    public void connect() {
        // With no known host, UDP discovery starts and the method returns, since everything below
        // needs a host.
        if (TextUtils.isEmpty(host)) {
            startService();
            return;
        }

        final String url = "http://" + host + ":" + port;

        if (user == null) {
            Log.d("signalr", "user is null");
            return;
        }

        // The Android HTTP component is registered with the SignalR library before the connection
        // is built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        final String uid = user.getUid();

        // Only the student's first class is used; with no classes, connect returns without a
        // connection and without posting to the handler.
        List<ClassesBean> classesBeanList = user.getStudentInfo().getClasses();
        if (classesBeanList == null || classesBeanList.size() < 1 || classesBeanList.get(0) == null) {
            return;
        }
        final String classId = classesBeanList.get(0).getClassId();

        // Each call replaces connection and hubProxy with new objects.
        connection = new HubConnection(url, "", true, logger);
        connection.getHeaders().put("userId", uid);
        connection.getHeaders().put("classId", classId);
        // The ids go into the connection headers and also, through Credentials, into every request
        // the library prepares.
        Credentials credentials = new Credentials() {
            @Override
            public void prepareRequest(Request request) {
                request.addHeader("userId", uid);
                request.addHeader("classId", classId);
            }
        };
        connection.setCredentials(credentials);

        hubProxy = connection.createHubProxy("CommandHub");
        subscribeHub();

        connection.error(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                Message msg = new Message();
                msg.what = ClassSignalHandler.SIGNALR_ERROR;
                String errorMsg = error.getMessage();
                // Error text is cut down to the exception kind when it mentions negotiation or
                // connection failure; any other message, even null, is passed through unchanged.
                if (errorMsg != null && errorMsg.contains("NegotiationException")) {
                    errorMsg = "NegotiationException";
                } else if (errorMsg != null && errorMsg.contains("ConnectException")) {
                    errorMsg = "ConnectException";
                }
                msg.obj = errorMsg;
                handler.sendMessage(msg);
                ClassState.getInstance().setPracticeUrl("");
            }
        });

        connection.connected(new Runnable() {
            @Override
            public void run() {
                logger.log("CONNECTED", LogLevel.Information);
                // The connected, start-done and reconnected callbacks all set the practice URL to
                // host, and ClassSignalHandler later derives the class code from it.
                ClassState.getInstance().setPracticeUrl(host);
                Message msg = new Message();
                msg.what = ClassSignalHandler.SIGNALR_BING;
                msg.obj = "CONNECTED";
                handler.sendMessage(msg);
            }
        });

        connection.closed(new Runnable() {
            @Override
            public void run() {
                logger.log("DISCONNECTED", LogLevel.Information);
                Message msg = new Message();
                msg.what = ClassSignalHandler.SIGNALR_DISCONNECTED;
                msg.obj = "DISCONNECTED!";
                handler.sendMessage(msg);
                // The practice URL is cleared after the disconnect message has been posted.
                ClassState.getInstance().setPracticeUrl("");
            }
        });

        ServerSentEventsTransport serverSentEventsTransport = new ServerSentEventsTransport(logger);
        // Uses the server-sent events transport; when the start succeeds, done posts SIGNALR_NICK
        // and records host as the server name.
        SignalRFuture<Void> awaitConnection = connection.start(serverSentEventsTransport);
        awaitConnection.done(new Action<Void>() {
            @Override
            public void run(Void arg0) {
                logger.log("Done Connecting!", LogLevel.Information);
                ClassState.getInstance().setPracticeUrl(host);
                ClassState.getInstance().setServerName(host);
                Message msg = new Message();
                msg.what = ClassSignalHandler.SIGNALR_NICK;
                msg.obj = "Start Connecting!";
                handler.sendMessage(msg);
            }
        });

        connection.received(new MessageReceivedHandler() {
            @Override
            public void onMessageReceived(JsonElement json) {
                LogUtil.logDebugWithTag("signalr", "注册收到消息received: " + json.toString());
                // Frames use single-letter keys. Only A, the argument list, is read, and its first
                // element is the command JSON; frames with no arguments are dropped.
                SignalrReceiveVO vo = new Gson().fromJson(json,
                        new TypeToken<SignalrReceiveVO>() {
                        }.getType());

                // 处理收到的消息
                if (vo.getA() != null && vo.getA().size() > 0) {
                    dispatchCommand(vo.getA().get(0));
                }

            }
        });

        connection.reconnected(new Runnable() {
            @Override
            public void run() {
                logger.log("reconnected", LogLevel.Information);
                ClassState.getInstance().setPracticeUrl(host);
                ClassState.getInstance().setServerName(host);
                Message msg = new Message();
                msg.what = ClassSignalHandler.SIGNALR_NICK;
                msg.obj = "reconnected";
                handler.sendMessage(msg);
            }
        });

        connection.reconnecting(new Runnable() {
            @Override
            public void run() {
                logger.log("reconnecting", LogLevel.Information);
            }
        });

        connection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                LogHelper.write("oldState: " + oldState.toString() + "  newState:  " + newState.toString());
            }
        });
    }

    public String getState() {
        // Returns an empty string before connect; the logger compares this text with
        // "Disconnected".
        return connection != null ? connection.getState().toString() : "";
    }

    public boolean isConnected() {
        // Any state other than Disconnected counts as connected, including connecting and
        // reconnecting.
        if (connection == null || ConnectionState.Disconnected == connection.getState()) {
            return false;
        }
        return true;
    }

    public void disconnect() {
        // connection.stop runs on a new thread so the caller, such as the handler on the main
        // thread, returns at once; the CommandHub subscription is removed after the stop.
        new Thread() {
            @Override
            public void run() {
                if (connection != null) {
                    connection.stop();
                    if (hubProxy != null) {
                        hubProxy.removeSubscription("CommandHub");
                    }
                }
            }
        }.start();
    }

}
