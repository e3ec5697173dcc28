package com.squareup.shared.catalog.utils;

import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.catalog.synthetictables.LibraryCursor;
import com.squareup.shared.catalog.synthetictables.LibraryEntry;
import com.squareup.shared.i18n.Localizer;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * A LibraryCursor implementation that wraps a delegate and implements the getDiscountBundle method
 * which returns a DiscountBundle prepared when the object was created.
 *
 */
public class DiscountRulesLibraryCursor extends LibraryCursor {

  private Map<String, DiscountBundle> discountBundlesByDiscountIds;

  public DiscountRulesLibraryCursor(LibraryCursor delegate,
      Map<String, DiscountBundle> discountBundlesByDiscountIds) {
    super(delegate);
    this.discountBundlesByDiscountIds = discountBundlesByDiscountIds;
  }

  /**
   * Returns the DiscountBundle that corresponds to the current LibraryEntry of type DISCOUNT.
   *
   * @throws IllegalStateException if the current LibraryEntry is not a discount, or if a bundle
   * isn't found that matches the current discount LibraryEntry.
   */
  public DiscountBundle getDiscountBundle() {
    // Only rows of type DISCOUNT have a bundle, so any other row is rejected.
    if (getLibraryEntry().getType() != CatalogObjectType.DISCOUNT) {
      throw new IllegalStateException(
          "LibraryEntry is not of type == DISCOUNT, LibraryEntry dump: " + getLibraryEntry());
    }
    // Bundles are looked up by the current row's object id, so they must have been built from the
    // same rows this cursor walks.
    DiscountBundle findBundle =
        discountBundlesByDiscountIds.get(getLibraryEntry().getObjectId());
    if (findBundle == null) {
      throw new IllegalStateException(
          "discount bundle not found for LibraryEntry with ID: " + getLibraryEntry().getObjectId() +
              ".\n discountBundles dump: " + discountBundlesByDiscountIds.toString());
    }
    return findBundle;
  }

  public static class Factory {

    /**
     * Creates a DiscountRulesLibraryCursor based on the cursor passed in, generating
     * a discount bundle for each of the cursor's rows.
     *
     * @throws IllegalStateException if cursor contains items of type != DISCOUNT.
     */
    public DiscountRulesLibraryCursor fromDiscountsCursor(Catalog.Local local, LibraryCursor cursor,
        TimeZone timeZone, DiscountBundle.Factory discountBundleFactory, Localizer localizer) {
      HashMap<String, DiscountBundle> discountBundles = new HashMap<>();
      // An empty cursor still gets wrapped, with no bundles.
      if (!cursor.moveToFirst()) {
        return new DiscountRulesLibraryCursor(cursor, discountBundles);
      }

      // Every row is visited once and a bundle is built for each on the calling thread, so
      // construction costs one catalog lookup chain per discount.
      do {
        LibraryEntry libraryEntry = cursor.getLibraryEntry();
        if (libraryEntry.getType() != CatalogObjectType.DISCOUNT) {
          // One non-discount row aborts the whole build; bundles built so far are discarded.
          throw new IllegalStateException("cursor must contain only entires of type == DISCOUNT");
        }
        discountBundles
            .put(libraryEntry.getObjectId(), discountBundleFactory.forDiscountSynchronous(
                libraryEntry.getObjectId(), timeZone, local, localizer));
      } while (cursor.moveToNext());

      // The cursor is left after its last row; callers reposition it before reading.
      return new DiscountRulesLibraryCursor(cursor, discountBundles);
    }
  }
}
