/*
 * Dagger module supplying location objects. It provides the latest validated cached Location, a
 * LastBestLocationStore backed by a string file named last-best-location in the injected directory
 * with its file work handed to the file thread executor, and a LocationComparer limited by a
 * maximum location age.
 */
package com.squareup.core.location;

import android.location.Location;

import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.core.location.constraint.MaxAgeConstraint;
import com.squareup.location.ValidatedLocationCacheProvider;
import com.squareup.persistent.PersistentFactory;
import com.squareup.thread.FileThread;
import com.squareup.util.Clock;

import dagger.Provides;

import java.io.File;
import java.util.concurrent.Executor;

import shadow.com.google.gson.Gson;

@dagger.Module
public abstract class CommonLocationModule {
  @Provides
  static Location provideLocation(ValidatedLocationCacheProvider validatedLocationCacheProvider) {
    return validatedLocationCacheProvider.getLatestLocation();
  }

  @Provides
  static LastBestLocationStore provideLastBestLocationPersistent(
      Gson gson,
      File fileDir,
      PersistentFactory persistentFactory,
      @FileThread Executor fileThreadExecutor
  ) {
    File file = new File(fileDir, "last-best-location");
    return new LastBestLocationStore(gson, persistentFactory.getStringFile(file),
        fileThreadExecutor);
  }

  @Provides static LocationComparer provideLocationComparer(Clock clock) {
    // The 1000L literal keeps the product in long arithmetic; the result, 8,640,000,000 ms,
    // exceeds the int range and would overflow as an int.
    final long MAX_LOCATION_AGE = 1000L * 60 * 60 * 24 * 100;  // 100 days
    MaxAgeConstraint constraint = new MaxAgeConstraint(clock, MAX_LOCATION_AGE);
    return new LocationComparer(constraint);
  }
}
