// Stand-in for the configuration host: its connection window, giving the station's address from the system property
// css.station.address (this machine when unset).
package css.core.appservices.cs;

public final class ConnectionService {
    private ConnectionService() {
    }

    public static String getIPAddress() {
        return System.getProperty("css.station.address", "127.0.0.1");
    }
}
