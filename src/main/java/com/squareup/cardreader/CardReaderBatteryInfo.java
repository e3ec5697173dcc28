package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrsBatteryMode;

import java.util.Locale;

/**
 * Provides access to card reader battery info.
 */
public class CardReaderBatteryInfo {
  /**
   * Every field is null, meaning all values are unknown.
   */
  static final CardReaderBatteryInfo EMPTY_INFO = new Builder().build();

  private final Integer percentage;
  private final Integer milliamps;
  private final Integer millivolts;
  private final Integer celsius;
  private final Boolean isCritical;
  private final CrsBatteryMode batteryMode;

  private CardReaderBatteryInfo(Builder builder) {
    percentage = builder.percentage;
    // The builder calls these current, voltage and temperature; they end up in the milliamp,
    // millivolt and Celsius fields.
    milliamps = builder.current;
    millivolts = builder.voltage;
    celsius = builder.temperature;
    isCritical = builder.isCritical;
    batteryMode = builder.batteryMode;
  }

  /**
   * @return the percentage of the battery remaining, or null if unknown.
   */
  public Integer getPercentage() {
    return percentage;
  }

  /**
   * @return the current flowing through the battery, or null if unknown.
   */
  public Integer getMilliamps() {
    return milliamps;
  }

  /**
   * @return the voltage across the battery, or null if unknown.
   */
  public Integer getMillivolts() {
    return millivolts;
  }

  /**
   * @return the battery temperature, or null if unknown.
   */
  public Integer getCelsius() {
    return celsius;
  }

  /**
   * @return {@code true} if the battery is at a critically low level,
   *         {@code false} if it is not at that level, or null if unknown.
   */
  public Boolean isCritical() {
    return isCritical;
  }

  /**
   * Returns the battery mode, or null if unknown.
   */
  public CrsBatteryMode getBatteryMode() {
    return batteryMode;
  }

  @Override public String toString() {
    // Locale.US keeps the digits in ASCII whatever the device locale; a null field is printed by
    // %d as the text "null" rather than throwing.
    return String.format(
        Locale.US,
        "Battery info: %d%%, %dmA, %dmV, %d˚C%s",
        percentage,
        milliamps,
        millivolts,
        celsius,
        Boolean.TRUE.equals(isCritical) ? ", is critical" : "");
  }

  public static class Builder {
    private Integer percentage;
    private Integer current;
    private Integer voltage;
    private Integer temperature;
    private Boolean isCritical;
    private CrsBatteryMode batteryMode;

    public Builder() {
    }

    /**
     * Copies every field so one value can be changed without touching the rest, e.g. new
     * Builder(info).setPercentage(80).build().
     */
    public Builder(CardReaderBatteryInfo info) {
      percentage = info.percentage;
      current = info.milliamps;
      voltage = info.millivolts;
      temperature = info.celsius;
      isCritical = info.isCritical;
      batteryMode = info.batteryMode;
    }

    public Builder setPercentage(Integer percentage) {
      this.percentage = percentage;
      return this;
    }

    public Builder setCurrent(Integer current) {
      this.current = current;
      return this;
    }

    public Builder setVoltage(Integer voltage) {
      this.voltage = voltage;
      return this;
    }

    public Builder setTemperature(Integer temperature) {
      this.temperature = temperature;
      return this;
    }

    public Builder setCritical(Boolean isCritical) {
      this.isCritical = isCritical;
      return this;
    }

    public Builder setBatteryMode(CrsBatteryMode batteryMode) {
      this.batteryMode = batteryMode;
      return this;
    }

    public CardReaderBatteryInfo build() {
      return new CardReaderBatteryInfo(this);
    }
  }
}
