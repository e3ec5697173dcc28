package com.squareup.shared.pricing.engine.rules;

import com.squareup.shared.pricing.engine.util.MapUtils;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

// A mechanism for converting a collection of RuleApplications to a collection of
// ApplicationBlocks. In this operation, overlapping ranges are combined into disjoint
// ranges that may need to have rule processing on their values or discount 
// calculation.
public class Collator {
  /**
   * A point on one target's product sequence where rule applications begin or end. Counts allow
   * the same rule to overlap itself.
   */
  private static class Event {
    // The time point of the event.
    final BigDecimal position;
    // #key: Rule id.
    // #value: Count of the number of times the rule was entered at this point.
    final Map<String, Integer> rulesIn;
    // #key: Discount id.
    // #value: Count of the number of times the discount was entered at this point.
    final Map<String, Integer> discountsIn;
    // #key: Rule id.
    // #value: Count of the number of times the rule was exited at this point.
    final Map<String, Integer> rulesOut;
    // #key: Discount id.
    // #value: Count of the number of times the discount was exited at this point.
    final Map<String, Integer> discountsOut;

    Event(final BigDecimal position) {
      if (position == null || position.compareTo(BigDecimal.ZERO) < 0) {
        throw new IllegalArgumentException("position may not be null or negative");
      }
      this.position = position;
      rulesIn = new TreeMap<>();
      discountsIn = new TreeMap<>();
      rulesOut = new TreeMap<>();
      discountsOut = new TreeMap<>();
    }

    private interface Modifier {
      void modify(Event evt);
    }

    private void log(final String ruleId, final String discountId,
        final Map<String, Integer> rules, final Map<String, Integer> discounts) {
      // Entries and exits are counted, not flagged, so two overlapping applications of one rule
      // both have to end before the rule stops applying.
      rules.put(ruleId, MapUtils.getOrDefault(rules, ruleId, () -> 0) + 1);
      if (discountId != null) {
        discounts.put(discountId, MapUtils.getOrDefault(discounts, discountId, () -> 0) + 1);
      }
    }

    void logIn(final String ruleId, final String discountId) {
      log(ruleId, discountId, rulesIn, discountsIn);
    }

    void logOut(final String ruleId, final String discountId) {
      log(ruleId, discountId, rulesOut, discountsOut);
    }
  }

  // Inserts a `Modifier` in `event` into the list of `Event`s, in the `position` order given.
  // If the `Event` already exists, the modifier is applied to that `Event`, if not a new `Event` is
  // created and added, so the list stays ordered by position.
  private static void insertEvent(final List<Event> events, final BigDecimal position,
      final Event.Modifier event) {

    // A linear scan keeps the list sorted and merges events at equal positions; compareTo is used
    // so 1 and 1.0 are treated as the same point.
    int index = 0;
    for (; index < events.size(); ++index) {
      final Event entry = events.get(index);
      if (entry.position.compareTo(position) == 0) {
        event.modify(entry);
        return;
      }
      if (entry.position.compareTo(position) > 0) {
        break;
      }
    }
    final Event entry = new Event(position);
    events.add(index, entry);
    event.modify(entry);
  }

  private static Map<ClientServerIds, List<Event>> applicationsToEvents(
      final List<RuleApplication> applications) {
    final Map<ClientServerIds, List<Event>> events = new HashMap<>();

    for (RuleApplication ruleApplication : applications) {
      final String ruleId = ruleApplication.getRule().getId();
      final String discountId = ruleApplication.getRule().getDiscountId();
      // add the entry to the list of in events
      for (final RuleApplication.Target application : ruleApplication.getApplications()) {
        final ClientServerIds target = application.getTarget();
        final BigDecimal begin = application.getOffset();
        // Marks the half-open range [begin, end); for example offset 2 and quantity 3 enter at 2
        // and exit at 5.
        final BigDecimal end = begin.add(application.getQuantity());
        final List<Event> targetEvents = MapUtils.getOrDefault(events, target, ArrayList::new);

        insertEvent(targetEvents, begin, event -> event.logIn(ruleId, discountId));
        insertEvent(targetEvents, end, event -> event.logOut(ruleId, discountId));
      }
    }

    return events;
  }

  private static Map<ClientServerIds, List<ApplicationBlock>> eventsToBlocks(
      final Map<ClientServerIds, List<Event>> events) {
    final Map<ClientServerIds, List<ApplicationBlock>> applications = new HashMap<>();

    for (final Map.Entry<ClientServerIds, List<Event>> eventsForTarget : events.entrySet()) {
      final ClientServerIds target = eventsForTarget.getKey();
      final List<Event> targetEvents = eventsForTarget.getValue();
      // Each target gets both an entry and an exit event, so a single event means the list is
      // corrupt.
      if (targetEvents.size() < 2) {
        throw new IllegalStateException("Must have at least 2 events");
      }
      final List<ApplicationBlock> targetApplications = new ArrayList<>();
      applications.put(target, targetApplications);

      // The start of the current block of application.
      BigDecimal blockStart = targetEvents.get(0).position;
      // The position of the most recently processed Event
      BigDecimal previousPosition = targetEvents.get(0).position;
      // #key: rule id
      // #value: number of activations for the given rule. This is the collection of rules
      //         that are currently active after applying the current event
      Map<String, Integer> rulesIn = new HashMap<>(targetEvents.get(0).rulesIn);
      // #key: discount id
      // #value: number of activations for the given discount. This is the collection of
      //         discounts that are currently active after applying the current event
      Map<String, Integer> discountsIn = new HashMap<>(targetEvents.get(0).discountsIn);
      // The collection of rules active in the previous block
      Set<String> previousRulesIn = Collections.emptySet();
      // The collection of discounts active in the previous block
      Set<String> previousDiscountsIn = Collections.emptySet();

      // Each pass closes the span between the previous event and this one using the state active
      // before this event, and only then applies this event's entries and exits.
      for (int i = 1; i < targetEvents.size(); ++i) {
        final Event event = targetEvents.get(i);
        // the length of the current block
        final BigDecimal length = event.position.subtract(previousPosition);
        final Set<String> ruleIds = MapUtils.nonzeroKeys(rulesIn);
        final Set<String> discountIds = MapUtils.nonzeroKeys(discountsIn);

        // A gap with nothing active pushes blockStart forward, so later offsets stay relative to
        // the first event, not to zero.
        if (ruleIds.isEmpty() && discountIds.isEmpty()) {
          // there are no rules or discounts that apply to the block, simply adjust the
          // block start to fast forward
          blockStart = blockStart.add(length);
        }
        else if (ruleIds.equals(previousRulesIn) && discountIds.equals(previousDiscountsIn)) {
          // we are again in a block that's been previously started, only the block become
          // larger
          final int latestIndex = targetApplications.size() - 1;
          final ApplicationBlock lastApplication = targetApplications.get(latestIndex);
          targetApplications.set(latestIndex, new ApplicationBlock(
              lastApplication.getOffset(),
              lastApplication.getQuantity().add(length),
              ruleIds,
              discountIds));
        }
        else {
          // block start
          targetApplications.add(new ApplicationBlock(
              previousPosition.subtract(blockStart),
              length,
              ruleIds,
              discountIds));
        }
        previousPosition = event.position;
        previousRulesIn = ruleIds;
        previousDiscountsIn = discountIds;

        MapUtils.incrementMap(rulesIn, event.rulesIn, 1);
        MapUtils.incrementMap(rulesIn, event.rulesOut, -1);
        MapUtils.incrementMap(discountsIn, event.discountsIn, 1);
        MapUtils.incrementMap(discountsIn, event.discountsOut, -1);
      }
    }
    return applications;
  }

  // The returned Map represents the tracking for a given product.
  // #key: product Client Server Ids
  // #value: sorted collection on increasing offset
  public static Map<ClientServerIds, List<ApplicationBlock>> collate(
      final List<RuleApplication> applications) {
    final Map<ClientServerIds, List<Event>> events = applicationsToEvents(applications);
    return eventsToBlocks(events);
  }
}
