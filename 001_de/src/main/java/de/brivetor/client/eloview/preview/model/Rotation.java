/*
 * Holds a view rotation angle in the range 0 to 359 degrees, turns it in quarter and half turns
 * with property-change events, and applies it to sizes and rectangles. Sizes swap width and height
 * when the angle is not upright per RotationQuadrants, and rectangles are rotated on their page by
 * RectangleRotation. add returns a new combined Rotation and changes neither operand; ImageState
 * uses it to put a skew angle on top of the view angle.
 */
package de.brivetor.client.eloview.preview.model;

import de.brivetor.client.guiutil.PropertyChangeSender;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.event.EventListenerList;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Rotation implements PropertyChangeSender<Integer> {
    private static Log log = LogFactory.getLog(Rotation.class);
    private final EventListenerList listeners = new EventListenerList();

    public static final String PROPERTY_NAME = "rotation";

    private static final int RIGHT = 90;
    private static final int LEFT = 270;

    private int angle = 0;

    public Rotation(){
    }

    public Rotation(int angle){
        // Normalizes any int into 0..359, for example -90 becomes 270 and 450 becomes 90.
        this.angle = mod(angle,360);
    }

    /**
     * Add two rotation angles and return its sum in a Rotation object
     * 0 <= angle < 360
     * 
     * @param rotation Angle to add
     */
    public Rotation add(Rotation rotation){
        return new Rotation(angle + rotation.angle);
    }
    
    /**
     * Handle negative values of 'x'.  e.g. mod(-5,4)=3
     */
    private int mod(int x, int y)
    {
      int result = x % y;
      return result < 0? result + y : result;
    }

    public void rotateLeft() {
        int oldAngle = this.angle;
        // Adding 270 is a quarter turn counterclockwise: 0 becomes 270 and 90 becomes 0; the angle
        // stays below 360, so % alone keeps the range.
        this.angle = (this.angle+LEFT) % 360;
        log.debug("Degrees: "+this.angle);
        sendPropertyChange(PROPERTY_NAME, oldAngle, this.angle);
    }

    public void rotateRight() {
        int oldAngle = this.angle;
        this.angle = (this.angle+RIGHT)%360;
        log.debug("Degrees: "+this.angle);
        sendPropertyChange(PROPERTY_NAME, oldAngle , this.angle);
    }

    public void rotate180() {
        int oldAngle = this.angle;
        this.angle = (this.angle+180)%360;
        log.debug("Degrees: "+this.angle);
        sendPropertyChange(PROPERTY_NAME, oldAngle , this.angle);
    }

    /**
     * Return current rotation angle
     * @return rotation angle
     */
    public int getAngle() {
        return angle;
    }

    private boolean isUpright() {
        return new RotationQuadrants(angle).isUpright();
    }

    public void reset() {
        int oldAngle = this.angle;
        this.angle = 0;
        sendPropertyChange(PROPERTY_NAME, oldAngle , this.angle);
    }

    public int getRotatedHeight(Dimension dim) {
        Validate.notNull(dim,"dimension must not be null");
        return isUpright() ? dim.height : dim.width;
    }

    public int getRotatedWidth(Dimension dim) {
        Validate.notNull(dim,"dimension must not be null");
        return isUpright() ? dim.width : dim.height;
    }

    public Dimension getRotatedSize(Dimension dim) {
        Validate.notNull(dim,"dimension must not be null");
        // When upright the same Dimension instance is returned; otherwise a new swapped one.
        return isUpright() ? dim : new Dimension(dim.height, dim.width);
    }

    /**
     * Rotate a rectangle on its page clockwise by the current angle.
     *
     * @param rect rectangle to be rotated
     * @param page the page, on which rect is
     *
     * @return rotated rectangle
     */
    public Rectangle getRotatedRect(Rectangle rect,Dimension page){
        // Angle 0 returns the input rect itself, 90, 180 and 270 use exact formulas, and other
        // angles yield the bounding box of the rotated corners.
        return new RectangleRotation(angle).getRotatedRect(rect, page);
    }
 
    @Override
    public EventListenerList getListenerList() {
        return listeners;
    }
}
