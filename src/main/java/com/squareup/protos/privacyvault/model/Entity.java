/*
 * Defines an immutable Wire protocol buffer message with an optional token type and token string,
 * plus unrecognised fields kept as raw bytes. Changes go through newBuilder, which copies both
 * fields and the unknown bytes into a Builder whose build makes a new instance. The nested adapter
 * writes token_type as tag 1 and token as tag 2. On decode it fills a Builder and keeps unmatched
 * tags or enum numbers as unknown fields, so a later encode writes them back.
 */
package com.squareup.protos.privacyvault.model;

import java.io.IOException;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireEnum;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class Entity extends Message<Entity, Entity.Builder> {
  public static final String DEFAULT_TOKEN = "";

  public static final ProtoAdapter<Entity> ADAPTER = new ProtoAdapter_Entity();

  private static final long serialVersionUID = 0L;

  public static final TokenType DEFAULT_TOKEN_TYPE = TokenType.UNKNOWN;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.privacyvault.model.Entity$TokenType#ADAPTER"
  )
  public final TokenType token_type;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  public Entity(TokenType token_type, String token) {
    this(token_type, token, ByteString.EMPTY);
  }

  public Entity(TokenType token_type, String token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.token_type = token_type;
    this.token = token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.token_type = token_type;
    builder.token = token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // Unknown fields take part in equality, so entities with the same type and token but different
    // unrecognised bytes are not equal.
    if (!(other instanceof Entity)) return false;
    Entity o = (Entity) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(token_type, o.token_type)
        && Internal.equals(token, o.token);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash that
    // truly comes out as 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (token_type != null ? token_type.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (token_type != null) builder.append(", token_type=").append(token_type);
    if (token != null) builder.append(", token=").append(token);
    // Each present field adds a leading comma and space, and replacing the first two characters
    // swaps that separator for the class name: PERSON and abc give Entity{token_type=PERSON,
    // token=abc}, and with both fields null the end index is clamped and the result is Entity{}.
    return builder.replace(0, 2, "Entity{").append('}').toString();
  }

  /**
   * Wire values do not follow declaration order (the constant with value 15 is declared eighth),
   * so ordinal() is not the wire number; use getValue and fromValue.
   */
  public enum TokenType implements WireEnum {
    UNKNOWN(0),
    MERCHANT_MASTER(1),
    MERCHANT_EMPLOYEE(2),
    MERCHANT_CONTACT(3),
    LOYALTY_CONTACT(4),
    CASH_CUSTOMER(5),
    SQUARE_EMPLOYEE(6),
    SQUARE_JOB_CANDIDATE(15),
    PERSON(11),
    PAYMENT(12),
    CAPITAL_CUSTOMER(7),
    APPOINTMENTS_CUSTOMER(8),
    CAVIAR_CUSTOMER(9),
    CAVIAR_MERCHANT(10),
    CAVIAR_COURIER(13),
    BUYER(14),
    WEEBLY_SITE_OWNER(16),
    CAVIAR_COMPANY_CAPTAIN(17),
    CAVIAR_COMPANY_CLIENT(18),
    CAVIAR_COMPANY_CLIENT_EMPLOYEE(19),
    CAVIAR_COMPANY_CORPORATE_DINER(20),
    CAVIAR_COMPANY_RESTAURANT(21),
    CAVIAR_COMPANY_RESTAURANT_EMPLOYEE(22);

    public static final ProtoAdapter<TokenType> ADAPTER = new ProtoAdapter_TokenType();

    private final int value;

    TokenType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static TokenType fromValue(int value) {
      // Looks up by number, covering 0 to 22 without gaps; any other number, negative or larger,
      // gives null, which the adapter reports as a missing constant during decode.
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return MERCHANT_MASTER;
        case 2: return MERCHANT_EMPLOYEE;
        case 3: return MERCHANT_CONTACT;
        case 4: return LOYALTY_CONTACT;
        case 5: return CASH_CUSTOMER;
        case 6: return SQUARE_EMPLOYEE;
        case 7: return CAPITAL_CUSTOMER;
        case 8: return APPOINTMENTS_CUSTOMER;
        case 9: return CAVIAR_CUSTOMER;
        case 10: return CAVIAR_MERCHANT;
        case 11: return PERSON;
        case 12: return PAYMENT;
        case 13: return CAVIAR_COURIER;
        case 14: return BUYER;
        case 15: return SQUARE_JOB_CANDIDATE;
        case 16: return WEEBLY_SITE_OWNER;
        case 17: return CAVIAR_COMPANY_CAPTAIN;
        case 18: return CAVIAR_COMPANY_CLIENT;
        case 19: return CAVIAR_COMPANY_CLIENT_EMPLOYEE;
        case 20: return CAVIAR_COMPANY_CORPORATE_DINER;
        case 21: return CAVIAR_COMPANY_RESTAURANT;
        case 22: return CAVIAR_COMPANY_RESTAURANT_EMPLOYEE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_TokenType extends EnumAdapter<TokenType> {
      ProtoAdapter_TokenType() {
        super(TokenType.class);
      }

      @Override
      protected TokenType fromValue(int value) {
        return TokenType.fromValue(value);
      }
    }
  }

  public static final class Builder extends Message.Builder<Entity, Builder> {
    public TokenType token_type;

    public String token;

    public Builder() {
    }

    /**
     * e.g CASH_CUSTOMER
     */
    public Builder token_type(TokenType token_type) {
      this.token_type = token_type;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    @Override
    public Entity build() {
      return new Entity(token_type, token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Entity extends ProtoAdapter<Entity> {
    public ProtoAdapter_Entity() {
      super(FieldEncoding.LENGTH_DELIMITED, Entity.class);
    }

    @Override
    public int encodedSize(Entity value) {
      // Must match what encode writes; a null field adds nothing because Wire omits null values
      // written with a tag.
      return TokenType.ADAPTER.encodedSizeWithTag(1, value.token_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Entity value) throws IOException {
      TokenType.ADAPTER.encodeWithTag(writer, 1, value.token_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Entity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This local is the reader's message token, not the Entity token field; it must go back to
      // endMessageAndGetUnknownFields to close this same message.
      long token = reader.beginMessage();
      // nextTag gives -1 once the message's bytes are used up; a repeated tag overwrites the
      // builder field, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.token_type(TokenType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no constant, for example 30, is kept as unknown field tag 1 with
              // varint 30 while token_type keeps its earlier value, so re-encoding still writes
              // it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.token(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Entity redact(Entity value) {
      // Keeps token_type and token unchanged and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
