package com.squareup;

import com.squareup.address.AddressLayout;
import com.squareup.address.AddressLayoutRunner;
import com.squareup.address.AddressLayout_MembersInjector;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.crm.RealRolodexAttachmentLoader;
import com.squareup.crm.RealRolodexEventLoader;
import com.squareup.crm.RealRolodexGroupLoader;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.groups.choose.ChooseGroupsInternalViewFactory;
import com.squareup.crm.groups.choose.ChooseGroupsLayoutRunner;
import com.squareup.crm.groups.choose.RealChooseGroupsViewFactory;
import com.squareup.crm.groups.choose.RealChooseGroupsWorkflow;
import com.squareup.crm.groups.edit.RealEditGroupViewFactory;
import com.squareup.crm.groups.edit.RealEditGroupWorkflow;
import com.squareup.invoices.ClientInvoiceServiceHelper;
import com.squareup.invoices.InvoicesCustomerLoader;
import com.squareup.recycler.RecyclerFactory;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.thread.CoroutineDispatcherModule_ProvideComputationDispatcherFactory;
import com.squareup.thread.CoroutineDispatcherModule_ProvideMainDispatcherFactory;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.cards.CustomerActivityHelper;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter_Factory;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.edit.EditCustomerCompoundViewFactory;
import com.squareup.ui.crm.edit.EditCustomerLayoutRunner;
import com.squareup.ui.crm.edit.EditCustomerViewFactory;
import com.squareup.ui.crm.edit.EditCustomerWorkflow;
import com.squareup.ui.crm.edit.RealEditCustomerRootWorkflow;
import com.squareup.ui.crm.edit.RealEditCustomerWorkflowRunner;
import com.squareup.ui.crm.edit.enums.EditCustomerEnumLayoutRunner;
import com.squareup.ui.crm.edit.enums.EditCustomerEnumWorkflow;
import com.squareup.ui.crm.flow.AddCardOnFileFlow;
import com.squareup.ui.crm.flow.AddCustomerToSaleRunner;
import com.squareup.ui.crm.flow.BillHistoryFlow;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.MergeCustomersFlow;
import com.squareup.ui.crm.flow.RealCrmScopeTransactionsHistoryHelper;
import com.squareup.ui.crm.flow.RefundBillHistoryWrapper;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.v2.UpdateCustomerCoordinator;
import com.squareup.ui.crm.v2.UpdateCustomerScreenV2;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow;
import com.squareup.ui.crm.v2.flow.ManageCouponsAndRewardsFlow;
import com.squareup.ui.crm.v2.flow.UpdateCustomerScopeRunner;
import com.squareup.ui.crm.v2.profile.ContactEditPresenter_Factory;
import com.squareup.ui.crm.v2.profile.ContactEditView;
import com.squareup.ui.crm.v2.profile.ContactEditView_MembersInjector;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;
import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;

public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<DateFormat> provideLongDateFormatNoYearProvider;

  private Provider<DateFormat> provideLongDateFormatterProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Res> provideResProvider;

  private Provider<CountryCode> provideCountryCodeProvider;

  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private final class ReaderSdkMainActivityComponentImpl
        implements ReaderSdkMainActivityComponent {
      private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

      private Provider<AddressLayoutRunner> addressLayoutRunnerProvider;

      private Provider<RealRolodexGroupLoader> realRolodexGroupLoaderProvider;

      private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        private final class ViewInTransCImpl implements CrmScope.ViewInTransC {

          private final class UCS_ComponentImpl
              implements UpdateCustomerScope.Component {
            private Provider<UpdateCustomerScopeRunner> updateCustomerScopeRunnerProvider;

            private final class UCSV2_ComponentImpl implements UpdateCustomerScreenV2.Component {
              private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

              private Provider<BirthdayFormatter> birthdayFormatterProvider;

              private Provider contactEditPresenterProvider;

              /**
               * All providers must be assigned before any inject or coordinator call; the
               * constructor runs initialize() first so no field is read while null.
               */
              private UCSV2_ComponentImpl() {

                initialize();
              }

              private void initialize() {
                // One presenter per UCSV2 component: the errors bar view and the coordinator both
                // read this provider, so they share the same ErrorsBarPresenter instance.
                this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory
                    .create());
                // Not wrapped in DoubleCheck, so each get() builds a new BirthdayFormatter from
                // the long no-year and long date formats.
                this.birthdayFormatterProvider = BirthdayFormatter_Factory.create(provideLongDateFormatNoYearProvider, provideLongDateFormatterProvider);
                // Scoped to this component, so every ContactEditView injected through it gets the
                // same presenter. The raw Provider type means get() yields Object here, and the
                // injector call performs the typing.
                this.contactEditPresenterProvider = DoubleCheck.provider(ContactEditPresenter_Factory.create(birthdayFormatterProvider, realRolodexMerchantLoaderProvider, provideFeatureFlagFeaturesProvider, provideLocaleProvider, provideLongDateFormatterProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), eventStreamAnalyticsProvider));
              }

              @Override
              public void inject(ErrorsBarView view) {
                injectErrorsBarView(view);
              }

              @Override
              public void inject(ContactEditView view) {
                injectContactEditView(view);
              }

              @Override
              public void inject(AddressLayout view) {
                injectAddressLayout(view);
              }

              /**
               * Builds a new coordinator on every call, but the scope runner and errors bar
               * presenter it receives come from providers, so the coordinator shares the errors
               * bar presenter with ErrorsBarView.
               */
              @Override
              public UpdateCustomerCoordinator coordinator() {
                // Res and feature flags come from the app component, while the runner comes from
                // the enclosing UpdateCustomerScope component, so the coordinator mixes bindings
                // from several scope levels.
                return new UpdateCustomerCoordinator(updateCustomerScopeRunnerProvider.get(),
                    provideResProvider.get(), getFeatureFlagFeatures(), errorsBarPresenterProvider.get(), NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.provideHodorScreenRunner());
              }

              private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
                ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
                return instance;
              }

              /**
               * Presenter, phone scrubber and Res are set in this order on the same instance; each
               * setter call only assigns a member, so the order does not matter to this class.
               */
              private ContactEditView injectContactEditView(ContactEditView instance) {
                ContactEditView_MembersInjector.injectPresenter(instance, contactEditPresenterProvider.get());
                ContactEditView_MembersInjector.injectPhoneNumberScrubber(instance, getPhoneNumberScrubber());
                ContactEditView_MembersInjector.injectRes(instance, provideResProvider.get());
                return instance;
              }

              private AddressLayout injectAddressLayout(AddressLayout instance) {
                // The address runner comes from the main activity component, so every
                // AddressLayout within that activity shares whatever instance that provider
                // returns.
                AddressLayout_MembersInjector.injectRunner(instance, addressLayoutRunnerProvider.get());
                return instance;
              }
            }
          }
        }

        private final class AddInTransCImpl implements CrmScope.AddInTransC {
          private Provider<ClientInvoiceServiceHelper> clientInvoiceServiceHelperProvider;

          private Provider<InvoicesCustomerLoader> invoicesCustomerLoaderProvider;

          private Provider<AddCardOnFileFlow> addCardOnFileFlowProvider;

          private Provider<MergeCustomersFlow> mergeCustomersFlowProvider;

          private Provider<ManageCouponsAndRewardsFlow> manageCouponsAndRewardsFlowProvider;

          private Provider<BillHistoryFlow> billHistoryFlowProvider;

          private Provider<RefundBillHistoryWrapper> refundBillHistoryWrapperProvider;

          private Provider<RealCrmScopeTransactionsHistoryHelper>
              realCrmScopeTransactionsHistoryHelperProvider;

          private Provider<RolodexContactLoader> rolodexContactLoaderProvider;

          private Provider<RealRolodexEventLoader> realRolodexEventLoaderProvider;

          private Provider<RealRolodexAttachmentLoader> realRolodexAttachmentLoaderProvider;

          private Provider realRolodexRecentContactLoaderProvider;

          private Provider<CustomerActivityHelper> customerActivityHelperProvider;

          private Provider<AddCouponState> addCouponStateProvider;

          private Provider activityListSectionPresenterProvider;

          private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

          private Provider<AddCustomerToSaleRunner> addCustomerToSaleRunnerProvider;

          private Provider<AdjustPointsFlow> adjustPointsFlowProvider;

          /**
           * The module is taken only to set up providers in initialize(); it is not kept as a
           * field here.
           */
          private AddInTransCImpl(CrmScope.AddInTransModule addInTransModule) {

            initialize(addInTransModule);
          }

          /**
           * Built fresh per call with the main and computation dispatchers, so each layout runner
           * factory below receives its own RecyclerFactory instance.
           */
          private RecyclerFactory getRecyclerFactory() {
            return new RecyclerFactory(
                CoroutineDispatcherModule_ProvideMainDispatcherFactory.provideMainDispatcher(),
                CoroutineDispatcherModule_ProvideComputationDispatcherFactory
                    .provideComputationDispatcher());
          }

          private EditCustomerLayoutRunner.Factory getEditCustomerLayoutRunnerFactory() {
            return new EditCustomerLayoutRunner.Factory(getRecyclerFactory());
          }

          private EditCustomerEnumLayoutRunner.Factory getEditCustomerEnumLayoutRunnerFactory() {
            return new EditCustomerEnumLayoutRunner.Factory(getRecyclerFactory());
          }

          /**
           * Combines the edit customer and enum layout runner factories; each getter call builds a
           * new factory chain and a new RecyclerFactory.
           */
          private EditCustomerViewFactory getEditCustomerViewFactory() {
            return new EditCustomerViewFactory(getEditCustomerLayoutRunnerFactory(), getEditCustomerEnumLayoutRunnerFactory());
          }

          private ChooseGroupsLayoutRunner.Factory getChooseGroupsLayoutRunnerFactory() {
            return new ChooseGroupsLayoutRunner.Factory(getRecyclerFactory());
          }

          private ChooseGroupsInternalViewFactory getChooseGroupsInternalViewFactory() {
            return new ChooseGroupsInternalViewFactory(getChooseGroupsLayoutRunnerFactory());
          }

          /**
           * The edit group view factory has no dependencies and is created inline alongside the
           * choose groups factory.
           */
          private RealChooseGroupsViewFactory getRealChooseGroupsViewFactory() {
            return new RealChooseGroupsViewFactory(
                getChooseGroupsInternalViewFactory(),
                new RealEditGroupViewFactory());
          }

          /**
           * The view side of customer editing: edit customer screens plus group choose and edit
           * screens, matching the workflow tree built by getRealEditCustomerRootWorkflow.
           */
          private EditCustomerCompoundViewFactory getEditCustomerCompoundViewFactory() {
            return new EditCustomerCompoundViewFactory(
                getEditCustomerViewFactory(),
                getRealChooseGroupsViewFactory());
          }

          /**
           * Group edits need the rolodex service helper from the logged-in component, so this
           * workflow is only valid while that component is alive.
           */
          private RealEditGroupWorkflow getRealEditGroupWorkflow() {
            return new RealEditGroupWorkflow(
                realRolodexServiceHelperProvider.get(),
                provideResProvider.get());
          }

          private RealChooseGroupsWorkflow getRealChooseGroupsWorkflow() {
            return new RealChooseGroupsWorkflow(getRealEditGroupWorkflow());
          }

          /**
           * The country code is passed as a Provider rather than a value, so EditCustomerWorkflow
           * reads it lazily instead of at construction.
           */
          private EditCustomerWorkflow getEditCustomerWorkflow() {
            return new EditCustomerWorkflow(
                new EditCustomerEnumWorkflow(),
                getRealChooseGroupsWorkflow(),
                realRolodexGroupLoaderProvider.get(),
                provideResProvider.get(),
                provideCountryCodeProvider);
          }

          /**
           * Root of the edit tree: edit customer, then choose groups, then edit group, each built
           * new per call.
           */
          private RealEditCustomerRootWorkflow getRealEditCustomerRootWorkflow() {
            return new RealEditCustomerRootWorkflow(
                getEditCustomerWorkflow(),
                provideResProvider.get(),
                realRolodexMerchantLoaderProvider.get());
          }

          /**
           * Pairs the view factory with the root workflow and the main activity's container; the
           * container comes from the outer ReaderSdkMainActivityComponentImpl, not from this
           * component.
           */
          private RealEditCustomerWorkflowRunner getRealEditCustomerWorkflowRunner() {
            return new RealEditCustomerWorkflowRunner(
                getEditCustomerCompoundViewFactory(),
                getRealEditCustomerRootWorkflow(),
                ReaderSdkMainActivityComponentImpl.this.getPosContainer());
          }
        }
      }
    }
  }
}
