/*
 * Declares a contract for reading and changing a merchant's deposit schedule. Current settings
 * stream from state(), and most setters return a Single with the resulting State. State combines
 * the server's WeeklyDepositSchedule and default cutoff time with the load status, a failure
 * message, and the chosen speed and day index. Its accessor helpers all go through
 * requireWeeklyDepositSchedule. They therefore throw while the schedule is null, which is the case
 * for a default-constructed State whose status is LOADING.
 */
package com.squareup.depositschedule

import com.squareup.protos.client.depositsettings.DayOfWeekDepositSettings
import com.squareup.protos.client.depositsettings.DepositInterval
import com.squareup.protos.client.depositsettings.WeeklyDepositSchedule
import com.squareup.protos.common.time.LocalTime
import com.squareup.receiving.FailureMessage
import io.reactivex.Observable
import io.reactivex.Single
import java.util.TimeZone

/**
 * Allows viewing and editing of a merchant's deposit schedule.
 */
interface DepositScheduleSettings {
  /**
   * Emits the current [DepositScheduleSettings.State]. When the request fails,
   * [DepositScheduleSettings.State.failureMessage] may be null.
   */
  fun state(): Observable<State>

  fun setWeekendBalanceEnabled(enabled: Boolean): Single<State>

  fun setAutomaticDepositsEnabled(enabled: Boolean): Single<State>

  fun setSameDayDeposit(sameDay: Boolean): Single<State>

  /**
   * Unlike most setters, this one returns no State, so a caller can only see its effect through
   * state().
   */
  fun setAllToCustom()

  fun setDayOfWeek(dayOfWeek: Int)

  fun setCustom(
    dayOfWeek: Int,
    hourOfDay: Int
  ): Single<State>

  fun setAllToOneToTwoBusinessDays(): Single<State>

  fun setAllToSameDay(): Single<State>

  fun getDepositSchedule(): Single<State>

  val isVisible: Boolean

  /**
   * Emitted by [state].
   *
   * @property depositScheduleState indicates whether the server request for the [DepositScheduleSettings] is pending, succeeded, or failed.
   * @property weeklyDepositSchedule returned from the server.
   * @property defaultCutoffTime returned from the server.
   */
  data class State(
    val depositScheduleState: DepositScheduleState = DepositScheduleState.LOADING,
    val weeklyDepositSchedule: WeeklyDepositSchedule? = null,
    val defaultCutoffTime: LocalTime? = null,
    val failureMessage: FailureMessage? = null,
    val depositSpeed: DepositSpeed = DepositSpeed.NO_SELECTION,
    val dayOfWeek: Int = -1
  ) {
    /**
     * Uses dayOfWeek as a direct list index. The default of -1, or any index at or past the list
     * size (for example 7 on a seven-entry list), throws IndexOutOfBoundsException.
     */
    fun depositInterval(): DepositInterval {
      val settings = dayOfWeekDepositSettings()[dayOfWeek]
      return settings.deposit_interval
    }

    fun dayOfWeekDepositSettings(): List<DayOfWeekDepositSettings> {
      val weeklyDepositSchedule = requireWeeklyDepositSchedule()
      return weeklyDepositSchedule.day_of_week_deposit_settings
    }

    /**
     * TimeZone.getTimeZone does not throw for an unrecognised ID; it falls back to GMT.
     */
    fun timeZone(): TimeZone {
      return TimeZone.getTimeZone(requireWeeklyDepositSchedule().timezone)
    }

    /**
     * An unset proto field arrives as null and is reported as false.
     */
    fun settleIfOptional(): Boolean {
      return requireWeeklyDepositSchedule().settle_if_optional ?: false
    }

    fun pausedSettlement(): Boolean {
      return requireWeeklyDepositSchedule().paused_settlement ?: false
    }

    /**
     * require throws IllegalArgumentException when the schedule is null. Because the property is a
     * val, the check smart-casts it to non-null for the return.
     */
    private fun requireWeeklyDepositSchedule(): WeeklyDepositSchedule {
      require(weeklyDepositSchedule != null) { "Expect weeklyDepositSchedule to be present." }
      return weeklyDepositSchedule
    }
  }

  enum class DepositScheduleState {
    LOADING,
    SUCCEEDED,
    FAILED
  }

  enum class AutomaticDeposits {
    UNCHANGED_AUTOMATIC_DEPOSITS,
    ENABLE_AUTOMATIC_DEPOSITS,
    DISABLE_AUTOMATIC_DEPOSITS
  }

  enum class WeekendBalance {
    UNCHANGED_WEEKEND_BALANCE,
    ENABLE_WEEKEND_BALANCE,
    DISABLE_WEEKEND_BALANCE
  }

  enum class SetDepositSpeed {
    UNCHANGED_DEPOSIT_SPEED,
    SET_ALL_TO_ONE_TO_TWO_BUSINESS_DAYS,
    SET_ALL_TO_SAME_DAY,
    SET_TO_ONE_TO_TWO_BUSINESS_DAYS,
    SET_TO_SAME_DAY
  }

  /**
   * NO_SELECTION is the State default until a speed is chosen.
   */
  enum class DepositSpeed {
    NO_SELECTION,
    ONE_TO_TWO_BUSINESS_DAYS,
    SAME_DAY,
    CUSTOM
  }
}
