package shadow.com.starmicronics.starioextension;

import java.util.List;

class AbsolutePositionCommands {

    /** ESC GS A n1 n2: the next data starts at the given dot from the left margin. */
    static void appendAbsolutePosition(List<byte[]> commands, int position) {
        if (position < 0) {
            position = 0;
        }
        if (position > 65535) {
            position = 65535;
        }
        commands.add(new byte[] { 0x1b, 0x1d, 0x41, (byte) (position % 256), (byte) (position / 256) });
    }

    static void skipAbsolutePosition(List<byte[]> commands, int position) {
    }
}
