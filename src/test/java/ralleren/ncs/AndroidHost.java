package ralleren.ncs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

import ralleren.ncs.itc.backseat.BackSeatService;

/**
 * What the phone does for bindService and startService that Robolectric leaves to the test: each service
 * of the manifest is created, the binder its onBind returns is what a bind to it delivers, and
 * {@link #deliverStarts} runs onStartCommand for each startService the app has made (creating the service
 * first when it is not running).
 */
public final class AndroidHost {
    private static final Map<String, Service> created = new HashMap<>();
    /** The application whose services {@link #created} holds. */
    private static Application host;
    private static int startId;

    private AndroidHost() {
    }

    /**
     * The phone's network on this machine. Its Wi-Fi is lo (127.0.0.1); the meter is at 127.0.0.1 and the
     * passenger display with the backseat tablet at 127.0.0.2. A phone's socket for the tablet gets only what
     * is sent to the phone, but on lo every 127.x address is this machine, so that socket is bound to the
     * phone's own address, on a port of this run (BACKSEAT_PORT) that the tablet takes on 127.0.0.2.
     */
    public static void useLoopback(Application app) throws Exception {
        app.getSharedPreferences(AVL_Service.PREFS_FILE, 0).edit().putString("WifiInterface", "lo")
                .putString("url_TaxiRide_METER", "127.0.0.1").putString("url_TaxiRide_PIM", "127.0.0.2").commit();
        Field socket = BackSeatService.class.getDeclaredField("BackSeatSocket");
        Field port = BackSeatService.class.getDeclaredField("BACKSEAT_PORT");
        socket.setAccessible(true);
        port.setAccessible(true);
        DatagramSocket old = (DatagramSocket) socket.get(null);
        InetAddress phone = InetAddress.getByName("127.0.0.1");
        if (old != null && phone.equals(old.getLocalAddress())) {
            return;
        }
        if (old != null) {
            old.close();
        }
        DatagramSocket own = new DatagramSocket(new InetSocketAddress(phone, 0));
        socket.set(null, own);
        port.setInt(null, own.getLocalPort());
    }

    public static void deliverStarts(Application app) {
        hostOf(app);
        Intent started;
        Intent last = null;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started == last) {
                continue;   // Robolectric records some starts twice, back to back
            }
            last = started;
            String name = started.getComponent().getClassName();
            Service service = created.get(name);
            if (service == null) {
                // a service started that is not running yet (the payment SDK's task queue) is created first
                service = Robolectric.buildService(serviceClass(name), started).create().get();
                created.put(name, service);
            }
            service.onStartCommand(started, 0, ++startId);
        }
    }

    /** The services of another application (an earlier test's) are not this one's. */
    private static void hostOf(Application app) {
        if (host != app) created.clear();
        host = app;
    }

    private static Class<? extends Service> serviceClass(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The manifest names no such service: " + name, e);
        }
    }

    public static void serveBindings(Application app) throws Exception {
        ServiceInfo[] services = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            // The dispatch app binds its own services; the payment SDK's start only on its own events.
            if (!info.name.startsWith("ralleren.")) continue;
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            hostOf(app);
            created.put(info.name, service);
            IBinder binder = service.onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new ComponentName(app, type), binder);
        }
    }
}
