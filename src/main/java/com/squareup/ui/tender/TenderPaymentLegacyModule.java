package com.squareup.ui.tender;

import com.squareup.tenderpayment.TenderPaymentResultHandler;

import dagger.Binds;

/** Starts tenders in the tender scope and hands the payment workflow's results back to it. */
@dagger.Module
public abstract class TenderPaymentLegacyModule {
  @Binds abstract TenderStarter bindTenderStarter(RealTenderStarter realTenderStarter);

  @Binds abstract TenderPaymentResultHandler bindTenderPaymentResultHandler(
      RealTenderPaymentResultHandler realTenderPaymentResultHandler);
}
