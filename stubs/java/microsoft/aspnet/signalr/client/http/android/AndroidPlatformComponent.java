// Stand-in for the classic ASP.NET SignalR Java client (microsoft.aspnet.signalr.client), which no
// registry here serves: the Android platform component (nothing to set up in this stand-in).
package microsoft.aspnet.signalr.client.http.android;

public class AndroidPlatformComponent {
}
