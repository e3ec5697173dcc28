package com.squareup.ui;

import com.squareup.cardreader.CardReaderInfo;

/** A tap's authorization request: the reader it came from and the card's authorization data. */
public final class NfcAuthData {
  public final CardReaderInfo cardReaderInfo;
  public final byte[] authorizationData;

  public NfcAuthData(CardReaderInfo cardReaderInfo, byte[] authorizationData) {
    this.cardReaderInfo = cardReaderInfo;
    this.authorizationData = authorizationData;
  }
}
