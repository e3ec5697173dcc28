/*
 * Drives the Reader SDK's charge flow end to end. Each test starts a PaymentServer, signs a phone
 * in, sends a charge intent and follows it to the SDK's main activity. It then tenders by cash,
 * typed card, recorded card, check or a swipe on a plugged reader. The answer sent back to the
 * caller is read as a CheckoutResult or an error code. For paid charges, the bill the server
 * completed for the same client id is checked against that answer. The SdkCharge steps go in
 * order: phone and signIn before a charge, send before follow.
 */
package ralleren.ncs;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.cardreader.lcr.AudioBackendNative;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Tender;
import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.checkout.Card;
import com.squareup.sdk.reader.checkout.CheckoutResult;
import com.squareup.sdk.reader.checkout.TenderCardDetails;
import com.squareup.ui.main.ApiMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import paymentserver.PaymentServer;

/**
 * An outside app's charge intent after the program's start (CabDispatch's onCreate runs the SDK's
 * start), with the SDK's server URL setting pointed at the payment server's stand-in before it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaymentSdkChargeTest {
    /**
     * Started fresh for each test and stopped after it.
     */
    private PaymentServer server;

    @Before
    public void startPaymentServer() throws Exception {
        // LazyApplication defers creating the application until getApplication is called, so this
        // runs before the SDK's start.
        server = SdkCharge.startServer();
    }

    @After
    public void stopPaymentServer() {
        server.stop();
        // Clears the server URL property so it does not outlive this test's server.
        System.clearProperty("com.squareup.server.url");
    }

    private static String errorCode(Activity api) {
        // Asserts the caller was answered with RESULT_CANCELED before reading the ERROR_CODE
        // extra, which is null when the intent lacks it.
        assertEquals(RESULT_CANCELED, shadowOf(api).getResultCode());
        return shadowOf(api).getResultIntent().getStringExtra("com.squareup.pos.ERROR_CODE");
    }

    /** The meter's charge of 12.50 with its tenders, as the SDK's main activity shows it on the select-method card. */
    private static Activity charge(Application app) throws Exception {
        // The amount is in cents: 1250 is $12.50.
        return SdkCharge.follow(SdkCharge.send(SdkCharge.charge(app, 1250L, SdkCharge.TENDERS)));
    }

    /** Types a card on the card screen and charges it; false when the screen does not take it. */
    private static boolean chargeCard(Activity main, String number) throws Exception {
        SdkCharge.type(main, R.id.number, number);
        // The expiration field appears only once the screen accepts the number, so a missing or
        // hidden field means the number was refused and nothing more is typed.
        if (main.findViewById(R.id.expiration_input) == null || !main.findViewById(R.id.expiration_input).isShown()) {
            return false;
        }
        SdkCharge.type(main, R.id.expiration_input, "1230");
        SdkCharge.type(main, R.id.cvv_input, "123");
        SdkCharge.tap(main, R.id.pay_credit_card_tender_button);
        return true;
    }

    /** The buyer takes no receipt (the screen thanks the buyer) and the seller starts a new sale: the caller gets its answer. */
    private static void noReceipt(Activity main) throws Exception {
        // Waits up to 5 s for the receipt choice; the buttons are found by the text they show.
        assertTrue(SdkCharge.until(() -> SdkCharge.text(main, "No Thanks") != null, 5000));
        SdkCharge.tap(main, "No Thanks");
        assertEquals("Thank You", main.<TextView>findViewById(R.id.receipt_title).getText().toString());
        SdkCharge.tap(main, "New Sale");
        // isFinishing after New Sale shows the activity has ended, with its result set for the
        // caller.
        assertTrue(main.isFinishing());
    }

    /** The bill the payment server completed for the caller's checkout result, once the SDK's task queue has sent it. */
    private Bill completedBill(CheckoutResult paid) throws Exception {
        // A one-element array holds the bill because the lambda cannot assign a local variable;
        // the condition both fetches the bill and tests it.
        Bill[] bill = new Bill[1];
        // The bill is polled for because the SDK's task queue sends it after the caller has been
        // answered.
        assertTrue(SdkCharge.until(
                () -> (bill[0] = server.billCreation().completedBill(paid.getTransactionClientId())) != null, 5000));
        return bill[0];
    }

    @Test
    public void aChargePaidInCashShowsTheChangeAndAnswersTheCallerWithTheBillTheServerHas() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCharge.phone(app);
        assertNull(SdkCharge.signIn(server));
        Activity main = charge(app);

        SdkCharge.tap(main, "Cash");
        SdkCharge.type(main, R.id.pay_cash_amount, "20.00");
        SdkCharge.tap(main, R.id.pay_cash_tender_button);
        // 2000 cents tendered against 1250 leaves 750 cents of change, shown as $7.50.
        assertTrue(SdkCharge.until(() -> SdkCharge.text(main, "$7.50 change out of $20.00") != null, 5000));
        for (int id : new int[] {R.id.customer_button, R.id.customer_add_card_button, R.id.print_receipt_button}) {
            assertFalse(main.findViewById(id).isShown());
        }
        noReceipt(main);

        assertEquals(RESULT_OK, shadowOf(main).getResultCode());
        CheckoutResult paid = SdkCharge.checkoutResult(main);
        assertEquals(1250, paid.getTotalMoney().getAmount());
        // The cash details keep what the buyer handed over, 2000, while the total stays 1250.
        assertEquals(2000, paid.getTenders().get(0).getCashDetails().getBuyerTenderedMoney().getAmount());
        Bill bill = completedBill(paid);
        assertEquals(Tender.Type.CASH, bill.tender.get(0).type);
        assertEquals(1250L, (long) bill.tender.get(0).amounts.total_money.amount);
    }

    @Test
    public void aTypedCardIsRefusedByTheScreenWhenMistypedShowsTheIssuersDeclineAndAnotherCardThenPays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCharge.phone(app);
        assertNull(SdkCharge.signIn(server));
        // The server will decline this card, as its issuer would.
        server.declineCard("4111 1111 1111 1111");
        Activity main = charge(app);
        SdkCharge.tap(main, "Card Number");

        // A number differing in its last digit is not taken: chargeCard returns false and the pay
        // button stays disabled.
        assertFalse(chargeCard(main, "4111111111111112"));
        assertFalse(main.findViewById(R.id.pay_credit_card_tender_button).isEnabled());
        // The field is cleared so the next number replaces the refused one instead of extending
        // it.
        main.<TextView>findViewById(R.id.number).setText("");
        assertTrue(chargeCard(main, "4111111111111111"));
        assertTrue(SdkCharge.until(() -> SdkCharge.text(main, "The card was declined by its issuer.") != null, 5000));
        // Backing out of the decline ends the activity, and the caller is told the buyer canceled.
        main.onBackPressed();
        assertTrue(SdkCharge.until(main::isFinishing, 5000));
        assertEquals("BUYER_FLOW_CANCELED_HUMAN_INITIATED", errorCode(main));

        // A second charge starts a new flow on the same signed-in phone.
        Activity again = charge(app);
        SdkCharge.tap(again, "Card Number");
        assertTrue(chargeCard(again, "5555555555554444"));
        assertTrue(SdkCharge.until(() -> SdkCharge.text(again, "Done") != null, 5000));
        SdkCharge.tap(again, "Done");
        noReceipt(again);
        assertEquals(RESULT_OK, shadowOf(again).getResultCode());
        CheckoutResult paid = SdkCharge.checkoutResult(again);
        Bill bill = server.billCreation().completedBill(paid.getTransactionClientId());
        // The caller's transaction id is the server id of the bill completed for the same client
        // id.
        assertEquals(bill.bill_id_pair.server_id, paid.getTransactionId());
        // The pan suffix is the last four digits of the card that paid.
        assertEquals("4444", bill.tender.get(0).method.card_tender.card.pan_suffix);
    }

    @Test
    public void aRecordedCardPaymentIsTheOtherTenderAndAnswersTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCharge.phone(app);
        assertNull(SdkCharge.signIn(server));
        Activity main = charge(app);

        // Recording a card payment sends no card data, and the bill stores it as an OTHER tender.
        SdkCharge.tap(main, "Record Card Payment");
        SdkCharge.tap(main, "Record Payment");
        noReceipt(main);

        assertEquals(RESULT_OK, shadowOf(main).getResultCode());
        CheckoutResult paid = SdkCharge.checkoutResult(main);
        Bill bill = completedBill(paid);
        assertEquals(Tender.Type.OTHER, bill.tender.get(0).type);
    }

    @Test
    public void aCheckIsRecordedWithItsNoteByTheLabelledButtonAndAnswersTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCharge.phone(app);
        assertNull(SdkCharge.signIn(server));
        Activity main = charge(app);

        // The note typed for the check is kept in the bill as its other-tender note.
        SdkCharge.tap(main, "Check");
        SdkCharge.type(main, R.id.payment_note, "check 1234");
        SdkCharge.tap(main, "Record Payment");
        noReceipt(main);

        assertEquals(RESULT_OK, shadowOf(main).getResultCode());
        CheckoutResult paid = SdkCharge.checkoutResult(main);
        Bill bill = completedBill(paid);
        assertEquals("check 1234", bill.tender.get(0).method.other_tender.tender_note);
    }

    @Test
    public void theXOnTheSelectMethodCardAnswersTheCallerThatTheChargeWasCanceled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCharge.phone(app);
        assertNull(SdkCharge.signIn(server));
        Activity main = charge(app);

        // The up button on the select-method card ends the activity without a payment.
        SdkCharge.tap(main, R.id.select_payment_up_button);
        assertTrue(main.isFinishing());
        assertEquals("TENDER_FLOW_CANCELED", errorCode(main));
    }

    @Test
    public void beforeSignInTheChargeAnswersTheCallerThatNoAccountIsSignedIn() throws Exception {
        // There is no phone setup and no sign-in here, so the API activity refuses at once and
        // starts nothing.
        Activity api = SdkCharge.send(SdkCharge.charge(RuntimeEnvironment.getApplication(), 1250L));

        assertEquals("USER_NOT_LOGGED_IN", errorCode(api));
        assertNull(shadowOf(api).getNextStartedActivity());
    }

    @Test
    public void signedInTheChargeShowsItsAmountToPayOneWithoutAmountIsRefusedAndAPluggedReaderReachesTheHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCharge.phone(app);
        assertNull(SdkCharge.signIn(server));

        // A charge intent without an amount is refused before any screen starts.
        assertEquals("MISSING_CHARGE_AMOUNT", errorCode(SdkCharge.send(SdkCharge.charge(app, null))));

        Activity api = SdkCharge.send(SdkCharge.charge(app, 1250L));
        // peek, unlike get, leaves the started intent in the queue.
        Intent next = shadowOf(api).peekNextStartedActivity();
        assertEquals(ApiMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1250L, next.getLongExtra("com.squareup.pos.TOTAL_AMOUNT", 0));
        Activity main = SdkCharge.follow(api);
        assertFalse(main.isFinishing());
        TextView total = main.findViewById(R.id.select_method_transaction_total);
        assertEquals("$12.50", total.getText().toString());

        SdkCharge.plugReader(app);
        // Plugging the reader is enough for the SDK's hub to report a card reader.
        assertTrue(SdkCharge.sdk().cardReaderHub().hasCardReader());
    }

    /** The texts a view shows, one after another. */
    private static String texts(View view) {
        // A TextView's text is taken without looking deeper. Each text is followed by a space so
        // that texts of neighbouring views do not run together.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are read depth-first in order; views that are neither TextView nor
            // ViewGroup add nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void aCardSwipedOnThePluggedReaderPaysTheCardChargeAndAnUnreadableSwipeLeavesThePrompt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCharge.phone(app);
        assertNull(SdkCharge.signIn(server));
        Activity main = SdkCharge.follow(SdkCharge.send(SdkCharge.charge(app, 1250L)));
        SdkCharge.plugReader(app);
        TextView prompt = main.findViewById(R.id.swipe_insert_tap_prompt);
        // The prompt reads "Swipe a card" only once the plugged reader is ready, which can take a
        // moment.
        assertTrue(SdkCharge.until(() -> "Swipe a card".contentEquals(prompt.getText()), 5000));

        // A swipe with no track data returns 1; the SDK answers with a toast and leaves the swipe
        // prompt in place.
        assertEquals(1, AudioBackendNative.swipe(null, null));
        // The result of this wait is not asserted; the next line reads the latest toast directly.
        SdkCharge.until(() -> ShadowToast.getLatestToast() != null, 3000);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("The card could not be read."));
        assertTrue(prompt.isShown());
        assertEquals("Swipe a card", prompt.getText().toString());

        // A swipe carrying both tracks moves the charge on to the signature screen.
        AudioBackendNative.swipe("%B4111111111111111^SEVEN/CAB^3012101000000000000000000?",
                ";4111111111111111=30121010000000000000?");
        // This wait ends once the signature canvas exists, and its result is not asserted.
        SdkCharge.until(() -> main.findViewById(R.id.signature_canvas) != null, 5000);
        // The screen names the card by brand and its last four digits.
        assertTrue(texts(main.getWindow().getDecorView()).contains("Visa ending in 1111"));
        SdkCharge.sign(main);
        noReceipt(main);

        // the Reader SDK answers its caller with the checkout's result: the bill's ids and its tenders
        assertEquals(RESULT_OK, shadowOf(main).getResultCode());
        CheckoutResult result = SdkCharge.checkoutResult(main);
        assertNotNull(result.getTransactionId());
        assertNotNull(result.getTransactionClientId());
        assertEquals(1250L, result.getTotalMoney().getAmount());
        TenderCardDetails card = result.getTenders().get(0).getCardDetails();
        assertEquals(Card.Brand.VISA, card.getCard().getBrand());
        assertEquals("1111", card.getCard().getLastFourDigits());
        // The entry method records that the card was swiped, not typed.
        assertEquals(TenderCardDetails.EntryMethod.SWIPE, card.getEntryMethod());
        assertNotNull(card.getAuthorizationCode());
    }
}
