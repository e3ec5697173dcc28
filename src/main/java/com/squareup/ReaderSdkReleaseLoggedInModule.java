package com.squareup;

/** The logged-in bindings of the Reader SDK's release build: the common ones and the SDK's own. */
@dagger.Module(includes = {
    CommonLoggedInReleaseModule.class,
    ReaderSdkLoggedInModule.class,
})
public abstract class ReaderSdkReleaseLoggedInModule {
}
