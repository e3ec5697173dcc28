/*
 * Static helpers that append zero-length byte arrays to a command list. Each adds one entry except
 * addThreeEmptyCommands, which adds three, and none contributes bytes to the concatenated output.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class EmptyCommandWriter {

    static void addEmptyCommand(List<byte[]> commands) {
        commands.add(new byte[] { });
    }

    static void addNoOpCommand(List<byte[]> commands) {
        commands.add(new byte[] { });
    }

    static void addThreeEmptyCommands(List<byte[]> commands) {
        commands.add(new byte[] { });
        commands.add(new byte[] { });
        commands.add(new byte[] { });
    }

    static void addSingleEmptyCommand(List<byte[]> commands) {
        commands.add(new byte[] { });
    }
}
