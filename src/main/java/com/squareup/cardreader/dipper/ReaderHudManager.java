package com.squareup.cardreader.dipper;

import com.squareup.register.widgets.HudToaster;
import com.squareup.ui.cardreader.HudToasts;
import javax.inject.Inject;

/** Shows the chip card HUDs that ask the buyer to reinsert or remove a card. */
public class ReaderHudManager {
  private final HudToaster hudToaster;

  @Inject public ReaderHudManager(HudToaster hudToaster) {
    this.hudToaster = hudToaster;
  }

  /** A card dipped earlier must go in again before it can be charged. */
  public boolean toastReinsertChipCardToCharge() {
    return hudToaster.toastShortHud(HudToasts.MUST_REINSERT_CARD_FOR_CHARGE);
  }

  /** A card is still in a reader and must come out first. */
  public boolean toastRemoveChipCard() {
    return hudToaster.toastShortHud(HudToasts.MUST_REMOVE_CARD);
  }
}
