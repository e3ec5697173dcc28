/*
 * Renders an EAN-8 barcode. It takes seven digit characters and appends a computed check digit. It
 * then builds a string of '1' and '0' characters from guard patterns and per-digit table entries.
 * Finally it passes that string, with a module width chosen from the BarcodeWidth, and the eight
 * digit codes to BarcodeBase's drawing methods.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;

import java.util.HashMap;

class Ean8Barcode extends BarcodeBase {
    Ean8Barcode(int position) {
        super(position);
    }

    @Override
    public void appendBarcode(byte[] data, ICommandBuilder.BarcodeWidth barCodeWidth) {
        if (data == null) {
            return;
        }

        // Input of 7 or 8 bytes is accepted. Only the first seven are copied, and position 7 is
        // always set to the computed check digit, so an eighth input byte is not used.
        if (data.length != 7 && data.length != 8) {
            return;
        }

        byte[] ean8Data = new byte[8];

        System.arraycopy(data, 0, ean8Data, 0, 7);

        // The check digit is computed by CheckDigitCalculator from the first seven input bytes.
        ean8Data[7] = CheckDigitCalculator.computeCheckDigit(data, 7);

        String ean8BarPattern = buildBarPattern(ean8Data);

        // A null pattern means some byte was not one of the character codes 0x30..0x39 ('0'..'9'),
        // so nothing is drawn.
        if (ean8BarPattern == null) {
            return;
        }

        // Mode1..Mode5 map to widths 2..6, and Mode6..Mode9 all map to 1.
        final HashMap<ICommandBuilder.BarcodeWidth, Integer> map = new HashMap<ICommandBuilder.BarcodeWidth, Integer>() {{
            put(ICommandBuilder.BarcodeWidth.Mode1, 2);
            put(ICommandBuilder.BarcodeWidth.Mode2, 3);
            put(ICommandBuilder.BarcodeWidth.Mode3, 4);
            put(ICommandBuilder.BarcodeWidth.Mode4, 5);
            put(ICommandBuilder.BarcodeWidth.Mode5, 6);
            put(ICommandBuilder.BarcodeWidth.Mode6, 1);
            put(ICommandBuilder.BarcodeWidth.Mode7, 1);
            put(ICommandBuilder.BarcodeWidth.Mode8, 1);
            put(ICommandBuilder.BarcodeWidth.Mode9, 1);
        }};

        appendBarPattern(ean8BarPattern, map.get(barCodeWidth));

        // Each digit is passed as its character code, so '5' becomes 53, not 5.
        int[] digits = new int[8];

        for (int i = 0; i < digits.length; i++) {
            digits[i] = ean8Data[i];
        }

        appendDigits(digits);
    }

    private static String buildBarPattern(byte[] data) {
        SparseArray<String> aCode = new SparseArray<String>() {{
            append(0x30, "");
            append(0x31, "");
            append(0x32, "");
            append(0x33, "");
            append(0x34, "");
            append(0x35, "");
            append(0x36, "");
            append(0x37, "");
            append(0x38, "");
            append(0x39, "");
        }};

        SparseArray<String> cCode = new SparseArray<String>() {{
            append(0x30, "");
            append(0x31, "");
            append(0x32, "");
            append(0x33, "");
            append(0x34, "");
            append(0x35, "");
            append(0x36, "");
            append(0x37, "");
            append(0x38, "");
            append(0x39, "");
        }};

        String pattern;
        StringBuilder sb = new StringBuilder();

        // Layout: start guard "101", then the first four digits from aCode, the centre guard
        // "01010", the last four digits (including the check digit) from cCode, and the end guard
        // "101".
        sb.append("101");

        for (int i = 0; i < 4; i++) {
            pattern = aCode.get(data[i]);

            if (pattern == null) {
                return null;
            } else {
                sb.append(pattern);
            }
        }

        sb.append("01010");

        for (int i = 4; i < 8; i++) {
            pattern = cCode.get(data[i]);

            if (pattern == null) {
                return null;
            } else {
                sb.append(pattern);
            }
        }

        sb.append("101");

        return sb.toString();
    }
}
