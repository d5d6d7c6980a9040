/*
 * Immutable, serializable pair of two values, equal when both components are equal; nulls are
 * allowed.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<A,B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Pair)) {
            return false;
        } else {
            Pair<?,?> other = (Pair<?,?>) obj;
            // Intrinsics.areEqual compares with equals but treats two nulls as equal.
            if (!Intrinsics.areEqual(this.first, other.first)) { return false; }
            else if (!Intrinsics.areEqual(this.second, other.second)) { return false; }
            else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines 31 times the first hash with the second hash, with null counting as 0; for
        // example, hashes 1 and 2 give 33.
        return ((first == null) ? 0 : first.hashCode() * 31)
                + ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
