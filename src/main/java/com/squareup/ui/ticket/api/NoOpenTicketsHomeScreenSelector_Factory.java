/*
 * Dagger factory for a selector with no dependencies: create returns one shared factory, and get
 * builds a new selector on every call.
 */
package com.squareup.ui.ticket.api;

import dagger.internal.Factory;

public final class NoOpenTicketsHomeScreenSelector_Factory implements Factory<NoOpenTicketsHomeScreenSelector> {
  @Override
  public NoOpenTicketsHomeScreenSelector get() {
    return newInstance();
  }

  public static NoOpenTicketsHomeScreenSelector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpenTicketsHomeScreenSelector newInstance() {
    return new NoOpenTicketsHomeScreenSelector();
  }

  /**
   * The shared factory is only created when create is first called.
   */
  private static final class InstanceHolder {
    private static final NoOpenTicketsHomeScreenSelector_Factory INSTANCE = new NoOpenTicketsHomeScreenSelector_Factory();
  }
}
