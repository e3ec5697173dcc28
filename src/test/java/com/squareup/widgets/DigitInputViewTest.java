/*
 * Builds a DigitInputView in a Robolectric activity and drives its EditText children directly,
 * reading them by child index. One test checks that each box keeps one digit and that the digits
 * stream starts with the current text and ends with the full code. It also checks that a second
 * subscription errors. The other test checks that delete in an empty box clears the previous box
 * and moves focus there.
 */
package com.squareup.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import io.reactivex.observers.TestObserver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A code typed one digit a box: the boxes advance, delete steps back, the whole code is reported. */
@RunWith(RobolectricTestRunner.class)
public class DigitInputViewTest {
  private DigitInputView view;

  @Before public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new DigitInputView(activity, null);
    activity.setContentView(view);
  }

  /**
   * Treats child i as the ith box.
   */
  private EditText box(int i) {
    return (EditText) view.getChildAt(i);
  }

  @Test public void typedDigitsAdvanceAndTheLastBoxReportsTheCode() {
    TestObserver<String> digits = view.digits().test();
    int count = view.getDigitCount();
    StringBuilder code = new StringBuilder();
    for (int i = 0; i < count; i++) {
      // For a single-digit i, "9" + i leaves only i in box i, e.g. "93" becomes "3", so the
      // expected code is 0, 1, 2 and onward.
      box(i).setText("9" + i); // a box keeps only its last character
      code.append(i);
    }
    assertEquals(code.toString(), view.getDigits());
    digits.assertValueAt(digits.values().size() - 1, code.toString());
    // The first value emitted is the empty text present at subscription.
    assertEquals("", digits.values().get(0)); // the current text comes first

    // one subscriber at a time
    view.digits().test().assertError(IllegalStateException.class);
  }

  @Test public void deleteOnAnEmptyBoxClearsThePreviousOneAndMovesBack() {
    box(0).setText("1");
    box(1).setText("2");
    box(2).requestFocus();

    // Delete is sent to box 2 while it is empty and focused.
    box(2).onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

    assertEquals("", box(1).getText().toString());
    assertEquals("1", view.getDigits());
    assertTrue(box(1).hasFocus());
  }
}
