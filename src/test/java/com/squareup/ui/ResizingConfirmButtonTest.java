/*
 * Builds a ResizingConfirmButton from an attribute set with initial and confirm texts, places it
 * in a Robolectric activity and counts confirmations while tapping its first child. The shared
 * GlassConfirmController instance shows whether a glass is up and cancels it.
 */
package com.squareup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.glass.GlassConfirmController;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The first tap asks for a confirm under a glass, the second confirms; cancelling the glass starts over. */
@RunWith(RobolectricTestRunner.class)
public class ResizingConfirmButtonTest {
  @Test public void confirmsOnlyOnTheSecondTapAndAGlassCancelStartsOver() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ResizingConfirmButton button =
        new ResizingConfirmButton(activity, Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.textColor, "#FF000000")
            .addAttribute(R.attr.initialStageText, "Charge")
            .addAttribute(R.attr.confirmStageText, "Confirm")
            .build());
    activity.setContentView(button);
    AtomicInteger confirmed = new AtomicInteger();
    button.setOnConfirmListener(confirmed::incrementAndGet);
    // Taps go to the button's first child, not to the button itself.
    View background = button.getChildAt(0);
    GlassConfirmController glass = GlassConfirmController.instance();

    tap(background);
    assertEquals(0, confirmed.get());
    // True means a glass was up after the first tap; cancelling it makes the next tap count as a
    // first tap again.
    assertTrue(glass.maybeCancelAndRemoveGlass());

    tap(background);
    assertEquals(0, confirmed.get());
    tap(background);
    assertEquals(1, confirmed.get());
    // No glass is left after the confirm.
    assertFalse(glass.maybeCancelAndRemoveGlass());
  }

  private static void tap(View view) {
    view.performClick();
    // Idling the main looper runs the work the click posted before the caller checks anything.
    ShadowLooper.idleMainLooper();
  }
}
