/*
 * Full-sheet screen inside the issue-refund scope that shows the contactless card-present refund
 * layout in the right stable action bar spot. provideCoordinator pulls the coordinator factory and
 * the scope runner from the view's issue-refund component and builds a coordinator from the
 * runner's card-present data. Parceling saves and restores only the parent IssueRefundScope key.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.activity.refund.RefundCardPresenceCoordinator;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.FullSheet;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.PaymentExempt;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

@FullSheet
public class RefundCardPresenceScreen extends InIssueRefundScope
    implements LayoutScreen, HasSpot, CoordinatorProvider, PaymentExempt {

  /**
   * The parent key is read back with this class's loader and mirrors the single write in
   * doWriteToParcel.
   */
  public static final Parcelable.Creator<RefundCardPresenceScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(source -> new RefundCardPresenceScreen(
          (IssueRefundScope) source.readParcelable(
              RefundCardPresenceScreen.class.getClassLoader())));

  RefundCardPresenceScreen(IssueRefundScope parentKey) {
    super(parentKey);
  }

  @Override public Spot getSpot(Context context) {
    return Spots.RIGHT_STABLE_ACTION_BAR;
  }

  /**
   * The component must be reachable from the view, because both the factory and the runner come
   * from it.
   */
  @Override public Coordinator provideCoordinator(View view) {
    final IssueRefundScope.Component component =
        Components.component(view, IssueRefundScope.Component.class);
    RefundCardPresenceCoordinator.Factory factory = component.refundCardPresenceCoordinator();
    IssueRefundScopeRunner runner = component.issueRefundScopeRunner();
    return factory.create(runner.cardPresentData(), runner);
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_contactless_cp_refund_view;
  }

  /**
   * Only the parent key is written. The screen carries no state of its own.
   */
  @Override protected void doWriteToParcel(Parcel outParcel, int flags) {
    outParcel.writeParcelable(parentKey, flags);
  }
}
