package com.squareup.payment.tender;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.PaymentInstrument;
import shadow.okio.ByteString;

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

  /** The reader's account type for the one a tender was paid from; unknown or none is the default. */
  public static CrPaymentAccountType cardreaderAccountTypeOrDefault(
      com.squareup.protos.client.bills.CardTender.AccountType accountType) {
    if (accountType == null) return CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEFAULT;
    switch (accountType) {
      case SAVINGS:
        return CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_SAVINGS;
      case CHEQUING:
        return CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEBIT;
      case CREDIT:
        return CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_CREDIT;
      default:
        return CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEFAULT;
    }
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

  /**
   * The card's authorization request as the encrypted data of the reader it came from (an R6
   * chip reader, else R12); a fallback swipe sends the swiped card.
   */
  @Override public PaymentInstrument getPaymentInstrument() {
    if (authRequestData == null) return super.getPaymentInstrument();
    ByteString data = ByteString.of(authRequestData);
    CardData.Builder cardData = new CardData.Builder();
    if (cardReaderInfo != null && cardReaderInfo.getReaderType() == CardData.ReaderType.R6) {
      cardData.reader_type(CardData.ReaderType.R6).r6_card(new CardData.R6Card(data, null));
    } else {
      cardData.reader_type(CardData.ReaderType.R12).r12_card(new CardData.R12Card(data));
    }
    return new PaymentInstrument.Builder().card_data(cardData.build()).build();
  }

  @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
    return CheckoutInformationEvent.TenderType.CARD;
  }

  @Override protected CardTender.Card.Builder cardProto() {
    return super.cardProto().entry_method(entryMethod).chip_card_fallback_indicator(fallbackType);
  }
}
