/*
 * Defines the card screen that adds a fixed-amount coupon, together with the Presenter that drives
 * AddCouponView. onLoad sets up the action bar: an X button that closes with no coupon, and an Add
 * button that is enabled only while the view holds a non-null amount. Tapping Add builds a FIXED
 * Discount from that amount, stores it in AddCouponState, hides the keyboard and hands the coupon
 * to the Runner. The screen is parcelled by writing crmPath, which CREATOR reads back as a
 * RegisterTreeKey.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.api.items.Discount;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.shared.catalog.utils.Dineros;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.Views;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Card for the coupon a message carries (opened from the message screen): an amount off in whole
 * units of the currency. "Add" puts it in {@link AddCouponState} for the message and goes back.
 */
@CardScreen
@WithComponent(AddCouponScreen.Component.class)
public class AddCouponScreen extends InCrmScope implements LayoutScreen {

  public AddCouponScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<AddCouponScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          (parcel) -> new AddCouponScreen(((RegisterTreeKey) (parcel.readParcelable(
              RegisterTreeKey.class.getClassLoader())))));

  @Override public int screenLayout() {
    return R.layout.crm_add_coupon_view;
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    // crmPath is the only state this screen adds to the parcel. CREATOR rebuilds the screen from
    // it alone.
    parcel.writeParcelable(crmPath, flags);
  }

  @Subcomponent
  public interface Component {
    void inject(AddCouponView view);
  }

  public interface Runner {
    /** Goes back to the message; {@code coupon} is null when none was added. */
    void closeAddCouponScreen(Discount coupon);
  }

  static class Presenter extends ViewPresenter<AddCouponView> {
    private final Runner runner;
    private final Res res;
    private final AddCouponState addCouponState;

    @Inject Presenter(Runner runner, Res res, AddCouponState addCouponState) {
      this.runner = runner;
      this.res = res;
      this.addCouponState = addCouponState;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      AddCouponView view = getView();
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, res.getString(R.string.crm_add_coupon))
          .showUpButton(() -> {
            Views.hideSoftKeyboard(view);
            runner.closeAddCouponScreen(null);
          })
          .setPrimaryButtonText(res.getString(R.string.crm_add_coupon_add))
          .showPrimaryButton(this::onAddClicked)
          .build());
      // Brings the Add button into line with whatever amount the view already holds, for example
      // after being restored. Without this call the button would keep its default state until the
      // text changed.
      onAmountChanged(view.getAmount());
    }

    void onAmountChanged(Money amount) {
      // The text watcher can fire while no view is taken, and then getView() has nothing to
      // return. The hasView check skips those calls.
      if (hasView()) getView().setActionBarPrimaryButtonEnabled(amount != null);
    }

    void onAddClicked() {
      AddCouponView view = getView();
      Money amount = view.getAmount();
      // A second guard in case the button is triggered while the amount does not parse, such as
      // the text changing between the enable check and the click.
      if (amount == null) return;
      Discount coupon = new Discount.Builder()
          .name(res.getString(R.string.crm_add_coupon_name))
          .discount_type(Discount.DiscountType.FIXED)
          .amount(Dineros.toDinero(amount))
          .build();
      // The coupon is stored before the runner closes the screen, so the message it returns to can
      // already read it from AddCouponState.
      addCouponState.setDiscount(coupon);
      Views.hideSoftKeyboard(view);
      runner.closeAddCouponScreen(coupon);
    }
  }
}
