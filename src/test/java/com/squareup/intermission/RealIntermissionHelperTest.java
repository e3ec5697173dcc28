/*
 * Checks how RealIntermissionHelper and the intermission Kotlin helpers split a service's length
 * around its first intermission. Expected strings come from the same DurationFormatter the helper
 * uses, so the tests check the arithmetic and not the wording.
 */
package com.squareup.intermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.squareup.api.items.Intermission;
import com.squareup.register.widgets.NohoDurationPickerRunner;
import com.squareup.text.DurationFormatter;
import com.squareup.util.Res;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.threeten.bp.Duration;

import shadow.flow.TestFlows;

@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class RealIntermissionHelperTest {
  /**
   * Real resources are used so the formatter produces the same strings the helper returns.
   */
  private final DurationFormatter formatter = new DurationFormatter(
      new Res.RealRes(RuntimeEnvironment.getApplication().getResources()));
  /**
   * The duration picker runner gets a test flow created with "home".
   */
  private final RealIntermissionHelper helper = new RealIntermissionHelper(
      new NohoDurationPickerRunner(
          TestFlows.create("home")),
      formatter);

  /**
   * Traced: the service is 120 minutes with a gap at 30 minutes lasting 45. That leaves 30 minutes
   * before, 45 for the gap, and 120 − 30 − 45 = 45 after.
   */
  @Test public void gapTimeSplitsTheServiceAroundItsFirstIntermission() {
    Intermission intermission = new Intermission.Builder()
        .initial_duration(Duration.ofMinutes(30).toMillis())
        .gap_duration(Duration.ofMinutes(45).toMillis())
        .build();

    // Intermission durations are stored as milliseconds, while the service length is passed as a
    // Duration.
    GapTimeInfo info = helper.getGapTimeInfo(Collections.singletonList(intermission),
        Duration.ofMinutes(120));

    assertEquals(formatter.format(Duration.ofMinutes(30)), info.getInitialTime());
    assertEquals(formatter.format(Duration.ofMinutes(45)), info.getGapTime());
    assertEquals(formatter.format(Duration.ofMinutes(45)), info.getFinalTime());
  }

  @Test public void noIntermissionMeansNoGapTime() {
    // An empty list gives null rather than a GapTimeInfo of zeros.
    assertNull(helper.getGapTimeInfo(Collections.<Intermission>emptyList(),
        Duration.ofMinutes(120)));
  }

  /**
   * 60 + 90 = 150 minutes runs past the 120-minute end, so the final part is zero rather than −30
   * minutes.
   */
  @Test public void aGapPastTheEndLeavesNoFinalPart() {
    Intermission intermission = new Intermission.Builder()
        .initial_duration(Duration.ofMinutes(60).toMillis())
        .gap_duration(Duration.ofMinutes(90).toMillis())
        .build();

    assertEquals(Duration.ZERO,
        IntermissionsKt.getFinalDuration(intermission, Duration.ofMinutes(120)));
  }
}
