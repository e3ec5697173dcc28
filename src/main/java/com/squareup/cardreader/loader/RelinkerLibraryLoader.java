/*
 * Loads the native register library through ReLinker, then, on success, installs Crashnado on a
 * background thread before marking the library loaded. The outcome is kept in two volatile flags
 * that any thread can read. Registered listeners are told of success or failure on the main
 * looper. load starts the attempt, and a listener added before the posted notification runs still
 * receives it.
 */
package com.squareup.cardreader.loader;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.crashnado.Crashnado;
import com.squareup.logging.RemoteLog;
import com.squareup.util.Abis;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import shadow.com.getkeepsafe.relinker.ReLinker;

/** LibraryLoader implementation that uses {@link ReLinker}s load mechanism. */
public class RelinkerLibraryLoader implements LibraryLoader {

  private final Application application;
  private final NativeLibraryLogger libraryLogger;
  /**
   * Both flags start false. Success sets loaded and clears loadError, failure does the reverse,
   * and a later load call can flip them again.
   */
  private volatile boolean loaded;
  private volatile boolean loadError;
  /**
   * A copy-on-write set, so listeners can be added or removed from other threads while the main
   * thread iterates, and adding the same listener twice keeps a single entry.
   */
  private final Set<LibraryLoaderListener> listeners;
  private final Crashnado crashnado;
  @Inject public RelinkerLibraryLoader(final Application application,
      Crashnado crashnado, NativeLibraryLogger libraryLogger) {
    this.application = application;
    this.libraryLogger = libraryLogger;
    this.crashnado = crashnado;
    this.listeners = new CopyOnWriteArraySet<>();
  }

  @Override public void load() {
    ReLinker.loadLibrary(application, "register", new ReLinker.LoadListener() {
      @Override public void success() {
        // Crashnado is installed off the calling thread, and onSuccess runs only from its
        // callback, so isLoaded stays false until Crashnado runs that callback.
        new Thread(() -> {
          crashnado.install(() -> onSuccess());
        }, "Sq-crashnado-install-relinker").start();
      }

      @Override public void failure(Throwable t) {
        libraryLogger.logNativeLibraryLoadEvent(
            "Error loading library: libregister.so" + '\n' + Log.getStackTraceString(t));
        RemoteLog.w(t, "Error loading library: libregister.so");
        onFailure();
      }
    });
  }

  private void onSuccess() {
    loaded = true;
    loadError = false;
    postToMain(() -> {
      libraryLogger.logNativeLibraryLoadEvent("Native code loaded, telling listeners");
      for (LibraryLoaderListener listener : listeners) {
        listener.onLibrariesLoaded();
      }
    });
  }

  private void onFailure() {
    loaded = false;
    loadError = true;
    postToMain(() -> {
      String abis = Abis.cpuAbi();
      libraryLogger.logNativeLibraryLoadEvent("Native code failed to loaded for abi: " + abis);
      for (LibraryLoaderListener listener : listeners) {
        listener.onLibrariesFailedToLoad(abis);
      }
    });
  }

  @Override public boolean isLoaded() {
    return loaded;
  }

  @Override public boolean hasLoadError() {
    return loadError;
  }

  @Override public void addLibraryLoadedListener(LibraryLoaderListener listener) {
    listeners.add(listener);
  }

  @Override public void removeLibraryLoadedListener(LibraryLoaderListener listener) {
    listeners.remove(listener);
  }

  private static void postToMain(Runnable runner) {
    new Handler(Looper.getMainLooper()).post(runner);
  }
}
