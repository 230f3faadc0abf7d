package de.brivetor.client.eloview.preview.io;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * This class is an interface that supports reading an image area.
 */
public interface AreaIO {
    
    /**
     * Returns only the given rectangle of a page; callers clamp the area to the page bounds before
     * calling.
     */
    BufferedImage getImageArea(int pageNo, Rectangle area) throws Exception;

    
}
