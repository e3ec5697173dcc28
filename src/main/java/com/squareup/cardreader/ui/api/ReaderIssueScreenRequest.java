package com.squareup.cardreader.ui.api;

import com.squareup.container.ContainerTreeKey;

/** A request, from a reader's flow, to show a screen about a problem with the reader. */
public abstract class ReaderIssueScreenRequest {
  private ReaderIssueScreenRequest() {
  }

  /** Show a reader warning screen built from these parameters. */
  public static final class ShowWarningScreen extends ReaderIssueScreenRequest {
    public final ReaderWarningParameters parameters;

    public ShowWarningScreen(ReaderWarningParameters parameters) {
      this.parameters = parameters;
    }
  }

  /** Show this warning screen of a contactless (NFC) payment. */
  public static final class ShowNfcWarningScreen extends ReaderIssueScreenRequest {
    public final ContainerTreeKey screen;

    public ShowNfcWarningScreen(ContainerTreeKey screen) {
      this.screen = screen;
    }
  }
}
