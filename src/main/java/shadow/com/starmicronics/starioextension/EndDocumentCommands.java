/*
 * Adds the six-byte end-of-document sequence to the command list as one array per call.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class EndDocumentCommands {

    /** ESC GS ETX 4 0 0: end of document. */
    static void appendEndDocument(List<byte[]> commands) {
        commands.add(new byte[] { 0x1b, 0x1d, 0x03, 0x04, 0x00, 0x00 });
    }

    static void skipEndDocument(List<byte[]> commands) {
    }
}
