/*
 * Holds one set of protobuf message-level options, with the standard options on tags 1, 2, 3 and 7
 * and extension fields on tags 11000 to 60005, and converts it to and from the protobuf wire
 * format through the Wire runtime. Instances come from the positional constructors, from the
 * Builder, or from ProtoAdapter_MessageOptions.decode, which fills a Builder tag by tag and then
 * calls build. The shared ADAPTER is handed to every instance and provides encodedSize, encode,
 * decode and redact, and encodedSize must match, byte for byte, what encode writes. Fields never
 * set stay null. Tags the decoder does not recognise are kept as unknown-field bytes, and
 * newBuilder, equals, hashCode and encode all carry those bytes along.
 */
package com.google.protobuf;

import com.squareup.api.sync.ObjectType;
import com.squareup.opt.objc.Entity;
import com.squareup.protos.client.AppVersionRanges;
import com.squareup.protos.cogs.EntityDescriptor;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class MessageOptions extends Message<MessageOptions, MessageOptions.Builder> {
    /**
     * One codec shared by all instances. Both constructors reach super(ADAPTER, ...) with it, and
     * callers use it to encode, decode, size or redact a MessageOptions.
     */
    public static final ProtoAdapter<MessageOptions> ADAPTER = new ProtoAdapter_MessageOptions();
    /**
     * Fields that are absent stay null in instances. The constructors, the Builder and decode
     * never put these defaults in their place, so code that needs a non-null value has to apply
     * them itself.
     */
    public static final Boolean DEFAULT_DEPRECATED = Boolean.valueOf(false);
    public static final Boolean DEFAULT_GNS_JWS_SIGNING = Boolean.valueOf(false);
    public static final String DEFAULT_JSON_EXAMPLE_PATH = "";
    public static final String DEFAULT_JSON_EXAMPLE_TYPE = "";
    public static final Boolean DEFAULT_JOIN_TABLE = Boolean.valueOf(false);
    public static final Boolean DEFAULT_MAP_ENTRY = Boolean.valueOf(false);
    public static final Boolean DEFAULT_MESSAGE_EXPORT_ENABLED = Boolean.valueOf(false);
    public static final String DEFAULT_MESSAGE_NAMESPACE = "";
    public static final Boolean DEFAULT_MESSAGE_SET_WIRE_FORMAT = Boolean.valueOf(false);
    public static final String DEFAULT_MESSAGE_VALIDATORS = "";
    public static final String DEFAULT_MESSAGE_VERSION = "";
    public static final Boolean DEFAULT_NO_STANDARD_DESCRIPTOR_ACCESSOR = Boolean.valueOf(false);
    public static final String DEFAULT_SDK_SAMPLE_DIRECTORY = "";
    public static final String DEFAULT_SQUAREUP_FRED2_API_TABLE_NAME = "";
    public static final String DEFAULT_SQUAREUP_OPT_PRM_TABLE_NAME = "";
    public static final String DEFAULT_SQUAREUP_PROTOMAPPER_TABLE_NAME = "";
    /**
     * Fixes the Java serialization version of this message class at zero.
     */
    private static final long serialVersionUID = 0;
    /**
     * Tag 3 must be the number used for deprecated in encodedSize, encode and decode of
     * ProtoAdapter_MessageOptions. The adapter string names the BOOL codec that those methods also
     * call.
     */
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
            tag = 3
    )
    public final Boolean deprecated;
    /**
     * Tag 51652 needs a three-byte field key, since 51652 << 3 = 413216 lies between 2^14 and
     * 2^21. A set value therefore costs four bytes on the wire.
     */
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
            tag = 51652
    )
    public final Boolean gns_jws_signing;
    /**
     * encode writes tags 60001 to 60005 in the order 60001, 60003, 60002, 60004, 60005. decode
     * reads them by number, so that order does not change the decoded result.
     */
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            tag = 60001
    )
    public final String json_example_path;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            tag = 60003
    )
    public final String json_example_type;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
            tag = 12451
    )
    public final Boolean join_table;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
            tag = 7
    )
    public final Boolean map_entry;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
            tag = 22213
    )
    public final Boolean message_export_enabled;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            tag = 60005
    )
    public final String message_namespace;
    /**
     * Tag 1 is the lowest field number here, so its key fits in one byte: (1 << 3) | 0 = 8.
     */
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
            tag = 1
    )
    public final Boolean message_set_wire_format;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            tag = 22300
    )
    public final String message_validators;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            tag = 60004
    )
    public final String message_version;
    /**
     * Nested message field written with the AppVersionRanges codec. redact swaps it for that
     * codec's redacted copy.
     */
    @WireField(
            adapter = "com.squareup.protos.client.AppVersionRanges#ADAPTER",
            tag = 25000
    )
    public final AppVersionRanges message_versions;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
            tag = 2
    )
    public final Boolean no_standard_descriptor_accessor;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            tag = 60002
    )
    public final String sdk_sample_directory;
    /**
     * Nested message on tag 17000, sized, written, read and redacted through
     * EntityDescriptor.ADAPTER.
     */
    @WireField(
            adapter = "com.squareup.protos.cogs.EntityDescriptor#ADAPTER",
            tag = 17000
    )
    public final EntityDescriptor squareup_cogs_entity;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            tag = 55002
    )
    public final String squareup_fred2_api_table_name;
    /**
     * Nested message on tag 12450, handled by Entity.ADAPTER. Its neighbour join_table sits on the
     * next tag, 12451.
     */
    @WireField(
            adapter = "com.squareup.opt.objc.Entity#ADAPTER",
            tag = 12450
    )
    public final Entity squareup_opt_objc_entity;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            tag = 11000
    )
    public final String squareup_opt_prm_table_name;
    @WireField(
            adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
            tag = 24700
    )
    public final String squareup_protomapper_table_name;
    /**
     * Tag 12000, yet encode writes this field after tag 22300, not in ascending order. It is one
     * of the four fields that redact passes through a nested codec.
     */
    @WireField(
            adapter = "com.squareup.api.sync.ObjectType#ADAPTER",
            tag = 12000
    )
    public final ObjectType type;

    /**
     * Builds an instance with no unknown fields. The parameters are positional and follow neither
     * tag order nor alphabetical order. Many neighbouring parameters share the type Boolean or
     * String, so swapping two arguments still compiles and quietly moves a value into another
     * field.
     */
    public MessageOptions(
            Boolean message_set_wire_format,
            Boolean no_standard_descriptor_accessor,
            Boolean deprecated,
            Boolean map_entry,
            String squareup_opt_prm_table_name,
            Entity squareup_opt_objc_entity,
            Boolean join_table,
            String message_validators,
            ObjectType type,
            String squareup_protomapper_table_name,
            Boolean message_export_enabled,
            Boolean gns_jws_signing,
            String squareup_fred2_api_table_name,
            EntityDescriptor squareup_cogs_entity,
            String json_example_path,
            String json_example_type,
            String sdk_sample_directory,
            String message_version,
            String message_namespace,
            AppVersionRanges message_versions) {
        this(message_set_wire_format, no_standard_descriptor_accessor, deprecated, map_entry, squareup_opt_prm_table_name,
                squareup_opt_objc_entity, join_table,
                message_validators, type, squareup_protomapper_table_name, message_export_enabled,
                gns_jws_signing,
                squareup_fred2_api_table_name, squareup_cogs_entity, json_example_path,
                json_example_type,
                sdk_sample_directory, message_version, message_namespace, message_versions,
                ByteString.EMPTY);
    }

    /**
     * Full constructor, used by Builder.build and by the shorter overload. Values are stored as
     * given, with no null checks and no defaults, so a null argument means the field is absent.
     * byteString holds the raw bytes of unrecognised fields and is kept by the superclass.
     */
    public MessageOptions(
            Boolean message_set_wire_format,
            Boolean no_standard_descriptor_accessor,
            Boolean deprecated,
            Boolean map_entry,
            String squareup_opt_prm_table_name,
            Entity squareup_opt_objc_entity,
            Boolean join_table,
            String message_validators,
            ObjectType type,
            String squareup_protomapper_table_name,
            Boolean message_export_enabled,
            Boolean gns_jws_signing,
            String squareup_fred2_api_table_name,
            EntityDescriptor squareup_cogs_entity,
            String json_example_path,
            String json_example_type,
            String sdk_sample_directory,
            String message_version,
            String message_namespace,
            AppVersionRanges message_versions,
            ByteString byteString) {
        // The superclass has to receive the adapter and the unknown-field bytes first.
        // unknownFields() later returns these bytes to equals, hashCode, encode and newBuilder.
        super(ADAPTER, byteString);
        this.message_set_wire_format = message_set_wire_format;
        this.no_standard_descriptor_accessor = no_standard_descriptor_accessor;
        this.deprecated = deprecated;
        this.map_entry = map_entry;
        this.squareup_opt_prm_table_name = squareup_opt_prm_table_name;
        this.squareup_opt_objc_entity = squareup_opt_objc_entity;
        this.join_table = join_table;
        this.message_validators = message_validators;
        this.type = type;
        this.squareup_protomapper_table_name = squareup_protomapper_table_name;
        this.message_export_enabled = message_export_enabled;
        this.gns_jws_signing = gns_jws_signing;
        this.squareup_fred2_api_table_name = squareup_fred2_api_table_name;
        this.squareup_cogs_entity = squareup_cogs_entity;
        this.json_example_path = json_example_path;
        this.json_example_type = json_example_type;
        this.sdk_sample_directory = sdk_sample_directory;
        this.message_version = message_version;
        this.message_namespace = message_namespace;
        this.message_versions = message_versions;
    }

    /**
     * Copies every field reference and the unknown-field bytes into a fresh Builder, so edits to
     * the builder never touch this instance. Nested message objects are shared by reference, not
     * copied.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.message_set_wire_format = this.message_set_wire_format;
        builder.no_standard_descriptor_accessor = this.no_standard_descriptor_accessor;
        builder.deprecated = this.deprecated;
        builder.map_entry = this.map_entry;
        builder.squareup_opt_prm_table_name = this.squareup_opt_prm_table_name;
        builder.squareup_opt_objc_entity = this.squareup_opt_objc_entity;
        builder.join_table = this.join_table;
        builder.message_validators = this.message_validators;
        builder.type = this.type;
        builder.squareup_protomapper_table_name = this.squareup_protomapper_table_name;
        builder.message_export_enabled = this.message_export_enabled;
        builder.gns_jws_signing = this.gns_jws_signing;
        builder.squareup_fred2_api_table_name = this.squareup_fred2_api_table_name;
        builder.squareup_cogs_entity = this.squareup_cogs_entity;
        builder.json_example_path = this.json_example_path;
        builder.json_example_type = this.json_example_type;
        builder.sdk_sample_directory = this.sdk_sample_directory;
        builder.message_version = this.message_version;
        builder.message_namespace = this.message_namespace;
        builder.message_versions = this.message_versions;
        // Without this step, a decode, modify and encode round trip through the builder would drop
        // the fields this class does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Equal only to another MessageOptions whose unknown-field bytes and all twenty fields match.
     * The class is final, so the instanceof test cannot let in a subclass, and equality stays
     * symmetric.
     */
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MessageOptions)) {
            return false;
        }
        MessageOptions messageOptions = (MessageOptions) obj;
        // Unknown fields are compared first, so two messages with identical known fields but
        // different unrecognised bytes are unequal. Internal.equals treats two nulls as equal and
        // a null against a set value as different. So an absent field never equals an explicitly
        // set false or an explicitly set string.
        if (!(unknownFields().equals(messageOptions.unknownFields()) && Internal.equals(
                this.message_set_wire_format, messageOptions.message_set_wire_format) && Internal
                .equals(this.no_standard_descriptor_accessor,
                        messageOptions.no_standard_descriptor_accessor) && Internal.equals(
                this.deprecated, messageOptions.deprecated) && Internal
                .equals(this.map_entry, messageOptions.map_entry) && Internal
                .equals(this.squareup_opt_prm_table_name,
                        messageOptions.squareup_opt_prm_table_name) && Internal
                .equals(this.squareup_opt_objc_entity, messageOptions.squareup_opt_objc_entity) &&
                Internal
                        .equals(this.join_table, messageOptions.join_table) && Internal
                .equals(this.message_validators, messageOptions.message_validators) && Internal
                .equals(this.type, messageOptions.type) && Internal
                .equals(this.squareup_protomapper_table_name,
                        messageOptions.squareup_protomapper_table_name) && Internal
                .equals(this.message_export_enabled, messageOptions.message_export_enabled) &&
                Internal
                        .equals(this.gns_jws_signing, messageOptions.gns_jws_signing) && Internal
                .equals(this.squareup_fred2_api_table_name,
                        messageOptions.squareup_fred2_api_table_name) && Internal
                .equals(this.squareup_cogs_entity, messageOptions.squareup_cogs_entity) && Internal
                .equals(this.json_example_path, messageOptions.json_example_path) && Internal
                .equals(this.json_example_type, messageOptions.json_example_type) && Internal
                .equals(this.sdk_sample_directory, messageOptions.sdk_sample_directory) &&
                Internal
                        .equals(this.message_version, messageOptions.message_version) && Internal
                .equals(this.message_namespace, messageOptions.message_namespace) && Internal
                .equals(this.message_versions, messageOptions.message_versions))) {
            result = false;
        }
        return result;
    }

    /**
     * Starts from the unknown-field hash and folds in each field's hash, using 0 for null, as h =
     * h * 37 + fieldHash in constructor-parameter order. The result is cached in the inherited
     * hashCode field, and int overflow simply wraps.
     */
    public int hashCode() {
        int cachedHash = this.hashCode;
        // Zero marks an empty cache. A message whose real hash is 0 is therefore recomputed on
        // every call, which costs time but always gives the same value.
        if (cachedHash != 0) {
            return cachedHash;
        }
        int fieldHash = 0;
        // Worked example: with unknown-field hash U and message_set_wire_format = TRUE, whose
        // Boolean hash is 1231, this line gives (U * 37 + 1231) * 37. Each step ends with the
        // multiply, so the next line only has to add its field.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.message_set_wire_format != null ?
                this.message_set_wire_format.hashCode() : 0)) * 37;
        // When this field is null, fieldHash keeps the 0 it was initialised with. The later lines
        // reset it explicitly with a ternary instead.
        if (this.no_standard_descriptor_accessor != null) {
            fieldHash = this.no_standard_descriptor_accessor.hashCode();
        }
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.deprecated != null ? this.deprecated.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.map_entry != null ? this.map_entry.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.squareup_opt_prm_table_name != null ? this.squareup_opt_prm_table_name
                .hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.squareup_opt_objc_entity != null ? this.squareup_opt_objc_entity.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.join_table != null ? this.join_table.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.message_validators != null ? this.message_validators.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.type != null ? this.type.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.squareup_protomapper_table_name != null ? this
                .squareup_protomapper_table_name.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.message_export_enabled != null ? this.message_export_enabled.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.gns_jws_signing != null ? this.gns_jws_signing.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.squareup_fred2_api_table_name != null ? this.squareup_fred2_api_table_name
                .hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.squareup_cogs_entity != null ? this.squareup_cogs_entity.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.json_example_path != null ? this.json_example_path.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.json_example_type != null ? this.json_example_type.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.sdk_sample_directory != null ? this.sdk_sample_directory.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.message_version != null ? this.message_version.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.message_namespace != null ? this.message_namespace.hashCode() : 0;
        hashCode = (hashCode + fieldHash) * 37;
        fieldHash = this.message_versions != null ? this.message_versions.hashCode() : 0;
        // The last field is added without a trailing multiply, so the fold ends after twenty
        // additions.
        hashCode += fieldHash;
        // All the inputs are final fields, so the stored value stays correct for later calls. Two
        // threads racing here both compute and store the same number.
        this.hashCode = hashCode;
        return hashCode;
    }

    /**
     * Lists only the non-null fields, each written as ", name=value", in constructor-parameter
     * order.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.message_set_wire_format != null) {
            stringBuilder.append(", message_set_wire_format=")
                    .append(this.message_set_wire_format);
        }
        if (this.no_standard_descriptor_accessor != null) {
            stringBuilder.append(", no_standard_descriptor_accessor=")
                    .append(this.no_standard_descriptor_accessor);
        }
        if (this.deprecated != null) {
            stringBuilder.append(", deprecated=").append(this.deprecated);
        }
        if (this.map_entry != null) {
            stringBuilder.append(", map_entry=").append(this.map_entry);
        }
        if (this.squareup_opt_prm_table_name != null) {
            stringBuilder.append(", table_name=").append(this.squareup_opt_prm_table_name);
        }
        if (this.squareup_opt_objc_entity != null) {
            stringBuilder.append(", entity=").append(this.squareup_opt_objc_entity);
        }
        if (this.join_table != null) {
            stringBuilder.append(", join_table=").append(this.join_table);
        }
        if (this.message_validators != null) {
            stringBuilder.append(", message_validators=").append(this.message_validators);
        }
        if (this.type != null) {
            stringBuilder.append(", type=").append(this.type);
        }
        if (this.squareup_protomapper_table_name != null) {
            stringBuilder.append(", table_name=").append(this.squareup_protomapper_table_name);
        }
        if (this.message_export_enabled != null) {
            stringBuilder.append(", message_export_enabled=").append(this.message_export_enabled);
        }
        if (this.gns_jws_signing != null) {
            stringBuilder.append(", gns_jws_signing=").append(this.gns_jws_signing);
        }
        if (this.squareup_fred2_api_table_name != null) {
            stringBuilder.append(", table_name=").append(this.squareup_fred2_api_table_name);
        }
        if (this.squareup_cogs_entity != null) {
            stringBuilder.append(", entity=").append(this.squareup_cogs_entity);
        }
        if (this.json_example_path != null) {
            stringBuilder.append(", json_example_path=").append(this.json_example_path);
        }
        if (this.json_example_type != null) {
            stringBuilder.append(", json_example_type=").append(this.json_example_type);
        }
        if (this.sdk_sample_directory != null) {
            stringBuilder.append(", sdk_sample_directory=").append(this.sdk_sample_directory);
        }
        if (this.message_version != null) {
            stringBuilder.append(", message_version=").append(this.message_version);
        }
        if (this.message_namespace != null) {
            stringBuilder.append(", message_namespace=").append(this.message_namespace);
        }
        if (this.message_versions != null) {
            stringBuilder.append(", message_versions=").append(this.message_versions);
        }
        // Replaces the leading ", " of the first entry with the class prefix. When every field is
        // null the builder is empty, and StringBuilder.replace clamps the end index to the length,
        // so the output is just MessageOptions{}.
        StringBuilder replace = stringBuilder.replace(0, 2, "MessageOptions{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable collector with public fields and chaining setters. Nothing is validated, and build
     * turns the current values plus the accumulated unknown fields into a new MessageOptions.
     */
    public static final class Builder extends
            Message.Builder<MessageOptions, Builder> {
        /**
         * The fields are public, so a caller may assign them directly instead of using the
         * setters. Each setter below only stores its argument and returns this, and passing null
         * clears the field.
         */
        public Boolean deprecated;
        public Boolean gns_jws_signing;
        public String json_example_path;
        public String json_example_type;
        public Boolean join_table;
        public Boolean map_entry;
        public Boolean message_export_enabled;
        public String message_namespace;
        public Boolean message_set_wire_format;
        public String message_validators;
        public String message_version;
        public AppVersionRanges message_versions;
        public Boolean no_standard_descriptor_accessor;
        public String sdk_sample_directory;
        public EntityDescriptor squareup_cogs_entity;
        public String squareup_fred2_api_table_name;
        public Entity squareup_opt_objc_entity;
        public String squareup_opt_prm_table_name;
        public String squareup_protomapper_table_name;
        public ObjectType type;

        public Builder deprecated(Boolean deprecated) {
            this.deprecated = deprecated;
            return this;
        }

        public Builder gns_jws_signing(Boolean gns_jws_signing) {
            this.gns_jws_signing = gns_jws_signing;
            return this;
        }

        public Builder json_example_path(String json_example_path) {
            this.json_example_path = json_example_path;
            return this;
        }

        public Builder json_example_type(String json_example_type) {
            this.json_example_type = json_example_type;
            return this;
        }

        public Builder join_table(Boolean join_table) {
            this.join_table = join_table;
            return this;
        }

        public Builder map_entry(Boolean map_entry) {
            this.map_entry = map_entry;
            return this;
        }

        public Builder message_export_enabled(Boolean message_export_enabled) {
            this.message_export_enabled = message_export_enabled;
            return this;
        }

        public Builder message_namespace(String message_namespace) {
            this.message_namespace = message_namespace;
            return this;
        }

        public Builder message_set_wire_format(Boolean message_set_wire_format) {
            this.message_set_wire_format = message_set_wire_format;
            return this;
        }

        public Builder message_validators(String message_validators) {
            this.message_validators = message_validators;
            return this;
        }

        public Builder message_version(String message_version) {
            this.message_version = message_version;
            return this;
        }

        public Builder message_versions(AppVersionRanges appVersionRanges) {
            this.message_versions = appVersionRanges;
            return this;
        }

        public Builder no_standard_descriptor_accessor(Boolean no_standard_descriptor_accessor) {
            this.no_standard_descriptor_accessor = no_standard_descriptor_accessor;
            return this;
        }

        public Builder sdk_sample_directory(String sdk_sample_directory) {
            this.sdk_sample_directory = sdk_sample_directory;
            return this;
        }

        public Builder squareup_cogs_entity(EntityDescriptor entityDescriptor) {
            this.squareup_cogs_entity = entityDescriptor;
            return this;
        }

        public Builder squareup_fred2_api_table_name(String squareup_fred2_api_table_name) {
            this.squareup_fred2_api_table_name = squareup_fred2_api_table_name;
            return this;
        }

        public Builder squareup_opt_objc_entity(Entity entity) {
            this.squareup_opt_objc_entity = entity;
            return this;
        }

        public Builder squareup_opt_prm_table_name(String squareup_opt_prm_table_name) {
            this.squareup_opt_prm_table_name = squareup_opt_prm_table_name;
            return this;
        }

        public Builder squareup_protomapper_table_name(String squareup_protomapper_table_name) {
            this.squareup_protomapper_table_name = squareup_protomapper_table_name;
            return this;
        }

        public Builder type(ObjectType objectType) {
            this.type = objectType;
            return this;
        }

        /**
         * Passes the fields in the same positional order as the full constructor. Adding a field
         * means updating this call, the constructor, newBuilder, equals, hashCode, toString and
         * the adapter together.
         */
        public MessageOptions build() {
            return new MessageOptions(this.message_set_wire_format,
                    this.no_standard_descriptor_accessor, this.deprecated, this.map_entry,
                    this.squareup_opt_prm_table_name, this.squareup_opt_objc_entity, this.join_table,
                    this.message_validators, this.type, this.squareup_protomapper_table_name,
                    this.message_export_enabled, this.gns_jws_signing,
                    this.squareup_fred2_api_table_name, this.squareup_cogs_entity,
                    this.json_example_path, this.json_example_type, this.sdk_sample_directory,
                    this.message_version, this.message_namespace, this.message_versions,
                    super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MessageOptions extends ProtoAdapter<MessageOptions> {
        public ProtoAdapter_MessageOptions() {
            // LENGTH_DELIMITED tells the Wire runtime that a MessageOptions nested in another
            // message is written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, MessageOptions.class);
        }

        /**
         * Returns the exact number of bytes encode will write, which the writer needs for the
         * length prefix when this message is nested. encodedSizeWithTag gives 0 for a null value,
         * so absent fields add nothing.
         */
        public int encodedSize(MessageOptions messageOptions) {
            // Worked example: deprecated = TRUE on tag 3 costs a one-byte key (24) plus a one-byte
            // varint, which is 2 bytes. gns_jws_signing = TRUE on tag 51652 costs a three-byte key
            // plus one, which is 4 bytes. With no other fields and no unknown bytes the total is
            // 6. The tags summed here must stay identical to those in encode.
            return (((((((((((((((((((ProtoAdapter.BOOL.encodedSizeWithTag(1, messageOptions.message_set_wire_format) +
                    ProtoAdapter.BOOL.encodedSizeWithTag(2, messageOptions
                            .no_standard_descriptor_accessor)) + ProtoAdapter.BOOL
                    .encodedSizeWithTag(3, messageOptions.deprecated)) + ProtoAdapter.BOOL
                    .encodedSizeWithTag(7, messageOptions.map_entry)) + ProtoAdapter.STRING
                    .encodedSizeWithTag(11000, messageOptions.squareup_opt_prm_table_name)) + Entity.ADAPTER
                    .encodedSizeWithTag(12450, messageOptions.squareup_opt_objc_entity)) + ProtoAdapter.BOOL
                    .encodedSizeWithTag(12451, messageOptions.join_table)) + ProtoAdapter.STRING
                    .encodedSizeWithTag(22300, messageOptions.message_validators)) + ObjectType.ADAPTER
                    .encodedSizeWithTag(12000, messageOptions.type)) + ProtoAdapter.STRING
                    .encodedSizeWithTag(24700, messageOptions.squareup_protomapper_table_name)) + ProtoAdapter.BOOL
                    .encodedSizeWithTag(22213, messageOptions.message_export_enabled)) + ProtoAdapter.BOOL
                    .encodedSizeWithTag(51652, messageOptions.gns_jws_signing)) + ProtoAdapter.STRING
                    .encodedSizeWithTag(55002, messageOptions.squareup_fred2_api_table_name)) + EntityDescriptor.ADAPTER
                    .encodedSizeWithTag(17000, messageOptions.squareup_cogs_entity)) + ProtoAdapter.STRING
                    .encodedSizeWithTag(60001, messageOptions.json_example_path)) + ProtoAdapter.STRING
                    .encodedSizeWithTag(60003, messageOptions.json_example_type)) + ProtoAdapter.STRING
                    .encodedSizeWithTag(60002, messageOptions.sdk_sample_directory)) + ProtoAdapter.STRING
                    .encodedSizeWithTag(60004, messageOptions.message_version)) + ProtoAdapter.STRING
                    .encodedSizeWithTag(60005, messageOptions.message_namespace)) + AppVersionRanges.ADAPTER
                    .encodedSizeWithTag(25000, messageOptions.message_versions)) +
                    messageOptions.unknownFields().size();
        }

        /**
         * Writes the fields in the same sequence encodedSize sums them, which is not ascending tag
         * order: 12450 and 22300 come before 12000. Protobuf parsers accept fields in any order,
         * and decode dispatches by tag. encodeWithTag skips null values.
         */
        public void encode(ProtoWriter protoWriter, MessageOptions messageOptions)
                throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, messageOptions.message_set_wire_format);
            ProtoAdapter.BOOL
                    .encodeWithTag(protoWriter, 2, messageOptions.no_standard_descriptor_accessor);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 3, messageOptions.deprecated);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 7, messageOptions.map_entry);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 11000, messageOptions
                    .squareup_opt_prm_table_name);
            Entity.ADAPTER.encodeWithTag(protoWriter, 12450, messageOptions.squareup_opt_objc_entity);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 12451, messageOptions.join_table);
            ProtoAdapter.STRING
                    .encodeWithTag(protoWriter, 22300, messageOptions.message_validators);
            ObjectType.ADAPTER.encodeWithTag(protoWriter, 12000, messageOptions.type);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 24700, messageOptions
                    .squareup_protomapper_table_name);
            ProtoAdapter.BOOL
                    .encodeWithTag(protoWriter, 22213, messageOptions.message_export_enabled);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 51652, messageOptions.gns_jws_signing);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 55002, messageOptions
                    .squareup_fred2_api_table_name);
            EntityDescriptor.ADAPTER
                    .encodeWithTag(protoWriter, 17000, messageOptions.squareup_cogs_entity);
            ProtoAdapter.STRING
                    .encodeWithTag(protoWriter, 60001, messageOptions.json_example_path);
            ProtoAdapter.STRING
                    .encodeWithTag(protoWriter, 60003, messageOptions.json_example_type);
            ProtoAdapter.STRING
                    .encodeWithTag(protoWriter, 60002, messageOptions.sdk_sample_directory);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 60004, messageOptions.message_version);
            ProtoAdapter.STRING
                    .encodeWithTag(protoWriter, 60005, messageOptions.message_namespace);
            AppVersionRanges.ADAPTER.encodeWithTag(protoWriter, 25000, messageOptions
                    .message_versions);
            // Unknown fields are appended as raw bytes after all the known fields. So tags that
            // decode did not recognise reach the output unchanged, though not at their original
            // position.
            protoWriter.writeBytes(messageOptions.unknownFields());
        }

        /**
         * Reads fields until the end of this message and sets each recognised tag on a fresh
         * Builder. If a tag occurs more than once, the last value replaces the earlier ones,
         * nested message fields included, because each setter simply overwrites.
         */
        public MessageOptions decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token marking this message's bounds. The token must be handed
            // back to endMessage after the loop so the reader goes back to the enclosing message.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 once this message's bytes are used up, which ends the loop.
                if (nextTag == -1) {
                    break;
                }
                // The cases run in ascending tag order. Each case must use the same codec that
                // encode uses for that tag, so that the value is read back as the type it was
                // written as.
                switch (nextTag) {
                    case 1:
                        builder.message_set_wire_format(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 2:
                        builder.no_standard_descriptor_accessor(
                                ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 3:
                        builder.deprecated(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 7:
                        builder.map_entry(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 11000:
                        builder.squareup_opt_prm_table_name(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 12000:
                        builder.type(ObjectType.ADAPTER.decode(protoReader));
                        break;
                    case 12450:
                        builder.squareup_opt_objc_entity(Entity.ADAPTER.decode(protoReader));
                        break;
                    case 12451:
                        builder.join_table(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 17000:
                        builder.squareup_cogs_entity(EntityDescriptor.ADAPTER.decode(protoReader));
                        break;
                    case 22213:
                        builder.message_export_enabled(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 22300:
                        builder.message_validators(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 24700:
                        builder.squareup_protomapper_table_name(
                                ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 25000:
                        builder.message_versions(AppVersionRanges.ADAPTER.decode(protoReader));
                        break;
                    case 51652:
                        builder.gns_jws_signing(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 55002:
                        builder.squareup_fred2_api_table_name(
                                ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 60001:
                        builder.json_example_path(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 60002:
                        builder.sdk_sample_directory(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 60003:
                        builder.json_example_type(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 60004:
                        builder.message_version(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    case 60005:
                        builder.message_namespace(ProtoAdapter.STRING.decode(protoReader));
                        break;
                    default:
                        // Unrecognised tag: the wire type is peeked so the matching raw codec can
                        // consume exactly this field's bytes. addUnknownField then stores them
                        // with their tag and encoding so encode can write them again.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding,
                                peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
            // Restores the enclosing message's limit, and checks that reading stopped at this
            // message's end, before the Builder is turned into a message.
            protoReader.endMessage(beginMessage);
            return builder.build();
        }

        /**
         * Returns a copy in which the four nested message fields go through their own codecs'
         * redact. String and boolean fields pass through unchanged, and unknown fields are
         * dropped.
         */
        public MessageOptions redact(MessageOptions messageOptions) {
            Builder newBuilder = messageOptions.newBuilder();
            // Each nested redact is called only when the field is present, so absent fields stay
            // null in the copy.
            if (newBuilder.squareup_opt_objc_entity != null) {
                newBuilder.squareup_opt_objc_entity = Entity.ADAPTER
                        .redact(newBuilder.squareup_opt_objc_entity);
            }
            if (newBuilder.type != null) {
                newBuilder.type = ObjectType.ADAPTER.redact(newBuilder.type);
            }
            if (newBuilder.squareup_cogs_entity != null) {
                newBuilder.squareup_cogs_entity = EntityDescriptor.ADAPTER
                        .redact(newBuilder.squareup_cogs_entity);
            }
            if (newBuilder.message_versions != null) {
                newBuilder.message_versions = AppVersionRanges.ADAPTER
                        .redact(newBuilder.message_versions);
            }
            // Unknown bytes are discarded because this class cannot tell which of them, if any,
            // would need redacting.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
