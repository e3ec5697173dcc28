package shadow.com.squareup.tape.batcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.ObjectQueue;

/**
 * Batch-processor which uses a {@linkplain Scheduler} (e.g. {@link JobBatchScheduler})
 * and {@linkplain FileObjectQueue FIFO} persistent storage.
 */
public class Batcher<T> {
  private final File file;
  private final String serviceName;
  private final BatcherHandler batcherHandler;
  private final Scheduler scheduler;
  private final Processor<T> processor;
  private final FileObjectQueue.Converter<T> converter;
  private final int batchSize;
  private final int retryCount;
  // Maximum queue file size in bytes.
  private final int maxByteSize;
  // Maximum number of items in the queue.
  private final int maxItemCount;

  private FileObjectQueue<T> queue;
  private volatile boolean shutdown = false;
  private volatile boolean cancel = false;

  public Batcher(File file, BatcherHandler batcherHandler,
      Scheduler scheduler, Processor<T> processor, FileObjectQueue.Converter<T> converter, int batchSize,
      int retryCount, int maxByteSize, int maxItemCount) {
    this.file = file;
    // The service name is derived from the absolute file path, so two batchers on the same file
    // share one name and match each other in isServiceName.
    this.serviceName = "Batcher-" + file.getAbsolutePath();
    this.batcherHandler = batcherHandler;
    this.scheduler = scheduler;
    this.processor = processor;
    this.converter = converter;
    this.batchSize = batchSize;
    this.retryCount = retryCount;
    this.maxByteSize = maxByteSize;
    this.maxItemCount = maxItemCount;

    // Open the FileObjectQueue, if it's broken, recreate it.
    try {
      // Any failure to open the queue, including errors, is treated as corruption: the file is
      // deleted and the queue is recreated empty, so queued items are lost.
      queue = new FileObjectQueue<>(file, converter);
    } catch (Throwable ignore) {
      //noinspection ResultOfMethodCallIgnored
      file.delete();
      try {
        queue = new FileObjectQueue<>(file, converter);
      } catch (IOException e) {
        throw new IllegalStateException("Could not allocate queue file " + file, e);
      }
    }
  }

  public String serviceName() {
    return serviceName;
  }

  public boolean isServiceName(String serviceName) {
    return this.serviceName.equals(serviceName);
  }

  public void cancel() {
    cancel = true;
  }

  /**
   * Processing always runs on the handler thread; attempt counts retries, starting at zero.
   */
  public void process(final int attempt) {
    batcherHandler.post(new Runnable() {
      @Override
      public void run() {
        processAttempt(attempt);
      }
    });
  }

  public void log(final T item) {
    batcherHandler.post(new Runnable() {
      @Override
      public void run() {
        logItem(item);
      }
    });
  }

  // Shutdown the batcher. It is not valid to log or process once this method
  // is called.
  public synchronized void shutdown() {
    if (shutdown) {
      return;
    }

    shutdown = true;
    queue.close();
    scheduler.shutdown();
  }

  synchronized int size() {
    return queue.size();
  }

  // Attempt to process up to batchSize items, repeatedly if a batch is sucessfully processed.
  // Invoke on batcherHandler.
  private void processAttempt(int attempt) {
    batcherHandler.checkIsBatcherHandlerThread();

    // Clears a previous cancel, so cancel only stops a run that is already in progress.
    cancel = false;
    // Keeps taking full batches until the queue is empty, a batch is short, a retry is scheduled,
    // or cancel is set.
    while (true) {
      if (cancel) {
        break;
      }

      List<T> items = itemsToProcess();
      if (items.isEmpty()) {
        break;
      }

      if (!processItems(attempt, items)) {
        break;
      }
    }
  }

  // Process the items returning whether or not the process should continue trying to process more items.
  //
  // Invoke on batcherHandler.
  private boolean processItems(int attempt, List<T> items) {
    batcherHandler.checkIsBatcherHandlerThread();

    if (shutdown) {
      return false;
    }

    Processor.Result result;
    try {
      result = processor.process(items);
    } catch (RuntimeException e) {
      processor.report(e);
      result = Processor.Result.FAILURE;
    }

    switch (result) {
      case SUCCESS:
        processed(items.size());
        // If we haven't processed a full batch, then the queue
        // needs time to fill up.
        return items.size() >= batchSize;

      case RETRY:
        // Example: with retryCount 2, attempts 1 and 2 are scheduled after attempt 0; after
        // attempt 2 fails nothing more is scheduled, and the items stay queued.
        int nextAttempt = attempt + 1;
        if (nextAttempt <= retryCount) {
          scheduler.scheduleRetry(this, nextAttempt);
        }
        return false;

      case FAILURE:
        unexpectedProcessingFailure(items.size());
        // Failed items have already been dropped, so the loop moves on to the next batch.
        return true;
      default:
        throw new AssertionError("Unknown result: " + result);
    }
  }

  // Did the batcher accept the item?
  // Invoke on batcherHandler.
  private synchronized boolean logItem(T item) {
    batcherHandler.checkIsBatcherHandlerThread();

    if (shutdown) {
      return false;
    }

    try {
      // Reaching a full batch triggers an immediate job before capacity is checked, so a full
      // queue still gets drained.
      if (queue.size() >= batchSize) {
        scheduler.startNow(this);
      }

      // When the queue is full the new item is rejected; existing items are kept.
      if (isFull()) {
        return false;
      }

      queue.add(item);
    } catch (Throwable t) {
      cleanUpAfterFailure(t);
      return false;
    }

    return true;
  }

  // Returns the current items to process, up to batchSize.
  //
  // Invoked on batcherHandler.
  private synchronized List<T> itemsToProcess() {
    batcherHandler.checkIsBatcherHandlerThread();

    if (shutdown || queue.size() == 0) {
      return Collections.emptyList();
    }

    try {
      // peek leaves items in the queue; they are removed only after the processor's result is
      // known, so items survive a crash during processing.
      return peek(batchSize);
    } catch (Throwable t) {
      cleanUpAfterFailure(t);
      return Collections.emptyList();
    }
  }

  // Called when N items are successfully processed.
  //
  // Invoked on batcherHandler.
  private synchronized void processed(int n) {
    if (shutdown) {
      return;
    }
    dropNextItems(n);
  }

  // Called when N items failed for an unexpected reason.
  //
  // Invoked on batcherHandler.
  private synchronized void unexpectedProcessingFailure(int n) {
    if (shutdown) {
      return;
    }
    dropNextItems(n);
  }

  // Drops next items. This may occur because they were successfully processed or due to an
  // unexpected processing failure.
  //
  // Invoked on batcherHandler.
  private void dropNextItems(int n) {
    batcherHandler.checkIsBatcherHandlerThread();

    if (shutdown) {
      return;
    }

    int removed = 0;
    try {
      // Removes from the head, which holds the same items that were peeked, as long as no log ran
      // in between.
      while (removed < n) {
        queue.remove();
        removed += 1;
      }
    } catch (Exception e) {
      cleanUpAfterFailure(e);
    }
  }

  // Invoked on batcherHandler.
  private boolean isFull() {
    batcherHandler.checkIsBatcherHandlerThread();

    // Byte size is taken from the file on disk, so it may lag behind what the queue has written.
    boolean maxSizeExceeded = file.length() > maxByteSize;
    boolean maxItemCountExceeded = queue.size() >= maxItemCount;
    return maxSizeExceeded || maxItemCountExceeded;
  }

  // Invoked on batcherHandler.
  private void cleanUpAfterFailure(Throwable t) {
    if (shutdown) {
      return;
    }

    batcherHandler.checkIsBatcherHandlerThread();

    processor.report(t);

    FileObjectQueue<T> queue = this.queue;
    if (queue != null) {
      queue.close();
    }

    //noinspection ResultOfMethodCallIgnored
    file.delete();

    try {
      this.queue = new FileObjectQueue<>(file, converter);
    } catch (IOException e) {
      throw new IllegalStateException("could not recover from failure: " + t.getMessage(), e);
    }
  }

  /**
   * The first {@code max} items, left in the queue. The queue replays its items to a listener when
   * one is set, which reads them without removing them.
   */
  private List<T> peek(final int max) {
    final List<T> items = new ArrayList<>();
    queue.setListener(new ObjectQueue.Listener<T>() {
      @Override public void onAdd(ObjectQueue<T> queue, T entry) {
        if (items.size() < max) items.add(entry);
      }

      @Override public void onRemove(ObjectQueue<T> queue) {
      }
    });
    queue.setListener(null);
    return items;
  }

  public interface Scheduler {
    void setBatcher(Batcher<?> batcher);

    void startNow(Batcher<?> batcher);

    void schedule(Batcher<?> batcher);

    void scheduleRetry(Batcher<?> batcher, int attempt);

    void cancel(Batcher<?> batcher);

    void shutdown();
  }

  public interface Processor<T> {
    enum Result {
      SUCCESS, RETRY, FAILURE
    }

    Result process(List<T> items);

    void report(Throwable reportable);
  }

  public static final class Builder<T> {
    private BatcherHandler batcherHandler;
    private Scheduler scheduler;
    private Processor<T> processor;
    private FileObjectQueue.Converter<T> converter;
    /**
     * Defaults: batches of 10, 2 retries, 256 KB file and 5000 items.
     */
    private int batchSize = 10;
    private int retryCount = 2;
    private int maxByteSize = 256 * 1024; // 256 KB
    private int maxItemCount = 5000;
    private final File file;

    public Builder(File file) {
      if (file == null) {
        throw new NullPointerException("file == null");
      }
      this.file = file;
    }

    public Builder<T> batcherHandler(BatcherHandler batcherHandler) {
      this.batcherHandler = batcherHandler;
      return this;
    }

    public Builder<T> scheduler(Scheduler scheduler) {
      this.scheduler = scheduler;
      return this;
    }

    public Builder<T> processor(Processor<T> processor) {
      this.processor = processor;
      return this;
    }

    public Builder<T> converter(FileObjectQueue.Converter<T> converter) {
      this.converter = converter;
      return this;
    }

    public Builder<T> batchSize(int batchSize) {
      this.batchSize = batchSize;
      return this;
    }

    public Builder<T> retryCount(int retryCount) {
      this.retryCount = retryCount;
      return this;
    }

    public Builder<T> maxByteSize(int maxByteSize) {
      this.maxByteSize = maxByteSize;
      return this;
    }

    public Builder<T> maxItemCount(int maxItemCount) {
      this.maxItemCount = maxItemCount;
      return this;
    }

    /**
     * The four collaborators have no defaults and must be set before build.
     */
    public Batcher<T> build() {
      if (batcherHandler == null) {
        throw new IllegalStateException("batcherHandler == null");
      }
      if (scheduler == null) {
        throw new IllegalStateException("scheduler == null");
      }
      if (processor == null) {
        throw new IllegalStateException("processor == null");
      }
      if (converter == null) {
        throw new IllegalStateException("converter == null");
      }
      return new Batcher<>(file, batcherHandler, scheduler, processor, converter,
          batchSize, retryCount, maxByteSize, maxItemCount);
    }
  }
}
