/*
 * Inflated view of the coupon step. It injects its presenter and wires the up button, the redeem
 * and skip buttons and back to it. It registers with the presenter only once its children are
 * found, so the presenter can fill in the total and coupon name.
 */
package com.squareup.ui.buyer.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.BuyerSpots;
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar;
import com.squareup.util.ViewString;
import com.squareup.util.Views;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.workflow.ui.HandlesBack;

/** The coupon offer: the buyer's total, the coupon's name, redeem and skip. */
public class PostAuthCouponView extends LinearLayout implements HasSpot, HandlesBack {
  @Inject PostAuthCouponPresenter presenter;

  private BuyerNohoActionBar buyerActionBar;
  private TextView couponName;

  public PostAuthCouponView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injected in the constructor so the presenter is set before onFinishInflate uses it.
    Components.component(context, PostAuthCouponScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    buyerActionBar = Views.findById(this, R.id.buyer_action_bar);
    couponName = Views.findById(this, R.id.coupon_name);
    // The X up button acts as back; the presenter's boolean result is dropped and Unit is returned
    // for the Kotlin callback.
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X, () -> {
      presenter.onBackPressed();
      return Unit.INSTANCE;
    });
    Views.findById(this, R.id.coupon_redeem_button).setOnClickListener(
        new DebouncedOnClickListener() {
          @Override public void doClick(View view) {
            presenter.onRedeemClicked();
          }
        });
    Views.findById(this, R.id.coupon_skip_button).setOnClickListener(
        new DebouncedOnClickListener() {
          @Override public void doClick(View view) {
            presenter.onSkipClicked();
          }
        });
    // Must come after the findById calls: taking the view loads the presenter, which calls
    // setTotal and setCouponName on these fields.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Released before the detach completes, so the presenter holds no detached view.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public Spot getSpot(Context context) {
    // Uses the vertical tween, so this step rises over the screen before it instead of sliding
    // sideways.
    return BuyerSpots.BUYER_TWEEN_Y;
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  void setTotal(CharSequence total) {
    buyerActionBar.setTitle(new ViewString.TextString(total));
  }

  void setCouponName(CharSequence name) {
    couponName.setText(name);
  }
}
