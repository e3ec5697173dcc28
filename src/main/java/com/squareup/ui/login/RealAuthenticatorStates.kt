/*
 * Defines the login flow's state transitions as pure functions over an immutable
 * AuthenticatorState, which holds a stack of screens and at most one pending Operation. Each
 * transition returns a modified copy: screens change through pushScreen, updateScreen and
 * replaceScreen, and server work is requested only by setting the operation through pushLoading.
 * Guarded transitions call checkNoLoadInProgress first, so a second request while one is pending
 * throws. modifyState and enterState wrap transitions as WorkflowActions that blank the password
 * on an EmailPassword screen once another screen covers it. toScreen turns the top screen into its
 * rendering, and most entry points must run on the main thread.
 */
package com.squareup.ui.login

import com.squareup.account.AccountEvents
import com.squareup.location.CountryGuesser
import com.squareup.protos.multipass.common.GoogleauthTwoFactor
import com.squareup.protos.multipass.common.SmsTwoFactor
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.receiving.FailureMessage
import com.squareup.sdk.reader.api.R.string
import com.squareup.server.account.ForgotPasswordBody
import com.squareup.thread.enforcer.checkMainThread
import com.squareup.ui.login.AuthenticationCallResult.Failure
import com.squareup.ui.login.AuthenticationCallResult.Failure.FailureWithAlert
import com.squareup.ui.login.AuthenticationCallResult.Failure.FailureWithWarning
import com.squareup.ui.login.AuthenticatorOutput.FinalResult
import com.squareup.ui.login.AuthenticatorOutput.IntermediateValue.UnitSelectionReady
import com.squareup.ui.login.AuthenticatorOutput.IntermediateValue.UnitSelectionReady.SessionToken
import com.squareup.ui.login.AuthenticatorScreen.DeviceCode
import com.squareup.ui.login.AuthenticatorScreen.EmailPassword
import com.squareup.ui.login.AuthenticatorScreen.EnrollGoogleAuth
import com.squareup.ui.login.AuthenticatorScreen.EnrollGoogleAuthCode
import com.squareup.ui.login.AuthenticatorScreen.EnrollGoogleAuthQr
import com.squareup.ui.login.AuthenticatorScreen.EnrollSms
import com.squareup.ui.login.AuthenticatorScreen.ForgotPassword
import com.squareup.ui.login.AuthenticatorScreen.ForgotPasswordFailed
import com.squareup.ui.login.AuthenticatorScreen.PickMerchant
import com.squareup.ui.login.AuthenticatorScreen.PickSms
import com.squareup.ui.login.AuthenticatorScreen.PickTwoFactorMethod
import com.squareup.ui.login.AuthenticatorScreen.PickUnit
import com.squareup.ui.login.AuthenticatorScreen.ProvidedDeviceCodeAuth
import com.squareup.ui.login.AuthenticatorScreen.ShowLoginAlert
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText.DeviceCodeLoginFailedText
import com.squareup.ui.login.AuthenticatorScreen.VerifyCodeGoogleAuth
import com.squareup.ui.login.AuthenticatorScreen.VerifyCodeSms
import com.squareup.ui.login.AuthenticatorScreenRendering.DeviceCodeRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.EmailPasswordRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.EnrollGoogleAuthCodeRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.EnrollGoogleAuthQrRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.EnrollSmsRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.ForgotPasswordFailedRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.ForgotPasswordRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.PickMerchantRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.PickSmsRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.PickTwoFactorMethodRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.PickUnitRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.ProvidedDeviceCodeAuthRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.ShowLoginAlertRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.ShowWarningRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.VerifyCodeGoogleAuthRendering
import com.squareup.ui.login.AuthenticatorScreenRendering.VerifyCodeSmsRendering
import com.squareup.ui.login.Operation.Companion.NONE
import com.squareup.ui.login.OperationType.VerifyLoginByCaptcha
import com.squareup.util.isEmpty
import kotlin.reflect.KClass
import shadow.com.squareup.workflow.WorkflowAction
import shadow.com.squareup.workflow.legacy.WorkflowInput
import shadow.timber.log.Timber

/**
 * The initial state holds a one-screen stack with a fresh EmailPassword screen; every other field
 * keeps its AuthenticatorState default.
 */
val START_STATE = AuthenticatorState(
  screens = AuthenticatorStack(listOf(EmailPassword()))
)

/**
 * Stores the email on the ForgotPassword screen, which must be on top or updateScreen throws, so
 * showForgotPasswordFailed can prefill it later; then queues a ResetPassword operation without
 * pushing a screen.
 */
internal fun AuthenticatorState.resetPassword(
  email: String
): AuthenticatorState {
  checkMainThread()

  // A reset request while another operation is pending throws IllegalStateException instead of
  // replacing it.
  checkNoLoadInProgress()

  return updateScreen<ForgotPassword> {
    copy(emailForPrefill = email)
  }.pushLoading(
      Operation(
          string.forgot_password_sending,
          OperationType.ResetPassword(ForgotPasswordBody(email))
      )
  )
}

/**
 * Has three outcomes: mark the field as wrong, push a warning, or queue the login call.
 */
fun AuthenticatorState.loginWithDeviceCode(
  deviceCode: String
): AuthenticatorState {
  checkMainThread()

  checkNoLoadInProgress()

  // An empty code marks the DeviceCode screen as in error in place and starts nothing; it throws
  // if DeviceCode is not on top.
  if (deviceCode.isEmpty()) {
    return updateScreen<DeviceCode> {
      withErrorIndicated()
    }
  }

  // A code whose length is not in DEVICE_CODE_SUPPORTED_LENGTH is never sent; a warning screen is
  // pushed instead.
  if (!DEVICE_CODE_SUPPORTED_LENGTH.contains(deviceCode.length)) {
    return pushScreen(ShowWarning(DeviceCodeLoginFailedText))
  }

  return pushLoading(
      Operation(
          string.sign_in_signing_in,
          OperationType.LoginWithDeviceCode(LoginRequest.Builder().device_code(deviceCode).build())
      )
  )
}

/**
 * Pushes the method chooser; unlike the verify paths it does not check for a pending operation.
 */
fun AuthenticatorState.pickTwoFactorMethod(
  methods: List<TwoFactorDetailsMethod>,
  canSkipEnroll: Boolean
): AuthenticatorState {
  checkMainThread()

  return pushScreen(PickTwoFactorMethod(methods, canSkipEnroll))
}

/**
 * Requests enrollment with an empty googleauth entry, since no code exists yet at this point.
 */
internal fun AuthenticatorState.enrollInGoogleAuth() = enrollInTwoFactor(
    TwoFactorDetails.Builder()
        .googleauth(GoogleauthTwoFactor.Builder().build())
        .build()
)

internal fun AuthenticatorState.enrollInSms(
  phoneNumber: String
) = enrollInTwoFactor(
    TwoFactorDetails.Builder()
        .sms(SmsTwoFactor.Builder().phone(phoneNumber).build())
        .build()
)

/**
 * Pushes the code view on top of the QR view, so going back returns to the QR; it throws unless
 * EnrollGoogleAuthQr is on top.
 */
internal fun AuthenticatorState.showGoogleAuthCodeInsteadOfQr(): AuthenticatorState {
  checkMainThread()

  val enrollGoogleAuthQr = screens.top as? EnrollGoogleAuthQr ?: throw IllegalStateException(
      "Expected to be in EnrollGoogleAuthQr state, but is $this"
  )
  return pushScreen(EnrollGoogleAuthCode(enrollGoogleAuthQr.twoFactorDetails))
}

/**
 * Uses the state's own canSkipEnroll; the private overload below lets startTwoFactorEnrollment
 * pass its flag instead.
 */
internal fun AuthenticatorState.promptToEnrollSms(): AuthenticatorState {
  checkMainThread()

  return promptToEnrollSms(canSkipEnroll)
}

private fun AuthenticatorState.promptToEnrollSms(
  canSkipEnroll: Boolean
): AuthenticatorState {
  return pushScreen(EnrollSms(canSkipEnroll))
}

/**
 * Accepts any EnrollGoogleAuth screen on top. The single details object is both the list and the
 * chosen entry, and ENROLL routes the later verification through the enroll operation.
 */
fun AuthenticatorState.promptToVerifyGoogleAuthCode(): AuthenticatorState {
  checkMainThread()

  val enrollGoogleAuth =
    screens.top as? EnrollGoogleAuth ?: throw IllegalStateException(
        "Expected to be in EnrollGoogleAuthCode state, but is $this"
    )

  return pushScreen(
      VerifyCodeGoogleAuth(
          listOf(enrollGoogleAuth.twoFactorDetails),
          enrollGoogleAuth.twoFactorDetails,
          TwoFactorVerificationEndpoint.ENROLL
      )
  )
}

/**
 * Copies the screen's details, puts the typed code into the googleauth part and sets
 * set_trusted_device from rememberDevice, then lets the screen's endpoint decide which operation
 * runs.
 */
internal fun AuthenticatorState.verifyGoogleAuthCode(
  code: String,
  rememberDevice: Boolean
): AuthenticatorState {
  checkMainThread()

  checkNoLoadInProgress()

  val verifyCodeGoogleAuth =
    screens.top as? VerifyCodeGoogleAuth ?: throw IllegalStateException(
        "Expected to be in VerifyCodeGoogleAuth state, but is $this"
    )

  val googleAuthTwoFactorDetails = verifyCodeGoogleAuth.googleAuthTwoFactorDetails.newBuilder()
      .googleauth(
          verifyCodeGoogleAuth.googleAuthTwoFactorDetails.googleauth.newBuilder()
              .verification_code(code)
              .build()
      )
      .set_trusted_device(rememberDevice)
      .build()

  return verifyTwoFactorCode(
      verifyCodeGoogleAuth.login,
      googleAuthTwoFactorDetails
  )
}

/**
 * Same as verifyGoogleAuthCode, but the code goes into the sms part of the VerifyCodeSms screen's
 * details.
 */
internal fun AuthenticatorState.verifySmsCode(
  code: String,
  rememberDevice: Boolean
): AuthenticatorState {
  checkMainThread()

  checkNoLoadInProgress()

  val verifyCodeSms = screens.top as? VerifyCodeSms ?: throw IllegalStateException(
      "Expected to be in VerifyCodeSms state, but is $this"
  )

  val smsTwoFactorDetails = verifyCodeSms.smsTwoFactorDetails.newBuilder()
      .sms(verifyCodeSms.smsTwoFactorDetails.sms.newBuilder()
          .verification_code(code)
          .build())
      .set_trusted_device(rememberDevice)
      .build()

  return verifyTwoFactorCode(
      verifyCodeSms.login,
      smsTwoFactorDetails
  )
}

/**
 * Picks the next step from how many units the merchant has. An unknown merchant token throws
 * IllegalArgumentException. With exactly one unit, its token is selected at once through a
 * SelectUnit operation; with three units, or with none, PickUnit is pushed. Under Pause the new
 * state is not entered here: it travels inside the UnitSelectionReady output with a
 * WithoutMerchant token. Under Go it is entered through enterState, which also scrubs the
 * password.
 */
fun AuthenticatorState.selectMerchant(
  input: AuthenticatorInput,
  merchantToken: String
): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {
  checkMainThread()

  val merchantUnits = unitsAndMerchants.merchantTokenToUnitList[merchantToken] ?: throw IllegalArgumentException(
      "Expected merchantToken to be present."
  )

  val newState = if (merchantUnits.size == 1) {
    val unitToken = merchantUnits[0].unit_token
    selectUnit(unitToken)
  } else {
    pushScreen(PickUnit(merchantToken))
  }

  return when (input.unitSelectionFlow) {
    is UnitSelectionFlow.Pause -> {
      WorkflowAction.emitOutput(
          UnitSelectionReady(
              UnitSelectionReady.SessionToken.WithoutMerchant(
                  temporarySessionToken
              ),
              newState
          )
      )
    }
    is UnitSelectionFlow.Go -> enterState("selectMerchant", newState)
  }
}

/**
 * Queues the SelectUnit call; it throws if an operation is already pending.
 */
fun AuthenticatorState.selectUnit(
  unitToken: String
): AuthenticatorState {
  checkMainThread()

  checkNoLoadInProgress()

  return pushLoading(
      Operation(
          string.sign_in_signing_in,
          OperationType.SelectUnit(SelectUnitRequest.Builder().unit_token(unitToken).build())
      )
  )
}

/**
 * Both endpoints show the same spinner text and differ only in the operation type: ENROLL verifies
 * a new enrollment, and LOGIN upgrades the session.
 */
private fun AuthenticatorState.verifyTwoFactorCode(
  endpoint: TwoFactorVerificationEndpoint,
  twoFactorDetails: TwoFactorDetails
): AuthenticatorState = when (endpoint) {
  TwoFactorVerificationEndpoint.ENROLL -> pushLoading(
      Operation(
          string.two_factor_spinner_title_verifying_code,
          OperationType.VerifyTwoFactorByEnroll(twoFactorDetails)
      )
  )
  TwoFactorVerificationEndpoint.LOGIN -> pushLoading(
      Operation(
          string.two_factor_spinner_title_verifying_code,
          OperationType.VerifyTwoFactorByUpgradeSession(twoFactorDetails)
      )
  )
}

/**
 * The event's contents are not read. A fresh EmailPassword is pushed over whatever is showing, and
 * the modifyState wrapper then blanks the password of an EmailPassword left second from top.
 */
internal fun handleSessionExpired(
  event: AccountEvents.SessionExpired
): WorkflowAction<AuthenticatorState, AuthenticatorOutput> =
  modifyState("sessionExpired") { state ->
    state.pushScreen(EmailPassword())
  }

/**
 * A guessed country sets isWorldEnabled to the opposite of supportsPayments; any other result
 * returns the state unchanged.
 */
fun AuthenticatorState.onCountryGuessedCallback(
  result: CountryGuesser.Result
) = when (result) {
  is CountryGuesser.Result.Country -> withTemporarySessionData(isWorldEnabled = !result.supportsPayments)
  else -> this
}

/**
 * Only details with an sms entry count as numbers. Given three details with one sms among them,
 * this throws.
 */
fun AuthenticatorState.promptToPickSmsNumber(
  allTwoFactorDetails: List<TwoFactorDetails>
): AuthenticatorState {
  val numbers = allTwoFactorDetails.filter { it.sms != null }
  if (numbers.size < 2) {
    throw IllegalStateException("Found fewer than 2 SMS numbers.")
  }

  return pushScreen(PickSms(numbers))
}

/**
 * Both methods allowed pushes the chooser, listing Google Auth before SMS. Only Google Auth starts
 * enrollment at once with no screen pushed. Only SMS pushes EnrollSms with the given flag. Neither
 * allowed throws.
 */
internal fun AuthenticatorState.startTwoFactorEnrollment(
  canUseGoogleAuth: Boolean,
  canUseSms: Boolean,
  canSkipEnroll: Boolean
): AuthenticatorState {
  return when {
    canUseGoogleAuth && canUseSms -> pickTwoFactorMethod(listOf(
        TwoFactorDetailsMethod.GOOGLE_AUTH, TwoFactorDetailsMethod.SMS
    ),
        canSkipEnroll
    )
    canUseGoogleAuth -> enrollInGoogleAuth()
    canUseSms -> promptToEnrollSms(canSkipEnroll)
    else -> throw IllegalStateException("2FA required but Google Auth and SMS are not allowed.")
  }
}

/**
 * There is no pending-operation check here; pushLoading simply overwrites whatever operation was
 * set.
 */
private fun AuthenticatorState.enrollInTwoFactor(details: TwoFactorDetails): AuthenticatorState {
  checkMainThread()

  return pushLoading(
      Operation(
          string.two_factor_spinner_title_enrolling,
          OperationType.EnrollTwoFactor(details)
      )
  )
}

/**
 * Applies up to three updates in order, and each null argument leaves its field as it was. For
 * example, withTemporarySessionData(isWorldEnabled = false) changes only isWorldEnabled.
 */
fun AuthenticatorState.withTemporarySessionData(
  temporarySessionToken: String? = null,
  unitsAndMerchants: UnitsAndMerchants? = null,
  isWorldEnabled: Boolean? = null
): AuthenticatorState = let {
  // A blank session token leaves the current one in place.
  val newTempSessionToken = if (temporarySessionToken.isNullOrBlank()) {
    it
  } else {
    it.copy(temporarySessionToken = SecretString(temporarySessionToken))
  }
  val newUnitsAndMerchants = unitsAndMerchants?.let { newTempSessionToken.copy(unitsAndMerchants = it) } ?: newTempSessionToken
  isWorldEnabled?.let { newUnitsAndMerchants.copy(isWorldEnabled = it) } ?: newUnitsAndMerchants
}

/**
 * An alert failure pushes ShowLoginAlert and a warning failure pushes ShowWarning. A custom
 * warning with a blank title or message fails require with IllegalArgumentException before
 * anything is pushed.
 */
internal fun AuthenticatorState.showFailure(authFailure: Failure) =
  pushScreen(
      when(authFailure) {
        is FailureWithAlert -> ShowLoginAlert(authFailure.alert)
        is FailureWithWarning -> {
          authFailure.warning.let {
            if (it is WarningText.CustomWarningText) {
              require(it.title.isNotBlank()) { "Expected title not to be blank." }
              require(it.message.isNotBlank()) { "Expected message not to be blank." }
            }
          }
          ShowWarning(authFailure.warning)
        }
      }
  )

/**
 * Replaces the whole state with the given one and optionally emits result. The name is built
 * lazily, so the state is only turned into a string if it is asked for.
 */
fun enterState(
  name: String,
  state: AuthenticatorState,
  result: AuthenticatorOutput? = null
): WorkflowAction<AuthenticatorState, AuthenticatorOutput> =
  modifyState({ "enterState($name, $state, $result)" }, result) { state }

/**
 * Runs block and then always scrubs the resulting stack, so no transition built here can leave a
 * covered EmailPassword holding a password.
 */
fun modifyState(
  name: () -> String,
  result: AuthenticatorOutput? = null,
  block: (AuthenticatorState) -> AuthenticatorState
): WorkflowAction<AuthenticatorState, AuthenticatorOutput> = WorkflowAction.modifyState(
    name,
    result
) { oldState ->
  block(oldState).let {
    // Scrub the password if we're leaving the EmailPassword screen
    // so if you go back to it the password is blank.
    val newScreens = scrubPasswordWhenLeavingScreen(it.screens)
    // Scrubbing returns the very same stack when it has nothing to do, so an identity check is
    // enough to skip the copy.
    if (newScreens !== it.screens) {
      it.copy(screens = newScreens)
    } else {
      it
    }
  }
}

/**
 * Wraps a fixed name in a lambda so both overloads share the scrubbing logic.
 */
fun modifyState(
  name: String,
  result: AuthenticatorOutput? = null,
  block: (AuthenticatorState) -> AuthenticatorState
): WorkflowAction<AuthenticatorState, AuthenticatorOutput> = modifyState(
    name = { name },
    result = result,
    block = block
)

/**
 * Scrubs password data from [EmailPassword] screen state when leaving it.
 */
private fun scrubPasswordWhenLeavingScreen(stack: AuthenticatorStack): AuthenticatorStack {
  // With fewer than two screens, nothing is covered, so nothing is scrubbed.
  if (stack.size() < 2) return stack
  // The second screen from the top is the one the top screen now covers. For example,
  // [EmailPassword(password = p), PickUnit] becomes [EmailPassword(password = EMPTY), PickUnit]. A
  // new stack is built on every call while EmailPassword sits there, even when the password is
  // already empty.
  val screenBeingLeft = stack.screens[stack.size() - 2]
  if (screenBeingLeft !is EmailPassword) return stack
  val screens = stack.screens.toMutableList()
  screens[stack.size() - 2] = screenBeingLeft.copy(password = SecretString.EMPTY)
  return AuthenticatorStack(screens)
}

/**
 * Copies state-level values into the top screen: isWorldEnabled into EmailPassword and
 * ForgotPassword, and unitsAndMerchants into PickUnit and PickMerchant. An empty stack returns the
 * state as it is.
 */
fun populateScreenPropertiesFromState(state: AuthenticatorState): AuthenticatorState {
  val originalScreen = state.screens.top ?: return state
  val updatedScreen = when (originalScreen) {
    is EmailPassword -> originalScreen.copy(
        isWorldEnabled = state.isWorldEnabled
    )
    is ForgotPassword -> originalScreen.copy(
        isWorldEnabled = state.isWorldEnabled
    )
    is PickUnit -> originalScreen.copy(
        unitsAndMerchants = state.unitsAndMerchants
    )
    is PickMerchant -> originalScreen.copy(
        unitsAndMerchants = state.unitsAndMerchants
    )
    else -> originalScreen
  }

  // Only the other screen types keep the same instance; the four copied types always yield a new
  // state, even when their values already matched.
  if (originalScreen === updatedScreen) return state

  val newScreenStack = AuthenticatorStack(state.screens.screens.dropLast(1) + updatedScreen)
  return state.copy(screens = newScreenStack)
}

/**
 * Being reified lets the is-check test T at run time. The top screen is replaced by the block's
 * result, and a top of another type, or no top at all, throws.
 */
private inline fun <reified T : AuthenticatorScreen> AuthenticatorState.updateScreen(crossinline block: T.() -> T): AuthenticatorState {
  checkMainThread()
  val it = this.screens.top
  return if (it !is T) {
    throw IllegalStateException(
        "Expected to be on screen ${T::class.java.simpleName}, was ${this.screens.top?.javaClass?.simpleName}"
    )
  } else {
    val newScreen = it.block()
    Timber.d("Authenticator updating screen: %s -> %s", it, newScreen)
    copy(screens = this.screens.pop().plus(newScreen))
  }
}

/**
 * Pushing a screen equal to the current top changes nothing and keeps the operation. Otherwise the
 * new screen is stacked and the operation reset to NONE, so any pending load ends.
 */
fun AuthenticatorState.pushScreen(
  screen: AuthenticatorScreen
): AuthenticatorState {
  checkMainThread()

  Timber.d("Authenticator pushing screen: %s", screen)
  return if (screens.top == screen){
    this
  } else {
    copy(screens = screens.plus(screen), operation = NONE)
  }
}

/**
 * Only the operation changes; the screen stack stays as it was.
 */
internal fun AuthenticatorState.pushLoading(loader: Operation): AuthenticatorState {
  checkMainThread()

  Timber.d("Authenticator pushing loading from $this…")
  return copy(operation = loader)
}

/**
 * The old screen must be an instance of oldScreen; an empty stack fails the isInstance test and
 * throws.
 */
internal fun AuthenticatorState.replaceScreen(
  oldScreen: KClass<out AuthenticatorScreen>,
  newScreen: AuthenticatorScreen
): AuthenticatorState {
  checkMainThread()

  checkNoLoadInProgress()

  val previousScreen = this.screens.top
  if (!oldScreen.java.isInstance(previousScreen)) {
    throw IllegalStateException(
        "Expected top screen to be $oldScreen, but was $previousScreen"
    )
  }
  val newScreens = this.screens
      .pop()
  Timber.d("Authenticator pushing screen: %s", newScreen)
  // When the screen now on top after the pop already equals the new one, only the pop is kept, so
  // no duplicate is stacked.
  return if (newScreens.top == newScreen) {
    copy(screens = newScreens)
  } else {
    copy(screens = newScreens.plus(newScreen))
  }
}

/**
 * Going back from the only screen cancels the whole flow with FinalResult.Canceled. Going back
 * from PickUnit when unit selection pauses emits UnitSelectionReady; anything else pops one
 * screen.
 */
internal fun <S : AuthenticatorScreen> AuthenticatorState.goBackFrom(
  input: AuthenticatorInput,
  screen: Class<S>
): WorkflowAction<AuthenticatorState, AuthenticatorOutput> {

  checkMainThread()

  Timber.d("Authenticator popping screen: %s", screen)
  checkNoLoadInProgress()

  return when {
    this.screens.size() <= 1 -> {
      WorkflowAction.emitOutput("back past start of authenticator", FinalResult.Canceled)
    }
    this.screens.top is PickUnit && input.unitSelectionWasConfiguredToPause() -> {
      // Uses a WithMerchant token when allSameMerchant holds for the units, and WithoutMerchant
      // otherwise.
      val sessionToken = if (allSameMerchant(this.unitsAndMerchants.units)) {
        SessionToken.WithMerchant(this.temporarySessionToken)
      } else {
        SessionToken.WithoutMerchant(this.temporarySessionToken)
      }
      enterState(
          "back to unit selection ready",
          this.let {
            // The scrub runs before the pop because EmailPassword directly below PickUnit becomes
            // the top after popping, where the wrapper's own scrub would no longer reach it.
            it.copy(screens = scrubPasswordWhenLeavingScreen(it.screens).pop())
          },
          UnitSelectionReady(
              sessionToken,
              this
          )
      )
    }
    else -> {
      enterState(
          "goBackFrom",
          this.copy(screens = this.screens.pop())
      )
    }
  }
}

/**
 * Pause always counts as pausing; Go counts only when it carries a resumeState.
 */
private fun AuthenticatorInput.unitSelectionWasConfiguredToPause(): Boolean {
  return when (val unitSelectionFlow = unitSelectionFlow) {
    is UnitSelectionFlow.Pause -> true
    is UnitSelectionFlow.Go -> unitSelectionFlow.resumeState != null
  }
}

/**
 * Throws IllegalStateException naming the pending operation.
 */
internal fun AuthenticatorState.checkNoLoadInProgress() {
  val operation = operation
  check(!isLoadInProgress()) {
    "Expected operation to be NONE, was $operation."
  }
}

/**
 * NONE means idle, so a captcha-verification operation alone lets guarded calls go ahead.
 */
internal fun AuthenticatorState.isLoadInProgress(): Boolean {
  // We do allow performing operations during a captcha failure.
  return operation != NONE && operation.type !is VerifyLoginByCaptcha
}

/**
 * The when has no else branch, so each screen type needs a branch here; ProvidedDeviceCodeAuth is
 * the one rendering built from the input alone.
 */
internal fun AuthenticatorScreen.toScreen(
  input: WorkflowInput<AuthenticatorEvent>
): AuthenticatorScreenRendering {
  return when (this) {
    is EmailPassword -> EmailPasswordRendering(this, input)
    is ForgotPassword -> ForgotPasswordRendering(this, input)
    is ForgotPasswordFailed -> ForgotPasswordFailedRendering(this, input)
    is DeviceCode -> DeviceCodeRendering(this, input)
    is ProvidedDeviceCodeAuth -> ProvidedDeviceCodeAuthRendering(input)
    is PickUnit -> PickUnitRendering(this, input)
    is PickMerchant -> PickMerchantRendering(this, input)
    is ShowWarning -> ShowWarningRendering(this, input)
    is ShowLoginAlert -> ShowLoginAlertRendering(this, input)
    is PickTwoFactorMethod -> PickTwoFactorMethodRendering(this, input)
    is PickSms -> PickSmsRendering(this, input)
    is EnrollSms -> EnrollSmsRendering(this, input)
    is EnrollGoogleAuthQr -> EnrollGoogleAuthQrRendering(this, input)
    is EnrollGoogleAuthCode -> EnrollGoogleAuthCodeRendering(this, input)
    is VerifyCodeSms -> VerifyCodeSmsRendering(this, input)
    is VerifyCodeGoogleAuth -> VerifyCodeGoogleAuthRendering(this, input)
  }
}

/** The reset request failed: shows why, keeping the address to retry with. */
internal fun AuthenticatorState.showForgotPasswordFailed(
  failureMessage: FailureMessage
): AuthenticatorState {
  // The email is null when ForgotPassword is not on top; the failure screen is pushed either way,
  // and pushScreen clears the operation.
  val email = (screens.top as? ForgotPassword)?.emailForPrefill
  return pushScreen(ForgotPasswordFailed(failureMessage.title, failureMessage.body, email))
}

/**
 * Ends the call and leaves [screen], which must be on top; a sign-in screen below is filled in with
 * [email].
 */
internal fun <S : AuthenticatorScreen> AuthenticatorState.goBackFrom(
  screen: Class<S>,
  email: String
): AuthenticatorState {
  // Throws IllegalStateException when the top screen is not of the given type.
  check(screen.isInstance(screens.top)) { "Expected top screen to be $screen, but was ${screens.top}" }
  val popped = screens.pop()
  val below = popped.top
  // For example, [EmailPassword(email = a), ForgotPassword] with email b becomes
  // [EmailPassword(email = b)]; any other screen below is just exposed unchanged.
  val newScreens = if (below is EmailPassword) popped.pop() + below.copy(email = email) else popped
  // Resetting the operation to NONE ends the pending call along with the screen.
  return copy(screens = newScreens, operation = NONE)
}
