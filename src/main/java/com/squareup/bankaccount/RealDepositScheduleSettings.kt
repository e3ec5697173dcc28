/*
 * Holds the deposit schedule settings state in a behavior relay and keeps it in sync with the
 * instant deposits service. Each public method hands off to a private handler. Handlers that call
 * the server first push a LOADING copy of the state, then build a SetDepositScheduleRequest from
 * the current relay value and send it. The result, success or failure, becomes a new State that is
 * pushed to the relay and also returned. createRequest reads the schedule last loaded into the
 * relay and the day chosen with setDayOfWeek, so both should be in place before a per-day set
 * call.
 */
package com.squareup.bankaccount

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.bankaccount.DepositScheduleSettings.AutomaticDeposits
import com.squareup.bankaccount.DepositScheduleSettings.AutomaticDeposits.DISABLE_AUTOMATIC_DEPOSITS
import com.squareup.bankaccount.DepositScheduleSettings.AutomaticDeposits.ENABLE_AUTOMATIC_DEPOSITS
import com.squareup.bankaccount.DepositScheduleSettings.AutomaticDeposits.UNCHANGED_AUTOMATIC_DEPOSITS
import com.squareup.bankaccount.DepositScheduleSettings.DepositScheduleState
import com.squareup.bankaccount.DepositScheduleSettings.DepositScheduleState.FAILED
import com.squareup.bankaccount.DepositScheduleSettings.DepositScheduleState.SUCCEEDED
import com.squareup.bankaccount.DepositScheduleSettings.DepositSpeed
import com.squareup.bankaccount.DepositScheduleSettings.DepositSpeed.CUSTOM
import com.squareup.bankaccount.DepositScheduleSettings.DepositSpeed.NO_SELECTION
import com.squareup.bankaccount.DepositScheduleSettings.DepositSpeed.ONE_TO_TWO_BUSINESS_DAYS
import com.squareup.bankaccount.DepositScheduleSettings.DepositSpeed.SAME_DAY
import com.squareup.bankaccount.DepositScheduleSettings.SetDepositSpeed
import com.squareup.bankaccount.DepositScheduleSettings.SetDepositSpeed.SET_ALL_TO_ONE_TO_TWO_BUSINESS_DAYS
import com.squareup.bankaccount.DepositScheduleSettings.SetDepositSpeed.SET_ALL_TO_SAME_DAY
import com.squareup.bankaccount.DepositScheduleSettings.State
import com.squareup.bankaccount.DepositScheduleSettings.WeekendBalance
import com.squareup.bankaccount.DepositScheduleSettings.WeekendBalance.DISABLE_WEEKEND_BALANCE
import com.squareup.bankaccount.DepositScheduleSettings.WeekendBalance.ENABLE_WEEKEND_BALANCE
import com.squareup.bankaccount.DepositScheduleSettings.WeekendBalance.UNCHANGED_WEEKEND_BALANCE
import com.squareup.protos.client.depositsettings.DayOfWeekDepositSettings
import com.squareup.protos.client.depositsettings.DepositInterval
import com.squareup.protos.client.depositsettings.GetDepositScheduleRequest
import com.squareup.protos.client.depositsettings.GetDepositScheduleResponse
import com.squareup.protos.client.depositsettings.SetDepositScheduleRequest
import com.squareup.protos.client.depositsettings.SetDepositScheduleResponse
import com.squareup.protos.client.depositsettings.WeeklyDepositSchedule
import com.squareup.protos.common.time.DayTime
import com.squareup.protos.common.time.LocalTime
import com.squareup.receiving.FailureMessage.Parts
import com.squareup.receiving.FailureMessageFactory
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.sdk.reader.api.R
import com.squareup.server.instantdeposits.InstantDepositsService
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.BIZBANK_STORED_BALANCE
import com.squareup.settings.server.Features.Feature.USE_DEPOSIT_SETTINGS_DEPOSIT_SCHEDULE
import com.squareup.settings.server.Features.Feature.USE_SAME_DAY_DEPOSIT
import com.squareup.util.Clock
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class RealDepositScheduleSettings @Inject constructor(
  private val instantDepositsService: InstantDepositsService,
  private val messageFactory: FailureMessageFactory,
  private val features: Features,
  clock: Clock
) : DepositScheduleSettings {

  /**
   * Created with a default State, so the relay always has a value and the many value!! reads below
   * cannot find it empty.
   */
  private val stateRelay: BehaviorRelay<State> = BehaviorRelay.createDefault(State())

  /**
   * The time zone ID is read once, at construction, and every request built later carries this
   * same value.
   */
  private val timezone = clock.getTimeZone().getID()

  /**
   * Built once and reused by every fetch, because it only carries the fixed time zone.
   */
  private val getDepositScheduleRequest: GetDepositScheduleRequest = GetDepositScheduleRequest.Builder()
      .timezone(timezone)
      .build()

  /**
   * Shown only when the deposit schedule feature is on and the stored balance feature is off.
   */
  override val isVisible: Boolean
    get() = features.isEnabled(
        USE_DEPOSIT_SETTINGS_DEPOSIT_SCHEDULE
    ) && !features.isEnabled(BIZBANK_STORED_BALANCE)

  override fun state(): Observable<State> {
    // Returns the relay itself, so each new subscriber first receives the latest state and then
    // every later update.
    return stateRelay
  }

  override fun getDepositSchedule(): Single<State> {
    return onGetDepositSchedule()
  }

  override fun setAllToSameDay(): Single<State> {
    return onSetAllToSameDay()
  }

  override fun setAllToOneToTwoBusinessDays(): Single<State> {
    return onSetAllToOneToTwoBusinessDays()
  }

  override fun setAllToCustom() {
    onSetAllToCustom()
  }

  override fun setDayOfWeek(dayOfWeek: Int) {
    onSetDayOfWeek(dayOfWeek)
  }

  override fun setSameDayDeposit(sameDay: Boolean): Single<State> {
    return onSetSameDayDeposit(sameDay)
  }

  override fun setCustom(
    dayOfWeek: Int,
    hourOfDay: Int
  ): Single<State> {
    // The cutoff is placed at the top of the given hour; for example, hourOfDay 17 gives
    // 17:00:00.000.
    val cutoffAt = LocalTime.Builder()
        .hour_of_day(hourOfDay)
        .minute_of_hour(0)
        .second_of_minute(0)
        .millis_of_second(0)
        .build()
    val cutoffDayTime = DayTime.Builder()
        .day_of_week(dayOfWeek)
        .time_at(cutoffAt)
        .build()
    return onSetCustom(cutoffDayTime)
  }

  override fun setWeekendBalanceEnabled(enabled: Boolean): Single<State> {
    return onSetWeekendBalance(enabled)
  }

  override fun setAutomaticDepositsEnabled(enabled: Boolean): Single<State> {
    return onSetAutomaticDeposits(enabled)
  }

  /**
   * Clears the selected speed to NO_SELECTION while loading, so no speed shows as chosen until the
   * server's schedule has been classified.
   */
  private fun onGetDepositSchedule(): Single<State> {
    stateRelay.accept(
        stateRelay.value!!.copy(
            depositScheduleState = DepositScheduleState.LOADING,
            depositSpeed = NO_SELECTION
        )
    )

    return instantDepositsService.getDepositSchedule(getDepositScheduleRequest)
        .successOrFailure()
        .flatMap {
          // On success the speed is derived from the returned schedule, using the next weekly
          // schedule and falling back to the current one; this branch requires one of them to be
          // present.
          when (it) {
            is HandleSuccess -> onSuccess(
                it.response,
                currentDepositSpeed(
                    weeklyDepositSchedule(
                        it.response
                    )!!
                )
            )
            is ShowFailure -> onFailure(it)
          }
        }
  }

  private fun onSetAllToSameDay(): Single<State> {
    val weeklyDepositSchedule = stateRelay.value!!.weeklyDepositSchedule
    // If the loaded schedule already has same day on every day, no request is sent; only the
    // selected speed changes, and depositScheduleState keeps its previous value.
    if (weeklyDepositSchedule != null && currentDepositSpeed(
            weeklyDepositSchedule
        ) == SAME_DAY
    ) {
      val newState = stateRelay.value!!.copy(
          depositSpeed = SAME_DAY
      )
      stateRelay.accept(newState)
      return Single.just(newState)
    } else {
      stateRelay.accept(
          stateRelay.value!!.copy(
              depositScheduleState = DepositScheduleState.LOADING,
              depositSpeed = SAME_DAY
          )
      )

      val request = createRequest(SET_ALL_TO_SAME_DAY)
      return setDepositSchedule(request, SAME_DAY)
    }
  }

  private fun onSetAllToOneToTwoBusinessDays(): Single<State> {
    // Mirrors onSetAllToSameDay: if no day has same-day enabled, the choice is only recorded
    // locally.
    val weeklyDepositSchedule = stateRelay.value!!.weeklyDepositSchedule
    if (weeklyDepositSchedule != null && currentDepositSpeed(
            weeklyDepositSchedule
        ) == ONE_TO_TWO_BUSINESS_DAYS
    ) {
      val newState = stateRelay.value!!.copy(
          depositSpeed = ONE_TO_TWO_BUSINESS_DAYS
      )
      stateRelay.accept(newState)
      return Single.just(newState)
    } else {
      stateRelay.accept(
          stateRelay.value!!.copy(
              depositScheduleState = DepositScheduleState.LOADING,
              depositSpeed = ONE_TO_TWO_BUSINESS_DAYS
          )
      )

      val request = createRequest(SET_ALL_TO_ONE_TO_TWO_BUSINESS_DAYS)
      return setDepositSchedule(request, ONE_TO_TWO_BUSINESS_DAYS)
    }
  }

  /**
   * Local only, with no request: it switches the UI to the custom per-day mode, and the later
   * setCustom or setSameDayDeposit calls do the sending.
   */
  private fun onSetAllToCustom() {
    stateRelay.accept(
        stateRelay.value!!.copy(
            depositSpeed = CUSTOM
        )
    )
  }

  /**
   * Stores the day that createRequest treats as selected when it applies per-day changes.
   */
  private fun onSetDayOfWeek(dayOfWeek: Int) {
    stateRelay.accept(
        stateRelay.value!!.copy(
            dayOfWeek = dayOfWeek
        )
    )
  }

  /**
   * Changes same-day settlement only for the day last passed to setDayOfWeek, so the schedule
   * becomes, or stays, CUSTOM.
   */
  private fun onSetSameDayDeposit(sameDay: Boolean): Single<State> {
    stateRelay.accept(
        stateRelay.value!!.copy(
            depositScheduleState = DepositScheduleState.LOADING,
            depositSpeed = CUSTOM
        )
    )

    val depositSchedule =
      if (sameDay
      ) SetDepositSpeed.SET_TO_SAME_DAY
      else SetDepositSpeed.SET_TO_ONE_TO_TWO_BUSINESS_DAYS
    val request = createRequest(depositSchedule)
    return setDepositSchedule(request, CUSTOM)
  }

  /**
   * Only the selected day's cutoff is replaced; every other day keeps its stored cutoff.
   */
  private fun onSetCustom(cutoffAt: DayTime): Single<State> {
    stateRelay.accept(
        stateRelay.value!!.copy(
            depositScheduleState = DepositScheduleState.LOADING,
            depositSpeed = CUSTOM
        )
    )

    val request = createRequest(
        cutoffAt = cutoffAt
    )
    return setDepositSchedule(request, CUSTOM)
  }

  private fun onSetWeekendBalance(enabled: Boolean): Single<State> {
    // An enabled weekend balance is stored as settle_if_optional = false.
    if (enabled != stateRelay.value!!.settleIfOptional()) {
      // Already in the requested state: for example, enabled = true while settle_if_optional is
      // false. The current relay value is returned right away with no request.
      return stateRelay.firstOrError()
    } else {
      stateRelay.accept(
          stateRelay.value!!.copy(
              depositScheduleState = DepositScheduleState.LOADING,
              depositSpeed = CUSTOM
          )
      )

      val enableWeekendBalance =
        if (enabled
        ) ENABLE_WEEKEND_BALANCE
        else DISABLE_WEEKEND_BALANCE
      val request = createRequest(
          weekendBalance = enableWeekendBalance
      )
      return setDepositSchedule(request, CUSTOM)
    }
  }

  private fun onSetAutomaticDeposits(enabled: Boolean): Single<State> {
    // Enabled automatic deposits are stored as paused_settlement = false.
    if (enabled != stateRelay.value!!.pausedSettlement()) {
      // Already in the requested state, so the current value is emitted without a server call.
      return stateRelay.firstOrError()
    } else {
      // The selected speed is left as is, and the same speed is passed on so that a success keeps
      // it.
      stateRelay.accept(
          stateRelay.value!!.copy(
              depositScheduleState = DepositScheduleState.LOADING
          )
      )

      val enableAutomaticDeposits = if (enabled
      ) ENABLE_AUTOMATIC_DEPOSITS
      else DISABLE_AUTOMATIC_DEPOSITS
      val request = createRequest(
          automaticDeposits = enableAutomaticDeposits
      )
      return setDepositSchedule(
          request, stateRelay.value!!.depositSpeed
      )
    }
  }

  /**
   * The common send path for every change. Success records the speed the caller chose instead of
   * reclassifying the schedule from the response.
   */
  private fun setDepositSchedule(
    request: SetDepositScheduleRequest,
    depositSpeed: DepositSpeed
  ): Single<State> {
    return instantDepositsService.setDepositSchedule(request)
        .successOrFailure()
        .flatMap {
          when (it) {
            is HandleSuccess -> onSuccess(
                it.response,
                depositSpeed
            )
            is ShowFailure -> onFailure(it)
          }
        }
  }

  /**
   * response is typed Any because both get and set responses arrive here. Only a get response
   * carries default_cutoff_time; after a set, the previously stored cutoff is kept.
   */
  private fun onSuccess(
    response: Any,
    depositSpeed: DepositSpeed
  ): Single<State> {
    var defaultCutoffTime = if (response is GetDepositScheduleResponse) {
      response.default_cutoff_time
    } else {
      stateRelay.value!!.defaultCutoffTime
    }

    // The stored weekly schedule is replaced by the one in the response, so later requests build
    // on what the server returned.
    val newState = stateRelay.value!!.copy(
        depositScheduleState = SUCCEEDED,
        weeklyDepositSchedule = weeklyDepositSchedule(response),
        defaultCutoffTime = defaultCutoffTime,
        depositSpeed = depositSpeed
    )
    stateRelay.accept(newState)

    return Single.just(newState)
  }

  /**
   * Only the status and message change. The previous schedule stays, and so does the speed that
   * was set before LOADING, even though the request failed.
   */
  private fun onFailure(it: ShowFailure<Any>): Single<State> {
    val message =
      messageFactory.get(it, R.string.instant_deposits_could_not_load_deposit_schedule) { Parts() }
    val newState = stateRelay.value!!.copy(
        depositScheduleState = FAILED,
        failureMessage = message
    )
    stateRelay.accept(newState)

    return Single.just(newState)
  }

  /**
   * Each default means "unchanged": the value comes from the stored schedule, or the flag is left
   * as it is.
   */
  private fun createRequest(
    setDepositSpeed: SetDepositSpeed = SetDepositSpeed.UNCHANGED_DEPOSIT_SPEED,
    cutoffAt: DayTime? = null,
    weekendBalance: WeekendBalance = WeekendBalance.UNCHANGED_WEEKEND_BALANCE,
    automaticDeposits: AutomaticDeposits = AutomaticDeposits.UNCHANGED_AUTOMATIC_DEPOSITS
  ): SetDepositScheduleRequest {
    // With UNCHANGED and no schedule loaded, this is null and is passed to the builder as null.
    val settleIfOptional = when (weekendBalance) {
      UNCHANGED_WEEKEND_BALANCE -> stateRelay.value!!.weeklyDepositSchedule?.settle_if_optional
      ENABLE_WEEKEND_BALANCE -> false
      DISABLE_WEEKEND_BALANCE -> true
    }

    val pausedSettlement = when (automaticDeposits) {
      UNCHANGED_AUTOMATIC_DEPOSITS -> stateRelay.value!!.weeklyDepositSchedule?.paused_settlement
      ENABLE_AUTOMATIC_DEPOSITS -> false
      DISABLE_AUTOMATIC_DEPOSITS -> true
    }

    // Setting every day to same day sends only the daily flag, with no per-day list.
    return if (setDepositSpeed === SetDepositSpeed.SET_ALL_TO_SAME_DAY) {
      SetDepositScheduleRequest.Builder()
          .timezone(timezone)
          .enable_daily_same_day_settlement(true)
          .settle_if_optional(settleIfOptional)
          .pause_settlement(pausedSettlement)
          .build()
    } else {
      // Every other case rebuilds every day's settings from the stored ones, changing only what
      // the request asks for.
      val dayOfWeekDepositSettings = ArrayList<DayOfWeekDepositSettings>()
      for (depositSettings in stateRelay.value!!.dayOfWeekDepositSettings()) {
        // The proto day_of_week ordinal is one ahead of the selected dayOfWeek.
        val isSelectedDay = depositSettings.day_of_week.ordinal ==
            stateRelay.value!!.dayOfWeek + 1
        // For example, with dayOfWeek = 2, only the entry whose proto ordinal is 3 counts as
        // selected. SET_TO_SAME_DAY then turns on same-day settlement for that one day only, while
        // the SET_ALL options overwrite every day.
        var sameDaySettlementEnabled = depositSettings.deposit_interval.same_day_settlement_enabled
        when (setDepositSpeed) {
          SetDepositSpeed.UNCHANGED_DEPOSIT_SPEED -> {
          }
          SetDepositSpeed.SET_ALL_TO_SAME_DAY ->
            sameDaySettlementEnabled = true
          SetDepositSpeed.SET_ALL_TO_ONE_TO_TWO_BUSINESS_DAYS ->
            sameDaySettlementEnabled = false
          SetDepositSpeed.SET_TO_SAME_DAY ->
            if (isSelectedDay) sameDaySettlementEnabled = true
          SetDepositSpeed.SET_TO_ONE_TO_TWO_BUSINESS_DAYS ->
            if (isSelectedDay) sameDaySettlementEnabled = false
        }

        // A new cutoff applies only when one was given and this is the selected day.
        val newCutoffAt =
          if (cutoffAt != null && isSelectedDay) cutoffAt else depositSettings.deposit_interval.cutoff_at
        val depositInterval = DepositInterval.Builder()
            .cutoff_at(newCutoffAt)
            .same_day_settlement_enabled(sameDaySettlementEnabled)
            .build()
        dayOfWeekDepositSettings.add(
            DayOfWeekDepositSettings.Builder()
                .day_of_week(depositSettings.day_of_week)
                .deposit_interval(depositInterval)
                .build()
        )
      }

      SetDepositScheduleRequest.Builder()
          .timezone(timezone)
          .day_of_week_deposit_settings(dayOfWeekDepositSettings)
          .settle_if_optional(settleIfOptional)
          .pause_settlement(pausedSettlement)
          .build()
    }
  }

  /**
   * Turns a schedule into a speed choice; without the same-day feature it is always CUSTOM.
   */
  private fun currentDepositSpeed(weeklyDepositSchedule: WeeklyDepositSchedule): DepositSpeed {
    if (!features.isEnabled(
            USE_SAME_DAY_DEPOSIT
        )
    ) {
      return CUSTOM
    }

    // Counts the days with same-day settlement enabled. For example, 0 gives
    // ONE_TO_TWO_BUSINESS_DAYS, 7 gives SAME_DAY, and 5 gives CUSTOM.
    val count = weeklyDepositSchedule.day_of_week_deposit_settings
        .count { it.deposit_interval.same_day_settlement_enabled }
    return when (count) {
      0 -> ONE_TO_TWO_BUSINESS_DAYS
      7 -> SAME_DAY
      else -> CUSTOM
    }
  }

  /**
   * Prefers the next weekly schedule and falls back to the current one. Any response type other
   * than the get and set responses throws UnsupportedOperationException.
   */
  private fun weeklyDepositSchedule(response: Any): WeeklyDepositSchedule? {
    return when (response) {
      is GetDepositScheduleResponse -> response.next_weekly_deposit_schedule
          ?: response.current_weekly_deposit_schedule
      is SetDepositScheduleResponse -> response.next_weekly_deposit_schedule
          ?: response.current_weekly_deposit_schedule
      else -> throw UnsupportedOperationException("response not supported.")
    }
  }
}
