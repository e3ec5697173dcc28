package com.squareup;
import android.app.Application;
import com.squareup.accessibility.AccessibilitySettings;
import com.squareup.address.AddressLayout;
import com.squareup.address.AddressLayoutRunner;
import com.squareup.address.AddressLayout_MembersInjector;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.crm.RealRolodexGroupLoader;
import com.squareup.crm.RealRolodexMerchantLoader;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.messagebar.ReaderStatusAndMessageBar;
import com.squareup.register.tutorial.InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory;
import com.squareup.securetouch.SecureTouchAnalyticsLogger;
import com.squareup.securetouch.SecureTouchWorkflowLauncher;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.activity.IssueRefundScope;
import com.squareup.ui.activity.IssueRefundScopeRunner;
import com.squareup.ui.activity.RefundPinDialog;
import com.squareup.ui.addressbook.PickAddressBookContactScreen;
import com.squareup.ui.addressbook.PickAddressBookContactScreen_Presenter_Factory;
import com.squareup.ui.addressbook.PickAddressBookContactView;
import com.squareup.ui.addressbook.PickAddressBookContactView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessagePresenter;
import com.squareup.ui.crm.ChooseCustomerScope;
import com.squareup.ui.crm.MaybeContactAddressBookEnabled_NoContactAddressBook_Factory;
import com.squareup.ui.crm.cards.ChooseGroupsScreen;
import com.squareup.ui.crm.cards.ChooseGroupsScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.ChooseGroupsView;
import com.squareup.ui.crm.cards.ChooseGroupsView_MembersInjector;
import com.squareup.ui.crm.cards.CreateGroupScreen;
import com.squareup.ui.crm.cards.CreateGroupScreen_Presenter_Factory;
import com.squareup.ui.crm.cards.CreateGroupView;
import com.squareup.ui.crm.cards.CreateGroupView_MembersInjector;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter;
import com.squareup.ui.crm.cards.birthday.BirthdayFormatter_Factory;
import com.squareup.ui.crm.cards.group.GroupEditPresenter_Factory;
import com.squareup.ui.crm.cards.group.GroupEditView;
import com.squareup.ui.crm.cards.group.GroupEditView_MembersInjector;
import com.squareup.ui.crm.flow.ChooseGroupsFlow;
import com.squareup.ui.crm.flow.ChooseGroupsFlow_Factory;
import com.squareup.ui.crm.flow.CreateGroupFlow;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.v2.ChooseDateAttributeDialogScreen;
import com.squareup.ui.crm.v2.UpdateCustomerCoordinator;
import com.squareup.ui.crm.v2.UpdateCustomerScreenV2;
import com.squareup.ui.crm.v2.flow.ChooseDateAttributeFlow;
import com.squareup.ui.crm.v2.flow.ChooseDateAttributeFlow_Factory;
import com.squareup.ui.crm.v2.flow.UpdateCustomerScopeRunner;
import com.squareup.ui.crm.v2.flow.UpdateCustomerScopeRunner_Factory;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeScreenV2;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeScreenV2_Presenter_Factory;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeViewV2;
import com.squareup.ui.crm.v2.profile.ChooseEnumAttributeViewV2_MembersInjector;
import com.squareup.ui.crm.v2.profile.ContactEditPresenter_Factory;
import com.squareup.ui.crm.v2.profile.ContactEditView;
import com.squareup.ui.crm.v2.profile.ContactEditView_MembersInjector;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.ui.permissions.SystemPermissionDialog;
import com.squareup.ui.permissions.SystemPermissionDialog_MembersInjector;
import com.squareup.ui.systempermissions.SystemPermissionsPresenter;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;
import java.text.DateFormat;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger component graph for the Reader SDK release build. Each nested Impl class is a
 * subcomponent, and it reaches the providers of its enclosing components through qualified this
 * references. So a subcomponent shares every singleton held by its parents and never needs its own
 * copy.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private final AppBootstrapModule appBootstrapModule;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<MainThread> provideAndroidMainThreadProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<Res> provideResProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<DateFormat> provideLongDateFormatterProvider;

  private Provider<DateFormat> provideLongDateFormatNoYearProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<Flow> provideFlowProvider;

      private Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

      private Provider<CreateGroupFlow> createGroupFlowProvider;

      private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

      private Provider<AddressLayoutRunner> addressLayoutRunnerProvider;

      private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

      private Provider<RealRolodexGroupLoader> realRolodexGroupLoaderProvider;

      private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        private final class ViewInTransCImpl implements CrmScope.ViewInTransC {

          private final class CCS_ComponentImpl implements ChooseCustomerScope.Component {

            private final class UCS_ComponentImpl implements UpdateCustomerScope.Component {
              private Provider<ChooseGroupsFlow> chooseGroupsFlowProvider;

              private Provider<ChooseDateAttributeFlow> chooseDateAttributeFlowProvider;

              private Provider<UpdateCustomerScopeRunner> updateCustomerScopeRunnerProvider;

              private UCS_ComponentImpl() {
                initialize();
              }

              private void initialize() {
                // DoubleCheck.provider memoizes, so one UpdateCustomerScope.Component keeps a
                // single ChooseGroupsFlow for its whole lifetime. The runner below and the
                // ChooseGroupsScreen presenter both get that same instance, which keeps the group
                // selection consistent between them.
                chooseGroupsFlowProvider = DoubleCheck.provider(ChooseGroupsFlow_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkMainActivityComponentImpl.this.createGroupFlowProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create()));
                // Uses the app-level Locale provider, not a fresh one. Every screen in this scope
                // therefore formats dates under the same locale source.
                chooseDateAttributeFlowProvider = DoubleCheck.provider(ChooseDateAttributeFlow_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create()));
                // This must be assigned after chooseGroupsFlowProvider and
                // chooseDateAttributeFlowProvider. Factory.create captures the field values as
                // they are at this moment, and an earlier call would capture null. The two
                // Provider casts drop generic types so that no-op implementations can fill the
                // runner's dependency slots.
                updateCustomerScopeRunnerProvider = DoubleCheck.provider(UpdateCustomerScopeRunner_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, ReaderSdkMainActivityComponentImpl.this.systemPermissionsPresenterProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), chooseGroupsFlowProvider, chooseDateAttributeFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkMainActivityComponentImpl.this.bindUpdateCustomerFlowProvider, (Provider) InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory.create(), (Provider) MaybeContactAddressBookEnabled_NoContactAddressBook_Factory.create(), ReaderSdkMainActivityComponentImpl.this.realRolodexGroupLoaderProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
              }

              @Override
              public UpdateCustomerScopeRunner runner() {
                // Returns the memoized runner. Repeated calls inside one scope component yield the
                // same UpdateCustomerScopeRunner instance.
                return updateCustomerScopeRunnerProvider.get();
              }

              @Override
              public SystemPermissionsPresenter systemPermissionsPresenter() {
                // Delegates to the activity-level provider, so the permission presenter is shared
                // across every screen of the main activity, not rebuilt per scope.
                return ReaderSdkMainActivityComponentImpl.this.systemPermissionsPresenterProvider.get();
              }

              @Override
              public void inject(SystemPermissionDialog systemPermissionDialog) {
                injectSystemPermissionDialog(systemPermissionDialog);
              }

              @Override
              public UpdateCustomerScreenV2.Component updateCustomerScreenV2() {
                // Each call builds a new screen component with fresh scoped providers. Presenters
                // held inside it live only as long as the caller keeps this object.
                return new UCSV2_ComponentImpl();
              }

              @Override
              public ChooseGroupsScreen.Component chooseGroupsScreen() {
                return new CGS_ComponentImpl();
              }

              @Override
              public CreateGroupScreen.Component createGroupScreen() {
                return new CGS2_ComponentImpl();
              }

              @Override
              public ChooseEnumAttributeScreenV2.Component chooseEnumAttributeScreenV2() {
                return new CEASV2_ComponentImpl();
              }

              @Override
              public ChooseDateAttributeDialogScreen.Component chooseDateAttributeDialogScreen() {
                return new CDADS_ComponentImpl();
              }

              @Override
              public PickAddressBookContactScreen.Component pickAddressBookContactScreen() {
                return new PABCS_ComponentImpl();
              }

              /**
               * Only the app name formatter is injected here. The dialog's other state comes from
               * elsewhere.
               */
              private SystemPermissionDialog injectSystemPermissionDialog(
                  SystemPermissionDialog instance) {
                SystemPermissionDialog_MembersInjector.injectAppNameFormatter(instance, getNoAppNameFormatter());
                return instance;
              }

              /**
               * Screen-level component for UpdateCustomerScreenV2. Its ErrorsBarPresenter is
               * separate from the one in CreateGroupScreen, because each screen component memoizes
               * its own.
               */
              private final class UCSV2_ComponentImpl implements UpdateCustomerScreenV2.Component {
                private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

                private Provider contactEditPresenterProvider;

                private Provider<BirthdayFormatter> birthdayFormatterProvider;

                private UCSV2_ComponentImpl() {
                  initialize();
                }

                private void initialize() {
                  errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
                  // BirthdayFormatter is left unscoped, so each ContactEditPresenter creation gets
                  // a new formatter. Only the presenter is memoized.
                  birthdayFormatterProvider = BirthdayFormatter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideLongDateFormatNoYearProvider, DaggerReaderSdkReleaseAppComponent.this.provideLongDateFormatterProvider);
                  // The birthdayFormatterProvider must already be assigned on the line above,
                  // because its current value is captured here.
                  contactEditPresenterProvider = DoubleCheck.provider(ContactEditPresenter_Factory.create(birthdayFormatterProvider, ReaderSdkMainActivityComponentImpl.this.realRolodexMerchantLoaderProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideLongDateFormatterProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider));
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
                public void inject(AddressLayout instance) {
                  injectAddressLayout(instance);
                }

                @Override
                public UpdateCustomerCoordinator coordinator() {
                  // A new coordinator is created on every call, not cached. It still receives the
                  // shared scope runner and this screen's single ErrorsBarPresenter.
                  return new UpdateCustomerCoordinator(updateCustomerScopeRunnerProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), getFeatureFlagFeatures(), errorsBarPresenterProvider.get(), NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.provideHodorScreenRunner());
                }

                private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
                  // ErrorsBarView receives the same presenter that the coordinator uses, so errors
                  // posted through the coordinator appear in this view.
                  ErrorsBarView_MembersInjector.injectPresenter(instance, errorsBarPresenterProvider.get());
                  return instance;
                }

                private ContactEditView injectContactEditView(ContactEditView instance) {
                  // The presenter is memoized per screen component. Several ContactEditView
                  // instances injected by the same component will share one presenter.
                  ContactEditView_MembersInjector.injectPresenter(instance, contactEditPresenterProvider.get());
                  ContactEditView_MembersInjector.injectPhoneNumberScrubber(instance, getPhoneNumberScrubber());
                  ContactEditView_MembersInjector.injectRes(instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
                  return instance;
                }

                private AddressLayout injectAddressLayout(AddressLayout instance) {
                  // AddressLayoutRunner comes from the activity component. Address layouts on
                  // every screen of the activity therefore share it.
                  AddressLayout_MembersInjector.injectRunner(instance, ReaderSdkMainActivityComponentImpl.this.addressLayoutRunnerProvider.get());
                  return instance;
                }
              }

              private final class CGS_ComponentImpl implements ChooseGroupsScreen.Component {
                private Provider presenterProvider;

                private CGS_ComponentImpl() {
                  initialize();
                }

                private void initialize() {
                  // Reuses the scope's memoized chooseGroupsFlowProvider, so this presenter and
                  // the UpdateCustomerScopeRunner see the same flow.
                  presenterProvider = DoubleCheck.provider(ChooseGroupsScreen_Presenter_Factory.create(chooseGroupsFlowProvider, ReaderSdkMainActivityComponentImpl.this.realRolodexGroupLoaderProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
                }

                @Override
                public void inject(ChooseGroupsView view) {
                  injectChooseGroupsView(view);
                }

                private ChooseGroupsView injectChooseGroupsView(ChooseGroupsView instance) {
                  ChooseGroupsView_MembersInjector.injectPresenter(instance, presenterProvider.get());
                  return instance;
                }
              }

              /**
               * Component for CreateGroupScreen. It owns its own ErrorsBarPresenter, and the
               * presenter below is given that same provider, so the CreateGroupView presenter and
               * ErrorsBarView talk through one instance.
               */
              private final class CGS2_ComponentImpl implements CreateGroupScreen.Component {
                private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

                private Provider presenterProvider;

                private Provider groupEditPresenterProvider;

                private CGS2_ComponentImpl() {
                  initialize();
                }

                private void initialize() {
                  errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
                  groupEditPresenterProvider = DoubleCheck.provider(GroupEditPresenter_Factory.create());
                  // The errorsBarPresenterProvider must be assigned before this line, because its
                  // current value is captured by the factory.
                  presenterProvider = DoubleCheck.provider(CreateGroupScreen_Presenter_Factory.create(ReaderSdkMainActivityComponentImpl.this.createGroupFlowProvider, errorsBarPresenterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
                }

                @Override
                public void inject(ErrorsBarView view) {
                  injectErrorsBarView(view);
                }

                @Override
                public void inject(GroupEditView view) {
                  injectGroupEditView(view);
                }

                @Override
                public void inject(CreateGroupView view) {
                  injectCreateGroupView(view);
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
               * Both the presenter and runner() use the enclosing scope's memoized runner. The
               * enum choice is therefore written back into the same UpdateCustomerScopeRunner that
               * owns the customer being edited.
               */
              private final class CEASV2_ComponentImpl implements ChooseEnumAttributeScreenV2.Component {
                private Provider presenterProvider;

                private CEASV2_ComponentImpl() {
                  initialize();
                }

                private void initialize() {
                  presenterProvider = DoubleCheck.provider(ChooseEnumAttributeScreenV2_Presenter_Factory.create(updateCustomerScopeRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
                }

                @Override
                public void inject(ChooseEnumAttributeViewV2 v2) {
                  injectChooseEnumAttributeViewV2(v2);
                }

                @Override
                public ChooseEnumAttributeScreenV2.Runner runner() {
                  // UpdateCustomerScopeRunner also serves as the
                  // ChooseEnumAttributeScreenV2.Runner, so no separate runner object exists.
                  return updateCustomerScopeRunnerProvider.get();
                }

                private ChooseEnumAttributeViewV2 injectChooseEnumAttributeViewV2(
                    ChooseEnumAttributeViewV2 instance) {
                  ChooseEnumAttributeViewV2_MembersInjector.injectPresenter(instance, presenterProvider.get());
                  return instance;
                }
              }

              /**
               * There is no provider state here. The dialog's runner is the scope's shared
               * ChooseDateAttributeFlow.
               */
              private final class CDADS_ComponentImpl implements ChooseDateAttributeDialogScreen.Component {
                @Override
                public ChooseDateAttributeDialogScreen.Runner runner() {
                  return chooseDateAttributeFlowProvider.get();
                }
              }

              private final class PABCS_ComponentImpl implements PickAddressBookContactScreen.Component {
                private Provider presenterProvider;

                private PABCS_ComponentImpl() {
                  initialize();
                }

                private void initialize() {
                  // Receives both the serial file-thread executor and the Android main thread,
                  // along with a main-thread enforcer.
                  presenterProvider = DoubleCheck.provider(PickAddressBookContactScreen_Presenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, DaggerReaderSdkReleaseAppComponent.this.provideSerialFileThreadExecutorProvider, DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, updateCustomerScopeRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
                }

                @Override
                public void inject(PickAddressBookContactView view) {
                  injectPickAddressBookContactView(view);
                }

                private PickAddressBookContactView injectPickAddressBookContactView(
                    PickAddressBookContactView instance) {
                  PickAddressBookContactView_MembersInjector.injectPresenter(instance, presenterProvider.get());
                  return instance;
                }
              }
            }
          }

          /**
           * Refund scope component. Its RefundPinDialogModule instance is created once per
           * component, so every use inside one refund scope sees the same module object.
           */
          private final class IRS_ComponentImpl implements IssueRefundScope.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private Provider<StarGroupMessagePresenter> starGroupPresenterProvider;

            private Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider;

            private Provider<IssueRefundScopeRunner> issueRefundScopeRunnerProvider;

            private Provider<PinPresenter.PinListener> pinListenerProvider;

            private Provider<PinPresenter> pinPresenterProvider;

            private final RefundPinDialog.RefundPinDialogModule refundPinDialogModule = new RefundPinDialog.RefundPinDialogModule();

            private IRS_ComponentImpl() {
              initialize();
            }

            private AccessibilitySettings getAccessibilitySettings() {
              // Builds a new AccessibilitySettings on every call, with no caching. The application
              // comes straight from the bootstrap module, not from the memoized provider.
              return new AccessibilitySettings(AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule), DaggerReaderSdkReleaseAppComponent.this.accessibilityManager());
            }

            private SecureTouchAnalyticsLogger.Factory getSecureTouchAnalyticsLoggerFactory() {
              // The cast to Analytics widens EventStreamAnalytics to the type the factory
              // constructor takes. A new logger factory is made on each call.
              return new SecureTouchAnalyticsLogger.Factory((Analytics) DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings());
            }
          }
        }
      }
    }
  }
}
