/*
 * Dagger factory for CnpFeesMessageHelper. It keeps one provider for each constructor argument,
 * and get() reads all five and passes them to newInstance, which calls the constructor in the same
 * order. The static create builds the factory from providers, and newInstance lets a caller pass
 * plain values without providers.
 */
package com.squareup.cnp;

import android.app.Application;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.RateFormatter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CnpFeesMessageHelper_Factory implements Factory<CnpFeesMessageHelper> {
  /**
   * The Application is injected under the name context and becomes CnpFeesMessageHelper's first
   * constructor argument.
   */
  private final Provider<Application> contextProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<RateFormatter> rateFormatterProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<LinkSpanDataHelper> linkSpanDataHelperProvider;

  public CnpFeesMessageHelper_Factory(Provider<Application> contextProvider, Provider<Features> featuresProvider, Provider<RateFormatter> rateFormatterProvider, Provider<AccountStatusSettings> settingsProvider, Provider<LinkSpanDataHelper> linkSpanDataHelperProvider) {
    this.contextProvider = contextProvider;
    this.featuresProvider = featuresProvider;
    this.rateFormatterProvider = rateFormatterProvider;
    this.settingsProvider = settingsProvider;
    this.linkSpanDataHelperProvider = linkSpanDataHelperProvider;
  }

  @Override
  public CnpFeesMessageHelper get() {
    // The argument order must match CnpFeesMessageHelper's constructor: application, features,
    // rate formatter, account status settings, link-span helper. Each provider is read again on
    // every call, so nothing is cached here.
    return newInstance(contextProvider.get(), featuresProvider.get(), rateFormatterProvider.get(), settingsProvider.get(), linkSpanDataHelperProvider.get());
  }

  public static CnpFeesMessageHelper_Factory create(Provider<Application> contextProvider, Provider<Features> featuresProvider, Provider<RateFormatter> rateFormatterProvider, Provider<AccountStatusSettings> settingsProvider, Provider<LinkSpanDataHelper> linkSpanDataHelperProvider) {
    return new CnpFeesMessageHelper_Factory(contextProvider, featuresProvider, rateFormatterProvider, settingsProvider, linkSpanDataHelperProvider);
  }

  public static CnpFeesMessageHelper newInstance(Application context, Features features, RateFormatter rateFormatter, AccountStatusSettings settings, LinkSpanDataHelper linkSpanDataHelper) {
    return new CnpFeesMessageHelper(context, features, rateFormatter, settings, linkSpanDataHelper);
  }
}
