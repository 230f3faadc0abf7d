/*
 * Treats an angle in degrees as upright when it lies within 45 degrees of 0 or of 180, so the page
 * keeps its width and height axes.
 */
package de.brivetor.client.eloview.preview.model;

class RotationQuadrants
{

    private static final int NORTH_EAST = 45;
    private static final int SOUTH_EAST = 135;
    private static final int SOUTH_WEST = 225;
    private static final int NORTH_WEST = 315;

    private final int angle;

    RotationQuadrants(int angle)
    {
        super();
        this.angle = angle;
    }

    private boolean isNorth()
    {
        // The test wraps around zero, so 330 and 10 both count as north, while 90 fails both this
        // and the south test.
        return (angle >= RotationQuadrants.NORTH_WEST)
                || (angle <= RotationQuadrants.NORTH_EAST);
    }

    private boolean isSouth()
    {
        return (angle >= RotationQuadrants.SOUTH_EAST)
                && (angle <= RotationQuadrants.SOUTH_WEST);
    }

    boolean isUpright()
    {
        return isNorth() || isSouth();

    }

}
