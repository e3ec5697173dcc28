/*
 * Turns a coupon into a display name by falling back in order: the discount's non-blank name, then
 * its percentage, then its money amount. Either number is phrased through one string resource. An
 * empty string comes back when there is no discount or nothing to show.
 */
package com.squareup.ui.library.coupon;

import com.squareup.api.items.Discount;
import com.squareup.money.Shorter;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.shared.catalog.utils.Dineros;
import com.squareup.text.Formatter;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import javax.inject.Inject;
import javax.inject.Provider;
import com.squareup.phrase.Phrase;

/**
 * Names a coupon for the buyer and the seller: its discount's name, else what the discount takes
 * off ("10% off", "$5 off").
 */
public class CouponDiscountFormatter {
  private final Res res;
  private final Formatter<Money> moneyFormatter;
  private final Formatter<Percentage> percentageFormatter;

  @Inject public CouponDiscountFormatter(Res res, @Shorter Formatter<Money> moneyFormatter,
      Formatter<Percentage> percentageFormatter, Provider<java.util.Locale> localeProvider) {
    this.res = res;
    this.moneyFormatter = moneyFormatter;
    this.percentageFormatter = percentageFormatter;
    
  }

  public String formatName(Coupon coupon) {
    Discount discount = coupon.discount;
    // A coupon without a discount gives an empty name rather than failing.
    if (discount == null) return "";
    // A name of only spaces counts as absent; a name that is kept is returned untrimmed.
    if (discount.name != null && !discount.name.trim().isEmpty()) return discount.name;
    CharSequence off;
    // The percentage takes precedence when both a percentage and an amount are set.
    if (discount.percentage != null) {
      off = percentageFormatter.format(Percentage.fromString(discount.percentage));
    } else if (discount.amount != null) {
      off = moneyFormatter.format(Dineros.toMoney(discount.amount));
    } else {
      return "";
    }
    // The formatted percentage or money fills the resource's amount key; for example, a discount
    // with only an amount gets the shorter money format placed into that phrase.
    return Phrase.from(res.getString(R.string.crm_add_coupon_amount))
        .put("amount", off)
        .format()
        .toString();
  }
}
