/*
 * Represents a FeliCa e-money payment read contactlessly. The builder receives the raw card bytes,
 * the FeliCa brand and a display resource id through plain setters. It overrides BaseCardTender so
 * that tips, signatures, paper tipping and offline use are all off, which makes canQuickCapture
 * always true. The payment instrument carries the raw bytes as R12 card data instead of going
 * through the card converter, and cardProto reports a fixed FELICA brand with contactless entry.
 */
package com.squareup.payment.tender;

import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.PaymentInstrument;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.SwipeChipCardsSettings;
import com.squareup.util.Res;

import shadow.okio.ByteString;

/** Electronic money (FeliCa) tapped on a reader; the card's balance pays the amount. */
public class EmoneyTender extends BaseCardTender {
  /**
   * The bytes are wrapped into the R12 card unchanged; nothing here parses them.
   */
  private final ByteString cardData;
  private final CardTender.Card.FelicaBrand brand;
  /**
   * Stays 0 when the builder never set it.
   */
  private final int brandDisplay;

  EmoneyTender(Builder builder) {
    super(builder);
    this.cardData = builder.cardData;
    this.brand = builder.brand;
    this.brandDisplay = builder.brandDisplay;
  }

  public ByteString getCardData() {
    return cardData;
  }

  public CardTender.Card.FelicaBrand getBrand() {
    return brand;
  }

  /** The string resource of the brand's name, as the reader tells it. */
  public int getBrandDisplay() {
    return brandDisplay;
  }

  /** E-money is neither tipped nor signed. */
  @Override public boolean askForTip() {
    return false;
  }

  @Override public boolean askForSignature() {
    return false;
  }

  @Override public boolean supportsPaperSigAndTip() {
    return false;
  }

  @Override public boolean offlineCompatible() {
    return false;
  }

  @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
    return CheckoutInformationEvent.TenderType.EMONEY;
  }

  @Override public String getReceiptTenderName(Res res) {
    return res.getString(R.string.payment_type_emoney);
  }

  /** The card data the reader read from the FeliCa card, sent as the reader's encrypted data. */
  @Override public PaymentInstrument getPaymentInstrument() {
    // Ignores the inherited card field entirely, so this works even when no Card was set on the
    // builder.
    return new PaymentInstrument.Builder()
        .card_data(new CardData.Builder()
            .reader_type(CardData.ReaderType.R12)
            .r12_card(new CardData.R12Card(cardData))
            .build())
        .build();
  }

  /**
   * Sets no PAN suffix, unlike the base version, since the data comes from cardData and not from a
   * Card.
   */
  @Override protected CardTender.Card.Builder cardProto() {
    return new CardTender.Card.Builder()
        .brand(CardTender.Card.Brand.FELICA)
        .felica_brand(brand)
        .entry_method(CardTender.Card.EntryMethod.CONTACTLESS);
  }

  public static class Builder extends BaseCardTender.Builder {
    private ByteString cardData;
    private CardTender.Card.FelicaBrand brand;
    private int brandDisplay;

    Builder(TenderFactory tenderFactory, SwipeChipCardsSettings swipeChipCardsSettings) {
      super(tenderFactory, swipeChipCardsSettings);
    }

    /**
     * These setters return nothing, so unlike most builder setters they cannot be chained.
     */
    public void setCardData(ByteString cardData) {
      this.cardData = cardData;
    }

    public void setBrand(CardTender.Card.FelicaBrand brand) {
      this.brand = brand;
    }

    public void setBrandDisplay(int brandDisplay) {
      this.brandDisplay = brandDisplay;
    }

    @Override public EmoneyTender build() {
      return new EmoneyTender(this);
    }
  }
}
