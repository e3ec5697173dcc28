/*
 * Runs core dump commands on the card reader by passing them to the native coredump layer.
 * handleMessage sends each message to one private method, and each of those calls
 * CoredumpFeatureNative with featurePointer. Initialize must come first, because the other
 * commands read the lateinit pointer and throw if it was never set. resetIfInitilized tears the
 * native object down, and the freed flag makes sure that happens only once for each Initialize.
 */
package com.squareup.cardreader

import com.squareup.cardreader.ReaderMessage.ReaderInput.CoreDumpFeatureMessage
import com.squareup.cardreader.ReaderMessage.ReaderOutput.CoreDumpFeatureOutput
import com.squareup.cardreader.lcr.CoredumpFeatureNative
import com.squareup.cardreader.lcr.CrCoredumpResult
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_coredump_t

class CoreDumpFeatureV2(
    private val posSender: SendsToPos<CoreDumpFeatureOutput>,
    private val cardreaderProvider: CardreaderPointerProvider
) : CanReset, CoreDumpFeature {
    /**
     * Set only by initialize; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var featurePointer: SWIGTYPE_p_cr_coredump_t
    /**
     * Stops term and free from running twice on the same native object; initialize sets it back to
     * false.
     */
    private var freed = false

    fun handleMessage(message: CoreDumpFeatureMessage) {
        when(message) {
            CoreDumpFeatureMessage.Initialize -> initialize()
            CoreDumpFeatureMessage.TriggerCoreDump -> triggerCoreDump()
            CoreDumpFeatureMessage.CheckForCoreDump -> checkForCoreDump()
            CoreDumpFeatureMessage.RetrieveCoreDump -> retrieveCoreDump()
            CoreDumpFeatureMessage.EraseCoreDump -> eraseCoreDump()
        }
    }

    private fun initialize() {
        // Passes this to the native layer as the target for the onCoreDump callbacks, then keeps
        // the returned handle.
        featurePointer = CoredumpFeatureNative.coredump_initialize(cardreaderProvider.cardreaderPointer(), this)
        freed = false
    }

    override fun resetIfInitilized() {
        // The isInitialized check lets reset run safely before any Initialize, and term is called
        // before free so the native object is shut down before its memory is released.
        if(this::featurePointer.isInitialized && !freed) {
            CoredumpFeatureNative.cr_coredump_term(featurePointer)
            CoredumpFeatureNative.cr_coredump_free(featurePointer)
            freed = true
        }
    }

    private fun triggerCoreDump() {
        CoredumpFeatureNative.coredump_trigger_dump(featurePointer)
    }

    private fun checkForCoreDump(): CrCoredumpResult {
        return CoredumpFeatureNative.cr_coredump_get_info(featurePointer)
    }

    private fun retrieveCoreDump(): CrCoredumpResult {
        return CoredumpFeatureNative.cr_coredump_get_data(featurePointer)
    }

    private fun eraseCoreDump() {
        CoredumpFeatureNative.cr_coredump_erase(featurePointer)
    }

    override fun onCoreDumpTriggered(wasTriggered: Boolean) {
        TODO()
    }

    override fun onCoreDumpInfo(isCoredump: Boolean) {
        TODO()
    }

    override fun onCoreDumpReceived(keyBytes: ByteArray, dataBytes: ByteArray) {
        TODO()
    }

    override fun onCoreDumpProgress(bytesReceived: Int, bytesSoFar: Int, bytesTotal: Int) {
        TODO()
    }

    override fun onCoreDumpErased() {
        TODO()
    }

}
