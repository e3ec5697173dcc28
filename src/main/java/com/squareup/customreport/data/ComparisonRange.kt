/*
 * Each choice is a stateless singleton, so instances compare by identity and a when over the
 * sealed type can cover all eleven without an else branch.
 */
package com.squareup.customreport.data

/** The earlier period a sales report is compared with. */
sealed class ComparisonRange {
  object NoComparison : ComparisonRange()
  object Yesterday : ComparisonRange()
  object SameDayPreviousWeek : ComparisonRange()
  object PreviousWeek : ComparisonRange()
  object PreviousMonth : ComparisonRange()
  object PreviousThreeMonths : ComparisonRange()
  object SameWeekPreviousYear : ComparisonRange()
  object SameDayPreviousYear : ComparisonRange()
  object SameMonthPreviousYear : ComparisonRange()
  object SameThreeMonthsPreviousYear : ComparisonRange()
  object PreviousYear : ComparisonRange()
}
