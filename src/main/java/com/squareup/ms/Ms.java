/*
 * Wraps the native minesweeper library and tracks its startup through the states NONE, STARTING
 * and CALLED_BACK. initialize starts native init on its own thread, and the first native writeback
 * marks the instance initialized and fires the one-shot InitializedCallback. Outgoing frames from
 * writeback are posted to the main thread for the DataListener, and server replies come back
 * through passDataToMinesweeper on the executor. Pause and resume are ignored until the instance
 * is initialized, and a pause is delayed by a grace period that a resume cancels.
 */
package com.squareup.ms;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.squareup.crashnado.Crashnado;
import com.squareup.util.Streams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

/**
 * Wrapper for the Ms JNI code.
 */
public class Ms implements Minesweeper {
  /**
   * Delay in milliseconds between onPause and the native pause, so a resume within three seconds
   * cancels the pending pause.
   */
  private static final long GRACE_PERIOD_MILLIS = 3000L;

  private final Crashnado crashnado;
  private final ExecutorService executor;
  private final Handler mainThread;
  private final Minesweeper.MinesweeperLogger minesweeperLogger;
  private final MsNativeMethodDelegate msNativeMethodDelegate;

  private State initialized;
  private Timer timer;

  private Minesweeper.DataListener callback;
  private InitializedCallback initializedCallback;
  private File internalFilesDir;

  Ms(Crashnado crashnado, ExecutorService executor, Handler mainThread,
      Minesweeper.MinesweeperLogger logger, MsNativeMethodDelegate msNativeMethodDelegate) {
    this.executor = executor;
    this.mainThread = mainThread;
    this.crashnado = crashnado;
    this.minesweeperLogger = logger;
    this.msNativeMethodDelegate = msNativeMethodDelegate;
    this.initialized = State.NONE;
  }

  /**
   * Allowed once: any later call, even while the first is still starting, throws
   * IllegalStateException.
   */
  synchronized void initialize(final Application context,
      Minesweeper.DataListener callback, final InitializedCallback cb) {
    if (initialized != State.NONE) {
      throw new IllegalStateException("Cannot re-initialize Ms!");
    }

    this.callback = callback;
    initializedCallback = cb;
    initialized = State.STARTING;

    internalFilesDir = context.getFilesDir();
    minesweeperLogger.logMinesweeperEvent("Initializing Minesweeper");

    // Native init runs on a separate named thread, so this synchronized method returns without
    // waiting for it.
    new Thread(() -> {
      crashnado.prepareStack();
      minesweeperLogger.logMinesweeperEvent("Starting ms checks");
      ms_init(this, context);
    }, "Sq-ms").start();
  }

  public boolean isInitialized() {
    return initialized == State.CALLED_BACK;
  }

  public void onResume() {
    if (!isInitialized()) {
      return;
    }

    if (timer != null) {
      timer.cancel();
    }

    executor.execute(Ms::ms_resume);
  }

  public void onPause() {
    if (!isInitialized()) {
      return;
    }

    // A daemon timer does not keep the process alive while it waits.
    timer = new Timer("ms_assassin", true);
    timer.schedule(new PauseTask(), GRACE_PERIOD_MILLIS);
  }

  public void updateTicketAsync() {
    ms_update_ticket_async();
  }

  public void passDataToMinesweeper(final byte[] data) {
    executor.execute(() -> {
      // Empty replies are dropped before they reach native code.
      if (data.length > 0) {
        ms_pass_data(data);
      }
    });
  }

  public void addStatusListener(NativeAppFunctionStatusListener statusListener) {
    msNativeMethodDelegate.ms_disabled_status_add_listener(statusListener);
  }

  public void removeStatusListener(NativeAppFunctionStatusListener statusListener) {
    msNativeMethodDelegate.ms_disabled_status_remove_listener(statusListener);
  }

  // Called from native code
  private void writeback(byte[] data) {
    // Only the first writeback switches state and fires the callback, which is then cleared so it
    // runs once. Every writeback, including the first, forwards its data.
    if (initialized != State.CALLED_BACK) {
      initialized = State.CALLED_BACK;
      initializedCallback.onInitialized(data);
      initializedCallback = null;
    }

    // The server hand-off runs on the main thread, whichever thread native code called from.
    mainThread.post(() -> callback.passDataToServer(data, Ms.this));
  }

  // Called from native code
  @SuppressWarnings("unused") public boolean writeFile(String filename, byte[] data,
      boolean append) {
    boolean success = false;

    FileOutputStream fos = null;

    try {
      // Filenames resolve against the app's internal files directory captured during initialize.
      File file = new File(internalFilesDir, filename);
      fos = new FileOutputStream(file, append);
      fos.write(data);
      success = true;
    } catch (IOException e) {
      minesweeperLogger.logMinesweeperEvent("failed to open file for minesweeper");
    } finally {
      Streams.closeQuietly(fos);
    }

    return success;
  }

  //region Native Methods
  private static native int ms_init(Ms ms, Context context);

  private static native void ms_pass_data(byte[] data);

  private static native int ms_pause();

  private static native int ms_resume();

  private static native void ms_disabled_status_add_listener(NativeAppFunctionStatusListener l);

  private static native void ms_disabled_status_remove_listener(NativeAppFunctionStatusListener l);

  private static native void ms_update_ticket_async();
  //endregion

  public interface InitializedCallback {
    void onInitialized(byte[] data);
  }

  private class PauseTask extends TimerTask {
    @Override public void run() {
      executor.execute(Ms::ms_pause);
    }
  }

  private enum State {
    NONE,
    STARTING,
    CALLED_BACK
  }

  /**
   * Forwards status listener registration to the native methods.
   */
  static class MsNativeMethodDelegate {
    /**
     * Passes the listener straight to the static native registration; the removal method below
     * mirrors it.
     */
    void ms_disabled_status_add_listener(NativeAppFunctionStatusListener l) {
      Ms.ms_disabled_status_add_listener(l);
    }

    void ms_disabled_status_remove_listener(NativeAppFunctionStatusListener l) {
      Ms.ms_disabled_status_remove_listener(l);
    }
  }
}
