/*
 * Spinner adapter listing the cities from a postal lookup, followed by a trailing "other" row; the
 * last row has id OTHER_ID and no location.
 */
package com.squareup.address;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.squareup.sdk.reader.api.R;
import com.squareup.server.address.PostalLocation;

import java.util.Collections;
import java.util.List;

class CityAdapter extends ArrayAdapter<String> {
  /**
   * Negative, so it can never clash with the position-based ids of the city rows.
   */
  static final int OTHER_ID = -1;

  private final List<PostalLocation> postalLocations;

  CityAdapter(Context context, List<PostalLocation> locations) {
    super(context, R.layout.city_spinner);
    setDropDownViewResource(R.layout.city_spinner_dropdown);

    // Add the cities to the spinner then the "other" label.
    for (PostalLocation postalLocation : locations) {
      add(postalLocation.getCity());
    }
    add(context.getString(R.string.postal_other));

    // An unmodifiable view of the caller's list, kept for position lookups.
    postalLocations = Collections.unmodifiableList(locations);
  }

  @Override public long getItemId(int position) {
    // With three locations the count is 4, so position 3 (the "other" row) returns OTHER_ID and
    // positions 0–2 return themselves.
    return position == getCount() - 1 ? OTHER_ID: position;
  }

  public PostalLocation getPostalLocation(int position) {
    return position == getCount() - 1 ? null : postalLocations.get(position);
  }
}
