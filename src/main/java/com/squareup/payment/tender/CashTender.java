/*
 * Records a cash payment, where the buyer may hand over more than the total and receive change.
 * The tendered money defaults to the tender's amount when the builder sets none, which makes the
 * change zero. getMethod writes both tendered and change into the bill's cash proto, and the
 * builder lets the amount be zero.
 */
package com.squareup.payment.tender;

import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.money.MoneyMath;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

/** Cash: the buyer hands over the tendered amount and gets the change back. */
public class CashTender extends BaseLocalTender implements BaseTender.ReturnsChange {
  private final Money tendered;

  CashTender(Builder builder) {
    super(builder);
    // Without an explicit tendered value the buyer is taken to have paid the amount exactly.
    this.tendered = builder.tendered != null ? builder.tendered : builder.getAmount();
  }

  @Override public Money getTendered() {
    return tendered;
  }

  /** What the buyer gets back; nothing when they handed over the amount exactly. */
  @Override public Money getChange() {
    // Tendered 2000 against a total of 1550 gives 450; tendered 1000 against 1550 gives -550,
    // which is clamped to zero in the tendered currency.
    return MoneyMath.max(MoneyMath.subtract(tendered, getTotal()),
        new Money(0L, tendered.currency_code));
  }

  @Override public Tender.Type getTenderType() {
    return Tender.Type.CASH;
  }

  @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
    return CheckoutInformationEvent.TenderType.CASH;
  }

  @Override public String getReceiptTenderName(Res res) {
    return res.getString(R.string.payment_type_cash);
  }

  @Override protected Tender.Method getMethod() {
    return new Tender.Method.Builder()
        .cash_tender(new com.squareup.protos.client.bills.CashTender.Builder()
            .amounts(new com.squareup.protos.client.bills.CashTender.Amounts.Builder()
                .buyer_tendered_money(tendered)
                .change_back_money(getChange())
                .build())
            .build())
        .build();
  }

  public static class Builder extends BaseLocalTender.Builder {
    private Money tendered;

    Builder(TenderFactory tenderFactory) {
      super(tenderFactory);
    }

    public Builder setTendered(Money tendered) {
      this.tendered = tendered;
      return this;
    }

    public Money getTendered() {
      return tendered;
    }

    /** An order that comes to nothing is paid in cash of nothing. */
    @Override public boolean canBeZeroAmount() {
      return true;
    }

    @Override public CashTender build() {
      return new CashTender(this);
    }
  }
}
