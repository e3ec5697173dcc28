/*
 * Holds a payment-creation request as an immutable protocol-buffer message and converts it to and
 * from bytes through the Wire runtime. Callers fill the mutable Builder and call build(), which
 * passes the builder and any kept unknown-field bytes to the constructor; newBuilder() goes the
 * other way so a message can be edited. The nested adapter writes fields by tag number, reads them
 * back into a fresh Builder, and makes redacted copies that drop the four fields marked redacted,
 * which toString also masks. A field must be handled in the constructor, newBuilder, equals,
 * hashCode, toString and every adapter method, or round trips, comparisons or logs leave it out.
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
 * Fields are final and set once in the constructor, which is what lets hashCode cache its result.
 * The two type parameters tie Message to this class and its Builder, so the inherited machinery
 * returns concrete types.
 */
public final class CreatePaymentRequest extends Message<CreatePaymentRequest, CreatePaymentRequest.Builder> {
    /**
     * The one adapter used to encode and decode this type. The constructor hands it to Message,
     * and other messages that embed this one would name it the same way in their WireField
     * annotations.
     */
    public static final ProtoAdapter<CreatePaymentRequest> ADAPTER = new ProtoAdapter_CreatePaymentRequest();
    private static final long serialVersionUID = 0L;
    /**
     * Schema defaults for the matching optional fields: autocomplete defaults to true, the two
     * other booleans to false, and every string to the empty string. A field left null in the
     * message keeps null; build() does not fill these in.
     */
    public static final Boolean DEFAULT_ACCEPT_PARTIAL_AUTHORIZATION = Boolean.FALSE;
    public static final Boolean DEFAULT_AUTOCOMPLETE = Boolean.TRUE;
    public static final String DEFAULT_BUYER_EMAIL_ADDRESS = "";
    public static final Boolean DEFAULT_CREATE_ORDER = Boolean.FALSE;
    public static final String DEFAULT_CUSTOMER_ID = "";
    public static final String DEFAULT_DEADLINE = "";
    public static final String DEFAULT_EMPLOYEE_ID = "";
    public static final String DEFAULT_IDEMPOTENCY_KEY = "";
    public static final String DEFAULT_LOCATION_ID = "";
    public static final String DEFAULT_NOTE = "";
    public static final String DEFAULT_ORDER_ID = "";
    public static final String DEFAULT_PAYMENT_CONFIG_ID = "";
    public static final String DEFAULT_REFERENCE_ID = "";
    public static final String DEFAULT_REQUESTED_STATEMENT_DESCRIPTION = "";
    public static final String DEFAULT_SOURCE_ID = "";
    public static final String DEFAULT_STATEMENT_DESCRIPTION_IDENTIFIER = "";
    public static final String DEFAULT_TERMINAL_CHECKOUT_ID = "";
    public static final String DEFAULT_VERIFICATION_TOKEN = "";
    /**
     * The tag is the field's number on the wire and is independent of declaration order; the
     * adapter string names the ProtoAdapter that reads and writes it. Boxed Boolean lets null mean
     * "not set", and a null field is left out of the encoding.
     */
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL", tag = 18)
    public final Boolean accept_partial_authorization;
    @WireField(adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER", tag = 3)
    public final Money amount_money;
    @WireField(adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER", tag = 5)
    public final Money app_fee_money;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL", tag = 7)
    public final Boolean autocomplete;
    /**
     * redacted = true puts this field among the four that redact() sets to null and toString()
     * masks, together with buyer_email_address, shipping_address and source_id.
     */
    @WireField(adapter = "com.squareup.protos.connect.v2.resources.Address#ADAPTER", redacted = true, tag = 21)
    public final Address billing_address;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true, tag = 20)
    public final String buyer_email_address;
    @WireField(adapter = "com.squareup.protos.connect.v2.CardPresentOptions#ADAPTER", tag = 33)
    public final CardPresentOptions card_present_options;
    @WireField(adapter = "com.squareup.protos.connect.v2.CashPaymentDetails#ADAPTER", tag = 34)
    public final CashPaymentDetails cash_details;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL", tag = 12)
    public final Boolean create_order;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String customer_id;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String deadline;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 29)
    public final String employee_id;
    @WireField(adapter = "com.squareup.protos.connect.v2.ExternalPaymentDetails#ADAPTER", tag = 35)
    public final ExternalPaymentDetails external_details;
    @WireField(adapter = "com.squareup.protos.connect.v2.GeoLocation#ADAPTER", tag = 31)
    public final GeoLocation geo_location;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String idempotency_key;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 10)
    public final String location_id;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 23)
    public final String note;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String order_id;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public final String payment_config_id;
    @WireField(adapter = "com.squareup.protos.connect.v2.PaymentFeesSpec#ADAPTER", tag = 25)
    public final PaymentFeesSpec payment_fees_spec;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String reference_id;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 28)
    public final String requested_statement_description;
    @WireField(adapter = "com.squareup.protos.connect.v2.resources.Address#ADAPTER", redacted = true, tag = 22)
    public final Address shipping_address;
    /**
     * Tag 1 and redacted, so redact() clears it and toString() never prints its value.
     */
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", redacted = true, tag = 1)
    public final String source_id;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 26)
    public final String statement_description_identifier;
    @WireField(adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER", tag = 19)
    public final Money tax_money;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 17)
    public final String terminal_checkout_id;
    @WireField(adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER", tag = 4)
    public final Money tip_money;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public final String verification_token;
    /**
     * Repeated fields are lists instead of nullable values: an absent field is an empty list,
     * never null, which is why equals, hashCode and toString use the lists without null checks.
     */
    @WireField(adapter = "com.squareup.protos.connect.v2.AuxiliaryInfo#ADAPTER", label = WireField.Label.REPEATED, tag = 32)
    public final List<AuxiliaryInfo> auxiliary_info;
    @WireField(adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 27)
    public final List<String> revenue_association_tags;

    /**
     * Mutable staging area for a message. Its fields are public, so they can be set directly,
     * which skips the element check the two list setters make; every setter returns this for
     * chaining.
     */
    public static final class Builder extends Message.Builder<CreatePaymentRequest, Builder> {
        public Boolean accept_partial_authorization;
        public Money amount_money;
        public Money app_fee_money;
        public Boolean autocomplete;
        public Address billing_address;
        public String buyer_email_address;
        public CardPresentOptions card_present_options;
        public CashPaymentDetails cash_details;
        public Boolean create_order;
        public String customer_id;
        public String deadline;
        public String employee_id;
        public ExternalPaymentDetails external_details;
        public GeoLocation geo_location;
        public String idempotency_key;
        public String location_id;
        public String note;
        public String order_id;
        public String payment_config_id;
        public PaymentFeesSpec payment_fees_spec;
        public String reference_id;
        public String requested_statement_description;
        public Address shipping_address;
        public String source_id;
        public String statement_description_identifier;
        public Money tax_money;
        public String terminal_checkout_id;
        public Money tip_money;
        public String verification_token;
        public List<String> revenue_association_tags;
        public List<AuxiliaryInfo> auxiliary_info;

        /**
         * Both lists start empty and mutable so decode() can append to them one element at a time
         * and build() always has a list to copy.
         */
        public Builder() {
            revenue_association_tags = Internal.newMutableList();
            auxiliary_info = Internal.newMutableList();
        }

        @Override
        public CreatePaymentRequest build() {
            // The unknown-field bytes gathered by addUnknownFields (from decode or newBuilder)
            // travel into the message, so fields this class doesn't know survive a
            // decode-then-encode round trip.
            return new CreatePaymentRequest(this, super.buildUnknownFields());
        }

        /**
         * Plain setter: stores the value as given, null included, and null means the field is not
         * written on encode.
         */
        public Builder accept_partial_authorization(Boolean accept_partial_authorization) {
            this.accept_partial_authorization = accept_partial_authorization;
            return this;
        }

        public Builder amount_money(Money amount_money) {
            this.amount_money = amount_money;
            return this;
        }

        public Builder app_fee_money(Money app_fee_money) {
            this.app_fee_money = app_fee_money;
            return this;
        }

        public Builder autocomplete(Boolean autocomplete) {
            this.autocomplete = autocomplete;
            return this;
        }

        public Builder billing_address(Address billing_address) {
            this.billing_address = billing_address;
            return this;
        }

        public Builder buyer_email_address(String buyer_email_address) {
            this.buyer_email_address = buyer_email_address;
            return this;
        }

        public Builder card_present_options(CardPresentOptions card_present_options) {
            this.card_present_options = card_present_options;
            return this;
        }

        public Builder cash_details(CashPaymentDetails cash_details) {
            this.cash_details = cash_details;
            return this;
        }

        public Builder create_order(Boolean create_order) {
            this.create_order = create_order;
            return this;
        }

        public Builder customer_id(String customer_id) {
            this.customer_id = customer_id;
            return this;
        }

        public Builder deadline(String deadline) {
            this.deadline = deadline;
            return this;
        }

        public Builder employee_id(String employee_id) {
            this.employee_id = employee_id;
            return this;
        }

        public Builder external_details(ExternalPaymentDetails external_details) {
            this.external_details = external_details;
            return this;
        }

        public Builder geo_location(GeoLocation geo_location) {
            this.geo_location = geo_location;
            return this;
        }

        public Builder idempotency_key(String idempotency_key) {
            this.idempotency_key = idempotency_key;
            return this;
        }

        public Builder location_id(String location_id) {
            this.location_id = location_id;
            return this;
        }

        public Builder note(String note) {
            this.note = note;
            return this;
        }

        public Builder order_id(String order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder payment_config_id(String payment_config_id) {
            this.payment_config_id = payment_config_id;
            return this;
        }

        public Builder payment_fees_spec(PaymentFeesSpec payment_fees_spec) {
            this.payment_fees_spec = payment_fees_spec;
            return this;
        }

        public Builder reference_id(String reference_id) {
            this.reference_id = reference_id;
            return this;
        }

        public Builder requested_statement_description(String requested_statement_description) {
            this.requested_statement_description = requested_statement_description;
            return this;
        }

        /**
         * Unlike scalar setters, this one checks the list's elements for null before storing the
         * caller's list itself; a null tag would otherwise only fail later, when it is encoded or
         * copied.
         */
        public Builder revenue_association_tags(List<String> revenue_association_tags) {
            Internal.checkElementsNotNull(revenue_association_tags);
            this.revenue_association_tags = revenue_association_tags;
            return this;
        }

        public Builder shipping_address(Address shipping_address) {
            this.shipping_address = shipping_address;
            return this;
        }

        public Builder source_id(String source_id) {
            this.source_id = source_id;
            return this;
        }

        public Builder statement_description_identifier(String statement_description_identifier) {
            this.statement_description_identifier = statement_description_identifier;
            return this;
        }

        public Builder tax_money(Money tax_money) {
            this.tax_money = tax_money;
            return this;
        }

        public Builder terminal_checkout_id(String terminal_checkout_id) {
            this.terminal_checkout_id = terminal_checkout_id;
            return this;
        }

        public Builder tip_money(Money tip_money) {
            this.tip_money = tip_money;
            return this;
        }

        public Builder verification_token(String verification_token) {
            this.verification_token = verification_token;
            return this;
        }

        /**
         * Same element check as revenue_association_tags. The stored list is the caller's own
         * until build() hands it to Internal.immutableCopyOf.
         */
        public Builder auxiliary_info(List<AuxiliaryInfo> auxiliary_info) {
            Internal.checkElementsNotNull(auxiliary_info);
            this.auxiliary_info = auxiliary_info;
            return this;
        }
    }

    /**
     * The wire codec for this message. encodedSize and encode must agree byte for byte, because a
     * writer embedding this message puts the size in front as a length prefix.
     */
    private static final class ProtoAdapter_CreatePaymentRequest extends ProtoAdapter<CreatePaymentRequest> {
        public ProtoAdapter_CreatePaymentRequest() {
            // LENGTH_DELIMITED is the wire type used whenever this message is nested in another: a
            // length followed by that many bytes.
            super(FieldEncoding.LENGTH_DELIMITED, CreatePaymentRequest.class);
        }

        /**
         * Sums the tagged size of each field; a null field or an empty list adds nothing, so a
         * request with only idempotency_key set costs one tag byte, one length byte and the string
         * bytes.
         */
        @Override
        public int encodedSize(CreatePaymentRequest request) {
            // The order of the terms mirrors encode() but doesn't matter for the sum; what matters
            // is that every field encode() writes is counted, plus the raw unknown-field bytes
            // added last.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, request.source_id)
                    + CardPresentOptions.ADAPTER.encodedSizeWithTag(33, request.card_present_options)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, request.idempotency_key)
                    + Money.ADAPTER.encodedSizeWithTag(3, request.amount_money)
                    + Money.ADAPTER.encodedSizeWithTag(4, request.tip_money)
                    + Money.ADAPTER.encodedSizeWithTag(19, request.tax_money)
                    + Money.ADAPTER.encodedSizeWithTag(5, request.app_fee_money)
                    + PaymentFeesSpec.ADAPTER.encodedSizeWithTag(25, request.payment_fees_spec)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, request.deadline)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(7, request.autocomplete)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(12, request.create_order)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, request.order_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, request.customer_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, request.payment_config_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, request.location_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(29, request.employee_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, request.reference_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(24, request.verification_token)
                    + ProtoAdapter.STRING.encodedSizeWithTag(17, request.terminal_checkout_id)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(18, request.accept_partial_authorization)
                    + ProtoAdapter.STRING.encodedSizeWithTag(20, request.buyer_email_address)
                    + Address.ADAPTER.encodedSizeWithTag(21, request.billing_address)
                    + Address.ADAPTER.encodedSizeWithTag(22, request.shipping_address)
                    + ProtoAdapter.STRING.encodedSizeWithTag(23, request.note)
                    + ProtoAdapter.STRING.encodedSizeWithTag(26, request.statement_description_identifier)
                    + ProtoAdapter.STRING.encodedSizeWithTag(28, request.requested_statement_description)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(27, request.revenue_association_tags)
                    + GeoLocation.ADAPTER.encodedSizeWithTag(31, request.geo_location)
                    + AuxiliaryInfo.ADAPTER.asRepeated().encodedSizeWithTag(32, request.auxiliary_info)
                    + CashPaymentDetails.ADAPTER.encodedSizeWithTag(34, request.cash_details)
                    + ExternalPaymentDetails.ADAPTER.encodedSizeWithTag(35, request.external_details)
                    + request.unknownFields().size();
        }

        /**
         * Writes fields in the order below, which is not tag order (tag 33 comes second). Protobuf
         * readers accept any field order, and decode() here switches on the tag, so the order only
         * affects the byte layout.
         */
        @Override
        public void encode(ProtoWriter writer, CreatePaymentRequest request) throws IOException {
            // A null value writes nothing, so an unset source_id produces no tag-1 bytes at all.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, request.source_id);
            CardPresentOptions.ADAPTER.encodeWithTag(writer, 33, request.card_present_options);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, request.idempotency_key);
            Money.ADAPTER.encodeWithTag(writer, 3, request.amount_money);
            Money.ADAPTER.encodeWithTag(writer, 4, request.tip_money);
            Money.ADAPTER.encodeWithTag(writer, 19, request.tax_money);
            Money.ADAPTER.encodeWithTag(writer, 5, request.app_fee_money);
            PaymentFeesSpec.ADAPTER.encodeWithTag(writer, 25, request.payment_fees_spec);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, request.deadline);
            ProtoAdapter.BOOL.encodeWithTag(writer, 7, request.autocomplete);
            ProtoAdapter.BOOL.encodeWithTag(writer, 12, request.create_order);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, request.order_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, request.customer_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, request.payment_config_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, request.location_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 29, request.employee_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, request.reference_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 24, request.verification_token);
            ProtoAdapter.STRING.encodeWithTag(writer, 17, request.terminal_checkout_id);
            ProtoAdapter.BOOL.encodeWithTag(writer, 18, request.accept_partial_authorization);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, request.buyer_email_address);
            Address.ADAPTER.encodeWithTag(writer, 21, request.billing_address);
            Address.ADAPTER.encodeWithTag(writer, 22, request.shipping_address);
            ProtoAdapter.STRING.encodeWithTag(writer, 23, request.note);
            ProtoAdapter.STRING.encodeWithTag(writer, 26, request.statement_description_identifier);
            ProtoAdapter.STRING.encodeWithTag(writer, 28, request.requested_statement_description);
            // Strings are never packed in protobuf, so each tag in the list is written as its own
            // tag-27 field: two tags mean two separate tag-27 entries.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 27, request.revenue_association_tags);
            GeoLocation.ADAPTER.encodeWithTag(writer, 31, request.geo_location);
            // Each AuxiliaryInfo element becomes its own tag-32 length-delimited entry, in list
            // order.
            AuxiliaryInfo.ADAPTER.asRepeated().encodeWithTag(writer, 32, request.auxiliary_info);
            CashPaymentDetails.ADAPTER.encodeWithTag(writer, 34, request.cash_details);
            ExternalPaymentDetails.ADAPTER.encodeWithTag(writer, 35, request.external_details);
            // Unknown fields are written last as raw bytes, so tags this class skipped on decode
            // are sent on unchanged.
            writer.writeBytes(request.unknownFields());
        }

        /**
         * Reads tagged fields into a fresh Builder until the message ends, then builds. Input may
         * hold fields in any order and may repeat them.
         */
        @Override
        public CreatePaymentRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message began; it must be handed back to
            // endMessageAndGetUnknownFields so the reader can close this message and return what
            // it collected.
            long token = reader.beginMessage();
            while (true) {
                // nextTag() returns -1 at the end of this message's bytes, which is the loop's
                // only exit.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // A singular field seen twice keeps the later value, since each case just calls
                // the setter again: tag 1 with "a" then "b" leaves source_id as "b".
                switch (tag) {
                    case 1:
                        builder.source_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.idempotency_key(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.amount_money(Money.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.tip_money(Money.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.app_fee_money(Money.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.deadline(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.autocomplete(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 8:
                        builder.customer_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.payment_config_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.location_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.order_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.create_order(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 13:
                        builder.reference_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.terminal_checkout_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.accept_partial_authorization(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 19:
                        builder.tax_money(Money.ADAPTER.decode(reader));
                        break;
                    case 20:
                        builder.buyer_email_address(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 21:
                        builder.billing_address(Address.ADAPTER.decode(reader));
                        break;
                    case 22:
                        builder.shipping_address(Address.ADAPTER.decode(reader));
                        break;
                    case 23:
                        builder.note(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 24:
                        builder.verification_token(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 25:
                        builder.payment_fees_spec(PaymentFeesSpec.ADAPTER.decode(reader));
                        break;
                    case 26:
                        builder.statement_description_identifier(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Repeated tags append instead of replace, so tag-27 entries "x" then "y" give
                    // the list [x, y] in wire order.
                    case 27:
                        builder.revenue_association_tags.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 28:
                        builder.requested_statement_description(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 29:
                        builder.employee_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 31:
                        builder.geo_location(GeoLocation.ADAPTER.decode(reader));
                        break;
                    case 32:
                        // Each tag-32 entry decodes as one AuxiliaryInfo and is appended, keeping
                        // wire order.
                        builder.auxiliary_info.add(AuxiliaryInfo.ADAPTER.decode(reader));
                        break;
                    case 33:
                        builder.card_present_options(CardPresentOptions.ADAPTER.decode(reader));
                        break;
                    case 34:
                        builder.cash_details(CashPaymentDetails.ADAPTER.decode(reader));
                        break;
                    case 35:
                        builder.external_details(ExternalPaymentDetails.ADAPTER.decode(reader));
                        break;
                    // Any tag without a case, including 14, 15, 16 and 30 which no field uses
                    // here, is kept by the reader rather than dropped or treated as an error.
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // Attaches everything readUnknownField kept, so re-encoding the built message writes
            // those bytes back out.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Returns a copy safe for logging: the four redacted fields become null, nested messages
         * go through their own adapter's redact, and unknown fields are dropped. Plain strings
         * such as idempotency_key, note and reference_id are kept.
         */
        @Override
        public CreatePaymentRequest redact(CreatePaymentRequest request) {
            Builder builder = request.newBuilder();
            // Clearing to null, not to an empty string, means encode() and toString() leave the
            // field out entirely.
            builder.source_id = null;
            // Nested messages are redacted even though their field here isn't marked redacted,
            // because they may hold redacted fields of their own; the null check skips fields that
            // were never set.
            if (builder.card_present_options != null) {
                builder.card_present_options = CardPresentOptions.ADAPTER.redact(builder.card_present_options);
            }
            if (builder.amount_money != null) {
                builder.amount_money = Money.ADAPTER.redact(builder.amount_money);
            }
            if (builder.tip_money != null) {
                builder.tip_money = Money.ADAPTER.redact(builder.tip_money);
            }
            if (builder.tax_money != null) {
                builder.tax_money = Money.ADAPTER.redact(builder.tax_money);
            }
            if (builder.app_fee_money != null) {
                builder.app_fee_money = Money.ADAPTER.redact(builder.app_fee_money);
            }
            if (builder.payment_fees_spec != null) {
                builder.payment_fees_spec = PaymentFeesSpec.ADAPTER.redact(builder.payment_fees_spec);
            }
            // These three, with source_id, are exactly the fields marked redacted = true in the
            // annotations above.
            builder.buyer_email_address = null;
            builder.billing_address = null;
            builder.shipping_address = null;
            if (builder.geo_location != null) {
                builder.geo_location = GeoLocation.ADAPTER.redact(builder.geo_location);
            }
            // Redacts each AuxiliaryInfo in the builder's list, which newBuilder filled through
            // Internal.copyOf rather than the original message's list.
            Internal.redactElements(builder.auxiliary_info, AuxiliaryInfo.ADAPTER);
            if (builder.cash_details != null) {
                builder.cash_details = CashPaymentDetails.ADAPTER.redact(builder.cash_details);
            }
            if (builder.external_details != null) {
                builder.external_details = ExternalPaymentDetails.ADAPTER.redact(builder.external_details);
            }
            // Unknown fields are dropped because their content is unknown and could hold anything
            // that should have been redacted.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Assigns message and scalar fields by reference from the builder; only the two lists go
     * through Internal.immutableCopyOf, with the field name passed for any error it reports.
     */
    public CreatePaymentRequest(Builder builder, ByteString unknownFields) {
        // Hands ADAPTER and the unknown bytes to Message, which supplies unknownFields() and the
        // cached hashCode field used below.
        super(ADAPTER, unknownFields);
        this.source_id = builder.source_id;
        this.card_present_options = builder.card_present_options;
        this.idempotency_key = builder.idempotency_key;
        this.amount_money = builder.amount_money;
        this.tip_money = builder.tip_money;
        this.tax_money = builder.tax_money;
        this.app_fee_money = builder.app_fee_money;
        this.payment_fees_spec = builder.payment_fees_spec;
        this.deadline = builder.deadline;
        this.autocomplete = builder.autocomplete;
        this.create_order = builder.create_order;
        this.order_id = builder.order_id;
        this.customer_id = builder.customer_id;
        this.payment_config_id = builder.payment_config_id;
        this.location_id = builder.location_id;
        this.employee_id = builder.employee_id;
        this.reference_id = builder.reference_id;
        this.verification_token = builder.verification_token;
        this.terminal_checkout_id = builder.terminal_checkout_id;
        this.accept_partial_authorization = builder.accept_partial_authorization;
        this.buyer_email_address = builder.buyer_email_address;
        this.billing_address = builder.billing_address;
        this.shipping_address = builder.shipping_address;
        this.note = builder.note;
        this.statement_description_identifier = builder.statement_description_identifier;
        this.requested_statement_description = builder.requested_statement_description;
        // A builder list set directly to null through the public field reaches this call, not a
        // setter check.
        this.revenue_association_tags = Internal.immutableCopyOf("revenue_association_tags", builder.revenue_association_tags);
        this.geo_location = builder.geo_location;
        this.auxiliary_info = Internal.immutableCopyOf("auxiliary_info", builder.auxiliary_info);
        this.cash_details = builder.cash_details;
        this.external_details = builder.external_details;
    }

    /**
     * Produces a builder holding this message's values, so one field can be changed and rebuilt
     * while the original stays as it was; the unknown bytes come along too.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.source_id = this.source_id;
        builder.card_present_options = this.card_present_options;
        builder.idempotency_key = this.idempotency_key;
        builder.amount_money = this.amount_money;
        builder.tip_money = this.tip_money;
        builder.tax_money = this.tax_money;
        builder.app_fee_money = this.app_fee_money;
        builder.payment_fees_spec = this.payment_fees_spec;
        builder.deadline = this.deadline;
        builder.autocomplete = this.autocomplete;
        builder.create_order = this.create_order;
        builder.order_id = this.order_id;
        builder.customer_id = this.customer_id;
        builder.payment_config_id = this.payment_config_id;
        builder.location_id = this.location_id;
        builder.employee_id = this.employee_id;
        builder.reference_id = this.reference_id;
        builder.verification_token = this.verification_token;
        builder.terminal_checkout_id = this.terminal_checkout_id;
        builder.accept_partial_authorization = this.accept_partial_authorization;
        builder.buyer_email_address = this.buyer_email_address;
        builder.billing_address = this.billing_address;
        builder.shipping_address = this.shipping_address;
        builder.note = this.note;
        builder.statement_description_identifier = this.statement_description_identifier;
        builder.requested_statement_description = this.requested_statement_description;
        // Lists pass through Internal.copyOf so appending to the builder's list, as decode-style
        // code does, works on a list separate from this message's.
        builder.revenue_association_tags = Internal.copyOf(this.revenue_association_tags);
        builder.geo_location = this.geo_location;
        builder.auxiliary_info = Internal.copyOf(this.auxiliary_info);
        builder.cash_details = this.cash_details;
        builder.external_details = this.external_details;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Two requests are equal only when every field and the unknown bytes match; a message with an
     * unknown field is not equal to the same message without it.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CreatePaymentRequest)) {
            return false;
        }
        CreatePaymentRequest o = (CreatePaymentRequest) other;
        // Unknown fields are compared first; scalar and message fields use Internal.equals so two
        // nulls count as equal, while the lists are compared directly because they are never null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(source_id, o.source_id)
                && Internal.equals(card_present_options, o.card_present_options)
                && Internal.equals(idempotency_key, o.idempotency_key)
                && Internal.equals(amount_money, o.amount_money)
                && Internal.equals(tip_money, o.tip_money)
                && Internal.equals(tax_money, o.tax_money)
                && Internal.equals(app_fee_money, o.app_fee_money)
                && Internal.equals(payment_fees_spec, o.payment_fees_spec)
                && Internal.equals(deadline, o.deadline)
                && Internal.equals(autocomplete, o.autocomplete)
                && Internal.equals(create_order, o.create_order)
                && Internal.equals(order_id, o.order_id)
                && Internal.equals(customer_id, o.customer_id)
                && Internal.equals(payment_config_id, o.payment_config_id)
                && Internal.equals(location_id, o.location_id)
                && Internal.equals(employee_id, o.employee_id)
                && Internal.equals(reference_id, o.reference_id)
                && Internal.equals(verification_token, o.verification_token)
                && Internal.equals(terminal_checkout_id, o.terminal_checkout_id)
                && Internal.equals(accept_partial_authorization, o.accept_partial_authorization)
                && Internal.equals(buyer_email_address, o.buyer_email_address)
                && Internal.equals(billing_address, o.billing_address)
                && Internal.equals(shipping_address, o.shipping_address)
                && Internal.equals(note, o.note)
                && Internal.equals(statement_description_identifier, o.statement_description_identifier)
                && Internal.equals(requested_statement_description, o.requested_statement_description)
                && revenue_association_tags.equals(o.revenue_association_tags)
                && Internal.equals(geo_location, o.geo_location)
                && auxiliary_info.equals(o.auxiliary_info)
                && Internal.equals(cash_details, o.cash_details)
                && Internal.equals(external_details, o.external_details);
    }

    /**
     * Folds each field's hash into the running value as result * 37 + h, with 0 for a null field,
     * and stores the result in the hashCode field inherited from Message.
     */
    @Override
    public int hashCode() {
        // A cached value of 0 means "not computed yet"; a message whose hash really is 0 is
        // recomputed each call, which still returns the same number.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Worked step: if the unknown bytes hash to 5 and source_id is null, result becomes 5
            // * 37 + 0 = 185 before card_present_options is folded in.
            result = result * 37 + (source_id != null ? source_id.hashCode() : 0);
            result = result * 37 + (card_present_options != null ? card_present_options.hashCode() : 0);
            result = result * 37 + (idempotency_key != null ? idempotency_key.hashCode() : 0);
            result = result * 37 + (amount_money != null ? amount_money.hashCode() : 0);
            result = result * 37 + (tip_money != null ? tip_money.hashCode() : 0);
            result = result * 37 + (tax_money != null ? tax_money.hashCode() : 0);
            result = result * 37 + (app_fee_money != null ? app_fee_money.hashCode() : 0);
            result = result * 37 + (payment_fees_spec != null ? payment_fees_spec.hashCode() : 0);
            result = result * 37 + (deadline != null ? deadline.hashCode() : 0);
            result = result * 37 + (autocomplete != null ? autocomplete.hashCode() : 0);
            result = result * 37 + (create_order != null ? create_order.hashCode() : 0);
            result = result * 37 + (order_id != null ? order_id.hashCode() : 0);
            result = result * 37 + (customer_id != null ? customer_id.hashCode() : 0);
            result = result * 37 + (payment_config_id != null ? payment_config_id.hashCode() : 0);
            result = result * 37 + (location_id != null ? location_id.hashCode() : 0);
            result = result * 37 + (employee_id != null ? employee_id.hashCode() : 0);
            result = result * 37 + (reference_id != null ? reference_id.hashCode() : 0);
            result = result * 37 + (verification_token != null ? verification_token.hashCode() : 0);
            result = result * 37 + (terminal_checkout_id != null ? terminal_checkout_id.hashCode() : 0);
            result = result * 37 + (accept_partial_authorization != null ? accept_partial_authorization.hashCode() : 0);
            result = result * 37 + (buyer_email_address != null ? buyer_email_address.hashCode() : 0);
            result = result * 37 + (billing_address != null ? billing_address.hashCode() : 0);
            result = result * 37 + (shipping_address != null ? shipping_address.hashCode() : 0);
            result = result * 37 + (note != null ? note.hashCode() : 0);
            result = result * 37 + (statement_description_identifier != null ? statement_description_identifier.hashCode() : 0);
            result = result * 37 + (requested_statement_description != null ? requested_statement_description.hashCode() : 0);
            // Lists add their own hashCode with no null check, matching equals, so equal lists
            // give equal hashes.
            result = result * 37 + revenue_association_tags.hashCode();
            result = result * 37 + (geo_location != null ? geo_location.hashCode() : 0);
            result = result * 37 + auxiliary_info.hashCode();
            result = result * 37 + (cash_details != null ? cash_details.hashCode() : 0);
            result = result * 37 + (external_details != null ? external_details.hashCode() : 0);
            // The write is unsynchronised; two threads racing compute the same value, so the last
            // write is harmless.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Lists only fields that are set or non-empty, each as ", name=value", then swaps the first
     * separator for the class name, giving output like CreatePaymentRequest{idempotency_key=k,
     * note=n}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.source_id != null) {
            // The four redacted fields show a fixed mask string instead of their value, so logging
            // a request shows only whether each was present.
            builder.append(", source_id=").append("\u2588\u2588");
        }
        if (this.card_present_options != null) {
            builder.append(", card_present_options=").append(this.card_present_options);
        }
        if (this.idempotency_key != null) {
            builder.append(", idempotency_key=").append(this.idempotency_key);
        }
        if (this.amount_money != null) {
            builder.append(", amount_money=").append(this.amount_money);
        }
        if (this.tip_money != null) {
            builder.append(", tip_money=").append(this.tip_money);
        }
        if (this.tax_money != null) {
            builder.append(", tax_money=").append(this.tax_money);
        }
        if (this.app_fee_money != null) {
            builder.append(", app_fee_money=").append(this.app_fee_money);
        }
        if (this.payment_fees_spec != null) {
            builder.append(", payment_fees_spec=").append(this.payment_fees_spec);
        }
        if (this.deadline != null) {
            builder.append(", deadline=").append(this.deadline);
        }
        if (this.autocomplete != null) {
            builder.append(", autocomplete=").append(this.autocomplete);
        }
        if (this.create_order != null) {
            builder.append(", create_order=").append(this.create_order);
        }
        if (this.order_id != null) {
            builder.append(", order_id=").append(this.order_id);
        }
        if (this.customer_id != null) {
            builder.append(", customer_id=").append(this.customer_id);
        }
        if (this.payment_config_id != null) {
            builder.append(", payment_config_id=").append(this.payment_config_id);
        }
        if (this.location_id != null) {
            builder.append(", location_id=").append(this.location_id);
        }
        if (this.employee_id != null) {
            builder.append(", employee_id=").append(this.employee_id);
        }
        if (this.reference_id != null) {
            builder.append(", reference_id=").append(this.reference_id);
        }
        if (this.verification_token != null) {
            builder.append(", verification_token=").append(this.verification_token);
        }
        if (this.terminal_checkout_id != null) {
            builder.append(", terminal_checkout_id=").append(this.terminal_checkout_id);
        }
        if (this.accept_partial_authorization != null) {
            builder.append(", accept_partial_authorization=").append(this.accept_partial_authorization);
        }
        if (this.buyer_email_address != null) {
            builder.append(", buyer_email_address=").append("\u2588\u2588");
        }
        if (this.billing_address != null) {
            builder.append(", billing_address=").append("\u2588\u2588");
        }
        if (this.shipping_address != null) {
            builder.append(", shipping_address=").append("\u2588\u2588");
        }
        if (this.note != null) {
            builder.append(", note=").append(this.note);
        }
        if (this.statement_description_identifier != null) {
            builder.append(", statement_description_identifier=").append(this.statement_description_identifier);
        }
        if (this.requested_statement_description != null) {
            builder.append(", requested_statement_description=").append(this.requested_statement_description);
        }
        // Empty lists are skipped like null fields, since an empty repeated field is how "absent"
        // looks here.
        if (!this.revenue_association_tags.isEmpty()) {
            builder.append(", revenue_association_tags=").append(this.revenue_association_tags);
        }
        if (this.geo_location != null) {
            builder.append(", geo_location=").append(this.geo_location);
        }
        if (!this.auxiliary_info.isEmpty()) {
            builder.append(", auxiliary_info=").append(this.auxiliary_info);
        }
        if (this.cash_details != null) {
            builder.append(", cash_details=").append(this.cash_details);
        }
        if (this.external_details != null) {
            builder.append(", external_details=").append(this.external_details);
        }
        // Replaces the leading ", " with the class name and brace. If nothing was appended,
        // replace(0, 2, ...) on an empty builder clamps its end to the length and the result is
        // CreatePaymentRequest{}.
        return builder.replace(0, 2, "CreatePaymentRequest{").append('}').toString();
    }
}
