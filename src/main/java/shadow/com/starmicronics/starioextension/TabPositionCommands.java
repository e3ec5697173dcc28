/*
 * Queues tab-position commands. Each append method turns the requested positions into a sorted,
 * de-duplicated, clamped byte list and adds it with one element before and one after, capped at 16
 * or 32 positions. Null or empty input adds a single element instead, and the skip methods add
 * nothing.
 */
package shadow.com.starmicronics.starioextension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

class TabPositionCommands {
    /**
     * Caps used by appendTabs16, appendTabs32A and appendTabs32B in that order; the last two are
     * equal.
     */
    private static final int SHORT_TAB_LIMIT = 16;
    private static final int LONG_TAB_LIMIT = 32;
    private static final int WIDE_TAB_LIMIT = 32;

    static void appendTabs16(
            List<byte[]> commands,
            int[] tabPositions
    ) {
        // No positions: a single element is added and normalization is skipped.
        if (tabPositions == null || tabPositions.length == 0) {
            commands.add(new byte[]{});
            return;
        }

        byte[] tabBytes = normalizeTabValues(tabPositions, SHORT_TAB_LIMIT);

        commands.add(new byte[]{});
        commands.add(tabBytes);
        commands.add(new byte[]{});
    }

    /**
     * Clamps each position to 1–255, removes duplicates, sorts ascending and keeps the first
     * maxTabs; e.g. {300, 5, 0, 5} becomes 1, 5, 255. Sorting before truncating means the smallest
     * positions survive.
     */
    private static byte[] normalizeTabValues(int[] tabPositions, int maxTabs) {
        List<Integer> clampedTabs = new ArrayList<>();
        for (int tabPosition : tabPositions) {
            if (tabPosition < 1) {
                tabPosition = 1;
            }
            if (tabPosition > 255) {
                tabPosition = 255;
            }
            clampedTabs.add(tabPosition);
        }

        List<Integer> uniqueTabList = new ArrayList<>(new HashSet<>(clampedTabs));
        Collections.sort(uniqueTabList);

        if (uniqueTabList.size() > maxTabs) {
            uniqueTabList = uniqueTabList.subList(0, maxTabs);
        }

        byte[] byteArray = new byte[uniqueTabList.size()];
        for (int index = 0; index < byteArray.length; index++) {
            // Values 128–255 become negative bytes with the same bits, e.g. 255 is stored as -1.
            byteArray[index] = uniqueTabList.get(index).byteValue();
        }
        return byteArray;
    }

    static void skipTabs16(
            List<byte[]> commands,
            int[] tabPositions
    ) {
    }

    static void appendTabs32A(
            List<byte[]> commands,
            int[] tabPositions
    ) {
        if (tabPositions == null || tabPositions.length == 0) {
            commands.add(new byte[]{});
            return;
        }

        byte[] tabBytes = normalizeTabValues(tabPositions, LONG_TAB_LIMIT);

        commands.add(new byte[]{});
        commands.add(tabBytes);
        commands.add(new byte[]{});
    }

    static void skipTabs32(
            List<byte[]> commands,
            int[] tabPositions
    ) {
    }

    static void appendTabs32B(
            List<byte[]> commands,
            int[] tabPositions
    ) {
        if (tabPositions == null || tabPositions.length == 0) {
            commands.add(new byte[]{});
            return;
        }

        byte[] tabBytes = normalizeTabValues(tabPositions, WIDE_TAB_LIMIT);

        commands.add(new byte[]{});
        commands.add(tabBytes);
        commands.add(new byte[]{});
    }
}
