/*
 * Joins a list of byte arrays into one array. totalLength sums the lengths to size the result, and
 * concatenate then copies each array in list order at a running offset.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class ByteListUtils {
    static int totalLength(List<byte[]> listOfByteArray) {
        int total = 0;

        for (byte[] b : listOfByteArray) {
            total += b.length;
        }

        return total;
    }

    static byte[] concatenate(List<byte[]> listOfByteArray) {
        byte[] ret = new byte[totalLength(listOfByteArray)];
        int offset = 0;

        for (byte[] b : listOfByteArray) {
            System.arraycopy(b, 0, ret, offset, b.length);

            offset += b.length;
        }

        return ret;
    }
}
