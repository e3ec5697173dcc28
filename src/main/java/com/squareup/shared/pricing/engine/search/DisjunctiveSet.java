/*
 * Pools the candidates of every child provider into one list, sorts it once with the satisfy or
 * exhaust comparator, and fills a single group from it. The result is always a list holding
 * exactly one group. Every child gets the same incoming caps, because no caps are carried from one
 * child to the next.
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
 * {@link DisjunctiveSet}s represent a set of criteria in which only one of the criteria
 * must match.
 *
 * The {@link Candidate}s of all child {@link Provider}s are pooled into a single group.
 */
public class DisjunctiveSet extends JunctionSet {
  public DisjunctiveSet(String cogsID, BigDecimal maximum, BigDecimal minimum) {
    super(cogsID, maximum, minimum);
  }

  @Override
  public List<List<Candidate>> getSatisfyGroups(PricingRuleFacade rule,
      Map<ClientServerIds, BigDecimal> usages,
      Map<ClientServerIds, BigDecimal> caps,
      Provider.Mode mode,
      Long lowestExpensiveItems,
      Long highestExpensiveItems) {
    List<Candidate> groupCandidate = new ArrayList<Candidate>();

    List<Candidate> combinedCandidates = new ArrayList<Candidate>();
    for (Provider child : children) {
      combinedCandidates.addAll(child.satisfy(
          rule, usages, caps, mode, lowestExpensiveItems, highestExpensiveItems));
    }

    // Sorting the pooled list makes candidates from different children compete in one ordering
    // rather than within each child.
    Collections.sort(combinedCandidates, CandidateComparators.satisfyComparator(rule, mode));

    // The caps returned by populateGroup are dropped, since only one group is built.
    populateGroup(groupCandidate, combinedCandidates, caps, rangeMin);
    List<List<Candidate>> allCandidates = new ArrayList<List<Candidate>>();
    allCandidates.add(groupCandidate);

    return allCandidates;
  }

  @Override
  public List<List<Candidate>> getExhaustGroups(PricingRuleFacade rule,
      Map<ClientServerIds, BigDecimal> usages,
      Map<ClientServerIds, BigDecimal> caps,
      Provider.Mode mode,
      Long lowestExpensiveItems,
      Long highestExpensiveItems) {
    List<Candidate> groupCandidate = new ArrayList<Candidate>();
    List<Candidate> combinedCandidates = new ArrayList<Candidate>();
    for (Provider child : children) {
      // rangeMax goes both to each child's exhaust call and to populateGroup, while satisfy uses
      // rangeMin only when filling the group.
      combinedCandidates.addAll(child.exhaust(
          rule, usages, caps, rangeMax, mode, lowestExpensiveItems, highestExpensiveItems));
    }

    Collections.sort(combinedCandidates, CandidateComparators.exhaustComparator(rule, mode));

    populateGroup(groupCandidate, combinedCandidates, caps, rangeMax);
    List<List<Candidate>> allCandidates = new ArrayList<List<Candidate>>();
    allCandidates.add(groupCandidate);

    return allCandidates;
  }
}
