package com.alnolix.mpos.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alnolix.mpos.sdk.callbacks.ApplicationSelectionCallback;
import com.alnolix.mpos.sdk.callbacks.LoginCallback;
import com.alnolix.mpos.sdk.callbacks.TransactionCallback;
import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.data.Amount;
import com.alnolix.mpos.sdk.data.UserProfile;
import com.alnolix.mpos.sdk.jni.GatewayStandIn;
import com.alnolix.mpos.sdk.request.SCECreditSaleTransactionRequest;
import com.alnolix.mpos.sdk.response.TransactionResponse;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecureCardEntryFlowTest {
    /**
     * The page's base URL is this value followed by "/wsapi/Assets/".
     */
    private static final String ENDPOINT = "https://sce-gateway.test";

    /** A screen hosting the secure card entry dialog, as the SDK asks: it follows the transaction. */
    public static class HostActivity extends FragmentActivity implements TransactionCallback {
        /**
         * Progress codes are recorded but not asserted.
         */
        final List<Integer> progress = new ArrayList<>();
        final List<Integer> codes = new ArrayList<>();
        TransactionResponse response;

        @Override
        public void updateProgress(Integer progressCode, String extraMessage) {
            progress.add(progressCode);
        }

        @Override
        public void done(Integer responseCode, TransactionResponse transactionResponse) {
            codes.add(responseCode);
            response = transactionResponse;
        }

        @Override
        public void applicationSelection(List<ApplicationIdentifier> list, ApplicationSelectionCallback callback) {
        }
    }

    private GatewayStandIn gateway;

    @After
    public void tearDown() {
        Ingenico.getInstance().release();
        gateway.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardTypedOnTheGatewayPageIsChargedAndReportedToTheHost() {
        gateway = GatewayStandIn.serve(ENDPOINT).addUser("driver7", "s3cret", "fleet@example.com");
        // setup() moves the activity through create, start and resume, so it can host the dialog
        // fragment.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Ingenico.getInstance().initialize(host, "SDK-KEY-1", ENDPOINT, "TERM-1");
        final Integer[] login = new Integer[1];
        Ingenico.getInstance().user().login("driver7", "s3cret", new LoginCallback() {
            @Override
            public void done(Integer responseCode, UserProfile profile) {
                login[0] = responseCode;
            }
        });
        // The login result is delivered on the main looper.
        idle();
        assertEquals(Integer.valueOf(0), login[0]);

        // The total is 2000 + 160 + 0 + 300 + 250 = 2710 cents, which the page shows as "27.10".
        // The same total comes back as the approved amount.
        Amount amount = new Amount("USD", 2000, 160, 0, 300, "Taxi trip", 250);
        SCECreditSaleTransactionRequest request = new SCECreditSaleTransactionRequest(amount, null, null, null,
                null, null, null, null, null, null, null, null);
        SCEDialogFragment dialog = SCEDialogFragment.newInstance(request);
        dialog.show(host.getSupportFragmentManager(), "sce");
        // Idling commits the fragment transaction, so the dialog's child page and its WebView
        // exist before they are looked up.
        idle();

        Fragment page = dialog.getChildFragmentManager().findFragmentById(R.id.sce_dialog);
        WebView webView = page.getView().findViewById(R.id.wv_secure_card_entry);
        // Reads back the last loadDataWithBaseURL call, which carries the page markup and its base
        // URL.
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertNotNull("the gateway page is shown", loaded);
        assertEquals(ENDPOINT + "/wsapi/Assets/", loaded.baseUrl);
        assertTrue(loaded.data, loaded.data.contains("27.10"));

        // The first form id in the markup is used as the key reference id that ties the entered
        // card to the charge.
        Matcher form = Pattern.compile("<form id=\"([^\"]+)\"").matcher(loaded.data);
        assertTrue(form.find());
        String keyRefId = form.group(1);
        String idToken = gateway.enterCardOnPage(keyRefId, "5454545454545454");

        SCEFragment.WebAppInterface bridge = (SCEFragment.WebAppInterface) shadowOf(webView)
                .getJavascriptInterface("Android");
        // Calls the bridge as the page script would, with the ids of the amount and currency
        // fields, the token and the key reference.
        bridge.chargeNow("AmountId", "CurrencyCodeId", idToken, keyRefId);
        idle();

        assertEquals(List.of(0), host.codes);
        assertEquals(Integer.valueOf(2710), host.response.getApprovedAmount());
        // Only the last four digits of the card come back, with the rest masked.
        assertEquals("************5454", host.response.getRedactedCardNumber());
        // The transaction id reported to the host is used to look up what the gateway actually
        // charged.
        GatewayStandIn.Transaction charged = gateway.getTransaction(host.response.getTransactionId());
        assertEquals(TransactionType.CreditSale, charged.type);
        assertEquals(2710, charged.total);
    }
}
