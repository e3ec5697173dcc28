/*
 * Maps a reader type to a localized default name; the magstripe types share one string, and chip
 * and contactless chip each get their own.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.protos.client.bills.CardData;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

import javax.inject.Inject;

/** The names a reader is shown under until the seller names it. */
public class CardReaderMessages {
  private final Res res;

  @Inject public CardReaderMessages(Res res) {
    this.res = res;
  }

  public String getDefaultCardReaderName(CardData.ReaderType readerType) {
    // Switching on an enum throws NullPointerException for a null type, so callers must pass a
    // type; any type not listed gets the generic name.
    switch (readerType) {
      case R4:
      case O1:
      case S1:
        return res.getString(R.string.reader_default_name_magstripe);
      case R6:
        return res.getString(R.string.reader_default_name_chip);
      case R12:
        return res.getString(R.string.reader_default_name_contactless_chip);
      default:
        return res.getString(R.string.reader_default_name);
    }
  }
}
