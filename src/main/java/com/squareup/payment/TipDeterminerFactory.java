package com.squareup.payment;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.TipSettings;

import javax.inject.Inject;

/** Decides how the buyer is asked for a tip. */
public class TipDeterminerFactory {
  private final AccountStatusSettings settings;

  @Inject public TipDeterminerFactory(AccountStatusSettings settings) {
    this.settings = settings;
  }

  /** The tip is asked before the card is authorized, and authorized with it. */
  public boolean usePreAuthTipping() {
    TipSettings tipSettings = settings.getTipSettings();
    return tipSettings.isEnabled() && tipSettings.isPreAuthTippingRequired();
  }
}
