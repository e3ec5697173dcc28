/*
 * Appends black-mark commands to a shared command list. The two add methods choose by
 * BlackMarkType, but every branch appends the same zero-length array; the three NoOp methods
 * append nothing.
 */
package shadow.com.starmicronics.starioextension;

import java.util.List;

class BlackMarkCommands {

    /**
     * Adds exactly one list entry whatever the type, including types not named in the switch, so
     * getCommands gains no bytes from it. A null type throws NullPointerException in the switch.
     */
    static void addBlackMarkCommand(List<byte[]> commands, ICommandBuilder.BlackMarkType blackMarkType) {
        switch (blackMarkType) {
            case ValidWithDetection:
                commands.add(new byte[] { });
                break;
            case Valid:
                commands.add(new byte[] { });
                break;
            default:
                commands.add(new byte[] { });
                break;
        }
    }

    static void addNoOpBlackMark(List<byte[]> commands, ICommandBuilder.BlackMarkType blackMarkType) {
    }

    static void addNoOpBlackMarkAlt(List<byte[]> commands, ICommandBuilder.BlackMarkType blackMarkType) {
    }

    static void addNoOpBlackMarkLast(List<byte[]> commands, ICommandBuilder.BlackMarkType blackMarkType) {
    }

    static void addBlackMarkCommandAlt(List<byte[]> commands, ICommandBuilder.BlackMarkType blackMarkType) {
        switch (blackMarkType) {
            case Valid:
                commands.add(new byte[] { });
                break;
            case ValidWithDetection:
                commands.add(new byte[] { });
                break;
            default:
                commands.add(new byte[] { });
                break;
        }
    }
}
