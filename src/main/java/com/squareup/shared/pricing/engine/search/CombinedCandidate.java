/*
 * Groups several child candidates into one unit that the search can only take whole, and works out
 * its pricing figures from the children. Applications are summed per rule, and caps are merged by
 * taking the larger value per rule. Prices and values are read from the children at call time, so
 * each getter walks the children again. The children list is shared: take hands the same list to
 * the new candidate and join appends to it, so a join after a take shows in both. canJoin is the
 * check to run before join, since join enforces no caps itself.
 */
package com.squareup.shared.pricing.engine.search;

import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.util.MapUtils;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link Candidate} made up of several child {@link Candidate}s, which can only be taken as a
 * whole.
 */
public class CombinedCandidate implements Candidate {
  /**
   * Starts at one and drops to zero once take has run; getQuantity reports this value to the
   * search.
   */
  private BigDecimal quantity;
  private final List<Candidate> children;

  private final String cogsID;

  /**
   * The list is kept by reference, not copied, so it must be mutable for join to work.
   */
  public CombinedCandidate(String cogsID, List<Candidate> children) {
    this.cogsID = cogsID;
    this.children = children;
    quantity = BigDecimal.ONE;
  }

  @Override
  public Map<ClientServerIds, BigDecimal> getApplications() {
    Map<ClientServerIds, BigDecimal> applications = new HashMap<ClientServerIds, BigDecimal>();
    for (Candidate child : children) {
      for (Map.Entry<ClientServerIds, BigDecimal> entry : child.getApplications().entrySet()) {
        ClientServerIds ruleIDs = entry.getKey();
        BigDecimal usage = entry.getValue();
        // Usage for the same rule across children is added up, so two children that each apply a
        // rule once give 2.
        if (applications.containsKey(ruleIDs)) {
          applications.put(ruleIDs, usage.add(applications.get(ruleIDs)));
        } else {
          applications.put(ruleIDs, usage);
        }
      }
    }
    return applications;
  }

  @Override
  public Map<ClientServerIds, BigDecimal> getOffsets() {
    Map<ClientServerIds, BigDecimal> offsets = new HashMap<ClientServerIds, BigDecimal>();
    for (Candidate child : children) {
      // Unlike getApplications, offsets are not summed: when two children carry the same rule, the
      // later child's value replaces the earlier one.
      for (Map.Entry<ClientServerIds, BigDecimal> entry : child.getOffsets().entrySet()) {
        offsets.put(entry.getKey(), entry.getValue());
      }
    }
    return offsets;
  }

  @Override
  public String getTiebreakers() {
    return cogsID;
  }

  @Override
  public BigDecimal getQuantity() {
    return this.quantity;
  }

  @Override
  public boolean getFractional() {
    return false;
  }

  @Override
  public long getMinUnitPrice() {
    Long minUnitPrice = null;
    for (Candidate child : children) {
      // Children with zero unit quantity are skipped, so their prices are ignored. If every child
      // is skipped, or there are no children, the method throws below.
      if (child.getUnitQuantity().compareTo(BigDecimal.ZERO) == 0) {
        continue;
      }
      long childMinUnitPrice = child.getMinUnitPrice();
      // Keeps the smallest value seen, so child minimums of 300 and 150 give 150.
      if (minUnitPrice != null && childMinUnitPrice >= minUnitPrice) {
        continue;
      }
      minUnitPrice = childMinUnitPrice;
    }
    if (minUnitPrice == null) {
      throw new IllegalStateException("Empty candidate has no min unit price");
    }
    return minUnitPrice;
  }

  @Override
  public long getMaxUnitPrice() {
    Long maxUnitPrice = null;
    for (Candidate child : children) {
      if (child.getUnitQuantity().compareTo(BigDecimal.ZERO) == 0) {
        continue;
      }
      long childMaxUnitPrice = child.getMaxUnitPrice();
      if (maxUnitPrice != null && childMaxUnitPrice <= maxUnitPrice) {
        continue;
      }
      maxUnitPrice = childMaxUnitPrice;
    }
    if (maxUnitPrice == null) {
      throw new IllegalStateException("Empty candidate has no max unit price");
    }
    return maxUnitPrice;
  }

  @Override
  public long getUnitValue() {
    long unitValue = 0;
    for (Candidate child : children) {
      // Each child's value is scaled by its own quantity and cut to a long by longValue, which
      // drops any fraction: a quantity of 0.5 and a unit value of 301 give 150.
      unitValue += child.getQuantity().multiply(
          BigDecimal.valueOf(child.getUnitValue())).longValue();
    }
    return unitValue;
  }

  @Override
  public BigDecimal getUnitQuantity() {
    BigDecimal quantity = BigDecimal.ZERO;
    for (Candidate child : children) {
      quantity = quantity.add(child.getUnitQuantity().multiply(child.getQuantity()));
    }
    return quantity;
  }

  @Override
  public boolean getPreMatched() {
    for (Candidate child : children) {
      if (child.getPreMatched()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean canSplit() {
    return false;
  }

  @Override
  public boolean alreadyHasRule(PricingRuleFacade rule) {
    // With no children the candidate counts as lacking the rule; otherwise every child must have
    // it.
    if (children.isEmpty()) {
      return false;
    }
    for (Candidate child : children) {
      if (!child.alreadyHasRule(rule)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public Candidate take(BigDecimal quantity) {
    // Uses compareTo rather than equals, so a quantity of 1.00 is accepted as well as 1.
    if (quantity.compareTo(BigDecimal.ONE) != 0) {
      throw new UnsupportedOperationException("A combined candidate can only be taken whole");
    }
    // Marks this instance as used up; the returned copy starts with a quantity of one and the same
    // children list.
    this.quantity = BigDecimal.ZERO;
    return new CombinedCandidate(cogsID, children);
  }

  @Override
  public Candidate filter(Map<ClientServerIds, BigDecimal> caps) {
    List<Candidate> newChildren = new ArrayList<Candidate>();
    for (Candidate child : children) {
      Candidate filteredChild = child.filter(caps);
      if (filteredChild == null) {
        continue;
      }
      newChildren.add(filteredChild);
      // Each kept child's applications are taken off the caps before the next child is filtered,
      // so earlier children in list order get first claim. The result is never null. If every
      // child is declined, it holds no children, and its min and max unit prices then throw.
      caps = MapUtils.subtractFloor(caps, filteredChild.getApplications());
    }
    return new CombinedCandidate(cogsID, newChildren);
  }

  @Override
  public Map<ClientServerIds, BigDecimal> getCaps() {
    Map<ClientServerIds, BigDecimal> caps = new HashMap<ClientServerIds, BigDecimal>();
    for (Candidate child : children) {
      // For a rule present in several children the larger cap wins, so caps of 2 and 5 give 5.
      caps = MapUtils.merge(caps, child.getCaps(), BigDecimal::max);
    }
    return caps;
  }

  public boolean canJoin(Candidate other) {
    // Checks this candidate's own caps against its applications plus the other's. If any rule goes
    // negative, join would exceed that cap: a cap of 3 with applications of 2 and 2 leaves -1 and
    // returns false.
    Map<ClientServerIds, BigDecimal> intersection =
        MapUtils.subtract(getCaps(), MapUtils.add(getApplications(), other.getApplications()));
    for (Map.Entry<ClientServerIds, BigDecimal> entry : intersection.entrySet()) {
      if (entry.getValue().compareTo(BigDecimal.ZERO) < 0) {
        return false;
      }
    }
    return true;
  }

  public void join(Candidate other) {
    children.add(other);
  }
}
