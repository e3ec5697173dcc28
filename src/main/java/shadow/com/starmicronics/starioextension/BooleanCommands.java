/*
 * Appends a one-element printer command for a boolean to a shared command list, taking the last
 * byte from a two-key map; the skip method has the same arguments but appends nothing.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;

class BooleanCommands {

    static void appendBooleanFlag(
            List<byte[]> commands,
            boolean flagValue
    ) {
        // Two-byte command: false gives {27, 53} and true gives {27, 52}.
        commands.add(new byte[]{27,
                (new HashMap<Boolean, Byte>() {{
                    put(false, (byte) 53);
                    put(true, (byte) 52);
                }}).get(flagValue)
        });
    }

    static void skipBooleanOption(
            List<byte[]> commands,
            boolean optionValue
    ) {
        // No operation - keep the current state unchanged.
    }

    static void appendBooleanOption(
            List<byte[]> commands,
            boolean optionValue
    ) {
        // Three-byte command ending in 1 for true and 0 for false.
        commands.add(new byte[]{29, 66,
                (new HashMap<Boolean, Byte>() {{
                    put(false, (byte) 0);
                    put(true, (byte) 1);
                }}).get(optionValue)
        });
    }
}
