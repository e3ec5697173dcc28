/*
 * Holds a protobuf message of three optional strings at tags 1 to 3, which EGiftOrderConfiguration
 * nests as its repeated tag 3. The Builder collects values, and build passes them with any
 * unknown-field bytes to the full constructor. The private adapter sizes, writes and reads the
 * three tags in order and keeps unrecognised tags. Unset strings stay null instead of taking the
 * empty-string defaults, and redact keeps all three values, dropping only the unknown fields.
 */
package com.squareup.protos.client.giftcards;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class EGiftTheme extends Message<EGiftTheme, EGiftTheme.Builder> {
  /**
   * Shared adapter used by this class's constructor and by EGiftOrderConfiguration to size,
   * encode, decode and redact themes.
   */
  public static final ProtoAdapter<EGiftTheme> ADAPTER = new ProtoAdapter_EGiftTheme();

  private static final long serialVersionUID = 0L;

  /**
   * These empty-string defaults are only constants; a built or decoded theme leaves an absent
   * field null.
   */
  public static final String DEFAULT_IMAGE_URL = "";

  public static final String DEFAULT_BACKGROUND_COLOR = "";

  public static final String DEFAULT_READ_ONLY_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String image_url;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String background_color;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String read_only_token;

  public EGiftTheme(String image_url, String background_color, String read_only_token) {
    this(image_url, background_color, read_only_token, ByteString.EMPTY);
  }

  /**
   * Full constructor used by build and decode; the unknown bytes are kept for equals, hashCode and
   * re-encoding.
   */
  public EGiftTheme(String image_url, String background_color, String read_only_token,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.image_url = image_url;
    this.background_color = background_color;
    this.read_only_token = read_only_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.image_url = image_url;
    builder.background_color = background_color;
    builder.read_only_token = read_only_token;
    // Copying unknown fields lets a theme go through newBuilder and build intact.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EGiftTheme)) return false;
    EGiftTheme o = (EGiftTheme) other;
    // Unknown fields count toward equality, then each string is compared, with null equal only to
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(image_url, o.image_url)
        && Internal.equals(background_color, o.background_color)
        && Internal.equals(read_only_token, o.read_only_token);
  }

  @Override
  public int hashCode() {
    // Cached as in the outer message: 0 means not computed, and each string adds result * 37 plus
    // its hash, or 0 when null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
      result = result * 37 + (background_color != null ? background_color.hashCode() : 0);
      result = result * 37 + (read_only_token != null ? read_only_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (image_url != null) builder.append(", image_url=").append(image_url);
    if (background_color != null) builder.append(", background_color=").append(background_color);
    if (read_only_token != null) builder.append(", read_only_token=").append(read_only_token);
    // Dropping the first two characters removes the leading comma and space; with only
    // background_color "red" set the result is "EGiftTheme{background_color=red}".
    return builder.replace(0, 2, "EGiftTheme{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EGiftTheme, Builder> {
    public String image_url;

    public String background_color;

    public String read_only_token;

    public Builder() {
    }

    public Builder image_url(String image_url) {
      this.image_url = image_url;
      return this;
    }

    public Builder background_color(String background_color) {
      this.background_color = background_color;
      return this;
    }

    public Builder read_only_token(String read_only_token) {
      this.read_only_token = read_only_token;
      return this;
    }

    @Override
    public EGiftTheme build() {
      return new EGiftTheme(image_url, background_color, read_only_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EGiftTheme extends ProtoAdapter<EGiftTheme> {
    public ProtoAdapter_EGiftTheme() {
      super(FieldEncoding.LENGTH_DELIMITED, EGiftTheme.class);
    }

    @Override
    public int encodedSize(EGiftTheme value) {
      // A null string counts 0 bytes, matching encode, which writes nothing for it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.image_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.background_color)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.read_only_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EGiftTheme value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.image_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.background_color);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.read_only_token);
      // The unknown bytes go last and unchanged, so tags this class does not know survive a decode
      // and encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EGiftTheme decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag overwrites, so the last value for each string wins; unknown tags are read
      // and kept for re-encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.image_url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.background_color(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.read_only_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EGiftTheme redact(EGiftTheme value) {
      // No field is changed here; only the unknown bytes are cleared before the theme is rebuilt.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
