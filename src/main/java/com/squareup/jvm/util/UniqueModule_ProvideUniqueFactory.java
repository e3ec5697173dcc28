/*
 * Provides UniqueModule's Unique to Dagger. A single factory instance is created lazily through
 * InstanceHolder and shared by every create() call.
 */
package com.squareup.jvm.util;

import com.squareup.util.Unique;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UniqueModule_ProvideUniqueFactory implements Factory<Unique> {
  @Override
  public Unique get() {
    return provideUnique();
  }

  public static UniqueModule_ProvideUniqueFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Unique provideUnique() {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(UniqueModule.INSTANCE.provideUnique(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final UniqueModule_ProvideUniqueFactory INSTANCE = new UniqueModule_ProvideUniqueFactory();
  }
}
