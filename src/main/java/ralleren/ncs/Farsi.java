package ralleren.ncs;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Text in Arabic script (Farsi, Urdu) made ready to draw: its letters are given their joined
 * forms. Other text comes back as it is.
 */
public class Farsi {
    public static String Convert(String text) {
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE | ArabicShaping.TEXT_DIRECTION_LOGICAL).shape(text);
        } catch (ArabicShapingException e) {
            return text;
        }
    }
}
