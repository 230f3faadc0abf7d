/*
 * Writes a preview rotation back into the displayed file when the intray view is active at
 * construction time. A listener on the image state's rotation reacts only to "rotation" property
 * events and calls persist, logging any exception instead of passing it on. setFile must have been
 * called before such an event, since persist rejects a null file; setAnnotationIO is optional and,
 * when set, the annotations are rotated too. TIFF files have only the active page rotated through
 * a temporary copy, other images are loaded, rotated whole and saved over the file, and the view
 * is refreshed afterwards, with the shown page restored for multipage TIFFs.
 */
package de.brivetor.client.eloview.preview.renderer;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RotationPersister
{
    private static final Log log = LogFactory.getLog( RotationPersister.class );

    private final ImageState imageState;
    private final Workspace workspace;
    private File file;
    private AnnotationIO annotationIO;

    public RotationPersister( ImageState imageState, Workspace workspace )
    {
        this.imageState = imageState;
        this.workspace = workspace;

        // The check runs once here; if another view is active when the persister is made, no
        // listener is added and this instance never writes rotations.
        if( isIntrayActive() )
        {
            imageState.getRotation().addPropertyChangeListener( new PropertyChangeListener()
            {

                public void propertyChange( PropertyChangeEvent evt )
                {
                    // Other property names fired by the rotation object are ignored, so only angle
                    // changes cause a file write.
                    if( ! "rotation".equals( evt.getPropertyName() ) )
                    {
                        return;
                    }
                    try
                    {
                        persist();
                    }
                    catch( Exception e )
                    {
                        log.warn( "Exception: ", e );
                    }
                }
            } );
        }
    }

    public void setFile( File file )
    {
        this.file = file;
    }

    private void persist() throws IOException
    {
        Validate.notNull( file, "Outfile must not be null" );

        if( TiffHelper.isTiff( file ) )
        {
            persistTiff();
            // This is checked on the file as rewritten by persistTiff.
            if( TiffHelper.isMultipageTiff( file ) )
            {
                // normally a save implies showing page 1
                // for multipage tiffs, restore shown page number after saving
                Thread t = new Thread( new PageNumberDelegate() );
                t.setName( "ImageRotation" );
                t.start();
            }
            else
            {
                workspace.refresh( NavigationActions.REFRESH_VIEW );
            }
        }
        else
        {
            persistSinglePage();
            workspace.refresh( NavigationActions.REFRESH_VIEW );
        }
    }

    private void persistTiff() throws IOException
    {
        Validate.isTrue( TiffHelper.isTiff( file ) );

        // Page numbers in the image state are 1-based while rotatePage takes a 0-based index, so
        // page 3 becomes index 2; annotationIO still receives the 1-based pageIndex.
        int pageIndex = imageState.getActivePageNumber().getActivePageNumber();
        int angle = imageState.getRotation().getAngle();
        int index = pageIndex - 1;
        // The rotated TIFF goes to a separate temp file because the input stream is still reading
        // the original.
        File tempFile = createTempFile( file.getName() );

        ImageInputStream imageInput = null;
        ImageOutputStream imageOutput = null;

        try
        {
            imageInput = ImageIO.createImageInputStream( file );
            imageOutput = ImageIO.createImageOutputStream( tempFile );

            TIFFUtilities.rotatePage( imageInput, imageOutput, angle, index );
        }
        finally
        {
            // Output is closed before input, and a failing close is only logged so the other
            // stream still gets closed.
            if( imageOutput != null )
            {
                try
                {
                    imageOutput.close();
                }
                catch( IOException exc )
                {
                    log
                        .warn( "error closing output stream:", exc );
                }
            }
            if( imageInput != null )
                try
                {
                    imageInput.close();
                }
                catch( IOException exc )
                {
                    log
                        .warn( "error closing input stream:", exc );
                }
        }

        // The move runs only after both streams are closed; if rotatePage threw, the exception
        // leaves the method before this point and the original file is not replaced.
        FileUtil.moveFile( tempFile, file );
        file.setWritable( true );

        if( annotationIO != null )
        {
            annotationIO.rotatePage( angle, imageState, pageIndex );
        }
    }

    private File createTempFile( String fileName )
    {
        File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
        File uniqueTempFile = FileUtil.getUniqueFile( tempDir, fileName );
        // deleteOnExit is registered before any write, so a temp file left behind by a failed
        // rotation is removed when the JVM exits.
        uniqueTempFile.deleteOnExit();
        return uniqueTempFile;
    }

    private void persistSinglePage() throws FileNotFoundException, IOException
    {
        BufferedImage image = JAIHelper.loadImage( file );
        int angle = imageState.getRotation().getAngle();
        // The whole image is rotated, so the annotations are rotated on all pages rather than one.
        RenderedImage rotated = JAIHelper.rotate( image, angle );
        if( annotationIO != null )
        {
            annotationIO.rotateAllPages( angle, imageState );
        }
        JAIHelper.saveImage( rotated, file );
    }

    private boolean isIntrayActive()
    {
        return workspace.getNavigationBar().getActive().getType() == NavigationBar.INTRAY_VIEW_TYPE;
    }

    public void setAnnotationIO( AnnotationIO annotationIO )
    {
        this.annotationIO = annotationIO;
    }

    class PageNumberDelegate implements Runnable
    {
        public void run()
        {
            // The active page is captured before the refresh so it can be put back afterwards.
            int pageNumber = imageState.getActivePageNumber().getActivePageNumber();
            workspace.refresh( NavigationActions.REFRESH_VIEW );
            log.debug( "add observer" );
            PreviewReadyObserver observer = new PreviewReadyObserver( pageNumber );
            // While the observer is registered, each view data property change re-applies the
            // saved page; after the 300 ms pause the page is applied once more and the observer is
            // removed, so later changes are not caught.
            workspace.getView().getViewData().addPropertyChangeListener( observer );
            try
            {
                Thread.sleep( 300 );
            }
            catch( InterruptedException e )
            {
            }
            observer.restorePageNumber();
            workspace.getView().getViewData().removePropertyChangeListener( observer );
        }
    }

    class PreviewReadyObserver implements PropertyChangeListener
    {

        private int pageNumber;

        public PreviewReadyObserver( int pageNumber )
        {
            this.pageNumber = pageNumber;
        }

        public void propertyChange( PropertyChangeEvent evt )
        {
            // we don't check for what info has been updated, it makes things easier
            restorePageNumber();
        }

        public void restorePageNumber()
        {
            log
                .debug( "restore page " + pageNumber );
            DocumentPreview documentPreview = workspace.getView().getDocumentPreview();
            // If the current preview is not an image preview, no page is restored.
            if( documentPreview instanceof AbstractImagePreview )
            {
                ((AbstractImagePreview) documentPreview).getImageState()
                    .getActivePageNumber().setActivePageNumber( pageNumber );
            }
        }
    }
}
