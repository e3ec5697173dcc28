/*
 * Builds the top-margin command: writeTopMargin appends one four-byte array, and every skip method
 * returns without touching dest.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class TopMarginCommands {

    static void writeTopMargin(List<byte[]> dest, int size) {

        // Clamped to 0..255 to fit one byte; for example, 300 sends 255 and -4 sends 0.
        if (size < 0) { size = 0; }

        if (size > 255) { size = 255; }

        byte[] command = {27, 30, 84, (byte) size};

        dest.add(command);
    }

    static void skipTopMargin(List<byte[]> dest, int size) {
        return;
    }

    static void skipTopMarginPageMode(List<byte[]> dest, int size) {
        return;
    }

    static void skipTopMarginRaw(List<byte[]> dest, int size) {
        return;
    }

    static void skipTopMarginDocument(List<byte[]> dest, int size) {
        return;
    }
}
