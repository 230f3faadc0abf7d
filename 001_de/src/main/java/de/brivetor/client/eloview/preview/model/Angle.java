package de.brivetor.client.eloview.preview.model;

import java.awt.Point;
import java.awt.geom.AffineTransform;

/**
 * Represents an angle in degree.
 */
class Angle {
	private final int angle;

	/**
	 * @param angle The initial angle in degree of the object.
	 */
	Angle(int angle) {
		this.angle = angle;
	}

	/**
	 * Turns the point around the origin (0, 0) by
	 * the number of degree represented through this object.
	 * @param point The point that shall be turned around.
	 */
	void rotate(Point point) {
		// The rotation uses the AWT axes, where y grows downwards, so a positive angle turns
		// clockwise on screen.
		AffineTransform at = new AffineTransform();
		at.rotate(Math.toRadians(angle));
		// The point is changed in place; for 90 degrees, (10, 0) becomes (0, 10), with coordinates
		// rounded to int.
		at.transform(point, point);
	}

	/**
	 * @return True, if and only if the page is in its original orientation. 
	 */
	boolean isUpright() {
		return new RotationQuadrants(angle).isUpright();
	}

}
