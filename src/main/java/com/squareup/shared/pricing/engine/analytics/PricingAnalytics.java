package com.squareup.shared.pricing.engine.analytics;

/** Receives the metrics of each rule search the pricing engine runs. */
public interface PricingAnalytics {
  void onRuleSearch(RuleSearchMetrics metrics);
}
