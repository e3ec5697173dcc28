package com.squareup.intermission;

import dagger.Binds;
import dagger.Module;

/** The intermissions of a timed item's variation, for the main activity's item screens. */
@Module public abstract class IntermissionModule {
  @Binds abstract IntermissionHelper bindIntermissionHelper(RealIntermissionHelper helper);
}
