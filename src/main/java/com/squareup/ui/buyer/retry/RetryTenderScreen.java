/*
 * Declares the retry tender screen as a child of the buyer scope. It shows the retry_tender_view
 * layout, gets a Dagger subcomponent that injects RetryTenderView, and writes and restores its
 * parent BuyerScope through Parcelable.
 */
package com.squareup.ui.buyer.retry;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.dagger.SingleIn;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.main.InBuyerScope;

import dagger.Subcomponent;

@WithComponent(RetryTenderScreen.Component.class)
public final class RetryTenderScreen extends InBuyerScope implements LayoutScreen {
  /**
   * The superclass writes its data first, then buyerPath is appended. CREATOR reads a BuyerScope
   * with BuyerScope's class loader, so what is written here and what is read there must stay in
   * step.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(buyerPath, flags);
  }

  public static final Parcelable.Creator<RetryTenderScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          in -> new RetryTenderScreen((BuyerScope) in.readParcelable(BuyerScope.class.getClassLoader())));

  public RetryTenderScreen(BuyerScope parentScope) {
    super(parentScope);
  }

  @Override public int screenLayout() {
    return R.layout.retry_tender_view;
  }

  /**
   * SingleIn ties bindings scoped to RetryTenderScreen to this subcomponent.
   */
  @SingleIn(RetryTenderScreen.class)
  @Subcomponent
  public interface Component {
    void inject(RetryTenderView view);
  }
}
