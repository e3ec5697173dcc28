package com.squareup;

/**
 * Included by {@link ProductionServerModule}. The tree holds no binding of it (the app component
 * names no factory from it), so it adds none.
 */
@dagger.Module
public abstract class ServerCommonModule {
}
