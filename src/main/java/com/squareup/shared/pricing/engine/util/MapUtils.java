package com.squareup.shared.pricing.engine.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MapUtils {
  public interface Operation {
    BigDecimal perform(BigDecimal lhs, BigDecimal rhs);
  }

  public interface Defer<T> {
    T get();
  }

  /**
   * Uses the given defaults for keys missing from either map and executes the operation.
   * Null results are left out of the returned map.
   */
  private static <T> Map<T, BigDecimal> executeOperation(Map<T, BigDecimal> lhsMap,
      Map<T, BigDecimal> rhsMap, BigDecimal lhsDefault, BigDecimal rhsDefault,
      Operation operation) {
    final Map<T, BigDecimal> newMap = new HashMap<>();
    final Set<T> keys = new HashSet<>();
    keys.addAll(lhsMap.keySet());
    keys.addAll(rhsMap.keySet());
    for (T key : keys) {
      final BigDecimal lhs = lhsMap.containsKey(key) ? lhsMap.get(key) : lhsDefault;
      final BigDecimal rhs = rhsMap.containsKey(key) ? rhsMap.get(key) : rhsDefault;
      final BigDecimal result = operation.perform(lhs, rhs);
      if (result != null) newMap.put(key, result);
    }
    return newMap;
  }

  /**
   * Keys present in only one map keep their value unchanged; the operation runs only for keys
   * present in both. A key mapped to null counts as present with a null value.
   */
  public static <T> Map<T, BigDecimal> merge(Map<T, BigDecimal> lhsMap,
      Map<T, BigDecimal> rhsMap, final Operation operation) {
    return executeOperation(lhsMap, rhsMap, null, null, (lhs, rhs) -> {
      if (lhs == null) return rhs;
      else if (rhs == null) return lhs;
      else return operation.perform(lhs, rhs);
    });
  }

  /**
   * Missing keys count as zero, so {a=2} plus {b=3} gives {a=2, b=3}.
   */
  public static <T> Map<T, BigDecimal> add(Map<T, BigDecimal> lhsMap,
      Map<T, BigDecimal> rhsMap) {
    return executeOperation(lhsMap, rhsMap, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal::add);
  }

  /**
   * Keys found only in rhsMap are dropped rather than negated, so {a=5} minus {a=2, b=1} gives
   * {a=3}.
   */
  public static <T> Map<T, BigDecimal> subtract(Map<T, BigDecimal> lhsMap,
      Map<T, BigDecimal> rhsMap) {
    return executeOperation(lhsMap, rhsMap, null, BigDecimal.ZERO,
        (lhs, rhs) -> lhs == null ? null : lhs.subtract(rhs));
  }

  /**
   * Results that would be zero or negative are dropped, so {a=5, b=2} minus {a=2, b=2} gives
   * {a=3}, with b removed.
   */
  public static <T> Map<T, BigDecimal> subtractFloor(Map<T, BigDecimal> lhsMap,
      Map<T, BigDecimal> rhsMap) {
    return executeOperation(lhsMap, rhsMap, null, BigDecimal.ZERO,
        (lhs, rhs) -> lhs == null || lhs.compareTo(rhs) <= 0 ? null : lhs.subtract(rhs));
  }

  /**
   * Return if the lhsMap has any key which is also in the rhsMap and rhsMap.value > lhs.value
   */
  public static <T> boolean capacityExceeded(Map<T, BigDecimal> lhsMap,
      Map<T, BigDecimal> rhsMap) {
    // Keys found only in lhsMap never count as exceeded, and equal values do not count either. A
    // null value in either map throws.
    for (Map.Entry<T, BigDecimal> lhsEntry : lhsMap.entrySet()) {
      if (rhsMap.containsKey(lhsEntry.getKey())) {
        if (rhsMap.get(lhsEntry.getKey()).compareTo(lhsEntry.getValue()) > 0) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * A null safe fetch from a map.
   *
   * @param map - null safe
   * @param key - may be null
   * @param defaultValue - nullable
   * @return - value associated with key. defaultValue if key not found or map is null
   */
  public static <T> BigDecimal fetch(
      Map<T, BigDecimal> map, T key, BigDecimal defaultValue) {
    if (map == null || !map.containsKey(key)) {
      return defaultValue;
    }
    return map.get(key);
  }

  /**
   * @return the value in the map if present else store the value supplied
   */
  public static <TKey, TValue> TValue getOrDefault(final Map<TKey, TValue> map, final TKey key,
      final Defer<TValue> value) {
    // The supplier runs only when the key is absent, and its result is stored even if it is null.
    if (!map.containsKey(key)) {
      map.put(key, value.get());
    }
    return map.get(key);
  }

  /**
   * Add values from the second map into the first map multiplied by the factor
   */
  public static <T> void incrementMap(final Map<T, Integer> intoMap, final Map<T, Integer> fromMap,
      final int factor) {
    for (Map.Entry<T, Integer> entry : fromMap.entrySet()) {
      final T key = entry.getKey();
      // The value is multiplied by factor before it is added, so a negative factor decrements. Int
      // overflow wraps silently.
      final int value = entry.getValue() * factor;
      if (!intoMap.containsKey(key)) {
        intoMap.put(key, value);
      } else {
        intoMap.put(key, intoMap.get(key) + value);
      }
    }
  }

  /**
   * Return a set of keys whose value is greater than zero
   */
  public static <T extends Comparable<T>> Set<T> nonzeroKeys(Map<T, Integer> map) {
    // The TreeSet gives keys in natural order and needs non-null keys. Zero and negative counts
    // are excluded.
    Set<T> keys = new TreeSet<>();
    for (Map.Entry<T, Integer> entry : map.entrySet()) {
      if (entry.getValue() > 0) {
        keys.add(entry.getKey());
      }
    }
    return keys;
  }

}
