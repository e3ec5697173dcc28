/*
 * Models a protobuf message that defines a custom attribute for catalog objects, along with its
 * nested StringConfig and SelectionConfig messages, three enums and one Builder per message class.
 * Values are created in two ways: a Builder's build() hands its fields and collected unknown bytes
 * to the full constructor, and an adapter's decode() fills a fresh Builder tag by tag before
 * calling build(). Each class's ADAPTER drives the binary form, and its encodedSize() and encode()
 * must cover the same fields under the same tags so that the computed size matches the bytes
 * written. Tags the decoder does not match, and enum numbers with no constant, are kept as unknown
 * fields, so they survive a decode followed by an encode, while redact() drops them. equals() and
 * hashCode() take unknown fields into account, but toString() leaves them out, along with any null
 * field or empty list.
 */
package com.squareup.protos.connect.v2.merchant_catalog.resources;

import com.squareup.protos.connect.v2.inventory.resources.SourceApplication;

import java.io.IOException;
import java.util.List;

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

/**
 * Contains a reusable definition of the type, name, description and visibility of a custom
 * attribute that can be associated with catalog objects.
 */
public final class CatalogCustomAttributeDefinition extends Message<CatalogCustomAttributeDefinition, CatalogCustomAttributeDefinition.Builder> {
  public static final ProtoAdapter<CatalogCustomAttributeDefinition> ADAPTER = new ProtoAdapter_CatalogCustomAttributeDefinition();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is applied by the constructors, builders or decoders shown
   * here. A field that is never set or never read from the wire stays null, and these values exist
   * only for callers that choose to fall back on them.
   */
  public static final AttributeType DEFAULT_ATTRIBUTE_TYPE = AttributeType.ATTRIBUTE_TYPE_DO_NOT_USE;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final SellerVisibility DEFAULT_SELLER_VISIBILITY = SellerVisibility.EDITABLE_BY_SELLER;

  public static final AppVisibility DEFAULT_APP_VISIBILITY = AppVisibility.READABLE_BY_APPS;

  public static final Integer DEFAULT_CUSTOM_ATTRIBUTE_USAGE_COUNT = 0;

  /**
   * Represents the type of custom attribute. This field determines which 'config' is used (e.g.
   * `string_config`).
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttributeDefinition$AttributeType#ADAPTER"
  )
  public final AttributeType attribute_type;

  /**
   * Represents the name of the custom attribute.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * Represents the description of the custom attribute.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * Contains information about the application that owns this attribute.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.connect.v2.inventory.resources.SourceApplication#ADAPTER"
  )
  public final SourceApplication source_application;

  /**
   * Represents which catalog object types (e.g. `ITEM` and `ITEM_VARIATION`) the custom
   * attribute can be attached to.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CatalogObjectType> allowed_object_types;

  /**
   * Defines the visibility of the custom attribute to sellers.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttributeDefinition$SellerVisibility#ADAPTER"
  )
  public final SellerVisibility seller_visibility;

  /**
   * Defines the visibility of the custom attribute to applications other than their
   * definition owner.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttributeDefinition$AppVisibility#ADAPTER"
  )
  public final AppVisibility app_visibility;

  /**
   * Configuration associated with 'String' attributes.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttributeDefinition$StringConfig#ADAPTER"
  )
  public final StringConfig string_config;

  /**
   * Configuration associated with 'Selection' attributes.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttributeDefinition$SelectionConfig#ADAPTER"
  )
  public final SelectionConfig selection_config;

  /**
   * The number of custom attributes that reference this attribute definition.
   */
  @WireField(
      tag = 11,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer custom_attribute_usage_count;

  /**
   * Delegates with ByteString.EMPTY as the unknown fields, so a message made this way carries no
   * extra bytes to re-emit on encode.
   */
  public CatalogCustomAttributeDefinition(AttributeType attribute_type, String name,
      String description, SourceApplication source_application,
      List<CatalogObjectType> allowed_object_types, SellerVisibility seller_visibility,
      AppVisibility app_visibility, StringConfig string_config, SelectionConfig selection_config,
      Integer custom_attribute_usage_count) {
    this(attribute_type, name, description, source_application, allowed_object_types, seller_visibility, app_visibility, string_config, selection_config, custom_attribute_usage_count, ByteString.EMPTY);
  }

  public CatalogCustomAttributeDefinition(AttributeType attribute_type, String name,
      String description, SourceApplication source_application,
      List<CatalogObjectType> allowed_object_types, SellerVisibility seller_visibility,
      AppVisibility app_visibility, StringConfig string_config, SelectionConfig selection_config,
      Integer custom_attribute_usage_count, ByteString unknownFields) {
    // The unknown bytes are stored by the Message superclass, and equals, hashCode, newBuilder and
    // encode read them back through unknownFields().
    super(ADAPTER, unknownFields);
    this.attribute_type = attribute_type;
    this.name = name;
    this.description = description;
    this.source_application = source_application;
    // equals, hashCode and toString call methods on this list with no null check, so they depend
    // on this field being non-null once construction finishes.
    this.allowed_object_types = Internal.immutableCopyOf("allowed_object_types", allowed_object_types);
    this.seller_visibility = seller_visibility;
    this.app_visibility = app_visibility;
    this.string_config = string_config;
    this.selection_config = selection_config;
    this.custom_attribute_usage_count = custom_attribute_usage_count;
  }

  /**
   * Loads a new Builder with every field and the unknown bytes. The adapter's redact() uses this
   * as its starting point before it changes the nested messages.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.attribute_type = attribute_type;
    builder.name = name;
    builder.description = description;
    builder.source_application = source_application;
    // Unlike the other fields, the list is not assigned directly but goes through Internal.copyOf,
    // because decode() and callers may add to the builder's list.
    builder.allowed_object_types = Internal.copyOf(allowed_object_types);
    builder.seller_visibility = seller_visibility;
    builder.app_visibility = app_visibility;
    builder.string_config = string_config;
    builder.selection_config = selection_config;
    builder.custom_attribute_usage_count = custom_attribute_usage_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Any subclass instance passes the instanceof test, but the class is final. Unknown bytes are
   * compared first, so two definitions with equal known fields but different unknown data are not
   * equal. The repeated field uses List.equals, which depends on order: [ITEM, ITEM_VARIATION]
   * does not equal the same two values reversed.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CatalogCustomAttributeDefinition)) return false;
    CatalogCustomAttributeDefinition o = (CatalogCustomAttributeDefinition) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(attribute_type, o.attribute_type)
        && Internal.equals(name, o.name)
        && Internal.equals(description, o.description)
        && Internal.equals(source_application, o.source_application)
        && allowed_object_types.equals(o.allowed_object_types)
        && Internal.equals(seller_visibility, o.seller_visibility)
        && Internal.equals(app_visibility, o.app_visibility)
        && Internal.equals(string_config, o.string_config)
        && Internal.equals(selection_config, o.selection_config)
        && Internal.equals(custom_attribute_usage_count, o.custom_attribute_usage_count);
  }

  /**
   * The result is cached in the hashCode field inherited from Message, and 0 marks "not yet
   * computed", so a message whose real hash is 0 recomputes it on every call. Each step is result
   * * 37 + fieldHash, with 0 for a null field, in a fixed field order. The int arithmetic wraps
   * silently on overflow.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (attribute_type != null ? attribute_type.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (source_application != null ? source_application.hashCode() : 0);
      result = result * 37 + allowed_object_types.hashCode();
      result = result * 37 + (seller_visibility != null ? seller_visibility.hashCode() : 0);
      result = result * 37 + (app_visibility != null ? app_visibility.hashCode() : 0);
      result = result * 37 + (string_config != null ? string_config.hashCode() : 0);
      result = result * 37 + (selection_config != null ? selection_config.hashCode() : 0);
      result = result * 37 + (custom_attribute_usage_count != null ? custom_attribute_usage_count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field adds ", key=value", and replace(0, 2, ...) swaps the first ", " for the
   * class prefix. Example: with only name "Color" and usage count 3, the builder holds ",
   * name=Color, custom_attribute_usage_count=3", which becomes
   * "CatalogCustomAttributeDefinition{name=Color, custom_attribute_usage_count=3}". With nothing
   * set, StringBuilder.replace clamps the end index to length 0, so the result is
   * "CatalogCustomAttributeDefinition{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (attribute_type != null) builder.append(", attribute_type=").append(attribute_type);
    if (name != null) builder.append(", name=").append(name);
    if (description != null) builder.append(", description=").append(description);
    if (source_application != null) builder.append(", source_application=").append(source_application);
    // An empty list is skipped, just like a null scalar, so an empty list and an unset field print
    // the same way.
    if (!allowed_object_types.isEmpty()) builder.append(", allowed_object_types=").append(allowed_object_types);
    if (seller_visibility != null) builder.append(", seller_visibility=").append(seller_visibility);
    if (app_visibility != null) builder.append(", app_visibility=").append(app_visibility);
    if (string_config != null) builder.append(", string_config=").append(string_config);
    if (selection_config != null) builder.append(", selection_config=").append(selection_config);
    if (custom_attribute_usage_count != null) builder.append(", custom_attribute_usage_count=").append(custom_attribute_usage_count);
    return builder.replace(0, 2, "CatalogCustomAttributeDefinition{").append('}').toString();
  }

  /**
   * Holds the choices for a selection-type attribute and a cap on how many may be chosen. It
   * travels inside the parent message under tag 10.
   */
  public static final class SelectionConfig extends Message<SelectionConfig, SelectionConfig.Builder> {
    public static final ProtoAdapter<SelectionConfig> ADAPTER = new ProtoAdapter_SelectionConfig();

    private static final long serialVersionUID = 0L;

    /**
     * Like the parent's defaults, this 100 is never applied automatically. Nothing in these
     * classes compares max_allowed_selections with the size of allowed_selections.
     */
    public static final Integer DEFAULT_MAX_ALLOWED_SELECTIONS = 100;

    /**
     * (Default: 100) Indicates the maximum number of selections that 'Custom Attributes' can
     * specify in its selection configuration.
     */
    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer max_allowed_selections;

    /**
     * Represents the set of all allowed selections for a 'Selection' Custom Attribute.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttributeDefinition$SelectionConfig$CustomAttributeSelection#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<CustomAttributeSelection> allowed_selections;

    public SelectionConfig(Integer max_allowed_selections,
        List<CustomAttributeSelection> allowed_selections) {
      this(max_allowed_selections, allowed_selections, ByteString.EMPTY);
    }

    public SelectionConfig(Integer max_allowed_selections,
        List<CustomAttributeSelection> allowed_selections, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.max_allowed_selections = max_allowed_selections;
      // Same rule as in the parent: equals, hashCode and toString use this list directly, so it
      // has to be non-null after construction.
      this.allowed_selections = Internal.immutableCopyOf("allowed_selections", allowed_selections);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.max_allowed_selections = max_allowed_selections;
      builder.allowed_selections = Internal.copyOf(allowed_selections);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SelectionConfig)) return false;
      SelectionConfig o = (SelectionConfig) other;
      // The selections are compared in order, so the same choices listed in a different order make
      // the configs unequal.
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(max_allowed_selections, o.max_allowed_selections)
          && allowed_selections.equals(o.allowed_selections);
    }

    @Override
    public int hashCode() {
      // Worked example, writing u for the unknown-bytes hash and L for the list hash: with
      // max_allowed_selections 100 (Integer.hashCode gives 100), the first step gives u*37 + 100
      // and the second gives (u*37 + 100)*37 + L, which is u*1369 + 3700 + L.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (max_allowed_selections != null ? max_allowed_selections.hashCode() : 0);
        result = result * 37 + allowed_selections.hashCode();
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (max_allowed_selections != null) builder.append(", max_allowed_selections=").append(max_allowed_selections);
      if (!allowed_selections.isEmpty()) builder.append(", allowed_selections=").append(allowed_selections);
      return builder.replace(0, 2, "SelectionConfig{").append('}').toString();
    }

    /**
     * One choice in a selection attribute, an id and name pair, which appears once for each tag-2
     * record of SelectionConfig.
     */
    public static final class CustomAttributeSelection extends Message<CustomAttributeSelection, CustomAttributeSelection.Builder> {
      public static final ProtoAdapter<CustomAttributeSelection> ADAPTER = new ProtoAdapter_CustomAttributeSelection();

      private static final long serialVersionUID = 0L;

      public static final String DEFAULT_ID = "";

      public static final String DEFAULT_NAME = "";

      /**
       * Unique ID assigned to this selection.
       */
      @WireField(
          tag = 1,
          adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String id;

      /**
       * Represents this selection's name.
       */
      @WireField(
          tag = 2,
          adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String name;

      /**
       * Uses ByteString.EMPTY for the unknown fields, as the other short constructors do.
       */
      public CustomAttributeSelection(String id, String name) {
        this(id, name, ByteString.EMPTY);
      }

      public CustomAttributeSelection(String id, String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.name = name;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.name = name;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CustomAttributeSelection)) return false;
        CustomAttributeSelection o = (CustomAttributeSelection) other;
        // Unknown bytes, id and name must all match. A null id equals only another null id, not an
        // empty string.
        return Internal.equals(unknownFields(), o.unknownFields())
            && Internal.equals(id, o.id)
            && Internal.equals(name, o.name);
      }

      @Override
      public int hashCode() {
        int result = hashCode;
        if (result == 0) {
          // Folds the unknown-bytes hash, then id, then name, each as result * 37 + hash, with 0
          // for null. The result is cached in the inherited field unless it comes out as 0.
          result = unknownFields().hashCode();
          result = result * 37 + (id != null ? id.hashCode() : 0);
          result = result * 37 + (name != null ? name.hashCode() : 0);
          hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, so a selection with just a name prints as
        // "CustomAttributeSelection{name=...}".
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        return builder.replace(0, 2, "CustomAttributeSelection{").append('}').toString();
      }

      /**
       * LENGTH_DELIMITED means that, when nested, this message is written as a length prefix
       * followed by its own bytes, as protobuf requires for embedded messages.
       */
      private static final class ProtoAdapter_CustomAttributeSelection extends ProtoAdapter<CustomAttributeSelection> {
        public ProtoAdapter_CustomAttributeSelection() {
          super(FieldEncoding.LENGTH_DELIMITED, CustomAttributeSelection.class);
        }

        @Override
        public int encodedSize(CustomAttributeSelection value) {
          // The size is the sum of each tagged field plus the raw unknown bytes, and it has to
          // match exactly what encode() writes below.
          return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
              + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CustomAttributeSelection value) throws IOException {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
          // Unknown bytes are appended after the known fields, so after re-encoding they come
          // last, whatever their position in the input.
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public CustomAttributeSelection decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          // The token from beginMessage() must be passed back to endMessageAndGetUnknownFields()
          // once the loop ends. nextTag() returns -1 when this message's bytes run out.
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              // A tag seen twice calls the setter twice, so the last value read wins.
              case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
              case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
              default: {
                // Unmatched tags are read by the reader and collected, and they come back from
                // endMessageAndGetUnknownFields().
                reader.readUnknownField(tag);
              }
            }
          }
          builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
          return builder.build();
        }

        @Override
        public CustomAttributeSelection redact(CustomAttributeSelection value) {
          // No known field is altered here. Redaction only discards the unknown bytes.
          Builder builder = value.newBuilder();
          builder.clearUnknownFields();
          return builder.build();
        }
      }

      /**
       * Fields are public and start as null. build() runs no checks of its own, so a selection can
       * be built with a null id or name.
       */
      public static final class Builder extends Message.Builder<CustomAttributeSelection, Builder> {
        public String id;

        public String name;

        public Builder() {
        }

        /**
         * Unique ID assigned to this selection.
         */
        public Builder id(String id) {
          this.id = id;
          return this;
        }

        /**
         * Represents this selection's name.
         */
        public Builder name(String name) {
          this.name = name;
          return this;
        }

        @Override
        public CustomAttributeSelection build() {
          // buildUnknownFields() hands over the bytes gathered through addUnknownFields, either
          // from decode() or from newBuilder().
          return new CustomAttributeSelection(id, name, super.buildUnknownFields());
        }
      }
    }

    /**
     * Binary form of SelectionConfig: tag 1 holds the cap and tag 2 repeats once per selection.
     */
    private static final class ProtoAdapter_SelectionConfig extends ProtoAdapter<SelectionConfig> {
      public ProtoAdapter_SelectionConfig() {
        super(FieldEncoding.LENGTH_DELIMITED, SelectionConfig.class);
      }

      @Override
      public int encodedSize(SelectionConfig value) {
        return ProtoAdapter.INT32.encodedSizeWithTag(1, value.max_allowed_selections)
            + CustomAttributeSelection.ADAPTER.asRepeated().encodedSizeWithTag(2, value.allowed_selections)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, SelectionConfig value) throws IOException {
        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.max_allowed_selections);
        // Each selection is written as its own tag-2 record, in list order, so decoding keeps that
        // order.
        CustomAttributeSelection.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.allowed_selections);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public SelectionConfig decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag 1 replaces the earlier value, so the last one read wins.
            case 1: builder.max_allowed_selections(ProtoAdapter.INT32.decode(reader)); break;
            // Each tag-2 record decodes one nested selection and appends it, so three records
            // produce a three-element list in wire order. This works only because the Builder
            // constructor sets up the list.
            case 2: builder.allowed_selections.add(CustomAttributeSelection.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public SelectionConfig redact(SelectionConfig value) {
        Builder builder = value.newBuilder();
        // Every nested selection is redacted through its own adapter, which clears its unknown
        // bytes, and then this config's own unknown bytes are cleared.
        Internal.redactElements(builder.allowed_selections, CustomAttributeSelection.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class Builder extends Message.Builder<SelectionConfig, Builder> {
      public Integer max_allowed_selections;

      public List<CustomAttributeSelection> allowed_selections;

      public Builder() {
        // The list starts out mutable and non-null so that decode() can call add() on it directly.
        allowed_selections = Internal.newMutableList();
      }

      /**
       * (Default: 100) Indicates the maximum number of selections that 'Custom Attributes' can
       * specify in its selection configuration.
       */
      public Builder max_allowed_selections(Integer max_allowed_selections) {
        this.max_allowed_selections = max_allowed_selections;
        return this;
      }

      /**
       * Represents the set of all allowed selections for a 'Selection' Custom Attribute.
       */
      public Builder allowed_selections(List<CustomAttributeSelection> allowed_selections) {
        // Null elements are checked first, and then the caller's list object itself is kept.
        // Changes the caller makes to that list before build() therefore show up in the result.
        Internal.checkElementsNotNull(allowed_selections);
        this.allowed_selections = allowed_selections;
        return this;
      }

      @Override
      public SelectionConfig build() {
        return new SelectionConfig(max_allowed_selections, allowed_selections, super.buildUnknownFields());
      }
    }
  }

  /**
   * Options for string-type attributes, made up of a single optional flag. It travels inside the
   * parent message under tag 9.
   */
  public static final class StringConfig extends Message<StringConfig, StringConfig.Builder> {
    public static final ProtoAdapter<StringConfig> ADAPTER = new ProtoAdapter_StringConfig();

    private static final long serialVersionUID = 0L;

    /**
     * Not applied on its own. A null enforce_uniqueness stays distinct from false in equals,
     * hashCode and toString.
     */
    public static final Boolean DEFAULT_ENFORCE_UNIQUENESS = false;

    /**
     * (Default: `false`) When true, enforces the uniqueness of values of the custom attribute.
     */
    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enforce_uniqueness;

    public StringConfig(Boolean enforce_uniqueness) {
      this(enforce_uniqueness, ByteString.EMPTY);
    }

    public StringConfig(Boolean enforce_uniqueness, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.enforce_uniqueness = enforce_uniqueness;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.enforce_uniqueness = enforce_uniqueness;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof StringConfig)) return false;
      StringConfig o = (StringConfig) other;
      // Both the unknown bytes and the flag must match. Null, false and true are three different
      // states here.
      return Internal.equals(unknownFields(), o.unknownFields())
          && Internal.equals(enforce_uniqueness, o.enforce_uniqueness);
    }

    @Override
    public int hashCode() {
      // Worked example, with u as the unknown-bytes hash: Boolean.TRUE.hashCode() is 1231 and
      // Boolean.FALSE.hashCode() is 1237, so true gives u*37 + 1231, false gives u*37 + 1237 and
      // null gives u*37.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (enforce_uniqueness != null ? enforce_uniqueness.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // An unset flag prints as "StringConfig{}".
      if (enforce_uniqueness != null) builder.append(", enforce_uniqueness=").append(enforce_uniqueness);
      return builder.replace(0, 2, "StringConfig{").append('}').toString();
    }

    private static final class ProtoAdapter_StringConfig extends ProtoAdapter<StringConfig> {
      public ProtoAdapter_StringConfig() {
        super(FieldEncoding.LENGTH_DELIMITED, StringConfig.class);
      }

      @Override
      public int encodedSize(StringConfig value) {
        // Size and write order both use tag 1 with the BOOL adapter, followed by the unknown
        // bytes, so the two stay in step.
        return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enforce_uniqueness)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, StringConfig value) throws IOException {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enforce_uniqueness);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public StringConfig decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag 1 overwrites the flag, so the last value read wins.
            case 1: builder.enforce_uniqueness(ProtoAdapter.BOOL.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        // Closes this nested message with the token from beginMessage() and adds whatever
        // unmatched tags were read.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public StringConfig redact(StringConfig value) {
        // Redaction leaves the flag as it is and clears only the unknown bytes.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class Builder extends Message.Builder<StringConfig, Builder> {
      /**
       * Starts null, and build() passes it through unchanged.
       */
      public Boolean enforce_uniqueness;

      public Builder() {
      }

      /**
       * (Default: `false`) When true, enforces the uniqueness of values of the custom attribute.
       */
      public Builder enforce_uniqueness(Boolean enforce_uniqueness) {
        this.enforce_uniqueness = enforce_uniqueness;
        return this;
      }

      @Override
      public StringConfig build() {
        return new StringConfig(enforce_uniqueness, super.buildUnknownFields());
      }
    }
  }

  /**
   * Binary form of the top-level definition, covering tags 1 to 5 and 7 to 11. Any other tag is
   * kept as unknown data.
   */
  private static final class ProtoAdapter_CatalogCustomAttributeDefinition extends ProtoAdapter<CatalogCustomAttributeDefinition> {
    public ProtoAdapter_CatalogCustomAttributeDefinition() {
      super(FieldEncoding.LENGTH_DELIMITED, CatalogCustomAttributeDefinition.class);
    }

    @Override
    public int encodedSize(CatalogCustomAttributeDefinition value) {
      // Every field is listed in the same order, with the same tag and adapter, as in encode(). If
      // a field is added, it must go into both methods, or the size will not match the bytes
      // written.
      return AttributeType.ADAPTER.encodedSizeWithTag(1, value.attribute_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
          + SourceApplication.ADAPTER.encodedSizeWithTag(4, value.source_application)
          + CatalogObjectType.ADAPTER.asRepeated().encodedSizeWithTag(5, value.allowed_object_types)
          + SellerVisibility.ADAPTER.encodedSizeWithTag(7, value.seller_visibility)
          + AppVisibility.ADAPTER.encodedSizeWithTag(8, value.app_visibility)
          + StringConfig.ADAPTER.encodedSizeWithTag(9, value.string_config)
          + SelectionConfig.ADAPTER.encodedSizeWithTag(10, value.selection_config)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.custom_attribute_usage_count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CatalogCustomAttributeDefinition value) throws IOException {
      // Known fields are written in ascending tag order and the unknown bytes come last, so
      // unrecognized enum numbers caught in decode() are re-emitted after all known fields.
      AttributeType.ADAPTER.encodeWithTag(writer, 1, value.attribute_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
      SourceApplication.ADAPTER.encodeWithTag(writer, 4, value.source_application);
      CatalogObjectType.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.allowed_object_types);
      SellerVisibility.ADAPTER.encodeWithTag(writer, 7, value.seller_visibility);
      AppVisibility.ADAPTER.encodeWithTag(writer, 8, value.app_visibility);
      StringConfig.ADAPTER.encodeWithTag(writer, 9, value.string_config);
      SelectionConfig.ADAPTER.encodeWithTag(writer, 10, value.selection_config);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.custom_attribute_usage_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CatalogCustomAttributeDefinition decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessageAndGetUnknownFields() after the loop, which
      // stops when nextTag() returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // AttributeType.fromValue returns null for any number it does not list, and the enum
          // adapter then throws EnumConstantNotFoundException. The number is kept as an unknown
          // varint under tag 1 rather than lost. Example: wire value 5 is not among 0, 1, 2, 3, 9
          // and 10, so attribute_type keeps its earlier value (null if none) and the varint 5 is
          // saved for encode().
          case 1: {
            try {
              builder.attribute_type(AttributeType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.source_application(SourceApplication.ADAPTER.decode(reader)); break;
          // Each tag-5 value is appended to the list. A value with no CatalogObjectType constant
          // is left out of the list and kept as an unknown tag-5 varint, so the list can be
          // shorter than the number of tag-5 values read.
          case 5: {
            try {
              builder.allowed_object_types.add(CatalogObjectType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Same handling for seller visibility. Only 0 to 3 have constants, so a value such as 4
          // is kept as an unknown tag-7 varint.
          case 7: {
            try {
              builder.seller_visibility(SellerVisibility.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Same handling for app visibility. AppVisibility has no constant for 1, so a wire value
          // of 1 leaves app_visibility unset and is kept as an unknown tag-8 varint.
          case 8: {
            try {
              builder.app_visibility(AppVisibility.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated nested-message tag goes through the setter, so the second StringConfig or
          // SelectionConfig replaces the first instead of merging with it.
          case 9: builder.string_config(StringConfig.ADAPTER.decode(reader)); break;
          case 10: builder.selection_config(SelectionConfig.ADAPTER.decode(reader)); break;
          case 11: builder.custom_attribute_usage_count(ProtoAdapter.INT32.decode(reader)); break;
          // Tag 6, and any other tag not matched above, is collected as unknown data and written
          // back by encode().
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CatalogCustomAttributeDefinition redact(CatalogCustomAttributeDefinition value) {
      // Only the nested messages go through their own adapters' redact(), and null ones are
      // skipped. The strings, enums, usage count and allowed_object_types list are kept as they
      // are, and unknown bytes are cleared at this level too.
      Builder builder = value.newBuilder();
      if (builder.source_application != null) builder.source_application = SourceApplication.ADAPTER.redact(builder.source_application);
      if (builder.string_config != null) builder.string_config = StringConfig.ADAPTER.redact(builder.string_config);
      if (builder.selection_config != null) builder.selection_config = SelectionConfig.ADAPTER.redact(builder.selection_config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Defines the visibility of a custom attribute to applications other than their
   * owning application.
   */
  public enum AppVisibility implements WireEnum {
    /**
     * The zero value is a named constant, so a wire value of 0 decodes to
     * APP_VISIBILITY_DO_NOT_USE and not to null.
     */
    APP_VISIBILITY_DO_NOT_USE(0),

    /**
     * Other applications can read the custom attribute values.
     */
    READABLE_BY_APPS(2),

    /**
     * Other applications can read and edit the custom attribute values.
     */
    EDITABLE_BY_APPS(3);

    /**
     * The adapter field is declared after the constants because Java requires enum constants to
     * come first in the body.
     */
    public static final ProtoAdapter<AppVisibility> ADAPTER = new ProtoAdapter_AppVisibility();

    private final int value;

    /**
     * value is the protobuf wire number, which is what getValue() returns and fromValue() maps
     * back.
     */
    AppVisibility(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static AppVisibility fromValue(int value) {
      switch (value) {
        case 0: return APP_VISIBILITY_DO_NOT_USE;
        case 2: return READABLE_BY_APPS;
        case 3: return EDITABLE_BY_APPS;
        default: return null;
      }
    }

    /**
     * Returns the wire number, not the ordinal: EDITABLE_BY_APPS has ordinal 2 but value 3.
     */
    @Override
    public int getValue() {
      return value;
    }

    /**
     * Connects EnumAdapter to this enum by sending every lookup to the static fromValue above.
     */
    private static final class ProtoAdapter_AppVisibility extends EnumAdapter<AppVisibility> {
      ProtoAdapter_AppVisibility() {
        super(AppVisibility.class);
      }

      @Override
      protected AppVisibility fromValue(int value) {
        return AppVisibility.fromValue(value);
      }
    }
  }

  /**
   * Defines the visibility of a custom attribute to sellers.
   */
  public enum SellerVisibility implements WireEnum {
    /**
     * Numbers 0 to 3 follow in order, so here the wire number equals the ordinal.
     */
    SELLER_VISIBILITY_DO_NOT_USE(0),

    /**
     * The custom attribute value is hidden from the seller.
     */
    HIDDEN_FROM_SELLER(1),

    /**
     * The custom attribute value is visible to the seller, but cannot be edited by the seller.
     */
    READABLE_BY_SELLER(2),

    /**
     * The custom attribute value is visible to the seller and can be edited by the seller.
     */
    EDITABLE_BY_SELLER(3);

    public static final ProtoAdapter<SellerVisibility> ADAPTER = new ProtoAdapter_SellerVisibility();

    private final int value;

    SellerVisibility(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SellerVisibility fromValue(int value) {
      // Every other number, such as 4 or -1, returns null and is then stored by the parent decoder
      // as an unknown field.
      switch (value) {
        case 0: return SELLER_VISIBILITY_DO_NOT_USE;
        case 1: return HIDDEN_FROM_SELLER;
        case 2: return READABLE_BY_SELLER;
        case 3: return EDITABLE_BY_SELLER;
        default: return null;
      }
    }

    /**
     * Returns the wire number that encode() writes for this constant.
     */
    @Override
    public int getValue() {
      return value;
    }

    /**
     * Connects EnumAdapter to SellerVisibility.fromValue for decoding.
     */
    private static final class ProtoAdapter_SellerVisibility extends EnumAdapter<SellerVisibility> {
      ProtoAdapter_SellerVisibility() {
        super(SellerVisibility.class);
      }

      @Override
      protected SellerVisibility fromValue(int value) {
        return SellerVisibility.fromValue(value);
      }
    }
  }

  /**
   * Enumerates the attribute types that can be used to create attributes,
   * which are used to store customized fields associated with catalog
   * objects.
   */
  public enum AttributeType implements WireEnum {
    /**
     * The wire numbers jump from 3 to 9, so 4 to 8 have no constant, and DECIMAL and SELECTION
     * have ordinals 4 and 5 but values 9 and 10.
     */
    ATTRIBUTE_TYPE_DO_NOT_USE(0),

    /**
     * The 'String' custom attribute value type.
     */
    STRING(1),

    /**
     * The 'Integer' custom attribute value type.
     */
    INTEGER(2),

    /**
     * The 'Boolean' custom attribute value type.
     */
    BOOLEAN(3),

    /**
     * The 'Decimal' custom attribute value type.
     */
    DECIMAL(9),

    /**
     * The 'Selection' custom attribute value type.
     */
    SELECTION(10);

    public static final ProtoAdapter<AttributeType> ADAPTER = new ProtoAdapter_AttributeType();

    private final int value;

    AttributeType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static AttributeType fromValue(int value) {
      // Example: 9 returns DECIMAL, while 4 returns null, so a stored attribute type of 4 decodes
      // as unknown data.
      switch (value) {
        case 0: return ATTRIBUTE_TYPE_DO_NOT_USE;
        case 1: return STRING;
        case 2: return INTEGER;
        case 3: return BOOLEAN;
        case 9: return DECIMAL;
        case 10: return SELECTION;
        default: return null;
      }
    }

    /**
     * Callers that need the stored number must use this and not ordinal(), since the two differ
     * for DECIMAL and SELECTION.
     */
    @Override
    public int getValue() {
      return value;
    }

    /**
     * Connects EnumAdapter to AttributeType.fromValue for decoding.
     */
    private static final class ProtoAdapter_AttributeType extends EnumAdapter<AttributeType> {
      ProtoAdapter_AttributeType() {
        super(AttributeType.class);
      }

      @Override
      protected AttributeType fromValue(int value) {
        return AttributeType.fromValue(value);
      }
    }
  }

  /**
   * Public, mutable fields that build() copies into a new immutable definition. decode() fills
   * these fields, and newBuilder() loads them from an existing message.
   */
  public static final class Builder extends Message.Builder<CatalogCustomAttributeDefinition, Builder> {
    public AttributeType attribute_type;

    public String name;

    public String description;

    public SourceApplication source_application;

    public List<CatalogObjectType> allowed_object_types;

    public SellerVisibility seller_visibility;

    public AppVisibility app_visibility;

    public StringConfig string_config;

    public SelectionConfig selection_config;

    public Integer custom_attribute_usage_count;

    public Builder() {
      // The list starts out mutable and non-null so that decode() can append tag-5 values without
      // checking for null.
      allowed_object_types = Internal.newMutableList();
    }

    /**
     * Represents the type of custom attribute. This field determines which 'config' is used (e.g.
     * `string_config`).
     */
    public Builder attribute_type(AttributeType attribute_type) {
      this.attribute_type = attribute_type;
      return this;
    }

    /**
     * Represents the name of the custom attribute.
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * Represents the description of the custom attribute.
     */
    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * Contains information about the application that owns this attribute.
     */
    public Builder source_application(SourceApplication source_application) {
      this.source_application = source_application;
      return this;
    }

    /**
     * Represents which catalog object types (e.g. `ITEM` and `ITEM_VARIATION`) the custom
     * attribute can be attached to.
     */
    public Builder allowed_object_types(List<CatalogObjectType> allowed_object_types) {
      // Null elements are checked first, and then the caller's list object is kept as is, so
      // changes the caller makes to it before build() show up in the result.
      Internal.checkElementsNotNull(allowed_object_types);
      this.allowed_object_types = allowed_object_types;
      return this;
    }

    /**
     * Defines the visibility of the custom attribute to sellers.
     */
    public Builder seller_visibility(SellerVisibility seller_visibility) {
      this.seller_visibility = seller_visibility;
      return this;
    }

    /**
     * Defines the visibility of the custom attribute to applications other than their
     * definition owner.
     */
    public Builder app_visibility(AppVisibility app_visibility) {
      this.app_visibility = app_visibility;
      return this;
    }

    /**
     * Configuration associated with 'String' attributes.
     */
    public Builder string_config(StringConfig string_config) {
      this.string_config = string_config;
      return this;
    }

    /**
     * Configuration associated with 'Selection' attributes.
     */
    public Builder selection_config(SelectionConfig selection_config) {
      this.selection_config = selection_config;
      return this;
    }

    /**
     * The number of custom attributes that reference this attribute definition.
     */
    public Builder custom_attribute_usage_count(Integer custom_attribute_usage_count) {
      // Stored as given. The DEFAULT of 0 is not substituted when this is null.
      this.custom_attribute_usage_count = custom_attribute_usage_count;
      return this;
    }

    @Override
    public CatalogCustomAttributeDefinition build() {
      // Passes every field and buildUnknownFields() to the full constructor. Unknown bytes come
      // from decode() or newBuilder(), or are empty for a new builder.
      return new CatalogCustomAttributeDefinition(attribute_type, name, description, source_application, allowed_object_types, seller_visibility, app_visibility, string_config, selection_config, custom_attribute_usage_count, super.buildUnknownFields());
    }
  }
}
