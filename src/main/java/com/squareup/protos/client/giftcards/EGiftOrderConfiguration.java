/*
 * Holds a protobuf message of nine fields: two strings, a Money list, an EGiftTheme list, a string
 * list, two Money values and two Boolean flags. A message is made through the nested Builder, or
 * by the adapter's decode, which fills a Builder tag by tag and then calls build. build passes
 * every value to the full constructor, which freezes the three lists. newBuilder copies a message
 * back into a mutable Builder, and redact relies on that copy to rewrite Money and EGiftTheme
 * values without touching the original. The adapter's encodedSize and encode both walk tags 1
 * through 9 in the same order and then add the kept unknown-field bytes.
 */
package com.squareup.protos.client.giftcards;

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

public final class EGiftOrderConfiguration extends Message<EGiftOrderConfiguration, EGiftOrderConfiguration.Builder> {
  /**
   * One shared adapter that the superclass constructor receives and that other messages reach
   * through the string "EGiftOrderConfiguration#ADAPTER" in their WireField annotations; it is the
   * first static field, so it is set before any instance can be built.
   */
  public static final ProtoAdapter<EGiftOrderConfiguration> ADAPTER = new ProtoAdapter_EGiftOrderConfiguration();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_HOST_UNIT_TOKEN = "";

  public static final String DEFAULT_CUSTOM_POLICY = "";

  /**
   * Defaults are only constants: the constructor stores null for a field that was never set, so
   * readers must fall back to these themselves; both flags default to false.
   */
  public static final Boolean DEFAULT_DISABLED_ONLINE = false;

  public static final Boolean DEFAULT_DISABLED_IN_STORE = DEFAULT_DISABLED_ONLINE;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String host_unit_token;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.common.Money#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Money> denomination_amounts;

  /**
   * Still written and read as tag 3 like every other field; the deprecation only makes Java
   * callers of the field and its builder setter get a warning.
   */
  @Deprecated
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.client.giftcards.EGiftTheme#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<EGiftTheme> all_egift_themes;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> enabled_theme_tokens;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String custom_policy;

  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money min_load_amount;

  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money max_load_amount;

  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean disabled_online;

  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean disabled_in_store;

  /**
   * Convenience form for a message with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public EGiftOrderConfiguration(String host_unit_token, List<Money> denomination_amounts,
      List<EGiftTheme> all_egift_themes, List<String> enabled_theme_tokens, String custom_policy,
      Money min_load_amount, Money max_load_amount, Boolean disabled_online,
      Boolean disabled_in_store) {
    this(host_unit_token, denomination_amounts, all_egift_themes, enabled_theme_tokens, custom_policy, min_load_amount, max_load_amount, disabled_online, disabled_in_store, ByteString.EMPTY);
  }

  public EGiftOrderConfiguration(String host_unit_token, List<Money> denomination_amounts,
      List<EGiftTheme> all_egift_themes, List<String> enabled_theme_tokens, String custom_policy,
      Money min_load_amount, Money max_load_amount, Boolean disabled_online,
      Boolean disabled_in_store, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes, which later feed equals, hashCode,
    // encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.host_unit_token = host_unit_token;
    // Each list is copied into an unmodifiable list, so later edits to a Builder's list or a
    // caller's list do not reach this message.
    this.denomination_amounts = Internal.immutableCopyOf("denomination_amounts", denomination_amounts);
    this.all_egift_themes = Internal.immutableCopyOf("all_egift_themes", all_egift_themes);
    this.enabled_theme_tokens = Internal.immutableCopyOf("enabled_theme_tokens", enabled_theme_tokens);
    this.custom_policy = custom_policy;
    this.min_load_amount = min_load_amount;
    this.max_load_amount = max_load_amount;
    this.disabled_online = disabled_online;
    this.disabled_in_store = disabled_in_store;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.host_unit_token = host_unit_token;
    // Fresh mutable copies are needed because the message's own lists are unmodifiable and because
    // redact edits the builder's lists in place.
    builder.denomination_amounts = Internal.copyOf(denomination_amounts);
    builder.all_egift_themes = Internal.copyOf(all_egift_themes);
    builder.enabled_theme_tokens = Internal.copyOf(enabled_theme_tokens);
    builder.custom_policy = custom_policy;
    builder.min_load_amount = min_load_amount;
    builder.max_load_amount = max_load_amount;
    builder.disabled_online = disabled_online;
    builder.disabled_in_store = disabled_in_store;
    // Carrying unknown fields over lets a message go through newBuilder and build without losing
    // tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EGiftOrderConfiguration)) return false;
    EGiftOrderConfiguration o = (EGiftOrderConfiguration) other;
    // Unknown fields take part, so two messages with equal known fields but different unrecognised
    // tags are not equal; lists compare element by element in order, and the nullable values go
    // through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(host_unit_token, o.host_unit_token)
        && denomination_amounts.equals(o.denomination_amounts)
        && all_egift_themes.equals(o.all_egift_themes)
        && enabled_theme_tokens.equals(o.enabled_theme_tokens)
        && Internal.equals(custom_policy, o.custom_policy)
        && Internal.equals(min_load_amount, o.min_load_amount)
        && Internal.equals(max_load_amount, o.max_load_amount)
        && Internal.equals(disabled_online, o.disabled_online)
        && Internal.equals(disabled_in_store, o.disabled_in_store);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 is simply recomputed on each call, which gives the same
    // answer because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + its hash, with null counting as 0, so field order
      // matters; for example an unknown-field hash of 0 and a host_unit_token hash of 5 give 5,
      // which the next line multiplies by 37.
      result = result * 37 + (host_unit_token != null ? host_unit_token.hashCode() : 0);
      result = result * 37 + denomination_amounts.hashCode();
      result = result * 37 + all_egift_themes.hashCode();
      result = result * 37 + enabled_theme_tokens.hashCode();
      result = result * 37 + (custom_policy != null ? custom_policy.hashCode() : 0);
      result = result * 37 + (min_load_amount != null ? min_load_amount.hashCode() : 0);
      result = result * 37 + (max_load_amount != null ? max_load_amount.hashCode() : 0);
      result = result * 37 + (disabled_online != null ? disabled_online.hashCode() : 0);
      result = result * 37 + (disabled_in_store != null ? disabled_in_store.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field adds a leading comma and space; null values and empty lists are left out
    // entirely.
    StringBuilder builder = new StringBuilder();
    if (host_unit_token != null) builder.append(", host_unit_token=").append(host_unit_token);
    if (!denomination_amounts.isEmpty()) builder.append(", denomination_amounts=").append(denomination_amounts);
    if (!all_egift_themes.isEmpty()) builder.append(", all_egift_themes=").append(all_egift_themes);
    if (!enabled_theme_tokens.isEmpty()) builder.append(", enabled_theme_tokens=").append(enabled_theme_tokens);
    if (custom_policy != null) builder.append(", custom_policy=").append(custom_policy);
    if (min_load_amount != null) builder.append(", min_load_amount=").append(min_load_amount);
    if (max_load_amount != null) builder.append(", max_load_amount=").append(max_load_amount);
    if (disabled_online != null) builder.append(", disabled_online=").append(disabled_online);
    if (disabled_in_store != null) builder.append(", disabled_in_store=").append(disabled_in_store);
    // The replace swaps the first two characters for the class name and brace: with only
    // host_unit_token "abc" set, ", host_unit_token=abc" becomes
    // "EGiftOrderConfiguration{host_unit_token=abc}", and with nothing set the empty buffer
    // becomes "EGiftOrderConfiguration{}".
    return builder.replace(0, 2, "EGiftOrderConfiguration{").append('}').toString();
  }

  /**
   * Mutable holder with public fields; decode writes into it directly, including appending to its
   * list fields, and build freezes the current values into a message.
   */
  public static final class Builder extends Message.Builder<EGiftOrderConfiguration, Builder> {
    public String host_unit_token;

    public List<Money> denomination_amounts;

    public List<EGiftTheme> all_egift_themes;

    public List<String> enabled_theme_tokens;

    public String custom_policy;

    public Money min_load_amount;

    public Money max_load_amount;

    public Boolean disabled_online;

    public Boolean disabled_in_store;

    /**
     * The lists start empty and mutable so decode can add to them without a null check.
     */
    public Builder() {
      denomination_amounts = Internal.newMutableList();
      all_egift_themes = Internal.newMutableList();
      enabled_theme_tokens = Internal.newMutableList();
    }

    public Builder host_unit_token(String host_unit_token) {
      this.host_unit_token = host_unit_token;
      return this;
    }

    /**
     * Elements are checked for null, but the caller's list itself is stored rather than copied; it
     * is copied only when build runs the constructor, so changes the caller makes before build
     * still show up.
     */
    public Builder denomination_amounts(List<Money> denomination_amounts) {
      Internal.checkElementsNotNull(denomination_amounts);
      this.denomination_amounts = denomination_amounts;
      return this;
    }

    @Deprecated
    public Builder all_egift_themes(List<EGiftTheme> all_egift_themes) {
      Internal.checkElementsNotNull(all_egift_themes);
      this.all_egift_themes = all_egift_themes;
      return this;
    }

    public Builder enabled_theme_tokens(List<String> enabled_theme_tokens) {
      Internal.checkElementsNotNull(enabled_theme_tokens);
      this.enabled_theme_tokens = enabled_theme_tokens;
      return this;
    }

    public Builder custom_policy(String custom_policy) {
      this.custom_policy = custom_policy;
      return this;
    }

    public Builder min_load_amount(Money min_load_amount) {
      this.min_load_amount = min_load_amount;
      return this;
    }

    public Builder max_load_amount(Money max_load_amount) {
      this.max_load_amount = max_load_amount;
      return this;
    }

    public Builder disabled_online(Boolean disabled_online) {
      this.disabled_online = disabled_online;
      return this;
    }

    public Builder disabled_in_store(Boolean disabled_in_store) {
      this.disabled_in_store = disabled_in_store;
      return this;
    }

    @Override
    public EGiftOrderConfiguration build() {
      // Each call makes a new message from the current values, so the builder can be reused; the
      // unknown fields are those added through addUnknownFields.
      return new EGiftOrderConfiguration(host_unit_token, denomination_amounts, all_egift_themes, enabled_theme_tokens, custom_policy, min_load_amount, max_load_amount, disabled_online, disabled_in_store, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EGiftOrderConfiguration extends ProtoAdapter<EGiftOrderConfiguration> {
    public ProtoAdapter_EGiftOrderConfiguration() {
      // Length-delimited encoding is how this message appears when nested, just as the Money and
      // EGiftTheme fields appear inside it.
      super(FieldEncoding.LENGTH_DELIMITED, EGiftOrderConfiguration.class);
    }

    @Override
    public int encodedSize(EGiftOrderConfiguration value) {
      // Must add up to exactly what encode writes: null values and empty lists count 0 bytes, each
      // list element counts with its own tag, and the unknown bytes count at their raw length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.host_unit_token)
          + Money.ADAPTER.asRepeated().encodedSizeWithTag(2, value.denomination_amounts)
          + EGiftTheme.ADAPTER.asRepeated().encodedSizeWithTag(3, value.all_egift_themes)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.enabled_theme_tokens)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.custom_policy)
          + Money.ADAPTER.encodedSizeWithTag(6, value.min_load_amount)
          + Money.ADAPTER.encodedSizeWithTag(7, value.max_load_amount)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.disabled_online)
          + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.disabled_in_store)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EGiftOrderConfiguration value) throws IOException {
      // Fields go out in tag order 1 to 9, each list element as its own tagged entry, and the
      // preserved unknown bytes are appended unchanged at the end.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.host_unit_token);
      Money.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.denomination_amounts);
      EGiftTheme.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.all_egift_themes);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.enabled_theme_tokens);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.custom_policy);
      Money.ADAPTER.encodeWithTag(writer, 6, value.min_load_amount);
      Money.ADAPTER.encodeWithTag(writer, 7, value.max_load_amount);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.disabled_online);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.disabled_in_store);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EGiftOrderConfiguration decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessageAndGetUnknownFields must pair up around the loop; the token
      // marks this message's bounds so reading stops at its end.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated list tag appends another
      // element, while a repeated single-value tag overwrites, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.host_unit_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.denomination_amounts.add(Money.ADAPTER.decode(reader)); break;
          case 3: builder.all_egift_themes.add(EGiftTheme.ADAPTER.decode(reader)); break;
          case 4: builder.enabled_theme_tokens.add(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.custom_policy(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.min_load_amount(Money.ADAPTER.decode(reader)); break;
          case 7: builder.max_load_amount(Money.ADAPTER.decode(reader)); break;
          case 8: builder.disabled_online(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.disabled_in_store(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept, so they come back out when the message is
            // encoded again.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EGiftOrderConfiguration redact(EGiftOrderConfiguration value) {
      // newBuilder hands over copies of the lists, so redacting elements in place leaves the
      // original message unchanged.
      Builder builder = value.newBuilder();
      // Each Money and EGiftTheme element is replaced by its adapter's redacted form; the string
      // list, the two strings and the two flags pass through as they are.
      Internal.redactElements(builder.denomination_amounts, Money.ADAPTER);
      Internal.redactElements(builder.all_egift_themes, EGiftTheme.ADAPTER);
      if (builder.min_load_amount != null) builder.min_load_amount = Money.ADAPTER.redact(builder.min_load_amount);
      if (builder.max_load_amount != null) builder.max_load_amount = Money.ADAPTER.redact(builder.max_load_amount);
      // Unknown fields are dropped, since nothing here can tell what they hold.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
