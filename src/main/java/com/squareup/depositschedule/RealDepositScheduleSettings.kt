/*
 * Keeps the deposit schedule in one BehaviorRelay of State and changes it through
 * DepositScheduleService. Each action that saves first pushes an interim state, usually LOADING
 * with the speed it means to set. It then builds a SetDepositScheduleRequest from the relay's
 * current contents, sends it, and replaces the state with SUCCEEDED or FAILED when the reply comes
 * back. Local choices such as the selected day or CUSTOM change only the relay, but later requests
 * read them. Per-day settings and the weekend and pause flags come from the schedule stored by the
 * last successful response.
 */
package com.squareup.depositschedule

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.depositschedule.DepositScheduleSettings.AutomaticDeposits
import com.squareup.depositschedule.DepositScheduleSettings.AutomaticDeposits.DISABLE_AUTOMATIC_DEPOSITS
import com.squareup.depositschedule.DepositScheduleSettings.AutomaticDeposits.ENABLE_AUTOMATIC_DEPOSITS
import com.squareup.depositschedule.DepositScheduleSettings.AutomaticDeposits.UNCHANGED_AUTOMATIC_DEPOSITS
import com.squareup.depositschedule.DepositScheduleSettings.DepositScheduleState.FAILED
import com.squareup.depositschedule.DepositScheduleSettings.DepositScheduleState.LOADING
import com.squareup.depositschedule.DepositScheduleSettings.DepositScheduleState.SUCCEEDED
import com.squareup.depositschedule.DepositScheduleSettings.DepositSpeed
import com.squareup.depositschedule.DepositScheduleSettings.DepositSpeed.CUSTOM
import com.squareup.depositschedule.DepositScheduleSettings.DepositSpeed.NO_SELECTION
import com.squareup.depositschedule.DepositScheduleSettings.DepositSpeed.ONE_TO_TWO_BUSINESS_DAYS
import com.squareup.depositschedule.DepositScheduleSettings.DepositSpeed.SAME_DAY
import com.squareup.depositschedule.DepositScheduleSettings.SetDepositSpeed
import com.squareup.depositschedule.DepositScheduleSettings.State
import com.squareup.depositschedule.DepositScheduleSettings.WeekendBalance
import com.squareup.depositschedule.DepositScheduleSettings.WeekendBalance.DISABLE_WEEKEND_BALANCE
import com.squareup.depositschedule.DepositScheduleSettings.WeekendBalance.ENABLE_WEEKEND_BALANCE
import com.squareup.depositschedule.DepositScheduleSettings.WeekendBalance.UNCHANGED_WEEKEND_BALANCE
import com.squareup.protos.client.depositsettings.DayOfWeekDepositSettings
import com.squareup.protos.client.depositsettings.DepositInterval
import com.squareup.protos.client.depositsettings.GetDepositScheduleRequest
import com.squareup.protos.client.depositsettings.GetDepositScheduleResponse
import com.squareup.protos.client.depositsettings.SetDepositScheduleRequest
import com.squareup.protos.client.depositsettings.SetDepositScheduleResponse
import com.squareup.protos.client.depositsettings.WeeklyDepositSchedule
import com.squareup.protos.common.time.DayTime
import com.squareup.protos.common.time.LocalTime
import com.squareup.receiving.FailureMessage
import com.squareup.receiving.FailureMessageFactory
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.sdk.reader.api.R
import com.squareup.settings.server.Features
import com.squareup.util.Clock
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Single.just
import javax.inject.Inject
import javax.inject.Scope

/**
 * Bound to SharedScope, so code inside that scope gets one instance and therefore one state relay.
 */
@RealDepositScheduleSettings.SharedScope
class RealDepositScheduleSettings @Inject constructor(
  private val depositScheduleService: DepositScheduleService,
  private val messageFactory: FailureMessageFactory,
  private val features: Features,
  clock: Clock
) : DepositScheduleSettings {
  /**
   * createDefault gives the relay a value from construction, and the many `_state.value!!` reads
   * below depend on that.
   */
  private val _state: BehaviorRelay<State> = BehaviorRelay.createDefault(State())
  // Time zone sent with every deposit schedule request.
  private val timezone: String = clock.timeZone.id
  /**
   * Built once and reused for every load, because its only field is the timezone taken at
   * construction.
   */
  private val getDepositScheduleRequest = GetDepositScheduleRequest.Builder()
      .timezone(timezone)
      .build()

  /**
   * True only when the deposit-schedule feature is on and the stored-balance feature is off.
   */
  override val isVisible: Boolean
    get() {
      return features.isEnabled(Features.Feature.USE_DEPOSIT_SETTINGS_DEPOSIT_SCHEDULE) &&
          !features.isEnabled(Features.Feature.BIZBANK_STORED_BALANCE)
    }

  /**
   * Backed by a BehaviorRelay, so each new subscriber gets the latest state at once and then every
   * later update.
   */
  override fun state(): Observable<State> = _state

  override fun getDepositSchedule() = onGetDepositSchedule()

  override fun setAllToSameDay() = onSetAllToSameDay()

  override fun setAllToOneToTwoBusinessDays() = onSetAllToOneToTwoBusinessDays()

  override fun setAllToCustom() = onSetAllToCustom()

  override fun setDayOfWeek(dayOfWeek: Int) = onSetDayOfWeek(dayOfWeek)

  override fun setSameDayDeposit(sameDay: Boolean) = onSetSameDayDeposit(sameDay)

  override fun setCustom(
    dayOfWeek: Int,
    hourOfDay: Int
  ): Single<State> {
    // Cutoffs fall exactly on the hour: dayOfWeek 3 with hourOfDay 17 gives day 3 at 17:00:00.000.
    val cutoffAt = DayTime.Builder()
        .day_of_week(dayOfWeek)
        .time_at(
            LocalTime.Builder()
                .hour_of_day(hourOfDay)
                .minute_of_hour(0)
                .second_of_minute(0)
                .millis_of_second(0)
                .build()
        )
        .build()
    return onSetCustom(cutoffAt)
  }

  override fun setWeekendBalanceEnabled(enabled: Boolean) = onSetWeekendBalance(enabled)

  override fun setAutomaticDepositsEnabled(enabled: Boolean) = onSetAutomaticDeposits(enabled)

  private fun onGetDepositSchedule(): Single<State> {
    // Clears the speed to NO_SELECTION while loading, so no earlier selection shows; the real
    // speed is derived from the response.
    _state.accept(_state.value!!.copy(depositScheduleState = LOADING, depositSpeed = NO_SELECTION))

    return depositScheduleService.getDepositSchedule(getDepositScheduleRequest)
        .successOrFailure()
        .flatMap { response ->
          when (response) {
            is HandleSuccess<*> ->
              currentDepositSpeed(response.response.weeklyDepositSchedule!!).let { speed ->
                onSuccess(response.response, speed)
              }
            is ShowFailure -> onFailure(response)
          }
        }
  }

  /**
   * If the stored schedule already counts as SAME_DAY, only the selected speed is updated and no
   * request is sent. When the same-day feature is off, currentDepositSpeed returns CUSTOM, so the
   * request is always sent.
   */
  private fun onSetAllToSameDay(): Single<State> {
    _state.value!!.weeklyDepositSchedule?.let {
      if (currentDepositSpeed(it) == SAME_DAY) {
        _state.value!!.copy(depositSpeed = SAME_DAY).apply {
          _state.accept(this)
          return just(this)
        }
      }
    }

    // The speed is set before the reply arrives, and onFailure does not reset it.
    _state.accept(
        _state.value!!.copy(depositScheduleState = LOADING, depositSpeed = SAME_DAY)
    )

    return setDepositSchedule(
        createRequest(setDepositSpeed = SetDepositSpeed.SET_ALL_TO_SAME_DAY), SAME_DAY
    )
  }

  /**
   * Mirrors the same-day path: a stored schedule with zero same-day days is treated as already
   * set, and no request is made.
   */
  private fun onSetAllToOneToTwoBusinessDays(): Single<State> {
    _state.value!!.weeklyDepositSchedule?.let {
      val depositSpeed = currentDepositSpeed(it)
      if (depositSpeed == ONE_TO_TWO_BUSINESS_DAYS) {
        _state.value!!.copy(depositSpeed = ONE_TO_TWO_BUSINESS_DAYS).apply {
          _state.accept(this)
          return just(this)
        }
      }
    }

    _state.accept(
        _state.value!!.copy(depositScheduleState = LOADING, depositSpeed = ONE_TO_TWO_BUSINESS_DAYS)
    )

    return setDepositSchedule(
        createRequest(
            setDepositSpeed = SetDepositSpeed.SET_ALL_TO_ONE_TO_TWO_BUSINESS_DAYS
        ), ONE_TO_TWO_BUSINESS_DAYS
    )
  }

  /**
   * Local only and returns Unit: it marks the speed CUSTOM so individual days can be edited before
   * any save.
   */
  private fun onSetAllToCustom() {
    _state.accept(
        _state.value!!.copy(depositSpeed = CUSTOM)
    )
  }

  /**
   * Records the selected day. createRequest compares it, plus one, with each day's enum ordinal to
   * decide which day a single-day change or new cutoff applies to.
   */
  private fun onSetDayOfWeek(dayOfWeek: Int) {
    _state.accept(
        _state.value!!.copy(dayOfWeek = dayOfWeek)
    )
  }

  /**
   * Changes the same-day flag of the selected day only; every other day keeps its stored flag.
   */
  private fun onSetSameDayDeposit(sameDay: Boolean): Single<State> {
    _state.accept(
        _state.value!!.copy(depositScheduleState = LOADING, depositSpeed = CUSTOM)
    )

    return setDepositSchedule(
        createRequest(
            setDepositSpeed = if (sameDay) {
              SetDepositSpeed.SET_TO_SAME_DAY
            } else {
              SetDepositSpeed.SET_TO_ONE_TO_TWO_BUSINESS_DAYS
            }
        ), CUSTOM
    )
  }

  private fun onSetCustom(cutoffAt: DayTime): Single<State> {
    _state.accept(
        _state.value!!.copy(depositScheduleState = LOADING, depositSpeed = CUSTOM)
    )

    return setDepositSchedule(
        createRequest(cutoffAt = cutoffAt), CUSTOM
    )
  }

  /**
   * Because the relation is inverse, a mismatch here means the requested value is already in
   * effect. For example, enabled=true with settle_if_optional=false already has weekend balance
   * on, so the current state is returned and no request is sent.
   */
  private fun onSetWeekendBalance(enabled: Boolean): Single<State> {
    // settle_if_optional is the inverse of the weekend balance being enabled.
    if (enabled != _state.value!!.settleIfOptional()) {
      // firstOrError emits the relay's current value, which always exists.
      return _state.firstOrError()
    }

    // Switches the speed to CUSTOM even though only weekend balance changes, and onSuccess stores
    // CUSTOM afterwards.
    _state.accept(
        _state.value!!.copy(depositScheduleState = LOADING, depositSpeed = CUSTOM)
    )

    return setDepositSchedule(
        createRequest(
            weekendBalance = if (enabled) {
              ENABLE_WEEKEND_BALANCE
            } else {
              DISABLE_WEEKEND_BALANCE
            }
        ), CUSTOM
    )
  }

  private fun onSetAutomaticDeposits(enabled: Boolean): Single<State> {
    // paused_settlement is the inverse of automatic deposits being enabled.
    if (enabled != _state.value!!.pausedSettlement()) {
      return _state.firstOrError()
    }
    // Unlike the other saves, this keeps the existing speed and passes it on, so a success keeps
    // the user's speed selection.
    _state.accept(_state.value!!.copy(depositScheduleState = LOADING))
    val request = createRequest(
        automaticDeposits = if (enabled) {
          ENABLE_AUTOMATIC_DEPOSITS
        } else {
          DISABLE_AUTOMATIC_DEPOSITS
        }
    )
    return setDepositSchedule(request, _state.value!!.depositSpeed)
  }

  /**
   * Shared send path. The depositSpeed argument is stored as is on success and is not derived
   * again from the response.
   */
  private fun setDepositSchedule(
    request: SetDepositScheduleRequest,
    depositSpeed: DepositSpeed
  ): Single<State> = depositScheduleService.setDepositSchedule(request)
      .successOrFailure()
      .flatMap { response ->
        when (response) {
          is HandleSuccess<*> -> onSuccess(response.response, depositSpeed)
          is ShowFailure -> onFailure(response)
        }
      }

  private fun onSuccess(
    response: Any,
    depositSpeed: DepositSpeed
  ): Single<State> {
    // Only load responses carry a default cutoff time; save responses keep the value from the last
    // load.
    val defaultCutoffTime: LocalTime? = when (response) {
      is GetDepositScheduleResponse -> response.default_cutoff_time
      else -> _state.value!!.defaultCutoffTime
    }

    // Stores the pending schedule when the response has one, so later requests build on what will
    // take effect rather than what is active now.
    _state.value!!.copy(
        depositScheduleState = SUCCEEDED,
        weeklyDepositSchedule = response.weeklyDepositSchedule,
        defaultCutoffTime = defaultCutoffTime,
        depositSpeed = depositSpeed
    ).apply {
      _state.accept(this)
      return just(this)
    }
  }

  /**
   * The same could-not-load string resource is used for both load and save failures.
   */
  private fun onFailure(failure: ShowFailure<out Any>): Single<State> {
    val message: FailureMessage = messageFactory.get(
        failure,
        R.string.instant_deposits_could_not_load_deposit_schedule
    ) { FailureMessage.Parts() }

    // Only the status and message change. The schedule stays as it was, and the speed keeps
    // whatever the interim state set.
    _state.value!!.copy(
        depositScheduleState = FAILED,
        failureMessage = message
    ).apply {
      _state.accept(this)
      return just(this)
    }
  }

  /**
   * Construct and return a [SetDepositScheduleRequest]. Defaults overwrite all the
   * [DayOfWeekDepositSettings.deposit_interval]'s attribute value with that derived from the
   * [setDepositSpeed]. If that value is [SetDepositSpeed.UNCHANGED_DEPOSIT_SPEED], the pre-existing
   * [DepositInterval]s are respected.
   *
   * The "selected" day, as represented by [State.dayOfWeek], may have its
   * cutoff_at replaced by the [cutoffAt] attribute value.
   */
  private fun createRequest(
    setDepositSpeed: SetDepositSpeed = SetDepositSpeed.UNCHANGED_DEPOSIT_SPEED,
    cutoffAt: DayTime? = null,
    weekendBalance: WeekendBalance = WeekendBalance.UNCHANGED_WEEKEND_BALANCE,
    automaticDeposits: AutomaticDeposits = AutomaticDeposits.UNCHANGED_AUTOMATIC_DEPOSITS
  ): SetDepositScheduleRequest {
    // Inverse mapping: enabling weekend balance sends settle_if_optional=false. UNCHANGED copies
    // the stored flag, which is null if no schedule has been stored.
    val settleIfOptional = when (weekendBalance) {
      UNCHANGED_WEEKEND_BALANCE -> _state.value!!.weeklyDepositSchedule?.settle_if_optional
      ENABLE_WEEKEND_BALANCE -> false
      DISABLE_WEEKEND_BALANCE -> true
    }

    // Same inverse rule: enabling automatic deposits sends pause_settlement=false.
    val pausedSettlement = when (automaticDeposits) {
      UNCHANGED_AUTOMATIC_DEPOSITS -> _state.value!!.weeklyDepositSchedule?.paused_settlement
      ENABLE_AUTOMATIC_DEPOSITS -> false
      DISABLE_AUTOMATIC_DEPOSITS -> true
    }

    // The all-same-day request sends a single daily flag instead of per-day settings, so any
    // cutoffAt is not used on this path.
    if (setDepositSpeed == SetDepositSpeed.SET_ALL_TO_SAME_DAY) {
      return SetDepositScheduleRequest.Builder()
          .timezone(timezone)
          .enable_daily_same_day_settlement(true)
          .settle_if_optional(settleIfOptional)
          .pause_settlement(pausedSettlement)
          .build()
    }

    return SetDepositScheduleRequest.Builder()
        .timezone(timezone)
        .day_of_week_deposit_settings(_state.value!!.dayOfWeekDepositSettings().map { settings ->

          val selected = settings.day_of_week.ordinal == _state.value!!.dayOfWeek + 1

          // Starts from the day's stored flag, which the UNCHANGED case keeps.
          var sameDaySettlementEnabled =
            settings.deposit_interval.same_day_settlement_enabled
          when (setDepositSpeed) {
            SetDepositSpeed.UNCHANGED_DEPOSIT_SPEED -> {
            }

            SetDepositSpeed.SET_ALL_TO_SAME_DAY -> sameDaySettlementEnabled = true

            SetDepositSpeed.SET_ALL_TO_ONE_TO_TWO_BUSINESS_DAYS -> sameDaySettlementEnabled = false

            SetDepositSpeed.SET_TO_ONE_TO_TWO_BUSINESS_DAYS -> {
              if (selected) sameDaySettlementEnabled = false
            }

            SetDepositSpeed.SET_TO_SAME_DAY -> {
              if (selected) sameDaySettlementEnabled = true
            }
          }

          // Each day is rebuilt with its own day_of_week. Only the selected day takes the new
          // cutoffAt when one is given; the rest resend their stored cutoff.
          DayOfWeekDepositSettings.Builder()
              .day_of_week(settings.day_of_week)
              .deposit_interval(
                  DepositInterval.Builder()
                      .cutoff_at(
                          if (cutoffAt == null || !selected) {
                            settings.deposit_interval.cutoff_at
                          } else {
                            cutoffAt
                          }
                      )
                      .same_day_settlement_enabled(sameDaySettlementEnabled)
                      .build()
              )
              .build()
        })
        .settle_if_optional(settleIfOptional)
        .pause_settlement(pausedSettlement)
        .build()
  }

  /**
   * Derives the deposit speed from how many days have same day settlement enabled.
   */
  private fun currentDepositSpeed(weeklyDepositSchedule: WeeklyDepositSchedule): DepositSpeed {
    // With same-day deposits turned off, every schedule counts as CUSTOM.
    if (!features.isEnabled(Features.Feature.USE_SAME_DAY_DEPOSIT)) {
      return CUSTOM
    }

    val sameDaySettlementCount = weeklyDepositSchedule.day_of_week_deposit_settings.count {
      it.deposit_interval.same_day_settlement_enabled
    }

    // For example, 7 enabled days give SAME_DAY, 0 give ONE_TO_TWO_BUSINESS_DAYS, and 3 give
    // CUSTOM.
    return when (sameDaySettlementCount) {
      0 -> ONE_TO_TWO_BUSINESS_DAYS
      7 -> SAME_DAY
      else -> CUSTOM
    }
  }

  /**
   * Returns the "pending" schedule response, if any. Otherwise
   * returns the current schedule response.
   */
  private val Any.weeklyDepositSchedule: WeeklyDepositSchedule?
    get() {
      // Defined on Any so onSuccess can take the untyped HandleSuccess response. Types other than
      // the two schedule responses throw.
      return when (this) {
        is GetDepositScheduleResponse -> {
          next_weekly_deposit_schedule ?: current_weekly_deposit_schedule
        }
        is SetDepositScheduleResponse -> {
          next_weekly_deposit_schedule ?: current_weekly_deposit_schedule
        }
        else -> throw UnsupportedOperationException("response not supported.")
      }
    }

  /**
   * Scope annotation used on this class above.
   */
  @Scope
  annotation class SharedScope
}
