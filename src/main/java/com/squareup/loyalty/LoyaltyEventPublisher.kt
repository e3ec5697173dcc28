package com.squareup.loyalty

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.loyalty.MaybeLoyaltyEvent.Companion.createLoyaltyEventFromLoyaltyStatus
import com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent
import com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent.EventContext.ADD_TENDERS_RESPONSE
import com.squareup.loyalty.MaybeLoyaltyEvent.LoyaltyEvent.Type.EARN_POINTS
import com.squareup.loyalty.MaybeLoyaltyEvent.NonLoyaltyEvent
import com.squareup.payment.AddedTenderEvent
import com.squareup.protos.client.bills.AddedTender
import com.squareup.protos.client.bills.Tender.LoyaltyDetails.ReasonForNoStars
import com.squareup.protos.client.bills.Tender.LoyaltyDetails.ReasonForNoStars.CLIENT_DISABLED_LOYALTY
import com.squareup.protos.client.bills.Tender.LoyaltyDetails.ReasonForNoStars.MISSING_LOYALTY_INFO
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature
import com.squareup.settings.server.LoyaltySettings
import com.squareup.user.UserToken
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Publishes a [MaybeLoyaltyEvent] for each [AddedTenderEvent] of the transaction, and the
 * [ReasonForNoStars] when no loyalty could be earned.
 */
@SingleIn(LoggedInScope::class)
open class LoyaltyEventPublisher internal constructor(
  private val maybeLoyaltyEventPublisher: BehaviorRelay<MaybeLoyaltyEvent>,
  private val missedLoyaltyReasonPublisher: BehaviorRelay<ReasonForNoStars>,
  private val loyaltySettings: LoyaltySettings,
  private val loyaltyDeviceSettings: LoyaltyDeviceSettings,
  private val unitToken: String,
  private val features: Features
) {
  /**
   * Builds fresh relays, so each instance in the logged-in scope has its own event and reason
   * streams.
   */
  @Suppress("unused")
  @Inject constructor(
    loyaltySettings: LoyaltySettings,
    loyaltyDeviceSettings: LoyaltyDeviceSettings,
    @UserToken unitToken: String,
    features: Features
  ) : this(
      BehaviorRelay.create<MaybeLoyaltyEvent>(),
      BehaviorRelay.create<ReasonForNoStars>(),
      loyaltySettings,
      loyaltyDeviceSettings,
      unitToken,
      features
  )

  /** Listen for new [MaybeLoyaltyEvent] added during the transaction. */
  open fun getMaybeLoyaltyEvent(): Observable<MaybeLoyaltyEvent> =
      maybeLoyaltyEventPublisher

  /**
   * Listen for new [LoyaltyEvent] added during the transaction.
   * It does not provide [NonLoyaltyEvent] like `getMaybeLoyaltyEvent()`.
   */
  open fun getLoyaltyEvent(): Observable<LoyaltyEvent> =
      maybeLoyaltyEventPublisher.ofType<LoyaltyEvent>(LoyaltyEvent::class.java)

  /** Listen for the reason why no loyalty was earned in the transaction. */
  open fun getMissedLoyaltyReason(): Observable<ReasonForNoStars> =
      missedLoyaltyReasonPublisher

  /**
   * Publishes a [LoyaltyEvent] when the primary (or else the first) loyalty status of the added
   * tender has a punch status. Otherwise publishes a [NonLoyaltyEvent] and, if none was published
   * yet, the reason why no loyalty was earned.
   */
  open fun maybeTriggerLoyaltyEvent(addedTenderEvent: AddedTenderEvent) {
    val addedTender = addedTenderEvent.addedTender
    // A PRIMARY status wins even when it is not first; with no PRIMARY the first entry is used,
    // and an empty list gives null.
    val loyaltyStatus = addedTender.loyalty_status.run {
      firstOrNull { it.type == AddedTender.LoyaltyStatus.LoyaltyProgramType.PRIMARY }
          ?: getOrNull(0)
    }

    // Both a punch status and enabled loyalty screens are needed; missing either falls through to
    // the non-loyalty path.
    if (loyaltyStatus?.punch_status != null && loyaltyDeviceSettings.isLoyaltyScreensEnabled) {
      // When the server handles return items, no loyalty event is computed here.
      if (!serverHandlesReturnItems(addedTenderEvent)) {
        val loyaltyEvent = createLoyaltyEventFromLoyaltyStatus(
            addedTenderEvent.tenderIdPair,
            addedTenderEvent.billIdPair,
            addedTenderEvent.tenderType,
            addedTenderEvent.cart,
            loyaltyStatus.is_enrolled,
            loyaltyStatus.punch_status,
            ADD_TENDERS_RESPONSE,
            unitToken,
            false,
            false
        )

        // A non-earning event is shown only when non-qualifying events are enabled and the program
        // is active.
        if (loyaltyEvent.type != EARN_POINTS && !shouldAlwaysShowLoyaltyScreen()) {
          // If this event did not earn points, publish it as a non-loyalty event
          // (unless 'show non-qualifying events' is enabled).
          publishNonLoyaltyEvent(addedTenderEvent)
        } else {
          // We have a new event! Publish it for consumers.
          publish(loyaltyEvent)
        }

        // Returning here means the missed-loyalty reason is never set for a tender that produced
        // an event.
        return
      }
    }

    // Everything else is published as a non-loyalty event.
    publishNonLoyaltyEvent(addedTenderEvent)

    // Only the first reason why no loyalty was earned is published.
    if (!missedLoyaltyReasonPublisher.hasValue()) {
      // When screens are enabled but the program is inactive, no reason is published and a later
      // tender may still set one.
      when {
        !loyaltyDeviceSettings.isLoyaltyScreensEnabled -> {
          // The device setting is checked first, so it wins even when the program is active.
          missedLoyaltyReasonPublisher.accept(CLIENT_DISABLED_LOYALTY)
        }

        loyaltySettings.isLoyaltyProgramActive -> missedLoyaltyReasonPublisher.accept(
            MISSING_LOYALTY_INFO
        )
      }
    }
  }

  /**
   * Only true when the feature is on and the cart has at least one return line item; a null list
   * counts as empty.
   */
  private fun serverHandlesReturnItems(addedTenderEvent: AddedTenderEvent) =
      features.isEnabled(Feature.LOYALTY_HANDLE_RETURN_ITEMS) &&
          !addedTenderEvent.cart.return_line_items.isNullOrEmpty()

  /**
   * Both conditions must hold, so an inactive program never forces the screen even with the
   * setting on.
   */
  private fun shouldAlwaysShowLoyaltyScreen(): Boolean {
    // if loyalty program is not active, no loyalty screen will be shown even if setting is true
    return loyaltyDeviceSettings.showNonQualifyingLoyaltyEvents() &&
        loyaltySettings.isLoyaltyProgramActive
  }

  private fun publish(loyaltyEvent: LoyaltyEvent) {
    maybeLoyaltyEventPublisher.accept(loyaltyEvent)
  }

  private fun publishNonLoyaltyEvent(addedTenderEvent: AddedTenderEvent) {
    maybeLoyaltyEventPublisher.accept(
        NonLoyaltyEvent(addedTenderEvent.tenderIdPair, addedTenderEvent.billIdPair)
    )
  }
}
