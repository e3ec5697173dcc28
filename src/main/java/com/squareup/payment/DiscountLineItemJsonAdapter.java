/*
 * Builds a DiscountLineItem from a JSON object by handing each nested message field to the Gson
 * context and copying the results into a DiscountLineItem builder. Fields missing from the JSON
 * come back null and stay unset in the builder. Two fields are special: write_only_deleted
 * defaults to false when absent, and the application scope is taken from the string field
 * itemization_application_scope when present, otherwise from application_scope through the
 * context.
 */
package com.squareup.payment;

import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.DiscountLineItem;
import com.squareup.protos.client.bills.DiscountLineItem.Amounts;
import com.squareup.protos.client.bills.DiscountLineItem.BackingDetails;
import com.squareup.protos.client.bills.DiscountLineItem.Configuration;
import com.squareup.protos.client.bills.DiscountLineItem.DisplayDetails;

import java.lang.reflect.Type;

import shadow.com.google.gson.JsonDeserializationContext;
import shadow.com.google.gson.JsonDeserializer;
import shadow.com.google.gson.JsonElement;
import shadow.com.google.gson.JsonObject;
import shadow.com.google.gson.JsonPrimitive;

/**
 * Deserializes {@link DiscountLineItem} from JSON.
 *
 * Maps the "itemization_application_scope" field onto an {@link ApplicationScope} when present.
 */
public class DiscountLineItemJsonAdapter implements JsonDeserializer<DiscountLineItem> {
  @Override
  public DiscountLineItem deserialize(JsonElement json, Type typeofT, JsonDeserializationContext
      context) {
    // getAsJsonObject throws IllegalStateException when the element is not a JSON object, so
    // arrays or primitives are rejected here.
    JsonObject jsonObject = json.getAsJsonObject();

    // jsonObject.get returns null for a missing key, and the Gson context deserializes a null
    // element to null, so each absent field simply leaves the builder field null.
    IdPair discountLineItemIdPair = context.deserialize(jsonObject
        .get("discount_line_item_id_pair"), IdPair.class);

    ISO8601Date createdAt = context.deserialize(jsonObject.get("created_at"), ISO8601Date.class);

    Configuration configuration = context.deserialize(jsonObject.get("configuration"),
        Configuration.class);

    BackingDetails backingDetails = context.deserialize(jsonObject.get("write_only_backing_details"),
        BackingDetails.class);

    DisplayDetails displayDetails = context.deserialize(jsonObject.get("read_only_display_details"),
        DisplayDetails.class);

    Amounts amounts = context.deserialize(jsonObject.get("amounts"), Amounts.class);

    // Unlike the message fields, this always reaches the builder as a non-null value: false unless
    // the JSON supplies one.
    Boolean writeOnlyDeleted = false;
    // getAsJsonPrimitive returns null when the key is absent, which is what the null check below
    // relies on.
    JsonPrimitive writeOnlyDeletedPrimitive = jsonObject.getAsJsonPrimitive("write_only_deleted");
    if (writeOnlyDeletedPrimitive != null) {
      writeOnlyDeleted = writeOnlyDeletedPrimitive.getAsBoolean();
    }

    ApplicationScope applicationScope;
    JsonPrimitive applicationScopePrimitive
        = jsonObject.getAsJsonPrimitive("itemization_application_scope");
    // When both keys are present, itemization_application_scope wins and application_scope is
    // ignored.
    if (applicationScopePrimitive != null) {
      String applicationScopeString = applicationScopePrimitive.getAsString();
      // Maps the strings by hand: "INDIVIDUAL_ITEMIZATIONS" becomes ITEMIZATION_LEVEL,
      // "ALL_ITEMIZATIONS" becomes CART_LEVEL, and any other string, such as "SOMETHING_ELSE",
      // becomes UNKNOWN instead of failing.
      switch (applicationScopeString) {
        case "INDIVIDUAL_ITEMIZATIONS":
          applicationScope = ApplicationScope.ITEMIZATION_LEVEL;
          break;
        case "ALL_ITEMIZATIONS":
          applicationScope = ApplicationScope.CART_LEVEL;
          break;
        default:
          applicationScope = ApplicationScope.UNKNOWN;
      }
    } else {
      // Without the itemization key, ordinary enum deserialization of application_scope is used;
      // if that key is missing too, the scope stays null.
      applicationScope = context.deserialize(jsonObject.get("application_scope"),
          ApplicationScope.class);
    }

    return new DiscountLineItem.Builder()
        .discount_line_item_id_pair(discountLineItemIdPair)
        .created_at(createdAt)
        .configuration(configuration)
        .write_only_backing_details(backingDetails)
        .read_only_display_details(displayDetails)
        .amounts(amounts)
        .write_only_deleted(writeOnlyDeleted)
        .application_scope(applicationScope)
        .build();
  }
}
