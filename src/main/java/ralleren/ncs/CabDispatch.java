/*
 * Acts as the app's Application object and holds app-wide state: shared preferences, service
 * intents, and the ServiceConnections for the AVL, taxi-ride, back-seat and PortSIP services, plus
 * a one-slot table of SIP call lines. onCreate builds the intents and most connections, the start
 * and stop methods bind and unbind them, and each connection callback stores the binder that a
 * getter later returns. initialize_PortSIP must run before any SIP handling. It creates the SDK,
 * makes this object the SDK's event sink, fills the Line table and sets up a network watcher that
 * re-registers SIP after connectivity changes. The OnPortSIPEvent callbacks then move each Line
 * through incoming, ringing, answered, failed and closed states, and pass registration results on
 * to PortSip and TaxiPlexer. Static helpers cover hex formatting, rounding, date differences,
 * cached fonts and mock-location checks.
 */
package ralleren.ncs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.portsip.OnPortSIPEvent;
import com.portsip.PortSipSdk;

import ralleren.ncs.classes.Network;
import ralleren.ncs.classes.SquareSdk;
import ralleren.ncs.itc.backseat.BackSeatService;
import ralleren.ncs.sip.Line;
import ralleren.ncs.sip.PortSip;
import ralleren.ncs.sip.PortSipService;
import ralleren.ncs.sip.Session;
import ralleren.ncs.sip.SipCallbacks;
import ralleren.ncs.taxiride.TaxiRideService;
import ralleren.ncs.voip.ScreenAV;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * initialize_PortSIP registers this instance as the PortSIP event listener, so every SIP callback
 * below runs on this one Application object.
 */
public class CabDispatch extends Application implements OnPortSIPEvent {
    /**
     * Holds the application context set in onCreate, so getContext can serve code that has no
     * Context of its own; it stays null until onCreate has run.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * The pending SIP reconnect task; each network change cancels it and schedules a replacement,
     * so only the latest change takes effect.
     */
    TimerTask timerTask;
    /**
     * Network watcher created in initialize_PortSIP; getLocalIP reads through it, so that method
     * needs initialization to have run first.
     */
    Network netmanager;
    /**
     * Static one-element table of call lines, so at most one SIP call is tracked at a time; only
     * initialize_PortSIP fills the slots with Line objects, and the lookup methods below expect
     * them to be non-null.
     */
    private final static Line[] _CallSessions = new Line[1];// SIP CALL
    /**
     * Line returned by getCurrentSession; setCurrentLine replaces it and falls back to slot 0 when
     * given null.
     */
    private Line _CurrentlyLine = _CallSessions[0];
    /**
     * Line chosen for the latest incoming invite, or null when no idle line was free and the call
     * was rejected.
     */
    public Line incomingSession = null;
    /**
     * One timer thread shared by every reconnect task.
     */
    Timer sipReconnectTimer = new Timer();
    /**
     * Set in onInviteFailure; no method in this class sets it back to false.
     */
    public boolean isCallFailed = false;

    /**
     * Null until the taxi-ride binding's onServiceConnected delivers the binder.
     */
    public TaxiRideService.TaxiRideBinder getTaxiRideService() {
        return taxiRideHandle;
    }

    /**
     * Null until the back-seat binding connects.
     */
    public BackSeatService.BackSeatBinder getBackSeatService() {
        return backSeatBinder;
    }

    /**
     * Filled in onCreate from the application context.
     */
    public static String PACKAGE_NAME; // PACKAGE NAME of APPlication
    /**
     * Typeface cache used by getFont; weak keys let an entry drop once its name string is no
     * longer referenced elsewhere, after which getFont loads it again.
     */
    private static final Map<String, Typeface> fonts = new WeakHashMap<String, Typeface>(5);

    // AVL
    public static Intent BackSeatServiceIntent;
    /**
     * Built in onCreate; stopAvlService stops the service through this intent.
     */
    public static Intent AvlServiceIntent;
    /**
     * Null until the AVL connection's onServiceConnected runs.
     */
    public IAVL_Service getServiceHandle() {
        return serviceHandle;
    }

    public static Intent TaxiRideServiceIntent;
    /**
     * Receivers for the AVL binder; each one gets networkServiceStarted when the AVL service
     * connects, and addNetworkServiceStatusListener keeps duplicates out.
     */
    private ArrayList<IAVLServiceStatusListener> listeners;
    // SOFT METER STORE PREFERENCES
    public static SharedPreferences softmeterPref;
    // DIALOGS STORE PREFERENCES
    public static SharedPreferences dialogPref;
    /**
     * Static, but assigned in onCreate; stopAvlService unbinds with it, so it must be the
     * connection the AVL service was bound with.
     */
    public static ServiceConnection avl_service_connection;
    public IAVL_Service serviceHandle = null;
    public TaxiRideService.TaxiRideBinder taxiRideHandle = null;
    public BackSeatService.BackSeatBinder backSeatBinder = null;
    /**
     * Login state read from the AVL binder at the moment it connects.
     */
    boolean statusCode;
    /**
     * 1 after onInviteConnected and 0 after onInviteClosed.
     */
    public int callConnected;
    /**
     * Session id of the last line passed to answerSessionCall, including -1 for a line without a
     * session.
     */
    public long currentCallSessionID;
    /**
     * Optional receiver told when a call connects (true) or closes (false); every use checks for
     * null first.
     */
    public SipCallbacks sipCallbacks;

    /**
     * onCreate calls SquareSdk.initialize but never assigns this field.
     */
    public static SquareSdk squareSdk = null;

    /**
     * Stops the AVL service, then drops the binding held through avl_service_connection.
     */
    public void stopAvlService() {
        // A started and bound service is destroyed only once it is both stopped and no longer
        // bound, so both calls are needed.
        stopService(AvlServiceIntent);
        unbindService(avl_service_connection);
    }

    /**
     * Needs initialize_PortSIP to have created sip_service_connection and portSipServiceIntent
     * before it is called.
     */
    public void stopSipService() {
        unbindService(sip_service_connection);
        stopService(portSipServiceIntent);
    }

    /**
     * Reverses startTaxiRideService by dropping the binding and then stopping the started service.
     */
    public void stopTaxiRideService() {
        unbindService(taxiride_service_connection);
        stopService(TaxiRideServiceIntent);
    }

    public void stopBackSeatService() {
        // The try exists because unbindService throws IllegalArgumentException when the connection
        // is not bound, for example before startBackSeatService has run; the stop has already
        // happened by then.
        try {
            stopService(BackSeatServiceIntent);
            unbindService(backseat_service_connection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startService() runs onStartCommand, which opens the meter and display links; binding with
     * BIND_AUTO_CREATE creates the service if needed. taxiRideHandle stays null until
     * onServiceConnected delivers the binder.
     */
    public void startTaxiRideService() {
        startService(TaxiRideServiceIntent);
        bindService(TaxiRideServiceIntent, taxiride_service_connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Created in onCreate, together with backseat_service_connection below.
     */
    ServiceConnection taxiride_service_connection;
    ServiceConnection backseat_service_connection;

    /**
     * Static, and replaced by a new SDK object on each initialize_PortSIP call.
     */
    public static PortSipSdk portSipSdk;
    public static Intent portSipServiceIntent;
    /**
     * Built in initialize_PortSIP; its callbacks set and clear portSrv.
     */
    ServiceConnection sip_service_connection = null;
    PortSipService portSrv = null;

    /**
     * Gates the reconnect task; setLoginState sets and clears it.
     */
    private boolean _SIPLoggedin = false;
    /**
     * Set by onRegisterSuccess and onInviteIncoming, and cleared by onRegisterFailure and
     * setLoginState(false).
     */
    private boolean _SIPOnline = false;

    /**
     * Reads the ALLOW_MOCK_LOCATION secure setting; any value other than "0" counts as enabled.
     */
    public static boolean isMockSettingsON(Context context) {
        // returns true if mock location enabled, false if not enabled.
        return !Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
    }

    /**
     * Scans every installed package for a request of ACCESS_MOCK_LOCATION, leaving this app out;
     * for example, two other apps asking for it give count 2 and return true.
     */
    public static boolean areThereMockPermissionApps(Context context) {
        int count = 0;

        PackageManager pm = context.getPackageManager();
        // GET_META_DATA only lists the packages; the permissions come from a second lookup for
        // each package.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : packages) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);

                // Get Permissions
                String[] requestedPermissions = packageInfo.requestedPermissions;

                // A package that requests no permissions yields null here, so the null check is
                // needed.
                if (requestedPermissions != null) {
                    for (int i = 0; i < requestedPermissions.length; i++) {
                        if (requestedPermissions[i].equals("android.permission.ACCESS_MOCK_LOCATION")
                                && !applicationInfo.packageName.equals(context.getPackageName())) {
                            count++;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package removed between the listing and the lookup throws
                // NameNotFoundException; it is logged and the scan goes on.
                Log.e("Got exception ", e.getMessage());
            }
        }

        return count > 0;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // MultiDex is installed a second time here, after attachBaseContext has already done so.
        MultiDex.install(this);
        Log.w(getClass().getSimpleName(), "onCreate() called.");

        PACKAGE_NAME = getApplicationContext().getPackageName();

        context = getApplicationContext();

        // The list must exist before any AVL connection callback loops over it.
        listeners = new ArrayList<IAVLServiceStatusListener>();

        // Both preference files are private to this app and are exposed through static fields to
        // other classes.
        softmeterPref = getSharedPreferences("SoftMeterPrefsFile", Context.MODE_PRIVATE);

        dialogPref = getSharedPreferences("DialogPrefsFile", Context.MODE_PRIVATE);

        // These intents only name the service classes; nothing is started here.
        AvlServiceIntent = new Intent(this, AVL_Service.class);
        TaxiRideServiceIntent = new Intent(this, TaxiRideService.class);
        BackSeatServiceIntent = new Intent(this, BackSeatService.class);

        // The AVL disconnect callback only logs, so serviceHandle keeps its last binder after a
        // disconnect.
        avl_service_connection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

                TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- DISCONNECTED -- AVL_SERVICE");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // get the network service handle
                try {
                    // The cast works only when the AVL service runs in this process and returns an
                    // IAVL_Service binder; otherwise the catch below runs and no listener is
                    // notified.
                    serviceHandle = (IAVL_Service) service;
                    statusCode = serviceHandle.loggedIn();

                    TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- CONNECTED -- AVL_SERVICE");

                    // notify all listening activities
                    for (int i = 0; i < listeners.size(); i++) {
                        // Only listeners already registered are called; one that registers later
                        // can read getServiceHandle instead.
                        listeners.get(i).networkServiceStarted(serviceHandle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The taxi-ride connection stores the binder and then registers the TaxiPlexer instance as
        // its message listener.
        taxiride_service_connection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

                TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- DISCONNECTED -- TAXIRIDE SERVICE");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    taxiRideHandle = (TaxiRideService.TaxiRideBinder) service;
                    // TaxiPlexer.taxiPlexer must exist by now; a null or failed registration is
                    // caught and printed, while taxiRideHandle stays set.
                    taxiRideHandle.addMessageListener(TaxiPlexer.taxiPlexer);
                    TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- CONNECTED -- TAXIRIDE SERVICE");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        // The back-seat connection attaches the listener before calling startService on the
        // binder.
        backseat_service_connection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

                TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- DISCONNECTED -- BACKSEAT SERVICE");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    backSeatBinder = (BackSeatService.BackSeatBinder) service;
                    backSeatBinder.addMessageListener(TaxiPlexer.taxiPlexer);
                    backSeatBinder.startService();
                    TaxiPlexer.WriteinLogFile("Services", AVL_Service.get_HHMMSSsss() + " -- CONNECTED -- BACKSEAT SERVICE");

                } catch (Exception e) {
                    // Failures here are shown as a long toast as well as printed.
                    Toast.makeText(getApplicationContext(), "CabDispatch:startService: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        };

        // Android Squares implementation
        SquareSdk.initialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is in place before any secondary-dex
        // class loads.
        MultiDex.install(this);
    }

    public void startBackSeatService() {
        try {
            startService(BackSeatServiceIntent);

            // BIND_ALLOW_OOM_MANAGEMENT is passed without BIND_AUTO_CREATE, so the binding alone
            // does not create the service; the startService call above does.
            bindService(BackSeatServiceIntent, backseat_service_connection, Context.BIND_ALLOW_OOM_MANAGEMENT);

        } catch (Exception e) {
            Toast.makeText(CabDispatch.this, "CabDispatch:startBackSeatService: " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Gives two uppercase hex digits per byte, and null gives an empty string; for example {0x0A,
     * 0xFF} reads 10 and 255, giving "0a" and "ff", then "0AFF".
     */
    public static String byteArrayToHexString(byte[] inarray) {
        if (inarray == null) {
            return "";
        } else {
            ByteArrayInputStream in = new ByteArrayInputStream(inarray);

            // Capacity is exactly two characters per byte.
            StringBuffer sb = new StringBuffer(in.available() * 2);

            while (in.available() > 0) {
                // read() returns 0 to 255 here, so toHexString gives one or two digits and never a
                // sign.
                String hex = Integer.toHexString(in.read());
                // Pads single-digit values with a leading zero so every byte takes exactly two
                // characters.
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }

            return sb.toString().toUpperCase();
        }
    }

    // PORTSIP FUNCTIONS

    public void initialize_PortSIP() {
        // Each call makes a new SDK object, service connection and network watcher.
        try {
            portSipSdk = new PortSipSdk();
            portSipServiceIntent = new Intent(this, PortSipService.class);
            sip_service_connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast works only because PortSipService runs in this process and returns
                    // its MyBinder.
                    PortSipService.MyBinder binder = (PortSipService.MyBinder) service;
                    portSrv = binder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // portSrv is cleared when the service disconnects or the binding dies, so code
                    // using it must handle null.
                    portSrv = null;
                }

                @Override
                public void onBindingDied(ComponentName name) {
                    portSrv = null;
                }
            };

            // Each TaxiPlexer start calls this again, so the previous watcher is dropped first.
            if (netmanager != null)
                netmanager.unregister();
            // The watcher's callback runs on each connectivity change and receives the Wi-Fi and
            // mobile states.
            netmanager = new Network(this, new Network.NetWorkChangeListener() {

                @Override
                public void handleNetworkChangeEvent(final boolean wifiConnect,
                                                     final boolean mobileConnect) {

                    try {
                        if (timerTask != null) {

                            timerTask.cancel();
                            // purge removes cancelled tasks from the timer queue so they do not
                            // pile up across a burst of changes.
                            sipReconnectTimer.purge();
                        }

                        timerTask = new TimerTask() {

                            @Override
                            public void run() {

                                // Acts only while SIP is logged in, and only if Wi-Fi or mobile
                                // data is up; with no network it leaves everything as it is.
                                if (_SIPLoggedin) {

                                    if (wifiConnect || mobileConnect) {
                                        // If still registered, any active call is hung up, the
                                        // call screen is closed and the registration is dropped,
                                        // so the new registration starts fresh on the new network.
                                        if (isSipOnline()) {
                                            for (int i = 0; i < _CallSessions.length; ++i)
                                                if (_CallSessions[i].getSessionState()) {

                                                    portSipSdk.hangUp(_CallSessions[i].getSessionId());
                                                    _CallSessions[i].reset();
                                                }
                                            if (ScreenAV.context != null)
                                                ((Activity) ScreenAV.context).finish();
                                            portSipSdk.unRegisterServer();
                                            // Clearing the login state also clears the online
                                            // flag, per setLoginState.
                                            setLoginState(false);
                                        }

                                        // Re-registration is attempted only while the AVL side is
                                        // logged in, whether or not the old registration was
                                        // online.
                                        if (AVL_Service.isloggedIn) {
                                            PortSip.portSipInstance.registerAbToSipExtension();
                                        }
                                    }
                                }
                            }

                        };
                        // Run after 3 seconds; a newer network change cancels the pending run.
                        sipReconnectTimer.schedule(timerTask, 3000);

                    } catch (Exception e) {
                        // Any failure while scheduling is written to the log file instead of being
                        // thrown.
                        TaxiPlexer.WriteinLogFile("EXCEPTION", "Call Disconnected \n" + AVL_Service.get_HHMMSSsss());
                    }
                }
            });

            // Points SDK events at this object, so the callback methods below run for this SDK
            // instance.
            portSipSdk.setOnPortSIPEvent(this);

            // BIND_AUTO_CREATE creates PortSipService if needed; portSrv stays null until
            // onServiceConnected runs.
            bindService(portSipServiceIntent, sip_service_connection, Context.BIND_AUTO_CREATE);

            // Replaces every slot with a fresh Line whose index matches its slot, which drops any
            // state from an earlier initialization.
            for (int i = 0; i < _CallSessions.length; ++i) {
                _CallSessions[i] = new Line(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first line that is neither in a session nor holding an unanswered incoming call,
     * or null when every line is busy.
     */
    static Line SIP_findIdleLine() {

        for (int i = 0; i < _CallSessions.length; ++i) {
            if (!_CallSessions[i].getSessionState() && !_CallSessions[i].getRecvCallState()) {
                return _CallSessions[i];
            }
        }
        return null;
    }

    /**
     * Returns the SDK result, or -1 when the line has no session or an exception occurs; on 0 the
     * line becomes active and current, with its video flag matching the call type, and any other
     * result resets the line.
     */
    public int answerSessionCall(Line session, boolean videoCall) {
        int nRet = -1;
        try {
            currentCallSessionID = session.getSessionId();

            // A line whose session id is -1 is not answered, so nRet stays -1 and the line is
            // reset below.
            if (currentCallSessionID != -1L) {
                nRet = portSipSdk.answerCall(session.getSessionId(), videoCall);
            }

            if (nRet == 0) {
                session.setSessionState(true);
                setCurrentLine(session);
                if (videoCall) {
                    session.setVideoState(true);
                } else {
                    session.setVideoState(false);

                }
            } else {
                session.reset();
            }
        } catch (Exception e) {
            TaxiPlexer.WriteinLogFile("SIP-CALL", "Exception in answerSessionCall()\n" + AVL_Service.get_HHMMSSsss() + "\n" + e.getMessage());
        }
        return nRet;
    }

    /**
     * The conversion truncates: 10:00:00 to 10:01:59 is 119000 ms, which is 1 in MINUTES, and a
     * date2 earlier than date1 gives a negative result.
     */
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillies = date2.getTime() - date1.getTime();
        return timeUnit.convert(diffInMillies, TimeUnit.MILLISECONDS);
    }

    /**
     * Synchronized because WeakHashMap is not thread-safe; the first call for a name loads the
     * font from assets and later calls reuse it.
     */
    public static synchronized Typeface getFont(Context c, String name) {
        Typeface tf = fonts.get(name);
        if (tf == null) {
            tf = Typeface.createFromAsset(c.getAssets(), name);
            fonts.put(name, tf);
        }

        return tf;
    }

    /**
     * Rounds by scaling: round(3.14159, 2) multiplies by 100 to get 314.159, Math.round gives 314,
     * and dividing by 100 returns 3.14; a negative places value throws.
     */
    public static double round(double value, int places) {
        if (places < 0)
            throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Ignores a listener that is already present, so each one is notified once per AVL connection.
     */
    public void addNetworkServiceStatusListener(IAVLServiceStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            Log.w(getClass().getSimpleName(), "Added new INetworkServiceStatusListener.  Count: " + listeners.size());
        }
    }

    /**
     * Removing a listener that is not present does nothing and logs nothing.
     */
    public void removeNetworkServiceStatusListener(IAVLServiceStatusListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
            Log.w(getClass().getSimpleName(), "Removed INetworkServiceStatusListener.  Count: " + listeners.size());
        }
    }

    /**
     * Returns the live static array itself, so callers see the same Line objects this class
     * changes.
     */
    public Line[] getLines() {
        return _CallSessions;
    }

    /**
     * With a single slot, only index 0 returns a line; any other index returns null.
     */
    public Line findSessionByIndex(int lineIndex) {
        if ((lineIndex < 0) || (lineIndex >= _CallSessions.length)) {
            return null;
        }
        return _CallSessions[lineIndex];
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Requires initialize_PortSIP to have run; onTerminate is invoked only in emulated
        // processes, not on real devices.
        unbindService(sip_service_connection);
        sip_service_connection = null;
    }

    public void setCurrentLine(Line sessionLine) {
        // Null selects slot 0, so a current line always exists once the table is filled.
        if (null == sessionLine)
            _CurrentlyLine = _CallSessions[0];
        else
            _CurrentlyLine = sessionLine;
    }

    /**
     * The current Line is returned through its Session type.
     */
    public Session getCurrentSession() {
        return _CurrentlyLine;
    }

    public String getLocalIP(boolean isIpv6) {
        return netmanager.getLocalIP(isIpv6);
    }

    public PortSipSdk getPortSIPSDK() {
        return portSipSdk;
    }

    public boolean isSipOnline() {
        return _SIPOnline;
    }

    /**
     * Passing false also clears the online flag; passing true leaves the online flag to the
     * registration callbacks.
     */
    public void setLoginState(boolean isOnline) {
        _SIPLoggedin = isOnline;
        if (!isOnline) {
            _SIPOnline = false;
        }
    }

    /**
     * Linear search by SDK session id; null when no line holds the id, which makes most callbacks
     * below return early.
     */
    public Line findLineBySessionId(long sessionId) {
        for (int i = 0; i < _CallSessions.length; ++i) {
            if (_CallSessions[i].getSessionId() == sessionId) {
                return _CallSessions[i];
            }
        }
        return null;
    }

    @Override
    public void onRegisterSuccess(String statusText, int statusCode, String sipMessage) {
        // The flag is set first, so code reached from PortSip and TaxiPlexer during these calls
        // sees the new state.
        _SIPOnline = true;
        PortSip.portSipInstance.onRegisterSuccess(statusText, statusCode);
        TaxiPlexer.taxiPlexer.pttButtonCustomView();

    }

    @Override
    public void onRegisterFailure(String statusText, int statusCode, String sipMessage) {
        // On failure the flag is cleared before PortSip and TaxiPlexer are told.
        _SIPOnline = false;
        PortSip.portSipInstance.onRegisterFailure(statusText, statusCode);
        TaxiPlexer.taxiPlexer.pttButtonCustomView();
    }

    @Override
    public void onInviteClosed(long sessionId) {
        try {
            final Line mLine = findLineBySessionId(sessionId);
            // Call state is cleared before the line lookup, so even an unknown session resets
            // callConnected and the PortSip calling flag and notifies sipCallbacks.
            callConnected = 0;
            PortSip.portSipInstance.isCaling = false;

            TaxiPlexer.WriteinLogFile("SIP-CALL", "Call Disconnected \n" + AVL_Service.get_HHMMSSsss());
            // sipCallbacks is null once the call screen is destroyed; the line is reset anyway.
            if (sipCallbacks != null)
                sipCallbacks.onInviteConnected(false);
            if (null == mLine) {
                return;
            }
            // Resetting frees the line, so SIP_findIdleLine can hand it out again.
            mLine.reset();

            ((Activity) ScreenAV.context).finish();

            Toast.makeText(context, "Call Ended", Toast.LENGTH_SHORT).show();
            mLine.setDescriptionString(": Call closed.");
        } catch (Exception e) {

        }
    }

    @Override
    public void onInviteConnected(final long sessionId) {

        try {
            // Unknown sessions return before the toast, the callback and the connected flag.
            final Line mLine = findLineBySessionId(sessionId);
            if (null == mLine) {
                return;
            }
            mLine.setDescriptionString("Call is connected");

            Toast.makeText(context, "Call Connected", Toast.LENGTH_SHORT).show();
            if (sipCallbacks != null)
                sipCallbacks.onInviteConnected(true);
            TaxiPlexer.WriteinLogFile("SIP-CALL", "Call Connected \n" + AVL_Service.get_HHMMSSsss());
            // Set last, after sipCallbacks and the log entry have run.
            callConnected = 1;
        } catch (Exception e) {

        }

    }

    @Override
    public void onInviteIncoming(long sessionId, String callerDisplayName, String caller,
                                 String calleeDisplayName, String callee, String audioCodecNames,
                                 String videoCodecNames, boolean existsAudio, boolean existsVideo,
                                 String sipMessage) {
        // Marks the registration online before anything else, even when the call is later
        // rejected.
        _SIPOnline = true;
        try {
            TaxiPlexer.WriteinLogFile("SIP-CALL", "Call Incoming \n" + AVL_Service.get_HHMMSSsss());

            Line mLine = SIP_findIdleLine();

            // Takes the user part of the caller URI: "sip:1001@host" splits at "@" to "sip:1001",
            // then at ":" to "1001"; a caller with no ":" throws and the handler ends without
            // touching the call.
            String callerUser = caller.split("@")[0].split(":")[1];
            // The dispatcher extension is shown as "Dispatcher"; otherwise a display name longer
            // than 3 characters is used, so "Bob" falls back to the user part.
            callerUser = callerUser.equalsIgnoreCase(AVL_Service.SDAsteriskDispatcherExt) ? "Dispatcher" : (callerDisplayName.length() > 3) ? callerDisplayName : callerUser;

            // Assigned before the null check, so it is null when the call is rejected.
            incomingSession = mLine;
            if (null == mLine) {
                // 486 is the SIP "Busy Here" response, sent when no line is idle.
                portSipSdk.rejectCall(sessionId, 486);
                return;
            }
            mLine.setSessionId(sessionId);
            // Marks the line as holding an unanswered call; it stays out of SIP_findIdleLine until
            // it is answered or reset.
            mLine.setRecvCallState(true);
            mLine.setVideoState(existsVideo);

            mLine.setDescriptionString("Call incoming: " + callerDisplayName + "<" + caller + ">");
            setCurrentLine(mLine);

            // Opens the call screen for the incoming call, passing the caller label worked out
            // above.
            PortSip.portSipInstance.startAV(PortSip.INCOMMING_CALL, callerUser);

        } catch (Exception e) {

        }
    }

    /**
     * Set by onReceivedSignaling from the most recent signaling message.
     */
    public boolean autoAnswer = false;

    @Override
    public void onInviteTrying(long sessionId) {
        final Line mLine = findLineBySessionId(sessionId);
        // Trying only updates the description; unknown sessions are ignored.
        if (null == mLine) {
            return;
        }

        mLine.setDescriptionString("Call is trying...");
    }

    @Override
    public void onInviteSessionProgress(long sessionId, String audioCodecNames, String videoCodecNames,
                                        boolean existsEarlyMedia, boolean existsAudio, boolean existsVideo,
                                        String sipMessage) {
        try {
            final Line mLine = findLineBySessionId(sessionId);
            if (null == mLine) {
                return;
            }

            // From session progress on, the line counts as active, so SIP_findIdleLine skips it.
            mLine.setSessionState(true);
            mLine.setDescriptionString("Call session progress.");
            mLine.setEarlyMeida(existsEarlyMedia);
        } catch (Exception e) {
        }
    }

    @Override
    public void onInviteRinging(long sessionId, String statusText, int statusCode, String sipMessage) {
        try {
            final Line mLine = findLineBySessionId(sessionId);
            if (null == mLine) {
                return;
            }

            mLine.hasEarlyMeida();
            // Ringing only changes the description text.
            mLine.setDescriptionString("Ringing...");

        } catch (Exception e) {

        }
    }

    @Override
    public void onInviteAnswered(final long sessionId, String callerDisplayName, String caller,
                                 String calleeDisplayName, String callee, String audioCodecNames,
                                 String videoCodecNames, boolean existsAudio, boolean existsVideo,
                                 String sipMessage) {
        try {
            // is video call
            final Line mLine = findLineBySessionId(sessionId);

            if (null == mLine) {
                return;
            }

            if (existsVideo) {
                // When the answer has video, sendVideo is called with false, so this side does not
                // send video when the call starts.
                portSipSdk.sendVideo(mLine.getSessionId(), false);
            }

            mLine.setVideoState(existsVideo);

            mLine.setSessionState(true);

            mLine.setDescriptionString("call established");

            // Clearing the refer flag and origin id once the call is answered means a later
            // failure on this line will not try to resume the origin call.
            if (mLine.isReferCall()) {
                mLine.setReferCall(false, 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onInviteFailure(long sessionId, String reason, int code, String sipMessage) {

        try {
            // The toast shows even when the session id matches no line.
            Toast.makeText(context, "Call failure: " + reason, Toast.LENGTH_SHORT).show();
            final Line mLine = findLineBySessionId(sessionId);
            // These flags are set before the lookup, so they change for unknown sessions too.
            isCallFailed = true;
            PortSip.portSipInstance.isCaling = false;
            if (null == mLine) {
                return;
            }

            mLine.setDescriptionString("call failure" + reason);

            // For a failed refer call, the held origin call is taken off hold and made current
            // again.
            if (mLine.isReferCall()) {
                // Resume the origin call
                final Line orignLine = findLineBySessionId(mLine.getOriginCallSessionId());
                if (null != orignLine) {
                    portSipSdk.unHold(orignLine.getSessionId());
                    orignLine.setHoldState(false);
                    setCurrentLine(orignLine);
                    mLine.setDescriptionString("refer failure:" + reason + "resume orignal call");
                }
            }

            mLine.reset();
            // The call screen is closed only when ScreenAV has a context.
            Activity activity = (Activity) ScreenAV.context;
            if (activity != null)
                activity.finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onInviteUpdated(long sessionId, String audioCodecNames, String videoCodecNames,
                                boolean existsAudio, boolean existsVideo, String sipMessage) {

        try {
            final Line mLine = findLineBySessionId(sessionId);
            if (null == mLine) {
                return;
            }

            // Updates only change the description text.
            mLine.setDescriptionString("Call is updated");
        } catch (Exception e) {
        }
    }

    @Override
    public void onInviteBeginingForward(String to) {
    }

    @Override
    public void onDialogStateUpdated(String BLFMonitoredUri, String BLFDialogState, String BLFDialogId, String BLFDialogDirection) {
        String msg = "The user ";
        msg += BLFMonitoredUri;
        msg += " dialog state is updated: ";
        msg += BLFDialogState;
        msg += ", dialog id: ";
        msg += BLFDialogId;
        msg += ", direction: ";
        msg += BLFDialogDirection;
    }

    @Override
    public void onRemoteHold(long sessionId) {
    }

    @Override
    public void onRemoteUnHold(long sessionId, String audioCodecNames, String videoCodecNames,
                               boolean existsAudio, boolean existsVideo) {

    }

    @Override
    public void onReceivedRefer(long sessionId, final long referId, String to, String referFrom,
                                final String referSipMessage) {
        try {
            final Line tempSession = findLineBySessionId(sessionId);
            if (null == tempSession) {
                portSipSdk.rejectRefer(referId);
                return;
            }
            final Line referSession = SIP_findIdleLine();
            if (null == referSession) {
                portSipSdk.rejectRefer(referId);
                return;
            }

            // Reserves the idle line now, so another callback cannot take it while the dialog is
            // open.
            referSession.setSessionState(true);
            // One listener serves both buttons and switches on the button that was pressed.
            DialogInterface.OnClickListener alertPositiveListener =
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            switch (whichButton) {
                                case DialogInterface.BUTTON_POSITIVE: {
                                    portSipSdk.hold(tempSession.getSessionId());
                                    tempSession.setHoldState(true);
                                    tempSession.setDescriptionString("Place currently call on hold on line: ");
                                    // accept
                                    long ret = portSipSdk.acceptRefer(referId, referSipMessage);
                                    if (ret <= 0) {
                                        referSession.setDescriptionString("Failed to accept REFER on line");
                                        referSession.reset();
                                        portSipSdk.unHold(tempSession.getSessionId());
                                        tempSession.setHoldState(false);
                                    } else {
                                        referSession.setSessionId(ret);
                                        referSession.setSessionState(true);
                                        referSession.setReferCall(true, tempSession.getSessionId());
                                        // set refer call
                                        referSession.setDescriptionString("Accepted the refer, new call is trying on line ");
                                        // Assigned directly rather than through setCurrentLine;
                                        // referSession is not null here.
                                        _CurrentlyLine = referSession;
                                        tempSession.setDescriptionString("Now current line is set to: "
                                                + _CurrentlyLine.getLineName());
                                    }
                                    break;
                                }
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Rejecting both declines the REFER and frees the reserved
                                    // line.
                                    portSipSdk.rejectRefer(referId);
                                    referSession.reset();
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

            // "Received REFER" is passed as the dialog message, since showGlobalDialog sets no
            // title.
            showGlobalDialog("Received REFER", "accept", alertPositiveListener, "reject",
                    alertPositiveListener);

        } catch (Exception e) {

        }
    }

    @Override
    public void onReferAccepted(long sessionId) {
    }

    @Override
    public void onReferRejected(long sessionId, String reason, int code) {
    }

    @Override
    public void onTransferTrying(long sessionId) {

    }

    @Override
    public void onTransferRinging(long sessionId) {
    }

    @Override
    public void onACTVTransferSuccess(long sessionId) {
    }

    @Override
    public void onACTVTransferFailure(long sessionId, String reason, int code) {
    }

    @Override
    public void onReceivedSignaling(long sessionId, String sipMessage) {
        // Any signaling message containing "auto-answer" sets the flag and every other message
        // clears it, so the flag reflects only the most recent message, whichever session sent it.
        if (sipMessage.contains("auto-answer")) {
            autoAnswer = true;
        } else {
            autoAnswer = false;
        }
    }

    @Override
    public void onSendingSignaling(long sessionId, String sipMessage) {
    }

    @Override
    public void onWaitingVoiceMessage(String messageAccount, int urgentNewMessageCount,
                                      int urgentOldMessageCount, int newMessageCount,
                                      int oldMessageCount) {

    }

    @Override
    public void onWaitingFaxMessage(String messageAccount, int urgentNewMessageCount,
                                    int urgentOldMessageCount, int newMessageCount,
                                    int oldMessageCount) {
    }

    @Override
    public void onRecvDtmfTone(long sessionId, int tone) {
    }

    @Override
    public void onPresenceRecvSubscribe(long subscribeId, String fromDisplayName, String from,
                                        String subject) {

    }

    @Override
    public void onPresenceOnline(String fromDisplayName, String from, String stateText) {
    }

    @Override
    public void onPresenceOffline(String fromDisplayName, String from) {
    }

    @Override
    public void onRecvOptions(String optionsMessage) {
    }

    @Override
    public void onRecvInfo(String infoMessage) {
    }

    @Override
    public void onRecvMessage(long sessionId, String mimeType, String subMimeType,
                              byte[] messageData, int messageDataLength) {
    }

    @Override
    public void onRecvOutOfDialogMessage(String fromDisplayName, String from, String toDisplayName,
                                         String to, String mimeType, String subMimeType, byte[] messageData,
                                         int messageDataLength, String sip) {

    }

    @Override
    public void onSendMessageSuccess(long sessionId, long messageId) {
    }

    @Override
    public void onSendMessageFailure(long sessionId, long messageId, String reason, int code) {
    }

    @Override
    public void onSendOutOfDialogMessageSuccess(long messageId, String fromDisplayName,
                                                String from, String toDisplayName, String to) {

    }

    @Override
    public void onSendOutOfDialogMessageFailure(long messageId, String fromDisplayName,
                                                String from, String toDisplayName, String to, String reason, int code) {

    }

    @Override
    public void onReceivedRTPPacket(long sessionId, boolean isAudio, byte[] RTPPacket,
                                    int packetSize) {
    }

    @Override
    public void onSendingRTPPacket(long sessionId, boolean isAudio, byte[] RTPPacket,
                                   int packetSize) {

    }

    @Override
    public void onAudioRawCallback(long sessionId, int audioCallbackMode, byte[] data,
                                   int dataLength, int samplingFreqHz) {
    }

    @Override
    public void onVideoRawCallback(long sessionId, int videoCallbackMode, int width, int height,
                                   byte[] data, int dataLength) {

    }

    @Override
    public void onPlayAudioFileFinished(long sessionId, String fileName) {
    }

    @Override
    public void onPlayVideoFileFinished(long sessionId) {
    }

    /**
     * A null listener leaves its button off the dialog.
     */
    void showGlobalDialog(String Message, String firstBtn,
                          DialogInterface.OnClickListener firstListener, String secondBtn,
                          DialogInterface.OnClickListener secondListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Message);
        if (null != firstListener) {
            builder.setPositiveButton(firstBtn, firstListener);
        }
        if (null != secondListener) {
            builder.setNegativeButton(secondBtn, secondListener);
        }

        final AlertDialog dialog = builder.create();
        // TYPE_SYSTEM_ALERT lets a dialog built from the application context show without an
        // Activity; it requires the system-alert-window permission.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onSubscriptionFailure(long subscribeId, int statusCode) {

    }

    @Override
    public void onSubscriptionTerminated(long subscribeId) {

    }

    @Override
    public void onRecvNotifyOfSubscription(long subscribeId, String notifyMessage,
                                           byte[] messageData, int messageDataLength) {

    }

    // Check the Class Running or not

    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        // Needs TaxiPlexer.taxiPlexer to exist, since it supplies the ActivityManager.
        ActivityManager manager = (ActivityManager) TaxiPlexer.taxiPlexer.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares fully qualified class names and returns true on the first running service
            // that matches.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
