package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;

import java.util.Comparator;

/**
 * A mechanism for sorting {@link Candidate}s.
 *
 * A negative result means the first {@link Candidate} passed in sorts before the second.
 */
public class CandidateComparators {
  /**
   * Returns -1 when the first flag holds, else 1 when the second holds, else 0; callers must pass
   * mutually exclusive conditions for the result to be antisymmetric.
   */
  private static int COMPARE_HELPER(boolean firstRule, boolean secondRule) {
    if (firstRule) {
      return -1;
    }
    else if (secondRule) {
      return 1;
    }
    return 0;
  }

  /**
   * Pre-matched candidates sort before non-pre-matched candidates.
   */
  private static int BY_PRE_MATCHED(Candidate o1, Candidate o2) {
    // Pre-matched before non-pre-matched.
    return COMPARE_HELPER(o1.getPreMatched() && !o2.getPreMatched(),
        !o1.getPreMatched() && o2.getPreMatched());
  }

  /**
   * Compare two {@link Candidate}s by their unit values.
   */
  private static int HIGHER_UNIT_VALUE(Candidate o1, Candidate o2) {
    // We want to process Candidates with higher unit values first.
    // Higher value before lower.
    // Lower value after higher.
    return COMPARE_HELPER(o1.getUnitValue() > o2.getUnitValue(),
        o2.getUnitValue() > o1.getUnitValue());
  }

  /**
   * Compare two {@link Candidate}s by individual unit prices.
   *
   * In MAX mode the higher minimum unit price sorts first; in MIN mode the lower maximum unit
   * price sorts first.
   */
  private static int UNIT_PRICE_COMPARATOR(Candidate o1, Candidate o2, Provider.Mode mode) {
    // Any mode other than MIN or MAX leaves the order to the later comparison steps.
    switch (mode) {
      // Maximum unit price is lowest first.
      case MIN:
        // Less expensive unit prices before more expensive unit prices.
        long highestMin1 = o1.getMaxUnitPrice();
        // MIN compares maximum unit prices, so a candidate priced 300 sorts before one priced 500.
        long highestMin2 = o2.getMaxUnitPrice();
        return COMPARE_HELPER(highestMin1 < highestMin2, highestMin2 < highestMin1);

      // Minimum unit price is highest first.
      case MAX:
        // More expensive unit prices before less expensive unit prices.
        long lowestMin1 = o1.getMinUnitPrice();
        // MAX compares minimum unit prices, so a candidate priced 500 sorts before one priced 300.
        long lowestMin2 = o2.getMinUnitPrice();
        return COMPARE_HELPER(lowestMin1 > lowestMin2, lowestMin1 < lowestMin2);

      default:
        return 0;
    }
  }

  /**
   * Compare two {@link Candidate}s by whether the given rule has already been applied.
   */
  private static int BY_EXISTING_AUTO_DISCOUNT(PricingRuleFacade rule, Candidate o1, Candidate o2) {
    // True before false.
    // False after true.
    return COMPARE_HELPER(o1.alreadyHasRule(rule) && !o2.alreadyHasRule(rule),
        !o1.alreadyHasRule(rule) && o2.alreadyHasRule(rule));
  }

  /**
   * Plain string order; a null tiebreaker string throws a NullPointerException.
   */
  private static int BY_TIEBREAKERS(Candidate o1, Candidate o2) {
    return o1.getTiebreakers().compareTo(o2.getTiebreakers());
  }

  /**
   * SATISFY: Preferred usage of discount rules.
   *
   * Orders by pre-matching, then by unit price according to the mode, then candidates without the
   * rule already applied first, then by tiebreakers.
   */
  public static Comparator<Candidate> satisfyComparator(
      final PricingRuleFacade rule, final Provider.Mode mode) {
    // Steps run in a fixed order, and each later step only decides when every earlier step returns
    // 0.
    return new Comparator<Candidate>() {
      @Override
      public int compare(Candidate o1, Candidate o2) {
        int res = CandidateComparators.BY_PRE_MATCHED(o1, o2);
        if (res != 0) {
          return res;
        }
        res = CandidateComparators.UNIT_PRICE_COMPARATOR(o1, o2, mode);
        if (res != 0) {
          return res;
        }
        // Arguments are swapped, so candidates without the rule already applied sort first here.
        res = CandidateComparators.BY_EXISTING_AUTO_DISCOUNT(rule, o2, o1);
        if (res != 0) {
          return res;
        }
        // A final total order on the tiebreaker strings keeps sorting deterministic.
        res = CandidateComparators.BY_TIEBREAKERS(o1, o2);
        if (res != 0) {
          return res;
        }
        return 0;
      }
    };
  }

  /**
   * EXHAUST: Preferred usage of discount rules.
   *
   * Orders by pre-matching, then by higher unit value, then by unit price according to the mode,
   * then candidates with the rule already applied first, then by reversed tiebreakers.
   */
  public static Comparator<Candidate> exhaustComparator(
      final PricingRuleFacade rule, final Provider.Mode mode) {
    // Unlike satisfy, unit value is compared before unit price.
    return new Comparator<Candidate>() {
      @Override
      public int compare(Candidate o1, Candidate o2) {
        int res = CandidateComparators.BY_PRE_MATCHED(o1, o2);
        if (res != 0) {
          return res;
        }
        res = CandidateComparators.HIGHER_UNIT_VALUE(o1, o2);
        if (res != 0) {
          return res;
        }
        res = CandidateComparators.UNIT_PRICE_COMPARATOR(o1, o2, mode);
        if (res != 0) {
          return res;
        }
        // Arguments are in natural order, so candidates that already have the rule sort first, the
        // reverse of satisfy.
        res = CandidateComparators.BY_EXISTING_AUTO_DISCOUNT(rule, o1, o2);
        if (res != 0) {
          return res;
        }
        // Negated, so the tiebreaker order runs the opposite way to satisfy.
        res = -CandidateComparators.BY_TIEBREAKERS(o1, o2);
        if (res != 0) {
          return res;
        }
        return 0;
      }
    };
  }
}
