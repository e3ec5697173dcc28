/*
 * Checks the duration formatter against real string resources under Robolectric: units are joined
 * with commas, each takes its singular or plural form from its count, and seconds are never shown.
 */
package com.squareup.text;

import android.app.Application;
import com.squareup.util.Res;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.threeten.bp.Duration;

import static org.junit.Assert.assertEquals;

// The manifest's Application is the app's own, which is not built yet; a plain one is enough here.
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class DurationFormatterTest {
  @Test public void joinsUnitsWithPluralsAndNeverReturnsEmpty() {
    Application app = RuntimeEnvironment.getApplication();
    DurationFormatter formatter = new DurationFormatter(new Res.RealRes(app.getResources()));
    assertEquals("1 day, 2 hours, 5 mins",
        formatter.format(Duration.ofDays(1).plusHours(2).plusMinutes(5)));
    assertEquals("2 days, 1 min", formatter.format(Duration.ofDays(2).plusMinutes(1)));
    // One hour and 59 seconds shows as "1 hour", so seconds are dropped rather than rounded up,
    // and a zero minute count is left out.
    assertEquals("1 hour", formatter.format(Duration.ofHours(1).plusSeconds(59)));
    // Thirty seconds has no whole minute, so the formatter gives "0 mins" rather than empty text.
    assertEquals("0 mins", formatter.format(Duration.ofSeconds(30)));
    // With the second argument true, the same under-a-minute duration gives the no-duration string
    // instead of "0 mins".
    assertEquals(app.getString(com.squareup.sdk.reader.api.R.string.no_duration),
        formatter.format(Duration.ofSeconds(30), true));
  }
}
