/*
 * Holds one customer as an immutable protobuf message: two string identifiers, a creation time,
 * several optional nested preview messages and a list of eligibilities, plus any unrecognised
 * bytes read alongside them. The nested adapter decodes wire bytes into a Builder whose build()
 * calls the full constructor, and encodes a message back by writing each field under its tag
 * followed by the stored unknown bytes. newBuilder() reverses build() so a message can be changed
 * into a new one, and redact() relies on that copy before stripping unknown fields. equals,
 * hashCode and toString all treat eligibilities as never null.
 */
package com.squareup.protos.capital.external.business.models;

import com.squareup.protos.common.time.DateTime;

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
 * Customer resource containing information necessary for the presentation of the offer, plan, and financing request pages.
 */
public final class Customer extends Message<Customer, Customer.Builder> {
  /**
   * Created when the class loads and passed to super() by every constructor, so each Customer
   * encodes and decodes through this one adapter.
   */
  public static final ProtoAdapter<Customer> ADAPTER = new ProtoAdapter_Customer();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_PARTNER_ID = "";

  /**
   * Globally unique identifier to reference a customer.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  /**
   * While id is the globally unique identifier, partner_id is the identifier that a partner
   * may want to use for lookup.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String partner_id;

  /**
   * Optional nested DateTime; when present it is encoded, decoded and redacted through
   * DateTime.ADAPTER under tag 3.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.common.time.DateTime#ADAPTER"
  )
  public final DateTime created_at;

  /**
   * If present, a customer can view the offer.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.capital.external.business.models.PreviewOffer#ADAPTER"
  )
  public final PreviewOffer preview_main_offer;

  /**
   * If present, a preview or summary page for the user to view their in-review financing
   * request.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.capital.external.business.models.PreviewFinancingRequest#ADAPTER"
  )
  public final PreviewFinancingRequest preview_financing_request_in_review;

  /**
   * If present, a preview or summary page for the user to view their active plan.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.capital.external.business.models.PreviewPlan#ADAPTER"
  )
  public final PreviewPlan preview_active_plan;

  /**
   * If present, a preview or summary page for the user their recently paid off, "completed" plan.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.capital.external.business.models.PreviewPlan#ADAPTER"
  )
  public final PreviewPlan preview_latest_completed_plan;

  /**
   * Lists eligible actions that a customer can take.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.capital.external.business.models.Eligibility#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Eligibility> eligibilities;

  /**
   * Optional nested flow preview under tag 9, redacted by its own adapter in redact().
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.protos.capital.external.business.models.PreviewOfferFlow#ADAPTER"
  )
  public final PreviewOfferFlow preview_offer_flow;

  /**
   * Same message type as preview_financing_request_in_review but a separate field; the two are
   * told apart only by their tags, 5 and 10.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.protos.capital.external.business.models.PreviewFinancingRequest#ADAPTER"
  )
  public final PreviewFinancingRequest preview_financing_request;

  /**
   * Builds a message with no unknown fields by passing ByteString.EMPTY to the full constructor.
   */
  public Customer(String id, String partner_id, DateTime created_at,
      PreviewOffer preview_main_offer, PreviewFinancingRequest preview_financing_request_in_review,
      PreviewPlan preview_active_plan, PreviewPlan preview_latest_completed_plan,
      List<Eligibility> eligibilities, PreviewOfferFlow preview_offer_flow,
      PreviewFinancingRequest preview_financing_request) {
    this(id, partner_id, created_at, preview_main_offer, preview_financing_request_in_review, preview_active_plan, preview_latest_completed_plan, eligibilities, preview_offer_flow, preview_financing_request, ByteString.EMPTY);
  }

  public Customer(String id, String partner_id, DateTime created_at,
      PreviewOffer preview_main_offer, PreviewFinancingRequest preview_financing_request_in_review,
      PreviewPlan preview_active_plan, PreviewPlan preview_latest_completed_plan,
      List<Eligibility> eligibilities, PreviewOfferFlow preview_offer_flow,
      PreviewFinancingRequest preview_financing_request, ByteString unknownFields) {
    // Hands the adapter and unknown bytes to Message, which returns them from unknownFields() for
    // equals, hashCode and encoding.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.partner_id = partner_id;
    this.created_at = created_at;
    this.preview_main_offer = preview_main_offer;
    this.preview_financing_request_in_review = preview_financing_request_in_review;
    this.preview_active_plan = preview_active_plan;
    this.preview_latest_completed_plan = preview_latest_completed_plan;
    // The list goes through Internal.immutableCopyOf instead of being stored directly; equals,
    // hashCode and toString call methods on it without a null check, so it must end up non-null.
    this.eligibilities = Internal.immutableCopyOf("eligibilities", eligibilities);
    this.preview_offer_flow = preview_offer_flow;
    this.preview_financing_request = preview_financing_request;
  }

  @Override
  public Builder newBuilder() {
    // Fills a fresh Builder with every field so that build() on it, unchanged, yields an equal
    // message.
    Builder builder = new Builder();
    builder.id = id;
    builder.partner_id = partner_id;
    builder.created_at = created_at;
    builder.preview_main_offer = preview_main_offer;
    builder.preview_financing_request_in_review = preview_financing_request_in_review;
    builder.preview_active_plan = preview_active_plan;
    builder.preview_latest_completed_plan = preview_latest_completed_plan;
    // The builder gets its own mutable list, which redact() depends on when it rewrites elements
    // in place.
    builder.eligibilities = Internal.copyOf(eligibilities);
    builder.preview_offer_flow = preview_offer_flow;
    builder.preview_financing_request = preview_financing_request;
    // Carries the unknown bytes over so a rebuilt message re-encodes them; redact() clears them
    // afterwards.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Customer)) return false;
    Customer o = (Customer) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // unrecognised bytes are not equal; Internal.equals handles nulls, while eligibilities is
    // compared directly because it is never null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(partner_id, o.partner_id)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(preview_main_offer, o.preview_main_offer)
        && Internal.equals(preview_financing_request_in_review, o.preview_financing_request_in_review)
        && Internal.equals(preview_active_plan, o.preview_active_plan)
        && Internal.equals(preview_latest_completed_plan, o.preview_latest_completed_plan)
        && eligibilities.equals(o.eligibilities)
        && Internal.equals(preview_offer_flow, o.preview_offer_flow)
        && Internal.equals(preview_financing_request, o.preview_financing_request);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash, a null field adding 0; for example a
      // running value of 5 with a null id becomes 185.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (partner_id != null ? partner_id.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (preview_main_offer != null ? preview_main_offer.hashCode() : 0);
      result = result * 37 + (preview_financing_request_in_review != null ? preview_financing_request_in_review.hashCode() : 0);
      result = result * 37 + (preview_active_plan != null ? preview_active_plan.hashCode() : 0);
      result = result * 37 + (preview_latest_completed_plan != null ? preview_latest_completed_plan.hashCode() : 0);
      result = result * 37 + eligibilities.hashCode();
      result = result * 37 + (preview_offer_flow != null ? preview_offer_flow.hashCode() : 0);
      result = result * 37 + (preview_financing_request != null ? preview_financing_request.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field is appended with a leading ", ", and unknown fields are never printed.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (partner_id != null) builder.append(", partner_id=").append(partner_id);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (preview_main_offer != null) builder.append(", preview_main_offer=").append(preview_main_offer);
    if (preview_financing_request_in_review != null) builder.append(", preview_financing_request_in_review=").append(preview_financing_request_in_review);
    if (preview_active_plan != null) builder.append(", preview_active_plan=").append(preview_active_plan);
    if (preview_latest_completed_plan != null) builder.append(", preview_latest_completed_plan=").append(preview_latest_completed_plan);
    if (!eligibilities.isEmpty()) builder.append(", eligibilities=").append(eligibilities);
    if (preview_offer_flow != null) builder.append(", preview_offer_flow=").append(preview_offer_flow);
    if (preview_financing_request != null) builder.append(", preview_financing_request=").append(preview_financing_request);
    // Swaps the first separator for the class name: with only id "a" set, ", id=a" becomes
    // "Customer{id=a}"; with nothing set, replace on the empty buffer gives "Customer{}".
    return builder.replace(0, 2, "Customer{").append('}').toString();
  }

  /**
   * Declared length-delimited because a Customer embedded in another message is written as a
   * length-prefixed byte block.
   */
  private static final class ProtoAdapter_Customer extends ProtoAdapter<Customer> {
    public ProtoAdapter_Customer() {
      super(FieldEncoding.LENGTH_DELIMITED, Customer.class);
    }

    @Override
    public int encodedSize(Customer value) {
      // Must cover the same fields and tags as encode(), since this total is used as the length
      // prefix for the bytes encode() writes; the raw unknown bytes count by their size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.partner_id)
          + DateTime.ADAPTER.encodedSizeWithTag(3, value.created_at)
          + PreviewOffer.ADAPTER.encodedSizeWithTag(4, value.preview_main_offer)
          + PreviewFinancingRequest.ADAPTER.encodedSizeWithTag(5, value.preview_financing_request_in_review)
          + PreviewPlan.ADAPTER.encodedSizeWithTag(6, value.preview_active_plan)
          + PreviewPlan.ADAPTER.encodedSizeWithTag(7, value.preview_latest_completed_plan)
          + Eligibility.ADAPTER.asRepeated().encodedSizeWithTag(8, value.eligibilities)
          + PreviewOfferFlow.ADAPTER.encodedSizeWithTag(9, value.preview_offer_flow)
          + PreviewFinancingRequest.ADAPTER.encodedSizeWithTag(10, value.preview_financing_request)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Customer value) throws IOException {
      // Known fields are written in tag order and the unknown bytes are appended last, unchanged,
      // so unrecognised data survives a decode and encode round trip.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.partner_id);
      DateTime.ADAPTER.encodeWithTag(writer, 3, value.created_at);
      PreviewOffer.ADAPTER.encodeWithTag(writer, 4, value.preview_main_offer);
      PreviewFinancingRequest.ADAPTER.encodeWithTag(writer, 5, value.preview_financing_request_in_review);
      PreviewPlan.ADAPTER.encodeWithTag(writer, 6, value.preview_active_plan);
      PreviewPlan.ADAPTER.encodeWithTag(writer, 7, value.preview_latest_completed_plan);
      Eligibility.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.eligibilities);
      PreviewOfferFlow.ADAPTER.encodeWithTag(writer, 9, value.preview_offer_flow);
      PreviewFinancingRequest.ADAPTER.encodeWithTag(writer, 10, value.preview_financing_request);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Customer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message starts and must be passed back to
      // endMessageAndGetUnknownFields once the loop ends.
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For single-valued fields the setter overwrites, so if a tag appears twice the later
          // value wins.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.partner_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.created_at(DateTime.ADAPTER.decode(reader)); break;
          case 4: builder.preview_main_offer(PreviewOffer.ADAPTER.decode(reader)); break;
          case 5: builder.preview_financing_request_in_review(PreviewFinancingRequest.ADAPTER.decode(reader)); break;
          case 6: builder.preview_active_plan(PreviewPlan.ADAPTER.decode(reader)); break;
          case 7: builder.preview_latest_completed_plan(PreviewPlan.ADAPTER.decode(reader)); break;
          // Each occurrence of tag 8 appends one element, keeping the order in which elements
          // arrive.
          case 8: builder.eligibilities.add(Eligibility.ADAPTER.decode(reader)); break;
          case 9: builder.preview_offer_flow(PreviewOfferFlow.ADAPTER.decode(reader)); break;
          case 10: builder.preview_financing_request(PreviewFinancingRequest.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept as unknown fields rather than causing a failure.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the unknown bytes collected since beginMessage so build() stores them on the
      // message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Customer redact(Customer value) {
      // Starts from a copy, so the input message is left untouched; id and partner_id pass through
      // unchanged, and each non-null nested message is replaced by its adapter's redacted form.
      Builder builder = value.newBuilder();
      if (builder.created_at != null) builder.created_at = DateTime.ADAPTER.redact(builder.created_at);
      if (builder.preview_main_offer != null) builder.preview_main_offer = PreviewOffer.ADAPTER.redact(builder.preview_main_offer);
      if (builder.preview_financing_request_in_review != null) builder.preview_financing_request_in_review = PreviewFinancingRequest.ADAPTER.redact(builder.preview_financing_request_in_review);
      if (builder.preview_active_plan != null) builder.preview_active_plan = PreviewPlan.ADAPTER.redact(builder.preview_active_plan);
      if (builder.preview_latest_completed_plan != null) builder.preview_latest_completed_plan = PreviewPlan.ADAPTER.redact(builder.preview_latest_completed_plan);
      // Replaces every list element with its redacted form in place, which works because
      // newBuilder() supplied a mutable list.
      Internal.redactElements(builder.eligibilities, Eligibility.ADAPTER);
      if (builder.preview_offer_flow != null) builder.preview_offer_flow = PreviewOfferFlow.ADAPTER.redact(builder.preview_offer_flow);
      if (builder.preview_financing_request != null) builder.preview_financing_request = PreviewFinancingRequest.ADAPTER.redact(builder.preview_financing_request);
      // All unknown bytes are dropped, so the redacted message carries only the known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * A mutable, chainable holder for the fields; the public fields can also be assigned directly,
   * which skips the check in eligibilities().
   */
  public static final class Builder extends Message.Builder<Customer, Builder> {
    public String id;

    public String partner_id;

    public DateTime created_at;

    public PreviewOffer preview_main_offer;

    public PreviewFinancingRequest preview_financing_request_in_review;

    public PreviewPlan preview_active_plan;

    public PreviewPlan preview_latest_completed_plan;

    public List<Eligibility> eligibilities;

    public PreviewOfferFlow preview_offer_flow;

    public PreviewFinancingRequest preview_financing_request;

    public Builder() {
      // Starts with an empty mutable list so decode() can add elements without a null check and
      // build() never receives null by default.
      eligibilities = Internal.newMutableList();
    }

    /**
     * Globally unique identifier to reference a customer.
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * While id is the globally unique identifier, partner_id is the identifier that a partner
     * may want to use for lookup.
     */
    public Builder partner_id(String partner_id) {
      this.partner_id = partner_id;
      return this;
    }

    public Builder created_at(DateTime created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * If present, a customer can view the offer.
     */
    public Builder preview_main_offer(PreviewOffer preview_main_offer) {
      this.preview_main_offer = preview_main_offer;
      return this;
    }

    /**
     * If present, a preview or summary page for the user to view their in-review financing
     * request.
     */
    public Builder preview_financing_request_in_review(
        PreviewFinancingRequest preview_financing_request_in_review) {
      this.preview_financing_request_in_review = preview_financing_request_in_review;
      return this;
    }

    /**
     * If present, a preview or summary page for the user to view their active plan.
     */
    public Builder preview_active_plan(PreviewPlan preview_active_plan) {
      this.preview_active_plan = preview_active_plan;
      return this;
    }

    /**
     * If present, a preview or summary page for the user their recently paid off, "completed" plan.
     */
    public Builder preview_latest_completed_plan(PreviewPlan preview_latest_completed_plan) {
      this.preview_latest_completed_plan = preview_latest_completed_plan;
      return this;
    }

    /**
     * Lists eligible actions that a customer can take.
     */
    public Builder eligibilities(List<Eligibility> eligibilities) {
      // Rejects a list holding null elements; the list itself is stored by reference, so the
      // caller's later changes show up until build() runs.
      Internal.checkElementsNotNull(eligibilities);
      this.eligibilities = eligibilities;
      return this;
    }

    public Builder preview_offer_flow(PreviewOfferFlow preview_offer_flow) {
      this.preview_offer_flow = preview_offer_flow;
      return this;
    }

    public Builder preview_financing_request(
        PreviewFinancingRequest preview_financing_request) {
      this.preview_financing_request = preview_financing_request;
      return this;
    }

    @Override
    public Customer build() {
      // Passes the unknown bytes gathered through addUnknownFields, so a decoded message keeps
      // fields this class does not recognise.
      return new Customer(id, partner_id, created_at, preview_main_offer, preview_financing_request_in_review, preview_active_plan, preview_latest_completed_plan, eligibilities, preview_offer_flow, preview_financing_request, super.buildUnknownFields());
    }
  }
}
