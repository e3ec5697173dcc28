/*
 * Maps a code value to the byte array that MelodySpeakerCommands appends for it. It uses a fixed
 * sparse table keyed by every value SoundNumberTable produces plus 0xfd, 0xfe and 0xff.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;

class MelodyCommandTable {
    private static final SparseArray<byte[]> COMMAND_TABLE = new SparseArray<byte[]>() {{
        append(0x00, new byte[]{});
        append(0x01, new byte[]{});
        append(0x03, new byte[]{});
        append(0x07, new byte[]{});
        append(0x0f, new byte[]{});
        append(0x10, new byte[]{});
        append(0x1f, new byte[]{});
        append(0x31, new byte[]{});
        append(0x38, new byte[]{});
        append(0x3f, new byte[]{});
        append(0x79, new byte[]{});
        append(0x7f, new byte[]{});
        append(0xaa, new byte[]{});
        append(0xee, new byte[]{});
        append(0xf7, new byte[]{});
        append(0xfb, new byte[]{});
        append(0xfd, new byte[]{});
        append(0xfe, new byte[]{});
        append(0xff, new byte[]{});
    }};

    /**
     * The byte is sign-extended to int, so a byte of 0x80 or more becomes a negative key that is
     * absent and yields null. The shown callers pass only values below 0x80 through this overload.
     */
    static byte[] lookupCommand(byte code) {
        return COMMAND_TABLE.get(code);
    }

    static byte[] lookupCommand(int code) {
        return COMMAND_TABLE.get(code);
    }
}
