package ralleren.ncs;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The vehicle's link with the dispatch server. It holds the settings the server gives the app
 * (kept in the preferences file AVLPrefsFile under the same names as the fields below, so a
 * setting can point a server address at another machine), the driver's login state and the
 * listeners that take the app's messages.
 */
public class AVL_Service extends Service {
    public static final String PREFS_FILE = "AVLPrefsFile";

    public static SharedPreferences pref;
    public static Map<String, IMessageListener> msg_listeners = new ConcurrentHashMap<String, IMessageListener>();

    public static boolean isloggedIn = false;
    public static String deviceID = "";
    /** The vehicle's last known address, as text. */
    public static String address = "";

    // Servers
    public static String SDHS_API_URL = "";
    public static String InLoadAPI_URL = "";
    public static String ITCMapServiceURL = "";
    public static String ITCMapServiceUserName = "";
    public static String ITCMapServicePassword = "";

    // SIP
    public static boolean SDEnableAsteriskExtension = false;
    public static String SDAsteriskServer = "";
    public static String SDAsteriskDispatcherExt = "";
    public static String SIPExtPattern = "";
    public static String SIPPwdPattern = "";
    public static String TSPID = "";
    public static String MARS_HelpLine_Number = "";
    public static String ASCS_HelpLine_Number = "";

    // Meter, backseat and display
    public static boolean SDEnableMeterLocking = false;
    public static boolean AllowBanner = false;
    public static String SDUnitOfCurrency = "$";
    public static String SDUnitOfDistance = "Mile";
    public static boolean SDHidePUDateTime = false;
    public static boolean SDShowDropAddress = true;
    public static boolean SDShowPassengerNameOnWall = false;
    public static boolean ShowAddressOnWall = false;
    public static long SDTimeCallWallColorMinutes = 0;
    public static int SDTripListFirstLine = 0;

    private final IBinder binder = new AVLBinder();

    public class AVLBinder extends Binder implements IAVL_Service {
        @Override
        public boolean loggedIn() {
            return isloggedIn;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadSettings(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Reads the settings from AVLPrefsFile; a setting that is not there keeps its value. */
    @SuppressLint("HardwareIds")
    public static void loadSettings(Context context) {
        pref = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceID = pref.getString("DeviceID", androidId == null ? "" : androidId);

        SDHS_API_URL = pref.getString("SDHS_API_URL", SDHS_API_URL);
        InLoadAPI_URL = pref.getString("InLoadAPI_URL", InLoadAPI_URL);
        ITCMapServiceURL = pref.getString("ITCMapServiceURL", ITCMapServiceURL);
        ITCMapServiceUserName = pref.getString("ITCMapServiceUserName", ITCMapServiceUserName);
        ITCMapServicePassword = pref.getString("ITCMapServicePassword", ITCMapServicePassword);

        SDEnableAsteriskExtension = pref.getBoolean("SDEnableAsteriskExtension", SDEnableAsteriskExtension);
        SDAsteriskServer = pref.getString("SDAsteriskServer", SDAsteriskServer);
        SDAsteriskDispatcherExt = pref.getString("SDAsteriskDispatcherExt", SDAsteriskDispatcherExt);
        SIPExtPattern = pref.getString("SIPExtPattern", SIPExtPattern);
        SIPPwdPattern = pref.getString("SIPPwdPattern", SIPPwdPattern);
        TSPID = pref.getString("TSPID", TSPID);
        MARS_HelpLine_Number = pref.getString("MARS_HelpLine_Number", MARS_HelpLine_Number);
        ASCS_HelpLine_Number = pref.getString("ASCS_HelpLine_Number", ASCS_HelpLine_Number);

        SDEnableMeterLocking = pref.getBoolean("SDEnableMeterLocking", SDEnableMeterLocking);
        AllowBanner = pref.getBoolean("AllowBanner", AllowBanner);
        SDUnitOfCurrency = pref.getString("SDUnitOfCurrency", SDUnitOfCurrency);
        SDUnitOfDistance = pref.getString("SDUnitOfDistance", SDUnitOfDistance);
        SDHidePUDateTime = pref.getBoolean("SDHidePUDateTime", SDHidePUDateTime);
        SDShowDropAddress = pref.getBoolean("SDShowDropAddress", SDShowDropAddress);
        SDShowPassengerNameOnWall = pref.getBoolean("SDShowPassengerNameOnWall", SDShowPassengerNameOnWall);
        ShowAddressOnWall = pref.getBoolean("ShowAddressOnWall", ShowAddressOnWall);
        SDTimeCallWallColorMinutes = pref.getLong("SDTimeCallWallColorMinutes", SDTimeCallWallColorMinutes);
        SDTripListFirstLine = pref.getInt("SDTripListFirstLine", SDTripListFirstLine);
    }

    /** Date and time to the millisecond; it tags each message posted to the server. */
    public static String getDateTime() {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /** The time of day to the millisecond, for the log. */
    public static String get_HHMMSSsss() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * The device's IPv4 address on its Wi-Fi or hotspot interface, or null without Wi-Fi. The
     * setting WifiInterface names the interface (wlan0 on a phone).
     */
    public static String getWifiApIpAddress() {
        String wanted = pref == null ? "wlan0" : pref.getString("WifiInterface", "wlan0");
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!intf.getName().equals(wanted)) {
                    continue;
                }
                for (InetAddress inetAddress : Collections.list(intf.getInetAddresses())) {
                    if (inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("AVL", "getWifiApIpAddress: " + e.getMessage());
        }
        return null;
    }
}
