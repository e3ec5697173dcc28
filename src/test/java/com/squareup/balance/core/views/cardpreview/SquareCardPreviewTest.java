/*
 * Builds SquareCardPreview inside a Robolectric activity, starts its endless pulse, and sets it
 * enabled. It then checks the name-on-card view after the main looper has run.
 */
package com.squareup.balance.core.views.cardpreview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import com.squareup.sdk.reader.api.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The card preview: setting the enabled state ends a pulse with the card drawn in that state. */
@RunWith(RobolectricTestRunner.class)
public class SquareCardPreviewTest {
  @Test public void settingTheSameStateEndsAPulseWithThatLook() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    SquareCardPreview card = new SquareCardPreview(activity);
    View name = card.findViewById(R.id.name_on_card);

    card.startAnimatingIndefinitely();
    card.setEnabled(true);
    // Five seconds of looper time lets the pulse reach its end state.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

    // Fully opaque, within 0.001, is the enabled look the pulse ends on.
    assertEquals(1f, name.getAlpha(), 0.001f);
  }
}
