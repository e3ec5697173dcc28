/*
 * Dagger module that builds the AddressService from the ServiceCreator qualified with
 * @RetrofitAuthenticated, so postal code lookups go out through that creator's Retrofit.
 */
package com.squareup.server.address;

import com.squareup.api.RetrofitAuthenticated;
import com.squareup.api.ServiceCreator;

import dagger.Provides;

/** The postal code lookup, through the logged-in Retrofit. */
@dagger.Module
public abstract class AddressServiceCommonModule {
  @Provides static AddressService provideAddressService(
      @RetrofitAuthenticated ServiceCreator serviceCreator) {
    return serviceCreator.create(AddressService.class);
  }
}
