/*
 * Encodes a character spacing value as printer bytes appended as a single list entry, in three
 * byte layouts plus a variant that appends nothing.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class CharacterSpaceCommands {

    static void addCharacterSpacing(List<byte[]> commands, Integer spacing) {
        // Clamps to 0..7 before encoding, e.g. 9 becomes 7 and yields the values 7, 14, 7. A null
        // Integer throws NullPointerException when unboxed.
        if (spacing < 0) {
            spacing = 0;
        }
        if (spacing > 7) {
            spacing = 7;
        }

        commands.add(new byte[] {
                0x1b, 0x20, spacing.byteValue(),
                0x1b, 0x73, 0x00, (byte)(spacing * 2),
                0x1b, 0x74, 0x00, spacing.byteValue()
        });
    }

    static void addCharacterSpacingSimple(List<byte[]> commands, Integer spacing) {
        if (spacing < 0) {
            spacing = 0;
        }
        if (spacing > 7) {
            spacing = 7;
        }

        commands.add(new byte[] {
                0x1b, 0x20, spacing.byteValue(),
                0x1c, 0x53, 0x00, (byte)(spacing * 2)
        });
    }

    static void addCharacterSpacingAlt(List<byte[]> commands, Integer spacing) {
        if (spacing < 0) {
            spacing = 0;
        }
        if (spacing > 7) {
            spacing = 7;
        }

        // Same clamp, but the second and third values are offset: spacing 7 yields 7, 18, 9.
        commands.add(new byte[] {
                0x1b, 0x20, spacing.byteValue(),
                0x1b, 0x73, 0x00, (byte)(spacing * 2 + 4),
                0x1b, 0x74, 0x00, (byte)(spacing + 2)
        });
    }

    static void addNoOpSpacing(List<byte[]> commands, Integer spacing) {
    }
}
