/*
 * Base for EMV warning screens shown as modal bodies over the warning layout, with the master pane
 * hidden. Each subclass supplies its starting WarningScreenData through getInitialScreenData.
 * ComponentFactory builds a subcomponent from the EMV scope's component, passing an inner Module
 * tied to this screen, so the module can call that subclass method. Through the Component,
 * register() registers the warning workflow with the Mortar scope, and provideCoordinator pairs
 * the same workflow with the main-thread scheduler in a WarningCoordinator.
 */
package com.squareup.ui.buyer.error;

import android.os.Parcel;
import android.view.View;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.RegistersInScope;
import com.squareup.container.spot.ModalBodyScreen;
import com.squareup.dagger.Components;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.Main;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.buyer.emv.EmvPaymentInputHandler;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.InEmvScope;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.main.errors.ButtonFlowStarter;
import com.squareup.ui.main.errors.PaymentTakingWarningWorkflow;
import com.squareup.ui.main.errors.WarningCoordinator;
import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Res;

import dagger.Provides;
import dagger.Subcomponent;

import rx.Scheduler;

import shadow.com.squareup.coordinators.CoordinatorProvider;
import shadow.mortar.MortarScope;

public abstract class SwipeDipTapEmvWarningScreen extends InEmvScope
    implements CoordinatorProvider, LayoutScreen, ModalBodyScreen, RegistersInScope, PaymentExempt {
  SwipeDipTapEmvWarningScreen(EmvScope emvScope) {
    super(emvScope);
  }

  @Override public int screenLayout() {
    return R.layout.warning_view;
  }

  @Override public WarningCoordinator provideCoordinator(View view) {
    // The component is looked up from the view, so it must already be reachable through the view's
    // context when the coordinator is requested.
    Component component =
        Components.component(view, Component.class);
    return new WarningCoordinator(
        component.workflow(),
        component.mainScheduler());
  }

  @Override public void register(MortarScope scope) {
    Component component = Components.component(scope, Component.class);
    // The workflow obtained from the component is registered with the scope so it follows the
    // scope's lifecycle.
    component.workflow().register(scope);
  }

  protected abstract WarningScreenData getInitialScreenData(Res res);

  @Override public void doWriteToParcel(Parcel destination, int i) {
    super.doWriteToParcel(destination, i);
    // Writes the parent key after the superclass data, so parcel readers must read it in that
    // order.
    destination.writeParcelable(getParentKey(), i);
  }

  @Override public boolean getHideMaster() {
    return true;
  }

  @dagger.Module
  public class Module {
    @Provides WarningScreenData provideInitialViewData(Res res) {
      return getInitialScreenData(res);
    }

    @Provides PaymentTakingWarningWorkflow providePaymentTakingWorkflow(
        ButtonFlowStarter buttonFlowStarter,
        WarningScreenData initialViewData,
        EmvPaymentInputHandler emvPaymentInputHandler,
        EmvScope.Runner emvScopeRunner,
        TenderStarter tenderStarter,
        PermissionGatekeeper permissionGatekeeper,
        SmartPaymentFlowStarter smartPaymentFlowStarter) {
      // The constructor expects tenderStarter before emvScopeRunner, which differs from this
      // method's parameter order.
      return new EmvPaymentTakingWarningWorkflow(buttonFlowStarter,
          initialViewData,
          emvPaymentInputHandler,
          tenderStarter,
          emvScopeRunner,
          permissionGatekeeper, smartPaymentFlowStarter);
    }
  }

  @Subcomponent(modules = Module.class)
  public interface Component {
    PaymentTakingWarningWorkflow workflow();

    @Main Scheduler mainScheduler();
  }

  public static class ComponentFactory implements WithComponent.Factory {
    @Override public Object create(MortarScope parentScope, ContainerTreeKey treeKey) {
      EmvScope.Component emvScopeComponent = Components.component(parentScope, EmvScope.Component.class);
      // The cast assumes treeKey is a SwipeDipTapEmvWarningScreen; any other key throws
      // ClassCastException.
      return emvScopeComponent.emvFallbackWarning(((SwipeDipTapEmvWarningScreen) treeKey).new Module());
    }
  }
}
