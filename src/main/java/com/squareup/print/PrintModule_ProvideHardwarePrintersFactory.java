package com.squareup.print;

import android.content.SharedPreferences;

import com.squareup.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

/**
 * Supplies a HardwarePrinterTracker on request by pulling Gson, SharedPreferences and Analytics
 * from their providers on every get and passing them to PrintModule.provideHardwarePrinters. It
 * keeps no instance, so each get builds a new tracker over the same preference key.
 */
public final class PrintModule_ProvideHardwarePrintersFactory implements Factory<HardwarePrinterTracker>{
  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public PrintModule_ProvideHardwarePrintersFactory(Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider, Provider<Analytics> analyticsProvider) {
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public HardwarePrinterTracker get() {
    // Dependencies are resolved at call time rather than in the constructor, so each get sees
    // whatever its providers currently return.
    return provideHardwarePrinters(gsonProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  public static PrintModule_ProvideHardwarePrintersFactory create(Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider, Provider<Analytics> analyticsProvider) {
    return new PrintModule_ProvideHardwarePrintersFactory(gsonProvider, preferencesProvider, analyticsProvider);
  }

  /**
   * Proxies {@link PrintModule#provideHardwarePrinters(Gson, SharedPreferences, Analytics)}.
   */
  public static HardwarePrinterTracker provideHardwarePrinters(Gson gson, SharedPreferences preferences, Analytics analytics) {
    // Checks the module's result through Dagger's checkNotNull, so a null tracker is not passed on
    // silently.
    return Preconditions.checkNotNull(
        PrintModule.provideHardwarePrinters(gson, preferences, analytics), 
        "Cannot return null from a non-@Nullable @Provides method");
  }


}
