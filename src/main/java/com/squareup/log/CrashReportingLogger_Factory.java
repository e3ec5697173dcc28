/*
 * Builds CrashReportingLogger instances for Dagger from fourteen providers, one for each
 * constructor argument. create stores the providers in a new factory. get resolves all but the two
 * hierarchy providers and hands the values to newInstance, which calls the constructor. Each get
 * call therefore yields a new logger built from whatever the providers return at that moment. The
 * hierarchy providers are passed through unresolved, so the logger can query them later, at the
 * time report data is gathered.
 */
package com.squareup.log;

import android.app.Application;
import android.content.res.Resources;

import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.util.Device;
import com.squareup.util.PosBuild;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fields keep the providers unresolved; none of them is called until get runs.
 */
public final class CrashReportingLogger_Factory implements Factory<CrashReportingLogger> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<CrashReporter> reporterProvider;

  /**
   * mortarScopeHierarchyProvider and viewHierarchyProvider share the type Provider<String>, so
   * only their position in each argument list tells them apart.
   */
  private final Provider<String> mortarScopeHierarchyProvider;

  private final Provider<String> viewHierarchyProvider;

  private final Provider<FeatureFlagsForLogs> featureFlagsForLogsProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<String> installationIdProvider;

  private final Provider<String> userAgentProvider;

  private final Provider<AppUpgradeDetector> appUpgradeDetectorProvider;

  /**
   * A boxed Long; get unboxes it for the constructor's long parameter, so this provider must
   * supply a non-null value.
   */
  private final Provider<Long> startUptimeMsProvider;

  private final Provider<String> deviceSerialNumberProvider;

  private final Provider<PosBuild> posBuildProvider;

  private final Provider<PlayServicesVersions> playServicesVersionsProvider;

  /**
   * The argument order matches create, newInstance and the logger's constructor. The String
   * providers and the two hierarchy providers can be swapped silently, because the compiler cannot
   * tell them apart.
   */
  public CrashReportingLogger_Factory(
      Provider<Resources> resourcesProvider,
      Provider<CrashReporter> reporterProvider,
      Provider<String> mortarScopeHierarchyProvider,
      Provider<String> viewHierarchyProvider,
      Provider<FeatureFlagsForLogs> featureFlagsForLogsProvider,
      Provider<Device> deviceProvider,
      Provider<Application> applicationProvider,
      Provider<String> installationIdProvider,
      Provider<String> userAgentProvider,
      Provider<AppUpgradeDetector> appUpgradeDetectorProvider,
      Provider<Long> startUptimeMsProvider,
      Provider<String> deviceSerialNumberProvider,
      Provider<PosBuild> posBuildProvider,
      Provider<PlayServicesVersions> playServicesVersionsProvider) {
    this.resourcesProvider = resourcesProvider;
    this.reporterProvider = reporterProvider;
    this.mortarScopeHierarchyProvider = mortarScopeHierarchyProvider;
    this.viewHierarchyProvider = viewHierarchyProvider;
    this.featureFlagsForLogsProvider = featureFlagsForLogsProvider;
    this.deviceProvider = deviceProvider;
    this.applicationProvider = applicationProvider;
    this.installationIdProvider = installationIdProvider;
    this.userAgentProvider = userAgentProvider;
    this.appUpgradeDetectorProvider = appUpgradeDetectorProvider;
    this.startUptimeMsProvider = startUptimeMsProvider;
    this.deviceSerialNumberProvider = deviceSerialNumberProvider;
    this.posBuildProvider = posBuildProvider;
    this.playServicesVersionsProvider = playServicesVersionsProvider;
  }

  /**
   * Resolves twelve providers afresh on every call and passes the two hierarchy providers through
   * as they are, so two calls give two separate loggers.
   */
  @Override
  public CrashReportingLogger get() {
    return newInstance(
        resourcesProvider.get(),
        reporterProvider.get(),
        mortarScopeHierarchyProvider,
        viewHierarchyProvider,
        featureFlagsForLogsProvider.get(),
        deviceProvider.get(),
        applicationProvider.get(),
        installationIdProvider.get(),
        userAgentProvider.get(),
        appUpgradeDetectorProvider.get(),
        startUptimeMsProvider.get(),
        deviceSerialNumberProvider.get(),
        posBuildProvider.get(),
        playServicesVersionsProvider.get());
  }

  /**
   * Static entry point that does the same thing as the constructor.
   */
  public static CrashReportingLogger_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<CrashReporter> reporterProvider,
      Provider<String> mortarScopeHierarchyProvider,
      Provider<String> viewHierarchyProvider,
      Provider<FeatureFlagsForLogs> featureFlagsForLogsProvider,
      Provider<Device> deviceProvider,
      Provider<Application> applicationProvider,
      Provider<String> installationIdProvider,
      Provider<String> userAgentProvider,
      Provider<AppUpgradeDetector> appUpgradeDetectorProvider,
      Provider<Long> startUptimeMsProvider,
      Provider<String> deviceSerialNumberProvider,
      Provider<PosBuild> posBuildProvider,
      Provider<PlayServicesVersions> playServicesVersionsProvider) {
    return new CrashReportingLogger_Factory(
        resourcesProvider,
        reporterProvider,
        mortarScopeHierarchyProvider,
        viewHierarchyProvider,
        featureFlagsForLogsProvider,
        deviceProvider,
        applicationProvider,
        installationIdProvider,
        userAgentProvider,
        appUpgradeDetectorProvider,
        startUptimeMsProvider,
        deviceSerialNumberProvider,
        posBuildProvider,
        playServicesVersionsProvider);
  }

  /**
   * Lets callers build a logger from values they have already resolved, with the two hierarchy
   * providers still passed unresolved.
   */
  public static CrashReportingLogger newInstance(
      Resources resources,
      CrashReporter reporter,
      Provider<String> mortarScopeHierarchyProvider,
      Provider<String> viewHierarchyProvider,
      FeatureFlagsForLogs featureFlagsForLogs,
      Device device,
      Application application,
      String installationId,
      String userAgent,
      AppUpgradeDetector appUpgradeDetector,
      long startUptimeMs,
      String deviceSerialNumber,
      PosBuild posBuild,
      PlayServicesVersions playServicesVersions) {
    return new CrashReportingLogger(
        resources,
        reporter,
        mortarScopeHierarchyProvider,
        viewHierarchyProvider,
        featureFlagsForLogs,
        device,
        application,
        installationId,
        userAgent,
        appUpgradeDetector,
        startUptimeMs,
        deviceSerialNumber,
        posBuild,
        playServicesVersions);
  }
}
