/*
 * Fills the resultFragmentManager field of a ResultFragment, the field that
 * ResultFragment.onCreate uses right after its component's inject call. injectMembers reads the
 * provider on each call and passes the value to the static injectResultFragmentManager, which
 * writes the field directly. Until that write, reading the lateinit field throws.
 */
package com.squareup.sdk.reader.core;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultFragment_MembersInjector implements MembersInjector<ResultFragment> {
  private final Provider<ResultFragmentManager> resultFragmentManagerProvider;

  public ResultFragment_MembersInjector(
      Provider<ResultFragmentManager> resultFragmentManagerProvider) {
    this.resultFragmentManagerProvider = resultFragmentManagerProvider;
  }

  public static MembersInjector<ResultFragment> create(
      Provider<ResultFragmentManager> resultFragmentManagerProvider) {
    return new ResultFragment_MembersInjector(resultFragmentManagerProvider);
  }

  @Override
  public void injectMembers(ResultFragment instance) {
    injectResultFragmentManager(instance, resultFragmentManagerProvider.get());
  }

  public static void injectResultFragmentManager(ResultFragment instance,
      ResultFragmentManager resultFragmentManager) {
    instance.resultFragmentManager = resultFragmentManager;
  }
}
