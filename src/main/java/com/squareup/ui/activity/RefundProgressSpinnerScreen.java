/*
 * Chooses between a progress layout and a blank layout, as a card screen in the issue-refund
 * scope. The one-argument constructor turns the spinner on. Both the flag and the parent key are
 * parcelled, so a restored screen keeps the same layout.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.PaymentExempt;

/**
 * Shown while the refund's bill loads (the first screen of the scope) and while the refund is
 * sent; the first time the spinner may be left out.
 */
@CardScreen
public final class RefundProgressSpinnerScreen extends InIssueRefundScope
    implements LayoutScreen, HasSpot, PaymentExempt {
  /**
   * True picks the progress layout and false picks the blank one.
   */
  final boolean showSpinner;

  public RefundProgressSpinnerScreen(IssueRefundScope parentKey) {
    this(parentKey, true);
  }

  public RefundProgressSpinnerScreen(IssueRefundScope parentKey, boolean showSpinner) {
    super(parentKey);
    this.showSpinner = showSpinner;
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(parentKey, flags);
    // Written as 1 or 0 after the parent key and read back in the same order. Only 1 restores
    // true.
    parcel.writeInt(showSpinner ? 1 : 0);
  }

  @Override public Spot getSpot(Context context) {
    return Spots.RIGHT_STABLE_ACTION_BAR;
  }

  @Override public int screenLayout() {
    // For example, new RefundProgressSpinnerScreen(scope, false) lays out the blank view, while
    // new RefundProgressSpinnerScreen(scope) lays out the progress view.
    return showSpinner ? R.layout.activity_applet_refund_progress_view
        : R.layout.activity_applet_refund_blank_view;
  }

  public static final Parcelable.Creator<RefundProgressSpinnerScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new RefundProgressSpinnerScreen(
          (IssueRefundScope) in.readParcelable(RefundProgressSpinnerScreen.class.getClassLoader()),
          in.readInt() == 1));
}
