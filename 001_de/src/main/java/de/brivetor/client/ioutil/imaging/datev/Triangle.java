/*
 * Checks whether three lines could bound the triangle mark by measuring the angle between each
 * pair of them.
 */
package de.brivetor.client.ioutil.imaging.datev;

import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Triangle {
    private static final Log log = LogFactory.getLog(Triangle.class);
    private Line[] lines;
    private double[] angles = new double[3];

    public Triangle(LineList lines) {
        this.lines = lines.getLines().toArray(Line[]::new);
        calculateAngles();
    }

    public boolean isValid() {
        log.debug(Arrays.toString(angles));
        for (double angle : angles) {
            if (!checkAngle(angle)) {
                return false;
            }
        }

        // make sure the sum is close to 180°
        double sum = angles[0] + angles[1] + angles[2];
        // Each accepted angle lies near 50 or 80, and only two near 50 plus one near 80 fall in
        // this range: 49.5 + 50.5 + 80 = 180.
        return 178.0 < sum && sum < 182.0;
    }

    private boolean checkAngle(double angle) {
        if (47. < angle && angle < 53.) {
            return true;
        }
        if (77. < angle && angle < 83.) {
            return true;
        }

        angle = 180 - angle;

        if (47. <= angle && angle < 53.) {
            return true;
        }
        if (77. < angle && angle < 83.) {
            return true;
        }

        return false;
    }

    /**
     * Each value is the acute angle between two lines, |atan((m1 - m2) / (1 + m1*m2))|, so it lies
     * between 0 and 90; gradients 1 and 0 give 45. The pairs are 0-1, 1-2 and 0-2.
     */
    private void calculateAngles() {
        angles[0] = Math.abs(Math.atan((lines[0].getGradient() - lines[1].getGradient()) / (1 + (lines[0].getGradient() * lines[1].getGradient()))) * 180 / Math.PI);
        angles[1] = Math.abs(Math.atan((lines[1].getGradient() - lines[2].getGradient()) / (1 + (lines[1].getGradient() * lines[2].getGradient()))) * 180 / Math.PI);
        angles[2] = Math.abs(Math.atan((lines[0].getGradient() - lines[2].getGradient()) / (1 + (lines[0].getGradient() * lines[2].getGradient()))) * 180 / Math.PI);
    }
}
