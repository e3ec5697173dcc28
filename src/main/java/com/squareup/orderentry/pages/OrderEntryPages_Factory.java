/*
 * Builds OrderEntryPages for dependency injection from twelve providers. Each get() resolves
 * eleven of them at call time and hands the values to newInstance, which calls the injected
 * constructor. That constructor turns SharedPreferences into the last-home-page setting. The Cogs
 * provider is passed through without being called, so OrderEntryPages only fetches Cogs when
 * loadAndPost runs a catalog query. The factory keeps no instance, so each get() yields a new
 * OrderEntryPages with its own page subjects.
 */
package com.squareup.orderentry.pages;

import android.content.SharedPreferences;

import com.squareup.BundleKey;
import com.squareup.analytics.Analytics;
import com.squareup.cogs.Cogs;
import com.squareup.librarylist.LibraryListStateManager;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.EmployeeManagementModeDecider;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderEntryPages_Factory implements Factory<OrderEntryPages> {
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;
  /**
   * Kept as a Provider and never called here. OrderEntryPages calls get() on it inside
   * loadAndPost, and only on tablets with preloading on.
   */
  private final Provider<Cogs> cogsProvider;
  private final Provider<Device> deviceProvider;
  private final Provider<LibraryListStateManager> libraryStateProvider;
  private final Provider<OrderEntryPageList.Factory> pageListFactoryProvider;
  private final Provider<BundleKey<OrderEntryPages.PageListCache>> pageListCacheKeyProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<EmployeeManagement> employeeManagementProvider;
  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;
  private final Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<ShouldPreLoadOrderEntryPages> shouldPreLoadOrderEntryPagesProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is built until get() runs.
   */
  public OrderEntryPages_Factory(
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Cogs> cogsProvider,
      Provider<Device> deviceProvider,
      Provider<LibraryListStateManager> libraryStateProvider,
      Provider<OrderEntryPageList.Factory> pageListFactoryProvider,
      Provider<BundleKey<OrderEntryPages.PageListCache>> pageListCacheKeyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ShouldPreLoadOrderEntryPages> shouldPreLoadOrderEntryPagesProvider) {
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.cogsProvider = cogsProvider;
    this.deviceProvider = deviceProvider;
    this.libraryStateProvider = libraryStateProvider;
    this.pageListFactoryProvider = pageListFactoryProvider;
    this.pageListCacheKeyProvider = pageListCacheKeyProvider;
    this.preferencesProvider = preferencesProvider;
    this.employeeManagementProvider = employeeManagementProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.employeeManagementModeDeciderProvider = employeeManagementModeDeciderProvider;
    this.analyticsProvider = analyticsProvider;
    this.shouldPreLoadOrderEntryPagesProvider = shouldPreLoadOrderEntryPagesProvider;
  }

  @Override
  public OrderEntryPages get() {
    // Arguments follow the injected constructor's order. SharedPreferences is passed raw, and the
    // constructor wraps it into the last-home-page setting.
    return newInstance(
        accountStatusSettingsProvider.get(),
        cogsProvider,
        deviceProvider.get(),
        libraryStateProvider.get(),
        pageListFactoryProvider.get(),
        pageListCacheKeyProvider.get(),
        preferencesProvider.get(),
        employeeManagementProvider.get(),
        passcodeEmployeeManagementProvider.get(),
        employeeManagementModeDeciderProvider.get(),
        analyticsProvider.get(),
        shouldPreLoadOrderEntryPagesProvider.get());
  }

  /**
   * A static entry point that only wraps the providers. It is equal to calling the constructor
   * directly.
   */
  public static OrderEntryPages_Factory create(
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Cogs> cogsProvider,
      Provider<Device> deviceProvider,
      Provider<LibraryListStateManager> libraryStateProvider,
      Provider<OrderEntryPageList.Factory> pageListFactoryProvider,
      Provider<BundleKey<OrderEntryPages.PageListCache>> pageListCacheKeyProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<EmployeeManagement> employeeManagementProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<EmployeeManagementModeDecider> employeeManagementModeDeciderProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ShouldPreLoadOrderEntryPages> shouldPreLoadOrderEntryPagesProvider) {
    return new OrderEntryPages_Factory(
        accountStatusSettingsProvider,
        cogsProvider,
        deviceProvider,
        libraryStateProvider,
        pageListFactoryProvider,
        pageListCacheKeyProvider,
        preferencesProvider,
        employeeManagementProvider,
        passcodeEmployeeManagementProvider,
        employeeManagementModeDeciderProvider,
        analyticsProvider,
        shouldPreLoadOrderEntryPagesProvider);
  }

  /**
   * pageListFactory is typed as Object and cast below, so passing anything other than an
   * OrderEntryPageList.Factory fails with ClassCastException at this call.
   */
  public static OrderEntryPages newInstance(
      AccountStatusSettings settings,
      Provider<Cogs> cogsProvider,
      Device device,
      LibraryListStateManager libraryState,
      Object pageListFactory,
      BundleKey<OrderEntryPages.PageListCache> pageListCacheKey,
      SharedPreferences preferences,
      EmployeeManagement employeeManagement,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      EmployeeManagementModeDecider employeeManagementModeDecider,
      Analytics analytics,
      ShouldPreLoadOrderEntryPages shouldPreLoadOrderEntryPages) {
    // Construction has side effects. If no last home page is stored, it writes the default page
    // for this device, and every later current-page change is written back to that preference.
    return new OrderEntryPages(
        settings,
        cogsProvider,
        device,
        libraryState,
        (OrderEntryPageList.Factory) pageListFactory,
        pageListCacheKey,
        preferences,
        employeeManagement,
        passcodeEmployeeManagement,
        employeeManagementModeDecider,
        analytics,
        shouldPreLoadOrderEntryPages);
  }
}
