/*
 * Checks nine-digit routing transit numbers and shows the result as a drawable at the right edge
 * of an EditText. validateRoutingNumber drives the flow. isRoutingTransitNumber tests the format,
 * the range of the leading two digits and the checksum. A valid number is then mapped to a bank
 * name and a matching bank_logo_ drawable, while an invalid one gets a cached error drawable.
 */
package com.squareup.bankaccount;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.squareup.register.widgets.StringDrawable;
import com.squareup.sdk.reader.api.R;

public class RoutingNumberUtil {
    private static Drawable noBankLogo;
    /**
     * Each pair holds inclusive [low, high] bounds for the first two digits read as an integer.
     * For example, 13 through 20 falls in no range, and 80 is the only value its pair allows.
     */
    private static final int[][] ROUTING_TRANSIT_LEAD_RANGES = new int[][]{new int[]{0, 12}, new int[]{21, 32}, new int[]{61, 72}, new int[]{80, 80}};
    public static final int ROUTING_TRANSIT_NUMBER_LENGTH = 9;

    public static void validateRoutingNumber(final String s, final EditText editText) {
        // Empty input returns before touching the field, so any drawable already shown stays in
        // place.
        if (s.isEmpty()) {
            return;
        }
        final Resources resources = editText.getResources();
        Drawable drawable;
        // A valid number with no known bank name, or with no matching drawable resource, clears
        // the drawable. Anything that fails validation, including a partly typed number such as
        // 0210, shows the error drawable.
        if (isRoutingTransitNumber(s)) {
            final String bankNameForRoutingNumber = bankNameForRoutingNumber(s);
            if (bankNameForRoutingNumber != null) {
                // getIdentifier returns 0 when no drawable with that name exists in the app's
                // package.
                final int identifier = resources.getIdentifier("bank_logo_" + bankNameForRoutingNumber, "drawable", editText.getContext().getPackageName());
                if (identifier != 0) {
                    drawable = resources.getDrawable(identifier);
                } else {
                    drawable = null;
                }
            } else {
                drawable = null;
            }
        } else {
            drawable = noBankLogo(resources);
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private static Drawable noBankLogo(final Resources resources) {
        if (RoutingNumberUtil.noBankLogo == null) {
            // The drawable is built once from the first caller's resources and kept in a static
            // field, so later calls reuse it.
            RoutingNumberUtil.noBankLogo = new StringDrawable(resources.getString(R.string.field_validation_error), resources.getDimension(R.dimen.field_error_text_size), Typeface.DEFAULT_BOLD, resources.getColor(R.color.field_error_indicator), resources.getDimension(R.dimen.bank_logo_error_shadow_radius), resources.getDimension(R.dimen.bank_logo_error_shadow_fudge));
        }
        return RoutingNumberUtil.noBankLogo;
    }

    // Routing number checksum: digits weighted 7, 3, 9 in turn; the sum mod 10 must equal the last digit.
    private static boolean hasGoodRoutingChecksum(final String s) {
        // Example: 123456780 gives 7*(1+4+7)=84, 3*(2+5+8)=45 and 9*(3+6)=81. The total, 210, mod
        // 10 is 0, which matches the last digit, so the number passes.
        return (7 * (intAt(s, 0) + intAt(s, 3) + intAt(s, 6)) + 3 * (intAt(s, 1) + intAt(s, 4) + intAt(s, 7)) + 9 * (intAt(s, 2) + intAt(s, 5))) % 10 == intAt(s, 8);
    }

    private static boolean hasGoodRoutingPrefix(final String s) {
        // Parsing drops a leading zero, so a prefix of 01 becomes 1 and falls in the first range.
        final int intValue = Integer.parseInt(s.substring(0, 2));
        final int[][] leadRanges = RoutingNumberUtil.ROUTING_TRANSIT_LEAD_RANGES;
        for (int length = leadRanges.length, i = 0; i < length; ++i) {
            final int[] array = leadRanges[i];
            if (intValue >= array[0] && intValue <= array[1]) {
                return true;
            }
        }
        return false;
    }

    private static Integer intAt(final String s, final int n) {
        return Integer.valueOf(s.substring(n, n + 1));
    }

    public static boolean isRoutingTransitNumber(final CharSequence charSequence) {
        final String string = charSequence.toString();
        // The length and digit check runs first, so the substring calls and parsing in the prefix
        // and checksum checks stay in bounds and never see a non-digit.
        return string.matches("[0-9]{9}") && hasGoodRoutingPrefix(string) && hasGoodRoutingChecksum(string);
    }

    public static String bankNameForRoutingNumber(final String s) {
        return RoutingNumberToBankName.MAP.get(s);
    }
}
