package com.squareup.tickets.voidcomp;

import com.squareup.cogs.Cogs;
import com.squareup.shared.catalog.Catalog;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Caches catalog objects read from the local catalog, for the reasons they give (comp discounts,
 * void reasons); empty until loaded, replaced wholesale on each load.
 */
public abstract class CogsCache<T> {
  private final Cogs cogs;
  private List<T> all;

  protected CogsCache(Cogs cogs) {
    this.cogs = cogs;
    this.all = Collections.emptyList();
  }

  @SafeVarargs protected CogsCache(Cogs cogs, T... objects) {
    this.cogs = cogs;
    this.all = Collections.unmodifiableList(Arrays.asList(objects));
  }

  /** Reads the objects again from the local catalog; a failed read keeps what was cached. */
  public void loadAndPost() {
    cogs.execute(this::readDataFromCogsLocal, result -> {
      List<T> read = result.get();
      if (read != null) all = read;
    });
  }

  public List<T> getAll() {
    return all;
  }

  public boolean isEmpty() {
    return all.isEmpty();
  }

  /** The reasons the cached objects give, one each, in cache order. */
  public abstract List<String> getReasons();

  protected abstract List<T> readDataFromCogsLocal(Catalog.Local local);
}
