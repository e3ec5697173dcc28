/*
 * Defines the card screen shown when a refund issued in the refund flow is done, kept inside that
 * flow's scope. Its coordinator gets the screen data and event handling from the refund scope's
 * runner, and its only parcel state is the parent scope key. The parent key is written in
 * doWriteToParcel and read back in CREATOR.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.activity.refund.RefundDoneCoordinator;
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

@CardScreen
public class IssueRefundDoneScreen extends InIssueRefundScope
    implements LayoutScreen, HasSpot, CoordinatorProvider, PaymentExempt {

  IssueRefundDoneScreen(IssueRefundScope issueRefundScope) {
    super(issueRefundScope);
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_issue_refund_done_view;
  }

  @Override public Spot getSpot(Context context) {
    return Spots.RIGHT_STABLE_ACTION_BAR;
  }

  /**
   * The component belongs to the enclosing refund scope, so this screen shares the scope runner
   * with the other screens in that scope.
   */
  @Override public Coordinator provideCoordinator(View view) {
    IssueRefundScope.Component component =
        Components.component(view, IssueRefundScope.Component.class);
    RefundDoneCoordinator.Factory refundDoneCoordinatorFactory =
        component.refundDoneCoordinator();
    IssueRefundScopeRunner runner = component.issueRefundScopeRunner();
    return refundDoneCoordinatorFactory.create(runner.screenData(), runner);
  }

  /**
   * Rebuilds the screen from the one parcelable written by doWriteToParcel, cast to
   * IssueRefundScope, so the two must stay in step.
   */
  public static final Parcelable.Creator<IssueRefundDoneScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          inputParcel -> new IssueRefundDoneScreen(
              (IssueRefundScope) inputParcel.readParcelable(
                  IssueRefundDoneScreen.class.getClassLoader())));

  @Override protected void doWriteToParcel(Parcel outputParcel, int flags) {
    outputParcel.writeParcelable(parentKey, flags);
  }

}
