/*
 * Appends text sizing sequences to a caller's list, each method clamping its two arguments to a
 * fixed range and sending them zero-based. appendPrintArea and appendCharacterStyle emit the same
 * pair of three-byte sequences, and appendCharacterStyle adds a third sequence whose flag depends
 * on its second argument. appendCharacterSize packs both values into one byte.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class TextSizeCommands {
    static void appendPrintArea(List<byte[]> commands, int charactersPerLine, int linesPerPage) {
        if (charactersPerLine < 1) {
            charactersPerLine = 1;
        }

        if (charactersPerLine > 6) {
            charactersPerLine = 6;
        }

        if (linesPerPage < 1) {
            linesPerPage = 1;
        }

        if (linesPerPage > 6) {
            linesPerPage = 6;
        }

        // Values are clamped to 1..6 and then reduced by one. For example, 3 becomes 2 and 10
        // becomes 5.
        byte wMode = (byte) (charactersPerLine - 1);
        byte hMode = (byte) (linesPerPage - 1);

        byte[] c = new byte[]{0x1b, 0x57, wMode, 0x1b, 0x68, hMode};

        commands.add(c);
    }

    static void appendNoOp(List<byte[]> commands, int charactersPerLine, int linesPerPage) {
    }

    static void appendCharacterSize(List<byte[]> commands, int widthExpansion, int heightExpansion) {
        if (widthExpansion < 1) {
            widthExpansion = 1;
        }

        if (widthExpansion > 8) {
            widthExpansion = 8;
        }

        if (heightExpansion < 1) {
            heightExpansion = 1;
        }

        if (heightExpansion > 8) {
            heightExpansion = 8;
        }

        byte wMode = (byte) (widthExpansion - 1);
        byte hMode = (byte) (heightExpansion - 1);

        // Width goes in the high nibble and height in the low nibble. For example, width 2 and
        // height 3 give (1 << 4) | 2 = 0x12, and 8 and 8 give 0x77.
        byte n = (byte) ((wMode << 4) | hMode);

        byte[] c = new byte[]{0x1d, 0x21, n};

        commands.add(c);
    }

    static void appendCharacterStyle(List<byte[]> commands, int heightMagnification, int widthMagnification) {
        if (heightMagnification < 1) {
            heightMagnification = 1;
        }

        if (heightMagnification > 2) {
            heightMagnification = 2;
        }

        if (widthMagnification < 1) {
            widthMagnification = 1;
        }

        if (widthMagnification > 2) {
            widthMagnification = 2;
        }

        // The first argument's zero-based value goes after 0x1b 0x57, and the second argument's
        // goes after 0x1b 0x68.
        byte wMode = (byte) (heightMagnification - 1);
        byte hMode = (byte) (widthMagnification - 1);

        byte[] c = new byte[]{0x1b, 0x57, wMode, 0x1b, 0x68, hMode};

        commands.add(c);

        // The flag byte is 0x01 when widthMagnification is 1 and 0x00 when it is 2.
        c = new byte[]{0x1b, 0x78, (byte) ((hMode == 0) ? 0x01 : 0x00)};

        commands.add(c);
    }
}
