package com.squareup.ui.activity;

import javax.inject.Inject;

/** Reads a card on the readers so the Activity applet can search the payments made with it. */
public interface ActivitySearchPaymentStarter {

  void enableContactlessField();

  void disableContactlessField();

  /** For apps without the Activity applet: no reader is asked for a card. */
  final class NoActivitySearchPaymentStarter implements ActivitySearchPaymentStarter {
    @Inject NoActivitySearchPaymentStarter() {
    }

    @Override public void enableContactlessField() {
    }

    @Override public void disableContactlessField() {
    }
  }
}
