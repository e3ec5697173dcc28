/*
 * Renders the see-all reward tiers screen for a 150-point balance and two tiers costing 100 and
 * 200, then checks which rows can be tapped and what the runner receives. show inflates the layout
 * and builds the coordinator from proxied loyalty settings, an empty cart and a recording runner.
 * It attaches the coordinator, idles the main looper and lays out the list so its rows exist. Each
 * test reads the rows and records runner calls in runnerCalls.
 */
package com.squareup.ui.crm.v2.profile;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.squareup.checkout.Discount;
import com.squareup.checkout.HoldsCoupons;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.loyalty.PointsTerms;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.loyalty.ui.RewardAdapterHelper;
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse;
import com.squareup.protos.client.loyalty.LoyaltyStatus;
import com.squareup.protos.client.loyalty.LoyaltyStatusWithId;
import com.squareup.protos.client.loyalty.RewardTier;
import com.squareup.recycler.RecyclerFactory;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.util.Res;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import rx.Observable;

/**
 * Every reward tier of the program on the profile's card: a tier the balance covers is redeemed
 * through the CRM runner with the client's form of the tier; one it does not cover, or any tier
 * while the merchant does not let points be redeemed, can't be tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SeeAllRewardTiersCoordinatorTest {
  /**
   * Filled by the test runner in the order the coordinator calls it; the tier calls add the
   * RewardTier itself.
   */
  private final List<Object> runnerCalls = new ArrayList<>();

  /**
   * The 150-point balance covers coffee at 100 but not cake at 200, so only coffee is enabled.
   * Clicking both records one call, carrying the client RewardTier built from the coffee tier.
   */
  @Test public void aCoveredTierIsRedeemedThroughTheRunner() {
    RecyclerView list = show(true);
    TextView coffee = (TextView) list.getChildAt(0);
    TextView cake = (TextView) list.getChildAt(1);
    assertTrue(coffee.isEnabled());
    assertFalse(cake.isEnabled());

    coffee.performClick();
    cake.performClick();
    assertEquals(1, runnerCalls.size());
    assertEquals("coffee", ((RewardTier) runnerCalls.get(0)).coupon_definition_token);
  }

  /**
   * Both tiers are still listed when redeeming is off, but the first, which the balance covers, is
   * disabled.
   */
  @Test public void noTierCanBeRedeemedWhenRedeemingIsOff() {
    RecyclerView list = show(false);
    assertEquals(2, list.getChildCount());
    assertFalse(list.getChildAt(0).isEnabled());
  }

  /**
   * Builds the screen in a Noho-themed activity so the layout inflates with its styles. Loyalty
   * settings answer by method name: the two tiers, the redeem flag and the point terms; anything
   * else is null.
   */
  private RecyclerView show(boolean canRedeem) {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    activity.setTheme(R.style.Theme_Noho);
    View view = View.inflate(activity, R.layout.crm_v2_see_all_reward_tiers, null);
    activity.setContentView(view);
    LoyaltySettings settings = proxy(LoyaltySettings.class, name -> {
      switch (name) {
        case "rewardTiers":
          return asList(tier("coffee", 100), tier("cake", 200));
        case "canRedeemPoints":
          return canRedeem;
        case "pointsTerms":
          return new PointsTerms("Point", "Points");
        default:
          return null;
      }
    });
    Res res = new Res.RealRes(activity.getResources());
    // Singular "Point" and plural "Points", matching the terms the settings return.
    PointsTermsFormatter formatter = new PointsTermsFormatter(Locale.US, res, "Point", "Points");
    // A cart holding no coupons whose change streams never emit, so no tier shows as applied or
    // changes state during the test.
    HoldsCoupons cart = new HoldsCoupons() {
      @Override public Observable<Discount> discountApplied() {
        return Observable.never();
      }

      @Override public Observable<Discount> discountRemoved() {
        return Observable.never();
      }

      @Override public List<Discount> getAllAddedCoupons(String couponDefinitionToken) {
        return Collections.emptyList();
      }

      @Override public void apply(Coupon coupon) {
      }

      @Override public void remove(Coupon coupon) {
      }

      @Override public void removeCoupon(String couponToken, boolean log) {
      }

      @Override public boolean isCouponAddedToCart(String couponToken) {
        return false;
      }

      @Override public io.reactivex.Observable<kotlin.Unit> discountsChanged() {
        return io.reactivex.Observable.never();
      }
    };
    // The single loyalty status with a balance of 150 decides which tiers are covered.
    GetLoyaltyStatusForContactResponse status = new GetLoyaltyStatusForContactResponse.Builder()
        .loyalty_status(asList(new LoyaltyStatusWithId.Builder()
            .status(new LoyaltyStatus.Builder().balance(150).build()).build()))
        .build();
    // Each call is recorded: the tier objects for clicks, and strings for cancel and unredeem.
    SeeAllRewardTiersScreen.Runner runner = new SeeAllRewardTiersScreen.Runner() {
      @Override public void cancelSeeAllRewardTiersScreen() {
        runnerCalls.add("cancel");
      }

      @Override public HoldsCoupons getHoldsCoupons() {
        return cart;
      }

      @Override public Observable<GetLoyaltyStatusForContactResponse> loyaltyStatus() {
        return Observable.just(status);
      }

      @Override public void rewardTierClicked(RewardTier rewardTier) {
        runnerCalls.add(rewardTier);
      }

      @Override public void unredeemRewardTier(RewardTier rewardTier) {
        runnerCalls.add("unredeem");
      }
    };
    // Every feature answers false. The recycler factory runs on unconfined dispatchers, so its
    // coroutine work starts on the calling thread instead of waiting for another dispatcher.
    new SeeAllRewardTiersCoordinator(runner, res, new RewardAdapterHelper(settings, formatter),
        settings, proxy(Features.class, name -> false),
        new RewardRecyclerViewHelper(settings, formatter,
            new RecyclerFactory(Dispatchers.getUnconfined(), Dispatchers.getUnconfined())))
        .attach(view);
    // Runs any work the attach posted to the main looper before the rows are read.
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = view.findViewById(R.id.crm_see_all_loyalty_tiers_list);
    // A RecyclerView creates child views only after measure and layout, so without these
    // getChildAt would find no rows.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 800);
    return list;
  }

  /**
   * Builds the server-side tier whose name and definition token are both the given string; the
   * runner receives a different, client-side RewardTier type.
   */
  private static com.squareup.server.account.protos.RewardTier tier(String token, long points) {
    return new com.squareup.server.account.protos.RewardTier.Builder()
        .coupon_definition_token(token).name(token).points(points).build();
  }

  /**
   * Supplies a proxy's return value from the method name alone.
   */
  interface Answer {
    Object answer(String methodName);
  }

  /**
   * Arguments are ignored, so every overload with the same name gets the same answer.
   */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Answer answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> answer.answer(method.getName()));
  }
}
