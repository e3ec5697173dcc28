/*
 * Lets the injector build the configuration: get makes a new instance on every call, while create
 * returns one factory shared by all callers.
 */
package com.squareup.crm.viewcustomerconfiguration.api;

import dagger.internal.Factory;

public final class DefaultViewCustomerConfiguration_Factory implements Factory<DefaultViewCustomerConfiguration> {
  @Override
  public DefaultViewCustomerConfiguration get() {
    return newInstance();
  }

  public static DefaultViewCustomerConfiguration_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultViewCustomerConfiguration newInstance() {
    return new DefaultViewCustomerConfiguration();
  }

  private static final class InstanceHolder {
    /**
     * The JVM creates this on the first call to create.
     */
    private static final DefaultViewCustomerConfiguration_Factory INSTANCE = new DefaultViewCustomerConfiguration_Factory();
  }
}
