package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Supplies candidate sources for a rule, either filling a fixed amount (exhaust) or meeting the
 * rule's own bounds (satisfy).
 */
public interface Provider {

  // Whether we are working towards a rule maximum or a rule minimum
  enum Mode {
    MAX, MIN
  }

  // Exhaust an amount across the candidates within this provider. Returns a list of all
  // Candidates within the provider.
  List<Candidate> exhaust(
      PricingRuleFacade rule, // The rule driving the minimums, maximums, and discount
      Map<ClientServerIds, BigDecimal> applied, // source amounts that have been used for the rule
      Map<ClientServerIds, BigDecimal> offsets, // source offsets that should be applied to amounts
      BigDecimal amount, // the amount we have left to exhaust within this provider
      Mode mode, // min or max
      Long antiMinimum,
      Long antiMaximum
  );

  // Satisfy a rule within the provider. Returns a list of all Candidates within the provider who
  // are capable of assisting in applying the rule.
  List<Candidate> satisfy(
      PricingRuleFacade rule, // The rule driving the minimums, maximums, and discount
      Map<ClientServerIds, BigDecimal> applied, // source amounts that have been used for the rule
      Map<ClientServerIds, BigDecimal> offsets, // source offsets that should be applied to amounts
      Mode mode, // min or max
      Long antiMinimum,
      Long antiMaximum
  );
}
