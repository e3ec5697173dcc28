/*
 * Builds combined candidates that take a set quantity from each group a subclass supplies through
 * getSatisfyGroups or getExhaustGroups. satisfy and exhaust share one loop: fetch the groups with
 * everything already used added to the exclusions, fill a CombinedCandidate through pullFromGroup,
 * then add the filler's applications to that running exclusion before the next round. satisfy
 * fills every group to rangeMin. exhaust fills every group to the smallest group total, clamped to
 * rangeMax, until the groups run short or limit results exist.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.util.MapUtils;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class JunctionSet implements Provider {
  /**
   * Identifier handed to every CombinedCandidate this set builds, including the empty one returned
   * for a zero minimum.
   */
  private final String cogsID;
  protected final List<Provider> children = new ArrayList<>();
  /**
   * Per-group quantity bounds; a null rangeMin is treated like zero in satisfy and skips the
   * minimum check in exhaust, and a null rangeMax leaves exhaust unclamped.
   */
  protected final BigDecimal rangeMin;
  protected final BigDecimal rangeMax;

  JunctionSet(String cogsID, BigDecimal rangeMin, BigDecimal rangeMax) {
    this.cogsID = cogsID;
    this.rangeMin = rangeMin;
    this.rangeMax = rangeMax;
  }

  public void addChild(Provider provider) {
    children.add(provider);
  }

  /**
   * Greedily appends orderedSlots to usedSlots, a list the caller owns and this method fills. A
   * slot is taken when adding its applications stays within its own caps, or when it can split; a
   * skipped slot does not end the walk. The walk stops once the taken quantity reaches quantity,
   * and a null quantity takes every slot that qualifies. Returns the applications grown by each
   * taken slot. E.g. quantity 3 with qualifying slots of 2 and 2 takes both, for 4, because the
   * check runs after adding.
   */
  protected static Map<ClientServerIds, BigDecimal> populateGroup(List<Candidate> usedSlots,
      List<Candidate> orderedSlots, Map<ClientServerIds, BigDecimal> initialApplications,
      BigDecimal quantity) {
    Map<ClientServerIds, BigDecimal> currentApplications = initialApplications;

    BigDecimal fillerQuantity = BigDecimal.ZERO;
    for (Candidate candidate : orderedSlots) {
      Map<ClientServerIds, BigDecimal> sum = MapUtils.add(
          currentApplications,
          candidate.getApplications());
      if (!MapUtils.capacityExceeded(candidate.getCaps(), sum) || candidate.canSplit()) {
        usedSlots.add(candidate);
        fillerQuantity = fillerQuantity.add(candidate.getQuantity());
        currentApplications = sum;
        if (quantity != null && fillerQuantity.compareTo(quantity) >= 0) {
          break;
        }
      }
    }

    return currentApplications;
  }

  @Override
  public List<Candidate> satisfy(
      PricingRuleFacade forRule,
      Map<ClientServerIds, BigDecimal> currentApplications,
      Map<ClientServerIds, BigDecimal> excludeApplications,
      Mode mode,
      Long minPrice,
      Long maxPrice
  ) {
    // With no children there is nothing to combine, so no candidate at all is returned.
    if (children.size() == 0) {
      return Collections.emptyList();
    }

    // A zero or absent minimum is met by taking nothing, so one empty combined candidate stands
    // for the satisfied requirement.
    if (rangeMin == null || rangeMin.compareTo(BigDecimal.ZERO) == 0) {
      return Collections.singletonList(new CombinedCandidate(cogsID, Collections.emptyList()));
    }

    HashMap<ClientServerIds, BigDecimal> initialApplications = new HashMap<>();
    Map<ClientServerIds, BigDecimal> applicationsAccountedFor = initialApplications;
    List<Candidate> candidates = new ArrayList<>();
    while (true) {
      CombinedCandidate fillerCandidate = new CombinedCandidate(cogsID, new ArrayList<>());
      // Stop as soon as some group cannot supply the minimum quantity
      boolean groupUnfilled = false;
      // Groups are fetched again each round with all quantities placed in earlier fillers
      // excluded, so successive fillers draw on what remains.
      for (List<Candidate> group : getSatisfyGroups(
          forRule,
          currentApplications,
          MapUtils.add(excludeApplications, applicationsAccountedFor),
          mode,
          minPrice,
          maxPrice
      )) {
        // A positive remainder means this group could not supply rangeMin; the partly built filler
        // is not added and the results so far are returned.
        if (pullFromGroup(fillerCandidate, group, rangeMin).compareTo(BigDecimal.ZERO) > 0) {
          groupUnfilled = true;
          break;
        }
      }
      if (groupUnfilled) {
        break;
      }
      candidates.add(fillerCandidate);
      applicationsAccountedFor =
          MapUtils.add(applicationsAccountedFor, fillerCandidate.getApplications());
    }

    return candidates;
  }

  public abstract List<List<Candidate>> getSatisfyGroups(
      PricingRuleFacade forRule,
      Map<ClientServerIds, BigDecimal> currentApplications,
      Map<ClientServerIds, BigDecimal> excludeApplications,
      Mode mode,
      Long minPrice,
      Long maxPrice
  );

  @Override
  public List<Candidate> exhaust(
      PricingRuleFacade forRule,
      Map<ClientServerIds, BigDecimal> currentApplications,
      Map<ClientServerIds, BigDecimal> excludeApplications,
      BigDecimal limit,
      Mode mode,
      Long minPrice,
      Long maxPrice
  ) {
    if (children.size() == 0) {
      return new ArrayList<>();
    }

    HashMap<ClientServerIds, BigDecimal> initialApplications = new HashMap<>();
    Map<ClientServerIds, BigDecimal> applicationsAccountedFor = initialApplications;
    List<Candidate> candidates = new ArrayList<>();
    BigDecimal instances = BigDecimal.ZERO;
    while (true) {
      List<List<Candidate>> groups = getExhaustGroups(
          forRule,
          currentApplications,
          MapUtils.add(excludeApplications, applicationsAccountedFor),
          mode,
          minPrice,
          maxPrice
      );
      // The smallest group total is the most that every group can still supply together; e.g.
      // totals 5 and 3 give 3, and with rangeMax 2 each group is asked for 2.
      BigDecimal maxQuantity = null;
      for (List<Candidate> group : groups) {
        BigDecimal quantity = BigDecimal.ZERO;
        for (Candidate candidate : group) {
          quantity = quantity.add(candidate.getQuantity());
        }
        if (maxQuantity == null) {
          maxQuantity = quantity;
        } else {
          maxQuantity = maxQuantity.min(quantity);
        }
      }
      BigDecimal clampedQuantity = maxQuantity;
      if (rangeMax != null) {
        clampedQuantity = maxQuantity.min(rangeMax);
      }

      // Break if we're out of fuel
      if (maxQuantity == null || maxQuantity.compareTo(BigDecimal.ZERO) <= 0) {
        break;
      }

      // Break if not enough remains to reach the minimum
      if (rangeMin != null && maxQuantity.compareTo(rangeMin) < 0) {
        break;
      }

      // Build filler for clamped quantity
      CombinedCandidate fillerCandidate = new CombinedCandidate(cogsID, new ArrayList<>());
      for (List<Candidate> group : groups) {
        pullFromGroup(fillerCandidate, group, clampedQuantity);
      }
      candidates.add(fillerCandidate);

      // Copy over necessary values for next iteration loop
      applicationsAccountedFor =
          MapUtils.add(applicationsAccountedFor, fillerCandidate.getApplications());
      instances = instances.add(BigDecimal.ONE);

      // Break if we've found all we're looking for
      if (limit != null && limit.compareTo(instances) <= 0) {
        break;
      }
    }

    return candidates;
  }

  public abstract List<List<Candidate>> getExhaustGroups(
      PricingRuleFacade forRule,
      Map<ClientServerIds, BigDecimal> currentApplications,
      Map<ClientServerIds, BigDecimal> excludeApplications,
      Mode mode,
      Long minPrice,
      Long maxPrice
  );

  /**
   * Walks the group in order, taking from each candidate the lesser of the remaining quantity and
   * its own quantity, truncated to a whole number when the candidate is not fractional, and joins
   * that portion into fillerCandidate. Zero portions and candidates that cannot join are skipped.
   * Returns what is still unfilled, so zero means the group covered quantity. E.g. 2.5 over a
   * whole-unit candidate of 3 then a fractional one of 4 takes 2, then 0.5, returning 0.
   */
  private static BigDecimal pullFromGroup(CombinedCandidate fillerCandidate,
      List<Candidate> group, BigDecimal quantity) {
    for (Candidate candidate : group) {
      if (quantity.compareTo(BigDecimal.ZERO) == 0) {
        return quantity;
      }

      BigDecimal portion = quantity.min(candidate.getQuantity());
      if (!candidate.getFractional()) {
        portion = portion.setScale(0, RoundingMode.DOWN);
      }
      if (portion.compareTo(BigDecimal.ZERO) == 0) {
        continue;
      }

      if (!fillerCandidate.canJoin(candidate)) {
        continue;
      }

      fillerCandidate.join(candidate.take(portion));

      quantity = quantity.subtract(portion);
    }
    return quantity;
  }
}
