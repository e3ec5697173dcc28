/*
 * Drives a keypad listener with button clicks and records every percent string it reports, in
 * order, so each test can compare the whole sequence of updates. A report made with the completion
 * flag set is recorded with a trailing "!".
 */
package com.squareup.padlock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Percentages typed on the keypad: never above 100, one leading zero, two decimals at most. */
@RunWith(RobolectricTestRunner.class)
public class PercentageKeypadListenerTest {
  /**
   * Filled by the listener's callback; the second test half clears it so that its list starts
   * fresh.
   */
  private final List<String> shown = new ArrayList<>();

  private PercentageKeypadListener listener() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The anonymous subclass captures each update instead of showing it on screen.
    return new PercentageKeypadListener(new Padlock(activity, null), null) {
      @Override public void onPercentUpdated(String percent, boolean isPinComplete) {
        shown.add(percent + (isPinComplete ? "!" : ""));
      }
    };
  }

  @Test public void digitsDecimalsAndTheHundredCap() {
    PercentageKeypadListener keys = listener();
    keys.onDigitClicked(0);
    keys.onDigitClicked(0);
    keys.onDigitClicked(7);
    keys.onDigitClicked(5);
    keys.onDigitClicked(3);
    // Both zeros leave "0", the 7 replaces the lone zero, and 75 followed by 3 would be 753, which
    // is reported as the cap "100".
    assertEquals(List.of("0", "0", "7", "75", "100"), shown);

    shown.clear();
    keys.onClearClicked();
    keys.onDecimalClicked();
    keys.onDigitClicked(1);
    keys.onDigitClicked(2);
    keys.onDigitClicked(9);
    keys.onDecimalClicked();
    keys.onBackspaceClicked();
    // Seven clicks give six reports: clear gives "0!", a third decimal digit is refused, and a
    // second point is refused, so one of those two repeats "0.12" and the other reports nothing;
    // backspace then drops the 2 and reports "0.1" as complete.
    assertEquals(List.of("0!", "0.", "0.1", "0.12", "0.12", "0.1!"), shown);
  }
}
