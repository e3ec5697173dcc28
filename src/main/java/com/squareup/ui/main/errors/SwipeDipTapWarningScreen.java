/*
 * Provides the shared view and dependency wiring for warning screens. Each concrete subclass
 * supplies only the initial WarningScreenData. ComponentFactory asks the parent scope's
 * ParentComponent for a subcomponent, passing a Module bound to this screen instance. That Module
 * supplies the data and the PaymentTakingWarningWorkflow. When the view is built,
 * provideCoordinator takes the workflow and the main-thread scheduler from that subcomponent and
 * creates a WarningCoordinator.
 */
package com.squareup.ui.main.errors;

import android.view.View;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.spot.ModalBodyScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.Main;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.ui.main.SmartPaymentFlowStarter;
import com.squareup.ui.tender.TenderStarter;
import com.squareup.util.Res;

import dagger.Provides;
import dagger.Subcomponent;

import rx.Scheduler;

import shadow.com.squareup.coordinators.CoordinatorProvider;
import shadow.mortar.MortarScope;

/**
 * Base for the warning screens that still take a payment: while the warning shows, a swipe, dip or
 * tap starts the payment ({@link PaymentTakingWarningWorkflow}); subclasses supply the initial
 * screen data.
 */
public abstract class SwipeDipTapWarningScreen
    extends InMainActivityScope
    implements CoordinatorProvider, LayoutScreen, ModalBodyScreen {

  /**
   * Finds the subcomponent through the view's scope, so ComponentFactory must already have created
   * it for this screen.
   */
  @Override public WarningCoordinator provideCoordinator(View view) {
    Component cc = Components.component(view, Component.class);
    return new WarningCoordinator(cc.workflow(), cc.mainScheduler());
  }

  /**
   * Always returns true, for every subclass.
   */
  @Override public boolean getHideMaster() {
    return true;
  }

  @Override public int screenLayout() {
    return R.layout.warning_view;
  }

  /**
   * Called by Module.provideInitialViewData each time the subcomponent needs the screen data.
   * Returning null makes Dagger's provision check throw.
   */
  protected abstract WarningScreenData getInitialViewData(Res res);

  @dagger.Module
  public class Module {
    @Provides WarningScreenData provideInitialViewData(Res res) {
      return getInitialViewData(res);
    }

    @Provides PaymentTakingWarningWorkflow providePaymentTakingWorkflow(
        ButtonFlowStarter buttonFlowStarter, WarningScreenData initialViewData,
        PaymentInputHandler paymentInputHandler, TenderStarter tenderStarter,
        SmartPaymentFlowStarter smartPaymentFlowStarter) {
      return new PaymentTakingWarningWorkflow(buttonFlowStarter, initialViewData,
          paymentInputHandler, tenderStarter, smartPaymentFlowStarter);
    }
  }

  @Subcomponent(modules = Module.class)
  public interface Component {
    @Main Scheduler mainScheduler();

    PaymentTakingWarningWorkflow workflow();
  }

  public interface ParentComponent {
    Component swipeDipTapWarningScreen(Module module);
  }

  public static class ComponentFactory implements WithComponent.Factory {
    @Override public Object create(MortarScope parentScope, ContainerTreeKey key) {
      ParentComponent pc = Components.component(parentScope, ParentComponent.class);
      // The cast assumes every key handled by this factory is a SwipeDipTapWarningScreen. Any
      // other key throws ClassCastException here.
      return pc.swipeDipTapWarningScreen(((SwipeDipTapWarningScreen) key).new Module());
    }
  }
}
