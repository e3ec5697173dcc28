/*
 * Describes the card screen in the issue-refund flow that shows a bill's itemizations for refund,
 * nested under an IssueRefundScope parent key. It supplies its layout and analytics name, picks
 * how it enters based on whether it opens the flow, and builds its coordinator from the scope's
 * Dagger component. It is written to a Parcel by doWriteToParcel and rebuilt by CREATOR, which
 * must read the fields in the same order they are written.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.activity.refund.RefundItemizationCoordinator;
import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerKt;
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

@CardScreen public final class RefundItemizationScreen extends InIssueRefundScope
    implements LayoutScreen, HasSpot, CoordinatorProvider, PaymentExempt, MaybePersistent {
  /**
   * True when this screen opens the flow; it only affects getSpot and is carried through the
   * parcel.
   */
  private final boolean isFirstScreen;

  public RefundItemizationScreen(boolean isFirstScreen, IssueRefundScope parentKey) {
    super(parentKey);
    this.isFirstScreen = isFirstScreen;
  }

  @Override protected void doWriteToParcel(Parcel outputParcel, int flags) {
    // The boolean is stored as an int, 1 for true and 0 for false; CREATOR treats only 1 as true.
    outputParcel.writeInt(isFirstScreen ? 1 : 0);
    outputParcel.writeParcelable(parentKey, flags);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.ISSUE_REFUND;
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_refund_itemizations_view;
  }

  @Override public Spot getSpot(Context context) {
    // Example: as the first screen on a tablet it grows over the current screen, and on a phone it
    // enters below; as a later screen it enters from the right.
    if (isFirstScreen) {
      return ContainerKt.getDevice(context).isTablet() ? Spots.GROW_OVER : Spots.BELOW;
    } else {
      return Spots.RIGHT_STABLE_ACTION_BAR;
    }
  }

  @Override public boolean isPersistent() {
    return false;
  }

  @Override public Coordinator provideCoordinator(View view) {
    IssueRefundScope.Component component =
        Components.component(view, IssueRefundScope.Component.class);
    RefundItemizationCoordinator.Factory coordinatorFactory =
        component.refundItemizationsCoordinator();
    IssueRefundScopeRunner runner = component.issueRefundScopeRunner();
    // The runner is passed twice: once for its current screen data and once as the runner itself.
    return coordinatorFactory.create(runner.screenData(), runner);
  }

  public static final Parcelable.Creator<RefundItemizationScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(inputParcel -> {
        ClassLoader loader = RefundItemizationScreen.class.getClassLoader();

        // Reads in the order doWriteToParcel wrote: the flag first, then the parent key, loaded
        // with this class's class loader.
        boolean isFirstScreen = inputParcel.readInt() == 1;
        IssueRefundScope parentKey = (IssueRefundScope) inputParcel.readParcelable(loader);
        return new RefundItemizationScreen(isFirstScreen, parentKey);
      });
}
