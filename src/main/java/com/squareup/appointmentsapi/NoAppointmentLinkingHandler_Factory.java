/*
 * Builds NoAppointmentLinkingHandler instances for injection; it needs no dependencies.
 */
package com.squareup.appointmentsapi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoAppointmentLinkingHandler_Factory implements Factory<NoAppointmentLinkingHandler> {
  public NoAppointmentLinkingHandler_Factory() {
  }

  @Override
  public NoAppointmentLinkingHandler get() {
    return newInstance();
  }

  public static NoAppointmentLinkingHandler_Factory create() {
    return new NoAppointmentLinkingHandler_Factory();
  }

  /**
   * Constructs a new handler on every call, so get() never hands out a shared instance.
   */
  public static NoAppointmentLinkingHandler newInstance() {
    return new NoAppointmentLinkingHandler();
  }
}
