/*
 * Exercises EditQuantityRow through its plus and minus buttons, its text field and its setters.
 * Each step checks the value, whether the buttons are enabled, and the last quantity the listener
 * was given.
 */
package com.squareup.register.widgets.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.squareup.sdk.reader.api.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The quantity stepper: blank counts as one, plus and minus stop at the limits, typing is kept in range. */
@RunWith(RobolectricTestRunner.class)
public class EditQuantityRowTest {
  @Test public void stepsAndLimits() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    EditQuantityRow row = new EditQuantityRow(activity, null);
    List<Integer> heard = new ArrayList<>();
    row.setOnQuantityChangedListener(heard::add);
    View plus = row.findViewById(R.id.quantity_increase);
    View minus = row.findViewById(R.id.quantity_decrease);
    EditText text = row.findViewById(R.id.quantity_text);

    // With nothing typed yet, the value reads as 1.
    assertEquals(1, row.getValue());
    plus.performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(2, row.getValue());
    assertTrue(minus.isEnabled());

    row.setMaxQuantity(3);
    // 12 is above the maximum of 3 set just before, so the text is clamped to "3" and plus is
    // disabled at the limit.
    text.setText("12");
    assertEquals("3", text.getText().toString());
    assertFalse(plus.isEnabled());

    row.setValue(1);
    // With zero not allowed, 1 is the lower limit, so minus turns off.
    assertFalse(minus.isEnabled());
    row.setAllowZero(true);
    row.setValue(0);
    assertEquals("0", text.getText().toString());
    // At 0, with zero allowed, 0 is the lower limit, so minus stays off; the listener's last value
    // is 0.
    assertFalse(minus.isEnabled());
    assertEquals(Integer.valueOf(0), heard.get(heard.size() - 1));
  }

  @Test public void minusStaysOffAtZeroWhenTheRowIsEnabledAgain() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    EditQuantityRow row = new EditQuantityRow(activity, null);
    View minus = row.findViewById(R.id.quantity_decrease);
    row.setAllowZero(true);
    row.setValue(0);

    row.setEnabledWithButtons(false);
    // Turning the row back on must not re-enable minus while the value sits at the lower limit of
    // 0.
    row.setEnabledWithButtons(true);
    assertFalse(minus.isEnabled());
  }
}
