/*
 * Groups several providers under one id and answers for all of them at once. Exhaust and satisfy
 * forward the same arguments to each child, concatenate the returned candidates, and sort the
 * merged list with the comparator chosen for the rule and mode.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Rollup implements Provider {

  /**
   * Children can be sources or other rollups, so a call recurses down through nested rollups.
   */
  private final List<Provider> children = new ArrayList<>();

  // Add a Provider as a potential champion.
  public void addChild(Provider champion) {
    children.add(champion);
  }

  @Override
  public List<Candidate> exhaust(PricingRuleFacade rule,
      Map<ClientServerIds, BigDecimal> applied,
      Map<ClientServerIds, BigDecimal> offsets,
      BigDecimal amount,
      Mode mode,
      Long antiMinimum,
      Long antiMaximum) {
    if (children.isEmpty()) {
      // With no children the result is a new, empty, mutable list.
      return new ArrayList<>();
    } else if (children.size() == 1) {
      return children.get(0).exhaust(rule, applied, offsets, amount, mode, antiMinimum,
          antiMaximum);
    }

    List<Candidate> potentials = new ArrayList<>();
    for (Provider p : children) {
      potentials.addAll(p.exhaust(rule, applied, offsets, amount, mode, antiMinimum, antiMaximum));
    }
    // Each child orders only its own candidates, so this sort puts the combined list into one
    // order across all children.
    Collections.sort(potentials, CandidateComparators.exhaustComparator(rule, mode));
    return potentials;
  }

  @Override
  public List<Candidate> satisfy(PricingRuleFacade rule,
      Map<ClientServerIds, BigDecimal> applied,
      Map<ClientServerIds, BigDecimal> offsets,
      Mode mode,
      Long antiMinimum,
      Long antiMaximum) {
    if (children.isEmpty()) {
      return new ArrayList<>();
    } else if (children.size() == 1) {
      return children.get(0).satisfy(rule, applied, offsets, mode, antiMinimum, antiMaximum);
    }

    List<Candidate> potentials = new ArrayList<>();
    for (Provider p : children) {
      potentials.addAll(p.satisfy(rule, applied, offsets, mode, antiMinimum, antiMaximum));
    }
    Collections.sort(potentials, CandidateComparators.satisfyComparator(rule, mode));
    return potentials;
  }
}
