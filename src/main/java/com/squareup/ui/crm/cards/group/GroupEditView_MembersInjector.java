/*
 * Fills the presenter field of a GroupEditView. Each injectMembers call takes a presenter from the
 * provider and assigns it through injectPresenter.
 */
package com.squareup.ui.crm.cards.group;


import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class GroupEditView_MembersInjector implements MembersInjector<GroupEditView> {
  private final Provider<GroupEditPresenter> presenterProvider;

  public GroupEditView_MembersInjector(Provider<GroupEditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GroupEditView> create(Provider<GroupEditPresenter> presenterProvider) {
    return new GroupEditView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GroupEditView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The parameter is typed Object and cast here, so a value of any other type fails with a
   * ClassCastException.
   */
  public static void injectPresenter(GroupEditView instance, Object presenter) {
    instance.presenter = (GroupEditPresenter) presenter;
  }
}
