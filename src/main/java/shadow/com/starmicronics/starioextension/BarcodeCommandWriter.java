/*
 * Turns barcode requests into printer command byte arrays and appends them, in send order, to a
 * list the caller owns. Three command layouts are built: one header starting 0x1b 0x62 with
 * ASCII-digit parameters; a set of 0x1d-prefixed setting commands followed by the barcode command;
 * and a raster form, where a BarcodeBase renderer draws the bars and each row is sent as its own
 * bitmap line. Code128 input uses '{' escape pairs to pick code sets and to insert the escapes
 * '{1' to '{4'. encodeCode128 and encodeCode128Subset rewrite these pairs into the form each
 * layout expects, and Code93 input gets '%' escapes. No method keeps state, so calls may come in
 * any order.
 */
package shadow.com.starmicronics.starioextension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static methods. Each call rebuilds its lookup tables as anonymous HashMap subclasses,
 * so nothing is shared between calls.
 */
class BarcodeCommandWriter {

    /**
     * Adds a six-byte header (0x1b 0x62, type code, HRI flag, width code, height), then the
     * barcode data, then a single 0x1e byte. Null data adds nothing. If Code128 conversion rejects
     * the data, only the 0x1e byte is added.
     */
    static void appendEscBarcode(List<byte[]> commands, byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int height, boolean hri) {
        if (data == null) {
            return;
        }

        // Maps each symbology to a type code from 0x30 to 0x38. The get call below unboxes its
        // result, so a null symbology, or one not listed here, throws NullPointerException before
        // anything is added to commands.
        @SuppressWarnings("serial")
        Map<ICommandBuilder.BarcodeSymbology, Byte> barcodeTypecodes = new HashMap<ICommandBuilder.BarcodeSymbology, Byte>()
        {{
            put(ICommandBuilder.BarcodeSymbology.UPCE,    (byte) 0x30);
            put(ICommandBuilder.BarcodeSymbology.UPCA,    (byte) 0x31);
            put(ICommandBuilder.BarcodeSymbology.JAN8,    (byte) 0x32);
            put(ICommandBuilder.BarcodeSymbology.JAN13,   (byte) 0x33);
            put(ICommandBuilder.BarcodeSymbology.Code39,  (byte) 0x34);
            put(ICommandBuilder.BarcodeSymbology.ITF,     (byte) 0x35);
            put(ICommandBuilder.BarcodeSymbology.Code128, (byte) 0x36);
            put(ICommandBuilder.BarcodeSymbology.Code93,  (byte) 0x37);
            put(ICommandBuilder.BarcodeSymbology.NW7,     (byte) 0x38);
        }};

        // Each of the nine width modes gets its own code, 0x31 to 0x39 in mode order. The GS
        // methods below fold the same modes onto only three values.
        @SuppressWarnings("serial")
        Map<ICommandBuilder.BarcodeWidth, Byte> widthBarcodeTypecodes = new HashMap<ICommandBuilder.BarcodeWidth, Byte>()
        {{
            put(ICommandBuilder.BarcodeWidth.Mode1, (byte) 0x31);
            put(ICommandBuilder.BarcodeWidth.Mode2, (byte) 0x32);
            put(ICommandBuilder.BarcodeWidth.Mode3, (byte) 0x33);
            put(ICommandBuilder.BarcodeWidth.Mode4, (byte) 0x34);
            put(ICommandBuilder.BarcodeWidth.Mode5, (byte) 0x35);
            put(ICommandBuilder.BarcodeWidth.Mode6, (byte) 0x36);
            put(ICommandBuilder.BarcodeWidth.Mode7, (byte) 0x37);
            put(ICommandBuilder.BarcodeWidth.Mode8, (byte) 0x38);
            put(ICommandBuilder.BarcodeWidth.Mode9, (byte) 0x39);
        }};

        // In this layout the HRI flag is 0x31 or 0x32, not the 0x30/0x32 or 0x00/0x01 used by the
        // two GS methods.
        @SuppressWarnings("serial")
        Map<Boolean, Byte> hriBarcodeFlags = new HashMap<Boolean, Byte>()
        {{
            put(false, (byte) 0x31);
            put(true,  (byte) 0x32);
        }};

        // Clamps height to 1..255 so it fits in one unsigned byte: 0 becomes 1 and 300 becomes
        // 255. The later (byte) cast of 255 keeps the bit pattern 0xff.
        if (height < 1) {
            height = 1;
        }

        if (height > 0xff) {
            height = 0xff;
        }

        // Unboxing a null Byte here throws if symbology, hri or width has no entry in its map.
        byte typecode    = barcodeTypecodes.get(symbology);
        byte hriType     = hriBarcodeFlags.get(hri);
        byte widthBC     = widthBarcodeTypecodes.get(width);

        // Code128 data must use the '{' escape form. When encodeCode128 returns null, neither the
        // header nor the data is queued.
        if (symbology == ICommandBuilder.BarcodeSymbology.Code128) {
            byte[] convertedData = encodeCode128(data);

            if (convertedData != null) {
                byte[] command = { 0x1b, 0x62, typecode, hriType, widthBC, (byte) height };
                commands.add(command);
                commands.add(convertedData);
            }
        }
        else if (symbology == ICommandBuilder.BarcodeSymbology.Code93) {
            // encodeCode93 turns '%', 0x7f and the bytes 0x00..0x1f into two-byte '%' pairs, so
            // the converted array can be longer than the input.
            byte[] convertedData = encodeCode93(data);

            if (convertedData != null) {
                byte[] command = { 0x1b, 0x62, typecode, hriType, widthBC, (byte) height };
                commands.add(command);
                commands.add(convertedData);
            }
        }
        else {
            // Other symbologies pass data through unconverted. The list holds the caller's own
            // array, not a copy, so changing that array later changes what gets sent.
            byte[] command = { 0x1b, 0x62, typecode, hriType, widthBC, (byte) height };
            commands.add(command);
            commands.add(data);
        }

        // Added on every call with non-null data, whichever branch ran above.
        commands.add(new byte[] { 0x1e });
    }

    /**
     * Takes the same parameters as appendEscBarcode and appendGsBarcode but ignores them all and
     * leaves commands unchanged.
     */
    static void appendNothing(List<byte[]> commands, byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int height, boolean hri) {
        // nothing to do
    }

    /**
     * Renders the barcode to a one-row bitmap and queues that row height times, each copy preceded
     * by a three-byte row header. Height is not clamped here: zero or a negative value queues no
     * bar rows. When hri is true, 24 rows of text image follow.
     */
    static void appendRasterBarcode(List<byte[]> commands, byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int height, boolean hri, int alignment) {
        if (data == null) {
            return;
        }

        // The factory picks a renderer from symbology and alignment. The getters below are read
        // only after encode has run on this instance.
        BarcodeBase barcode = BarcodeBase.Factory.create(symbology, alignment);

        barcode.encode(data, width);

        byte[] barcodeImageData = barcode.getBarcodeImage();

        // Without an image, the method returns before adding anything, even if hri is true.
        if (barcodeImageData == null) {
            return;
        }

        // Bytes per row are the dot width rounded up to whole bytes. For example, 203 dots gives
        // (203 + 7) / 8 = 26 bytes, and 208 dots also gives 26.
        int length = barcode.getDotWidth();
        int width2 = length + 7;
        int wline = width2 / 8;

        for (int i=0; i<height; ++i) {
            // The byte count goes low byte first. For example, wline 300 is sent as 44 followed by
            // 1.
            byte[] command1 = { 0x62, (byte)(wline % 256), (byte)(wline / 256) };
            commands.add(command1);
            // Every row adds the same barcodeImageData array instance, so all height entries share
            // one buffer.
            commands.add(barcodeImageData);
        }

        if (hri) {
            // A null HRI image returns after the bar rows have already been queued, so the barcode
            // still prints without text.
            byte[] hriImageData = barcode.getHriImage();

            if (hriImageData == null) {
                return;
            }

            // This zero-length entry, and the matching one after the loop, add no bytes; they only
            // appear as separate list items around the text rows.
            commands.add(new byte[] { });
            // Row i is sliced from bytes i*wline up to (i+1)*wline of the HRI image. With wline
            // 26, row 3 copies bytes 78 to 103. Arrays.copyOfRange pads with zeros when the range
            // runs past the end of the image, and throws if the start itself is past the end.
            for (int i=0; i<24; ++i) {
                byte[] command2 = { 0x62, (byte)(wline % 256), (byte)(wline / 256) };
                commands.add(command2);
                commands.add(Arrays.copyOfRange(hriImageData, i * wline, (i + 1) * wline));
            }
            commands.add(new byte[] { });
        }
    }

    /**
     * The three code set states persist until the next switch. ShiftA and ShiftB cover exactly one
     * following character in the other set, after which the state returns to B or A respectively.
     */
    private enum CodeSet {
        codeSetA,
        codeSetB,
        codeSetC,
        ShiftA,
        ShiftB
    }

    /**
     * Parses input that starts with "{A", "{B" or "{C" (the starting code set, which is not
     * written to the output). Set switches such as "{C" change only the state and emit nothing.
     * Escapes "{1".."{4" become '%' followed by the digit. Plain bytes become literals or '%'
     * pairs in sets A and B, and two ASCII digits each in set C. Any input the tables below do not
     * accept returns null.
     */
    private static byte[] encodeCode128(byte[] data) {
        if (data.length <= 1) {
            return null;
        }

        if (data[0] != 0x7b) { // '{'
            return null;
        }

        // This initial value is always replaced by the switch below or the method returns, because
        // its default case rejects any second byte other than 'A', 'B' or 'C'.
        CodeSet currentCodeSet = CodeSet.codeSetB;

        switch (data[1]) {
        case 0x41: // 'A'
            currentCodeSet = CodeSet.codeSetA;
            break;
        case 0x42: // 'B'
            currentCodeSet = CodeSet.codeSetB;
            break;
        case 0x43: // 'C'
            currentCodeSet = CodeSet.codeSetC;
            break;
        default:
            return null;

        }

        List<Byte> dataList = new ArrayList<Byte>();

        // i and j always move together, and j is the one checked against the length. The extra
        // increment in the '{' branch consumes the escape's second byte, so the loop's own ++ then
        // steps past the whole pair.
        for (int i = 2, j = 2; j < data.length; ++j, ++i) {

            if (data[i] == 0x7b) { // '{'
                byte otherCodeSet = 0x00;

                i++;
                j++;

                // A lone '{' at the end has no second byte. For example, "{B{" (length 3) reaches
                // j = 3 here and returns null.
                if(data.length <= j) {
                    return null;
                }

                // Which escape letters are valid depends on the current set. In every set, "{1" to
                // "{4" write '%' plus the digit, except set C, which allows only "{1". Letters
                // that name a set switch state and emit nothing.
                switch (currentCodeSet) {
                case codeSetA:
                    switch (data[i]) {
                    case 0x31: // '1'
                    case 0x32: // '2'
                    case 0x33: // '3'
                    case 0x34: // '4'
                        dataList.add((byte) 0x25); // '%'
                        otherCodeSet = data[i];
                        break;
                    case 0x43: // 'C'
                        currentCodeSet = CodeSet.codeSetC;
                        continue; // continue 'for' loop

                    case 0x42: // 'B'
                        currentCodeSet = CodeSet.codeSetB;
                        continue; // continue 'for' loop

                    case 0x53: // 'S'
                        currentCodeSet = CodeSet.ShiftB;
                        continue; // continue 'for' loop

                    default:
                        return null;
                    }
                    break;
                case codeSetB:
                    switch (data[i]) {
                    case 0x31: // '1'
                    case 0x32: // '2'
                    case 0x33: // '3'
                    case 0x34: // '4'
                        dataList.add((byte) 0x25); // '%'
                        otherCodeSet = data[i];
                        break;
                    case 0x43: // 'C'
                        currentCodeSet = CodeSet.codeSetC;
                        continue; // continue 'for' loop

                    case 0x41: // 'A'
                        currentCodeSet = CodeSet.codeSetA;
                        continue; // continue 'for' loop

                    case 0x53: // 'S'
                        currentCodeSet = CodeSet.ShiftA;
                        continue; // continue 'for' loop

                    // Only set B, and the shift into B, accept "{{", which writes one literal '{'.
                    // In set A the same pair falls to default and returns null.
                    case 0x7b: // '{'
                        otherCodeSet = data[i];
                        break;

                    default:
                        return null;
                    }
                    break;
                case codeSetC:
                    switch (data[i]) {
                    case 0x42: // 'B'
                        currentCodeSet = CodeSet.codeSetB;
                        continue; // continue 'for' loop

                    case 0x41: // 'A'
                        currentCodeSet = CodeSet.codeSetA;
                        continue; // continue 'for' loop

                    case 0x31: // '1'
                        dataList.add((byte) 0x25); // '%'
                        otherCodeSet = data[i];
                        break;
                    default:
                        return null;
                    }
                    break;
                case ShiftA:
                    // The shift lasts for one character, so the state goes back to B before the
                    // escape is read. A set switch in the cases below then replaces this value.
                    currentCodeSet = CodeSet.codeSetB;
                    switch (data[i]) {
                    // Two shifts in a row are rejected: "{S" is not allowed while a shift is
                    // pending.
                    case 0x53: // 'S'
                        return null;

                    case 0x42: // 'B'
                        currentCodeSet = CodeSet.codeSetB;
                        continue; // continue 'for' loop

                    case 0x43: // 'C'
                        currentCodeSet = CodeSet.codeSetC;
                        continue; // continue 'for' loop

                    case 0x31: // '1'
                    case 0x32: // '2'
                    case 0x33: // '3'
                    case 0x34: // '4'
                        dataList.add((byte) 0x25); // '%'
                        otherCodeSet = data[i];
                        break;

                    default:
                        return null;
                    }
                    break;
                case ShiftB:
                    currentCodeSet = CodeSet.codeSetA;
                    switch (data[i]) {
                    case 0x53: // 'S'
                        return null;

                    case 0x41: // 'A'
                        currentCodeSet = CodeSet.codeSetA;
                        continue; // continue 'for' loop

                    case 0x43: // 'C'
                        currentCodeSet = CodeSet.codeSetC;
                        continue; // continue 'for' loop

                    case 0x31: // '1'
                    case 0x32: // '2'
                    case 0x33: // '3'
                    case 0x34: // '4'
                        dataList.add((byte) 0x25); // '%'
                        otherCodeSet = data[i];
                        break;
                    case 0x7b: // '{'
                        otherCodeSet = data[i];
                        break;

                    default:
                        return null;
                    }
                    break;
                default:
                    break;
                }

                // Every case that reaches this point through break has set otherCodeSet to a
                // nonzero digit or '{', so the byte is always written.
                if(otherCodeSet != 0) {
                    dataList.add(otherCodeSet);
                    continue; // continue 'for' loop
                }

            } else {
                byte otherCodeSet = 0x00;

                switch (currentCodeSet) {
                // Falls into codeSetA, so the shifted byte is checked and escaped by set A's
                // rules, while the state is already back to B.
                case ShiftA:
                    // one character in code set A, then back to code set B
                    currentCodeSet = CodeSet.codeSetB;
                case codeSetA:
                    // A literal '%' is doubled into "%0" so it cannot be mistaken for the start of
                    // an escape pair.
                    if (data[i] == 0x25) { // '%'
                        dataList.add((byte) 0x25); // '%'
                        otherCodeSet = (byte) 0x30;
                        break;
                    }

                    // Control bytes are written as '%' plus the byte moved up by 0x40. For
                    // example, 0x0d becomes '%' followed by 0x4d.
                    if (data[i] >= 0 && data[i] <= 0x1f) { // 0 to 31
                        dataList.add((byte) 0x25); // '%'
                        otherCodeSet = (byte) (data[i] + 0x40);
                        break;
                    }

                    // Bytes 0x80..0xff are negative as Java bytes, so they fail the lower test
                    // here and return null. The 0x00..0x1f range never reaches this point.
                    if (data[i] < 0x20 || data[i] > 0x5f) { // 32 to 95
                        return null;
                    }
                    otherCodeSet = data[i];

                    break;
                case ShiftB:
                    // one character in code set B, then back to code set A
                    currentCodeSet = CodeSet.codeSetA;
                case codeSetB:
                	// In set B, '%' becomes "%0" and 0x7f becomes "%5". Any byte outside
                	// 0x20..0x7e, including control bytes and negative bytes, returns null.
                	if (data[i] == 0x25) { // '%'
                        dataList.add((byte) 0x25); // '%'
                        otherCodeSet = (byte) 0x30;
                        break;
                	}

                	if (data[i] == 0x7f) { // 127
                		dataList.add((byte) 0x25);
                		otherCodeSet = (byte) 0x35;
                		break;
                	}

                    if (data[i] < 0x20 || data[i] > 0x7e) { // 32 to 126
                        return null;
                    }
                    otherCodeSet = data[i];

                    break;
                case codeSetC:
                    // Each input byte is one value from 0 to 99, written as two ASCII digits. For
                    // example, 42 becomes '4','2' and 7 becomes '0','7'. Negative bytes (0x80 and
                    // above) are rejected.
                    if (data[i] < 0 || data[i] > 0x63) { // 0 to 99
                        return null;
                    }
                    dataList.add((byte) (data[i] / 10 + 0x30)); // '0'
                    otherCodeSet = (byte) (data[i] % 10 + 0x30); // '0'
                    break;
                default:
                    break;
                }
                if(otherCodeSet != 0) {
                    dataList.add(otherCodeSet);
                    continue; // continue 'for' loop
                }
            }
        }

        // Unboxes the collected list into the primitive array the command list needs. The array is
        // empty if the input held only the start pair.
        byte[] dataArray = new byte[dataList.size()];

        for (int i = 0; i < dataList.size(); ++i) {
            dataArray[i] = dataList.get(i);
        }

        return dataArray;
    }

    /**
     * Queues one array that sets HRI (0x1d 0x48), height (0x1d 0x68) and width (0x1d 0x77), then
     * starts the barcode with 0x1d 0x6b, the symbology code and a one-byte data length, followed
     * by the data unchanged. No Code128 or Code93 conversion happens here.
     */
    static void appendGsBarcode(List<byte[]> commands, byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int height, boolean hri) {

        if (data == null) {
            return;
        }

        // Symbology codes run from 0x41 to 0x49, in a different order from the type codes in
        // appendEscBarcode. For example, UPCA is 0x41 here and UPCE is 0x42.
        @SuppressWarnings("serial")
        Map<ICommandBuilder.BarcodeSymbology, Byte> symbologies = new HashMap<ICommandBuilder.BarcodeSymbology, Byte>(){{
            put(ICommandBuilder.BarcodeSymbology.UPCE,    (byte) 0x42);
            put(ICommandBuilder.BarcodeSymbology.UPCA,    (byte) 0x41);
            put(ICommandBuilder.BarcodeSymbology.JAN8,    (byte) 0x44);
            put(ICommandBuilder.BarcodeSymbology.JAN13,   (byte) 0x43);
            put(ICommandBuilder.BarcodeSymbology.Code39,  (byte) 0x45);
            put(ICommandBuilder.BarcodeSymbology.ITF,     (byte) 0x46);
            put(ICommandBuilder.BarcodeSymbology.Code128, (byte) 0x49);
            put(ICommandBuilder.BarcodeSymbology.Code93,  (byte) 0x48);
            put(ICommandBuilder.BarcodeSymbology.NW7,     (byte) 0x47);
        }};

        @SuppressWarnings("serial")
        Map<ICommandBuilder.BarcodeWidth, Byte> widths = new HashMap<ICommandBuilder.BarcodeWidth, Byte>(){{
            put(ICommandBuilder.BarcodeWidth.Mode1, (byte) 2);
            put(ICommandBuilder.BarcodeWidth.Mode2, (byte) 3);
            put(ICommandBuilder.BarcodeWidth.Mode3, (byte) 4);
            put(ICommandBuilder.BarcodeWidth.Mode4, (byte) 2);
            put(ICommandBuilder.BarcodeWidth.Mode5, (byte) 3);
            put(ICommandBuilder.BarcodeWidth.Mode6, (byte) 4);
            put(ICommandBuilder.BarcodeWidth.Mode7, (byte) 2);
            put(ICommandBuilder.BarcodeWidth.Mode8, (byte) 3);
            put(ICommandBuilder.BarcodeWidth.Mode9, (byte) 4);
        }};

        @SuppressWarnings("serial")
        Map<Boolean, Byte> hris = new HashMap<Boolean, Byte>(){{
            put(false, (byte) 0x30);
            put(true,  (byte) 0x32);
        }};

        // Same 1..255 clamp as the other layouts, so the height fits in one byte of the command.
        if (height < 1) {
            height = 1;
        }

        if (height > 255) {
            height = 255;
        }

        // The length byte keeps only the low eight bits of data.length, so 300 bytes would be
        // announced as 44. The map lookups unbox inside the initializer, so a missing key throws
        // before anything is queued.
        commands.add(new byte[]{0x1d, 0x48, hris.get(hri), 0x1d, 0x68, (byte)height, 0x1d, 0x77, widths.get(width), 0x1d, 0x6b, symbologies.get(symbology), (byte)data.length });
        commands.add(data);
    }

    /**
     * Keeps every input byte in order and inserts '%' pairs for '%' (becomes "%0"), 0x7f (becomes
     * "%5") and 0x00..0x1f (the byte plus 0x40). For example, "A%" becomes 'A','%','0'. Bytes
     * 0x80..0xff are negative, miss every test and pass through unchanged. The method never
     * returns null.
     */
    private static byte[] encodeCode93(byte[] data) {
        List<Byte> dataList = new ArrayList<Byte>();

        for (byte c : data) {
            byte tmp = c;

            if (c == 0x25) { // '%'
                dataList.add((byte) 0x25); // '%'
                tmp = 0x30;
            }
            else if (c == 0x7f) {
                dataList.add((byte) 0x25);
                tmp = 0x35;
            }
            else if (c >= 0x00 && c <= 0x1f) { // 0 to 31
                dataList.add((byte) 0x25);
                tmp = (byte) (c + 0x40);
            }

            dataList.add(tmp);
        }

        byte[] dataArray = new byte[dataList.size()];

        for (int i = 0; i < dataList.size(); ++i) {
            dataArray[i] = dataList.get(i);
        }

        return dataArray;
    }

    /**
     * Queues the three settings first as their own array, then the 0x1d 0x6b barcode command with
     * a length byte, then the data, and finally a zero-length entry. Here the HRI flag is 0x00 or
     * 0x01. When Code128 conversion fails, the settings and the empty entry are still queued, but
     * no barcode command is.
     */
    static void appendGsBarcodeCodeSet(List<byte[]> commands, byte[] data, ICommandBuilder.BarcodeSymbology symbology, ICommandBuilder.BarcodeWidth width, int height, boolean hri) {
        if (data == null) {
            return;
        }

        @SuppressWarnings("serial")
        Map<ICommandBuilder.BarcodeSymbology, Byte> symbologies = new HashMap<ICommandBuilder.BarcodeSymbology, Byte>(){{
            put(ICommandBuilder.BarcodeSymbology.UPCE,    (byte) 0x42);
            put(ICommandBuilder.BarcodeSymbology.UPCA,    (byte) 0x41);
            put(ICommandBuilder.BarcodeSymbology.JAN8,    (byte) 0x44);
            put(ICommandBuilder.BarcodeSymbology.JAN13,   (byte) 0x43);
            put(ICommandBuilder.BarcodeSymbology.Code39,  (byte) 0x45);
            put(ICommandBuilder.BarcodeSymbology.ITF,     (byte) 0x46);
            put(ICommandBuilder.BarcodeSymbology.Code128, (byte) 0x49);
            put(ICommandBuilder.BarcodeSymbology.Code93,  (byte) 0x48);
            put(ICommandBuilder.BarcodeSymbology.NW7,     (byte) 0x47);
        }};

        @SuppressWarnings("serial")
        Map<ICommandBuilder.BarcodeWidth, Byte> widths = new HashMap<ICommandBuilder.BarcodeWidth, Byte>(){{
            put(ICommandBuilder.BarcodeWidth.Mode1, (byte) 2);
            put(ICommandBuilder.BarcodeWidth.Mode2, (byte) 3);
            put(ICommandBuilder.BarcodeWidth.Mode3, (byte) 4);
            put(ICommandBuilder.BarcodeWidth.Mode4, (byte) 2);
            put(ICommandBuilder.BarcodeWidth.Mode5, (byte) 3);
            put(ICommandBuilder.BarcodeWidth.Mode6, (byte) 4);
            put(ICommandBuilder.BarcodeWidth.Mode7, (byte) 2);
            put(ICommandBuilder.BarcodeWidth.Mode8, (byte) 3);
            put(ICommandBuilder.BarcodeWidth.Mode9, (byte) 4);
        }};

        @SuppressWarnings("serial")
        Map<Boolean, Byte> hris = new HashMap<Boolean, Byte>(){{
            put(false, (byte) 0x00);
            put(true,  (byte) 0x01);
        }};

        if (height < 1) {
            height = 1;
        }

        if (height > 255) {
            height = 255;
        }

        commands.add(new byte[] { 0x1d, 0x48, hris.get(hri), 0x1d, 0x68, (byte)height, 0x1d, 0x77, widths.get(width)});

        // Only Code128 is converted in this layout; every other symbology, Code93 included, sends
        // the raw data.
        if (symbology == ICommandBuilder.BarcodeSymbology.Code128) {
            byte[] convertedData = encodeCode128Subset(data);

            if (convertedData != null) {
                // The length comes from the converted data, which can differ from the input. For
                // example, "{C" followed by the values 12 and 34 converts to '1','2','3','4', so
                // the length byte is 4.
                byte[] command = { 0x1d, 0x6b, symbologies.get(symbology), (byte)convertedData.length };
                commands.add(command);
                commands.add(convertedData);
            }
        }
        else {
            byte[] command = { 0x1d, 0x6b, symbologies.get(symbology), (byte)data.length };
            commands.add(command);
            commands.add(data);
        }

        commands.add(new byte[] { });
    }

    /**
     * Reads the same "{A"/"{B"/"{C" escape form as encodeCode128 but writes a different output.
     * Escapes "{1".."{4" become single bytes 0xc1..0xc4 instead of '%' pairs. Set A accepts
     * 0x00..0x5f and set B 0x20..0x7e as raw bytes, with no '%' escaping, so '%' passes as itself
     * and 0x7f is rejected. Set C still writes two ASCII digits per value.
     */
    private static byte[] encodeCode128Subset(byte[] data) {
        if (data.length <= 1) {
            return null;
        }

        if (data[0] != 0x7b) { // '{'
            return null;
        }

        CodeSet currentCodeSet = CodeSet.codeSetB;

        switch (data[1]) {
            case 0x41: // 'A'
                currentCodeSet = CodeSet.codeSetA;
                break;

            case 0x42: // 'B'
                break;

            case 0x43: // 'C'
                currentCodeSet = CodeSet.codeSetC;
                break;

            default:
                return null;
        }

        List<Byte> dataList = new ArrayList<Byte>();

        // Same lockstep i/j scan as in encodeCode128: the '{' branch consumes the second byte of
        // each escape pair.
        for (int i = 2, j = 2; j < data.length; ++j, ++i) {

            if (data[i] == 0x7b) { // '{'
                byte otherCodeSet = 0x00;

                i++;
                j++;

                if(data.length <= j) {
                    return null;
                }

                switch (currentCodeSet) {
                    // A pending shift into B first sets the state back to A, then reads the escape
                    // with set B's table. There, a set-switch letter overrides that reset, and a
                    // second "{S" has already been rejected.
                    case ShiftB:
                        currentCodeSet = CodeSet.codeSetA;
                        if (data[i] == 0x53) { // 'S'
                            return null;
                        }
                        // falls through to code set B handling
                    case codeSetB:
                        switch (data[i]) {
                            case 0x31: // '1'
                                otherCodeSet = (byte)0xc1;
                                break;
                            case 0x32: // '2'
                                otherCodeSet = (byte)0xc2;
                                break;
                            case 0x33: // '3'
                                otherCodeSet = (byte)0xc3;
                                break;
                            case 0x34: // '4'
                                otherCodeSet = (byte)0xc4;
                                break;

                            case 0x41: // 'A'
                                currentCodeSet = CodeSet.codeSetA;
                                continue; // continue 'for' loop

                            case 0x43: // 'C'
                                currentCodeSet = CodeSet.codeSetC;
                                continue; // continue 'for' loop

                            case 0x53: // 'S'
                                currentCodeSet = CodeSet.ShiftA;
                                continue; // continue 'for' loop

                            case 0x7b: // '{'
                                otherCodeSet = data[i];
                                break;

                            default:
                                return null;
                        }
                        break;

                    case codeSetC:
                        switch (data[i]) {
                            case 0x31: // '1'
                                otherCodeSet = (byte)0xc1;
                                break;

                            case 0x41: // 'A'
                                currentCodeSet = CodeSet.codeSetA;
                                continue; // continue 'for' loop

                            case 0x42: // 'B'
                                currentCodeSet = CodeSet.codeSetB;
                                continue; // continue 'for' loop

                            default:
                                return null;
                        }
                        break;

                    // Mirror of the ShiftB case: the state goes back to B, then the escape is read
                    // with set A's table, which accepts no "{{".
                    case ShiftA:
                        currentCodeSet = CodeSet.codeSetB;
                        if (data[i] == 0x53) { // 'S'
                            return null;
                        }
                        // falls through to code set A handling
                    case codeSetA:
                        switch (data[i]) {
                            case 0x31: // '1'
                                otherCodeSet = (byte)0xc1;
                                break;
                            case 0x32: // '2'
                                otherCodeSet = (byte)0xc2;
                                break;
                            case 0x33: // '3'
                                otherCodeSet = (byte)0xc3;
                                break;
                            case 0x34: // '4'
                                otherCodeSet = (byte)0xc4;
                                break;

                            case 0x42: // 'B'
                                currentCodeSet = CodeSet.codeSetB;
                                continue; // continue 'for' loop

                            case 0x43: // 'C'
                                currentCodeSet = CodeSet.codeSetC;
                                continue; // continue 'for' loop

                            case 0x53: // 'S'
                                currentCodeSet = CodeSet.ShiftB;
                                continue; // continue 'for' loop

                            default:
                                return null;
                        }
                        break;
                }

                // Every path that breaks out of the switch above has given otherCodeSet a nonzero
                // value, because the other paths either continue the loop or return.
                dataList.add(otherCodeSet);
            } else {
                // Left without an initializer, because every case, default included, assigns it
                // before the add below.
                byte otherCodeSet;

                switch (currentCodeSet) {
                    case codeSetC:
                        // Values 0..99 become two ASCII digits. Any byte that is negative as a
                        // Java byte is rejected.
                        if (data[i] < 0x00 || data[i] > 0x63) { // 0 to 99
                            return null;
                        }
                        dataList.add((byte) (data[i] / 10 + 0x30)); // '0'
                        otherCodeSet = (byte) (data[i] % 10 + 0x30); // '0'
                        break;

                    // The shifted character is checked by set B's range below, while the state is
                    // already back to A for the next byte.
                    case ShiftB:
                        // one character in code set B, then back to code set A
                        currentCodeSet = CodeSet.codeSetA;
                    case codeSetB:
                        if (data[i] < 0x20 || data[i] > 0x7e) { // 32 to 126
                            return null;
                        }
                        otherCodeSet = data[i];
                        break;

                    case ShiftA:
                        // one character in code set A, then back to code set B
                        currentCodeSet = CodeSet.codeSetB;
                    // Set A and the default case accept 0x00..0x5f as they are, so control bytes
                    // are written raw instead of as the '%' pairs encodeCode128 uses.
                    case codeSetA:
                    default:
                        if (data[i] < 0x00 || data[i] > 0x5f) { // 0 to 95
                            return null;
                        }
                        otherCodeSet = data[i];
                        break;
                }

                dataList.add(otherCodeSet);
            }
        }

        // Copies the unboxed list into a new array. An input holding only the start pair yields an
        // empty array, so the length byte written by the caller is 0.
        byte[] dataArray = new byte[dataList.size()];

        for (int i = 0; i < dataList.size(); ++i) {
            dataArray[i] = dataList.get(i);
        }

        return dataArray;
    }

}
