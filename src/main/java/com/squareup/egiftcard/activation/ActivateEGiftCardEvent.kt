/*
 * Defines the events of the eGift card activation flow and turns each one into bytes and back.
 * toByteString writes the event's class name first, then that subtype's fields in a fixed order.
 * fromByteString reads the name, resolves it with Class.forName and reads the same fields in the
 * same order. The two methods must stay in step: adding a subtype or field means adding a matching
 * write step and read step.
 */
package com.squareup.egiftcard.activation

import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.readByteStringWithLength
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.com.squareup.workflow.writeByteStringWithLength
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.ByteString
import java.io.IOException

sealed class ActivateEGiftCardEvent {
  data class InitEvent(val eGiftCardConfig: EGiftCardConfig) : ActivateEGiftCardEvent()
  object BackPressed : ActivateEGiftCardEvent()
  object ExitEntireFlow : ActivateEGiftCardEvent()
  data class DesignSelected(val designId: String) : ActivateEGiftCardEvent()
  data class AmountSelected(val amount: Money) : ActivateEGiftCardEvent()
  object CustomAmount : ActivateEGiftCardEvent()
  data class EmailSelected(val email: String, val autoClose: Boolean) : ActivateEGiftCardEvent()

  /**
   * Serializes this instance to a [ByteString].
   */
  @Throws(IOException::class)
  fun toByteString(): ByteString {
    val buffer = Buffer()
    /**
     * The JVM class name acts as the type tag, and nested subtypes get names like
     * ActivateEGiftCardEvent$InitEvent, so renaming or moving a subtype makes bytes written
     * earlier unreadable.
     */
    buffer.writeUtf8WithLength(this::class.java.name)
    when (this) {
      is InitEvent -> buffer.writeByteStringWithLength(eGiftCardConfig.toByteString())
      is BackPressed -> Unit
      is ExitEntireFlow -> Unit
      is DesignSelected -> buffer.writeUtf8WithLength(designId)
      is AmountSelected -> buffer.writeProtoWithLength(amount)
      is CustomAmount -> Unit
      is EmailSelected -> {
        buffer.writeUtf8WithLength(email)
        // The boolean goes after the email, which is the order fromByteString reads them back in.
        buffer.writeBooleanAsInt(autoClose)
      }
    }
    return buffer.readByteString()
  }

  companion object {
    /**
     * Deserializes an instance of [ActivateEGiftCardEvent] from a [ByteString].
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Throws(Throwable::class)
    fun fromByteString(bytes: ByteString): ActivateEGiftCardEvent {
      val source = Buffer().write(bytes)
      val typeName = source.readUtf8WithLength()
      // Comparing KClass values lets the singleton objects return their existing instance. A name
      // that cannot be loaded makes Class.forName throw ClassNotFoundException, while a loadable
      // class not listed here reaches the else branch.
      return when (Class.forName(typeName).kotlin) {
        InitEvent::class -> InitEvent(
            EGiftCardConfig.fromByteString(source.readByteStringWithLength())
        )
        BackPressed::class -> BackPressed
        ExitEntireFlow::class -> ExitEntireFlow
        DesignSelected::class -> DesignSelected(designId = source.readUtf8WithLength())
        AmountSelected::class -> AmountSelected(amount = source.readProtoWithLength())
        CustomAmount::class -> CustomAmount
        EmailSelected::class -> {
          EmailSelected(
              email = source.readUtf8WithLength(),
              autoClose = source.readBooleanFromInt()
          )
        }
        else -> {
          throw IllegalArgumentException("Unknown type $typeName")
        }
      }
    }
  }
}
