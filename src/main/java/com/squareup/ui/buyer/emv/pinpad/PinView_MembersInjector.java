/*
 * Dagger members injector for PinView: injectMembers takes one PinPresenter and one Device from
 * its providers and writes them into the view's fields. The presenter is set first, then the
 * device.
 */
package com.squareup.ui.buyer.emv.pinpad;

import com.squareup.util.Device;
import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a PinView straight from its provider. */
public final class PinView_MembersInjector implements MembersInjector<PinView> {
  private final Provider<PinPresenter> presenterProvider;
  private final Provider<Device> deviceProvider;

  public PinView_MembersInjector(Provider<PinPresenter> presenterProvider, Provider<Device> deviceProvider) {
    this.presenterProvider = presenterProvider;
    this.deviceProvider = deviceProvider;
  }

  /**
   * This does the same as the constructor; it is the static entry point the component can use.
   */
  public static MembersInjector<PinView> create(Provider<PinPresenter> presenterProvider, Provider<Device> deviceProvider) {
    return new PinView_MembersInjector(presenterProvider, deviceProvider);
  }

  @Override
  public void injectMembers(PinView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectDevice(instance, deviceProvider.get());
  }

  /**
   * The static setters let a component fill a PinView it already holds without building an
   * injector. They write the package-visible field directly, with no null check.
   */
  public static void injectPresenter(PinView instance, PinPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDevice(PinView instance, Device device) {
    instance.device = device;
  }
}
