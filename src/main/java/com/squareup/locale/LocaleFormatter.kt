package com.squareup.locale

import com.squareup.util.forceTitleCase
import java.text.Collator
import java.util.Locale

/**
 * A formatter for human legible locale names.
 */
class LocaleFormatter(private val locale: Locale) : Comparable<LocaleFormatter> {
  /**
   * Read on every call, so it follows later changes to the default locale.
   */
  private val isCurrentLocale: Boolean
    get() = Locale.getDefault() == locale

  fun displayName(): String {
    // Both parts are rendered in the target locale itself, e.g. Locale.CANADA_FRENCH gives
    // "Français (Canada)".
    return "${language(locale)} (${country(locale)})"
  }

  fun displayLanguage(): String {
    return language(locale).toString()
  }

  fun abbreviatedDisplayName(): String {
    return "${language(locale)} (${countryCode(locale)})"
  }

  /**
   * Compares two [java.util.Locale]s using lexographical ordering, except for the current locale,
   * which should always be sorted to the top of the list.
   */
  override fun compareTo(another: LocaleFormatter): Int {
    // The current default locale sorts first; two current locales compare equal so the ordering
    // stays consistent.
    return if (isCurrentLocale && another.isCurrentLocale) {
      0
    } else if (isCurrentLocale && !another.isCurrentLocale) {
      -1
    } else if (!isCurrentLocale && another.isCurrentLocale) {
      1
    } else {
      // Compares the shown display names, so regional variants of one language are ordered too.
      val thisLanguage = displayName()
      val anotherLanguage = another.displayName()

      collator.compare(thisLanguage, anotherLanguage)
    }
  }

  private fun language(target: Locale): String {
    return (target.getDisplayLanguage(target)).forceTitleCase()!!
  }

  private fun country(target: Locale): String {
    return (target.getDisplayCountry(target)).forceTitleCase()!!
  }

  private fun countryCode(target: Locale): String {
    return target.country.toUpperCase(Locale.US)
  }

  companion object {
    /**
     * Uses the default locale in effect when this class is first loaded.
     */
    private val collator = Collator.getInstance()
  }
}
