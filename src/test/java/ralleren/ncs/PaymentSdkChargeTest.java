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
import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.checkout.Card;
import com.squareup.sdk.reader.checkout.CheckoutResult;
import com.squareup.sdk.reader.checkout.CheckoutResultParcelable;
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
    private PaymentServer server;

    @Before
    public void startPaymentServer() throws Exception {
        server = SdkCharge.startServer();
    }

    @After
    public void stopPaymentServer() {
        server.stop();
        System.clearProperty("com.squareup.server.url");
    }

    private static String errorCode(Activity api) {
        assertEquals(RESULT_CANCELED, shadowOf(api).getResultCode());
        return shadowOf(api).getResultIntent().getStringExtra("com.squareup.pos.ERROR_CODE");
    }

    @Test
    public void beforeSignInTheChargeAnswersTheCallerThatNoAccountIsSignedIn() throws Exception {
        Activity api = SdkCharge.send(SdkCharge.charge(RuntimeEnvironment.getApplication(), 1250L));

        assertEquals("USER_NOT_LOGGED_IN", errorCode(api));
        assertNull(shadowOf(api).getNextStartedActivity());
    }

    @Test
    public void signedInTheChargeShowsItsAmountToPayOneWithoutAmountIsRefusedAndAPluggedReaderReachesTheHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCharge.phone(app);
        assertNull(SdkCharge.signIn(server));

        assertEquals("MISSING_CHARGE_AMOUNT", errorCode(SdkCharge.send(SdkCharge.charge(app, null))));

        Activity api = SdkCharge.send(SdkCharge.charge(app, 1250L));
        Intent next = shadowOf(api).peekNextStartedActivity();
        assertEquals(ApiMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1250L, next.getLongExtra("com.squareup.pos.TOTAL_AMOUNT", 0));
        Activity main = SdkCharge.follow(api);
        assertFalse(main.isFinishing());
        TextView total = main.findViewById(R.id.select_method_transaction_total);
        assertEquals("$12.50", total.getText().toString());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        DispatchDay.idleUntil(SdkCharge.sdk().cardReaderHub()::hasCardReader, 5000);
        assertTrue(SdkCharge.sdk().cardReaderHub().hasCardReader());
    }

    /** The texts a view shows, one after another. */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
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

        assertEquals(1, AudioBackendNative.swipe(null, null));
        SdkCharge.runUntil(() -> ShadowToast.getLatestToast() != null, 3000);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("The card could not be read."));
        TextView prompt = main.findViewById(R.id.swipe_insert_tap_prompt);
        assertTrue(prompt.isShown());
        assertEquals("Swipe a card", prompt.getText().toString());

        AudioBackendNative.swipe("%B4111111111111111^SEVEN/CAB^3012101000000000000000000?",
                ";4111111111111111=30121010000000000000?");
        SdkCharge.runUntil(() -> main.findViewById(R.id.signature_canvas) != null, 5000);
        assertTrue(texts(main.getWindow().getDecorView()).contains("Visa ending in 1111"));
        SdkCharge.sign(main);
        SdkCharge.noReceipt(main);

        // the Reader SDK answers its caller with the checkout's result: the bill's ids and its tenders
        assertEquals(RESULT_OK, shadowOf(main).getResultCode());
        CheckoutResult result = shadowOf(main).getResultIntent()
                .<CheckoutResultParcelable>getParcelableExtra(CheckoutResultParcelable.EXTRA_CHECKOUT_RESULT).checkoutResult;
        assertNotNull(result.getTransactionId());
        assertNotNull(result.getTransactionClientId());
        assertEquals(1250L, result.getTotalMoney().getAmount());
        TenderCardDetails card = result.getTenders().get(0).getCardDetails();
        assertEquals(Card.Brand.VISA, card.getCard().getBrand());
        assertEquals("1111", card.getCard().getLastFourDigits());
        assertEquals(TenderCardDetails.EntryMethod.SWIPE, card.getEntryMethod());
        assertNotNull(card.getAuthorizationCode());
    }
}
