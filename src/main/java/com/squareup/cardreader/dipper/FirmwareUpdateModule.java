package com.squareup.cardreader.dipper;

import com.squareup.api.RetrofitAuthenticated;
import com.squareup.api.ServiceCreator;

import dagger.Provides;

@dagger.Module public abstract class FirmwareUpdateModule {
  /** Creates a service that is used by the app to talk to the firmware update service. */
  @Provides static FirmwareUpdateService provideFirmwareUpdateService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(FirmwareUpdateService.class);
  }
}
