// Stand-in for com.aspose.metafiles.Metafile: a WMF/EMF picture played by a renderer that is not present here.
package com.aspose.metafiles;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.io.InputStream;

public abstract class Metafile {
    private RenderingHints defaultRenderingHints;

    /**
     * Always throws here, unlike the real library, which reads the metafile from the stream.
     */
    protected Metafile(InputStream in) throws MetafilesException {
        throw new MetafilesException("Metafile rendering is not available");
    }

    public void setDefaultRenderingHints(RenderingHints hints) {
        this.defaultRenderingHints = hints;
    }

    public float getWidth() {
        return 0f;
    }

    public float getHeight() {
        return 0f;
    }

    public void playMetafile(Graphics2D graphics, AffineTransform transform) throws MetafilesException {
        throw new MetafilesException("Metafile rendering is not available");
    }
}
