/*
 * Holds the brand, last four digits, name, EMV application and swipe-track bitmask read from a
 * card, and answers questions derived from them. The secondary constructors turn a brand short
 * code or an integer brand id into a Card.Brand before delegating to the primary constructor. The
 * cardholder-verification code is converted into an enum once, at construction. The track checks
 * each test one bit of the mask, and the signature check looks at the converted verification
 * outcome.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrCardholderVerificationPerformed
import com.squareup.cardreader.lcr.CrMagswipeTrackTypeBitmask
import kotlin.jvm.JvmStatic
import shadow.com.squareup.Card

class CardInfo(
  val brand: Card.Brand,
  val last4: String,
  val name: String,
  val application: EmvApplication?,
  val magSwipeTrackMask: Int?,
  cvmPerformedCode: Int?
) {

  constructor(brandShortCode: String, last4: String, name: String, application: EmvApplication, magSwipeTrackMask: Int, cvmPerformed: Int) : this(shortCodeToBrand(brandShortCode), last4, name, application, magSwipeTrackMask, cvmPerformed)

  constructor(brandId: Int, last4: String, name: String, application: EmvApplication, magSwipeTrackMask: Int, cvmPerformed: Int) : this(issuerIdToBrand(brandId), last4, name, application, magSwipeTrackMask, cvmPerformed)

  /**
   * A null code stays null, and requiresSignature then returns false.
   */
  val cvmPerformed: CrCardholderVerificationPerformed? = cvmPerformedCode?.let { CrCardholderVerificationPerformed.swigToEnum(it) }

  /**
   * A null mask gives false. Otherwise the track-one bit is masked out and compared with itself,
   * so other set bits do not matter.
   */
  fun hasTrack1Data(): Boolean = magSwipeTrackMask != null &&
    magSwipeTrackMask and CrMagswipeTrackTypeBitmask.CR_MAGSWIPE_TRACK_TYPE_BITMASK_ONE.swigValue() ==
    CrMagswipeTrackTypeBitmask.CR_MAGSWIPE_TRACK_TYPE_BITMASK_ONE.swigValue()

  fun hasTrack2Data(): Boolean = magSwipeTrackMask != null &&
    magSwipeTrackMask and CrMagswipeTrackTypeBitmask.CR_MAGSWIPE_TRACK_TYPE_BITMASK_TWO.swigValue() ==
    CrMagswipeTrackTypeBitmask.CR_MAGSWIPE_TRACK_TYPE_BITMASK_TWO.swigValue()

  fun requiresSignature(): Boolean {
    // Only the three outcomes that include a signature return true; PIN-only, other outcomes and
    // null return false.
    return when (cvmPerformed) {
      CrCardholderVerificationPerformed.CR_CARDHOLDER_VERIFICATION_PERFORMED_OFFLINE_PLAINTEXT_PIN_AND_SIGNATURE,
      CrCardholderVerificationPerformed.CR_CARDHOLDER_VERIFICATION_PERFORMED_OFFLINE_ENCIPHERED_PIN_AND_SIGNATURE,
      CrCardholderVerificationPerformed.CR_CARDHOLDER_VERIFICATION_PERFORMED_SIGNATURE -> true
      else -> false
    }
  }

  companion object {
    @JvmStatic
    fun shortCodeToBrand(shortCode: String): Card.Brand {
      return Card.Brand.fromShortCode(shortCode)
    }

    @JvmStatic
    fun issuerIdToBrand(brandIdCode: Int): Card.Brand {
      // toByte keeps only the low eight bits, so for example 256 is looked up as 0.
      return Card.Brand.fromSqLinkCode(brandIdCode.toByte())
    }
  }
}
