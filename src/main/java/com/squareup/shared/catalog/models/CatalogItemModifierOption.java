/*
 * Wraps one modifier option message in a catalog object wrapper, with a static factory and a
 * nested Builder that both keep the wrapper id and the inner id equal. Each option points to its
 * parent modifier list through a modifier_list ObjectId. That link is exposed as a single
 * relation, and ITEM_MODIFIER_LIST is reported as the only referent type. The price is stored as a
 * Dinero, converted from Money when written and back to Money by getPrice.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.ItemModifierOption;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.Queries;
import com.squareup.shared.catalog.utils.Dineros;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import shadow.com.squareup.wire.Wire;

public final class CatalogItemModifierOption extends CatalogObject<ItemModifierOption> {

  /**
   * The price is converted with Dineros.toDineroOrNull. The option id comes from the new wrapper's
   * object_id.
   */
  public static CatalogItemModifierOption create(String name, Money price, int ordinal,
      ObjectId modifierListId) {
    ObjectWrapper.Builder wrapperBuilder =
        CatalogObjectType.ITEM_MODIFIER_OPTION.createWrapper();
    ItemModifierOption.Builder optionBuilder =
        new ItemModifierOption.Builder()
            .name(name)
            .price(Dineros.toDineroOrNull(price))
            .id(wrapperBuilder.object_id.id)
            .ordinal(ordinal)
            .modifier_list(modifierListId);
    wrapperBuilder.item_modifier_option(optionBuilder.build());
    return new CatalogItemModifierOption(wrapperBuilder.build());
  }

  public CatalogItemModifierOption(ObjectWrapper backingObject) {
    super(backingObject);
  }

  @Override public String getSortText() {
    return Queries.fixedLengthOrdinal(getOrdinal());
  }

  public Money getPrice() {
    // The stored Dinero is converted back to Money by Dineros.toMoney.
    return Dineros.toMoney(Wire.get(object().price, null));
  }

  public boolean isOnByDefault() {
    // An unset flag reads as ItemModifierOption.DEFAULT_ON_BY_DEFAULT.
    return Wire.get(object().on_by_default, ItemModifierOption.DEFAULT_ON_BY_DEFAULT);
  }

  @Override public String getMerchantCatalogObjectToken() {
    return object().catalog_object_reference == null
        ? null
        : object().catalog_object_reference.catalog_object_token;
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public int getOrdinal() {
    return Wire.get(object().ordinal, ItemModifierOption.DEFAULT_ORDINAL);
  }

  /**
   * Returns "" when either the reference or its id is missing, so callers always get a non-null
   * string.
   */
  public String getModifierListId() {
    return object().modifier_list == null || object().modifier_list.id == null
        ? "" : object().modifier_list.id;
  }

  /**
   * There is one relation from this option to its list. When no list is set, the relation's single
   * entry is "".
   */
  @Override public Map<CatalogRelation, List<String>> getRelations() {
    return Collections.singletonMap(CatalogRelation.REF_MODIFIER_OPTION_MODIFIER_LIST,
        Collections.singletonList(getModifierListId()));
  }

  @Override public List<Type> getReferentTypes() {
    return Collections.singletonList(Type.ITEM_MODIFIER_LIST);
  }

  @Override public String toString() {
    return getClass().getSimpleName() + "{id=" + getId() + ", name=" + getName() + "}";
  }

  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final ItemModifierOption.Builder itemModifierOption;

    public Builder() {
      wrapper = CatalogObjectType.ITEM_MODIFIER_OPTION.createWrapper();
      itemModifierOption = new ItemModifierOption.Builder().id(wrapper.object_id.id);
    }

    public Builder(String id) {
      wrapper = CatalogObjectType.ITEM_MODIFIER_OPTION.createWrapper(id);
      itemModifierOption = new ItemModifierOption.Builder().id(wrapper.object_id.id);
    }

    /**
     * Keeps the inner id and the wrapper's object_id equal, and copies the other object_id fields
     * through newBuilder.
     */
    public Builder setId(String id) {
      itemModifierOption.id(id);
      wrapper.object_id(wrapper.object_id.newBuilder().id(id).build());
      return this;
    }

    public Builder setName(String name) {
      itemModifierOption.name(name);
      return this;
    }

    /**
     * Unlike the static factory, this setter converts the price with Dineros.toDinero.
     */
    public Builder setPrice(Money price) {
      itemModifierOption.price(Dineros.toDinero(price));
      return this;
    }

    public Builder setOrdinal(int ordinal) {
      itemModifierOption.ordinal(ordinal);
      return this;
    }

    /**
     * Takes a full ObjectId, but getModifierListId reads back only its id field.
     */
    public Builder setModifierListId(ObjectId modifierListId) {
      itemModifierOption.modifier_list(modifierListId);
      return this;
    }

    public Builder setOnByDefault(boolean onByDefault) {
      itemModifierOption.on_by_default(onByDefault);
      return this;
    }

    public CatalogItemModifierOption build() {
      return new CatalogItemModifierOption(wrapper.item_modifier_option(itemModifierOption.build()).build());
    }
  }
}
