/*
 * Three-part version number, each part checked to lie in 0..255 and packed into one int that
 * drives ordering, equality and hashing.
 */
package app.util;

import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable<Version> {
    public static final Version CURRENT = new Version(1,7,10);

    public final int major;
    public final int minor;
    public final int patch;

    // major, minor and patch packed into one int for comparison
    public final int packedValue;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;

        // Out-of-range parts throw before packedValue is set, so every constructed Version has
        // components that fit in 8 bits.
        if (!(new IntRange(0, 255).contains(major)
                && new IntRange(0, 255).contains(minor)
                && new IntRange(0, 255).contains(patch))) {
            throw new IllegalArgumentException(("Version components are out of range: " + major + "." + minor + "." + patch).toString());
        }

        // Each part gets its own byte: 1.7.10 gives 65536 + 1792 + 10 = 67338.
        this.packedValue = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Version other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // The subtraction cannot overflow, because packed values lie between 0 and 16777215.
        return packedValue - other.packedValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        else {
            Version other = obj instanceof Version ? (Version) obj : null;
            if (other == null) {
                return false;
            } else {
                // Equal packed values mean equal components, since each component owns a separate
                // byte.
                return this.packedValue == other.packedValue;
            }
        }
    }

    @Override
    public int hashCode() {
        return packedValue;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
