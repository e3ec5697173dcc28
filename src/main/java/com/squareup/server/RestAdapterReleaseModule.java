package com.squareup.server;

import com.squareup.api.ServiceCreator;

import dagger.Provides;

import shadow.retrofit.RestAdapter;

/** Provides a {@link ServiceCreator} from a {@link RestAdapter}. */
@dagger.Module
public class RestAdapterReleaseModule {

  /**
   * Each call wraps the given adapter in a new RestServiceCreator; the module keeps no instance.
   */
  @Provides static ServiceCreator provideGsonServiceCreator(RestAdapter restAdapter) {
    return new RestServiceCreator(restAdapter);
  }

  @Provides static ServiceCreator provideUnauthenticatedGsonServiceCreator(RestAdapter restAdapter) {
    return new RestServiceCreator(restAdapter);
  }

  @Provides static ServiceCreator provideProtoServiceCreator(RestAdapter restAdapter) {
    return new RestServiceCreator(restAdapter);
  }

  @Provides static ServiceCreator provideUnauthenticatedProtoServiceCreator(RestAdapter restAdapter) {
    return new RestServiceCreator(restAdapter);
  }

  /**
   * Same body as the four methods above, so the resulting creator differs from theirs only by the
   * adapter it is given.
   */
  @Provides static ServiceCreator provideCogsServiceCreator(RestAdapter restAdapter) {
    return new RestServiceCreator(restAdapter);
  }
}
