/*
 * Supplies NoNotificationsModule's AutoVoidNotifier, whose three methods do nothing: create()
 * returns one holder-held instance, and the static method guards against null.
 */
package com.squareup.notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls NoNotificationsModule.provideNoAutoVoidNotifier on every get(); scoping, if any, belongs to the component.
 */
public final class NoNotificationsModule_ProvideNoAutoVoidNotifierFactory implements Factory<AutoVoidNotifier> {
  @Override
  public AutoVoidNotifier get() {
    return provideNoAutoVoidNotifier();
  }

  public static NoNotificationsModule_ProvideNoAutoVoidNotifierFactory create() {
    // The factory holds no state, so one instance from the lazy holder serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static AutoVoidNotifier provideNoAutoVoidNotifier() {
    // A null from the module fails here rather than later where it is injected.
    return Preconditions.checkNotNull(NoNotificationsModule.provideNoAutoVoidNotifier(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoNotificationsModule_ProvideNoAutoVoidNotifierFactory INSTANCE = new NoNotificationsModule_ProvideNoAutoVoidNotifierFactory();
  }
}
