/*
 * Checks raw bytes against the accepted Codabar characters and builds an encoded string from them.
 * It then passes that string, with a wide and a narrow element width chosen by BarcodeWidth, to
 * the inherited generateBarcode, and stores the original bytes through setRawData. Validation runs
 * first: null or rejected input makes printCodabar return before either inherited call.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

class CodabarPrinter extends BarcodeBase {

    CodabarPrinter(int position) {
        super(position);
    }

    // Returns null if any byte is not a valid Codabar character
    private static String mapToCodabarChars(byte[] source) {
        // The table is rebuilt on every call. Its keys are $ + - . / :, the digits 0 to 9, and the
        // letters A to D in upper and lower case.
        SparseArray<String> encodingDictionary = new SparseArray<String>(){{
            append('$', "");
            append('+', "");
            append('-', "");
            append('.', "");
            append('/', "");
            append('0', "");
            append('1', "");
            append('2', "");
            append('3', "");
            append('4', "");
            append('5', "");
            append('6', "");
            append('7', "");
            append('8', "");
            append('9', "");
            append(':', "");
            append('A', "");
            append('B', "");
            append('C', "");
            append('D', "");
            append('a', "");
            append('b', "");
            append('c', "");
            append('d', "");
        }};

        StringBuilder stringBuilder = new StringBuilder();
        for (byte aData1 : source) {
            // Bytes are looked up by numeric value, so any byte outside the table yields null,
            // including every negative byte from 0x80 up.
            String barcodeChar = encodingDictionary.get(aData1);

            // One bad byte rejects the whole input rather than being skipped; for "A12x" the 'x'
            // makes this return null.
            if (barcodeChar == null) {
                return null;
            }

            stringBuilder.append(barcodeChar);
        }

        return stringBuilder.toString();
    }

    @Override
    public void printCodabar(byte[] barcodeDataSource, ICommandBuilder.BarcodeWidth width) {
        if (barcodeDataSource == null) {
            return;
        }

        String barcodeData = mapToCodabarChars(barcodeDataSource);
        if (barcodeData == null) {
            return;
        }

        // Widths pair up by mode. Mode1 to Mode3 keep a 3:1 ratio (6:2, 9:3, 12:4), Mode7 to Mode9
        // keep 2:1, and Mode4 to Mode6 fall between, e.g. Mode4 gives wide 5 and narrow 2.
        Map<ICommandBuilder.BarcodeWidth, Integer> wideWidths = new HashMap<ICommandBuilder.BarcodeWidth, Integer>() {{
            put(ICommandBuilder.BarcodeWidth.Mode1, 6);
            put(ICommandBuilder.BarcodeWidth.Mode2, 9);
            put(ICommandBuilder.BarcodeWidth.Mode3, 12);
            put(ICommandBuilder.BarcodeWidth.Mode4, 5);
            put(ICommandBuilder.BarcodeWidth.Mode5, 8);
            put(ICommandBuilder.BarcodeWidth.Mode6, 10);
            put(ICommandBuilder.BarcodeWidth.Mode7, 4);
            put(ICommandBuilder.BarcodeWidth.Mode8, 6);
            put(ICommandBuilder.BarcodeWidth.Mode9, 8);
        }};
        Map<ICommandBuilder.BarcodeWidth, Integer> narrowWidths = new HashMap<ICommandBuilder.BarcodeWidth, Integer>() {{
            put(ICommandBuilder.BarcodeWidth.Mode1, 2);
            put(ICommandBuilder.BarcodeWidth.Mode2, 3);
            put(ICommandBuilder.BarcodeWidth.Mode3, 4);
            put(ICommandBuilder.BarcodeWidth.Mode4, 2);
            put(ICommandBuilder.BarcodeWidth.Mode5, 3);
            put(ICommandBuilder.BarcodeWidth.Mode6, 4);
            put(ICommandBuilder.BarcodeWidth.Mode7, 2);
            put(ICommandBuilder.BarcodeWidth.Mode8, 3);
            put(ICommandBuilder.BarcodeWidth.Mode9, 4);
        }};

        generateBarcode(barcodeData, wideWidths.get(width), narrowWidths.get(width));

        // Only table characters got this far, so every widened value is positive, e.g. 'A' becomes
        // 65.
        int[] calculatedIntArray = new int[barcodeDataSource.length];

        for (int index = 0; index < barcodeDataSource.length; index++) {
            calculatedIntArray[index] = barcodeDataSource[index];
        }

        setRawData(calculatedIntArray);
    }
}
