package com.belberen.sdk.peripherals;

/**
 * Parses magstripe reads into their tracks and fields.
 *
 * A track is read between its sentinels: track 1 "%B" PAN "^" NAME "^" YYMM ... "?", track 2 ";" PAN "=" YYMM ... "?".
 * The track data handed on leaves the sentinels out. Card number and expiry come from track 2 when it was read,
 * else from track 1; the name is only on track 1.
 */
public class CreditCardUtils {
    private static final char FS = 0x1C;
    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;
    /** Flag bit of an encrypted read: the cipher text of each track and the KSN follow the masked tracks. */
    private static final int FLAG_ENCRYPTED = 0x80;
    private static final int KSN_LENGTH = 10;

    /** What a read gave; empty strings for what it did not. */
    public static class TrackInfo {
        public String cardNumber = "";
        public String expDate = "";
        public String name = "";
        public String track1Data = "";
        public String track2Data = "";
        public String ksn = "";
        public String last4 = "";
        public boolean encrypted;
    }

    public CreditCardUtils() {
    }

    /** Parses a read in clear text: whatever surrounds the tracks (the reader's header, padding) is skipped. */
    public TrackInfo ParseCard(String data) {
        TrackInfo ti = new TrackInfo();
        int end1 = -1;
        int start1 = data.indexOf('%');
        if (start1 >= 0 && (end1 = data.indexOf('?', start1)) > 0)
            ti.track1Data = data.substring(start1 + 1, end1);
        int start2 = data.indexOf(';', end1 + 1);
        int end2;
        if (start2 >= 0 && (end2 = data.indexOf('?', start2)) > 0)
            ti.track2Data = data.substring(start2 + 1, end2);

        String[] t1 = ti.track1Data.split("\\^", -1);
        if (t1.length >= 3 && t1[0].startsWith("B")) {   // format code B: a bank card
            ti.cardNumber = t1[0].substring(1);
            ti.name = t1[1].trim();
            ti.expDate = expiry(t1[2]);
        }
        String[] t2 = ti.track2Data.split("=", -1);
        if (t2.length == 2 && t2[0].length() > 0) {
            ti.cardNumber = t2[0];
            ti.expDate = expiry(t2[1]);
        }
        if (ti.cardNumber.length() >= 4)
            ti.last4 = ti.cardNumber.substring(ti.cardNumber.length() - 4);
        return ti;
    }

    private static String expiry(String field) {
        return field.length() >= 4 && field.substring(0, 4).matches("[0-9]{4}") ? field.substring(0, 4) : "";
    }

    /**
     * Decodes a binary (non-WooSim) read to the text ParseBelbeRenCardRead takes: masked track 1, masked
     * track 2, cipher text of track 1 and of track 2 (hex), KSN (hex), separated by FS.
     *
     * The packet: STX, data length (2 bytes, low first), header byte, data, BCC (XOR of header byte and data),
     * ETX. The data: track 1 length, track 2 length, flags, masked track 1, masked track 2, then for an
     * encrypted read each track's cipher text (its length rounded up to 8) and the 10-byte KSN.
     *
     * @param stripped true when data holds only the packet's data (no STX, length, header byte, BCC, ETX)
     * @throws IllegalArgumentException when the packet is cut short or its framing or BCC is wrong
     */
    public String parseUnimagData(byte[] data, boolean stripped) {
        int pos = 0;
        int end = data.length;
        if (!stripped) {
            int len = (data.length > 3) ? (data[1] & 0xFF) | (data[2] & 0xFF) << 8 : -1;
            if (len < 0 || data[0] != STX || data.length != len + 6 || data[data.length - 1] != ETX)
                throw new IllegalArgumentException("bad packet framing");
            byte bcc = 0;
            for (int i = 3; i < data.length - 2; i++)
                bcc ^= data[i];
            if (bcc != data[data.length - 2])
                throw new IllegalArgumentException("bad BCC");
            pos = 4;
            end = data.length - 2;
        }
        if (end - pos < 3)
            throw new IllegalArgumentException("read too short");
        int len1 = data[pos] & 0xFF;
        int len2 = data[pos + 1] & 0xFF;
        boolean encrypted = (data[pos + 2] & FLAG_ENCRYPTED) != 0;
        pos += 3;
        int need = len1 + len2 + (encrypted ? roundUp8(len1) + roundUp8(len2) + KSN_LENGTH : 0);
        if (end - pos != need)
            throw new IllegalArgumentException("read length " + (end - pos) + ", tracks need " + need);

        StringBuilder sb = new StringBuilder();
        sb.append(new String(data, pos, len1, java.nio.charset.StandardCharsets.ISO_8859_1)).append(FS);
        pos += len1;
        sb.append(new String(data, pos, len2, java.nio.charset.StandardCharsets.ISO_8859_1)).append(FS);
        pos += len2;
        if (encrypted) {
            sb.append(hex(data, pos, roundUp8(len1))).append(FS);
            pos += roundUp8(len1);
            sb.append(hex(data, pos, roundUp8(len2))).append(FS);
            pos += roundUp8(len2);
            sb.append(hex(data, pos, KSN_LENGTH));
        } else {
            sb.append(FS).append(FS);
        }
        return sb.toString();
    }

    private static int roundUp8(int n) {
        return (n + 7) / 8 * 8;
    }

    private static String hex(byte[] data, int offset, int len) {
        byte[] part = new byte[len];
        System.arraycopy(data, offset, part, 0, len);
        return DeviceUtils.byteArrayToString(part);
    }

    /**
     * Parses parseUnimagData's text. The fields come from the masked tracks; for an encrypted read the track
     * data is the cipher text and ksn the KSN.
     */
    public TrackInfo ParseBelbeRenCardRead(String read) {
        String[] parts = read.split(String.valueOf(FS), -1);
        if (parts.length != 5)
            throw new IllegalArgumentException("expected 5 fields, got " + parts.length);
        TrackInfo ti = ParseCard(parts[0] + parts[1]);
        ti.encrypted = parts[4].length() > 0;
        if (ti.encrypted) {
            ti.track1Data = parts[2];
            ti.track2Data = parts[3];
            ti.ksn = parts[4];
        }
        return ti;
    }
}
