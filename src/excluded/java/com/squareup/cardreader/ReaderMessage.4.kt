package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrCardreaderResult
import com.squareup.cardreader.lcr.CrCardreaderType
import com.squareup.cardreader.lcr.CrCommsVersionResult

/**
 * ReaderMessage is a sealed hierarchy class for the messages passed to and from the feature
 * models. ReaderInput messages go to a feature, ReaderOutput messages come back from it.
 */
internal sealed class ReaderMessage {

  //////////////////
  /// INPUTS
  //////////////////
  sealed class ReaderInput : ReaderMessage() {


    ///////////////
    // LCR System Feature Input
    ///////////////
    internal sealed class SystemFeatureMessage : ReaderInput() {
      /**
       * Several features declare an object named Initialize; they are distinct types, so
       * references must be qualified by the enclosing feature class.
       */
      internal object Initialize : SystemFeatureMessage()
      /**
       * As a data class, equality compares the flag lists element by element, so the same flags in
       * another order are a different message.
       */
      internal data class SetFeatureFlags(val featureFlags : List<ReaderFeatureFlag>) : SystemFeatureMessage()

      internal object RequestSystemInfo : SystemFeatureMessage()
    }

    ///////////////
    // LCR Tamper Feature Input
    ///////////////
    internal sealed class TamperFeatureMessage : ReaderInput() {
      internal object InitializeTamperFeature : TamperFeatureMessage()
      internal object RequestTamperStatus : TamperFeatureMessage()
      internal object RequestTamperData : TamperFeatureMessage()
      internal object ClearFlaggedStatus : TamperFeatureMessage()
    }


    /////////////
    // User Interaction Feature
    /////////////
    internal sealed class UserInteractionFeatureMessage : ReaderInput() {
      internal object Initialize : UserInteractionFeatureMessage()
      internal object Identify : UserInteractionFeatureMessage()
    }

    /////////////
    // SecureTouch Feature
    /////////////
    internal sealed class SecureTouchFeatureMessage : ReaderInput() {
      internal object Initialize : SecureTouchFeatureMessage()
    }

    /////////////////
    // LCR X2 System Feature Input
    /////////////////
    internal sealed class X2SystemFeatureMessage : ReaderInput() {
    }
  }
  //////////////////
  /// OUTPUTS
  //////////////////

  internal sealed class ReaderOutput()  : ReaderMessage() {

    /////////////////
    // CreateCardReader Output
    /////////////////
    internal sealed class Lifecycle : ReaderOutput() {
      /**
       * Error is nested under Lifecycle, so an exhaustive when over Lifecycle must handle both
       * error cases as well as CreatedFeatures.
       */
      internal sealed class Error : Lifecycle() {
        internal object DuplicateCardreader : Error()
        internal object NonExistantCardReader : Error()
      }

      internal object CreatedFeatures : Lifecycle()

    }


    /////////////////
    // CardReader Feature Output
    /////////////////
    internal sealed class CardReaderFeatureOutput : ReaderOutput() {
      internal object OnInitialized : CardReaderFeatureOutput()
      /**
       * Equality compares only the carried result code.
       */
      internal data class OnFailed(val error: CrCardreaderResult) : CardReaderFeatureOutput()
      internal object OnReaderError : CardReaderFeatureOutput()
      internal data class OnReaderReady(val readerType: CrCardreaderType) : CardReaderFeatureOutput()
      /**
       * The three version numbers are carried as raw Ints next to the result, and nothing here
       * ties them to it or checks their range. Being a data class, two outputs are equal only when
       * the result and all three versions match.
       */
      internal data class OnCommsVersionAcquired(val resultValue : CrCommsVersionResult,
                                                 val transportVersion: Int,
                                                 val appVersion: Int,
                                                 val endpointVersion: Int) : CardReaderFeatureOutput()

      /**
       * endPoint is a bare Int identifier and message is free text; neither is validated here.
       */
      internal data class OnReportError(val endPoint: Int,
                                        val message: String) : CardReaderFeatureOutput()

      internal object OnRpcCallbackRecvd : CardReaderFeatureOutput()
    }
  }
}
