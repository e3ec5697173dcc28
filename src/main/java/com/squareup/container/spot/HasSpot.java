package com.squareup.container.spot;

import android.content.Context;

/** A key or view that chooses the spot its screen moves in and out through. */
public interface HasSpot {
  Spot getSpot(Context context);
}
