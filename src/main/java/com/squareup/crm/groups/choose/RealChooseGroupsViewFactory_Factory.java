/*
 * Dagger Factory for RealChooseGroupsViewFactory, which depends on the internal choose-groups view
 * factory and an EditGroupViewFactory. get() pulls one value from each Provider and passes both to
 * newInstance in constructor order, and create() simply wraps the two providers without resolving
 * them.
 */
package com.squareup.crm.groups.choose;

import com.squareup.crm.groups.edit.EditGroupViewFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealChooseGroupsViewFactory_Factory implements Factory<RealChooseGroupsViewFactory> {
  private final Provider<ChooseGroupsInternalViewFactory> internalViewFactoryProvider;
  private final Provider<EditGroupViewFactory> editGroupViewFactoryProvider;

  public RealChooseGroupsViewFactory_Factory(
      Provider<ChooseGroupsInternalViewFactory> internalViewFactoryProvider,
      Provider<EditGroupViewFactory> editGroupViewFactoryProvider) {
    this.internalViewFactoryProvider = internalViewFactoryProvider;
    this.editGroupViewFactoryProvider = editGroupViewFactoryProvider;
  }

  @Override
  public RealChooseGroupsViewFactory get() {
    // The internal view factory provider is resolved before the edit-group one, and both providers
    // are asked again on every call, so repeated calls may receive different collaborators.
    return newInstance(internalViewFactoryProvider.get(), editGroupViewFactoryProvider.get());
  }

  public static RealChooseGroupsViewFactory_Factory create(
      Provider<ChooseGroupsInternalViewFactory> internalViewFactoryProvider,
      Provider<EditGroupViewFactory> editGroupViewFactoryProvider) {
    return new RealChooseGroupsViewFactory_Factory(internalViewFactoryProvider, editGroupViewFactoryProvider);
  }

  /**
   * Argument order must match the RealChooseGroupsViewFactory constructor: the internal factory
   * first, then the edit-group factory.
   */
  public static RealChooseGroupsViewFactory newInstance(
      ChooseGroupsInternalViewFactory internalViewFactory,
      EditGroupViewFactory editGroupViewFactory) {
    return new RealChooseGroupsViewFactory(internalViewFactory, editGroupViewFactory);
  }
}
