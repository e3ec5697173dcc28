/*
 * Drives the app's SIP calling end to end under Robolectric against an in-process SipPeer and
 * DispatchServer. settings() must run before any activity is built, because the app reads the
 * peer's port, the dispatch URLs and the extension patterns from preferences when it starts. Most
 * tests go through startLoggedIn, then trade requests and responses with the peer and check
 * toasts, the PTT button and the ScreenAV call screen. The app posts its callbacks to the main
 * looper, so waitFor and the peer's meanwhile override both idle that looper. stop() clears the
 * static PortSip, SDK and login state, so each test starts logged out.
 */
package ralleren.ncs.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.sip.address.SipURI;
import javax.sip.header.ExpiresHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.AndroidHost;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.TaxiPlexer;
import ralleren.ncs.voip.ScreenAV;
import ralleren.ncs.voip.StartAVActivityService;
import ralleren.ycindy.R;
import dispatchserver.DispatchServer;
import sipserver.SipPeer;

/**
 * The driver's SIP calls from the program's start, logged out until the dispatch server's stand-in
 * answers the login, against the SIP server's stand-in on 127.0.0.1 that the setting
 * SDAsteriskServer points at. The extension 030123 and its password pw0123 come from
 * the patterns "24" and "pw3456", TSPID 3 and driver 123.
 */
@RunWith(RobolectricTestRunner.class)
public class PortSipTest {
    /**
     * Expected user part of the registered Contact, and the target of every INVITE the peer sends
     * toward the app.
     */
    private static final String EXTENSION = "030123";

    /**
     * Recreated for each test and stopped in stop(), so each test gets a fresh port.
     */
    private SipPeer peer;
    private DispatchServer dispatch;
    private CabDispatch app;
    /**
     * Set by startLoggedIn or directly by a test; pttButton reads it, so it must be set first.
     */
    private TaxiPlexer screen;

    @Before
    public void settings() throws Exception {
        // Whenever the peer calls meanwhile, messages the app has posted to the main thread run;
        // without this, responses the app builds there would never be sent while a test awaits
        // them.
        peer = new SipPeer() {
            @Override
            protected void meanwhile() {
                ShadowLooper.idleMainLooper();   // the app answers on the main thread
            }
        };
        // The app must derive this password from SIPPwdPattern; the test that changes the pattern
        // relies on the mismatch to get Forbidden.
        peer.addExtension(EXTENSION, "pw0123");
        dispatch = new DispatchServer();
        // Matches the DriverID preference below, so the app's login at the dispatch server
        // succeeds.
        dispatch.addDriver("123");
        app = (CabDispatch) RuntimeEnvironment.getApplication();
        // Committed synchronously so the values are in place before TaxiPlexer starts.
        // SDAsteriskDispatcherExt "100" is the number push-to-talk dials, as the PTT test asserts.
        app.getSharedPreferences(AVL_Service.PREFS_FILE, 0).edit()
                .putString("SDHS_API_URL", dispatch.url()).putString("InLoadAPI_URL", dispatch.url())
                .putBoolean("SDEnableAsteriskExtension", true)
                .putString("SDAsteriskServer", "127.0.0.1:" + peer.port)
                .putString("SDAsteriskDispatcherExt", "100")
                .putString("SIPExtPattern", "24").putString("SIPPwdPattern", "pw3456")
                .putString("TSPID", "3").putString("DriverID", "123").putString("VehicleID", "45").putString("DeviceID", "PDA-0045")
                .commit();
        // The flag is static and would otherwise carry one test's login into the next; stop()
        // clears it too.
        AVL_Service.isloggedIn = false;   // as the program starts
        AndroidHost.serveBindings(app);
    }

    @After
    public void stop() {
        // portSipSdk and portSipInstance are static; clearing them keeps a later test from seeing
        // this test's call manager or instance.
        if (CabDispatch.portSipSdk != null) {
            CabDispatch.portSipSdk.DeleteCallManager();
        }
        PortSip.portSipInstance = null;
        AVL_Service.isloggedIn = false;
        peer.stop();
        dispatch.stop();
    }

    /** The program's start: logged out, the driver logs in at the dispatch server, the extension registers. */
    private void startLoggedIn() throws Exception {
        // setup() takes the activity through create, start and resume; login and registration then
        // finish asynchronously, hence the wait.
        screen = Robolectric.buildActivity(TaxiPlexer.class).setup().get();
        waitFor(app::isSipOnline, "registration");
    }

    @Test
    public void theLoggedInDriversExtensionRegistersAtStart() throws Exception {
        startLoggedIn();

        assertNotNull(peer.awaitRequest(Request.REGISTER));
        assertEquals(EXTENSION, ((SipURI) peer.contacts.get(EXTENSION)).getUser());
        // The success toast text is compared exactly.
        assertEquals("PortSip Registered: OK", ShadowToast.getTextOfLatestToast());
        // The button label switches to the online string only after registration.
        assertEquals(app.getString(R.string.PTT_Online), pttButton().getText().toString());
    }

    @Test
    public void driverToCustomerCallIsAnsweredShownConnectedAndHungUp() throws Exception {
        startLoggedIn();

        PortSip.portSipInstance.driverToCustomerCall("555-123-4567", "1", "Ann");
        Request invite = peer.awaitRequest(Request.INVITE);
        assertEquals("5551234567", ((SipURI) invite.getRequestURI()).getUser());
        // Opened before the answer, so the screen shows the ringing state with the name passed as
        // the third argument.
        ScreenAV call = openCallScreen();
        assertEquals("Ann", text(call, R.id.caller_contact_name));

        // The peer sends 200 OK; the app must confirm with ACK before it counts as connected.
        peer.answer(invite);
        assertNotNull(peer.awaitRequest(Request.ACK));
        waitFor(() -> app.callConnected == 1, "connected");
        assertEquals(View.VISIBLE, call.findViewById(R.id.caller_speaker_button).getVisibility());
        assertEquals("00:01", text(call, R.id.caller_call_status));

        call.findViewById(R.id.caller_hang_up_button).performClick();
        assertNotNull(peer.awaitRequest(Request.BYE));
        assertTrue(call.isFinishing());
        assertFalse(app.getLines()[0].getSessionState());
    }

    @Test
    public void aCallTheCustomerDeclinesClosesTheScreenAndFreesTheLine() throws Exception {
        startLoggedIn();
        PortSip.portSipInstance.driverToCustomerCall("5551234567", "1", "Ann");
        Request invite = peer.awaitRequest(Request.INVITE);
        ScreenAV call = openCallScreen();

        // A 603 final response; the toast is built from its reason phrase, "Decline".
        peer.reject(invite, Response.DECLINE);

        waitFor(call::isFinishing, "screen closed");
        assertEquals("Call failure: Decline", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getLines()[0].getSessionState());
        // isCaling must be back to false, or the next call would be treated as already in
        // progress.
        assertFalse(PortSip.portSipInstance.isCaling);
    }

    @Test
    public void pushToTalkCallsTheDispatcherAndHangsUpOnTheSecondPress() throws Exception {
        startLoggedIn();

        // With no call up, the first press dials the dispatcher extension and names it
        // "Dispatcher" on the call screen.
        pttButton().performClick();
        Request invite = peer.awaitRequest(Request.INVITE);
        assertEquals("100", ((SipURI) invite.getRequestURI()).getUser());
        assertEquals("Dispatcher", text(openCallScreen(), R.id.caller_contact_name));
        peer.answer(invite);
        assertNotNull(peer.awaitRequest(Request.ACK));

        // While the call is up, the same button sends BYE instead of a new INVITE.
        pttButton().performClick();
        assertNotNull(peer.awaitRequest(Request.BYE));
        assertFalse(PortSip.portSipInstance.isCaling);
    }

    @Test
    public void incomingCallOpensTheCallScreenIsAnsweredAndEndsWithTheCallersBye() throws Exception {
        startLoggedIn();

        // The peer returns the Call-ID, used below to send BYE inside this dialog.
        String callId = peer.invite(EXTENSION, "200", "Customer");
        ScreenAV call = openCallScreen();
        assertEquals("Customer", text(call, R.id.outGoingCall));
        Button answer = call.findViewById(R.id.caller_answer_button);
        assertEquals(View.VISIBLE, answer.getVisibility());

        answer.performClick();
        // The app's answer is its 200 OK to the peer's INVITE.
        assertNotNull(peer.awaitResponse(Request.INVITE, Response.OK));
        // Once connected, the screen hides the answer button.
        waitFor(() -> answer.getVisibility() == View.GONE, "connected screen");

        peer.sendInDialog(callId, Request.BYE, null);
        assertNotNull(peer.awaitResponse(Request.BYE, Response.OK));
        waitFor(call::isFinishing, "screen closed");
        assertFalse(app.getLines()[0].getSessionState());
    }

    @Test
    public void unregisteringRemovesTheExtensionAtTheServer() throws Exception {
        startLoggedIn();
        assertTrue(peer.contacts.containsKey(EXTENSION));

        // The assertion that follows has no waitFor, so the contact must be gone by the time
        // unRegisterSipExtension returns.
        PortSip.portSipInstance.unRegisterSipExtension();

        assertFalse(peer.contacts.containsKey(EXTENSION));
    }

    @Test
    public void aNetworkChangeRegistersTheExtensionAnewFromANewPort() throws Exception {
        startLoggedIn();
        // Consumes the start-up REGISTER, so the awaits below see only the ones the broadcast
        // triggers.
        assertNotNull(peer.awaitRequest(Request.REGISTER));
        int before = ((SipURI) peer.contacts.get(EXTENSION)).getPort();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // Order matters: first an unregister with Expires 0, then a fresh registration with
        // Expires 90.
        assertEquals(0, ((ExpiresHeader) peer.awaitRequest(Request.REGISTER).getHeader(ExpiresHeader.NAME)).getExpires());
        assertEquals(90, ((ExpiresHeader) peer.awaitRequest(Request.REGISTER).getHeader(ExpiresHeader.NAME)).getExpires());
        waitFor(app::isSipOnline, "registration");
        // The new registration comes from a different local port than the old one.
        assertTrue(((SipURI) peer.contacts.get(EXTENSION)).getPort() != before);
    }

    /** One line: a call that rings or talks on it leaves none idle, and the driver's rejection frees it. */
    @Test
    public void callsFindingNoIdleLineAndTheDriversRejectionGet486() throws Exception {
        startLoggedIn();
        String first = peer.invite(EXTENSION, "200", "First");
        ScreenAV call = openCallScreen();

        // The only line is ringing, so a second INVITE gets 486 without any screen opening.
        peer.invite(EXTENSION, "201", "Ringing line");
        assertNotNull(peer.awaitResponse(Request.INVITE, Response.BUSY_HERE));

        // On a ringing incoming call, hang-up rejects it with 486; the Call-ID check tells this
        // response apart from the previous one.
        call.findViewById(R.id.caller_hang_up_button).performClick();
        Response rejected = peer.awaitResponse(Request.INVITE, Response.BUSY_HERE);
        assertEquals(first, SipPeer.callId(rejected));

        peer.invite(EXTENSION, "202", "Idle again");
        call = openCallScreen();
        // Answering occupies the line, so the next INVITE finds no idle line either.
        call.findViewById(R.id.caller_answer_button).performClick();
        assertNotNull(peer.awaitResponse(Request.INVITE, Response.OK));

        peer.invite(EXTENSION, "203", "Talking line");
        assertNotNull(peer.awaitResponse(Request.INVITE, Response.BUSY_HERE));
    }

    @Test
    public void referDuringACallIsDeclinedForWantOfAnIdleLine() throws Exception {
        startLoggedIn();
        String callId = peer.invite(EXTENSION, "100", "Dispatcher");
        openCallScreen().findViewById(R.id.caller_answer_button).performClick();
        assertNotNull(peer.awaitResponse(Request.INVITE, Response.OK));

        peer.sendInDialog(callId, Request.REFER, "<sip:300@127.0.0.1:" + peer.port + ">");

        assertNotNull(peer.awaitResponse(Request.REFER, Response.DECLINE));
        assertTrue(app.getLines()[0].getSessionState());
    }

    @Test
    public void aRejectedPasswordIsReportedThroughOnRegisterFailure() throws Exception {
        // A different pattern makes the app derive a password the peer does not accept, so
        // registration is refused with Forbidden.
        app.getSharedPreferences(AVL_Service.PREFS_FILE, 0).edit().putString("SIPPwdPattern", "px3456").commit();

        screen = Robolectric.buildActivity(TaxiPlexer.class).setup().get();
        // startLoggedIn is not used because isSipOnline never turns true here; the test waits for
        // the failure toast instead.
        waitFor(() -> ("Sip Registration Failed\nForbidden").equals(ShadowToast.getTextOfLatestToast()), "failure toast");

        assertFalse(app.isSipOnline());
        assertFalse(peer.contacts.containsKey(EXTENSION));
        assertEquals(app.getString(R.string.PTT_Offline), pttButton().getText().toString());
    }

    @Test
    public void stoppingTheAvlServiceDropsItsOwnBindingAndKeepsTheSipOne() throws Exception {
        screen = Robolectric.buildActivity(TaxiPlexer.class).setup().get();

        app.stopAvlService();

        // Exactly one connection has been unbound, and it is the AVL service's, so the SIP binding
        // stays.
        assertEquals(Collections.singletonList(CabDispatch.avl_service_connection), shadowOf(app).getUnboundServiceConnections());
    }

    private Button pttButton() {
        return screen.findViewById(R.id.btn_ptt);
    }

    private static String text(ScreenAV call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }

    /** What the phone does with PortSip.startAV: StartAVActivityService runs and opens the call screen. */
    private ScreenAV openCallScreen() throws Exception {
        // One-element array because the lambda can only capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // getNextStartedService removes each intent it returns, so started services other than
            // StartAVActivityService are consumed and dropped.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(StartAVActivityService.class.getName())) {
                    started[0] = i;
                    return true;
                }
            }
            return false;
        }, "call screen started");
        // Runs the service by hand with flags 0 and startId 1; its start command is what starts
        // ScreenAV.
        Robolectric.buildService(StartAVActivityService.class, started[0]).create().startCommand(0, 1);
        Intent screenIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenAV.class.getName(), screenIntent.getComponent().getClassName());
        // Built from the service's intent, so its extras (caller name and state) reach the screen.
        ScreenAV call = Robolectric.buildActivity(ScreenAV.class, screenIntent).setup().get();
        ShadowLooper.idleMainLooper();
        return call;
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper before each check so posted
     * callbacks run first; the condition gets one last check just before the fail.
     */
    private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("no " + what + " within 10 s");
            }
            Thread.sleep(10);
        }
    }
}
