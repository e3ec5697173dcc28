package com.squareup.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Colors {
    private static final Logger LOG = Logger.getLogger(Colors.class.getName());

    public static boolean isColor(String hex) {
        return doParseHex(hex) != null;
    }

    /** Parse a color in hexadecimal 6 or 8 char RRGGBB or AARRGGBB, throw IllegalArgumentException if the color could not be parsed. */
    public static int parseHex(String hex) {
        Integer color = doParseHex(hex);
        if (color == null) {
            throw new IllegalArgumentException("Bad color value " + hex);
        }
        return color;
    }

    /** Parse a color in hexadecimal 6 or 8 char RRGGBB or AARRGGBB, return the given defaultColor if it could not be parsed.  */
    public static int parseHex(String hex, int defaultColor) {
        Integer color = doParseHex(hex);
        return color != null ? color : defaultColor;
    }

    private static Integer doParseHex(String hex) {
        if (hex == null || Strings.isBlank(hex)) return null;

        try {
            if (hex.length() == 6) {
                // Six digits get full opacity: "ff0000" becomes 0xffff0000.
                return Integer.parseInt(hex, 16) | 0xff000000;
            } else if (hex.length() == 8) {
                // Parsed as long because eight digits may exceed Integer.MAX_VALUE; the cast keeps
                // the low 32 bits.
                return (int) Long.parseLong(hex, 16);
            }
        } catch (NumberFormatException e) {
            LOG.log(Level.WARNING, "Unable to parse color: " + hex, e);
        }
        return null;
    }

    public static String toHex(int color) {
        // The mask is a no-op on int; %08x keeps leading zeros, so alpha 0 prints "00".
        return String.format("%08x", color & 0xffffffff);
    }

    public static String toRGBHex(int color) {
        return String.format("%06x", color & 0xffffff);
    }

    /** Return a color with the given alpha from 0 to 1. */
    public static int withAlpha(int color, float alpha) {
        // clear alpha of color before or'ing in the new value
        return (color & 0x00ffffff)
                | (Math.round(alpha * 255f) << 24);
    }

    private Colors() {}

    /** Finds the midpoint of two colors, channel by channel. */
    public static int average(int c1, int c2) {
        // Halves the differing bits per channel without carries: the 0xfe mask drops each byte's
        // low bit before shifting. Averaging 0x02 and 0x04 gives 0x03.
        return (int) ((((c1 ^ c2) & 0xfefefefeL) >> 1) + (c1 & c2));
    }


    /**
     * Creates a color based on a fraction of a gradient between two colors.
     */
    public static int evaluateColor(float fraction, int fromColor, int toColor) {
        int fromA = fromColor >> 24 & 0xFF;
        int fromR = fromColor >> 16 & 0xFF;
        int fromG = fromColor >> 8 & 0xFF;
        int fromB = fromColor & 0xFF;

        int toA = toColor >> 24 & 0xFF;
        int toR = toColor >> 16 & 0xFF;
        int toG = toColor >> 8 & 0xFF;
        int toB = toColor & 0xFF;

        // Channels are truncated toward fromColor; at fraction 0.5 from 0 to 255 a channel gives
        // 127.
        return fromA + (int) ((toA - fromA) * fraction) << 24 | // A
                fromR + (int) ((toR - fromR) * fraction) << 16 | // R
                fromG + (int) ((toG - fromG) * fraction) << 8 | // G
                fromB + (int) ((toB - fromB) * fraction); // B
    }

}
