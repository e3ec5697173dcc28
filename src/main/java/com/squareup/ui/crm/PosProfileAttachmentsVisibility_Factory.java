package com.squareup.ui.crm;

import dagger.internal.Factory;

/**
 * Dagger factory that keeps one instance of itself and builds a new PosProfileAttachmentsVisibility on every get() call.
 */
public final class PosProfileAttachmentsVisibility_Factory implements Factory<PosProfileAttachmentsVisibility> {
  @Override
  public PosProfileAttachmentsVisibility get() {
    return newInstance();
  }

  public static PosProfileAttachmentsVisibility_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PosProfileAttachmentsVisibility newInstance() {
    return new PosProfileAttachmentsVisibility();
  }

  private static final class InstanceHolder {
    private static final PosProfileAttachmentsVisibility_Factory INSTANCE = new PosProfileAttachmentsVisibility_Factory();
  }
}
