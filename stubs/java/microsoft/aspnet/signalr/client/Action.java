// Stand-in for the classic ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry here serves: a callback run with the result of an operation.
package microsoft.aspnet.signalr.client;

public interface Action<E> {
    void run(E obj);
}
