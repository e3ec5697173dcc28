package com.squareup.api;

/** Builds the implementation of a service interface (a Retrofit service). */
public interface ServiceCreator {
  <T> T create(Class<T> service);
}
