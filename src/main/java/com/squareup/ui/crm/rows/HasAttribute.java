package com.squareup.ui.crm.rows;

import com.squareup.protos.client.rolodex.AttributeSchema;

/** A row that edits one attribute of a contact. */
public interface HasAttribute {
  /** The attribute as the row now holds it, or null when the row is left blank. */
  AttributeSchema.Attribute getAttribute();
}
