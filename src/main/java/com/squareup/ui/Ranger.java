package com.squareup.ui;

import androidx.annotation.IntRange;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Immutable map from a flat row index to the row type that occupies it, built as consecutive
 * non-overlapping ranges by Builder.
 */
public final class Ranger<R extends Enum & Ranger.RowType<H>, H extends Enum> {

    private final int count;
    private final List<Range<R>> ranges;
    private final Map<R, List<Range<R>>> rangesByRowType;

    public Ranger(List<Range<R>> ranges, Map<R, List<Range<R>>> rangesByRowType, int count) {
        this.ranges = Collections.unmodifiableList(ranges);
        this.rangesByRowType = Collections.unmodifiableMap(rangesByRowType);
        this.count = count;
    }

    /**
     * Gets the row type for a given index.
     *
     * @param index An index in the row range (inclusive)
     * @return The row type for the index
     */
    public R getRowType(@IntRange(from = 0) int index) {
        checkBounds(index, count);

        final int len = ranges.size();
        // Ranges are in index order and contiguous from 0, so the first range whose end lies past
        // the index is the one containing it.
        for (int i = 0; i < len; i++) {
            final Range<R> range = ranges.get(i);
            if (index < range.endExclusive) {
                return range.rangeType;
            }
        }
        // Only reachable if the ranges do not cover 0 to count, which Builder never produces.
        throw new IllegalStateException(String.format("Could not find index %d in ranges %s", index, ranges));
    }

    /**
     * Get the row type for an index.  This is equivalent to
     * {@code getRowType(index).getHolderType()}.
     *
     * @param index An index in the row range (inclusive)
     * @return The holder type for the index
     */
    public H getHolderType(@IntRange(from = 0) int index) {
        return getRowType(index).getHolderType();
    }

    /**
     * Counts the number of times a particular row type has been seen in all index up to the given
     * index.
     *
     * @param rowType The row type to count
     * @param index   An index in the row range (inclusive)
     * @return The number of times the row type has been seen in the range of 0 to the given index
     * (inclusive)
     */
    public int getRowTypeCountUpTo(R rowType, @IntRange(from = 0) int index) {
        checkBounds(index, count);

        // Throws NullPointerException for a row type never added; check containsRowType first when
        // that is possible.
        final List<Range<R>> ranges = rangesByRowType.get(rowType);
        final int rangeSize = ranges.size();
        int count = 0;
        for (int i = 0; i < rangeSize; i++) {
            final Range<R> range = ranges.get(i);
            // Ranges per type are in index order, so once one starts past the index no later one
            // can contribute.
            if (range.startInclusive > index) {
                break;
            }
            // Counts the part of this range at or before index; for a range [3, 7) and index 4
            // that is min(5, 7) - 3 = 2.
            final int countInIndex = Math.min(index + 1, range.endExclusive) - range.startInclusive;
            count += countInIndex;
        }
        return count;
    }

    /**
     * Finds the first occurrence of a row type at or after a given starting point.
     *
     * @param rowType The row type to count
     * @param index   An index in the row range (inclusive)
     * @return The first index of the row type found at or after the {@code index}.  This
     * returns -1 if there is no row type found after
     */
    public int indexOfRowType(R rowType, @IntRange(from = 0) int index) {
        // Unlike the other lookups this does no bounds check: a negative index returns the first
        // range's start, and an index at or past count returns -1.
        final List<Range<R>> list = rangesByRowType.get(rowType);
        if (list != null) {
            for (Range<R> range : list) {
                if (index < range.endExclusive) {
                    // Either the index itself when it falls inside this range, or the range's
                    // start when the range lies wholly after it.
                    return Math.max(index, range.startInclusive);
                }
            }
        }
        return -1;
    }

    public boolean containsRowType(R rowType) {
        return rangesByRowType.containsKey(rowType);
    }

    /**
     * Returns the total count of rows.
     */
    public int count() {
        return count;
    }

    /**
     * Valid indices are 0 to size - 1, so an empty Ranger rejects every index.
     */
    private static void checkBounds(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Attempted to use index " + index + " on size " + size);
        }
    }

    /**
     * A class that will hold the start and end indices for a particular row type.
     */
    private static class Range<R extends Enum & RowType> {
        /**
         * The start of the range is inclusive
         */
        final int startInclusive;
        /**
         * The end of the range is exclusive
         */
        final int endExclusive;
        /**
         * The rowtype for this range.
         */
        final R rangeType;


        Range(int startInclusive, int endExclusive, R rangeType) {
            this.startInclusive = startInclusive;
            this.endExclusive = endExclusive;
            this.rangeType = rangeType;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "%s [%d, %d)", rangeType, startInclusive, endExclusive);
        }
    }

    /**
     * An interface that is intended to be implemented by a simple enum that
     * describes the kinds of rows that will becoming from the adapter and knows which
     * kind of {@link RecyclerView.ViewHolder} should be used to render that row.
     */
    public interface RowType<H extends Enum> {

        /**
         * Gets the view holder type to be used for the row type.
         */
        H getHolderType();
    }

    /**
     * This class builds the ranges of rows as they appear in the the {@link RecyclerView}
     */
    public static class Builder<R extends Enum & RowType<H>, H extends Enum> {
        // ranges are stored in order of index appearance
        private List<Range<R>> orderedRanges = new LinkedList<>();
        /**
         * LinkedHashMap keeps row types in the order first added.
         */
        private Map<R, List<Range<R>>> rangesByType = new LinkedHashMap<>();
        private int nextIndex = 0;

        public Builder<R, H> addOne(R rowType) {
            return addRange(rowType, 1);
        }

        /**
         * Each call appends a new range right after the previous one, so adding the same type
         * twice in a row gives two separate ranges rather than one merged range.
         */
        public Builder<R, H> addRange(R rowType, @IntRange(from = 1) int rowCount) {
            if (rowCount <= 0) {
                throw new IllegalArgumentException(String.format("Must provide a count greater than 0! Provided count of size %d", rowCount));
            }
            final Range<R> range = new Range<>(nextIndex, nextIndex + rowCount, rowType);
            orderedRanges.add(range);
            List<Range<R>> ranges = rangesByType.get(rowType);
            if (ranges == null) {
                ranges = new LinkedList<>();
                rangesByType.put(rowType, ranges);
            }
            ranges.add(range);
            // nextIndex ends as the total row count passed to the Ranger.
            nextIndex += rowCount;
            return this;
        }


        /**
         * The lists are wrapped, not copied, so adding to this builder after build() changes the
         * returned Ranger.
         */
        public Ranger<R, H> build() {
            return new Ranger<>(orderedRanges, rangesByType, nextIndex);
        }
    }
}
