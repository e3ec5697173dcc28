package com.belberen.sdk.peripherals;

/**
 * Renders byte buffers for the log.
 */
public class ByteConvert {
    public static String buf2String(String title, byte[] buf) {
        return buf2String(title, buf, 0, buf.length, true);
    }

    /**
     * title, then each byte as two hex digits, space separated; with showText the printable characters
     * follow ('.' for the others).
     */
    public static String buf2String(String title, byte[] buf, int offset, int len, boolean showText) {
        StringBuilder sb = new StringBuilder(title);
        for (int i = offset; i < offset + len; i++) {
            if (i > offset || title.length() > 0)
                sb.append(' ');
            sb.append(String.format("%02X", buf[i] & 0xFF));
        }
        if (showText) {
            sb.append("  ");
            for (int i = offset; i < offset + len; i++) {
                char c = (char) (buf[i] & 0xFF);
                sb.append(c >= 0x20 && c < 0x7F ? c : '.');
            }
        }
        return sb.toString();
    }
}
