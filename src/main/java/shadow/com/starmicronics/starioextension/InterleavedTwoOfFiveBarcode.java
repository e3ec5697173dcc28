/*
 * Encodes an even-length run of digit bytes by interleaving pairs into one module string, then
 * hands it to the inherited BarcodeBase methods with wide and narrow widths. appendBarcode pads
 * odd-length input, calls encodeDigitPairs, looks up both widths for the chosen mode and passes
 * the padded bytes on as values. It returns without output when data is null or a byte has no
 * table entry.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;

import java.util.HashMap;

class InterleavedTwoOfFiveBarcode extends BarcodeBase {

    InterleavedTwoOfFiveBarcode(int position) {
        super(position);
    }

    /**
     * Requires an even length, since each step reads data[index + 1]; a byte without a key in
     * either table makes get return null and the whole result null.
     */
    private static String encodeDigitPairs(byte[] data) {
        SparseArray<String> oddDigitPatterns = new SparseArray<String>() {{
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

        SparseArray<String> evenDigitPatterns = new SparseArray<String>() {{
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
        result.append("");

        for (int index = 0; index < data.length; index += 2) {
            String oddPattern = oddDigitPatterns.get(data[index]);
            String evenPattern = evenDigitPatterns.get(data[index + 1]);
            if (oddPattern == null || evenPattern == null) {
                return null;
            }

            // The pair's first and second digits alternate character by character over positions 0
            // to 4 of each pattern, so each pair contributes ten characters.
            result.append(oddPattern.substring(0, 1));
            result.append(evenPattern.substring(0, 1));
            result.append(oddPattern.substring(1, 2));
            result.append(evenPattern.substring(1, 2));
            result.append(oddPattern.substring(2, 3));
            result.append(evenPattern.substring(2, 3));
            result.append(oddPattern.substring(3, 4));
            result.append(evenPattern.substring(3, 4));
            result.append(oddPattern.substring(4, 5));
            result.append(evenPattern.substring(4, 5));
        }

        result.append("");

        return result.toString();
    }

    @Override
    public void appendBarcode(byte[] data, ICommandBuilder.BarcodeWidth width) {
        if (data == null) {
            return;
        }

        // An odd count gets the byte 0x30 prepended in a new array, e.g. 3 bytes become 4 with the
        // originals at indexes 1 to 3; the caller's array is not changed.
        if (data.length % 2 != 0) {
            byte[] paddedData = new byte[data.length + 1];
            paddedData[0] = 0x30;
            System.arraycopy(data, 0, paddedData, 1, data.length);
            data = paddedData;
        }

        String encoded = encodeDigitPairs(data);
        if (encoded == null) {
            return;
        }

        // Modes 1 to 3 make wide 2.5 times narrow (5/2, 10/4, 15/6), modes 4 to 6 twice, modes 7
        // to 9 three times; a null or unmapped width throws NullPointerException on unboxing.
        int wideWidth = (new HashMap<ICommandBuilder.BarcodeWidth, Integer>() {{
            put(ICommandBuilder.BarcodeWidth.Mode1, 5);
            put(ICommandBuilder.BarcodeWidth.Mode2, 10);
            put(ICommandBuilder.BarcodeWidth.Mode3, 15);
            put(ICommandBuilder.BarcodeWidth.Mode4, 4);
            put(ICommandBuilder.BarcodeWidth.Mode5, 8);
            put(ICommandBuilder.BarcodeWidth.Mode6, 12);
            put(ICommandBuilder.BarcodeWidth.Mode7, 6);
            put(ICommandBuilder.BarcodeWidth.Mode8, 9);
            put(ICommandBuilder.BarcodeWidth.Mode9, 12);
        }}).get(width);

        int narrowWidth = (new HashMap<ICommandBuilder.BarcodeWidth, Integer>() {{
            put(ICommandBuilder.BarcodeWidth.Mode1, 2);
            put(ICommandBuilder.BarcodeWidth.Mode2, 4);
            put(ICommandBuilder.BarcodeWidth.Mode3, 6);
            put(ICommandBuilder.BarcodeWidth.Mode4, 2);
            put(ICommandBuilder.BarcodeWidth.Mode5, 4);
            put(ICommandBuilder.BarcodeWidth.Mode6, 6);
            put(ICommandBuilder.BarcodeWidth.Mode7, 2);
            put(ICommandBuilder.BarcodeWidth.Mode8, 3);
            put(ICommandBuilder.BarcodeWidth.Mode9, 4);
        }}).get(width);

        appendPattern(encoded, wideWidth, narrowWidth);

        // The values include the padding byte when one was added.
        int[] values = new int[data.length];
        for (int index = 0; index < data.length; index++) {
            values[index] = data[index];
        }

        appendValues(values);
    }
}
