/*
 * Turns an escaped Code 128 byte string into a module pattern and a list of readable characters
 * for the BarcodeEncoder base class. The input begins with '{' and a start-set letter, and later
 * '{' escapes switch or shift code sets or insert special symbols. encodeBarcode first runs
 * toSymbolValues, which checks the whole input and yields symbol values with start, check and stop
 * symbols. toBinaryPattern turns those values into a bit string, and only then does toRawCodes
 * read the same input again to build the readable text. A rejected input leaves encodeBarcode with
 * nothing set.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class Code128Encoder extends BarcodeEncoder {
    /**
     * The active code set while scanning. ShiftA and ShiftB cover one character only: ShiftA is
     * entered from B and falls back to B after the next character or escape, and ShiftB is entered
     * from A and falls back to A.
     */
    private enum CodeSet {
        A,
        B,
        C,
        ShiftA,
        ShiftB
    }

    Code128Encoder(int position) {
        super(position);
    }

    /**
     * Validates the input and returns the symbols to print, or null when any rule is broken. It
     * rejects input shorter than two bytes, a first byte other than '{', an unknown start letter,
     * a '{' as the last byte, an escape letter not allowed in the current set, or a data byte
     * outside the current set's range. For example, "{BAB" yields start 104, then 33 and 34, check
     * 102 and stop 106.
     */
    private static byte[] toSymbolValues(byte[] data) {
        // the data takes 2 bytes at least: '{' and the letter of the start code set.
        if (data.length <= 1) {
            return null;
        }

        if (data[0] != '{') {
            return null;
        }

        // Code Set B is default code set.
        CodeSet codeSet = CodeSet.B;
        switch (data[1]) {
            case 'A':
                codeSet = CodeSet.A;
                break;
            case 'B':
                codeSet = CodeSet.B;
                break;
            case 'C':
                codeSet = CodeSet.C;
                break;
            default:
                return null;
        }

        List<Byte> result = new ArrayList<>();

        // The start symbol comes first and is chosen by the start letter: 103 for A, 104 for B and
        // 105 for C.
        result.add(new HashMap<CodeSet, Byte>() {{
            put(CodeSet.A, (byte) 103);
            put(CodeSet.B, (byte) 104);
            put(CodeSet.C, (byte) 105);
        }}.get(codeSet));

        // i indexes the byte being read and j bounds the loop. Both move together, and an escape
        // advances both once more so that its letter is consumed along with the '{'.
        for (int i = 2, j = 2; j < data.length; i++, j++) {
            byte symbol;
            // An escape reads the next byte as a set change, a one-character shift or a special
            // symbol, and it adds exactly one symbol unless it rejects the input.
            if (data[i] == '{') {
                j++;
                // A '{' as the last byte has no letter after it, so the input is rejected.
                if (data.length <= ++i) {
                    return null;
                }
                // A pending shift is used up by the escape itself: ShiftB drops back to A and
                // ShiftA drops back to B before the letter is handled. A second shift straight
                // after a shift ('{S{S') is rejected.
                switch (codeSet) {
                    case ShiftB:
                        codeSet = CodeSet.A;
                        if (data[i] == 'S') {
                            return null;
                        }
                        // falls through: the shifted escape is read as in code set B
                    case B:
                        // In set B, '{{' stands for a literal '{' and gives 91, which is '{' (123)
                        // minus 32. '{S' emits 98 and shifts only the next character into set A.
                        switch (data[i]) {
                            case 'A':
                                codeSet = CodeSet.A;
                                symbol = 101;
                                break;
                            case 'C':
                                codeSet = CodeSet.C;
                                symbol = 99;
                                break;
                            case 'S':
                                codeSet = CodeSet.ShiftA;
                                symbol = 98;
                                break;
                            case '{':
                                symbol = 91;
                                break;
                            case '1':
                                symbol = 102;
                                break;
                            case '2':
                                symbol = 97;
                                break;
                            case '3':
                                symbol = 96;
                                break;
                            // In set B, '{4' emits 100 and keeps the set, while in set A it emits
                            // 101.
                            case '4':
                                symbol = 100;
                                break;
                            default:
                                return null;
                        }
                        break;
                    case C:
                        // Set C accepts only '{A', '{B' and '{1'. A shift, '{{' and any other
                        // letter are rejected.
                        switch (data[i]) {
                            case 'A':
                                codeSet = CodeSet.A;
                                symbol = 101;
                                break;
                            case 'B':
                                codeSet = CodeSet.B;
                                symbol = 100;
                                break;
                            case '1':
                                symbol = 102;
                                break;
                            default:
                                return null;
                        }
                        break;
                    case ShiftA:
                        codeSet = CodeSet.B;
                        if (data[i] == 'S') {
                            return null;
                        }
                        // falls through: the shifted escape is read as in code set A
                    default:
                        // Set A, and an escape that ends a ShiftA, accept '{B', '{C', '{S' (which
                        // shifts the next character into B) and '{1' to '{4'. '{{' is rejected
                        // here.
                        switch (data[i]) {
                            case 'B':
                                codeSet = CodeSet.B;
                                symbol = 100;
                                break;
                            case 'C':
                                codeSet = CodeSet.C;
                                symbol = 99;
                                break;
                            case 'S':
                                codeSet = CodeSet.ShiftB;
                                symbol = 98;
                                break;
                            case '1':
                                symbol = 102;
                                break;
                            case '2':
                                symbol = 97;
                                break;
                            case '3':
                                symbol = 96;
                                break;
                            case '4':
                                symbol = 101;
                                break;
                            default:
                                return null;
                        }
                        break;
                }
                result.add(symbol);
                continue;
            }

            // A plain data byte is mapped by the active set's range. Bytes are signed, so the
            // values 128 to 255 read as negative and are rejected in every set.
            switch (codeSet) {
                case A:
                    // Set A maps control bytes 0..31 to 64..95 and bytes 32..95 to 0..63. For
                    // example, 'A' (65) gives 33 and a tab (9) gives 73.
                    if (data[i] >= 0 && data[i] <= 31) {
                        symbol = (byte)(data[i] + 64);
                    }
                    else if (data[i] >= 32 && data[i] <= 95) {
                        symbol = (byte)(data[i] - 32);
                    }
                    else {
                        return null;
                    }
                    break;
                case B:
                    // Set B maps 32..127 to 0..95. A '{' (123) never reaches this point because it
                    // always opens an escape.
                    if (data[i] >= 32 && data[i] <= 127) {
                        symbol = (byte)(data[i] - 32);
                    }
                    else {
                        return null;
                    }
                    break;
                case C:
                    // Set C takes each byte as a ready two-digit value 0..99, not as a digit
                    // character. The byte 42 becomes symbol 42, while the character '4' (52) would
                    // become symbol 52.
                    if (data[i] >= 0 && data[i] <= 99) {
                        symbol = data[i];
                    }
                    else {
                        return null;
                    }
                    break;
                case ShiftA:
                    // A shift covers one character, so the set is restored before the byte is
                    // mapped with the shifted set's rules.
                    codeSet = CodeSet.B;
                    if (data[i] >= 0 && data[i] <= 31) {
                        symbol = (byte)(data[i] + 64);
                    }
                    else if (data[i] >= 32 && data[i] <= 95) {
                        symbol = (byte)(data[i] - 32);
                    }
                    else {
                        return null;
                    }
                    break;
                case ShiftB:
                    codeSet = CodeSet.A;
                    if (data[i] >= 32 && data[i] <= 127) {
                        symbol = (byte)(data[i] - 32);
                    }
                    else {
                        return null;
                    }
                    break;
                default:
                    return null;
            }

            result.add(symbol);
        }

        // The check symbol is the start symbol plus each later symbol times its position, modulo
        // 103, and escape symbols are weighted like data. For 104, 33, 34 the sum is 104 + 33*1 +
        // 34*2 = 205, and 205 % 103 = 102.
        int checkDigit = result.get(0);
        for (int i = 1; i < result.size(); i++) {
            checkDigit += result.get(i) * i;
        }
        // The remainder lies in 0..102, so the cast to byte keeps its value.
        result.add((byte)(checkDigit % 103));

        // STOP symbol
        result.add((byte)106);

        byte[] array = new byte[result.size()];
        for (int i = 0; i < result.size(); i++) {
            array[i] = result.get(i);
        }

        return array;
    }

    /**
     * Builds the readable text from the same input without rejecting anything. Unknown escape
     * letters and set changes are skipped with continue, which inside this switch resumes the for
     * loop. The leading '{' is not checked, an unknown start letter leaves set B, and the byte
     * after a '{' is read with no bound check. In encodeBarcode it runs only after toSymbolValues
     * has accepted the same input.
     */
    private static int[] toRawCodes(byte[] data) {
        // the data takes 2 bytes at least: '{' and the letter of the start code set.
        if (data.length <= 1) {
            return null;
        }

        // Code Set B is default code set.
        CodeSet codeSet = CodeSet.B;
        switch (data[1]) {
            case 'A':
                codeSet = CodeSet.A;
                break;
            case 'B':
                codeSet = CodeSet.B;
                break;
            case 'C':
                codeSet = CodeSet.C;
                break;
            default:
                break;
        }

        List<Byte> result = new ArrayList<>();

        for (int i = 2, j = 2; j < data.length; i++, j++) {
            byte symbol;
            if (data[i] == '{') {
                j++;
                i++;
                switch (codeSet) {
                    case ShiftB:
                        codeSet = CodeSet.A;
                        // falls through: the shifted escape is read as in code set B
                    case B:
                        switch (data[i]) {
                            case 'A':
                                codeSet = CodeSet.A;
                                continue;
                            case 'C':
                                codeSet = CodeSet.C;
                                continue;
                            case 'S':
                                codeSet = CodeSet.ShiftA;
                                continue;
                            // '{{' keeps the '{' byte itself as text, while the special escapes
                            // '{1' to '{4' become the values -127 to -124.
                            case '{':
                                symbol = data[i];
                                break;
                            case '1':
                                symbol = -127;
                                break;
                            case '2':
                                symbol = -126;
                                break;
                            case '3':
                                symbol = -125;
                                break;
                            case '4':
                                symbol = -124;
                                break;
                            default:
                                continue;
                        }
                        break;
                    case C:
                        switch (data[i]) {
                            case 'A':
                                codeSet = CodeSet.A;
                                continue;
                            case 'B':
                                codeSet = CodeSet.B;
                                continue;
                            case '1':
                                symbol = -127;
                                break;
                            default:
                                continue;
                        }
                        break;
                    case ShiftA:
                        codeSet = CodeSet.B;
                        // falls through: the shifted escape is read as in code set A
                    default:
                        switch (data[i]) {
                            case 'B':
                                codeSet = CodeSet.B;
                                continue;
                            case 'C':
                                codeSet = CodeSet.C;
                                continue;
                            case 'S':
                                codeSet = CodeSet.ShiftB;
                                continue;
                            case '1':
                                symbol = -127;
                                break;
                            case '2':
                                symbol = -126;
                                break;
                            case '3':
                                symbol = -125;
                                break;
                            case '4':
                                symbol = -124;
                                break;
                            default:
                                continue;
                        }
                        break;
                }
                result.add(symbol);
                continue;
            }

            // A data byte is kept as its own value, except in set C, where one byte is split into
            // two digit characters.
            symbol = data[i];
            switch (codeSet) {
                // A shift still ends after one data character, as in toSymbolValues, but the byte
                // itself is kept unchanged.
                case ShiftA:
                    codeSet = CodeSet.B;
                    break;
                case ShiftB:
                    codeSet = CodeSet.A;
                    break;
                case C:
                    // in set C one byte holds a two-digit number, written as two digit characters
                    result.add((byte)((data[i] / 10) + 48));
                    // The tens digit was added just above and this is the units digit. The byte 42
                    // gives '4' (52) then '2' (50), and the byte 7 gives '0' then '7'.
                    symbol = (byte)((data[i] % 10) + 48);
                    break;
                default:
                    break;
            }

            result.add(symbol);
        }

        // The start, check and stop symbols do not appear in this text.
        int[] array = new int[result.size()];
        for (int i = 0; i < result.size(); i++) {
            array[i] = result.get(i);
        }

        return array;
    }

    /**
     * Concatenates an 11-module bit string for each symbol value and then adds two more modules,
     * so n symbols give 11n + 2 characters; the five symbols from "{BAB" give 57. A value with no
     * entry returns null. Every value toSymbolValues can produce lies in 0..106, and each of those
     * keys has an entry.
     */
    private static String toBinaryPattern(byte[] symbols) {
        SparseArray<String> binaryDictionary = new SparseArray<String>() {{
            append(0, "11011001100"); append(1, "11001101100");
            append(2, "11001100110"); append(3, "10010011000");
            append(4, "10010001100"); append(5, "10001001100");
            append(6, "10011001000"); append(7, "10011000100");
            append(8, "10001100100"); append(9, "11001001000");
            append(10, "11001000100"); append(11, "11000100100");
            append(12, "10110011100"); append(13, "10011011100");
            append(14, "10011001110"); append(15, "10111001100");
            append(16, "10011101100"); append(17, "10011100110");
            append(18, "11001110010"); append(19, "11001011100");
            append(20, "11001001110"); append(21, "11011100100");
            append(22, "11001110100"); append(23, "11101101110");
            append(24, "11101001100"); append(25, "11100101100");
            append(26, "11100100110"); append(27, "11101100100");
            append(28, "11100110100"); append(29, "11100110010");
            append(30, "11011011000"); append(31, "11011000110");
            append(32, "11000110110"); append(33, "10100011000");
            append(34, "10001011000"); append(35, "10001000110");
            append(36, "10110001000"); append(37, "10001101000");
            append(38, "10001100010"); append(39, "11010001000");
            append(40, "11000101000"); append(41, "11000100010");
            append(42, "10110111000"); append(43, "10110001110");
            append(44, "10001101110"); append(45, "10111011000");
            append(46, "10111000110"); append(47, "10001110110");
            append(48, "11101110110"); append(49, "11010001110");
            append(50, "11000101110"); append(51, "11011101000");
            append(52, "11011100010"); append(53, "11011101110");
            append(54, "11101011000"); append(55, "11101000110");
            append(56, "11100010110"); append(57, "11101101000");
            append(58, "11101100010"); append(59, "11100011010");
            append(60, "11101111010"); append(61, "11001000010");
            append(62, "11110001010"); append(63, "10100110000");
            append(64, "10100001100"); append(65, "10010110000");
            append(66, "10010000110"); append(67, "10000101100");
            append(68, "10000100110"); append(69, "10110010000");
            append(70, "10110000100"); append(71, "10011010000");
            append(72, "10011000010"); append(73, "10000110100");
            append(74, "10000110010"); append(75, "11000010010");
            append(76, "11001010000"); append(77, "11110111010");
            append(78, "11000010100"); append(79, "10001111010");
            append(80, "10100111100"); append(81, "10010111100");
            append(82, "10010011110"); append(83, "10111100100");
            append(84, "10011110100"); append(85, "10011110010");
            append(86, "11110100100"); append(87, "11110010100");
            append(88, "11110010010"); append(89, "11011011110");
            append(90, "11011110110"); append(91, "11110110110");
            append(92, "10101111000"); append(93, "10100011110");
            append(94, "10001011110"); append(95, "10111101000");
            append(96, "10111100010"); append(97, "11110101000");
            append(98, "11110100010"); append(99, "10111011110");
            append(100, "10111101110"); append(101, "11101011110");
            append(102, "11110101110"); append(103, "11010000100");
            append(104, "11010010000"); append(105, "11010011100");
            append(106, "11000111010");
        }};

        StringBuilder binaryBuilder = new StringBuilder();
        for (byte symbol : symbols) {
            // The byte is widened to an int key, so a negative byte finds no entry.
            String binary = binaryDictionary.get(symbol);
            if (binary == null) {
                return null;
            } else {
                binaryBuilder.append(binary);
            }
        }
        // the termination bar after the stop symbol.
        binaryBuilder.append("11");

        return binaryBuilder.toString();
    }

    /**
     * Null data or any failed step returns quietly before anything is set on the base class. The
     * module pattern is set first and the readable text second.
     */
    @Override
    public void encodeBarcode(byte[] data, ICommandBuilder.BarcodeWidth widthMode) {
        if (data == null) {
            return;
        }

        byte[] symbols = toSymbolValues(data);
        if (symbols == null) {
            return;
        }

        String binaryPattern = toBinaryPattern(symbols);
        if (binaryPattern == null) {
            return;
        }

        // Gives the dots per module for each width mode: Mode1 to Mode5 give 2 to 6, and Mode6 to
        // Mode9 all give 1. For a mode not in the map, or a null mode, get returns null and the
        // unboxing to int throws NullPointerException.
        int moduleWidth = new HashMap<ICommandBuilder.BarcodeWidth, Integer>() {{
            put(ICommandBuilder.BarcodeWidth.Mode1, 2);
            put(ICommandBuilder.BarcodeWidth.Mode2, 3);
            put(ICommandBuilder.BarcodeWidth.Mode3, 4);
            put(ICommandBuilder.BarcodeWidth.Mode4, 5);
            put(ICommandBuilder.BarcodeWidth.Mode5, 6);
            put(ICommandBuilder.BarcodeWidth.Mode6, 1);
            put(ICommandBuilder.BarcodeWidth.Mode7, 1);
            put(ICommandBuilder.BarcodeWidth.Mode8, 1);
            put(ICommandBuilder.BarcodeWidth.Mode9, 1);
        }}.get(widthMode);

        setModulePattern(binaryPattern, moduleWidth);

        // This runs only after the checks above have passed, since toRawCodes does not reject
        // malformed input itself.
        int[] rawData = toRawCodes(data);
        setHriCharacters(rawData);

        return;
    }
}
