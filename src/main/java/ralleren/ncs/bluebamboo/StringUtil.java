package ralleren.ncs.bluebamboo;

public class StringUtil {
    /** The byte's unsigned value as decimal text, e.g. 0x0A gives "10". */
    public static String returnString(byte b) {
        return Integer.toString(b & 0xFF);
    }
}
