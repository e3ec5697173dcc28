package shadow.com.starmicronics.starioextension;

import java.util.List;

class EndPageModeCommands {

    /** ESC GS P 7: prints the page built in page mode and returns to standard mode. */
    static void appendEndPageMode(List<byte[]> commands) {
        commands.add(new byte[] { 0x1b, 0x1d, 0x50, 0x37 });
    }

    static void skipEndPageMode(List<byte[]> commands) {
    }
}
