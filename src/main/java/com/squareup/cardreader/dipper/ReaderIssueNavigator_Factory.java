/*
 * Builds ReaderIssueNavigator for Dagger from three providers kept since construction. On each
 * get(), the warning screen display and container providers are asked for their values at once.
 * The flow provider is only wrapped, so no Flow is fetched until the navigator handles its first
 * ShowWarningScreen request.
 */
package com.squareup.cardreader.dipper;

import com.squareup.ui.NfcProcessor;
import com.squareup.ui.main.PosContainer;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/** Dagger factory for ReaderIssueNavigator; every get() builds a new instance. */
public final class ReaderIssueNavigator_Factory implements Factory<ReaderIssueNavigator> {
  private final Provider<Flow> flowProvider;
  private final Provider<NfcProcessor.DisplaysWarningScreen> displaysWarningScreenProvider;
  private final Provider<PosContainer> posContainerProvider;

  public ReaderIssueNavigator_Factory(Provider<Flow> flowProvider,
      Provider<NfcProcessor.DisplaysWarningScreen> displaysWarningScreenProvider,
      Provider<PosContainer> posContainerProvider) {
    this.flowProvider = flowProvider;
    this.displaysWarningScreenProvider = displaysWarningScreenProvider;
    this.posContainerProvider = posContainerProvider;
  }

  @Override
  public ReaderIssueNavigator get() {
    // DoubleCheck.lazy returns a Lazy that calls flowProvider on its first get() and returns that
    // same Flow on every later get(). Each navigator receives its own Lazy.
    return newInstance(DoubleCheck.lazy(flowProvider), displaysWarningScreenProvider.get(),
        posContainerProvider.get());
  }

  public static ReaderIssueNavigator_Factory create(Provider<Flow> flowProvider,
      Provider<NfcProcessor.DisplaysWarningScreen> displaysWarningScreenProvider,
      Provider<PosContainer> posContainerProvider) {
    return new ReaderIssueNavigator_Factory(flowProvider, displaysWarningScreenProvider,
        posContainerProvider);
  }

  public static ReaderIssueNavigator newInstance(Lazy<Flow> flow,
      NfcProcessor.DisplaysWarningScreen displaysWarningScreen, PosContainer posContainer) {
    return new ReaderIssueNavigator(flow, displaysWarningScreen, posContainer);
  }
}
