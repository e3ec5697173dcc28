/*
 * Appends font-style commands to a shared command list. Each append method maps the style through
 * a map holding only A and B, and the two skip methods take the same arguments but append nothing.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;

class FontStyleCommands {

    static void appendFontStyleFlag(
            List<byte[]> commands,
            ICommandBuilder.FontStyleType fontStyle
    ) {
        // Four-byte command {27, 30, 70, n}, with n 0 for A and 1 for B; a null style or one
        // missing from the map makes the unboxing throw NullPointerException.
        commands.add(new byte[]{27, 30, 70,
                (new HashMap<ICommandBuilder.FontStyleType, Byte>() {{
                    put(ICommandBuilder.FontStyleType.A, (byte) 0);
                    put(ICommandBuilder.FontStyleType.B, (byte) 1);
                }}).get(fontStyle)
        });
    }

    static void skipFontStyleFlag(
            List<byte[]> commands,
            ICommandBuilder.FontStyleType fontStyle
    ) {
        // empty
    }

    static void appendFontStyleSelect(
            List<byte[]> commands,
            ICommandBuilder.FontStyleType fontStyle
    ) {
        commands.add(new byte[]{27, 77,
                (new HashMap<ICommandBuilder.FontStyleType, Byte>() {{
                    put(ICommandBuilder.FontStyleType.A, (byte) 0);
                    put(ICommandBuilder.FontStyleType.B, (byte) 1);
                }}).get(fontStyle)
        });
    }

    static void skipFontStyleSelect(
            List<byte[]> commands,
            ICommandBuilder.FontStyleType fontStyle
    ) {
        // empty
    }

    static void appendFontStyleType(
            List<byte[]> commands,
            ICommandBuilder.FontStyleType fontStyle
    ) {
        // Here the style picks the second byte itself, giving the two-byte {27, 77} for A or {27,
        // 80} for B.
        commands.add(new byte[]{27,
                (new HashMap<ICommandBuilder.FontStyleType, Byte>() {{
                    put(ICommandBuilder.FontStyleType.A, (byte) 77);
                    put(ICommandBuilder.FontStyleType.B, (byte) 80);
                }}).get(fontStyle)
        });
    }
}
