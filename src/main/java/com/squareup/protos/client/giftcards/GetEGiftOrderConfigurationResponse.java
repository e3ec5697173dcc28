/*
 * Holds the answer to an eGift order configuration lookup: a status, a list of themes, an order
 * configuration and a list of money amounts, with unrecognised fields kept as bytes. The builder
 * gathers values, either set by a caller or appended by the adapter's decode loop, and build()
 * hands them to the full constructor, which freezes the lists. The adapter sizes and writes fields
 * in tag order 1 to 4 and then the unknown bytes. Redaction rebuilds through newBuilder, with each
 * nested message redacted by its own adapter.
 */
package com.squareup.protos.client.giftcards;

import com.squareup.protos.client.Status;
import com.squareup.protos.common.Money;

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

public final class GetEGiftOrderConfigurationResponse extends Message<GetEGiftOrderConfigurationResponse, GetEGiftOrderConfigurationResponse.Builder> {

    public static final ProtoAdapter<GetEGiftOrderConfigurationResponse> ADAPTER = new ProtoAdapter_GetEGiftOrderConfigurationResponse();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.protos.client.Status#ADAPTER"
    )
    public final Status status;

    /**
     * Repeated field at tag 2: each occurrence in the input appends one theme, and after
     * construction the list is never null.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.protos.client.giftcards.EGiftTheme#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<EGiftTheme> all_egift_themes;

    @WireField(
            tag = 3,
            adapter = "com.squareup.protos.client.giftcards.EGiftOrderConfiguration#ADAPTER"
    )
    public final EGiftOrderConfiguration order_configuration;

    @WireField(
            tag = 4,
            adapter = "com.squareup.protos.common.Money#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Money> denomination_amounts;

    /**
     * For callers with no unknown fields to carry.
     */
    public GetEGiftOrderConfigurationResponse(Status status, List<EGiftTheme> all_egift_themes, EGiftOrderConfiguration order_configuration, List<Money> denomination_amounts) {
        this(status, all_egift_themes, order_configuration, denomination_amounts, ByteString.EMPTY);
    }

    public GetEGiftOrderConfigurationResponse(Status status, List<EGiftTheme> all_egift_themes, EGiftOrderConfiguration order_configuration, List<Money> denomination_amounts, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
        // Each list is copied into immutable form, so later changes to a builder's or caller's
        // list do not reach this message.
        this.all_egift_themes = Internal.immutableCopyOf("all_egift_themes", all_egift_themes);
        this.order_configuration = order_configuration;
        this.denomination_amounts = Internal.immutableCopyOf("denomination_amounts", denomination_amounts);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status = status;
        // Gives the builder its own changeable copies of the lists, while the message keeps its
        // immutable ones.
        builder.all_egift_themes = Internal.copyOf(all_egift_themes);
        builder.order_configuration = order_configuration;
        builder.denomination_amounts = Internal.copyOf(denomination_amounts);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetEGiftOrderConfigurationResponse)) return false;
        GetEGiftOrderConfigurationResponse o = (GetEGiftOrderConfigurationResponse) other;
        // Unknown bytes count toward equality, so two responses with equal known fields but
        // different unknown bytes are not equal. Internal.equals handles null for the singular
        // fields; the lists are compared directly because they are never null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(status, o.status)
                && all_egift_themes.equals(o.all_egift_themes)
                && Internal.equals(order_configuration, o.order_configuration)
                && denomination_amounts.equals(o.denomination_amounts);
    }

    @Override
    public int hashCode() {
        // The hashCode field on Message caches the result, with 0 meaning not yet computed, so a
        // combined result of exactly 0 is recomputed on every call. Each step multiplies by 37 and
        // adds the next field's hash, with a null field counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + all_egift_themes.hashCode();
            result = result * 37 + (order_configuration != null ? order_configuration.hashCode() : 0);
            result = result * 37 + denomination_amounts.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the
        // first separator for the type prefix. With only status set the result is
        // "GetEGiftOrderConfigurationResponse{status=...}"; with nothing set it is the prefix
        // followed by "}".
        StringBuilder builder = new StringBuilder();
        if (status != null) builder.append(", status=").append(status);
        if (!all_egift_themes.isEmpty()) builder.append(", all_egift_themes=").append(all_egift_themes);
        if (order_configuration != null) builder.append(", order_configuration=").append(order_configuration);
        if (!denomination_amounts.isEmpty()) builder.append(", denomination_amounts=").append(denomination_amounts);
        return builder.replace(0, 2, "GetEGiftOrderConfigurationResponse{").append('}').toString();
    }

    private static final class ProtoAdapter_GetEGiftOrderConfigurationResponse extends ProtoAdapter<GetEGiftOrderConfigurationResponse> {
        public ProtoAdapter_GetEGiftOrderConfigurationResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, GetEGiftOrderConfigurationResponse.class);
        }

        @Override
        public int encodedSize(GetEGiftOrderConfigurationResponse value) {
            // encodedSizeWithTag counts 0 for a null value, and the repeated adapter sums each
            // element with its own tag, so an empty list adds nothing.
            return Status.ADAPTER.encodedSizeWithTag(1, value.status)
                    + EGiftTheme.ADAPTER.asRepeated().encodedSizeWithTag(2, value.all_egift_themes)
                    + EGiftOrderConfiguration.ADAPTER.encodedSizeWithTag(3, value.order_configuration)
                    + Money.ADAPTER.asRepeated().encodedSizeWithTag(4, value.denomination_amounts)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetEGiftOrderConfigurationResponse value) throws IOException {
            // Fields are written in tag order with the unknown bytes last, which matches the total
            // that encodedSize computes.
            Status.ADAPTER.encodeWithTag(writer, 1, value.status);
            EGiftTheme.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.all_egift_themes);
            EGiftOrderConfiguration.ADAPTER.encodeWithTag(writer, 3, value.order_configuration);
            Money.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.denomination_amounts);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetEGiftOrderConfigurationResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // If tag 1 appears more than once, the later value overwrites the earlier,
                        // so the last one read wins.
                        builder.status(Status.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // Appends straight to the builder's list, which is why the Builder
                        // constructor creates it as a mutable list.
                        builder.all_egift_themes.add(EGiftTheme.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.order_configuration(EGiftOrderConfiguration.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.denomination_amounts.add(Money.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are retained and returned by
                        // endMessageAndGetUnknownFields below, so encode writes them out again.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public GetEGiftOrderConfigurationResponse redact(GetEGiftOrderConfigurationResponse value) {
            Builder builder = value.newBuilder();
            // A null singular field stays null; otherwise the nested message is replaced by its
            // redacted copy.
            if (builder.status != null) builder.status = Status.ADAPTER.redact(builder.status);
            // Replaces each element in place with its redacted form, which works because
            // newBuilder gave the builder a mutable copy.
            Internal.redactElements(builder.all_egift_themes, EGiftTheme.ADAPTER);
            if (builder.order_configuration != null) builder.order_configuration = EGiftOrderConfiguration.ADAPTER.redact(builder.order_configuration);
            Internal.redactElements(builder.denomination_amounts, Money.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetEGiftOrderConfigurationResponse, Builder> {
        public Status status;

        public List<EGiftTheme> all_egift_themes;

        public EGiftOrderConfiguration order_configuration;

        public List<Money> denomination_amounts;

        public Builder() {
            // Starting with empty mutable lists lets decode add elements without first calling a
            // setter.
            all_egift_themes = Internal.newMutableList();
            denomination_amounts = Internal.newMutableList();
        }

        public Builder status(Status status) {
            this.status = status;
            return this;
        }

        public Builder all_egift_themes(List<EGiftTheme> all_egift_themes) {
            // Rejects null elements up front; the list is stored as given, and the immutable copy
            // is made only when build() calls the constructor.
            Internal.checkElementsNotNull(all_egift_themes);
            this.all_egift_themes = all_egift_themes;
            return this;
        }

        public Builder order_configuration(EGiftOrderConfiguration order_configuration) {
            this.order_configuration = order_configuration;
            return this;
        }

        public Builder denomination_amounts(List<Money> denomination_amounts) {
            Internal.checkElementsNotNull(denomination_amounts);
            this.denomination_amounts = denomination_amounts;
            return this;
        }

        @Override
        public GetEGiftOrderConfigurationResponse build() {
            // The constructor copies both lists, so this builder can be reused or changed after
            // building.
            return new GetEGiftOrderConfigurationResponse(status, all_egift_themes, order_configuration, denomination_amounts, super.buildUnknownFields());
        }
    }
}
