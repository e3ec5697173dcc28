/*
 * Dagger factory that builds a new FileThreadHolder with its no-argument constructor on every
 * get(). create() returns one shared factory from the nested holder class, since the factory
 * itself has no state.
 */
package com.squareup.thread;

import dagger.internal.Factory;

public final class FileThreadHolder_Factory implements Factory<FileThreadHolder> {
  @Override
  public FileThreadHolder get() {
    return newInstance();
  }

  public static FileThreadHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileThreadHolder newInstance() {
    // No caching here; any single-instance behaviour has to come from scoping where this factory
    // is used.
    return new FileThreadHolder();
  }

  private static final class InstanceHolder {
    private static final FileThreadHolder_Factory INSTANCE = new FileThreadHolder_Factory();
  }
}
