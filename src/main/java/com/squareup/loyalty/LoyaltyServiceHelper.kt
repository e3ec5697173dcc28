/*
 * Wraps calls to an injected LoyaltyService: each method builds a request proto from plain
 * arguments and returns the reply as a Single of SuccessOrFailure. Most methods send one request
 * and make one call. Accumulation adds a two-second timeout on the main scheduler, folds each
 * emitted outcome into an AccumulateLoyaltyStatusResult (ShowRewardProgress or ShowAllDone) and
 * reports it to analytics. Point adjustments name the current employee as creator when a token is
 * present, and carry a reason from the sealed AdjustPointsReason hierarchy. Companion helpers read
 * balances and reward counts from responses, and rebuild a loyalty event as enrolled after a
 * successful accumulation.
 */
package com.squareup.loyalty

import com.squareup.loyalty.AccumulateLoyaltyStatusResult.ShowAllDone
import com.squareup.loyalty.AccumulateLoyaltyStatusResult.ShowRewardProgress
import com.squareup.loyalty.LoyaltyServiceHelper.AdjustPointsReason.DecrementPointsReason
import com.squareup.loyalty.LoyaltyServiceHelper.AdjustPointsReason.IncrementPointsReason
import com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent
import com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent.EventContext
import com.squareup.permissions.EmployeeManagement
import com.squareup.protos.client.CreatorDetails
import com.squareup.protos.client.Employee
import com.squareup.protos.client.bills.Tender
import com.squareup.protos.client.loyalty.AccumulateLoyaltyStatusRequest
import com.squareup.protos.client.loyalty.AccumulateLoyaltyStatusResponse
import com.squareup.protos.client.loyalty.AccumulateLoyaltyStatusResponse.AccumulationError
import com.squareup.protos.client.loyalty.AdjustPunchesRequest
import com.squareup.protos.client.loyalty.AdjustPunchesRequest.ManualDecrementReason
import com.squareup.protos.client.loyalty.AdjustPunchesRequest.ManualIncrementReason
import com.squareup.protos.client.loyalty.AdjustPunchesResponse
import com.squareup.protos.client.loyalty.BatchGetLoyaltyAccountsRequest
import com.squareup.protos.client.loyalty.BatchGetLoyaltyAccountsResponse
import com.squareup.protos.client.loyalty.CreateLoyaltyAccountRequest
import com.squareup.protos.client.loyalty.CreateLoyaltyAccountResponse
import com.squareup.protos.client.loyalty.DeleteLoyaltyAccountRequest
import com.squareup.protos.client.loyalty.DeleteLoyaltyAccountResponse
import com.squareup.protos.client.loyalty.GetExpiringPointsStatusRequest
import com.squareup.protos.client.loyalty.GetExpiringPointsStatusResponse
import com.squareup.protos.client.loyalty.GetLoyaltyAccountFromMappingRequest
import com.squareup.protos.client.loyalty.GetLoyaltyAccountFromMappingResponse
import com.squareup.protos.client.loyalty.GetLoyaltyReportRequest
import com.squareup.protos.client.loyalty.GetLoyaltyReportResponse
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactRequest
import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping.Type
import com.squareup.protos.client.loyalty.LoyaltyCustomerIdentifier
import com.squareup.protos.client.loyalty.LoyaltyOptions
import com.squareup.protos.client.loyalty.LoyaltyOptions.LoyaltyAccountMappingOptions
import com.squareup.protos.client.loyalty.LoyaltyOptions.LoyaltyAccountOptions
import com.squareup.protos.client.loyalty.LoyaltyTermsOfService
import com.squareup.protos.client.loyalty.RedeemPointsRequest
import com.squareup.protos.client.loyalty.RedeemPointsResponse
import com.squareup.protos.client.loyalty.ReturnRewardRequest
import com.squareup.protos.client.loyalty.ReturnRewardResponse
import com.squareup.protos.client.loyalty.TransferLoyaltyAccountRequest
import com.squareup.protos.client.loyalty.TransferLoyaltyAccountResponse
import com.squareup.protos.client.loyalty.UpdateLoyaltyAccountMappingRequest
import com.squareup.protos.client.loyalty.UpdateLoyaltyAccountMappingResponse
import com.squareup.protos.client.loyalty.VoidCouponsRequest
import com.squareup.protos.client.loyalty.VoidCouponsResponse
import com.squareup.protos.client.rolodex.Contact
import com.squareup.protos.common.time.DateTimeInterval
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver.Companion.rejectIfNot
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.server.account.protos.RewardTier
import com.squareup.server.loyalty.LoyaltyService
import com.squareup.thread.Main
import com.squareup.util.isBlank
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.JvmStatic

/**
 * Keeps no mutable state of its own, so its methods can be called in any order, and each call
 * builds a new request. Every public method is open, so subclasses can override it.
 */
open class LoyaltyServiceHelper @Inject constructor(
  private val loyalty: LoyaltyService,
  @Main private val mainScheduler: Scheduler,
  private val employeeManagement: EmployeeManagement,
  private val loyaltyAnalytics: LoyaltyAnalytics,
) {
  /**
   * Sends a manual points adjustment as the difference between the two balances, with the given
   * reason code attached.
   */
  open fun adjustPunches(
    customerId: LoyaltyCustomerIdentifier,
    balanceBeforeAdjustment: Int,
    newBalance: Int,
    reason: AdjustPointsReason,
  ): Single<SuccessOrFailure<AdjustPunchesResponse>> {
    // For example, a balance of 40 lowered to 25 sends an adjustment of -15 with
    // balance_before_adjustment 40.
    val request = AdjustPunchesRequest.Builder()
      .creator_details(generateCreatorDetails())
      .customer_identifier(customerId)
      .adjustment(newBalance - balanceBeforeAdjustment)
      .current_stars(balanceBeforeAdjustment.toLong().coerceAtLeast(0))
      .balance_before_adjustment(balanceBeforeAdjustment)
      .maybeAddReasonCode(reason)
      .build()
    // The adjustment is returned as the service reply with no timeout and no extra acceptance
    // check.
    return loyalty.adjustPunches(request).successOrFailure()
  }

  /**
   * Accumulates loyalty points for the given [loyaltyEvent]. If the server does not answer within
   * two seconds, the returned Single emits a [ShowFailure] with a network error instead.
   *
   * Several responses from the server are valid [SuccessOrFailure.HandleSuccess], but may
   * represent rejections; callers filter those out themselves.
   *
   * @param isEnrolled Whether the account is already enrolled; the request's enroll intent is its inverse.
   * @param phoneNumber Raw phone number; either this or [phoneId] is required.
   * @param phoneId Phone number token, used when [phoneNumber] is null.
   * @param newlyAcceptedTos Only provided when enrolling.
   */
  private fun accumulateLoyalty(
    loyaltyEvent: LoyaltyEvent,
    isEnrolled: Boolean,
    phoneNumber: String? = null,
    phoneId: String? = null,
    newlyAcceptedTos: LoyaltyTermsOfService? = null,
  ): Single<SuccessOrFailure<AccumulateLoyaltyStatusResponse>> {
    // The request is built eagerly inside this method, so an argument error is thrown straight to
    // the caller and is not emitted through the returned Single.
    val request = AccumulateLoyaltyStatusRequest.Builder()
      .tender_id_pair(loyaltyEvent.tenderIdPair)
      .bill_id_pair(loyaltyEvent.billIdPair)
      .tender_type(loyaltyEvent.tenderType)
      .cart(loyaltyEvent.cart)
      .run {
        // The run block calls setters for their effect on this same builder, and its last
        // expression, the when below, yields the builder that build() is called on.
        newlyAcceptedTos?.let { newly_accepted_tos(it) }

        // Already-enrolled accounts send false, and customers being enrolled send true.
        enroll_intent(!isEnrolled)
        // A raw phone number wins over a token when both are given. When both are null, error()
        // throws IllegalStateException before any network call is made.
        when {
          phoneNumber != null -> phone_number(phoneNumber)
          phoneId != null -> phone_number_token(phoneId)
          else -> error("A phoneNumber or phoneId is needed for enrollment.")
        }
      }.build()

    // The timeout runs on mainScheduler. If no reply arrives within two seconds, the Single emits
    // ShowFailure(NetworkError) in place of the reply, which the callers below turn into
    // ShowAllDone.
    return loyalty.accumulateLoyaltyStatus(request)
      .successOrFailure()
      .timeout(
        /* timeout= */ 2, TimeUnit.SECONDS,
        /* scheduler= */ mainScheduler,
        /* other= */ Single.just(ShowFailure(ReceivedResponse.Error.NetworkError))
      )
  }

  /**
   * Accumulates loyalty for a transaction whose customer is being enrolled, and on success
   * converts the enrollable event into an enrolled one.
   */
  open fun accumulateLoyaltyWhenEnrolling(
    loyaltyEvent: LoyaltyEvent,
    enteredLoyaltyPhoneNumber: String?,
    loyaltyPhoneId: String?,
    newlyAcceptedTos: LoyaltyTermsOfService,
  ): Single<AccumulateLoyaltyStatusResult> {
    // Arguments after isEnrolled are passed by position, so they must stay in the order
    // phoneNumber, phoneId, newlyAcceptedTos.
    return accumulateLoyalty(loyaltyEvent, isEnrolled = false, enteredLoyaltyPhoneNumber, loyaltyPhoneId, newlyAcceptedTos)
      .map { it.rejectIfNot(::isAccumulationAccepted) }
      .map {
        when (it) {
          is HandleSuccess -> {
            // An invalid-phone error is treated as done even though the call succeeded, so no
            // reward progress is shown for it.
            when (it.response.error) {
              AccumulationError.ACCUMULATION_ERROR_INVALID_PHONE -> ShowAllDone(
                loyaltyEvent
              )
              else -> ShowRewardProgress(
                loyaltyEvent.convertEnrollableToEnrolled(it.response),
                it.response
              )
            }
          }
          // Any failure, including the timeout
          else -> ShowAllDone(loyaltyEvent)
        }
      }
      .doOnSuccess(::logLoyaltyResult)
  }

  /**
   * Accumulates for a customer who is already enrolled, identified only by the event's phone
   * token. A null phoneToken makes accumulateLoyalty throw.
   */
  open fun accumulateLoyaltyWhenAlreadyEnrolled(
    loyaltyEvent: LoyaltyEvent,
  ): Single<AccumulateLoyaltyStatusResult> {
    // Unlike the enrolling path, this path applies no rejectIfNot, so any HandleSuccess reply
    // becomes ShowRewardProgress.
    return accumulateLoyalty(loyaltyEvent, isEnrolled = true, phoneId = loyaltyEvent.phoneToken)
      .map {
        when (it) {
          is HandleSuccess -> ShowRewardProgress(loyaltyEvent, it.response)
          // Any failure, including the timeout
          else -> ShowAllDone(loyaltyEvent)
        }
      }
      .doOnSuccess(::logLoyaltyResult)
  }

  /**
   * Redeems points for a coupon definition. returnCouponToken is optional and is sent as given.
   */
  open fun redeemPoints(
    couponDefinitionToken: String,
    phoneToken: String,
    returnCouponToken: String? = null
  ): Single<SuccessOrFailure<RedeemPointsResponse>> {
    // A random UUID is made each time this method runs, so no two calls to it share an idempotence
    // token.
    val request = RedeemPointsRequest.Builder()
      .idempotence_token(UUID.randomUUID().toString())
      .coupon_definition_token(couponDefinitionToken)
      .phone_token(phoneToken)
      .return_coupon_token(returnCouponToken)
      .build();

    return loyalty.redeemPoints(request).successOrFailure()
  }
  
  /**
   * Returns a reward identified by its coupon token.
   */
  open fun returnReward(
    couponToken: String
  ): Single<SuccessOrFailure<ReturnRewardResponse>> {
    val request = ReturnRewardRequest.Builder()
      .coupon_token(couponToken)
      .build()
    
    return loyalty.returnReward(request).successOrFailure()
  }

  @JvmOverloads
  open fun batchGetLoyaltyAccounts(
    loyaltyAccountTokens: List<String>,
    includeActiveMappings: Boolean = true,
    includeContact: Boolean = true,
    forceContactCreation: Boolean = false,
    includeRawPhoneNumber: Boolean = true
  ): Single<SuccessOrFailure<BatchGetLoyaltyAccountsResponse>> {
    // The four flags are split into account-level options and mapping-level options, which are
    // then nested in one LoyaltyOptions.
    val accountOptions = LoyaltyAccountOptions.Builder()
      .include_active_mappings(includeActiveMappings)
      .include_contact(includeContact)
      .force_contact_creation(forceContactCreation)
      .build()

    val mappingOptions = LoyaltyAccountMappingOptions.Builder()
      .include_raw_phone(includeRawPhoneNumber)
      .build()

    val loyaltyOptions = LoyaltyOptions.Builder()
      .loyalty_account_options(accountOptions)
      .loyalty_account_mapping_options(mappingOptions)
      .build()

    val request = BatchGetLoyaltyAccountsRequest.Builder()
      .loyalty_account_tokens(loyaltyAccountTokens)
      .options(loyaltyOptions)
      .build()

    return loyalty.batchGetLoyaltyAccounts(request).successOrFailure()
  }

  /**
   * Looks up an account through a phone-type mapping keyed by the raw number, asking only for the
   * contact to be included.
   */
  open fun getLoyaltyAccountFromMapping(
    rawPhoneNumber: String
  ): Single<SuccessOrFailure<GetLoyaltyAccountFromMappingResponse>> {
    val request = GetLoyaltyAccountFromMappingRequest.Builder()
      .loyalty_account_mapping(
        LoyaltyAccountMapping.Builder()
          .raw_id(rawPhoneNumber)
          .type(Type.TYPE_PHONE)
          .build())
      .options(
        LoyaltyOptions.Builder()
          .loyalty_account_options(
            LoyaltyAccountOptions.Builder()
              .include_contact(true)
              .build()
          ).build()
      )
      .build()

    return loyalty.getLoyaltyAccountFromMapping(request).successOrFailure()
  }

  /**
   * Deletes the account with the given token.
   */
  open fun deleteLoyaltyAccount(
    loyaltyAccountToken : String
  ): Single<SuccessOrFailure<DeleteLoyaltyAccountResponse>> {
    val request = DeleteLoyaltyAccountRequest.Builder()
      .loyalty_account_token(loyaltyAccountToken)
      .build()

    return loyalty.deleteLoyaltyAccount(request).successOrFailure()
  }

  /**
   * Replaces the data of the mapping with the given token.
   */
  open fun updateLoyaltyAccountMappings(
    loyaltyAccountMappingToken: String,
    loyaltyAccountMapping: LoyaltyAccountMapping
  ): Single<SuccessOrFailure<UpdateLoyaltyAccountMappingResponse>> {
    val request = UpdateLoyaltyAccountMappingRequest.Builder()
      .loyalty_account_mapping_token(loyaltyAccountMappingToken)
      .data(loyaltyAccountMapping)
      .build()

    // A reply the server sends as success still becomes a failure when isMappingUpdated rejects
    // it.
    return loyalty.updateLoyaltyAccountMapping(request)
      .successOrFailure()
      .map { it.rejectIfNot(::isMappingUpdated) }
  }

  /**
   * Creates an account that links the mapping to the given contact.
   */
  open fun createLoyaltyAccount(
    loyaltyAccountMapping: LoyaltyAccountMapping,
    contactToken : String
  ): Single<SuccessOrFailure<CreateLoyaltyAccountResponse>> {
    val request = CreateLoyaltyAccountRequest.Builder()
      .loyalty_account_mapping(loyaltyAccountMapping)
      .contact_token(contactToken)
      .build()

    // As with mapping updates, a success reply that fails isAccountCreated is turned into a
    // failure.
    return loyalty.createLoyaltyAccount(request)
      .successOrFailure()
      .map { it.rejectIfNot(::isAccountCreated) }
  }

  /**
   * Looks up by the contact's token, then converts the SuccessOrFailure into a
   * LoyaltyStatusResponse with toPointsResponse.
   */
  open fun getLoyaltyStatusForContact(contact: Contact): Single<LoyaltyStatusResponse> {
    return getLoyaltyStatusForContactToken(contact.contact_token)
      .map { it.toPointsResponse() }
  }

  /**
   * Fetches loyalty status for a contact token, with no options set.
   */
  open fun getLoyaltyStatusForContactToken(
    contact_token: String
  ): Single<SuccessOrFailure<GetLoyaltyStatusForContactResponse>> {
    val request = GetLoyaltyStatusForContactRequest.Builder()
      .contact_token(contact_token)
      .build()

    return loyalty.getLoyaltyStatusForContact(request).successOrFailure()
  }

  /**
   * Voids all the given coupons in one request.
   */
  open fun voidCoupons(couponTokens: List<String>): Single<SuccessOrFailure<VoidCouponsResponse>> {
    val request = VoidCouponsRequest.Builder()
      .coupon_tokens(couponTokens)
      .build()

    return loyalty.voidCoupons(request).successOrFailure()
  }

  /**
   * Fetches the expiring-points status of one account.
   */
  open fun getExpiringPoints(loyaltyAccountToken: String): Single<SuccessOrFailure<GetExpiringPointsStatusResponse>> {
    val request = GetExpiringPointsStatusRequest.Builder()
      .loyalty_account_token(loyaltyAccountToken)
      .build()

    return loyalty.getExpiringPoints(request).successOrFailure()
  }

  /**
   * Moves an account to the contact with toContactToken.
   */
  open fun transferLoyaltyAccount(loyaltyAccountToken: String, toContactToken: String): Single<SuccessOrFailure<TransferLoyaltyAccountResponse>> {
    val request = TransferLoyaltyAccountRequest.Builder()
      .loyalty_account_token(loyaltyAccountToken)
      .to_contact_token(toContactToken)
      .build()

    return loyalty.transferLoyaltyAccount(request).successOrFailure()
  }

  /**
   * Fetches the loyalty report for the given date interval.
   */
  open fun getLoyaltyReport(range: DateTimeInterval): Single<SuccessOrFailure<GetLoyaltyReportResponse>> {
    val request = GetLoyaltyReportRequest.Builder()
      .dateRange(range)
      .build()

    return loyalty.getLoyaltyReport(request).successOrFailure()
  }

  /**
   * Returns null unless the current employee token is non-blank, and passing null to
   * creator_details leaves the request without creator details.
   */
  private fun generateCreatorDetails(): CreatorDetails? {
    // No creator details when there is no current employee
    if (isBlank(employeeManagement.getCurrentEmployeeToken())) {
      // The current employee token is read once for this check and again below.
      return null
    }

    return CreatorDetails.Builder()
      .employee(Employee.Builder().employee_token(employeeManagement.getCurrentEmployeeToken()).build())
      .build()
  }

  /**
   * Each ShowRewardProgress is logged as an enroll-submit success and each ShowAllDone as an
   * enroll-submit timeout. Both accumulate methods run this for each result they emit.
   */
  private fun logLoyaltyResult(result: AccumulateLoyaltyStatusResult) {
    when (result) {
      is ShowRewardProgress -> {
        loyaltyAnalytics.logActionEnrollSubmitSuccess(result.loyaltyEvent)
      }
      is ShowAllDone -> {
        loyaltyAnalytics.logActionEnrollSubmitTimeout(result.loyaltyEvent)
      }
    }
   }

  /**
   * The when is exhaustive over the sealed hierarchy, so exactly one of increment_reason or
   * decrement_reason is set on the request.
   */
  private fun AdjustPunchesRequest.Builder.maybeAddReasonCode(reason: AdjustPointsReason): AdjustPunchesRequest.Builder {
    return when (reason) {
      is IncrementPointsReason -> increment_reason(reason.proto)
      is DecrementPointsReason -> decrement_reason(reason.proto)
    }
  }

  /**
   * The reasons are a closed set of singleton objects, two for increments and three for
   * decrements, each bound to one proto enum value.
   */
  sealed class AdjustPointsReason {
    /**
     * Gives the integer value of the wrapped proto enum.
     */
    abstract fun toProtoId(): Int

    /**
     * Increment reasons are written to the request's increment_reason field.
     */
    sealed class IncrementPointsReason(val proto: ManualIncrementReason): AdjustPointsReason() {
      override fun toProtoId() = proto.value

      object ComplimentaryPoints: IncrementPointsReason(ManualIncrementReason.COMPLIMENTARY_POINTS)
      object MissedPointsInTransaction: IncrementPointsReason(ManualIncrementReason.MISSED_POINTS_IN_TRANSACTION)
    }

    /**
     * Decrement reasons are written to the request's decrement_reason field.
     */
    sealed class DecrementPointsReason(val proto: ManualDecrementReason): AdjustPointsReason() {
      override fun toProtoId() = proto.value
      object PointsAccidentallyAwarded: DecrementPointsReason(ManualDecrementReason.POINTS_ACCIDENTALLY_AWARDED)
      object TransactionRefunded: DecrementPointsReason(ManualDecrementReason.TRANSACTION_REFUNDED)
      object SuspiciousActivity: DecrementPointsReason(ManualDecrementReason.SUSPICIOUS_ACTIVITY)
    }
  }

  companion object {

    /**
     * Extracts the point balance of the first loyalty status in the [GetLoyaltyStatusForContactResponse]
     * or returns null if it is missing
     */
    @JvmStatic
    fun getPointsFromGetLoyaltyStatus(response: GetLoyaltyStatusForContactResponse?): Int? {
      // Any null along the chain, or an empty status list, gives null. Statuses after the first
      // are ignored.
      return response?.loyalty_status?.firstOrNull()?.status?.balance
    }

    /**
     * Returns true if the [GetLoyaltyStatusForContactResponse] proto contains a loyalty account
     * with mappings and at least one loyalty status
     */
    @JvmStatic
    fun hasLoyaltyAccount(response: GetLoyaltyStatusForContactResponse?): Boolean {
      // Both conditions must hold: an account with at least one mapping, and at least one status.
      // A null response gives false.
      return response?.loyalty_account?.mappings?.isNotEmpty() == true &&
          response?.loyalty_status?.isNotEmpty() == true
    }

    /**
     * Determines how many rewards this customer has earned: with several tiers, the number of
     * tiers the points reach; with a single tier, how many times its cost is covered.
     */
    @JvmStatic
    fun getAvailableRewards(
          points: Int,
          tiers: List<RewardTier>,
        ): Int = if (tiers.size > 1) {
          // With several tiers, the result is the number of tiers whose cost the points reach. For
          // example, 120 points against tiers of 50, 100 and 200 gives 2. A tier with null points
          // throws a NullPointerException.
          tiers.count { points >= it.points!! }
        } else {
          // An empty list throws IndexOutOfBoundsException here. A tier cost of zero makes the
          // integer division throw ArithmeticException. For example, 250 points against a single
          // 100-point tier gives 2, with the remainder dropped.
          val tier = tiers[0]
          (points / tier.points!!).toInt()
        }

    /**
     * Builds a new event from the receiver's tender, bill, cart and unit, marked as enrolled, with
     * the loyalty status and first-star flag taken from the accumulation response.
     */
    @JvmStatic
    fun LoyaltyEvent.convertEnrollableToEnrolled(
      response: AccumulateLoyaltyStatusResponse,
    ): LoyaltyEvent {
      // starRequireApplySuccess is true only for card tenders when this sale did not earn the
      // first star.
      return MaybeLoyaltyEvent.createLoyaltyEventFromLoyaltyStatus(
        tenderIdPair,
        billIdPair,
        tenderType,
        cart,
        enrolledInLoyalty = true,
        loyaltyStatus = response.loyalty_status,
        context = EventContext.ACCUMULATE_LOYALTY_STATUS_RESPONSE,
        unitToken = unitToken,
        isFirstStarFromThisSale = response.is_first_star,
        starRequireApplySuccess = tenderType == Tender.Type.CARD && !response.is_first_star
      )
    }
  }
}
