package shadow.com.starmicronics.starioextension;

import java.util.List;

class AlignmentCommands {
    static void appendEmpty(List<byte[]> commands) {
        commands.add(new byte[]{});
    }

    static void appendAlignment(List<byte[]> commands, int alignment) {
        if (alignment < 0) {
            alignment = 0;
        }

        if (alignment > 127) {
            alignment = 127;
        }

        if (alignment != 0) {
            byte[] c = new byte[]{0x1b, 0x61, (byte) alignment};

            commands.add(c);
        }
    }

    static void appendPlaceholder(List<byte[]> commands) {
        commands.add(new byte[]{});
    }

    static void appendPlaceholder(List<byte[]> commands, int alignment) {
        if (alignment < 0) {
            alignment = 0;
        }

        commands.add(new byte[]{});
    }

    static void appendNoOp(List<byte[]> commands) {
    }

    static void appendNoOp(List<byte[]> commands, int alignment) {
    }
}
