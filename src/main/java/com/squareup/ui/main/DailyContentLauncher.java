package com.squareup.ui.main;

import com.squareup.settings.LocalSetting;
import com.squareup.x2.MaybeSquareDevice;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Provider;

/**
 * Helper abstract class that shows content at most once a day. It compares the day number held
 * in a local setting with the day obtained from a Calendar in the default time zone.
 */
public abstract class DailyContentLauncher implements ContentLauncher<Void> {
  private final LocalSetting<Long> dayNumLocalSetting;
  private final Provider<Boolean> isAppropriateContext;
  private final MaybeSquareDevice x2ScreenRunner;

  public DailyContentLauncher(Provider<Boolean> isAppropriateContext,
      LocalSetting<Long> dayNumLocalSetting, MaybeSquareDevice x2ScreenRunner) {
    this.isAppropriateContext = isAppropriateContext;
    this.dayNumLocalSetting = dayNumLocalSetting;
    this.x2ScreenRunner = x2ScreenRunner;
  }

  /**
   * Content shows only off the Hodor device, in an appropriate context, and on a new day. The
   * conditions short-circuit in order, so check(), which records today, runs only when the first
   * two pass.
   */
  @Override public boolean attemptToShowContent(Void ignored) {
    if (!x2ScreenRunner.isHodor() && isAppropriateContext.get() && check()) {
      showContent();
      return true;
    }
    return false;
  }

  /**
   * Always stores today's number, even when it returns false. The first call ever returns true
   * because nothing has been stored yet. A second call on the same day returns false.
   */
  public boolean check() {
    Long lastDayNumber = dayNumLocalSetting.get();
    long uniqueDayNumber = getUniqueDayNumber();
    dayNumLocalSetting.set(uniqueDayNumber);
    return lastDayNumber == null || uniqueDayNumber != lastDayNumber;
  }

  protected abstract void showContent();

  private static long getUniqueDayNumber() {
    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
    // Year shifted left 9 bits plus day of year; 9 bits hold up to 511, which covers day 366. For
    // example, day 45 of 2020 gives 2020*512+45 = 1034285. The time zone is the default one, so
    // changing the zone can move the day boundary.
    return ((long) calendar.get(Calendar.YEAR) << 9) + calendar.get(Calendar.DAY_OF_YEAR);
  }
}
