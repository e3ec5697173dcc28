package com.squareup.jailkeeper;

import dagger.multibindings.Multibinds;

import java.util.Set;

/** Declares the set of {@link JailKeeperService}s, which may stay empty. */
@dagger.Module
public abstract class JailKeeperServicesModule {
  @Multibinds abstract Set<JailKeeperService> jailKeeperServices();
}
