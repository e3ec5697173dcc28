/*
 * Wraps a catalog object of item type and exposes its name, option ids and variations, turning
 * each nested variation object into a CatalogConnectV2ItemVariation. The nested Builder edits two
 * Wire builders side by side, one for the outer object and one for the item data. It joins them
 * only in build(), which puts the item data into the object and runs the same constructor check.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItem;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogItemOptionForItem;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shadow.com.squareup.wire.Wire;

/**
 * A representation of the connectv2 {@link CatalogItem} object with convenience accessors for the
 * most relevant fields.
 */
public class CatalogConnectV2Item extends CatalogConnectV2Object {

  public CatalogConnectV2Item(CatalogObject backingObject) {
    super(backingObject);
    PreconditionUtils.nonNull(backingObject.item_data, "Item data");
  }

  public String getName() {
    // Wire.get turns an unset name into the empty string, so callers get an empty string instead
    // of null.
    return Wire.get(backingObject.item_data.name, "");
  }

  public List<String> getAllItemOptionIds() {
    List<String> itemOptionIds = new ArrayList<>();
    // A new list is built on each call, so changes to it do not reach the backing object.
    for (CatalogItemOptionForItem option : backingObject.item_data.item_options) {
      itemOptionIds.add(option.item_option_id);
    }
    return itemOptionIds;
  }

  public List<CatalogConnectV2ItemVariation> getAllVariations() {
    List<CatalogConnectV2ItemVariation> variations = new ArrayList<>();
    for (CatalogObject backingVariation : backingObject.item_data.variations) {
      variations.add(new CatalogConnectV2ItemVariation(backingVariation));
    }
    return variations;
  }

  public static class Builder {
    private CatalogObject.Builder backingObject;
    private CatalogItem.Builder item;

    public Builder() {
      backingObject = new CatalogObject.Builder()
          .type(CatalogObjectType.ITEM);

      item = new CatalogItem.Builder();
    }

    public Builder(CatalogConnectV2Item catalogConnectV2Item) {
      // Starting from an existing item copies its current values into new builders, so edits here
      // leave the original item unchanged.
      backingObject = catalogConnectV2Item.backingObject.newBuilder();
      item = catalogConnectV2Item.backingObject.item_data.newBuilder();
    }

    public Builder setId(String id) {
      backingObject.id(id);
      return this;
    }

    public String getName() {
      return Wire.get(item.name, "");
    }

    public Builder setName(String name) {
      item.name(name);
      return this;
    }

    public Builder addOption(CatalogItemOption option) {
      String optionId = option.getId();
      CatalogItemOptionForItem itemOption = new CatalogItemOptionForItem.Builder()
          .item_option_id(optionId)
          .build();

      // Wire messages compare by field values, so this check stops a second entry with the same
      // option id; only the id is set, so an existing entry that also carries other fields would
      // not match.
      if (!item.item_options.contains(itemOption)) {
        item.item_options.add(itemOption);
      }

      return this;
    }

    public Builder removeOption(CatalogItemOption option) {
      String optionId = option.getId();
      CatalogItemOptionForItem itemOption = new CatalogItemOptionForItem.Builder()
          .item_option_id(optionId)
          .build();

      // Removes at most one entry equal to an id-only link; an option that is not linked leaves
      // the list unchanged.
      item.item_options.remove(itemOption);
      return this;
    }

    public Builder addOrReplaceVariation(CatalogConnectV2ItemVariation v2ItemVariation) {
      CatalogObject variation = v2ItemVariation.backingObject;
      // Variations are matched by id, so a variation already in the list is replaced in place and
      // keeps its position, e.g. replacing the second of three leaves it second.
      for (int i = 0; i < item.variations.size(); i++) {
        if (item.variations.get(i).id.equals(variation.id)) {
          item.variations.set(i, variation);
          return this;
        }
      }

      // Otherwise not found, add it.
      item.variations.add(variation);
      return this;
    }

    public Builder removeVariationWithId(String variationId) {
      for (Iterator<CatalogObject> it = item.variations.iterator(); it.hasNext(); ) {
        CatalogObject variation = it.next();
        // Only the first variation with this id is removed; an unknown id changes nothing.
        if (variation.id.equals(variationId)) {
          it.remove();
          break;
        }
      }

      return this;
    }

    public Builder removeAllOptions() {
      item.item_options.clear();
      return this;
    }

    public CatalogConnectV2Item build() {
      CatalogObject backingItem = backingObject
          .item_data(item.build())
          .build();
      return new CatalogConnectV2Item(backingItem);
    }
  }
}
