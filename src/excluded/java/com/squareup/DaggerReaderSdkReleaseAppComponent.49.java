package com.squareup;

import android.app.Application;
import com.squareup.activity.refund.IssueRefundCoordinator;
import com.squareup.activity.refund.RefundCardPresenceCoordinator;
import com.squareup.activity.refund.RefundDoneCoordinator;
import com.squareup.activity.refund.RefundErrorCoordinator;
import com.squareup.activity.refund.RefundItemizationCoordinator;
import com.squareup.activity.refund.RestockOnItemizedRefundCoordinator;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.crm.RealRolodexGroupLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.register.tutorial.InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.Formatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.activity.IssueRefundScope;
import com.squareup.ui.addressbook.PickAddressBookContactScreen;
import com.squareup.ui.addressbook.PickAddressBookContactScreen_Presenter_Factory;
import com.squareup.ui.addressbook.PickAddressBookContactView;
import com.squareup.ui.addressbook.PickAddressBookContactView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.emv.pinpad.PinView;
import com.squareup.ui.buyer.emv.pinpad.PinView_MembersInjector;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessagePresenter;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessageView;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessageView_MembersInjector;
import com.squareup.ui.crm.MaybeContactAddressBookEnabled_NoContactAddressBook_Factory;
import com.squareup.ui.crm.cards.ChooseGroupsScreen;
import com.squareup.ui.crm.cards.ChooseGroupsScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.ChooseGroupsView;
import com.squareup.ui.crm.cards.ChooseGroupsView_MembersInjector;
import com.squareup.ui.crm.cards.CreateGroupScreen;
import com.squareup.ui.crm.cards.CreateGroupScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.CreateGroupView;
import com.squareup.ui.crm.cards.CreateGroupView_MembersInjector;
import com.squareup.ui.crm.cards.group.GroupEditPresenter_Factory;
import com.squareup.ui.crm.cards.group.GroupEditView;
import com.squareup.ui.crm.cards.group.GroupEditView_MembersInjector;
import com.squareup.ui.crm.flow.ChooseGroupsFlow;
import com.squareup.ui.crm.flow.ChooseGroupsFlow_Factory;
import com.squareup.ui.crm.flow.CreateGroupFlow;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.v2.ChooseDateAttributeDialogScreen;
import com.squareup.ui.crm.v2.UpdateCustomerScreenV2;
import com.squareup.ui.crm.v2.flow.ChooseDateAttributeFlow;
import com.squareup.ui.crm.v2.flow.ChooseDateAttributeFlow_Factory;
import com.squareup.ui.crm.v2.flow.UpdateCustomerScopeRunner;
import com.squareup.ui.crm.v2.flow.UpdateCustomerScopeRunner_Factory;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeScreenV2;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeScreenV2_Presenter_Factory;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeViewV2;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeViewV2_MembersInjector;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.permissions.SystemPermissionDialog;
import com.squareup.ui.permissions.SystemPermissionDialog_MembersInjector;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Root component. It holds the app-wide providers that the nested components below read directly
 * from the enclosing instance, so every nested component shares these same provider objects.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;

  private Provider<Res> provideResProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  /**
   * Logged-in component. It is an inner class, so it can only exist inside one app component and
   * reads that instance's providers.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    /**
     * Activity-level component. Its flow, group and permission providers are shared by every
     * screen component nested inside it.
     */
    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<CreateGroupFlow> createGroupFlowProvider;

      private Provider<RealRolodexGroupLoader> realRolodexGroupLoaderProvider;

      private Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        /**
         * Component for the customer scope within the buyer scope. Its own update-customer-flow
         * provider field is separate from the activity-level field of the same name, but the code
         * below never reads it.
         */
        private final class AddInTransCImpl implements CrmScope.AddInTransC {
          private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

          /**
           * Update-customer scope. The three runner and flow providers are created once per
           * instance, so each screen component made from this scope shares one runner and one set
           * of flows.
           */
          private final class UCS_ComponentImpl implements UpdateCustomerScope.Component {
            private Provider<ChooseGroupsFlow> chooseGroupsFlowProvider;

            private Provider<ChooseDateAttributeFlow> chooseDateAttributeFlowProvider;

            private Provider<UpdateCustomerScopeRunner> updateCustomerScopeRunnerProvider;

            /**
             * Providers are wired eagerly in the constructor, so every field is set before any
             * accessor or child component can read it.
             */
            private UCS_ComponentImpl() {
              initialize();
            }

            /**
             * The unchecked warning is suppressed because of the raw Provider casts in the runner
             * wiring.
             */
            @SuppressWarnings("unchecked")
            private void initialize() {
              // Wrapping in DoubleCheck.provider memoises the result, so the first get() builds
              // the flow and later calls return that same instance.
              this.chooseGroupsFlowProvider = DoubleCheck.provider(ChooseGroupsFlow_Factory.create(provideFlowProvider, createGroupFlowProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create()));
              this.chooseDateAttributeFlowProvider = DoubleCheck.provider(ChooseDateAttributeFlow_Factory.create(provideFlowProvider, provideLocaleProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create()));
              // This must run after the two flow providers above are assigned, because the factory
              // captures the provider objects as they are now. Moving it earlier would capture
              // nulls. The raw casts only adapt the no-op tutorial and address-book factories to
              // the parameter types.
              this.updateCustomerScopeRunnerProvider = DoubleCheck.provider(UpdateCustomerScopeRunner_Factory.create(provideFlowProvider, provideFeatureFlagFeaturesProvider, systemPermissionsPresenterProvider, eventStreamAnalyticsProvider, realRolodexServiceHelperProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), chooseGroupsFlowProvider, chooseDateAttributeFlowProvider, provideResProvider, bindUpdateCustomerFlowProvider, (Provider) InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory.create(), (Provider) MaybeContactAddressBookEnabled_NoContactAddressBook_Factory.create(), realRolodexGroupLoaderProvider, realPhoneNumberHelperProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
            }

            @Override
            public UpdateCustomerScopeRunner runner() {
              // This returns the same memoised runner on every call. Several screen components
              // also hand this object out as their Runner.
              return updateCustomerScopeRunnerProvider.get();
            }

            @Override
            public SystemPermissionsPresenter systemPermissionsPresenter() {
              // The presenter comes from the activity-level provider, so the dialog shares it with
              // the whole activity.
              return systemPermissionsPresenterProvider.get();
            }

            @Override
            public void inject(SystemPermissionDialog systemPermissionDialog) {
              injectSystemPermissionDialog(systemPermissionDialog);
            }

            @Override
            public UpdateCustomerScreenV2.Component updateCustomerScreenV2() {
              // This builds a new, stateless component on each call.
              return new UCSV2_ComponentImpl();
            }

            /**
             * Each call builds a new component with its own memoised presenter, so two calls give
             * two different presenters.
             */
            @Override
            public ChooseGroupsScreen.Component chooseGroupsScreen() {
              return new CGS_ComponentImpl();
            }

            @Override
            public CreateGroupScreen.Component createGroupScreen() {
              // Each call builds a new component with its own memoised presenters, so two calls
              // give two different presenters.
              return new CGS2_ComponentImpl();
            }

            @Override
            public ChooseEnumAttributeScreenV2.Component chooseEnumAttributeScreenV2() {
              // Each call builds a new component with its own memoised presenter, so two calls
              // give two different presenters.
              return new CEASV2_ComponentImpl();
            }

            @Override
            public ChooseDateAttributeDialogScreen.Component chooseDateAttributeDialogScreen() {
              // This builds a new component on each call. It holds no providers of its own, so its
              // runner is still the shared date flow.
              return new CDADS_ComponentImpl();
            }

            @Override
            public PickAddressBookContactScreen.Component pickAddressBookContactScreen() {
              // Each call builds a new component with its own memoised presenter, so two calls
              // give two different presenters.
              return new PABCS_ComponentImpl();
            }

            private SystemPermissionDialog injectSystemPermissionDialog(SystemPermissionDialog instance) {
              // The formatter is fetched from the app component at each injection. Nothing here
              // caches it.
              SystemPermissionDialog_MembersInjector.injectAppNameFormatter(instance, DaggerReaderSdkReleaseAppComponent.this.getNoAppNameFormatter());
              return instance;
            }

            /**
             * Screen component for picking an address book contact. Its presenter is memoised per
             * component instance.
             */
            private final class PABCS_ComponentImpl implements PickAddressBookContactScreen.Component {
              private Provider presenterProvider;

              private PABCS_ComponentImpl() {
                initialize();
              }

              @SuppressWarnings("unchecked")
              private void initialize() {
                // The presenter receives the runner provider rather than the runner itself, so it
                // resolves the shared scope runner only when it asks for it.
                this.presenterProvider = DoubleCheck.provider(PickAddressBookContactScreen_Presenter_Factory.create(provideApplicationProvider, provideSerialFileThreadExecutorProvider, provideAndroidMainThreadProvider, updateCustomerScopeRunnerProvider, provideResProvider, accountStatusSettingsProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
              }

              @Override
              public void inject(PickAddressBookContactView pickAddressBookContactView) {
                injectPickAddressBookContactView(pickAddressBookContactView);
              }

              private PickAddressBookContactView injectPickAddressBookContactView(PickAddressBookContactView instance) {
                // Every view injected through this component gets the same presenter instance.
                PickAddressBookContactView_MembersInjector.injectPresenter(instance, presenterProvider.get());
                return instance;
              }
            }

            /**
             * The date dialog's runner is the shared date-attribute flow, not the scope runner.
             */
            private final class CDADS_ComponentImpl implements ChooseDateAttributeDialogScreen.Component {
              @Override
              public ChooseDateAttributeDialogScreen.Runner runner() {
                return chooseDateAttributeFlowProvider.get();
              }
            }

            /**
             * The presenter and the Runner both resolve to the same memoised scope runner.
             */
            private final class CEASV2_ComponentImpl implements ChooseEnumAttributeScreenV2.Component {
              private Provider presenterProvider;

              private CEASV2_ComponentImpl() {
                initialize();
              }

              @SuppressWarnings("unchecked")
              private void initialize() {
                this.presenterProvider = DoubleCheck.provider(ChooseEnumAttributeScreenV2_Presenter_Factory.create(updateCustomerScopeRunnerProvider, provideResProvider));
              }

              @Override
              public void inject(ChooseEnumAttributeViewV2 chooseEnumAttributeViewV2) {
                injectChooseEnumAttributeViewV2(chooseEnumAttributeViewV2);
              }

              @Override
              public ChooseEnumAttributeScreenV2.Runner runner() {
                // This is the same object as runner() on the enclosing scope component, so its
                // state is shared across screens.
                return updateCustomerScopeRunnerProvider.get();
              }

              private ChooseEnumAttributeViewV2 injectChooseEnumAttributeViewV2(ChooseEnumAttributeViewV2 instance) {
                ChooseEnumAttributeViewV2_MembersInjector.injectPresenter(instance, presenterProvider.get());
                return instance;
              }
            }

            /**
             * Create-group screen. The errors bar, group editor and screen presenter are each
             * memoised per component instance.
             */
            private final class CGS2_ComponentImpl implements CreateGroupScreen.Component {
              private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

              private Provider groupEditPresenterProvider;

              private Provider presenterProvider;

              private CGS2_ComponentImpl() {
                initialize();
              }

              @SuppressWarnings("unchecked")
              private void initialize() {
                // This must be assigned before the presenter wiring below, which captures this
                // provider field. The presenter and any ErrorsBarView injected here then share one
                // ErrorsBarPresenter.
                this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
                this.groupEditPresenterProvider = DoubleCheck.provider(GroupEditPresenter_Factory.create());
                // The group-edit presenter is not passed in here. It reaches GroupEditView only
                // through injection.
                this.presenterProvider = DoubleCheck.provider(CreateGroupScreen_Presenter_Factory.create(createGroupFlowProvider, errorsBarPresenterProvider, realRolodexServiceHelperProvider, provideResProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
              }

              @Override
              public void inject(ErrorsBarView errorsBarView) {
                injectErrorsBarView(errorsBarView);
              }

              @Override
              public void inject(GroupEditView groupEditView) {
                injectGroupEditView(groupEditView);
              }

              @Override
              public void inject(CreateGroupView createGroupView) {
                injectCreateGroupView(createGroupView);
              }

              private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
                ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
                return instance;
              }

              private GroupEditView injectGroupEditView(GroupEditView instance) {
                GroupEditView_MembersInjector.injectPresenter(instance, groupEditPresenterProvider.get());
                return instance;
              }

              private CreateGroupView injectCreateGroupView(CreateGroupView instance) {
                CreateGroupView_MembersInjector.injectPresenter(instance, presenterProvider.get());
                return instance;
              }
            }

            /**
             * Choose-groups screen. It pairs the scope's shared choose-groups flow with the
             * activity-level group loader.
             */
            private final class CGS_ComponentImpl implements ChooseGroupsScreen.Component {
              private Provider presenterProvider;

              private CGS_ComponentImpl() {
                initialize();
              }

              @SuppressWarnings("unchecked")
              private void initialize() {
                this.presenterProvider = DoubleCheck.provider(ChooseGroupsScreen_Presenter_Factory.create(chooseGroupsFlowProvider, realRolodexGroupLoaderProvider, provideResProvider));
              }

              @Override
              public void inject(ChooseGroupsView chooseGroupsView) {
                injectChooseGroupsView(chooseGroupsView);
              }

              private ChooseGroupsView injectChooseGroupsView(ChooseGroupsView instance) {
                ChooseGroupsView_MembersInjector.injectPresenter(instance, presenterProvider.get());
                return instance;
              }
            }
          }

          /**
           * Refund scope. Each accessor builds a new coordinator factory, reading resources and
           * the money formatter at the moment it is called.
           */
          private final class IRS_ComponentImpl implements IssueRefundScope.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider<PinPresenter> pinPresenterProvider;

            private Provider<StarGroupMessagePresenter> starGroupPresenterProvider;

            @Override
            public RefundItemizationCoordinator.Factory refundItemizationsCoordinator() {
              // The currency code comes from the logged-in component, and the price locale helper
              // is built on each call.
              return new RefundItemizationCoordinator.Factory(ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode(), getPriceLocaleHelper(), provideMoneyFormatterProvider.get(), provideResProvider.get());
            }

            @Override
            public IssueRefundCoordinator.Factory issueRefundCoordinator() {
              // This one factory also takes the memoised errors-bar presenter, so it shares that
              // presenter with any ErrorsBarView injected here.
              return new IssueRefundCoordinator.Factory(provideResProvider.get(), getPriceLocaleHelper(), provideMoneyFormatterProvider.get(), errorsBarPresenterProvider.get());
            }

            @Override
            public RefundCardPresenceCoordinator.Factory refundCardPresenceCoordinator() {
              return new RefundCardPresenceCoordinator.Factory(provideResProvider.get(), provideMoneyFormatterProvider.get());
            }

            @Override
            public RefundDoneCoordinator.Factory refundDoneCoordinator() {
              return new RefundDoneCoordinator.Factory(provideResProvider.get(), provideMoneyFormatterProvider.get());
            }

            @Override
            public RefundErrorCoordinator.Factory refundErrorCoordinator() {
              return new RefundErrorCoordinator.Factory(provideResProvider.get());
            }

            @Override
            public RestockOnItemizedRefundCoordinator.Factory restockOnItemizedRefundCoordinator() {
              return new RestockOnItemizedRefundCoordinator.Factory(provideMoneyFormatterProvider.get());
            }

            @Override
            public void inject(IssueRefundCoordinator issueRefundCoordinator) {
            }

            @Override
            public void inject(RefundDoneCoordinator refundDoneCoordinator) {
            }

            @Override
            public void inject(RefundItemizationCoordinator refundItemizationCoordinator) {
            }

            /**
             * Private helper that sets the presenter from this scope's star-group provider.
             */
            private StarGroupMessageView injectStarGroupMessageView(StarGroupMessageView instance) {
              StarGroupMessageView_MembersInjector.injectPresenter(instance, starGroupPresenterProvider.get());
              return instance;
            }

            /**
             * The device comes from the app component on each injection, while the presenter comes
             * from this scope's memoised provider.
             */
            private PinView injectPinView(PinView instance) {
              PinView_MembersInjector.injectPresenter(instance, pinPresenterProvider.get());
              PinView_MembersInjector.injectDevice(instance, DaggerReaderSdkReleaseAppComponent.this.getRealDevice());
              return instance;
            }

            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
              return instance;
            }
          }
        }
      }
    }
  }
}
