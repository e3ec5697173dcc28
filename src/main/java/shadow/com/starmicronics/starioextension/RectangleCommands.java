/*
 * Appends rotated-area commands to a command list. Each add method appends an empty entry, a
 * rotation command, and then a command carrying the area's left, top, width and height as two-byte
 * values. The two methods use different command prefixes; the NoOp methods append nothing.
 */
package shadow.com.starmicronics.starioextension;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RectangleCommands {

    static void addRotatedRectPrintArea(List<byte[]> commands, Rect area, ICommandBuilder.BitmapConverterRotation rotation) {
        // Rebuilt on every call as an anonymous HashMap subclass, mapping the four rotations to
        // 0x30..0x33. A null or unmapped rotation makes get return null, and unboxing it throws
        // NullPointerException after the empty entry is already in the list.
        Map<ICommandBuilder.BitmapConverterRotation, Byte> rotationParams = new HashMap<ICommandBuilder.BitmapConverterRotation, Byte>() {
            {
                put(ICommandBuilder.BitmapConverterRotation.Normal, (byte) 0x30);
                put(ICommandBuilder.BitmapConverterRotation.Left90, (byte) 0x31);
                put(ICommandBuilder.BitmapConverterRotation.Rotate180, (byte) 0x32);
                put(ICommandBuilder.BitmapConverterRotation.Right90, (byte) 0x33);
            }
        };


        commands.add(new byte[] {});

        commands.add(new byte[] { 0x1b, 0x1d, 0x50, 0x32, rotationParams.get(rotation) });


        // Each value is split low byte first (value % 256, then value / 256), e.g. left 300 gives
        // 44, 1 and width 576 gives 0x40, 0x02. Only 0..65535 round-trip: larger values lose high
        // bits in the byte cast, and negative ones give negative remainders.
        byte x1 = (byte) (area.left % 256);
        byte x2 = (byte) (area.left / 256);
        byte y1 = (byte) (area.top % 256);
        byte y2 = (byte) (area.top / 256);
        byte x3 = (byte) (area.width() % 256);
        byte x4 = (byte) (area.width() / 256);
        byte y3 = (byte) (area.height() % 256);
        byte y4 = (byte) (area.height() / 256);

        commands.add(new byte[] {
                0x1b,
                0x1d,
                0x50,
                0x33,
                x1,
                x2,
                y1,
                y2,
                x3,
                x4,
                y3,
                y4
        });
    }

    static void addRotatedRectFrame(List<byte[]> commands, Rect area, ICommandBuilder.BitmapConverterRotation rotation) {
        Map<ICommandBuilder.BitmapConverterRotation, Byte> rotationParams = new HashMap<ICommandBuilder.BitmapConverterRotation, Byte>() {
            {
                put(ICommandBuilder.BitmapConverterRotation.Normal, (byte) 0x30);
                put(ICommandBuilder.BitmapConverterRotation.Left90, (byte) 0x31);
                put(ICommandBuilder.BitmapConverterRotation.Rotate180, (byte) 0x32);
                put(ICommandBuilder.BitmapConverterRotation.Right90, (byte) 0x33);
            }
        };

        commands.add(new byte[] {});

        commands.add(new byte[] {
                0x1b, 0x54, rotationParams.get(rotation)
        });

        // Same two-byte split as the print-area method, following a shorter rotation command and
        // going under a 1b 57 prefix instead of 1b 1d 50 33.
        byte x1 = (byte) (area.left % 256);
        byte x2 = (byte) (area.left / 256);
        byte y1 = (byte) (area.top % 256);
        byte y2 = (byte) (area.top / 256);
        byte x3 = (byte) (area.width() % 256);
        byte x4 = (byte) (area.width() / 256);
        byte y3 = (byte) (area.height() % 256);
        byte y4 = (byte) (area.height() / 256);
        commands.add(new byte[] {
                0x1b, 0x57,
                x1, x2,
                y1, y2,
                x3, x4,
                y3, y4
        });
    }

    static void addRectNoOpFirst(List<byte[]> commands, Rect area, ICommandBuilder.BitmapConverterRotation rotation) {
    }

    static void addRectNoOpSecond(List<byte[]> commands, Rect area, ICommandBuilder.BitmapConverterRotation rotation) {
    }
}
