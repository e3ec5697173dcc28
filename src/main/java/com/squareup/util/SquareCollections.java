package com.squareup.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import rx.functions.Action2;
import rx.functions.Func2;

public class SquareCollections {
  /** True if {@code collection} is null or empty. */
  public static <T> boolean isNullOrEmpty(Collection<T> collection) {
    return collection == null || collection.isEmpty();
  }

  /** Returns {@code list} if it is not null, or an empty immutable list otherwise. */
  public static <T> List<T> emptyIfNull(List<T> list) {
    return list == null ? Collections.<T>emptyList() : list;
  }

  /** Returns {@code map} if it is not null, or an empty immutable map otherwise. */
  public static <K, T> Map<K, T> emptyIfNull(Map<K, T> map) {
    return map == null ? Collections.<K, T>emptyMap() : map;
  }

  /** Returns {@code set} if it is not null, or an empty immutable set otherwise. */
  public static <T> Set<T> emptyIfNull(Set<T> set) {
    return set == null ? Collections.<T>emptySet() : set;
  }

  /**
   * Builds an insertion-ordered set, so duplicates collapse to their first occurrence and
   * iteration follows argument order.
   */
  public static <T> Set<T> asSet(T... objects) {
    return new LinkedHashSet<>(Arrays.asList(objects));
  }

  public static <K, V> SortedMap<K, V> emptySortedMap() {
    return new EmptySortedMap<>();
  }

  /**
   * Stops at the first element found; an empty varargs list always yields false.
   */
  @SafeVarargs
  public static <T> boolean containsAny(Collection<T> collection, T... objects) {
    for (final T object : objects) {
      if (collection.contains(object)) return true;
    }
    return false;
  }

  /** Like {@link Collections#singletonMap}, but for sorted maps. */
  public static <K, V> SortedMap singletonSortedMap(K k, V v) {
    SortedMap<K, V> result = new TreeMap<>();
    result.put(k, v);
    return result;
  }

  /**
   * Sorts a copy, leaving the caller's list untouched; Collections.sort is stable, so equal
   * elements keep their relative order.
   */
  public static <T> List<T> sortedCopy(List<T> list, Comparator<T> comparator) {
    ArrayList<T> copy = new ArrayList<>(list);
    Collections.sort(copy, comparator);
    return copy;
  }

  public static <T> Set<T> newLinkedHashSet(
      //noinspection unchecked
      T... elements) {
    LinkedHashSet<T> set = new LinkedHashSet<>();
    Collections.addAll(set, elements);
    return set;
  }

  /**
   * Only first is iterated, so passing the smaller set as first means fewer contains calls on the
   * other.
   */
  public static <T> boolean setsIntersect(Set<T> first, Set<T> second) {
    for (T obj : first) {
      if (second.contains(obj)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Copies the elements first, so later changes to the source iterable do not show through the
   * returned list.
   */
  public static <T> List<T> unmodifiableList(Iterable<T> iterable) {
    List<T> list = new ArrayList<>();
    for (T t : iterable) {
      list.add(t);
    }
    return Collections.unmodifiableList(list);
  }

  /**
   * Arrays.asList wraps the array without copying, so writes to the caller's array remain visible
   * in the returned list.
   */
  public static <T> List<T> unmodifiableList(
      //noinspection unchecked
      T... ts) {
    return Collections.unmodifiableList(Arrays.asList(ts));
  }

  public interface Classifier<K, V> {
    /**
     * Answers true or false as to whether {@code val}
     * should be classified in {@code key}'s class.
     */
    boolean classContains(K key, V val);
  }

  /**
   * Classifies a collection of objects based on a {@link Classifier}.
   * <p>
   * For example, this could be used to classify a collection of
   * Integers by whether they are multiples of 2, 3, and/or 5:
   * <pre>{@code
   *
   *   Collection<Integer> numbers;
   *   Collection<Integer> keys = Arrays.asList(2, 3, 5);
   *   Map<Integer, List<Integer>> classifiedNumbers =
   *       classify(keys, numbers, new Classifier<Integer, Integer>() {
   *         public boolean classContains(Integer key, Integer num) {
   *           return (num % key == 0);
   *         }
   *       }
   *   );
   * }</pre>
   * <p>
   * Note that {@code numbers} may contain {@code Integer}s that are
   * not in {@code keys}, and they will not be classified. Similarly,
   * an {@code Integer} in {@code numbers} may not be in any class.
   *
   * @param keys The keys of the classification.
   * @param vals The values to be classified.
   * @param classifier The object that defines what belongs in each
   * class.
   * @return The classified collection in returned as a map, where a
   * value that was classified under {@code key} is in the
   * {@code map.get(key)}.
   */
  public static <K, V> Map<K, List<V>> classify(Collection<K> keys, Collection<V> vals,
      Classifier<K, V> classifier) {
    // A value can land under several keys, and keys that match nothing get no entry, so map.get
    // returns null for them, not an empty list.
    final Map<K, List<V>> map = new HashMap<>();
    for (final V val : vals) {
      for (final K key : keys) {
        if (classifier.classContains(key, val)) {
          addToGroup(map, key, val);
        }
      }
    }
    // The groups themselves are still mutable ArrayLists; only the outer map rejects changes.
    return Collections.unmodifiableMap(map);
  }

  /** Applies the {@link rx.functions.Action2} to each key/value pair. The {@code action2.call(K, V)} returns void. */
  public static <K, V> void forEach(Map<K, V> map, Action2<K, V> action2) {
    for (Map.Entry<K, V> entry : map.entrySet()) {
      action2.call(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Applies a {@link rx.functions.Func2} to each key/value pair of a map.
   * Iterates over all items in the input {@code map}.
   * Tests all key/value pairs using the provided boolean-valued {@code func2}, provided
   * as {@code func2.call(K, V)}.
   * Returns {@code true} if all tests return {@code true}; otherwise, returns {@code false}.
   * Short-circuits to return {@code false} if any test returns {@code false}.
   * If the provided map is empty, returns {@code true}.
   * If any test throws, propagates the throw to caller.
   */
  public static <K, V> boolean allMatch(
      Map<K, V> map, Func2<K, V, Boolean> func2) {
    for (Map.Entry<K, V> entry : map.entrySet()) {
      if (!func2.call(entry.getKey(), entry.getValue())) return false;
    }
    return true;
  }

  /** Internal helper method. */
  private static <K, V> void addToGroup(Map<K, List<V>> map, K key, V val) {
    List<V> group = map.get(key);
    if (group == null) {
      group = new ArrayList<>();
      map.put(key, group);
    }
    group.add(val);
  }

  /**
   * Every query answers as an empty map would; navigation methods return null instead of throwing
   * or returning an empty view.
   */
  public static class EmptySortedMap<K, V> implements SortedMap<K, V>, Cloneable {
    @Override public java.util.Set<java.util.Map.Entry<K, V>> entrySet() {
      return Collections.emptySet();
    }

    @Override public java.util.Set<K> keySet() {
      return Collections.emptySet();
    }

    @Override public V put(K key, V value) {
      throw new UnsupportedOperationException("This Map is read-only.");
    }

    @Override public void putAll(java.util.Map<? extends K, ? extends V> map) {
      // Adding an empty map changes nothing, so it is allowed; any non-empty argument is rejected.
      if (map.size() > 0) {
        throw new UnsupportedOperationException("This Map is read-only.");
      }
    }

    @Override public Collection<V> values() {
      return Collections.emptyList();
    }

    /**
     * Clearing an already empty map is a no-op, so it does not throw.
     */
    @Override public void clear() { }

    @Override public Comparator<? super K> comparator() {
      // Null means natural ordering under the SortedMap contract.
      return null;
    }

    @Override public boolean containsKey(Object key) {
      return false;
    }

    @Override public boolean containsValue(Object value) {
      return false;
    }

    @Override public K firstKey() {
      return null;
    }

    @Override public V get(Object key) {
      return null;
    }

    @Override public SortedMap<K, V> headMap(Object end) {
      return null;
    }

    @Override public boolean isEmpty() {
      return true;
    }

    @Override public K lastKey() {
      return null;
    }

    @Override public V remove(Object key) {
      return null;
    }

    @Override public int size() {
      return 0;
    }

    @Override public SortedMap<K, V> subMap(Object start, Object end) {
      return null;
    }

    @Override public SortedMap<K, V> tailMap(Object start) {
      return null;
    }
  }
}
