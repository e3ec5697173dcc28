package com.squareup.ui.buyer.retry;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.main.InBuyerScope;

import dagger.Subcomponent;

/**
 * Buyer-scope screen shown when a swiped, keyed or card-on-file payment could not reach the
 * server: retry, or take it offline. Its component gives {@link RetryTenderView} the presenter
 * with the non-EMV strategy ({@link RetryNonEmvTenderStrategy}).
 */
@WithComponent(RetryNonEmvTenderScreen.Component.class)
public final class RetryNonEmvTenderScreen extends InBuyerScope implements LayoutScreen {
  public RetryNonEmvTenderScreen(BuyerScope buyerPath) {
    super(buyerPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(buyerPath, flags);
  }

  public static final Parcelable.Creator<RetryNonEmvTenderScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new RetryNonEmvTenderScreen(
          (BuyerScope) parcel.readParcelable(BuyerScope.class.getClassLoader())));

  @Override public int screenLayout() {
    return R.layout.retry_tender_view;
  }

  @Subcomponent public interface Component extends RetryTenderView.ParentComponent {
  }
}
