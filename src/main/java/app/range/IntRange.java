package app.range;

public final class IntRange extends IntProgressionBase {

    /**
     * 1..0 is empty because first > last.
     */
    public static final IntRange EMPTY = new IntRange(1,0);

    public static final IntRange Companion = null;

    public IntRange(int start, int endInclusive) { super(start, endInclusive, 1); }

    @Override
    public boolean isEmpty() { return first > last; }

    /**
     * Both bounds are inclusive.
     */
    public boolean contains(int value) { return first <= value && value <= last; }

    @Override
    public boolean equals(Object other)
    { return other instanceof IntRange && (isEmpty() && ((IntRange)other).isEmpty() || first == ((IntRange)other).first && last == ((IntRange)other).last); }

    @Override
    public int hashCode() { return isEmpty() ? -1 : 31 * first + last; }

    @Override
    public String toString() { return first + ".." + last; }
}
