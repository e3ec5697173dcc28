/*
 * Contract for starting, resuming and advancing the tender flow. It extends Scoped, so
 * implementations also receive Mortar scope enter and exit callbacks.
 */
package com.squareup.ui.tender;

import com.squareup.checkoutflow.datamodels.payment.PaymentConfig;
import com.squareup.container.ContainerTreeKey;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.wavpool.swipe.SwipeEvents;

import shadow.mortar.Scoped;

public interface TenderStarter extends Scoped {
  void startTenderFlow();

  void startOrResumeTenderFlowAtPaymentPrompt();

  void goToSplitTender();

  boolean inTenderFlow(ContainerTreeKey forKey);

  void startTenderFlowWithSwipe(SwipeEvents.SuccessfulSwipe card);

  /**
   * Returns a boolean that TenderScopeRunner passes straight back to its own callers.
   */
  @Deprecated
  boolean completeTenderAndAdvance(boolean cardRequiresAuthorizationTransaction);

  boolean advanceToNextFlow(TenderCompleter.CompleteTenderResult paymentResult);

  boolean warnIfNfcEnabled();

  void startTenderFlowForPaymentConfig(PaymentConfig paymentConfig);

  void showNfcWarningScreen(ContainerTreeKey afterLeaving);

  void ensurePipTenderFlowIsShowing();
}
