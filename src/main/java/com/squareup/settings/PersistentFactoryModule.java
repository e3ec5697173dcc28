package com.squareup.settings;

import com.squareup.persistent.DefaultPersistentFactory;
import com.squareup.persistent.PersistentFactory;

import dagger.Binds;

/** The files the app keeps its state in are made by the default factory (JSON on the file thread). */
@dagger.Module
public abstract class PersistentFactoryModule {
  @Binds abstract PersistentFactory bindPersistentFactory(DefaultPersistentFactory factory);
}
