/*
 * Renders PDF pages for the image preview on top of JAIRenderer. createImageIO builds one
 * PdfImageIO and keeps it both as a VectorIO and as the inherited EloImageIO. getImage asks that
 * IO for each page already at the requested scale and rotation. The area path is switched off:
 * canGetArea reports false and getImageArea always throws.
 */
package de.brivetor.client.eloview.preview.renderer;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.PdfImageIO;
import de.brivetor.client.eloview.preview.io.VectorIO;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PdfRenderer extends JAIRenderer
{
    private static final long serialVersionUID = -9029443517467372471L;
    private static Log log = LogFactory.getLog( PdfRenderer.class );

    private VectorIO pdfImageIO;

    public PdfRenderer( Workspace workspace, AbstractImagePreview imagePreview )
    {
        super( workspace, imagePreview, false );
    }

    @Override
    protected void createImageIO( File pdfFile ) throws Exception
    {
        pdfImageIO = new PdfImageIO( pdfFile, workspace );
        // The cast relies on PdfImageIO also being an EloImageIO; getImage later casts imageIO
        // back to VectorIO.
        imageIO = (EloImageIO) pdfImageIO;
    }

    @Override
    protected RenderedImage getImage( int pageNo, float scale, int angle ) throws Exception
    {
        log.debug( "cache miss for pageNo=" + pageNo + " scale=" + scale );
        // Scale and angle are handed to the vector loader, so the page is rendered at the target
        // size rather than scaled afterwards.
        RenderedImage image = ((VectorIO) imageIO).loadImage( scale, pageNo, angle );
        return image;
    }

    @Override
    public boolean canGetArea()
    {
        return false;
    }

    @Override
    public BufferedImage getImageArea( int pageNo, Rectangle area, boolean areaIsScaled, int angle )
            throws Exception
    {
        throw new UnsupportedOperationException( "getImageArea ist only supported in JAIRenderer, use canGetArea" );
    }

}
