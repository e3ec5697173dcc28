package com.squareup.orderentry.pages;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.squareup.BundleKey;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterViewName;
import com.squareup.api.items.Page;
import com.squareup.cogs.Cogs;
import com.squareup.librarylist.LibraryListStateManager;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.EmployeeManagementModeDecider;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.Permission;
import com.squareup.settings.EnumLocalSetting;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogCallback;
import com.squareup.shared.catalog.CatalogResult;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.catalog.models.CatalogPage;
import com.squareup.shared.catalog.models.PageTiles;
import com.squareup.shared.catalog.utils.UUID;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.util.Device;
import com.squareup.util.Objects;
import com.squareup.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

import static com.squareup.orderentry.pages.OrderEntryPageKey.ALL;
import static com.squareup.orderentry.pages.OrderEntryPageKey.ALL_ITEMS;
import static com.squareup.orderentry.pages.OrderEntryPageKey.CATEGORIES;
import static com.squareup.orderentry.pages.OrderEntryPageKey.DISCOUNTS;
import static com.squareup.orderentry.pages.OrderEntryPageKey.FAV1;
import static com.squareup.orderentry.pages.OrderEntryPageKey.GIFT_CARDS;
import static com.squareup.orderentry.pages.OrderEntryPageKey.KEYPAD;
import static com.squareup.orderentry.pages.OrderEntryPageKey.LIBRARY;
import static com.squareup.shared.catalog.models.CatalogObjectType.DISCOUNT;
import static com.squareup.shared.catalog.models.CatalogObjectType.ITEM;
import static com.squareup.shared.catalog.models.CatalogObjectType.ITEM_CATEGORY;
import static com.squareup.shared.catalog.models.CatalogObjectType.ITEM_PAGE_MEMBERSHIP;
import static com.squareup.shared.catalog.models.CatalogObjectType.PAGE;

/**
 * Interface through which activities and other consumers can listen to and manipulate
 * the state of order entry pages.
 */
// This class is the current page model; what's visible, what pages change, etc.
// This state (at least the pagelist part) is persisted to bundle so it survives process death.
public class OrderEntryPages implements Bundler {
  private static final String LAST_HOME_PAGE = "last-home-page";

  /** Maximum number of pages we show. */
  public static final int MAX_FAVS = 7;

  private static final CatalogPageComparator CATALOG_PAGE_COMPARATOR = new CatalogPageComparator();

  private static final CatalogObjectType[] INTERESTING_TYPES = { //
      PAGE, //
      ITEM_PAGE_MEMBERSHIP, //
  };

  /**
   * Long tablets also show items, categories and discounts, so changes to those types also trigger
   * a page reload.
   */
  private static final CatalogObjectType[] INTERESTING_TYPES_LONG;
  static {
    CatalogObjectType[] wideTablet = {DISCOUNT,
        ITEM,
        ITEM_CATEGORY};
    List<CatalogObjectType> list = new ArrayList<>(Arrays.asList(INTERESTING_TYPES));
    list.addAll(Arrays.asList(wideTablet));
    INTERESTING_TYPES_LONG = list.toArray(new CatalogObjectType[list.size()]);
  }

  private final Device device;

  private final AccountStatusSettings settings;

  private final LibraryListStateManager libraryState;

  /** Most recent page list load, based off the cogs callback. */
  private PageListCache pageListCache;

  private final OrderEntryPageList.Factory pageListFactory;

  /** Fires when the page list changes; what pages exist. */
  // Requirement: Must replay latest
  private final BehaviorSubject<OrderEntryPageList> pageList;

  /** Fires when the current page changes; which page is in view. */
  // Requirement: Must replay latest
  private final BehaviorSubject<OrderEntryPageKey> currentPage;

  /**
   * Namespace for storing the page list cache to the bundle.
   */
  private final BundleKey<PageListCache> pageListCacheKey;
  private final EmployeeManagement employeeManagement;
  private final PasscodeEmployeeManagement passcodeEmployeeManagement;
  private final EmployeeManagementModeDecider employeeManagementModeDecider;
  private final Analytics analytics;
  private final Provider<Cogs> cogsProvider;

  private final ShouldPreLoadOrderEntryPages shouldPreLoadOrderEntryPages;

  /**
   * Dependency injected constructor, we save some values in SharedPreferences and
   * pass them along to another constructor.
   */
  @Inject OrderEntryPages(AccountStatusSettings settings, Provider<Cogs> cogsProvider, Device device,
      LibraryListStateManager libraryState, OrderEntryPageList.Factory pageListFactory,
      BundleKey<PageListCache> pageListCacheKey, SharedPreferences preferences,
      EmployeeManagement employeeManagement,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      EmployeeManagementModeDecider employeeManagementModeDecider, Analytics analytics,
      ShouldPreLoadOrderEntryPages shouldPreLoadOrderEntryPages) {
    this(settings, cogsProvider, device,
        new EnumLocalSetting<>(preferences, LAST_HOME_PAGE, OrderEntryPageKey.class),
        libraryState, pageListFactory, pageListCacheKey, employeeManagement,
        passcodeEmployeeManagement, employeeManagementModeDecider, analytics,
        shouldPreLoadOrderEntryPages);
  }

  OrderEntryPages(AccountStatusSettings settings, Provider<Cogs> cogsProvider, Device device,
      LocalSetting<OrderEntryPageKey> lastHomePage, LibraryListStateManager libraryState,
      OrderEntryPageList.Factory pageListFactory, BundleKey<PageListCache> pageListCacheKey,
      EmployeeManagement employeeManagement,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      EmployeeManagementModeDecider employeeManagementModeDecider, Analytics analytics,
      ShouldPreLoadOrderEntryPages shouldPreLoadOrderEntryPages) {
    this.pageListCache = PageListCache.empty(device);
    this.cogsProvider = cogsProvider;
    this.device = device;
    this.libraryState = libraryState;
    this.pageListFactory = pageListFactory;
    // The list subject starts with an empty cache, so subscribers always get a value before the
    // first load.
    this.pageList = BehaviorSubject.create(pageListFactory.create(pageListCache));
    this.pageListCacheKey = pageListCacheKey;
    this.settings = settings;
    this.employeeManagement = employeeManagement;
    this.passcodeEmployeeManagement = passcodeEmployeeManagement;
    this.employeeManagementModeDecider = employeeManagementModeDecider;
    this.analytics = analytics;
    this.shouldPreLoadOrderEntryPages = shouldPreLoadOrderEntryPages;

    // TODO This should not be hardcoding nulls like this.
    if (lastHomePage.get(null) == null) {
      lastHomePage.set(OrderEntryPageKey.defaultIndex(settings, device.isTablet()));
    }

    // TODO Bad? The moment the creator of this class leaks this then we accept an update, albeit it a benign one.
    currentPage = BehaviorSubject.create(lastHomePage.get());
    // Every page change is written to preferences, so it is restored on the next launch.
    currentPage.subscribe(lastHomePage::set);
  }

  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  @Override public void onEnterScope(MortarScope scope) {
    // NOOP.
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    // If our state has been restored, use it to start up (so we don't need to ask the cogs.)
    if (savedInstanceState != null) {
      // A cache already loaded from the catalog is never overwritten by the older saved state.
      if (pageListCache.isEmpty()) { // Only load from savedInstanceState if we don't already have a cache.
        PageListCache loaded = pageListCacheKey.get(savedInstanceState);
        if (loaded != null) {
          onPagesUpdated(loaded);
        }
      }
    }
  }

  @Override public void onSave(Bundle outState) {
    // Save state to use when we start up.
    pageListCacheKey.put(outState, pageListCache);
  }

  @Override public void onExitScope() {
    // NOOP.
  }

  /** Listen to (and replay hold) the current page list. */
  public Observable<OrderEntryPageList> observe() {
    return pageList;
  }

  /** Listen to (and replay hold) the current page. */
  public Observable<OrderEntryPageKey> observeCurrentPage() {
    return currentPage;
  }

  public OrderEntryPageKey getCurrentPage() {
    return currentPage.getValue();
  }

  /**
   * The sacred place to set the current page. You must call this on the UI thread.
   */
  public void setCurrentPage(OrderEntryPageKey key) {
    AndroidMainThreadEnforcer.checkMainThread();
    // Library tabs collapse to LIBRARY after setting the library filter, so currentPage never
    // holds a library sub-tab.
    if (key.isInLibrary) {
      if (key != OrderEntryPageKey.LIBRARY) {
        libraryState.setLibraryFilter(OrderEntryPageKey.tabToLibraryFilter(
            key));
      }
      key = OrderEntryPageKey.LIBRARY;
    }
    currentPage.onNext(key);

    switch (key) {
      case LIBRARY:
        analytics.logView(RegisterViewName.CHECKOUT_LIBRARY_VIEW);
        break;
      case KEYPAD:
        analytics.logView(RegisterViewName.CHECKOUT_KEYPAD_VIEW);
        break;
    }
  }

  /**
   * Queries data from Cogs, and post a new cache. This API allows calling of an callback
   * after loading is finished.
   */
  public void loadAndPost(final Runnable callback, boolean isEditOrOrganizeMode) {
    // On phones and when preloading is off, the catalog is never queried, but the callback still
    // runs so callers are not left waiting.
    if (device.isPhone()) {
      // The phone has no tabs.
      if (callback != null) callback.run();
      return;
    }
    if (!shouldPreLoadOrderEntryPages.value()) {
      // Pages are not preloaded; only run the callback.
      if (callback != null) callback.run();
      return;
    }

    //noinspection unchecked
    cogsProvider.get()
        .<PageListCache>execute(local -> {
          List<OrderEntryPageKey> widePages = new ArrayList<>();
          if (device.isLongTablet()) {
            // Hard code these at the start.
            widePages.add(ALL_ITEMS);
            widePages.add(CATEGORIES);
            widePages.add(DISCOUNTS);
            if (settings.getGiftCardSettings().canUseGiftCards()) {
              widePages.add(GIFT_CARDS);
            }
          }

          // Preprocess and clean up the data set here.
          List<CatalogPage> unsorted = local.readAllPages();
          List<CatalogPage> sorted = sortPages(unsorted);
          List<CatalogPage> favsPages = deleteEmptyPages(local, sorted, isEditOrOrganizeMode);

          // Only the first MAX_FAVS pages are kept. The copy detaches the list from the larger
          // backing list.
          if (favsPages.size() > OrderEntryPages.MAX_FAVS) {
            favsPages = new ArrayList<>(favsPages.subList(0, OrderEntryPages.MAX_FAVS));
          }

          return new PageListCache(favsPages, widePages);
        }, new CatalogCallback<PageListCache>() {
          @Override public void call(CatalogResult<PageListCache> result) {
            PageListCache pageListCache = result.get();
            // On the first load there is no current favourite page to track, so the cache is
            // posted without moving the current page.
            if (OrderEntryPages.this.pageListCache.isEmpty()) {
              doPageCacheUpdate(pageListCache); // Just load. No need to fiddle with current page.
            } else {
              onPagesUpdated(pageListCache);    // Indicate what's happening and fiddle current page.
            }
            if (callback != null) callback.run();
          }

          @Override public String toString() {
            // This throws a NullPointerException if callback is null, which onCogsUpdate passes.
            return super.toString() + " => " + callback.toString();
          }
        });
  }

  CatalogObjectType[] interestingCatalogTypes() {
    return device.isLongTablet() ? INTERESTING_TYPES_LONG : INTERESTING_TYPES;
  }

  /**
   * Delete any empty pages, unless you're in edit/organize mode.
   */
  // TODO This code has the magic bahavior of clamping between [1, 8] pages, and idempotence.
  private List<CatalogPage> deleteEmptyPages(final Catalog.Local local, List<CatalogPage> sortedPages,
      boolean isEditMode) {
    List<CatalogPage> staged = new ArrayList<>();
    List<CatalogPage> case1 = new ArrayList<>(); // write
    List<CatalogPage> case2 = new ArrayList<>(); // delete
    boolean needsTrailingPage = false;
    int nextPageIndex = 0;
    for (CatalogPage candidate : sortedPages) {
      PageTiles tiles = local.findPageTiles(candidate.getId());
      // A page with no tiles is queued for deletion, except in edit mode, where empty pages are
      // kept so they can be filled.
      if (tiles.tiles.size() == 0 && !isEditMode) {
        case2.add(candidate);
      } else {
        // Kept pages are renumbered contiguously from 0. For example, surviving indexes 0, 2, 5
        // become 0, 1, 2, and the two moved pages are queued for writing.
        if (candidate.getPageIndex() != nextPageIndex) {
          candidate = candidate.copyWithIndex(nextPageIndex);
          case1.add(candidate);
        }
        staged.add(candidate);
        // In edit mode, a filled last page gets an empty page after it while there is room.
        if (isEditMode && nextPageIndex == sortedPages.size() - 1 && tiles.tiles.size() > 0
            && sortedPages.size() <= MAX_FAVS) {
          needsTrailingPage = true;
        }
        nextPageIndex++;
      }
    }
    // Only users who may edit items get the blank-page guarantees. Without this check, the
    // empty-page deletions queued in case2 are never written.
    final boolean needToClampEmpties =
        passcodeEmployeeManagement.isEnabled() || employeeManagement.hasPermission(Permission.EDIT_ITEMS);

    if (!needToClampEmpties) {
      // Don't do this in non-permission cases.
      return staged;
    } else if (staged.size() == 0) {
      // If we have no pages (not even an empty one), make a blank page.
      if (case2.size() > 0) {
        // If we have empty pages, take the first one and call it the blank page.
        CatalogPage blank = case2.remove(0);
        if (blank.getPageIndex() != 0) {
          blank = blank.copyWithIndex(0);
          case1.add(blank);
        }
        staged.add(blank);
      } else {
        // Otherwise make a page from scratch.
        // (The page model does not require a named page, so it will have a blank name.)
        String id = UUID.generateId();
        Page page = new Page.Builder().page_index(0).id(id).build();
        CatalogPage blank = (CatalogPage) PAGE.newObjectFromMessage(id, page);
        case1.add(blank);
        staged.add(blank);
      }
    } else if (needsTrailingPage) {
      // Add an empty page at the end.
      String id = UUID.generateId();
      // The trailing page goes right after the last staged page. For example, 3 staged pages give
      // index 3.
      int nextIndex = staged.size();
      Page nullPage = new Page.Builder().page_index(nextIndex).id(id)
         .build();
      CatalogPage blank = (CatalogPage) PAGE.newObjectFromMessage(id, nullPage);
      case1.add(blank);
      staged.add(blank);
    }
    // All renumbering, creation and deletion happens in one write, and only when the local catalog
    // allows writing. Otherwise the returned list is still cleaned up but nothing is persisted.
    if (local.canWrite()) {
      local.write(case1, case2);
    }
    return staged;
  }

  private List<CatalogPage> sortPages(List<CatalogPage> pageList) {
    List<CatalogPage> sortedPages = new ArrayList<>(pageList);
    Collections.sort(sortedPages, CATALOG_PAGE_COMPARATOR);
    return sortedPages;
  }

  /**
   * Update the page cache and post a new page list.
   */
  // Pre: page cache has changed and must be reloaded.
  private void doPageCacheUpdate(PageListCache cache) {
    if (device.isPhone()) {
      // There are no pages on the phone, so skip cache updates.
      return;
    }
    pageListCache = cache;
    OrderEntryPageList pages = pageListFactory.create(pageListCache);
    pageList.onNext(pages);
  }

  /**
   * Receive a page update, and adjust the pages if necessary.
   * The pages have already been sorted canonically.
   */
  private void onPagesUpdated(PageListCache cache) {
    // Short-circuit if list is the same.
    if (cache.equals(pageListCache)) return;

    OrderEntryPageKey current = currentPage.getValue();

    // Library and keypad are not tied to a favourites position, so they stay as they are. The
    // current page is re-set so observers see it after the new list.
    if (current == LIBRARY || current == KEYPAD) {
      //      -if keypad/library: doPageCacheUpdate and done
      doPageCacheUpdate(cache);
      setCurrentPage(current);
    } else {
      //      -if it's a home page:
      //        1. remember the id of the home page we're currently on
      //        2. search for that page in the new home page list
      //        3. if we find it, set current home page to the cell we find it in
      //        4. if not, go to the FAV1 page. doPageCacheUpdate
      //        5. setCurrentPage
      OrderEntryPageKey newPage = FAV1;
      // The current key's ordinal is used as an index into the old favourites list. If it is out
      // of range, the page is reset to FAV1.
      if (current.ordinal() < pageListCache.favsPages.size()) {
        String currentId = pageListCache.favsPages.get(current.ordinal()).getId();
        for (int ii = 0; ii < cache.favsPages.size(); ii++) {
          if (cache.favsPages.get(ii).getId().equals(currentId)) {
            // This follows the same page id to its new position, so a reorder keeps the user on
            // the page they were viewing.
            newPage = ALL.get(ii);
            break;
          }
        }
      }
      doPageCacheUpdate(cache);
      setCurrentPage(newPage);
    }
  }

  public static class PageListCache {
    final List<CatalogPage> favsPages; // Always empty on phone.
    final List<OrderEntryPageKey> widePages; // Always empty on small tablet. Pages can be appended as standalone UI elements (ala the keypad).

    static PageListCache empty(Device device) {
      // Long tablets always have ALL_ITEMS, even when empty.
      List<OrderEntryPageKey> widePages = device.isLongTablet() ? Collections.singletonList(
          ALL_ITEMS) : Collections.<OrderEntryPageKey>emptyList();
      return new PageListCache(Collections.<CatalogPage>emptyList(), widePages);
    }

    PageListCache(List<CatalogPage> favsPages, List<OrderEntryPageKey> widePages) {
      Preconditions.nonNull(favsPages, "favsPages");
      Preconditions.nonNull(widePages, "widePages");
      // Defensive immutable copies make equals comparisons stable, so onPagesUpdated can
      // short-circuit safely.
      this.favsPages = Collections.unmodifiableList(new ArrayList<>(favsPages));
      this.widePages = Collections.unmodifiableList(new ArrayList<>(widePages));
    }

    boolean isEmpty() {
      return favsPages.isEmpty();
    }

    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      PageListCache that = (PageListCache) o;
      return favsPages.equals(that.favsPages) && widePages.equals(that.widePages);
    }

    @Override public int hashCode() {
      return Objects.hashCode(favsPages, widePages);
    }
  }

  private static class CatalogPageComparator implements Comparator<CatalogPage> {
    @Override public int compare(CatalogPage page1, CatalogPage page2) {
      // Orders pages by ascending page index. The subtraction cannot overflow for the small page
      // indexes used here.
      return page1.getPageIndex() - page2.getPageIndex();
    }
  }
}
