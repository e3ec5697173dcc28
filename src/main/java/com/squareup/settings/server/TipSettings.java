package com.squareup.settings.server;

import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.Tipping;
import com.squareup.util.Percentage;

import java.util.ArrayList;
import java.util.List;

/**
 * How a payment collects tips: from the merchant's tipping preferences in the account status, or
 * as a Reader SDK caller asks for them. Kept in a bundle as JSON, so its fields are plain values.
 */
public class TipSettings {

  /** Whether a tip percentage applies to the amount before or after taxes. */
  public enum TippingCalculationPhase {
    PRE_TAX_TIP_CALCULATION,
    POST_TAX_TIP_CALCULATION;

    /** The phase the preference names; the post-tax phase when it names none or another. */
    static TippingCalculationPhase parse(String value) {
      for (TippingCalculationPhase phase : values()) {
        if (phase.name().equals(value)) return phase;
      }
      return POST_TAX_TIP_CALCULATION;
    }
  }

  private final boolean enabled;
  private final boolean usingCustomPercentages;
  private final boolean usingCustomAmounts;
  private final boolean usingSeparateTippingScreen;
  private final TippingCalculationPhase tippingCalculationPhase;
  private final List<Percentage> customPercentages;
  private final Tipping tipping;
  private final boolean preAuthTippingRequired;

  public TipSettings(boolean enabled, boolean usingCustomPercentages, boolean usingCustomAmounts,
      boolean usingSeparateTippingScreen, TippingCalculationPhase tippingCalculationPhase,
      List<Percentage> customPercentages, Tipping tipping, boolean preAuthTippingRequired) {
    this.enabled = enabled;
    this.usingCustomPercentages = usingCustomPercentages;
    this.usingCustomAmounts = usingCustomAmounts;
    this.usingSeparateTippingScreen = usingSeparateTippingScreen;
    this.tippingCalculationPhase = tippingCalculationPhase;
    this.customPercentages = customPercentages == null
        ? new ArrayList<Percentage>() : new ArrayList<>(customPercentages);
    this.tipping = tipping;
    this.preAuthTippingRequired = preAuthTippingRequired;
  }

  /**
   * The merchant's tipping preferences; a missing preference is off (the calculation phase is
   * then post-tax). A tip before authorization is required when the account's feature says so.
   */
  public static TipSettings from(Preferences preferences, Tipping tipping,
      boolean preAuthTippingRequired) {
    return new TipSettings(
        Boolean.TRUE.equals(preferences.tipping_enabled),
        Boolean.TRUE.equals(preferences.tipping_use_custom_percentages),
        Boolean.TRUE.equals(preferences.tipping_use_manual_tip_entry),
        Boolean.TRUE.equals(preferences.use_separate_tipping_screen),
        TippingCalculationPhase.parse(preferences.tipping_calculation_phase),
        TipHelper.getCustomTippingPercentages(preferences),
        tipping,
        preAuthTippingRequired);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isUsingCustomAmounts() {
    return usingCustomAmounts;
  }

  public boolean isPreAuthTippingRequired() {
    return preAuthTippingRequired;
  }

  public boolean isUsingCustomPercentages() {
    return usingCustomPercentages;
  }

  public boolean isUsingSeparateTippingScreen() {
    return usingSeparateTippingScreen;
  }

  /** The tip percentages the buyer is offered, when the merchant set their own. */
  public List<Percentage> getCustomPercentages() {
    return customPercentages;
  }
}
