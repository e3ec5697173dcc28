package com.squareup.checkoutflow.emoney.paymentprocessing

import com.squareup.checkoutflow.emoney.EmoneyErrorMessage
import com.squareup.checkoutflow.emoney.EmoneyIconFactory
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

/**
 * One e-money screen: what the reader and the sale are doing ([screenState]), which kind of
 * transaction it is, and the card brand it runs for. Callbacks take Unit, as the legacy screen's
 * events do.
 */
data class EmoneyPaymentProcessingScreen(
  val screenState: ScreenState,
  val transactionType: TransactionType,
  val emoneyBrand: EmoneyBrand
) : V2Screen {

  companion object {
    /** The legacy key of this screen, which the e-money view factory binds its layout to. */
    val KEY = EmoneyPaymentProcessingScreen::class.asLegacyScreenKey()
  }

  sealed class ScreenState {
    /** The reader is being started; cancel leaves before a tap is asked for. */
    data class StartingReader(val onCancel: (Unit) -> Unit) : ScreenState()

    /** No reader that can take e-money is connected. */
    data class ReaderNotConnected(val onCancel: (Unit) -> Unit) : ScreenState()

    /** The reader waits for the card. */
    data class ReadyForTap(
      val onCancel: (Unit) -> Unit,
      val emoneyIconFactory: EmoneyIconFactory
    ) : ScreenState()

    /** The card was lifted too early; the buyer taps it again. */
    data class Retap(
      val errorMessage: EmoneyErrorMessage,
      val emoneyIconFactory: EmoneyIconFactory
    ) : ScreenState()

    /** Work under way that cannot be left; each kind shows its own title. */
    sealed class Processing : ScreenState() {
      object Generic : Processing()
      object CheckingBalance : Processing()
      object Online : Processing()
      object Authorizing : Processing()
      object ReceivingError : Processing()
      object Cancelling : Processing()
    }

    /** The payment went through; [balance] is what is left on the card. */
    data class Complete(
      val balance: Money?,
      val fromMiryo: Boolean,
      val onContinue: (Unit) -> Unit
    ) : ScreenState()

    /** A balance check finished. */
    data class BalanceComplete(
      val balance: Money,
      val onComplete: (Unit) -> Unit
    ) : ScreenState()

    /** An error the buyer may try again. */
    data class RetryableError(
      val errorMessage: EmoneyErrorMessage,
      val onRetry: (Unit) -> Unit,
      val onCancel: (Unit) -> Unit,
      val balance: Money? = null,
      /** A title over the error; null leaves the one its error message gives. */
      val errorTitle: String? = null
    ) : ScreenState()

    /** An error that ends the payment. */
    data class FatalError(
      val errorMessage: EmoneyErrorMessage,
      val onCancel: (Unit) -> Unit,
      val balance: Money? = null
    ) : ScreenState()

    /** The reader lost the result of a payment (miryo): money may or may not have moved. */
    data class MiryoError(
      val previousBalance: Money,
      val miryoInteractions: MiryoInteractions
    ) : ScreenState() {
      sealed class MiryoInteractions {
        /** No reader to check the card with; going back shows the reader prompt. */
        data class NoValidReaderConnected(
          val goBackToShowReaderPrompt: (Unit) -> Unit
        ) : MiryoInteractions()

        /** Miryo was not tried yet: the only way on is to try it. */
        data class HasNotAttemptedMiryo(val tryMiryo: (Unit) -> Unit) : MiryoInteractions()

        /** Miryo was tried: try again, or check the card's balance. */
        data class HasAttemptedMiryo(
          val tryMiryo: (Unit) -> Unit,
          val checkBalance: (Unit) -> Unit
        ) : MiryoInteractions()
      }
    }
  }

  sealed class TransactionType {
    data class Payment(val money: Money) : TransactionType()

    /** Resolving a lost result; [showingBalanceCheck] tells the balance check from the error. */
    data class Miryo(
      val transactionAmount: Money,
      val showingBalanceCheck: Boolean
    ) : TransactionType()

    object CheckBalance : TransactionType()
  }
}
