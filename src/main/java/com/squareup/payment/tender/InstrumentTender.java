/*
 * Charges a card on file identified by a customer's instrument details and contact token. It
 * extends BaseTender directly rather than BaseCardTender, so it has no tip, signature or
 * authorization handling and uses BaseTender's defaults for them. getMethod describes it as a card
 * tender entered ON_FILE, with the brand taken from the instrument's display details.
 */
package com.squareup.payment.tender;

import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

/** A customer's card on file, charged by its instrument token. */
public class InstrumentTender extends BaseTender {
  /**
   * May be null; getMethod then leaves the brand unset.
   */
  private final Cart.FeatureDetails.InstrumentDetails instrument;
  /** The customer whose card on file this is. */
  private final String contactToken;

  InstrumentTender(Builder builder) {
    super(builder);
    this.instrument = builder.instrument;
    this.contactToken = builder.contactToken;
  }

  public String getContactToken() {
    return contactToken;
  }

  public Cart.FeatureDetails.InstrumentDetails getInstrument() {
    return instrument;
  }

  /** The card is charged by the server, which holds it. */
  @Override public boolean offlineCompatible() {
    return false;
  }

  @Override public Tender.Type getTenderType() {
    // Reported to the bill as an ordinary card tender, while logging marks it ON_FILE.
    return Tender.Type.CARD;
  }

  @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
    return CheckoutInformationEvent.TenderType.ON_FILE;
  }

  @Override public String getReceiptTenderName(Res res) {
    return res.getString(R.string.payment_type_card_on_file);
  }

  @Override protected Tender.Method getMethod() {
    return new Tender.Method.Builder()
        .card_tender(new CardTender.Builder()
            .card(new CardTender.Card.Builder()
                .entry_method(CardTender.Card.EntryMethod.ON_FILE)
                .brand(instrument == null || instrument.display_details == null ? null
                    : instrument.display_details.brand)
                .build())
            .build())
        .build();
  }

  public static class Builder extends BaseTender.Builder {
    private Cart.FeatureDetails.InstrumentDetails instrument;
    private String contactToken;

    Builder(TenderFactory tenderFactory) {
      super(tenderFactory);
    }

    /**
     * Both setters return the builder, so they can be chained before build.
     */
    public Builder setInstrument(Cart.FeatureDetails.InstrumentDetails instrument) {
      this.instrument = instrument;
      return this;
    }

    public Builder setContactToken(String contactToken) {
      this.contactToken = contactToken;
      return this;
    }

    @Override public InstrumentTender build() {
      return new InstrumentTender(this);
    }
  }
}
