/*
 * Collects the resolution, compression type, compression quality and orientation that an image is
 * written with. The values come from a scan profile, from metadata read from an existing image,
 * from a scanned image, or from fixed defaults. writeCompression then sets up an ImageWriteParam
 * from these values, and writeMetadata writes the resolution plus software and date-time fields
 * into IIOMetadata through MetadataHelper. The resolution can change after construction, through
 * rotateResolution; every other field is fixed once the object is built.
 */
package de.brivetor.client.ioutil.tiff;

import com.twelvemonkeys.imageio.metadata.Entry;
import com.twelvemonkeys.imageio.plugins.tiff.TIFFImageMetadata;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelWrapper;
import de.brivetor.client.ioutil.newscanner.sources.twain.ELOScanToolTwainSource;

import java.awt.Dimension;

import javax.imageio.ImageWriteParam;
import javax.imageio.metadata.IIOMetadata;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;

/**
 * Encapsulates settings for compression and resolution of an image.
 *
 */
public class ImageMetadata {
    private static final String DEFAULT_COMPRESSION = "None";
    /**
     * Used when pixel-size attributes are missing or cannot be read. rotateResolution assigns a
     * new Dimension and never changes this shared instance.
     */
    private static final Dimension DEFAULT_RESOLUTION = new Dimension(100, 100);
    private static final Log logger = LogFactory.getLog(ImageMetadata.class);

    private Dimension resolution;
    private final String compressionType;
    private final float compressionQuality;
    private final int orientation;

    /**
     * The resolution is square, taken from the single profile value. A quality outside 1..100
     * falls back to 50 and is then scaled to 0..1: 75 gives 0.75, while 0 or 150 gives 0.5.
     * Orientation is always 1.
     */
    public ImageMetadata(ScanProfileModel model) {
        int resolution = model.getResolution();
        this.resolution = new Dimension(resolution, resolution);
        compressionType = new ScanProfileModelWrapper(model).getTiffCompression();
        int quality = model.getGrafikKompValue();
        if (quality < 1 || quality > 100) {
            quality = 50;
        }
        compressionQuality = quality / 100.0f;
        orientation = 1;
    }

    /**
     * Resolution and compression name come from the standard metadata tree, and orientation comes
     * from the native TIFF field when there is one. Quality is fixed at 0.8 because the read
     * metadata supplies none.
     */
    public ImageMetadata(IIOMetadata metadata) {
        resolution = getImageResolution(metadata);
        compressionType = getImageCompression(metadata);
        compressionQuality = 0.8f;
        orientation = getOrientation(metadata);
    }

    public ImageMetadata(ELOScanToolTwainSource.ELOScanToolImage eloCliImage) throws Exception {
        int actualXResolution = eloCliImage.getResolutionX();
        int actualYResolution = eloCliImage.getResolutionY();
        resolution = new Dimension( actualXResolution, actualYResolution );
        // One bit per pixel gives CCITT T.6. Any other depth gives JPEG. The two axis resolutions
        // may differ.
        compressionType = (isMonochrome(eloCliImage.getBitsPerPixel())) ? "CCITT T.6" : "JPEG";
        compressionQuality = 0.8f;
        orientation = 1;
    }

    public ImageMetadata() {
        resolution = DEFAULT_RESOLUTION;
        compressionType = DEFAULT_COMPRESSION;
        compressionQuality = 0.8f;
        orientation = 1;
    }

    public ImageMetadata(String comPressionType) {
        resolution = DEFAULT_RESOLUTION;
        compressionType = comPressionType;
        compressionQuality = 0.8f;
        orientation = 1;
    }

    private boolean isMonochrome(int actualBitsPerPixel) throws Exception {
        return actualBitsPerPixel == 1;
    }

    /**
     * A type equal to "None", in any case, leaves the param untouched. So does a type with no
     * writer equivalent, because findCompressionType returns an empty string for it. Otherwise
     * explicit mode, the writer's spelling of the type and the quality are set.
     */
    public void writeCompression(ImageWriteParam writeParam) {
        if (isValid(compressionType)) {
            String writerCompressionType = findCompressionType(compressionType, writeParam);
            if (!writerCompressionType.isEmpty()) {
                writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                writeParam.setCompressionType(writerCompressionType);
                writeParam.setCompressionQuality(compressionQuality);
            }
        }
    }

    /**
     * The first case-insensitive match in the writer's own list wins and is returned in the
     * writer's spelling, so "lzw" becomes whatever spelling the writer lists. Only after that are
     * the undotted CCITT names and "Old JPEG" mapped to fixed names, which are not checked against
     * the writer. Anything else is logged and yields "".
     */
    private String findCompressionType(String originalCompressionType, ImageWriteParam writeParam) {
        for (String currentCompressionType : writeParam.getCompressionTypes()) {
            if (currentCompressionType != null && currentCompressionType.equalsIgnoreCase(originalCompressionType)) {
                return currentCompressionType;
            }
        }
        if (originalCompressionType.equalsIgnoreCase("CCITT T6")) {
            return "CCITT T.6";
        }
        if (originalCompressionType.equalsIgnoreCase("CCITT T4")) {
            return "CCITT T.4";
        }
        if (originalCompressionType.equalsIgnoreCase("Old JPEG")) {
            return "JPEG";
        }
        logger.warn("Could not find compression type: " + originalCompressionType);
        return "";
    }

    public void writeMetadata(IIOMetadata metadata) {
        MetadataHelper metadataHelper = new MetadataHelper();
        // Resolution is written first. The software and date-time fields are then each merged in
        // as separate tree edits.
        metadataHelper.setResolutionMetadata(metadata, resolution);
        metadataHelper.createSoftwareField(metadata);
        metadataHelper.createDatetimeField(metadata);
    }

    private boolean isValid(String compressionType) {
        return !compressionType.equalsIgnoreCase("NONE");
    }

    /**
     * The standard format stores the size of one pixel in millimetres; dpi converts each axis to
     * dots per inch. An XPath failure or a missing axis returns the default 100x100.
     */
    private Dimension getImageResolution(IIOMetadata meta) {
        try {
            Node root = meta.getAsTree("javax_imageio_1.0");
            XPath xPath = XPathFactory.newInstance().newXPath();
            Node horizontal = (Node) xPath.evaluate("Dimension/HorizontalPixelSize/@value", root, XPathConstants.NODE);
            Node vertical = (Node) xPath.evaluate("Dimension/VerticalPixelSize/@value", root, XPathConstants.NODE);
            if (horizontal == null || vertical == null) {
                logger.warn("Could not find horizontal pixel size or vertical pixel size");
                return DEFAULT_RESOLUTION;
            } else {
                return new Dimension(dpi(horizontal), dpi(vertical));
            }
        } catch (XPathExpressionException e) {
            logger.warn(e);
            return DEFAULT_RESOLUTION;
        }
    }

    private int dpi(Node node) {
        float hps = Float.parseFloat(node.getNodeValue());
        // There are 25.4 mm per inch, so a pixel size of 0.0847 gives 25.4 / 0.0847 ≈ 299.9, which
        // rounds to 300. A value that is not a number throws NumberFormatException to the caller.
        return Math.round(25.4f / hps);
    }

    /**
     * Non-TIFF metadata, a missing tag or any exception while reading all yield 1. A value that is
     * not a Number, for example, ends up here through the catch.
     */
    private int getOrientation(IIOMetadata metaData) {
        try {
            if (!( metaData instanceof TIFFImageMetadata )) {
                return 1;
            }
            TIFFImageMetadata tiffMetaData = (TIFFImageMetadata) metaData;
            // 274 is the TIFF orientation tag
            Entry orientationField = tiffMetaData.getTIFFField( 274 );
            if (orientationField == null) {
                return 1;
            }
            else {
                return ((Number) orientationField.getValue()).intValue();
            }
        }
        catch (Exception exc) {
            logger.warn("exception on reading TIFFTAG_ORIENTATION:", exc);
            return 1;
        }
    }

    private String getImageCompression(IIOMetadata meta) {
        try {
            Node root = meta.getAsTree("javax_imageio_1.0");
            XPath xPath = XPathFactory.newInstance().newXPath();
            Node compressionTypeName = (Node) xPath.evaluate("Compression/CompressionTypeName/@value", root, XPathConstants.NODE);
            if (compressionTypeName == null) {
                logger.warn("Could not find compression type name");
                return DEFAULT_COMPRESSION;
            } else {
                // The name is returned exactly as stored. Mapping it to a name the writer accepts
                // happens later, in findCompressionType.
                return compressionTypeName.getNodeValue();
            }
        } catch (XPathExpressionException e) {
            logger.warn(e);
            return DEFAULT_COMPRESSION;
        }
    }

    /**
     * Only quarter turns swap the axes: 200x300 rotated by 90 becomes 300x200. Angles such as 0,
     * 180 or -90 leave the resolution unchanged.
     */
    public void rotateResolution(int angle) {
        if (angle == 90 || angle == 270) {
            resolution = new Dimension(resolution.height, resolution.width);
        }
    }

    public Dimension getResolution() {
        return resolution;
    }

    public int getOrientation() {
        return orientation;
    }
}
