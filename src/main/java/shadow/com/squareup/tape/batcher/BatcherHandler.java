package shadow.com.squareup.tape.batcher;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BatcherHandler {
  /**
   * The wake lock times out after 3 minutes so that a stuck task cannot keep the device awake
   * indefinitely.
   */
  private static final long WAKE_LOCK_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(3);
  private static final String WAKE_LOCK_TAG = BatcherHandler.class.getPackage().getName() + ":wakelock";
  private static final String HANDLER_THREAD_NAME = BatcherHandler.class.getPackage().getName() + ":batcher-handler";
  private static final int HANDLER_THREAD_LEAK_CLEANING_MS = 1000;

  private final HandlerThread handlerThread;
  private final Handler handler;
  private final Looper looper;
  private final Context context;

  public BatcherHandler(Context context, String optionalThreadNameSuffix) {
    this.context = context;

    handlerThread = new HandlerThread(
        getThreadId(optionalThreadNameSuffix),
        Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread.start();

    looper = handlerThread.getLooper();
    // The periodic empty message keeps the looper waking up, so references left over from the last
    // handled message do not stay reachable on the thread's stack.
    flushStackLocalLeaks(looper);
    handler = new Handler(looper);
  }

  BatcherHandler(Context context, HandlerThread handlerThread, Handler handler) {
    this.context = context;
    this.handlerThread = handlerThread;
    this.looper = handlerThread.getLooper();
    this.handler = handler;
  }

  void checkIsBatcherHandlerThread() {
    // Batcher state is confined to this thread; calling from any other thread fails fast.
    if (Looper.myLooper() != looper) {
      throw new IllegalStateException(String.format(Locale.US, "Executed on %s; should be %s", Thread.currentThread().getName(),
          handlerThread.getName()));
    }
  }

  // Post, acquiring a WakeLock first then releasing the WakeLock when done.
  void post(final Runnable runnable) {
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
    // The lock is acquired before posting, so it is held while the task waits in the queue.
    wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);

    boolean posted = handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          runnable.run();
        } finally {
          // isHeld guards against releasing a lock that has already timed out, which would throw.
          if (wakeLock.isHeld()) {
            wakeLock.release();
          }
        }
      }
    });

    if (!posted && wakeLock.isHeld()) {
      wakeLock.release();
    }

    // The caller spins until the lock is released. On the handler thread itself it does not wait,
    // since the task cannot run until the caller returns.
    while (Looper.myLooper() != looper && wakeLock.isHeld()) {
      Thread.yield();
    }
  }

  void quit() {
    handlerThread.quit();
  }

  private static String getThreadId(String optionalThreadNameSuffix) {
    // A null suffix produces the literal text "null" in the thread name.
    return HANDLER_THREAD_NAME + ":" + optionalThreadNameSuffix;
  }

  /**
   * Keeps posting an empty delayed message on the given looper, every
   * {@link #HANDLER_THREAD_LEAK_CLEANING_MS} milliseconds.
   */
  private static void flushStackLocalLeaks(Looper looper) {
    Handler handler = new Handler(looper) {
      @Override
      public void handleMessage(Message msg) {
        // Reposts itself forever, once per second, for the life of the looper.
        sendMessageDelayed(obtainMessage(), HANDLER_THREAD_LEAK_CLEANING_MS);
      }
    };
    handler.sendMessageDelayed(handler.obtainMessage(), HANDLER_THREAD_LEAK_CLEANING_MS);
  }
}
