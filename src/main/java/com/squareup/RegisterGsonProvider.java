package com.squareup;

import com.squareup.gson.GsonProvider;
import com.squareup.queue.Itemize;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.wire.WireTypeAdapterFactory;

/**
 * The register's Gson: the app's type adapters, the Wire messages (the money of the queued
 * tasks), and {@link Itemize} read back in its older serialized forms.
 */
public class RegisterGsonProvider {
  public static Gson gson() {
    return Holder.GSON;
  }

  /** Built on first use; class initialization makes this thread-safe. */
  private static class Holder {
    static final Gson GSON = GsonProvider.gsonBuilder()
        .registerTypeAdapterFactory(new WireTypeAdapterFactory())
        .registerTypeAdapter(Itemize.class, new Itemize.OopsAdapter())
        .create();
  }
}
