/*
 * Drives a CounterView through its update method and its plus and minus icons, gathering every
 * count the listener hears and reading the number label after each step. The listener returns
 * kotlin.Unit.INSTANCE because it is a Kotlin function type called from Java.
 */
package com.squareup.loyalty.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.squareup.sdk.reader.api.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points counter of the loyalty screens: taps stay within its bounds and report only changes. */
@RunWith(RobolectricTestRunner.class)
public class CounterViewTest {
  @Test public void tapsAreClampedAndOnlyChangesAreReported() {
    CounterView counter = new CounterView(RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet().build());
    List<Integer> heard = new ArrayList<>();
    counter.setCountChangeListener(count -> {
      heard.add(count);
      return kotlin.Unit.INSTANCE;
    });
    TextView label = counter.findViewById(R.id.counter_view_number_label);

    // The trace below fits the arguments as count 2, upper bound 3 and lower bound 1. Update
    // returns true here, so this counts as a change.
    assertTrue(counter.update(2, 3, 1));
    // The first plus goes from 2 to 3 and is reported. The second plus is held at the upper bound
    // 3, so nothing is added to heard.
    counter.findViewById(R.id.counter_view_plus_icon).performClick();
    counter.findViewById(R.id.counter_view_plus_icon).performClick();
    assertEquals("3", label.getText().toString());
    // Minus steps from 3 to 2 and then to 1. The third tap stays at the lower bound 1, which is
    // why heard ends with exactly three entries.
    counter.findViewById(R.id.counter_view_minus_icon).performClick();
    counter.findViewById(R.id.counter_view_minus_icon).performClick();
    counter.findViewById(R.id.counter_view_minus_icon).performClick();
    assertEquals("1", label.getText().toString());
    assertEquals("[3, 2, 1]", heard.toString());

    // a new range pulls the count inside it; the same count again is no change
    assertTrue(counter.update(1, 10, 5));
    assertEquals("5", label.getText().toString());
    // 5 equals the count already shown, so update returns false. Passing null for both bounds does
    // not count as a change.
    assertFalse(counter.update(5, null, null));
  }
}
