/*
 * Supplies the no-op AutoCaptureNotifier from NoNotificationsModule: create() hands out one shared
 * factory, and the static provider method rejects a null result.
 */
package com.squareup.notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls NoNotificationsModule.provideAutoCaptureNotifier on every get(); scoping, if any, belongs to the component.
 */
public final class NoNotificationsModule_ProvideAutoCaptureNotifierFactory implements Factory<AutoCaptureNotifier> {
  @Override
  public AutoCaptureNotifier get() {
    return provideAutoCaptureNotifier();
  }

  public static NoNotificationsModule_ProvideAutoCaptureNotifierFactory create() {
    // InstanceHolder is loaded on first use, so this stateless factory is built once, lazily.
    return InstanceHolder.INSTANCE;
  }

  public static AutoCaptureNotifier provideAutoCaptureNotifier() {
    // checkNotNull throws with this message if the module method returns null.
    return Preconditions.checkNotNull(NoNotificationsModule.provideAutoCaptureNotifier(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoNotificationsModule_ProvideAutoCaptureNotifierFactory INSTANCE = new NoNotificationsModule_ProvideAutoCaptureNotifierFactory();
  }
}
