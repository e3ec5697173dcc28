/*
 * Provides an ExecutorService with no threads or queue: each task runs inside execute on the
 * caller's thread.
 */
package com.squareup.wavpool.swipe;

import dagger.Provides;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import static java.util.Collections.emptyList;

/** Decodes each swipe signal on the thread that hears it, before the next one is taken. */
@dagger.Module
public abstract class SyncDecoderModule {
  @Provides static ExecutorService provideDecoderExecutor() {
    return new AbstractExecutorService() {
      // Only the status methods below read this flag; execute never checks it.
      private volatile boolean shutdown;

      @Override public void execute(Runnable command) {
        // submit() from AbstractExecutorService goes through here, so the returned future is
        // already done.
        command.run();
      }

      @Override public void shutdown() {
        shutdown = true;
      }

      @Override public List<Runnable> shutdownNow() {
        shutdown = true;
        return emptyList();
      }

      @Override public boolean isShutdown() {
        return shutdown;
      }

      @Override public boolean isTerminated() {
        // With no queue or worker thread, shut down also means terminated, so awaitTermination
        // returns the flag at once without waiting.
        return shutdown;
      }

      @Override public boolean awaitTermination(long timeout, TimeUnit unit) {
        return shutdown;
      }
    };
  }
}
