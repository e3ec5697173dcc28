/*
 * Lays out the refund error view as a card screen inside the issue-refund scope and gives that
 * view a coordinator wired to the refund's runner. The screen's only state is the parent scope
 * key. It writes that key to the parcel, and CREATOR reads it back, so a restored screen sits in
 * the same refund scope.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.PaymentExempt;
import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

/** A refund (or its restock) failed: the runner's failure message, with retry when allowed. */
@CardScreen
public final class RefundFailureScreen extends InIssueRefundScope
    implements LayoutScreen, HasSpot, CoordinatorProvider, PaymentExempt {

  public RefundFailureScreen(IssueRefundScope parentKey) {
    super(parentKey);
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(parentKey, flags);
  }

  @Override public Spot getSpot(Context context) {
    return Spots.RIGHT_STABLE_ACTION_BAR;
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_refund_error_view;
  }

  /**
   * The component is looked up from the view's context, so the view has to be inflated inside the
   * issue-refund scope. The coordinator comes from that scope's factory and is handed the scope's
   * runner.
   */
  @Override public Coordinator provideCoordinator(View view) {
    IssueRefundScope.Component component =
        Components.component(view, IssueRefundScope.Component.class);
    return component.refundErrorCoordinator().create(component.issueRefundScopeRunner());
  }

  /**
   * Reads back the single parent key that doWriteToParcel writes. The cast holds because only an
   * IssueRefundScope is ever written there.
   */
  public static final Parcelable.Creator<RefundFailureScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new RefundFailureScreen(
          (IssueRefundScope) in.readParcelable(RefundFailureScreen.class.getClassLoader())));
}
