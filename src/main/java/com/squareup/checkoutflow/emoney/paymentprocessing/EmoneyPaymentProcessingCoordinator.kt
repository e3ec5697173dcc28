/*
 * Drives a buyer-facing e-money payment processing screen from a stream of workflow screens. On
 * attach the views are looked up once, and then two subscriptions run on the same stream. The
 * first runs on every emission and rewires the back handling and the action button callbacks. The
 * second skips equal screens and redraws the action bar, glyph, texts and button appearance. Both
 * subscriptions are disposed when the view detaches, and the injected Factory supplies the
 * formatter, text helper and resources next to the runtime screen stream.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.checkoutflow.emoney.EmoneyBrandUtil
import com.squareup.checkoutflow.emoney.EmoneyErrorMessage
import com.squareup.checkoutflow.emoney.EmoneyIconFactory
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.ScreenState.MiryoError.MiryoInteractions
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingScreen.TransactionType
import com.squareup.glyph.GlyphTypeface
import com.squareup.marin.widgets.MarinSpinnerGlyph
import com.squareup.noho.NohoButton
import com.squareup.noho.NohoButtonType
import com.squareup.phrase.Phrase
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar
import com.squareup.util.Res
import com.squareup.util.ViewString
import com.squareup.util.setVisibleOrInvisible
import com.squareup.util.disposeOnDetach
import com.squareup.widgets.MessageView
import com.squareup.debounce.DebouncedOnClickListener
import io.reactivex.Observable
import javax.inject.Inject
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.unwrapV2Screen
import shadow.com.squareup.workflow.ui.setBackHandler

/**
 * Coordinator whose view fields are lateinit and only usable after bindViews has run inside
 * attach; the constructor is private so instances come from Factory.
 */
class EmoneyPaymentProcessingCoordinator
private constructor(
  private val screens: Observable<Screen<EmoneyPaymentProcessingScreen, Unit>>,
  private val moneyFormatter: Formatter<Money>,
  private val emoneyDisplayRequestTextHelper: EmoneyDisplayRequestTextHelper,
  private val res: Res
) : Coordinator() {

  override fun attach(view: View) {
    super.attach(view)

    // Must run before either subscription, because both handlers read the lateinit view fields and
    // would throw if an emission arrived first.
    bindViews(view)

    // Handlers are rewired on every emission, even one equal to the last, so the callbacks from
    // the newest screen instance replace any held from an earlier one.
    screens.subscribe {
      val data = it.unwrapV2Screen
      updateHandlers(view, data)
    }.disposeOnDetach(view)

    // The comparer checks the unwrapped screens with ==, so a repeated equal screen does not
    // redraw; a redraw would re-run spinnerGlyph.reset or a transition and rebuild the glyph
    // container.
    screens.distinctUntilChanged { dataOne, dataTwo ->
      dataOne.unwrapV2Screen ==
          dataTwo.unwrapV2Screen
    }.subscribe {
      val data = it.unwrapV2Screen
      updateDisplay(data)
    }.disposeOnDetach(view)
  }

  private fun updateHandlers(
    view: View,
    data: EmoneyPaymentProcessingScreen
  ) {
    // Each state decides whether back and the X glyph cancel, complete or are disabled, and which
    // callback the action button fires; states that set no button callback leave the previous
    // listener, while updateDisplay keeps the button hidden for them.
    when (val state = data.screenState) {
      is ScreenState.StartingReader -> {
        setupBackHandling(view, state.onCancel)
      }
      is ScreenState.ReaderNotConnected -> {
        setupBackHandling(view, state.onCancel)
      }
      is ScreenState.ReadyForTap -> {
        setupBackHandling(view, state.onCancel)
      }
      is ScreenState.BalanceComplete -> {
        setupBackHandling(view, state.onComplete)
      }
      is ScreenState.Retap -> {
        // Retap and Processing disable back so the buyer cannot leave mid-read or mid-processing.
        disconnectBackHandling(view)
      }
      is ScreenState.Processing -> {
        disconnectBackHandling(view)
      }
      is ScreenState.Complete -> {
        // Complete only moves forward through Continue; back is disabled.
        setupActionButton(state.onContinue)
        disconnectBackHandling(view)
      }
      is ScreenState.RetryableError -> {
        setupActionButton(state.onRetry)
        setupBackHandling(view, state.onCancel)
      }
      is ScreenState.FatalError -> {
        setupActionButton(state.onCancel)
        setupBackHandling(view, state.onCancel)
      }
      is ScreenState.MiryoError -> {
        // With no valid reader the only exit is back to the reader prompt; otherwise the button
        // retries the balance check, and back checks the balance only after one attempt has been
        // made.
        when (state.miryoInteractions) {
          is MiryoInteractions.NoValidReaderConnected -> {
            setupBackHandling(view, state.miryoInteractions.goBackToShowReaderPrompt)
          }
          is MiryoInteractions.HasNotAttemptedMiryo -> {
            setupActionButton(state.miryoInteractions.tryMiryo)
            disconnectBackHandling(view)
          }
          is MiryoInteractions.HasAttemptedMiryo -> {
            setupActionButton(state.miryoInteractions.tryMiryo)
            setupBackHandling(view, state.miryoInteractions.checkBalance)
          }
        }
      }
    }
  }

  // Works in two passes: the action bar text comes from the transaction type, then the shared
  // views are reset and the body is filled from the screen state.
  @Suppress("ComplexMethod")
  private fun updateDisplay(
    data: EmoneyPaymentProcessingScreen
  ) {
    val state = data.screenState
    val transactionType = data.transactionType
    when (transactionType) {
      is TransactionType.Payment -> {
        // Only Complete, RetryableError and FatalError can carry a balance. With a balance the
        // subtitle fills both brand and balance placeholders; without one only the brand is
        // filled.
        val balanceFromMiyro = getBalanceFromScreenState(state)
        val buyerSubtitle = if (balanceFromMiyro != null) {
          ViewString.TextString(
            Phrase.from(res.getString(R.string.emoney_payment_title_with_balance))
              .put(
                "brand",
                res.getString(
                    EmoneyBrandUtil.getDisplayNameForBrand(data.emoneyBrand),
                ),
              )
              .put("balance", moneyFormatter.format(balanceFromMiyro))
              .format()
              .toString()
          )
        } else {
          ViewString.TextString(
            Phrase.from(res.getString(R.string.emoney_payment_title))
              .put(
                "brand",
                res.getString(
                    EmoneyBrandUtil.getDisplayNameForBrand(data.emoneyBrand),
                ),
              )
              .format()
              .toString()
          )
        }
        // For payments the title is the formatted charge amount and the subtitle carries the
        // brand.
        buyerActionBar.setTitle(ViewString.TextString(moneyFormatter.format(transactionType.money)))
        buyerActionBar.setSubtitle(buyerSubtitle)
      }
      is TransactionType.Miryo -> {
        // showingBalanceCheck only switches which subtitle template is used; both templates are
        // filled with just the brand.
        val subtitleRes = if (transactionType.showingBalanceCheck) {
          R.string.emoney_payment_title_with_balance_check
        } else {
          R.string.emoney_payment_title
        }
        buyerActionBar.setTitle(ViewString.TextString(moneyFormatter.format(transactionType.transactionAmount)))
        buyerActionBar.setSubtitle(
          ViewString.TextString(
            Phrase.from(res.getString(subtitleRes))
                .put("brand", res.getString(EmoneyBrandUtil.getDisplayNameForBrand(data.emoneyBrand)))
                .format()
                .toString()
          )
        )
      }
      is TransactionType.CheckBalance -> {
        buyerActionBar.setTitle(ViewString.TextString(res.getString(R.string.emoney_check_balance)))
        buyerActionBar.setSubtitle(
          ViewString.TextString(res.getString(EmoneyBrandUtil.getDisplayNameForBrand(data.emoneyBrand)))
        )
      }
    }
    // Clears the previous glyph or card image so each state adds one fresh child, and the single
    // spinnerGlyph can be re-added because it no longer has a parent. Hiding the button and
    // subtitle keeps them from showing stale content in states that do not set them.
    spinnerContainer.removeAllViews()
    actionButton.visibility = View.GONE
    subtitleView.visibility = View.GONE
    messageView.visibility = View.VISIBLE

    when (state) {
      is ScreenState.StartingReader -> {
        // reset returns the spinner to its spinning look, since the same instance may still show a
        // success or failure from an earlier state.
        spinnerGlyph.reset()
        spinnerContainer.addView(spinnerGlyph)
        titleView.text = res.getString(R.string.emoney_reader_not_ready_title)
        messageView.text = null
      }
      is ScreenState.ReaderNotConnected -> {
        spinnerGlyph.transitionToFailure()
        spinnerContainer.addView(spinnerGlyph)
        titleView.text = res.getString(R.string.emoney_reader_disconnected_title)
        messageView.text = res.getString(R.string.emoney_reader_disconnected_subtitle)
      }
      is ScreenState.ReadyForTap -> {
        addCardReaderImage(spinnerContainer, state.emoneyIconFactory)
        // Fills the tap prompt's card placeholder with the brand's display name.
        titleView.text = Phrase.from(res.getString(R.string.emoney_tap_card_prompt))
            .put(
              "card",
              res.getString(
                  EmoneyBrandUtil.getDisplayNameForBrand(data.emoneyBrand),
              ),
            )
            .format()
            .toString()
        messageView.text = null
      }
      is ScreenState.Retap -> {
        addCardReaderImage(spinnerContainer, state.emoneyIconFactory)
        titleView.text = Phrase.from(res.getString(R.string.emoney_tap_again))
            .put(
              "card",
              res.getString(
                  EmoneyBrandUtil.getDisplayNameForBrand(data.emoneyBrand),
              ),
            )
            .format()
            .toString()
        // A retap may show the reader or server reason for the failed read; a null error leaves
        // the message empty.
        messageView.text = getMessageFromError(state.errorMessage)
      }
      is ScreenState.Processing -> {
        spinnerGlyph.reset()
        spinnerContainer.addView(spinnerGlyph)
        // ReceivingError shows no title, and Generic and CheckingBalance share the generic
        // processing text.
        titleView.text = when (state) {
          is ScreenState.Processing.Generic, is ScreenState.Processing.CheckingBalance -> {
            res.getString(R.string.emoney_processing)
          }
          is ScreenState.Processing.Online -> {
            res.getString(R.string.emoney_online_processing)
          }
          is ScreenState.Processing.Authorizing -> {
            res.getString(R.string.emoney_authorizing)
          }
          is ScreenState.Processing.ReceivingError -> {
            null
          }
          is ScreenState.Processing.Cancelling -> {
            res.getString(R.string.emoney_canceling)
          }
        }

        // Only Generic and Online get the explanatory processing message; the other subtypes show
        // none.
        messageView.text = when (state) {
          is ScreenState.Processing.ReceivingError, is ScreenState.Processing.Authorizing,
          is ScreenState.Processing.CheckingBalance, is ScreenState.Processing.Cancelling -> {
            null
          }
          else -> {
            res.getString(R.string.emoney_processing_message)
          }
        }
      }
      is ScreenState.Complete -> {
        spinnerGlyph.transitionToSuccess()
        spinnerContainer.addView(spinnerGlyph)
        titleView.text = res.getString(R.string.emoney_payment_complete)
        // A payment finished through Miryo gets an extra subtitle; otherwise the message is empty.
        messageView.text = if (state.fromMiryo) {
          res.getString(R.string.emoney_payment_complete_miryo_subtitle)
        } else {
          null
        }
        actionButton.visibility = View.VISIBLE
        actionButton.text = res.getString(R.string.continue_label)
        actionButton.apply(NohoButtonType.PRIMARY)
      }
      is ScreenState.BalanceComplete -> {
        spinnerGlyph.transitionToSuccess()
        spinnerContainer.addView(spinnerGlyph)
        titleView.text =
          Phrase.from(res.getString(R.string.emoney_current_balance_message))
              .put("balance", moneyFormatter.format(state.balance))
              .format()
              .toString()
        messageView.text = null
      }
      is ScreenState.RetryableError -> {
        // Retryable and fatal errors share one layout and differ only in button label and style:
        // PRIMARY Retry against DESTRUCTIVE Cancel.
        setUpErrorView(
          data.transactionType, state.errorMessage, R.string.emoney_payment_error_retry,
          NohoButtonType.PRIMARY
        )
      }
      is ScreenState.FatalError -> {
        setUpErrorView(
          data.transactionType, state.errorMessage, R.string.emoney_payment_error_cancel,
          NohoButtonType.DESTRUCTIVE
        )
      }
      is ScreenState.MiryoError -> {
        // The only state that shows the subtitle view, which the reset above had hidden.
        subtitleView.visibility = View.VISIBLE

        val errorTitleRes = if (state.miryoInteractions is MiryoInteractions.NoValidReaderConnected) {
          R.string.emoney_miryo_error_no_reader
        } else {
          R.string.emoney_miryo_error
        }

        spinnerGlyph.transitionToFailure()
        spinnerContainer.addView(spinnerGlyph)
        titleView.text = res.getString(R.string.emoney_unknown_error)
        subtitleView.text = res.getString(R.string.emoney_miryo_error_subtitle)
        // Both templates are filled with the balance from before the failed Miryo attempt.
        messageView.text = Phrase.from(res.getString(errorTitleRes))
            .put("previous_balance", moneyFormatter.format(state.previousBalance))
            .format()
            .toString()
        // The button is shown for both attempt states, which is where updateHandlers wires
        // tryMiryo to it.
        actionButton.setVisibleOrInvisible(
          state.miryoInteractions !is MiryoInteractions.NoValidReaderConnected
        )
        actionButton.text = res.getString(R.string.emoney_verify_balance)
        actionButton.apply(NohoButtonType.PRIMARY)
      }
    }
  }

  // Builds a new ImageView on each call; the removeAllViews before it keeps images from piling up
  // in the container.
  private fun addCardReaderImage(
    container: ViewGroup,
    emoneyIconFactory: EmoneyIconFactory
  ) {
    val imageSpace = ImageView(container.context)
    imageSpace.setImageDrawable(emoneyIconFactory.create(imageSpace.context))
    container.addView(imageSpace)
  }

  // Every other state yields null, which switches the payment subtitle to the brand-only template.
  private fun getBalanceFromScreenState(screenState: ScreenState): Money? {
    return when (screenState) {
      is ScreenState.Complete -> {
        screenState.balance
      }
      is ScreenState.RetryableError -> {
        screenState.balance
      }
      is ScreenState.FatalError -> {
        screenState.balance
      }
      else -> null
    }
  }

  // Shared by RetryableError and FatalError. It picks a title resource, lets reader errors derive
  // their title from the TMN message plus that resource, and fills the message from the error.
  private fun setUpErrorView(
    transactionType: TransactionType,
    errorMessage: EmoneyErrorMessage,
    actionButtonTextId: Int,
    buttonAppearance: NohoButtonType
  ) {
    // Branch order matters: a CheckBalance transaction gets the balance-failed title even when the
    // error is a CurrentBalanceMessage from Miryo.
    val title = when {
      transactionType is TransactionType.CheckBalance -> {
        R.string.emoney_verify_balance_failed_title
      }
      errorMessage is EmoneyErrorMessage.CurrentBalanceMessage && errorMessage.fromMiryo -> {
        R.string.emoney_payment_error_miryo_title
      }
      else -> {
        R.string.emoney_payment_error_title
      }
    }.let { titleRes ->
      if (errorMessage is EmoneyErrorMessage.ReaderMessage) {
        emoneyDisplayRequestTextHelper.getErrorTitleForTmnMessage(
          errorMessage.tmnUIMessage,
          titleRes
        )
      } else {
        res.getString(titleRes)
      }
    }

    val subtitle = getMessageFromError(errorMessage)

    spinnerGlyph.transitionToFailure()
    spinnerContainer.addView(spinnerGlyph)
    titleView.text = title
    messageView.text = subtitle
    actionButton.visibility = View.VISIBLE
    actionButton.text = res.getString(actionButtonTextId)
    actionButton.apply(buttonAppearance)
  }

  // Maps each error kind to message text. A null error yields null, which clears the message view,
  // and a ServerMessage shows the server-provided text as is.
  private fun getMessageFromError(errorMessage: EmoneyErrorMessage?): String? {
    return when (errorMessage) {
      null -> null
      is EmoneyErrorMessage.ReaderMessage -> {
        emoneyDisplayRequestTextHelper.getErrorMessageForTmnMessage(errorMessage.tmnUIMessage)
      }
      is EmoneyErrorMessage.ServerMessage -> {
        errorMessage.genericMessage
      }
      is EmoneyErrorMessage.GenericMessage -> {
        res.getString(R.string.emoney_something_went_wrong)
      }
      is EmoneyErrorMessage.GenericNetworkErrorMessage -> {
        res.getString(R.string.network_error_message)
      }
      is EmoneyErrorMessage.CurrentBalanceMessage -> {
        // Fills the failure template with the formatted current balance carried in the error.
        Phrase.from(res.getString(R.string.emoney_miryo_failure_subtitle))
            .put("balance", moneyFormatter.format(errorMessage.balance))
            .format()
            .toString()
      }
    }
  }

  // Installs a new listener each time, replacing the one from an earlier screen, so only the
  // latest callback fires.
  private fun setupActionButton(callback: (Unit) -> Unit) {
    actionButton.setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) {
        callback(Unit)
      }
    })
  }

  // Hardware back and the X up glyph call the same callback, so both leave the screen the same
  // way.
  private fun setupBackHandling(
    view: View,
    callback: (Unit) -> Unit
  ) {
    view.setBackHandler {
      callback(Unit)
    }
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X) { callback(Unit) }
    buyerActionBar.showUpGlyph()
  }

  // An empty handler swallows back presses rather than leaving the previous screen's handler
  // active, and the X glyph is hidden.
  private fun disconnectBackHandling(view: View) {
    view.setBackHandler {}
    buyerActionBar.hideUpGlyph()
  }

  // Everything except the spinner is looked up in the attached layout.
  private fun bindViews(view: View) {
    buyerActionBar = view.findViewById(R.id.buyer_action_bar)
    titleView = view.findViewById(R.id.glyph_title)
    subtitleView = view.findViewById(R.id.glyph_subtitle)
    messageView = view.findViewById(R.id.glyph_message)
    spinnerContainer = view.findViewById(R.id.glyph_container)
    // The spinner is inflated without a parent, so the coordinator owns it and attaches it to the
    // glyph container per state.
    spinnerGlyph =
      View.inflate(view.context, R.layout.auth_spinner_glyph, null) as MarinSpinnerGlyph
    actionButton = view.findViewById(R.id.payment_processing_primary_button)
  }

  // Injected dependencies are held here, and create combines them with the screen stream, which is
  // only known at runtime.
  class Factory @Inject constructor(
    private val moneyFormatter: Formatter<Money>,
    private val emoneyDisplayRequestTextHelper: EmoneyDisplayRequestTextHelper,
    private val res: Res
  ) {
    fun create(screens: Observable<Screen<EmoneyPaymentProcessingScreen, Unit>>): EmoneyPaymentProcessingCoordinator {
      return EmoneyPaymentProcessingCoordinator(
          screens, moneyFormatter, emoneyDisplayRequestTextHelper, res
      )
    }
  }

  // These lateinit fields are assigned only in bindViews; reading one before attach throws
  // UninitializedPropertyAccessException.
  private lateinit var buyerActionBar: BuyerNohoActionBar
  private lateinit var titleView: TextView
  private lateinit var subtitleView: TextView
  private lateinit var messageView: MessageView
  private lateinit var spinnerContainer: ViewGroup
  private lateinit var spinnerGlyph: MarinSpinnerGlyph
  private lateinit var actionButton: NohoButton
}
