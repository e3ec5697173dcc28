/*
 * Holds one payment record as an immutable protobuf message and converts it to and from the wire
 * format through the Wire runtime. Callers set values on the nested Builder. build() turns them
 * into a Payment whose list fields are immutable copies, and newBuilder() turns a Payment back
 * into an editable Builder. ProtoAdapter_Payment, reached through ADAPTER, sizes and writes each
 * field under its numeric tag. It also reads tags back into a fresh Builder in any order and keeps
 * unrecognized tags as unknown fields. Three fields are marked redacted: toString masks them and
 * redact() drops them, along with all unknown fields.
 */
package com.squareup.protos.connect.v2;

import com.squareup.protos.connect.v2.common.Money;
import com.squareup.protos.connect.v2.resources.Address;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Represents a payment.
 */
public final class Payment extends Message<Payment, Payment.Builder> {
  /**
   * One adapter instance shared by every Payment. The constructor hands it to Message, and all
   * encoding, decoding, sizing and redaction of this type goes through it, just as nested types
   * are reached through their own ADAPTER fields.
   */
  public static final ProtoAdapter<Payment> ADAPTER = new ProtoAdapter_Payment();

  /**
   * Fixed serial version, so Java-serialized Payment objects stay compatible only as long as this
   * value stays at 0.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Protobuf default for id. The constructor copies builder values as they are, so an id that was
   * never set stays null rather than taking this value. Every DEFAULT_ constant below works the
   * same way for its field.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_CREATED_AT = "";

  public static final String DEFAULT_UPDATED_AT = "";

  public static final String DEFAULT_STATUS = "";

  public static final String DEFAULT_DEADLINE = "";

  public static final String DEFAULT_SOURCE_TYPE = "";

  public static final String DEFAULT_LOCATION_ID = "";

  public static final String DEFAULT_ORDER_ID = "";

  public static final String DEFAULT_REFERENCE_ID = "";

  public static final String DEFAULT_CUSTOMER_ID = "";

  public static final String DEFAULT_EMPLOYEE_ID = "";

  public static final String DEFAULT_TERMINAL_CHECKOUT_ID = "";

  public static final String DEFAULT_ACCOUNT_ID = "";

  public static final String DEFAULT_BUYER_EMAIL_ADDRESS = "";

  public static final String DEFAULT_NOTE = "";

  public static final String DEFAULT_STATEMENT_DESCRIPTION_IDENTIFIER = "";

  public static final String DEFAULT_VERSION_TOKEN = "";

  /**
   * Default for the 64-bit version field, boxed as Long to match the nullable field type. An unset
   * version is still null on the message, not 0.
   */
  public static final Long DEFAULT_VERSION = 0L;

  public static final String DEFAULT_RECEIPT_NUMBER = "";

  public static final String DEFAULT_RECEIPT_URL = "";

  /**
   * The payment's unique ID.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * The timestamp when the payment was created.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String created_at;

  /**
   * The timestamp when the payment was last updated.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String updated_at;

  /**
   * The base payment amount.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money amount_money;

  /**
   * The tip portion of the payment.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money tip_money;

  /**
   * The tax portion of the payment.
   */
  @WireField(
      tag = 26,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money tax_money;

  /**
   * Total amount collected in the payment.
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money total_money;

  /**
   * The amount of application fees collected from the payment.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money app_fee_money;

  /**
   * The amount approved for this payment.
   */
  @WireField(
      tag = 35,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money approved_money;

  /**
   * The specification of fees charged for this payment.
   */
  @WireField(
      tag = 33,
      adapter = "com.squareup.protos.connect.v2.PaymentFeesSpec#ADAPTER"
  )
  public final PaymentFeesSpec payment_fees_spec;

  /**
   * Repeated ProcessingFee entries under tag 25, and each tag-25 occurrence read from the wire
   * adds one element. equals, hashCode and toString call list methods on this field with no null
   * check, so it must never be null; an empty list means no entries.
   */
  @WireField(
      tag = 25,
      adapter = "com.squareup.protos.connect.v2.ProcessingFee#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ProcessingFee> processing_fee;

  /**
   * Repeated AppProcessingFee entries under tag 36. Like every field here it is written in
   * declaration order, so it goes out right after processing_fee even though its tag is higher
   * than several fields written later.
   */
  @WireField(
      tag = 36,
      adapter = "com.squareup.protos.connect.v2.AppProcessingFee#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AppProcessingFee> app_processing_fee;

  /**
   * The total amount refunded.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money refunded_money;

  /**
   * The payment's status.
   */
  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String status;

  /**
   * The payment's deadline.
   */
  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deadline;

  /**
   * The funding source type for the payment.
   */
  @WireField(
      tag = 11,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String source_type;

  /**
   * An object that stores details about the credit or debit card that is being used
   * for the payment.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.protos.connect.v2.CardPaymentDetails#ADAPTER"
  )
  public final CardPaymentDetails card_details;

  /**
   * An object that stores details about the balance source that is being used
   * for the payment.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.protos.connect.v2.BalancePaymentDetails#ADAPTER"
  )
  public final BalancePaymentDetails balance_details;

  /**
   * An object that stores payment details if the payment was a cash payment.
   */
  @WireField(
      tag = 39,
      adapter = "com.squareup.protos.connect.v2.CashPaymentDetails#ADAPTER"
  )
  public final CashPaymentDetails cash_details;

  /**
   * An object that stores details about an external payment.
   */
  @WireField(
      tag = 40,
      adapter = "com.squareup.protos.connect.v2.ExternalPaymentDetails#ADAPTER"
  )
  public final ExternalPaymentDetails external_details;

  /**
   * The ID of the location associated with the payment.
   */
  @WireField(
      tag = 15,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String location_id;

  /**
   * The ID of the order associated with the payment.
   */
  @WireField(
      tag = 16,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String order_id;

  /**
   * An optional ID that associates the payment with an entity in another system.
   */
  @WireField(
      tag = 17,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reference_id;

  /**
   * Single string under tag 31. If tag 31 appears more than once while decoding, each occurrence
   * calls the setter again, so the last value read is the one kept.
   */
  @WireField(
      tag = 31,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String customer_id;

  /**
   * Single string under tag 37. It has no redacted flag, so toString prints it in full and
   * redact() leaves it unchanged.
   */
  @WireField(
      tag = 37,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String employee_id;

  /**
   * The IDs of the refunds for the payment.
   */
  @WireField(
      tag = 18,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> refund_ids;

  /**
   * The IDs of the disputes for the payment.
   */
  @WireField(
      tag = 19,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> dispute_ids;

  /**
   * An object containing fields and values relating to the risk evaluation for the payment.
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.protos.connect.v2.RiskEvaluation#ADAPTER"
  )
  public final RiskEvaluation risk_evaluation;

  /**
   * The ID of the terminal checkout request that created this payment.
   */
  @WireField(
      tag = 23,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String terminal_checkout_id;

  /**
   * Single string under tag 24, sized, written and read like the other plain string fields, with
   * null meaning absent.
   */
  @WireField(
      tag = 24,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String account_id;

  /**
   * Marked redacted, so toString prints a fixed mask instead of the value and redact() sets it to
   * null. encode still writes it under tag 27 like any other string, so the flag only affects
   * those two paths.
   */
  @WireField(
      tag = 27,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String buyer_email_address;

  /**
   * The billing address for the payment.
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.protos.connect.v2.resources.Address#ADAPTER",
      redacted = true
  )
  public final Address billing_address;

  /**
   * The shipping address for the payment.
   */
  @WireField(
      tag = 29,
      adapter = "com.squareup.protos.connect.v2.resources.Address#ADAPTER",
      redacted = true
  )
  public final Address shipping_address;

  /**
   * An optional note to associate with the payment.
   */
  @WireField(
      tag = 30,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String note;

  /**
   * The statement description identifier of the payment.
   */
  @WireField(
      tag = 34,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String statement_description_identifier;

  /**
   * Repeated strings under tag 38. Because this is a List, order is kept and duplicates are
   * allowed. equals therefore treats ["x","y"] and ["y","x"] as different.
   */
  @WireField(
      tag = 38,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> capabilities;

  /**
   * String under tag 1000. Its field key is (1000 << 3) | 2 = 8002. That is above 127, so the key
   * takes two varint bytes, while tags 1 to 15 fit the key in one byte.
   */
  @WireField(
      tag = 1000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version_token;

  /**
   * 64-bit integer under tag 1010, encoded as a varint with key (1010 << 3) | 0 = 8080, which is
   * two bytes. As a protobuf int64, a negative value always takes ten varint bytes.
   */
  @WireField(
      tag = 1010,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  /**
   * The receipt number of the payment.
   */
  @WireField(
      tag = 41,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String receipt_number;

  /**
   * The URL of the receipt page for the payment.
   */
  @WireField(
      tag = 42,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String receipt_url;

  /**
   * Takes every single-valued field from the builder by reference. The five list fields go through
   * Internal.immutableCopyOf, so the message holds its own immutable lists rather than the
   * builder's mutable ones. The builder's unknown fields and ADAPTER go to Message. The usual
   * callers are Builder.build() and, through it, decode and redact.
   */
  public Payment(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.created_at = builder.created_at;
    this.updated_at = builder.updated_at;
    this.amount_money = builder.amount_money;
    this.tip_money = builder.tip_money;
    this.tax_money = builder.tax_money;
    this.total_money = builder.total_money;
    this.app_fee_money = builder.app_fee_money;
    this.approved_money = builder.approved_money;
    this.payment_fees_spec = builder.payment_fees_spec;
    this.processing_fee = Internal.immutableCopyOf("processing_fee", builder.processing_fee);
    this.app_processing_fee = Internal.immutableCopyOf("app_processing_fee", builder.app_processing_fee);
    this.refunded_money = builder.refunded_money;
    this.status = builder.status;
    this.deadline = builder.deadline;
    this.source_type = builder.source_type;
    this.card_details = builder.card_details;
    this.balance_details = builder.balance_details;
    this.cash_details = builder.cash_details;
    this.external_details = builder.external_details;
    this.location_id = builder.location_id;
    this.order_id = builder.order_id;
    this.reference_id = builder.reference_id;
    this.customer_id = builder.customer_id;
    this.employee_id = builder.employee_id;
    this.refund_ids = Internal.immutableCopyOf("refund_ids", builder.refund_ids);
    this.dispute_ids = Internal.immutableCopyOf("dispute_ids", builder.dispute_ids);
    this.risk_evaluation = builder.risk_evaluation;
    this.terminal_checkout_id = builder.terminal_checkout_id;
    this.account_id = builder.account_id;
    this.buyer_email_address = builder.buyer_email_address;
    this.billing_address = builder.billing_address;
    this.shipping_address = builder.shipping_address;
    this.note = builder.note;
    this.statement_description_identifier = builder.statement_description_identifier;
    this.capabilities = Internal.immutableCopyOf("capabilities", builder.capabilities);
    this.version_token = builder.version_token;
    this.version = builder.version;
    this.receipt_number = builder.receipt_number;
    this.receipt_url = builder.receipt_url;
  }

  /**
   * Reverses the constructor. Single-valued fields are handed over as they are, lists go through
   * Internal.copyOf so the builder gets lists it can change, and unknown fields are carried over.
   * The carry-over means a decode, newBuilder, edit, build and encode cycle still writes the tags
   * this class does not list.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.created_at = created_at;
    builder.updated_at = updated_at;
    builder.amount_money = amount_money;
    builder.tip_money = tip_money;
    builder.tax_money = tax_money;
    builder.total_money = total_money;
    builder.app_fee_money = app_fee_money;
    builder.approved_money = approved_money;
    builder.payment_fees_spec = payment_fees_spec;
    // A changeable copy matters because redact() redacts list elements in place on the builder,
    // and decode-style code appends directly to builder lists. Handing over the message's own
    // immutable list would not allow that.
    builder.processing_fee = Internal.copyOf(processing_fee);
    builder.app_processing_fee = Internal.copyOf(app_processing_fee);
    builder.refunded_money = refunded_money;
    builder.status = status;
    builder.deadline = deadline;
    builder.source_type = source_type;
    builder.card_details = card_details;
    builder.balance_details = balance_details;
    builder.cash_details = cash_details;
    builder.external_details = external_details;
    builder.location_id = location_id;
    builder.order_id = order_id;
    builder.reference_id = reference_id;
    builder.customer_id = customer_id;
    builder.employee_id = employee_id;
    builder.refund_ids = Internal.copyOf(refund_ids);
    builder.dispute_ids = Internal.copyOf(dispute_ids);
    builder.risk_evaluation = risk_evaluation;
    builder.terminal_checkout_id = terminal_checkout_id;
    builder.account_id = account_id;
    builder.buyer_email_address = buyer_email_address;
    builder.billing_address = billing_address;
    builder.shipping_address = shipping_address;
    builder.note = note;
    builder.statement_description_identifier = statement_description_identifier;
    builder.capabilities = Internal.copyOf(capabilities);
    builder.version_token = version_token;
    builder.version = version;
    builder.receipt_number = receipt_number;
    builder.receipt_url = receipt_url;
    // Without this step, unknown fields read during decode would be lost as soon as a message is
    // edited through a builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Shortcuts on identity, rejects anything that is not a Payment, then compares unknown fields
   * and every field. Internal.equals handles null on either side for the single-valued fields.
   * Lists are compared with List.equals, which is element by element and order-sensitive. Redacted
   * fields take part too, so a redact() copy differs from its source whenever any of those fields
   * or unknown fields were set.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Payment)) return false;
    Payment o = (Payment) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(updated_at, o.updated_at)
        && Internal.equals(amount_money, o.amount_money)
        && Internal.equals(tip_money, o.tip_money)
        && Internal.equals(tax_money, o.tax_money)
        && Internal.equals(total_money, o.total_money)
        && Internal.equals(app_fee_money, o.app_fee_money)
        && Internal.equals(approved_money, o.approved_money)
        && Internal.equals(payment_fees_spec, o.payment_fees_spec)
        && processing_fee.equals(o.processing_fee)
        && app_processing_fee.equals(o.app_processing_fee)
        && Internal.equals(refunded_money, o.refunded_money)
        && Internal.equals(status, o.status)
        && Internal.equals(deadline, o.deadline)
        && Internal.equals(source_type, o.source_type)
        && Internal.equals(card_details, o.card_details)
        && Internal.equals(balance_details, o.balance_details)
        && Internal.equals(cash_details, o.cash_details)
        && Internal.equals(external_details, o.external_details)
        && Internal.equals(location_id, o.location_id)
        && Internal.equals(order_id, o.order_id)
        && Internal.equals(reference_id, o.reference_id)
        && Internal.equals(customer_id, o.customer_id)
        && Internal.equals(employee_id, o.employee_id)
        && refund_ids.equals(o.refund_ids)
        && dispute_ids.equals(o.dispute_ids)
        && Internal.equals(risk_evaluation, o.risk_evaluation)
        && Internal.equals(terminal_checkout_id, o.terminal_checkout_id)
        && Internal.equals(account_id, o.account_id)
        && Internal.equals(buyer_email_address, o.buyer_email_address)
        && Internal.equals(billing_address, o.billing_address)
        && Internal.equals(shipping_address, o.shipping_address)
        && Internal.equals(note, o.note)
        && Internal.equals(statement_description_identifier, o.statement_description_identifier)
        && capabilities.equals(o.capabilities)
        && Internal.equals(version_token, o.version_token)
        && Internal.equals(version, o.version)
        && Internal.equals(receipt_number, o.receipt_number)
        && Internal.equals(receipt_url, o.receipt_url);
  }

  /**
   * Computes the hash once and caches it in Message's hashCode field, with 0 meaning not yet
   * computed. A payment whose hash comes out as exactly 0 is simply recomputed on every call,
   * which gives the same value because all fields are final. The fields are folded in the same set
   * as equals uses, so equal payments hash alike.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with null counting as 0. For
      // example, if the unknown-field hash were 0 and id were "a" (hash 97): 0 * 37 + 97 = 97. A
      // null created_at then gives 97 * 37 + 0 = 3589, and so on down the list, with int overflow
      // simply wrapping.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (updated_at != null ? updated_at.hashCode() : 0);
      result = result * 37 + (amount_money != null ? amount_money.hashCode() : 0);
      result = result * 37 + (tip_money != null ? tip_money.hashCode() : 0);
      result = result * 37 + (tax_money != null ? tax_money.hashCode() : 0);
      result = result * 37 + (total_money != null ? total_money.hashCode() : 0);
      result = result * 37 + (app_fee_money != null ? app_fee_money.hashCode() : 0);
      result = result * 37 + (approved_money != null ? approved_money.hashCode() : 0);
      result = result * 37 + (payment_fees_spec != null ? payment_fees_spec.hashCode() : 0);
      // Lists are hashed directly with no null check, relying on the constructor having stored
      // non-null lists. List.hashCode depends on element order, matching the order-sensitive
      // equals.
      result = result * 37 + processing_fee.hashCode();
      result = result * 37 + app_processing_fee.hashCode();
      result = result * 37 + (refunded_money != null ? refunded_money.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (deadline != null ? deadline.hashCode() : 0);
      result = result * 37 + (source_type != null ? source_type.hashCode() : 0);
      result = result * 37 + (card_details != null ? card_details.hashCode() : 0);
      result = result * 37 + (balance_details != null ? balance_details.hashCode() : 0);
      result = result * 37 + (cash_details != null ? cash_details.hashCode() : 0);
      result = result * 37 + (external_details != null ? external_details.hashCode() : 0);
      result = result * 37 + (location_id != null ? location_id.hashCode() : 0);
      result = result * 37 + (order_id != null ? order_id.hashCode() : 0);
      result = result * 37 + (reference_id != null ? reference_id.hashCode() : 0);
      result = result * 37 + (customer_id != null ? customer_id.hashCode() : 0);
      result = result * 37 + (employee_id != null ? employee_id.hashCode() : 0);
      result = result * 37 + refund_ids.hashCode();
      result = result * 37 + dispute_ids.hashCode();
      result = result * 37 + (risk_evaluation != null ? risk_evaluation.hashCode() : 0);
      result = result * 37 + (terminal_checkout_id != null ? terminal_checkout_id.hashCode() : 0);
      result = result * 37 + (account_id != null ? account_id.hashCode() : 0);
      result = result * 37 + (buyer_email_address != null ? buyer_email_address.hashCode() : 0);
      result = result * 37 + (billing_address != null ? billing_address.hashCode() : 0);
      result = result * 37 + (shipping_address != null ? shipping_address.hashCode() : 0);
      result = result * 37 + (note != null ? note.hashCode() : 0);
      result = result * 37 + (statement_description_identifier != null ? statement_description_identifier.hashCode() : 0);
      result = result * 37 + capabilities.hashCode();
      result = result * 37 + (version_token != null ? version_token.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (receipt_number != null ? receipt_number.hashCode() : 0);
      result = result * 37 + (receipt_url != null ? receipt_url.hashCode() : 0);
      // If two threads race here, both compute the same value from the same final fields and store
      // the same result, so the cache needs no lock.
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Builds the text by adding ", name=value" for each field that is set, skipping null fields and
   * empty lists. The leading ", " of the first entry is then replaced. For example, with only id
   * set to "p1" the buffer holds ", id=p1", which becomes "Payment{id=p1}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (updated_at != null) builder.append(", updated_at=").append(updated_at);
    if (amount_money != null) builder.append(", amount_money=").append(amount_money);
    if (tip_money != null) builder.append(", tip_money=").append(tip_money);
    if (tax_money != null) builder.append(", tax_money=").append(tax_money);
    if (total_money != null) builder.append(", total_money=").append(total_money);
    if (app_fee_money != null) builder.append(", app_fee_money=").append(app_fee_money);
    if (approved_money != null) builder.append(", approved_money=").append(approved_money);
    if (payment_fees_spec != null) builder.append(", payment_fees_spec=").append(payment_fees_spec);
    if (!processing_fee.isEmpty()) builder.append(", processing_fee=").append(processing_fee);
    if (!app_processing_fee.isEmpty()) builder.append(", app_processing_fee=").append(app_processing_fee);
    if (refunded_money != null) builder.append(", refunded_money=").append(refunded_money);
    if (status != null) builder.append(", status=").append(status);
    if (deadline != null) builder.append(", deadline=").append(deadline);
    if (source_type != null) builder.append(", source_type=").append(source_type);
    if (card_details != null) builder.append(", card_details=").append(card_details);
    if (balance_details != null) builder.append(", balance_details=").append(balance_details);
    if (cash_details != null) builder.append(", cash_details=").append(cash_details);
    if (external_details != null) builder.append(", external_details=").append(external_details);
    if (location_id != null) builder.append(", location_id=").append(location_id);
    if (order_id != null) builder.append(", order_id=").append(order_id);
    if (reference_id != null) builder.append(", reference_id=").append(reference_id);
    if (customer_id != null) builder.append(", customer_id=").append(customer_id);
    if (employee_id != null) builder.append(", employee_id=").append(employee_id);
    if (!refund_ids.isEmpty()) builder.append(", refund_ids=").append(refund_ids);
    if (!dispute_ids.isEmpty()) builder.append(", dispute_ids=").append(dispute_ids);
    if (risk_evaluation != null) builder.append(", risk_evaluation=").append(risk_evaluation);
    if (terminal_checkout_id != null) builder.append(", terminal_checkout_id=").append(terminal_checkout_id);
    if (account_id != null) builder.append(", account_id=").append(account_id);
    // Redacted fields report only that they are present, using a fixed mask in place of the value.
    // This keeps email and address contents out of logs that print the message, while their
    // presence stays visible.
    if (buyer_email_address != null) builder.append(", buyer_email_address=██");
    if (billing_address != null) builder.append(", billing_address=██");
    if (shipping_address != null) builder.append(", shipping_address=██");
    if (note != null) builder.append(", note=").append(note);
    if (statement_description_identifier != null) builder.append(", statement_description_identifier=").append(statement_description_identifier);
    if (!capabilities.isEmpty()) builder.append(", capabilities=").append(capabilities);
    if (version_token != null) builder.append(", version_token=").append(version_token);
    if (version != null) builder.append(", version=").append(version);
    if (receipt_number != null) builder.append(", receipt_number=").append(receipt_number);
    if (receipt_url != null) builder.append(", receipt_url=").append(receipt_url);
    // StringBuilder.replace clamps the end index to the current length. So when no field is set,
    // replacing 0..2 of the empty buffer still works and the result is "Payment{}".
    return builder.replace(0, 2, "Payment{").append('}').toString();
  }

  /**
   * Mutable collector for Payment values. Its fields are public, so code may assign them directly
   * and skip the null-element checks the list setters make. Every setter returns this so calls can
   * be chained, and nothing is validated until build() copies the lists.
   */
  public static final class Builder extends Message.Builder<Payment, Builder> {
    public String id;

    public String created_at;

    public String updated_at;

    public Money amount_money;

    public Money tip_money;

    public Money tax_money;

    public Money total_money;

    public Money app_fee_money;

    public Money approved_money;

    public PaymentFeesSpec payment_fees_spec;

    public List<ProcessingFee> processing_fee;

    public List<AppProcessingFee> app_processing_fee;

    public Money refunded_money;

    public String status;

    public String deadline;

    public String source_type;

    public CardPaymentDetails card_details;

    public BalancePaymentDetails balance_details;

    public CashPaymentDetails cash_details;

    public ExternalPaymentDetails external_details;

    public String location_id;

    public String order_id;

    public String reference_id;

    public String customer_id;

    public String employee_id;

    public List<String> refund_ids;

    public List<String> dispute_ids;

    public RiskEvaluation risk_evaluation;

    public String terminal_checkout_id;

    public String account_id;

    public String buyer_email_address;

    public Address billing_address;

    public Address shipping_address;

    public String note;

    public String statement_description_identifier;

    public List<String> capabilities;

    public String version_token;

    public Long version;

    public String receipt_number;

    public String receipt_url;

    /**
     * Starts each list as an empty mutable list. This lets decode call add on them directly, and
     * lets build() find non-null lists even when no list setter was ever called.
     */
    public Builder() {
      processing_fee = Internal.newMutableList();
      app_processing_fee = Internal.newMutableList();
      refund_ids = Internal.newMutableList();
      dispute_ids = Internal.newMutableList();
      capabilities = Internal.newMutableList();
    }

    /**
     * The payment's unique ID.
     */
    public Builder id(String id) {
      // Like the other single-valued setters, it stores the value with no check. Passing null
      // clears the field, and a null field is left out of encoding, encodedSize and toString.
      this.id = id;
      return this;
    }

    /**
     * The timestamp when the payment was created.
     */
    public Builder created_at(String created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * The timestamp when the payment was last updated.
     */
    public Builder updated_at(String updated_at) {
      this.updated_at = updated_at;
      return this;
    }

    /**
     * The base payment amount.
     */
    public Builder amount_money(Money amount_money) {
      // Keeps the Money reference as given. Any nested checks belong to Money's own code, and the
      // value is only copied by reference into the built message.
      this.amount_money = amount_money;
      return this;
    }

    /**
     * The tip portion of the payment.
     */
    public Builder tip_money(Money tip_money) {
      this.tip_money = tip_money;
      return this;
    }

    /**
     * The tax portion of the payment.
     */
    public Builder tax_money(Money tax_money) {
      this.tax_money = tax_money;
      return this;
    }

    /**
     * Total amount collected in the payment.
     */
    public Builder total_money(Money total_money) {
      this.total_money = total_money;
      return this;
    }

    /**
     * The amount of application fees collected from the payment.
     */
    public Builder app_fee_money(Money app_fee_money) {
      this.app_fee_money = app_fee_money;
      return this;
    }

    /**
     * The amount approved for this payment.
     */
    public Builder approved_money(Money approved_money) {
      this.approved_money = approved_money;
      return this;
    }

    /**
     * The specification of fees charged for this payment.
     */
    public Builder payment_fees_spec(PaymentFeesSpec payment_fees_spec) {
      this.payment_fees_spec = payment_fees_spec;
      return this;
    }

    public Builder processing_fee(List<ProcessingFee> processing_fee) {
      // Rejects a list holding null elements before storing it. The caller's list object itself is
      // kept, so changes the caller makes to it before build() still show up in the message.
      // build() then takes its own immutable copy.
      Internal.checkElementsNotNull(processing_fee);
      this.processing_fee = processing_fee;
      return this;
    }

    public Builder app_processing_fee(List<AppProcessingFee> app_processing_fee) {
      // Same element check and by-reference storage as processing_fee. The list replaces, rather
      // than extends, any entries collected so far.
      Internal.checkElementsNotNull(app_processing_fee);
      this.app_processing_fee = app_processing_fee;
      return this;
    }

    /**
     * The total amount refunded.
     */
    public Builder refunded_money(Money refunded_money) {
      this.refunded_money = refunded_money;
      return this;
    }

    /**
     * The payment's status.
     */
    public Builder status(String status) {
      this.status = status;
      return this;
    }

    /**
     * The payment's deadline.
     */
    public Builder deadline(String deadline) {
      this.deadline = deadline;
      return this;
    }

    /**
     * The funding source type for the payment.
     */
    public Builder source_type(String source_type) {
      this.source_type = source_type;
      return this;
    }

    /**
     * An object that stores details about the credit or debit card that is being used
     * for the payment.
     */
    public Builder card_details(CardPaymentDetails card_details) {
      this.card_details = card_details;
      return this;
    }

    /**
     * An object that stores details about the balance source that is being used
     * for the payment.
     */
    public Builder balance_details(BalancePaymentDetails balance_details) {
      this.balance_details = balance_details;
      return this;
    }

    /**
     * An object that stores payment details if the payment was a cash payment.
     */
    public Builder cash_details(CashPaymentDetails cash_details) {
      this.cash_details = cash_details;
      return this;
    }

    /**
     * An object that stores details about an external payment.
     */
    public Builder external_details(ExternalPaymentDetails external_details) {
      this.external_details = external_details;
      return this;
    }

    /**
     * The ID of the location associated with the payment.
     */
    public Builder location_id(String location_id) {
      this.location_id = location_id;
      return this;
    }

    /**
     * The ID of the order associated with the payment.
     */
    public Builder order_id(String order_id) {
      this.order_id = order_id;
      return this;
    }

    /**
     * An optional ID that associates the payment with an entity in another system.
     */
    public Builder reference_id(String reference_id) {
      this.reference_id = reference_id;
      return this;
    }

    public Builder customer_id(String customer_id) {
      this.customer_id = customer_id;
      return this;
    }

    public Builder employee_id(String employee_id) {
      this.employee_id = employee_id;
      return this;
    }

    /**
     * The IDs of the refunds for the payment.
     */
    public Builder refund_ids(List<String> refund_ids) {
      // Replaces the whole refund_ids list after checking for null elements. By contrast, decode
      // appends one string per tag-18 occurrence to the builder's existing list.
      Internal.checkElementsNotNull(refund_ids);
      this.refund_ids = refund_ids;
      return this;
    }

    /**
     * The IDs of the disputes for the payment.
     */
    public Builder dispute_ids(List<String> dispute_ids) {
      // Replaces the whole dispute_ids list after the same null-element check. decode appends to
      // this list once per tag-19 occurrence instead of calling this setter.
      Internal.checkElementsNotNull(dispute_ids);
      this.dispute_ids = dispute_ids;
      return this;
    }

    /**
     * An object containing fields and values relating to the risk evaluation for the payment.
     */
    public Builder risk_evaluation(RiskEvaluation risk_evaluation) {
      this.risk_evaluation = risk_evaluation;
      return this;
    }

    /**
     * The ID of the terminal checkout request that created this payment.
     */
    public Builder terminal_checkout_id(String terminal_checkout_id) {
      this.terminal_checkout_id = terminal_checkout_id;
      return this;
    }

    public Builder account_id(String account_id) {
      this.account_id = account_id;
      return this;
    }

    /**
     * Stores the value like any other string setter. The redacted flag only takes effect later, in
     * toString and in the adapter's redact().
     */
    public Builder buyer_email_address(String buyer_email_address) {
      this.buyer_email_address = buyer_email_address;
      return this;
    }

    /**
     * The billing address for the payment.
     */
    public Builder billing_address(Address billing_address) {
      this.billing_address = billing_address;
      return this;
    }

    /**
     * The shipping address for the payment.
     */
    public Builder shipping_address(Address shipping_address) {
      this.shipping_address = shipping_address;
      return this;
    }

    /**
     * An optional note to associate with the payment.
     */
    public Builder note(String note) {
      this.note = note;
      return this;
    }

    /**
     * The statement description identifier of the payment.
     */
    public Builder statement_description_identifier(String statement_description_identifier) {
      this.statement_description_identifier = statement_description_identifier;
      return this;
    }

    public Builder capabilities(List<String> capabilities) {
      // Same check-then-store pattern as the other list setters. Elements are never deduplicated,
      // so repeated entries are kept in order.
      Internal.checkElementsNotNull(capabilities);
      this.capabilities = capabilities;
      return this;
    }

    public Builder version_token(String version_token) {
      this.version_token = version_token;
      return this;
    }

    public Builder version(Long version) {
      // Takes a boxed Long, so null is accepted and means the version is absent, as opposed to 0,
      // which is a present value and is written under tag 1010.
      this.version = version;
      return this;
    }

    /**
     * The receipt number of the payment.
     */
    public Builder receipt_number(String receipt_number) {
      this.receipt_number = receipt_number;
      return this;
    }

    /**
     * The URL of the receipt page for the payment.
     */
    public Builder receipt_url(String receipt_url) {
      this.receipt_url = receipt_url;
      return this;
    }

    @Override
    public Payment build() {
      // Combines the collected field values with the unknown fields gathered via addUnknownFields.
      // The constructor makes the list copies, so the builder can be changed or built again
      // without touching messages already built.
      return new Payment(this, super.buildUnknownFields());
    }
  }

  /**
   * Wire adapter for Payment. encodedSize, encode and decode must agree on the exact same
   * field-to-tag mapping, and redact builds a reduced copy. Adding a field means updating all
   * four, plus the constructor, newBuilder, equals, hashCode and toString.
   */
  private static final class ProtoAdapter_Payment extends ProtoAdapter<Payment> {
    public ProtoAdapter_Payment() {
      // LENGTH_DELIMITED is the wire type used when a Payment is nested inside another message, so
      // it is written as a length prefix followed by its encoded bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Payment.class);
    }

    /**
     * Must return exactly the number of bytes encode writes, because the Wire writer relies on it
     * to emit length prefixes for nested messages. Each term is 0 for a null field or an empty
     * list. For example, id "abc" costs 1 key byte ((1 << 3) | 2 = 10), 1 length byte and 3 data
     * bytes, which is 5.
     */
    @Override
    public int encodedSize(Payment value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.created_at)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.updated_at)
          + Money.ADAPTER.encodedSizeWithTag(4, value.amount_money)
          + Money.ADAPTER.encodedSizeWithTag(5, value.tip_money)
          + Money.ADAPTER.encodedSizeWithTag(26, value.tax_money)
          + Money.ADAPTER.encodedSizeWithTag(32, value.total_money)
          + Money.ADAPTER.encodedSizeWithTag(6, value.app_fee_money)
          + Money.ADAPTER.encodedSizeWithTag(35, value.approved_money)
          + PaymentFeesSpec.ADAPTER.encodedSizeWithTag(33, value.payment_fees_spec)
          + ProcessingFee.ADAPTER.asRepeated().encodedSizeWithTag(25, value.processing_fee)
          + AppProcessingFee.ADAPTER.asRepeated().encodedSizeWithTag(36, value.app_processing_fee)
          + Money.ADAPTER.encodedSizeWithTag(7, value.refunded_money)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.status)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.deadline)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.source_type)
          + CardPaymentDetails.ADAPTER.encodedSizeWithTag(12, value.card_details)
          + BalancePaymentDetails.ADAPTER.encodedSizeWithTag(14, value.balance_details)
          + CashPaymentDetails.ADAPTER.encodedSizeWithTag(39, value.cash_details)
          + ExternalPaymentDetails.ADAPTER.encodedSizeWithTag(40, value.external_details)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.location_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.order_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.reference_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(31, value.customer_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(37, value.employee_id)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(18, value.refund_ids)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(19, value.dispute_ids)
          + RiskEvaluation.ADAPTER.encodedSizeWithTag(21, value.risk_evaluation)
          + ProtoAdapter.STRING.encodedSizeWithTag(23, value.terminal_checkout_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(24, value.account_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(27, value.buyer_email_address)
          + Address.ADAPTER.encodedSizeWithTag(28, value.billing_address)
          + Address.ADAPTER.encodedSizeWithTag(29, value.shipping_address)
          + ProtoAdapter.STRING.encodedSizeWithTag(30, value.note)
          + ProtoAdapter.STRING.encodedSizeWithTag(34, value.statement_description_identifier)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(38, value.capabilities)
          + ProtoAdapter.STRING.encodedSizeWithTag(1000, value.version_token)
          + ProtoAdapter.INT64.encodedSizeWithTag(1010, value.version)
          + ProtoAdapter.STRING.encodedSizeWithTag(41, value.receipt_number)
          + ProtoAdapter.STRING.encodedSizeWithTag(42, value.receipt_url)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in declaration order, not tag order; for example, tax_money (26) goes right
     * after tip_money (5). That is fine because decode accepts tags in any order. Any null or
     * empty field writes nothing, and the same tag sequence must stay in step with encodedSize.
     */
    @Override
    public void encode(ProtoWriter writer, Payment value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.created_at);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.updated_at);
      Money.ADAPTER.encodeWithTag(writer, 4, value.amount_money);
      Money.ADAPTER.encodeWithTag(writer, 5, value.tip_money);
      Money.ADAPTER.encodeWithTag(writer, 26, value.tax_money);
      Money.ADAPTER.encodeWithTag(writer, 32, value.total_money);
      Money.ADAPTER.encodeWithTag(writer, 6, value.app_fee_money);
      Money.ADAPTER.encodeWithTag(writer, 35, value.approved_money);
      PaymentFeesSpec.ADAPTER.encodeWithTag(writer, 33, value.payment_fees_spec);
      // asRepeated writes one tagged entry per list element rather than a single packed block.
      // decode can therefore add elements one occurrence at a time.
      ProcessingFee.ADAPTER.asRepeated().encodeWithTag(writer, 25, value.processing_fee);
      AppProcessingFee.ADAPTER.asRepeated().encodeWithTag(writer, 36, value.app_processing_fee);
      Money.ADAPTER.encodeWithTag(writer, 7, value.refunded_money);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.deadline);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.source_type);
      CardPaymentDetails.ADAPTER.encodeWithTag(writer, 12, value.card_details);
      BalancePaymentDetails.ADAPTER.encodeWithTag(writer, 14, value.balance_details);
      CashPaymentDetails.ADAPTER.encodeWithTag(writer, 39, value.cash_details);
      ExternalPaymentDetails.ADAPTER.encodeWithTag(writer, 40, value.external_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.location_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.order_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.reference_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 31, value.customer_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 37, value.employee_id);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 18, value.refund_ids);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 19, value.dispute_ids);
      RiskEvaluation.ADAPTER.encodeWithTag(writer, 21, value.risk_evaluation);
      ProtoAdapter.STRING.encodeWithTag(writer, 23, value.terminal_checkout_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 24, value.account_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 27, value.buyer_email_address);
      Address.ADAPTER.encodeWithTag(writer, 28, value.billing_address);
      Address.ADAPTER.encodeWithTag(writer, 29, value.shipping_address);
      ProtoAdapter.STRING.encodeWithTag(writer, 30, value.note);
      ProtoAdapter.STRING.encodeWithTag(writer, 34, value.statement_description_identifier);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 38, value.capabilities);
      ProtoAdapter.STRING.encodeWithTag(writer, 1000, value.version_token);
      ProtoAdapter.INT64.encodeWithTag(writer, 1010, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 41, value.receipt_number);
      ProtoAdapter.STRING.encodeWithTag(writer, 42, value.receipt_url);
      // Raw unknown-field bytes go last, so tags this class does not list still survive a decode
      // and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Payment decode(ProtoReader reader) throws IOException {
      // A fresh Builder collects values as tags arrive, and since setters do no validation, fields
      // missing from the input simply stay null or empty.
      Builder builder = new Builder();
      // The token from beginMessage marks this message's bounds. It must be passed back to
      // endMessageAndGetUnknownFields once the loop ends so the reader can close the message and
      // return what it skipped.
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up, which is the only way the
      // loop exits.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.created_at(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.updated_at(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.amount_money(Money.ADAPTER.decode(reader)); break;
          case 5: builder.tip_money(Money.ADAPTER.decode(reader)); break;
          case 26: builder.tax_money(Money.ADAPTER.decode(reader)); break;
          case 32: builder.total_money(Money.ADAPTER.decode(reader)); break;
          case 6: builder.app_fee_money(Money.ADAPTER.decode(reader)); break;
          case 35: builder.approved_money(Money.ADAPTER.decode(reader)); break;
          case 33: builder.payment_fees_spec(PaymentFeesSpec.ADAPTER.decode(reader)); break;
          // For repeated tags, each occurrence appends one decoded element to the builder list.
          // Three tag-25 entries therefore yield a three-element processing_fee, whereas a
          // singular tag seen twice keeps only its last value.
          case 25: builder.processing_fee.add(ProcessingFee.ADAPTER.decode(reader)); break;
          case 36: builder.app_processing_fee.add(AppProcessingFee.ADAPTER.decode(reader)); break;
          case 7: builder.refunded_money(Money.ADAPTER.decode(reader)); break;
          case 8: builder.status(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.deadline(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.source_type(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.card_details(CardPaymentDetails.ADAPTER.decode(reader)); break;
          case 14: builder.balance_details(BalancePaymentDetails.ADAPTER.decode(reader)); break;
          case 39: builder.cash_details(CashPaymentDetails.ADAPTER.decode(reader)); break;
          case 40: builder.external_details(ExternalPaymentDetails.ADAPTER.decode(reader)); break;
          case 15: builder.location_id(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.order_id(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.reference_id(ProtoAdapter.STRING.decode(reader)); break;
          case 31: builder.customer_id(ProtoAdapter.STRING.decode(reader)); break;
          case 37: builder.employee_id(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.refund_ids.add(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.dispute_ids.add(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.risk_evaluation(RiskEvaluation.ADAPTER.decode(reader)); break;
          case 23: builder.terminal_checkout_id(ProtoAdapter.STRING.decode(reader)); break;
          case 24: builder.account_id(ProtoAdapter.STRING.decode(reader)); break;
          case 27: builder.buyer_email_address(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.billing_address(Address.ADAPTER.decode(reader)); break;
          case 29: builder.shipping_address(Address.ADAPTER.decode(reader)); break;
          case 30: builder.note(ProtoAdapter.STRING.decode(reader)); break;
          case 34: builder.statement_description_identifier(ProtoAdapter.STRING.decode(reader)); break;
          case 38: builder.capabilities.add(ProtoAdapter.STRING.decode(reader)); break;
          case 1000: builder.version_token(ProtoAdapter.STRING.decode(reader)); break;
          case 1010: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          case 41: builder.receipt_number(ProtoAdapter.STRING.decode(reader)); break;
          case 42: builder.receipt_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag not listed above is read and kept by the reader rather than dropped.
            // endMessageAndGetUnknownFields later returns it so build() stores it on the message.
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown fields must be added before build(), because the constructor receives them from
      // the builder at that point.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Starts from newBuilder() so the input message is left untouched. Each nested message is
     * redacted through its own adapter, so that type's own redacted fields are handled there. The
     * three redacted fields here are cleared, while unredacted string fields are kept as they are.
     */
    @Override
    public Payment redact(Payment value) {
      Builder builder = value.newBuilder();
      // The null check is needed because the nested adapter is handed the value itself, and an
      // absent field should simply stay absent.
      if (builder.amount_money != null) builder.amount_money = Money.ADAPTER.redact(builder.amount_money);
      if (builder.tip_money != null) builder.tip_money = Money.ADAPTER.redact(builder.tip_money);
      if (builder.tax_money != null) builder.tax_money = Money.ADAPTER.redact(builder.tax_money);
      if (builder.total_money != null) builder.total_money = Money.ADAPTER.redact(builder.total_money);
      if (builder.app_fee_money != null) builder.app_fee_money = Money.ADAPTER.redact(builder.app_fee_money);
      if (builder.approved_money != null) builder.approved_money = Money.ADAPTER.redact(builder.approved_money);
      if (builder.payment_fees_spec != null) builder.payment_fees_spec = PaymentFeesSpec.ADAPTER.redact(builder.payment_fees_spec);
      // List elements are redacted in place on the builder's list. This works because newBuilder
      // gave the builder its own copies rather than the message's immutable lists.
      Internal.redactElements(builder.processing_fee, ProcessingFee.ADAPTER);
      Internal.redactElements(builder.app_processing_fee, AppProcessingFee.ADAPTER);
      if (builder.refunded_money != null) builder.refunded_money = Money.ADAPTER.redact(builder.refunded_money);
      if (builder.card_details != null) builder.card_details = CardPaymentDetails.ADAPTER.redact(builder.card_details);
      if (builder.balance_details != null) builder.balance_details = BalancePaymentDetails.ADAPTER.redact(builder.balance_details);
      if (builder.cash_details != null) builder.cash_details = CashPaymentDetails.ADAPTER.redact(builder.cash_details);
      if (builder.external_details != null) builder.external_details = ExternalPaymentDetails.ADAPTER.redact(builder.external_details);
      if (builder.risk_evaluation != null) builder.risk_evaluation = RiskEvaluation.ADAPTER.redact(builder.risk_evaluation);
      // Redacted fields are cleared outright rather than masked, so after the following build()
      // they are null and are left out of any later encoding.
      builder.buyer_email_address = null;
      builder.billing_address = null;
      builder.shipping_address = null;
      // Unknown fields are dropped because this adapter cannot tell which of their bytes would
      // need redacting. A redacted copy therefore never carries them forward.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
