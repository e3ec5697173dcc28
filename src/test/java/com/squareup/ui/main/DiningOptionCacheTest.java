/*
 * Exercises DiningOptionCache against a Cogs proxy that runs each catalog task at once on a
 * Catalog.Local proxy. That proxy answers readAllDiningOptions with the current inCatalog list.
 * Because the callback fires inside execute, loadAndPost has finished loading when it returns, and
 * posted holds whatever the cache announced.
 */
package com.squareup.ui.main;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.checkout.DiningOption;
import com.squareup.cogs.Cogs;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogCallback;
import com.squareup.shared.catalog.CatalogResults;
import com.squareup.shared.catalog.CatalogTask;
import com.squareup.shared.catalog.models.CatalogDiningOption;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * The dining options the catalog holds, in the catalog's order with the first as the default;
 * a change is announced once, and choosing the next option cycles through them.
 */
public class DiningOptionCacheTest {
  /**
   * Reassigned before each load; the proxy reads the field on every call, so the new list takes
   * effect.
   */
  private List<CatalogDiningOption> inCatalog = new ArrayList<>();
  private final List<Object> posted = new ArrayList<>();

  /**
   * Only readAllDiningOptions is answered; every other method returns null.
   */
  private final Catalog.Local local = (Catalog.Local) Proxy.newProxyInstance(
      Catalog.Local.class.getClassLoader(), new Class<?>[] {Catalog.Local.class},
      (proxy, method, args) -> method.getName().equals("readAllDiningOptions") ? inCatalog : null);

  @SuppressWarnings("unchecked")
  private final Cogs cogs = (Cogs) Proxy.newProxyInstance(
      Cogs.class.getClassLoader(), new Class<?>[] {Cogs.class}, (proxy, method, args) -> {
        // Runs the task against the local catalog and hands its result, wrapped in CatalogResults,
        // straight to the callback on the caller's thread.
        if (method.getName().equals("execute")) {
          Object result = ((CatalogTask<Object>) args[0]).perform(local);
          ((CatalogCallback<Object>) args[1]).call(CatalogResults.of(result));
        }
        return null;
      });

  private final DiningOptionCache cache = new DiningOptionCache(() -> cogs, posted::add);

  @Test public void loadsTheCatalogsOptionsInOrderAndAnnouncesChangesOnce() {
    // Nothing is loaded yet, so there is no default.
    assertNull(cache.getDefaultDiningOption());
    // Given as "To Go" then "For Here", yet they come back "For Here" first, so the cache does not
    // keep the list order.
    inCatalog = asList(CatalogDiningOption.createForTest("b", "To Go", 2),
        CatalogDiningOption.createForTest("a", "For Here", 1));
    int[] done = new int[1];
    // The completion callback runs exactly once, synchronously, after the load.
    cache.loadAndPost(() -> done[0]++);

    assertEquals(1, done[0]);
    assertEquals(1, posted.size());
    List<DiningOption> options = cache.getDiningOptions();
    assertEquals("For Here", options.get(0).getName());
    assertEquals("To Go", options.get(1).getName());
    assertEquals(options.get(0), cache.getDefaultDiningOption());

    // Reloading an unchanged catalog announces nothing, so posted stays at one entry.
    cache.loadAndPost();
    assertEquals(1, posted.size());
  }

  @Test public void theNextOptionCyclesAndStartsAtTheHeadForAnUnknownOne() {
    inCatalog = asList(CatalogDiningOption.createForTest("a", "For Here", 1),
        CatalogDiningOption.createForTest("b", "To Go", 2),
        CatalogDiningOption.createForTest("c", "Delivery", 3));
    cache.loadAndPost();
    List<DiningOption> options = cache.getDiningOptions();

    // The option after the first is the second, and the option after the last wraps round to the
    // first.
    assertEquals(options.get(1), cache.chooseNextDiningOption(options.get(0)));
    assertEquals(options.get(0), cache.chooseNextDiningOption(options.get(2)));
    // Built from a catalog entry the cache never loaded, so it is unknown and the next choice
    // restarts at the head.
    DiningOption unknown = DiningOption.diningOptionsFrom(
        asList(CatalogDiningOption.createForTest("z", "Curbside", 9))).get(0);
    assertEquals(options.get(0), cache.chooseNextDiningOption(unknown));
  }
}
