// Stand-in for the classic ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry here serves: the result of an asynchronous operation; done actions run once it is set (at once if it is).
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

public class SignalRFuture<V> {
    private final List<Action<V>> doneActions = new ArrayList<>();
    private boolean done;
    private V result;

    public SignalRFuture<V> done(Action<V> action) {
        synchronized (this) {
            if (!done) {
                doneActions.add(action);
                return this;
            }
        }
        action.run(result);
        return this;
    }

    public void setResult(V value) {
        List<Action<V>> actions;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            result = value;
            actions = new ArrayList<>(doneActions);
            doneActions.clear();
        }
        for (Action<V> action : actions) {
            action.run(value);
        }
    }
}
