/*
 * Immutable two-dimensional point with double coordinates.
 */
package app.geometry;

public class Point2 {
    public final double x;
    public final double y;

    public Point2(double x2, double y2) {
        this.x = x2;
        this.y = y2;
    }

    /**
     * For x=1 and y=2.5 this yields Point{x=1.0, y=2.5}, using Java's default double text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Point{x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append('}');
        return sb.toString();
    }
}
