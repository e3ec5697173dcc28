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
 * Root component. Its providers are shared by every nested component through the
 * enclosing-instance reference, DaggerReaderSdkReleaseAppComponent.this. Any object one of them
 * memoizes therefore lives as long as this component.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
    private Provider<AccountStatusSettings> accountStatusSettingsProvider;
    private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;
    private Provider<MainThread> provideAndroidMainThreadProvider;
    private Provider<Application> provideApplicationProvider;
    private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;
    private Provider<Locale> provideLocaleProvider;
    private Provider<Formatter<com.squareup.protos.common.Money>> provideMoneyFormatterProvider;
    private Provider<Res> provideResProvider;
    private Provider<SerialExecutor> provideSerialFileThreadExecutorProvider;
    private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

    /**
     * Child of the app component. Its realRolodexServiceHelperProvider is reused by the UCS and
     * CGS2 components below, so they share one helper per logged-in component.
     */
    private final class ReaderSdkReleaseLoggedInComponentImpl implements ReaderSdkReleaseLoggedInComponent {
        private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

        /**
         * Activity-level child. The flow, group loader, permissions presenter and update-customer
         * flow providers here are shared by every screen component created under one activity
         * component.
         */
        private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
            private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;
            private Provider<CreateGroupFlow> createGroupFlowProvider;
            private Provider<Flow> provideFlowProvider;
            private Provider<RealRolodexGroupLoader> realRolodexGroupLoaderProvider;
            private Provider<SystemPermissionsPresenter> systemPermissionsPresenterProvider;

            private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

                private final class ViewInTransCImpl implements CrmScope.ViewInTransC {

                    /**
                     * Refund screens. The coordinator factories are built fresh on each call, but
                     * the Res and money formatter come from the app-level providers. The
                     * errors-bar presenter comes from this component's own provider.
                     */
                    private final class IRS_ComponentImpl implements IssueRefundScope.Component {
                        private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;
                        private Provider<PinPresenter> pinPresenterProvider;
                        private Provider<StarGroupMessagePresenter> starGroupPresenterProvider;

                        /**
                         * These inject methods are empty because these coordinators are built
                         * through their Factory methods, not by member injection.
                         */
                        @Override
                        public void inject(RefundItemizationCoordinator refundItemizationCoordinator) {
                        }

                        @Override
                        public void inject(RefundDoneCoordinator refundDoneCoordinator) {
                        }

                        @Override
                        public void inject(IssueRefundCoordinator issueRefundCoordinator) {
                        }

                        @Override
                        public RefundCardPresenceCoordinator.Factory refundCardPresenceCoordinator() {
                            return new RefundCardPresenceCoordinator.Factory((Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), (Formatter) DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
                        }

                        @Override
                        public RefundDoneCoordinator.Factory refundDoneCoordinator() {
                            return new RefundDoneCoordinator.Factory((Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), (Formatter) DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
                        }

                        @Override
                        public RefundErrorCoordinator.Factory refundErrorCoordinator() {
                            return new RefundErrorCoordinator.Factory((Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
                        }

                        @Override
                        public RefundItemizationCoordinator.Factory refundItemizationsCoordinator() {
                            // The currency code comes from the logged-in component, so all refunds
                            // under one session use that session's currency.
                            return new RefundItemizationCoordinator.Factory(com.squareup.DaggerReaderSdkReleaseAppComponent.ReaderSdkReleaseLoggedInComponentImpl.this.currencyCode(), getPriceLocaleHelper(), (Formatter) DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(), (Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
                        }

                        @Override
                        public RestockOnItemizedRefundCoordinator.Factory restockOnItemizedRefundCoordinator() {
                            return new RestockOnItemizedRefundCoordinator.Factory((Formatter) DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get());
                        }

                        @Override
                        public IssueRefundCoordinator.Factory issueRefundCoordinator() {
                            // IssueRefundCoordinator gets the errors-bar presenter from
                            // this.errorsBarPresenterProvider. Views injected through
                            // injectErrorsBarView read the same provider.
                            return new IssueRefundCoordinator.Factory((Res) DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(), getPriceLocaleHelper(), (Formatter) DaggerReaderSdkReleaseAppComponent.this.provideMoneyFormatterProvider.get(), (com.squareup.ui.ErrorsBarPresenter) this.errorsBarPresenterProvider.get());
                        }

                        private ErrorsBarView injectErrorsBarView(ErrorsBarView errorsBarView) {
                            ErrorsBarView_MembersInjector.injectPresenter(errorsBarView, errorsBarPresenterProvider.get());
                            return errorsBarView;
                        }

                        private StarGroupMessageView injectStarGroupMessageView(StarGroupMessageView view) {
                            StarGroupMessageView_MembersInjector.injectPresenter(view, starGroupPresenterProvider.get());
                            return view;
                        }

                        private PinView injectPinView(PinView view) {
                            PinView_MembersInjector.injectPresenter(view, pinPresenterProvider.get());
                            // The device comes from an app-level getter rather than a provider
                            // field, so it is resolved at each injection.
                            PinView_MembersInjector.injectDevice(view, DaggerReaderSdkReleaseAppComponent.this.getRealDevice());
                            return view;
                        }
                    }

                    /**
                     * One instance per update-customer scope. Each screen accessor below returns a
                     * new child component, so any presenter memoized in a child lives only as long
                     * as that child.
                     */
                    private final class UCS_ComponentImpl implements UpdateCustomerScope.Component {
                        private Provider<ChooseDateAttributeFlow> chooseDateAttributeFlowProvider;
                        private Provider<ChooseGroupsFlow> chooseGroupsFlowProvider;
                        private Provider<UpdateCustomerScopeRunner> updateCustomerScopeRunnerProvider;

                        /**
                         * Providers are wired in the constructor so they exist before any accessor
                         * or inject call reads them.
                         */
                        private UCS_ComponentImpl() {
                            initialize();
                        }

                        @Override
                        public void inject(SystemPermissionDialog dialog) {
                            injectSystemPermissionDialog(dialog);
                        }

                        @Override
                        public SystemPermissionsPresenter systemPermissionsPresenter() {
                            // The permissions presenter comes from the activity component, so the
                            // dialog and other activity screens see the same instance.
                            return (SystemPermissionsPresenter) ReaderSdkMainActivityComponentImpl.this.systemPermissionsPresenterProvider.get();
                        }

                        @Override
                        public ChooseDateAttributeDialogScreen.Component chooseDateAttributeDialogScreen() {
                            // The returned child holds no state of its own and delegates straight
                            // to the scoped date flow.
                            return new CDADS_ComponentImpl();
                        }

                        @Override
                        public ChooseEnumAttributeScreenV2.Component chooseEnumAttributeScreenV2() {
                            return new CEASV2_ComponentImpl();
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
                        public UpdateCustomerScreenV2.Component updateCustomerScreenV2() {
                            return new UCSV2_ComponentImpl();
                        }

                        @Override
                        public PickAddressBookContactScreen.Component pickAddressBookContactScreen() {
                            return new PABCS_ComponentImpl();
                        }

                        @Override
                        public UpdateCustomerScopeRunner runner() {
                            // Returns the memoized runner, the same object the child screens
                            // receive.
                            return (UpdateCustomerScopeRunner) this.updateCustomerScopeRunnerProvider.get();
                        }

                        private SystemPermissionDialog injectSystemPermissionDialog(SystemPermissionDialog systemPermissionDialog) {
                            SystemPermissionDialog_MembersInjector.injectAppNameFormatter(systemPermissionDialog, DaggerReaderSdkReleaseAppComponent.this.getNoAppNameFormatter());
                            return systemPermissionDialog;
                        }

                        /**
                         * Order matters: Dagger factories capture the Provider references passed
                         * in. Assigning a provider after a factory that depends on it has been
                         * created would leave that factory holding null.
                         */
                        private void initialize() {
                            // DoubleCheck wraps the factory so the first get() builds one
                            // ChooseGroupsFlow and later calls return that same object for the
                            // life of this UCS component. The Hodor runner factory is not
                            // memoized, so each get() on it may build a new value.
                            this.chooseGroupsFlowProvider = DoubleCheck.provider(ChooseGroupsFlow_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, ReaderSdkMainActivityComponentImpl.this.createGroupFlowProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create()));
                            // Scoped to this component like chooseGroupsFlowProvider. The
                            // date-attribute dialog (CDADS) returns this same instance as its
                            // Runner.
                            this.chooseDateAttributeFlowProvider = DoubleCheck.provider(ChooseDateAttributeFlow_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create()));
                            // The scope runner is memoized, so every screen under this scope that
                            // asks for it shares one instance. CDADS, CEASV2 and PABCS all read
                            // this same provider. Its chooseGroupsFlowProvider and
                            // chooseDateAttributeFlowProvider arguments must already be assigned
                            // above, or null providers would be captured here.
                            this.updateCustomerScopeRunnerProvider = DoubleCheck.provider(UpdateCustomerScopeRunner_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideFeatureFlagFeaturesProvider, ReaderSdkMainActivityComponentImpl.this.systemPermissionsPresenterProvider, DaggerReaderSdkReleaseAppComponent.this.eventStreamAnalyticsProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), this.chooseGroupsFlowProvider, this.chooseDateAttributeFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, ReaderSdkMainActivityComponentImpl.this.bindUpdateCustomerFlowProvider, (Provider) InvoiceTutorialRunner_NoInvoiceTutorialRunner_Factory.create(), (Provider) MaybeContactAddressBookEnabled_NoContactAddressBook_Factory.create(), ReaderSdkMainActivityComponentImpl.this.realRolodexGroupLoaderProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
                        }

                        private final class CDADS_ComponentImpl implements ChooseDateAttributeDialogScreen.Component {
                            @Override
                            public ChooseDateAttributeDialogScreen.Runner runner() {
                                // The dialog's Runner is the ChooseDateAttributeFlow itself, cast
                                // to the runner interface.
                                return (ChooseDateAttributeDialogScreen.Runner) UCS_ComponentImpl.this.chooseDateAttributeFlowProvider.get();
                            }
                        }

                        /**
                         * The enum-attribute screen uses the shared scope runner as its Runner.
                         * Only its presenter is local to this child.
                         */
                        private final class CEASV2_ComponentImpl implements ChooseEnumAttributeScreenV2.Component {
                            private Provider presenterProvider;

                            private CEASV2_ComponentImpl() {
                                initialize();
                            }

                            @Override
                            public void inject(ChooseEnumAttributeViewV2 v) {
                                injectChooseEnumAttributeViewV2(v);
                            }

                            @Override
                            public ChooseEnumAttributeScreenV2.Runner runner() {
                                return (ChooseEnumAttributeScreenV2.Runner) UCS_ComponentImpl.this.updateCustomerScopeRunnerProvider.get();
                            }

                            private ChooseEnumAttributeViewV2 injectChooseEnumAttributeViewV2(ChooseEnumAttributeViewV2 v) {
                                ChooseEnumAttributeViewV2_MembersInjector.injectPresenter(v, this.presenterProvider.get());
                                return v;
                            }

                            /**
                             * The presenter takes the runner provider, not the runner, so the
                             * runner is built only when the presenter is first created.
                             */
                            private void initialize() {
                                this.presenterProvider =
                                        DoubleCheck.provider(ChooseEnumAttributeScreenV2_Presenter_Factory.create(UCS_ComponentImpl.this.updateCustomerScopeRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
                            }
                        }

                        /**
                         * Create-group screen. It memoizes its own ErrorsBarPresenter, separate
                         * from the one in the refund component. Errors shown here therefore do not
                         * appear in the refund errors bar.
                         */
                        private final class CGS2_ComponentImpl implements CreateGroupScreen.Component {
                            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;
                            private Provider groupEditPresenterProvider;
                            private Provider presenterProvider;

                            private CGS2_ComponentImpl() {
                                initialize();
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

                            private ErrorsBarView injectErrorsBarView(ErrorsBarView errorsBarView) {
                                ErrorsBarView_MembersInjector.injectPresenter(errorsBarView, errorsBarPresenterProvider.get());
                                return errorsBarView;
                            }

                            private GroupEditView injectGroupEditView(GroupEditView groupEditView) {
                                GroupEditView_MembersInjector.injectPresenter(groupEditView, this.groupEditPresenterProvider.get());
                                return groupEditView;
                            }

                            private CreateGroupView injectCreateGroupView(CreateGroupView createGroupView) {
                                CreateGroupView_MembersInjector.injectPresenter(createGroupView, this.presenterProvider.get());
                                return createGroupView;
                            }

                            /**
                             * The errors-bar provider must be assigned before the screen
                             * presenter's factory, which captures it. The errors bar view and the
                             * screen presenter then share one ErrorsBarPresenter.
                             */
                            private void initialize() {
                                this.errorsBarPresenterProvider = DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
                                this.groupEditPresenterProvider = DoubleCheck.provider(GroupEditPresenter_Factory.create());
                                // The group flow comes from the activity component, so a group
                                // created here reaches the same CreateGroupFlow that
                                // ChooseGroupsFlow was given.
                                this.presenterProvider = DoubleCheck.provider(CreateGroupScreen_Presenter_Factory.create(ReaderSdkMainActivityComponentImpl.this.createGroupFlowProvider, this.errorsBarPresenterProvider, ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
                            }
                        }

                        /**
                         * A new presenter is built for each ChooseGroupsScreen component, but it
                         * is fed the UCS-scoped ChooseGroupsFlow and the activity-scoped group
                         * loader.
                         */
                        private final class CGS_ComponentImpl implements ChooseGroupsScreen.Component {
                            private Provider presenterProvider;

                            private CGS_ComponentImpl() {
                                initialize();
                            }

                            @Override
                            public void inject(ChooseGroupsView view) {
                                injectChooseGroupsView(view);
                            }

                            private ChooseGroupsView injectChooseGroupsView(ChooseGroupsView view) {
                                ChooseGroupsView_MembersInjector.injectPresenter(view, this.presenterProvider.get());
                                return view;
                            }

                            private void initialize() {
                                this.presenterProvider = DoubleCheck.provider(ChooseGroupsScreen_Presenter_Factory.create(UCS_ComponentImpl.this.chooseGroupsFlowProvider, ReaderSdkMainActivityComponentImpl.this.realRolodexGroupLoaderProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider));
                            }
                        }

                        /**
                         * Address-book picker. The presenter gets the serial file-thread executor
                         * and the main thread, and writes back through the shared scope runner.
                         */
                        private final class PABCS_ComponentImpl implements PickAddressBookContactScreen.Component {
                            private Provider presenterProvider;

                            private PABCS_ComponentImpl() {
                                initialize();
                            }

                            @Override
                            public void inject(PickAddressBookContactView pickAddressBookContactView) {
                                injectPickAddressBookContactView(pickAddressBookContactView);
                            }

                            private PickAddressBookContactView injectPickAddressBookContactView(PickAddressBookContactView pickAddressBookContactView) {
                                PickAddressBookContactView_MembersInjector.injectPresenter(pickAddressBookContactView, this.presenterProvider.get());
                                return pickAddressBookContactView;
                            }

                            private void initialize() {
                                // Every dependency here is passed as a provider, so nothing is
                                // created until the presenter's first get().
                                this.presenterProvider = DoubleCheck.provider(PickAddressBookContactScreen_Presenter_Factory.create(DaggerReaderSdkReleaseAppComponent.this.provideApplicationProvider, DaggerReaderSdkReleaseAppComponent.this.provideSerialFileThreadExecutorProvider, DaggerReaderSdkReleaseAppComponent.this.provideAndroidMainThreadProvider, UCS_ComponentImpl.this.updateCustomerScopeRunnerProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.accountStatusSettingsProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create()));
                            }
                        }
                    }
                }
            }
        }
    }
}
