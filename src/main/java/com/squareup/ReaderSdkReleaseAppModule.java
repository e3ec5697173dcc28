/*
 * Release application module that builds the app graph from included modules. These cover
 * location, the development drawer, card reader loading and logging, locale, device root and SDK
 * authorization. Authentication and password services are bound to singleton instances whose names
 * mark them as no-op, so this build performs no account sign-in of that kind.
 */
package com.squareup;

import com.squareup.cardreader.CardReaderNativeLoggingDisabledModule;
import com.squareup.cardreader.ReleaseCardReaderCompleteModule;
import com.squareup.cardreader.loader.RelinkerLibraryLoaderModule;
import com.squareup.development.drawer.ReleaseDevelopmentDrawerModule;
import com.squareup.locale.CommonLocaleModule;
import com.squareup.location.AndroidGeoProdLocationModule;
import com.squareup.sdk.reader.ReaderSdkAppComponent;
import com.squareup.server.account.AuthenticationService;
import com.squareup.server.account.NoPasswordService;
import com.squareup.server.account.PasswordService;
import com.squareup.server.sdk.ReaderSdkAuthorizationServiceReleaseModule;
import com.squareup.x2.NoSquareDeviceRootModule;

import dagger.Provides;

@dagger.Module(
    includes = {
        AndroidGeoProdLocationModule.class,
        ReleaseDevelopmentDrawerModule.class,
        ReaderSdkAppComponent.Module.class,
        ReaderSdkAppComponent.Real.class,
        CommonAppModuleProd.class,
        CommonLocaleModule.class,
        NoSquareDeviceRootModule.class,
        ReleaseCardReaderCompleteModule.class,
        RelinkerLibraryLoaderModule.class,
        CardReaderNativeLoggingDisabledModule.class,
        ReaderSdkAuthorizationServiceReleaseModule.class,
    })
public abstract class ReaderSdkReleaseAppModule {

  // The shared INSTANCE is returned, so every injection point gets the same object rather than a
  // new one per request.
  @Provides static AuthenticationService provideAuthenticationService() {
    return AuthenticationService.NoAuthenticationService.INSTANCE;
  }

  // Like the authentication binding, this returns one shared instance to all callers.
  @Provides static PasswordService providePasswordService() {
    return NoPasswordService.INSTANCE;
  }
}
