/*
 * Maps each kind of catalog object to the proto Type written in its id, the class and constructor
 * that read it, whether its proto has a merchant catalog token, and a getter and setter for the
 * ObjectWrapper field that holds its message. CatalogObject calls Adapter.typeFromWrapper when it
 * is constructed and messageOf to read its message, so a wrapper whose id names no listed Type
 * cannot become a catalog object. New objects get an id typed by protoType from createWrapper or
 * wrapObjectMessage, and newObjectFromWrapper turns them into instances of the matching class.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectType;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.utils.UUID;
import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.Function;
import shadow.com.squareup.wire.Message;

/**
 * The kinds of catalog object: for each, the proto type named in its ids, the wrapper field that
 * holds its message, and the class that reads it.
 */
public enum CatalogObjectType {
  /**
   * Each constant gives, in order: the proto Type written in ids, the reading class, its
   * constructor, the merchant-token flag, the getter for the wrapper field, and the builder
   * setter. The setter's cast must name the message class of that same field.
   */
  ITEM(Type.ITEM, CatalogItem.class, CatalogItem::new, true,
      w -> w.item, (b, m) -> b.item((com.squareup.api.items.Item) m)),
  ITEM_VARIATION(Type.ITEM_VARIATION, CatalogItemVariation.class, CatalogItemVariation::new, true,
      w -> w.item_variation,
      (b, m) -> b.item_variation((com.squareup.api.items.ItemVariation) m)),
  /**
   * The enum name and the proto Type differ here: ITEM_CATEGORY is stored as Type.MENU_CATEGORY in
   * the menu_category field. TAX (FEE, fee), MENU_GROUP (TAG, tag) and TILE_APPEARANCE
   * (CONFIGURATION, configuration) differ in the same way.
   */
  ITEM_CATEGORY(Type.MENU_CATEGORY, CatalogItemCategory.class, CatalogItemCategory::new, true,
      w -> w.menu_category, (b, m) -> b.menu_category((com.squareup.api.items.MenuCategory) m)),
  ITEM_IMAGE(Type.ITEM_IMAGE, CatalogItemImage.class, CatalogItemImage::new, true,
      w -> w.item_image, (b, m) -> b.item_image((com.squareup.api.items.ItemImage) m)),
  ITEM_MODIFIER_LIST(Type.ITEM_MODIFIER_LIST, CatalogItemModifierList.class,
      CatalogItemModifierList::new, true, w -> w.item_modifier_list,
      (b, m) -> b.item_modifier_list((com.squareup.api.items.ItemModifierList) m)),
  ITEM_MODIFIER_OPTION(Type.ITEM_MODIFIER_OPTION, CatalogItemModifierOption.class,
      CatalogItemModifierOption::new, true, w -> w.item_modifier_option,
      (b, m) -> b.item_modifier_option((com.squareup.api.items.ItemModifierOption) m)),
  /**
   * Like the other membership kinds listed, this one is declared without a merchant catalog token.
   */
  ITEM_ITEM_MODIFIER_LIST_MEMBERSHIP(Type.ITEM_ITEM_MODIFIER_LIST_MEMBERSHIP,
      CatalogItemItemModifierListMembership.class, CatalogItemItemModifierListMembership::new,
      false, w -> w.item_item_modifier_list_membership,
      (b, m) -> b.item_item_modifier_list_membership(
          (com.squareup.api.items.ItemItemModifierListMembership) m)),
  ITEM_FEE_MEMBERSHIP(Type.ITEM_FEE_MEMBERSHIP, CatalogItemFeeMembership.class,
      CatalogItemFeeMembership::new, false, w -> w.item_fee_membership,
      (b, m) -> b.item_fee_membership((com.squareup.api.items.ItemFeeMembership) m)),
  ITEM_PAGE_MEMBERSHIP(Type.ITEM_PAGE_MEMBERSHIP, CatalogItemPageMembership.class,
      CatalogItemPageMembership::new, false, w -> w.item_page_membership,
      (b, m) -> b.item_page_membership((com.squareup.api.items.ItemPageMembership) m)),
  PAGE(Type.PAGE, CatalogPage.class, CatalogPage::new, false,
      w -> w.page, (b, m) -> b.page((com.squareup.api.items.Page) m)),
  PLACEHOLDER(Type.PLACEHOLDER, CatalogPlaceholder.class, CatalogPlaceholder::new, false,
      w -> w.placeholder, (b, m) -> b.placeholder((com.squareup.api.items.Placeholder) m)),
  DISCOUNT(Type.DISCOUNT, CatalogDiscount.class, CatalogDiscount::new, true,
      w -> w.discount, (b, m) -> b.discount((com.squareup.api.items.Discount) m)),
  TAX(Type.FEE, CatalogTax.class, CatalogTax::new, true,
      w -> w.fee, (b, m) -> b.fee((com.squareup.api.items.Fee) m)),
  TAX_RULE(Type.TAX_RULE, CatalogTaxRule.class, CatalogTaxRule::new, false,
      w -> w.tax_rule, (b, m) -> b.tax_rule((com.squareup.api.items.TaxRule) m)),
  SURCHARGE(Type.SURCHARGE, CatalogSurcharge.class, CatalogSurcharge::new, true,
      w -> w.surcharge, (b, m) -> b.surcharge((com.squareup.api.items.Surcharge) m)),
  SURCHARGE_FEE_MEMBERSHIP(Type.SURCHARGE_FEE_MEMBERSHIP, CatalogSurchargeFeeMembership.class,
      CatalogSurchargeFeeMembership::new, false, w -> w.surcharge_fee_membership,
      (b, m) -> b.surcharge_fee_membership((com.squareup.api.items.SurchargeFeeMembership) m)),
  DINING_OPTION(Type.DINING_OPTION, CatalogDiningOption.class, CatalogDiningOption::new, true,
      w -> w.dining_option, (b, m) -> b.dining_option((com.squareup.api.items.DiningOption) m)),
  VOID_REASON(Type.VOID_REASON, CatalogVoidReason.class, CatalogVoidReason::new, false,
      w -> w.void_reason, (b, m) -> b.void_reason((com.squareup.api.items.VoidReason) m)),
  TICKET_GROUP(Type.TICKET_GROUP, CatalogTicketGroup.class, CatalogTicketGroup::new, false,
      w -> w.ticket_group, (b, m) -> b.ticket_group((com.squareup.api.items.TicketGroup) m)),
  TICKET_TEMPLATE(Type.TICKET_TEMPLATE, CatalogTicketTemplate.class, CatalogTicketTemplate::new,
      false, w -> w.ticket_template,
      (b, m) -> b.ticket_template((com.squareup.api.items.TicketTemplate) m)),
  TIME_PERIOD(Type.TIME_PERIOD, CatalogTimePeriod.class, CatalogTimePeriod::new, false,
      w -> w.time_period, (b, m) -> b.time_period((com.squareup.api.items.TimePeriod) m)),
  PRICING_RULE(Type.PRICING_RULE, CatalogPricingRule.class, CatalogPricingRule::new, false,
      w -> w.pricing_rule, (b, m) -> b.pricing_rule((com.squareup.api.items.PricingRule) m)),
  PRODUCT_SET(Type.PRODUCT_SET, CatalogProductSet.class, CatalogProductSet::new, false,
      w -> w.product_set, (b, m) -> b.product_set((com.squareup.api.items.ProductSet) m)),
  MENU(Type.MENU, CatalogMenu.class, CatalogMenu::new, true,
      w -> w.menu, (b, m) -> b.menu((com.squareup.api.items.Menu) m)),
  MENU_GROUP(Type.TAG, CatalogMenuGroup.class, CatalogMenuGroup::new, false,
      w -> w.tag, (b, m) -> b.tag((com.squareup.api.items.Tag) m)),
  MENU_GROUP_MEMBERSHIP(Type.MENU_GROUP_MEMBERSHIP, CatalogMenuGroupMembership.class,
      CatalogMenuGroupMembership::new, false, w -> w.menu_group_membership,
      (b, m) -> b.menu_group_membership((com.squareup.api.items.MenuGroupMembership) m)),
  FAVORITES_LIST_POSITION(Type.FAVORITES_LIST_POSITION, CatalogFavoritesListPosition.class,
      CatalogFavoritesListPosition::new, false, w -> w.favorites_list_position,
      (b, m) -> b.favorites_list_position((com.squareup.api.items.FavoritesListPosition) m)),
  FLOOR_PLAN(Type.FLOOR_PLAN, CatalogFloorPlan.class, CatalogFloorPlan::new, false,
      w -> w.floor_plan, (b, m) -> b.floor_plan((com.squareup.api.items.FloorPlan) m)),
  FLOOR_PLAN_TILE(Type.FLOOR_PLAN_TILE, CatalogFloorPlanTile.class, CatalogFloorPlanTile::new,
      false, w -> w.floor_plan_tile,
      (b, m) -> b.floor_plan_tile((com.squareup.api.items.FloorPlanTile) m)),
  TILE_APPEARANCE(Type.CONFIGURATION, CatalogConfiguration.class, CatalogConfiguration::new,
      false, w -> w.configuration,
      (b, m) -> b.configuration((com.squareup.api.items.Configuration) m));

  private final Type protoType;
  private final Class<? extends CatalogObject<?>> catalogItemClass;
  private final Function<ObjectWrapper, ? extends CatalogObject<?>> factory;
  private final boolean hasMerchantCatalogToken;
  /**
   * Reads the message field of a wrapper. For a wrapper that holds another kind's message it
   * yields null, since Wire leaves unset fields null.
   */
  private final Function<ObjectWrapper, Message<?, ?>> extension;
  /**
   * Sets the message field on a wrapper builder after casting the message; a message of another
   * class throws ClassCastException.
   */
  private final BiConsumer<ObjectWrapper.Builder, Message<?, ?>> setter;

  @SuppressWarnings("unchecked")
  <C extends CatalogObject<?>> CatalogObjectType(Type protoType, Class<C> catalogItemClass,
      Function<ObjectWrapper, C> factory, boolean hasMerchantCatalogToken,
      Function<ObjectWrapper, Message<?, ?>> extension,
      BiConsumer<ObjectWrapper.Builder, Message<?, ?>> setter) {
    this.protoType = protoType;
    // Class<C> cannot be cast straight to Class<? extends CatalogObject<?>>, so the cast goes
    // through Class<?>. It is unchecked, but it holds because C extends CatalogObject<?>.
    this.catalogItemClass = (Class<? extends CatalogObject<?>>) (Class<?>) catalogItemClass;
    this.factory = factory;
    this.hasMerchantCatalogToken = hasMerchantCatalogToken;
    this.extension = extension;
    this.setter = setter;
  }

  public Type getProtoObjectType() {
    return protoType;
  }

  public int getProtoTypeValue() {
    // The numeric value of the proto enum constant; for TAX, this is the value of Type.FEE.
    return protoType.getValue();
  }

  /** The name of the wrapper field that holds this type's message. */
  public String getExtension() {
    // Built from the proto Type's name in lower case. Locale.US keeps the device locale from
    // changing letters, as a Turkish locale would with the letter i. TAX gives "fee" and
    // ITEM_CATEGORY gives "menu_category", matching the fields their getters read.
    return protoType.name().toLowerCase(java.util.Locale.US);
  }

  public Class<? extends CatalogObject<?>> getCatalogItemClass() {
    return catalogItemClass;
  }

  public boolean doesProtoHaveMerchantCatalogToken() {
    return hasMerchantCatalogToken;
  }

  /**
   * Package-private; CatalogObject.object() casts the result to its subclass's message type.
   */
  Message<?, ?> messageOf(ObjectWrapper wrapper) {
    return extension.apply(wrapper);
  }

  /** The id of an object of this type. */
  public ObjectId wrapId(String id) {
    // The ObjectId pairs the given id with this constant's proto Type, which Adapter later reads
    // to find the kind again.
    return new ObjectId.Builder()
        .id(id)
        .type(new ObjectType.Builder().type(protoType).build())
        .build();
  }

  /** A wrapper for a new object of this type, with a new id. */
  public ObjectWrapper.Builder createWrapper() {
    return createWrapper(UUID.generateId());
  }

  /** A wrapper for a new object of this type; a null id gets a new one. */
  public ObjectWrapper.Builder createWrapper(String id) {
    // A null id is replaced by UUID.generateId(). Only the id is set on the returned builder until
    // a message is added.
    return new ObjectWrapper.Builder().object_id(wrapId(id == null ? UUID.generateId() : id));
  }

  public ObjectWrapper wrapObjectMessage(String id, Message<?, ?> message) {
    // Returns a finished wrapper. For example, TAX.wrapObjectMessage("t1", fee) gives a wrapper
    // with id t1 of Type.FEE and its fee field set.
    ObjectWrapper.Builder wrapper = createWrapper(id);
    setter.accept(wrapper, message);
    return wrapper.build();
  }

  @SuppressWarnings("unchecked")
  public <T extends CatalogObject<?>> T newObjectFromWrapper(ObjectWrapper wrapper) {
    // The cast to T is unchecked. The factory builds this constant's class, so a caller expecting
    // another class gets a ClassCastException where it uses the result.
    return (T) factory.apply(wrapper);
  }

  /** A new object of this type holding the message under the id. */
  public <T extends CatalogObject<?>> T newObjectFromMessage(String id, Message<?, ?> message) {
    return newObjectFromWrapper(wrapObjectMessage(id, message));
  }

  /** Finds the type of catalog objects, their wrappers and their stored bytes. */
  public static final class Adapter {
    private Adapter() {
    }

    public static boolean isKnown(ObjectWrapper wrapper) {
      // Returns true only when object_id and its type are both set and the Type is one listed
      // above. Missing parts give false rather than an exception.
      return wrapper.object_id != null && wrapper.object_id.type != null
          && typeOrNull(wrapper.object_id.type.type) != null;
    }

    public static CatalogObjectType typeFromWrapper(ObjectWrapper wrapper) {
      // Checks first, so a wrapper with a missing or unlisted type gets an
      // IllegalArgumentException naming its id instead of a NullPointerException.
      if (!isKnown(wrapper)) {
        throw new IllegalArgumentException("Unknown catalog object type: " + wrapper.object_id);
      }
      return typeOrNull(wrapper.object_id.type.type);
    }

    public static CatalogObjectType typeFromProtoType(Type protoType) {
      CatalogObjectType type = typeOrNull(protoType);
      if (type == null) throw new IllegalArgumentException("Unknown catalog type: " + protoType);
      return type;
    }

    public static CatalogObjectType typeFromObject(Class<?> objectClass) {
      // Compares classes by identity, so a subclass of a listed class is not found and throws.
      for (CatalogObjectType type : values()) {
        if (type.catalogItemClass == objectClass) return type;
      }
      throw new IllegalArgumentException("Not a catalog object class: " + objectClass);
    }

    public static <T extends CatalogObject<?>> T objectFromWrapper(ObjectWrapper wrapper) {
      return typeFromWrapper(wrapper).newObjectFromWrapper(wrapper);
    }

    public static <T extends CatalogObject<?>> T objectFromByteArray(byte[] bytes) {
      try {
        // Expects the wrapper's plain encoding, as written by CatalogObject.toByteArray. Bytes
        // from toByteArrayWithDirtyPrefix start with a flag byte and must be read with
        // fromByteArrayWithDirtyFlag instead.
        return objectFromWrapper(ObjectWrapper.ADAPTER.decode(bytes));
      } catch (IOException e) {
        // Turns a decode failure into an unchecked IllegalArgumentException, with the IOException
        // as its cause.
        throw new IllegalArgumentException("Not a catalog object", e);
      }
    }

    private static CatalogObjectType typeOrNull(Type protoType) {
      // Scans the constants linearly in declaration order over a fresh values() array and returns
      // the first with the same Type. A null Type matches none, so typeFromProtoType(null) throws.
      for (CatalogObjectType type : values()) {
        if (type.protoType == protoType) return type;
      }
      return null;
    }
  }
}
