/*
 * Implements the processor's warning-screen hook by passing the screen key straight to the tender
 * starter, which is the only state the class holds.
 */
package com.squareup.ui;

import com.squareup.container.ContainerTreeKey;
import com.squareup.ui.tender.TenderStarter;

import javax.inject.Inject;

/** Shows a contactless payment's warning screen through the tender flow. */
public class RealDisplaysWarningScreen implements NfcProcessor.DisplaysWarningScreen {
  private final TenderStarter tenderStarter;

  @Inject public RealDisplaysWarningScreen(TenderStarter tenderStarter) {
    this.tenderStarter = tenderStarter;
  }

  @Override public void showWarningScreen(ContainerTreeKey screen) {
    // No check is made here on the key; whatever the processor passes reaches the tender flow
    // unchanged.
    tenderStarter.showNfcWarningScreen(screen);
  }
}
