package com.squareup.caller;

import com.squareup.thread.executor.MainThread;
import com.squareup.ui.Showing;

import shadow.com.squareup.mortar.PopupPresenter;

/**
 * Use with {@link BlockingPopup}.
 */
public class BlockingPopupPresenter extends PopupPresenter<Showing, Void> {
  private static final int DELAY_MS = 500;

  private final MainThread mainThread;
  private Runnable delayedRunnnable;

  public BlockingPopupPresenter(MainThread mainThread) {
    this.mainThread = mainThread;
  }

  public void show(Runnable runnable) {
    super.show(new Showing());

    // Run the runnable after a short delay; dismiss() cancels it if it hasn't run yet.
    if (runnable != null) {
      // Wrapped in a new Runnable so this exact instance can be passed to cancel later.
      this.delayedRunnnable = runnable::run;
      mainThread.executeDelayed(delayedRunnnable, DELAY_MS);
    }
  }

  @Override protected void onPopupResult(Void result) {
    // do nothing
  }

  /**
   * Cancels any pending runnable first, so dismissing within the delay keeps it from running at
   * all.
   */
  @Override public void dismiss() {
    if (delayedRunnnable != null) {
      mainThread.cancel(delayedRunnnable);
    }
    super.dismiss();
  }
}
