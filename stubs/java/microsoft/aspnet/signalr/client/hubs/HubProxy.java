// Stand-in for the classic ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry here serves: a proxy for one hub. invoke calls a hub method on the
// server; subscribe registers an object whose public methods the server may call by name.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import microsoft.aspnet.signalr.client.SignalRFuture;

public class HubProxy {
    private final HubConnection connection;
    private final String hubName;
    private final List<Object> handlers = new ArrayList<>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public void subscribe(Object handler) {
        handlers.add(handler);
    }

    /** Drops the handlers (the hub's or a method's name: this stand-in keeps one set per hub). */
    public void removeSubscription(String eventName) {
        handlers.clear();
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        return connection.invoke(hubName, method, args);
    }

    void invokeEvent(String method, JsonArray args) {
        for (Object handler : new ArrayList<>(handlers)) {
            for (Method m : handler.getClass().getMethods()) {
                if (m.getName().equalsIgnoreCase(method) && m.getParameterTypes().length == args.size()) {
                    Object[] values = new Object[args.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = new Gson().fromJson(args.get(i), m.getParameterTypes()[i]);
                    }
                    try {
                        m.setAccessible(true);
                        m.invoke(handler, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
