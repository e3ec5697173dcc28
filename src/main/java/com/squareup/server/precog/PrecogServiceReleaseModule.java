package com.squareup.server.precog;

import dagger.Module;

/** The onboarding signals' service in release builds. */
@Module(includes = PrecogServiceCommonModule.class)
public abstract class PrecogServiceReleaseModule {
}
