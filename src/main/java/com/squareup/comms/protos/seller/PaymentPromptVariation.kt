/*
 * Lists the payment prompt variations with fixed wire numbers 0 to 2 and maps numbers back to
 * constants through fromValue, which the companion ADAPTER wraps.
 */
package com.squareup.comms.protos.seller

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import shadow.com.squareup.wire.EnumAdapter
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.wire.WireEnum

/**
 * The possible variations on the payment prompt that could be displayed.
 */
enum class PaymentPromptVariation(override val `value`: Int) : WireEnum {
  CLASSIC(0),
  MAXIMUS(1),
  JUST_INSTRUCTIONS(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PaymentPromptVariation> = object : EnumAdapter<PaymentPromptVariation>(PaymentPromptVariation::class) {
      override fun fromValue(`value`: Int): PaymentPromptVariation? = try {
        // Turns fromValue's IllegalArgumentException into Wire's EnumConstantNotFoundException, so
        // the library gets its own not-found exception type.
        PaymentPromptVariation.fromValue(value)
      } catch (e: IllegalArgumentException) {
        throw ProtoAdapter.EnumConstantNotFoundException(value, PaymentPromptVariation::class)
      }
    }

    @JvmStatic
    fun fromValue(`value`: Int): PaymentPromptVariation {
      // Any number outside 0 to 2 throws; for example, fromValue(3) raises
      // IllegalArgumentException.
      return when (value) {
        0 -> CLASSIC
        1 -> MAXIMUS
        2 -> JUST_INSTRUCTIONS
        else -> throw IllegalArgumentException("Unexpected value: $value")
      }
    }
  }
}
