/*
 * Appends the four-byte command 0x1b 0x1e 0x41 n to select the printable area, where n is 0 for
 * Standard and 1 to 4 for Type1 to Type4.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PrintableAreaCommands {

    /**
     * First and Second produce identical output through addPrintableAreaCommand, while
     * addPrintableAreaReserved leaves the list unchanged.
     */
    public static void addPrintableAreaFirst(List<byte[]> commandList, ICommandBuilder.PrintableAreaType printableAreaType) {
        addPrintableAreaCommand(commandList, printableAreaType);
    }

    public static void addPrintableAreaSecond(List<byte[]> commandList, ICommandBuilder.PrintableAreaType printableAreaType) {
        addPrintableAreaCommand(commandList, printableAreaType);
    }

    public static void addPrintableAreaReserved(List<byte[]> commandList, ICommandBuilder.PrintableAreaType printableAreaType) {
    }

    private static void addPrintableAreaCommand(List<byte[]> commandList, ICommandBuilder.PrintableAreaType printableAreaType) {
        // The map is rebuilt on every call and holds the five PrintableAreaType constants listed
        // here.
        Map<ICommandBuilder.PrintableAreaType, Byte> content = new HashMap<ICommandBuilder.PrintableAreaType, Byte>() {{
            put(ICommandBuilder.PrintableAreaType.Standard , (byte) 0x00);
            put(ICommandBuilder.PrintableAreaType.Type1   , (byte) 0x01);
            put(ICommandBuilder.PrintableAreaType.Type2    , (byte) 0x02);
            put(ICommandBuilder.PrintableAreaType.Type3   , (byte) 0x03);
            put(ICommandBuilder.PrintableAreaType.Type4      , (byte) 0x04);
        }};

        byte[] command = {
                0x1b,
                0x1e,
                0x41,
                content.get(printableAreaType)
        };
        commandList.add(command);
    }
}
