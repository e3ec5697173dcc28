/*
 * Dagger bindings for logging: the Prod module binds OhSnapLogger to CrashReportingLogger, and two
 * static providers supply strings for the mortar scope hierarchy and for the enabled features.
 */
package com.squareup.log;

import com.squareup.settings.server.Features;
import com.squareup.user.MaybeUserId;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.mortar.MortarScope;
import shadow.mortar.MortarScopeDevHelper;

@Module
public abstract class LogModule {

  @Module
  public abstract static class Prod {
    @Binds abstract OhSnapLogger provideOhSnapLogger(CrashReportingLogger crashReportingLogger);
  }

  @Provides static String provideMortarScopeHierarchy(
  ) {
    MortarScope appScope = MortarScope.getScope(AppContextWrapper.appContext());
    // Without an app scope, a fixed text stands in for the hierarchy.
    if (appScope == null) {
      return "Mortar Hierarchy: null";
    }
    return MortarScopeDevHelper.scopeHierarchyToString(appScope);
  }

  /** The enabled features, comma-separated, for the logs; empty while no user is signed in. */
  @Provides static String provideEnabledFeaturesForLogs(@MaybeUserId String userId,
      Features features) {
    // The user id is captured in a lambda so that FeatureFlagsForLogs receives it as a provider.
    return new FeatureFlagsForLogs(() -> userId, features).enabledFeatures().toString();
  }
}
