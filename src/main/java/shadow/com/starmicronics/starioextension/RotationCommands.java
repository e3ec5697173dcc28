/*
 * Appends a rotation command in one of two forms, 0x1b 0x1d 0x50 0x32 n or 0x1b 0x54 n, where n is
 * an ASCII digit picked by the rotation. The reserved and spare methods leave the list unchanged.
 */
package shadow.com.starmicronics.starioextension;

import java.util.HashMap;
import java.util.List;

class RotationCommands {
    static void addRotationGs(List<byte[]> commandList, ICommandBuilder.BitmapConverterRotation rotation) {
        // Normal, Left90, Rotate180 and Right90 map to '0' through '3' in that order, so Right90
        // is sent as 0x33.
        byte[] command = {
                0x1b, 0x1d, 0x50, 0x32,
                new HashMap<ICommandBuilder.BitmapConverterRotation, Byte>() {{
                    put(ICommandBuilder.BitmapConverterRotation.Normal, (byte) 0x30);
                    put(ICommandBuilder.BitmapConverterRotation.Left90, (byte) 0x31);
                    put(ICommandBuilder.BitmapConverterRotation.Rotate180, (byte) 0x32);
                    put(ICommandBuilder.BitmapConverterRotation.Right90, (byte) 0x33);
                }}.get(rotation)
        };
        commandList.add(command);
    }

    static void addRotationReserved(List<byte[]> commandList, ICommandBuilder.BitmapConverterRotation rotation) {
    }

    static void addRotation(List<byte[]> commandList, ICommandBuilder.BitmapConverterRotation rotation) {
        // Uses the same digit mapping as addRotationGs; only the prefix differs, two bytes here
        // instead of four.
        byte[] command = {
                0x1b, 0x54,
                new HashMap<ICommandBuilder.BitmapConverterRotation, Byte>() {{
                    put(ICommandBuilder.BitmapConverterRotation.Normal, (byte) 0x30);
                    put(ICommandBuilder.BitmapConverterRotation.Left90, (byte) 0x31);
                    put(ICommandBuilder.BitmapConverterRotation.Rotate180, (byte) 0x32);
                    put(ICommandBuilder.BitmapConverterRotation.Right90, (byte) 0x33);
                }}.get(rotation)
        };
        commandList.add(command);
    }

    static void addRotationSpare(List<byte[]> commandList, ICommandBuilder.BitmapConverterRotation rotation) {
    }
}
