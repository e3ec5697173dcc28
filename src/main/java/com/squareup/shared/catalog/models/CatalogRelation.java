/*
 * Describes one kind of reference between catalog object types as a directed pair: from the type
 * that holds the reference to the type it points at. It also predefines shared instances for known
 * pairs. Objects use these as keys of their getRelations maps, with the referred ids as values.
 * The class does not override equals or hashCode, so two instances with the same types are
 * distinct keys. A lookup succeeds only with the very instance used when the entry was put.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.Type;

import static com.squareup.api.items.Type.FEE;
import static com.squareup.api.items.Type.FLOOR_PLAN;
import static com.squareup.api.items.Type.FLOOR_PLAN_TILE;
import static com.squareup.api.items.Type.ITEM;
import static com.squareup.api.items.Type.ITEM_FEE_MEMBERSHIP;
import static com.squareup.api.items.Type.ITEM_IMAGE;
import static com.squareup.api.items.Type.ITEM_ITEM_MODIFIER_LIST_MEMBERSHIP;
import static com.squareup.api.items.Type.ITEM_MODIFIER_LIST;
import static com.squareup.api.items.Type.ITEM_MODIFIER_OPTION;
import static com.squareup.api.items.Type.ITEM_PAGE_MEMBERSHIP;
import static com.squareup.api.items.Type.ITEM_VARIATION;
import static com.squareup.api.items.Type.MENU;
import static com.squareup.api.items.Type.MENU_CATEGORY;
import static com.squareup.api.items.Type.MENU_GROUP_MEMBERSHIP;
import static com.squareup.api.items.Type.PAGE;
import static com.squareup.api.items.Type.PRICING_RULE;
import static com.squareup.api.items.Type.SURCHARGE;
import static com.squareup.api.items.Type.SURCHARGE_FEE_MEMBERSHIP;
import static com.squareup.api.items.Type.TAG;
import static com.squareup.api.items.Type.TICKET_GROUP;
import static com.squareup.api.items.Type.TICKET_TEMPLATE;
import static com.squareup.api.items.Type.TIME_PERIOD;

/**
 * Represents an edge in the graph of relationships between CatalogObjects.
 *
 * The referring type should support one-or-more properties that identifies the referred objects.
 *
 * See {@link CatalogObject#getRelations()}
 */
public final class CatalogRelation {
  public static final CatalogRelation REF_MODIFIER_OPTION_MODIFIER_LIST =
      catalogRelation(ITEM_MODIFIER_OPTION, ITEM_MODIFIER_LIST);

  public static final CatalogRelation REF_TICKET_TEMPLATE_TICKET_GROUP =
      catalogRelation(TICKET_TEMPLATE, TICKET_GROUP);

  public static final CatalogRelation REF_ITEM_FEE_MEMBERSHIP_ITEM =
      catalogRelation(ITEM_FEE_MEMBERSHIP, ITEM);

  /**
   * The tax side of this membership is typed FEE, as it is in REF_SURCHARGE_FEE_MEMBERSHIP_TAX.
   */
  public static final CatalogRelation REF_ITEM_FEE_MEMBERSHIP_TAX =
      catalogRelation(ITEM_FEE_MEMBERSHIP, FEE);

  public static final CatalogRelation REF_SURCHARGE_FEE_MEMBERSHIP_SURCHARGE =
      catalogRelation(SURCHARGE_FEE_MEMBERSHIP, SURCHARGE);

  public static final CatalogRelation REF_SURCHARGE_FEE_MEMBERSHIP_TAX =
      catalogRelation(SURCHARGE_FEE_MEMBERSHIP, FEE);

  public static final CatalogRelation REF_ITEM_CATEGORY =
      catalogRelation(ITEM, MENU_CATEGORY);

  public static final CatalogRelation REF_ITEM_IMAGE =
      catalogRelation(ITEM, ITEM_IMAGE);

  public static final CatalogRelation REF_ITEM_PAGE_MEMBERSHIP =
      catalogRelation(ITEM_PAGE_MEMBERSHIP, PAGE);

  public static final CatalogRelation REF_LIST_MEMBERSHIP_ITEM =
      catalogRelation(ITEM_ITEM_MODIFIER_LIST_MEMBERSHIP, ITEM);

  public static final CatalogRelation REF_LIST_MEMBERSHIP_LIST =
      catalogRelation(ITEM_ITEM_MODIFIER_LIST_MEMBERSHIP, ITEM_MODIFIER_LIST);

  /**
   * Menu groups are typed TAG here, and likewise in REF_MENU_GROUP_MEMBERSHIP_TAG and
   * REF_PAGE_MENU_GROUP.
   */
  public static final CatalogRelation REF_MENU_MENU_GROUP =
      catalogRelation(MENU, TAG);

  public static final CatalogRelation REF_MENU_GROUP_MEMBERSHIP_ITEM =
      catalogRelation(MENU_GROUP_MEMBERSHIP, ITEM);

  public static final CatalogRelation REF_MENU_GROUP_MEMBERSHIP_TAG =
      catalogRelation(MENU_GROUP_MEMBERSHIP, TAG);

  public static final CatalogRelation REF_PAGE_MENU_GROUP =
      catalogRelation(PAGE, TAG);

  public static final CatalogRelation REF_FLOOR_PLAN_TILE_FLOOR_PLAN =
      catalogRelation(FLOOR_PLAN_TILE, FLOOR_PLAN);

  public static final CatalogRelation REF_VARIATION_ITEM =
      catalogRelation(ITEM_VARIATION, ITEM);

  /**
   * Has the same two types as REF_ITEM_PAGE_MEMBERSHIP but is a separate instance, so the two are
   * distinct map keys.
   */
  public static final CatalogRelation REF_PAGE_MEMBERSHIP_PAGE =
      catalogRelation(ITEM_PAGE_MEMBERSHIP, PAGE);

  /**
   * Same type pair as the time period edge that CatalogPricingRule.getRelations creates, though
   * that method builds its own instance.
   */
  public static final CatalogRelation REF_RULE_TIME_PERIOD =
      catalogRelation(PRICING_RULE, TIME_PERIOD);

  /**
   * The type of the object that holds the reference.
   */
  public final Type referrerType;
  /**
   * The type of the objects the reference points at.
   */
  public final Type referentType;

  public CatalogRelation(Type referrerType, Type referentType) {
    this.referrerType = referrerType;
    this.referentType = referentType;
  }

  /**
   * Package-private factory used by the constants above; code outside the package calls the public
   * constructor.
   */
  static CatalogRelation catalogRelation(Type referrerType, Type referentType) {
    return new CatalogRelation(referrerType, referentType);
  }
}
