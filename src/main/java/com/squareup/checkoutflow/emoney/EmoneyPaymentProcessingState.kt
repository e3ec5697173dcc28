package com.squareup.checkoutflow.emoney

import com.squareup.cardreader.lcr.CrsTmnMessage
import com.squareup.dipper.events.TmnEvent
import com.squareup.dipper.events.TmnEvent.OnTmnDisplayRequestEvent
import com.squareup.protos.common.Money
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeOptionalProtoWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.Buffer
import shadow.okio.ByteString

/**
 * States of an e-money payment. Every state can be written with toSnapshot and read back with
 * fromByteStringSnapshot; both must agree on the byte layout.
 */
sealed class EmoneyPaymentProcessingState {

  object ReaderNotReady : EmoneyPaymentProcessingState()

  object WaitingForTap : EmoneyPaymentProcessingState()

  /**
   * Pending user tapping card for paying 2nd time.
   */
  sealed class WaitingForRetap : EmoneyPaymentProcessingState() {
    /**
     * Waiting for user to tap card again but had no auth. response yet.
     */
    object NoAuthResponse : WaitingForRetap()

    /**
     * Waiting for user to tap card again but had already got auth. response.
     */
    object SuccessfulAuthResponse : WaitingForRetap()
  }

  /**
   * Processing payment; tracks whether the auth. result and the reader's payment result
   * have arrived yet.
   */
  sealed class ProcessingPayment : EmoneyPaymentProcessingState() {
    /**
     * We have neither auth. nor payment result yet
     */
    data class NoAuthOrReaderResponse(
      val tmnDisplayRequest: OnTmnDisplayRequestEvent?
    ) : ProcessingPayment()

    /**
     * We just have successful reader's payment result and waiting for auth. result
     */
    data class SuccessfulReaderResponseOnly(
      val result: OnTmnDisplayRequestEvent
    ) : ProcessingPayment()

    /**
     * We just have successful auth. result and waiting for reader's payment result
     */
    data class SuccessfulAuthResponseOnly(
      val tmnDisplayRequest: OnTmnDisplayRequestEvent?
    ) : ProcessingPayment()

    /**
     * A retryable error message was received while processing the payment.
     */
    data class ReceivedRetryableErrorMessage(val errorMessage: ErrorMessage) : ProcessingPayment()
  }

  /**
   * Processing payment flow is complete and success.
   */
  data class PaymentComplete(val balance: Money?) : EmoneyPaymentProcessingState()

  /**
   * Errors we may retry
   */
  data class RetryablePaymentError(val errorMessage: ErrorMessage) :
      EmoneyPaymentProcessingState()

  /**
   * Errors we could not retry any more
   */
  data class FatalPaymentError(val errorMessage: ErrorMessage) :
      EmoneyPaymentProcessingState()

  fun toSnapshot(): Snapshot = Snapshot.write {
    /**
     * The concrete class name is written first and later resolved with Class.forName, so renaming
     * or moving a state class makes older snapshots unreadable.
     */
    it.writeUtf8WithLength(this@EmoneyPaymentProcessingState.javaClass.name)
    when (this@EmoneyPaymentProcessingState) {
      // No extra data is written for these states
      is ReaderNotReady, is WaitingForTap, is WaitingForRetap, is ProcessingPayment -> {
      }
      is PaymentComplete -> {
        // This writes a presence flag before the proto. The PaymentComplete branch on restore
        // reads that flag to decide between a Money value and null.
        it.writeOptionalProtoWithLength(balance)
      }
      is RetryablePaymentError -> {
        val bufferedErrorMessage = errorMessage.toSnapshot()
        val size = bufferedErrorMessage.size
        // The length prefix lets the reader copy exactly the error bytes into their own buffer
        // before decoding them.
        it.writeLong(size)
        // readByteArray drains the buffer, so the buffer returned by toSnapshot is used up here.
        it.write(bufferedErrorMessage.readByteArray())
      }
      is FatalPaymentError -> {
        val bufferedErrorMessage = errorMessage.toSnapshot()
        val size = bufferedErrorMessage.size
        it.writeLong(size)
        it.write(bufferedErrorMessage.readByteArray())
      }
    }
  }

  companion object {
    fun start(snapshot: Snapshot): EmoneyPaymentProcessingState {
      return fromByteStringSnapshot(snapshot.bytes)
    }

    fun fromByteStringSnapshot(byteString: ByteString): EmoneyPaymentProcessingState {
      val source = Buffer().write(byteString)
      // A name that no class matches makes Class.forName throw before the else branch is reached.
      val result = when (val kotlinClass = Class.forName(source.readUtf8WithLength()).kotlin) {
        // Reader and tap states are all restored as ReaderNotReady
        ReaderNotReady::class -> {
          ReaderNotReady
        }
        // All waiting-for-tap states come back as ReaderNotReady, so the flow restarts from the
        // reader state.
        WaitingForTap::class -> {
          ReaderNotReady
        }
        WaitingForRetap.NoAuthResponse::class -> {
          ReaderNotReady
        }
        WaitingForRetap.SuccessfulAuthResponse::class -> {
          ReaderNotReady
        }
        // The written name is always that of a concrete subclass, so ProcessingPayment states
        // never match here. They end in the else branch, which also throws.
        ProcessingPayment::class -> {
          // We do not allow to restore from this state
          error("Restoring from Processing state is not allowed")
        }
        PaymentComplete::class -> {
          PaymentComplete(
              if (source.readBooleanFromInt()) {
                source.readProtoWithLength(ProtoAdapter.get(Money::class.java))
              } else {
                null
              }
          )
        }
        RetryablePaymentError::class -> {
          val bufferedSize = source.readLong()
          val errorMessageBuffer = Buffer()
          // This moves exactly bufferedSize bytes out of source, leaving source positioned after
          // the error message.
          source.read(errorMessageBuffer, bufferedSize)
          RetryablePaymentError(ErrorMessage.fromBuffer(errorMessageBuffer))
        }
        FatalPaymentError::class -> {
          val bufferedSize = source.readLong()
          val errorMessageBuffer = Buffer()
          source.read(errorMessageBuffer, bufferedSize)
          FatalPaymentError(ErrorMessage.fromBuffer(errorMessageBuffer))
        }
        else -> error("Invalid EmoneyPaymentProcessingState class: $kotlinClass")
      }

      return result
    }
  }

  sealed class ErrorMessage {
    data class ReaderMessage(val tmnUIMessage: CrsTmnMessage) : ErrorMessage()
    data class ServerMessage(val genericMessage: String) : ErrorMessage()

    /**
     * Layout: the class name, then an Int enum value for ReaderMessage, or a length-prefixed UTF-8
     * string for ServerMessage.
     */
    fun toSnapshot(): Buffer {
      val buffer = Buffer()
      buffer.writeUtf8WithLength(this@ErrorMessage.javaClass.name)
      when (this) {
        is ReaderMessage -> {
          // This stores the SWIG integer value rather than the enum name; swigToEnum on restore
          // must map that same number back.
          buffer.writeInt(tmnUIMessage.swigValue())
        }
        is ServerMessage -> {
          buffer.writeUtf8WithLength(genericMessage)
        }
      }

      return buffer
    }

    companion object {
      fun fromBuffer(buffer: Buffer): ErrorMessage {
        // Resolves the class name written by toSnapshot; the fields then follow in the order they
        // were written.
        return when (val kotlinClass = Class.forName(buffer.readUtf8WithLength()).kotlin) {
          ReaderMessage::class -> {
            ReaderMessage(
                CrsTmnMessage.swigToEnum(buffer.readInt())
            )
          }
          ServerMessage::class -> {
            ServerMessage(
                buffer.readUtf8WithLength()
            )
          }
          else -> error(
              "Invalid EmoneyPaymentProcessingState ErrorMessage class: " +
                  kotlinClass
          )
        }
      }
    }
  }
}
