/*
 * Reports connectivity changes to one listener and finds the device's own IP address. The
 * constructor registers the receiver for the connectivity broadcast, so watching starts as soon as
 * the object exists and lasts until unregister is called. Each broadcast reads the active network
 * afresh and passes two flags on.
 */
package ralleren.ncs.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Watches the device's connectivity and tells its listener, on every change, whether Wi-Fi and
 * mobile data are connected.
 */
public class Network {

    public interface NetWorkChangeListener {
        void handleNetworkChangeEvent(boolean wifiConnect, boolean mobileConnect);
    }

    private final Context context;
    private final NetWorkChangeListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Uses the outer context, not the broadcast's, to reach the connectivity service.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = cm.getActiveNetworkInfo();
            // No active network, or one not yet connected, gives false for both flags.
            boolean connected = active != null && active.isConnected();
            // At most one flag is true; an active network of another type, such as Ethernet, gives
            // false, false.
            listener.handleNetworkChangeEvent(connected && active.getType() == ConnectivityManager.TYPE_WIFI,
                    connected && active.getType() == ConnectivityManager.TYPE_MOBILE);
        }
    };

    public Network(Context context, NetWorkChangeListener listener) {
        this.context = context;
        this.listener = listener;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Stops watching connectivity; call when the owning screen or service is destroyed. */
    public void unregister() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so a second call fails.
        context.unregisterReceiver(receiver);
    }

    /** The first non-loopback address of the wanted family, or "" when there is none. */
    public String getLocalIP(boolean ipv6) {
        try {
            // Interfaces and addresses are taken in the order the system lists them, and the first
            // match wins. Any exception, including one from a null interface list, ends the search
            // with "".
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    if (!address.isLoopbackAddress()
                            && (ipv6 ? address instanceof Inet6Address : address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
