/*
 * A read-only property reference to readerPaymentsEnabled on one workflow instance, with
 * reflection metadata giving the owner class, the property name and the getter signature.
 */
package com.squareup.tenderpayment

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ReaderPaymentsEnabledReference(receiver: RealSelectMethodWorkflow) :
    PropertyReference0(receiver) {
  override fun getOwner(): KDeclarationContainer =
    Reflection.getOrCreateKotlinClass(RealSelectMethodWorkflow::class.java)
  override val name: String
    get() = "readerPaymentsEnabled"
  /**
   * JVM descriptor of the getter: no arguments, boolean return.
   */
  override fun getSignature(): String = "getReaderPaymentsEnabled()Z"

  override fun get() = (receiver as RealSelectMethodWorkflow).readerPaymentsEnabled
}
