/*
 * Shows the presenter with a counting task and advances Robolectric's main looper clock. This
 * checks that the task runs exactly once when 500 ms have passed, and that dismissing first both
 * drops the task and clears what is showing.
 */
package com.squareup.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.squareup.thread.AndroidMainThread;
import com.squareup.ui.Showing;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The blocking popup runs its work after a short delay, unless it is dismissed first. */
@RunWith(RobolectricTestRunner.class)
public class BlockingPopupPresenterTest {
  /**
   * Counts how many times the presenter's work has run.
   */
  private final AtomicInteger runs = new AtomicInteger();
  private final BlockingPopupPresenter presenter =
      new BlockingPopupPresenter(AndroidMainThread.create());

  @Test public void runsTheWorkAfterTheDelay() {
    presenter.show(runs::incrementAndGet);
    assertEquals(new Showing(), presenter.showing());
    // At 499 ms the work has not run; one more millisecond reaches 500 and it runs once.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
    assertEquals(0, runs.get());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals(1, runs.get());
  }

  @Test public void dismissWithinTheDelayCancelsTheWork() {
    presenter.show(runs::incrementAndGet);
    presenter.dismiss();
    // A full second is well past the delay, so the work would have run had dismiss not removed it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(0, runs.get());
    assertNull(presenter.showing());
  }
}
