/*
 * Static helpers that turn raw printer replies into structured values. Status decoders fill the
 * boolean and counter fields of a status object from its raw byte array. Packet recognisers and
 * length calculators look at the start of a receive buffer. Text parsers split a model reply into
 * a name and a firmware version, or read an option from a semicolon-separated string. Methods pass
 * data only through their arguments and return values, and the caller must fill the status
 * object's raw array (and, for the extended decoder, rawLength) before decoding.
 */
package shadow.com.starmicronics.stario;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

class StatusParser {

    private static final byte[] beepCommand = {0x1b, 0x42, 0x1b, 0x2a, 0x72, 0x42, 0x00};

    /**
     * Masking with 0xbf clears bit 0x40, so a byte matches its case with that bit set or clear.
     * The odd values listed map to 7 through 15, and anything else gives 0; for example 0x61 &
     * 0xbf = 0x21, which returns 8.
     */
    static int decodeSwitch(byte val) {

        switch (val & 0xbf) {
            case 0x0f:
                return 7;

            case 0x21:
                return 8;

            case 0x23:
                return 9;

            case 0x25:
                return 10;

            case 0x27:
                return 11;

            case 0x29:
                return 12;

            case 0x2b:
                return 13;

            case 0x2d:
                return 14;

            case 0x2f:
                return 15;

            default:
                return 0;
        }
    }

    /**
     * Every ';'-separated token that starts with "l" overwrites the result, so the last such token
     * wins, and the method returns -1 when there is none. For example "a;l500" gives 500, "l"
     * gives limitValue, "l400000" gives limitValue and "lx" gives -1.
     */
    static int parseLimit(String input, int limitValue) {
        int validation = -1;

        String[] array = input.split(";");

        // Only ASCII digits pass, so a sign, a space or a decimal point sends the token to the -1
        // branch, and negative numbers never reach parseInt.
        String patternStr = "^[0-9]+$";
        for (String str : array) {
            if (str.startsWith("l")) {
                str = str.substring("l".length());

                if (str.isEmpty() == true) {
                    validation = limitValue;
                    continue;
                }

                if (str.matches(patternStr) == false) {
                    validation = -1;
                    continue;
                }

                try {
                    validation = Integer.parseInt(str);

                    // an out-of-range value falls back to the given limit
                    if (validation < 0 || 300000 < validation) {
                        validation = limitValue;
                        continue;
                    }
                } catch (NumberFormatException e) {
                    validation = -1;
                    continue;
                }
            }
        }
        return validation;
    }

    /**
     * A small state machine looks for the byte run 0x1b, 0x1d, 0x03, then 0x00 or 0x01, then 0x00,
     * 0x00, 0x01, and returns 1 as soon as the run completes. Otherwise it returns 0. A mismatch
     * partway through resets the state without re-examining the mismatching byte.
     */
    static int detectPrefix(byte[] data) {

        int ret_index = 0;

        for (int i = 0; i < data.length; i++) {
            // While nothing has matched, bytes with the low bit clear are skipped. The first odd
            // byte that is not 0x1b ends the scan with 0, so 0x02 followed by the full run returns
            // 1, but 0x05 followed by it returns 0.
            if (ret_index == 0 && (data[i] & 0x01) == 0) continue;
            if (data[i] == 0x1b && ret_index == 0) ret_index = 1;
            else if (data[i] == 0x1d && ret_index == 1) ret_index = 2;
            else if (data[i] == 0x03 && ret_index == 2) ret_index = 3;
            else if ((data[i] == 0x01 || data[i] == 0x00) && ret_index == 3) ret_index = 4;
            else if (data[i] == 0x00 && ret_index == 4) ret_index = 5;
            else if (data[i] == 0x00 && ret_index == 5) ret_index = 6;
            else if (data[i] == 0x01 && ret_index == 6) return 0x01;
            else if (ret_index == 0) return 0x00;
            else ret_index = 0;
        }
        return 0x00;
    }

    /**
     * The top two bits of the first byte choose the amount added: 00 adds 20000, 01 adds 10000, 10
     * adds 5000 and 11 adds nothing. For example, 0x45 >> 6 = 1 gives offset + 10000.
     */
    static int computeOffset(byte[] data, int offset) {
        int ret_index = 0x00;

        // Without & 0xFF a byte such as 0x80 would sign-extend to -128 >> 6 = -2 and fall to the
        // default. With the mask it gives 2 and adds 5000.
        switch ((data[0x00] & 0xFF) >> 6) {
            case 0x00:
                ret_index = offset + 20000;
                break;
            case 0x01:
                ret_index = offset + 10000;
                break;
            case 0x02:
                ret_index = offset + 5000;
                break;
            default:
                ret_index = offset;
        }
        return ret_index;
    }

    /**
     * The string is split at the first "Ver". Text before it is the model name and text after it
     * is the version, so "ABCVer2.1" gives "ABC" and "2.1". Without "Ver", the whole string is the
     * name and the version is empty.
     */
    static Map<String, String> parseModelAndVersion(String modelInfo) {
        Map<String, String> result = new HashMap<>();

        String modelName = "";
        String fwVersion = "";

        if (modelInfo.indexOf("Ver") != -1) {
            int index = modelInfo.indexOf("Ver");
            modelName = modelInfo.substring(0, index);
            fwVersion = modelInfo.substring(index + "Ver".length());
        } else {
            modelName = modelInfo;
        }

        result.put("ModelName", modelName);
        result.put("FirmwareVersion", fwVersion);

        return result;
    }

    /**
     * Only the first byte of each array is read, so both arrays must be non-empty. Bits 0x01 to
     * 0x80 of result32[0] become DIPSW11 to DIPSW18, and those of result33[0] become DIPSW21 to
     * DIPSW28. For example, result32[0] = 0x05 sets DIPSW11 and DIPSW13 true.
     */
    static Map<String, Boolean> parseDipSwitches(byte[] result32, byte[] result33) {
        Map<String, Boolean> dipSwitches = new Hashtable<>();

        boolean dipsw11 = (result32[0] & 0x01) != 0x00 ? true : false;
        boolean dipsw12 = (result32[0] & 0x02) != 0x00 ? true : false;
        boolean dipsw13 = (result32[0] & 0x04) != 0x00 ? true : false;
        boolean dipsw14 = (result32[0] & 0x08) != 0x00 ? true : false;
        boolean dipsw15 = (result32[0] & 0x10) != 0x00 ? true : false;
        boolean dipsw16 = (result32[0] & 0x20) != 0x00 ? true : false;
        boolean dipsw17 = (result32[0] & 0x40) != 0x00 ? true : false;
        boolean dipsw18 = (result32[0] & 0x80) != 0x00 ? true : false;
        boolean dipsw21 = (result33[0] & 0x01) != 0x00 ? true : false;
        boolean dipsw22 = (result33[0] & 0x02) != 0x00 ? true : false;
        boolean dipsw23 = (result33[0] & 0x04) != 0x00 ? true : false;
        boolean dipsw24 = (result33[0] & 0x08) != 0x00 ? true : false;
        boolean dipsw25 = (result33[0] & 0x10) != 0x00 ? true : false;
        boolean dipsw26 = (result33[0] & 0x20) != 0x00 ? true : false;
        boolean dipsw27 = (result33[0] & 0x40) != 0x00 ? true : false;
        boolean dipsw28 = (result33[0] & 0x80) != 0x00 ? true : false;

        dipSwitches.put("DIPSW11", dipsw11);
        dipSwitches.put("DIPSW12", dipsw12);
        dipSwitches.put("DIPSW13", dipsw13);
        dipSwitches.put("DIPSW14", dipsw14);
        dipSwitches.put("DIPSW15", dipsw15);
        dipSwitches.put("DIPSW16", dipsw16);
        dipSwitches.put("DIPSW17", dipsw17);
        dipSwitches.put("DIPSW18", dipsw18);
        dipSwitches.put("DIPSW21", dipsw21);
        dipSwitches.put("DIPSW22", dipsw22);
        dipSwitches.put("DIPSW23", dipsw23);
        dipSwitches.put("DIPSW24", dipsw24);
        dipSwitches.put("DIPSW25", dipsw25);
        dipSwitches.put("DIPSW26", dipsw26);
        dipSwitches.put("DIPSW27", dipsw27);
        dipSwitches.put("DIPSW28", dipsw28);

        return dipSwitches;
    }

    /**
     * All flags are cleared first, so only bits present in raw are reported. Then raw[0] and
     * raw[2] are read, which means raw must hold at least three bytes; rawLength is left
     * unchanged.
     */
    static void parseStatus(StarPrinterStatus status) {
        status.blackMarkError = false;
        status.compulsionSwitch = false;
        status.coverOpen = false;
        status.cutterError = false;
        status.cutterError = false;
        status.etbAvailable = false;
        status.etbCounter = 0;
        status.headThermistorError = false;
        status.headUpError = false;
        status.mechError = false;
        status.offline = false;
        status.overTemp = false;
        status.pageModeCmdError = false;
        status.peelerPaperPresent = false;
        status.presenterPaperJamError = false;
        status.presenterPaperPresent = false;
        status.presenterState = 0;
        status.receiptBlackMarkDetection = false;
        status.receiptPaperEmpty = false;
        status.receiptPaperNearEmptyInner = false;
        status.receiptPaperNearEmptyOuter = false;
        status.receiveBufferOverflow = false;
        status.slipBOF = false;
        status.slipCOF = false;
        status.slipTOF = false;
        status.slipPaperPresent = false;
        status.stackerFull = false;
        status.unrecoverableError = false;
        status.validationPaperPresent = false;
        status.voltageError = false;
        status.connectedInterface = 0x00;

        if ((status.raw[0] & 0x08) == 0x08)
            status.offline = true;
        if ((status.raw[0] & 0x04) == 0x04)
            status.compulsionSwitch = true;
        if ((status.raw[0] & 0x20) == 0x20)
            status.coverOpen = true;

        // Both bits of 0x0C must be set; raw[2] = 0x04 alone leaves receiptPaperEmpty false.
        if ((status.raw[2] & 0x0C) == 0x0C)
            status.receiptPaperEmpty = true;
    }

    /**
     * The type string chooses how the single byte raw[0] is read, which is why rawLength is forced
     * to 1. Flags are cleared first, so an unrecognised or differently cased type leaves every
     * flag false.
     */
    static void parseStatusForType(StarPrinterStatus status, String type) {
        status.rawLength = 1;
        status.blackMarkError = false;
        status.compulsionSwitch = false;
        status.coverOpen = false;
        status.cutterError = false;
        status.cutterError = false;
        status.etbAvailable = false;
        status.etbCounter = 0;
        status.headThermistorError = false;
        status.headUpError = false;
        status.mechError = false;
        status.offline = false;
        status.overTemp = false;
        status.pageModeCmdError = false;
        status.peelerPaperPresent = false;
        status.presenterPaperJamError = false;
        status.presenterPaperPresent = false;
        status.presenterState = 0;
        status.receiptBlackMarkDetection = false;
        status.receiptPaperEmpty = false;
        status.receiptPaperNearEmptyInner = false;
        status.receiptPaperNearEmptyOuter = false;
        status.receiveBufferOverflow = false;
        status.slipBOF = false;
        status.slipCOF = false;
        status.slipTOF = false;
        status.slipPaperPresent = false;
        status.stackerFull = false;
        status.unrecoverableError = false;
        status.validationPaperPresent = false;
        status.voltageError = false;
        status.connectedInterface = 0x00;

        if (true == type.equals("PaperEmpty")) {
            // Both bits of 0x60 are required; 0x40 alone does not report paper empty. When the
            // bits are set, offline is raised together with the paper flag.
            if ((status.raw[0] & 0x60) == 0x60) {
                status.offline = true;
                status.receiptPaperEmpty = true;
            }
        } else if (true == type.equals("CoverOpen")) {
            if ((status.raw[0] & 0x04) == 0x04) {
                status.offline = true;
                status.coverOpen = true;
            }
        } else if (true == type.equals("Online/CashDrawer")) {
            if ((status.raw[0] & 0x08) == 0x08)
                status.offline = true;
            if ((status.raw[0] & 0x04) == 0x04)
                status.compulsionSwitch = true;
        }
    }

    static byte[] getStatusPrefix() {
        return new byte[]{0x1b, 0x1d};
    }

    /**
     * Returns the bytes strictly between the first tagStart and the first tagEnd found after it,
     * or null when either is absent. For example, data {1,7,8,2} with tagStart {1} and tagEnd {2}
     * gives {7,8}, and adjacent tags give an empty array.
     */
    static byte[] extractBetween(byte[] data, byte[] tagStart, byte[] tagEnd) {
        int indexStart = -1;
        int indexEnd = -1;
        byte[] searchStart = new byte[tagStart.length];
        byte[] searchEnd = new byte[tagEnd.length];

        // The upper bound keeps each copied window inside data. When data is shorter than the tag,
        // the loop does not run and indexStart stays -1.
        for (int i = 0; i < data.length - tagStart.length + 1; i++) {
            System.arraycopy(data, i, searchStart, 0, tagStart.length);
            if (Arrays.equals(searchStart, tagStart)) {
                indexStart = i;
                break;
            }
        }

        // The end search begins after the start tag, so when both tags are the same bytes, the
        // start match is not reused as the end.
        for (int i = indexStart + tagStart.length; i < data.length - tagEnd.length + 1; i++) {
            System.arraycopy(data, i, searchEnd, 0, tagEnd.length);
            if (Arrays.equals(searchEnd, tagEnd)) {
                indexEnd = i;
                break;
            }
        }

        if (indexStart < 0 || indexEnd < 0) return null;
        else {
            byte[] extracted = new byte[indexEnd - indexStart - tagStart.length];
            System.arraycopy(data, indexStart + tagStart.length, extracted, 0, indexEnd - indexStart - tagStart.length);
            return extracted;
        }
    }

    static String getModelPrefix() {
        return "SM-";
    }

    /**
     * Results are keyed by the ModelInfoKey names, and both keys start out empty so they are
     * present in every case. A "Ver" split works as in parseModelAndVersion. A reply starting "S7"
     * gets a fixed model name, with the version taken after two characters, or after four when the
     * third is J, T or K; for example "S7T01.5" gives "1.5" and "S72.0" gives "2.0".
     */
    static Map<String, String> parseModelFromBytes(byte[] b) {
        String bString = "";
        Map<String, String> parsed = new HashMap<>();

        parsed.put(ModelInfoKey.MODEL_NAME.toString(), "");
        parsed.put(ModelInfoKey.FW_VERSION.toString(), "");

        try {
            bString = new String(b, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            parsed.put(ModelInfoKey.MODEL_NAME.toString(), "");
            parsed.put(ModelInfoKey.FW_VERSION.toString(), "");
        }

        if (bString.indexOf("Ver") != -1) {
            int index = bString.indexOf("Ver");
            parsed.put(ModelInfoKey.MODEL_NAME.toString(), bString.substring(0, index));
            parsed.put(ModelInfoKey.FW_VERSION.toString(), bString.substring(index + "Ver".length()));
        } else if (bString.startsWith("S7")) {
            parsed.put(ModelInfoKey.MODEL_NAME.toString(), "SP700");
            if (bString.startsWith("J", 2) || bString.startsWith("T", 2) || bString.startsWith("K", 2)) {
                parsed.put(ModelInfoKey.FW_VERSION.toString(), bString.substring(4));
            } else {
                parsed.put(ModelInfoKey.FW_VERSION.toString(), bString.substring(2));
            }
        } else {
            parsed.put(ModelInfoKey.MODEL_NAME.toString(), bString);
            parsed.put(ModelInfoKey.FW_VERSION.toString(), "");
        }
        return parsed;
    }

    /**
     * Single-byte format. Bit 0x01 of raw[0] means paper empty and bit 0x02 means cover open, and
     * each of these also sets offline; bit 0x04 is black-mark detection. For example, raw[0] =
     * 0x03 sets offline, paper empty and cover open.
     */
    static void parseStatusLegacy(StarPrinterStatus status) {
        status.rawLength = 1;
        status.blackMarkError = false;
        status.compulsionSwitch = false;
        status.coverOpen = false;
        status.cutterError = false;
        status.cutterError = false;
        status.etbAvailable = false;
        status.etbCounter = 0;
        status.headThermistorError = false;
        status.headUpError = false;
        status.mechError = false;
        status.offline = false;
        status.overTemp = false;
        status.pageModeCmdError = false;
        status.peelerPaperPresent = false;
        status.presenterPaperJamError = false;
        status.presenterPaperPresent = false;
        status.presenterState = 0;
        status.receiptBlackMarkDetection = false;
        status.receiptPaperEmpty = false;
        status.receiptPaperNearEmptyInner = false;
        status.receiptPaperNearEmptyOuter = false;
        status.receiveBufferOverflow = false;
        status.slipBOF = false;
        status.slipCOF = false;
        status.slipTOF = false;
        status.slipPaperPresent = false;
        status.stackerFull = false;
        status.unrecoverableError = false;
        status.validationPaperPresent = false;
        status.voltageError = false;
        status.connectedInterface = 0x00;

        if ((status.raw[0] & 0x01) == 0x01) {
            status.offline = true;
            status.receiptPaperEmpty = true;
        }
        if ((status.raw[0] & 0x04) == 0x04)
            status.receiptBlackMarkDetection = true;
        if ((status.raw[0] & 0x02) == 0x02) {
            status.offline = true;
            status.coverOpen = true;
        }
    }

    /**
     * The length check comes before any indexing, so short buffers return false instead of
     * throwing. The seven-byte header differs from isStatusPacket51 only in its last byte, 0x32
     * against 0x33.
     */
    static boolean isStatusPacket50(byte[] data, int length) {
        if (length < 7) {
            return false;
        }

        return (data[0] == 0x1b && data[1] == 0x1d && data[2] == 0x29 && data[3] == 0x4c && data[4] == 0x03 && data[5] == 0x00 && data[6] == 0x32);
    }

    /**
     * Unlike the other decoders, nothing is cleared first; each field is assigned directly from a
     * bit of raw[2] to raw[8], and raw[11] when present. Indices up to 8 are read whatever
     * rawLength says, so raw must hold at least nine bytes.
     */
    static void parseExtendedStatus(StarPrinterStatus status) {

        status.coverOpen = (status.raw[2] & 0x20) != 0;
        status.offline = (status.raw[2] & 0x08) != 0;
        status.compulsionSwitch = (status.raw[2] & 0x04) != 0;
        status.overTemp = (status.raw[3] & 0x40) != 0;
        status.unrecoverableError = (status.raw[3] & 0x20) != 0;
        status.cutterError = (status.raw[3] & 0x08) != 0;
        status.mechError = (status.raw[3] & 0x04) != 0;
        status.headThermistorError = (status.raw[3] & 0x04) != 0;
        status.receiveBufferOverflow = (status.raw[4] & 0x40) != 0;
        status.pageModeCmdError = (status.raw[4] & 0x20) != 0;
        status.blackMarkError = (status.raw[4] & 0x08) != 0;
        status.presenterPaperJamError = (status.raw[4] & 0x04) != 0;
        status.headUpError = (status.raw[4] & 0x02) != 0;
        status.voltageError = (status.raw[4] & 0x02) != 0;

        status.receiptBlackMarkDetection = (status.raw[5] & 0x20) != 0;
        status.receiptPaperEmpty = (status.raw[5] & 0x08) != 0;
        status.receiptPaperNearEmptyInner = (status.raw[5] & 0x04) != 0;
        status.receiptPaperNearEmptyOuter = (status.raw[5] & 0x02) != 0;

        status.presenterPaperPresent = (status.raw[6] & 0x02)!= 0;
        status.peelerPaperPresent = (status.raw[6] & 0x02)!= 0;
        status.stackerFull = (status.raw[6] & 0x02)!= 0;
        // These three slip flags are true when their bit is clear.
        status.slipTOF = (status.raw[6] & 0x02)== 0;
        status.slipCOF = (status.raw[6] & 0x04)== 0;
        status.slipBOF = (status.raw[6] & 0x08)== 0;
        // Only bit 0x40 decides the first branch. When it is clear, slip paper is present; when it
        // is set with 0x20 clear, validation paper is present; when both are set, neither is.
        if ((((status.raw[6] & 0x40) == 0) && ((status.raw[6] & 0x20) == 0))
                || (((status.raw[6] & 0x40) == 0) && ((status.raw[6] & 0x20) != 0))) {
            status.slipPaperPresent = true;
            status.validationPaperPresent = false;
        } else if (((status.raw[6] & 0x40) != 0) && ((status.raw[6] & 0x20) == 0)) {
            status.slipPaperPresent = false;
            status.validationPaperPresent = true;
        } else if (((status.raw[6] & 0x40) != 0) && ((status.raw[6] & 0x20) != 0)) {
            status.slipPaperPresent = false;
            status.validationPaperPresent = false;
        }

        status.etbAvailable = status.rawLength >= 9 ? true : false;
        // Five scattered bits of raw[7] are packed into a value from 0 to 31. Bits 0x40 and 0x20
        // shift to 0x10 and 0x08, and bits 0x08, 0x04 and 0x02 shift to 0x04, 0x02 and 0x01. For
        // example, 0x42 gives 0x10 | 0x01 = 17.
        status.etbCounter = (status.raw[7] & 0x40) >> 2 | (status.raw[7] & 0x20) >> 2 | (status.raw[7] & 0x08) >> 1
                | (status.raw[7] & 0x04) >> 1 | (status.raw[7] & 0x02) >> 1;
        // Bits 0x08, 0x04 and 0x02 of raw[8] move down one place, giving 0 to 7; for example, 0x0A
        // gives 5.
        status.presenterState =  (status.raw[8] & 0x08) >> 1 | (status.raw[8] & 0x04) >> 1 | (status.raw[8] & 0x02) >> 1;
        // raw[11] is read only when the packet is long enough. Its bits 0x06 give 0 to 3, so 0x04
        // yields 2.
        if (status.rawLength >= 12) {
            status.connectedInterface = (status.raw[11] & 0x06) >> 1;
        } else {
            status.connectedInterface = 0x00;
        }
    }

    static boolean isStatusPacket51(byte[] data, int length) {
        if (length < 7) return false;

        return (data[0] == 0x1b && data[1] == 0x1d && data[2] == 0x29 && data[3] == 0x4c && data[4] == 0x03 && data[5] == 0x00 && data[6] == 0x33);
    }

    static byte[] getStatusRequest() {
        return new byte[]{0x10, 0x04, 0x04};
    }

    /**
     * The length test is first in the && chain, so no index is read from a buffer shorter than
     * four bytes.
     */
    static boolean isPaperStatusPacket(byte[] data, int length) {
        if (length >= 4 && data[0] == 0x1b && data[1] == 0x1d && data[2] == 0x42 && data[3] == 0x32) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 until nine bytes have arrived. Otherwise bytes 7 (low) and 8 (high) form a 16-bit
     * count, and 9 is added. For example, 0x10 and 0x01 give 272 + 9 = 281, and the & 0xff keeps
     * bytes above 0x7f from turning negative.
     */
    static int computePacketLength(byte[] data, int length) {
        if (length < 9) return -1;

        return ((data[8] & 0xff) << 8) + (data[7] & 0xff) + 9;
    }

    /**
     * Returns -1 while too few bytes are present, and lengths 12 and 13 also give -1. Exactly 11
     * bytes counts as a complete 11-byte packet.
     */
    static int computeRasterLength(byte[] data, int length) {
        int temp1 = 0;
        int temp2 = 0;

        if (length < 11) return -1;

        if (length == 11)
            return 11;

        if (length < 14) return -1;

        // The little-endian value from bytes 10 and 11 is rounded up to whole groups of 8. It is
        // then multiplied by the value from bytes 12 and 13, increased by one, multiplied by
        // data[9], and 16 is added. For example, 10, 2 and 1 give ((17 / 8) * 2 + 1) * 1 + 16 =
        // 21.
        temp1 = ((data[11] & 0xff) << 8) + (data[10] & 0xff);
        temp1 = (temp1 + 7) / 8;
        temp1 *= ((data[13] & 0xff) << 8) + (data[12] & 0xff);
        temp1++;
        temp1 *= data[9];
        temp2 = temp1 + 14;
        temp2 += 2;
        return temp2;
    }

    /**
     * Bytes 4 (low) and 5 (high) give a 16-bit count, and 6 is added, so 0x03 and 0x00 give 9. The
     * method returns -1 until six bytes are present.
     */
    static int computeShortPacketLength(byte[] data, int length) {
        if (length < 6) return -1;

        return   ((data[5] & 0xff) << 8) + (data[4] & 0xff) + 6;
    }

    /**
     * toString yields "MODEL_NAME" and "FW_VERSION", the keys parseModelFromBytes uses. These are
     * not the "ModelName" and "FirmwareVersion" keys of parseModelAndVersion, so callers must read
     * the map with the key set that matches the method.
     */
    enum ModelInfoKey {
        MODEL_NAME,
        FW_VERSION
    }
}
