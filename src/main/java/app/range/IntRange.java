/*
 * Closed range of ints with step 1. EMPTY is 1..0 because a range is empty whenever first exceeds
 * last. equals treats every empty range as equal, for example 5..3 and 1..0, and hashCode returns
 * -1 for all empty ranges so the two methods stay consistent.
 */
package app.range;

import kotlin.ranges.IntProgression;

public final class IntRange extends IntProgression {

    public static final IntRange EMPTY = new IntRange(1,0);

    public static final IntRange Companion = null;

    public IntRange(int start, int endInclusive) { super(start, endInclusive, 1); }

    @Override
    public boolean isEmpty() { return getFirst() > getLast(); }

    public boolean contains(int value) { return getFirst() <= value && value <= getLast(); }

    @Override
    public boolean equals(Object other)
    { return other instanceof IntRange && (isEmpty() && ((IntRange)other).isEmpty() || getFirst() == ((IntRange)other).getFirst() && getLast() == ((IntRange)other).getLast()); }

    @Override
    public int hashCode() { return isEmpty() ? -1 : 31 * getFirst() + getLast(); }

    @Override
    public String toString() { return getFirst() + ".." + getLast(); }
}
