/*
 * Dagger factory that builds ChooseOtherTypePresenter from providers of Analytics, Res and
 * AccountStatusSettings. create() wraps the three providers, get() resolves each one and passes
 * the values to newInstance, and newInstance calls the presenter's package-private @Inject
 * constructor. The factory keeps no instance itself, so any sharing of one presenter within its
 * scope has to come from the component that uses it.
 */
package com.squareup.ui.tender;

import com.squareup.analytics.Analytics;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseOtherTypePresenter_Factory implements Factory<ChooseOtherTypePresenter> {
    private final Provider<Analytics> analyticsProvider;

    private final Provider<Res> resProvider;

    private final Provider<AccountStatusSettings> settingsProvider;

    public ChooseOtherTypePresenter_Factory(Provider<Analytics> analyticsProvider,
            Provider<Res> resProvider, Provider<AccountStatusSettings> settingsProvider) {
        this.analyticsProvider = analyticsProvider;
        this.resProvider = resProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ChooseOtherTypePresenter get() {
        // Each provider is read once per get() call, in the constructor's argument order.
        return newInstance(analyticsProvider.get(), resProvider.get(), settingsProvider.get());
    }

    public static ChooseOtherTypePresenter_Factory create(Provider<Analytics> analyticsProvider,
            Provider<Res> resProvider, Provider<AccountStatusSettings> settingsProvider) {
        return new ChooseOtherTypePresenter_Factory(analyticsProvider, resProvider,
                settingsProvider);
    }

    public static ChooseOtherTypePresenter newInstance(Analytics analytics, Res res,
            AccountStatusSettings settings) {
        return new ChooseOtherTypePresenter(analytics, res, settings);
    }
}
