/*
 * Emits a three-byte {27, 82, n} command selecting a character set. The three append methods
 * differ only in the table that maps each InternationalType to n, and the skip method appends
 * nothing. The tables agree for USA through UK, Sweden through Norway, and Denmark2; they differ
 * in which types fall back to 0, the byte USA maps to. Every call builds its map afresh, so no
 * state is kept between calls.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;

class InternationalCommands {

    /**
     * Full table: each type gets its own byte, 0 to 14 in the order listed.
     */
    static void appendInternationalCharset(
            List<byte[]> commands,
            ICommandBuilder.InternationalType internationalType
    ) {
        // A null type, or one not in the table, makes get return null, and unboxing into the byte
        // array throws NullPointerException.
        commands.add(new byte[]{27, 82,
                (new HashMap<ICommandBuilder.InternationalType, Byte>() {{
                    put(ICommandBuilder.InternationalType.USA, (byte) 0);
                    put(ICommandBuilder.InternationalType.France, (byte) 1);
                    put(ICommandBuilder.InternationalType.Germany, (byte) 2);
                    put(ICommandBuilder.InternationalType.UK, (byte) 3);
                    put(ICommandBuilder.InternationalType.Denmark, (byte) 4);
                    put(ICommandBuilder.InternationalType.Sweden, (byte) 5);
                    put(ICommandBuilder.InternationalType.Italy, (byte) 6);
                    put(ICommandBuilder.InternationalType.Spain, (byte) 7);
                    put(ICommandBuilder.InternationalType.Japan, (byte) 8);
                    put(ICommandBuilder.InternationalType.Norway, (byte) 9);
                    put(ICommandBuilder.InternationalType.Denmark2, (byte) 10);
                    put(ICommandBuilder.InternationalType.Spain2, (byte) 11);
                    put(ICommandBuilder.InternationalType.LatinAmerica, (byte) 12);
                    put(ICommandBuilder.InternationalType.Korea, (byte) 13);
                    put(ICommandBuilder.InternationalType.Ireland, (byte) 14);
                    // Legal is the only entry outside 0–14 and sends 64.
                    put(ICommandBuilder.InternationalType.Legal, (byte) 64);
                }}).get(internationalType)
        });
    }

    static void skipInternationalCharset(
            List<byte[]> commands,
            ICommandBuilder.InternationalType internationalType
    ) {
        // Intentionally empty.
    }

    /**
     * Same as the full table through Korea, but Ireland and Legal send 0, so they produce the same
     * command as USA.
     */
    static void appendInternationalCharsetAlt(
            List<byte[]> commands,
            ICommandBuilder.InternationalType internationalType
    ) {
        commands.add(new byte[]{27, 82,
                (new HashMap<ICommandBuilder.InternationalType, Byte>() {{
                    put(ICommandBuilder.InternationalType.USA, (byte) 0);
                    put(ICommandBuilder.InternationalType.France, (byte) 1);
                    put(ICommandBuilder.InternationalType.Germany, (byte) 2);
                    put(ICommandBuilder.InternationalType.UK, (byte) 3);
                    put(ICommandBuilder.InternationalType.Denmark, (byte) 4);
                    put(ICommandBuilder.InternationalType.Sweden, (byte) 5);
                    put(ICommandBuilder.InternationalType.Italy, (byte) 6);
                    put(ICommandBuilder.InternationalType.Spain, (byte) 7);
                    put(ICommandBuilder.InternationalType.Japan, (byte) 8);
                    put(ICommandBuilder.InternationalType.Norway, (byte) 9);
                    put(ICommandBuilder.InternationalType.Denmark2, (byte) 10);
                    put(ICommandBuilder.InternationalType.Spain2, (byte) 11);
                    put(ICommandBuilder.InternationalType.LatinAmerica, (byte) 12);
                    put(ICommandBuilder.InternationalType.Korea, (byte) 13);
                    // These two entries are the only differences from the full table.
                    put(ICommandBuilder.InternationalType.Ireland, (byte) 0);
                    put(ICommandBuilder.InternationalType.Legal, (byte) 0);
                }}).get(internationalType)
        });
    }

    /**
     * Narrowest table: Denmark, Spain2, LatinAmerica, Korea, Ireland and Legal all send 0; e.g.
     * Korea yields {27, 82, 0}, identical to USA, while Denmark2 still sends 10.
     */
    static void appendInternationalCharsetDefault(
            List<byte[]> commands,
            ICommandBuilder.InternationalType internationalType
    ) {
        commands.add(new byte[]{27, 82,
                (new HashMap<ICommandBuilder.InternationalType, Byte>() {{
                    put(ICommandBuilder.InternationalType.USA, (byte) 0);
                    put(ICommandBuilder.InternationalType.France, (byte) 1);
                    put(ICommandBuilder.InternationalType.Germany, (byte) 2);
                    put(ICommandBuilder.InternationalType.UK, (byte) 3);
                    // Denmark falls back to 0 here, though it keeps 4 in the other two tables.
                    put(ICommandBuilder.InternationalType.Denmark, (byte) 0);
                    put(ICommandBuilder.InternationalType.Sweden, (byte) 5);
                    put(ICommandBuilder.InternationalType.Italy, (byte) 6);
                    put(ICommandBuilder.InternationalType.Spain, (byte) 7);
                    put(ICommandBuilder.InternationalType.Japan, (byte) 8);
                    put(ICommandBuilder.InternationalType.Norway, (byte) 9);
                    put(ICommandBuilder.InternationalType.Denmark2, (byte) 10);
                    // From Spain2 on, every entry in this table is 0.
                    put(ICommandBuilder.InternationalType.Spain2, (byte) 0);
                    put(ICommandBuilder.InternationalType.LatinAmerica, (byte) 0);
                    put(ICommandBuilder.InternationalType.Korea, (byte) 0);
                    put(ICommandBuilder.InternationalType.Ireland, (byte) 0);
                    put(ICommandBuilder.InternationalType.Legal, (byte) 0);
                }}).get(internationalType)
        });
    }
}
