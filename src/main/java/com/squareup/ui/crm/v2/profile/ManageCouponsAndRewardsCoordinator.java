/*
 * Sets up the manage-coupons card. In the action bar, the X and back both cancel, and the primary
 * button asks to confirm the void. It then subscribes to the runner's screen data for as long as
 * the view is attached. Each emission enables the primary button only while some coupon is checked
 * and rebuilds one check box per coupon. Tapping a box hands its item to runner.couponClicked.
 */
package com.squareup.ui.crm.v2.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import javax.inject.Inject;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.ui.HandlesBack;

/**
 * Lists the customer's coupons with a check box each; "void" is enabled while any is checked and
 * asks to confirm.
 */
public class ManageCouponsAndRewardsCoordinator extends Coordinator {
  private final ManageCouponsAndRewardsScreen.Runner runner;
  private final Res res;

  @Inject public ManageCouponsAndRewardsCoordinator(ManageCouponsAndRewardsScreen.Runner runner,
      Res res) {
    this.runner = runner;
    this.res = res;
  }

  @Override public void attach(View view) {
    super.attach(view);
    MarinActionBar actionBar = ActionBarView.findIn(view);
    actionBar.setConfig(new MarinActionBar.Config.Builder()
        .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
            res.getString(R.string.crm_coupons_and_rewards_manage_title))
        .showUpButton(runner::cancelManageCouponsAndRewards)
        .setPrimaryButtonText(res.getString(R.string.crm_coupons_and_rewards_void_action))
        .showPrimaryButton(runner::showConfirmVoid)
        .build());
    // Back takes the same path as the X button, so both cancel the same way.
    HandlesBack.Helper.setBackHandler(view, runner::cancelManageCouponsAndRewards);

    LinearLayout list = Views.findById(view, R.id.crm_manage_coupons_list);
    // The subscription is tied to the view and ends when it detaches, so no field has to hold it.
    RxViews.unsubscribeOnDetach(view, () -> runner.manageCouponsAndRewardsScreenData()
        .subscribe(screenData -> {
          actionBar.setPrimaryButtonEnabled(screenData.anyChecked());
          // Old boxes are removed first, so each emission draws the full list exactly once.
          list.removeAllViews();
          for (ManageCouponsAndRewardsScreen.CouponItem item : screenData.couponItems) {
            CheckBox row = new CheckBox(view.getContext());
            row.setText(name(item.coupon));
            row.setChecked(item.checked);
            row.setOnClickListener(v -> runner.couponClicked(item));
            list.addView(row);
          }
        }));
  }

  /**
   * Returns the discount's name when the coupon has a discount that has a name, else the coupon
   * code. For example, a coupon without a discount shows its code.
   */
  private static String name(Coupon coupon) {
    return coupon.discount != null && coupon.discount.name != null ? coupon.discount.name
        : coupon.code;
  }
}
