package com.squareup.shared.catalog.models;

import java.util.List;
import java.util.Map;

/** The tiles of a page of the order entry screen and the images they show, by id. */
public final class PageTiles {
  public final List<Tile> tiles;
  public final Map<String, CatalogItemImage> images;

  public PageTiles(List<Tile> tiles, Map<String, CatalogItemImage> images) {
    this.tiles = tiles;
    this.images = images;
  }
}
