package com.squareup.shared.catalog.models;

import com.squareup.api.items.ItemFeeMembership;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectWrapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Associates a specified {@link CatalogItem} with a tax.
 *
 * {@link CatalogItemFeeMembership}'s do not support modification, only creation and deletion.
 */
public final class CatalogItemFeeMembership extends CatalogObject<ItemFeeMembership> {

  /**
   * Wraps an ObjectWrapper whose payload is an ItemFeeMembership.
   */
  public CatalogItemFeeMembership(ObjectWrapper backingObject) {
    super(backingObject);
  }

  public String getItemId() {
    ItemFeeMembership membership = object();
    // Returns "" when the item reference or its id is missing.
    return membership.item != null && membership.item.id != null ? membership.item.id : "";
  }

  public String getFeeId() {
    ItemFeeMembership membership = object();
    // Returns "" when the fee reference or its id is missing.
    return membership.fee != null && membership.fee.id != null ? membership.fee.id : "";
  }

  @Override
  public Map<CatalogRelation, List<String>> getRelations() {
    // Both relations are always present, even when an id is "", so a membership always reports two
    // relations.
    Map<CatalogRelation, List<String>> result = new HashMap<CatalogRelation, List<String>>();
    result.put(CatalogRelation.REF_ITEM_FEE_MEMBERSHIP_ITEM, Collections.singletonList(getItemId()));
    result.put(CatalogRelation.REF_ITEM_FEE_MEMBERSHIP_TAX, Collections.singletonList(getFeeId()));
    return Collections.unmodifiableMap(result);
  }

  @Override
  public List<Type> getReferentTypes() {
    // Referent types are ITEM and FEE, matching the two relations above.
    return Arrays.asList(Type.ITEM, Type.FEE);
  }

  public static CatalogItemFeeMembership fromByteArray(byte[] bytes) {
    try {
      return new CatalogItemFeeMembership(ObjectWrapper.ADAPTER.decode(bytes));
    } catch (IOException e) {
      // Decode failures are rethrown unchecked, so callers do not declare IOException.
      throw new RuntimeException(e);
    }
  }

  /**
   * Use to create a {@link com.squareup.shared.catalog.models.CatalogItemFeeMembership}.
   */
  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final ItemFeeMembership.Builder membership;

    public Builder() {
      // A null id is passed to createWrapper, which then decides the wrapper id.
      this(null);
    }

    /**
     * @param id A {@link String} corresponding to a {@link com.squareup.shared.catalog.models.CatalogObjectType#ITEM_FEE_MEMBERSHIP}
     */
    public Builder(String id) {
      wrapper = CatalogObjectType.ITEM_FEE_MEMBERSHIP.createWrapper(id);
      // The membership id is copied from the wrapper so both ids match.
      membership = new ItemFeeMembership.Builder().id(wrapper.object_id.id);
    }

    /**
     * An id corresponding to the {@link CatalogItem} to which this {@link CatalogItemFeeMembership}
     * belongs.
     *
     * @param id A {@link String} corresponding to a {@link com.squareup.shared.catalog.models.CatalogObjectType#ITEM}
     */
    public Builder setItemId(String id) {
      membership.item(CatalogObjectType.ITEM.wrapId(id));
      return this;
    }

    /**
     * An id corresponding to the tax to which this {@link CatalogItemFeeMembership} belongs.
     *
     * @param id A {@link String} corresponding to a {@link com.squareup.shared.catalog.models.CatalogObjectType#TAX}
     */
    public Builder setFeeId(String id) {
      // The fee reference is wrapped as a TAX type even though the field is named fee.
      membership.fee(CatalogObjectType.TAX.wrapId(id));
      return this;
    }

    public CatalogItemFeeMembership build() {
      // Attaches the membership to the wrapper at each build.
      wrapper.item_fee_membership(membership.build());
      return new CatalogItemFeeMembership(wrapper.build());
    }
  }
}
