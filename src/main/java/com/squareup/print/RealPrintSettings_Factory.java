/*
 * Dagger Factory for RealPrintSettings over providers of Features, the paper signature settings
 * and the void/comp settings. Each get() pulls one value from every provider and builds a new
 * RealPrintSettings through newInstance. create wraps the providers, and newInstance takes the
 * three dependencies directly.
 */
package com.squareup.print;

import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.settings.server.Features;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RealPrintSettings_Factory implements Factory<RealPrintSettings> {
  private final Provider<Features> featuresProvider;
  private final Provider<PaperSignatureSettings> paperSignatureSettingsProvider;
  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  public RealPrintSettings_Factory(Provider<Features> featuresProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider) {
    this.featuresProvider = featuresProvider;
    this.paperSignatureSettingsProvider = paperSignatureSettingsProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
  }

  /**
   * A fresh value is asked of each provider on every call; whether the values repeat is up to the
   * providers.
   */
  @Override public RealPrintSettings get() {
    return newInstance(featuresProvider.get(), paperSignatureSettingsProvider.get(),
        voidCompSettingsProvider.get());
  }

  public static RealPrintSettings_Factory create(Provider<Features> featuresProvider,
      Provider<PaperSignatureSettings> paperSignatureSettingsProvider,
      Provider<VoidCompSettings> voidCompSettingsProvider) {
    return new RealPrintSettings_Factory(featuresProvider, paperSignatureSettingsProvider,
        voidCompSettingsProvider);
  }

  /**
   * Takes the arguments in the constructor's order: features, paper signature settings, void/comp
   * settings.
   */
  public static RealPrintSettings newInstance(Features features,
      PaperSignatureSettings paperSignatureSettings, VoidCompSettings voidCompSettings) {
    return new RealPrintSettings(features, paperSignatureSettings, voidCompSettings);
  }
}
