/*
 * A mutable property reference to showSecondaryMethods on one workflow instance. Get reads the
 * flag and set writes it, and the owner, name and getter signature are supplied for reflection.
 */
package com.squareup.tenderpayment

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ShowSecondaryMethodsReference(receiver: RealSelectMethodWorkflow) :
    MutablePropertyReference0(receiver) {
  override fun getOwner(): KDeclarationContainer =
    Reflection.getOrCreateKotlinClass(RealSelectMethodWorkflow::class.java)
  override val name: String
    get() = "showSecondaryMethods"
  override fun getSignature(): String = "getShowSecondaryMethods()Z"

  override fun get() = (receiver as RealSelectMethodWorkflow).showSecondaryMethods
  /**
   * The value is cast to Boolean, so a null or non-Boolean argument throws.
   */
  override fun set(value: Any?) {
    (receiver as RealSelectMethodWorkflow).showSecondaryMethods = value as Boolean
  }
}
