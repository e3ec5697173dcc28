/*
 * Drives the screen that lists all of a customer's coupons and rewards. attach wires the action
 * bar and back handling to the runner. It fills a RecyclerView with the coupon list from each
 * loyalty status the runner emits and unsubscribes when the view detaches. If the runner supplied
 * a HoldsCoupons at construction, tapping a row toggles its coupon in or out of the cart, and the
 * title turns grey while the coupon is in the cart; without one, rows are display only. Each row's
 * cart subscription is also kept in the adapter's CompositeSubscription so all of them can be
 * cleared together.
 */
package com.squareup.ui.crm.v2.profile;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.checkout.HoldsCoupons;
import com.squareup.crm.DateTimeFormatHelper;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.ui.library.coupon.CouponDiscountFormatter;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.Views;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.ui.HandlesBack;

public class AllCouponsAndRewardsCoordinator extends Coordinator {

  private final AllCouponsAndRewardsScreen.Runner runner;
  private final Res res;
  private final CouponDiscountFormatter formatter;
  private final Locale locale;

  private MarinActionBar actionBar;
  private RecyclerView recyclerView;
  private AllCouponsAndRewardsAdapter adapter;

  @Inject public AllCouponsAndRewardsCoordinator(AllCouponsAndRewardsScreen.Runner runner,
      Res res,
      CouponDiscountFormatter formatter,
      Locale locale) {
    this.runner = runner;
    this.res = res;
    this.formatter = formatter;
    this.locale = locale;
    // Captured once from the runner; a null value turns off both row clicks and in-cart colouring
    // for the life of this coordinator.
    this.holdsCoupons = runner.getHoldsCoupons();
  }

  private HoldsCoupons holdsCoupons;

  @Override public void attach(View view) {
    super.attach(view);

    // Must run first, because actionBar and recyclerView are null until it assigns them.
    bindViews(view);

    actionBar.setConfig(new MarinActionBar.Config.Builder().setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
        res.getString(R.string.crm_coupons_and_rewards_view_all_title))
        .setPrimaryButtonText(res.getString(R.string.crm_coupons_and_rewards_manage_action))
        .showPrimaryButton(runner::showManageCouponsAndRewardsScreen)
        .showUpButton(runner::closeAllCouponsAndRewardsScreen)
        .build());

    HandlesBack.Helper.setBackHandler(view, runner::closeAllCouponsAndRewardsScreen);

    // A new adapter is created on every attach, so rows carry no state from an earlier attachment.
    adapter = new AllCouponsAndRewardsAdapter();
    recyclerView.setAdapter(adapter);

    // Each emission replaces the whole list with the response's coupon field; the subscription
    // ends when the view detaches.
    RxViews.unsubscribeOnDetach(view, () -> runner.loyaltyStatus()
        .map(response -> response.coupon)
        .subscribe(adapter::updateItems));
  }

  private void bindViews(View view) {
    actionBar = ActionBarView.findIn(view);
    recyclerView = Views.findById(view, R.id.view_all_coupons_and_rewards_list);
  }

  class AllCouponsAndRewardsAdapter extends RecyclerView.Adapter<AllCouponsAndRewardsAdapter.ViewHolder> {

    /**
     * clear() unsubscribes every held subscription but leaves the composite usable, so rows bound
     * later can add to it again.
     */
    private CompositeSubscription allSubscriptions = new CompositeSubscription();

    private List<Coupon> items = Collections.emptyList();

    void updateItems(List<Coupon> items) {
      this.items = items;
      // Rebinds every visible row, since the new list may differ at any position.
      notifyDataSetChanged();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      SmartLineRow row =
          Views.inflate(R.layout.crm_v2_view_all_coupons_and_rewards_row, parent);
      return new ViewHolder(row);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      holder.bindCoupon(items.get(position));
    }

    @Override public int getItemCount() {
      return items.size();
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      super.onDetachedFromRecyclerView(recyclerView);
      allSubscriptions.clear();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
      private final SmartLineRow row;
      private Subscription subscription;
      private Coupon coupon;

      ViewHolder(SmartLineRow row) {
        super(row);
        this.row = row;
        row.getStartGlyphView()
            .setImageDrawable(
                ResourcesCompat.getDrawable(row.getResources(), R.drawable.crm_payment_giftcard, null));
        row.setBadgedIconBlockVisibility(View.VISIBLE);
        row.getEndGlyph()
            .setImageDrawable(
                ResourcesCompat.getDrawable(row.getResources(), R.drawable.crm_action_arrow, null));
        // The listener reads the coupon field at click time, so it acts on whichever coupon was
        // most recently bound to this holder.
        if (holdsCoupons != null) {
          /* Only make coupon items clickable if coupons can be applied */
          this.row.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View v) {
              if (holdsCoupons.isCouponAddedToCart(coupon.coupon_id)) {
                holdsCoupons.remove(coupon);
              } else {
                holdsCoupons.apply(coupon);
              }
            }
          });
        }
      }

      void bindCoupon(Coupon coupon) {
        // Skips work when the same instance is bound again, which keeps its existing cart
        // subscription alive; an equal but distinct Coupon object is rebound in full.
        if (this.coupon == coupon) {
          return;
        }
        this.coupon = coupon;
        // Drops the subscription for the previously bound coupon so a recycled row stops reacting
        // to it, and removes it from the composite so the composite no longer holds it.
        if (subscription != null && !subscription.isUnsubscribed()) {
          allSubscriptions.remove(subscription);
          subscription.unsubscribe();
        }

        row.setTitleText(formatter.formatName(coupon));
        String subtitle = DateTimeFormatHelper.formatCouponDetails(res, coupon, locale);
        if (!Strings.isBlank(subtitle)) {
          row.setSubtitleText(subtitle);
          row.setSubtitleVisible(true);
        } else {
          row.setSubtitleVisible(false);
        }
        if (holdsCoupons != null) {
          // startWith emits once up front so the title colour is set at bind time, not only after
          // the next discount change; distinctUntilChanged then skips emissions that leave the
          // in-cart state unchanged. LATEST keeps only the newest pending change when bridging to
          // the RxJava 1 stream.
          subscription = RxJavaInterop.toV1Observable(holdsCoupons.discountsChanged(),
              BackpressureStrategy.LATEST)
              .startWith(Unit.INSTANCE)
              .map(unit -> holdsCoupons.isCouponAddedToCart(coupon.coupon_id))
              .distinctUntilChanged()
              .subscribe(isCouponAdded -> {
                if (isCouponAdded) {
                  row.setTitleColor(R.color.marin_medium_gray);
                } else {
                  row.setTitleColor(R.color.marin_black);
                }
              });
          allSubscriptions.add(subscription);
        }
      }
    }
  }
}
