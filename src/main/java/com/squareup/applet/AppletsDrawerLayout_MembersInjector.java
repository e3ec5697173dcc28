/*
 * Dagger members injector for AppletsDrawerLayout. injectMembers takes a presenter from the
 * provider on each call and passes it to the static helper, which writes the package-visible field
 * directly. That direct write is why the field cannot be private.
 */
package com.squareup.applet;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppletsDrawerLayout_MembersInjector implements MembersInjector<AppletsDrawerLayout> {
  private final Provider<AppletsDrawerPresenter> appletsDrawerPresenterProvider;

  public AppletsDrawerLayout_MembersInjector(Provider<AppletsDrawerPresenter> appletsDrawerPresenterProvider) {
    this.appletsDrawerPresenterProvider = appletsDrawerPresenterProvider;
  }

  public static MembersInjector<AppletsDrawerLayout> create(Provider<AppletsDrawerPresenter> appletsDrawerPresenterProvider) {
    return new AppletsDrawerLayout_MembersInjector(appletsDrawerPresenterProvider);
  }

 @Override
 public void injectMembers(AppletsDrawerLayout instance) {
   injectAppletsDrawerPresenter(instance, appletsDrawerPresenterProvider.get());
 }

 public static void injectAppletsDrawerPresenter(AppletsDrawerLayout instance, AppletsDrawerPresenter appletsDrawerPresenter) {
   instance.appletsDrawerPresenter = appletsDrawerPresenter;
 }
}
