/*
 * Queues raw bytes as command-list entries.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class RawBytesCommands {

    static void appendByte(List<byte[]> commands, byte data) {
        commands.add(new byte[]{data});
    }

    /**
     * Null is skipped; otherwise the caller's own array is added, not a copy, so later writes to
     * it change the queued command.
     */
    static void appendBytes(List<byte[]> commands, byte[] data) {
        if (data == null) {
            return;
        }
        commands.add(data);
    }
}
