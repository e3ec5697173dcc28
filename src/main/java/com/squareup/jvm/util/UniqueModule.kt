package com.squareup.jvm.util

import com.squareup.util.Unique
import dagger.Module
import dagger.Provides

/** Random ids (installation id, ...) come from [DefaultUnique]. */
@Module
object UniqueModule {
  @Provides
  fun provideUnique(): Unique = DefaultUnique
}
