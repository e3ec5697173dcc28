package com.squareup.sdk.reader.checkout;

import com.squareup.checkoutflow.TenderOptionListsFactory;

import dagger.Binds;

/** The Reader SDK's checkout: started by intent, offering the tenders its request allows. */
@dagger.Module
public abstract class ReaderSdkCheckoutModule {
  @Binds abstract CheckoutManager bindCheckoutManager(IntentCheckoutManager intentCheckoutManager);

  @Binds abstract TenderOptionListsFactory bindTenderOptionListsFactory(
      ReaderSdkTenderOptionListsFactory readerSdkTenderOptionListsFactory);
}
