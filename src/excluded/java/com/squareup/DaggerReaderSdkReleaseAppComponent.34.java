package com.squareup;
import com.squareup.connectivity.RealConnectivityMonitor;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.thread.MainThreadModule_ProvideMainThreadEnforcerFactory;
import com.squareup.thread.Rx1SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.buyer.BuyerScopeComponent;
import com.squareup.ui.crm.ChooseCustomerCoordinator;
import com.squareup.ui.crm.ChooseCustomerFlow;
import com.squareup.ui.crm.ChooseCustomerScope;
import com.squareup.ui.crm.ChooseCustomerScopeRunner;
import com.squareup.ui.crm.ChooseCustomerScopeRunner_Factory;
import com.squareup.ui.crm.ChooseCustomerScope_Module_RecentRolodexContactLoaderFactory;
import com.squareup.ui.crm.ChooseCustomerScope_Module_RolodexContactLoaderFactory;
import com.squareup.ui.crm.ChooseCustomerScreen;
import com.squareup.ui.crm.edit.EditCustomerWorkflowRunner;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import com.squareup.x2.NoX2MainActivityModule_ProvideHodorScreenRunnerFactory;
import dagger.internal.DoubleCheck;
import java.util.Locale;

import javax.inject.Provider;
import shadow.flow.Flow;

public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private Provider<Res> provideResProvider;
  private Provider<RealPhoneNumberHelper> realPhoneNumberHelperProvider;
  private Provider<RealConnectivityMonitor> realConnectivityMonitorProvider;
  private Provider<Locale> provideLocaleProvider;

  /**
   * Nested inner classes form the scope hierarchy: each level reaches parent providers through
   * Outer.this, so a child can never outlive or exist without its parents.
   */
  private final class ReaderSdkReleaseLoggedInComponentImpl implements
      ReaderSdkReleaseLoggedInComponent {
    private Provider<RealRolodexServiceHelper> realRolodexServiceHelperProvider;

    private final class ReaderSdkMainActivityComponentImpl implements
        ReaderSdkMainActivityComponent {
      private Provider<Flow> provideFlowProvider;
      private Provider<PermissionGatekeeper> permissionGatekeeperProvider;
      private Provider<UpdateCustomerFlow> bindUpdateCustomerFlowProvider;
      private Provider<ChooseCustomerFlow> chooseCustomerFlowProvider;

      private final class BuyerScopeComponentImpl implements BuyerScopeComponent {
        private final class ViewInTransCImpl implements CrmScope.ViewInTransC {
          private final class CCS_ComponentImpl implements ChooseCustomerScope.Component {
            /**
             * One module instance per component, shared by both loader factories; any state it
             * holds lives exactly as long as this scope.
             */
            private final ChooseCustomerScope.Module module = new ChooseCustomerScope.Module();

            private Provider<RolodexContactLoader> rolodexContactLoaderProvider;
            private Provider<RolodexContactLoader> recentRolodexContactLoaderProvider;
            private Provider<ChooseCustomerScopeRunner> chooseCustomerScopeRunnerProvider;

            /**
             * Providers from the outer components are read here, so this must run after those
             * fields are set; a null outer provider would surface only when the first loader or
             * runner is built.
             */
            private void initialize() {
              // The two loaders are unscoped factories built from the same inputs, so each
              // injection gets its own loader; the runner receives the plain and the recent
              // variant as separate arguments, and swapping their order would swap their roles.
              this.rolodexContactLoaderProvider =
                  ChooseCustomerScope_Module_RolodexContactLoaderFactory.create(
                      module,
                      DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                      Rx1SchedulerModule_ProvideMainSchedulerFactory.create(),
                      MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                      ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider);
              // Same inputs as the loader above but a different module factory method, giving the
              // recent-contacts variant.
              this.recentRolodexContactLoaderProvider =
                  ChooseCustomerScope_Module_RecentRolodexContactLoaderFactory.create(
                      module,
                      DaggerReaderSdkReleaseAppComponent.this.realConnectivityMonitorProvider,
                      Rx1SchedulerModule_ProvideMainSchedulerFactory.create(),
                      MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                      ReaderSdkReleaseLoggedInComponentImpl.this.realRolodexServiceHelperProvider);
              // Wrapped in DoubleCheck so every get() in this component returns the same runner;
              // runner(), the screen's runner() and coordinator() must share one instance, and a
              // plain factory would build a fresh runner per call.
              this.chooseCustomerScopeRunnerProvider =
                  DoubleCheck.provider(
                      ChooseCustomerScopeRunner_Factory.create(
                          ReaderSdkMainActivityComponentImpl.this.provideFlowProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideResProvider,
                          DaggerReaderSdkReleaseAppComponent.this.provideLocaleProvider,
                          DaggerReaderSdkReleaseAppComponent.this.realPhoneNumberHelperProvider,
                          ReaderSdkMainActivityComponentImpl.this.chooseCustomerFlowProvider,
                          ReaderSdkMainActivityComponentImpl.this.bindUpdateCustomerFlowProvider,
                          MainThreadModule_ProvideMainThreadEnforcerFactory.create(),
                          ReaderSdkMainActivityComponentImpl.this.permissionGatekeeperProvider,
                          NoX2MainActivityModule_ProvideHodorScreenRunnerFactory.create(),
                          rolodexContactLoaderProvider,
                          recentRolodexContactLoaderProvider));
            }

            /**
             * Returns the scoped runner, the same object the screen component hands out.
             */
            @Override
            public ChooseCustomerScopeRunner runner() {
              return chooseCustomerScopeRunnerProvider.get();
            }

            /**
             * Delegates to the activity component, so this scope does not own the edit workflow
             * runner.
             */
            @Override
            public EditCustomerWorkflowRunner editCustomerWorkflowRunner() {
              return ReaderSdkMainActivityComponentImpl.this.getRealEditCustomerWorkflowRunner();
            }

            @Override
            public ChooseCustomerScreen.Component chooseCustomerScreen() {
              return new CCS2_ComponentImpl();
            }

            /**
             * Created new on each chooseCustomerScreen() call but holds no state of its own;
             * everything it returns comes from the enclosing scope, so many instances stay
             * consistent.
             */
            private final class CCS2_ComponentImpl implements ChooseCustomerScreen.Component {
              @Override
              public ChooseCustomerScreen.Runner runner() {
                // The scope runner also serves as the screen's Runner, so screen and scope act on
                // one shared state.
                return CCS_ComponentImpl.this.chooseCustomerScopeRunnerProvider.get();
              }

              /**
               * A new coordinator per call, always bound to the single scoped runner.
               */
              @Override
              public ChooseCustomerCoordinator coordinator() {
                return new ChooseCustomerCoordinator(
                    CCS_ComponentImpl.this.chooseCustomerScopeRunnerProvider.get(),
                    DaggerReaderSdkReleaseAppComponent.this.provideResProvider.get());
              }
            }

            @Override
            public UpdateCustomerScope.Component updateCustomerScope() {
              return new UCS_ComponentImpl();
            }

          }

        }

      }

    }

  }

}
