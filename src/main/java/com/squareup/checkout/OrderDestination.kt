package com.squareup.checkout

import com.squareup.protos.client.bills.Cart
import com.squareup.protos.client.bills.Cart.FeatureDetails.Seating.Seat
import com.squareup.protos.client.bills.Itemization
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res

/** Where an item of the order goes: the seat of the table it was ordered for. */
data class OrderDestination(val seat: Seat) {
  /** The seat as an item's summary names it, or null when the seat has no id. */
  fun description(res: Res): String? = seat.seat_id_pair?.client_id?.let {
    res.phrase(R.string.configure_item_seat).put("seat", it).format().toString()
  }

  companion object {
    /** The seat among [seats] that the itemization names, or null when it names none of them. */
    @JvmStatic
    fun fromFeatureDetails(featureDetails: Itemization.FeatureDetails, seats: List<Seat>): OrderDestination? {
      val seatId = featureDetails.seating?.seat_id_pair?.client_id ?: return null
      return seats.firstOrNull { it.seat_id_pair?.client_id == seatId }?.let { OrderDestination(it) }
    }

    /** The seats of the cart's seating, none when it has no seating. */
    @JvmStatic
    fun seatsFromFeatureDetails(featureDetails: Cart.FeatureDetails?): List<Seat> =
      featureDetails?.seating?.seat ?: emptyList()
  }
}
