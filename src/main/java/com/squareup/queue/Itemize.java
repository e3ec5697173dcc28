/*
 * Queued task that sends a bill's or a payment's adjustments and itemizations to PaymentService.
 * The two lists come in one of two forms: live lists from the deprecated constructor, or JSON
 * strings from the package-private constructor used by OopsAdapter. getAdjustments and
 * getItemizations parse the strings lazily with the shared Gson and cache the result. execute
 * sends a bill request when billId is non-blank and otherwise a capture request by paymentId;
 * paymentService must be injected through inject before execute runs. OopsAdapter reads several
 * JSON shapes and routes each into the matching constructor.
 */
package com.squareup.queue;

import com.squareup.RegisterGsonProvider;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.server.payment.ItemizationsMessage;
import com.squareup.server.payment.PaymentService;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import shadow.com.google.gson.JsonDeserializationContext;
import shadow.com.google.gson.JsonDeserializer;
import shadow.com.google.gson.JsonElement;
import shadow.com.google.gson.JsonObject;
import shadow.com.google.gson.JsonPrimitive;
import shadow.com.google.gson.reflect.TypeToken;
import shadow.timber.log.Timber;

public class Itemize implements LoggedInTransactionTask {
  private static final long serialVersionUID = 0L;

  /**
   * At least one of billId and paymentId must be non-blank, or execute throws.
   */
  final String billId;
  final String paymentId;
  private final String description;
  /**
   * JSON text of the adjustment list, consulted only while adjustmentList is null; a blank value
   * means an empty list. itemizations plays the same role for itemizationList.
   */
  private final String adjustments;
  private final String itemizations;

  @Inject transient PaymentService paymentService;

  /* following non-final fields are transitory and should be accessed using getAdjustments()
     and getItemizations()
   */
  private List<AdjustmentMessage> adjustmentList;
  private List<ItemizationMessage> itemizationList;

  @Deprecated
  public Itemize(final String billId, final List<AdjustmentMessage> adjustments,
      final List<ItemizationMessage> itemizations, final String description) {
    // Fails fast on a blank billId or null lists. paymentId and both JSON strings stay null, so
    // the getters return the live lists as given.
    this(
        Preconditions.nonBlank(billId, "billId"),
        null,
        Preconditions.nonNull(adjustments, "adjustments"),
        Preconditions.nonNull(itemizations, "itemizations"),
        null, null, description);
  }

  /** This constructor exists for use from the OopsAdapter. */
  Itemize(final String billId, final String paymentId, final String adjustments,
      final String itemizations, final String description) {
    // The lists start null, so the first getter call parses the JSON strings.
    this(billId, paymentId, null, null, adjustments, itemizations, description);
  }

  private Itemize(final String billId, final String paymentId,
      final List<AdjustmentMessage> adjustmentList,
      final List<ItemizationMessage> itemizationList,
      final String adjustments, final String itemizations,
      final String description) {
    this.billId = billId;
    this.adjustmentList = adjustmentList;
    this.itemizationList = itemizationList;
    this.paymentId = paymentId;
    this.adjustments = adjustments;
    this.itemizations = itemizations;
    this.description = Strings.valueOrDefault(description, "");
  }

  @Override public void execute(SquareCallback<SimpleResponse> cb) {
    // toString calls both getters, so any JSON is already parsed here, before the request is
    // built.
    Timber.d("Sending payments/itemizations request: %s", toString());
    ItemizationsMessage im;

    // billId wins when both ids are set: billId "b1" with paymentId "p1" yields a forBill request,
    // and paymentId is ignored.
    if (!Strings.isBlank(billId)) {
      im = ItemizationsMessage.forBill(billId, getAdjustments(), getItemizations(), description);
    } else if (!Strings.isBlank(paymentId)) {
      im =
          ItemizationsMessage.forCapture(paymentId, getAdjustments(), getItemizations(), description,
              null);
    } else {
      // With no usable id the task cannot be sent; this AssertionError escapes execute rather than
      // reaching cb.
      throw new AssertionError(
          String.format("Corrupt Itemize instance has no billId or paymentId: %s", this));
    }

    // paymentService is transient and filled by @Inject, so it is null until inject has run; cb
    // receives the server's result.
    paymentService.itemizations(im, cb);
  }

  @Override public String toString() {
    return "Itemize:{" + "billId: " + billId + ", paymentId: " + paymentId +
        ", description: " + description +
        ", adjustmentList: " + getAdjustments() +
        ", itemizationLists: " + getItemizations() +
        "}";
  }

  /**
   * On the first call with a null list, a blank string gives an empty list and anything else is
   * parsed by Gson. The result is stored in adjustmentList, so later calls skip parsing.
   */
  List<AdjustmentMessage> getAdjustments() {
    if (adjustmentList == null) {
      if (Strings.isBlank(adjustments)) {
        adjustmentList = Collections.emptyList();
      } else {
        adjustmentList =
            RegisterGsonProvider.gson().fromJson(adjustments, adjustmentListType());
      }
    }
    return adjustmentList;
  }

  static Type adjustmentListType() {
    // Each call creates an anonymous TypeToken subclass that captures the full generic type, so
    // Gson builds AdjustmentMessage elements rather than generic maps.
    return new TypeToken<List<AdjustmentMessage>>() {
    }.getType();
  }

  static Type itemizationListType() {
    return new TypeToken<List<ItemizationMessage>>() {
    }.getType();
  }

  /**
   * Same lazy parse-and-cache as getAdjustments, applied to itemizations.
   */
  List<ItemizationMessage> getItemizations() {
    if (itemizationList == null) {
      if (Strings.isBlank(itemizations)) {
        itemizationList = Collections.emptyList();
      } else {
        itemizationList =
            RegisterGsonProvider.gson().fromJson(itemizations, itemizationListType());
      }
    }
    return itemizationList;
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  /** Adapter to parse Itemize objects in their older serialized forms as well as the current one. */
  public static class OopsAdapter implements JsonDeserializer<Itemize> {

    /**
     * Three shapes are recognized, checked in the order shown below.
     */
    @Override public Itemize deserialize(JsonElement json, Type typeOfT,
        JsonDeserializationContext context) {
      JsonObject obj = json.getAsJsonObject();

      // billId and paymentId may be absent and then become null. description is required: if it is
      // absent, getAsJsonPrimitive returns null and getAsString throws.
      JsonPrimitive billIdPrimitive = obj.getAsJsonPrimitive("billId");
      String billId = (billIdPrimitive == null) ? null : billIdPrimitive.getAsString();
      JsonPrimitive paymentIdPrimitive = obj.getAsJsonPrimitive("paymentId");
      String paymentId = (paymentIdPrimitive != null) ? paymentIdPrimitive.getAsString() : null;
      String description = obj.getAsJsonPrimitive("description").getAsString();

      JsonElement adjustments = obj.get("adjustments");
      JsonElement itemizations = obj.get("itemizations");
      JsonElement adjustmentList = obj.get("adjustmentList");
      JsonElement itemizationList = obj.get("itemizationList");

      // A present itemizationList key means the live lists were stored. Both go to the deprecated
      // constructor, which requires a non-blank billId and non-null lists, and paymentId is
      // dropped.
      if (itemizationList != null) {
        return new Itemize(billId,
            context.<List<AdjustmentMessage>>deserialize(adjustmentList, adjustmentListType()),
            context.<List<ItemizationMessage>>deserialize(itemizationList, itemizationListType()),
            description);
      } else if (adjustments.isJsonArray()) {
        return new Itemize(billId,
            context.<List<AdjustmentMessage>>deserialize(adjustments, adjustmentListType()),
            context.<List<ItemizationMessage>>deserialize(itemizations, itemizationListType()),
            description);
      } else {
        // Otherwise both fields are JSON strings. They are kept unparsed, along with paymentId, so
        // the getters can parse them later.
        return new Itemize(billId, paymentId, adjustments.getAsString(), itemizations.getAsString(),
            description);
      }
    }
  }
}
