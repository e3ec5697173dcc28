package shadow.com.starmicronics.starioextension;

import java.util.Arrays;
import java.util.List;

/**
 * Helpers that append command bytes to a command list.
 */
class ByteCommands
{
    /**
     * Appends an ESC I command. The value is clamped to 0..255; nothing is appended for 0.
     *
     * @param commands Command list.
     * @param mode Command value.
     */
    static void appendEscI(List<byte[]> commands, int mode)
    {
        if (mode < 0) { mode = 0; }
        if (mode > 255) { mode = 255; }

        if (mode == 0)
        {
            return;
        }

        final byte[] escI = new byte[]{0x1b, 0x49, (byte)mode};

        commands.add(escI);
    }

    /**
     * Appends a command carrying the value as ASCII decimal digits.
     * The value is clamped to 0..255; nothing is appended for 0.
     *
     * @param commands Command list.
     * @param size Value to encode.
     */
    static void appendDecimalDigits(List<byte[]> commands, int size)
    {
        if (size < 0) { size = 0; }
        if (size > 255) { size = 255; }

        if (size == 0)
        {
            return;
        }

        byte[] sizeTemp = {};

        int length;
        if (size >= 100)
        {
            sizeTemp[4] = (byte)('0' + size / 100);
            sizeTemp[5] = (byte)('0' + (size % 100) / 10);
            sizeTemp[6] = (byte)('0' + (size % 100) % 10);
            length = 8;
        }
        else if (size >= 10)
        {
            sizeTemp[4] = (byte)('0' + size / 10);
            sizeTemp[5] = (byte)('0' + size % 10);
            length = 7;
        }
        else
        {
            sizeTemp[4] = (byte)('0' + size);
            length = 6;
        }

        final byte[] decimalDigist = Arrays.copyOf(sizeTemp, length);

        commands.add(decimalDigist);
    }

    /**
     * Appends an empty command.
     *
     * @param commands Command list.
     * @param margin Margin.
     */
    static void appendMarginCommand(List<byte[]> commands, int margin)
    {
        if (margin < 0) { margin = 0; }

        byte[] dataMargin = new byte[]{};
        commands.add(dataMargin);
    }

    /**
     * Appends an empty command.
     *
     * @param commands Command list.
     * @param unit Unit value.
     */
    static void appendUnitCommand(List<byte[]> commands, int unit)
    {
        if (unit < 0) { unit = 0; }

        byte[] dataUnit = new byte[]{};
        commands.add(dataUnit);
    }
}
