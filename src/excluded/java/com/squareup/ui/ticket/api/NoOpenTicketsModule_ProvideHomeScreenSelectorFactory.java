/*
 * Supplies Dagger with the HomeScreenSelector from NoOpenTicketsModule. Both get() and the static
 * provideHomeScreenSelector() call the module's no-argument provider method, and
 * Preconditions.checkNotNull turns a null result into an exception with the non-@Nullable message.
 */
package com.squareup.ui.ticket.api;

import com.squareup.ui.main.HomeScreenSelector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NoOpenTicketsModule_ProvideHomeScreenSelectorFactory implements Factory<HomeScreenSelector> {
  // One shared instance serves every create() call, since the factory holds no dependencies and
  // keeps no state.
  private static final NoOpenTicketsModule_ProvideHomeScreenSelectorFactory INSTANCE = new NoOpenTicketsModule_ProvideHomeScreenSelectorFactory();

  @Override
  public HomeScreenSelector get() {
    return provideHomeScreenSelector();
  }

  public static NoOpenTicketsModule_ProvideHomeScreenSelectorFactory create() {
    return INSTANCE;
  }

  public static HomeScreenSelector provideHomeScreenSelector() {
    return Preconditions.checkNotNull(NoOpenTicketsModule.provideHomeScreenSelector(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
