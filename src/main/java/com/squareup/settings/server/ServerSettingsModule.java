package com.squareup.settings.server;

import dagger.Module;

/**
 * The settings read from the account status ({@link AccountStatusSettings}, {@link Features}, ...)
 * are injected by their constructors; the module has no bindings of its own.
 */
@Module
public abstract class ServerSettingsModule {
}
