/*
 * Appends initialization commands to a shared list; every method ignores initType, each append
 * method adds exactly one array element, and skipInit adds none. The list is only appended to,
 * never read.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class InitializationCommands {

    static void appendFullInit(
            List<byte[]> commands,
            ICommandBuilder.InitializationType initType
    ) {
        commands.add(new byte[]{});
    }

    static void skipInit(
            List<byte[]> commands,
            ICommandBuilder.InitializationType initType
    ) {
    }

    static void appendInitCleared(
            List<byte[]> commands,
            ICommandBuilder.InitializationType initType
    ) {
        commands.add(new byte[]{});
    }

    static void appendInitReset(
            List<byte[]> commands,
            ICommandBuilder.InitializationType initType
    ) {
        commands.add(new byte[]{});
    }
}
