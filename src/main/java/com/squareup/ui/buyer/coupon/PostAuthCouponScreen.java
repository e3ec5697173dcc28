/*
 * Container key for the coupon step inside a buyer scope; it carries only its parent BuyerScope
 * across parcelling and exposes a subcomponent that injects its view.
 */
package com.squareup.ui.buyer.coupon;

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
 * Buyer-scope screen after authorization that offers the buyer the coupon the payment earned:
 * redeem it on this sale, or go on without it.
 */
@WithComponent(PostAuthCouponScreen.Component.class)
public final class PostAuthCouponScreen extends InBuyerScope implements LayoutScreen {
  public PostAuthCouponScreen(BuyerScope buyerPath) {
    super(buyerPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // The parent scope written here is what CREATOR reads back, so the two must stay in step.
    dest.writeParcelable(buyerPath, flags);
  }

  public static final Parcelable.Creator<PostAuthCouponScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new PostAuthCouponScreen(
          (BuyerScope) parcel.readParcelable(BuyerScope.class.getClassLoader())));

  @Override public int screenLayout() {
    return R.layout.post_auth_coupon_view;
  }

  @Subcomponent public interface Component {
    /**
     * Lets the view inject its presenter from this screen's component.
     */
    void inject(PostAuthCouponView view);
  }
}
