/*
 * Carries one "pick an item for a favorites tile" flow between screens as Rx streams. selectTile
 * opens a flow by emitting the chosen tile's position and raising the selecting flag. Each of the
 * four finishing methods emits one result (a catalog item, a placeholder, or Cancelled) and lowers
 * the flag. Listeners subscribe through the three observable getters. The start and finish streams
 * deliver only events emitted after subscribing, while the flag stream replays its latest value.
 * Nothing here checks that a finish follows a start, or that only one flow is open at a time.
 */
package com.squareup.orderentry;

import android.graphics.Point;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.api.items.Placeholder;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.util.Objects;

import javax.inject.Inject;

import rx.Observable;

public class FavoritesTileItemSelectionEvents {
    /**
     * PublishRelay keeps no history, so a subscriber that attaches after selectTile has fired
     * never sees that tile position.
     */
    private final PublishRelay<TilePosition> itemSelectionStartedRelay = PublishRelay.create();
    private final PublishRelay<ItemSelectionResult> itemSelectionFinishedRelay =
            PublishRelay.create();
    /**
     * Seeded with false, so a new subscriber immediately receives the current flag, which is false
     * before any flow has started.
     */
    private final BehaviorRelay<Boolean> isSelectingItem = BehaviorRelay.create(false);

    @Inject
    public FavoritesTileItemSelectionEvents() {

    }

    /**
     * Identifies the grid slot being filled: the page, the cell coordinates and the grid width.
     * The Point reference is stored exactly as passed.
     */
    public static class TilePosition {
        public final String pageId;
        public final Point position;
        public final int columnCount;

        public TilePosition(String pageId, Point position, int columnCount) {
            this.pageId = pageId;
            this.position = position;
            this.columnCount = columnCount;
        }
    }

    /**
     * Common type for finish events. The three subclasses below carry no shared fields, so
     * subscribers tell them apart with instanceof.
     */
    public abstract static class ItemSelectionResult {
    }

    public static final class CatalogItemSelected extends ItemSelectionResult {
        private final CatalogObjectType catalogObjectType;
        private final String catalogObjectId;
        public CatalogItemSelected(CatalogObjectType catalogObjectType, String catalogObjectId) {
            this.catalogObjectType = catalogObjectType;
            this.catalogObjectId = catalogObjectId;
        }

        public String getCatalogObjectId() {
            return catalogObjectId;
        }

        public CatalogObjectType getCatalogObjectType() {
            return catalogObjectType;
        }

        /**
         * Two results are equal when both ids match and the type enums are the same constant.
         * hashCode mixes the same two fields so that equal results hash alike.
         */
        @Override public boolean equals(Object o) {
            if (!(o instanceof CatalogItemSelected)) return false;
            CatalogItemSelected other = (CatalogItemSelected) o;
            return Objects.equal(catalogObjectId, other.catalogObjectId)
                    && catalogObjectType == other.catalogObjectType;
        }

        @Override public int hashCode() {
            return Objects.hashCode(catalogObjectType, catalogObjectId);
        }
    }

    public static final class CatalogPlaceholderSelected extends ItemSelectionResult {
        private final Placeholder.PlaceholderType placeholderType;
        private final String placeholderName;

        public CatalogPlaceholderSelected(Placeholder.PlaceholderType placeholderType,
                String placeholderName) {
            this.placeholderType = placeholderType;
            this.placeholderName = placeholderName;
        }

        public Placeholder.PlaceholderType getPlaceholderType() {
            return placeholderType;
        }

        public String getPlaceholderName() {
            return placeholderName;
        }

        @Override public boolean equals(Object o) {
            if (!(o instanceof CatalogPlaceholderSelected)) return false;
            CatalogPlaceholderSelected that = (CatalogPlaceholderSelected) o;
            return placeholderType == that.placeholderType && Objects.equal(placeholderName,
                    that.placeholderName);
        }

        @Override public int hashCode() {
            return Objects.hashCode(placeholderType, placeholderName);
        }
    }

    /**
     * Carries no data and does not override equals. discardChanges always emits this single shared
     * instance.
     */
    public static final class Cancelled extends ItemSelectionResult { public static final Cancelled
        INSTANCE = new Cancelled(); }

    // Begins item selection by relaying the current grid's tile position and page ID.
    public void selectTile(TilePosition position) {
        // The position is emitted before the flag turns true, so a start subscriber that reads the
        // flag synchronously still sees false.
        itemSelectionStartedRelay.call(position);
        isSelectingItem.call(true);
    }

    // Releases selected item and finishes the item selection flow.
    public void selectCatalogItem(CatalogObjectType catalogObjectType, String catalogObjectToken) {
        // The result is emitted before the flag drops, so finish subscribers run while the flag is
        // still true.
        itemSelectionFinishedRelay.call(new CatalogItemSelected(catalogObjectType, catalogObjectToken));
        isSelectingItem.call(false);
    }

    // Same thing as above but for pre-defined placeholder
    public void selectPlaceholderItem(Placeholder.PlaceholderType placeholderType, String name) {
        itemSelectionFinishedRelay.call(new CatalogPlaceholderSelected(placeholderType, name));
        isSelectingItem.call(false);
    }

    // Releases created item and finishes the item selection flow.
    public void createCatalogItem(CatalogObjectType catalogObjectType, String catalogObjectToken) {
        // Emits the same result type as selectCatalogItem, so subscribers cannot tell a newly
        // created item from a picked one.
        itemSelectionFinishedRelay.call(new CatalogItemSelected(catalogObjectType, catalogObjectToken));
        isSelectingItem.call(false);
    }

    // Finishes the item selection flow with the Cancelled state.
    public void discardChanges() {
        itemSelectionFinishedRelay.call(Cancelled.INSTANCE);
        isSelectingItem.call(false);
    }

    public Observable<TilePosition> onItemSelectionStarted() {
        return itemSelectionStartedRelay.asObservable();
    }

    public Observable<ItemSelectionResult> onItemSelectionFinished() {
        return itemSelectionFinishedRelay.asObservable();
    }

    public Observable<Boolean> isSelectingItem() {
        return isSelectingItem.asObservable();
    }
}
