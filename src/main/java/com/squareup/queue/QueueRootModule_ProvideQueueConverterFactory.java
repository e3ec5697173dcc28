/*
 * Supplies the converter between RetrofitTask objects and their bytes in the queue files.
 * QueueRootModule builds it from a Gson instance, a CorruptQueueHelper and a CorruptQueueRecorder.
 * Each get() resolves the three providers and builds a new converter unless the component scopes
 * the binding.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;
import shadow.com.google.gson.Gson;
import shadow.com.squareup.tape.FileObjectQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueRootModule_ProvideQueueConverterFactory implements Factory<FileObjectQueue.Converter<RetrofitTask>> {
  private final Provider<Gson> gsonProvider;

  private final Provider<CorruptQueueHelper> helperProvider;

  private final Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  public QueueRootModule_ProvideQueueConverterFactory(Provider<Gson> gsonProvider,
      Provider<CorruptQueueHelper> helperProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    this.gsonProvider = gsonProvider;
    this.helperProvider = helperProvider;
    this.corruptQueueRecorderProvider = corruptQueueRecorderProvider;
  }

  @Override
  public FileObjectQueue.Converter<RetrofitTask> get() {
    return provideQueueConverter(gsonProvider.get(), helperProvider.get(), corruptQueueRecorderProvider.get());
  }

  public static QueueRootModule_ProvideQueueConverterFactory create(Provider<Gson> gsonProvider,
      Provider<CorruptQueueHelper> helperProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    // Keeps the providers unresolved; the Gson instance and the corrupt-queue helpers are fetched
    // only on get().
    return new QueueRootModule_ProvideQueueConverterFactory(gsonProvider, helperProvider, corruptQueueRecorderProvider);
  }

  public static FileObjectQueue.Converter<RetrofitTask> provideQueueConverter(Gson gson, CorruptQueueHelper helper, CorruptQueueRecorder corruptQueueRecorder) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(QueueRootModule.provideQueueConverter(gson, helper, corruptQueueRecorder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
