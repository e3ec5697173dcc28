package com.squareup.loyalty

data class AnimateProgressRewardText(
  val initialText: String,
  val newPointsEarned: Int,
  val totalCurrentBalance: Int,
  private val balanceFormatter: (Int) -> String
) : LoyaltyRewardText() {
  /**
   * Returns the formatted balance interpolated for the given progress percentage.
   * If `progressPercent >= 100`, this always returns the formatted [totalCurrentBalance].
   */
  fun getInterpolatedBalance(progressPercent: Int): String {
    return if (progressPercent >= 100) {
      balanceFormatter.invoke(totalCurrentBalance)
    } else {
      // Progress starts from the balance before this accrual, e.g. total 12 with 4 new starts at
      // 8.
      val beginningAmount = totalCurrentBalance - newPointsEarned
      // Integer math truncates: 4 points at 50% gives 8 + 2 = 10; at 0% it shows the starting
      // balance.
      val currentAmount = (newPointsEarned * progressPercent / 100) + beginningAmount
      balanceFormatter.invoke(currentAmount)
    }
  }
}
