/*
 * Defines the card that hosts the coupon-voiding list. It names the layout and builds its
 * coordinator through the subcomponent found from the view. It also declares the runner contract
 * and the data the coordinator draws. The screen's only state of its own is the CRM path:
 * doWriteToParcel writes it, and CREATOR reads it back to rebuild the screen.
 */
package com.squareup.ui.crm.v2.profile;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.checkout.HoldsCoupons;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.dagger.Components;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import java.util.List;

import rx.Observable;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

/** Card screen where the customer's coupons are checked to be voided. */
@CardScreen
@WithComponent(ManageCouponsAndRewardsScreen.Component.class)
public class ManageCouponsAndRewardsScreen extends InCrmScope
    implements LayoutScreen, CoordinatorProvider {
  /**
   * Reads the CRM path written by doWriteToParcel, using RegisterTreeKey's class loader to
   * unparcel it.
   */
  public static final Parcelable.Creator<ManageCouponsAndRewardsScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new ManageCouponsAndRewardsScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public ManageCouponsAndRewardsScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  /**
   * The path must be written here for CREATOR to rebuild the screen.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  @Override public int screenLayout() {
    return R.layout.crm_v2_manage_coupons_and_rewards_screen;
  }

  /**
   * The subcomponent is looked up from the view, so the view must sit in a scope that provides
   * this Component.
   */
  @Override public Coordinator provideCoordinator(View view) {
    return Components.component(view, Component.class).coordinator();
  }

  @Subcomponent
  public interface Component extends ErrorsBarView.Component {
    Runner runner();

    ManageCouponsAndRewardsCoordinator coordinator();
  }

  /** Also the runner of the confirmation dialog ({@code ConfirmVoidCouponDialogScreen}). */
  public interface Runner {
    Observable<ScreenData> manageCouponsAndRewardsScreenData();

    void cancelManageCouponsAndRewards();

    void couponClicked(CouponItem item);

    void showConfirmVoid();

    void confirmVoid();

    String getConfirmCopy();

    HoldsCoupons getHoldsCoupons();
  }

  /** A coupon and whether it is checked to be voided. */
  public static class CouponItem {
    public final Coupon coupon;
    /**
     * Not final, so the checked state can change after construction. anyChecked reads it at the
     * time of the call.
     */
    public boolean checked;

    public CouponItem(Coupon coupon, boolean checked) {
      this.coupon = coupon;
      this.checked = checked;
    }
  }

  public static class ScreenData {
    public final List<CouponItem> couponItems;

    public ScreenData(List<CouponItem> couponItems) {
      this.couponItems = couponItems;
    }

    /**
     * Returns true at the first checked item and false for an empty list. For example, [false,
     * true, false] stops at the second item and returns true.
     */
    public boolean anyChecked() {
      for (CouponItem item : couponItems) {
        if (item.checked) return true;
      }
      return false;
    }
  }
}
