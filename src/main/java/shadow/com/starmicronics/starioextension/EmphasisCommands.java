package shadow.com.starmicronics.starioextension;

import java.util.List;

class EmphasisCommands {

    /** ESC E starts emphasized printing, ESC F ends it. */
    static void appendEmphasis(List<byte[]> commands, boolean enable) {
        commands.add(new byte[] { 0x1b, (byte) (enable ? 0x45 : 0x46) });
    }

    static void skipEmphasis(List<byte[]> commands, boolean enable) {
    }
}
