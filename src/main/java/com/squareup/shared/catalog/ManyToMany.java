/*
 * Describes a many-to-many link between catalog objects as a pair of relations that share a join
 * object, and turns a starting id into a Lookup holding the types a query across that join needs.
 * Each named constant pairs two relations in one direction, and its partner swaps them, so
 * ITEM_FEES and FEE_ITEMS walk the same membership from opposite ends.
 */
package com.squareup.shared.catalog;

import com.squareup.api.items.Type;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.models.CatalogRelation;

public final class ManyToMany {
  private final CatalogRelation fromRef;
  private final CatalogRelation toRef;

  public static ManyToMany manyToMany(CatalogRelation fromRef, CatalogRelation toRef) {
    return new ManyToMany(fromRef, toRef);
  }

  public static final ManyToMany ITEM_ITEM_MODIFIER_LISTS = manyToMany(
      CatalogRelation.REF_LIST_MEMBERSHIP_ITEM, CatalogRelation.REF_LIST_MEMBERSHIP_LIST);

  public static final ManyToMany ITEM_MODIFIER_LIST_ITEMS = manyToMany(
      CatalogRelation.REF_LIST_MEMBERSHIP_LIST, CatalogRelation.REF_LIST_MEMBERSHIP_ITEM);

  public static final ManyToMany ITEM_FEES = manyToMany(
      CatalogRelation.REF_ITEM_FEE_MEMBERSHIP_ITEM, CatalogRelation.REF_ITEM_FEE_MEMBERSHIP_TAX);

  public static final ManyToMany FEE_ITEMS = manyToMany(
      CatalogRelation.REF_ITEM_FEE_MEMBERSHIP_TAX, CatalogRelation.REF_ITEM_FEE_MEMBERSHIP_ITEM);

  private ManyToMany(CatalogRelation fromRef, CatalogRelation toRef) {
    this.fromRef = fromRef;
    this.toRef = toRef;
  }

  /**
   * Each call builds a new Lookup from the stored pair; its type parameters are not bound here, so
   * callers receive a raw Lookup.
   */
  public Lookup createLookup(String fromId) {
    return new Lookup(fromRef, fromId, toRef);
  }

  public static final class Lookup<T extends CatalogObject, J extends CatalogObject> {
    public final String fromId;
    public final Type joinType;
    public final Type referrerType;
    public final Type referentType;

    /**
     * The join type is taken from the referrer side of fromRef, while both referrerType and
     * referentType come from the referent sides of fromRef and toRef; for ITEM_FEES that means
     * fromRef's referent becomes referrerType and REF_ITEM_FEE_MEMBERSHIP_TAX's referent becomes
     * referentType.
     */
    private Lookup(CatalogRelation relation, String fromId, CatalogRelation toRef) {
      this.fromId = fromId;
      this.joinType = relation.referrerType;
      this.referrerType = relation.referentType;
      this.referentType = toRef.referentType;
    }
  }
}
