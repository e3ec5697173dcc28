package com.squareup;
import android.app.Application;
import com.squareup.accessibility.AccessibilitySettings;
import com.squareup.address.AddressLayout;
import com.squareup.address.AddressLayoutRunner;
import com.squareup.address.AddressLayout_MembersInjector;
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
 * Root component whose providers back every nested subcomponent. Inner classes read these fields
 * through the outer-instance reference, so a provider must be set before any subcomponent that
 * captures it is built.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
    private Provider<AccountStatusSettings> accountStatusSettingsProvider;

    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

    private Provider<MainThread> provideAndroidMainThreadProvider;

    private Provider<Application> provideApplicationProvider;

    private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

    private Provider<Locale> provideLocaleProvider;

    private Provider<DateFormat> provideLongDateFormatNoYearProvider;

    private Provider<DateFormat> provideLongDateFormatterProvider;

    private Provider<Res> provideResProvider;

    private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;

    private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

    private final AppBootstrapModule appBootstrapModule;

    /**
     * Logged-in subcomponent. It is non-static, so it always hangs off one app component instance
     * and shares that instance's providers.
     */
    private final class ReaderSdkReleaseLoggedInComponentImpl implements
            ReaderSdkReleaseLoggedInComponent {
        private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

        /**
         * Activity-level subcomponent. Providers held here, such as the flow and the rolodex
         * loaders, are shared by every buyer, customer and screen component built beneath it.
         */
        private final class ReaderSdkMainActivityComponentImpl implements
                ReaderSdkMainActivityComponent {
            private Provider<AddressLayoutRunner> addressLayoutRunnerProvider;

            private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

            private Provider<CreateGroupFlow> createGroupFlowProvider;

            private Provider<ReaderStatusAndMessageBar.Presenter> presenterProvider;

            private Provider<Flow> provideFlowProvider;

            private Provider<RealRolodexGroupLoader> realRolodexGroupLoaderProvider;

            private Provider<RealRolodexMerchantLoader> realRolodexMerchantLoaderProvider;

            private Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

            /**
             * Buyer scope component. It declares no providers of its own, so everything its
             * children use comes from the activity, logged-in or app levels.
             */
            private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

                /**
                 * CRM add-in-transaction scope. It holds its own update-customer flow binding,
                 * which the update-customer runner below reads in place of the activity-level
                 * binding of the same name.
                 */
                private final class AddInTransCImpl implements CrmScope.AddInTransC {
                    private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

                    /**
                     * Choose-customer scope. It only nests the update-customer scope and
                     * contributes no bindings.
                     */
                    private final class CCS_ComponentImpl implements ChooseCustomerScope.Component {

                        /**
                         * Update-customer scope. Its three DoubleCheck providers give one runner
                         * and one of each flow per instance of this component, and every child
                         * screen component shares them.
                         */
                        private final class UCS_ComponentImpl implements UpdateCustomerScope.Component {
                            private Provider<ChooseDateAttributeFlow> chooseDateAttributeFlowProvider;

                            private Provider<ChooseGroupsFlow> chooseGroupsFlowProvider;

                            private Provider<UpdateCustomerScopeRunner> updateCustomerScopeRunnerProvider;

                            /**
                             * Providers are built eagerly so that child components can read the
                             * fields without null checks.
                             */
                            private UCS_ComponentImpl() {
                                initialize();
                            }

                            /**
                             * Order matters here. The runner factory receives the two flow
                             * providers as arguments, so they must be assigned first. If the order
                             * were swapped, the runner would be handed null providers.
                             */
                            private void initialize() {
                                // The Hodor screen runner comes from the no-X2 module, so this
                                // build always wires the non-X2 variant.
                                this.chooseGroupsFlowProvider = DoubleCheck.provider(ChooseGroupsFlow_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkMainActivityComponentImpl.this.createGroupFlowProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create()));
                                this.chooseDateAttributeFlowProvider = DoubleCheck.provider(ChooseDateAttributeFlow_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create()));
                                this.updateCustomerScopeRunnerProvider = DoubleCheck.provider(UpdateCustomerScopeRunner_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, ReaderSdkMainActivityComponentImpl.this.systemPermissionsPresenterProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), this.chooseGroupsFlowProvider, this.chooseDateAttributeFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, AddInTransCImpl.this.bindUpdateCustomerFlowProvider, (Provider) InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory.create(), (Provider) MaybeContactAddressBookEnabled_NoContactAddressBook_Factory.create(), ReaderSdkMainActivityComponentImpl.this.realRolodexGroupLoaderProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
                            }

                            /**
                             * Returns the scoped runner. Repeated calls yield the same instance
                             * for the life of this component.
                             */
                            @Override
                            public UpdateCustomerScopeRunner runner() {
                                return this.updateCustomerScopeRunnerProvider.get();
                            }

                            /**
                             * The permissions presenter is activity-scoped, so it is shared beyond
                             * this customer scope.
                             */
                            @Override
                            public SystemPermissionsPresenter systemPermissionsPresenter() {
                                return ReaderSdkMainActivityComponentImpl.this.systemPermissionsPresenterProvider.get();
                            }

                            @Override
                            public void inject(SystemPermissionDialog dialog) {
                                injectSystemPermissionDialog(dialog);
                            }

                            /**
                             * Each call builds a fresh screen component with its own scoped
                             * presenters. The runner underneath is still the shared one from this
                             * scope.
                             */
                            @Override
                            public UpdateCustomerScreenV2.Component updateCustomerScreenV2() {
                                return new UCSV2_ComponentImpl();
                            }

                            /**
                             * A new component per call, so the chooser presenter is scoped to that
                             * screen instance and not to the customer scope.
                             */
                            @Override
                            public ChooseGroupsScreen.Component chooseGroupsScreen() {
                                return new CGS_ComponentImpl();
                            }

                            /**
                             * A new component per call. The errors bar and presenters live only as
                             * long as the returned component.
                             */
                            @Override
                            public CreateGroupScreen.Component createGroupScreen() {
                                return new CGS2_ComponentImpl();
                            }

                            /**
                             * A new component per call. Its presenter and runner both come from
                             * this scope's single update-customer runner.
                             */
                            @Override
                            public ChooseEnumAttributeScreenV2.Component chooseEnumAttributeScreenV2() {
                                return new CEASV2_ComponentImpl();
                            }

                            /**
                             * A new component per call. It holds no state and only forwards to the
                             * scoped date-attribute flow.
                             */
                            @Override
                            public ChooseDateAttributeDialogScreen.Component chooseDateAttributeDialogScreen() {
                                return new CDADS_ComponentImpl();
                            }

                            /**
                             * A new component per call, with its own scoped presenter.
                             */
                            @Override
                            public PickAddressBookContactScreen.Component pickAddressBookContactScreen() {
                                return new PABCS_ComponentImpl();
                            }

                            /**
                             * Only the app-name formatter is set. Any other injectable fields of
                             * the dialog are left as they are.
                             */
                            private SystemPermissionDialog injectSystemPermissionDialog(SystemPermissionDialog systemPermissionDialog) {
                                SystemPermissionDialog_MembersInjector.injectAppNameFormatter(systemPermissionDialog, DaggerReaderSdkReleaseAppComponent.this.getNoAppNameFormatter());
                                return systemPermissionDialog;
                            }

                            /**
                             * Update-customer screen component. Its errors bar presenter is
                             * separate from the create-group screen's own one, so messages do not
                             * cross between the two screens.
                             */
                            private final class UCSV2_ComponentImpl implements UpdateCustomerScreenV2.Component {
                                private Provider contactEditPresenterProvider;

                                private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

                                private Provider<BirthdayFormatter> birthdayFormatterProvider;

                                private UCSV2_ComponentImpl() {
                                    initialize();
                                }

                                /**
                                 * The birthday formatter must exist before the contact-edit
                                 * presenter factory takes it. It is left unscoped, so each request
                                 * for it builds a new formatter.
                                 */
                                private void initialize() {
                                    this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
                                    this.birthdayFormatterProvider = BirthdayFormatter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideLongDateFormatNoYearProvider, DaggerReaderSdkReleaseAppComponent.this.provideLongDateFormatterProvider);
                                    this.contactEditPresenterProvider = DoubleCheck.provider(ContactEditPresenter_Factory.create(this.birthdayFormatterProvider, ReaderSdkMainActivityComponentImpl.this.realRolodexMerchantLoaderProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.provideLongDateFormatterProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider));
                                }

                                @Override
                                public void inject(ErrorsBarView errorsBarView) {
                                    injectErrorsBarView(errorsBarView);
                                }

                                @Override
                                public void inject(ContactEditView contactEditView) {
                                    injectContactEditView(contactEditView);
                                }

                                @Override
                                public void inject(AddressLayout addressLayout) {
                                    injectAddressLayout(addressLayout);
                                }

                                /**
                                 * A new coordinator is built on each call. Its runner and errors
                                 * bar are the scoped instances, so coordinators made by one
                                 * component share them.
                                 */
                                @Override
                                public UpdateCustomerCoordinator coordinator() {
                                    return new UpdateCustomerCoordinator(UCS_ComponentImpl.this.updateCustomerScopeRunnerProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getFeatureFlagFeatures(), this.errorsBarPresenterProvider.get(), NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.provideHodorScreenRunner());
                                }

                                private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
                                    ErrorsBarView_MembersInjector.injectPresenter(instance, this.errorsBarPresenterProvider.get());
                                    return instance;
                                }

                                /**
                                 * The presenter and Res come from providers. The phone number
                                 * scrubber is fetched from the app component at injection time.
                                 */
                                private ContactEditView injectContactEditView(ContactEditView instance) {
                                    ContactEditView_MembersInjector.injectPresenter(instance, this.contactEditPresenterProvider.get());
                                    ContactEditView_MembersInjector.injectPhoneNumberScrubber(instance, DaggerReaderSdkReleaseAppComponent.this.getPhoneNumberScrubber());
                                    ContactEditView_MembersInjector.injectRes(instance, DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
                                    return instance;
                                }

                                /**
                                 * The cast narrows the activity-level provider's result, which can
                                 * come back untyped after DoubleCheck wrapping.
                                 */
                                private AddressLayout injectAddressLayout(AddressLayout instance) {
                                    AddressLayout_MembersInjector.injectRunner(instance, (AddressLayoutRunner) ReaderSdkMainActivityComponentImpl.this.addressLayoutRunnerProvider.get());
                                    return instance;
                                }
                            }

                            /**
                             * Choose-groups screen component. Its presenter uses the same groups
                             * flow instance as the update-customer runner, so choices made here
                             * reach that runner.
                             */
                            private final class CGS_ComponentImpl implements ChooseGroupsScreen.Component {
                                private Provider presenterProvider;

                                private CGS_ComponentImpl() {
                                    initialize();
                                }

                                private void initialize() {
                                    this.presenterProvider = DoubleCheck.provider(ChooseGroupsScreen_Presenter_Factory.create(UCS_ComponentImpl.this.chooseGroupsFlowProvider, ReaderSdkMainActivityComponentImpl.this.realRolodexGroupLoaderProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
                                }

                                @Override
                                public void inject(ChooseGroupsView chooseGroupsView) {
                                    injectChooseGroupsView(chooseGroupsView);
                                }

                                private ChooseGroupsView injectChooseGroupsView(ChooseGroupsView instance) {
                                    ChooseGroupsView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
                                    return instance;
                                }
                            }

                            /**
                             * Create-group screen component. All three presenters are scoped to
                             * this component instance.
                             */
                            private final class CGS2_ComponentImpl implements CreateGroupScreen.Component {
                                private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

                                private Provider groupEditPresenterProvider;

                                private Provider presenterProvider;

                                private CGS2_ComponentImpl() {
                                    initialize();
                                }

                                /**
                                 * The errors bar provider is assigned before the presenter factory
                                 * that takes it, so the view and the presenter share one errors
                                 * bar.
                                 */
                                private void initialize() {
                                    this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
                                    this.groupEditPresenterProvider = DoubleCheck.provider(GroupEditPresenter_Factory.create());
                                    this.presenterProvider = DoubleCheck.provider(CreateGroupScreen_Presenter_Factory.create(ReaderSdkMainActivityComponentImpl.this.createGroupFlowProvider, this.errorsBarPresenterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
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
                                    // The cast narrows the raw get() result to the type the
                                    // injector expects.
                                    ErrorsBarView_MembersInjector.injectPresenter(instance, (ErrorsBarPresenter) this.errorsBarPresenterProvider.get());
                                    return instance;
                                }

                                private GroupEditView injectGroupEditView(GroupEditView instance) {
                                    GroupEditView_MembersInjector.injectPresenter(instance, this.groupEditPresenterProvider.get());
                                    return instance;
                                }

                                private CreateGroupView injectCreateGroupView(CreateGroupView instance) {
                                    CreateGroupView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
                                    return instance;
                                }
                            }

                            /**
                             * Choose-enum-attribute screen. The update-customer runner acts as
                             * both the presenter's dependency and this screen's Runner.
                             */
                            private final class CEASV2_ComponentImpl implements ChooseEnumAttributeScreenV2.Component {
                                private Provider presenterProvider;

                                private CEASV2_ComponentImpl() {
                                    initialize();
                                }

                                private void initialize() {
                                    this.presenterProvider = DoubleCheck.provider(ChooseEnumAttributeScreenV2_Presenter_Factory.create(UCS_ComponentImpl.this.updateCustomerScopeRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
                                }

                                @Override
                                public void inject(ChooseEnumAttributeViewV2 chooseEnumAttributeViewV2) {
                                    injectChooseEnumAttributeViewV2(chooseEnumAttributeViewV2);
                                }

                                /**
                                 * Returns the same scoped runner instance that the update-customer
                                 * scope exposes.
                                 */
                                @Override
                                public ChooseEnumAttributeScreenV2.Runner runner() {
                                    return UCS_ComponentImpl.this.updateCustomerScopeRunnerProvider.get();
                                }

                                private ChooseEnumAttributeViewV2 injectChooseEnumAttributeViewV2(ChooseEnumAttributeViewV2 instance) {
                                    ChooseEnumAttributeViewV2_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
                                    return instance;
                                }
                            }

                            /**
                             * Date-attribute dialog component. It has no providers and no
                             * initialize step, because the scoped flow is itself the dialog's
                             * Runner.
                             */
                            private final class CDADS_ComponentImpl implements ChooseDateAttributeDialogScreen.Component {
                                @Override
                                public ChooseDateAttributeDialogScreen.Runner runner() {
                                    return UCS_ComponentImpl.this.chooseDateAttributeFlowProvider.get();
                                }
                            }

                            /**
                             * Address-book contact picker. The presenter gets both the serial
                             * file-thread executor and the main thread, along with a main-thread
                             * enforcer.
                             */
                            private final class PABCS_ComponentImpl implements PickAddressBookContactScreen.Component {
                                private Provider presenterProvider;

                                private PABCS_ComponentImpl() {
                                    initialize();
                                }

                                private void initialize() {
                                    this.presenterProvider = DoubleCheck.provider(PickAddressBookContactScreen_Presenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, DaggerReaderSdkReleaseAppComponent.this.provideSerialFileThreadExecutorProvider, DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, UCS_ComponentImpl.this.updateCustomerScopeRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
                                }

                                @Override
                                public void inject(PickAddressBookContactView pickAddressBookContactView) {
                                    injectPickAddressBookContactView(pickAddressBookContactView);
                                }

                                private PickAddressBookContactView injectPickAddressBookContactView(PickAddressBookContactView instance) {
                                    PickAddressBookContactView_MembersInjector.injectPresenter(instance, this.presenterProvider.get());
                                    return instance;
                                }
                            }
                        }
                    }

                    /**
                     * Refund scope component, a sibling of the choose-customer scope under the
                     * add-in-transaction scope. Its settings helpers build new objects on every
                     * call.
                     */
                    private final class IRS_ComponentImpl implements IssueRefundScope.Component {
                        private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

                        private Provider<IssueRefundScopeRunner> issueRefundScopeRunnerProvider;

                        private Provider<PinPresenter.PinListener> pinListenerProvider;

                        private Provider<PinPresenter> pinPresenterProvider;

                        private Provider<SecureTouchWorkflowLauncher> secureTouchWorkflowLauncherProvider;

                        private Provider<StarGroupMessagePresenter> starGroupPresenterProvider;

                        /**
                         * This module instance is created once per refund component.
                         */
                        private final RefundPinDialog.RefundPinDialogModule refundPinDialogModule = new RefundPinDialog.RefundPinDialogModule();

                        private IRS_ComponentImpl() {
                            initialize();
                        }

                        /**
                         * A new AccessibilitySettings is built on every call. The application
                         * comes straight from the bootstrap module, not through the cached
                         * provider.
                         */
                        private AccessibilitySettings getAccessibilitySettings() {
                            return new AccessibilitySettings(AppBootstrapModule_ProvideApplicationFactory.provideApplication(DaggerReaderSdkReleaseAppComponent.this.appBootstrapModule), DaggerReaderSdkReleaseAppComponent.this.accessibilityManager());
                        }

                        /**
                         * A new factory is built on every call. It reads analytics from the
                         * app-scoped provider when the call is made.
                         */
                        private SecureTouchAnalyticsLogger.Factory getSecureTouchAnalyticsLoggerFactory() {
                            return new SecureTouchAnalyticsLogger.Factory(DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider.get(), DaggerReaderSdkReleaseAppComponent.this.getAccountStatusSettings());
                        }
                    }
                }
            }
        }
    }
}
