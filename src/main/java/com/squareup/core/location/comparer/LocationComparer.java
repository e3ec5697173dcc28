package com.squareup.core.location.comparer;

import android.location.Location;
import androidx.annotation.Nullable;
import com.squareup.core.location.constraint.MaxAgeConstraint;

/** Tells whether a location may be used: there is one, and it is not too old. */
public class LocationComparer {
  private final MaxAgeConstraint maxAgeConstraint;

  public LocationComparer(MaxAgeConstraint maxAgeConstraint) {
    this.maxAgeConstraint = maxAgeConstraint;
  }

  public boolean isValidLocation(@Nullable Location location) {
    return location != null && maxAgeConstraint.isSatisfied(location);
  }

  /**
   * The best valid one of the candidates (nulls and too old ones are skipped), or null when none
   * is valid: the newest, unless an older one from within two minutes is more accurate.
   */
  @Nullable public Location getBestLocation(Location... candidates) {
    Location best = null;
    for (Location candidate : candidates) {
      if (!isValidLocation(candidate)) continue;
      if (best == null) {
        best = candidate;
        continue;
      }
      long newerByMs = ageDifferenceMs(candidate, best);
      boolean moreAccurate = candidate.getAccuracy() < best.getAccuracy();
      if (newerByMs > TWO_MINUTES_MS
          || (newerByMs > -TWO_MINUTES_MS && (moreAccurate
          || (newerByMs > 0 && candidate.getAccuracy() == best.getAccuracy())))) {
        best = candidate;
      }
    }
    return best;
  }

  private static final long TWO_MINUTES_MS = 2 * 60 * 1000;

  /** How much newer a is than b, by the elapsed realtime clock when both have it, else by time. */
  private static long ageDifferenceMs(Location a, Location b) {
    if (a.getElapsedRealtimeNanos() == 0 || b.getElapsedRealtimeNanos() == 0) {
      return a.getTime() - b.getTime();
    }
    return (a.getElapsedRealtimeNanos() - b.getElapsedRealtimeNanos()) / 1_000_000;
  }
}
