/*
 * Dagger factory for ReaderSdkRedirectPipelineDecorator, which takes no arguments. create() shares
 * one factory, and each get() builds a new decorator.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

public final class ReaderSdkRedirectPipelineDecorator_Factory implements Factory<ReaderSdkRedirectPipelineDecorator> {
  @Override
  public ReaderSdkRedirectPipelineDecorator get() {
    return newInstance();
  }

  public static ReaderSdkRedirectPipelineDecorator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReaderSdkRedirectPipelineDecorator newInstance() {
    return new ReaderSdkRedirectPipelineDecorator();
  }

  private static final class InstanceHolder {
    private static final ReaderSdkRedirectPipelineDecorator_Factory INSTANCE = new ReaderSdkRedirectPipelineDecorator_Factory();
  }
}
