/*
 * Lazily builds one Gson from GsonProvider's builder plus a WireTypeAdapterFactory on the first
 * gson() call.
 */
package com.squareup.gson;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.wire.WireTypeAdapterFactory;

public class WireGsonProvider {
  public static Gson gson() {
    return Holder.gson;
  }

  private static class Holder {
    static final Gson gson =
        GsonProvider.gsonBuilder().registerTypeAdapterFactory(new WireTypeAdapterFactory()).create();
  }
}
