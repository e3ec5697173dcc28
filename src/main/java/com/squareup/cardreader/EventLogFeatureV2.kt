/*
 * Takes event log entries from the native reader layer and forwards them to the POS. An Initialize
 * message creates the native eventlog object and registers this instance for callbacks. Each
 * onEventLogReceived callback then logs the text at debug level and sends the four fields on
 * unchanged. resetIfInitilized terminates and frees the native object at most once for each
 * Initialize.
 */
package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput.EventLogFeatureMessage
import com.squareup.cardreader.ReaderMessage.ReaderInput.EventLogFeatureMessage.Initialize
import com.squareup.cardreader.ReaderMessage.ReaderOutput.EventLogFeatureOutput
import com.squareup.cardreader.ReaderMessage.ReaderOutput.EventLogFeatureOutput.OnEventLogReceived
import com.squareup.cardreader.lcr.CrEventLogResult
import com.squareup.cardreader.lcr.EventlogFeatureNative
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_eventlog_t

import shadow.timber.log.Timber

class EventLogFeatureV2(
    private val posSender: SendsToPos<EventLogFeatureOutput>,
    private val cardreaderProvider: CardreaderPointerProvider
) : CanReset, EventLogFeature {

    lateinit var featurePointer: SWIGTYPE_p_cr_eventlog_t
    private var freed = false

    fun handleMessage(message: EventLogFeatureMessage) {
        // Initialize is the only message handled, and handleMessage drops the result that
        // initialize returns.
        when(message) {
            is Initialize -> initialize()
        }
    }

    private fun initialize(): CrEventLogResult {
        featurePointer = EventlogFeatureNative.eventlog_initialize(cardreaderProvider.cardreaderPointer(), this)
        freed = false
        // Always returns success, whatever the native call did.
        return CrEventLogResult.CR_EVENTLOG_RESULT_SUCCESS
    }

    override fun resetIfInitilized() {
        // Skips cleanup if the object was never initialized or has already been freed, so the
        // native handle is never released twice.
        if(this::featurePointer.isInitialized && !freed) {
            EventlogFeatureNative.cr_eventlog_term(featurePointer)
            EventlogFeatureNative.cr_eventlog_free(featurePointer)
            freed = true
        }
    }

    override fun onEventLogReceived(timestamp: Long, event: Int, sourceCode: Int, message: String) {
        Timber.d(message)
        posSender.sendResponseToPos(OnEventLogReceived(timestamp, event, sourceCode, message))
    }
}
