/*
 * Builds a TransactionQuery that sets some of the criteria and sends it through a Parcel. It then
 * checks that set criteria survive and that unset ones read back as null. It also checks that a
 * start date is dropped when pastDays is given.
 */
package com.alnolix.mpos.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import com.alnolix.mpos.sdk.constants.CardType;
import com.alnolix.mpos.sdk.constants.PaymentSource;
import com.alnolix.mpos.sdk.constants.TransactionStatus;
import com.alnolix.mpos.sdk.constants.TransactionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionQueryParcelTest {

    @Test
    public void historyQuerySurvivesParcelWithUnsetCriteria() {
        // Both pastDays and a start date are set, so the test can show which one the query keeps.
        TransactionQuery query = new TransactionQueryBuilder()
                .setTransactionTypes(Arrays.asList(TransactionType.CreditSale, TransactionType.CreditRefund))
                .setPastDays(7)
                .setStartDate("2026-01-01")
                .setPageSize(20)
                .setClerkId("4567")
                .setTransactionStatuses(Arrays.asList(TransactionStatus.Active))
                .setLastFourDigitsOfCard("1111")
                .setInvoiceAmountInCents(2750)
                .setTransactionNote("trip 88123")
                .setCardTypes(Arrays.asList(CardType.Visa, CardType.AMEX))
                .setAuthCode("A1B2")
                .setPaymentSources(Arrays.asList(PaymentSource.Card))
                .createQueryCriteria();

        Parcel parcel = Parcel.obtain();
        query.writeToParcel(parcel, 0);
        // Rewinding to position 0 is required, because reading otherwise starts at the end of what
        // was just written.
        parcel.setDataPosition(0);
        TransactionQuery copy = TransactionQuery.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the copy has been read from it.
        parcel.recycle();

        assertEquals(query.getTransactionTypes(), copy.getTransactionTypes());
        assertEquals(7, copy.getPastDays());
        // pastDays was set, so the start date reads back as null.
        assertNull("pastDays wins over the dates", copy.getStartDate());
        assertEquals(20, copy.getPageSize());
        assertEquals("4567", copy.getClerkId());
        // Criteria never set on the builder, such as invoice id, optional fields, authorization
        // amount and transacted-by, must come back as null rather than a default.
        assertNull(copy.getInvoiceId());
        assertEquals(query.getTransactionStatuses(), copy.getTransactionStatuses());
        assertNull(copy.getOptionalFields());
        assertNull(copy.getAuthAmountInCents());
        assertEquals("1111", copy.getLastFourDigitsOfCard());
        // The invoice amount is read back as a boxed Integer.
        assertEquals(Integer.valueOf(2750), copy.getInvoiceAmountInCents());
        assertEquals("trip 88123", copy.getTransactionNote());
        assertEquals(query.getCardTypes(), copy.getCardTypes());
        assertEquals("A1B2", copy.getAuthCode());
        assertNull(copy.getTransactedBy());
        assertEquals(query.getPaymentSources(), copy.getPaymentSources());
    }
}
