/*
 * Wraps the native audio comms backend: incoming reader messages become native calls, and each
 * AudioBackend callback is forwarded to the POS side as an output message. Initialize must be
 * handled before any message that touches audioBackend, since both handles are lateinit. It
 * allocates the audio handle, builds the backend around it with this object, and reports
 * OnInitialized. resetIfInitilized shuts down and frees that handle at most once per initialize,
 * tracked by audioBackendLive.
 */
package com.squareup.wavpool.swipe

import com.squareup.cardreader.BackendPointerProvider
import com.squareup.cardreader.CanReset
import com.squareup.cardreader.CardreaderPointerProvider
import com.squareup.cardreader.ReaderMessage.ReaderInput.AudioBackendMessage
import com.squareup.cardreader.ReaderMessage.ReaderInput.AudioBackendMessage.DecodeR4Packet
import com.squareup.cardreader.ReaderMessage.ReaderInput.AudioBackendMessage.FeedSamples
import com.squareup.cardreader.ReaderMessage.ReaderInput.AudioBackendMessage.Initialize
import com.squareup.cardreader.ReaderMessage.ReaderInput.AudioBackendMessage.OnResume
import com.squareup.cardreader.ReaderMessage.ReaderInput.AudioBackendMessage.PowerOnReader
import com.squareup.cardreader.ReaderMessage.ReaderInput.AudioBackendMessage.SetLegacyReaderType
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.DecodeR4PacketResponse
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.EnableTransmission
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.NotifyTransmissionComplete
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.OnCarrierDetectEvent
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.OnCommsRateUpdated
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.OnConnectionTimeout
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.OnInitialized
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.SendToReader
import com.squareup.cardreader.ReaderMessage.ReaderOutput.AudioBackendOutput.StopSendingToReader
import com.squareup.cardreader.SendsToPos
import com.squareup.cardreader.TimerPointerProvider
import com.squareup.cardreader.lcr.AudioBackendNative
import com.squareup.cardreader.lcr.AudioBackendNative.decode_r4_packet
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_cardreader_t
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_api_t
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_audio_t
import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_timer_api_t
import com.squareup.protos.logging.events.swipe_experience.SignalFound.LinkType
import com.squareup.protos.logging.events.swipe_experience.SignalFound.ReaderType
import com.squareup.squarewave.gum.EventData
import com.squareup.squarewave.gum.Mapping.linkTypeToLcrLinkType
import com.squareup.squarewave.gum.Mapping.readerTypeToLcrReaderType
import java.nio.ByteBuffer

class AudioBackendV2(
  private val posSender: SendsToPos<AudioBackendOutput>,
  private val timerProvider: TimerPointerProvider
) : BackendPointerProvider, CanReset, AudioBackend {

  /**
   * Both handles are set only by initialize; backend is what backendPointer() hands out.
   */
  private lateinit var backend: SWIGTYPE_p_cr_comms_backend_api_t
  private lateinit var audioBackend: SWIGTYPE_p_cr_comms_backend_audio_t

  /**
   * True while audioBackend holds a handle that has not been freed.
   */
  private var audioBackendLive = false

  /**
   * Throws UninitializedPropertyAccessException if called before Initialize has been handled,
   * because backend is lateinit.
   */
  override fun backendPointer(): SWIGTYPE_p_cr_comms_backend_api_t {
    return backend
  }

  /**
   * Routes one message to its step; cardreaderProvider is read only for DecodeR4Packet, and
   * Initialize takes the timer pointer from timerProvider at that moment.
   */
  fun handleMessage(
    message: AudioBackendMessage,
    cardreaderProvider: CardreaderPointerProvider
  ) {
    when (message) {
      is Initialize -> {
        with(message) {
          initialize(inputSampleRate, outputSampleRate, timerProvider.timerPointer())
        }
      }
      // PowerOnReader and OnResume touch no native code and only emit output messages.
      PowerOnReader -> powerOnReader()
      OnResume -> onResume()
      is FeedSamples -> {
        with(message) {
          feedSamples(samples, bytesRead)
        }
      }
      is SetLegacyReaderType -> setLegacyReaderType(message.readerType)
      is DecodeR4Packet -> {
        with(message) {
          decodeR4Packet(linkType, signal, cardreaderProvider.cardreaderPointer())
        }
      }
    }
  }

  private fun initialize(
    inputSampleRate: Int,
    outputSampleRate: Int,
    timer: SWIGTYPE_p_crs_timer_api_t
  ) {
    audioBackend = AudioBackendNative.cr_comms_backend_audio_alloc()
    // Set right after allocation, so a later reset frees this handle even if the backend setup
    // below throws.
    audioBackendLive = true
    // Hands this object to the native side together with the timer, which makes the AudioBackend
    // overrides in this class available to it.
    backend = AudioBackendNative.initialize_backend_audio(
        inputSampleRate, outputSampleRate, audioBackend, timer, this
    )
    // Sent only after backend is assigned, so backendPointer() is readable by the time POS sees
    // OnInitialized.
    posSender.sendResponseToPos(OnInitialized)
  }

  override fun resetIfInitilized() {
    // isInitialized guards the lateinit read when reset comes before any Initialize; the flag is
    // cleared first, so a repeated reset neither shuts down nor frees the same handle twice.
    if (this::audioBackend.isInitialized && audioBackendLive) {
      audioBackendLive = false
      AudioBackendNative.cr_comms_backend_audio_shutdown(audioBackend)
      AudioBackendNative.cr_comms_backend_audio_free(audioBackend)
    }
  }

  /**
   * Tells POS to enable transmission and at once reports it complete; onResume sends only the
   * completion.
   */
  private fun powerOnReader() {
    enableTransmission()
    notifyTransmissionComplete()
  }

  private fun onResume() {
    notifyTransmissionComplete()
  }

  /**
   * Needs Initialize first, because audioBackend is lateinit.
   */
  private fun feedSamples(samples: ByteBuffer, bytesRead: Int) {
    AudioBackendNative.feed_audio_samples(audioBackend, samples, 0, bytesRead)
  }

  /**
   * Also callable outside handleMessage, but it still needs audioBackend to be initialized; the
   * logging-proto ReaderType is mapped to the native type first.
   */
  fun setLegacyReaderType(readerType: ReaderType) {
    AudioBackendNative.set_legacy_reader_type(audioBackend, readerTypeToLcrReaderType(readerType))
  }

  fun decodeR4Packet(
    linkType: LinkType,
    signal: ShortArray,
    cardreaderPointer: SWIGTYPE_p_cr_cardreader_t
  ) {
    // Uses the cardreader pointer rather than audioBackend, so it runs without Initialize; the
    // decoded result goes back to POS as a DecodeR4PacketResponse instead of being returned.
    val decodedR4Packet =
      decode_r4_packet(cardreaderPointer, linkTypeToLcrLinkType(linkType), signal)
    posSender.sendResponseToPos(DecodeR4PacketResponse(decodedR4Packet))
  }

  private fun enableTransmission() {
    posSender.sendResponseToPos(EnableTransmission)
  }

  private fun notifyTransmissionComplete() {
    posSender.sendResponseToPos(NotifyTransmissionComplete)
  }

  // region AudioBackend interface
  override fun stopSendingToReader() {
    // Like each AudioBackend override here, this only wraps its arguments in the matching output
    // message for posSender, with no change to local state.
    posSender.sendResponseToPos(StopSendingToReader)
  }

  override fun onCarrierDetectEvent(eventData: EventData) {
    posSender.sendResponseToPos(OnCarrierDetectEvent(eventData))
  }

  override fun sendToReader(
    loop: Boolean,
    samples: ShortArray
  ) {
    // loop and samples pass through as given, with no copy made here.
    posSender.sendResponseToPos(SendToReader(loop, samples))
  }

  override fun onConnectionTimeout() {
    posSender.sendResponseToPos(OnConnectionTimeout)
  }

  override fun onCommsRateUpdated(
    inCommsRate: Int,
    inCommsRateValue: String,
    outCommsRate: Int,
    outCommsRateValue: String
  ) {
    // Both directions' Int and String values are forwarded in order without checks.
    posSender.sendResponseToPos(
        OnCommsRateUpdated(inCommsRate, inCommsRateValue, outCommsRate, outCommsRateValue)
    )
  }
// endregion
}
