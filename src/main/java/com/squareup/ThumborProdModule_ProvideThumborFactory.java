/*
 * Supplies the Thumbor client from ThumborProdModule.provideThumbor, which reads the thumbor host
 * system property and falls back to a local default. The factory needs no inputs, so create always
 * returns the one instance held in InstanceHolder.
 */
package com.squareup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import shadow.com.squareup.pollexor.Thumbor;

public final class ThumborProdModule_ProvideThumborFactory implements Factory<Thumbor> {
  @Override
  public Thumbor get() {
    return provideThumbor();
  }

  public static ThumborProdModule_ProvideThumborFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Thumbor provideThumbor() {
    return Preconditions.checkNotNull(ThumborProdModule.provideThumbor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ThumborProdModule_ProvideThumborFactory INSTANCE = new ThumborProdModule_ProvideThumborFactory();
  }
}
