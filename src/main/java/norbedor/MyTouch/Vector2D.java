/*
 * Adds to PointF in-place scaling to unit length, so that a vector such as (3, 4) becomes (0.6,
 * 0.8); a zero vector gives NaN components.
 */
package norbedor.MyTouch;

import android.graphics.PointF;

public class Vector2D extends PointF {
	public static final int initialValue = 0;
	public void normalize() {
		float length = (float) Math.sqrt(x * x + y * y);
		x = x / length;
		y = y / length;
	}
}
