package com.squareup.payment.tender;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.protos.client.bills.CardTender;

/**
 * A card dipped (EMV) or tapped (contactless) on a reader: the reader sends the card's
 * authorization data, and takes the server's answer back to the card.
 */
public class SmartCardTender extends BaseCardTender {
  private final byte[] authRequestData;
  private final CardTender.Card.EntryMethod entryMethod;
  private final CardTender.Card.ChipCardFallbackIndicator fallbackType;
  private final String buyerSelectedAccountName;
  private final CrPaymentAccountType accountType;
  private final boolean approvedOffline;
  private final CardReaderInfo cardReaderInfo;
  private byte[] captureArgs;

  SmartCardTender(SmartCardTenderBuilder builder) {
    super(builder);
    this.authRequestData = builder.smartCardAuthRequestData;
    this.entryMethod = builder.entryMethod;
    this.fallbackType = builder.getFallbackType();
    this.buyerSelectedAccountName = builder.buyerSelectedAccountName;
    this.accountType = builder.accountType;
    this.approvedOffline = builder.wasTenderApprovedOffline;
    this.cardReaderInfo = builder.cardReaderInfo;
  }

  /** Dipped, not tapped. */
  public boolean isDip() {
    return entryMethod == CardTender.Card.EntryMethod.EMV;
  }

  public byte[] getAuthRequestData() {
    return authRequestData;
  }

  public String getBuyerSelectedAccountName() {
    return buyerSelectedAccountName;
  }

  public CrPaymentAccountType getAccountType() {
    return accountType;
  }

  public boolean wasApprovedOffline() {
    return approvedOffline;
  }

  /** The reader the card was dipped or tapped on, where the seller named it. */
  public CardReaderInfo getCardReaderInfo() {
    return cardReaderInfo;
  }

  /** The card's answer to the authorization, to be sent with the capture. */
  public void setSmartCardCaptureArgs(byte[] captureArgs) {
    this.captureArgs = captureArgs;
  }

  public boolean hasSmartCardCaptureArgs() {
    return captureArgs != null;
  }

  /** A dipped or tapped card's data stays on the reader until the server answers. */
  @Override public boolean offlineCompatible() {
    return false;
  }

  @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
    return CheckoutInformationEvent.TenderType.CARD;
  }

  @Override protected CardTender.Card.Builder cardProto() {
    return super.cardProto().entry_method(entryMethod).chip_card_fallback_indicator(fallbackType);
  }
}
