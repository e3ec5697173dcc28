/*
 * Drives the sign-in flow: email and password, device code, captcha, password reset, and
 * two-factor enrollment and verification, ending in unit or merchant selection and a session
 * token. The state is a stack of screens plus one pending Operation. On each render the Operation
 * becomes a Single from the authentication endpoint or the captcha verifier, run as a worker, and
 * its result is mapped by a callback into a WorkflowAction. Screen events go through handleEvent,
 * which pushes screens or queues the next operation, and all events are disabled while a load is
 * in progress. When props ask to pause unit selection, the workflow emits UnitSelectionReady
 * carrying a resume state, and later props hand that state back.
 */
package com.squareup.ui.login

import android.widget.Toast
import com.squareup.account.AccountEvents
import com.squareup.account.accountservice.AppAccountCache
import com.squareup.badbus.BadBus
import com.squareup.location.CountryGuesser
import com.squareup.protos.multipass.common.TrustedDeviceDetails
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.SelectUnitResponse
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorResponse
import com.squareup.protos.register.api.Unit
import com.squareup.receiving.FailureMessage
import com.squareup.receiving.FailureMessageFactory
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.safetynetrecaptcha.CaptchaResult
import com.squareup.safetynetrecaptcha.SafetyNetRecaptchaVerifier
import com.squareup.sdk.reader.api.R
import com.squareup.server.account.ForgotPasswordResponse
import com.squareup.thread.Main
import com.squareup.thread.enforcer.checkMainThread
import com.squareup.ui.login.AuthenticationCallResult.Failure
import com.squareup.ui.login.AuthenticationCallResult.Success
import com.squareup.ui.login.AuthenticatorEvent.CreateAccount
import com.squareup.ui.login.AuthenticatorEvent.EnrollInGoogleAuth
import com.squareup.ui.login.AuthenticatorEvent.EnrollInSms
import com.squareup.ui.login.AuthenticatorEvent.GoBackFrom
import com.squareup.ui.login.AuthenticatorEvent.LoginWithDeviceCode
import com.squareup.ui.login.AuthenticatorEvent.LoginWithEmail
import com.squareup.ui.login.AuthenticatorEvent.PasswordTextChanged
import com.squareup.ui.login.AuthenticatorEvent.PromptToEnrollSms
import com.squareup.ui.login.AuthenticatorEvent.PromptToResetPassword
import com.squareup.ui.login.AuthenticatorEvent.PromptToVerifyGoogleAuthCode
import com.squareup.ui.login.AuthenticatorEvent.PromptToVerifySmsCode
import com.squareup.ui.login.AuthenticatorEvent.ResendSmsCode
import com.squareup.ui.login.AuthenticatorEvent.ResetPassword
import com.squareup.ui.login.AuthenticatorEvent.RetryResetPassword
import com.squareup.ui.login.AuthenticatorEvent.SelectMerchant
import com.squareup.ui.login.AuthenticatorEvent.SelectUnit
import com.squareup.ui.login.AuthenticatorEvent.ShowGoogleAuthCodeInsteadOfQr
import com.squareup.ui.login.AuthenticatorEvent.SkipTwoFactorEnrollment
import com.squareup.ui.login.AuthenticatorEvent.SwitchLoginPromptToDeviceCode
import com.squareup.ui.login.AuthenticatorEvent.SwitchVerificationPromptToSms
import com.squareup.ui.login.AuthenticatorEvent.VerifyGoogleAuthCode
import com.squareup.ui.login.AuthenticatorEvent.VerifySmsCode
import com.squareup.ui.login.AuthenticatorEvent.WarningDialogDismissed
import com.squareup.ui.login.AuthenticatorLaunchMode.DeviceCodeEntry
import com.squareup.ui.login.AuthenticatorLaunchMode.ProvidedDeviceCodeAuthOnly
import com.squareup.ui.login.AuthenticatorLaunchMode.Start
import com.squareup.ui.login.AuthenticatorOutput.FinalResult.Canceled
import com.squareup.ui.login.AuthenticatorOutput.FinalResult.SessionTokenFetched
import com.squareup.ui.login.AuthenticatorOutput.FinalResult.SessionTokenFetched.AuthenticationMethod
import com.squareup.ui.login.AuthenticatorOutput.FinalResult.SessionTokenFetched.AuthenticationMethod.DEVICE_CODE
import com.squareup.ui.login.AuthenticatorOutput.FinalResult.SessionTokenFetched.AuthenticationMethod.EMAIL_PASSWORD
import com.squareup.ui.login.AuthenticatorOutput.IntermediateValue.UnitSelectionReady
import com.squareup.ui.login.AuthenticatorOutput.IntermediateValue.UnitSelectionReady.SessionToken
import com.squareup.ui.login.AuthenticatorScreen.DeviceCode
import com.squareup.ui.login.AuthenticatorScreen.EmailPassword
import com.squareup.ui.login.AuthenticatorScreen.EnrollGoogleAuthQr
import com.squareup.ui.login.AuthenticatorScreen.ForgotPassword
import com.squareup.ui.login.AuthenticatorScreen.ForgotPasswordFailed
import com.squareup.ui.login.AuthenticatorScreen.PickMerchant
import com.squareup.ui.login.AuthenticatorScreen.PickUnit
import com.squareup.ui.login.AuthenticatorScreen.ProvidedDeviceCodeAuth
import com.squareup.ui.login.AuthenticatorScreen.ShowLoginAlert
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText
import com.squareup.ui.login.AuthenticatorScreen.VerifyCodeGoogleAuth
import com.squareup.ui.login.AuthenticatorScreen.VerifyCodeSms
import com.squareup.ui.login.AuthenticatorScreen.VerifyCodeSms.RequestedVerificationCode.AUTO
import com.squareup.ui.login.AuthenticatorScreen.VerifyCodeSms.RequestedVerificationCode.MANUAL
import com.squareup.ui.login.AuthenticatorScreen.VerifyCodeSms.RequestedVerificationCode.NONE
import com.squareup.ui.login.TwoFactorVerificationEndpoint.ENROLL
import com.squareup.ui.login.TwoFactorVerificationEndpoint.LOGIN
import com.squareup.util.isBlank
import com.squareup.util.nullIfBlank
import com.squareup.util.ToastFactory
import io.reactivex.Scheduler
import io.reactivex.Single
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.StatefulWorkflow
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.applyTo
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.com.squareup.workflow.legacyintegration.makeLegacyWorkflowInput
import shadow.com.squareup.workflow.rx2.asWorker
import shadow.okio.Buffer
import shadow.timber.log.Timber
import javax.inject.Inject

/**
 * The bus is used only to build sessionExpiredBusEvents and is not kept. Every other dependency is
 * held for the callbacks and state helpers below.
 */
class RealAuthenticator @Inject constructor(
  private val trustedDeviceDetailsStore: TrustedDeviceDetailsStore,
  private val authenticationServiceEndpoint: AuthenticationServiceEndpoint,
  @Main private val mainScheduler: Scheduler,
  bus: BadBus,
  private val countryGuesser: CountryGuesser,
  private val failureMessageFactory: FailureMessageFactory,
  private val toastFactory: ToastFactory,
  private val supportsDeviceCodeLogin: SupportsDeviceCodeLogin,
  private val persistentAccountCache: AppAccountCache,
  private val safetyNetCaptchaVerifier: SafetyNetRecaptchaVerifier
) : StatefulWorkflow<AuthenticatorInput, AuthenticatorState, AuthenticatorOutput, AuthenticatorRendering>() {
  /**
   * render runs this stream as a worker and maps each SessionExpired event to
   * WorkflowAction.noAction(), so these events never change state here.
   */
  private val sessionExpiredBusEvents = bus.events(AccountEvents.SessionExpired::class.java)

  /**
   * A snapshot's bytes are decoded back into a full AuthenticatorState. When there is no snapshot,
   * or it carries no bytes, the state is built fresh from the props by toStartState.
   */
  override fun initialState(
    props: AuthenticatorInput,
    snapshot: Snapshot?
  ): AuthenticatorState =
    snapshot?.bytes
        ?.let { Buffer().write(it).readAuthenticatorState() }
        ?: toStartState(props)

  /**
   * Two prop changes are handled. A change between two different Start launch modes rewrites the
   * EmailPassword screen in place. A change of unitSelectionFlow to Go adopts that flow's resume
   * state. Any other change keeps the state as it is.
   */
  override fun onPropsChanged(
    old: AuthenticatorInput,
    new: AuthenticatorInput,
    state: AuthenticatorState
  ): AuthenticatorState {
    // This holds only when both launch modes are Start, they differ (for example only
    // asLandingScreen flipped), and EmailPassword is on top of the stack.
    fun shouldReturnToEmailPassword(): Boolean =
      old.launchMode is Start && new.launchMode is Start && old.launchMode != new.launchMode &&
          state.screens.top is EmailPassword

    // This returns the Go flow's resumeState only when the flow changed and that state differs
    // from the current one. A null result means the current state is kept.
    fun onPropsChangedFallback(current: AuthenticatorState): AuthenticatorState? =
      if (old.unitSelectionFlow != new.unitSelectionFlow) {
        (new.unitSelectionFlow as? UnitSelectionFlow.Go)?.resumeState?.takeIf { it != current }
      } else {
        null
      }

    var state = state
    // The first branch returns from the function directly. Only the fallback result is ever
    // assigned back to state.
    state = if (shouldReturnToEmailPassword()) {
      checkMainThread()
      val currentTop = state.screens.top
      val emailPasswordScreen = currentTop as? AuthenticatorScreen.EmailPassword
          ?: error("Expected to be on screen ${EmailPassword::class.java.simpleName}, was ${state.screens.top?.javaClass?.simpleName}")
      // Only showingLandingScreenAsStartScreen changes, so the email and password already entered
      // stay on the screen.
      val newAuthenticatorEmailPasswordScreen = emailPasswordScreen.copy(
          showingLandingScreenAsStartScreen = (new.launchMode as Start).asLandingScreen)

      Timber.d(
          "Authenticator updating screen: %s -> %s",
          emailPasswordScreen,
          newAuthenticatorEmailPasswordScreen
      )
      // Popping and then adding the copy replaces just the top screen and leaves the rest of the
      // back stack untouched.
      return state.copy(
          screens = state.screens.pop()
              .plus(newAuthenticatorEmailPasswordScreen)
      )
    } else {
      // A Go flow whose resume state differs replaces the whole state, screens and pending
      // operation included.
      onPropsChangedFallback(state) ?: state
    }
    return state
  }

  override fun render(
    props: AuthenticatorInput,
    state: AuthenticatorState,
    context: RenderContext<AuthenticatorState, in AuthenticatorOutput>
  ): AuthenticatorRendering {
    // Everything rendered below, including the worker for the pending call, is derived from this
    // value rather than from the raw state.
    val screenProperties = populateScreenPropertiesFromState(state)

    context.runningWorker(sessionExpiredBusEvents.asWorker()) {
      WorkflowAction.noAction()
    }

    // Each country guess is turned into a new state by the screen properties' callback and entered
    // under the name "onCountryGuessed".
    context.runningWorker(countryGuesser.countryGuess.asWorker()) { country ->
      enterState("onCountryGuessed", screenProperties.onCountryGuessedCallback(country))
    }

    // The Single is built from the state as it stands at this render, so its callback works on
    // that captured state, not on whatever state exists when the result arrives.
    val call = getObservableForCall(screenProperties, props)
    // The worker is keyed by the operation type's string form. A render that keeps the same
    // pending operation keeps the running call instead of starting a second one.
    context.runningWorker(call.asWorker(), screenProperties.operation.type.toString()) { action ->
      action
    }

    // While a load is running the screens get a disabled input, so a second submit cannot queue a
    // competing operation. Otherwise each event is handed to handleEvent with the current state
    // and props.
    val screenEvents =
      if (state.isLoadInProgress()) WorkflowInput.disabled()
      else context.makeLegacyWorkflowInput { event: AuthenticatorEvent ->
        handleEvent(
            screenProperties,
            props,
            event
        )
      }
    // Every screen in the stack is rendered, not just the top one, and all of them share the same
    // event input.
    return AuthenticatorRendering(
        screenProperties.screens.map { it.toScreen(screenEvents) },
        screenProperties.operation,
        screenEvents
    )
  }

  /**
   * The same serializer is read back in initialState, so the two must stay symmetric.
   */
  override fun snapshotState(state: AuthenticatorState) =
    Snapshot.write { sink -> sink.writeAuthenticatorState(state) }

  /**
   * A Go flow's resume state takes priority over the launch mode. Only when there is none does the
   * launch mode pick the start state.
   */
  private fun toStartState(state: AuthenticatorInput): AuthenticatorState =
    when (val unitSelectionFlow = state.unitSelectionFlow) {
      is UnitSelectionFlow.Go -> unitSelectionFlow.resumeState
      else -> null
    }
        ?: when (state.launchMode) {
          is ProvidedDeviceCodeAuthOnly -> providedDeviceCodeAuthStartState(
              state.launchMode.deviceCode.secretValue
          )
          is DeviceCodeEntry -> deviceCodeStartState()
          is Start -> defaultStartState(
              state.launchMode.asLandingScreen,
              supportsDeviceCodeLogin.enabled
          )
        }

  /**
   * The start stack holds a single EmailPassword screen. resetSessionState also clears the
   * persistent account cache and any token, units or operation carried over from START_STATE.
   */
  private fun defaultStartState(
    asLandingScreen: Boolean,
    supportsDeviceCodeLogin: Boolean
  ): AuthenticatorState =
    START_STATE.copy(
        screens = AuthenticatorStack(
            listOf(
                EmailPassword(
                    showingLandingScreenAsStartScreen = asLandingScreen,
                    supportsDeviceCodeLogin = supportsDeviceCodeLogin
                )
            )
        )
    ).resetSessionState()

  private fun deviceCodeStartState(): AuthenticatorState {
    // check throws IllegalStateException when device-code login is disabled. This launch mode is
    // therefore only valid when the feature is on.
    check(supportsDeviceCodeLogin.enabled) {
      "Device code login not supported, but device code login start state requested."
    }

    // The DeviceCode screen sits on top of an EmailPassword screen, so going back from it lands on
    // email and password login.
    return defaultStartState(
        asLandingScreen = false,
        supportsDeviceCodeLogin = true
    )
        .switchLoginPromptToDeviceCode()
  }

  /**
   * Unlike the other start states, this one queues a login call immediately, so the first render
   * starts the network request with no user input.
   */
  private fun providedDeviceCodeAuthStartState(deviceCode: String): AuthenticatorState {
    check(supportsDeviceCodeLogin.enabled) {
      "Device code login not supported, but device code login start state requested."
    }

    // The request carries only the device code. Trusted device details and email are not sent on
    // this path.
    val request = LoginRequest.Builder()
        .device_code(deviceCode)
        .build()

    return START_STATE
        .copy(screens = AuthenticatorStack(listOf(ProvidedDeviceCodeAuth)))
        .resetSessionState()
        .pushLoading(
            Operation(
                displayTextResId = R.string.sign_in_signing_in,
                type = OperationType.LoginWithDeviceCode(request)
            )
        )
  }

  /**
   * Every EmailPassword screen anywhere in the stack gets the new password, not only the one on
   * top.
   */
  private fun AuthenticatorState.updatePassword(newPassword: SecretString): AuthenticatorState =
    copy(
        screens = AuthenticatorStack(
            screens.map { screen ->
              if (screen is EmailPassword) screen.copy(password = newPassword) else screen
            }
        )
    )

  /**
   * @param input accessed during some event handlers.
   */
  internal fun handleEvent(
    state: AuthenticatorState,
    input: AuthenticatorInput,
    event: AuthenticatorEvent
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> = when (event) {
    is LoginWithEmail ->
      state
          .loginWithEmail(event.email, event.password.secretValue)
          .let { enterState("loginWithEmail", it) }
    is PasswordTextChanged ->
      state.updatePassword(event.password)
          .let { enterState("updatePassword", it) }
    is LoginWithDeviceCode ->
      state
          .loginWithDeviceCode(event.deviceCode)
          .let { enterState("loginWithDeviceCode", it) }
    // Account creation leaves the workflow at once by emitting a final output, with no state
    // change.
    CreateAccount ->
      WorkflowAction.emitOutput("CreateAccount event", AuthenticatorOutput.FinalResult.CreateAccount)
    is PromptToResetPassword ->
      state
          .promptToResetPassword(event.emailForPrefill)
          .let { enterState("promptToResetPassword", it) }
    is ResetPassword ->
      state
          .resetPassword(event.email)
          .let { enterState("resetPassword", it) }
    // This handler and the skip-enrollment one below return actions rather than states, because
    // their next step may emit output instead of only changing screens.
    RetryResetPassword -> retryResetPassword(state, input)
    SwitchLoginPromptToDeviceCode -> state.switchLoginPromptToDeviceCode()
        .let { enterState("switchLoginPromptToDeviceCode", it) }
    SkipTwoFactorEnrollment -> skipTwoFactorEnrollment(state, input)
    EnrollInGoogleAuth ->
      state
          .enrollInGoogleAuth()
          .let { enterState("enrollInGoogleAuth", it) }
    is EnrollInSms ->
      state
          .enrollInSms(event.phoneNumber)
          .let { enterState("enrollInSms", it) }
    PromptToEnrollSms ->
      state
          .promptToEnrollSms()
          .let { enterState("promptToEnrollSms", it) }
    PromptToVerifyGoogleAuthCode ->
      state
          .promptToVerifyGoogleAuthCode()
          .let { enterState("promptToVerifyGoogleAuthCode", it) }
    ResendSmsCode ->
      state
          .resendSmsCode()
          .let { enterState("resendSmsCode", it) }
    is SwitchVerificationPromptToSms ->
      state
          .switchVerificationPromptToSms()
          .let { enterState("switchVerificationPromptToSms", it) }
    is VerifyGoogleAuthCode ->
      state
          .verifyGoogleAuthCode(event.code, event.rememberDevice)
          .let { enterState("verifyGoogleAuthCode", it) }
    is VerifySmsCode ->
      state
          .verifySmsCode(event.code, event.rememberDevice)
          .let { enterState("verifySmsCode", it) }
    is SelectMerchant -> state.selectMerchant(input, event.merchantToken)
    is SelectUnit ->
      state
          .selectUnit(event.unitToken)
          .let { enterState("selectUnit", it) }
    ShowGoogleAuthCodeInsteadOfQr ->
      state
          .showGoogleAuthCodeInsteadOfQr()
          .let { enterState("showGoogleAuthCodeInsteadOfQr", it) }
    is PromptToVerifySmsCode ->
      state
          .promptToVerifySmsCode(event.twoFactorDetails, event.login)
          .let { enterState("promptToVerifySmsCode", it) }
    is GoBackFrom ->
      state.goBackFrom(input, event.screen)
    is WarningDialogDismissed ->
      when (event.warning) {
        is WarningText.ProvidedDeviceCodeAuthFailedText ->
          WorkflowAction.emitOutput("deviceCodeAuthCanceled", Canceled)
        is WarningText.SessionExpired -> state.goBackToStart()
        else -> state.goBackFrom(input, ShowWarning::class.java)
      }
  }

  /**
   * The session is reset first, so any token and units from an earlier login attempt are dropped
   * before the reset flow starts.
   */
  internal fun AuthenticatorState.promptToResetPassword(
    emailForPrefill: String?
  ): AuthenticatorState {
    val resetState = resetSessionState()

    // A blank or null prefill falls back to the newest email on the stack. Screens with a null
    // email are skipped. For example, with [EmailPassword("a@x"), ForgotPasswordFailed("b@x")] and
    // no prefill, "b@x" is used.
    val actualEmailForPrefill: String? = emailForPrefill.nullIfBlank()
        ?: resetState.screens.screens.asReversed()
            .asSequence()
            .mapNotNull { screen ->
              when (screen) {
                // Use the most recent email address found on the back stack.
                is EmailPassword -> screen.email
                is ForgotPasswordFailed -> screen.email
                else -> null
              }
            }
            .firstOrNull()

    val forgotPasswordScreen = ForgotPassword(actualEmailForPrefill)
    // A login alert on top is swapped for the forgot-password screen so the alert does not sit
    // beneath it. Otherwise the screen is simply pushed.
    return if (resetState.screens.top is ShowLoginAlert) resetState.replaceScreen(
        ShowLoginAlert::class,
        forgotPasswordScreen
    )
    else resetState.pushScreen(forgotPasswordScreen)
  }

  /**
   * Each OperationType maps to exactly one Single of an action. Network results are observed on
   * the main scheduler because every callback begins with checkMainThread.
   */
  private fun getObservableForCall(
    currentState: AuthenticatorState,
    input: AuthenticatorInput
  ): Single<out WorkflowAction<AuthenticatorState, AuthenticatorOutput>> {
    val operationType = currentState.operation.type
    return when (operationType) {
      // With no pending operation the Single never emits, so the worker stays idle until the
      // operation changes.
      OperationType.None -> Single.never()
      is OperationType.LoginWithEmail ->
        authenticationServiceEndpoint.login(operationType.request)
            .observeOn(mainScheduler)
            .map(emailLoginCallback(currentState, operationType.request, input))
      is OperationType.LoginWithDeviceCode ->
        authenticationServiceEndpoint.login(operationType.request)
            .observeOn(mainScheduler)
            .map { deviceCodeLoginCallback(currentState, operationType.request, it) }
      is OperationType.ResetPassword ->
        authenticationServiceEndpoint.resetPassword(operationType.request)
            .observeOn(mainScheduler)
            .map { resetPasswordCallback(operationType.request.email, it) }
      is OperationType.VerifyLoginByCaptcha ->
        safetyNetCaptchaVerifier.verifyWithRecaptcha(operationType.apiKey)
            .observeOn(mainScheduler)
            .map { verifyLoginByCaptchaCallback(currentState, operationType.requestTemplate, it) }
      is OperationType.SelectUnit ->
        authenticationServiceEndpoint.selectUnit(
            currentState.temporarySessionToken,
            operationType.request
        )
            .observeOn(mainScheduler)
            .map { selectUnitCallback(currentState, it) }
      is OperationType.ResumeAutomaticUnitSelection ->
        Single.just(
            WorkflowAction.emitOutput(
                SessionTokenFetched(
                    currentState.temporarySessionToken, AuthenticationMethod.EMAIL_PASSWORD
                )
            )
        )
      is OperationType.VerifyTwoFactorByEnroll -> authenticationServiceEndpoint.enrollTwoFactor(
          currentState.temporarySessionToken, operationType.request
      ).observeOn(mainScheduler)
          .map {
            // Enroll and upgrade-session responses are different types. Each lambda pulls out the
            // token and trusted device details so that one generic callback can finish both.
            verifyTwoFactorCodeCallback(
                currentState, input, response = it,
                parseTokenAndDeviceDetails = { response ->
                  TokenAndDeviceDetails(response.session_token, response.trusted_device_details)
                }
            )
          }
      is OperationType.VerifyTwoFactorByUpgradeSession -> authenticationServiceEndpoint.upgradeSession(
          currentState.temporarySessionToken, operationType.request
      ).observeOn(mainScheduler)
          .map {
            verifyTwoFactorCodeCallback(
                currentState, input, response = it,
                parseTokenAndDeviceDetails = { response ->
                  TokenAndDeviceDetails(response.session_token, response.trusted_device_details)
                }
            )
          }
      is OperationType.EnrollTwoFactor ->
        authenticationServiceEndpoint.enrollTwoFactor(
            currentState.temporarySessionToken, operationType.request
        )
            .observeOn(mainScheduler)
            .map { response ->
              enterState(
                  "enrollTwoFactorCallback", enrollTwoFactorCallback(currentState, response)
              )
            }
      is OperationType.SendVerificationCode ->
        authenticationServiceEndpoint.sendVerificationCode(
            operationType.sessionToken, operationType.twoFactorDetails, operationType.throttle
        )
            .observeOn(mainScheduler)
            .map { response ->
              enterState(
                  "sendVerificationCodeTwoFactorCallback",
                  sendVerificationCodeTwoFactorCallback(currentState, response)
              )
            }
    }
  }

  /**
   * The sequence is to go back from the failure screen and then resend the reset request using the
   * email kept on the forgot-password screen.
   */
  private fun retryResetPassword(
    state: AuthenticatorState,
    input: AuthenticatorInput
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    checkMainThread()
    state.checkNoLoadInProgress()
    // The check is done by hand so the error message names the screen that was actually on top.
    if (state.screens.top !is ForgotPasswordFailed) {
      error("Expected to be on ForgotPasswordFailed screen, was on ${state.screens.top}")
    }

    // Always go back to the forgot password input screen.
    val goBackAction = state.goBackFrom(input, ForgotPasswordFailed::class.java)
    // Applying the back action up front exposes both the resulting state and any output it would
    // emit, before deciding whether to retry.
    val (goBackNewState, goBackOutput) = goBackAction.applyTo(state)
    // If going back emits output, that action is returned unchanged and no retry is attempted.
    if (goBackOutput != null) return goBackAction

    // Pull the same email address out of the forgot password input screen, and immediately re-try.
    val emailForPrefill =
      (goBackNewState.screens.top as ForgotPassword).emailForPrefill
          ?: error("Expected ForgotPassword screen to have an email address.")
    // The cast assumes going back from ForgotPasswordFailed leaves ForgotPassword on top. A null
    // email there throws instead of sending an empty request.
    return goBackNewState
        .resetPassword(emailForPrefill)
        .let { enterState("resetPassword", it) }
  }

  /**
   * Session data is cleared and DeviceCode is pushed over the existing stack, so back navigation
   * can return to the previous prompt.
   */
  private fun AuthenticatorState.switchLoginPromptToDeviceCode(): AuthenticatorState =
    resetSessionState().pushScreen(DeviceCode())

  internal fun AuthenticatorState.loginWithEmail(
    email: String,
    password: String
  ): AuthenticatorState {
    checkMainThread()
    checkNoLoadInProgress()
    checkMainThread()

    val currentTop = screens.top
    val emailPasswordScreen = currentTop as? EmailPassword ?: error(
        "Expected to be on screen ${EmailPassword::class.java.simpleName}, was ${screens.top?.javaClass?.simpleName}"
    )
    // The typed email is saved on the screen, so it is still there when the user comes back to
    // this screen after a failure.
    val state = emailPasswordScreen.copy(email = email)
        .let {
          Timber.d("Authenticator updating screen: %s -> %s", emailPasswordScreen, it)
          copy(screens = screens.pop().plus(it))
        }

    // Expired entries are removed from the trusted-device store first, and only the entries that
    // remain are sent with the login.
    val request: LoginRequest = LoginRequest.Builder()
        .email(email)
        .password(password)
        .trusted_device_details(ArrayList(trustedDeviceDetailsStore.removeExpiredDeviceDetails().values))
        .build()

    return state.pushLoading(
        Operation(
            displayTextResId = R.string.sign_in_signing_in,
            type = OperationType.LoginWithEmail(request)
        )
    )
  }

  /**
   * The [request] may or may not already have a captcha token applied. In either case,
   * [loginWithCaptcha] re-applies [CaptchaResult.Success.token] to it.
   */
  internal fun AuthenticatorState.verifyLoginByCaptcha(
    request: LoginRequest,
    apiKey: String
  ): AuthenticatorState {
    checkMainThread()
    // The request is kept as a builder because the captcha token is only known after verification.
    // The API key comes from the login response that asked for the captcha.
    return pushLoading(
        Operation(
            R.string.sign_in_signing_in,
            OperationType.VerifyLoginByCaptcha(request.newBuilder(), apiKey),
            false
        )
    )
  }

  /**
   * We're in the unusual position of having pushed the captcha API request before we have a valid
   * API request to push. This function handles building and setting that request in our state.
   */
  internal fun AuthenticatorState.loginWithCaptcha(
    requestTemplate: LoginRequest.Builder,
    captcha: CaptchaResult.Success
  ): AuthenticatorState {
    val request = requestTemplate
        .captcha_response(captcha.token)
        .build()

    // The presence of a device code decides which login operation to queue. The same captcha path
    // therefore serves both device-code and email login.
    val operationType = when {
      request.device_code != null -> OperationType.LoginWithDeviceCode(request)
      else -> OperationType.LoginWithEmail(request)
    }

    return pushLoading(
        Operation(
            displayTextResId = R.string.sign_in_signing_in,
            type = operationType
        )
    )
  }

  private fun skipTwoFactorEnrollment(
    state: AuthenticatorState,
    input: AuthenticatorInput
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    checkMainThread()
    state.checkNoLoadInProgress()

    // check throws IllegalStateException when the login response did not allow skipping
    // enrollment.
    check(state.canSkipEnroll) {
      "Expected runnerDetails.canSkipEnroll to be true."
    }

    // Skipping goes straight to unit selection with the units saved from login, showing the
    // two-factor signing-in spinner text.
    return startEmployeeLoginFlow(
        state, input,
        state.unitsAndMerchants.units, loadingMsg = R.string.two_factor_spinner_title_signing_in
    )
  }

  private fun AuthenticatorState.switchVerificationPromptToSms(): AuthenticatorState {
    checkMainThread()
    checkNoLoadInProgress()

    val verifyGoogleAuthCodeScreen = (screens.top as? VerifyCodeGoogleAuth)
        ?: error("Expected to be in VerifyCodeGoogleAuth state, but is $this")
    // singleOrNull returns null when there is no SMS entry and also when there are several.
    // Exactly one number goes straight to code entry, and zero or two or more go to the number
    // picker.
    val singleSmsTwoFactorDetails =
      verifyGoogleAuthCodeScreen.allTwoFactorDetails.singleOrNull { it.sms != null }

    return when {
      singleSmsTwoFactorDetails != null ->
        this.promptToVerifySmsCode(singleSmsTwoFactorDetails, TwoFactorVerificationEndpoint.LOGIN)
      else -> this.promptToPickSmsNumber(
          verifyGoogleAuthCodeScreen.allTwoFactorDetails
      )
    }
  }

  /**
   * Google Authenticator is checked before SMS. When both are present, the QR enrollment screen
   * wins.
   */
  private fun enrollTwoFactorCallback(
    state: AuthenticatorState,
    response: AuthenticationCallResult<EnrollTwoFactorResponse>
  ): AuthenticatorState {
    checkMainThread()
    return when (response) {
      is Success -> {
        if (response.response.two_factor_details.googleauth != null) {
          state.pushScreen(EnrollGoogleAuthQr(response.response.two_factor_details))
        } else if (response.response.two_factor_details.sms != null) {
          // The ENROLL endpoint means promptToVerifySmsCode sends no code automatically on this
          // path.
          state.promptToVerifySmsCode(
              response.response.two_factor_details,
              ENROLL
          )
        } else {
          // A success response carrying neither method throws instead of leaving the user on an
          // unchanged screen.
          throw IllegalArgumentException("Expected either googleauth or sms to be non-null.")
        }
      }
      is Failure -> state.showFailure(response)
    }
  }

  private fun AuthenticatorState.startTwoFactorFlow(
    twoFactorDetailsList: List<TwoFactorDetails>,
    canUseGoogleAuth: Boolean,
    canUseSms: Boolean,
    canSkipEnroll: Boolean
  ): AuthenticatorState {
    // An empty list means no second factor is set up yet, so the user is sent to enroll instead of
    // verify.
    if (twoFactorDetailsList.isEmpty()) {
      return startTwoFactorEnrollment(canUseGoogleAuth, canUseSms, canSkipEnroll)
    }

    // The first Google Authenticator entry wins. The full list is passed along so the user can
    // later switch to SMS from that screen.
    twoFactorDetailsList.forEach {
      if (it.googleauth != null) {
        return pushScreen(
            VerifyCodeGoogleAuth(
                allTwoFactorDetails = twoFactorDetailsList,
                googleAuthTwoFactorDetails = it,
                login = TwoFactorVerificationEndpoint.LOGIN
            )
        )
      }
    }

    // Any remaining entries are treated as SMS. One entry goes to code entry, and two or more go
    // to the number picker.
    return when {
      twoFactorDetailsList.size == 1 -> promptToVerifySmsCode(
          twoFactorDetailsList[0],
          LOGIN
      )
      else -> promptToPickSmsNumber(twoFactorDetailsList)
    }
  }

  private fun AuthenticatorState.promptToVerifySmsCode(
    twoFactorDetails: TwoFactorDetails,
    login: TwoFactorVerificationEndpoint
  ): AuthenticatorState {
    var requestedCodeStatus = NONE
    var pending = Operation.NONE

    // Only during login is a code sent automatically, unthrottled, and marked AUTO. During
    // enrollment nothing is sent and the status stays NONE.
    if (login == LOGIN) {
      requestedCodeStatus = AUTO
      pending = Operation(
          null,
          OperationType.SendVerificationCode(
              sessionToken = temporarySessionToken,
              twoFactorDetails = twoFactorDetails,
              throttle = false
          ),
          false
      )
    }

    // When nothing is to be sent, the value passed to pushLoading is Operation.NONE.
    return this
        .pushScreen(
            VerifyCodeSms(
                twoFactorDetails, login, true,
                requestedVerificationCodeStatus = requestedCodeStatus
            )
        )
        .pushLoading(pending)
  }

  /**
   * only allowed to be called when currently on [VerifyCodeSms]
   */
  private fun AuthenticatorState.resendSmsCode(): AuthenticatorState {
    var pending = Operation.NONE
    checkMainThread()
    val currentTop = screens.top
    val verifyCodeSmsScreen = currentTop as? VerifyCodeSms ?: error(
        "Expected to be on screen ${VerifyCodeSms::class.java.simpleName}, was ${screens.top?.javaClass?.simpleName}"
    )

    // NONE sends a new code with throttling on. AUTO only relabels the request as MANUAL, so the
    // send already in flight counts as the manual resend. MANUAL throws.
    val newStatus = when (verifyCodeSmsScreen.requestedVerificationCodeStatus) {
      NONE -> {
        pending = Operation(
            null,
            OperationType.SendVerificationCode(
                sessionToken = temporarySessionToken,
                twoFactorDetails = verifyCodeSmsScreen.smsTwoFactorDetails,
                throttle = true
            ),
            false
        )
        MANUAL
      }
      AUTO -> MANUAL
      MANUAL -> error(
          "Resending a verification code should be disabled while a manual request is in flight."
      )
    }

    // Setting smsDisabled to false lets the screen react again until the send callback sets it
    // back to true.
    return verifyCodeSmsScreen
        .copy(smsDisabled = false, requestedVerificationCodeStatus = newStatus)
        .let {
          Timber.d("Authenticator updating screen: %s -> %s", verifyCodeSmsScreen, it)
          copy(screens = screens.pop().plus(it))
        }
        .pushLoading(pending)
  }

  /**
   * This generic callback finishes both the enroll and the upgrade-session responses. The parse
   * function supplies the token and optional trusted device details from each response type.
   */
  internal fun <T> verifyTwoFactorCodeCallback(
    state: AuthenticatorState,
    input: AuthenticatorInput,
    response: AuthenticationCallResult<T>,
    parseTokenAndDeviceDetails: (response: T) -> TokenAndDeviceDetails
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    checkMainThread()
    return when (response) {
      is Success -> {
        val (token, deviceDetails) = parseTokenAndDeviceDetails.invoke(response.response)
        // A blank token throws IllegalArgumentException instead of continuing into unit selection
        // without a session.
        require(!isBlank(token)) { "Missing session token or server error." }

        val newState = state.withTemporarySessionData(token)

        // Saved device details are sent with later email logins through the trusted-device store.
        if (deviceDetails != null) {
          trustedDeviceDetailsStore.update(deviceDetails)
        }
        // Unit selection continues with the units saved on the state at login time.
        startEmployeeLoginFlow(newState, input, newState.unitsAndMerchants.units)
      }
      is Failure -> {
        state.showFailure(response).let { enterState("show verify 2fa failure", it) }
      }
    }
  }

  /**
   * Every reset also clears the persistent account cache as a side effect, on top of dropping the
   * token, units and pending operation.
   */
  private fun AuthenticatorState.resetSessionState(): AuthenticatorState {
    persistentAccountCache.clearCache()
    return copy(
        temporarySessionToken = SecretString.EMPTY,
        unitsAndMerchants = UnitsAndMerchants.EMPTY,
        operation = Operation.NONE
    )
  }

  /**
   * On successful login, either start an employee single-unit state flow, or a multiple
   * units/merchants selection flow.
   */
  internal fun emailLoginCallback(
    state: AuthenticatorState,
    request: LoginRequest,
    input: AuthenticatorInput
  ): (AuthenticationCallResult<LoginResponse>) -> WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    // This check runs when render builds the callback, not when a response arrives. The returned
    // lambda relies on the main-scheduler hop instead.
    checkMainThread()
    return { response: AuthenticationCallResult<LoginResponse> ->
      when (response) {
        is Success -> {
          // The token and units are stored before branching, so the captcha, two-factor and
          // unit-selection paths all start from them.
          val newState = state.withTemporarySessionData(
              temporarySessionToken = response.response.session_token,
              unitsAndMerchants = UnitsAndMerchants(response.response.unit)
          )

          // Captcha takes priority over two-factor, which takes priority over unit selection. Null
          // flags fall back to the proto defaults.
          if (response.response.captcha_required ?: LoginResponse.DEFAULT_CAPTCHA_REQUIRED) {
            newState
                .verifyLoginByCaptcha(request, response.response.captcha_api_key)
                .let { enterState("verifyLoginByCaptcha", it) }
          } else if (response.response.requires_two_factor ?: LoginResponse.DEFAULT_REQUIRES_TWO_FACTOR) {
            newState
                .startTwoFactorFlow(
                    response.response.two_factor_details,
                    response.response.can_use_google_authenticator,
                    response.response.can_use_sms,
                    response.response.can_skip_two_factor_enroll
                        ?: LoginResponse.DEFAULT_CAN_SKIP_TWO_FACTOR_ENROLL
                )
                .let { enterState("startTwoFactorFlow", it) }
          } else {
            // This path uses the units from the response itself rather than those stored on
            // newState.
            startEmployeeLoginFlow(newState, input, response.response.unit)
          }
        }
        is Failure -> {
          state.showFailure(response)
              .let { enterState("show emailLogin failure", it) }
        }
      }
    }
  }

  internal fun verifyLoginByCaptchaCallback(
    state: AuthenticatorState,
    requestTemplate: LoginRequest.Builder,
    result: CaptchaResult
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    checkMainThread()
    // A successful captcha queues the real login with its token. A network failure and any other
    // error push different warning texts.
    return when (result) {
      is CaptchaResult.Success -> {
        state.loginWithCaptcha(requestTemplate, result)
            .let { enterState("login", it) }
      }

      is CaptchaResult.NetworkError -> {
        state.pushScreen(ShowWarning(WarningText.NetworkErrorText))
            .let { enterState("show emailLoginCaptcha failure", it) }
      }

      is CaptchaResult.Error -> {
        state.pushScreen(ShowWarning(WarningText.ServerErrorText))
            .let { enterState("show emailLoginCaptcha failure", it) }
      }
    }
  }

  internal fun resetPasswordCallback(
    email: String,
    successOrFailure: SuccessOrFailure<ForgotPasswordResponse>
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    checkMainThread()
    return when (successOrFailure) {
      is HandleSuccess -> showForgotPasswordToastThenGoBack(
          successOrFailure.response.message,
          email
      )

      is ShowFailure -> {
        // The failure message uses the forgot-password-failed resource as its title and the
        // response's own message as the body, when one is present.
        val failureMessage = failureMessageFactory.get(
            successOrFailure,
            R.string.forgot_password_failed
        ) { FailureMessage.Parts(null, it.message) }

        // The block receives the state the action is applied to, not the state captured when the
        // call started.
        modifyState("resetPassword: failure") { state -> state.showForgotPasswordFailed(failureMessage) }
      }
    }
  }

  private fun showForgotPasswordToastThenGoBack(
    message: String?,
    email: String
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    // A null or empty server message shows no toast, but the flow still goes back.
    if (!message.isNullOrEmpty()) {
      toastFactory.showText(message, Toast.LENGTH_SHORT)
    }

    // The email is passed along as the screen goes back, so the previous screen can keep it.
    return modifyState("resetPassword: success") { state -> state.goBackFrom(ForgotPassword::class.java, email) }
  }

  @Suppress("BinaryExpressionSimplification")
  internal fun deviceCodeLoginCallback(
    state: AuthenticatorState,
    request: LoginRequest,
    response: AuthenticationCallResult<LoginResponse>
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    checkMainThread()
    return when (response) {
      is Success -> when {
        // A captcha requirement queues verification using the original request. The session token
        // is only emitted when no captcha is needed.
        response.response.captcha_required ?: LoginResponse.DEFAULT_CAPTCHA_REQUIRED ->
          state.verifyLoginByCaptcha(request, response.response.captcha_api_key)
              .let { enterState("verifyLoginByCaptcha", it) }
        else -> {
          // A success both stores the token in state and emits SessionTokenFetched marked as
          // DEVICE_CODE.
          modifyState(
              name = { "deviceCodeLoginCallback" },
              result = SessionTokenFetched(
                  token = SecretString(
                      response.response.session_token
                  ),
                  authenticationMethod = DEVICE_CODE
              ),
              block = { _ -> state.withTemporarySessionData(response.response.session_token) }
          )
        }
      }
      is Failure -> when {
        // A failure on the provided-code screen shows a warning whose dismissal emits Canceled in
        // handleEvent. Other device-code failures use the standard failure display.
        state.screens.top is ProvidedDeviceCodeAuth ->
          state
              .pushScreen(ShowWarning(WarningText.ProvidedDeviceCodeAuthFailedText))
              .let { enterState("show deviceCodeAuth failure", it) }
        else ->
          state
              .showFailure(response)
              .let { enterState("show deviceCodeLogin failure", it) }
      }
    }
  }

  internal fun selectUnitCallback(
    state: AuthenticatorState,
    response: AuthenticationCallResult<SelectUnitResponse>
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    checkMainThread()
    return when (response) {
      is Success -> {
        // A selected unit completes the flow and emits the new session token, marked as
        // EMAIL_PASSWORD.
        modifyState(
            name = { "selectUnitCallback" },
            result = SessionTokenFetched(
                token = SecretString(response.response.session_token),
                authenticationMethod = EMAIL_PASSWORD
            ),
            block = { _ ->
              state.withTemporarySessionData(response.response.session_token)
            }
        )
      }

      is Failure -> {
        state
            .showFailure(response)
            .let { enterState("show selectUnit failure", it) }
      }
    }
  }

  internal fun sendVerificationCodeTwoFactorCallback(
    state: AuthenticatorState,
    response: AuthenticationCallResult<SendVerificationCodeTwoFactorResponse>
  ): AuthenticatorState {
    checkMainThread()
    return when (response) {
      is Success -> {
        val currentTop = state.screens.top
        checkMainThread()
        val verifyCodeSmsScreen = currentTop as? VerifyCodeSms ?: error(
            "Expected to be on screen ${VerifyCodeSms::class.java.simpleName}, was ${state.screens.top?.javaClass?.simpleName}"
        )

        // Each success disables resend, bumps the toast counter only for MANUAL requests, resets
        // the status to NONE and clears the operation. For example, a MANUAL request with the
        // counter at 2 leaves it at 3.
        verifyCodeSmsScreen
            .copy(
                smsDisabled = true,
                // A manual request bumps the resend success toast counter.
                showResendSuccessToastCounter = when (verifyCodeSmsScreen.requestedVerificationCodeStatus) {
                  MANUAL -> verifyCodeSmsScreen.showResendSuccessToastCounter + 1
                  else -> verifyCodeSmsScreen.showResendSuccessToastCounter
                },
                requestedVerificationCodeStatus = NONE
            )
            .let {
              Timber.d("Authenticator updating screen: %s -> %s", verifyCodeSmsScreen, it)
              state.copy(screens = state.screens.pop().plus(it))
            }
            .copy(operation = Operation.NONE)
      }
      is Failure -> {
        state.showFailure(response)
      }
    }
  }

  /**
   * One unit selects itself. Several units from a single merchant show the unit picker. Otherwise
   * the merchant picker is shown. A loadingMsg of -1 means no spinner.
   */
  internal fun startEmployeeLoginFlow(
    state: AuthenticatorState,
    input: AuthenticatorInput,
    unitList: List<Unit>,
    loadingMsg: Int = -1
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> = when {
    unitList.size == 1 ->
      singleUnitEmployeeLoginFlow(state, input, unitList, loadingMsg)
    allSameMerchant(unitList) ->
      multiUnitSingleMerchantEmployeeLoginFlow(state, input, unitList)
    else ->
      state.pushScreen(PickMerchant())
          .let { enterState("startEmpLoginFlow", it) }
  }

  private fun singleUnitEmployeeLoginFlow(
    state: AuthenticatorState,
    input: AuthenticatorInput,
    unitList: List<Unit>,
    loadingMsg: Int
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    // Callers route here only with exactly one unit, and any other size throws
    // IllegalStateException.
    if (unitList.size != 1) {
      throw IllegalStateException("There should only be a single unit available to select. ")
    }

    // Go exits at once with SessionTokenFetched. Pause emits UnitSelectionReady, and its resume
    // state's ResumeAutomaticUnitSelection operation makes render emit the token once the props
    // switch to Go.
    return when (input.unitSelectionFlow) {
      is UnitSelectionFlow.Go -> {
        if (loadingMsg != -1) {
          // Pushing the progress spinner overlay.
          state.pushLoading(
              Operation(
                  displayTextResId = loadingMsg,
                  type = OperationType.None
              )
          )
        } else {
          state
        }
            .let { newState ->
              // Getting ready to exit the flow.
              enterState(
                  "startEmpLoginFlow singleunit",
                  newState,
                  SessionTokenFetched(
                      token = state.temporarySessionToken,
                      authenticationMethod = EMAIL_PASSWORD
                  )
              )
            }
      }
      is UnitSelectionFlow.Pause -> {
        // The paused state keeps the current operation type but drops its display text.
        val pausedState = state.copy(
            operation = Operation(null, state.operation.type, false)
        )

        val sessionToken = SessionToken.WithMerchant(
            token = state.temporarySessionToken
        )

        // This is the state handed back later through UnitSelectionFlow.Go. Its operation makes
        // getObservableForCall emit the token without any network call.
        val nextState = state.copy(
            operation = Operation(null, OperationType.ResumeAutomaticUnitSelection, false)
        )

        val intermediateValue = UnitSelectionReady(
            sessionToken = sessionToken,
            resumeState = nextState
        )

        enterState("pauseAutomaticUnitSelection singleunit", pausedState, intermediateValue)
      }
    }
  }

  private fun multiUnitSingleMerchantEmployeeLoginFlow(
    state: AuthenticatorState,
    input: AuthenticatorInput,
    unitList: List<Unit>
  ): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    // This also accepts a single unit, so the guard is looser than its message says.
    if (!(unitList.size == 1 || allSameMerchant(unitList))) {
      throw IllegalStateException(
          "There should be more than one unit to select, and all units should belong to the same merchant."
      )
    }

    // The merchant is taken from the first unit, which the guard above guarantees is shared by all
    // of them.
    val merchantToken = unitList[0].merchant_token
    val newState = state.pushScreen(PickUnit(merchantToken))

    // Go shows the unit picker now. Pause emits UnitSelectionReady whose resume state is the stack
    // with PickUnit already pushed, so resuming lands on the picker.
    return when (input.unitSelectionFlow) {
      is UnitSelectionFlow.Go -> enterState("startEmpLoginFlow singlemerchant", newState)
      is UnitSelectionFlow.Pause -> {
        val pausedState = state.copy(
            operation = Operation(null, newState.operation.type, false)
        )
        val sessionToken =
          SessionToken.WithMerchant(token = state.temporarySessionToken)
        val intermediateValue =
          UnitSelectionReady(sessionToken = sessionToken, resumeState = newState)

        enterState("startEmpLoginFlow singlemerchant", pausedState, intermediateValue)
      }
    }
  }

  private fun AuthenticatorState.goBackToStart():
    WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
    checkMainThread()
    Timber.d("Authenticator popping back to start")
    // Going back to the start is refused while a call is in flight, so a stale callback cannot act
    // on the reset stack.
    checkNoLoadInProgress()

    // resetSessionState clears the account cache along with the token, units and operation, and
    // the stack is cut down to its bottom screen.
    val newState = resetSessionState().copy(
        screens = AuthenticatorStack(screens.screens.take(1))
    )
    // The bottom screen is whichever start screen was built, so the user lands on the first screen
    // of the flow.
    return enterState("goBackToStart", newState)
  }

  /**
   * Holds the token and the optional trusted device details extracted from different response
   * types, so verifyTwoFactorCodeCallback can handle them the same way.
   */
  data class TokenAndDeviceDetails(val token: String?, val deviceDetails: TrustedDeviceDetails?)
}
