/*
 * Hands the dependency graph the bin id provider from ReaderSdkUserAgentModule. The factory holds
 * no state, so one shared instance serves every caller, and each get() asks the module again for a
 * provider.
 */
package com.squareup.sdk.reader.http;

import com.squareup.http.useragent.ReaderSdkBucketBinIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkUserAgentModule_ProvideReaderSdkBuckerBinIdFactory
    implements Factory<ReaderSdkBucketBinIdProvider> {
  @Override
  public ReaderSdkBucketBinIdProvider get() {
    return provideReaderSdkBuckerBinId();
  }

  /**
   * The JVM builds InstanceHolder, and with it the single factory, the first time create runs.
   */
  public static ReaderSdkUserAgentModule_ProvideReaderSdkBuckerBinIdFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReaderSdkBucketBinIdProvider provideReaderSdkBuckerBinId() {
    // The Kotlin module builds a new anonymous provider on each call, so every get() returns a
    // distinct object. A null from the module would raise a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(ReaderSdkUserAgentModule.INSTANCE.provideReaderSdkBuckerBinId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkUserAgentModule_ProvideReaderSdkBuckerBinIdFactory INSTANCE = new ReaderSdkUserAgentModule_ProvideReaderSdkBuckerBinIdFactory();
  }
}
