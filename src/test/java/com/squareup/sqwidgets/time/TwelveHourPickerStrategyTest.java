/*
 * Builds a twelve-hour picker strategy over fake wheels, then checks the values each wheel offers,
 * how getTime() reads the three selections and how setDisplayedTime() selects them. The factory
 * lambda files each wheel it is asked for under its id in pickers, so tests reach the wheels
 * through the ids passed to the strategy. Each test runs with the US default locale, and the
 * previous default is put back afterwards.
 */
package com.squareup.sqwidgets.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The twelve-hour time picker: which values its wheels offer, and the time they give and show. */
public class TwelveHourPickerStrategyTest {
  /**
   * Ids handed to the strategy for its three wheels; they only have to differ from one another.
   */
  private static final int HOUR = 1, MINUTE = 2, AM_PM = 3;

  private final Map<Integer, FakePicker> pickers = new HashMap<>();
  private TwelveHourPickerStrategy strategy;
  private Locale locale;

  @Before public void setUp() {
    locale = Locale.getDefault();
    // The US locale makes the half-day wheel offer the "AM" and "PM" that the tests select.
    Locale.setDefault(Locale.US);
    strategy = new TwelveHourPickerStrategy((id, values, flag) -> {
      FakePicker picker = new FakePicker(values, flag);
      pickers.put(id, picker);
      return picker;
    }, HOUR, MINUTE, AM_PM);
  }

  @After public void tearDown() {
    Locale.setDefault(locale);
  }

  @Test public void wheelsOfferTwelveHoursSixtyPaddedMinutesAndAmPm() {
    // Hours run from 1 to 12, so index 0 is "1" and index 11 is "12". Minutes are two digits, so
    // index 7 is "07".
    assertEquals("1", pickers.get(HOUR).values.get(0));
    assertEquals("12", pickers.get(HOUR).values.get(11));
    assertEquals(12, pickers.get(HOUR).values.size());
    assertEquals(60, pickers.get(MINUTE).values.size());
    assertEquals("07", pickers.get(MINUTE).values.get(7));
    assertEquals(2, pickers.get(AM_PM).values.size());
    assertTrue(pickers.get(HOUR).flag);
    assertTrue(pickers.get(MINUTE).flag);
    assertFalse(pickers.get(AM_PM).flag);
  }

  @Test public void timeReadsTheWheelsWithTwelveAsTheStartOfTheHalf() {
    // 12 with PM reads as hour of day 12, and 9 with AM reads as 9.
    pickers.get(HOUR).selectValue("12");
    pickers.get(MINUTE).selectValue("05");
    pickers.get(AM_PM).selectValue("PM");
    Calendar noon = strategy.getTime();
    assertEquals(12, noon.get(Calendar.HOUR_OF_DAY));
    assertEquals(5, noon.get(Calendar.MINUTE));

    pickers.get(HOUR).selectValue("9");
    pickers.get(AM_PM).selectValue("AM");
    assertEquals(9, strategy.getTime().get(Calendar.HOUR_OF_DAY));
  }

  @Test public void displayedTimeSelectsHourMinuteAndHalf() {
    Calendar time = Calendar.getInstance();
    // Hour of day 15 shows as 15 - 12 = "3" with "PM", and minute 7 shows as "07".
    time.set(Calendar.HOUR_OF_DAY, 15);
    time.set(Calendar.MINUTE, 7);

    strategy.setDisplayedTime(time);

    assertEquals("3", pickers.get(HOUR).selectedValue);
    assertEquals("07", pickers.get(MINUTE).selectedValue);
    assertEquals("PM", pickers.get(AM_PM).selectedValue);
  }

  @Test public void displayedTimeShowsTwelveAtNoonAndMidnight() {
    Calendar time = Calendar.getInstance();
    // Hour of day 12 shows "12" with PM, and hour 0 shows "12" with AM, not "0".
    time.set(Calendar.HOUR_OF_DAY, 12);
    time.set(Calendar.MINUTE, 30);

    strategy.setDisplayedTime(time);

    assertEquals("12", pickers.get(HOUR).selectedValue);
    assertEquals("PM", pickers.get(AM_PM).selectedValue);

    time.set(Calendar.HOUR_OF_DAY, 0);
    strategy.setDisplayedTime(time);

    assertEquals("12", pickers.get(HOUR).selectedValue);
    assertEquals("AM", pickers.get(AM_PM).selectedValue);
  }

  /**
   * The wheel keeps a copy of its values and one selection. selectValue() throws for any value the
   * strategy didn't offer, so getTime() only ever sees real entries.
   */
  private static final class FakePicker implements Picker {
    final List<String> values;
    final boolean flag;
    String selectedValue;

    FakePicker(List<String> values, boolean flag) {
      this.values = new ArrayList<>(values);
      this.flag = flag;
      this.selectedValue = values.get(0);
    }

    @Override public int getWidth() {
      return 0;
    }

    @Override public int getHeight() {
      return 0;
    }

    @Override public String getSelectedValue() {
      return selectedValue;
    }

    @Override public void selectValue(String value) {
      if (!values.contains(value)) throw new IllegalArgumentException(value);
      selectedValue = value;
    }
  }
}
