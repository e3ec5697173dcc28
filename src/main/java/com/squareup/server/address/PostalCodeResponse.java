/*
 * Server response listing postal locations for a postal code. Success is judged by whether the
 * result list is non-null, not by the flag passed to the superclass, and the index of the first
 * location marked as default city can be looked up.
 */
package com.squareup.server.address;

import com.squareup.server.SimpleResponse;

import java.util.Collections;
import java.util.List;

public class PostalCodeResponse extends SimpleResponse {

  private final List<PostalLocation> results;

  public PostalCodeResponse() {
    // An empty list is non-null, so a response built this way reports success with no results.
    this(Collections.<PostalLocation>emptyList());
  }

  public PostalCodeResponse(List<PostalLocation> allResults) {
    super(true);
    this.results = allResults;
  }

  @Override public boolean isSuccessful() {
    return results != null;
  }

  public List<PostalLocation> getAllResults() {
    // Gives an empty list in place of null, so callers can loop without a null check.
    return results == null ? Collections.<PostalLocation>emptyList() : results;
  }

  public int getDefaultCityIndex() {
    List<PostalLocation> allResults = getAllResults();
    for (int i = 0; i < allResults.size(); i++) {
      if (allResults.get(i).isDefaultCity()) {
        return i;
      }
    }
    // Returns -1 when no location is marked default, including when the list is empty.
    return -1;
  }
}
