package com.squareup.gson

import dagger.Module
import dagger.Provides
import shadow.com.google.gson.Gson

/**
 * Provides the default and the wire gsons.
 */
@Module
object GsonModule {
  @Provides
  fun provideGson(): Gson = GsonProvider.gson()

  /**
   * Qualified with WireGson so it can be injected alongside the unqualified default Gson without a
   * binding conflict.
   */
  @Provides
  @WireGson
  fun provideWireGson(): Gson = WireGsonProvider.gson()
}
