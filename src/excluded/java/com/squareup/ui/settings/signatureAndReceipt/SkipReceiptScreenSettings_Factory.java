/*
 * Dagger factory that builds SkipReceiptScreenSettings from a Features provider and a Boolean
 * LocalSetting provider. create() wraps the two providers, and get() resolves both and passes them
 * to newInstance, which only calls the constructor.
 */
package com.squareup.ui.settings.signatureAndReceipt;

import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkipReceiptScreenSettings_Factory implements Factory<SkipReceiptScreenSettings> {
    private final Provider<Features> featuresProvider;

    private final Provider<LocalSetting<Boolean>> settingProvider;

    public SkipReceiptScreenSettings_Factory(Provider<Features> featuresProvider,
            Provider<LocalSetting<Boolean>> settingProvider) {
        this.featuresProvider = featuresProvider;
        this.settingProvider = settingProvider;
    }

    @Override
    public SkipReceiptScreenSettings get() {
        // Both providers are read again on every call and nothing is cached here, so each get()
        // returns a new SkipReceiptScreenSettings.
        return newInstance(featuresProvider.get(), settingProvider.get());
    }

    public static SkipReceiptScreenSettings_Factory create(
            Provider<Features> featuresProvider, Provider<LocalSetting<Boolean>> settingProvider) {
        return new SkipReceiptScreenSettings_Factory(featuresProvider, settingProvider);
    }

    public static SkipReceiptScreenSettings newInstance(Features features,
            LocalSetting<Boolean> setting) {
        return new SkipReceiptScreenSettings(features, setting);
    }
}
