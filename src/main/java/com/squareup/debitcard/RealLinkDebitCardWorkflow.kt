/*
 * Runs the debit-card linking flow for instant deposits as a state machine. It starts at card
 * entry or at resending a verification email. A server call runs as a worker behind a loading
 * screen, and its reply becomes a pending, success or failure result state. Screen events become
 * state changes, a Unit output that ends the flow, or a browser launch. Pending and success
 * replies turn on instant deposits and refresh account settings before the result state is
 * entered, and analytics are logged only when the flow began in the deposits applet.
 */
package com.squareup.debitcard

import android.content.res.Resources
import com.squareup.container.PosLayering
import com.squareup.container.PosLayering.CARD
import com.squareup.container.PosLayering.Companion.partial
import com.squareup.container.PosLayering.DIALOG
import com.squareup.container.toPosLayer
import com.squareup.debitcard.DebitCardSettings.LinkCardState.PENDING
import com.squareup.debitcard.DebitCardSettings.LinkCardState.SUCCESS
import com.squareup.debitcard.DebitCardSettings.ResendEmailState.ALREADY_VERIFIED
import com.squareup.debitcard.DebitCardSettings.ResendEmailState.SENT
import com.squareup.debitcard.DebitCardSettings.State
import com.squareup.debitcard.LinkDebitCardAppUpdateDialogScreen.Event.Dismissed
import com.squareup.debitcard.LinkDebitCardAppUpdateDialogScreen.Event.GoToPlayStore
import com.squareup.debitcard.LinkDebitCardEntryScreen.Event.CancelCardEntryClicked
import com.squareup.debitcard.LinkDebitCardEntryScreen.Event.LinkCardClicked
import com.squareup.debitcard.LinkDebitCardResultScreen.Event
import com.squareup.debitcard.LinkDebitCardResultScreen.Event.CancelLinkResultClicked
import com.squareup.debitcard.LinkDebitCardResultScreen.Event.PrimaryLinkButtonClicked
import com.squareup.debitcard.LinkDebitCardResultScreen.Event.SecondaryLinkButtonClicked
import com.squareup.debitcard.LinkDebitCardState.LinkResult
import com.squareup.debitcard.LinkDebitCardState.LinkResult.Failure
import com.squareup.debitcard.LinkDebitCardState.LinkResult.Pending
import com.squareup.debitcard.LinkDebitCardState.LinkResult.Success
import com.squareup.debitcard.LinkDebitCardState.LinkingCard
import com.squareup.debitcard.LinkDebitCardState.PrepareToLinkCard
import com.squareup.debitcard.LinkDebitCardState.ResendingEmail
import com.squareup.debitcard.LinkDebitCardWorkflowStartArg.StartWithPrepareToLinkCard
import com.squareup.debitcard.LinkDebitCardWorkflowStartArg.StartWithResendingEmail
import com.squareup.debitcard.LinkDebitCardWorkflowStartArg.StartedFrom
import com.squareup.glyph.GlyphTypeface
import com.squareup.instantdeposit.InstantDepositAnalytics
import com.squareup.phrase.Phrase
import com.squareup.protos.client.bills.CardData
import com.squareup.protos.client.instantdeposits.LinkCardRequest
import com.squareup.sdk.reader.api.R.string
import com.squareup.settings.server.AccountStatusSettings
import com.squareup.util.BrowserLauncher
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.WorkflowAction.Companion.emitOutput
import shadow.com.squareup.workflow.WorkflowAction.Companion.enterState
import shadow.com.squareup.workflow.WorkflowAction.Companion.noAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey
import shadow.com.squareup.workflow.rx2.asWorker

/**
 * The Unit output carries no data; emitting it only tells the parent the flow is finished, whether
 * by cancel, dismissal or completion.
 */
internal class RealLinkDebitCardWorkflow @Inject constructor(
  private val res: Resources,
  private val settings: AccountStatusSettings,
  private val analytics: InstantDepositAnalytics,
  private val debitCardSettings: DebitCardSettings,
  private val browserLauncher: BrowserLauncher
) : StatefulWorkflow<
    LinkDebitCardWorkflowStartArg,
    LinkDebitCardState,
    Unit,
    Map<PosLayering, Screen<*, *>>>(),
  LinkDebitCardWorkflow {
  /**
   * A saved snapshot takes precedence over the start argument; without one,
   * StartWithPrepareToLinkCard opens card entry and StartWithResendingEmail goes straight to
   * resending the email.
   */
  override fun initialState(
    input: LinkDebitCardWorkflowStartArg,
    snapshot: Snapshot?
  ): LinkDebitCardState = snapshot?.let { LinkDebitCardSerializer.deserializeState(it) } ?: when (input) {
    is StartWithPrepareToLinkCard -> PrepareToLinkCard
    StartWithResendingEmail -> ResendingEmail
  }

  override fun snapshotState(state: LinkDebitCardState): Snapshot =
    LinkDebitCardSerializer.snapshotState(state)

  /**
   * Every state yields a CARD screen; only a Failure whose clientUpgradeRequired is true adds a
   * second, DIALOG layer.
   */
  override fun render(
    input: LinkDebitCardWorkflowStartArg,
    state: LinkDebitCardState,
    context: RenderContext<LinkDebitCardState, Unit>
  ): Map<PosLayering, Screen<*, *>> = when (state) {
    is LinkResult.Failure -> {
      if (state.clientUpgradeRequired.not()) {
        cardScreen(input, state, context).toPosLayer(CARD)
      } else {
        // An outdated client gets the app update dialog on top of the card.
        partial(CARD to cardScreen(input, state, context), DIALOG to dialogScreen(context))
      }
    }
    else -> cardScreen(input, state, context).toPosLayer(CARD)
  }

  private fun cardScreen(
    arg: LinkDebitCardWorkflowStartArg,
    state: LinkDebitCardState,
    context: RenderContext<LinkDebitCardState, Unit>
  ): Screen<*, *> = when (state) {
    PrepareToLinkCard -> linkDebitCardEntryScreen(arg, context)
    is LinkingCard -> {
      // The worker is requested on each render while the state is LinkingCard; its LinkResult
      // becomes the next state, so the following render no longer asks for this worker.
      context.runningWorker(
        linkCard(state.cardData)
          .asWorker()
      ) {
        // Logging uses the start argument and runs before the state changes, so the result state
        // is entered after the analytics call.
        logLinkDebitCard(arg, it)
        enterState(it)
      }
      // While the request is in flight, the loading screen is a result screen with only its event
      // handler filled in.
      linkDebitCardLoadingScreen(context)
    }
    is LinkResult -> linkDebitCardResultScreen(state, context)
    ResendingEmail -> {
      // Resending follows the same worker pattern as linking but logs no analytics.
      context.runningWorker(
        resendEmail()
          .asWorker()
      ) {
        enterState(it)
      }
      linkDebitCardLoadingScreen(context)
    }
  }

  private fun dialogScreen(context: RenderContext<LinkDebitCardState, Unit>): Screen<*, *> {
    val screen = LinkDebitCardAppUpdateDialogScreen(
      context.onEvent { event ->
        when (event) {
          // GoToPlayStore sends the flow back to card entry; the dialog disappears because only
          // Failure states render it. Dismissed ends the flow.
          GoToPlayStore -> enterState(PrepareToLinkCard)
          Dismissed -> emitOutput(Unit)
        }
      }
    )
    return Screen(
      LinkDebitCardAppUpdateDialogScreen.KEY,
      screen,
      WorkflowInput.disabled()
    )
  }

  private fun linkDebitCardEntryScreen(
    arg: LinkDebitCardWorkflowStartArg,
    context: RenderContext<LinkDebitCardState, Unit>
  ): Screen<*, *> {
    // Country code and whether a card is already linked are read from account settings anew on
    // every render.
    val screen = LinkDebitCardEntryScreen(
      countryCode = settings.userSettings.countryCode,
      hasLinkedCard = settings.instantDepositsSettings.hasLinkedCard(),
      onEvent = context.onEvent {
        when (it) {
          // Cancel is logged only for deposits-applet starts, and then the flow ends.
          CancelCardEntryClicked -> {
            logLinkDebitCardCancel(arg)
            emitOutput(Unit)
          }
          is LinkCardClicked -> enterState(LinkingCard(it.cardData))
        }
      }
    )
    return Screen(
      LinkDebitCardEntryScreen.KEY,
      screen,
      WorkflowInput.disabled()
    )
  }

  private fun linkDebitCardLoadingScreen(
    context: RenderContext<LinkDebitCardState, Unit>
  ): Screen<*, *> {
    val screen = LinkDebitCardResultScreen(
      onEvent = context.onEvent(::handleEvent)
    )
    return Screen(
      LinkDebitCardResultScreen.KEY,
      screen,
      WorkflowInput.disabled()
    )
  }

  private fun linkDebitCardResultScreen(
    result: LinkResult,
    context: RenderContext<LinkDebitCardState, Unit>
  ): Screen<*, *> = when (result) {
    // Pending and Success carry no data, while Failure carries the server's message and flags into
    // the failure screen.
    Pending -> linkDebitCardPendingScreen(context)
    Success -> linkDebitCardSuccessScreen(context)
    is Failure -> linkDebitCardFailureScreen(context, result)
  }

  private fun linkDebitCardPendingScreen(
    context: RenderContext<LinkDebitCardState, Unit>
  ): Screen<*, *> {
    // The "email" placeholder in the resource string is filled with the account's email address.
    val message = Phrase.from(res, string.instant_deposits_verification_email_sent)
      .put("email", settings.userSettings.email)
      .format()
    val screen = LinkDebitCardResultScreen(
      actionBarTitle = res.getText(string.instant_deposits_check_your_inbox),
      glyph = GlyphTypeface.Glyph.CIRCLE_ENVELOPE,
      title = message,
      message = res.getText(string.instant_deposits_verification_email_sent_message),
      onEvent = context.onEvent(::handleEvent)
    )
    return Screen(
      LinkDebitCardResultScreen.KEY,
      screen,
      WorkflowInput.disabled()
    )
  }

  private fun linkDebitCardSuccessScreen(
    context: RenderContext<LinkDebitCardState, Unit>
  ): Screen<*, *> {
    val screen = LinkDebitCardResultScreen(
      actionBarTitle = res.getText(string.instant_deposits_card_linked),
      glyph = GlyphTypeface.Glyph.CIRCLE_CHECK,
      title = res.getText(string.instant_deposits_card_linked),
      message = res.getText(string.instant_deposits_card_linked_message),
      onEvent = context.onEvent(::handleEvent)
    )
    return Screen(
      LinkDebitCardResultScreen.KEY,
      screen,
      WorkflowInput.disabled()
    )
  }

  /**
   * showLearnMoreButton follows cardUnsupported, and linkDebitCardFailed is passed through so the
   * primary button event can report it back to handleEvent.
   */
  private fun linkDebitCardFailureScreen(
    context: RenderContext<LinkDebitCardState, Unit>,
    failure: Failure
  ): Screen<*, *> {
    // The failure's title goes in the action bar and over the message; its body is the message.
    val screen = LinkDebitCardResultScreen(
      linkDebitCardFailed = failure.linkDebitCardFailed,
      actionBarTitle = failure.failureMessage.title,
      glyph = GlyphTypeface.Glyph.CIRCLE_WARNING,
      title = failure.failureMessage.title,
      message = failure.failureMessage.body,
      showLearnMoreButton = failure.cardUnsupported,
      clientUpgradeRequired = failure.clientUpgradeRequired,
      onEvent = context.onEvent(::handleEvent)
    )
    return Screen(
      LinkDebitCardResultScreen.KEY,
      screen,
      WorkflowInput.disabled()
    )
  }

  /**
   * This handler is shared by the loading, pending, success and failure screens.
   */
  private fun handleEvent(event: Event): WorkflowAction<LinkDebitCardState, Unit> = when (event) {
    CancelLinkResultClicked -> emitOutput(Unit)
    is PrimaryLinkButtonClicked -> {
      // After a failed link attempt, the primary button returns to card entry for a retry. After
      // success, pending, or a failed resend (flag false), it ends the flow.
      if (event.linkDebitCardFailed) {
        enterState(PrepareToLinkCard)
      } else {
        emitOutput(Unit)
      }
    }
    SecondaryLinkButtonClicked -> {
      // Opens the link-card help page in a browser and leaves the state unchanged.
      browserLauncher.launchBrowser(res.getString(string.instant_deposits_link_card_url))
      noAction()
    }
  }

  /**
   * Each call builds its request with a freshly generated random UUID.
   */
  private fun linkCard(cardData: CardData): Single<LinkResult> {
    val request = LinkCardRequest.Builder()
      .request_uuid(UUID.randomUUID().toString())
      .card_data(cardData)
      .build()
    // PENDING maps to Pending and SUCCESS to Success. Any other link state becomes a Failure with
    // linkDebitCardFailed = true, so the primary button offers a retry.
    return debitCardSettings.linkCard(request)
      .map { dcState ->
        return@map when (dcState.linkCardState) {
          PENDING -> onPending()
          SUCCESS -> onSuccess()
          else ->
            onFailure(debitCardSettingsState = dcState, linkDebitCardFailed = true)
        }
      }
  }

  /**
   * SENT means verification is still awaited, so it maps to Pending, and ALREADY_VERIFIED maps to
   * Success. Any other state becomes a Failure with linkDebitCardFailed = false, so the primary
   * button ends the flow.
   */
  private fun resendEmail(): Single<LinkResult> = debitCardSettings.resendEmail()
    .map { dsState ->
      return@map when (dsState.resendEmailState) {
        SENT -> onPending()
        ALREADY_VERIFIED -> onSuccess()
        else ->
          onFailure(debitCardSettingsState = dsState, linkDebitCardFailed = false)
      }
    }

  /**
   * These side effects run inside the Single's map when the reply arrives, before the worker hands
   * the result back as the new state.
   */
  private fun onPending(): LinkResult {
    enableInstantDeposits()
    return Pending
  }

  private fun onSuccess(): LinkResult {
    enableInstantDeposits()
    return Success
  }

  private fun onFailure(
    debitCardSettingsState: State,
    linkDebitCardFailed: Boolean
  ): LinkResult {
    // This relies on every state other than pending or success carrying a failureMessage; if it is
    // null, the !! throws inside map and the Single fails.
    return Failure(
      debitCardSettingsState.failureMessage!!,
      debitCardSettingsState.cardUnsupported,
      debitCardSettingsState.clientUpgradeRequired,
      debitCardSettingsState.attemptFailed,
      linkDebitCardFailed
    )
  }

  /**
   * The allow flag is set first, then account status is refreshed.
   */
  private fun enableInstantDeposits() {
    settings.instantDepositsSettings.allowInstantDeposit(true)
    settings.refresh()
  }

  /**
   * Only StartWithPrepareToLinkCard carries a startedFrom value, so a resend start never counts as
   * a deposits-applet start.
   */
  private fun startedFromDepositsApplet(input: LinkDebitCardWorkflowStartArg): Boolean {
    return input is StartWithPrepareToLinkCard &&
      input.startedFrom == StartedFrom.DEPOSITS_APPLET
  }

  private fun logLinkDebitCardCancel(input: LinkDebitCardWorkflowStartArg) {
    if (startedFromDepositsApplet(input)) {
      analytics.logDepositsAppletLinkDebitCardCancel()
    }
  }

  private fun logLinkDebitCard(input: LinkDebitCardWorkflowStartArg, linkResult: LinkResult) {
    if (startedFromDepositsApplet(input)) {
      when (linkResult) {
        // Pending and Success both log a successful attempt followed by a success event. For
        // example, a Pending link reply logs attempt(true) and then success.
        Success, Pending -> {
          analytics.logDepositsAppletAddDebitCardAttempt(true)
          analytics.logDepositsAppletAddDebitCardSuccess()
        }
        is Failure -> {
          // For a failure, the attempt is logged with the server's attemptFailed flag, and the
          // failure is logged with the server's message.
          analytics.logDepositsAppletAddDebitCardAttempt(linkResult.attemptFailed)
          analytics.logDepositsAppletAddDebitCardFailure(linkResult.failureMessage)
        }
      }
    }
  }
}
