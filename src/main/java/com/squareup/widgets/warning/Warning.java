package com.squareup.widgets.warning;

import android.content.res.Resources;
import android.os.Parcelable;

/**
 * A warning shown to the merchant: a title and a body, resolved against the resources when shown.
 */
public interface Warning extends Parcelable {
  Strings getStrings(Resources resources);

  final class Strings {
    public final String title;
    public final String body;

    public Strings(String title, String body) {
      this.title = title;
      this.body = body;
    }
  }
}
