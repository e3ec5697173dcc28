/*
 * Appends one alignment command per call: addAlignment adds the three bytes ESC a n and
 * addAlignmentGs the four bytes ESC GS a n, with n running from 0x30 for Left to 0x32 for Right.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;

class AlignmentPositionCommands {
    static void addAlignmentGs(List<byte[]> commandList, ICommandBuilder.AlignmentPosition alignment) {
        // The lookup map is rebuilt on every call; a null alignment gets null from it, and
        // unboxing that into the byte array throws NullPointerException before anything is added.
        byte[] command = {
                0x1b, 0x1d, 0x61,
                new HashMap<ICommandBuilder.AlignmentPosition, Byte>() {{
                    put(ICommandBuilder.AlignmentPosition.Left,   (byte) 0x30);
                    put(ICommandBuilder.AlignmentPosition.Center, (byte) 0x31);
                    put(ICommandBuilder.AlignmentPosition.Right,  (byte) 0x32);
                }}.get(alignment)
        };
        commandList.add(command);
    }

    static void addAlignmentReserved(List<byte[]> commandList, ICommandBuilder.AlignmentPosition alignment) {
    }

    static void addAlignment(List<byte[]> commandList, ICommandBuilder.AlignmentPosition alignment) {
        // Same values as the ESC GS form, but without the GS byte.
        byte[] command = {
                0x1b, 0x61,
                new HashMap<ICommandBuilder.AlignmentPosition, Byte>() {{
                    put(ICommandBuilder.AlignmentPosition.Left,   (byte) 0x30);
                    put(ICommandBuilder.AlignmentPosition.Center, (byte) 0x31);
                    put(ICommandBuilder.AlignmentPosition.Right,  (byte) 0x32);
                }}.get(alignment)
        };
        commandList.add(command);
    }
}
