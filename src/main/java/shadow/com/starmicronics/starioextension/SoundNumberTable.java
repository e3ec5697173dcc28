/*
 * Maps a number from 0..15 to a code value. MelodySpeakerCommands uses it for sound numbers and
 * volumes before looking the code up in MelodyCommandTable.
 */
package shadow.com.starmicronics.starioextension;

import android.util.SparseArray;

class SoundNumberTable {
    private static final SparseArray<Integer> VALUE_TABLE = new SparseArray<Integer>() {{
        append(0, 0x00);
        append(1, 0x01);
        append(2, 0x03);
        append(3, 0x07);
        append(4, 0x0f);
        append(5, 0x10);
        append(6, 0x1f);
        append(7, 0x31);
        append(8, 0x38);
        append(9, 0x3f);
        append(10, 0x79);
        append(11, 0x7f);
        append(12, 0xaa);
        append(13, 0xee);
        append(14, 0xf7);
        append(15, 0xfb);
    }};

    static int lookupValue(int number) {
        // For example, 5 gives 0x10. A number outside 0..15 makes get return null, and unboxing it
        // throws NullPointerException, so callers range-check first.
        return VALUE_TABLE.get(number);
    }
}
