package com.squareup.cardreader

import com.squareup.squarewave.gum.EventData

/**
 * Root of every message exchanged with the card reader backends. Because the hierarchy is sealed,
 * a `when` over ReaderMessage, ReaderOutput or one of the backend groups can be exhaustive without
 * an else branch. Adding a subtype therefore forces every such `when` to handle it. Variants
 * without fields are singleton objects, so they can be matched with `is` or by equality. The
 * generated equals and hashCode of WriteToCharacteristic and SendToReader compare their ByteArray
 * and ShortArray by reference, not by content. Two messages carrying equal bytes or samples in
 * different arrays are not equal.
 */
sealed class ReaderMessage {

    /**
     * A [ReaderMessage] that represents an output message.
     */
    sealed class ReaderOutput : ReaderMessage() {

        /**
         * A [ReaderMessage] that represents a message sent to the BLE backend.
         */
        sealed class BleBackendOutput : ReaderOutput() {
            /** Notify that the BLE backend is initialized. */
            object OnInitialized : BleBackendOutput()

            /**
             * Instruct the BLE backend to write the given [data] over Bluetooth connection.
             */
            data class WriteToCharacteristic(val data: ByteArray) : BleBackendOutput()

            /** Instruct the BLE backend to read the current ACK vector from the reader. */
            object ReadAckVector : BleBackendOutput()

            /** Instruct the BLE backend to read the current MTU value from the reader. */
            object ReadMtu : BleBackendOutput()
        }


        /**
         * A [ReaderMessage] that represents a message sent to the audio backend.
         */
        sealed class AudioBackendOutput : ReaderOutput() {
            /** Notify that the audio backend is initialized. */
            object OnInitialized : AudioBackendOutput()

            /**
             * Enable transmission on the audio engine.
             */
            object EnableTransmission : AudioBackendOutput()

            /** Notify the reader that the transmission has completed. */
            object NotifyTransmissionComplete : AudioBackendOutput()

            /** Stop sending sound packets to reader */
            object StopSendingToReader : AudioBackendOutput()

            /** Notify state machine about carrier detect event that was triggered */
            data class OnCarrierDetectEvent(val eventData: EventData) : AudioBackendOutput()

            /**
             * Send [samples] to the reader.
             *
             * If [loop] is true, the [samples] will continuously be played.
             */
            data class SendToReader(val loop: Boolean, val samples: ShortArray) :
                AudioBackendOutput()

            /**
             * Sent when the connection has timed out.
             */
            object OnConnectionTimeout : AudioBackendOutput()

            /**
             * Sent once a comms rate update has been calculated.
             *
             * Includes the in and out comms rates together with their string values.
             */
            data class OnCommsRateUpdated(
                val inCommsRate: Int,
                val inCommsRateValue: String,
                val outCommsRate: Int,
                val outCommsRateValue: String
            ) : AudioBackendOutput()

            /**
             * Decode payload data for R4 response.
             */
            data class DecodeR4PacketResponse(val packet: Any) : AudioBackendOutput()
        }
    }

}
