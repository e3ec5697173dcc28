/*
 * Dagger factory that builds OtherTenders from providers of AccountStatusSettings, Res, Device and
 * Locale. create() wraps the four providers, and get() passes them to newInstance, which calls the
 * @Inject constructor. Nothing is cached, so each get() returns a new OtherTenders.
 */
package com.squareup.ui.tender;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Device;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class OtherTenders_Factory implements Factory<OtherTenders> {
    private final Provider<AccountStatusSettings> settingsProvider;

    private final Provider<Res> resProvider;

    private final Provider<Device> deviceProvider;

    /**
     * Kept and passed on as a Provider rather than resolved to a Locale.
     */
    private final Provider<Locale> localeProvider;

    public OtherTenders_Factory(Provider<AccountStatusSettings> settingsProvider,
            Provider<Res> resProvider, Provider<Device> deviceProvider,
            Provider<Locale> localeProvider) {
        this.settingsProvider = settingsProvider;
        this.resProvider = resProvider;
        this.deviceProvider = deviceProvider;
        this.localeProvider = localeProvider;
    }

    @Override
    public OtherTenders get() {
        // The first three providers are resolved here, while localeProvider is passed through
        // unresolved, so OtherTenders reads the locale only when it builds its strings.
        return newInstance(settingsProvider.get(), resProvider.get(), deviceProvider.get(), localeProvider);
    }

    public static OtherTenders_Factory create(Provider<AccountStatusSettings> settingsProvider,
            Provider<Res> resProvider, Provider<Device> deviceProvider,
            Provider<Locale> localeProvider) {
        return new OtherTenders_Factory(settingsProvider, resProvider, deviceProvider,
                localeProvider);
    }

    public static OtherTenders newInstance(AccountStatusSettings settings, Res res, Device device,
            Provider<Locale> localeProvider) {
        return new OtherTenders(settings, res, device, localeProvider);
    }
}
