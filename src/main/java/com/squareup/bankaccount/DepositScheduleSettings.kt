package com.squareup.bankaccount

import androidx.annotation.CheckResult
import com.squareup.protos.client.depositsettings.DayOfWeekDepositSettings
import com.squareup.protos.client.depositsettings.DepositInterval
import com.squareup.protos.client.depositsettings.WeeklyDepositSchedule
import com.squareup.protos.common.time.LocalTime
import com.squareup.receiving.FailureMessage
import io.reactivex.Observable
import io.reactivex.Single
import java.util.TimeZone

/**
 * Presents the current state of a merchant's [WeeklyDepositSchedule] and manages updates.
 */
interface DepositScheduleSettings {
  /** Operations to change the deposit speed for all deposits across the week. */
  enum class SetDepositSpeed {
    /** Don't change the deposit speed across the week. */
    UNCHANGED_DEPOSIT_SPEED,

    /** Set all deposits to [DepositSpeed.ONE_TO_TWO_BUSINESS_DAYS]. */
    SET_ALL_TO_ONE_TO_TWO_BUSINESS_DAYS,

    /** Set all deposits to [DepositSpeed.SAME_DAY]. */
    SET_ALL_TO_SAME_DAY,

    /** Set this day to [DepositSpeed.ONE_TO_TWO_BUSINESS_DAYS]. */
    SET_TO_ONE_TO_TWO_BUSINESS_DAYS,

    /** Set this day to [DepositSpeed.SAME_DAY]. */
    SET_TO_SAME_DAY
  }

  /** Operations to change the automatic deposit feature. */
  enum class AutomaticDeposits {
    UNCHANGED_AUTOMATIC_DEPOSITS,
    ENABLE_AUTOMATIC_DEPOSITS,
    DISABLE_AUTOMATIC_DEPOSITS
  }

  /** Operations to change the weekend balance feature. */
  enum class WeekendBalance {
    UNCHANGED_WEEKEND_BALANCE,
    ENABLE_WEEKEND_BALANCE,
    DISABLE_WEEKEND_BALANCE
  }

  val isVisible: Boolean
  fun setAllToCustom()
  @CheckResult fun getDepositSchedule(): Single<State>
  @CheckResult fun setAllToOneToTwoBusinessDays(): Single<State>
  @CheckResult fun setAllToSameDay(): Single<State>
  @CheckResult fun setSameDayDeposit(sameDay: Boolean): Single<State>
  /**
   * Sets a custom deposit time for the given day rather than one of the preset speeds.
   */
  @CheckResult fun setCustom(
    dayOfWeek: Int,
    hourOfDay: Int
  ): Single<State>

  @CheckResult fun setAutomaticDepositsEnabled(enabled: Boolean): Single<State>
  @CheckResult fun setWeekendBalanceEnabled(enabled: Boolean): Single<State>
  fun setDayOfWeek(dayOfWeek: Int)
  /**
   * Emits the latest State on every change, unlike the Single-returning calls that each yield one
   * result.
   */
  @CheckResult fun state(): Observable<State>

  enum class DepositScheduleState {
    LOADING, SUCCEEDED, FAILED;
  }

  enum class DepositSpeed {
    NO_SELECTION,
    ONE_TO_TWO_BUSINESS_DAYS,
    SAME_DAY,
    CUSTOM
  }

  /**
   * Immutable snapshot of the schedule screen; a null weeklyDepositSchedule with dayOfWeek -1
   * means nothing has loaded or been chosen yet.
   */
  data class State(
    @JvmField val depositScheduleState: DepositScheduleState = DepositScheduleState.LOADING,
    @JvmField val weeklyDepositSchedule: WeeklyDepositSchedule? = null,
    @JvmField val defaultCutoffTime: LocalTime? = null,
    @JvmField val failureMessage: FailureMessage? = null,
    @JvmField val depositSpeed: DepositSpeed = DepositSpeed.NO_SELECTION,
    @JvmField val dayOfWeek: Int = -1
  ) {
    /**
     * Indexes the weekly list by dayOfWeek, so the default of -1 throws; only call after a day has
     * been set within the list's range.
     */
    fun depositInterval(): DepositInterval = dayOfWeekDepositSettings()[dayOfWeek].deposit_interval

    fun dayOfWeekDepositSettings(): List<DayOfWeekDepositSettings> {
      return requireWeeklyDepositSchedule().day_of_week_deposit_settings
    }

    /**
     * An unrecognized zone ID yields GMT rather than failing, per java.util.TimeZone.
     */
    fun timeZone(): TimeZone {
      return TimeZone.getTimeZone(requireWeeklyDepositSchedule().timezone)
    }

    fun settleIfOptional(): Boolean {
      // An unset flag in the proto reads as false.
      return requireWeeklyDepositSchedule().settle_if_optional ?: false
    }

    fun pausedSettlement(): Boolean {
      return requireWeeklyDepositSchedule().paused_settlement ?: false
    }

    /**
     * Every accessor above fails here while the schedule is still null, as in the default LOADING
     * state, so check depositScheduleState before calling them.
     */
    private fun requireWeeklyDepositSchedule() = requireNotNull(weeklyDepositSchedule) {
      "Expect weeklyDepositSchedule to be present."
    }
  }
}
