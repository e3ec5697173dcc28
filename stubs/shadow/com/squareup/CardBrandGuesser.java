// Stand-in for the vendor's unpublished card model library (shadow.com.squareup.CardBrandGuesser),
// which no registry serves. Written from its callers: the brand of a (partly) typed card number by
// the networks' public leading-digit ranges. Own gift card numbers are told apart by the server's
// BIN list (GiftCards.isSquareGiftCard), which this library does not have, so they guess UNKNOWN.
package shadow.com.squareup;

import shadow.com.squareup.Card.Brand;

public final class CardBrandGuesser {
  private CardBrandGuesser() {
  }

  /** The brand whose leading digits the number starts with, or UNKNOWN. */
  public static Brand guessBrand(String pan) {
    if (pan == null || pan.isEmpty()) return Brand.UNKNOWN;
    if (pan.startsWith("4")) return Brand.VISA;
    if (pan.startsWith("34") || pan.startsWith("37")) return Brand.AMERICAN_EXPRESS;
    if (pan.startsWith("62")) return Brand.UNION_PAY;
    if (pan.startsWith("6011") || pan.startsWith("65") || inRange(pan, 644, 649, 3)) return Brand.DISCOVER;
    if (pan.startsWith("36") || pan.startsWith("38") || pan.startsWith("39") || inRange(pan, 300, 305, 3)) {
      return Brand.DISCOVER_DINERS;
    }
    if (inRange(pan, 3528, 3589, 4)) return Brand.JCB;
    if (inRange(pan, 51, 55, 2) || inRange(pan, 2221, 2720, 4)) return Brand.MASTER_CARD;
    return Brand.UNKNOWN;
  }

  private static boolean inRange(String pan, int low, int high, int digits) {
    if (pan.length() < digits) return false;
    try {
      int prefix = Integer.parseInt(pan.substring(0, digits));
      return prefix >= low && prefix <= high;
    } catch (NumberFormatException e) {
      return false;
    }
  }
}
