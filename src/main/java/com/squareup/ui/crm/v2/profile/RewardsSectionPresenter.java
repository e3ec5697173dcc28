/*
 * Fills a customer profile's rewards section with one row per loyalty coupon and lets each row
 * move its coupon into or out of the cart. onLoad combines the runner's loyalty status with its
 * loading state and redraws the list on every change, hiding the section unless loading is VALID.
 * bindRow gives each row its own subscription to cart discount changes, so the row's color and
 * click action follow whether that coupon is currently applied. holdsCoupons is read from the
 * runner in onLoad, before any row can be bound.
 */
package com.squareup.ui.crm.v2.profile;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.checkout.HoldsCoupons;
import com.squareup.crm.DateTimeFormatHelper;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.ui.crm.flow.AbstractCrmScopeRunner;
import com.squareup.ui.crm.v2.ViewCustomerCoordinator;
import com.squareup.ui.library.coupon.CouponDiscountFormatter;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.SquareCollections;
import com.squareup.util.Strings;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;

import rx.Observable;

import shadow.mortar.ViewPresenter;

public class RewardsSectionPresenter extends ViewPresenter<RewardsSectionView> {

  private final ViewCustomerCoordinator.Runner runner;
  /**
   * Holds the latest contact passed to setContact and replays it to any later subscriber.
   */
  private final BehaviorRelay<Contact> contact = BehaviorRelay.create();
  private final CouponDiscountFormatter formatter;
  private final Res res;
  private final Locale locale;
  /**
   * May be null; in that case rows are drawn but get no cart state and no click handling.
   */
  HoldsCoupons holdsCoupons;

  @Inject RewardsSectionPresenter(CouponDiscountFormatter formatter, Res res,
      Locale locale, ViewCustomerCoordinator.Runner runner) {
    this.formatter = formatter;
    this.res = res;
    this.locale = locale;
    this.runner = runner;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    holdsCoupons = runner.getHoldsCoupons();

    final RewardsSectionView view = getView();
    // The subscription is tied to the view and ends when the view detaches.
    RxViews.unsubscribeOnDetach(view, () -> Observable.combineLatest(
        runner.loyaltyStatus().startWith(new GetLoyaltyStatusForContactResponse.Builder().build()),
        runner.loyaltyLoadingState(), Pair::new)
        .subscribe(
            pair -> {
              GetLoyaltyStatusForContactResponse status = pair.getFirst();
              AbstractCrmScopeRunner.ContactLoadingState contactLoadingState =
                  pair.getSecond();
              // Rows are cleared on every emission, so each update replaces the list rather than
              // appending to it.
              view.clearCouponRows();
              switch (contactLoadingState) {
                case UNINITIALIZED:
                case ERROR:
                case LOADING:
                  view.setVisible(false, false);
                  break;
                case VALID:
                  // A null coupon list is treated as empty, which hides the section.
                  renderCouponsSection(SquareCollections.emptyIfNull(status.coupon));
                  break;
                default:
                  break;
              }
            }
        ));
  }

  void setContact(Contact contact) {
    this.contact.call(contact);
  }

  private void renderCouponsSection(List<Coupon> coupons) {
    RewardsSectionView view = getView();
    view.setVisible(!coupons.isEmpty(), true);

    if (!coupons.isEmpty()) {
      // Only the first SHOW_VIEW_ALL_REWARDS_SIZE coupons get rows: with 10 coupons, indexes 0 to
      // 6 are shown and view-all is visible; with exactly 7, all seven appear and view-all stays
      // hidden.
      for (Coupon coupon : coupons.subList(0, Math.min(coupons.size(), SHOW_VIEW_ALL_REWARDS_SIZE))) {
        bindRow(view.addCouponRow(), coupon);
      }
      view.setViewAllVisible(coupons.size() > SHOW_VIEW_ALL_REWARDS_SIZE);
    }
  }

  private void bindRow(final SmartLineRow row, final Coupon coupon) {
    row.setTitleText(formatter.formatName(coupon));
    String details = DateTimeFormatHelper.formatCouponDetails(res, coupon, locale);
    // The subtitle line is shown only when the formatted details hold non-blank text.
    if (!Strings.isBlank(details)) {
      row.setSubtitleText(details);
      row.setSubtitleVisible(true);
    } else {
      row.setSubtitleVisible(false);
    }
    row.getStartGlyphView().setImageDrawable(ResourcesCompat.getDrawable(row.getResources(),
        com.squareup.sdk.reader.api.R.drawable.crm_payment_giftcard, null));
    row.setBadgedIconBlockVisibility(android.view.View.VISIBLE);
    row.getEndGlyph().setImageDrawable(ResourcesCompat.getDrawable(row.getResources(),
        com.squareup.sdk.reader.api.R.drawable.crm_action_arrow, null));
    if (holdsCoupons == null) {
      return;
    }
    // Discount events are converted to the older Rx API keeping only the latest under
    // backpressure; startWith computes the in-cart state once right away, and distinctUntilChanged
    // restyles the row only when that state flips. The subscription ends when the row detaches.
    RxViews.unsubscribeOnDetach(row, () -> RxJavaInterop.toV1Observable(
        holdsCoupons.discountsChanged(), BackpressureStrategy.LATEST)
        .startWith(Unit.INSTANCE)
        .map(unit -> holdsCoupons.isCouponAddedToCart(coupon.coupon_id))
        .distinctUntilChanged()
        .subscribe(
            hasCouponInBasket -> {
              // A coupon already in the cart is greyed and a click removes it; otherwise it is
              // black and a click applies it. Each flip replaces the previous click listener.
              if (hasCouponInBasket) {
                row.setTitleColor(R.color.marin_medium_gray);
                row.setOnClickListener(new DebouncedOnClickListener() {
                  @Override public void doClick(View view) {
                    holdsCoupons.remove(coupon);
                  }
                });
              } else {
                row.setTitleColor(R.color.marin_black);
                row.setOnClickListener(new DebouncedOnClickListener() {
                  @Override public void doClick(View view) {
                    holdsCoupons.apply(coupon);
                  }
                });
              }
            }
        ));
  }

  /**
   * Cap on coupon rows shown inline; any count above it also reveals the view-all control.
   */
  public static final int SHOW_VIEW_ALL_REWARDS_SIZE = 7;
}
