package com.squareup.ui.settings.paymentdevices.pairing;

/** The serial number's last four digits that end a card reader's name. */
public final class LastFourDigits {
  private LastFourDigits() {
  }

  /** The name's last four characters, the whole name when shorter, or null without a name. */
  public static String getLastDigitsAsSerialNumber(String readerName) {
    if (readerName == null) return null;
    return readerName.length() <= 4 ? readerName : readerName.substring(readerName.length() - 4);
  }
}
