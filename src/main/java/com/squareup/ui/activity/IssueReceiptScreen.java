/*
 * Defines the card screen key for reissuing a receipt for the currently selected bill, nested
 * under the parent key passed in. The container reads its layout, spot and analytics name from it.
 * Entering its Mortar scope calls register, which hands the subcomponent's runner to the scope's
 * bundle service. Inflating its view calls provideCoordinator, which builds a coordinator from
 * that runner's screenData stream, with the runner handling the view's events. The screen is never
 * persisted, so it is not restored after process death.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.view.View;

import com.squareup.activity.ui.IssueReceiptCoordinator;
import com.squareup.analytics.RegisterViewName;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.container.ContainerKt;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.RegistersInScope;
import com.squareup.container.layer.CardScreen;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleService;

@WithComponent(IssueReceiptScreen.Component.class)
@CardScreen
public final class IssueReceiptScreen extends RegisterTreeKey implements LayoutScreen, HasSpot,
    RegistersInScope, CoordinatorProvider, MaybePersistent, PaymentExempt {

  /**
   * Read only by getSpot to pick the entry animation; it is public and not final, so it can change
   * after construction and alter later spot lookups.
   */
  public boolean isFirstScreen;

  private final RegisterTreeKey parentKey;

  public IssueReceiptScreen(RegisterTreeKey parentKey, boolean isFirstScreen) {
    this.parentKey = parentKey;
    this.isFirstScreen = isFirstScreen;
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.REISSUE_RECEIPT;
  }

  @Override public Object getParentKey() {
    return parentKey;
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_issue_receipt_view;
  }

  /**
   * A first screen uses GROW_OVER on a tablet and BELOW on a phone; any later screen always uses
   * RIGHT_STABLE_ACTION_BAR, whatever the device.
   */
  @Override public Spot getSpot(Context context) {
    return isFirstScreen
        ? ContainerKt.getDevice(context).isTablet() ? Spots.GROW_OVER : Spots.BELOW
        : Spots.RIGHT_STABLE_ACTION_BAR;
  }

  @Override public Coordinator provideCoordinator(View view) {
    // The component is looked up from the view's context, so the view must be inflated inside this
    // screen's scope.
    Component component = Components.component(view, Component.class);
    IssueReceiptCoordinator.Factory coordinatorFactory = component.issueReceiptCoordinatorFactory();
    IssueReceiptScreenRunner runner = component.issueReceiptScreenRunner();
    return coordinatorFactory.create(runner.screenData(), runner);
  }

  /**
   * Registering the runner with the bundle service is what makes its onLoad and onSave run, so the
   * chosen receipt action survives a saved instance state.
   */
  @Override public void register(MortarScope scope) {
    Component component = Components.component(scope, IssueReceiptScreen.Component.class);
    BundleService.getBundleService(scope).register(component.issueReceiptScreenRunner());
  }

  @Override public boolean isPersistent() {
    return false;
  }

  //////////////////////////////
  // Dagger Modules/Components
  @dagger.Module
  public abstract class Module {
  }

  /**
   * Provides the runner and the coordinator factory used above, the buyer locale override, and
   * member injection for the coordinator.
   */
  @Subcomponent(modules = Module.class)
  public interface Component {
    IssueReceiptScreenRunner issueReceiptScreenRunner();

    IssueReceiptCoordinator.Factory issueReceiptCoordinatorFactory();

    BuyerLocaleOverride customLocale();

    void inject(IssueReceiptCoordinator coordinator);
  }
}
