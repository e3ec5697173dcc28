/*
 * Keeps one value in a file with an in-memory cache, and subclasses convert between streams and
 * values. The synchronous methods do their I/O on the calling thread. The async set and get queue
 * that I/O on the file-thread executor. Their callbacks go through the main-thread executor when
 * the request came from the main thread, and otherwise run where the work ran. The value field is
 * shared by both paths without locking: set updates it before writing, and a failed write clears
 * it and deletes the file.
 */
package com.squareup.persistent;

import android.os.Looper;

import com.squareup.util.Files;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import shadow.timber.log.Timber;

abstract class PersistentFile<T> implements Persistent<T> {
  /**
   * In-memory cache of the value.
   */
  protected T value;
  protected final File file;
  private final Executor fileThreadExecutor;
  private final Executor mainThreadExecutor;

  private static boolean isOnMainThread() {
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }

  private void runOnFileThread(Runnable runnable) {
    fileThreadExecutor.execute(runnable);
  }

  protected PersistentFile(File file, Executor fileThreadExecutor, Executor mainThreadExecutor) {
    this.file = file;
    this.fileThreadExecutor = fileThreadExecutor;
    this.mainThreadExecutor = mainThreadExecutor;
    // Ensure that the directory exists.
    File parent = file.getParentFile();
    // A file with no parent directory (a bare relative name) skips directory creation.
    if (parent != null) {
      Files.mkdirsSafe(parent);
    }
  }

  @Override public void setSynchronous(T value) {
    setSynchronous(value, true);
  }

  /**
   * Blocks until the value is written to disk.
   */
  @Override public void setSynchronous(T value, boolean sync) {
    try {
      FileOutputStream outputStream = new FileOutputStream(file);
      try {
        write(value, outputStream);
        if (sync) {
          // force(false) flushes the file contents, but not its metadata, to the storage device
          // before the cache is updated. The one-argument setSynchronous always requests this.
          outputStream.getChannel().force(false);
        }
        // Reached only after write succeeds, so a failed write leaves the previous cached value in
        // place.
        this.value = value;
      } finally {
        outputStream.close();
      }
    } catch (IOException e) {
      throw new RuntimeException("Problem writing value to PersistentFile: " + value, e);
    }
  }

  /** Reads from the file unless the value was already loaded or set. */
  @Override public final T getSynchronous() {
    // Always return the existing cached value if there is one.
    if (value != null) {
      // Null is never treated as cached, so a missing file is checked again on every call.
      return value;
    }

    try {
      value = loadFromFile();
      return value;
    } catch (IOException e) {
      throw new RuntimeException("Problem reading PersistentFile", e);
    }
  }

  private T loadFromFile() throws IOException {
    if (!file.exists()) {
      return null;
    }

    InputStream inputStream = new BufferedInputStream(new FileInputStream(file), 128);
    try {
      return read(inputStream);
    } finally {
      inputStream.close();
    }
  }

  @Override public void set(final T value, final AsyncCallback<T> callback) {
    // Cached before the write is queued, so an immediate get or getSynchronous already sees the
    // new value.
    this.value = value;

    // Captured on the caller's thread, because the runnable runs on the file executor.
    final boolean callbackOnMainThread = isOnMainThread();
    runOnFileThread(() -> {
      try {
        setSynchronous(value);
        callBackWithSuccess(callback, callbackOnMainThread, value);
      } catch (Throwable e) {
        // Runs for any Throwable, including one thrown by the success callback. The cache and the
        // file are both cleared so nothing partial is read later. The error is rethrown on the
        // file thread and is not passed to the callback.
        this.value = null;
        if (file.exists() && !file.delete()) {
          Timber.d("Failed to delete %s.", file);
        }
        throw new RuntimeException("Unable to write " + value + " to " + file, e);
      }
    });
  }

  @Override public void get(final AsyncCallback<T> callback) {
    if (value != null) {
      // With a cached value the callback runs at once on the calling thread, without going through
      // either executor.
      callBackWithSuccess(callback, false, value);
    } else {
      final boolean callbackOnMainThread = isOnMainThread();
      runOnFileThread(new Runnable() {
        @Override public void run() {
          try {
            T loadedValue = loadFromFile();
            // A set() that ran while the file was being read takes priority over the loaded value.
            if (value == null) {
              value = loadedValue;
            } else {
              Timber.d("Somebody set a value before our loadFromFile returned. "
                  + "Use their value instead of the one from the file (%s).", file);
            }
            callBackWithSuccess(callback, callbackOnMainThread, value);
          } catch (IOException e) {
            // An IOException is rethrown on the file thread; only other exceptions reach the
            // callback's onError.
            throw new RuntimeException("Unable to read value", e);
          } catch (Exception e) {
            callBackWithError(callback, callbackOnMainThread, e);
          }
        }
      });
    }
  }

  private void callBackWithSuccess(AsyncCallback<T> callback, boolean onMainThread, T result) {
    if (callback == null) {
      return;
    }

    // For a null callback both helpers return early, so callers may pass null.
    if (onMainThread) {
      mainThreadExecutor.execute(() -> callback.onSuccess(result));
    } else {
      callback.onSuccess(result);
    }
  }

  private void callBackWithError(final AsyncCallback<?> callback, boolean onMainThread,
      final Throwable throwable) {
    if (callback == null) {
      return;
    }

    if (onMainThread) {
      mainThreadExecutor.execute(new Runnable() {
        @Override public void run() {
          callback.onError(throwable);
        }
      });
    } else {
      callback.onError(throwable);
    }
  }

  protected abstract T read(InputStream inputStream) throws IOException;

  protected abstract void write(T value, OutputStream outputStream) throws IOException;
}
