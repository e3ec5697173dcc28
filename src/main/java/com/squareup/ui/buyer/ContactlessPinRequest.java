package com.squareup.ui.buyer;

import androidx.annotation.Nullable;

import com.squareup.cardreader.CardInfo;

/**
 * The PIN request a contactless reader made, which the buyer flow was started for:
 * {@link #NONE} when no PIN was asked for.
 */
public final class ContactlessPinRequest {
  public static final ContactlessPinRequest NONE =
      new ContactlessPinRequest(false, false, false, null);

  public final boolean canSkip;
  public final boolean isFinal;
  public final boolean pinRequested;
  @Nullable public final CardInfo cardInfo;

  public ContactlessPinRequest(boolean canSkip, boolean isFinal, boolean pinRequested,
      @Nullable CardInfo cardInfo) {
    this.canSkip = canSkip;
    this.isFinal = isFinal;
    this.pinRequested = pinRequested;
    this.cardInfo = cardInfo;
  }
}
