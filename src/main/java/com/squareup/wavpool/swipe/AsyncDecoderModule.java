package com.squareup.wavpool.swipe;

import dagger.Provides;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes the swipe signals one at a time on a thread of their own. */
@dagger.Module
public abstract class AsyncDecoderModule {
  @Provides static ExecutorService provideDecoderExecutor() {
    return Executors.newSingleThreadExecutor();
  }
}
