/*
 * Loads the native "register" library on a background thread, then has Crashnado install. When
 * Crashnado calls back, the loader marks itself loaded and notifies listeners on the main thread.
 * The flags are volatile so other threads can poll them, and listeners live in a copy-on-write set
 * so the set can change during notification.
 */
package com.squareup.cardreader.loader;

import android.os.Handler;
import android.os.Looper;

import com.squareup.crashnado.Crashnado;
import com.squareup.logging.RemoteLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import shadow.timber.log.Timber;

public final class SquidLibraryLoader implements LibraryLoader {
  private final Crashnado crashnado;
  private final Set<LibraryLoaderListener> listeners;

  @Inject
  public SquidLibraryLoader(Crashnado crashnado) {
    this.crashnado = crashnado;
    this.listeners = new CopyOnWriteArraySet<>();
  }

  private volatile boolean loaded;
  private volatile boolean loadError;

  @Override public void load() {
    new Thread(() -> {
      // On failure, loadError is already set and loaded stays false, so Crashnado is skipped and
      // listeners are never notified.
      if (!loadLibrary("register")) {
        return;
      }

      crashnado.install(() -> {
        // This is set before posting, so a listener that checks isLoaded() during the callback
        // sees true.
        loaded = true;
        postToMain(() -> {
          for (LibraryLoaderListener listener : listeners) {
            listener.onLibrariesLoaded();
          }
        });
      });
    }, "Sq-x2-library-installer").start();
  }

  @Override public boolean isLoaded() {
    return loaded;
  }

  @Override public boolean hasLoadError() {
    return loadError;
  }

  @Override
  public void addLibraryLoadedListener(LibraryLoaderListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeLibraryLoadedListener(LibraryLoaderListener listener) {
    listeners.remove(listener);
  }

  private boolean loadLibrary(String libraryName) {
    try {
      System.loadLibrary(libraryName);
      Timber.d("Loaded native library: %s", libraryName);
      return true;
    } catch (Throwable e) {
      Timber.d("Unable to load library: %s", libraryName);
      RemoteLog.w(e, "Unable to load library");
      loadError = true;
      return false;
    }
  }

  private static void postToMain(Runnable runnable) {
    // The listener loop runs on the main looper, after whatever is already queued there.
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
