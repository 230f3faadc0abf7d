/*
 * Base class for page sources: subclasses return page images, a page size for a given ImageState
 * and the resolution. File and workspace are left for subclasses to set, and mixed resolution
 * defaults to false.
 */
package de.brivetor.client.eloview.preview.io;

import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

public abstract class EloImageIO {
    protected File file;
    protected Workspace workspace;
    public static final Dimension DEFAULT_DPI = new Dimension(300, 300);
    
    public abstract BufferedImage getPage(int pageNo) throws Exception;

    public abstract Dimension getImageSize(ImageState imageState) throws Exception;
    
    public abstract Dimension getImageResolution() throws Exception;
    
    public boolean isMixedResolution() { return false; }
    
}
