package com.squareup.server.precog;

import dagger.Module;

/** The onboarding signals' service: no binding of its own yet (no built caller). */
@Module
public abstract class PrecogServiceCommonModule {
}
