/*
 * Wraps a tape TaskQueue of Retrofit tasks so that every queue operation must run on the Android
 * main thread and closing can be postponed. Each override calls checkMainThread before delegating
 * to the superclass. close and delayClose go through a DelayableCloser that eventually closes the
 * backing file queue.
 */
package com.squareup.queue.retrofit;

import static com.squareup.thread.enforcer.AndroidMainThreadEnforcer.checkMainThread;

import java.util.List;

import rx.functions.Action0;

import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.ObjectQueue;
import shadow.com.squareup.tape.TaskInjector;
import shadow.com.squareup.tape.TaskQueue;

public class RetrofitTaskQueue extends TaskQueue<RetrofitTask> implements RetrofitQueue {
  protected final FileObjectQueue<RetrofitTask> backingFileQueue;
  /**
   * Closes backingFileQueue itself, not the TaskQueue wrapper.
   */
  private final DelayableCloser closer;

  public RetrofitTaskQueue(FileObjectQueue<RetrofitTask> queue, TaskInjector<RetrofitTask> injector) {
    super(queue, injector);
    backingFileQueue = queue;
    closer = new DelayableCloser(backingFileQueue::close);
  }

  @Override public RetrofitTask peek() {
    checkMainThread();
    return super.peek();
  }

  @Override public int size() {
    checkMainThread();
    return super.size();
  }

  @Override public void add(RetrofitTask entry) {
    checkMainThread();
    super.add(entry);
  }

  @Override public void remove() {
    checkMainThread();
    super.remove();
  }

  @Override public void setListener(ObjectQueue.Listener<RetrofitTask> listener) {
    checkMainThread();
    super.setListener(listener);
  }

  @Override public void close() {
    checkMainThread();
    closer.close();
  }

  @Override public void delayClose(boolean value) {
    checkMainThread();
    closer.delayClose(value);
  }

  /**
   * Reads straight from the backing file queue, bypassing the TaskQueue superclass.
   */
  @Override @Deprecated public List<RetrofitTask> asList() {
    checkMainThread();
    return backingFileQueue.asList();
  }

  /**
   * Postpones a close action while a delay flag is set. For example, delayClose(true) followed by
   * close() only records the request; delayClose(false) then runs the action once and clears the
   * record. So two close() calls made during the delay still close only once.
   */
  public static class DelayableCloser {
    private final Action0 close;
    private boolean closeDelayed;
    private boolean delayClose;

    public DelayableCloser(Action0 close) {
      this.close = close;
    }

    public void close() {
      if (delayClose) {
        closeDelayed = true;
      } else {
        close.call();
      }
    }

    public void delayClose(boolean value) {
      delayClose = value;
      if (!delayClose && closeDelayed) {
        close.call();
        closeDelayed = false;
      }
    }
  }
}
