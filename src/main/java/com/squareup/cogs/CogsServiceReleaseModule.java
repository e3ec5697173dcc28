package com.squareup.cogs;

import dagger.Module;

/** The catalog's service in release builds. */
@Module(includes = CogsServiceCommonModule.class)
public abstract class CogsServiceReleaseModule {
}
