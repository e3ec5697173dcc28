/*
 * Drives RealLibraryListManager through a search, a repeated search, a filter change and back, and
 * records each catalog query it asks for. The searcher only notes the state of each query in the
 * shared list and never answers, so the test checks which queries run and in what order, not their
 * results.
 */
package com.squareup.librarylist;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.squareup.analytics.NoAnalytics;
import com.squareup.librarylist.LibraryListConfiguration.Placeholder;
import com.squareup.librarylist.LibraryListState.Filter;
import com.squareup.util.Device;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;
import shadow.mortar.MortarScope;

/**
 * The library list's state moves with the seller: a phone opens on all items, a search leaves the
 * top level and runs once per text, a filter keeps searching by the text, and back returns to
 * the top.
 */
@RunWith(RobolectricTestRunner.class)
public class RealLibraryListManagerTest {
  /**
   * One entry per query the manager asks for, in call order, as kind, filter, top-level flag and
   * search text.
   */
  private final List<String> queries = new ArrayList<>();

  @Test public void searchesRunOnceAndBackReturnsToTheTopLevel() {
    // Every method of this Device answers false.
    Device phone = (Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
        new Class<?>[] {Device.class}, (proxy, method, args) -> false);
    RealLibraryListManager manager = new RealLibraryListManager(new NoAnalytics(), phone,
        new LibraryListConfiguration(asList(Placeholder.ALL_ITEMS, Placeholder.ALL_DISCOUNTS)),
        new RecordingSearcher(), Schedulers.immediate());
    // The expected list starts with a top-level query for all items, made before any search.
    manager.getResults().subscribe();
    manager.onEnterScope(MortarScope.buildRootScope().build("library"));

    manager.search("soup");
    // The second identical search adds no entry: the expected list holds one name search for
    // 'soup'.
    manager.search("soup");
    // Changing the filter keeps the text, so a name search under ALL_DISCOUNTS is expected rather
    // than a filter read.
    manager.viewFilter(Filter.ALL_DISCOUNTS);
    // Back is expected to run a top-level query again, with ALL_ITEMS and empty text.
    manager.goBack();

    assertEquals(asList("top ALL_ITEMS top=true ''", "name ALL_ITEMS top=false 'soup'",
        "name ALL_DISCOUNTS top=false 'soup'", "top ALL_ITEMS top=true ''"), queries);
  }

  /** Notes each query it is asked to run; the catalog never answers. */
  private class RecordingSearcher implements LibraryListSearcher {
    @Override public Single<CatalogQueryResult> topLevelSearch(LibraryListState state,
        List<? extends Placeholder> placeholders) {
      return note("top", state);
    }

    @Override public Single<CatalogQueryResult> searchByName(LibraryListState state,
        List<? extends Placeholder> placeholders) {
      return note("name", state);
    }

    @Override public Single<CatalogQueryResult> readFromFilter(LibraryListState state,
        List<? extends Placeholder> placeholders) {
      return note("filter", state);
    }

    private Single<CatalogQueryResult> note(String kind, LibraryListState state) {
      queries.add(kind + " " + state.getFilter() + " top=" + state.isTopLevel() + " '"
          + state.getSearchQuery().getSearchText() + "'");
      // A Single that never emits, so no result reaches the manager and only the requested queries
      // matter.
      return Observable.<CatalogQueryResult>never().toSingle();
    }
  }
}
