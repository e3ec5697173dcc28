/*
 * Supplies ReaderIssueScreenRequestSink to Dagger, giving it a ReaderIssueNavigator taken from the
 * stored provider at each get(). create() only wraps the provider, so no navigator is requested
 * until get() runs.
 */
package com.squareup.cardreader.dipper;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for ReaderIssueScreenRequestSink; every get() builds a new instance. */
public final class ReaderIssueScreenRequestSink_Factory
    implements Factory<ReaderIssueScreenRequestSink> {
  private final Provider<ReaderIssueNavigator> navigatorProvider;

  public ReaderIssueScreenRequestSink_Factory(Provider<ReaderIssueNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ReaderIssueScreenRequestSink get() {
    return newInstance(navigatorProvider.get());
  }

  public static ReaderIssueScreenRequestSink_Factory create(
      Provider<ReaderIssueNavigator> navigatorProvider) {
    return new ReaderIssueScreenRequestSink_Factory(navigatorProvider);
  }

  public static ReaderIssueScreenRequestSink newInstance(ReaderIssueNavigator navigator) {
    return new ReaderIssueScreenRequestSink(navigator);
  }
}
