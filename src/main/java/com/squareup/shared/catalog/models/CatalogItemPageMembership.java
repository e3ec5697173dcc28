/*
 * Records that one tile object, whose type comes from the item reference, sits on one page. The
 * location is held as a flat position, with optional raw row and column fields beside it.
 * getRowIndex and getColumnIndex derive grid coordinates from the position and a tiles-per-row
 * count, and coordinatesToPosition is their inverse. Relations link the membership to its page and
 * to its tile under a relation key built from the tile's type.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.ItemPageMembership;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shadow.com.squareup.wire.Wire;

/**
 * Associates a page with a tile object placed on it, such as an item.
 */
public final class CatalogItemPageMembership extends CatalogObject<ItemPageMembership> {
  /**
   * Builds the relation key from ITEM_PAGE_MEMBERSHIP and the tile type, so tiles of different
   * types get different relation keys.
   */
  public static CatalogRelation buildTileRelation(Type tileType) {
    return CatalogRelation.catalogRelation(Type.ITEM_PAGE_MEMBERSHIP, tileType);
  }

  public CatalogItemPageMembership(ObjectWrapper backingObject) {
    super(backingObject);
  }

  /**
   * Returns the raw boxed field with no default, so it may be null, unlike getPosition.
   */
  public Integer getRow() {
    return object().row;
  }

  public Integer getColumn() {
    return object().column;
  }

  /** The column index in a 2-D Integer representation. May be calculated from {@code perRow}. */
  public int getColumnIndex(int perRow) {
    // For example, with position 10 and perRow 4 the column is 10 % 4 = 2. A perRow of 0 throws
    // ArithmeticException.
    return getPosition() % perRow;
  }

  /** The row index in a 2-D Integer representation. May be calculated from {@code perRow}. */
  public int getRowIndex(int perRow) {
    // For example, with position 10 and perRow 4 the row is 10 / 4 = 2.
    return getPosition() / perRow;
  }

  /** The canonical location of the tile, in a flat array. */
  public int getPosition() {
    return Wire.get(object().position, ItemPageMembership.DEFAULT_POSITION);
  }

  public int getHeight() {
    return Wire.get(object().height, ItemPageMembership.DEFAULT_HEIGHT);
  }

  public int getWidth() {
    return Wire.get(object().width, ItemPageMembership.DEFAULT_WIDTH);
  }

  public String getPageId() {
    // A missing page reference yields "" rather than null.
    if (object().page == null) {
      return "";
    }
    return Wire.get(object().page.id, "");
  }

  public Type getTileObjectType() {
    // Returns null when the item reference or its type wrapper is missing.
    if (object().item == null || object().item.type == null) {
      return null;
    }
    return object().item.type.type;
  }

  public String getTileObjectStringId() {
    if (object().item == null) {
      return "";
    }
    return Wire.get(object().item.id, "");
  }

  @Override public Map<CatalogRelation, List<String>> getRelations() {
    Map<CatalogRelation, List<String>> relationsMap = new HashMap<>();
    // Reads page.id, item.id and, through refTile, item.type.type directly. Page and item,
    // including the item's type, must therefore be set before this is called.
    relationsMap.put(CatalogRelation.REF_PAGE_MEMBERSHIP_PAGE, Collections.singletonList(object().page.id));
    relationsMap.put(refTile(), Collections.singletonList(object().item.id));
    return Collections.unmodifiableMap(relationsMap);
  }

  @Override public List<Type> getReferentTypes() {
    // The list holds the page type first, then the tile's own type.
    return Arrays.asList(Type.PAGE, object().item.type.type);
  }

  private CatalogRelation refTile() {
    return buildTileRelation(object().item.type.type);
  }

  public static int coordinatesToPosition(int column, int row, int perRow) {
    // This is the inverse of the index getters. For example, column 2, row 2 and perRow 4 give 2 *
    // 4 + 2 = 10.
    return row * perRow + column;
  }

  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final ItemPageMembership.Builder itemPageMembership;

    /**
     * Page and item references are set once here through the private setters, each wrapped by its
     * CatalogObjectType's wrapId.
     */
    public Builder(String pageId, String itemId) {
      wrapper = CatalogObjectType.ITEM_PAGE_MEMBERSHIP.createWrapper();
      itemPageMembership = new ItemPageMembership.Builder().id(wrapper.object_id.id);
      setPageId(pageId);
      setItemId(itemId);
    }

    /**
     * Row and column are stored as given. The builder does not derive position from them, so
     * setPosition must be called separately.
     */
    public Builder setRow(int row) {
      itemPageMembership.row(row);
      return this;
    }

    public Builder setColumn(int column) {
      itemPageMembership.column(column);
      return this;
    }

    public Builder setPosition(int position) {
      itemPageMembership.position(position);
      return this;
    }

    public Builder setWidth(int width) {
      itemPageMembership.width(width);
      return this;
    }

    public Builder setHeight(int height) {
      itemPageMembership.height(height);
      return this;
    }

    public CatalogItemPageMembership build() {
      // The membership message is attached to the wrapper only at build time, after all setters
      // have run.
      wrapper.item_page_membership(itemPageMembership.build());
      return new CatalogItemPageMembership(wrapper.build());
    }

    private Builder setPageId(String pageId) {
      itemPageMembership.page(CatalogObjectType.PAGE.wrapId(pageId));
      return this;
    }

    private Builder setItemId(String itemId) {
      itemPageMembership.item(CatalogObjectType.ITEM.wrapId(itemId));
      return this;
    }
  }
}
