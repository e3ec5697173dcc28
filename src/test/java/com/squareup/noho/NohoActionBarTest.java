/*
 * Places a NohoActionBar in a Robolectric activity and configures it through Config.buildUpon,
 * with a resource title and a back-arrow up button whose command counts clicks. It then reads the
 * title and up_button views. The second setConfig starts from getConfig, so only the up button
 * changes.
 */
package com.squareup.noho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.squareup.resources.ResourceString;
import com.squareup.sdk.reader.api.R;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens' top bar (a ConstraintLayout): its title, and the up button that runs its command. */
@RunWith(RobolectricTestRunner.class)
public class NohoActionBarTest {
  @Test public void showsTitleAndRunsUpCommandOnlyWhenConfigured() {
    // setup() moves the activity through its start-up lifecycle, so the bar lives in a visible
    // activity.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    NohoActionBar bar = new NohoActionBar(activity, null);
    activity.setContentView(bar);
    AtomicInteger ups = new AtomicInteger();

    bar.setConfig(new NohoActionBar.Config().buildUpon()
        .setTitle(new ResourceString(R.string.content_description_drawer))
        .setUpButton(UpIcon.BACK_ARROW, () -> { ups.incrementAndGet(); return Unit.INSTANCE; })
        .build());
    ImageView up = bar.findViewById(R.id.up_button);
    TextView title = bar.findViewById(R.id.title);
    assertEquals(activity.getString(R.string.content_description_drawer), title.getText().toString());
    assertEquals(View.VISIBLE, up.getVisibility());
    // performClick returns true only when a click listener is set, so this also shows the button
    // is wired.
    assertTrue(up.performClick());
    assertEquals(1, ups.get());

    bar.setConfig(bar.getConfig().buildUpon().hideUpButton().build());
    // Hiding makes the view GONE, not INVISIBLE, so it takes no layout space.
    assertEquals(View.GONE, up.getVisibility());
  }
}
