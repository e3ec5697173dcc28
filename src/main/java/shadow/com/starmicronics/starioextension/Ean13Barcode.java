/*
 * Turns 12 or 13 digit bytes into a module string and hands it, with the digit values, to the
 * inherited BarcodeBase methods. appendBarcode keeps the first 12 bytes, sets the 13th from
 * CheckDigitCalculator and calls encodeEan13. It then scales by a width multiplier before calling
 * appendPattern and appendValues. Null data, a wrong length or an unencodable digit make it return
 * before appending anything.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashMap;

class Ean13Barcode extends BarcodeBase {

    Ean13Barcode(int position) {
        super(position);
    }

    /**
     * Needs exactly 13 digit bytes and returns null when any digit after the first has no table
     * entry; the first byte is never drawn itself and only selects the parity mix of the left
     * half.
     */
    private static String encodeEan13(byte[] data) {
        // A first byte outside 0x30–0x39 is not a key, so SparseIntArray.get returns 0 and every
        // left digit uses the odd table.
        SparseIntArray parityPattern = new SparseIntArray() {{
            append(0x30, 0b00000);
            append(0x31, 0b01011);
            append(0x32, 0b01101);
            append(0x33, 0b01110);
            append(0x34, 0b10011);
            append(0x35, 0b11001);
            append(0x36, 0b11100);
            append(0x37, 0b10101);
            append(0x38, 0b10110);
            append(0x39, 0b11010);
        }};

        SparseArray<String> leftOddPatterns = new SparseArray<String>() {{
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

        SparseArray<String> leftEvenPatterns = new SparseArray<String>() {{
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

        SparseArray<String> rightPatterns = new SparseArray<String>() {{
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

        StringBuilder result = new StringBuilder();
        result.append("101");

        int parityBits = parityPattern.get(data[0]);
        // Bit 5 is tested and the bits shift left each step, so the first left digit always takes
        // the odd table and digits 2 to 6 follow entry bits 4 down to 0; e.g. 0b01011 gives odd,
        // odd, even, odd, even, even.
        for (int index = 1; index < 7; index++, parityBits <<= 1) {
            String pattern = (parityBits & 0b100000) == 0
                    ? leftOddPatterns.get(data[index])
                    : leftEvenPatterns.get(data[index]);
            if (pattern == null) {
                return null;
            }
            result.append(pattern);
        }

        result.append("01010");

        for (int index = 7; index < 13; index++) {
            String pattern = rightPatterns.get(data[index]);
            if (pattern == null) {
                return null;
            }
            result.append(pattern);
        }

        result.append("101");

        return result.toString();
    }

    @Override
    public void appendBarcode(byte[] data, ICommandBuilder.BarcodeWidth width) {
        if (data == null) {
            return;
        }

        // With 13 bytes the last one is ignored and replaced by the computed check digit; the copy
        // leaves the caller's array unchanged.
        if (data.length != 12 && data.length != 13) {
            return;
        }

        byte[] ean13Data = new byte[13];
        System.arraycopy(data, 0, ean13Data, 0, 12);
        ean13Data[12] = CheckDigitCalculator.computeCheckDigit(data, 12);

        String encoded = encodeEan13(ean13Data);
        if (encoded == null) {
            return;
        }

        // Mode1 to Mode5 scale by 2 to 6 and the other modes by 1; a null or unmapped width makes
        // get return null, and unboxing it throws NullPointerException.
        int multiplier = (new HashMap<ICommandBuilder.BarcodeWidth, Integer>() {{
            put(ICommandBuilder.BarcodeWidth.Mode1, 2);
            put(ICommandBuilder.BarcodeWidth.Mode2, 3);
            put(ICommandBuilder.BarcodeWidth.Mode3, 4);
            put(ICommandBuilder.BarcodeWidth.Mode4, 5);
            put(ICommandBuilder.BarcodeWidth.Mode5, 6);
            put(ICommandBuilder.BarcodeWidth.Mode6, 1);
            put(ICommandBuilder.BarcodeWidth.Mode7, 1);
            put(ICommandBuilder.BarcodeWidth.Mode8, 1);
            put(ICommandBuilder.BarcodeWidth.Mode9, 1);
        }}).get(width);

        appendPattern(encoded, multiplier);

        int[] values = new int[13];
        for (int index = 0; index < values.length; index++) {
            values[index] = ean13Data[index];
        }

        appendValues(values);
    }
}
