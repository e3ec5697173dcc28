package com.squareup.util;

import com.squareup.sdk.reader.api.R;

/** Names the app by its own label ({@code app_name}), with no branded name put in its place. */
public class NoAppNameFormatter implements AppNameFormatter {
  private final Res res;

  public NoAppNameFormatter(Res res) {
    this.res = res;
  }

  @Override public CharSequence getStringWithAppName(int patternId) {
    return res.phrase(patternId).putOptional("app_name", res.getString(R.string.app_name)).format();
  }
}
