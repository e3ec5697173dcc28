/*
 * Builds OrderEntryPages with a RealDevice reporting a long-tablet screen, a last-home-page
 * setting that always answers FAV1, a Gson-backed bundle key for the page list cache, and null for
 * the remaining collaborators. A Bundle holding a saved page list goes to onLoad. The test then
 * checks the first page list observed and the current page.
 */
package com.squareup.orderentry.pages;

import static com.squareup.orderentry.pages.OrderEntryPageKey.ALL_ITEMS;
import static com.squareup.orderentry.pages.OrderEntryPageKey.CATEGORIES;
import static com.squareup.orderentry.pages.OrderEntryPageKey.DISCOUNTS;
import static com.squareup.orderentry.pages.OrderEntryPageKey.FAV1;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import com.squareup.BundleKey;
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor;
import com.squareup.settings.LocalSetting;
import com.squareup.util.DeviceScreenSizeInfo;
import com.squareup.util.RealDevice;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.google.gson.Gson;

/** The order entry pages of a long tablet: a saved page list is posted when restored. */
@RunWith(RobolectricTestRunner.class)
public class OrderEntryPagesTest {
  @Test public void restoredPagesArePostedWhileOnAFavouritesPage() {
    DeviceScreenSizeInfo longTablet = new DeviceScreenSizeInfo(false, true, true, true, false);
    // RealDevice takes its screen size from the supplier, so the fixed info decides what kind of
    // device it reports.
    RealDevice device = new RealDevice(RuntimeEnvironment.getApplication(),
        new RealAndroidConfigurationChangeMonitor(), () -> longTablet);
    // In this setting stub, both getters answer FAV1 whatever the default, and set and remove do
    // nothing.
    LocalSetting<OrderEntryPageKey> lastHomePage = new LocalSetting<OrderEntryPageKey>() {
      @Override public OrderEntryPageKey get() {
        return FAV1;
      }

      @Override public OrderEntryPageKey get(OrderEntryPageKey defaultValue) {
        return FAV1;
      }

      @Override public void set(OrderEntryPageKey value) {
      }

      @Override public void remove() {
      }
    };
    // The cache is stored in the Bundle as JSON under "pages", and the same key writes and reads
    // it.
    BundleKey<OrderEntryPages.PageListCache> key =
        BundleKey.json(new Gson(), "pages", OrderEntryPages.PageListCache.class);
    OrderEntryPages pages = new OrderEntryPages(null, null, device, lastHomePage, null,
        new OrderEntryPageList.Factory(), key, null, null, null, null, null);

    Bundle saved = new Bundle();
    // The cache holds an empty list and the three keys. Only the three keys come back in the
    // posted list.
    key.put(saved, new OrderEntryPages.PageListCache(Collections.emptyList(),
        Arrays.asList(ALL_ITEMS, CATEGORIES, DISCOUNTS)));
    // Loading from the Bundle posts the restored list, and observe() then yields it as its first
    // value.
    pages.onLoad(saved);

    assertEquals("OrderEntryPageList[ALL_ITEMS, CATEGORIES, DISCOUNTS]",
        pages.observe().toBlocking().first().toString());
    // The current page stays FAV1 from the setting, even though FAV1 is not among the restored
    // pages.
    assertEquals(FAV1, pages.getCurrentPage());
  }
}
