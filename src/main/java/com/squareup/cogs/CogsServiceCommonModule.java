package com.squareup.cogs;

import dagger.Module;

/** The catalog's service: {@link CogsService} has no binding of its own yet (no built caller). */
@Module
public abstract class CogsServiceCommonModule {
}
