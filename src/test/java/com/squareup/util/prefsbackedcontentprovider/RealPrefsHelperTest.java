/*
 * Exercises a helper that serves the "server" preference of the "test-prefs" file through
 * content-provider style query and update calls. A query returns a cursor that is read at its
 * first row and first column. An update takes ContentValues that must hold exactly one entry.
 * Change notifications are counted through the URIs recorded by Robolectric's shadow content
 * resolver.
 */
package com.squareup.util.prefsbackedcontentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One preference served as a one-cell cursor: its default until set, and a change notified only when it changes. */
@RunWith(RobolectricTestRunner.class)
public class RealPrefsHelperTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Uri uri = Uri.parse("content://prefs/server");
  /**
   * "none" is the default that a query returns while nothing is stored; StringStrategy converts
   * the stored value.
   */
  private final RealPrefsHelper<String> helper =
      new RealPrefsHelper<>(app, "test-prefs", "server", "none", StringStrategy.INSTANCE);

  @Test public void queryGivesTheDefaultThenTheStoredValue() {
    // Before any update, reading gives the default and hasPref stays false, so a query does not
    // write the default.
    assertEquals("none", cell(helper.doQuery()));
    assertFalse(helper.hasPref());

    helper.doUpdate(uri, values("staging"));

    assertTrue(helper.hasPref());
    assertEquals("staging", cell(helper.doQuery()));
  }

  @Test public void onlyAChangedValueIsWrittenAndNotified() {
    // The first update notifies even though it equals the default, because nothing was stored yet;
    // the identical second one adds no notification, leaving the count at 1.
    helper.doUpdate(uri, values("none"));
    helper.doUpdate(uri, values("none"));
    assertEquals(1, shadowOf(app.getContentResolver()).getNotifiedUris().size());

    helper.doUpdate(uri, values("staging"));
    assertEquals(2, shadowOf(app.getContentResolver()).getNotifiedUris().size());
  }

  /**
   * Two entries and an empty ContentValues are both refused with IllegalStateException.
   */
  @Test public void updateNeedsExactlyOneValue() {
    ContentValues two = values("a");
    two.put("other", "b");
    assertThrows(IllegalStateException.class, () -> helper.doUpdate(uri, two));
    assertThrows(IllegalStateException.class, () -> helper.doUpdate(uri, new ContentValues()));
  }

  private static ContentValues values(String value) {
    ContentValues values = new ContentValues();
    // The entry is put under "key" rather than the preference name, and the first test shows that
    // such an update still takes effect.
    values.put("key", value);
    return values;
  }

  private static String cell(Cursor cursor) {
    // moveToFirst must succeed, so an empty cursor fails the assertion here before getString is
    // reached.
    assertTrue(cursor.moveToFirst());
    return cursor.getString(0);
  }
}
