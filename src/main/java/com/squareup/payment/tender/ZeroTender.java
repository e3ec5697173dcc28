package com.squareup.payment.tender;

import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.cashdrawers.CashDrawerShiftEvent;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

/**
 * A tender of nothing that stands in for cash or a card when the order comes to nothing (a
 * coupon took it all); as cash it goes in the drawer's shift.
 */
public class ZeroTender extends BaseLocalTender {
  private final CashDrawerShiftEvent.Type cashDrawerEventType;

  ZeroTender(Builder builder) {
    super(builder);
    this.cashDrawerEventType = builder.cashDrawerEventType;
  }

  /** The drawer event of the cash this replaces, or null when it replaces a card. */
  public CashDrawerShiftEvent.Type getCashDrawerEventType() {
    return cashDrawerEventType;
  }

  @Override public Tender.Type getTenderType() {
    return Tender.Type.ZERO_AMOUNT;
  }

  @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
    return CheckoutInformationEvent.TenderType.ZERO_AMOUNT;
  }

  @Override public String getReceiptTenderName(Res res) {
    return res.getString(R.string.payment_type_zero_amount);
  }

  @Override protected Tender.Method getMethod() {
    if (cashDrawerEventType != null) {
      return new Tender.Method.Builder()
          .cash_tender(new com.squareup.protos.client.bills.CashTender.Builder()
              .amounts(new com.squareup.protos.client.bills.CashTender.Amounts.Builder()
                  .buyer_tendered_money(getAmount())
                  .build())
              .build())
          .build();
    }
    return new Tender.Method.Builder()
        .other_tender(new com.squareup.protos.client.bills.OtherTender.Builder().build())
        .build();
  }

  public static class Builder extends BaseLocalTender.Builder {
    private final CashDrawerShiftEvent.Type cashDrawerEventType;

    Builder(TenderFactory tenderFactory, CashDrawerShiftEvent.Type cashDrawerEventType) {
      super(tenderFactory);
      this.cashDrawerEventType = cashDrawerEventType;
    }

    @Override public boolean canBeZeroAmount() {
      return true;
    }

    @Override public ZeroTender build() {
      return new ZeroTender(this);
    }
  }
}
