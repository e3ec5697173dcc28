/*
 * Checks how secure touch reader events map to accessible PIN pad audio cues through the
 * companion's secureTouchEventToAudio. Digit presses, clears, the too-few-digits error and
 * keypad-center events each map to a cue, while SecureTouchUserDone maps to null.
 */
package com.squareup.securetouch.accessibility;

import static com.squareup.securetouch.accessibility.SecureTouchAccessibilityPinEntryAudio.Companion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.securetouch.AccessibilityKeypadCenter;
import com.squareup.securetouch.AccessibilityKeypadType;
import com.squareup.securetouch.KeypadClearPressed;
import com.squareup.securetouch.KeypadDigitPressed;
import com.squareup.securetouch.KeypadInvalidAction;
import com.squareup.securetouch.SecureTouchPoint;
import com.squareup.securetouch.SecureTouchUserDone;
import org.junit.Test;

/** What the accessible PIN pad says for each reader event; events it does not speak give none. */
public class SecureTouchAccessibilityPinEntryAudioTest {
  @Test public void readerEventsMapToTheirAudio() {
    assertEquals(SecureTouchAccessibilityPinEntryAudio.DIGIT_ENTERED,
        Companion.secureTouchEventToAudio(KeypadDigitPressed.INSTANCE));
    assertEquals(SecureTouchAccessibilityPinEntryAudio.DIGITS_CLEARED,
        Companion.secureTouchEventToAudio(KeypadClearPressed.INSTANCE));
    assertEquals(SecureTouchAccessibilityPinEntryAudio.TOO_FEW_DIGITS,
        Companion.secureTouchEventToAudio(KeypadInvalidAction.TooFewDigits.INSTANCE));
    // For keypad-center events, only the keypad type picks the cue; both cases here use the same
    // point, (10, 20).
    assertEquals(SecureTouchAccessibilityPinEntryAudio.KEYPAD_ZERO,
        Companion.secureTouchEventToAudio(new AccessibilityKeypadCenter(
            new SecureTouchPoint(10, 20), AccessibilityKeypadType.KeypadZero)));
    assertEquals(SecureTouchAccessibilityPinEntryAudio.KEYPAD_ONE_THROUGH_NINE,
        Companion.secureTouchEventToAudio(new AccessibilityKeypadCenter(
            new SecureTouchPoint(10, 20), AccessibilityKeypadType.KeypadOneThroughNine)));
    // An event with no spoken cue gives null rather than a default cue.
    assertNull(Companion.secureTouchEventToAudio(SecureTouchUserDone.INSTANCE));
  }
}
