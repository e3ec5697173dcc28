/*
 * Holds the outcome of one pricing run as the engine built it: the whole-purchase blocks and the
 * line-item rule applications. It can also regroup those applications into blocks keyed by
 * itemization ids.
 */
package com.squareup.shared.pricing.engine;

import com.squareup.shared.pricing.engine.rules.ApplicationBlock;
import com.squareup.shared.pricing.engine.rules.ApplicationWholeBlock;
import com.squareup.shared.pricing.engine.rules.Collator;
import com.squareup.shared.pricing.engine.rules.RuleApplication;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.util.List;
import java.util.Map;

public class PricingEngineResult {

  private final List<ApplicationWholeBlock> wholePurchaseApplications;
  private final List<RuleApplication> applications;


  public PricingEngineResult(List<ApplicationWholeBlock> wholePurchaseApplications, List<RuleApplication> applications) {
    this.wholePurchaseApplications = wholePurchaseApplications;
    this.applications = applications;
  }


  public List<ApplicationWholeBlock> getWholePurchaseApplications() {
    return wholePurchaseApplications;
  }

  public List<RuleApplication> getApplications() {
    return applications;
  }

  /**
   * Runs Collator on every call instead of storing the grouping, so each call returns a newly
   * computed map.
   */
  public Map<ClientServerIds, List<ApplicationBlock>> getBlocks() {
    return Collator.collate(applications);
  }

}
