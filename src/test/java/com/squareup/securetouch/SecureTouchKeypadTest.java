/*
 * Checks parts of the secure touch PIN pad without a reader: the screen data derived from each
 * state, how keypad indexes map to keys, how UsingKeypad counts dots, key hit rectangles, the
 * views a key attaches, and the analytics row built for a flow step. Each test builds its inputs
 * directly and checks what is returned.
 */
package com.squareup.securetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.squareup.sdk.reader.api.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The secure touch PIN pad: where its keys are, what a press does to the dots shown, and the
 * analytics row a flow step is logged as.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureTouchKeypadTest {
  @Test public void screenShowsWhatEachStepAllows() {
    SecureTouchScreen.SecureTouchScreenData.Companion data =
        SecureTouchScreen.SecureTouchScreenData.Companion;
    SecureTouchScreen.SecureTouchScreenData three =
        data.fromSecureTouchState(new UsingKeypad(3, PinRetry.INSTANCE, false));
    // With three digits entered, clear is enabled but done is not; a fourth digit enables done, so
    // four is the fewest digits this state lets the user submit.
    assertTrue(three.getClearEnabled());
    assertFalse(three.getDoneEnabled());
    assertTrue(data.fromSecureTouchState(new UsingKeypad(4, PinRetry.INSTANCE, false)).getDoneEnabled());

    SecureTouchScreen.SecureTouchScreenData awaiting =
        data.fromSecureTouchState(new AwaitingKeypad(PinLastTry.INSTANCE, true));
    assertTrue(awaiting.getWaitingForKeypadLayout());
    assertSame(PinLastTry.INSTANCE, awaiting.getPinEntryState());

    // While the keypad is being disabled, the screen shows a wait for the reader with zero digits
    // entered; Starting does not show that wait.
    SecureTouchScreen.SecureTouchScreenData switching = data.fromSecureTouchState(
        new DisablingKeypad(shadow.com.squareup.workflow.WorkflowAction.Companion.noAction()));
    assertTrue(switching.getWaitingForReader());
    assertEquals(0, switching.getDigitsEntered());
    assertFalse(data.fromSecureTouchState(Starting.INSTANCE).getWaitingForReader());
  }

  @Test public void keypadIndexesReadRowByRow() {
    // Indexes run left to right and top to bottom over a grid three keys wide: 0 is One, 4 is Five
    // in the middle of the second row, 9 is the blank bottom-left cell, 10 is Zero and 11 is
    // Delete. Index 12 lies past the last cell and throws IllegalStateException.
    assertSame(SecureKey.One, SecureKey.Companion.forKeypadIndex(0));
    assertSame(SecureKey.Five, SecureKey.Companion.forKeypadIndex(4));
    assertSame(SecureKey.EmptySpace, SecureKey.Companion.forKeypadIndex(9));
    assertSame(SecureKey.Zero, SecureKey.Companion.forKeypadIndex(10));
    assertSame(SecureKey.Delete, SecureKey.Companion.forKeypadIndex(11));
    try {
      SecureKey.Companion.forKeypadIndex(12);
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  @Test public void deletingTheLastDotStartsTheEntryOver() {
    UsingKeypad retry = new UsingKeypad(0, PinRetry.INSTANCE, true);
    // Each increment adds one dot, and the entry state stays PinRetry while any dots remain.
    UsingKeypad two = retry.increment().increment();
    assertEquals(2, two.getDotsShowing());
    assertSame(PinRetry.INSTANCE, two.decrement().getPinEntryState());

    // Going from one dot to none resets the entry state to PinFirstTry but keeps high contrast on.
    // Decrementing at zero dots stays at zero.
    UsingKeypad none = two.decrement().decrement();
    assertEquals(0, none.getDotsShowing());
    assertSame(PinFirstTry.INSTANCE, none.getPinEntryState());
    assertTrue(none.getUseHighContrastMode());
    assertEquals(0, none.decrement().getDotsShowing());

    // Turning an AwaitingKeypad into a UsingKeypad starts at zero dots and carries over its entry
    // state and contrast flag.
    UsingKeypad fresh = UsingKeypad.Companion.fromAwaitingKeypad(new AwaitingKeypad(PinLastTry.INSTANCE, true));
    assertEquals(new UsingKeypad(0, PinLastTry.INSTANCE, true), fresh);
  }

  @Test public void keyAreasIncludeTheirEdges() {
    SecureTouchRect key = new SecureTouchRect(10, 20, 30, 40);
    // Edges count as inside on every side: x runs from 10 to 30 and y from 20 to 40, so (31, 40)
    // and (10, 19) each fall just outside.
    assertTrue(key.contains(10, 20));
    assertTrue(key.contains(30, 40));
    assertFalse(key.contains(31, 40));
    assertFalse(key.contains(10, 19));
  }

  @Test public void keysGetTheirOwnIdsAndTags() {
    ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
    KeypadButton one = new KeypadButton.TextAndSubtext(R.string.digit_1, R.string.letters_empty);
    KeypadButton two = new KeypadButton.TextAndSubtext(R.string.digit_2, R.string.letters_abc_uppercase);
    // attach returns the key's views in order: the main text, then the subtext.
    List<View> oneViews = one.attach(SecureKey.One, parent);
    List<View> twoViews = two.attach(SecureKey.Two, parent);

    assertEquals(2, twoViews.size());
    assertEquals("2", ((TextView) twoViews.get(0)).getText().toString());
    assertEquals("ABC", ((TextView) twoViews.get(1)).getText().toString());
    // The primary view carries its SecureKey as its tag. Each key gets its own id rather than the
    // layout's shared keypad_key_text id.
    assertSame(SecureKey.Two, parent.findViewById(two.getPrimaryViewId()).getTag());
    assertNotEquals(one.getPrimaryViewId(), two.getPrimaryViewId());
    assertNotEquals(R.id.keypad_key_text, oneViews.get(0).getId());

    // Disabling one key's appearance leaves the other keys enabled.
    two.setEnabledAppearance(parent, false);
    assertFalse(twoViews.get(0).isEnabled());
    assertTrue(oneViews.get(0).isEnabled());
  }

  @Test public void flowStepsFillTheSessionsAnalyticsRow() {
    SecureTouchAnalyticsEvent base = new SecureTouchAnalyticsEvent(0, "App", "old", "note", "JP",
        "session-1", 2);
    // The attempt, event type and value come from the StartFlow step, and the fourth field becomes
    // null. Locale, session and version carry over from the base row.
    SecureTouchAnalyticsEvent row = base.copyWith(new StartFlow(3));
    assertEquals(new SecureTouchAnalyticsEvent(3, "Reader", "Start secure touch flow", null, "JP",
        "session-1", 2), row);
  }
}
