/*
 * Holds one payment line in the shape the payments endpoints use, with public final fields named
 * as JSON keys, so a line does not change once built. forRequest is the only path that builds one.
 * It turns the quantity into a plain decimal string and leaves image_url null. getItemQuantity
 * parses that string back and reads a missing quantity as one.
 */
package com.squareup.server.payment;

import com.squareup.protos.common.Money;
import com.squareup.server.payment.value.ItemizedAdjustment;
import java.math.BigDecimal;
import java.util.List;

/** A line of a payment as the payments endpoints take and give it, sent as JSON. */
public class Itemization {
  public final String item_id;
  public final String item_name;
  public final String photo_token;
  public final String image_url;
  public final String notes;
  public final String item_variation_id;
  public final String item_variation_name;
  /**
   * Kept as a string so a decimal quantity travels exactly. forRequest writes a BigDecimal of 1E+1
   * as "10", never in exponent form.
   */
  public final String quantity;
  public final Integer quantity_precision;
  public final String unit_name;
  public final String unit_abbreviation;
  public final Money price_money;
  public final Money total_money;
  public final List<ItemizedAdjustment> adjustments;
  public final List<ItemModifier> modifiers;
  public final String color;

  /**
   * Private, so instances come only through forRequest. Arguments are stored as given, and the
   * lists are not copied.
   */
  private Itemization(String itemId, String itemName, String photoToken, String imageUrl,
      String notes, String itemVariationId, String itemVariationName, String quantity,
      Integer quantityPrecision, String unitName, String unitAbbreviation, Money priceMoney,
      Money totalMoney, List<ItemizedAdjustment> adjustments, List<ItemModifier> modifiers,
      String color) {
    this.item_id = itemId;
    this.item_name = itemName;
    this.photo_token = photoToken;
    this.image_url = imageUrl;
    this.notes = notes;
    this.item_variation_id = itemVariationId;
    this.item_variation_name = itemVariationName;
    this.quantity = quantity;
    this.quantity_precision = quantityPrecision;
    this.unit_name = unitName;
    this.unit_abbreviation = unitAbbreviation;
    this.price_money = priceMoney;
    this.total_money = totalMoney;
    this.adjustments = adjustments;
    this.modifiers = modifiers;
    this.color = color;
  }

  /** A line of an order to be paid; the quantity is sent as a plain decimal. */
  public static Itemization forRequest(String itemId, String itemName, String photoToken,
      String notes, String itemVariationId, String itemVariationName, BigDecimal quantity,
      int quantityPrecision, String unitName, String unitAbbreviation, Money priceMoney,
      Money totalMoney, List<ItemizedAdjustment> adjustments, List<ItemModifier> modifiers,
      String color) {
    // A request never carries an image url, only a photo token. A null quantity throws
    // NullPointerException here, so callers must pass one.
    return new Itemization(itemId, itemName, photoToken, null, notes, itemVariationId,
        itemVariationName, quantity.toPlainString(), quantityPrecision, unitName,
        unitAbbreviation, priceMoney, totalMoney, adjustments, modifiers, color);
  }

  public String getItemName() {
    return item_name;
  }

  public String getNotes() {
    return notes;
  }

  public String getImageUrl() {
    return image_url;
  }

  /** One when the line gives no quantity. */
  public BigDecimal getItemQuantity() {
    // "2.5" gives 2.5 and null gives 1. A string BigDecimal cannot parse throws
    // NumberFormatException.
    return quantity == null ? BigDecimal.ONE : new BigDecimal(quantity);
  }

  public Money getPriceMoney() {
    return price_money;
  }
}
