package com.squareup.cardreader.dipper;

import com.squareup.cardreader.CardReaderInfo;
import com.squareup.ui.main.SmartPaymentFlowStarter;

import javax.inject.Inject;

/**
 * What a chip card does on a screen with no payment of its own: going in, it starts (or goes on
 * with) an EMV payment through the smart payment flow. Taking it out needs nothing more here:
 * {@link DipperEventHandler} has already updated the active reader and the dipped card tracker.
 */
public class DefaultEmvCardInsertRemoveProcessor implements EmvCardInsertRemoveProcessor {
  private final SmartPaymentFlowStarter smartPaymentFlowStarter;

  @Inject public DefaultEmvCardInsertRemoveProcessor(
      SmartPaymentFlowStarter smartPaymentFlowStarter) {
    this.smartPaymentFlowStarter = smartPaymentFlowStarter;
  }

  @Override public void processEmvCardInserted(CardReaderInfo cardReaderInfo) {
    smartPaymentFlowStarter.navigateForSmartPaymentResult(
        smartPaymentFlowStarter.getOrContinueEmvTenderMaybeAfterErrorResult(cardReaderInfo));
  }

  @Override public void processEmvCardRemoved(CardReaderInfo cardReaderInfo) {
  }
}
