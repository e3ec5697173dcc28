/*
 * Builds the factory with a workflow proxy, a null supplier and a country, and checks the tender
 * row's isEnabledStrategy and getTitleStrategy against display data. data() fixes 5000 and 100
 * cents in the display data, and the assertions show these act as the inclusive upper and lower
 * limits. Only the amount and the buyer-checkout flag vary between cases.
 */
package com.squareup.checkoutflow.customercheckout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.CountryCode;
import com.squareup.buyercheckout.BuyerCheckoutV2Workflow;
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The buyer checkout's row on the select-tender screen: when it can be tapped, and what it says. */
@RunWith(RobolectricTestRunner.class)
public class RealBuyerCheckoutTenderOptionFactoryTest {
  private static RealBuyerCheckoutTenderOptionFactory factory(CountryCode countryCode) {
    // The proxy answers null to every call. These tests read only the row's strategies.
    BuyerCheckoutV2Workflow workflow = (BuyerCheckoutV2Workflow) Proxy.newProxyInstance(
        BuyerCheckoutV2Workflow.class.getClassLoader(),
        new Class<?>[] {BuyerCheckoutV2Workflow.class}, (proxy, method, args) -> null);
    return new RealBuyerCheckoutTenderOptionFactory(RuntimeEnvironment.getApplication(), workflow,
        () -> null, countryCode);
  }

  private static Money money(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  private static UpdatedTenderOption.DisplayData data(long amount, boolean buyerCheckoutEnabled) {
    return new UpdatedTenderOption.DisplayData(money(amount), false, true, false, money(5000),
        money(100), buyerCheckoutEnabled);
  }

  @Test public void rowIsEnabledWithBuyerCheckoutOnForAmountsWithinTheLimitsBoundsIncluded() {
    UpdatedTenderOption option = factory(CountryCode.US).getTenderOption();

    // Amounts of exactly 100 and 5000 enable the row, and one cent beyond either bound does not.
    // With buyer checkout off, even 1000, which is inside the range, leaves the row disabled.
    assertTrue(option.isEnabledStrategy().invoke(data(100, true)));
    assertTrue(option.isEnabledStrategy().invoke(data(5000, true)));
    assertFalse(option.isEnabledStrategy().invoke(data(99, true)));
    assertFalse(option.isEnabledStrategy().invoke(data(5001, true)));
    assertFalse(option.isEnabledStrategy().invoke(data(1000, false)));
  }

  @Test public void rowNamesCreditAndDebitInJapanAndTheCardActionsElsewhere() {
    // The same display data gives different titles for JP and US, so the country alone picks the
    // wording.
    assertEquals("Credit/Debit",
        factory(CountryCode.JP).getTenderOption().getTitleStrategy().invoke(data(1000, true)));
    assertEquals("Tap, Insert, or Swipe",
        factory(CountryCode.US).getTenderOption().getTitleStrategy().invoke(data(1000, true)));
  }
}
