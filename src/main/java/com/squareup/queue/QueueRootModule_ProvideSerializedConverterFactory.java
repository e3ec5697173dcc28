/*
 * Supplies the SerializedConverter that writes EnqueuedPaymentBytes records, built by
 * QueueRootModule with no inputs. Being stateless, the factory is one shared instance.
 */
package com.squareup.queue;

import shadow.com.squareup.tape.SerializedConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QueueRootModule_ProvideSerializedConverterFactory implements Factory<SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes>> {
  @Override
  public SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes> get() {
    return provideSerializedConverter();
  }

  public static QueueRootModule_ProvideSerializedConverterFactory create() {
    // Returns the lazily made singleton from InstanceHolder rather than a new factory per call.
    return InstanceHolder.INSTANCE;
  }

  public static SerializedConverter<StoreAndForwardQueueFactory.EnqueuedPaymentBytes> provideSerializedConverter() {
    // A null from the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(QueueRootModule.provideSerializedConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final QueueRootModule_ProvideSerializedConverterFactory INSTANCE = new QueueRootModule_ProvideSerializedConverterFactory();
  }
}
