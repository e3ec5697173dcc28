package com.squareup.cardreader

/**
 * Sealed hierarchy, so a when over these messages can be exhaustive without an else branch.
 */
public sealed class ReaderMessage {
  public sealed class ReaderOutput : ReaderMessage() {

    public sealed class CoreDumpFeatureOutput : ReaderOutput() {
      // Nested here, but a direct subclass of ReaderOutput.
      public object OnInitialized : ReaderOutput()

      // Plain data holder; not a ReaderMessage.
      public data class OnCheckForCoreDump(public val crCoredumpResultSwigValue: Int)

      // Plain data holder; not a ReaderMessage.
      public data class OnRetrieveCoreDump(public val crCoredumpResultSwigValue: Int)

      public data class OnCoreDumpTriggered(public val wasTriggered: Boolean) :
          CoreDumpFeatureOutput()

      public data class OnCoreDumpInfo(public val isCoredump: Boolean) :
          CoreDumpFeatureOutput()

      /**
       * ByteArray properties use reference equality in the generated equals and hashCode, so two
       * instances holding equal bytes compare unequal.
       */
      public data class OnCoreDumpReceived(
        public val keyBytes: ByteArray,
        public val dataBytes: ByteArray
      ) : CoreDumpFeatureOutput()

      /**
       * The three counts are passed through unchanged; nothing here checks that they are
       * non-negative or that bytesSoFar stays within bytesTotal.
       */
      public data class OnCoreDumpProgress(
        public val bytesReceived: Int,
        public val bytesSoFar: Int,
        public val bytesTotal: Int
      ) : CoreDumpFeatureOutput()

      public object OnCoreDumpErased : CoreDumpFeatureOutput()
    }

    /**
     * Base class for the event log messages.
     */
    public sealed class EventLogFeatureOutput : ReaderOutput() {
      /**
       * An event log event was received.
       */
      public data class OnEventLogReceived(
        public val timestamp: Long,
        public val event: Int,
        public val sourceCode: Int,
        public val message: String
      ) : EventLogFeatureOutput()
    }
  }
}
