/*
 * Dagger module that binds CheckoutInformationEventLogger to RealCheckoutInformationEventLogger.
 */
package com.squareup.log;

import dagger.Binds;

@dagger.Module
public abstract class CheckoutLogModule {

  @Binds
  abstract CheckoutInformationEventLogger provideCheckoutInformationEventLogger(
      RealCheckoutInformationEventLogger impl);
}
