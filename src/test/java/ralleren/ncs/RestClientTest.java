/*
 * Tests the app's HTTP client against a dispatch server started for each test, and against local
 * sockets made to fail in set ways. Each request gets the same recorder callback, which keeps the
 * API code, the response and the status, and reply() waits for exactly one of them. The tests
 * check a successful trip-status post, several failure kinds, each reported with status 0 and a
 * responseMessage, reverse geocoding with its Basic credentials, image loading, and how endpoint
 * URLs are built from the static base URLs in AVL_Service.
 */
package ralleren.ncs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import dispatchserver.DispatchServer;
import ralleren.ncs.classes.APIs;
import ralleren.ncs.classes.CallbackResponseListener;
import ralleren.ncs.classes.HttpVolleyRequests;
import ralleren.ncs.google.ReverseGeoCode;

/** The dispatch server's REST client, from the program's start against the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestClientTest {
    private DispatchServer server;
    private TaxiPlexer screen;
    /**
     * A thread-safe list, so the test thread can poll it while callbacks add to it from whichever
     * thread delivers them.
     */
    private final List<Object[]> replies = new CopyOnWriteArrayList<>();
    /**
     * Drops the callback's fourth argument. The remaining three are kept in the order that tests
     * read back as [0] code, [1] response and [2] status.
     */
    private final CallbackResponseListener recorder = (code, response, status, from) -> replies.add(new Object[] {code, response, status});

    @Before
    public void start() throws Exception {
        CabDispatch app = (CabDispatch) RuntimeEnvironment.getApplication();
        AndroidHost.serveBindings(app);
        server = DispatchDay.start(app);
        // The fully set-up activity serves as the Context for each request and view built below.
        screen = Robolectric.buildActivity(TaxiPlexer.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Object[] reply() throws InterruptedException {
        // Waits up to 30 s for a first reply, then requires exactly one, so a request that reports
        // twice fails.
        DispatchDay.idleUntil(() -> !replies.isEmpty(), 30000);
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    /**
     * The map is built without MsgTag, so the MsgTag check in the first test can only pass if
     * postHttp adds MsgTag to this same map and the server echoes it back.
     */
    private Map<String, String> tripStatus(String tripNumber) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("DriverID", DispatchDay.DRIVER);
        parameters.put("TripNumber", tripNumber);
        parameters.put("NodeType", "PU");
        parameters.put("State", "IRTPU");
        return parameters;
    }

    @Test
    public void tripStatusPostArrivesWithMsgTagAndDeviceNumAndItsReplyReachesTheCallbackWithStatus1() throws Exception {
        Map<String, String> parameters = tripStatus("101");
        new HttpVolleyRequests(screen, recorder).postHttp(APIs.POST_UPDATE_TRIP_STATUS, parameters, false, 0, "");

        Object[] reply = reply();
        JSONObject response = (JSONObject) reply[1];
        assertEquals(APIs.POST_UPDATE_TRIP_STATUS, reply[0]);
        assertEquals(1, reply[2]);
        assertEquals(parameters.get("MsgTag"), response.getString("MsgTag"));
        assertEquals("PDA-0042", response.getString("DeviceNum"));
        // The server records each state a trip passes through, here the posted state followed by
        // ACCEPTED.
        assertEquals(List.of("IRTPU", "ACCEPTED"), server.tripStates("101"));
    }

    @Test
    public void serverErrorReachesTheCallbackWithStatus0AndItsMessage() throws Exception {
        new HttpVolleyRequests(screen, recorder).postHttp(APIs.POST_UPDATE_TRIP_STATUS, tripStatus("999"), false, 0, "");

        Object[] reply = reply();
        assertEquals(APIs.POST_UPDATE_TRIP_STATUS, reply[0]);
        assertEquals(0, reply[2]);
        // An HTTP error becomes "Error " plus the status code, a newline, and the body: a 404
        // carrying "Trip 999 is not assigned to driver 7" yields the string checked here.
        assertEquals("Error 404\nTrip 999 is not assigned to driver 7", ((JSONObject) reply[1]).getString("responseMessage"));
    }

    @Test
    public void errorPageThatIsNotJsonReachesTheCallbackWithStatus0() throws Exception {
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] page = "<html>Bad Gateway</html>".getBytes();
            // Sends a non-JSON body with a 502, so the client has to wrap raw text into its error
            // message and cannot parse it.
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        try {
            // Points the client's base URL at the local server, which answers every path with the
            // 502 page.
            AVL_Service.SDHS_API_URL = "http://127.0.0.1:" + proxy.getAddress().getPort();
            new HttpVolleyRequests(screen, recorder).postHttp(APIs.POST_UPDATE_TRIP_STATUS, tripStatus("101"), false, 0, "");

            Object[] reply = reply();
            assertEquals(0, reply[2]);
            assertEquals("Error 502\n<html>Bad Gateway</html>", ((JSONObject) reply[1]).getString("responseMessage"));
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void timeOutIsReported() throws Exception {
        // The socket listens but accept is never called, so the connection can be made while no
        // reply ever comes and the client's own timeout fires.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AVL_Service.SDHS_API_URL = "http://127.0.0.1:" + silent.getLocalPort();
            new HttpVolleyRequests(screen, recorder).postHttp(APIs.POST_UPDATE_TRIP_STATUS, tripStatus("101"), false, 0, "");

            Object[] reply = reply();
            assertEquals(0, reply[2]);
            assertEquals("Connection Timeout!!!", ((JSONObject) reply[1]).getString("responseMessage"));
        }
    }

    @Test
    public void noConnectionIsReported() throws Exception {
        // Binding and then closing a socket yields a port that nothing listens on, so the GET
        // below is refused at once, which is a different failure from the timeout above.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        AVL_Service.SDHS_API_URL = "http://127.0.0.1:" + closedPort;
        new HttpVolleyRequests(screen, recorder).getHttpResponse(APIs.GET_ASSIGNED_AND_PENDING_TRIPS, "?DriverID=7");

        Object[] reply = reply();
        assertEquals(0, reply[2]);
        assertEquals("Connection Could not be Established!!!", ((JSONObject) reply[1]).getString("responseMessage"));
    }

    private String reverseGeoCode(double latitude, double longitude) throws InterruptedException {
        List<Address> found = new CopyOnWriteArrayList<>();
        ReverseGeoCode geoCode = new ReverseGeoCode();
        geoCode.setReverseGeoCodeCallBack(found::add);
        geoCode.performReverseGeoCode(screen, latitude, longitude);
        DispatchDay.idleUntil(() -> !found.isEmpty(), 10000);
        // Returns null when no address arrives within 10 s, so a callback that never fires shows
        // up as a mismatch with null.
        return found.isEmpty() ? null : found.get(0).getAddressLine(0);
    }

    @Test
    public void reverseGeocodingGivesTheAddressesOfTwoPointsAndUnknownAddressWhenNotOk() throws Exception {
        assertEquals("100 S 5th St, Springfield, Illinois 62701, US", reverseGeoCode(39.7818, -89.6502));
        assertEquals("50 W Adams St, Chicago, Illinois 60603, US", reverseGeoCode(41.8781, -87.6298));
        assertEquals("Unknown Address", reverseGeoCode(0.5, -30.0));
    }

    @Test
    public void mapServiceTakesTheCredentialsAsOneBasicAuthLine() throws Exception {
        // Each value is long enough that "user:password" is 100 bytes, which encodes to 136 Base64
        // characters, past the 76 after which line-wrapping encoders insert a break. The server is
        // given the same credentials to expect.
        String longName = "pda-unit-0042-of-the-springfield-fleet@dispatch.example";
        server.setMapCredentials(longName, "a-password-long-enough-to-wrap-a-base64-line");
        AVL_Service.ITCMapServiceUserName = longName;
        AVL_Service.ITCMapServicePassword = "a-password-long-enough-to-wrap-a-base64-line";
        assertEquals("100 S 5th St, Springfield, Illinois 62701, US", reverseGeoCode(39.7817, -89.6501));

        // With the password changed the geocode no longer succeeds, and the helper gets the same
        // "Unknown Address" as for a point the service cannot resolve.
        AVL_Service.ITCMapServicePassword = "wrong";
        assertEquals("Unknown Address", reverseGeoCode(39.7817, -89.6501));
    }

    @Test
    public void imageLoadsIntoItsView() throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded pixel checked below must come back exactly Color.RED.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.publish("car.png", png.toByteArray());
        ImageView view = new ImageView(screen);

        new HttpVolleyRequests(screen, recorder).loadImage(server.url() + "/files/car.png", view);
        DispatchDay.idleUntil(() -> view.getDrawable() instanceof BitmapDrawable, 10000);

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(3, 3));
        // A successful image load must not call the request callback at all.
        assertTrue(replies.isEmpty());
    }

    @Test
    public void endpointsFollowTheBaseUrlsAsTheyAreNow() {
        AVL_Service.ITCMapServiceURL = "http://127.0.0.1:9/map/";
        // A base URL with or without a trailing slash must give the same endpoint, with no doubled
        // slash.
        assertEquals("http://127.0.0.1:9/map/geocode", APIs.GetURIFor(APIs.REVERSE_GEOCODE));
        AVL_Service.ITCMapServiceURL = "http://127.0.0.1:9/map";
        assertEquals("http://127.0.0.1:9/map/geocode", APIs.GetURIFor(APIs.REVERSE_GEOCODE));
        AVL_Service.InLoadAPI_URL = "http://127.0.0.1:9";
        assertEquals("http://127.0.0.1:9/PrepaidCard/GetTripReceipts", APIs.GetURIFor(APIs.GET_TRIP_RECEIPTS));
        // GetApiCalled maps the lower-case endpoint name back to its API constant.
        assertEquals(APIs.GET_TRIP_RECEIPTS, APIs.GetApiCalled("gettripreceipts"));
    }
}
