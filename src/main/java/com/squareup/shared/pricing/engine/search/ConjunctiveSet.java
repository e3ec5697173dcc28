/*
 * Builds one candidate group per child provider, in child order, for both the satisfy and the
 * exhaust passes. Each child's candidates are sorted with the matching comparator and handed to
 * populateGroup with the current caps. The caps it returns become the caps for the next child, so
 * earlier children use up shared limits first.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * {@link ConjunctiveSet}s represent a set of criteria in which all criteria must match.
 *
 * Each child {@link Provider} yields its own group of {@link Candidate}s, with the caps left over
 * from one child passed on to the next.
 */
public class ConjunctiveSet extends JunctionSet {
  public ConjunctiveSet(String cogsID, BigDecimal maximum, BigDecimal minimum) {
    super(cogsID, maximum, minimum);
  }

  @Override
  public List<List<Candidate>> getSatisfyGroups(PricingRuleFacade rule,
      Map<ClientServerIds, BigDecimal> usages,
      Map<ClientServerIds, BigDecimal> caps,
      Provider.Mode mode,
      Long lowestExpensiveItems,
      Long highestExpensiveItems) {
    List<List<Candidate>> candidates = new ArrayList<List<Candidate>>();

    Map<ClientServerIds, BigDecimal> affectedCaps = caps;
    // Child order matters: a child late in the list sees caps already reduced by every group built
    // before it.
    for (Provider child : children) {
      List<Candidate> groupCandidate = new ArrayList<Candidate>();
      List<Candidate> childCandidates = child.satisfy(
          rule, usages, affectedCaps, mode, lowestExpensiveItems, highestExpensiveItems);
      Collections.sort(childCandidates, CandidateComparators.satisfyComparator(rule, mode));
      // Satisfy fills each group against rangeMin, while exhaust below uses rangeMax.
      affectedCaps = populateGroup(groupCandidate, childCandidates, affectedCaps, rangeMin);
      candidates.add(groupCandidate);
    }

    return candidates;
  }

  @Override
  public List<List<Candidate>> getExhaustGroups(PricingRuleFacade rule,
      Map<ClientServerIds, BigDecimal> usages,
      Map<ClientServerIds, BigDecimal> caps,
      Provider.Mode mode,
      Long lowestExpensiveItems,
      Long highestExpensiveItems) {
    List<List<Candidate>> candidates = new ArrayList<List<Candidate>>();

    Map<ClientServerIds, BigDecimal> affectedCaps = caps;
    for (Provider child : children) {
      List<Candidate> groupCandidate = new ArrayList<Candidate>();
      // Unlike satisfy, exhaust also passes rangeMax down to the child provider itself.
      List<Candidate> childCandidates = child.exhaust(
          rule, usages, affectedCaps, rangeMax, mode, lowestExpensiveItems, highestExpensiveItems);

      Collections.sort(childCandidates, CandidateComparators.exhaustComparator(rule, mode));

      affectedCaps = populateGroup(groupCandidate, childCandidates, affectedCaps, rangeMax);
      candidates.add(groupCandidate);
    }

    return candidates;
  }
}
