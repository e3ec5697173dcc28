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
}
