/*
 * Appends the paper cut command; appendCutPaper forwards to appendCutPaperAction, which adds one
 * three-byte array.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;

class CutPaperCommands {

    /** ESC d n: n = 2 feeds the paper to the cutter and cuts it fully. */
    static void appendCutPaperAction(List<byte[]> commands, ICommandBuilder.CutPaperAction action) {
        // An action missing from the map makes get return null, and unboxing it throws
        // NullPointerException before anything is added.
        commands.add(new byte[] { 0x1b, 0x64,
                new HashMap<ICommandBuilder.CutPaperAction, Byte>() {{
                    put(ICommandBuilder.CutPaperAction.FullCutWithFeed, (byte) 0x02);
                }}.get(action) });
    }

    static void appendCutPaper(List<byte[]> commands, ICommandBuilder.CutPaperAction action) {
        appendCutPaperAction(commands, action);
    }

    static void skipCutPaper(List<byte[]> commands, ICommandBuilder.CutPaperAction action) {
    }
}
