/*
 * Builds byte sequences that define stored logos, print them and feed after them, each appended as
 * one array to a caller's command list. Logo numbers are clamped to 1..255, and LogoSize picks
 * per-command bytes from small lookup maps. The definition form encodes the number as two key
 * characters, while the print forms send it as a single byte.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LogoCommands {
    static void appendLogoDefinition(final List<byte[]> commands, ICommandBuilder.LogoSize logoSize, int logoNumber) {
        // mK is 2 for DoubleWidth and DoubleWidthDoubleHeight, and 1 otherwise. pK is 2 for
        // DoubleHeight and DoubleWidthDoubleHeight, and 1 otherwise.
        final Map<ICommandBuilder.LogoSize, Byte> mPattern = new HashMap<ICommandBuilder.LogoSize, Byte>() {{
            put(ICommandBuilder.LogoSize.Normal, (byte) 0x01);
            put(ICommandBuilder.LogoSize.DoubleWidth, (byte) 0x02);
            put(ICommandBuilder.LogoSize.DoubleHeight, (byte) 0x01);
            put(ICommandBuilder.LogoSize.DoubleWidthDoubleHeight, (byte) 0x02);
        }};

        final Map<ICommandBuilder.LogoSize, Byte> pPattern = new HashMap<ICommandBuilder.LogoSize, Byte>() {{
            put(ICommandBuilder.LogoSize.Normal, (byte) 0x01);
            put(ICommandBuilder.LogoSize.DoubleWidth, (byte) 0x01);
            put(ICommandBuilder.LogoSize.DoubleHeight, (byte) 0x02);
            put(ICommandBuilder.LogoSize.DoubleWidthDoubleHeight, (byte) 0x02);
        }};

        if (logoNumber < 1) {
            logoNumber = 1;
        }

        if (logoNumber > 255) {
            logoNumber = 255;
        }

        byte keyHigh = 0;
        byte keyLow;

        // Numbers 1..99 become two decimal digit characters. For example, 7 gives 0x30, 0x37 ('0',
        // '7') and 42 gives '4', '2'.
        if (logoNumber < 100) {
            keyHigh = (byte) ((logoNumber / 10) + 0x30);

            keyLow = (byte) ((logoNumber % 10) + 0x30);
        } else {
            // Numbers 100..255 are shifted to 0..155 and written as two base-95 characters
            // starting at 0x20. For example, 150 becomes 50, giving 0x20 and 0x52, and 255 becomes
            // 155, giving 0x21 and 0x5C.
            logoNumber -= 100;

            keyHigh = (byte) ((logoNumber / 95) + 0x20);

            keyLow = (byte) ((logoNumber % 95) + 0x20);
        }

        // A LogoSize missing from the map, such as null, makes get return null, and unboxing it
        // throws NullPointerException.
        byte mK = mPattern.get(logoSize);
        byte pK = pPattern.get(logoSize);

        byte[] c = new byte[]{0x1b, 0x1d, 0x28, 0x4c, 0x06, 0x00, 0x30, 0x45, keyHigh, keyLow, mK, pK};
        commands.add(c);
    }

    static void appendNoOp(List<byte[]> commands, ICommandBuilder.LogoSize logoSize, int logoNumber) {
    }

    static void appendLogoPrint(List<byte[]> commands, ICommandBuilder.LogoSize logoSize, int logoNumber) {
        final Map<ICommandBuilder.LogoSize, Byte> p2Pattern = new HashMap<ICommandBuilder.LogoSize, Byte>() {{
            put(ICommandBuilder.LogoSize.Normal, (byte) 0x30);
            put(ICommandBuilder.LogoSize.DoubleWidth, (byte) 0x31);
            put(ICommandBuilder.LogoSize.DoubleHeight, (byte) 0x32);
            put(ICommandBuilder.LogoSize.DoubleWidthDoubleHeight, (byte) 0x33);
        }};

        if (logoNumber < 1) {
            logoNumber = 1;
        }

        if (logoNumber > 255) {
            logoNumber = 255;
        }

        byte b = p2Pattern.get(logoSize);

        // The cast keeps the low eight bits, so 200 is sent as 0xC8.
        commands.add(new byte[]{0x1b, 0x1c, 0x70, (byte) logoNumber, b});
    }

    static void appendLogoPrintShort(List<byte[]> commands, ICommandBuilder.LogoSize logoSize, int logoNumber) {
        final Map<ICommandBuilder.LogoSize, Byte> pPattern = new HashMap<ICommandBuilder.LogoSize, Byte>() {{
            put(ICommandBuilder.LogoSize.Normal, (byte) 0x30);
            put(ICommandBuilder.LogoSize.DoubleWidth, (byte) 0x31);
            put(ICommandBuilder.LogoSize.DoubleHeight, (byte) 0x32);
            put(ICommandBuilder.LogoSize.DoubleWidthDoubleHeight, (byte) 0x33);
        }};

        if (logoNumber < 1) {
            logoNumber = 1;
        }

        if (logoNumber > 255) {
            logoNumber = 255;
        }

        byte b = pPattern.get(logoSize);

        // Same as appendLogoPrint except that the sequence lacks the leading 0x1b byte.
        commands.add(new byte[]{0x1c, 0x70, (byte) logoNumber, b});
    }

    static void appendFeedLines(List<byte[]> commands, ICommandBuilder.LogoSize logoSize, int lineFeedsAfter) {
        if (lineFeedsAfter < 1) {
            lineFeedsAfter = 1;
        }

        if (lineFeedsAfter > 255) {
            lineFeedsAfter = 255;
        }

        // The count is clamped to 1..255 and sent as count minus one, so 1 sends 0 and 255 sends
        // 254, followed by 0x0a.
        byte n = (byte) (lineFeedsAfter - 1);

        commands.add(new byte[]{0x1b, 0x66, n, 0x0a});
    }
}
