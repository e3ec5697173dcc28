/*
 * Records an opened drawer with no payment as a tender. Its tender type and logging type are both
 * NO_SALE, a string resource names it on receipts, and it is sent with an empty no-sale method.
 */
package com.squareup.payment.tender;

import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.protos.client.bills.Tender;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

/** A sale of nothing: the cash drawer is opened without taking a payment. */
public class NoSaleTender extends BaseLocalTender {
  NoSaleTender(Builder builder) {
    super(builder);
  }

  @Override public Tender.Type getTenderType() {
    return Tender.Type.NO_SALE;
  }

  @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
    return CheckoutInformationEvent.TenderType.NO_SALE;
  }

  @Override public String getReceiptTenderName(Res res) {
    return res.getString(R.string.payment_type_no_sale);
  }

  @Override protected Tender.Method getMethod() {
    // The method wraps an empty no-sale message because nothing about a payment is recorded.
    return new Tender.Method.Builder()
        .no_sale_tender(new com.squareup.protos.client.bills.NoSaleTender.Builder().build())
        .build();
  }

  public static class Builder extends BaseLocalTender.Builder {
    Builder(TenderFactory tenderFactory) {
      super(tenderFactory);
    }

    /**
     * A zero amount is allowed because a no-sale moves no money.
     */
    @Override public boolean canBeZeroAmount() {
      return true;
    }

    @Override public NoSaleTender build() {
      return new NoSaleTender(this);
    }
  }
}
