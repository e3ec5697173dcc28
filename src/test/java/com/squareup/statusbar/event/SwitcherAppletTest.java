/*
 * Checks that an applet sent through toBundle() and fromBundle() comes back with an equal value
 * and hash. It also checks that fromBundle() rejects a bundle with no title or with an empty
 * screen extra.
 */
package com.squareup.statusbar.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An applet handed to the status bar's switcher goes through a Bundle and comes back equal. */
@RunWith(RobolectricTestRunner.class)
public class SwitcherAppletTest {
  @Test public void bundleRoundTripGivesAnEqualApplet() {
    // An anonymous subclass, which still compares equal to what fromBundle() builds.
    SwitcherApplet applet = new SwitcherApplet("Invoices", "INVOICES") {};
    SwitcherApplet back = SwitcherApplet.Companion.fromBundle(applet.toBundle());
    assertEquals(applet, back);
    assertEquals(applet.hashCode(), back.hashCode());
  }

  @Test public void missingOrEmptyValuesAreRejected() {
    Bundle noTitle = new Bundle();
    noTitle.putString(SwitcherApplet.INTENT_SCREEN_EXTRA_KEY, "INVOICES");
    // A missing title throws NullPointerException, while an empty screen extra throws
    // IllegalStateException.
    assertThrows(NullPointerException.class, () -> SwitcherApplet.Companion.fromBundle(noTitle));

    Bundle emptyExtra = new Bundle();
    emptyExtra.putString(SwitcherApplet.TITLE_KEY, "Invoices");
    emptyExtra.putString(SwitcherApplet.INTENT_SCREEN_EXTRA_KEY, "");
    assertThrows(IllegalStateException.class, () -> SwitcherApplet.Companion.fromBundle(emptyExtra));
  }
}
