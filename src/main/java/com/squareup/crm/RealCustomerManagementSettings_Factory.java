/*
 * Builds RealCustomerManagementSettings for the Dagger graph from eight providers. These are the
 * API transaction state, the device, Features, four checkout and card setting objects, and a boxed
 * Boolean flag. get() resolves all eight providers on each call and forwards them to
 * newInstance(). newInstance() takes the four setting objects typed as Object and casts each one
 * back to its concrete class before calling the constructor. create() only wraps the providers,
 * and no instance is cached.
 */
package com.squareup.crm;

import com.squareup.api.ApiTransactionState;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class RealCustomerManagementSettings_Factory
    implements Factory<RealCustomerManagementSettings> {
  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<CustomerManagementBeforeCheckoutSetting> beforeCheckoutSettingProvider;

  private final Provider<CustomerManagementAfterCheckoutSetting> afterCheckoutSettingProvider;

  private final Provider<CustomerManagementUseCardOnFileSetting> useCardOnFileSettingProvider;

  private final Provider<CustomerManagementSaveCardPostTransactionSetting> saveCardPostTransactionSettingProvider;

  /**
   * This provider yields a boxed Boolean that is unboxed into newInstance's boolean parameter. If
   * it yields null, the unboxing throws a NullPointerException.
   */
  private final Provider<Boolean> ENABLE_SERVER_APPOINTMENTS_IN_REGISTERProvider;

  public RealCustomerManagementSettings_Factory(
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Device> deviceProvider,
      Provider<Features> featuresProvider,
      Provider<CustomerManagementBeforeCheckoutSetting> beforeCheckoutSettingProvider,
      Provider<CustomerManagementAfterCheckoutSetting> afterCheckoutSettingProvider,
      Provider<CustomerManagementUseCardOnFileSetting> useCardOnFileSettingProvider,
      Provider<CustomerManagementSaveCardPostTransactionSetting> saveCardPostTransactionSettingProvider,
      Provider<Boolean> ENABLE_SERVER_APPOINTMENTS_IN_REGISTERProvider) {
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.deviceProvider = deviceProvider;
    this.featuresProvider = featuresProvider;
    this.beforeCheckoutSettingProvider = beforeCheckoutSettingProvider;
    this.afterCheckoutSettingProvider = afterCheckoutSettingProvider;
    this.useCardOnFileSettingProvider = useCardOnFileSettingProvider;
    this.saveCardPostTransactionSettingProvider = saveCardPostTransactionSettingProvider;
    this.ENABLE_SERVER_APPOINTMENTS_IN_REGISTERProvider = ENABLE_SERVER_APPOINTMENTS_IN_REGISTERProvider;
  }

  @Override
  public RealCustomerManagementSettings get() {
    // Every provider is resolved again on each call, in declaration order. The four setting values
    // reach newInstance as Object.
    return newInstance(
        apiTransactionStateProvider.get(), deviceProvider.get(), featuresProvider.get(), beforeCheckoutSettingProvider.get(), afterCheckoutSettingProvider.get(), useCardOnFileSettingProvider.get(), saveCardPostTransactionSettingProvider.get(), ENABLE_SERVER_APPOINTMENTS_IN_REGISTERProvider.get());
  }

  public static RealCustomerManagementSettings_Factory create(
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Device> deviceProvider,
      Provider<Features> featuresProvider,
      Provider<CustomerManagementBeforeCheckoutSetting> beforeCheckoutSettingProvider,
      Provider<CustomerManagementAfterCheckoutSetting> afterCheckoutSettingProvider,
      Provider<CustomerManagementUseCardOnFileSetting> useCardOnFileSettingProvider,
      Provider<CustomerManagementSaveCardPostTransactionSetting> saveCardPostTransactionSettingProvider,
      Provider<Boolean> ENABLE_SERVER_APPOINTMENTS_IN_REGISTERProvider) {
    // Stores the providers without resolving any of them. Nothing is resolved until get() runs.
    return new RealCustomerManagementSettings_Factory(
        apiTransactionStateProvider, deviceProvider, featuresProvider, beforeCheckoutSettingProvider, afterCheckoutSettingProvider, useCardOnFileSettingProvider, saveCardPostTransactionSettingProvider, ENABLE_SERVER_APPOINTMENTS_IN_REGISTERProvider);
  }

  /**
   * The four setting parameters are typed Object, so any value compiles here. Only the casts below
   * enforce the real types.
   */
  public static RealCustomerManagementSettings newInstance(ApiTransactionState apiTransactionState,
      Device device, Features features, Object beforeCheckoutSetting,
      Object afterCheckoutSetting,
      Object useCardOnFileSetting,
      Object saveCardPostTransactionSetting,
      boolean ENABLE_SERVER_APPOINTMENTS_IN_REGISTER) {
    // Each cast throws ClassCastException if a setting argument is not of the expected class. The
    // boolean is passed through as given.
    return new RealCustomerManagementSettings(
        apiTransactionState, device, features, (CustomerManagementBeforeCheckoutSetting) beforeCheckoutSetting, (CustomerManagementAfterCheckoutSetting) afterCheckoutSetting, (CustomerManagementUseCardOnFileSetting) useCardOnFileSetting, (CustomerManagementSaveCardPostTransactionSetting) saveCardPostTransactionSetting, ENABLE_SERVER_APPOINTMENTS_IN_REGISTER);
  }
}
