/*
 * Drives a store-card request end to end: it stores a customer through the payment server's
 * directory, sends the SDK's API activity a request for that customer, follows it to the screen it
 * opens, and fills in and saves a card. Setup signs the SDK in before each test, and teardown
 * stops the server and clears the URL property. The two tests cover the path that saves a card and
 * the paths that end with RESULT_CANCELED.
 */
package ralleren.ncs;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.CustomerProfile;
import com.squareup.protos.client.rolodex.GetContactRequest;
import com.squareup.protos.client.rolodex.GetContactResponse;
import com.squareup.protos.client.rolodex.UpsertContactRequest;
import com.squareup.protos.client.rolodex.UpsertContactResponse;
import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.checkout.Card;
import com.squareup.sdk.reader.crm.StoreCardResultParcelable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import paymentserver.PaymentServer;

/**
 * An outside app's store-card request after the program's start, with cab 7's account opened with
 * customer management and a customer in the directory of the payment server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaymentSdkStoreCardTest {
    private PaymentServer server;
    private Application app;
    private String customer;

    @Before
    public void startAndSignIn() throws Exception {
        server = SdkCharge.startServer();
        // Registers cab 7 under the same LOCATION that startServer already used, this time with
        // the last constructor flag set to true where startServer passed false.
        server.addMerchant(new PaymentServer.Merchant(SdkCharge.LOCATION, "Cab 7", "USD", 100, 5000000, true, true,
                "US", true));
        Contact ann = new Contact.Builder().profile(new CustomerProfile.Builder().given_name("Ann").surname("Lee")
                .email_address("ann@example.com").build()).build();
        // Builds and encodes the upsert request and sends it straight to the directory's handler,
        // then decodes the reply. The contact_token it returns is the customer id that both tests
        // put into their store-card requests.
        customer = UpsertContactResponse.ADAPTER.decode(server.directory().handle("/1.0/rolodex/v2/upsert-contact",
                new UpsertContactRequest.Builder().contact(ann).build().encode())).contact.contact_token;
        app = RuntimeEnvironment.getApplication();
        SdkCharge.phone(app);
        // signIn returns null only when authorization succeeds, so any debug code, or NO_ANSWER
        // after 15 s with no callback, fails setup before a test runs.
        assertNull(SdkCharge.signIn(server));
    }

    @After
    public void stopPaymentServer() {
        server.stop();
        // startServer set this property for the SDK to read, and clearing it stops this test's
        // server URL from reaching the next test.
        System.clearProperty("com.squareup.server.url");
    }

    private static void type(Activity screen, int id, String text) throws InterruptedException {
        // Unlike SdkCharge.type, which appends, setText replaces the field's contents, so typing
        // "94103" after "94" leaves exactly "94103" and not "9494103".
        screen.<TextView>findViewById(id).setText(text);
        // The condition never holds, so the call only returns at its 200 ms timeout, which gives
        // the screen time to react to the new text.
        DispatchDay.idleUntil(() -> false, 200);
    }

    private static void tap(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        DispatchDay.idleUntil(() -> false, 1000);
    }

    @Test
    public void theTypedCardIsSavedOnTheCustomerAndTheCallerGetsIt() throws Exception {
        Activity main = SdkCharge.follow(SdkCharge.send(SdkCharge.storeCard(app, customer)));
        assertEquals("Ann", main.<TextView>findViewById(R.id.crm_save_card_first_name).getText().toString());
        type(main, R.id.number, "4111111111111111");
        type(main, R.id.expiration_input, "1230");
        type(main, R.id.cvv_input, "123");
        ((ViewGroup) main.findViewById(R.id.stable_action_bar)).getChildAt(2).performClick(); // Next (the up button, then the secondary and primary)
        // The click above goes around the tap helper, so this does the same one-second settle by
        // hand.
        DispatchDay.idleUntil(() -> false, 1000);
        tap(main, R.id.crm_cardonfile_next_button); // the customer's e-mail, as the directory has it

        // The button is looked up before the postal code is typed so that the same view can be
        // checked while the code is still partial.
        View save = main.findViewById(R.id.crm_cardonfile_authorize_add_button);
        type(main, R.id.crm_cardonfile_postalcode, "94");
        // With only two digits typed, the save button must stay disabled.
        assertFalse(save.isEnabled());
        type(main, R.id.crm_cardonfile_postalcode, "94103");
        tap(main, R.id.crm_cardonfile_authorize_add_button);
        tap(main, R.id.confirm_button); // Done, once the spinner says the card is saved

        assertTrue(main.isFinishing());
        assertEquals(RESULT_OK, shadowOf(main).getResultCode());
        // The card sent back to the caller is compared with the directory's own record of the
        // customer below, so a card that was only returned and never stored would fail.
        Card card = shadowOf(main).getResultIntent().<StoreCardResultParcelable>getParcelableExtra(
                StoreCardResultParcelable.EXTRA_STORED_CARD).card;
        // Fetches the contact again by its token and takes its first card on file. The ids must
        // match, and the typed expiry "1230" must come back as month 12 and year 2030.
        InstrumentSummary onFile = GetContactResponse.ADAPTER.decode(server.directory().handle(
                "/1.0/rolodex/v2/get-contact", new GetContactRequest.Builder().contact_token(customer).build().encode()))
                .contact.instruments_on_file.get(0);
        assertEquals(onFile.instrument_token, card.getId());
        assertEquals(Card.Brand.VISA, card.getBrand());
        assertEquals("1111", card.getLastFourDigits());
        assertEquals(12, card.getExpirationMonth());
        assertEquals(2030, card.getExpirationYear());
    }

    @Test
    public void anUnknownCustomerIsRefusedAndClosingTheScreenCancels() throws Exception {
        // For an unknown id the API activity itself finishes with an error, and the assertion
        // below checks that no card screen was started.
        Activity api = SdkCharge.send(SdkCharge.storeCard(app, "no-such-customer"));
        assertEquals(RESULT_CANCELED, shadowOf(api).getResultCode());
        assertEquals("CUSTOMER_INVALID_ID", shadowOf(api).getResultIntent().getStringExtra("com.squareup.pos.ERROR_CODE"));
        assertNull(shadowOf(api).getNextStartedActivity());

        Activity main = SdkCharge.follow(SdkCharge.send(SdkCharge.storeCard(app, customer)));
        ((ViewGroup) main.findViewById(R.id.stable_action_bar)).getChildAt(0).performClick(); // the X
        // Closing the screen is waited on until the activity is finishing, for up to 2 s, and not
        // for a fixed time.
        DispatchDay.idleUntil(main::isFinishing, 2000);
        assertEquals(RESULT_CANCELED, shadowOf(main).getResultCode());
        assertEquals("ADD_CARD_ON_FILE_CANCELED",
                shadowOf(main).getResultIntent().getStringExtra("com.squareup.pos.ERROR_CODE"));
    }
}
