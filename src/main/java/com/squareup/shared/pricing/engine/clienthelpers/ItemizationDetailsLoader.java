/*
 * Turns a bills Cart proto into a list of ItemizationDetails for the pricing search, one per
 * non-deleted itemization, in cart order. For each itemization, load maps the backing type and,
 * for item-variation backing, pulls the item, variation and category IDs. It then computes a unit
 * price, parses the creation time with the caller's date format, and collects the rule-applied and
 * blacklisted discount IDs. A malformed itemization stops the whole load with an exception rather
 * than being skipped. getDateFormatWithDefaultLocale supplies a format for the timestamps load
 * parses.
 */
package com.squareup.shared.pricing.engine.clienthelpers;

import com.squareup.api.items.Item;
import com.squareup.api.sync.ObjectId;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.ModifierOptionLineItem;
import com.squareup.protos.common.Money;
import com.squareup.shared.pricing.engine.search.ItemizationDetails;
import com.squareup.shared.pricing.models.ClientServerIds;
import com.squareup.shared.pricing.models.MonetaryAmount;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shadow.com.squareup.wire.Wire;

// Loads ItemizationDetails out of the given structures.
public class ItemizationDetailsLoader {
  /**
   * Unchecked exception thrown by load when an itemization lacks, or contradicts itself in, the
   * backing data the engine needs; as a non-static inner class it needs an enclosing loader
   * instance to be created.
   */
  public class InvalidCartException extends RuntimeException {
    public InvalidCartException(String description) {
      super(description);
    }
  }

  /**
   * A new instance is made on each call, so callers never share SimpleDateFormat's mutable parsing
   * state; the XXX part reads zone offsets written as "+02:00" or "Z".
   */
  public SimpleDateFormat getDateFormatWithDefaultLocale() {
    // RFC 3339
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
  }

  // Operates on all itemization entries in the cart.
  public List<ItemizationDetails> load(Cart cart, SimpleDateFormat dateFormat) {
    // A cart without line items yields an empty list, never null.
    List<ItemizationDetails> itemizationDetails = new ArrayList<>();
    if (cart.line_items == null) {
      return itemizationDetails;
    }

    for (Itemization itemization : cart.line_items.itemization) {
      // Deleted itemizations contribute nothing; a missing flag falls back to the proto default
      // through Wire.get.
      if (Wire.get(itemization.write_only_deleted, Itemization.DEFAULT_WRITE_ONLY_DELETED)) {
        continue;
      }
      ItemizationDetails.Builder detailsBuilder = new ItemizationDetails.Builder();

      Itemization.Configuration configuration = itemization.configuration;

      // Every itemization gets a backing type; a value convertBackingType does not know throws
      // IllegalArgumentException.
      detailsBuilder.backingType(convertBackingType(configuration.backing_type));

      if (configuration.backing_type == Itemization.Configuration.BackingType.ITEM_VARIATION) {
        // Each link of the chain down to the selected variation is checked, as well as the
        // top-level backing details, because the lines below dereference all of them.
        // Custom-amount and custom-variation itemizations skip this block and carry no item,
        // variation or category ID.
        if (itemization.write_only_backing_details == null
            || configuration.selected_options == null
            || configuration.selected_options.item_variation_details == null
            || configuration.selected_options.item_variation_details.write_only_backing_details
                == null
            || configuration.selected_options.item_variation_details.write_only_backing_details
                .item_variation == null) {
          throw new InvalidCartException(
              "Itemization backed by an Item Variation must have backing details supplied.");
        }

        // Either the top-level item or the variation's item reference must supply the ID; see
        // getItemIdOrThrow for the conflict rule.
        detailsBuilder.itemID(getItemIdOrThrow(itemization));
        detailsBuilder.variationID(
            configuration
                .selected_options
                .item_variation_details
                .write_only_backing_details
                .item_variation
                .id);

        // The category is optional; without it no category ID is set.
        if (itemization.write_only_backing_details.category != null) {
          detailsBuilder.categoryID(itemization.write_only_backing_details.category.id);
        }

        // Fractional is true exactly when the selected variation's backing details carry a
        // measurement unit.
        detailsBuilder.fractional(
            configuration
                    .selected_options
                    .item_variation_details
                    .write_only_backing_details
                    .measurement_unit
                != null);
      }

      // Unit price is the sum of the item variation price and all selected modifiers amounts.
      detailsBuilder.unitPrice(getUnitPrice(itemization));
      // Quantity becomes a BigDecimal, the numeric type the rule code uses for quantities and
      // offsets.
      detailsBuilder.quantity(new BigDecimal(itemization.quantity));

      IdPair itemization_id_pair = itemization.itemization_id_pair;
      // The ID pair is optional; without it the details carry no ClientServerIds, which the
      // Collator uses to key products.
      if (itemization_id_pair != null) {
        detailsBuilder.clientServerIds(
            new ClientServerIds(
                itemization_id_pair.client_id, itemization_id_pair.server_id));
      }

      // A timestamp that does not match dateFormat is rethrown as IllegalArgumentException naming
      // the string, so one bad itemization fails the whole load.
      try {
        detailsBuilder.addedAt(dateFormat.parse(itemization.created_at.date_string));
      } catch (ParseException ex) {
        throw new IllegalArgumentException(
            String.format("cannot parse addedAt %s", itemization.created_at.date_string),
            ex);
      }

      // existingAutoDiscounts is only set when a discount list exists; otherwise the builder keeps
      // its own default.
      if (configuration.selected_options != null && configuration.selected_options.discount != null) {
        // A set, so a discount ID that appears on several line items is recorded once.
        final Set<String> discountIds = new HashSet<>();
        for (DiscountLineItem discountLineItem : configuration.selected_options.discount) {
          if (discountLineItem == null) {
            continue;
          }
          if (Wire.get(discountLineItem.write_only_deleted, Itemization.DEFAULT_WRITE_ONLY_DELETED)) {
            continue;
          }

          // Discounts without backing details have no ID to record and are skipped.
          if (discountLineItem.write_only_backing_details == null
              || discountLineItem.write_only_backing_details.discount == null) {
            continue; // uninitialized discounts which do not have backing details are moot.
          }
          final String discountId = discountLineItem.write_only_backing_details.discount.id;
          // Only pricing-rule discounts are kept; for example, of two live discounts where one was
          // applied by a rule and one otherwise, only the rule's discount ID is recorded.
          if (discountLineItem.application_method == DiscountLineItem.ApplicationMethod.PRICING_RULE) {
            discountIds.add(discountId);
          }
        }
        detailsBuilder.existingAutoDiscounts(discountIds);
      }

      // Starts empty so blacklistedDiscounts is always set, even without pricing engine state; the
      // IDs are copied into a fresh HashSet.
      Set<String> blacklistedDiscounts = new HashSet<>();
      Itemization.FeatureDetails featureDetails = itemization.feature_details;
      if (featureDetails != null && featureDetails.pricing_engine_state != null) {
        blacklistedDiscounts =
            new HashSet<>(featureDetails.pricing_engine_state.blacklisted_discount_ids);
      }
      detailsBuilder.blacklistedDiscounts(blacklistedDiscounts);

      itemizationDetails.add(detailsBuilder.build());
    }
    return itemizationDetails;
  }

  /**
   * Returns the item's id, expects at least one of the member ItemVariation's top level Item
   * or the configuration level {@link com.squareup.api.sync.ObjectId}.
   *
   * If both are set but do not match, throws a {@link InvalidCartException}.
   */
  private String getItemIdOrThrow(Itemization itemization) {
    // The two candidate item IDs: one from the top-level backing details, one referenced by the
    // selected variation.
    Item item = itemization.write_only_backing_details.item;
    ObjectId object =
        itemization
            .configuration
            .selected_options
            .item_variation_details
            .write_only_backing_details
            .item_variation
            .item;

    // The top-level item wins when both exist and agree: "A" with "A" returns "A", while "A" with
    // "B" throws. Either one alone is returned as is.
    if (item != null) {
      if (object != null && !item.id.equals(object.id)) {
        throw new InvalidCartException(
            String.format("Conflict detected in top level item ID (%s) and configuration level item"
                + " ID (%s)", item.id, object.id));
      }
      return item.id;
    } else if (object != null) {
      return object.id;
    } else {
      throw new InvalidCartException("Itemization must have an associated item");
    }
  }

  /**
   * Adds every modifier amount to the variation price: a variation of 500 with modifiers of 50 and
   * 25 gives 575 in the variation's currency. Modifiers with no money amount add nothing.
   */
  private MonetaryAmount getUnitPrice(final Itemization itemization) {
    long modifierPriceAmount = 0;
    Itemization.Configuration configuration = itemization.configuration;
    if (configuration != null && itemization.configuration.selected_options != null &&
        itemization.configuration.selected_options.modifier_option != null) {
      for (ModifierOptionLineItem modifierOptionLineItem :
          itemization.configuration.selected_options.modifier_option) {

        if (modifierOptionLineItem.amounts != null && modifierOptionLineItem.amounts.modifier_option_money != null) {
          modifierPriceAmount += modifierOptionLineItem.amounts.modifier_option_money.amount;
        }
      }
    }

    Money item_price = itemization.amounts.item_variation_price_money;

    // Null is returned when the variation price or its currency is missing, so modifier amounts
    // alone never form a price.
    if (item_price != null && item_price.currency_code != null) {
      return new MonetaryAmount(
          item_price.amount + modifierPriceAmount,
          Currency.getInstance(item_price.currency_code.name()));
    }

    return null;
  }

  /**
   * Maps the three known wire backing types one to one, with ITEM_VARIATION becoming
   * ITEMS_SERVICE_ITEM_VARIATION.
   */
  private ItemizationDetails.BackingType convertBackingType(
      final Itemization.Configuration.BackingType wireBackingType) {
    final ItemizationDetails.BackingType backingType;
    switch (wireBackingType) {
      case CUSTOM_AMOUNT:
        backingType = ItemizationDetails.BackingType.CUSTOM_AMOUNT;
        break;
      case ITEM_VARIATION:
        backingType = ItemizationDetails.BackingType.ITEMS_SERVICE_ITEM_VARIATION;
        break;
      case CUSTOM_ITEM_VARIATION:
        backingType = ItemizationDetails.BackingType.CUSTOM_ITEM_VARIATION;
        break;
      default:
        throw new IllegalArgumentException(String.format("Unknown backing type %s", wireBackingType));
    }
    return backingType;
  }
}
