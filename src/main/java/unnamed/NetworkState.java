/*
 * Answers two network questions from platform services: canDownload defers to
 * RecordingController.online on the application context, and isWifiAllowed asks the
 * ConnectivityManager whether the active network runs over Wi-Fi.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** The network checks before a history download starts: any network with internet, or Wi-Fi. */
public final class NetworkState {
    private NetworkState() {
    }

    public static boolean canDownload(Context context) {
        return RecordingController.online(context.getApplicationContext());
    }

    public static boolean isWifiAllowed(Context context) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        Network network = cm == null ? null : cm.getActiveNetwork();
        // A missing service, active network or capabilities object gives false instead of
        // throwing.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
