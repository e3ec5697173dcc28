/*
 * Seeds a DispatchServer with one driver's trips, two wall offers, a manifest offer, messages,
 * ledger entries, fare extras, map credentials and two geocoded places. It then commits the app's
 * AVL preferences so their URLs and IDs point at that server; startSip does the same for a SipPeer
 * extension. Times are made relative to the clock with at, so trips and offers fall before or
 * after the moment a test runs. idleUntil and picture serve tests that drive the UI: one pumps the
 * main looper while polling a condition, the other saves a view as a PNG.
 */
package ralleren.ncs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import dispatchserver.DispatchServer;
import sipserver.SipPeer;

/**
 * A day at the dispatch office, for the start and the tests: the dispatch stand-in with driver 7's
 * trips, the offers on the wall, messages, ledger, fare extras and two known places, and the app's
 * settings (AVLPrefsFile) pointing at it.
 */
public final class DispatchDay {
    /**
     * Serves both as the server's driver id and as the DriverID preference, so the app asks for
     * exactly the trips assigned here.
     */
    static final String DRIVER = "7";
    static final String MAP_USER = "pda";
    static final String MAP_PASSWORD = "map-secret";

    private DispatchDay() {
    }

    /**
     * Must run before the activity starts: the preferences committed at the end are what the app
     * reads for its server URLs and driver.
     */
    public static DispatchServer start(Context app) throws Exception {
        DispatchServer server = new DispatchServer();
        server.addDriver(DRIVER);
        // manifest 5001: two trips; manifest 5002: a shuttle's two stops
        server.assignTrip(DRIVER, stop("101", "PU", "ACCEPTED", "5001", "1", "Ann Lee", 10, 1, 0).put("ConfirmNumber", "C101"));
        server.assignTrip(DRIVER, stop("101", "DO", "ACCEPTED", "5001", "1", "Ann Lee", 40, 1, 0).put("ConfirmNumber", "C101")
                .put("estimated_Distance", 6.5));
        server.assignTrip(DRIVER, stop("102", "PU\nDO", "ACCEPTED", "5001", "1", "Bo Park", 20, 0, 1).put("ConfirmNumber", "C102")
                .put("estimated_Distance", 3.25));
        // The shuttle's stops share manifest 5002 and SharedKey B; three passengers board at the
        // pickup and three leave at the drop.
        server.assignTrip(DRIVER, stop("201", "PU", "ACCEPTED", "5002", "B", "Airport shuttle", 30, 3, 0).put("ConfirmNumber", "S201"));
        server.assignTrip(DRIVER, stop("202", "DO", "ACCEPTED", "5002", "B", "Airport shuttle", 70, 0, 3).put("ConfirmNumber", "S202"));
        // trips on no manifest: one dropped and not paid, one to do
        server.assignTrip(DRIVER, stop("301", "PU\nDO", "DROPPED", "0", "0", "flagger", -30, 1, 0).put("ConfirmNumber", "C301")
                .put("TripPayStatus", 1).put("airportFee", 5.0).put("actual_Distance", 12.4));
        server.assignTrip(DRIVER, stop("302", "PU\nDO", "ACCEPTED", "0", "0", "Cy Diaz", 90, 2, 0).put("ConfirmNumber", "C302"));

        // Offer 401's PUTime lies an hour in the past, which is why ListScreensTest expects its
        // row greyed and disabled. Offer 402 is ten minutes ahead and stays open.
        server.offerTrip(new JSONObject().put("tripNumber", "401").put("ConfirmNumber", "W401").put("CustomerName", "Di Fox")
                .put("PhoneNumber", "5550101").put("PickupZone", "Z12").put("DropZone", "Z40").put("PUaddress", "12 Main St, Springfield")
                .put("LOS", "AMB").put("Attributes", "").put("PUTime", at(-60)).put("EstFare", "18.50").put("EstMiles", "7.2")
                .put("AMBPassengers", 1).put("WheelChairPassengers", 0).put("PULatitude", 39.80).put("PULongitude", -89.65));
        server.offerTrip(new JSONObject().put("tripNumber", "402").put("ConfirmNumber", "W402").put("CustomerName", "Ed Gray")
                .put("PhoneNumber", "9990000").put("PickupZone", "Z07").put("DropZone", "Z33").put("PUaddress", "9 Oak Ave, Springfield")
                .put("LOS", "WC").put("Attributes", "Oxygen").put("PUTime", at(10)).put("EstFare", "25.00").put("EstMiles", "11.0")
                .put("AMBPassengers", 0).put("WheelChairPassengers", 1).put("PULatitude", 39.78).put("PULongitude", -89.64));
        // A whole-route offer: manifest 6001 with its route window, capacity and totals.
        server.offerManifest(new JSONObject().put("ManifestNumber", "6001").put("RouteStartTime", "07:30").put("RouteEndTime", "11:15")
                .put("PickupZone", "Z01").put("DropZone", "Z20").put("MaxAmbulatory", 4).put("MaxWC", 2).put("TotalNoOfTrip", 9)
                .put("TotalDistMile", 48.6));

        server.addMessage(DRIVER, "INBOUND", "Driver 7", "On my way to C101", "2026-12-14T08:02:11");
        server.addMessage(DRIVER, "OUTBOUND", "Dispatch", "C302 asks for a call on arrival", "2026-12-14T08:05:40");
        // A null driver gives a message addressed to no single driver. ListScreensTest expects it
        // as the third message row, the only one whose type label has a background.
        server.addMessage(null, "OUTBOUND", "Dispatch", "Snow emergency fee applies from noon", "2026-12-14T08:30:00");
        // The two entries net 42.75 − 15 = 27.75, the balance ListScreensTest reads on the second
        // ledger row. The fractional seconds of the first timestamp are not shown in the list.
        server.addLedgerEntry(DRIVER, "TR-301", 0, 42.75, "2026-12-14T07:55:02.317");
        server.addLedgerEntry(DRIVER, "LEASE", 15, 0, "2026-12-14T08:00:00");
        // Extras in list order Toll, Airport, Dispatch, Snow. Trip 301 carries airportFee 5.0, so
        // its extras dialog shows Airport checked at 5.00, while Toll, priced 0, is left editable.
        server.setExtras(new JSONArray()
                .put(new JSONObject().put("_name", "Toll").put("_price", 0))
                .put(new JSONObject().put("_name", "Airport").put("_price", 5))
                .put(new JSONObject().put("_name", "Dispatch").put("_price", 2))
                .put(new JSONObject().put("_name", "Snow").put("_price", 3)));

        server.setMapCredentials(MAP_USER, MAP_PASSWORD);
        // The first place matches the LastLatitude and LastLongitude saved below, the position the
        // app treats as its last known one.
        server.addPlace(39.7817, -89.6501, components("100", "S 5th St", "Springfield", "Illinois", "62701", "US"));
        server.addPlace(41.8781, -87.6298, components("50", "W Adams St", "Chicago", "Illinois", "60603", "US"));

        // commit writes synchronously, so the settings are stored before start returns and before
        // any activity is built.
        app.getSharedPreferences(AVL_Service.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString("SDHS_API_URL", server.url()).putString("InLoadAPI_URL", server.url())
                .putString("ITCMapServiceURL", server.url())
                .putString("ITCMapServiceUserName", MAP_USER).putString("ITCMapServicePassword", MAP_PASSWORD)
                .putString("DriverID", DRIVER).putString("VehicleID", "42").putString("DeviceID", "PDA-0042")
                .putString("LastLatitude", "39.7817").putString("LastLongitude", "-89.6501")
                .commit();
        return server;
    }

    /**
     * The office's SIP server (stand-in) with driver 7's extension, and the SIP settings pointing at it:
     * TSPID 7 and the patterns "23" and "xy245" give the extension 07007 and its secret xy707.
     */
    public static SipPeer startSip(Context app) throws Exception {
        SipPeer server = new SipPeer();
        // The extension and secret must equal what the javadoc derives from TSPID and the two
        // patterns, or the app's credentials match nothing on this peer.
        server.addExtension("07007", "xy707");
        // SDAsteriskServer takes this run's peer port, so the app contacts this instance.
        app.getSharedPreferences(AVL_Service.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean("SDEnableAsteriskExtension", true).putString("SDAsteriskServer", "127.0.0.1:" + server.port)
                .putString("SDAsteriskDispatcherExt", "100").putString("TSPID", "7")
                .putString("SIPExtPattern", "23").putString("SIPPwdPattern", "xy245")
                .commit();
        return server;
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The deadline is wall-clock time, because work off the main thread has to finish while
        // the looper is being idled.
        long end = System.currentTimeMillis() + timeoutMillis;
        // On timeout the loop ends silently with no exception, so callers must assert the state
        // themselves. With a timeout of 0 or less, the condition is never checked.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // The condition is checked only after each idle, never before the first one.
            if (condition.getAsBoolean()) {
                return;
            }
            // The 20 ms pause gives other threads time to deliver results before the next idle.
            Thread.sleep(20);
        }
    }

    /** Draws the view (a screen or a dialog's window) into target/NAME.png, to be looked at. */
    public static void picture(View root, String name) throws IOException {
        // Width and height are at least 1 because createBitmap rejects 0, which an unmeasured view
        // reports; such a view gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory is not created
        // here. try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The dispatch server's time, minutes from now. */
    static String at(int minutes) {
        // minutes * 60000L multiplies in long, so large offsets cannot overflow int. For example,
        // at(-60) gives an hour ago in HHmmss ddMMyyyy, using the default time zone.
        return new SimpleDateFormat("HHmmss ddMMyyyy", Locale.US).format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    private static JSONObject stop(String tripNumber, String nodeType, String state, String manifest, String sharedKey,
            String client, int minutes, int ambulatory, int wheelchair) throws JSONException {
        // Every stop shares the same addresses and tripType; only the zones vary, built from the
        // first digit of the trip number. Trip "101" gets PUzone Z11 and DOzone Z19.
        JSONObject stop = new JSONObject().put("tripNumber", tripNumber).put("nodeType", nodeType).put("state", state)
                .put("manifestNum", manifest).put("SharedKey", sharedKey).put("clientName", client).put("tripType", "Medical")
                .put("PUaddress", "1 First St, Springfield").put("DOaddress", "2 Second St, Springfield")
                .put("PUzone", "Z" + tripNumber.charAt(0) + "1").put("DOzone", "Z" + tripNumber.charAt(0) + "9")
                .put("ambulatoryPassengerCount", ambulatory).put("wheelchairPassengerCount", wheelchair)
                .put("nodeColor", 0xFFFFFFFF);
        // The ternary writes PUTime for PU and PU\nDO stops and DOTime for DO stops. DOTime is
        // then set again to minutes + 25, so every stop ends with DOTime 25 minutes after the
        // given time: a DO stop at 40 gets at(65).
        return stop.put(nodeType.startsWith("PU") ? "PUTime" : "DOTime", at(minutes)).put("DOTime", at(minutes + 25));
    }

    private static JSONArray components(String number, String route, String city, String state, String postalCode, String country)
            throws JSONException {
        // Each part gets long_name, short_name and a types array, in street number, route, city,
        // state, postal code, country order. The state's short name is its first two letters
        // upper-cased, so Illinois gives IL, and a name shorter than two characters throws
        // StringIndexOutOfBoundsException. Only US is expanded to United States; any other country
        // is used as both long and short name.
        return new JSONArray()
                .put(component(number, number, "street_number"))
                .put(component(route, route, "route"))
                .put(component(city, city, "locality"))
                .put(component(state, state.substring(0, 2).toUpperCase(Locale.US), "administrative_area_level_1"))
                .put(component(postalCode, postalCode, "postal_code"))
                .put(component(country.equals("US") ? "United States" : country, country, "country"));
    }

    private static JSONObject component(String longName, String shortName, String type) throws JSONException {
        // types holds just the one given type.
        return new JSONObject().put("long_name", longName).put("short_name", shortName).put("types", new JSONArray().put(type));
    }
}
