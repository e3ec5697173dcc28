package ralleren.ncs.taximeter.messages;

import ralleren.ncs.CabDispatch;

public class ByteArray {
    /** Two upper-case hex digits per byte, as CabDispatch writes them. */
    public static String byteArrayToHexString(byte[] bytes) {
        return CabDispatch.byteArrayToHexString(bytes);
    }
}
