/*
 * Edits IIOMetadata in place. For JPEG native metadata it merges a JFIF APP0 node carrying the
 * density in dots per inch. For any other format it treats the native tree as TIFF, replaces or
 * adds the resolution-unit and X/Y resolution fields in the tree's first child, and sets the whole
 * tree back. The software and date-time fields are appended to that same first child as ASCII
 * fields and merged. Tree errors are logged and not rethrown.
 */
package de.brivetor.client.ioutil.tiff;

import com.github.jaiimageio.plugins.tiff.BaselineTIFFTagSet;
import com.github.jaiimageio.plugins.tiff.TIFFField;
import com.github.jaiimageio.plugins.tiff.TIFFTag;
import com.github.jaiimageio.plugins.tiff.TIFFTagSet;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;

class MetadataHelper {
    private static final String NUMBER = "number";
    private static final String NONE = "None";

    private static final String DESCRIPTION = "description";
    private static final String VALUE = "value";
    private static final String TIFF_RATIONAL = "TIFFRational";
    private static final String TIFF_RATIONALS = "TIFFRationals";
    private static final String TIFF_SHORT = "TIFFShort";
    private static final String TIFF_SHORTS = "TIFFShorts";
    private static Log log;
    static {
        log = LogFactory.getLog( MetadataHelper.class );
    }

    /**
     * TIFF ResolutionUnit 2 means inch. In JFIF, a density unit of 1 means dots per inch.
     */
    private static final String RESOLUTION_UNIT = "2";
    public static final String DENSITY_UNITS_PIXELS_PER_INCH_JPEG = "1";

    public void setResolutionMetadata(IIOMetadata metadata, Dimension resolution) {
        IIOMetadataNode tiffTree = (IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName());
        String metadataFormat = "javax_imageio_jpeg_image_1.0";
        if( metadata.getNativeMetadataFormatName().equals( metadataFormat) ) {
            // JFIF version 1.2 with no thumbnail. The densities are the resolution truncated to
            // int.
            IIOMetadataNode app0JFIF = new IIOMetadataNode("app0JFIF");
            app0JFIF.setAttribute("majorVersion", "1");
            app0JFIF.setAttribute("minorVersion", "2");
            app0JFIF.setAttribute("thumbWidth", "0");
            app0JFIF.setAttribute("thumbHeight", "0");
            app0JFIF.setAttribute("resUnits", DENSITY_UNITS_PIXELS_PER_INCH_JPEG );
            app0JFIF.setAttribute("Xdensity", Integer.toString((int) resolution.getWidth()));
            app0JFIF.setAttribute("Ydensity", Integer.toString((int) resolution.getHeight()));
            // The merge expects the JPEG native shape: the root holds JPEGvariety, which holds
            // app0JFIF, plus a markerSequence. Catching Throwable means any failure here is only
            // logged.
            IIOMetadataNode root = new IIOMetadataNode(metadataFormat);
            IIOMetadataNode jpegVariety = new IIOMetadataNode("JPEGvariety");
            IIOMetadataNode markerSequence = new IIOMetadataNode("markerSequence");
            root.appendChild(jpegVariety);
            root.appendChild(markerSequence);
            jpegVariety.appendChild(app0JFIF);
            try {
                metadata.mergeTree(metadataFormat, root);
            } catch (Throwable e) {
                log.warn( "Exception by setting the resolution data: ", e );
            }
        }
        else {
            // All three edits go into the IFD, taken as the tree's first child, before the tree is
            // applied once.
            replaceChildNode(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT, createResUnitNode(), tiffTree);
            replaceChildNode(BaselineTIFFTagSet.TAG_X_RESOLUTION, createResolutionNode(resolution.getWidth()), tiffTree);
            replaceChildNode(BaselineTIFFTagSet.TAG_Y_RESOLUTION, createResolutionNode(resolution.getHeight()), tiffTree);
            try {
                metadata.setFromTree(metadata.getNativeMetadataFormatName(), tiffTree);
            } catch (IIOInvalidTreeException e) {
                log.warn( "Exception by setting the resolution data: ", e );
            }
        }
    }

    public void createSoftwareField(IIOMetadata metadata) {
        createTiffField(metadata, BaselineTIFFTagSet.TAG_SOFTWARE, softwareFieldValue());
    }

    public void createDatetimeField(IIOMetadata metadata) {
        createTiffField(metadata, BaselineTIFFTagSet.TAG_DATE_TIME, datetimeFieldValue());
    }

    private void createTiffField(IIOMetadata metadata, int tiffTag, String value) {
        IIOMetadataNode tiffTree = (IIOMetadataNode) metadata.getAsTree(metadata.getNativeMetadataFormatName());
        Node ifd = tiffTree.getChildNodes().item(0);
        TIFFTagSet set = BaselineTIFFTagSet.getInstance();
        TIFFTag tag = set.getTag(tiffTag);
        // Each field is one ASCII value holding a single string.
        TIFFField field = new TIFFField(tag, TIFFTag.TIFF_ASCII, 1, new String[]{value});
        ifd.appendChild(field.getAsNativeNode());
        try {
            metadata.mergeTree(metadata.getNativeMetadataFormatName(), tiffTree);
        } catch (IIOInvalidTreeException e) {
            log.warn(e);
        }
    }

    private String softwareFieldValue() {
        String sCopyright = "Sample Office Company";
        String sProgramName = "ELO Java Client";
        // The value is built from fixed strings in the form "name - program version".
        return String.format("%s - %s %s", sCopyright, sProgramName, "23.06.001");
    }

    private String datetimeFieldValue() {
        // The TIFF DateTime layout uses colons in the date part. The time is the JVM default
        // zone's current time.
        return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date());
    }

    /**
     * When the tag is absent, a new TIFFField node numbered with the tag is appended to the IFD
     * with the replacement as its child. Otherwise the existing field's first child, its value
     * container, is swapped for the replacement.
     */
    private void replaceChildNode(int tiffTag, IIOMetadataNode replacementNode, IIOMetadataNode tiffTree) {
        IIOMetadataNode node = searchTiffTree(tiffTag, tiffTree);
        if (node == null) {
            IIOMetadataNode tagNode = new IIOMetadataNode("TIFFField");
            tagNode.setAttribute(NUMBER, String.valueOf(tiffTag));
            tagNode.appendChild(replacementNode);
            tiffTree.getFirstChild().appendChild(tagNode);
        }
        else {
            node.replaceChild(replacementNode, node.getFirstChild());
        }
    }

    private IIOMetadataNode createResUnitNode() {
        IIOMetadataNode nShorts = new IIOMetadataNode(TIFF_SHORTS);
        IIOMetadataNode nShort = new IIOMetadataNode(TIFF_SHORT);
        nShort.setAttribute(VALUE, RESOLUTION_UNIT);
        nShort.setAttribute(DESCRIPTION, NONE);
        nShorts.appendChild(nShort);
        return nShorts;
    }

    private IIOMetadataNode createResolutionNode(double resolution) {
        IIOMetadataNode rationals = new IIOMetadataNode(TIFF_RATIONALS);
        IIOMetadataNode rational = new IIOMetadataNode(TIFF_RATIONAL);
        // The resolution becomes an integer numerator over 1 and is truncated, not rounded: 300.0
        // gives "300/1", and 299.9 gives "299/1".
        rational.setAttribute(VALUE, String.format("%d/1", Double.valueOf(resolution).intValue()));
        rationals.appendChild(rational);
        return rationals;
    }

    private IIOMetadataNode searchTiffTree(int tiffTag, IIOMetadataNode tiffTree) {
        // The scan runs through the IFD's direct children and compares each number attribute as a
        // string with the tag. It returns the first match or null.
        IIOMetadataNode next = (IIOMetadataNode) tiffTree.getFirstChild().getFirstChild();
        String tiffTagNumString = Integer.toString(tiffTag);
        while (next != null) {
            String numAttr = next.getAttribute(NUMBER);
            if (numAttr != null) {
                if (numAttr.equals(tiffTagNumString)) {
                    return next;
                }
            }
            next = (IIOMetadataNode) next.getNextSibling();
        }
        return null;
    }
}
