/*
 * Supplies the StoreAndForwardPaymentTaskConverter from five parts: the task converter for the
 * complete bill, the SerializedConverter for the outer EnqueuedPaymentBytes record, a Long
 * preference, and the corrupt-queue helper and recorder. get() resolves every provider and passes
 * the values in that order to QueueRootModule, which builds the converter. Each call may build a
 * new converter unless the component scopes the binding.
 */
package com.squareup.queue;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.queue.retrofit.RetrofitTask;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.SerializedConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueRootModule_ProvideStoreAndForwardPaymentTaskConverterFactory implements Factory<StoreAndForwardPaymentTaskConverter> {
  /**
   * Turns the complete bill task to and from bytes; the stored payment converter nests those bytes
   * inside its own record.
   */
  private final Provider<FileObjectQueue.Converter<RetrofitTask>> taskConverterProvider;

  /**
   * Reads and writes the outer record that carries the nested task bytes and the encoded bill.
   */
  private final Provider<SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes>> storeAndForwardConverterProvider;

  private final Provider<Preference<Long>> preferenceProvider;

  private final Provider<CorruptQueueHelper> corruptQueueHelperProvider;

  private final Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  public QueueRootModule_ProvideStoreAndForwardPaymentTaskConverterFactory(Provider<FileObjectQueue.Converter<RetrofitTask>> taskConverterProvider,
      Provider<SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes>> storeAndForwardConverterProvider,
      Provider<Preference<Long>> preferenceProvider,
      Provider<CorruptQueueHelper> corruptQueueHelperProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    this.taskConverterProvider = taskConverterProvider;
    this.storeAndForwardConverterProvider = storeAndForwardConverterProvider;
    this.preferenceProvider = preferenceProvider;
    this.corruptQueueHelperProvider = corruptQueueHelperProvider;
    this.corruptQueueRecorderProvider = corruptQueueRecorderProvider;
  }

  @Override
  public StoreAndForwardPaymentTaskConverter get() {
    // All five providers are resolved on each call before the module is asked, so a failure in any
    // one of them stops the build.
    return provideStoreAndForwardPaymentTaskConverter(taskConverterProvider.get(), storeAndForwardConverterProvider.get(), preferenceProvider.get(), corruptQueueHelperProvider.get(), corruptQueueRecorderProvider.get());
  }

  public static QueueRootModule_ProvideStoreAndForwardPaymentTaskConverterFactory create(Provider<FileObjectQueue.Converter<RetrofitTask>> taskConverterProvider,
      Provider<SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes>> storeAndForwardConverterProvider,
      Provider<Preference<Long>> preferenceProvider,
      Provider<CorruptQueueHelper> corruptQueueHelperProvider,
      Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    // Only stores the five providers; nothing is resolved until get().
    return new QueueRootModule_ProvideStoreAndForwardPaymentTaskConverterFactory(taskConverterProvider, storeAndForwardConverterProvider, preferenceProvider, corruptQueueHelperProvider, corruptQueueRecorderProvider);
  }

  public static StoreAndForwardPaymentTaskConverter provideStoreAndForwardPaymentTaskConverter(FileObjectQueue.Converter<RetrofitTask> taskConverter, SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes> storeAndForwardConverter, Preference<Long> preference, CorruptQueueHelper corruptQueueHelper, CorruptQueueRecorder corruptQueueRecorder) {
    // A null converter from the module fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(QueueRootModule.provideStoreAndForwardPaymentTaskConverter(taskConverter, storeAndForwardConverter, preference, corruptQueueHelper, corruptQueueRecorder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
