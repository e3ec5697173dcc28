/*
 * Shrinks an 11- or 12-byte digit string to a seven-byte short form, turns that into a bar pattern
 * string, and hands the pattern and the first six bytes to the base class's append methods.
 * printBarcode runs compressUpcE, then encodeUpcE, then looks up a module width. Each step can
 * yield null, and printBarcode then returns before appending anything. No state is kept between
 * calls apart from the position given to the constructor.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashMap;

class UpcEBarcode extends BarcodeBase
{
    UpcEBarcode(int position)
    {
        super(position);
    }

    /**
     * Any length other than 11 or 12 gives null, and so does a digit layout that matches none of
     * the four branches. A 12th byte is never read, because the check digit is always recomputed
     * from the first 11.
     */
    private static byte[] compressUpcE(byte[] arrayUPCA)
    {
        if (arrayUPCA.length != 11 && arrayUPCA.length != 12)
        {
            return null;
        }
        else
        {
            // The check digit is computed before the pattern tests, so every branch that succeeds
            // puts the same value in slot 6.
            byte chksum = CheckDigitCalculator.computeCheckDigit(arrayUPCA, 11);
            byte[] upcE = new byte[7];

            boolean case0 = false;
            boolean case1 = false;

            // Both flags can be true together. case0 is tried first, and if neither of its inner
            // tests passes, control falls through to the case1 tests.
            if (arrayUPCA[0] == '0' && arrayUPCA[4] == '0' && arrayUPCA[5] == '0' && arrayUPCA[6] == '0' && arrayUPCA[7] == '0')
                case0 = true;
            if (arrayUPCA[0] == '0' && arrayUPCA[6] == '0' && arrayUPCA[7] == '0' && arrayUPCA[8] == '0' && arrayUPCA[9] == '0')
                case1 = true;

            if (case0)
            {
                // Example: "03400000567" sets case0 (bytes 4 to 7 are '0'), and byte 3 is '0', so
                // the result is "345670" followed by the check digit.
                if ((arrayUPCA[3] >= '0') && (arrayUPCA[3] <= '2'))
                {
                    upcE[0] = arrayUPCA[1];
                    upcE[1] = arrayUPCA[2];
                    upcE[2] = arrayUPCA[8];
                    upcE[3] = arrayUPCA[9];
                    upcE[4] = arrayUPCA[10];
                    upcE[5] = arrayUPCA[3];
                    upcE[6] = chksum;
                    return upcE;
                }
                else if (arrayUPCA[8] == '0')
                {
                    // Reached when byte 3 is above '2' but byte 8 is '0'. Slot 5 then holds a
                    // fixed '3' in place of a copied digit.
                    upcE[0] = arrayUPCA[1];
                    upcE[1] = arrayUPCA[2];
                    upcE[2] = arrayUPCA[3];
                    upcE[3] = arrayUPCA[9];
                    upcE[4] = arrayUPCA[10];
                    upcE[5] = '3';
                    upcE[6] = chksum;
                    return upcE;
                }
            }

            if (case1)
            {
                // Example: "01234000005" fails case0 because byte 4 is '4', but case1 holds and
                // byte 5 is '0', giving "123454" plus the check digit.
                if (arrayUPCA[5] == '0')
                {
                    upcE[0] = arrayUPCA[1];
                    upcE[1] = arrayUPCA[2];
                    upcE[2] = arrayUPCA[3];
                    upcE[3] = arrayUPCA[4];
                    upcE[4] = arrayUPCA[10];
                    upcE[5] = '4';
                    upcE[6] = chksum;
                    return upcE;
                }
                else if ((arrayUPCA[10] >= '5') && (arrayUPCA[10] <= '9'))
                {
                    // Bytes 6 to 9 are '0' and byte 5 is nonzero here, so the last digit, 5 to 9,
                    // goes into slot 5 itself.
                    upcE[0] = arrayUPCA[1];
                    upcE[1] = arrayUPCA[2];
                    upcE[2] = arrayUPCA[3];
                    upcE[3] = arrayUPCA[4];
                    upcE[4] = arrayUPCA[5];
                    upcE[5] = arrayUPCA[10];
                    upcE[6] = chksum;
                    return upcE;
                }
            }

            return null;
        }
    }

    /**
     * The result starts with "101". It is null when any of the first six bytes is not a key in the
     * chosen set.
     */
    private static String encodeUpcE(byte[] data)
    {
        SparseIntArray parities = new SparseIntArray()
        {{
                append('0', 0x38);
                append('1', 0x34);
                append('2', 0x32);
                append('3', 0x31);
                append('4', 0x2C);
                append('5', 0x26);
                append('6', 0x23);
                append('7', 0x2A);
                append('8', 0x29);
                append('9', 0x25);
            }};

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

        SparseArray<String> setB = new SparseArray<String>()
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

        sb.append("101");

        int checkDigit = data[6];
        // SparseIntArray.get returns 0 for a missing key, so a check byte outside '0' to '9' sends
        // all six digits through setA.
        int parity = parities.get(checkDigit);

        for (int i = 0; i < 6; i++)
        {
            String code;
            // Because parity shifts left after each digit, iteration i tests bit 5 - i of the
            // looked-up value. The highest of the six bits picks the set for digit 0.
            if ((parity & 0x20) == 0)
            {
                // Here encode digits 0 to 5 with setA.
                code = setA.get(data[i]);
            }
            else
            {
                // Here encode digits 0 to 5 with setB.
                code = setB.get(data[i]);
            }

            // SparseArray.get returns null for a byte that is not one of '0' to '9', and the whole
            // encoding is then dropped.
            if (code == null)
            {
                return null;
            }

            sb.append(code);

            parity <<= 1;
        }

        sb.append("");

        return sb.toString();
    }

    @Override
    public void printBarcode(byte[] data, ICommandBuilder.BarcodeWidth widthDots)
    {
        if (data == null)
        {
            return;
        }

        data = compressUpcE(data);
        if (data == null)
        {
            return;
        }

        String code = encodeUpcE(data);
        if (code == null)
        {
            return;
        }

        // Mode1 to Mode5 map to widths 2 to 6, and Mode6 to Mode9 all map to 1.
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

        // Copy the first 6 digits into an int array.
        int[] digits = new int[6];

        // The byte values are copied as they are, with no conversion from character codes. The
        // check byte in slot 6 is left out.
        for (int i = 0; i < digits.length; i++)
        {
            digits[i] = data[i];
        }

        appendDigits(digits);
    }
}
