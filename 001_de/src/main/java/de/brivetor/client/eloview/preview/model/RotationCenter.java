/*
 * Keeps the page's midpoint so a point can be moved to the origin for rotation and moved back
 * afterwards, with the offsets swapped when the rotated page lies sideways.
 */
package de.brivetor.client.eloview.preview.model;

import java.awt.Dimension;
import java.awt.Point;

class RotationCenter
{

    private final Point rotationCenter;

    RotationCenter(Dimension pageSize)
    {
        super();
        // Integer division truncates, so a 101x50 page centres at 50,25.
        rotationCenter = new Point(pageSize.width / 2,
                pageSize.height / 2);

    }

    void translateToOrigin(Point p)
    {

        p.translate(-rotationCenter.x, -rotationCenter.y);
    }

    void translateBackToCenter(Point p, Angle angle)
    {

        if (angle.isUpright())
        {
            p.translate(rotationCenter.x,
                    rotationCenter.y);
        } else
        {
            p.translate(rotationCenter.y,
                    rotationCenter.x);
        }

    }

}
