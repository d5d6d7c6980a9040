/*
 * Steps from start towards end by step and stops after returning end itself. Example: start 1, end
 * 5, step 2 yields 1, 3, 5. Iteration ends only when a value equals end, so end must lie on start
 * plus whole multiples of step.
 */
package app.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int step;
    public final int end;
    public int nextValue;
    public boolean hasNextValue;
    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // A range that starts past end in the step's direction begins exhausted, and nextValue is
        // set to end so that nextInt throws.
        hasNextValue = this.step > 0 ? (start <= end) : (start >= end);
        nextValue = hasNextValue ? start : end;
    }
    @Override public boolean hasNext() { return hasNextValue; }
    @Override public int nextInt() {
        int value = nextValue;
        if (value == end) {
            if (!hasNextValue) throw new NoSuchElementException();
            hasNextValue = false;
        }
        else nextValue = step+value;
        return value;
    }
}
