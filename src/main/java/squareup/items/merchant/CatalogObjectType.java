/*
 * Defines the catalog object kinds as protobuf enum constants, each tied to the integer written on
 * the wire. The nested adapter decodes through fromValue, so a number with no case there comes
 * back as null. The Wire enum adapter then reports that null as an unknown constant. Encoding
 * takes the number from getValue.
 */
package squareup.items.merchant;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum CatalogObjectType implements WireEnum {
  DO_NOT_USE(0),

  ITEM(1),

  ITEM_IMAGE(2),

  PAGE_TILE(3),

  CATEGORY(4),

  ITEM_VARIATION(5),

  FEE(6),

  PLACEHOLDER(7),

  DISCOUNT(8),

  ITEM_FEE_MEMBERSHIP(9),

  ITEM_MODIFIER_LIST(10),

  ITEM_ITEM_MODIFIER_LIST_MEMBERSHIP(11),

  ITEM_MODIFIER_OPTION(12),

  MARKET_ITEM_SETTINGS(13),

  ADDITIONAL_ITEM_IMAGE(14),

  PROMO(15),

  INVENTORY_INFO(16),

  OBSOLETE_TENDER_FEE(17),

  DINING_OPTION(18),

  TAX_RULE(19),

  CONFIGURATION(20),

  PAGE(21),

  TICKET_GROUP(22),

  TICKET_TEMPLATE(23),

  VOID_REASON(24),

  ITEM_VARIATION_VENDOR_INFO(25),

  MENU(26),

  TAG(27),

  FLOOR_PLAN(28),

  FLOOR_PLAN_TILE(29),

  FAVORITES_LIST_POSITION(30),

  MENU_GROUP_MEMBERSHIP(31),

  SURCHARGE(32),

  PRICING_RULE(33),

  PRODUCT_SET(34),

  TIME_PERIOD(35),

  SURCHARGE_FEE_MEMBERSHIP(36),

  MEASUREMENT_UNIT(37),

  SUBSCRIPTION_PLAN(38),

  ITEM_OPTION(39),

  ITEM_OPTION_VAL(40),

  CUSTOM_ATTRIBUTE_DEFINITION(41),

  CUSTOM_ATTRIBUTE_SELECTION(42),

  /**
   * PRODUCT shares wire number 5 with ITEM_VARIATION. fromValue has a single case for 5 and
   * returns ITEM_VARIATION, so a PRODUCT that is encoded and then decoded comes back as
   * ITEM_VARIATION.
   */
  PRODUCT(5),

  /**
   * PRODUCT_FAMILY shares wire number 1 with ITEM, so it decodes as ITEM in the same way.
   */
  PRODUCT_FAMILY(1),

  CATALOG(100),

  CONSTRAINT(101),

  ATTRIBUTE_DEFINITION_METADATA(200),
  ;

  /**
   * Shared adapter that messages such as GetRequest use to size, write and read fields of this
   * enum type.
   */
  public static final ProtoAdapter<CatalogObjectType> ADAPTER = new ProtoAdapter_CatalogObjectType();

  private static final class ProtoAdapter_CatalogObjectType extends EnumAdapter<CatalogObjectType> {
    ProtoAdapter_CatalogObjectType() {
      super(CatalogObjectType.class);
    }

    /**
     * Delegates so that the adapter and direct callers resolve numbers through the same switch.
     */
    @Override protected CatalogObjectType fromValue(int value) {
      return CatalogObjectType.fromValue(value);
    }
  }

  private final int value;

  private CatalogObjectType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static CatalogObjectType fromValue(int value) {
    // Each case maps one number to one constant. 43 through 99, 102 through 199 and any negative
    // number fall to the default and return null.
    switch (value) {
      case 0: return DO_NOT_USE;
      case 1: return ITEM;
      case 2: return ITEM_IMAGE;
      case 3: return PAGE_TILE;
      case 4: return CATEGORY;
      case 5: return ITEM_VARIATION;
      case 6: return FEE;
      case 7: return PLACEHOLDER;
      case 8: return DISCOUNT;
      case 9: return ITEM_FEE_MEMBERSHIP;
      case 10: return ITEM_MODIFIER_LIST;
      case 11: return ITEM_ITEM_MODIFIER_LIST_MEMBERSHIP;
      case 12: return ITEM_MODIFIER_OPTION;
      case 13: return MARKET_ITEM_SETTINGS;
      case 14: return ADDITIONAL_ITEM_IMAGE;
      case 15: return PROMO;
      case 16: return INVENTORY_INFO;
      case 17: return OBSOLETE_TENDER_FEE;
      case 18: return DINING_OPTION;
      case 19: return TAX_RULE;
      case 20: return CONFIGURATION;
      case 21: return PAGE;
      case 22: return TICKET_GROUP;
      case 23: return TICKET_TEMPLATE;
      case 24: return VOID_REASON;
      case 25: return ITEM_VARIATION_VENDOR_INFO;
      case 26: return MENU;
      case 27: return TAG;
      case 28: return FLOOR_PLAN;
      case 29: return FLOOR_PLAN_TILE;
      case 30: return FAVORITES_LIST_POSITION;
      case 31: return MENU_GROUP_MEMBERSHIP;
      case 32: return SURCHARGE;
      case 33: return PRICING_RULE;
      case 34: return PRODUCT_SET;
      case 35: return TIME_PERIOD;
      case 36: return SURCHARGE_FEE_MEMBERSHIP;
      case 37: return MEASUREMENT_UNIT;
      case 38: return SUBSCRIPTION_PLAN;
      case 39: return ITEM_OPTION;
      case 40: return ITEM_OPTION_VAL;
      case 41: return CUSTOM_ATTRIBUTE_DEFINITION;
      case 42: return CUSTOM_ATTRIBUTE_SELECTION;
      case 100: return CATALOG;
      case 101: return CONSTRAINT;
      case 200: return ATTRIBUTE_DEFINITION_METADATA;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // The number written when encoding. PRODUCT and PRODUCT_FAMILY return a number that another
    // constant also uses.
    return value;
  }
}
