package de.brivetor.client.eloview.preview.io;

import com.aspose.metafiles.EmfMetafile;
import com.aspose.metafiles.License;
import com.aspose.metafiles.Metafile;
import com.aspose.metafiles.WmfMetafile;

import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a wrapper for the image IO of vector graphics of the WMF or EMF
 * format.
 *
 */
public class WmfImageIO extends EloImageIO implements VectorIO {

    private static Log log = LogFactory.getLog(WmfImageIO.class);

    /**
     * the vector graphik in the Aspose API
     */
    private Metafile metafile;

    private BufferedImage unscaledImage;

    /**
     * whether the library has been licensed with the license key below
     */
    private static boolean licensed = false;
    /**
     * XML license key for the Aspose library
     */
    private static final String ASPOSE_LICENSE = "<ASPOSE_LICENSE_XML>";

    /**
     * Loading happens in the constructor; if it fails, the failure is only logged and metafile
     * stays null, so later size or draw calls fail with a NullPointerException.
     */
    public WmfImageIO(File file, Workspace workspace) {
        this.file = file;
        this.workspace = workspace;
        loadFile();
    }

    /*
     * (non-Javadoc)
     *
     * @see de.brivetor.client.eloview.preview.io.EloImageIO#getImageResolution()
     */
    @Override
    public Dimension getImageResolution() {
        return DEFAULT_DPI;
    }

    /**
     * <p>
     * If the file is a WMF file determined by the file name extension.
     * </p>
     *
     * @param file
     * @return
     * @throws IOException
     */
    public static boolean isWmf(File file) throws IOException {
        return FileUtil.getExt(file).equalsIgnoreCase("WMF");
    }

    /**
     * <p>
     * If the file is a EMF file determined by the file name extension
     * </p>
     *
     * @param file
     * @return
     * @throws IOException
     */
    public static boolean isEmf(File file) throws IOException {
        return FileUtil.getExt(file).equalsIgnoreCase("EMF");
    }

    /**
     * <p>
     * Close the input stream without causing an exception.
     * </p>
     *
     * @param fis
     */
    private static void closeInputStream(InputStream fis) {
        if (fis != null) {
            try {
                fis.close();
            } catch (Exception exc) {
                log.warn("Exception closing the input stream: ", exc);
            }
        }
    }

    /**
     * Licenses the Aspose library once; synchronized so that only one thread
     * sets the license.
     */
    public static synchronized void setLicense() throws Exception {
        // The flag is only set after setLicense succeeds, so a failed attempt is retried on the
        // next construction.
        if (!licensed) {
            License license = new License();
            InputStream inputStream = new ByteArrayInputStream(ASPOSE_LICENSE.getBytes());
            log.info(System.getProperties().get("javax.xml.soap.MessageFactory"));
            license.setLicense(inputStream);
            inputStream.close();
            licensed = true;
        }

    }

    /**
     * <p>
     * Load the file and set up the metafile field.
     * </p>
     */
    private void loadFile() {
        FileInputStream fis = null;
        try {
            //license the import library
            setLicense();
            fis = new FileInputStream(file);
            // Both checks run against the same stream. An extension is either EMF or WMF, so at
            // most one constructor consumes it. Any other extension leaves metafile null.
            if (isEmf(file)) {
                metafile = new EmfMetafile(fis);
            }
            if (isWmf(file)) {
                metafile = new WmfMetafile(fis);
            }
        } catch (Exception ex) {
            log.warn("Exception while loading the WMF file : ", ex);
        } finally {
            // The stream is closed in every case. The metafile constructors are expected to have
            // read everything they need by the time they return.
            closeInputStream(fis);
        }
    }

    /**
     * <p>
     * Draw the metafile in the given scale
     * </p>
     *
     * @param scale
     * @param angle
     * @return
     * @throws Exception
     */
    private BufferedImage drawMetafile(float scale, final int angle) throws Exception {

        // determine the scaled size of the image
        Dimension dim = getPageSize();
        int width = Math.round(dim.width * scale);
        int height = Math.round(dim.height * scale);

        // The width and height are swapped only for the unscaled path, because that path rotates
        // through the transform instead of rotating the finished image. At 90 or 270 degrees the
        // output is therefore landscape for a portrait source.
        if (scale == 1.0f && (angle == 90 || angle == 270)) {
            int temp = width;
            width = height;
            height = temp;
        }

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Drawing the image onto itself has no visible effect; the white fill below is what
        // initialises the pixels.
        image.getGraphics().drawImage(image, 0, 0, null);

        Graphics2D graphics = image.createGraphics();

        Map<RenderingHints.Key, Object> map = new HashMap<RenderingHints.Key, Object>();
        map.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        map.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.addRenderingHints(map);

        /* fill image with white color */
        graphics.setPaint(Color.WHITE);
        graphics.fill(new Rectangle(0, 0, image.getWidth(), image.getHeight()));

        // The metafile gets a clone of the hints, so later changes to this Graphics2D do not reach
        // the player's defaults.
        metafile.setDefaultRenderingHints((RenderingHints) graphics.getRenderingHints().clone());
        double scaleX = 1;
        double scaleY = 1;
        // These factors map the metafile's extent onto the target image. For example, a 400-wide
        // image over a 200-wide metafile gives a scaleX of 2.
        scaleX = image.getWidth() / metafile.getWidth();
        scaleY = image.getHeight() / metafile.getHeight();

        AffineTransform trans = null;

        if (scale == 1.0f) {
            log.info("angle=" + angle);
            // Rotate about the centre of the metafile and place that centre in the middle of the
            // (possibly swapped) canvas, so 90, 180 and 270 degrees stay fully visible.
            trans = new AffineTransform();
            trans.translate(width / 2.0, height / 2.0);
            trans.rotate(Math.toRadians(angle));
            trans.translate(-metafile.getWidth() / 2.0, -metafile.getHeight() / 2.0);
        } else {
            trans = AffineTransform.getScaleInstance(scaleX, scaleY);
        }
        metafile.playMetafile(graphics, trans);

        // The scaled path draws unrotated and then turns the finished bitmap, so its width and
        // height are not swapped beforehand.
        if (scale != 1.0f && angle != 0) {
            image = JAIHelper.rotate(image, angle);
        }

        return image;
    }

    /*
     * (non-Javadoc)
     *
     * @see de.brivetor.client.eloview.preview.io.EloImageIO#loadImage(float, int,
     *      int)
     */
    @Override
    public synchronized BufferedImage loadImage(float scale, int page, int angle) throws Exception {
        log.debug("load page " + page + " in scale " + scale);
        // The page argument is ignored because a metafile holds a single page.
        return drawMetafile(scale, angle);
    }

    @Override
    public synchronized BufferedImage getPage(int page) throws Exception {
        // The unscaled, unrotated rendering is cached for the first caller. Every page number
        // returns this same instance.
        if (unscaledImage == null) {
            unscaledImage = drawMetafile(1.0f, 0);
        }
        return unscaledImage;
    }

    /*
     * (non-Javadoc)
     *
     * @see de.brivetor.client.eloview.preview.io.EloImageIO#getPageSize()
     */
    @Override
    public Dimension getPageSize() {
        // The metafile's width and height are rounded to whole pixels. For example, 210.6 by 297.4
        // gives 211 by 297.
        return new Dimension(Math.round(metafile.getWidth()), Math.round(metafile.getHeight()));
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.brivetor.client.eloview.preview.io.EloImageIO#getImageSize(de.brivetor.client
     * .eloview.preview.model.ImageState)
     */
    @Override
    public Dimension getImageSize(ImageState imageState) {
        Dimension dim = getPageSize();
        if (imageState != null) {
            // A null imageState is allowed, in which case only the size is returned.
            imageState.setOriginalSize(dim);
        }
        return dim;
    }

}
