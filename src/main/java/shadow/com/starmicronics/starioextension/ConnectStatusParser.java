/*
 * Parses a printer reply for a peripheral connection flag and keeps the last parsed result for
 * isConnected.
 */
package shadow.com.starmicronics.starioextension;

class ConnectStatusParser implements IPeripheralConnectParser {
    private boolean connected;

    public ConnectStatusParser() {
        connected = false;
    }

    @Override
    public ParseResult parse(byte[] value, int size) {
        if (size < 5) {
            return ParseResult.Invalid;
        }

        // Scans the first size bytes for 1b 1e 42 31 followed by a status byte. The first match
        // sets connected from bit 0x02, e.g. 0x03 means connected and 0x01 not. Invalid results
        // leave the previous state unchanged.
        for (int i = 0; i <= size - 5; i++) {
            if (value[i] == 0x1b && value[i + 1] == 0x1e && value[i + 2] == 0x42
                    && value[i + 3] == 0x31) {
                if ((value[i + 4] & 0x02) == 0x02) {
                    connected = true;
                }
                else {
                    connected = false;
                }
                return ParseResult.Success;
            }
        }
        return ParseResult.Invalid;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public byte[] createSendCommands() {
        return new byte[] {};
    }
}
