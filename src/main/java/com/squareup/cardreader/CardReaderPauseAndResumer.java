package com.squareup.cardreader;

import java.lang.annotation.Retention;
import java.util.LinkedHashSet;
import java.util.Set;
import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Follows the app's activity between resume and pause: the card reader parts that only work while
 * the app is in front (such as a BLE reader's signal polling) are started on resume and stopped on
 * pause. A part added while the app runs starts at once. A pause for a configuration change
 * (rotation) stops nothing, and the resume that follows it starts nothing again.
 */
public class CardReaderPauseAndResumer {
  /** Qualifies the Boolean that says whether the app is resumed. */
  @Qualifier @Retention(RUNTIME) public @interface Running {
  }

  /** A part that runs only while the app is resumed. */
  public interface StartsAndStops {
    void onStart();

    void onStop();
  }

  private final Set<StartsAndStops> startsAndStops = new LinkedHashSet<>();
  private boolean running;

  public void addStartsAndStops(StartsAndStops part) {
    if (startsAndStops.add(part) && running) {
      part.onStart();
    }
  }

  public void removeStartsAndStops(StartsAndStops part) {
    startsAndStops.remove(part);
  }

  public void onResume() {
    if (running) return;
    running = true;
    for (StartsAndStops part : startsAndStops) {
      part.onStart();
    }
  }

  public void onPause(boolean changingConfigurations) {
    if (!running || changingConfigurations) return;
    running = false;
    for (StartsAndStops part : startsAndStops) {
      part.onStop();
    }
  }

  public boolean isRunning() {
    return running;
  }
}
