package com.squareup;

import android.text.method.DigitsKeyListener;
import com.squareup.android.util.ClockModule_ProvideClockFactory;
import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.card.ExpirationHelper;
import com.squareup.crm.RealCustomerManagementSettings_Factory;
import com.squareup.crm.RealRolodexGroupLoader;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.crm.groups.choose.ChooseGroupsInternalViewFactory;
import com.squareup.crm.groups.choose.ChooseGroupsLayoutRunner;
import com.squareup.crm.groups.choose.RealChooseGroupsViewFactory;
import com.squareup.crm.groups.choose.RealChooseGroupsWorkflow;
import com.squareup.crm.groups.edit.RealEditGroupViewFactory;
import com.squareup.crm.groups.edit.RealEditGroupWorkflow;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.payment.Transaction;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.recycler.RecyclerFactory;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.text.Formatter;
import com.squareup.text.SelectableTextScrubber;
import com.squareup.thread.CoroutineDispatcherModule_ProvideComputationDispatcherFactory;
import com.squareup.thread.CoroutineDispatcherModule_ProvideMainDispatcherFactory;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.crm.edit.EditCustomerCompoundViewFactory;
import com.squareup.ui.crm.edit.EditCustomerLayoutRunner;
import com.squareup.ui.crm.edit.EditCustomerViewFactory;
import com.squareup.ui.crm.edit.EditCustomerWorkflow;
import com.squareup.ui.crm.edit.RealEditCustomerRootWorkflow;
import com.squareup.ui.crm.edit.RealEditCustomerWorkflowRunner;
import com.squareup.ui.crm.edit.enums.EditCustomerEnumLayoutRunner;
import com.squareup.ui.crm.edit.enums.EditCustomerEnumWorkflow;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.util.Res;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;
import com.squareup.wavpool.swipe.SwipeBus;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import java.util.Locale;

import javax.inject.Provider;

/*
 * Wires up the release reader SDK's dependency graph: the shared providers and
 * the nested logged-in and main-activity components, along with the factory and
 * workflow builders used by the customer management and group editing screens.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<CountryCode> provideCountryCodeProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<SwipeBus> swipeBusProvider;

  /**
   * Nested inside the app component so it can read the app-level providers through
   * DaggerReaderSdkReleaseAppComponent.this; one instance exists per logged-in session.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

    private Provider customerManagementAfterCheckoutSettingProvider;

    private Provider customerManagementBeforeCheckoutSettingProvider;

    private Provider customerManagementSaveCardPostTransactionSettingProvider;

    private Provider customerManagementUseCardOnFileSettingProvider;

    private Provider<DigitsKeyListener> provideMoneyDigitsKeyListenerProvider;

    private Provider<SelectableTextScrubber> provideMoneyScrubberProvider;

    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private Provider<Transaction> transactionProvider;

    /**
     * Inner class of the logged-in component, so it reaches both session-scoped and app-scoped
     * providers through the qualified this references.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<ApiTransactionState> apiTransactionStateProvider;

      private Provider<ActivityVisibilityPresenter> provideActivityVisibilityPresenterProvider;

      private Provider<RealRolodexGroupLoader> realRolodexGroupLoaderProvider;

      private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

      private MoneyLocaleHelper getMoneyLocaleHelper() {
        // Passes the scrubber and key-listener providers unresolved, so MoneyLocaleHelper chooses
        // when to get them, while the currency code is read once, at construction.
        return new MoneyLocaleHelper(ReaderSdkReleaseLoggedInComponentImpl.this.provideMoneyScrubberProvider, ReaderSdkReleaseLoggedInComponentImpl.this.provideMoneyDigitsKeyListenerProvider, ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode());
      }

      private PerUnitFormatter getPerUnitFormatter() {
        // The money formatter is resolved now but the locale is handed over as a provider, so a
        // locale change after construction can still be seen through it.
        return new PerUnitFormatter(DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider);
      }

      private Object getRealCustomerManagementSettings() {
        // Every setting provider is resolved on each call, and the argument order must match the
        // factory's parameter order; swapping two settings of the same type would still compile.
        return RealCustomerManagementSettings_Factory.newInstance(apiTransactionStateProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getRealDevice(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), ReaderSdkReleaseLoggedInComponentImpl.this.customerManagementBeforeCheckoutSettingProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.customerManagementAfterCheckoutSettingProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.customerManagementUseCardOnFileSettingProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.customerManagementSaveCardPostTransactionSettingProvider.get(), ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.provideisReaderSdk());
      }

      private ExpirationHelper getExpirationHelper() {
        // A fresh ExpirationHelper is made on each call, reading the clock from the clock module.
        return new ExpirationHelper(ClockModule_ProvideClockFactory.provideClock());
      }

      private RecyclerFactory getRecyclerFactory() {
        // Every call makes a new RecyclerFactory, so the layout runner factories below never share
        // one instance.
        return new RecyclerFactory(CoroutineDispatcherModule_ProvideMainDispatcherFactory.provideMainDispatcher(), CoroutineDispatcherModule_ProvideComputationDispatcherFactory.provideComputationDispatcher());
      }

      private EditCustomerLayoutRunner.Factory getEditCustomerLayoutRunnerFactory() {
        return new EditCustomerLayoutRunner.Factory(getRecyclerFactory());
      }

      private EditCustomerEnumLayoutRunner.Factory getEditCustomerEnumLayoutRunnerFactory() {
        return new EditCustomerEnumLayoutRunner.Factory(getRecyclerFactory());
      }

      private EditCustomerViewFactory getEditCustomerViewFactory() {
        return new EditCustomerViewFactory(getEditCustomerLayoutRunnerFactory(), getEditCustomerEnumLayoutRunnerFactory());
      }

      private ChooseGroupsLayoutRunner.Factory getChooseGroupsLayoutRunnerFactory() {
        return new ChooseGroupsLayoutRunner.Factory(getRecyclerFactory());
      }

      private ChooseGroupsInternalViewFactory getChooseGroupsInternalViewFactory() {
        return new ChooseGroupsInternalViewFactory(getChooseGroupsLayoutRunnerFactory());
      }

      private RealChooseGroupsViewFactory getRealChooseGroupsViewFactory() {
        // RealEditGroupViewFactory needs no dependencies, so it is built inline rather than
        // through a provider.
        return new RealChooseGroupsViewFactory(getChooseGroupsInternalViewFactory(), new RealEditGroupViewFactory());
      }

      private EditCustomerCompoundViewFactory getEditCustomerCompoundViewFactory() {
        // Built from the customer editor views and the group chooser views, so one compound
        // factory can render every screen the edit-customer workflow may show.
        return new EditCustomerCompoundViewFactory(getEditCustomerViewFactory(), getRealChooseGroupsViewFactory());
      }

      private RealEditGroupWorkflow getRealEditGroupWorkflow() {
        // The provider is typed to the concrete helper, so the cast narrows it to the
        // RolodexServiceHelper interface the workflow takes.
        return new RealEditGroupWorkflow((RolodexServiceHelper) ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
      }

      private RealChooseGroupsWorkflow getRealChooseGroupsWorkflow() {
        // The edit-group workflow becomes a child of the choose-groups workflow, giving each
        // chooser its own editor instance.
        return new RealChooseGroupsWorkflow(getRealEditGroupWorkflow());
      }

      private EditCustomerWorkflow getEditCustomerWorkflow() {
        // The country code goes in as a provider, not a value, so the workflow reads it when
        // needed rather than at construction.
        return new EditCustomerWorkflow(new EditCustomerEnumWorkflow(), getRealChooseGroupsWorkflow(), this.realRolodexGroupLoaderProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideCountryCodeProvider);
      }

      private RealEditCustomerRootWorkflow getRealEditCustomerRootWorkflow() {
        // The root workflow wraps the edit-customer workflow and adds the merchant loader;
        // everything under it is newly built on each call.
        return new RealEditCustomerRootWorkflow(getEditCustomerWorkflow(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), this.realRolodexMerchantLoaderProvider.get());
      }

      private RealEditCustomerWorkflowRunner getRealEditCustomerWorkflowRunner() {
        // Joins the view factory, the root workflow and the container, which together make up a
        // complete runnable edit-customer flow.
        return new RealEditCustomerWorkflowRunner(getEditCustomerCompoundViewFactory(), getRealEditCustomerRootWorkflow(), getPosContainer());
      }

      private BuyerAmountTextProvider getBuyerAmountTextProvider() {
        // The transaction, formatter and buyer locale override are all resolved at construction,
        // so the provider reflects the ones current at that moment.
        return new BuyerAmountTextProvider(ReaderSdkReleaseLoggedInComponentImpl.this.transactionProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(), ReaderSdkReleaseLoggedInComponentImpl.this.buyerLocaleOverrideProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getCountryCode());
      }

      private SwipeBusWhenVisible getSwipeBusWhenVisible() {
        // Couples the app-wide swipe bus with this activity's visibility presenter, so the wrapper
        // follows this activity's visibility state.
        return new SwipeBusWhenVisible(DaggerReaderSdkReleaseAppComponent.this.swipeBusProvider.get(), this.provideActivityVisibilityPresenterProvider.get());
      }
    }
  }
}
