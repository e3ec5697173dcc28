/*
 * Bridges pricing-engine analytics to the app's analytics: each rule-search metrics report is
 * wrapped in a RuleSearchEvent and logged.
 */
package com.squareup.prices;

import com.squareup.analytics.Analytics;
import com.squareup.eventstream.v2.AppEvent;
import com.squareup.shared.pricing.engine.analytics.PricingAnalytics;
import com.squareup.shared.pricing.engine.analytics.RuleSearchMetrics;

public class RealPricingAnalytics implements PricingAnalytics {

  private final Analytics analytics;

  public RealPricingAnalytics(Analytics analytics) {
    this.analytics = analytics;
  }

  @Override
  public void onRuleSearch(RuleSearchMetrics metrics) {
    logEs2Event(new RuleSearchEvent(metrics));
  }

  /**
   * Single logging path for the events this class sends.
   */
  private void logEs2Event(AppEvent event) {
    analytics.logEvent(event);
  }
}
