package com.squareup.cardreader;

/**
 * A reader's battery in the bands the screens show: dead (as the reader info judges it), then by
 * percentage critical (up to 10%), low (up to 25%), mid (up to 60%), high (up to 95%) and full; a
 * charging reader is CHARGING whatever its level. The bands above dead are a choice made here.
 */
public enum BatteryLevel {
  DEAD,
  CRITICAL,
  LOW,
  MID,
  HIGH,
  FULL,
  CHARGING;

  static final int CRITICAL_PERCENT = 10;
  static final int LOW_PERCENT = 25;
  static final int MID_PERCENT = 60;
  static final int HIGH_PERCENT = 95;

  /** Callers check {@link CardReaderInfo#hasBattery()} first. */
  public static BatteryLevel forCardReaderInfo(CardReaderInfo cardReaderInfo) {
    if (cardReaderInfo.isBatteryCharging()) {
      return CHARGING;
    }
    if (cardReaderInfo.isBatteryDead()) {
      return DEAD;
    }
    int percent = cardReaderInfo.getBatteryPercentage();
    if (percent < 0) {
      // Not reported yet: nothing to warn about.
      return FULL;
    }
    if (percent <= CRITICAL_PERCENT) return CRITICAL;
    if (percent <= LOW_PERCENT) return LOW;
    if (percent <= MID_PERCENT) return MID;
    if (percent <= HIGH_PERCENT) return HIGH;
    return FULL;
  }

  /** True for a reader with a battery that is critical; a dead battery is told apart. */
  public static boolean isBatteryLow(CardReaderInfo cardReaderInfo) {
    return cardReaderInfo.hasBattery() && forCardReaderInfo(cardReaderInfo) == CRITICAL;
  }
}
