/*
 * Opens a task queue for a file by wrapping a Tape FileObjectQueue, built with the given
 * converter, in a RetrofitTaskQueue that uses the task injector. A QueueCache over this factory
 * calls open() at most once per absolute path and keeps the result.
 */
package com.squareup.queue.retrofit;

import com.squareup.queue.QueueFactory;

import java.io.File;
import java.io.IOException;

import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.TaskInjector;

/** Opens a Tape queue of tasks in a file; its tasks are injected as they are read back. */
public class RetrofitQueueFactory implements QueueFactory<RetrofitQueue> {
  protected final TaskInjector<RetrofitTask> taskInjector;
  protected final FileObjectQueue.Converter<RetrofitTask> converter;

  public RetrofitQueueFactory(TaskInjector<RetrofitTask> taskInjector,
      FileObjectQueue.Converter<RetrofitTask> converter) {
    this.taskInjector = taskInjector;
    this.converter = converter;
  }

  @Override public RetrofitQueue open(File file) {
    return new RetrofitTaskQueue(createFileQueue(file), taskInjector);
  }

  protected FileObjectQueue<RetrofitTask> createFileQueue(File file) {
    try {
      return new FileObjectQueue<>(file, converter);
    } catch (IOException e) {
      // The checked IOException becomes an IllegalStateException naming the file, so open() fails
      // with an unchecked exception.
      throw new IllegalStateException("Unable to open queue file " + file.getAbsolutePath(), e);
    }
  }
}
