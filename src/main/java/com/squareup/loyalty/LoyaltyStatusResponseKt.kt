/*
 * Turns a loyalty-status call result into a LoyaltyStatusResponse. Failed calls and unsuccessful
 * responses become NoStatus. Successful responses become HasLoyalty or NoLoyalty, both carrying
 * the response's coupons.
 */
@file:JvmName("LoyaltyStatusResponseKt")

package com.squareup.loyalty

import com.squareup.protos.client.loyalty.GetLoyaltyStatusForContactResponse
import com.squareup.receiving.StandardReceiver

fun StandardReceiver.SuccessOrFailure<GetLoyaltyStatusForContactResponse>.toPointsResponse(): LoyaltyStatusResponse =
  when (this) {
    is StandardReceiver.SuccessOrFailure.HandleSuccess ->
      response.toPointsResponse()
    else ->
      LoyaltyStatusResponse.NoStatus
  }

fun GetLoyaltyStatusForContactResponse.toPointsResponse(): LoyaltyStatusResponse =
  if (status.success) {
    // Takes the first status with both a phone token and a balance, since HasLoyalty needs both
    // values.
    val loyaltyWithId = loyalty_status?.firstOrNull {
      it?.customer_identifier?.phone_token != null && it.status?.balance != null
    }
    val hasMappings = loyalty_account?.mappings?.isNotEmpty() == true
    // A matching status alone is not enough: without any loyalty account mappings the contact is
    // treated as not enrolled.
    if (loyaltyWithId != null && hasMappings) {
      LoyaltyStatusResponse.GotStatus.HasLoyalty(
          coupon, loyaltyWithId.status.balance.toInt(), loyaltyWithId.customer_identifier.phone_token, this
      )
    } else {
      LoyaltyStatusResponse.GotStatus.NoLoyalty(coupon)
    }
  } else {
    LoyaltyStatusResponse.NoStatus
  }

fun emptyLoyaltyStatusResponse() =
  LoyaltyStatusResponse.GotStatus.NoLoyalty(emptyList())
