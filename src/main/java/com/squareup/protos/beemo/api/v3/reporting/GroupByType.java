/*
 * Lists the grouping kinds a report can use, each tied to a fixed wire number, and converts
 * between constants and numbers. getValue gives the number written when encoding, and fromValue
 * maps a number back to a constant through an explicit switch, which the nested adapter calls when
 * decoding. Declaration order does not follow the numbers, so ordinal() cannot stand in for the
 * wire value.
 */
package com.squareup.protos.beemo.api.v3.reporting;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum GroupByType implements WireEnum {
  NONE(1),

  DISCOUNT(2),

  ITEM_CATEGORY(3),

  EMPLOYEE(4),

  /**
   * Declared fifth but numbered 56, so its ordinal is 4 while its value is 56. A new constant may
   * be declared anywhere, but its number must not repeat an existing one and needs a matching case
   * in fromValue.
   */
  ACTING_EMPLOYEE(56),

  /**
   * Declared sixth with value 40, another case where declaration position and wire number differ.
   */
  EMPLOYEE_ROLE(40),

  DEVICE(5),

  ITEM(6),

  ITEM_VARIATION(7),

  MOBILE_STAFF(8),

  SUBUNIT(9),

  MODIFIER(10),

  PAYMENT_METHOD(11),

  MODIFIER_SET(12),

  DEVICE_NAME(13),

  DEVICE_TOKEN(14),

  HOUR(15),

  TIME_WINDOW(16),

  UNIT_PRICE(17),

  PAYMENT_METHOD_SEPARATED(18),

  TAX_NAME(19),

  DAY(20),

  MONTH(21),

  FEE_TYPE(22),

  PRODUCT(23),

  TAXABLE(24),

  DAY_OF_WEEK(25),

  HOUR_OF_DAY(26),

  WEEK(27),

  DINING_OPTION(28),

  GIFT_CARD_ITEM(29),

  GIFT_CARD_ACTIVITY_TYPE(30),

  GIFT_CARD_TENDER(31),

  PAN_SUFFIX(32),

  VIRTUAL_REGISTER_TOKEN(33),

  BUSINESS_DAY_TOKEN(34),

  ACTIVITY_TYPE(35),

  VOID_REASON(36),

  EVENT_TYPE(37),

  DISCOUNT_ADJUSTMENT_TYPE(38),

  COMP_REASON(39),

  UNIQUE_ITEMIZATION(41),

  TICKET_GROUP(42),

  DEVICE_CREDENTIAL(43),

  LAST_ITEMIZATION_UPDATE_EMPLOYEE_TOKEN(44),

  ITEMIZATION_NOTE(45),

  RECEIPT_NUMBER(46),

  TICKET_NAME(47),

  DEVICE_CREDENTIAL_NAME(48),

  TOTAL_COLLECTED_AMOUNT(49),

  CONVERSATIONAL_MODE(50),

  BILL_NOTE(51),

  TENDER_NOTE(52),

  MENU_NAME(53),

  FEE_PLAN(54),

  FEE_PLAN_TYPE(55),

  TICKET_TEMPLATE(57),

  RESTAURANT_COVER(58),

  PAYMENT_SOURCE_NAME(59),

  ITEMIZATION_TYPE(60),

  SURCHARGE_TYPE(61),

  CONTACT_TOKEN(62),

  SURCHARGE_NAME(63),

  ORDER_SOURCE_NAME(64),

  RISK_EVALUATION_LEVEL(65),

  ITEM_VARIATION_MEASUREMENT_UNIT(66),

  ORDER_DISPLAY_NAME(67),

  FULFILLMENT_TYPE(68),

  FULFILLMENT_STATE(69),

  FULFILLMENT_RECIPIENT_NAME(70),

  FULFILLMENT_RECIPIENT_PHONE(71),

  FULFILLMENT_RECIPIENT_EMAIL(72),

  VENDOR(73);

  /**
   * Enum adapter for fields of this type; it writes getValue and reads through fromValue.
   */
  public static final ProtoAdapter<GroupByType> ADAPTER = new ProtoAdapter_GroupByType();

  /**
   * Wire number that is serialised, distinct for every constant and unrelated to the ordinal.
   */
  private final int value;

  GroupByType(int value) {
    this.value = value;
  }

  /**
   * Covers each number from 1 to 73 exactly once, listed in numeric order rather than declaration
   * order; for example 40 returns EMPLOYEE_ROLE and 56 returns ACTING_EMPLOYEE.
   */
  public static GroupByType fromValue(int value) {
    switch (value) {
      case 1: return NONE;
      case 2: return DISCOUNT;
      case 3: return ITEM_CATEGORY;
      case 4: return EMPLOYEE;
      case 5: return DEVICE;
      case 6: return ITEM;
      case 7: return ITEM_VARIATION;
      case 8: return MOBILE_STAFF;
      case 9: return SUBUNIT;
      case 10: return MODIFIER;
      case 11: return PAYMENT_METHOD;
      case 12: return MODIFIER_SET;
      case 13: return DEVICE_NAME;
      case 14: return DEVICE_TOKEN;
      case 15: return HOUR;
      case 16: return TIME_WINDOW;
      case 17: return UNIT_PRICE;
      case 18: return PAYMENT_METHOD_SEPARATED;
      case 19: return TAX_NAME;
      case 20: return DAY;
      case 21: return MONTH;
      case 22: return FEE_TYPE;
      case 23: return PRODUCT;
      case 24: return TAXABLE;
      case 25: return DAY_OF_WEEK;
      case 26: return HOUR_OF_DAY;
      case 27: return WEEK;
      case 28: return DINING_OPTION;
      case 29: return GIFT_CARD_ITEM;
      case 30: return GIFT_CARD_ACTIVITY_TYPE;
      case 31: return GIFT_CARD_TENDER;
      case 32: return PAN_SUFFIX;
      case 33: return VIRTUAL_REGISTER_TOKEN;
      case 34: return BUSINESS_DAY_TOKEN;
      case 35: return ACTIVITY_TYPE;
      case 36: return VOID_REASON;
      case 37: return EVENT_TYPE;
      case 38: return DISCOUNT_ADJUSTMENT_TYPE;
      case 39: return COMP_REASON;
      case 40: return EMPLOYEE_ROLE;
      case 41: return UNIQUE_ITEMIZATION;
      case 42: return TICKET_GROUP;
      case 43: return DEVICE_CREDENTIAL;
      case 44: return LAST_ITEMIZATION_UPDATE_EMPLOYEE_TOKEN;
      case 45: return ITEMIZATION_NOTE;
      case 46: return RECEIPT_NUMBER;
      case 47: return TICKET_NAME;
      case 48: return DEVICE_CREDENTIAL_NAME;
      case 49: return TOTAL_COLLECTED_AMOUNT;
      case 50: return CONVERSATIONAL_MODE;
      case 51: return BILL_NOTE;
      case 52: return TENDER_NOTE;
      case 53: return MENU_NAME;
      case 54: return FEE_PLAN;
      case 55: return FEE_PLAN_TYPE;
      case 56: return ACTING_EMPLOYEE;
      case 57: return TICKET_TEMPLATE;
      case 58: return RESTAURANT_COVER;
      case 59: return PAYMENT_SOURCE_NAME;
      case 60: return ITEMIZATION_TYPE;
      case 61: return SURCHARGE_TYPE;
      case 62: return CONTACT_TOKEN;
      case 63: return SURCHARGE_NAME;
      case 64: return ORDER_SOURCE_NAME;
      case 65: return RISK_EVALUATION_LEVEL;
      case 66: return ITEM_VARIATION_MEASUREMENT_UNIT;
      case 67: return ORDER_DISPLAY_NAME;
      case 68: return FULFILLMENT_TYPE;
      case 69: return FULFILLMENT_STATE;
      case 70: return FULFILLMENT_RECIPIENT_NAME;
      case 71: return FULFILLMENT_RECIPIENT_PHONE;
      case 72: return FULFILLMENT_RECIPIENT_EMAIL;
      case 73: return VENDOR;
      // Zero, negative numbers and anything above 73 give null rather than an exception, so
      // callers must check for null.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_GroupByType extends EnumAdapter<GroupByType> {
    ProtoAdapter_GroupByType() {
      super(GroupByType.class);
    }

    /**
     * The only link between the adapter and the mapping; decoding a number that has no case here
     * receives the same null.
     */
    @Override
    protected GroupByType fromValue(int value) {
      return GroupByType.fromValue(value);
    }
  }
}
