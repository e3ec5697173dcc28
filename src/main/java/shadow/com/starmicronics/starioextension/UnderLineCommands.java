/*
 * Builds three-byte underline commands and appends them to dest. The variants differ in the byte
 * used for "on" and in how many arrays they add; skipUnderLine adds none.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UnderLineCommands {

    static void writeUnderLine(List<byte[]> dest, boolean enable) {

        // Rebuilt on every call. enable is a primitive with both keys present, so get always finds
        // a value and unboxing never sees null.
        final HashMap<Boolean, Byte> cmd = new HashMap<Boolean, Byte>() {
            {
                put(false, (byte) 0x30);
                put(true, (byte) 0x31);
            }
        };

        byte[] command = {27, 45, cmd.get(enable)};

        dest.add(command);
    }

    static void skipUnderLine(List<byte[]> dest, boolean enable) {
        return;
    }

    static void writeUnderLineWithFs(List<byte[]> dest, boolean enable) {

        final Map<Boolean, Byte> cmd = new HashMap<Boolean, Byte>() {
            {
                put(false, (byte) 0x30);
                put(true, (byte) 0x32);
            }
        };

        // Two arrays share the mode byte, one led by 27 and one by 28. Enabling uses 0x32 here,
        // not the 0x31 of writeUnderLine.
        byte[] command1 = {27, 45, cmd.get(enable)};
        byte[] command2 = {28, 45, cmd.get(enable)};

        dest.add(command1);
        dest.add(command2);
    }

    static void writeThickUnderLine(List<byte[]> dest, boolean enable) {

        final HashMap<Boolean, Byte> cmd = new HashMap<Boolean, Byte>() {
            {
                put(false, (byte) 0x30);
                put(true, (byte) 0x32);
            }
        };

        // Sends 0x32 when enabled, like writeUnderLineWithFs, but only the 27-led array is added.
        byte[] command = {27, 45, cmd.get(enable)};

        dest.add(command);
    }
}
