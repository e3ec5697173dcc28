/*
 * Shows the blocking R12 reader update warning through DailyContentLauncher, which receives the
 * last-shown setting, the device check and a condition. showContent asks the reader issue sink for
 * a warning screen of type R12_UPDATE_BLOCKING.
 */
package com.squareup.ui.main;

import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.settings.LocalSetting;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.x2.MaybeSquareDevice;

import javax.inject.Inject;

public class R12BlockingUpdateScreenLauncher extends DailyContentLauncher {

  private final ReaderIssueScreenRequestSink readerIssueScreenRequestSink;

  @Inject
  public R12BlockingUpdateScreenLauncher(LocalSetting<Long> lastShownOn,
      MaybeSquareDevice maybeSquareDevice, BuyerFlowStarter buyerFlowStarter,
      ReaderIssueScreenRequestSink readerIssueScreenRequestSink) {
    // The condition is true only while the buyer flow is not showing. It reads buyerFlowStarter
    // each time it is evaluated.
    super(() -> !buyerFlowStarter.isShowing(), lastShownOn, maybeSquareDevice);
    this.readerIssueScreenRequestSink = readerIssueScreenRequestSink;
  }

  @Override protected void showContent() {
    ReaderWarningParameters warningParameters = new ReaderWarningParameters.Builder()
        .warningType(ReaderWarningType.R12_UPDATE_BLOCKING)
        .build();

    readerIssueScreenRequestSink.requestReaderIssueScreen(
        new ReaderIssueScreenRequest.ShowWarningScreen(warningParameters));
  }
}
