/*
 * Builds formatters and resources tied to one given locale instead of the process default. The
 * constructor derives a Context whose configuration carries that locale, so resources and res
 * resolve strings for it. The money, percentage and per-unit formatters read the locale through a
 * Provider that returns locale. Some members are built eagerly at construction and others lazily
 * on first access.
 */
package com.squareup.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.squareup.money.MoneyFormatter
import com.squareup.money.MoneyLocaleFormatter
import com.squareup.protos.common.Money
import com.squareup.quantity.PerUnitFormatter
import com.squareup.text.Formatter
import com.squareup.text.PercentageFormatter
import com.squareup.util.Percentage
import com.squareup.util.Res
import java.util.Locale
import javax.inject.Provider

/**
 * Factory for creating a bunch of objects whose output is dependent on a specific [Locale].
 */
open class LocaleOverrideFactory(context: Context, open val locale: Locale) {

    private val context: Context

    /** Supplies [locale] to formatters that take a [javax.inject.Provider]. */
    private val localeProvider: Provider<Locale> = object : Provider<Locale> {
        override fun get(): Locale {
            return locale
        }
    }

    private val moneyLocaleFormatter = MoneyLocaleFormatter()

    open val localeFormatter: LocaleFormatter = LocaleFormatter(locale)

    init {
        // Copies the incoming configuration before setLocale, so the caller's context keeps its
        // own locale and only the derived context changes.
        this.context = context.createConfigurationContext(Configuration(context.resources.configuration).apply {
            setLocale(locale)
        })
    }

    open val resources: Resources
        get() = context.resources

    open val res: Res by lazy {
        Res.RealRes(resources)
    }

    open val moneyFormatter: Formatter<Money> = MoneyFormatter(localeProvider, moneyLocaleFormatter)

    /**
     * Shares moneyLocaleFormatter and localeProvider with moneyFormatter and differs only in the
     * SHORTER mode.
     */
    open val shortMoneyFormatter: Formatter<Money> by lazy {
        MoneyFormatter(localeProvider, moneyLocaleFormatter, MoneyLocaleFormatter.Mode.SHORTER)
    }

    open val percentageFormatter: Formatter<Percentage> = PercentageFormatter(localeProvider)

    /**
     * Wraps moneyFormatter, so per-unit prices format money the same way as moneyFormatter does.
     */
    open val perUnitFormatter: PerUnitFormatter by lazy {
        PerUnitFormatter(moneyFormatter, localeProvider)
    }

}
