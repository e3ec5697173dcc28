package com.squareup.checkout

import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.bills.Cart.FeatureDetails.Seating.Seat
import com.squareup.protos.client.bills.Itemization
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res

/**
 * Where an item of the order goes: the seat of the table it was ordered for, [seatNumber] counting
 * the cart's seats from one.
 */
data class OrderDestination(val seat: Seat, val seatNumber: Int) {
  /** "Seat 2". */
  fun description(res: Res): String =
    res.phrase(R.string.cart_seat).put("number", seatNumber).format().toString()

  companion object {
    /** The seat among [seats] that the itemization names, or null when it names none of them. */
    @JvmStatic
    fun fromFeatureDetails(featureDetails: Itemization.FeatureDetails, seats: List<Seat>): OrderDestination? {
      val seatId = featureDetails.seating?.seat_id_pair?.client_id ?: return null
      val index = seats.indexOfFirst { it.seat_id_pair?.client_id == seatId }
      return if (index < 0) null else OrderDestination(seats[index], index + 1)
    }

    /** The seats of the cart's seating, none when it has no seating. */
    @JvmStatic
    fun seatsFromFeatureDetails(featureDetails: Cart.FeatureDetails?): List<Seat> =
      featureDetails?.seating?.seat ?: emptyList()
  }
}
