/*
 * Defines the card screen that shows the issue-refund view inside an IssueRefundScope. It supplies
 * the layout, the analytics name and the right-side action-bar spot. When a view is attached, it
 * builds an IssueRefundCoordinator from the scope's component, handing over the runner's screen
 * data and the runner itself. Only the parent scope is parceled, so restoring the screen rebuilds
 * it around that scope.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.activity.refund.IssueRefundCoordinator;
import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.CardScreen;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.PaymentExempt;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

@CardScreen
public class IssueRefundScreen extends InIssueRefundScope implements LayoutScreen, HasSpot,
    CoordinatorProvider, PaymentExempt, MaybePersistent {
  /**
   * Unparceling goes through the private constructor below, which reads back the single value
   * written by doWriteToParcel.
   */
  public static final Parcelable.Creator<IssueRefundScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(IssueRefundScreen::new);

  public IssueRefundScreen(IssueRefundScope scope) {
    super(scope);
  }

  private IssueRefundScreen(Parcel parcel) {
    // Reads with this class's class loader. It must stay in step with doWriteToParcel, which
    // writes the same one value.
    this(((IssueRefundScope) parcel.readParcelable(IssueRefundScreen.class.getClassLoader())));
  }

  @Override
  protected void doWriteToParcel(Parcel parcel, int i) {
    // Writes only the parent key held by the superclass; no other state survives parceling.
    parcel.writeParcelable(parentKey, i);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.ISSUE_REFUND;
  }

  /** Render on workflow's right side, in action bar. */
  @Override public Spot getSpot(Context context) {
    return Spots.RIGHT_STABLE_ACTION_BAR;
  }

  @Override public Coordinator provideCoordinator(View scopeView) {
    // The component is found from the view, so this only works for a view inside the refund scope.
    IssueRefundScope.Component component =
        Components.component(scopeView, IssueRefundScope.Component.class);
    IssueRefundCoordinator.Factory coordinatorFactory = component.issueRefundCoordinator();
    IssueRefundScopeRunner runner = component.issueRefundScopeRunner();

    // The coordinator receives both the runner's current screen data and the runner.
    return coordinatorFactory.create(runner.screenData(), runner);
  }

  @Override public boolean isPersistent() {
    return false;
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_issue_refund_view;
  }

}
