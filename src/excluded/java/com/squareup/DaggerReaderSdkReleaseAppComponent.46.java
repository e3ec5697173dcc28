package com.squareup;

import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.loyalty.NoLoyaltySettings;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarPresenter_Factory;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.ErrorsBarView_MembersInjector;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.ChooseCustomerCoordinator;
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.ChooseCustomerScope;
import com.squareup.ui.crm.ChooseCustomerScopeRunner;
import com.squareup.ui.crm.ChooseCustomerScopeRunner_Factory;
import com.squareup.ui.crm.ChooseCustomerScope_Module_RecentRolodexContactLoaderFactory;
import com.squareup.ui.crm.ChooseCustomerScope_Module_RolodexContactLoaderFactory;
import com.squareup.ui.crm.ChooseCustomerScreen;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsCoordinator;
import com.squareup.ui.crm.cards.loyalty.AdjustPointsScreen;
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceCoordinator;
import com.squareup.ui.crm.cards.loyalty.ViewLoyaltyBalanceScreen;
import com.squareup.ui.crm.edit.EditCustomerWorkflowRunner;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.v2.flow.AdjustPointsFlow;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

/**
 * Dagger component graph for the Reader SDK release app. Scopes nest as inner classes: app,
 * logged-in, main activity, buyer, add-in-transaction, then per-screen. Each inner class reaches
 * its parents' providers through the outer-instance reference, so a child component only works
 * while its enclosing instances exist.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<Res> provideResProvider;

  private Provider<Locale> provideLocaleProvider;

  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;

  private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;

  private final class ReaderSdkReleaseLoggedInComponentImpl
      implements ReaderSdkReleaseLoggedInComponent {
    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private final class ReaderSdkMainActivityComponentImpl implements ReaderSdkMainActivityComponent {
      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;

      private Provider<ChooseCustomerFlow> chooseCustomerFlowProvider;

      private Provider<Flow> provideFlowProvider;

      private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {

        private final class AddInTransCImpl implements CrmScope.AddInTransC {

          private Provider<RolodexContactLoader> rolodexContactLoaderProvider;

          private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;

          private Provider<AdjustPointsFlow> adjustPointsFlowProvider;

          private final class APS_ComponentImpl implements AdjustPointsScreen.Component {
            private Provider<ErrorsBarPresenter> errorsBarPresenterProvider;

            private APS_ComponentImpl() {
              initialize();
            }

            private PointsTermsFormatter getPointsTermsFormatter() {
              // The locale is passed as a Provider rather than a resolved value, so the formatter
              // reads the locale when it formats, not when it is built. Res is resolved right
              // away.
              return new PointsTermsFormatter(new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }

            private void initialize() {
              // DoubleCheck memoizes the presenter, so the injected ErrorsBarView and the
              // coordinator share one instance for the life of this screen component.
              this.errorsBarPresenterProvider =
                  DoubleCheck.provider(ErrorsBarPresenter_Factory.create());
            }

            @Override
            public void inject(ErrorsBarView view) {
              injectErrorsBarView(view);
            }

            @Override
            public AdjustPointsCoordinator adjustPointsCoordinator() {
              // The flow provider is a field of the enclosing add-in-transaction component, so
              // both loyalty screens under it get their flow from the same place. Loyalty settings
              // are always a fresh NoLoyaltySettings here, never a shared instance.
              return new AdjustPointsCoordinator(AddInTransCImpl.this.adjustPointsFlowProvider
                      .get(), new NoLoyaltySettings(), DaggerReaderSdkReleaseAppComponent.this
                      .provideResProvider
                      .get(),
                  errorsBarPresenterProvider.get(), getPointsTermsFormatter());
            }

            /**
             * Returns the same instance it was given. The presenter is taken from the memoized
             * provider, so repeated injections hand out one presenter.
             */
            private ErrorsBarView injectErrorsBarView(ErrorsBarView instance) {
              ErrorsBarView_MembersInjector
                  .injectPresenter(instance, errorsBarPresenterProvider.get());
              return instance;
            }
          }

          private final class VLBS_ComponentImpl implements ViewLoyaltyBalanceScreen.Component {
            /**
             * Same construction as the adjust-points screen's formatter. A new formatter is built
             * on every coordinator request.
             */
            private PointsTermsFormatter getPointsTermsFormatter() {
              return new PointsTermsFormatter(new NoLoyaltySettings(),
                  DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
            }

            @Override
            public ViewLoyaltyBalanceCoordinator viewLoyaltyBalanceCoordinator() {
              return new ViewLoyaltyBalanceCoordinator(
                  AddInTransCImpl.this.adjustPointsFlowProvider.get(),
                  DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get(),
                  getPointsTermsFormatter());
            }
          }

          private final class CCS_ComponentImpl implements ChooseCustomerScope.Component {
            private final ChooseCustomerScope.Module module;

            private Provider<RolodexContactLoader> rolodexContactLoaderProvider;

            private Provider<RolodexContactLoader> recentRolodexContactLoaderProvider;

            private Provider<ChooseCustomerScopeRunner> chooseCustomerScopeRunnerProvider;

            private CCS_ComponentImpl() {
              // The module must be assigned before initialize(), because the loader factories
              // capture it.
              this.module = new ChooseCustomerScope.Module();

              initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {
              // Both contact loaders are unscoped factories, so each get() builds a new loader.
              // They share the connectivity monitor, main scheduler, thread enforcer and rolodex
              // helper from the outer scopes.
              this.rolodexContactLoaderProvider = ChooseCustomerScope_Module_RolodexContactLoaderFactory
                  .create(module,
                  DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                  Rx1SchedulerModule_ProvideMainSchedulerFactory.create(),
                  MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider);
              this.recentRolodexContactLoaderProvider = ChooseCustomerScope_Module_RecentRolodexContactLoaderFactory
                  .create(module,
                  DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                  Rx1SchedulerModule_ProvideMainSchedulerFactory.create(),
                  MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                  ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider);
              // The scope runner is memoized, so runner() and the screen sub-component below
              // return the same object while this component lives. The factory takes providers,
              // not values, and resolves each one only when the runner is first created.
              this.chooseCustomerScopeRunnerProvider =
                  DoubleCheck.provider(ChooseCustomerScopeRunner_Factory.create(ReaderSdkMainActivityComponentImpl.this.provideFlowProvider, DaggerReaderSdkReleaseAppComponent.this.provideResProvider, DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider, DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider, ReaderSdkMainActivityComponentImpl.this.chooseCustomerFlowProvider, AddInTransCImpl.this.bindUpdateCustomerFlowProvider, MainThreadModule_ProvideMainThreadEnforcerFactory.create(), ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider, NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(), rolodexContactLoaderProvider, recentRolodexContactLoaderProvider));
            }

            @Override
            public EditCustomerWorkflowRunner editCustomerWorkflowRunner() {
              // Delegates to the enclosing add-in-transaction component, so editing shares that
              // scope's runner.
              return AddInTransCImpl.this.getRealEditCustomerWorkflowRunner();
            }

            @Override
            public ChooseCustomerScopeRunner runner() {
              return chooseCustomerScopeRunnerProvider.get();
            }

            @Override
            public UpdateCustomerScope.Component updateCustomerScope() {
              // A new update-customer sub-component is built on each call, with no caching.
              return new UCS_ComponentImpl();
            }

            @Override
            public ChooseCustomerScreen.Component chooseCustomerScreen() {
              // A new screen sub-component on each call. It still shares the parent's memoized
              // runner.
              return new CCS2_ComponentImpl();
            }

            private final class CCS2_ComponentImpl implements ChooseCustomerScreen.Component {
              @Override
              public ChooseCustomerCoordinator coordinator() {
                return new ChooseCustomerCoordinator(CCS_ComponentImpl.this.chooseCustomerScopeRunnerProvider.get(), DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              }

              @Override
              public ChooseCustomerScreen.Runner runner() {
                // The scope runner doubles as the screen's Runner, so the coordinator and the
                // screen act on the same state.
                return CCS_ComponentImpl.this.chooseCustomerScopeRunnerProvider.get();
              }
            }
          }
        }
      }
    }
  }
}
