package com.squareup.tenderpayment;

import dagger.Binds;

/** The payment workflow of the point of sale: the common one, completing tenders the default way. */
@dagger.Module(includes = CommonPaymentWorkflowModule.class)
public abstract class PosPaymentWorkflowModule {
  @Binds abstract TenderCompleter bindTenderCompleter(DefaultTenderCompleter defaultTenderCompleter);
}
