/*
 * Declares the client's bizbank HTTP endpoints as a Retrofit interface. Each method posts its
 * request proto as the body to a fixed path and returns the reply inside a wrapper type. Most
 * calls use StatusResponse or AcceptedResponse. setPasscode, verifyCardActivationToken and
 * finishCardActivation instead return a nested StandardResponse subclass that judges success from
 * a result field inside the decoded body. The interface holds no state and puts no order on its
 * calls, so any sequence between steps is up to its callers.
 */
package com.squareup.balance.core.server.bizbank

import com.squareup.protos.client.bizbank.AddMobileNumberForSmsNotificationsRequest
import com.squareup.protos.client.bizbank.AddMobileNumberForSmsNotificationsResponse
import com.squareup.protos.client.bizbank.CheckIdentityVerificationStatusRequest
import com.squareup.protos.client.bizbank.CheckIdentityVerificationStatusResponse
import com.squareup.protos.client.bizbank.ConfirmIssueCardRequest
import com.squareup.protos.client.bizbank.ConfirmIssueCardResponse
import com.squareup.protos.client.bizbank.CreateCardCustomizationRequest
import com.squareup.protos.client.bizbank.CreateCardCustomizationResponse
import com.squareup.protos.client.bizbank.DeactivateCardRequest
import com.squareup.protos.client.bizbank.DeactivateCardResponse
import com.squareup.protos.client.bizbank.FinishCardActivationRequest
import com.squareup.protos.client.bizbank.FinishCardActivationResponse
import com.squareup.protos.client.bizbank.GetAllStampsRequest
import com.squareup.protos.client.bizbank.GetAllStampsResponse
import com.squareup.protos.client.bizbank.GetCardActivityRequest
import com.squareup.protos.client.bizbank.GetCardActivityResponse
import com.squareup.protos.client.bizbank.GetCardBillingAddressRequest
import com.squareup.protos.client.bizbank.GetCardBillingAddressResponse
import com.squareup.protos.client.bizbank.GetCustomizationSettingsRequest
import com.squareup.protos.client.bizbank.GetCustomizationSettingsResponse
import com.squareup.protos.client.bizbank.ListCardsRequest
import com.squareup.protos.client.bizbank.ListCardsResponse
import com.squareup.protos.client.bizbank.ProvideFeedbackRequest
import com.squareup.protos.client.bizbank.ProvideFeedbackResponse
import com.squareup.protos.client.bizbank.ProvisionDigitalWalletTokenRequest
import com.squareup.protos.client.bizbank.ProvisionDigitalWalletTokenResponse
import com.squareup.protos.client.bizbank.SetBalanceStatusRequest
import com.squareup.protos.client.bizbank.SetBalanceStatusResponse
import com.squareup.protos.client.bizbank.SetCardBillingAddressRequest
import com.squareup.protos.client.bizbank.SetCardBillingAddressResponse
import com.squareup.protos.client.bizbank.SetPasscodeRequest
import com.squareup.protos.client.bizbank.SetPasscodeResponse
import com.squareup.protos.client.bizbank.SetTransactionCategoryRequest
import com.squareup.protos.client.bizbank.SetTransactionCategoryResponse
import com.squareup.protos.client.bizbank.StartCardActivationRequest
import com.squareup.protos.client.bizbank.StartCardActivationResponse
import com.squareup.protos.client.bizbank.StartIdentityVerificationRequest
import com.squareup.protos.client.bizbank.StartIdentityVerificationResponse
import com.squareup.protos.client.bizbank.StartIssueCardRequest
import com.squareup.protos.client.bizbank.StartIssueCardResponse
import com.squareup.protos.client.bizbank.StartTwoFactorAuthenticationRequest
import com.squareup.protos.client.bizbank.StartTwoFactorAuthenticationResponse
import com.squareup.protos.client.bizbank.ToggleCardFreezeRequest
import com.squareup.protos.client.bizbank.ToggleCardFreezeResponse
import com.squareup.protos.client.bizbank.VerifyCardActivationTokenRequest
import com.squareup.protos.client.bizbank.VerifyCardActivationTokenResponse
import com.squareup.protos.client.bizbank.VerifyTwoFactorAuthenticationRequest
import com.squareup.protos.client.bizbank.VerifyTwoFactorAuthenticationResponse
import com.squareup.protos.client.deposits.GetInstantDepositFeeDetailsRequest
import com.squareup.protos.client.deposits.GetInstantDepositFeeDetailsResponse
import com.squareup.server.AcceptedResponse
import com.squareup.server.StandardResponse
import com.squareup.server.StatusResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

/**
 * Only declarations live here. Retrofit builds the implementation from the annotations, so adding
 * an endpoint means adding a method with a POST path and a single Body parameter.
 */
interface BizbankService {

  /**
   * Paths start with a slash, so Retrofit resolves them against the host of the base URL and drops
   * any path segment the base URL carries.
   */
  @POST("/1.0/bizbank/start-two-factor-authentication")
  fun startTwoFactorAuthentication(
    @Body request: StartTwoFactorAuthenticationRequest
  ): StatusResponse<StartTwoFactorAuthenticationResponse>

  /**
   * Returns AcceptedResponse, while the start call above returns StatusResponse, so callers of the
   * two steps handle different wrapper types.
   */
  @POST("/1.0/bizbank/verify-two-factor-authentication")
  fun verifyTwoFactorAuthentication(
    @Body request: VerifyTwoFactorAuthenticationRequest
  ): AcceptedResponse<VerifyTwoFactorAuthenticationResponse>

  /**
   * Both identity verification calls, this one and startIdv, return AcceptedResponse rather than
   * StatusResponse.
   */
  @POST("/1.0/bizbank/check-identity-verification-status")
  fun checkIdvStatus(
    @Body request: CheckIdentityVerificationStatusRequest
  ): AcceptedResponse<CheckIdentityVerificationStatusResponse>

  @POST("/1.0/bizbank/start-identity-verification")
  fun startIdv(
    @Body request: StartIdentityVerificationRequest
  ): AcceptedResponse<StartIdentityVerificationResponse>

  /**
   * The wrapper alone does not decide success here: SetPasscodeStandardResponse counts a reply as
   * successful only when its result is SUCCESS.
   */
  @POST("/1.0/bizbank/set-passcode")
  fun setPasscode(
    @Body request: SetPasscodeRequest
  ): SetPasscodeStandardResponse

  @POST("/1.0/bizbank/set-balance-status")
  fun setBalanceStatus(
    @Body request: SetBalanceStatusRequest
  ): StatusResponse<SetBalanceStatusResponse>

  /**
   * Declared on this service, but it posts under the instant-deposits path and uses deposits
   * protos rather than bizbank ones.
   */
  @POST("/1.0/instant-deposits/get-instant-deposit-fee-details")
  fun getInstantDepositFeeDetails(
    @Body request: GetInstantDepositFeeDetailsRequest
  ): AcceptedResponse<GetInstantDepositFeeDetailsResponse>

  /**
   * Creating a customization and reading customization settings both return StatusResponse.
   */
  @POST("/1.0/bizbank/create-card-customization")
  fun createCardCustomization(
    @Body request: CreateCardCustomizationRequest
  ): StatusResponse<CreateCardCustomizationResponse>

  @POST("/1.0/bizbank/get-customization-settings")
  fun getCustomizationSettings(
    @Body request: GetCustomizationSettingsRequest
  ): StatusResponse<GetCustomizationSettingsResponse>

  @POST("/1.0/bizbank/list-cards")
  fun listCards(
    @Body request: ListCardsRequest
  ): StatusResponse<ListCardsResponse>

  /**
   * Starting activation returns plain StatusResponse, while the verify-token and finish calls
   * below return their own subclasses with success checks based on the body.
   */
  @POST("/1.0/bizbank/start-card-activation")
  fun startCardActivation(
    @Body request: StartCardActivationRequest
  ): StatusResponse<StartCardActivationResponse>

  /**
   * Success here requires a VERIFIED result, not SUCCESS; see
   * VerifyCardActivationTokenStandardResponse.
   */
  @POST("/1.0/bizbank/verify-card-activation-token")
  fun verifyCardActivationToken(
    @Body request: VerifyCardActivationTokenRequest
  ): VerifyCardActivationTokenStandardResponse

  /**
   * Success here requires a SUCCESS result in the body; see FinishCardActivationStandardResponse.
   */
  @POST("/1.0/bizbank/finish-card-activation")
  fun finishCardActivation(
    @Body request: FinishCardActivationRequest
  ): FinishCardActivationStandardResponse

  /**
   * Freezing and deactivating each use their own request type and both return StatusResponse.
   */
  @POST("/1.0/bizbank/toggle-card-freeze")
  fun toggleCardFreeze(
    @Body request: ToggleCardFreezeRequest
  ): StatusResponse<ToggleCardFreezeResponse>

  @POST("/1.0/bizbank/deactivate-card")
  fun deactivateCard(
    @Body request: DeactivateCardRequest
  ): StatusResponse<DeactivateCardResponse>

  /**
   * Reading the billing address returns AcceptedResponse, while setCardBillingAddress returns
   * StatusResponse, so the get and set pair are not handled alike.
   */
  @POST("/1.0/bizbank/get-card-billing-address")
  fun getCardBillingAddress(
    @Body request: GetCardBillingAddressRequest
  ): AcceptedResponse<GetCardBillingAddressResponse>

  @POST("/1.0/bizbank/set-card-billing-address")
  fun setCardBillingAddress(
    @Body request: SetCardBillingAddressRequest
  ): StatusResponse<SetCardBillingAddressResponse>

  @POST("/1.0/bizbank/add-mobile-number-for-sms-notifications")
  fun addMobileNumberForSmsNotifications(
    @Body request: AddMobileNumberForSmsNotificationsRequest
  ): StatusResponse<AddMobileNumberForSmsNotificationsResponse>

  /**
   * Issuing a card uses two separate requests, start then confirm. Both return StatusResponse, and
   * this interface does not link the second to the first.
   */
  @POST("/1.0/bizbank/start-issue-card")
  fun startIssueCard(
    @Body request: StartIssueCardRequest
  ): StatusResponse<StartIssueCardResponse>

  @POST("/1.0/bizbank/confirm-issue-card")
  fun confirmIssueCard(
    @Body request: ConfirmIssueCardRequest
  ): StatusResponse<ConfirmIssueCardResponse>

  @POST("/1.0/bizbank/get-card-activity")
  fun getCardActivity(
    @Body request: GetCardActivityRequest
  ): StatusResponse<GetCardActivityResponse>

  @POST("/1.0/bizbank/provision-digital-wallet-token")
  fun provisionDigitalWalletToken(
    @Body request: ProvisionDigitalWalletTokenRequest
  ): StatusResponse<ProvisionDigitalWalletTokenResponse>

  @POST("/1.0/bizbank/provide-feedback")
  fun provideFeedback(
    @Body request: ProvideFeedbackRequest
  ): StatusResponse<ProvideFeedbackResponse>

  /**
   * Returns AcceptedResponse, like getCardBillingAddress and getInstantDepositFeeDetails; the
   * remaining calls in this group use StatusResponse.
   */
  @POST("/1.0/bizbank/get-all-stamps")
  fun getAllStamps(
    @Body request: GetAllStampsRequest
  ): AcceptedResponse<GetAllStampsResponse>

  @POST("/1.0/bizbank/set-transaction-category")
  fun setTransactionCategory(
    @Body request: SetTransactionCategoryRequest
  ): StatusResponse<SetTransactionCategoryResponse>

  /**
   * Passes the factory straight to StandardResponse. The only addition is the success rule, so the
   * passcode reply's own result enum decides success.
   */
  class SetPasscodeStandardResponse(
    factory: StandardResponse.Factory<SetPasscodeResponse>
  ) : StandardResponse<SetPasscodeResponse>(factory) {
    // Compares the result with ==, so SUCCESS passes and any other result value fails.
    override fun isSuccessful(response: SetPasscodeResponse): Boolean {
      return response.result == SetPasscodeResponse.Result.SUCCESS
    }
  }

  /**
   * Built the same way as the passcode wrapper: the factory goes to the base class and only the
   * success rule is overridden.
   */
  class FinishCardActivationStandardResponse(
    factory: StandardResponse.Factory<FinishCardActivationResponse>
  ) : StandardResponse<FinishCardActivationResponse>(factory) {
    /**
     * Only a SUCCESS result passes; every other result value of the finish reply counts as
     * failure.
     */
    override fun isSuccessful(response: FinishCardActivationResponse): Boolean {
      return response.result == FinishCardActivationResponse.Result.SUCCESS
    }
  }

  /**
   * Unlike the two wrappers above, this check looks for VERIFIED rather than SUCCESS, because its
   * response enum is a different one.
   */
  class VerifyCardActivationTokenStandardResponse(
    factory: StandardResponse.Factory<VerifyCardActivationTokenResponse>
  ) : StandardResponse<VerifyCardActivationTokenResponse>(factory) {
    /**
     * A token check passes only when the result equals VERIFIED; any other value fails.
     */
    override fun isSuccessful(response: VerifyCardActivationTokenResponse): Boolean {
      return response.result == VerifyCardActivationTokenResponse.Result.VERIFIED
    }
  }
}
