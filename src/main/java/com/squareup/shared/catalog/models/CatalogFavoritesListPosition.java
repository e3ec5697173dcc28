/*
 * Wraps a synced favorites-list position that points at one favorite object by id and type and is
 * ordered by ordinal. Its relation map and referent types both come from that object's type.
 * newBuilder seeds a builder from an existing position so an edited copy keeps unchanged fields.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.FavoritesListPosition;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.Queries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shadow.com.squareup.wire.Wire;

public final class CatalogFavoritesListPosition extends CatalogObject<FavoritesListPosition> {

  protected CatalogFavoritesListPosition(ObjectWrapper backingObject) {
    super(backingObject);
  }

  public ObjectId getFavoriteObject() {
    return object().favorite_object;
  }

  public int getOrdinal() {
    return Wire.get(object().ordinal, FavoritesListPosition.DEFAULT_ORDINAL);
  }

  @Override
  public Map<CatalogRelation, List<String>> getRelations() {
    Map<CatalogRelation, List<String>> relations = new LinkedHashMap<>();

    // One relation links this position type to the favorite's type and holds only its id; the
    // favorite object and its type must be set, here and in getReferentTypes.
    relations.put(new CatalogRelation(Type.FAVORITES_LIST_POSITION,
            getFavoriteObject().type.type), Collections
            .singletonList(getFavoriteObject().id));

    return relations;
  }

  @Override
  public List<Type> getReferentTypes() {
    return Collections.singletonList(getFavoriteObject().type.type);
  }

  @Override
  public String getSortText() {
    // Sort text is derived from the ordinal through Queries.fixedLengthOrdinal rather than from a
    // name.
    return Queries.fixedLengthOrdinal(getOrdinal());
  }

  /**
   * Creates a new {@link Builder} initialized with the fields from this CatalogFavoritesListPosition.
   */
  public Builder newBuilder() {
    return new Builder(this);
  }

  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final FavoritesListPosition.Builder position;

    /**
     * A new builder gets a fresh wrapper and copies its object id into the position so both ids
     * agree.
     */
    public Builder() {
      wrapper = CatalogObjectType.FAVORITES_LIST_POSITION.createWrapper();
      position = new FavoritesListPosition.Builder().id(wrapper.object_id.id);
    }

    public Builder(CatalogFavoritesListPosition catalogFavoritesListPosition) {
      this.wrapper = catalogFavoritesListPosition.getBackingObject().newBuilder();
      // The source wrapper must carry a favorites-list position, whose values seed this builder.
      this.position = wrapper.favorites_list_position.newBuilder();
    }

    public Builder setOrdinal(int newOrdinal) {
      position.ordinal(newOrdinal);
      return this;
    }

    public Builder setFavoriteObject(ObjectId favoriteObject) {
      position.favorite_object(favoriteObject);
      return this;
    }

    public CatalogFavoritesListPosition build() {
      wrapper.favorites_list_position(position.build());
      return new CatalogFavoritesListPosition(wrapper.build());
    }
  }
}
