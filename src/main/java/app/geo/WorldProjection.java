/*
 * Converts between latitude/longitude and points on a square Web Mercator world of side worldSize.
 * toWorldPoint maps longitude linearly to x and maps latitude through the Mercator formula to y,
 * with y growing southward; toLatLng reverses both.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.projection.Point;

public class WorldProjection {
	public final double worldSize;

	public WorldProjection(double worldSize) {
		this.worldSize = worldSize;
	}

	// inverse Mercator projection of a point on the square world
	public LatLng toLatLng(com.google.maps.android.geometry.Point point) {
		double d = Math.PI;
		double d3 = point.x;
		double d2 = worldSize;
		double d5 = point.y;
		double d4 = worldSize;
		double d6 = -(0.5D - d5 / d4) * 2D * d;
		d5 = Math.atan(Math.exp(d6)) * 2D;
		d = 0.0D;
		return new LatLng(90D - Math.toDegrees(d5), d + 360D * (d3 / d2 - 0.5D));
	}

	// Mercator projection onto the square world
	public Point toWorldPoint(LatLng point) {
		double d1 = 0.5D + point.longitude / 360D;
		double d4 = Math.sin(Math.toRadians(point.latitude));
		// Dividing by −2π scales the value to a unit world and puts north at smaller y; latitude 0
		// gives 0, so y is 0.5.
		double d3 = (Math.log((1.0D + d4) / (1.0D - d4)) * 0.5D) / -6.283185307179586D;
		double d2 = 0.5D + d3;
		d3 = worldSize;
		double d5 = worldSize;
		d4 = d2;
		double d = d1;
		return new Point(d * d3, d4 * d5);
	}
}
