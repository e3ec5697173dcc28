/*
 * Models each step of activating an eGift card as a sealed state, and turns any state into a
 * workflow Snapshot and back. takeSnapshot writes the concrete class name first, then the config
 * bytes when there is a config, then that state's own fields in a fixed order. fromByteString
 * reads the name, resolves the class and reads the same fields back in the same order. Writer and
 * reader must change together: adding, dropping or reordering a field on one side only misreads
 * every field after it.
 */
package com.squareup.egiftcard.activation

import com.squareup.protos.client.giftcards.GiftCard
import com.squareup.protos.common.Money
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readByteStringWithLength
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.com.squareup.workflow.writeByteStringWithLength
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.BufferedSink
import shadow.okio.BufferedSource
import shadow.okio.ByteString

sealed class ActivateEGiftCardState {
  /**
   * Null only for InitState; every other state takes a non-null config, so only InitState writes
   * no config bytes.
   */
  abstract val config: EGiftCardConfig?

  object InitState : ActivateEGiftCardState() {
    override val config = null
  }

  data class ChoosingDesign(override val config: EGiftCardConfig) : ActivateEGiftCardState()

  data class ChoosingAmount(
    override val config: EGiftCardConfig,
    val designId: String
  ) : ActivateEGiftCardState()

  data class ChoosingCustomAmount(
    override val config: EGiftCardConfig,
    val designId: String
  ) : ActivateEGiftCardState()

  data class ChoosingEmail(
    override val config: EGiftCardConfig,
    val designId: String,
    val amount: Money,
    val maybePresetEmail: String? = null
  ) : ActivateEGiftCardState()

  data class RegisteringEGiftCard(
    override val config: EGiftCardConfig,
    val designId: String,
    val amount: Money,
    val email: String,
    val autoClose: Boolean = false
  ) : ActivateEGiftCardState()

  data class SuccessRegistering(
    override val config: EGiftCardConfig,
    val eGiftCard: GiftCard,
    val amount: Money,
    val autoClose: Boolean = false
  ) : ActivateEGiftCardState()

  data class ErrorRegistering(
    override val config: EGiftCardConfig,
    val designId: String,
    val amount: Money,
    val email: String
  ) : ActivateEGiftCardState()

  fun takeSnapshot(): Snapshot {
    return Snapshot.write { sink: BufferedSink ->
      sink.writeUtf8WithLength(this::class.java.name)
      // When present, the config bytes come right after the name, matching source.config() as the
      // first read in every branch except InitState.
      this.config?.let { sink.writeByteStringWithLength(it.toByteString()) }
      when (this) {
        InitState -> {
          // do nothing
        }
        is ChoosingDesign -> {
          // do nothing
        }
        is ChoosingAmount -> {
          sink.writeUtf8WithLength(this.designId)
        }
        is ChoosingCustomAmount -> {
          sink.writeUtf8WithLength(this.designId)
        }
        is ChoosingEmail -> {
          sink.writeUtf8WithLength(this.designId)
          sink.writeProtoWithLength(this.amount)
          // Only written when present; the reader checks for exhaustion instead.
          if (this.maybePresetEmail != null) {
            sink.writeUtf8WithLength(this.maybePresetEmail)
          }
        }
        is RegisteringEGiftCard -> {
          sink.writeUtf8WithLength(this.designId)
          sink.writeProtoWithLength(this.amount)
          sink.writeUtf8WithLength(this.email)
          sink.writeBooleanAsInt(this.autoClose)
        }
        is SuccessRegistering -> {
          // SuccessRegistering has no designId, so the gift card proto follows the config
          // directly; the reader uses giftCard() in that slot.
          sink.writeProtoWithLength(this.eGiftCard)
          sink.writeProtoWithLength(this.amount)
          sink.writeBooleanAsInt(this.autoClose)
        }
        is ErrorRegistering -> {
          sink.writeUtf8WithLength(this.designId)
          sink.writeProtoWithLength(this.amount)
          sink.writeUtf8WithLength(this.email)
        }
      }
    }
  }

  companion object {
    fun fromSnapshot(snapshot: Snapshot?): ActivateEGiftCardState? {
      // A null snapshot or null bytes give null rather than a state; otherwise the bytes are
      // copied through a Buffer into a ByteString for fromByteString.
      return snapshot?.bytes?.let {
        val source: BufferedSource = Buffer().write(it)
        fromByteString(source.readByteString())
      }
    }

    @JvmStatic
    fun fromByteString(bytes: ByteString): ActivateEGiftCardState {
      val source: BufferedSource = Buffer().write(bytes)

      val type = source.readUtf8WithLength()
      // Class.forName throws if the stored name no longer resolves; a name that resolves to a
      // class outside this hierarchy reaches the else branch instead.
      val clazz = Class.forName(type)

      // Compares exact KClass values, so a snapshot's name must match one of these subclasses
      // precisely; InitState, being an object, matches its own class.
      return when (clazz.kotlin) {
        InitState::class -> {
          InitState
        }

        ChoosingDesign::class -> {
          ChoosingDesign(source.config())
        }

        ChoosingAmount::class -> {
          ChoosingAmount(source.config(), source.designId())
        }

        ChoosingCustomAmount::class -> {
          ChoosingCustomAmount(source.config(), source.designId())
        }

        ChoosingEmail::class -> {
          ChoosingEmail(
            source.config(),
            source.designId(),
            source.amount(),
            source.maybePresetEmail()
          )
        }

        RegisteringEGiftCard::class -> {
          RegisteringEGiftCard(
            source.config(),
            source.designId(),
            source.amount(),
            source.email(),
            source.autoClose()
          )
        }

        SuccessRegistering::class -> {
          SuccessRegistering(
            source.config(),
            source.giftCard(),
            source.amount(),
            source.autoClose()
          )
        }

        ErrorRegistering::class -> {
          ErrorRegistering(
            source.config(),
            source.designId(),
            source.amount(),
            source.email()
          )
        }
        else -> throw IllegalArgumentException("Unknown type $type")
      }
    }

    private fun BufferedSource.config(): EGiftCardConfig {
      // Reads the length-prefixed bytes written by takeSnapshot and decodes them with
      // EGiftCardConfig.fromByteString.
      return EGiftCardConfig.fromByteString(readByteStringWithLength())
    }

    private fun BufferedSource.designId(): String {
      return readUtf8WithLength()
    }

    private fun BufferedSource.email(): String {
      return readUtf8WithLength()
    }

    private fun BufferedSource.maybePresetEmail(): String? {
      // A non-null empty email still writes a zero length prefix, so the source is not exhausted
      // and "" comes back as "", not null.
      return if (this.exhausted()) null else readUtf8WithLength()
    }

    private fun BufferedSource.autoClose(): Boolean {
      // Reads the int written by writeBooleanAsInt; in RegisteringEGiftCard it follows the email,
      // and in SuccessRegistering it follows the amount.
      return readBooleanFromInt()
    }

    private fun BufferedSource.amount(): Money {
      // The length prefix bounds how many bytes the Money adapter decodes, so the fields after the
      // amount stay aligned.
      return this.readProtoWithLength(
        ProtoAdapter.get(Money::class.java)
      )
    }

    private fun BufferedSource.giftCard(): GiftCard {
      return this.readProtoWithLength(ProtoAdapter.get(GiftCard::class.java))
    }
  }
}
