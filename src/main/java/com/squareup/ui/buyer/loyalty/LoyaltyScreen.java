package com.squareup.ui.buyer.loyalty;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.loyalty.MaybeLoyaltyEvent;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.main.InBuyerScope;

import dagger.Subcomponent;

/**
 * Buyer-scope screen after a paid sale that earns loyalty: enroll, see the points or rewards
 * earned, or get the status sent. The loyalty event is not parceled: a screen restored from a
 * parcel has none, and its presenter goes straight to all done.
 */
@WithComponent(LoyaltyScreen.Component.class)
public final class LoyaltyScreen extends InBuyerScope implements LayoutScreen, PaymentExempt {
  public final MaybeLoyaltyEvent.LoyaltyEvent loyaltyEvent;

  public LoyaltyScreen(BuyerScope buyerPath, MaybeLoyaltyEvent.LoyaltyEvent loyaltyEvent) {
    super(buyerPath);
    this.loyaltyEvent = loyaltyEvent;
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.LOYALTY;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(buyerPath, flags);
  }

  public static final Parcelable.Creator<LoyaltyScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new LoyaltyScreen(
          (BuyerScope) parcel.readParcelable(BuyerScope.class.getClassLoader()), null));

  @Override public int screenLayout() {
    return R.layout.loyalty_view;
  }

  @Subcomponent public interface Component {
    void inject(LoyaltyView view);
  }
}
