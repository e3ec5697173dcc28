/*
 * Static helpers that append command byte arrays to a shared list that callers later join into one
 * array. One helper adds a three-byte sequence, some add a zero-length entry that adds a list
 * element but no bytes, and the no-op variants leave the list untouched.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class AlignmentCommands {
    static void appendEmpty(List<byte[]> commands) {
        commands.add(new byte[]{});
    }

    static void appendLineFeed(List<byte[]> commands, int lines) {
        // Clamps the count to 0..127 so it fits in one signed byte. For example, 200 becomes 127,
        // and 0 or any negative value appends nothing.
        if (lines < 0) {
            lines = 0;
        }

        if (lines > 127) {
            lines = 127;
        }

        if (lines != 0) {
            byte[] c = new byte[]{0x1b, 0x61, (byte) lines};

            commands.add(c);
        }
    }

    static void appendPlaceholder(List<byte[]> commands) {
        commands.add(new byte[]{});
    }

    static void appendPlaceholder(List<byte[]> commands, int alignment) {
        if (alignment < 0) {
            alignment = 0;
        }

        commands.add(new byte[]{});
    }

    static void appendNoOp(List<byte[]> commands) {
    }

    static void appendNoOp(List<byte[]> commands, int alignment) {
    }
}
