package com.squareup.loyalty

import com.squareup.protos.client.loyalty.AccumulateLoyaltyStatusResponse
import com.squareup.protos.client.loyalty.CreateLoyaltyAccountResponse
import com.squareup.protos.client.loyalty.UpdateLoyaltyAccountMappingResponse

/**
 * An accumulation is accepted when the server succeeded with it, or refused the phone number
 * (which ends the enrollment without points rather than as a failure).
 */
fun isAccumulationAccepted(response: AccumulateLoyaltyStatusResponse): Boolean =
  response.status?.success == true ||
      response.error == AccumulateLoyaltyStatusResponse.AccumulationError.ACCUMULATION_ERROR_INVALID_PHONE

/** A mapping update is done when the server succeeded and no other contact holds the mapping. */
fun isMappingUpdated(response: UpdateLoyaltyAccountMappingResponse): Boolean =
  response.status?.success == true && response.conflicting_contacts.isEmpty()

fun isAccountCreated(response: CreateLoyaltyAccountResponse): Boolean =
  response.status?.success == true
