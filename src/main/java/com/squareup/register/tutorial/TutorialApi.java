package com.squareup.register.tutorial;

import com.squareup.ui.main.HistoryFactory;

import javax.inject.Inject;

/** Public interface to the first payment tutorial. */
public abstract class TutorialApi {

  /**
   * Begin the first payment tutorial.
   */
  public abstract void forceStartFirstPaymentTutorial();

  /**
   * Attempt to start the first payment tutorial. May do nothing if it's not safe
   * to do so, or the tutorial isn't in the correct state.
   */
  public abstract void maybeAutoStartFirstPaymentTutorial();

  /**
   * Attempt to start the first payment tutorial in response to a deep link,
   * returning the history factory to show.
   */
  public abstract HistoryFactory maybeStartFirstPaymentTutorialForDeepLink();

  /**
   * Empty by default, so a subclass that does not override it ignores the call.
   */
  @Deprecated
  public void onFinishedReceipt() {}

  /**
   * Does nothing.
   */
  public static class NoOpTutorialApi extends TutorialApi {
    /**
     * Protected so subclasses can extend the no-op behaviour while injection still builds it.
     */
    @Inject protected NoOpTutorialApi() {}

    @Override public void forceStartFirstPaymentTutorial() {
    }

    @Override public void maybeAutoStartFirstPaymentTutorial() {
    }

    /**
     * Returns null, so deep-link callers must handle having no history factory to show.
     */
    @Override public HistoryFactory maybeStartFirstPaymentTutorialForDeepLink() {
      return null;
    }
  }
}
