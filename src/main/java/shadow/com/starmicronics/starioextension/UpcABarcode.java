/*
 * Turns an 11- or 12-digit UPC-A value into a bar pattern and a row of printed digits.
 * printBarcode checks the length and recomputes the check digit. It then builds the module string
 * with encodeUpcA, maps the requested width mode to a module width in dots, and passes both to the
 * BarcodeBase appenders. Any bad input makes printBarcode return without appending anything.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;

import java.util.HashMap;

class UpcABarcode extends BarcodeBase
{
    UpcABarcode(int position)
    {
        super(position);
    }

    /**
     * Needs at least 12 bytes in data. Each byte is looked up by its character code, so the
     * entries must be the ASCII digits '0' to '9', not the values 0 to 9. A byte that is not in a
     * table returns null, and the caller then prints nothing.
     */
    private static String encodeUpcA(byte[] data)
    {
        SparseArray<String> setA = new SparseArray<String>()
        {{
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
            }};

        SparseArray<String> setC = new SparseArray<String>()
        {{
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
            }};

        StringBuilder sb = new StringBuilder();

        // The pattern is built as start guard, six left-hand digits, centre guard, six right-hand
        // digits, then end guard.
        sb.append("101");

        for (int i = 0; i < 6; i++)
        {
            // Here encode digits 0 to 5 with setA.
            String code = setA.get(data[i]);
            if (code == null)
            {
                return null;
            }

            sb.append(code);
        }

        sb.append("01010");

        for (int i = 6; i < 12; i++)
        {
            // Here encode digits 6 to 11 with setC.
            String code = setC.get(data[i]);
            if (code == null)
            {
                return null;
            }

            sb.append(code);
        }

        sb.append("101");

        return sb.toString();
    }

    @Override
    public void printBarcode(byte[] source, ICommandBuilder.BarcodeWidth widthDots)
    {
        if (source == null)
        {
            return;
        }

        // Any other length is ignored silently.
        if (source.length != 11 && source.length != 12)
        {
            return;
        }

        byte[] data = new byte[12];
        // Only the first 11 digits are kept. If a 12th digit is supplied, it is discarded and
        // replaced by the computed check digit, so a wrong check digit in the input is corrected
        // rather than rejected.
        System.arraycopy(source, 0, data, 0, 11);
        data[11] = CheckDigitCalculator.computeCheckDigit(source, 11);

        String code = encodeUpcA(data);
        if (code == null)
        {
            return;
        }

        // Modes 1 to 5 map to 2 to 6 dots per module, and modes 6 to 9 all map to 1 dot.
        Integer moduleWidth = new HashMap<ICommandBuilder.BarcodeWidth, Integer>()
        {{
                put(ICommandBuilder.BarcodeWidth.Mode1, 2);
                put(ICommandBuilder.BarcodeWidth.Mode2, 3);
                put(ICommandBuilder.BarcodeWidth.Mode3, 4);
                put(ICommandBuilder.BarcodeWidth.Mode4, 5);
                put(ICommandBuilder.BarcodeWidth.Mode5, 6);
                put(ICommandBuilder.BarcodeWidth.Mode6, 1);
                put(ICommandBuilder.BarcodeWidth.Mode7, 1);
                put(ICommandBuilder.BarcodeWidth.Mode8, 1);
                put(ICommandBuilder.BarcodeWidth.Mode9, 1);
            }}.get(widthDots);

        appendBarPattern(code, moduleWidth);

        // Copy the first 11 digits (without the check digit) into an int array.
        int[] digits = new int[11];

        for (int i = 0; i < digits.length; i++)
        {
            digits[i] = data[i];
        }

        // The printed digits leave out the check digit, even though the bars encode all 12 digits.
        appendDigits(digits);
    }
}
