/*
 * Sends payment request objects through a Parcel and back with their own CREATORs. It checks that
 * the short constructors still produce requests that parcel correctly. It also checks that memo,
 * customer code, reference and invoice number come back through the getters shared between sibling
 * request types, even though the constructors take them in different orders.
 */
package com.alnolix.mpos.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.alnolix.mpos.sdk.constants.TransactionType;
import com.alnolix.mpos.sdk.constants.UCIFormat;
import com.alnolix.mpos.sdk.data.Amount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestParcelTest {

    /**
     * Writes the request, rewinds to position 0 so the creator reads from the start, then recycles
     * the parcel once the copy has been made.
     */
    private static <T extends Parcelable> T roundTrip(T request, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * The total is 2000 + 160 + 0 + 300 + 0 = 2460, which is the value the assertions below
     * expect.
     */
    private static Amount fare() {
        return new Amount("USD", 2000, 160, 0, 300, "Taxi trip", 0);
    }

    /** Requests made by their short constructors carry no card identifier format and still parcel. */
    @Test
    public void shortConstructorRequestsSurviveParcel() {
        // Locale.US is the sixth argument, and it comes back from getLocale after the round trip.
        SCECreditSaleTransactionRequest sale = new SCECreditSaleTransactionRequest(fare(), null, null, null, null,
                Locale.US, null, null, null, null, null, null, null);
        SCECreditSaleTransactionRequest saleCopy = roundTrip(sale, SCECreditSaleTransactionRequest.CREATOR);
        assertEquals(Integer.valueOf(2460), saleCopy.getAmount().getTotal());
        assertEquals(TransactionType.CreditSale, saleCopy.getType());
        assertEquals(Locale.US, saleCopy.getLocale());
        // The card identifier format was never given, so it reads back as UCIFormat.Unknown.
        assertEquals(UCIFormat.Unknown, saleCopy.getUCIFormat());

        // The refund and store-and-forward requests are built with their shortest constructors.
        SCECreditRefundTransactionRequest refund = new SCECreditRefundTransactionRequest(fare(), null, null);
        assertEquals(Integer.valueOf(2460), roundTrip(refund, SCECreditRefundTransactionRequest.CREATOR)
                .getAmount().getTotal());

        StoreAndForwardKeyedCardSaleTransactionRequest stored =
                new StoreAndForwardKeyedCardSaleTransactionRequest(fare(), false);
        assertEquals(Integer.valueOf(2460), roundTrip(stored, StoreAndForwardKeyedCardSaleTransactionRequest.CREATOR)
                .getAmount().getTotal());
    }

    /** The force sale hands memo and customer code to the same base slots as the adjust requests. */
    @Test
    public void memoAndCustomerCodeKeepTheirPlaceAcrossSiblings() {
        // The force sale takes customer code as the ninth argument and memo as the tenth.
        CreditForceSaleTransactionRequest force = roundTrip(new CreditForceSaleTransactionRequest(fare(), null,
                "ref-1", "inv-1", "4567", "T1", "AUTH01", 77, "CUST-9", "voice auth", false),
                CreditForceSaleTransactionRequest.CREATOR);
        // The adjust request takes memo as the eighth argument and customer code as the ninth. The
        // assertions check that both requests return them through the same getters.
        CreditSaleAdjustTransactionRequest adjust = roundTrip(new CreditSaleAdjustTransactionRequest("T-1", fare(),
                null, "ref-2", "inv-2", "4567", "T1", "voice auth", "CUST-9", null, null, false),
                CreditSaleAdjustTransactionRequest.CREATOR);

        assertEquals(adjust.getMemo(), force.getMemo());
        assertEquals(adjust.getCustomerCode(), force.getCustomerCode());
        assertEquals("voice auth", force.getMemo());
        // The authorization code and the audit number 77 also come back intact.
        assertEquals("AUTH01", force.getAuthorizationCode());
        assertEquals(Integer.valueOf(77), force.getSystemTraceAuditNumber());
    }

    /** Reauth and resale requests made by their shorter constructors keep each identifier in its place. */
    @Test
    public void reauthAndResaleIdentifiersKeepTheirPlaces() {
        // "inv-1" is the fourth argument, and it must come back as the invoice number while the
        // reference stays null.
        CreditReauthTransactionRequest reauth = roundTrip(new CreditReauthTransactionRequest("T-1", fare(), null,
                "inv-1", "4567", "T1", "ord-1"), CreditReauthTransactionRequest.CREATOR);
        assertNull(reauth.getReference());
        assertEquals("inv-1", reauth.getInvoiceNumber());
        assertEquals("4567", reauth.getClerkId());

        // The resale request behaves the same way, with "inv-2" in the invoice number, a null
        // reference and "CUST-9" as the customer code.
        CreditResaleTransactionRequest resale = roundTrip(new CreditResaleTransactionRequest("T-2", fare(), null,
                "inv-2", "4567", "T1", null, "CUST-9", "voice auth", false), CreditResaleTransactionRequest.CREATOR);
        assertNull(resale.getReference());
        assertEquals("inv-2", resale.getInvoiceNumber());
        assertEquals("4567", resale.getClerkId());
        assertEquals("CUST-9", resale.getCustomerCode());
    }
}
