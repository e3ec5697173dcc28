package com.squareup.ui.crm.rows;

import android.os.Bundle;

import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.util.Protos;
import com.squareup.util.ProtosPure;

/**
 * An attribute of enum type being chosen: its definition, its current value (null when unset)
 * and which entry of that definition's values it is.
 */
public class EnumAttribute {
  public final AttributeSchema.AttributeDefinition definition;
  public final AttributeSchema.Attribute attribute;
  public final int index;

  public EnumAttribute(AttributeSchema.AttributeDefinition definition,
      AttributeSchema.Attribute attribute, int index) {
    this.definition = definition;
    this.attribute = attribute;
    this.index = index;
  }

  /** Reads what {@link #save} wrote under the same key; null when null was saved. */
  public static EnumAttribute load(Bundle savedInstanceState, String key) {
    if (savedInstanceState.getBoolean(key + ".isNull")) {
      return null;
    }
    return new EnumAttribute(
        Protos.loadProto(AttributeSchema.AttributeDefinition.ADAPTER, savedInstanceState,
            key + ".definition"),
        Protos.loadProto(AttributeSchema.Attribute.ADAPTER, savedInstanceState, key + ".attribute"),
        savedInstanceState.getInt(key + ".index"));
  }

  public static void save(EnumAttribute enumAttribute, Bundle outState, String key) {
    if (enumAttribute == null) {
      outState.putBoolean(key + ".isNull", true);
    } else {
      outState.putByteArray(key + ".definition", ProtosPure.encodeOrNull(enumAttribute.definition));
      outState.putByteArray(key + ".attribute", ProtosPure.encodeOrNull(enumAttribute.attribute));
      outState.putInt(key + ".index", enumAttribute.index);
    }
  }
}
