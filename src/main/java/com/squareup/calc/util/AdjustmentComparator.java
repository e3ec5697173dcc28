package com.squareup.calc.util;

import com.squareup.calc.order.Adjustment;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders adjustments as the calculation applies them: by phase, then by priority, then by id so
 * that the order does not depend on how the adjustments were added.
 */
public class AdjustmentComparator implements Comparator<Adjustment> {
  public static final AdjustmentComparator INSTANCE = new AdjustmentComparator();

  @Override public int compare(Adjustment lhs, Adjustment rhs) {
    int byPhase = lhs.phase().compareTo(rhs.phase());
    if (byPhase != 0) return byPhase;
    int byPriority = lhs.priority().compareTo(rhs.priority());
    if (byPriority != 0) return byPriority;
    return lhs.id().compareTo(rhs.id());
  }

  /** Returns a new map whose iteration follows the calculation order of its values. */
  public static <T extends Adjustment> Map<String, T> sortToCalculationOrder(Map<String, T> adjustments) {
    List<Map.Entry<String, T>> entries = new ArrayList<>(adjustments.entrySet());
    entries.sort((a, b) -> INSTANCE.compare(a.getValue(), b.getValue()));
    Map<String, T> sorted = new LinkedHashMap<>(adjustments.size());
    for (Map.Entry<String, T> entry : entries) {
      sorted.put(entry.getKey(), entry.getValue());
    }
    return sorted;
  }
}
