package com.squareup.buyer.language

import android.app.Application
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.CountryCode
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.locale.LocaleChangedNotifier
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.protos.common.Money
import com.squareup.settings.server.Features
import com.squareup.settings.server.UserSettingsProvider
import com.squareup.text.Formatter
import com.squareup.util.Res
import com.squareup.util.rx2.requireValue
import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import java.util.Locale
import javax.inject.Inject
import shadow.com.squareup.mortar.subscribeWith
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Encapsulates the mutual exclusion between using the hardware locale and a buyer-selected one.
 */
@SingleIn(LoggedInScope::class)
open class BuyerLocaleOverride @Inject constructor(
    private val context: Application,
    private val localeChangedNotifier: LocaleChangedNotifier,
    private val userSettingsProvider: UserSettingsProvider,
    private val features: Features,
    /** Device locale for the currently-logged-in user. */
    deviceLocale: Locale
) : Scoped {
    /**
     * Starts as the injected locale and is afterwards updated from the locale change notifier, so
     * it tracks the current hardware locale.
     */
    var deviceLocale: Locale = deviceLocale
        private set

    /**
     * By default, the locale chosen by [getDefaultLocale] for the [deviceLocale].
     */
    private val localeOverride = BehaviorRelay.createDefault(
        LocaleOverrideFactory(context, getDefaultLocale(deviceLocale))
    )

    /**
     * These getters read the relay's current value; the relay is created with a default, so
     * requireValue always has one.
     */
    val buyerRes: Res get() = localeOverride.requireValue().res
    val buyerLocale: Locale get() = localeOverride.requireValue().locale
    val buyerMoneyFormatter: Formatter<Money> get() = localeOverride.requireValue().moneyFormatter

    override fun onEnterScope(scope: MortarScope) {
        // React to changes in the deviceLocale iff the override is not set. Otherwise the
        // override is left to updateLocale() or reset().
        localeChangedNotifier.locale
            .subscribeWith(scope) {
                // Must run before deviceLocale is updated: isOverrideSet compares against the
                // previous device locale, so a buyer choice survives a device locale change.
                if (!isOverrideSet) {
                    updateLocale(getDefaultLocale(deviceLocale = it))
                }

                this.deviceLocale = it
            }
    }

    override fun onExitScope() = Unit

    /**
     * The hidden observable replays the current factory on subscribe and then every later update
     * or reset.
     */
    @CheckReturnValue
    open fun localeOverrideFactory(): Observable<LocaleOverrideFactory> = localeOverride.hide()

    /** Updates the app to use the buyer-specified [locale]. */
    open fun updateLocale(locale: Locale) {
        localeOverride.accept(LocaleOverrideFactory(context, locale))
    }

    /** Sets a default based on the country. */
    open fun reset() {
        // Drops any buyer choice and returns to the default for the current device locale.
        updateLocale(getDefaultLocale(deviceLocale = deviceLocale))
    }

    /** True if the buyer-facing locale is set and different than the device locale. */
    private val isOverrideSet get() =
        localeOverride.requireValue().locale != deviceLocale

    /**
     * With the feature on and a US account this returns Locale.US even when the device is, for
     * example, French; otherwise it returns the given device locale.
     */
    private fun getDefaultLocale(deviceLocale: Locale): Locale {
        return if (
            features.isEnabled(Features.Feature.T2_BUYER_CHECKOUT_DEFAULTS_TO_US_ENGLISH) &&
            isUnitedStatesAccount()
        ) {
            // US accounts default to US English when the feature is enabled.
            Locale.US
        } else {
            deviceLocale
        }
    }

    private fun isUnitedStatesAccount(): Boolean {
        // Throws when no country code is set, so the default locale can't be worked out before
        // account settings are loaded.
        val countryCode = userSettingsProvider.getCountryCode() ?: throw IllegalArgumentException(
            "The current account country code is null!"
        )
        return countryCode == CountryCode.US
    }
}
