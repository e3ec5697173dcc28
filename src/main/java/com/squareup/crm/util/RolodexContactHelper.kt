package com.squareup.crm.util

import com.squareup.crm.RolodexProtoHelper
import com.squareup.protos.client.rolodex.AttributeSchema.Attribute
import com.squareup.protos.client.rolodex.AttributeSchema.AttributeDefinition

/**
 * Reads and changes the fields of a Rolodex contact and its attributes. Where [RolodexProtoHelper]
 * already does the same work, it is called.
 */
object RolodexContactHelper {
  /** An attribute builder with the key, name, visibility and type of [attributeDefinition]. */
  @JvmStatic
  fun toAttributeBuilder(attributeDefinition: AttributeDefinition): Attribute.Builder =
    RolodexProtoHelper.toAttributeBuilder(attributeDefinition)
}
