/*
 * Builds magnetic-stripe tenders with one subclass per kind. The credit card builder passes a null
 * encrypted block and reports no gift card. The gift card builder passes on the block it is given
 * and reports a gift card. build() hands the builder to the tender's constructor, which reads both
 * values.
 */
package com.squareup.payment.tender;

import com.squareup.settings.server.SwipeChipCardsSettings;

/** Builder of a {@link MagStripeTender}: a credit card, or a gift card. */
public abstract class MagStripeTenderBuilder extends BaseCardTender.Builder {
  /**
   * Always null for a credit card, and read directly by the MagStripeTender constructor.
   */
  final String encryptedBlock;

  MagStripeTenderBuilder(TenderFactory tenderFactory,
      SwipeChipCardsSettings swipeChipCardsSettings, String encryptedBlock) {
    super(tenderFactory, swipeChipCardsSettings);
    this.encryptedBlock = encryptedBlock;
  }

  abstract boolean isGiftCard();

  @Override public MagStripeTender build() {
    return new MagStripeTender(this);
  }

  public static class CreditCardTenderBuilder extends MagStripeTenderBuilder {
    CreditCardTenderBuilder(TenderFactory tenderFactory,
        SwipeChipCardsSettings swipeChipCardsSettings) {
      super(tenderFactory, swipeChipCardsSettings, null);
    }

    @Override boolean isGiftCard() {
      return false;
    }
  }

  public static class GiftCardTenderBuilder extends MagStripeTenderBuilder {
    GiftCardTenderBuilder(TenderFactory tenderFactory,
        SwipeChipCardsSettings swipeChipCardsSettings, String encryptedBlock) {
      super(tenderFactory, swipeChipCardsSettings, encryptedBlock);
    }

    @Override boolean isGiftCard() {
      return true;
    }
  }
}
