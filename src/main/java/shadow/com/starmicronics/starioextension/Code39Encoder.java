/*
 * Builds a Code 39 pattern from plain bytes. toNarrowWidePattern maps each byte to a ten-letter
 * N/W pattern between fixed start and stop patterns. encodeBarcode then picks the wide and narrow
 * widths for the width mode and hands them to the base class, along with the bytes as readable
 * text. An input with any unmapped byte sets nothing.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import shadow.com.starmicronics.starioextension.ICommandBuilder.BarcodeWidth;

class Code39Encoder extends BarcodeEncoder {
    Code39Encoder(int position) {
        super(position);
    }

    /**
     * Returns null at the first byte not in the table. The table has 43 keys: 32, 36, 37, 43, 45,
     * 46, 47, the digits 48..57 and the uppercase letters 65..90. Lowercase letters such as 'a'
     * (97) are rejected, and an empty input yields only the start and stop patterns.
     */
    private static String toNarrowWidePattern(byte[] data) {
        SparseArray<String> narrowWideDictionary = new SparseArray<String>() {{
            put(32, "NwWnNnWnNn");
            put(36, "NwNwNwNnNn");
            put(37, "NnNwNwNwNn");
            put(43, "NwNnNwNwNn");
            put(45, "NwNnNnWnWn");
            put(46, "WwNnNnWnNn");
            put(47, "NwNwNnNwNn");
            put(48, "NnNwWnWnNn");
            put(49, "WnNwNnNnWn");
            put(50, "NnWwNnNnWn");
            put(51, "WnWwNnNnNn");
            put(52, "NnNwWnNnWn");
            put(53, "WnNwWnNnNn");
            put(54, "NnWwWnNnNn");
            put(55, "NnNwNnWnWn");
            put(56, "WnNwNnWnNn");
            put(57, "NnWwNnWnNn");
            put(65, "WnNnNwNnWn");
            put(66, "NnWnNwNnWn");
            put(67, "WnWnNwNnNn");
            put(68, "NnNnWwNnWn");
            put(69, "WnNnWwNnNn");
            put(70, "NnWnWwNnNn");
            put(71, "NnNnNwWnWn");
            put(72, "WnNnNwWnNn");
            put(73, "NnWnNwWnNn");
            put(74, "NnNnWwWnNn");
            put(75, "WnNnNnNwWn");
            put(76, "NnWnNnNwWn");
            put(77, "WnWnNnNwNn");
            put(78, "NnNnWnNwWn");
            put(79, "WnNnWnNwNn");
            put(80, "NnWnWnNwNn");
            put(81, "NnNnNnWwWn");
            put(82, "WnNnNnWwNn");
            put(83, "NnWnNnWwNn");
            put(84, "NnNnWnWwNn");
            put(85, "WwNnNnNnWn");
            put(86, "NwWnNnNnWn");
            put(87, "WwWnNnNnNn");
            put(88, "NwNnWnNnWn");
            put(89, "WwNnWnNnNn");
            put(90, "NwWnWnNnNn");
        }};

        StringBuilder binaryBuilder = new StringBuilder();
        // the start character.
        binaryBuilder.append("NwNnWnWnNn");
        // Each byte is widened to an int key, so bytes above 127 read as negative and find no
        // entry.
        for (byte byteValue : data) {
            String binary = narrowWideDictionary.get(byteValue);
            if (binary == null) {
                return null;
            } else {
                binaryBuilder.append(binary);
            }
        }
        // the stop character
        binaryBuilder.append("NwNnWnWnNn");

        return binaryBuilder.toString();
    }

    @Override
    public void encodeBarcode(byte[] data, BarcodeWidth widthMode) {
        if (data == null) {
            return;
        }

        String narrowWidePattern = toNarrowWidePattern(data);
        if (narrowWidePattern == null) {
            return;
        }

        // Per width mode, the wide and the narrow element width in dots. For example, Mode2
        // gives wide 9 and narrow 3. An unlisted or null mode throws when the value is unboxed.
        Map<BarcodeWidth, Integer> wideWidths = new HashMap<BarcodeWidth, Integer>() {{
            put(BarcodeWidth.Mode1, 6);
            put(BarcodeWidth.Mode2, 9);
            put(BarcodeWidth.Mode3, 12);
            put(BarcodeWidth.Mode4, 5);
            put(BarcodeWidth.Mode5, 8);
            put(BarcodeWidth.Mode6, 10);
            put(BarcodeWidth.Mode7, 4);
            put(BarcodeWidth.Mode8, 6);
            put(BarcodeWidth.Mode9, 8);
        }};
        Map<BarcodeWidth, Integer> narrowWidths = new HashMap<BarcodeWidth, Integer>() {{
            put(BarcodeWidth.Mode1, 2);
            put(BarcodeWidth.Mode2, 3);
            put(BarcodeWidth.Mode3, 4);
            put(BarcodeWidth.Mode4, 2);
            put(BarcodeWidth.Mode5, 3);
            put(BarcodeWidth.Mode6, 4);
            put(BarcodeWidth.Mode7, 2);
            put(BarcodeWidth.Mode8, 3);
            put(BarcodeWidth.Mode9, 4);
        }};

        int wideWidth = wideWidths.get(widthMode);
        int narrowWidth = narrowWidths.get(widthMode);

        // Both widths come from the same mode, and the pattern is set before the readable text.
        setNarrowWidePattern(narrowWidePattern, wideWidth, narrowWidth);

        // The readable text is the input bytes alone, without the start and stop patterns. Each
        // byte has already matched a table key, so every value here is between 32 and 90.
        int[] rawData = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            rawData[i] = data[i];
        }

        setHriCharacters(rawData);

        return;
    }
}
