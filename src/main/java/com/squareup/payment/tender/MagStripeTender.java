/*
 * Describes a card tender taken from a magnetic stripe or typed in by hand. The builder supplies
 * the gift-card flag and the encrypted block. The card's input type decides both the logged tender
 * type and the entry method written into the card proto.
 */
package com.squareup.payment.tender;

import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.protos.client.bills.CardTender;

/** A card swiped, or typed in by hand; a gift card is one too. */
public class MagStripeTender extends BaseCardTender {
  private final boolean giftCard;
  private final String encryptedBlock;

  MagStripeTender(MagStripeTenderBuilder builder) {
    super(builder);
    this.giftCard = builder.isGiftCard();
    this.encryptedBlock = builder.encryptedBlock;
  }

  public boolean isGiftCard() {
    return giftCard;
  }

  public String getEncryptedBlock() {
    return encryptedBlock;
  }

  /**
   * Returns false when no card is set, so a tender without a card is logged as CARD and sent as
   * SWIPED.
   */
  private boolean isKeyed() {
    return card != null && card.getInputType() == shadow.com.squareup.Card.InputType.MANUAL;
  }

  @Override public CheckoutInformationEvent.TenderType getTenderTypeForLogging() {
    return isKeyed() ? CheckoutInformationEvent.TenderType.CARD_NP
        : CheckoutInformationEvent.TenderType.CARD;
  }

  @Override protected CardTender.Card.Builder cardProto() {
    return super.cardProto().entry_method(isKeyed() ? CardTender.Card.EntryMethod.KEYED
        : CardTender.Card.EntryMethod.SWIPED);
  }
}
