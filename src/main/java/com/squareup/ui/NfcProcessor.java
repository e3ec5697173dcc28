package com.squareup.ui;

import com.squareup.container.ContainerTreeKey;

/**
 * Takes contactless (NFC) payments on the connected readers. Only the part the built code uses is
 * here so far: how it shows a contactless payment's warning screen.
 */
public class NfcProcessor {
  /** Shows a warning screen about a contactless payment. */
  public interface DisplaysWarningScreen {
    void showWarningScreen(ContainerTreeKey screen);
  }
}
