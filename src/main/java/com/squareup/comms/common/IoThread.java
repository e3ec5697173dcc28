package com.squareup.comms.common;

import com.squareup.util.Preconditions;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import shadow.timber.log.Timber;

/**
 * An IO thread for posting IO tasks and runnables. Both types
 * of tasks are guaranteed to be executed serially.
 */
public class IoThread implements Closeable {

  /**
   * Wait this long for the scheduler to shut down.
   */
  private static final int SHUTDOWN_DURATION_MS = 10000;

  /**
   * Wait this long before giving up for postAndWait().
   */
  private static final int POST_TIMEOUT_MS = 5000;

  /**
   * All channel registration and readiness handling happen on the thread below, which is the only
   * thread that blocks in select().
   */
  private final Selector selector;
  private final Thread thread;

  private final RunnableQueue runnableQueue = new RunnableQueue();

  /**
   * Read from the looper, schedule() and close() on different threads, so it must be atomic.
   */
  private final AtomicBoolean closed;
  private final ScheduledExecutorService scheduler;

  public IoThread(String name) {
    // Selector.open uses a process-wide SelectorProvider
    try {
      this.selector = Selector.open();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    // Delayed actions wait here and are then handed to post(), so they still run on the IO thread
    // in queue order.
    scheduler = Executors.newSingleThreadScheduledExecutor(
        new NamedThreadFactory("scheduler-%d"));
    closed = new AtomicBoolean();

    // The looper starts immediately, so post() may be called as soon as the constructor returns.
    thread = new Thread(new IoLooper());
    thread.setName(
        String.format(Locale.US, "Sq-" + "io-%s-%d", name,
            thread.getId()));
    thread.start();
  }

  @Override public void close() {
    try {
      // Set before closing the selector, so the looper sees it after its select() is broken off
      // and leaves the loop.
      closed.set(true);

      scheduler.shutdown();
      // Queued delayed actions are dropped rather than run; shutdown() alone would still run tasks
      // whose delay has passed.
      scheduler.shutdownNow();

      if (!scheduler.awaitTermination(SHUTDOWN_DURATION_MS, TimeUnit.MILLISECONDS)) {
        throw new IllegalStateException("Scheduler did not shut down.");
      }

      // Closing the selector breaks off a blocked select() with ClosedSelectorException, which
      // lets thread.join() return.
      selector.close();

      // Calling close() from the IO thread itself would wait forever here, because the thread
      // would be joining itself.
      thread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    Timber.d("IoThread.close finished %s", thread.getName());
  }

  /**
   * Registers given channel for given op set in the selector.
   *
   * @param onComplete is guaranteed to be invoked on the IO thread.
   */
  public void register(
      final SelectableChannel channel,
      final int opSet,
      final IoCompletion onComplete) {
    // Registration must happen on the IO thread; registering from another thread can block while
    // that thread sits in select().
    post(new Runnable() {
      @Override public void run() {
        if (!selector.isOpen()) {
          onComplete.onError(
              new IOException("IoThread: ignoring IO registration, selector is closed"));
          return;
        }
        try {
          // The IoOperation attached here is what handleIoCompletions() reads back from
          // key.attachment().
          channel.register(selector, opSet, new IoOperation(channel, onComplete, opSet));
        } catch (ClosedChannelException e) {
          Timber.d("IoThread: ignoring IO registration, channel is closed");
        }
      }
    });
  }

  /**
   * Schedule an action to be taken at a given future point in time.
   *
   * @param runnable The action to take.
   */
  public void schedule(final Runnable runnable, int time, TimeUnit unit) {
    if (closed.get()) {
      Timber.d("IoThread.schedule: ignoring runnable, queue is closed");
      return;
    }

    // The closed check is not atomic with this call; if close() runs in between, the executor
    // rejects the task.
    scheduler.schedule(new Runnable() {
      @Override
      public void run() {
        post(runnable);
      }
    }, time, unit);
  }

  /**
   * Posts action and waits up to POST_TIMEOUT_MS for its completion.
   *
   * @param runnable to be executed on the IO thread.
   */
  public void postAndWait(final Runnable runnable) {
    final CountDownLatch done = new CountDownLatch(1);
    post(new Runnable() {
      @Override public void run() {
        runnable.run();
        done.countDown();
      }
    });
    // On the IO thread the posted action cannot run until this call returns, so waiting here would
    // always time out.
    if (!isIoThread()) {
      try {
        // On timeout the action is still queued and may run later; the caller only sees a log
        // entry.
        if (!done.await(POST_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
          Timber.d(new RuntimeException("IoThread::postAndWait timed out!"));
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Posts action for future execution.
   *
   * @param runnable to be executed on the IO thread.
   */
  public void post(Runnable runnable) {
    runnableQueue.enqueue(runnable);
    // Wakes a blocked select() so the new runnable is drained without waiting for IO readiness.
    selector.wakeup();
  }

  /** Returns whether calling thread is a IO thread. */
  private boolean isIoThread() {
    return Thread.currentThread().getId() == thread.getId();
  }

  /** Asserts that the calling thread is a IO thread. */
  public void assertIoThread() {
    Preconditions.checkState(isIoThread(), "Must be run on IO thread.");
  }

  /**
   * Each pass runs ready IO callbacks first, then posted runnables, all on the one thread.
   */
  private class IoLooper implements Runnable {
    @Override public void run() {
      while (!closed.get()) {
        try {
          selector.select();
          handleIoCompletions();
          runnableQueue.drain();
        } catch (ClosedSelectorException e) {
          Timber.d("IoLooper has been closed");
        } catch (IOException e) {
          Timber.d(e, "IoLooper select operation failed");
        }
      }
    }

    private void handleIoCompletions() {
      Iterator<SelectionKey> selectedKeys = selector.selectedKeys().iterator();
      while (selectedKeys.hasNext()) {
        SelectionKey key = selectedKeys.next();
        IoOperation ioOperation = (IoOperation) key.attachment();
        try {
          try {
            // onReady may call register() again; that only queues a runnable, so the selected-key
            // set is not changed while being iterated.
            ioOperation.ioCompletion().onReady(key);
          } catch (IOException e) {
            // Cancelling keeps a failed key from being selected again on later passes.
            key.cancel();
            Timber.d("Error %s. Message: %s", ioOperation, e.getMessage());
            ioOperation.ioCompletion().onError(e);
          }
        } catch (CancelledKeyException e) {
          Timber.d(e, "Key has been canceled: %s", ioOperation);
        } finally {
          // Must be removed every time; the selector never clears its selected-key set, so a key
          // left here would be handled again.
          selectedKeys.remove();
        }
      }
    }
  }
}
