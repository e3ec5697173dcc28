package com.squareup.cardreader

import com.squareup.protos.logging.events.swipe_experience.SignalFound
import java.nio.ByteBuffer

// Reader message hierarchy: the input lifecycle, feature, BLE and audio backend messages.
sealed class ReaderMessage {

  /**
   * Being sealed lets a when over these inputs be exhaustive without an else branch.
   */
  sealed class ReaderInput : ReaderMessage() {
    sealed class Lifecycle : ReaderInput() {

      sealed class CreateFeatures : Lifecycle() {
        object CreateBleFeatures : CreateFeatures()
        object CreateAudioFeatures : CreateFeatures()
        object CreateInternalFeatures : CreateFeatures()
      }

      object CleanupFeatures : Lifecycle()
    }

    sealed class CardReaderFeatureMessage : ReaderInput() {
      object Initialize : CardReaderFeatureMessage()
    }

    sealed class BleBackendMessage : ReaderInput() {
      /**
       * Data-class equality compares ByteArray fields by reference, so two Initialize messages
       * with the same bytes are not equal.
       */
      data class Initialize(val commsVersion: ByteArray) : BleBackendMessage()

      data class OnDataReceived(val value: ByteArray) : BleBackendMessage()

      data class OnAckVectorReceived(val ackVector: Int) : BleBackendMessage()
      data class OnMtuReceived(val mtu: Int) : BleBackendMessage()
    }

    sealed class AudioBackendMessage : ReaderInput() {
      data class Initialize(
        val inputSampleRate: Int,
        val outputSampleRate: Int,
      ) : AudioBackendMessage()

      object PowerOnReader : AudioBackendMessage()

      object OnResume : AudioBackendMessage()

      /**
       * ByteBuffer equality depends on its position and limit, so reading from the buffer changes
       * whether two messages compare equal.
       */
      data class FeedSamples(val samples: ByteBuffer, val bytesRead: Int) : AudioBackendMessage()

      data class SetLegacyReaderType(val readerType: SignalFound.ReaderType) : AudioBackendMessage()

      /**
       * The ShortArray is compared by reference in equals and hashCode, so equal sample contents
       * do not make equal messages.
       */
      data class DecodeR4Packet(val linkType: SignalFound.LinkType, val signal: ShortArray) :
        AudioBackendMessage()
    }
  }
}
