/*
 * Appends paper-related command arrays to a caller's list. appendSetting emits a three-byte
 * sequence whose last byte comes from a two-entry table. The other append methods clamp their
 * argument at 0 and add an empty entry, and appendNoOp adds nothing.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;

import java.util.List;

class PaperCommands {
    static void appendSetting(List<byte[]> commands, int size) {
        final SparseArray<Byte> table = new SparseArray<Byte>() {{
            append(24, (byte) 0x30);
            append(32, (byte) 0x31);
        }};

        // Sizes above 24 use the byte for 32 (0x31), and all others, including 0 and negatives,
        // use 0x30. For example, 28 gives 0x31.
        byte n = table.get(size > 24 ? 32 : 24);

        commands.add(new byte[]{0x1b, 0x7a, n});
    }

    static void appendNoOp(List<byte[]> commands, int enabled) {
    }

    static void appendProgrammable(List<byte[]> commands, int enabled) {
        if (enabled < 0) {
            enabled = 0;
        }

        commands.add(new byte[]{});
    }

    static void appendUnitLength(List<byte[]> commands, int enabled) {
        if (enabled < 0) {
            enabled = 0;
        }

        commands.add(new byte[]{});
    }

    static void appendFromParameter(List<byte[]> commands, int enabled) {
        if (enabled < 0) {
            enabled = 0;
        }

        commands.add(new byte[]{});
    }
}
