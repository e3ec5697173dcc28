/*
 * Runs the receipt step after a payment as a state machine that turns each ReceiptScreenState into
 * one body screen, or an input screen with an error dialog on top. initialState logs checkout
 * data, starts a fire-and-forget auto-print and picks the starting state. Each render pass then
 * runs the workers the current state needs: buyer language, reader registration, the curated
 * image, the customer-change re-render and the auto-close timers. UI events either move to another
 * state with enterState or finish the step by emitting a ReceiptResult. Transitions pass the
 * current requestCreator into the next ReceiptState, so a loaded image is kept when screens
 * change.
 */
package com.squareup.checkoutflow.receipt

import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterActionName
import com.squareup.analytics.RegisterTapName
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.cardreader.CardReaderHub
import com.squareup.cardreader.CardReaderId
import com.squareup.checkoutflow.receipt.ReceiptResult.AddCardClicked
import com.squareup.checkoutflow.receipt.ReceiptResult.BuyerLanguageClicked
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptExited.ExitedAutomatically
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptExited.ExitedManually
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.SmsMarketingResult
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.PaperReceipt
import com.squareup.checkoutflow.receipt.ReceiptResult.UpdateCustomerClicked
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.InputState.EmailInput
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.InputState.SmsInput
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.InvalidInput
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.ReceiptComplete
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.SmsMarketing.SmsMarketingLoading
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState.SmsMarketing.SmsMarketingPrompt
import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteScreen
import com.squareup.checkoutflow.receipt.receiptcomplete.ReceiptCompleteScreen.ClickAnywhereState
import com.squareup.checkoutflow.receipt.receipterrordialog.ReceiptErrorDialogScreen
import com.squareup.checkoutflow.receipt.receiptinput.ReceiptInputScreen
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.AddCardState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.BuyerLanguageState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.ReceiptOptionsState
import com.squareup.checkoutflow.receipt.receiptselection.ReceiptSelectionScreen.UpdateCustomerState
import com.squareup.checkoutflow.receipt.receiptsmsmarketingprompt.ReceiptSmsMarketingPromptScreen
import com.squareup.checkoutflow.receipt.receiptsmsmarketingspinner.ReceiptSmsMarketingSpinnerScreen
import com.squareup.container.PosLayering
import com.squareup.container.toPosLayer
import com.squareup.crm.CustomerManagementSettings
import com.squareup.locale.LocaleOverrideFactory
import com.squareup.log.CheckoutInformationEventLogger
import com.squareup.merchantimages.CuratedImage
import com.squareup.payment.PaymentReceipt
import com.squareup.print.payload.ReceiptPayload.RenderType
import com.squareup.settings.server.LoyaltySettings
import com.squareup.ui.buyer.receiptlegacy.BuyerFlowReceiptManager
import com.squareup.util.equal
import com.squareup.util.mapIfPresentObservable
import io.reactivex.BackpressureStrategy.BUFFER
import javax.inject.Inject
import kotlinx.coroutines.reactive.asFlow
import shadow.com.squareup.picasso.RequestCreator
import shadow.com.squareup.workflow.LifecycleWorker
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.Worker
import shadow.com.squareup.workflow.asWorker
import shadow.com.squareup.workflow.WorkflowAction.Companion.emitOutput
import shadow.com.squareup.workflow.WorkflowAction.Companion.enterState
import shadow.com.squareup.workflow.WorkflowAction.Companion.noAction
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey
import shadow.com.squareup.workflow.runningWorker

/**
 * Props are ReceiptInput, state is ReceiptState, output is ReceiptResult, and the rendering maps
 * PosLayering to legacy screens. buyerLocaleOverride is only a constructor parameter; it is used
 * once to build buyerLanguageWorker and is not kept as a field.
 */
class RealReceiptWorkflow @Inject constructor(
  private val receiptScreenDataHelper: ReceiptScreenDataHelper,
  private val receiptReaderHandler: ReceiptReaderHandler,
  private val cardReaderHub: CardReaderHub,
  private val buyerFlowReceiptManager: BuyerFlowReceiptManager,
  private val checkoutInformationEventLogger: CheckoutInformationEventLogger,
  private val curatedImage: CuratedImage,
  private val loyaltySettings: LoyaltySettings,
  private val customerManagementSettings: CustomerManagementSettings,
  buyerLocaleOverride: BuyerLocaleOverride,
  private val analytics: Analytics
) : StatefulWorkflow<ReceiptInput, ReceiptState, ReceiptResult, Map<PosLayering, Screen<*, *>>>(),
    ReceiptWorkflow {

  /**
   * Runs when the workflow starts, not on every render, so the logging and the auto-print call
   * below happen once per start, including a start restored from a snapshot.
   */
  override fun initialState(
    props: ReceiptInput,
    snapshot: Snapshot?
  ): ReceiptState {
    // Records a tentative end time and whether the receipt already has a default email before any
    // receipt screen is shown; the complete state refreshes the end time later.
    checkoutInformationEventLogger.updateTentativeEndTime()
    checkoutInformationEventLogger.setEmailOnFile(props.receipt.hasDefaultEmail())

    // Auto-print receipt if the config is set to
    buyerFlowReceiptManager.maybeAutoPrintReceipt(props.receipt)
        // Fire and Forget (don't wait for a Completable to complete)
        .subscribe()

    // Passes the snapshot, the skip-selection setting and the auto-send email (null when the
    // payment should not auto-send) to ReceiptState.start, which picks the first screen state.
    return ReceiptState.start(
        snapshot,
        buyerFlowReceiptManager.shouldReceiptScreenSkipSelection(),
        getDesintationIfAutoSendReceipt(props),
    )
  }

  /**
   * Emits the ids of card readers reported by the receipt reader handler, so that the
   * workflow can navigate back to the ReceiptSelectionScreen for the most recent active reader.
   */
  private val cardListenerWorker: Worker<CardReaderId> = (
      receiptReaderHandler.cardListenerRelay.toFlowable(BUFFER)
          .asFlow()
  ).asWorker()

  /**
   * Each locale override from the buyer locale source becomes a worker emission; BUFFER queues
   * emissions instead of dropping them. Because the worker is a field, render passes the same
   * instance on every pass.
   */
  private val buyerLanguageWorker: Worker<LocaleOverrideFactory> = (
      buyerLocaleOverride.localeOverrideFactory()
          .toFlowable(BUFFER)
          .asFlow()
  ).asWorker()

  /**
   * onStarted registers the reader handler with the hub when a render first runs this worker, and
   * onStopped unregisters it when rendering stops. render runs it on every pass, so registration
   * lasts as long as this workflow is rendered, whatever the screen state. It emits nothing, so it
   * needs no output handler.
   */
  private val receiptReaderRegistrar: Worker<Nothing> =
    object : LifecycleWorker() {
      override fun onStarted() {
        receiptReaderHandler.register(cardReaderHub)
      }

      override fun onStopped() {
        receiptReaderHandler.unregister(cardReaderHub)
      }
    }

  /**
   * A 1 ms timer used only in the ReceiptComplete state. The selection output is sent from this
   * worker after the complete screen has been rendered, not from the event handler that entered
   * the state.
   */
  private val receiptCompleteWorker = Worker.timer(
      1,
      "Receipt Complete"
  )

  /**
   * loadDarkened emits optional images; mapIfPresentObservable keeps only the present ones and
   * unwraps them. Each emitted RequestCreator replaces the one in state, which the screens use to
   * draw the background image.
   */
  private val imageWorker: Worker<RequestCreator> = (
      curatedImage.loadDarkened()
          .compose(mapIfPresentObservable<RequestCreator>())
          .toFlowable(BUFFER)
          .asFlow()
  ).asWorker()

  /**
   * Called on every state or props change. A worker that a pass does not run again is stopped, so
   * the workers started inside a branch of the when below, such as the card listener, the
   * customer-change worker and the timers, live only while their state is current.
   */
  override fun render(
    props: ReceiptInput,
    state: ReceiptState,
    context: RenderContext<ReceiptState, in ReceiptResult>
  ): Map<PosLayering, Screen<*, *>> {
    // Applies every new buyer locale to the receipt. noAction keeps the state as it is, because
    // the locale lives on the receipt rather than in ReceiptState.
    context.runningWorker(buyerLanguageWorker) {
      props.receipt.updateBuyerLanguage(it.locale)
      noAction()
    }
    // Run unconditionally so the reader handler stays registered across all screen states.
    context.runningWorker(receiptReaderRegistrar)

    // Update render state with fetched curated image
    context.runningWorker(imageWorker) {
      // Keeps the current screen state and swaps in only the newly loaded image.
      enterState(ReceiptState(state.receiptScreenState, requestCreator = it))
    }

    // Decides the auto-close behaviour for every state in one place before the screen is chosen.
    autoCloseForState(context, state.receiptScreenState, props.autoReceiptCompleteTimeout)

    // Exhaustive over the screen states; each branch returns the layer map for that state.
    return when (val receiptScreenState = state.receiptScreenState) {
      is ReceiptScreenState.ReceiptSelection -> {
        // When the most recent active card reader reports, re-enter the receipt selection screen
        context.runningWorker(cardListenerWorker) { id ->
          if (equal(props.mostRecentActiveCardReaderId, id)) {
            // Only the most recent active reader counts. Re-entering ReceiptSelection triggers a
            // fresh render, so the call-to-action state from getCallToActionState is computed
            // again for that reader.
            enterState(ReceiptState(ReceiptScreenState.ReceiptSelection, state.requestCreator))
          } else {
            // Reports from any other reader leave the screen unchanged.
            noAction()
          }
        }

        // Re-render when the customer on the receipt changes.
        context.runningWorker(CustomerChangedWorker(props.receipt)) {
          // Enters the same state again only to force a render, so customer-dependent states such
          // as view or add customer are rebuilt from the updated receipt.
          enterState(state)
        }

        // Arguments after the named curatedImage are positional. The two trailing handlers are, in
        // order, new sale and decline.
        ReceiptSelectionScreen(
            receiptScreenDataHelper.getTitleAndSubtitleState(props.receipt),
            props.displayName,
            props.countryCode,
            props.receipt,
            props.receipt.payment.isComplete,
            state.requestCreator,
            curatedImage = curatedImage,
            receiptScreenDataHelper.getCallToActionState(
                cardReaderHub,
                props.mostRecentActiveCardReaderId,
            ),
            getReceiptOptionsState(props, state, context),
            getBuyerLanguageState(
                props.showLanguageSelection,
                context,
                RegisterTapName.RECEIPT_SELECTION_LANGUAGE_SELECTION,
            ),
            getUpdateCustomerState(
                props.receipt,
                context,
                viewCustomerName = RegisterTapName.RECEIPT_SELECTION_VIEW_CUSTOMER,
                addCustomerName = RegisterTapName.RECEIPT_SELECTION_ADD_CUSTOMER,
            ),
            getAddCardState(props.receipt, context, RegisterTapName.RECEIPT_SELECTION_ADD_CARD),
            context.onEvent {
              // Starting a new sale from selection exits with showNextScreen = true, the same as
              // the auto-close timer on non-complete screens.
              analytics.logTap(RegisterTapName.RECEIPT_SELECTION_NEW_SALE)
              emitOutput(ExitedManually(showNextScreen = true))
            },
            context.onEvent {
              analytics.logTap(RegisterTapName.RECEIPT_SELECTION_DECLINE)
              // Tries to decline on the receipt, then moves to ReceiptComplete with
              // DeclineReceipt. The complete state's 1 ms worker then reports DeclineReceipt as
              // the selection.
              receiptScreenDataHelper.tryDeclineReceipt(props.receipt)
              enterState(
                  ReceiptState(
                      ReceiptComplete(
                          ReceiptSelection.DeclineReceipt
                      ),
                      state.requestCreator
                  )
              )
            }
        ).asLegacyScreen().toPosLayer(PosLayering.BODY)
      }
      is ReceiptScreenState.InputState.EmailInput ->
        getEmailInputScreen(props, context, state.requestCreator).toPosLayer(PosLayering.BODY)
      is ReceiptScreenState.InputState.SmsInput ->
        getSmsInputScreen(props, context, state.requestCreator).toPosLayer(PosLayering.BODY)
      is ReceiptScreenState.SmsMarketing.SmsMarketingLoading -> {
        // Show the spinner briefly, then move on to the SMS marketing prompt
        context.runningWorker(
            Worker.timer(
                800,
                "Auto Close Delay Worker for Sms Marketing Spinner"
            )
        ) {
          // After the 800 ms spinner timer fires, moves to the prompt and carries the SMS
          // destination through, so the accepted and declined results can include it.
          enterState(
              ReceiptState(
                  SmsMarketingPrompt(
                      receiptScreenState.digitalDestination,
                      ReceiptSmsMarketingPromptScreen.CouponInfo(
                          "(···)\u00A0···-0427",
                          "\$5 off",
                          "for signing up to receive text message offers & updates",
                          "By signing up, you agree to receive promotional texts from " +
                              "Harbor Bakery. Joining this program is not a condition " +
                              "of purchase."
                      )
                  ),
                  state.requestCreator
              )
          )
        }
        // The spinner screen offers customer, add-card and new-sale actions but no language
        // selection.
        ReceiptSmsMarketingSpinnerScreen(
            getUpdateCustomerState(
                props.receipt,
                context,
                viewCustomerName = RegisterTapName.RECEIPT_SMS_MARKETING_VIEW_CUSTOMER,
                addCustomerName = RegisterTapName.RECEIPT_SMS_MARKETING_ADD_CUSTOMER,
            ),
            getAddCardState(props.receipt, context, RegisterTapName.RECEIPT_SMS_MARKETING_ADD_CARD),
            context.onEvent {
              analytics.logTap(RegisterTapName.RECEIPT_SMS_MARKETING_NEW_SALE)
              // Unlike the selection screen, new sale during SMS marketing exits with
              // showNextScreen = false.
              emitOutput(ExitedManually(showNextScreen = false))
            }
        ).asLegacyScreen().toPosLayer(PosLayering.BODY)
      }
      is ReceiptScreenState.SmsMarketing.SmsMarketingPrompt ->
        ReceiptSmsMarketingPromptScreen(
            props.businessName,
            receiptScreenState.couponInfo,
            getBuyerLanguageState(
                props.showLanguageSelection,
                context,
                RegisterTapName.RECEIPT_SMS_MARKETING_LANGUAGE_SELECTION,
            ),
            getUpdateCustomerState(
                props.receipt,
                context,
                viewCustomerName = RegisterTapName.RECEIPT_SMS_MARKETING_VIEW_CUSTOMER,
                addCustomerName = RegisterTapName.RECEIPT_SMS_MARKETING_ADD_CUSTOMER,
            ),
            getAddCardState(props.receipt, context, RegisterTapName.RECEIPT_SMS_MARKETING_ADD_CARD),
            context.onEvent {
              analytics.logTap(RegisterTapName.RECEIPT_SMS_MARKETING_NEW_SALE)
              // Same exit as new sale on the spinner: showNextScreen = false.
              emitOutput(ExitedManually(showNextScreen = false))
            },
            context.onEvent {
              // Declining the offer completes a digital receipt to the same destination, marked
              // SmsMarketingDeclined.
              enterState(
                  ReceiptState(
                      ReceiptComplete(
                          ReceiptSelection.DigitalReceipt(
                              receiptScreenState.digitalDestination,
                              DigitalReceipt.SmsMarketingResult.SmsMarketingDeclined
                          )
                      ),
                      state.requestCreator
                  )
              )
            },
            context.onEvent {
              // Accepting completes a digital receipt to the same destination, marked
              // SmsMarketingAccepted.
              enterState(
                  ReceiptState(
                      ReceiptComplete(
                          ReceiptSelection.DigitalReceipt(
                              receiptScreenState.digitalDestination,
                              DigitalReceipt.SmsMarketingResult.SmsMarketingAccepted
                          )
                      ),
                      state.requestCreator
                  )
              )
            }
        ).asLegacyScreen().toPosLayer(PosLayering.BODY)
      is ReceiptComplete -> {
        // Sends ReceiptSelectionMade with the selection that led to this state. The worker field
        // and key stay the same while the state remains ReceiptComplete, including the forced
        // re-renders from the customer-change worker.
        context.runningWorker(receiptCompleteWorker, "Receipt Complete") {
          emitOutput(ReceiptResult.ReceiptSelectionMade(receiptScreenState.receiptSelection))
        }

        // Same forced re-render as on the selection screen, so the customer buttons on the
        // complete screen follow changes to the receipt.
        context.runningWorker(CustomerChangedWorker(props.receipt)) {
          enterState(state)
        }

        // Runs on each render of the complete state, so the tentative end time follows the latest
        // render of this screen.
        checkoutInformationEventLogger.updateTentativeEndTime()
        // Arguments are positional apart from curatedImage and clickAnywhereState; the trailing
        // handler is new sale.
        ReceiptCompleteScreen(
            receiptScreenDataHelper.getTitleAndSubtitleState(props.receipt),
            props.displayName,
            props.receipt,
            receiptScreenState.receiptSelection,
            props.receipt.payment.isComplete,
            state.requestCreator,
            curatedImage = curatedImage,
            getBuyerLanguageState(
                props.showLanguageSelection, context, RegisterTapName.RECEIPT_COMPLETE_LANGUAGE_SELECTION),
            getUpdateCustomerState(
                props.receipt,
                context,
                viewCustomerName = RegisterTapName.RECEIPT_COMPLETE_VIEW_CUSTOMER,
                addCustomerName = RegisterTapName.RECEIPT_COMPLETE_ADD_CUSTOMER,
            ),
            getAddCardState(props.receipt, context, RegisterTapName.RECEIPT_COMPLETE_ADD_CARD),
            clickAnywhereState =
                if (!customerManagementSettings.isAfterCheckoutEnabled &&
                    !loyaltySettings.isLoyaltyProgramActive
                ) {
                  // Tap-anywhere closing is enabled only when after-checkout customer management
                  // and the loyalty program are both off. For example, with both false a tap exits
                  // with showNextScreen = false; if either is true, the state is Disabled.
                  ClickAnywhereState.Enabled(context.onEvent {
                    emitOutput(
                        ExitedManually(showNextScreen = false)
                    )
                  })
                } else {
                  // With customer management or loyalty active, a stray tap does not close the
                  // screen.
                  ClickAnywhereState.Disabled
                },
            context.onEvent {
              analytics.logTap(RegisterTapName.RECEIPT_COMPLETE_NEW_SALE)
              // New sale from the complete screen exits with showNextScreen = true, unlike
              // tap-anywhere, which passes false.
              emitOutput(ExitedManually(showNextScreen = true))
            }
        ).asLegacyScreen().toPosLayer(PosLayering.BODY)
      }
      is InvalidInput -> {
        // OK returns to the input state that failed. The requestCreator is carried along, so the
        // background image stays.
        val dialogScreen = ReceiptErrorDialogScreen(
            receiptScreenState.previousInputState,
            context.onEvent {
              analytics.logTap(RegisterTapName.RECEIPT_INVALID_INPUT_DIALOG_OKAY)
              enterState(ReceiptState(receiptScreenState.previousInputState, state.requestCreator))
            }
        ).asLegacyScreen()
        // Stacks the error dialog over a freshly built copy of the failing input screen. The inner
        // when is exhaustive because previousInputState is either EmailInput or SmsInput.
        PosLayering.dialogStack(
            when (receiptScreenState.previousInputState) {
              EmailInput -> getEmailInputScreen(props, context, state.requestCreator)
              SmsInput -> getSmsInputScreen(props, context, state.requestCreator)
            },
            dialog = dialogScreen
        )
      }
    }
  }

  /**
   * Builds the email entry screen for both the EmailInput state and the InvalidInput dialog
   * background. creator is passed in so both callers keep the current image.
   */
  private fun getEmailInputScreen(
    input: ReceiptInput,
    context: RenderContext<ReceiptState, in ReceiptResult>,
    creator: RequestCreator?
  ): Screen<*, *> {
    return ReceiptInputScreen(
        receiptScreenDataHelper.getTitleAndSubtitleState(input.receipt),
        input.displayName,
        input.receipt,
        ReceiptInputScreen.ScreenState
            .EmailInput(
                receiptScreenDataHelper.getPrefilledEmail(input.receipt),
                context.onEvent { email: String ->
                  analytics.logTap(RegisterTapName.RECEIPT_INPUT_EMAIL_SEND)
                  // trySendEmailReceipt returns a destination or null. A non-null destination logs
                  // the buyer email and completes a digital receipt with NoSmsMarketing. Null
                  // falls through the elvis to InvalidInput(EmailInput), which shows the error
                  // dialog over this screen. The elvis only catches the null destination, because
                  // the let block always yields an action.
                  receiptScreenDataHelper.trySendEmailReceipt(email, input.receipt)
                      ?.let { destination ->
                        // Log that the buyer provided an email.
                        checkoutInformationEventLogger.userProvideEmail(
                            input.receipt.tenderAmount!!.amount,
                            input.receipt.payment.billId.server_id
                        )

                        enterState(
                            ReceiptState(
                                ReceiptComplete(
                                    ReceiptSelection.DigitalReceipt(
                                        destination,
                                        DigitalReceipt.SmsMarketingResult.NoSmsMarketing
                                    )
                                ),
                                creator
                            )
                        )
                      }
                      ?: enterState(
                          ReceiptState(
                              InvalidInput(
                                  EmailInput
                              ),
                              creator
                          )
                      )
                },
                context.onEvent {
                  // Back returns to the selection screen without sending anything.
                  analytics.logTap(RegisterTapName.RECEIPT_INPUT_EMAIL_BACK_BUTTON)
                  enterState(
                      ReceiptState(ReceiptScreenState.ReceiptSelection, creator)
                  )
                }
            ),
        input.countryCode,
        creator,
        curatedImage
    ).asLegacyScreen()
  }

  /**
   * Same layout as the email screen, built for the SmsInput state and for the InvalidInput dialog
   * background.
   */
  private fun getSmsInputScreen(
    input: ReceiptInput,
    context: RenderContext<ReceiptState, in ReceiptResult>,
    creator: RequestCreator?
  ): Screen<*, *> {
    return ReceiptInputScreen(
        receiptScreenDataHelper.getTitleAndSubtitleState(input.receipt),
        input.displayName,
        input.receipt,
        ReceiptInputScreen.ScreenState
            .SmsInput(
                receiptScreenDataHelper.getPrefilledSms(input.receipt),
                context.onEvent { phone: String ->
                  analytics.logTap(RegisterTapName.RECEIPT_INPUT_TEXT_SEND)
                  // A non-null destination goes to SmsMarketingLoading when input.showSmsMarketing
                  // is true (spinner, then the prompt after 800 ms); otherwise it completes a
                  // digital receipt with NoSmsMarketing. Null shows InvalidInput(SmsInput). Unlike
                  // the email path, no checkout email event is logged here.
                  receiptScreenDataHelper.trySendSmsReceipt(phone, input.receipt)
                      ?.let { destination ->
                        if (input.showSmsMarketing) {
                          enterState(
                              ReceiptState(
                                  SmsMarketingLoading(destination),
                                  creator
                              )
                          )
                        } else {
                          enterState(
                              ReceiptState(
                                  ReceiptComplete(
                                      ReceiptSelection.DigitalReceipt(destination, SmsMarketingResult.NoSmsMarketing)
                                  ),
                                  creator
                              )
                          )
                        }
                      }
                      ?: enterState(
                          ReceiptState(
                              InvalidInput(
                                  SmsInput
                              ),
                              creator
                          )
                      )
                },
                context.onEvent {
                  // Back returns to the selection screen without sending anything.
                  analytics.logTap(RegisterTapName.RECEIPT_INPUT_TEXT_BACK_BUTTON)
                  enterState(
                      ReceiptState(ReceiptScreenState.ReceiptSelection, creator)
                  )
                }
            ),
        input.countryCode,
        creator,
        curatedImage
    ).asLegacyScreen()
  }

  /**
   * Picks one auto-close timer per state. ReceiptComplete waits timeout ms, or 120000 ms when
   * timeout is null, then exits with showNextScreen = false. SMS marketing states get no timer.
   * Every other state waits a fixed 120000 ms and exits with showNextScreen = true. For example, a
   * timeout of 5000 closes the complete screen after 5 s, while the selection screen still waits
   * 120 s, because the props timeout is used only for the complete state.
   */
  private fun autoCloseForState(
    context: RenderContext<ReceiptState, in ReceiptResult>,
    state: ReceiptScreenState,
    timeout: Long?
  ) {
    val isComplete = state is ReceiptComplete
    when (isComplete) {
      true -> {
        context.runningWorker(
            Worker.timer(
                timeout ?: 120000L,
                "Auto Close Delay Worker for Complete"
            )
        ) {
          analytics.logAction(RegisterActionName.RECEIPT_CLOSE_AUTOMATICALLY)
          emitOutput(ExitedAutomatically(showNextScreen = false))
        }
      }
      false -> {
        when (state) {
          is ReceiptScreenState.SmsMarketing -> {
            // No auto-close timer during SMS marketing.
          }
          else ->
            context.runningWorker(
                Worker.timer(
                    120000L,
                    "Auto Close Delay Worker"
                )
            ) {
              analytics.logAction(RegisterActionName.RECEIPT_CLOSE_AUTOMATICALLY)
              emitOutput(ExitedAutomatically(showNextScreen = true))
            }
        }
      }
    }
  }

  /**
   * Email is always enabled; SMS depends on input.supportsSms, paper on supportsPaper(), and
   * formal paper on supportsFormalPaper for this receipt. Each enabled option logs its own tap
   * name before changing state.
   */
  private fun getReceiptOptionsState(
    input: ReceiptInput,
    state: ReceiptState,
    context: RenderContext<ReceiptState, in ReceiptResult>
  ): ReceiptOptionsState = ReceiptOptionsState(
      emailState = ReceiptOptionsState.EmailState.EmailEnabled(
          emailForCustomer = receiptScreenDataHelper.getPrefilledEmail(input.receipt),
          onEmailSelected = context.onEvent<Unit> {
            analytics.logTap(RegisterTapName.RECEIPT_SELECTION_EMAIL)
            enterState(
                ReceiptState(EmailInput, state.requestCreator)
            )
          }
      ),
      smsState = when (input.supportsSms) {
        true -> ReceiptOptionsState.SmsState.SmsEnabled(
            smsForCustomer = receiptScreenDataHelper.getPrefilledSms(input.receipt),
            onSmsSelected = context.onEvent<Unit> {
              analytics.logTap(RegisterTapName.RECEIPT_SELECTION_TEXT)
              enterState(ReceiptState(SmsInput, state.requestCreator))
            }
        )
        false -> ReceiptOptionsState.SmsState.SmsDisabled
      },
      paperState = when (receiptScreenDataHelper.supportsPaper()) {
        true -> ReceiptOptionsState.PaperState.PaperEnabled(
            onPaperSelected = context.onEvent<Unit> {
              analytics.logTap(RegisterTapName.RECEIPT_SELECTION_PRINT)
              // Starts printing without waiting and moves straight to
              // ReceiptComplete(PaperReceipt). The formal option below reaches the same state, so
              // the selection alone does not show which paper type was printed.
              buyerFlowReceiptManager.maybePrintReceipt(
                  input.receipt,
                  RenderType.RECEIPT
              )
                  // Fire and Forget (don't wait for a Completable to complete)
                  .subscribe()
              enterState(
                  ReceiptState(
                      ReceiptComplete(
                          PaperReceipt
                      ),
                      state.requestCreator
                  )
              )
            }
        )
        false -> ReceiptOptionsState.PaperState.PaperDisabled
      },
      formalPaperState = when (receiptScreenDataHelper.supportsFormalPaper(input.receipt)) {
        true -> ReceiptOptionsState.FormalPaperState.FormalPaperEnabled(
            onFormalPaperSelected = context.onEvent<Unit> {
              analytics.logTap(RegisterTapName.RECEIPT_SELECTION_PRINT_FORMAL)
              buyerFlowReceiptManager.maybePrintReceipt(input.receipt, RenderType.FORMAL_RECEIPT)
                  // Fire and Forget (don't wait for a Completable to complete)
                  .subscribe()
              enterState(
                  ReceiptState(
                      ReceiptComplete(
                          PaperReceipt
                      ),
                      state.requestCreator
                  )
              )
            }
        )
        false -> ReceiptOptionsState.FormalPaperState.FormalPaperDisabled
      }
  )

  /**
   * Returns the language button state; the tap name is passed in so analytics can tell which
   * screen the tap came from. A tap emits BuyerLanguageClicked without changing state.
   */
  private fun getBuyerLanguageState(
    showLanguageSelection: Boolean,
    context: RenderContext<ReceiptState, in ReceiptResult>,
    registerTapName: RegisterTapName
  ): BuyerLanguageState {
    return when (showLanguageSelection) {
      true -> BuyerLanguageState.Showing(context.onEvent {
        analytics.logTap(registerTapName)
        emitOutput(BuyerLanguageClicked)
      })
      false -> BuyerLanguageState.Hidden
    }
  }

  /**
   * Shows a customer button only when after-checkout customer management is enabled and the
   * receipt is not a NoTenderReceipt. It then offers view when the payment already has a customer
   * and add otherwise. Both emit UpdateCustomerClicked; only the logged tap name differs.
   */
  private fun getUpdateCustomerState(
    receipt: PaymentReceipt,
    context: RenderContext<ReceiptState, in ReceiptResult>,
    viewCustomerName: RegisterTapName,
    addCustomerName: RegisterTapName
  ): UpdateCustomerState {
    return when (
      customerManagementSettings.isAfterCheckoutEnabled &&
          receipt !is PaymentReceipt.NoTenderReceipt
    ) {
      true -> {
        when (receipt.payment.hasCustomer()) {
          true -> UpdateCustomerState.ViewCustomer(context.onEvent {
            analytics.logTap(viewCustomerName)
            emitOutput(UpdateCustomerClicked)
          })
          false -> UpdateCustomerState.AddCustomer(context.onEvent {
            analytics.logTap(addCustomerName)
            emitOutput(UpdateCustomerClicked)
          })
        }
      }
      false -> UpdateCustomerState.Hidden
    }
  }

  /**
   * Shows the add-card button when receiptScreenDataHelper allows it for this receipt; a tap logs
   * the screen's tap name and emits AddCardClicked.
   */
  private fun getAddCardState(
    receipt: PaymentReceipt,
    context: RenderContext<ReceiptState, in ReceiptResult>,
    registerTapName: RegisterTapName
  ): AddCardState {
    return if (receiptScreenDataHelper.shouldShowAddCardButton(receipt)) {
      AddCardState.Showing(context.onEvent {
        analytics.logTap(registerTapName)
        emitOutput(AddCardClicked)
      })
    } else {
      AddCardState.Hidden
    }
  }

  /**
   * Returns the receipt's default email when the payment should auto-send a receipt, and null
   * otherwise. initialState passes this result to ReceiptState.start.
   */
  private fun getDesintationIfAutoSendReceipt(input: ReceiptInput): String? = when (
    input.receipt.payment.shouldAutoSendReceipt()
  ) {
    true -> receiptScreenDataHelper.getDefaultEmail(input.receipt)
    false -> null
  }

  /**
   * Saves only the screen state. The requestCreator is not part of the snapshot, so the image is
   * filled in again only when imageWorker emits.
   */
  override fun snapshotState(state: ReceiptState): Snapshot =
      state.receiptScreenState.toSnapshot()

  // Wraps a V2 screen in a legacy Screen keyed by its class, with disabled input.
  private inline fun <reified T : V2Screen> T.asLegacyScreen(): Screen<*, *> =
      Screen(T::class.asLegacyScreenKey(""), this, WorkflowInput.disabled())
}
