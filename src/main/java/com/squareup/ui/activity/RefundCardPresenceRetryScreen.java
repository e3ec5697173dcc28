/*
 * Full-sheet screen inside the issue-refund scope that shows the contactless card-present refund
 * layout. Its coordinator comes from the scope's Dagger component and is fed the runner's
 * card-present data and the runner itself. Only the parent scope key is written to and read from a
 * parcel. It matches RefundCardPresenceScreen except that it also implements MaybePersistent and
 * reports itself as not persistent.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.activity.refund.RefundCardPresenceCoordinator;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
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
public class RefundCardPresenceRetryScreen extends InIssueRefundScope
    implements LayoutScreen, HasSpot, CoordinatorProvider, PaymentExempt, MaybePersistent {

  /**
   * Restoring reads back the single parcelable that doWriteToParcel writes, so the two must stay
   * in step.
   */
  public static final Parcelable.Creator<RefundCardPresenceRetryScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(source -> new RefundCardPresenceRetryScreen(
          (IssueRefundScope) source.readParcelable(
              RefundCardPresenceRetryScreen.class.getClassLoader())));

  RefundCardPresenceRetryScreen(IssueRefundScope parentKey) {
    super(parentKey);
  }

  @Override public Spot getSpot(Context context) {
    return Spots.RIGHT_STABLE_ACTION_BAR;
  }

  /**
   * Looks up the issue-refund component from the view, then builds the coordinator with the runner
   * as both data source and handler.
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

  @Override protected void doWriteToParcel(Parcel outParcel, int flags) {
    outParcel.writeParcelable(parentKey, flags);
  }

  /**
   * Always false, so this screen declares itself not persistent.
   */
  @Override public boolean isPersistent() {
    return false;
  }
}
