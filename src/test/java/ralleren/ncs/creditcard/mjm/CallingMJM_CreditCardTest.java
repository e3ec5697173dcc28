/*
 * Runs the CallingMJM_CreditCard task against MjmHostStandIn, which setUp points
 * MJM_Request.HostURL at. A listener registered in AVL_Service.msg_listeners records each progress
 * dialog shown or hidden. run executes one request, waits up to 10 s for its response, then idles
 * the main looper before the checks. The tests cover an approved sale with its progress, and the
 * host's limits on follow-ups to an authorization.
 */
package ralleren.ncs.creditcard.mjm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ralleren.ncs.AVL_Service;
import ralleren.ncs.IMessageListener;
import ralleren.ncs.taximeter.messages.MeterMessage;
import ralleren.ncs.taxiride.PIM_TaxiRide;

@RunWith(RobolectricTestRunner.class)
public class CallingMJM_CreditCardTest {
    private static final String CARD = "4111111111111111";

    private MjmHostStandIn host;
    /**
     * Progress messages in the order shown; "-" marks each hide.
     */
    private final List<String> shown = new ArrayList<>();

    private final IMessageListener screen = new IMessageListener() {
        public String getName() { return "mjm-test"; }
        public void receivedTaxiRideData(PIM_TaxiRide data) { }
        public void receivedMeterMessage(MeterMessage message) { }
        public void LogException(String exception) { }
        public void exception(String exception) { }
        public void exceptionToast(String exception) { }
        public void showProgressDialog(String message) { shown.add(message); }
        public void hideProgressDialog() { shown.add("-"); }
    };

    @Before
    public void setUp() throws Exception {
        host = new MjmHostStandIn();
        MJM_Request.HostURL = host.url();
        // Registered under its name in the static listener map so the task can reach it; tearDown
        // removes it so it does not leak into other tests.
        AVL_Service.msg_listeners.put(screen.getName(), screen);
    }

    @After
    public void tearDown() {
        AVL_Service.msg_listeners.remove(screen.getName());
        host.stop();
    }

    private MJM_CreditCardResponse run(Object request) throws Exception {
        CallingMJM_CreditCard task = new CallingMJM_CreditCard("Processing card...");
        task.execute(request);
        // get blocks until the background work returns or the 10 s limit throws a
        // TimeoutException.
        MJM_CreditCardResponse response = task.get(10, TimeUnit.SECONDS);
        // The post-execution steps, such as hiding the dialog, run on the main looper, so it is
        // idled before the listener's record is read.
        ShadowLooper.idleMainLooper();
        return response;
    }

    @Test
    public void saleIsApprovedWithProgressShownWhileItRuns() throws Exception {
        MJM_CreditCardResponse sale = run(new MJM_Sale(CARD, "1299", "27.10"));

        assertTrue(sale.isApproved());
        assertEquals("27.10", sale.getAmount());
        assertEquals(6, sale.getAuthCode().length());
        assertEquals(List.of("Processing card...", "-"), shown);
        assertTrue(host.transaction(sale.getTransactionId()).captured);
    }

    @Test
    public void hostAllowsFollowUpsOnlyWithinWhatItApproved() throws Exception {
        // The first two requests are declined: a sale on a different card number, and an
        // authorization with a different expiry.
        assertEquals("DECLINED", run(new MJM_Sale("4111111111111112", "1299", "5.00")).getResult());
        assertEquals("DECLINED", run(new MJM_Authorize(CARD, "0120", "5.00")).getResult());

        MJM_CreditCardResponse hold = run(new MJM_Authorize(CARD, "1299", "30.00"));
        assertTrue(hold.isApproved());
        // The post-authorization cannot exceed the 30.00 hold, so 30.01 is declined and 27.10
        // approved.
        assertFalse(run(new MJM_PostAuthorize(hold.getTransactionId(), "30.01")).isApproved());
        assertTrue(run(new MJM_PostAuthorize(hold.getTransactionId(), "27.10")).isApproved());
        assertTrue(run(new MJM_Return(hold.getTransactionId(), "10.00")).isApproved());
        // Returns are capped by what was captured: 10.00 has already been returned, and 10.00 +
        // 17.11 = 27.11 exceeds 27.10.
        assertFalse(run(new MJM_Return(hold.getTransactionId(), "17.11")).isApproved());
        assertTrue(run(new MJM_VoidSale(hold.getTransactionId())).isApproved());
        // A transaction voids only once; the second void is declined.
        assertFalse(run(new MJM_VoidSale(hold.getTransactionId())).isApproved());
    }
}
