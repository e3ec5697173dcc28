/*
 * Turns point counts into localized display strings and picks a singular or plural points term by
 * count. The terms come either from the primary constructor or, through the injected constructor,
 * from the loyalty settings' points terms. The bare number comes from the locale's number format.
 * The phrase-based methods fill a resource phrase with that formatted number and the chosen term.
 * Int overloads widen to Long and delegate, so all formatting runs through the Long versions.
 */
package com.squareup.loyalty

import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.LoyaltySettings
import com.squareup.util.Res
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

class PointsTermsFormatter(
  private val locale: Locale,
  private val res: Res,
  private val singular: String,
  private val plural: String
) {

  /**
   * The locale and both terms are read once here, at construction, so later changes to the
   * provider or settings are not seen by this instance.
   */
  @Inject constructor(
    loyaltySettings: LoyaltySettings,
    localeProvider: Provider<Locale>,
    res: Res
  ) : this(
      localeProvider.get(),
      res,
      loyaltySettings.pointsTerms().singular,
      loyaltySettings.pointsTerms().plural
  )

  // Formats points as a bare localized number, without a suffix phrase.
  fun points(points: Long): String {
    // A new number formatter is built on each call, so grouping follows the locale, e.g. 1234
    // gives "1,234" for a US locale.
    return NumberFormat.getNumberInstance(locale).format(points)
  }

  fun points(points: Int): String {
    return points(points.toLong())
  }

  fun pointsWithSuffix(points: Long): String {
    return points(points, R.string.loyalty_points_with_suffix)
  }

  fun pointsWithSuffix(points: Int): String {
    return points(points, R.string.loyalty_points_with_suffix)
  }

  // Renders numbers within a larger phrase, e.g. "5 points" or "1 point".
  fun points(
    points: Long,
    phrase: Int = R.string.loyalty_points_with_suffix
  ): String {
    // Both term keys receive the same count-chosen term, so a phrase using either key reads "1
    // point" or "5 points".
    return res.phrase(phrase)
        .put("points", points(points))
        .putOptional("points_terminology", getTerm(points.toInt()))
        .putOptional("plural_points_terminology", getTerm(points.toInt()))
        .format()
        .toString()
  }

  fun points(
    points: Int,
    phrase: Int = R.string.loyalty_points_with_suffix
  ): String {
    return points(points.toLong(), phrase)
  }

  // Formats a phrase with the plural points term, e.g. "points" or "stars" or "socks".
  fun plural(phrase: Int): String {
    return res.phrase(phrase)
        .putOptional("points_terminology", plural)
        .putOptional("plural_points_terminology", plural)
        .format()
        .toString()
  }

  fun singular(phrase: Int): String {
    return res.phrase(phrase)
        .putOptional("singular_points_terminology", singular)
        .format()
        .toString()
  }

  fun getTerm(points: Int): String {
    // Uses the absolute value, so 1 and -1 pick the singular term, while 0, 2 and -5 pick the
    // plural.
    return if (Math.abs(points) == 1) singular else plural
  }
}
