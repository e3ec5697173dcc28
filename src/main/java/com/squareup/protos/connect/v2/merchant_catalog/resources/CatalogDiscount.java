/*
 * Holds one catalog discount as an immutable protocol buffer message with ten optional fields, and
 * converts it to and from the wire format. Instances come from the nested Builder, either directly
 * or through the adapter's decode, which fills a Builder tag by tag and then calls build. The
 * adapter writes fields in tag order from 1 to 10 and appends any preserved unknown fields last.
 * encodedSize sums the same pieces, so it must change together with encode. Unknown tags and
 * unrecognised enum numbers are kept as unknown fields, so a decoded message keeps them when it is
 * encoded again.
 */
package com.squareup.protos.connect.v2.merchant_catalog.resources;

import com.squareup.protos.connect.v2.common.Money;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class CatalogDiscount extends Message<CatalogDiscount, CatalogDiscount.Builder> {
  /**
   * Shared codec for this message; the constructor hands it to Message, and the WireField
   * annotations below name the per-field adapters it uses.
   */
  public static final ProtoAdapter<CatalogDiscount> ADAPTER = new ProtoAdapter_CatalogDiscount();

  private static final long serialVersionUID = 0L;

  public static final CatalogDiscountType DEFAULT_DISCOUNT_TYPE = CatalogDiscountType.FIXED_PERCENTAGE;

  public static final String DEFAULT_NAME = "";

  public static final Boolean DEFAULT_PIN_REQUIRED = false;

  public static final String DEFAULT_LABEL_COLOR = "";

  public static final CatalogDiscountApplicationMethod DEFAULT_APPLICATION_METHOD = CatalogDiscountApplicationMethod.MANUALLY_APPLIED;

  public static final Integer DEFAULT_COMP_ORDINAL = 0;

  public static final CatalogDiscountModifyTaxBasis DEFAULT_MODIFY_TAX_BASIS = CatalogDiscountModifyTaxBasis.MODIFY_TAX_BASIS;

  public static final String DEFAULT_PERCENTAGE = "";

  /**
   * Declared before name but carries tag 2; encode, encodedSize and decode all go by tag number,
   * so reordering these declarations does not change the bytes.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogDiscountType#ADAPTER"
  )
  public final CatalogDiscountType discount_type;

  /** Discount name */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /** Discount amount in given currency */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money amount_money;

  /** Require a PIN to apply this manual discount? */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean pin_required;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String label_color;

  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogDiscountApplicationMethod#ADAPTER"
  )
  public final CatalogDiscountApplicationMethod application_method;

  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer comp_ordinal;

  @WireField(
      tag = 9,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogDiscountModifyTaxBasis#ADAPTER"
  )
  public final CatalogDiscountModifyTaxBasis modify_tax_basis;

  /** Discount percentage, as a string */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String percentage;

  /**
   * Second Money field, tag 10; like amount_money it is passed through Money's redact when this
   * message is redacted.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money maximum_amount;

  /**
   * Convenience constructor for a message with no unknown fields; it delegates with
   * ByteString.EMPTY.
   */
  public CatalogDiscount(String name, CatalogDiscountType discount_type, String percentage, Money amount_money, Boolean pin_required, String label_color, CatalogDiscountApplicationMethod application_method, Integer comp_ordinal, CatalogDiscountModifyTaxBasis modify_tax_basis, Money maximum_amount) {
    this(name, discount_type, percentage, amount_money, pin_required, label_color, application_method, comp_ordinal, modify_tax_basis, maximum_amount, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, with no null or range checks, so any field may be null to mean
   * absent; super keeps the adapter and the unknown-field bytes that encode appends.
   */
  public CatalogDiscount(String name, CatalogDiscountType discount_type, String percentage, Money amount_money, Boolean pin_required, String label_color, CatalogDiscountApplicationMethod application_method, Integer comp_ordinal, CatalogDiscountModifyTaxBasis modify_tax_basis, Money maximum_amount, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.discount_type = discount_type;
    this.percentage = percentage;
    this.amount_money = amount_money;
    this.pin_required = pin_required;
    this.label_color = label_color;
    this.application_method = application_method;
    this.comp_ordinal = comp_ordinal;
    this.modify_tax_basis = modify_tax_basis;
    this.maximum_amount = maximum_amount;
  }

  /**
   * Copies every field and the unknown fields into a fresh Builder, so changing the builder leaves
   * this immutable instance untouched; the same Money references are shared, not copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.discount_type = discount_type;
    builder.percentage = percentage;
    builder.amount_money = amount_money;
    builder.pin_required = pin_required;
    builder.label_color = label_color;
    builder.application_method = application_method;
    builder.comp_ordinal = comp_ordinal;
    builder.modify_tax_basis = modify_tax_basis;
    builder.maximum_amount = maximum_amount;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equal only when the unknown-field bytes and all ten fields match; Internal.equals treats two
   * nulls as equal, so a field absent on both sides compares equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CatalogDiscount)) return false;
    CatalogDiscount o = (CatalogDiscount) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(discount_type, o.discount_type)
        && Internal.equals(percentage, o.percentage)
        && Internal.equals(amount_money, o.amount_money)
        && Internal.equals(pin_required, o.pin_required)
        && Internal.equals(label_color, o.label_color)
        && Internal.equals(application_method, o.application_method)
        && Internal.equals(comp_ordinal, o.comp_ordinal)
        && Internal.equals(modify_tax_basis, o.modify_tax_basis)
        && Internal.equals(maximum_amount, o.maximum_amount);
  }

  /**
   * Computes the hash once and caches it in the hashCode field inherited from Message. A null
   * field adds 0 but still multiplies the running total by 37. Because 0 means not yet cached, a
   * hash that happens to come out as 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (discount_type != null ? discount_type.hashCode() : 0);
      result = result * 37 + (percentage != null ? percentage.hashCode() : 0);
      result = result * 37 + (amount_money != null ? amount_money.hashCode() : 0);
      result = result * 37 + (pin_required != null ? pin_required.hashCode() : 0);
      result = result * 37 + (label_color != null ? label_color.hashCode() : 0);
      result = result * 37 + (application_method != null ? application_method.hashCode() : 0);
      result = result * 37 + (comp_ordinal != null ? comp_ordinal.hashCode() : 0);
      result = result * 37 + (modify_tax_basis != null ? modify_tax_basis.hashCode() : 0);
      result = result * 37 + (maximum_amount != null ? maximum_amount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only the non-null fields, each preceded by ', '; replace(0, 2, ...) swaps the first
   * separator for the class name. With only name Ten set, ', name=Ten' becomes
   * 'CatalogDiscount{name=Ten}', and with every field null the empty buffer becomes
   * 'CatalogDiscount{}'.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (discount_type != null) builder.append(", discount_type=").append(discount_type);
    if (percentage != null) builder.append(", percentage=").append(percentage);
    if (amount_money != null) builder.append(", amount_money=").append(amount_money);
    if (pin_required != null) builder.append(", pin_required=").append(pin_required);
    if (label_color != null) builder.append(", label_color=").append(label_color);
    if (application_method != null) builder.append(", application_method=").append(application_method);
    if (comp_ordinal != null) builder.append(", comp_ordinal=").append(comp_ordinal);
    if (modify_tax_basis != null) builder.append(", modify_tax_basis=").append(modify_tax_basis);
    if (maximum_amount != null) builder.append(", maximum_amount=").append(maximum_amount);
    return builder.replace(0, 2, "CatalogDiscount{").append('}').toString();
  }

  /**
   * Mutable staging area for a CatalogDiscount; its fields are public, the setters return this for
   * chaining, and nothing is validated before build.
   */
  public static final class Builder extends Message.Builder<CatalogDiscount, Builder> {
    public CatalogDiscountType discount_type;

    public String name;

    public Boolean pin_required;

    public String label_color;

    public CatalogDiscountApplicationMethod application_method;

    public Integer comp_ordinal;

    public CatalogDiscountModifyTaxBasis modify_tax_basis;

    public String percentage;

    public Money amount_money;

    public Money maximum_amount;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder discount_type(CatalogDiscountType discount_type) {
      this.discount_type = discount_type;
      return this;
    }

    public Builder percentage(String percentage) {
      this.percentage = percentage;
      return this;
    }

    public Builder amount_money(Money amount_money) {
      this.amount_money = amount_money;
      return this;
    }

    public Builder pin_required(Boolean pin_required) {
      this.pin_required = pin_required;
      return this;
    }

    public Builder label_color(String label_color) {
      this.label_color = label_color;
      return this;
    }

    public Builder application_method(CatalogDiscountApplicationMethod application_method) {
      this.application_method = application_method;
      return this;
    }

    public Builder comp_ordinal(Integer comp_ordinal) {
      this.comp_ordinal = comp_ordinal;
      return this;
    }

    public Builder modify_tax_basis(CatalogDiscountModifyTaxBasis modify_tax_basis) {
      this.modify_tax_basis = modify_tax_basis;
      return this;
    }

    public Builder maximum_amount(Money maximum_amount) {
      this.maximum_amount = maximum_amount;
      return this;
    }

    /**
     * Snapshots the current field values, plus any unknown fields added through the base builder,
     * into a new message; the builder still holds its values afterwards and can be used again.
     */
    @Override
    public CatalogDiscount build() {
      return new CatalogDiscount(name, discount_type, percentage, amount_money, pin_required, label_color, application_method, comp_ordinal, modify_tax_basis, maximum_amount, super.buildUnknownFields());
    }
  }

  /**
   * Uses the length-delimited wire type, which is how this message is written when it is nested
   * inside another.
   */
  private static final class ProtoAdapter_CatalogDiscount extends ProtoAdapter<CatalogDiscount> {
    public ProtoAdapter_CatalogDiscount() {
      super(FieldEncoding.LENGTH_DELIMITED, CatalogDiscount.class);
    }

    /**
     * Sums each field's tagged size plus the raw unknown-field bytes; a null field counts as 0
     * bytes, matching encode, which writes nothing for it. The terms must stay in step with
     * encode, because this size becomes the length prefix when the message is nested.
     */
    @Override
    public int encodedSize(CatalogDiscount value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + CatalogDiscountType.ADAPTER.encodedSizeWithTag(2, value.discount_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.percentage)
          + Money.ADAPTER.encodedSizeWithTag(4, value.amount_money)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.pin_required)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.label_color)
          + CatalogDiscountApplicationMethod.ADAPTER.encodedSizeWithTag(7, value.application_method)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.comp_ordinal)
          + CatalogDiscountModifyTaxBasis.ADAPTER.encodedSizeWithTag(9, value.modify_tax_basis)
          + Money.ADAPTER.encodedSizeWithTag(10, value.maximum_amount)
          + value.unknownFields().size();
    }

    /**
     * Writes the fields in ascending tag order, skipping nulls, then copies the preserved
     * unknown-field bytes verbatim at the end.
     */
    @Override
    public void encode(ProtoWriter writer, CatalogDiscount value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      CatalogDiscountType.ADAPTER.encodeWithTag(writer, 2, value.discount_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.percentage);
      Money.ADAPTER.encodeWithTag(writer, 4, value.amount_money);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.pin_required);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.label_color);
      CatalogDiscountApplicationMethod.ADAPTER.encodeWithTag(writer, 7, value.application_method);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.comp_ordinal);
      CatalogDiscountModifyTaxBasis.ADAPTER.encodeWithTag(writer, 9, value.modify_tax_basis);
      Money.ADAPTER.encodeWithTag(writer, 10, value.maximum_amount);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 at the end of this message; a repeated tag overwrites
     * the earlier value through the setter, so the last occurrence wins.
     */
    @Override
    public CatalogDiscount decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          // An enum number this code does not recognise raises EnumConstantNotFoundException;
          // instead of failing, the raw value is kept as a VARINT unknown field under the same
          // tag, so re-encoding writes it back after the known fields.
          case 2: {
            try {
              builder.discount_type(CatalogDiscountType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.percentage(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.amount_money(Money.ADAPTER.decode(reader)); break;
          case 5: builder.pin_required(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.label_color(ProtoAdapter.STRING.decode(reader)); break;
          case 7: {
            try {
              builder.application_method(CatalogDiscountApplicationMethod.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.comp_ordinal(ProtoAdapter.INT32.decode(reader)); break;
          case 9: {
            try {
              builder.modify_tax_basis(CatalogDiscountModifyTaxBasis.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.maximum_amount(Money.ADAPTER.decode(reader)); break;
          // Any other tag is skipped here but recorded by the reader, and
          // endMessageAndGetUnknownFields below returns those bytes for the builder.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Builds a copy with both Money fields passed through Money's redact and all unknown fields
     * dropped; the other fields, including the strings, are kept unchanged.
     */
    @Override
    public CatalogDiscount redact(CatalogDiscount value) {
      Builder builder = value.newBuilder();
      if (builder.amount_money != null) builder.amount_money = Money.ADAPTER.redact(builder.amount_money);
      if (builder.maximum_amount != null) builder.maximum_amount = Money.ADAPTER.redact(builder.maximum_amount);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
