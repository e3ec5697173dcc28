package com.squareup;

import com.squareup.queue.CorruptQueueRecorder;

import java.io.IOException;
import java.io.OutputStream;

import shadow.com.squareup.tape.FileObjectQueue;

/**
 * The queues' converter: writes through the converter it wraps; an entry that can't be read back
 * is recorded as a corrupt queue and read as the placeholder given, so the queue goes on.
 */
public class RegisterConverter<T> implements FileObjectQueue.Converter<T> {
  private final FileObjectQueue.Converter<T> delegate;
  private final T corruptPlaceholder;
  private final CorruptQueueRecorder corruptQueueRecorder;

  public RegisterConverter(FileObjectQueue.Converter<T> delegate, T corruptPlaceholder,
      CorruptQueueRecorder corruptQueueRecorder) {
    this.delegate = delegate;
    this.corruptPlaceholder = corruptPlaceholder;
    this.corruptQueueRecorder = corruptQueueRecorder;
  }

  @Override public T from(byte[] bytes) {
    try {
      return delegate.from(bytes);
    } catch (Exception e) {
      corruptQueueRecorder.recordCorruptQueue(e);
      return corruptPlaceholder;
    }
  }

  @Override public void toStream(T o, OutputStream bytes) throws IOException {
    delegate.toStream(o, bytes);
  }
}
