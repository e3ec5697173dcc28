/*
 * Drives card payments through TaxiPlexer against GatewayStandIn serving ENDPOINT with one user.
 * setUp grants the audio permissions and starts the gateway; start writes the Ingenico preferences
 * and builds the screen, whose login to the gateway runs as it starts. The tests cover a completed
 * sale, a refused password, and a login retried after a network error. tearDown releases the
 * shared Ingenico instance and stops the gateway, so no login or transaction carries into the next
 * test.
 */
package ralleren.ncs.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.alnolix.mpos.sdk.Ingenico;
import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.jni.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.AndroidHost;
import ralleren.ncs.CabDispatch;
import ralleren.ncs.TaxiPlexer;

/** Card payments from the program's start: the driver's screen logs in to the gateway stand-in and takes a trip's fare. */
@RunWith(RobolectricTestRunner.class)
public class IngenicoSdkTest {
    /**
     * The same host is served by the gateway and written as IngenicoHost, which is how the screen
     * reaches it.
     */
    private static final String ENDPOINT = "https://gateway.test";

    private CabDispatch app;
    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        app = (CabDispatch) RuntimeEnvironment.getApplication();
        AndroidHost.serveBindings(app);
        // The permissions are granted before any activity exists, so the screen's start code finds
        // them already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        gateway = GatewayStandIn.serve(ENDPOINT).addUser("driver7", "s3cret", "fleet@example.com");
    }

    @After
    public void tearDown() {
        Ingenico.getInstance().release();
        gateway.stop();
    }

    private TaxiPlexer start(String password) {
        // The preferences must be committed before buildActivity, since the login reads them while
        // the screen starts; commit writes synchronously.
        app.getSharedPreferences(AVL_Service.PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putBoolean("Ingenico", true).putString("IngenicoHost", ENDPOINT)
                .putString("USER_NAME", "driver7").putString("USER_PASSWORD", password)
                .putString("DriverID", "1234567").commit();
        TaxiPlexer screen = Robolectric.buildActivity(TaxiPlexer.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void tripFareIsChargedWithItsTotalThenUpdatedAndReceipted() {
        TaxiPlexer screen = start("s3cret");
        assertTrue(screen.ingenicoSdk.isIngenicoLogin);
        assertFalse("device setup done", screen.isDeviceSetupCall);

        TaxiPlexer.Trip trip = new TaxiPlexer.Trip();
        trip.tripNumber = "88123";
        // The four amounts sum to the sale total checked below: 2000 + 160 + 300 + 250 = 2710.
        screen.payTripByCard(trip, 2000, 160, 300, 250);
        ShadowLooper.idleMainLooper();

        List<GatewayStandIn.Transaction> charged = gateway.getTransactions();
        assertEquals(1, charged.size());
        GatewayStandIn.Transaction sale = charged.get(0);
        assertEquals(TransactionType.CreditSale, sale.type);
        assertEquals(2710, sale.total);
        // The clerk id is the DriverID's last four characters: 1234567 gives 4567.
        assertEquals("last four of the driver id", "4567", sale.clerkId);
        assertEquals("88123", sale.invoiceId);
        assertTrue(sale.completed);
        assertEquals(List.of("fleet@example.com"), sale.receiptsSentTo);
    }

    @Test
    public void wrongPasswordReportsInvalidCredentials() {
        TaxiPlexer screen = start("wrong");

        assertFalse(screen.ingenicoSdk.isIngenicoLogin);
        assertEquals("Ingenico login failed: Invalid Credentials", ShadowToast.getTextOfLatestToast());
        assertTrue(gateway.getTransactions().isEmpty());
    }

    @Test
    public void networkErrorIsRetriedUntilTheGatewayAnswers() {
        // With the gateway stopped, the first login attempt fails with a network error.
        gateway.stop();
        TaxiPlexer screen = start("s3cret");
        assertFalse(screen.ingenicoSdk.isIngenicoLogin);
        assertEquals("Ingenico login failed: Network Error", ShadowToast.getTextOfLatestToast());

        // A new gateway is served on the same endpoint, so the next retry can succeed.
        gateway = GatewayStandIn.serve(ENDPOINT).addUser("driver7", "s3cret", "fleet@example.com");
        // After 3 s nothing has been retried; the further second reaches the 4 s retry, which logs
        // in.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse("retried after 4 s", screen.ingenicoSdk.isIngenicoLogin);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(screen.ingenicoSdk.isIngenicoLogin);
        assertFalse("the login goes on to the reader's setup", screen.isDeviceSetupCall);
    }
}
