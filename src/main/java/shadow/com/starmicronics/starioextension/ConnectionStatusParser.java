/*
 * Parses a peripheral's reply for connection state. No query bytes are sent, so parse scans the
 * response for a fixed seven-byte header followed by a two-byte payload length. It sets the
 * connected flag from that payload, and isConnected then reports the flag.
 */
package shadow.com.starmicronics.starioextension;

class ConnectionStatusParser implements IPeripheralConnectParser {
    private static final String PREFIX_MARKER = "";
    private static final String SUFFIX_MARKER = "";

    /**
     * Stays false until a parse succeeds, and keeps its last value after an Invalid result.
     */
    private boolean mConnected = false;

    @Override
    public byte[] createSendCommands() {
        return new byte[]{};
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public IPeripheralCommandParser.ParseResult parse(byte[] responseData, int responseLength) {
        // Minimum response around 9 byte.
        if (responseLength < 9) {
            return IPeripheralCommandParser.ParseResult.Invalid;
        }

        // The last candidate start is responseLength - 11, so the header, the length field and two
        // more bytes must fit. With a length of 9 or 10 the loop body never runs and the result is
        // Invalid.
        for (int index = 0; index <= (responseLength - 11); ++index) {
            if ((responseData[index]     != 0x1b) ||
                (responseData[index + 1] != 0x1d) ||
                (responseData[index + 2] != 0x29) ||
                (responseData[index + 3] != 0x49) ||
                (responseData[index + 4] != 0x03) ||
                (responseData[index + 5] != 0x00) ||
                (responseData[index + 6] != 0x34)) {
                continue;
            }

            // Payload length is an unsigned little-endian 16-bit value
            int responseLength2 = (responseData[index + 7] & 0xff) + ((responseData[index + 8] & 0xff) * 256);
            int startIndex = index + 9;

            // A declared payload that runs past the received bytes returns Invalid instead of
            // reading out of bounds.
            if (responseLength < startIndex + responseLength2) {
                return IPeripheralCommandParser.ParseResult.Invalid;
            }

            mConnected = new String(responseData, startIndex, responseLength2).contains(PREFIX_MARKER);
            
            return IPeripheralCommandParser.ParseResult.Success;
        }

        return IPeripheralCommandParser.ParseResult.Invalid;
    }
}
