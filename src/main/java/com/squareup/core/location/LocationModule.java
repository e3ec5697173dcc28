package com.squareup.core.location;

import android.location.Location;

import androidx.annotation.Nullable;

import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.core.location.constraint.MaxAgeConstraint;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;
import com.squareup.persistent.PersistentFactory;
import com.squareup.util.Clock;
import com.squareup.util.Data;
import com.squareup.thread.FileThread;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.Executor;

import shadow.com.google.gson.Gson;

import static java.util.concurrent.TimeUnit.HOURS;

@dagger.Module
public abstract class LocationModule {
  @Provides @Nullable static Location provideLocation(
      ContinuousLocationMonitor locationMonitor,
      LastBestLocationStore lastBestLocationStore,
      LocationComparer comparer) {

    // Get both locations and find out the best one
    Location last = lastBestLocationStore.get();
    Location lastKnown = locationMonitor.getBestLastKnownLocation();

    // Check if it is a valid location (not null and within the max age constraint)
    if (comparer.isValidLocation(last)) {
      // If last is valid, check if it is more recent of the last known
      if (!comparer.isValidLocation(lastKnown)) {
        return last;
      } else {
        // An elapsed-realtime of 0 on either location means the two cannot be ordered by that
        // clock, so wall-clock time is used for both. A stored location with a larger
        // elapsed-realtime may predate a reboot, so wall-clock time decides that case too.
        boolean emulator = lastKnown.getElapsedRealtimeNanos() == 0
            || last.getElapsedRealtimeNanos() == 0
            || last.getElapsedRealtimeNanos() > lastKnown.getElapsedRealtimeNanos();

        // Locations are compared by `elapsedRealtimeNanos`; when either one lacks it
        // (reported as 0, as on the Emulator), or the stored one may come from before a
        // reboot, they are compared by `time` instead.

        if (emulator && lastKnown.getTime() < last.getTime()) {
          return last;
        }

        if (!emulator && lastKnown.getElapsedRealtimeNanos() < last.getElapsedRealtimeNanos()) {
          return last;
        }
      }
    }

    // If last was not valid or was outdated and the newest location best is valid, store it
    if (comparer.isValidLocation(lastKnown)) {
      lastBestLocationStore.set(lastKnown);
      return lastKnown;
    }

    // In all other cases, we have not a valid location, so we return null
    return null;
  }

  @Provides @SingleIn(AppScope.class) static LastBestLocationStore provideLastBestLocationPersistent(
      Gson gson, @Data File dataDir, PersistentFactory persistentFactory,
      @FileThread Executor fileExecutor) {
    // Renaming this file orphans any location already saved under the old name.
    File file = new File(dataDir, "last-best-location");
    return new LastBestLocationStore(gson, persistentFactory.getStringFile(file), fileExecutor);
  }

  /** Provides a default behavior for comparing two locations */
  @Provides @SingleIn(AppScope.class) static LocationComparer provideLocationComparer(Clock clock) {
    // 2400 hours is 100 days, the oldest a location may be and still count as valid.
    MaxAgeConstraint maxAgeConstraint = new MaxAgeConstraint(clock, HOURS.toMillis(2400));
    return new LocationComparer(maxAgeConstraint);
  }
}
