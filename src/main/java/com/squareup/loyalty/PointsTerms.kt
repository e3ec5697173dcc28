package com.squareup.loyalty

/**
 * What the merchant's loyalty program calls its points: the term for one point and for any
 * other count ("point" and "points", "star" and "stars").
 */
data class PointsTerms(
  val singular: String,
  val plural: String
) {
  /** The term for a count of [points]: the singular one only for one point (or minus one). */
  fun getTerm(points: Int): String = if (Math.abs(points) == 1) singular else plural
}
