/*
 * Checks how the deposit settings turn a loaded weekly schedule into a deposit speed, and which
 * set request each change sends. A fake service answers each load with whatever getAnswer holds.
 * It records every set request in sent and echoes that request's days and flags back as the new
 * current schedule. A fake Features answers from the enabled set, so adding a feature mid-test
 * changes the answers that follow. The tests load a schedule through load before making changes,
 * so the settings hold a schedule when a change starts.
 */
package com.squareup.depositschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.android.util.DefaultClock;
import com.squareup.depositschedule.DepositScheduleSettings.DepositScheduleState;
import com.squareup.depositschedule.DepositScheduleSettings.DepositSpeed;
import com.squareup.depositschedule.DepositScheduleSettings.State;
import com.squareup.protos.client.depositsettings.DayOfWeek;
import com.squareup.protos.client.depositsettings.DayOfWeekDepositSettings;
import com.squareup.protos.client.depositsettings.DepositInterval;
import com.squareup.protos.client.depositsettings.GetDepositScheduleRequest;
import com.squareup.protos.client.depositsettings.GetDepositScheduleResponse;
import com.squareup.protos.client.depositsettings.SetDepositScheduleRequest;
import com.squareup.protos.client.depositsettings.SetDepositScheduleResponse;
import com.squareup.protos.client.depositsettings.WeeklyDepositSchedule;
import com.squareup.protos.common.time.DayTime;
import com.squareup.protos.common.time.LocalTime;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.StandardResponse;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.HashSet;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deposit speed read from a schedule, and the requests each change sends. */
@RunWith(RobolectricTestRunner.class)
public class RealDepositScheduleSettingsTest {
  /**
   * Feature flags the fake Features reports as on; tests add to it before loading, since the speed
   * depends on the same day feature.
   */
  private final Set<Features.Feature> enabled = new HashSet<>();
  /**
   * Every set request the fake service received, in order; the tests index into it to check each
   * change's fields, and its size shows when a change sent nothing.
   */
  private final List<SetDepositScheduleRequest> sent = new ArrayList<>();
  /**
   * What the next load answers with; only load and the failure test set it, and the fake reads it
   * when getDepositSchedule is called, so it must be set before that call.
   */
  private SuccessOrFailure<GetDepositScheduleResponse> getAnswer;

  private final DepositScheduleService service = new DepositScheduleService() {
    @Override public AcceptedResponse<GetDepositScheduleResponse> getDepositSchedule(
        GetDepositScheduleRequest request) {
      // The request is ignored: the answer is whatever getAnswer holds at the moment of the call.
      return new AcceptedResponse<>(answering(getAnswer));
    }

    @Override public AcceptedResponse<SetDepositScheduleResponse> setDepositSchedule(
        SetDepositScheduleRequest request) {
      // Recorded before answering, so the test can inspect exactly what the settings sent,
      // including requests whose echoed answer it never looks at.
      sent.add(request);
      // The server answers with the schedule it was sent.
      return new AcceptedResponse<>(answering(new SuccessOrFailure.HandleSuccess<>(
          new SetDepositScheduleResponse.Builder().current_weekly_deposit_schedule(
              new WeeklyDepositSchedule.Builder()
                  .day_of_week_deposit_settings(request.day_of_week_deposit_settings)
                  .settle_if_optional(request.settle_if_optional)
                  .paused_settlement(request.pause_settlement)
                  .build()).build())));
    }
  };

  /**
   * All three methods read the same enabled set, so the observable, single and plain answers
   * agree.
   */
  private final Features features = new Features() {
    @Override public Observable<Boolean> featureEnabled(Feature feature) {
      return Observable.just(isEnabled(feature));
    }

    @Override public boolean isEnabled(Feature feature) {
      return enabled.contains(feature);
    }

    @Override public Single<Boolean> enabled(Feature feature) {
      return Single.just(isEnabled(feature));
    }
  };

  /**
   * The settings under test share the fake service and features; the failure message factory reads
   * string resources from the Robolectric application, which is why the class runs under the
   * Robolectric runner.
   */
  private final RealDepositScheduleSettings settings = new RealDepositScheduleSettings(service,
      new FailureMessageFactory(new Res.RealRes(RuntimeEnvironment.getApplication().getResources())),
      features, DefaultClock.INSTANCE);

  /**
   * Builds a response factory that only supports the reactive successOrFailure path and answers
   * with the given value whatever the ok predicate says; the other three paths throw, so a test
   * fails loudly if the settings take a blocking or ReceivedResponse path.
   */
  private static <T> StandardResponse.Factory<T> answering(SuccessOrFailure<T> answer) {
    return new StandardResponse.Factory<T>() {
      @Override public Single<SuccessOrFailure<T>> successOrFailure(Function1<? super T, Boolean> ok) {
        return Single.just(answer);
      }

      @Override public Single<ReceivedResponse<T>> receivedResponse(Function1<? super T, Boolean> ok) {
        throw new UnsupportedOperationException();
      }

      @Override public SuccessOrFailure<T> blockingSuccessOrFailure(Function1<? super T, Boolean> ok) {
        throw new UnsupportedOperationException();
      }

      @Override public ReceivedResponse<T> blocking(Function1<? super T, Boolean> ok) {
        throw new UnsupportedOperationException();
      }
    };
  }

  /** A week from Sunday whose days are same day where {@code sameDay} says so, cut off at 17:00. */
  private static WeeklyDepositSchedule week(boolean settleIfOptional, boolean... sameDay) {
    // Seven days are built from sameDay[0] to sameDay[6], so callers must pass at least seven
    // flags or the indexing throws.
    List<DayOfWeekDepositSettings> days = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      // The enum constant at index i + 1 names day i, so the enum's first constant is skipped,
      // while the cutoff's day_of_week is the plain index i; every day gets the same 17:00 cutoff.
      days.add(new DayOfWeekDepositSettings.Builder()
          .day_of_week(DayOfWeek.values()[i + 1])
          .deposit_interval(new DepositInterval.Builder()
              .same_day_settlement_enabled(sameDay[i])
              .cutoff_at(new DayTime.Builder().day_of_week(i)
                  .time_at(new LocalTime.Builder().hour_of_day(17).build()).build())
              .build())
          .build());
    }
    // Paused settlement is off in every week built here; only the same day flags and
    // settle_if_optional vary.
    return new WeeklyDepositSchedule.Builder().day_of_week_deposit_settings(days)
        .settle_if_optional(settleIfOptional).paused_settlement(false).build();
  }

  /**
   * Sets the load answer and blocks on it, returning the resulting state; next may be null for no
   * pending schedule, and the default cutoff is 17:00 whatever the days say.
   */
  private State load(WeeklyDepositSchedule current, WeeklyDepositSchedule next) {
    getAnswer = new SuccessOrFailure.HandleSuccess<>(new GetDepositScheduleResponse.Builder()
        .current_weekly_deposit_schedule(current)
        .next_weekly_deposit_schedule(next)
        .default_cutoff_time(new LocalTime.Builder().hour_of_day(17).build())
        .build());
    return settings.getDepositSchedule().blockingGet();
  }

  @Test public void speedIsReadFromHowManyDaysAreSameDay() {
    // A new boolean array is all false, so none means no day is same day.
    boolean[] none = new boolean[7];
    boolean[] all = {true, true, true, true, true, true, true};
    boolean[] some = {false, true, false, false, false, false, false};

    // Without the same day feature every schedule is custom.
    assertEquals(DepositSpeed.CUSTOM, load(week(true, all), null).getDepositSpeed());

    enabled.add(Features.Feature.USE_SAME_DAY_DEPOSIT);
    // All seven days same day, with the feature on, reads as SAME_DAY.
    State loaded = load(week(true, all), null);
    assertEquals(DepositScheduleState.SUCCEEDED, loaded.getDepositScheduleState());
    assertEquals(DepositSpeed.SAME_DAY, loaded.getDepositSpeed());
    // The default cutoff comes from the response's default_cutoff_time, not from the days.
    assertEquals(17, (int) loaded.getDefaultCutoffTime().hour_of_day);
    // One same day out of seven, here index 1, is neither all nor none, so it reads as CUSTOM.
    assertEquals(DepositSpeed.CUSTOM, load(week(true, some), null).getDepositSpeed());
    // A pending schedule wins over the current one.
    assertEquals(DepositSpeed.ONE_TO_TWO_BUSINESS_DAYS,
        load(week(true, all), week(true, none)).getDepositSpeed());
  }

  @Test public void changesSendOnlyWhatTheyChange() {
    enabled.add(Features.Feature.USE_SAME_DAY_DEPOSIT);
    boolean[] all = {true, true, true, true, true, true, true};
    // The loaded week has all days same day and settle_if_optional true; the changes below start
    // from it.
    load(week(true, all), null);

    // Already same day every day: nothing is sent.
    assertEquals(DepositSpeed.SAME_DAY, settings.setAllToSameDay().blockingGet().getDepositSpeed());
    // Asking for same day when every day already is sends no request at all.
    assertTrue(sent.isEmpty());

    // One to two business days for the selected day only (Tuesday, index 2).
    settings.setDayOfWeek(2);
    // setDayOfWeek picks the day that the next setSameDayDeposit applies to.
    State afterDay = settings.setSameDayDeposit(false).blockingGet();
    SetDepositScheduleRequest request = sent.get(0);
    for (int i = 0; i < 7; i++) {
      DayOfWeekDepositSettings day = request.day_of_week_deposit_settings.get(i);
      // Only index 2 loses same day and every cutoff stays at 17, so the request carries the whole
      // week with one day changed.
      assertEquals(i != 2, day.deposit_interval.same_day_settlement_enabled);
      assertEquals(17, (int) day.deposit_interval.cutoff_at.time_at.hour_of_day);
    }
    // Six same day days out of seven reads as CUSTOM.
    assertEquals(DepositSpeed.CUSTOM, afterDay.getDepositSpeed());
    // settle_if_optional was true in the loaded week and is sent unchanged.
    assertEquals(Boolean.TRUE, request.settle_if_optional);

    // A new cutoff goes to the selected day alone, on the hour.
    settings.setCustom(2, 9).blockingGet();
    List<DayOfWeekDepositSettings> days = sent.get(1).day_of_week_deposit_settings;
    assertEquals(9, (int) days.get(2).deposit_interval.cutoff_at.time_at.hour_of_day);
    assertEquals(0, (int) days.get(2).deposit_interval.cutoff_at.time_at.minute_of_hour);
    // Day 3 keeps its 17:00 cutoff, so only the selected day changed.
    assertEquals(17, (int) days.get(3).deposit_interval.cutoff_at.time_at.hour_of_day);

    // Weekend balance is the inverse of settle_if_optional: disabling it while it is off sends
    // nothing, enabling it sends settle_if_optional false.
    settings.setWeekendBalanceEnabled(false).blockingGet();
    // Still two requests: the disabling call sent nothing.
    assertEquals(2, sent.size());
    assertFalse(settings.setWeekendBalanceEnabled(true).blockingGet().settleIfOptional());
    // The third request carries settle_if_optional false and nothing else is checked.
    assertEquals(Boolean.FALSE, sent.get(2).settle_if_optional);

    // Same day everywhere is one flag, without the days.
    settings.setAllToSameDay().blockingGet();
    SetDepositScheduleRequest allSameDay = sent.get(3);
    // The fourth request asks for daily same day with the flag alone and an empty day list, unlike
    // the per-day changes.
    assertEquals(Boolean.TRUE, allSameDay.enable_daily_same_day_settlement);
    assertTrue(allSameDay.day_of_week_deposit_settings.isEmpty());
  }

  @Test public void aFailedLoadKeepsTheMessage() {
    // The load fails with a network error instead of a schedule.
    getAnswer = new SuccessOrFailure.ShowFailure<>(ReceivedResponse.Error.NetworkError.INSTANCE);
    State failed = settings.getDepositSchedule().blockingGet();
    assertEquals(DepositScheduleState.FAILED, failed.getDepositScheduleState());
    // The failure message comes from the failure message factory, and no schedule is kept.
    assertNotNull(failed.getFailureMessage());
    assertNull(failed.getWeeklyDepositSchedule());
  }
}
